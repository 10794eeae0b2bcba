/*
 * Exercises the sync screen that Home opens from its sync button, under Robolectric against the
 * fake backend of AppTestSupport. Each test first stores records in the local database, then
 * starts Home offline and turns the connection back on before tapping sync. The connection is
 * toggled so the records wait for the sync screen rather than being sent as Home starts. openSync
 * drains earlier activity starts before it taps, so that it reads the start caused by its own tap.
 * Results travel back to Home by hand through receiveResult, which makes Home refresh its pending
 * count.
 */
package com.quareto.lastmile;

import android.app.Dialog;
import android.view.View;
import android.widget.ListView;

import com.valberen.fos.database.DatabaseAdapter;
import com.valberen.fos.internal.CommonFunction;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Builds on AppTestSupport for app, backend, setOnline, startHome, open, text, dialogText and
 * waitFor.
 */
public class SyncActivityTest extends AppTestSupport {

    @Test
    public void syncSendsPendingAttendanceAndTheQueueKeepingARefusedSaleThatCanBeDeleted() throws Exception {
        DatabaseAdapter db = new DatabaseAdapter(app);
        db.InsertAttendanceData(CommonFunction.dateString(), CommonFunction.dateForServer(), CommonFunction.dateAndTime(),
                "22.5726", "88.3639", "", "In", "0");
        db.InsertSaleRecord("2026-12-17 10:00:00", "Nova N1", new JSONObject().put("userId", 42)
                .put("CustomerName", "Amit").put("CustomerMobile", "9830012345")
                .put("Model_info", new org.json.JSONArray().put(new JSONObject().put("modelUniqueId", "9999").put("serverId", "12")))
                .toString(), "", "", 42, 0, 0);
        db.InsertRequirementRecord("2026-12-17 10:05:00", "Shop A", new JSONObject().put("user_details_id", "42")
                .put("outlet_name", "Shop A").put("business_size", "10").put("district", "Howrah").toString(), 42, 0, 0, 0);
        // Home starts offline so that the stored records are still pending when it shows its
        // count.
        setOnline(false);
        Home home = startHome();
        setOnline(true);
        // Three stored records give a count of 2, which matches the two rows the sync list shows
        // below.
        assertEquals("2", text(home, R.id.syncCount));

        ShadowActivity.IntentForResult opened = openSync(home, true);
        SyncActivity sync = open(opened.intent);
        ListView list = (ListView) sync.findViewById(R.id.listViewID);
        assertEquals(2, list.getAdapter().getCount());
        // Saving raises a progress dialog that is taken at once, before any later dialog can
        // replace it as the latest.
        sync.findViewById(R.id.btnSave).performClick();
        Dialog progress = ShadowDialog.getLatestDialog();
        // The progress dialog closing marks the end of the whole upload, so every backend check
        // below runs after it.
        waitFor(() -> !progress.isShowing());

        assertEquals(1, backend.list("attendance").length());
        assertEquals("42", backend.list("attendance").getJSONObject(0).getString("user_id"));
        // The local attendance table has nothing left for the bulk sync once the server has taken
        // the record.
        assertTrue(db.getAttendanceData("sync_bulk_data", "", "").isEmpty());
        assertEquals("Shop A", backend.list("requirement").getJSONObject(0).getString("outlet_name"));
        // The refused sale never reaches the server's sale list, yet it stays as the one row left
        // on screen.
        assertEquals(0, backend.list("sale").length());
        assertEquals(1, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("Sale", text(row, R.id.typeTxt));
        // The error icon is visible only on a row the server refused; tapping it shows the
        // server's reason.
        assertEquals(View.VISIBLE, row.findViewById(R.id.errorImg).getVisibility());
        row.findViewById(R.id.errorImg).performClick();
        assertEquals("Unit 9999 is not in your stock", dialogText());

        row.findViewById(R.id.actionDeleteId).performClick();
        assertEquals("Deleted !", ShadowToast.getTextOfLatestToast());
        // Deleting the refused row empties the list without any retry.
        assertEquals(0, list.getAdapter().getCount());

        sync.onBackPressed();
        // Robolectric does not deliver activity results by itself, so the sync screen's result is
        // passed to Home here, and Home then shows 0 pending.
        shadowOf(home).receiveResult(opened.intent, shadowOf(sync).getResultCode(), shadowOf(sync).getResultIntent());
        assertEquals("0", text(home, R.id.syncCount));
    }

    @Test
    public void syncSendsAnOfflineInWhenNothingElseWaits() throws Exception {
        new DatabaseAdapter(app).InsertAttendanceData(CommonFunction.dateString(), CommonFunction.dateForServer(),
                CommonFunction.dateAndTime(), "22.5726", "88.3639", "", "In", "0");
        setOnline(false);
        Home home = startHome();
        setOnline(true);
        SyncActivity sync = open(openSync(home, true).intent);
        sync.findViewById(R.id.btnSave).performClick();
        Dialog progress = ShadowDialog.getLatestDialog();
        waitFor(() -> !progress.isShowing());
        assertEquals("In", backend.list("attendance").getJSONObject(0).getString("time_status"));
    }

    @Test
    public void syncNeedsAConnectionAndSomethingToSend() {
        Home home = startHome();
        setOnline(false);
        // Offline, the tap starts no activity (openSync asserts null) and shows a dialog instead.
        openSync(home, false);
        assertEquals("Please check your Internet!!", dialogText());

        setOnline(true);
        SyncActivity sync = open(openSync(home, true).intent);
        setOnline(false);
        // Clears the earlier dialog so dialogText reads the one raised by this Save click.
        ShadowDialog.reset();
        sync.findViewById(R.id.btnSave).performClick();
        // Offline, Save shows both a toast and the same no-internet dialog that Home shows.
        assertEquals("Please Check Your Internet Connection", ShadowToast.getTextOfLatestToast());
        assertEquals("Please check your Internet!!", dialogText());

        setOnline(true);
        sync.findViewById(R.id.btnSave).performClick();
        // With nothing stored, an online Save only reports that there is nothing to sync.
        assertEquals("There is no item to sync !", ShadowToast.getTextOfLatestToast());
    }

    /** Taps Home's sync button and returns the screen it starts, checking whether it opens. */
    private static ShadowActivity.IntentForResult openSync(Home home, boolean opens) {
        ShadowActivity shadow = shadowOf(home);
        // Empties the queue of started activities so the next read returns the start caused by the
        // tap below.
        while (shadow.getNextStartedActivityForResult() != null) {
            // what the start opened before
        }
        home.findViewById(R.id.syncImg).performClick();
        ShadowActivity.IntentForResult opened = shadow.getNextStartedActivityForResult();
        if (opens) {
            assertEquals(SyncActivity.class.getName(), opened.intent.getComponent().getClassName());
            // The sync screen is started for a result with request code 112; the intent returned
            // here is what receiveResult hands back to Home.
            assertEquals(112, opened.requestCode);
        } else {
            // When the tap must not open the screen, no start is queued at all.
            assertEquals(null, opened);
        }
        return opened;
    }
}
