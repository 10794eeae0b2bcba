/*
 * Covers Splash's routing and its start-up work. A first run goes to login, while a stored login
 * goes to Home and fills Home's static user fields. Pending attendance is uploaded and old log
 * files are removed. With GPS off, the flow goes through the location settings prompt before
 * routing. One test leaves or recreates Splash before its delay and checks that exactly one screen
 * is started.
 */
package com.valberen.fos;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;

import com.quareto.lastmile.AppTestSupport;
import com.quareto.lastmile.Home;
import com.valberen.fos.database.DatabaseAdapter;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SplashTest extends AppTestSupport {

    @Test
    public void firstRunOpensLogin() {
        // With no stored login, startApp ends on LoginActivity.
        assertTrue(startApp() instanceof LoginActivity);
    }

    @Test
    public void splashLeftOrTurnedBeforeItsDelayRoutesOnce() {
        // The first Splash is backed out of and destroyed before its delay; the second is
        // recreated as on a rotation.
        ActivityController<Splash> left = Robolectric.buildActivity(Splash.class).setup();
        left.get().onBackPressed();
        left.pause().stop().destroy();
        Robolectric.buildActivity(Splash.class).setup().recreate();
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);

        // Starts are read from the application, which records those of both Splash instances; a
        // second start would leave another intent in the queue.
        assertEquals(LoginActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void storedLoginOpensHomeAsThatUser() {
        signIn("9876543210", "field42");
        // The static fields are cleared so the assertions prove Splash filled them.
        Home.userId = 0;
        Home.myname = null;
        Home.myempid = null;

        assertTrue(startApp() instanceof Home);
        assertEquals(42, Home.userId);
        assertEquals("Ravi Kumar", Home.myname);
        assertEquals("E042", Home.myempid);
    }

    @Test
    public void pendingAttendanceIsUploadedAtStart() {
        signIn("9876543210", "field42");
        final DatabaseAdapter db = new DatabaseAdapter(app);
        // A pending attendance row is stored locally; Splash must upload it without any screen
        // being touched.
        db.InsertAttendanceData("17 Dec 2026", "2026-12-17", "2026-12-17 09:05:00", "22.5", "88.3", "", "In", "0");

        Robolectric.buildActivity(Splash.class).setup();
        // The upload runs in the background, so the test waits until no row is pending.
        waitFor(() -> db.getAttendanceDataForSync().isEmpty());

        assertEquals(1, backend.list("attendance").length());
        assertEquals("42", backend.list("attendance").optJSONObject(0).optString("user_id"));
        assertEquals("In", backend.list("attendance").optJSONObject(0).optString("time_status"));
    }

    @Test
    public void logFilesOlderThanTwoDaysAreDeleted() throws Exception {
        File folder = new File(Environment.getExternalStorageDirectory() + "/YuhoLive");
        folder.mkdirs();
        File old = new File(folder, "LogFile(01 Dec 2026).txt");
        File recent = new File(folder, "LogFile(17 Dec 2026).txt");
        assertTrue(old.createNewFile() && recent.createNewFile());
        // The old file's time is moved back 3 × 24 × 60 × 60 × 1000 = 259,200,000 ms, three days;
        // the recent file keeps the current time.
        old.setLastModified(System.currentTimeMillis() - 3L * 24 * 60 * 60 * 1000);

        Robolectric.buildActivity(Splash.class).setup();

        assertFalse(old.exists());
        assertTrue(recent.exists());
    }

    @Test
    public void gpsOffAsksForLocationSettingsThenRoutes() {
        // With GPS off, Splash must not route after its delay but show the prompt instead.
        setGps(false, 0, 0);
        ActivityController<Splash> splash = Robolectric.buildActivity(Splash.class).setup();
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        ShadowActivity shadow = shadowOf(splash.get());
        assertNull(shadow.getNextStartedActivity());

        AlertDialog prompt = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(prompt.isShowing());
        prompt.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        ShadowActivity.IntentForResult settings = shadow.getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, settings.intent.getAction());
        // The settings screen is started with request code 1000; its result is delivered after GPS
        // is turned on with a fix at 22.5, 88.3.
        assertEquals(1000, settings.requestCode);

        setGps(true, 22.5, 88.3);
        shadow.receiveResult(settings.intent, Activity.RESULT_OK, new Intent());
        // Only after that result does Splash route, to LoginActivity, since no one is signed in.
        assertEquals(LoginActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
    }
}
