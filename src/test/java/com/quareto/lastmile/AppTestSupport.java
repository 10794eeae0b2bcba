package com.quareto.lastmile;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.design.widget.NavigationView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.valberen.fos.Splash;
import com.valberen.fos.database.DatabaseAdapter;
import com.valberen.fos.internal.TinyDB;
import com.valberen.fos.server.ServerInterface;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.io.File;
import java.time.ZoneOffset;
import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import fieldsales.Backend;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app under Robolectric against the backend stand-in, which starts once on a free port
 * before any app class reads the server setting.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestSupport {

    protected static final Backend backend;

    static {
        try {
            backend = Backend.start(0);
        } catch (Exception e) {
            throw new ExceptionInInitializerError(e);
        }
        System.setProperty("fieldsales.server", backend.url());
    }

    private static final TimeZone zone = TimeZone.getDefault();

    protected Application app;

    @Before
    public void resetWorld() {
        // Each test runs at noon, so the app, the stand-in and the test see one day throughout.
        localHour(12);
        backend.reset();
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        setGps(true, 22.5726, 88.3639);
        // Built once per process on the first Home's context; each test has a new one.
        HomeFragment.dbadapter = null;
        Robolectric.buildContentProvider(MediaStoreStandIn.class).create(MediaStore.AUTHORITY);
    }

    /**
     * The phone's media store, which Android asks to scan the file:// camera output of an app that
     * targets an old SDK ("scan_file" with the path): it hands back the Uri the camera writes to,
     * here the file's own.
     */
    public static class MediaStoreStandIn extends ContentProvider {
        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            Bundle out = new Bundle();
            out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
            return out;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            return null;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** No task that a test started outlives it to change what the next test sees. */
    @After
    public void finishBackgroundWork() {
        backgroundTasksDone();
        TimeZone.setDefault(zone);
    }

    /** Sets the default time zone to one where it is now the given hour (and a few seconds). */
    protected static void localHour(int hour) {
        long minutes = hour * 60 - System.currentTimeMillis() / 60000 % (24 * 60);
        long offset = (minutes + 36 * 60) % (24 * 60) - 12 * 60;
        TimeZone.setDefault(TimeZone.getTimeZone(ZoneOffset.ofTotalSeconds((int) offset * 60)));
    }

    /** Waits until the AsyncTasks started so far (run one after another) have finished. */
    protected static void backgroundTasksDone() {
        final boolean[] done = {false};
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... none) {
                return null;
            }

            @Override
            protected void onPostExecute(Void none) {
                done[0] = true;
            }
        }.execute();
        waitFor(() -> done[0]);
    }

    /** GPS on or off; when on, the device has a fix at the given place, when off none. */
    protected void setGps(boolean on, double lat, double lon) {
        LocationManager locationManager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, on);
        shadowOf(locationManager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, on);
        Location fix = null;
        if (on) {
            fix = new Location(LocationManager.GPS_PROVIDER);
            fix.setLatitude(lat);
            fix.setLongitude(lon);
            fix.setTime(System.currentTimeMillis());
        }
        shadowOf(locationManager).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        shadowOf(locationManager).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, null);
    }

    protected void setOnline(boolean online) {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(online ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
    }

    /** Logs the user in through the app's own login request and keeps the login as LoginActivity does. */
    protected void signIn(String mobile, String password) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("mobile", mobile);
        params.put("password", password);
        TinyDB tinyDb = new TinyDB(app);
        String reply = ServerInterface.Login(params, new DatabaseAdapter(app), tinyDb);
        assertTrue(reply, reply.startsWith("{"));
        tinyDb.putString("mobile", mobile);
    }

    /** Starts the app from its launcher and returns the screen it opens after the splash delay. */
    protected Activity startApp() {
        ActivityController<Splash> splash = Robolectric.buildActivity(Splash.class).setup();
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        // A logged-in start online first loads the user's masters, whose reply opens Home.
        waitFor(() -> shadowOf(splash.get()).peekNextStartedActivity() != null);
        Activity next = open(shadowOf(splash.get()).getNextStartedActivity());
        // Home online asks for the user's app data: its reply is taken in before the test goes on.
        backgroundTasksDone();
        return next;
    }

    /** Starts the app logged in as the seed's manager (user 42, who has a team) and returns Home. */
    protected Home startHome() {
        signIn("9876543210", "field42");
        return (Home) startApp();
    }

    /** Home as startHome gives it, once its dashboard shows the user's tiles (the team's last). */
    protected Home startDashboard() {
        final Home home = startHome();
        waitFor(() -> home.findViewById(R.id.spare3).getVisibility() == android.view.View.VISIBLE);
        while (shadowOf(home).getNextStartedActivityForResult() != null) {
            // what the start opened before
        }
        return home;
    }

    /** Picks an item of Home's drawer and returns the screen it opens. */
    protected <T extends Activity> T openFromDrawer(Home home, int itemId) {
        NavigationView nav = (NavigationView) home.findViewById(R.id.nav_view);
        assertTrue("item hidden", nav.getMenu().findItem(itemId).isVisible());
        assertTrue(nav.getMenu().performIdentifierAction(itemId, 0));
        return open(shadowOf(home).getNextStartedActivity());
    }

    /** Builds and shows the activity an Intent names. */
    @SuppressWarnings("unchecked")
    protected <T extends Activity> T open(Intent intent) {
        try {
            Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The text of a TextView on a screen. */
    protected static String text(Activity screen, int id) {
        return text(screen.getWindow().getDecorView(), id);
    }

    /** The text of a TextView in a view, such as a list's row. */
    protected static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** The message of the dialog shown last, or "" when none shows. */
    protected static String dialogText() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView message = dialog == null || !dialog.isShowing() ? null : (TextView) dialog.findViewById(android.R.id.message);
        return message == null ? "" : message.getText().toString().trim();
    }

    /** Picks the item with this title from the popup menu on screen. */
    protected void pickFromPopup(String title) {
        ShadowLooper.idleMainLooper();
        ShadowWindowManagerImpl windows = Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE));
        for (View root : windows.getViews()) {
            ListView list = find(root, ListView.class);
            if (list != null && shadowOf(list).findIndexOfItemContainingText(title) >= 0) {
                shadowOf(list).clickFirstItemContainingText(title);
                ShadowLooper.idleMainLooper();
                return;
            }
        }
        throw new AssertionError("no popup item " + title);
    }

    private static <V extends View> V find(View view, Class<V> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            V found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Runs the main looper and lets background tasks finish until the condition holds. */
    protected static void waitFor(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 10000;
        try {
            while (!condition.call()) {
                assertTrue("timed out", System.currentTimeMillis() < end);
                ShadowLooper.idleMainLooper();
                Thread.sleep(10);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        ShadowLooper.idleMainLooper();
    }
}
