/*
 * Drives LoginActivity through its field checks, a wrong password, a correct login, an unreachable
 * server and no network. submit builds a fresh screen for each attempt, fills mobile and password,
 * and presses submit. A correct login must finish the screen and start Splash, which opens Home.
 * It must leave the user id, mobile, tracking window and reporting data in TinyDB, while the
 * password is not kept.
 */
package com.valberen.fos;

import android.widget.EditText;

import com.quareto.lastmile.AppTestSupport;
import com.quareto.lastmile.Home;
import com.quareto.lastmile.R;
import com.valberen.fos.database.DatabaseAdapter;
import com.valberen.fos.internal.TinyDB;
import com.valberen.fos.server.UrlConfig;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LoginActivityTest extends AppTestSupport {

    /**
     * Every call builds a new screen, so no field value carries over between attempts.
     */
    private LoginActivity submit(String mobile, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.name)).setText(mobile);
        ((EditText) login.findViewById(R.id.pwd)).setText(password);
        login.findViewById(R.id.submit).performClick();
        return login;
    }

    /**
     * Server replies arrive off the main thread, so the toast must be awaited rather than read at
     * once.
     */
    private void waitForToast() {
        waitFor(() -> ShadowToast.getLatestToast() != null);
    }

    @Test
    public void formIsCheckedBeforeAnyRequest() {
        // Mobile checks come before the password: empty mobile, then five digits, then an empty
        // password with a ten-digit mobile.
        submit("", "field42");
        assertEquals("Please enter Mobile Number", ShadowToast.getTextOfLatestToast());
        submit("98765", "field42");
        assertEquals("Please enter valid Mobile Number", ShadowToast.getTextOfLatestToast());
        submit("9876543210", "");
        assertEquals("Please enter Password", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void wrongPasswordIsRefused() {
        LoginActivity login = submit("9876543210", "wrong");
        waitForToast();
        assertEquals("Please enter valid Mobile number and Password", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(login).getNextStartedActivity());
        // A refused login stores nothing, so user_id stays empty.
        assertEquals("", new TinyDB(app).getString("user_id"));
    }

    @Test
    public void rightPasswordStoresUserTrackingAndTeamThenOpensHome() {
        // userId and m_myTeamMembers are static on Home and may hold values from earlier tests, so
        // they are cleared before being asserted.
        Home.userId = 0;
        Home.m_myTeamMembers = null;
        LoginActivity login = submit("9876543210", "field42");
        waitFor(login::isFinishing);

        Splash start = open(shadowOf(login).getNextStartedActivity());
        // Idling three seconds lets Splash's delay pass before its next start is awaited.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        waitFor(() -> shadowOf(start).peekNextStartedActivity() != null);
        assertEquals(Home.class.getName(), shadowOf(start).getNextStartedActivity().getComponent().getClassName());
        // User 42 also receives FOS masters during the start, three retailers.
        assertEquals("the masters of a FOS user", 3, new DatabaseAdapter(app).getRetailerList().size());
        TinyDB tinyDb = new TinyDB(app);
        assertEquals("42", tinyDb.getString("user_id"));
        assertEquals("9876543210", tinyDb.getString("mobile"));
        assertEquals("the password is not kept", "", tinyDb.getString("pwd"));
        assertEquals("09:00", tinyDb.getString("trackingfrom"));
        assertEquals("18:00", tinyDb.getString("trackingto"));
        // The default of 0 in getInt means 100 can only come from a stored value.
        assertEquals(100, tinyDb.getInt("trackingdistance", 0));
        assertTrue(tinyDb.getBoolean("trackingon", false));
        assertTrue(tinyDb.getString("myreporting").contains("Anita Das"));
        assertEquals(2, Home.m_myTeamMembers.size());
        assertEquals(42, Home.userId);
    }

    @Test
    public void unreachableServerSaysCheckInternet() {
        String server = UrlConfig.loginApi;
        // Port 1 refuses connections; finally restores the static login URL for later tests.
        UrlConfig.loginApi = "http://127.0.0.1:1/webapi/login_api.php?";
        try {
            submit("9876543210", "field42");
            waitForToast();
            assertEquals("Please check your Internet.", ShadowToast.getTextOfLatestToast());
            // An empty mobile shows the failed request stored nothing.
            assertEquals("", new TinyDB(app).getString("mobile"));
        } finally {
            UrlConfig.loginApi = server;
        }
    }

    @Test
    public void offlineSaysNoInternet() {
        setOnline(false);
        LoginActivity login = submit("9876543210", "field42");
        // Offline, the screen stays open and explains itself in a dialog, not a toast.
        assertFalse(login.isFinishing());
        assertEquals("Oops!! No Internet. Please Try Again.", dialogText());
    }
}
