/*
 * Checks what Home loads when it starts: the tile list in Home.createUIArr, the models in
 * g_arrModel, the team in m_myTeamMembers and the feature flags in TinyDB. Home keeps these in
 * static fields that outlive a single start, so the tests clear them, start the app and wait for
 * the load. The offline test checks that an offline start keeps the values an earlier online start
 * stored.
 */
package com.quareto.lastmile;

import android.content.Intent;
import android.support.design.widget.NavigationView;
import android.view.View;

import com.quareto.lastmile.internal.TinyDB;
import com.quareto.lastmile.service.LiveFieldService;

import org.junit.Test;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class HomeTest extends AppTestSupport {

    @Test
    public void startLoadsTheUsersAppDataAndTeam() {
        signIn("9876543210", "field42");
        // These statics outlive earlier tests. Clearing them lets the wait below tell a fresh load
        // from stale data.
        Home.m_myTeamMembers = null;
        Home.createUIArr.clear();
        Home.g_arrModel.clear();

        Home home = (Home) startApp();
        waitFor(() -> !Home.createUIArr.isEmpty());

        // The tiles keep the order in which they were loaded; they are not sorted.
        assertEquals(Arrays.asList(1, 3, 4, 2, 5, 6, 7, 8, 10), Home.createUIArr);
        TinyDB tinyDb = new TinyDB(app);
        for (String flag : new String[]{"Attendance", "Tracking", "Leave", "Claim", "Takestock", "Booksale", "ReturnStock"}) {
            assertEquals(flag, "1", tinyDb.getString(flag));
        }
        assertEquals("0", tinyDb.getString("stock_Status"));
        assertEquals(5, Home.g_arrModel.size());
        assertEquals("12", Home.g_arrModel.get(1).serverId);
        assertEquals("Rose Gold -White", Home.g_arrModel.get(1).productColor);
        assertEquals("8999", Home.g_arrModel.get(1).productMop);
        assertEquals(2, Home.m_myTeamMembers.size());
        assertEquals("Anita Das", Home.m_myTeamMembers.get(0).name);
        // Tracking is "1" for this user, so Home is expected to start LiveFieldService.
        assertTrue(trackingStarted(home));
        NavigationView nav = (NavigationView) home.findViewById(R.id.nav_view);
        assertFalse("a branch user's item", nav.getMenu().findItem(R.id.nav_branch).isVisible());
    }

    @Test
    public void offlineStartKeepsTheAppDataLoadedBefore() {
        signIn("9876543212", "field44");
        startApp();
        // The first, online start stores this user's data. Clearing the tile list afterwards
        // proves that the offline start refills it from what was stored.
        waitFor(() -> Home.createUIArr.size() == 4);
        Home.createUIArr.clear();

        setOnline(false);
        Home home = (Home) startApp();

        assertEquals(Arrays.asList(1, 2, 6, 7), Home.createUIArr);
        assertEquals("0", new TinyDB(app).getString("Tracking"));
        assertFalse(trackingStarted(home));
        assertEquals("Welcome Sunil Roy - E044 (Offline)", text(home, R.id.name_txt));
        assertEquals(View.VISIBLE, home.findViewById(R.id.leaveImg).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.feedbackImg).getVisibility());
    }

    /**
     * Drains the started-service queue until LiveFieldService is found. Intents read here are
     * consumed, so a later call sees only services started after this one.
     */
    private static boolean trackingStarted(Home home) {
        for (Intent service; (service = shadowOf(home).getNextStartedService()) != null; ) {
            if (service.getComponent().getClassName().equals(LiveFieldService.class.getName())) {
                return true;
            }
        }
        return false;
    }
}
