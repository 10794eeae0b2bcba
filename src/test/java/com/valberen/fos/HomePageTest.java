/*
 * Exercises the FOS home's attendance tile and its sync button. The attendance dialog stores the
 * chosen time, uploads it, and then refuses a second mark. The bulk sync tests seed one row per
 * form table directly through DatabaseAdapter, press sync, and check both the backend's records
 * and that each pending query comes back empty. With no network or an unreachable server, the sync
 * must report the failure and keep the rows.
 */
package com.valberen.fos;

import android.app.Dialog;
import android.widget.TextView;

import com.quareto.lastmile.R;
import com.valberen.fos.database.DatabaseAdapter;
import com.valberen.fos.server.UrlConfig;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** J26: the FOS home's attendance dialog and its bulk sync. */
public class HomePageTest extends FosTestSupport {

    /**
     * Resetting ShadowDialog makes getLatestDialog return the dialog this click opened, not one
     * left from an earlier step.
     */
    private Dialog attendanceDialog(HomePage home) {
        ShadowDialog.reset();
        tileClick(home, 0);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    /**
     * Same grid click as tile in FosTestSupport, but without expecting a started screen, since
     * tile 0 opens a dialog.
     */
    private void tileClick(HomePage home, int position) {
        android.widget.GridView grid = (android.widget.GridView) home.findViewById(R.id.gridView);
        grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
    }

    @Test
    public void attendanceIsStoredSentAndMarkedThenRefusedTwice() {
        HomePage home = fosHome();
        DatabaseAdapter db = new DatabaseAdapter(app);

        Dialog dialog = attendanceDialog(home);
        dialog.findViewById(R.id.status).performClick();
        // Chooses the Evening entry of the popup that the status view opened.
        pickFromPopup("Evening");
        assertEquals("Evening", ((TextView) dialog.findViewById(R.id.timeTextView)).getText().toString());
        dialog.findViewById(R.id.ok).performClick();
        // The upload runs in the background; the wait ends only when the backend holds the record
        // and the local row is no longer pending.
        waitFor(() -> backend.list("attendance").length() == 1 && db.getAttendanceDataForSync().isEmpty());

        JSONObject sent = backend.list("attendance").optJSONObject(0);
        assertEquals("43", sent.optString("user_id"));
        // The shown label "Evening" is sent as the code "eve".
        assertEquals("eve", sent.optString("time_status"));
        assertEquals("22.5726", sent.optString("lat"));

        // The next dialog shows the choice it keeps, and the same mark is refused.
        dialog = attendanceDialog(home);
        // The reopened dialog shows the stored choice, not a default.
        assertEquals("Evening", ((TextView) dialog.findViewById(R.id.timeTextView)).getText().toString());
        dialog.findViewById(R.id.ok).performClick();
        assertEquals("You have already marked your attendance", ShadowToast.getTextOfLatestToast());
        // Still one record, so the refusal happens before any upload.
        assertEquals(1, backend.list("attendance").length());
    }

    @Test
    public void bulkSyncSendsEveryUnsentRowAndMarksThemSent() {
        HomePage home = fosHome();
        DatabaseAdapter db = new DatabaseAdapter(app);
        // Rows are inserted straight into the database, each ending in "0", so the sync has
        // pending work in every table without going through a form.
        db.InsertAttendanceData("17 Dec 2026", "2026-12-17", "2026-12-17 09:05:00", "22.5", "88.3", "", "mor", "0");
        db.InsertCollectonDate("", "43", "17 Dec 2026", "2026-12-17 10:00:00", "2026-12-17 10:00:00", "301", "Sharma Mobiles",
                "1500", "INV-1", "", "", "0");
        db.InsertExpenceData("", "17 Dec 2026", "2026-12-17 10:00:00", "2026-12-17 10:00:00", "200", "150", "0", "50", "", "", "0");
        // The IMEI field uses the same joined form that SellingTest builds from scans; the sync
        // must send it unchanged.
        db.InsertSellingData("", "17 Dec 2026", "2026-12-17 11:00:00", "2026-12-17 11:00:00", "13", "Nova N2", "Black", "2",
                "INV-2", "302", "City Phone Point", "111@222@@333@444", "", "", "0");
        db.InsertRetailerData("", "New Mobiles", "9830000999", "new@retail.example", "Dum Dum", "35", "West Bengal", "600",
                "Kolkata", "", "", "", "", "", "0");
        db.InsertServiceEsclation("", "2026-12-17 12:00:00", "301", "Sharma Mobiles", "111", "222", "Screen", "", "0");

        ShadowToast.reset();
        home.findViewById(R.id.syncData).performClick();
        // Waits for the sync's background work before reading the toast and the tables.
        backgroundTasksDone();

        assertEquals("Your data has been sync.", ShadowToast.getTextOfLatestToast());
        assertEquals("mor", backend.list("attendance").optJSONObject(0).optString("time_status"));
        assertEquals("1500", backend.list("collection").optJSONObject(0).optString("amount"));
        assertEquals("200", backend.list("expense").optJSONObject(0).optString("travel_expense"));
        assertEquals("111@222@@333@444", backend.list("selling").optJSONObject(0).optString("imei"));
        assertEquals("New Mobiles", backend.list("retailer").optJSONObject(0).optString("retailer_name"));
        assertEquals("Screen", backend.list("escalation").optJSONObject(0).optString("issue"));
        // Zero pending rows in each checked table shows every row was marked sent; escalation is
        // checked only through the backend.
        assertEquals(0, db.getAttendanceData("sync_bulk_data", "", "").size());
        assertEquals(0, db.getCollectionData("sync_bulk_data").size());
        assertEquals(0, db.getExpenseData("sync_bulk_data").size());
        assertEquals(0, db.getSellingData("sync_bulk_data").size());
        assertEquals(0, db.getRetailerData("sync_bulk_data").size());
        // The collection row keeps the server id the backend returned, as a single upload does.
        assertEquals(backend.list("collection").optJSONObject(0).optString("serverid"),
                db.getCollectionData("show_data").get(0).serverUpdateId);
    }

    @Test
    public void syncOfflineOrUnansweredSaysSoAndKeepsTheRows() {
        HomePage home = fosHome();
        DatabaseAdapter db = new DatabaseAdapter(app);
        db.InsertExpenceData("", "17 Dec 2026", "2026-12-17 10:00:00", "2026-12-17 10:00:00", "200", "", "", "", "", "", "0");

        // Offline, the sync is stopped before any request and the message appears as a dialog, not
        // a toast.
        setOnline(false);
        home.findViewById(R.id.syncData).performClick();
        assertEquals("No Internet Connection. Please Try Again Later", dialogText());
        setOnline(true);

        String server = UrlConfig.mBulk1;
        // Only the bulk URL is broken, and port 1 refuses connections; finally restores the static
        // URL even if the click throws.
        UrlConfig.mBulk1 = "http://127.0.0.1:1/webapi/all_api_bulk.php?";
        try {
            ShadowDialog.reset();
            home.findViewById(R.id.syncData).performClick();
            backgroundTasksDone();
        } finally {
            UrlConfig.mBulk1 = server;
        }
        assertEquals("Your data could not be sync. Please Try Again Later", dialogText());
        // The expense row is still pending and the backend received nothing, so a later sync can
        // retry it.
        assertEquals(1, db.getExpenseData("sync_bulk_data").size());
        assertEquals(0, backend.list("expense").length());
    }
}
