/*
 * Drives Home's drawer under Robolectric to two screens, the download-reports screen and the PJP
 * schedule, after seeding the shared backend. The reports test first checks which report rows the
 * user's feature list makes visible. It then follows the attendance download to the browser
 * intent, reads the page that URL serves, and checks the toast shown when no sale report exists.
 * The schedule test presses row buttons through the list adapter. Each status it sends finishes
 * the screen and starts a fresh one, which `reopened` picks up before the next step. An After hook
 * restores the default locale that the schedule test changes.
 */
package com.quareto.lastmile.Slider;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import com.quareto.lastmile.AppTestSupport;
import com.quareto.lastmile.Home;
import com.quareto.lastmile.R;
import com.quareto.lastmile.Slider.MyPJPSchedule.MyPJPSchedule;
import com.valberen.fos.internal.TinyDB;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.time.LocalDate;
import java.util.Locale;
import java.util.Scanner;

import static com.quareto.lastmile.Slider.TeamWorkTest.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J20 download reports and J21 PJP schedule, from Home's drawer. */
public class ReportsAndScheduleTest extends AppTestSupport {

    @Test
    public void reportsOfTheUsersFeaturesOpenAsLinksToTheirRecords() throws Exception {
        // The visibility checks below depend on exactly this feature list for user 42.
        backend.user("42").put("features", new JSONArray("[1, 2, 3, 10]"));
        // This record is dated today, so it falls inside the duration picked below and its time
        // must appear on the served page.
        backend.add("attendance", new JSONObject().put("user_id", "42").put("date1", LocalDate.now().toString())
                .put("time_status", "In").put("attendance_date", LocalDate.now() + " 09:30:00"));
        // This record is dated three months back and lies outside the chosen duration, so its time
        // must be absent from the page.
        backend.add("attendance", new JSONObject().put("user_id", "42").put("date1", LocalDate.now().minusMonths(3).toString())
                .put("time_status", "In").put("attendance_date", LocalDate.now().minusMonths(3) + " 09:45:00"));
        Home home = startHome();
        // Home writes the Claim value into TinyDB while starting up; waiting for it makes the
        // reports screen open only after that write.
        waitFor(() -> new TinyDB(app).getString("Claim").equals("0"));
        Activity reports = openFromDrawer(home, R.id.nav_download_reports);

        int[] rows = {R.id.relLayAttendance, R.id.relLayLeave, R.id.relLayClaim, R.id.relLayStock, R.id.relLaySale, R.id.relLayReturnStock};
        // Each entry is the expected visibility of the row at the same index in rows.
        int[] shown = {View.VISIBLE, View.VISIBLE, View.GONE, View.GONE, View.VISIBLE, View.GONE};
        for (int i = 0; i < rows.length; i++) {
            assertEquals(shown[i], reports.findViewById(rows[i]).getVisibility());
        }
        ((Spinner) reports.findViewById(R.id.spinnerSelectDuraionId)).setSelection(1);
        // Runs the spinner's selection callback so the download button reads the duration at
        // position 1.
        ShadowLooper.idleMainLooper();
        reports.findViewById(R.id.btnAttendaceDownloadId).performClick();
        // The download runs asynchronously, so poll until the screen has started an activity.
        waitFor(() -> shadowOf(reports).peekNextStartedActivity() != null);
        Intent browser = shadowOf(reports).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        String page;
        // Fetches the page from the test backend. The \A delimiter matches only at the start of
        // input, so next() returns the whole body.
        try (InputStream in = new URL(browser.getDataString()).openStream()) {
            page = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        }
        assertTrue(page, page.contains("Attendance report of Ravi Kumar"));
        assertTrue(page, page.contains(LocalDate.now() + " 09:30:00"));
        assertFalse(page, page.contains(LocalDate.now().minusMonths(3) + " 09:45:00"));

        // The user has booked no sale: the server gives no report.
        reports.findViewById(R.id.btnSaleDownloadId).performClick();
        // With no sale data the screen shows a toast instead of starting the browser, which the
        // null check below confirms.
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("Something went wrong !", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(reports).getNextStartedActivity());
    }

    /**
     * Binds a new row for the position with no convertView, so clicks reach the listeners the
     * adapter attaches.
     */
    private static View visit(ListView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    /** The schedule the screen opens in its place when it has sent a status. */
    private MyPJPSchedule reopened(final MyPJPSchedule screen) {
        // Sending a status finishes the screen and starts a new MyPJPSchedule. Waiting for
        // finishing ensures that start intent is already queued.
        waitFor(() -> screen.isFinishing());
        return open(shadowOf(screen).getNextStartedActivity());
    }

    private static ListView schedule(Activity screen) {
        final ListView list = (ListView) screen.findViewById(R.id.listViewPJPScheduleId);
        // The adapter is set only once the schedule has loaded asynchronously.
        waitFor(() -> list.getAdapter() != null);
        return list;
    }

    private static String status(String pjpId) {
        // optString gives an empty string if the record has no Status.
        return backend.find("pjp", "Id", pjpId).optString("Status");
    }

    /**
     * Captured when the test instance is built, before any test changes the default.
     */
    private final Locale phone = Locale.getDefault();

    @After
    public void phoneLanguage() {
        Locale.setDefault(phone);
    }

    @Test
    public void visitsAreMarkedVisitedOrNotVisitedWithAReason() throws Exception {
        // a phone set to German: the schedule's dates stay in English
        Locale.setDefault(Locale.GERMAN);
        Home home = startHome();
        MyPJPSchedule screen = openFromDrawer(home, R.id.nav_pjp_schedule);
        ListView list = schedule(screen);
        // The expected date is formatted with an English locale in the same dd MMM yyyy pattern,
        // so it matches the rows whatever the default locale is.
        java.text.SimpleDateFormat shown = new java.text.SimpleDateFormat("dd MMM yyyy", Locale.ENGLISH);
        java.util.Calendar day = java.util.Calendar.getInstance();
        day.add(java.util.Calendar.DATE, -1);
        String yesterday = shown.format(day.getTime());
        // The first adapter row is the date header for yesterday, followed by the first visit.
        // rows joins the texts with '|'.
        assertTrue(rows(list), rows(list).startsWith(yesterday + "|\nEastern Distributors|Salt Lake|City Centre|20|15|Visited|Not Visited|\n"));
        // Six adapter rows, date headers included.
        assertEquals(6, list.getAdapter().getCount());

        // Row 5 lies on a future date, so Visited is refused with a dialog and record 13 keeps
        // status 0.
        visit(list, 5).findViewById(R.id.visitedBtnId).performClick();
        assertEquals("Current day you cant visit of future dates.", dialogText());
        assertEquals("0", status("13"));

        // Marking the past visit in row 1 sends status 1 for record 11 and reopens the screen.
        visit(list, 1).findViewById(R.id.visitedBtnId).performClick();
        MyPJPSchedule reloaded = reopened(screen);
        list = schedule(reloaded);
        assertEquals("1", status("11"));
        assertTrue(rows(list), rows(list).contains("Eastern Distributors|Salt Lake|City Centre|20|15|Visit Done|Not Visited|\n"));

        // Not Visited opens a reason dialog. Submitting it empty is refused and the dialog stays
        // open.
        visit(list, 3).findViewById(R.id.notVisitedBtnId).performClick();
        Dialog reason = ShadowDialog.getLatestDialog();
        reason.findViewById(R.id.submitBtnId).performClick();
        assertEquals("Please fill detail !!", dialogText());
        assertTrue(reason.isShowing());
        ((EditText) reason.findViewById(R.id.editReasonId)).setText("Market closed");
        reason.findViewById(R.id.submitBtnId).performClick();
        // The screen that sent this status is `reloaded`, so that is the one to wait on.
        list = schedule(reopened(reloaded));
        // Status 2 is stored together with the typed reason as remarks.
        assertEquals("2", status("12"));
        assertEquals("Market closed", backend.find("pjp", "Id", "12").optString("remarks"));
        assertTrue(rows(list), rows(list).contains("Hooghly Traders|Howrah|Maidan Market|12|10|Visit Not Done|SUBMITTED|\n"));
    }
}
