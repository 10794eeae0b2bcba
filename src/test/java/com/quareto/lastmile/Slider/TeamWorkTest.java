/*
 * Opens two Home dashboard tiles, the team's-work screen and the incentive screen, and compares
 * each list's drawn rows with the seeded backend data. rows renders every adapter position as
 * text: it walks each row's views depth-first and joins their TextView texts with '|', one line
 * per row. ReportsAndScheduleTest reuses rows. The team test clears GetMyReportingData's static
 * lists before starting and waits for the visit list to fill before reading any tab. The incentive
 * test finishes the screen and passes its result back to Home.
 */
package com.quareto.lastmile.Slider;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.quareto.lastmile.AppTestSupport;
import com.quareto.lastmile.Home;
import com.quareto.lastmile.R;
import com.quareto.lastmile.Slider.GetMyReportingData.GetMyReportingData;
import com.quareto.lastmile.Slider.IncentiveScheme.Incentive;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J17 team's work and J19 incentive scheme, opened from Home as its tiles open them. */
public class TeamWorkTest extends AppTestSupport {

    /** The texts of every row of the list as its adapter draws them, a line per row. */
    public static String rows(ListView list) {
        // Each row's texts are followed by a newline, so a list of two rows yields two lines.
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Passing a null convertView makes the adapter build each row afresh, as it would for
            // a new view.
            texts(list.getAdapter().getView(i, null, list), text);
            text.append('\n');
        }
        return text.toString();
    }

    /**
     * TextView subclasses such as Button and EditText count as text, and other non-group views add
     * nothing. An empty text still appends '|', so "Salt Lake||Nova N2" marks one empty field.
     */
    private static void texts(View view, StringBuilder text) {
        if (view instanceof TextView) {
            text.append(((TextView) view).getText()).append('|');
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), text);
            }
        }
    }

    @Test
    public void eachTabListsWhatTheTeamDid() throws Exception {
        // Adds a visit by a second team member, user 44, with an empty email. The check below
        // matches only the start of that row.
        backend.add("visit", new org.json.JSONObject().put("user_id", "44").put("name", "Tapan Ghosh")
                .put("mobile", "9830099999").put("email", "").put("address", "Bally").put("remarks", "Follow up")
                .put("datetime", "2026-12-17 12:00:00"));
        // These lists are static and outlive an activity. Items left from an earlier test would
        // let the wait below pass at once and add duplicate rows.
        GetMyReportingData.reportingVisitDataList.clear();
        GetMyReportingData.reportingAttendanceDataList.clear();
        GetMyReportingData.reportingSaleDataList.clear();
        GetMyReportingData.reportingStockDataList.clear();
        GetMyReportingData.reportingRequirementDataList.clear();
        Home home = startDashboard();
        // The spare2 tile opens the team's-work screen.
        home.findViewById(R.id.spare2).performClick();
        final Activity team = open(shadowOf(home).getNextStartedActivity());
        // The team data loads asynchronously, and the visit list is taken as the signal that it
        // has arrived.
        waitFor(() -> !GetMyReportingData.reportingVisitDataList.isEmpty());

        String visits = rows((ListView) team.findViewById(R.id.visitListViewId));
        assertTrue(visits, visits.contains("Anita Das| (Promoter)|Mohan Lal| (9830011111)|mohan@shop.example|12 Park Street|2026-12-15 11:20:00|Wants demo units|"));
        assertTrue(visits, visits.contains("Sunil Roy| (Promoter)|Tapan Ghosh| (9830099999)|"));
        assertEquals("Anita Das| (Promoter)|2026-12-16|09:12:00|18:40:00|\n",
                rows((ListView) team.findViewById(R.id.attendanceListViewId)));
        // drawing a row asks for no new layout, which would draw the rows again
        assertFalse(team.findViewById(R.id.attendanceListViewId).isLayoutRequested());
        assertEquals("Anita Das| (Promoter)|Salt Lake|2026-12-14|20998|\n",
                rows((ListView) team.findViewById(R.id.bookAsaleListViewId)));
        // The doubled '|' after the location is an empty field in the stock row.
        assertEquals("Anita Das| (Promoter)|Salt Lake||Nova N2|Champagne Gold - White|1|1|\n",
                rows((ListView) team.findViewById(R.id.stockListViewId)));
        assertEquals("Anita Das| (Promoter)|Sen Mobiles|Asit Sen| (9830033333)|5 Lake Road|Kolkata|Kolkata South|West Bengal|Medium|40|2026-12-16 10:00:00|\n",
                rows((ListView) team.findViewById(R.id.requirementListViewId)));
    }

    @Test
    public void incentiveShowsTheSchemeAndLeavesHomesResultAlone() {
        Home home = startDashboard();
        // The spare1 tile opens the incentive screen.
        home.findViewById(R.id.spare1).performClick();
        Intent opened = shadowOf(home).getNextStartedActivity();
        Incentive incentive = open(opened);
        final TextView name = (TextView) incentive.findViewById(R.id.schemeNameId);
        // The scheme name is filled only after the fetch returns.
        waitFor(() -> name.getText().length() > 0);

        assertEquals("December Sell-out Scheme", name.getText().toString());
        assertEquals("2026-12-01 to 2026-12-31", ((TextView) incentive.findViewById(R.id.schemeValidityId)).getText().toString());
        assertEquals("Nova N1 : Rs 150 per unit on selling 10 units|\nNova N2 : Rs 300 per unit on selling 5 units|\n",
                rows((ListView) incentive.findViewById(R.id.listViewIncentiveId)));
        // Finishing without setting a result leaves RESULT_CANCELED.
        incentive.finish();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(incentive).getResultCode());
        // Passing the cancelled result to Home runs its result handling; any exception there fails
        // the test.
        shadowOf(home).receiveResult(opened, shadowOf(incentive).getResultCode(), shadowOf(incentive).getResultIntent());
    }
}
