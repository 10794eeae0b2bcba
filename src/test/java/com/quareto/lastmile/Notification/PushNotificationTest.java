/*
 * Checks push messages from delivery to display. push builds the intent the push library would
 * deliver and starts the service the manifest declares for it. The tests then read the posted
 * notification, the row stored in the local database and the screens the message leads to. Payload
 * fields are split on "@#@": the first is the title, the second the message and the fourth the
 * type stored with the row. Only broadcast messages are expected to be listed.
 */
package com.quareto.lastmile.Notification;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.quareto.lastmile.AppTestSupport;
import com.quareto.lastmile.GCMIntentService;
import com.quareto.lastmile.Home;
import com.quareto.lastmile.R;
import com.valberen.fos.HomePage;
import com.valberen.fos.Splash;
import com.valberen.fos.database.DatabaseAdapter;
import com.valberen.fos.internal.CommonFunction;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * J24 push notification and J25 My Notifications.
 */
public class PushNotificationTest extends AppTestSupport {

    @Test
    public void deliveredMessageIsNotifiedStoredAndOpensTheApp() throws Exception {
        push("broadcast=Stock arrived@#@Collect 5 new phones@#@@#@Stock");

        List<Notification> posted = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
                .getAllNotifications();
        assertEquals(1, posted.size());
        Notification notification = posted.get(0);
        assertEquals("Stock arrived", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Collect 5 new phones", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());

        ArrayList<NotificationBean> stored = new DatabaseAdapter(app).getNotificationList();
        assertEquals(1, stored.size());
        assertEquals("Stock", stored.get(0).type);
        assertEquals("Collect 5 new phones", stored.get(0).message);
        assertEquals(CommonFunction.dateForServer(), stored.get(0).recievedOn);

        // Sending the pending intent must start the app at its splash screen.
        notification.contentIntent.send();
        assertTrue(open(shadowOf(app).getNextStartedActivity()) instanceof Splash);
    }

    @Test
    public void myNotificationsListsTheStoredMessagesAndDeletesOne() throws Exception {
        push("broadcast=Stock arrived@#@Collect 5 new phones@#@@#@Stock");
        push("broadcast=Meeting@#@Team meeting at 5 pm@#@@#@General");
        // This non-broadcast message must not appear among the stored rows.
        push("reminder=Not shown@#@Not kept");

        Home home = startHome();
        LiveNotification screen = openFromDrawer(home, R.id.nav_notifications);
        ListView list = (ListView) screen.findViewById(R.id.RecyclerViewNotificationsId);
        ListAdapter rows = list.getAdapter();
        // Rows keep arrival order, so row 1 holds the later message.
        assertEquals(2, rows.getCount());
        assertEquals("Collect 5 new phones", text(rows.getView(0, null, list), R.id.notificationMessageId));
        View newest = rows.getView(1, null, list);
        assertEquals("General", text(newest, R.id.notificationTypeId));
        assertEquals("Team meeting at 5 pm", text(newest, R.id.notificationMessageId));

        // The adapter builds a fresh row view on each call. Deleting from that view removes the
        // entry from both the list and the database.
        rows.getView(0, null, list).findViewById(R.id.deleteNotificationId).performClick();
        assertEquals(1, rows.getCount());
        assertEquals("Team meeting at 5 pm", text(rows.getView(0, null, list), R.id.notificationMessageId));
        ArrayList<NotificationBean> stored = new DatabaseAdapter(app).getNotificationList();
        assertEquals(1, stored.size());
        assertEquals("Team meeting at 5 pm", stored.get(0).message);

        // The FOS home page's notification item must open the same list screen.
        HomePage fosHome = openFromDrawer(home, R.id.nav_fos);
        fosHome.findViewById(R.id.notificationRl).performClick();
        assertTrue(open(shadowOf(fosHome).getNextStartedActivity()) instanceof LiveNotification);
    }

    /** Delivers a push message as the push library does: to the service declared for the push intent. */
    private void push(String taskType) throws Exception {
        Intent push = new Intent("com.google.android.c2dm.intent.RECEIVE").setPackage(app.getPackageName())
                .putExtra("from", "123456789").putExtra("taskType", taskType);
        // Resolving by action and package finds whichever service the manifest declares for this
        // action. The check therefore tests the manifest entry and not only the class.
        ResolveInfo listener = app.getPackageManager().resolveService(push, 0);
        assertEquals(GCMIntentService.class.getName(), listener.serviceInfo.name);
        // The intent is made explicit before the service is created with it. startCommand passes
        // flags 0 and start id 1.
        push.setClassName(app, listener.serviceInfo.name);
        Robolectric.buildService(Class.forName(listener.serviceInfo.name).asSubclass(Service.class), push)
                .create().startCommand(0, 1);
    }
}
