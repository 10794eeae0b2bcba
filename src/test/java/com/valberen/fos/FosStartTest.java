/*
 * Starts Splash directly for a signed-in FOS user and follows it to the one screen it opens.
 * Online, the start loads the retailer, model and colour masters, and two starts in a row must
 * leave the same counts. With the master server unreachable, or with no network, Home still opens;
 * offline, no masters are loaded.
 */
package com.valberen.fos;

import android.app.Activity;

import com.quareto.lastmile.Home;
import com.valberen.fos.database.DatabaseAdapter;
import com.valberen.fos.internal.TinyDB;
import com.valberen.fos.server.UrlConfig;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A logged-in start loads the user's masters before Home opens; offline it opens Home at once. */
public class FosStartTest extends FosTestSupport {

    /**
     * Idling three seconds lets Splash's delay pass; the next start is awaited because masters
     * load in the background, and a second idle after opening it would catch a duplicate start.
     */
    private Activity start() {
        ActivityController<Splash> splash = Robolectric.buildActivity(Splash.class).setup();
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        waitFor(() -> shadowOf(splash.get()).peekNextStartedActivity() != null);
        Activity next = open(shadowOf(splash.get()).getNextStartedActivity());
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertNull("a second screen opened", shadowOf(splash.get()).getNextStartedActivity());
        return next;
    }

    @Test
    public void eachStartReloadsTheMastersOnceThenOpensHomeOnce() {
        signIn("9876543211", "field43");
        assertEquals("6", new TinyDB(app).getString("login_type"));
        DatabaseAdapter db = new DatabaseAdapter(app);

        assertTrue(start() instanceof Home);
        assertTrue(start() instanceof Home);
        // Three retailers and three models after two starts means the second load replaced the
        // rows instead of appending to them.
        assertEquals(3, db.getRetailerList().size());
        assertEquals(3, db.getModalList().size());
        // Colours are looked up by model id 13.
        assertEquals("[Champagne Gold - White, Black]", db.geColorList("13").toString());
    }

    @Test
    public void aServerThatCannotBeReachedStillOpensHome() {
        signIn("9876543211", "field43");
        String server = UrlConfig.mMyAppData;
        // Port 1 on localhost refuses connections, so the master request fails fast; finally
        // restores the shared static URL for the tests that follow.
        UrlConfig.mMyAppData = "http://127.0.0.1:1/webapi/myappdata.php?";
        try {
            assertTrue(start() instanceof Home);
        } finally {
            UrlConfig.mMyAppData = server;
        }
    }

    @Test
    public void offlineStartOpensHomeWithoutMasters() {
        signIn("9876543211", "field43");
        setOnline(false);
        assertTrue(start() instanceof Home);
        // Offline, no masters are fetched, so the retailer table stays empty.
        assertEquals(0, new DatabaseAdapter(app).getRetailerList().size());
    }
}
