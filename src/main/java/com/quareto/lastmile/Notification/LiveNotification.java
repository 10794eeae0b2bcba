/*
 * Shows a list of notifications: onCreate sets up the toolbar with an up arrow, reads the
 * notification list from the database adapter once, and binds it to the list view through a
 * NotificationAdapter. The up arrow closes the screen.
 */
package com.quareto.lastmile.Notification;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.quareto.lastmile.R;
import com.quareto.lastmile.observableListView.ObservableListView;
import com.valberen.fos.database.DatabaseAdapter;

import java.util.ArrayList;

public class LiveNotification extends AppCompatActivity {
    ObservableListView notificationRecyclerView;
    DatabaseAdapter dbadapter;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.notification);
        Toolbar toolbar=(Toolbar)findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("My Notifications");
        dbadapter=new DatabaseAdapter(this);
        notificationRecyclerView=(ObservableListView)findViewById(R.id.RecyclerViewNotificationsId);
        // The list is read only here, so notifications stored while the screen is open show up
        // only after the activity is created again.
        ArrayList<NotificationBean> notificationList=dbadapter.getNotificationList();
        NotificationAdapter adapter=new NotificationAdapter(this,notificationList);
        notificationRecyclerView.setAdapter(adapter);
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result=true;
        switch(item.getItemId())
        {
            // The up arrow ends this activity and reports the event as handled. Any other item
            // goes to the superclass, and its answer is returned.
            case android.R.id.home:
                finish();
                break;
            default:
                result =super.onOptionsItemSelected(item);
        }
        return result;
    }
}
