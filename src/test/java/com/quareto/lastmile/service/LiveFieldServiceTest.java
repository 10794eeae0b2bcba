/*
 * Drives the live location service as Android would: a start request is built, a simulated GPS fix
 * is fed to it, and the test waits for background uploads. It checks that fixes inside the
 * tracking hours reach the server with a running distance and are written to a daily CSV, and that
 * tracking stops outside those hours. It also checks that a boot broadcast starts the service only
 * for a user whose tracking is on, and that a destroyed service takes no more fixes. Static fields
 * of Splash, Home and LiveFieldService are reset before each test, since they otherwise carry over
 * within the same process. fix advances the clock by the service's own location interval between
 * fixes, so it needs a running service.
 */
package com.quareto.lastmile.service;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Environment;
import android.os.SystemClock;

import com.quareto.lastmile.AppTestSupport;
import com.quareto.lastmile.Home;
import com.valberen.fos.Splash;
import com.valberen.fos.internal.TinyDB;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * J22 live tracking and J23 start at boot. Each test starts at noon (AppTestSupport), inside the
 * tracking hours.
 */
public class LiveFieldServiceTest extends AppTestSupport {

    private LiveFieldService service;
    /**
     * Set after the first fix, which is delivered without advancing the clock.
     */
    private boolean located;

    @Before
    public void freshProcess() {
        Splash.mContext = null;
        Splash.isMyTrackingOn = false;
        Home.context = null;
        LiveFieldService.m_recordedLocationArr = null;
        LiveFieldService.m_TrackingDate = null;
        LiveFieldService.mLastLocation = null;
        LiveFieldService.distanceTravelledSinceLastPositionUpdate = 0;
        LiveFieldService.mLocationRequest = null;
    }

    @Test
    public void fixesInsideTheHoursReachTheServerWithTheDistanceTravelled() throws Exception {
        // Settings for user 42 on the fake server; writefile is set in the one test that reads the
        // CSV.
        backend.user("42").put("Holiday", "").put("send_after", 0).put("writefile", 1);
        TinyDB tinyDb = new TinyDB(app);
        tinyDb.putString("TrackingDate", "2026-01-05");
        // A stored total of 5000 under the date 2026-01-05; the expected distances below start at
        // 0, so it is not added to today's figure.
        tinyDb.putString("DistanceTravelledInTheDay", "5000.00");

        startHome();
        runService(startedService());
        // Before any fix the text has no time, and after a fix it shows the time of that fix,
        // within the noon hour.
        assertEquals("Location Tracking is ON.", notificationText());
        PendingIntent tap = shadowOf(service).getLastForegroundNotification().contentIntent;
        assertTrue(shadowOf(tap).isActivityIntent());
        assertEquals(Splash.class.getName(), shadowOf(tap).getSavedIntent().getComponent().getClassName());

        fix(22.5726, 88.3639);
        assertTrue(notificationText(), notificationText().startsWith("Location Tracking is ON (12:"));
        // The second fix is 0.01 degrees north of the first, about 1.1 km; the third is 0.01
        // degrees east of the second, about 1.03 km at this latitude.
        fix(22.5826, 88.3639);
        fix(22.5826, 88.3739);

        JSONArray sent = backend.list("locations");
        assertEquals(3, sent.length());
        float[] ab = new float[1];
        float[] bc = new float[1];
        Location.distanceBetween(22.5826, 88.3639, 22.5726, 88.3639, ab);
        Location.distanceBetween(22.5826, 88.3739, 22.5826, 88.3639, bc);
        // The distance sent with each fix adds up from 0: 0, then AB, then AB plus BC.
        double[] today = {0, ab[0], ab[0] + bc[0]};
        for (int i = 0; i < 3; i++) {
            JSONObject fix = sent.getJSONObject(i);
            assertEquals("42", fix.getString("user_id"));
            assertEquals("gps", fix.getString("provider"));
            assertEquals(today[i], fix.getDouble("distancetravelled"), 0.01);
        }

        // At 8 pm, outside the tracking hours, the fix is not sent and tracking turns off.
        localHour(20);
        fix(22.5926, 88.3739);
        assertEquals(3, backend.list("locations").length());
        assertEquals("Location Tracking is OFF", notificationText());

        // The first fix's datetime begins with the date that names the CSV file.
        String day = sent.getJSONObject(0).getString("datetime").substring(0, 10);
        File csv = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
                "Trackly/LiveField/42_" + day + ".csv");
        List<String> lines = Files.readAllLines(csv.toPath());
        // The header plus one line for each of the three fixes sent at noon; the 8 pm fix is not
        // written.
        assertEquals(4, lines.size());
        assertEquals("time,Lat,Lon,Speed,DistanceTravelled,Provider", lines.get(0));
        assertTrue(lines.get(3), lines.get(3).matches(day + " 12:\\d\\d:\\d\\d,22.5826,88.3739,.*,gps"));
    }

    @Test
    public void nothingIsSentWhileTrackingIsOff() throws Exception {
        // The boot broadcast comes before anyone signs in; user 44 signs in after the service has
        // started.
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        ShadowLooper.idleMainLooper();
        runService(startedService());
        signIn("9876543212", "field44");

        fix(22.5726, 88.3639);
        // Sixteen minutes of main-looper time pass so that timed work runs before the check.
        ShadowLooper.idleMainLooper(16, TimeUnit.MINUTES);
        backgroundTasksDone();

        assertEquals(0, backend.list("locations").length());
        assertEquals("Location Tracking is OFF", notificationText());
    }

    @Test
    public void bootStartsTrackingOnlyWhenItIsOn() throws Exception {
        backend.user("42").put("Holiday", "").put("send_after", 0);
        signIn("9876543210", "field42");
        LocationManager locationManager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        // No last known GPS location is set, so the fix below is the only location the service
        // gets.
        shadowOf(locationManager).setLastKnownLocation(LocationManager.GPS_PROVIDER, null);

        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        ShadowLooper.idleMainLooper();
        runService(startedService());
        fix(22.5726, 88.3639);
        assertTrue(notificationText(), notificationText().startsWith("Location Tracking is ON (12:"));
        assertEquals(1, backend.list("locations").length());
        assertEquals("42", backend.list("locations").getJSONObject(0).getString("user_id"));

        // A stopped service neither polls nor listens for fixes.
        service.onDestroy();
        fix(22.5826, 88.3639);
        // The count stays at 1 after onDestroy.
        assertEquals(1, backend.list("locations").length());

        signIn("9876543212", "field44");
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        ShadowLooper.idleMainLooper();
        // After user 44 signs in, a boot broadcast starts no tracking service.
        assertNull(startedService());
    }

    /** The tracking service that was asked to start, or null. */
    private Intent startedService() {
        // Reads started services in order and skips any that is not LiveFieldService, so the queue
        // is drained up to the match; returns null once the queue is empty.
        for (Intent intent; (intent = shadowOf(app).getNextStartedService()) != null; ) {
            if (LiveFieldService.class.getName().equals(intent.getComponent().getClassName())) {
                return intent;
            }
        }
        return null;
    }

    /** Runs the service as Android does for a start request, and lets its client connect. */
    private void runService(Intent start) {
        assertNotNull("the tracking service was not started", start);
        // Creates the service, then delivers one start command with flags 0 and start id 1, as the
        // system would.
        service = Robolectric.buildService(LiveFieldService.class, start).create().startCommand(0, 1).get();
        ShadowLooper.idleMainLooper();
    }

    /** The device's GPS reports a fix, one location interval after the last one. */
    private void fix(double lat, double lon) {
        if (located) {
            // The interval comes from the location request the running service built, so each
            // later fix arrives one interval after the previous one.
            ShadowLooper.idleMainLooper(LiveFieldService.mLocationRequest.getInterval(), TimeUnit.MILLISECONDS);
        }
        located = true;
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(lat);
        fix.setLongitude(lon);
        fix.setTime(System.currentTimeMillis());
        // Both the wall time and the elapsed-realtime stamp are set to now, so the fix carries the
        // current time.
        fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        LocationManager locationManager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locationManager).simulateLocation(fix);
        ShadowLooper.idleMainLooper();
        // Waits for the upload started by the fix, so backend checks made after fix see it.
        backgroundTasksDone();
    }

    private String notificationText() {
        Notification notification = shadowOf(service).getLastForegroundNotification();
        assertNotNull("no foreground notification", notification);
        // Returns the notification's content text, the line the tests compare.
        return notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString();
    }
}
