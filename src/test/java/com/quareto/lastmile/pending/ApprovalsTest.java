/*
 * Follows a manager through the pending-approvals screen: a leave, a requirement and a claim are
 * listed, a claim's attachments are opened, and two of the requests are decided with remarks.
 * Decided rows leave the pending page for the history page and raise Home's pending count. The
 * next dashboard no longer offers them, and a sync then sends both decisions. The row helper
 * scrolls a position into view before reading it, because the ListView only holds child views for
 * visible rows. The rows helper from TeamWorkTest flattens each row's texts, joined by "|", one
 * line per row.
 */
package com.quareto.lastmile.pending;

import android.app.Activity;
import android.content.Intent;
import android.app.Dialog;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.quareto.lastmile.AppTestSupport;
import com.quareto.lastmile.Home;
import com.quareto.lastmile.R;
import com.quareto.lastmile.SyncActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import static com.quareto.lastmile.Slider.TeamWorkTest.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J18: the manager decides the team's pending requests. */
public class ApprovalsTest extends AppTestSupport {

    /** The pending list's row at the position, scrolled into view. */
    private static View row(int position) {
        // The list is a static field of Pending1Fragment, set while the fragment shows it.
        ListView list = Pending1Fragment.viewPendingFrag1RecyclerView;
        list.setSelection(position);
        ShadowLooper.idleMainLooper();
        // Child views are indexed from the first visible row, so position 5 with row 3 on top is
        // child 2.
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }

    /**
     * Types the remarks into the row, then clicks the given button; the row is looked up again for
     * the click so it is still in view.
     */
    private static void decide(int position, String remarks, int button) {
        ((EditText) row(position).findViewById(R.id.editUserRemarksId)).setText(remarks);
        row(position).findViewById(button).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void decisionsMoveToHistoryAndReachTheServerWithTheRemarks() throws Exception {
        // The list is static and outlives earlier tests, so it is emptied before the dashboard
        // loads it again.
        Home.myPendingApporvalList.clear();
        Home home = startDashboard();
        assertEquals(3, Home.myPendingApporvalList.size());
        home.findViewById(R.id.spare3).performClick();
        Intent opened = shadowOf(home).getNextStartedActivity();
        PendingActivity approvals = open(opened);

        // Three rows: Anita Das's leave, her requirement for Sen Mobiles, and Sunil Roy's claim,
        // which has two expense lines totalling 650.75 and an attachments button.
        assertEquals("Anita Das|Promoter|22-12-2026|2|Pending|2026-12-15 10:30:00|Family function||Reject|Approve|\n"
                + "Anita Das|Promoter|Sen Mobiles|Asit Sen|9830033333|5 Lake Road|Medium|40||Reject|Approve|\n"
                + "|Sunil Roy|Promoter|10-12-2026|11-12-2026|Howrah|Durgapur|2026-12-12 18:00:00|Travel\nFood|450\n200.75|650.75|View Attachments||Reject|Approve|\n",
                rows(Pending1Fragment.viewPendingFrag1RecyclerView));

        row(2).findViewById(R.id.viewAttachBtnId).performClick();
        Activity attachments = open(shadowOf(approvals).getNextStartedActivity());
        LinearLayout images = (LinearLayout) attachments.findViewById(R.id.attachmentsLayoutId);
        assertEquals(1, images.getChildCount());
        // The one attachment is shown as an image 24 pixels wide.
        assertEquals(24, ((ImageView) images.getChildAt(0)).getDrawable().getIntrinsicWidth());

        decide(0, "Enjoy", R.id.approvetBtnId);
        // Once the leave at position 0 is decided it leaves the list, so the claim moves from
        // position 2 to position 1, and position 1 here rejects the claim.
        decide(1, "No bills", R.id.rejectBtnId);
        assertEquals("Anita Das|Promoter|Sen Mobiles|Asit Sen|9830033333|5 Lake Road|Medium|40||Reject|Approve|\n",
                rows(Pending1Fragment.viewPendingFrag1RecyclerView));
        ((ViewPager) approvals.findViewById(R.id.pager)).setCurrentItem(1);
        ShadowLooper.idleMainLooper();
        String history = rows(Pending2Fragment.viewPendingFrag2RecyclerView);
        assertTrue(history, history.contains("Leave request by Anita Das(Promoter) from 22-12-2026 for 2 days is APPROVED. Enjoy|\n"));
        assertTrue(history, history.contains("Claim by Sunil Roy(Promoter) for his trip from Howrah(10-12-2026) to Durgapur(11-12-2026) is REJECTED. No bills|\n"));
        approvals.finish();
        shadowOf(home).receiveResult(opened, shadowOf(approvals).getResultCode(), shadowOf(approvals).getResultIntent());
        // The two decisions wait to be sent, so Home counts 2 pending.
        assertEquals("2", ((TextView) home.findViewById(R.id.syncCount)).getText().toString());

        // Until their decisions are sent, the decided requests are not offered again.
        home = startDashboard();
        assertEquals(1, Home.myPendingApporvalList.size());
        // Only the requirement, server id 8, is still offered.
        assertEquals("8", Home.myPendingApporvalList.get(0).serverId);

        // Both decisions, the leave and the claim numbered 7 alike, are sent by Sync.
        home.findViewById(R.id.syncImg).performClick();
        SyncActivity sync = open(shadowOf(home).getNextStartedActivity());
        sync.findViewById(R.id.btnSave).performClick();
        Dialog progress = ShadowDialog.getLatestDialog();
        waitFor(() -> !progress.isShowing());
        assertEquals(0, ((ListView) sync.findViewById(R.id.listViewID)).getAdapter().getCount());
        // The leave and the claim share server id 7 but live in separate backend tables, so each
        // is looked up in its own table.
        JSONObject leave = backend.find("team_leave", "serverid", "7");
        // The approved leave carries status 1 and the rejected claim status 2, each with its
        // manager remarks.
        assertEquals("1", leave.getString("status"));
        assertEquals("Ravi Kumar", leave.getString("manager"));
        assertEquals("Enjoy", leave.getString("manager_remarks"));
        JSONObject claim = backend.find("team_claim", "serverid", "7");
        assertEquals("2", claim.getString("status"));
        assertEquals("No bills", claim.getString("manager_remarks"));
        // The undecided requirement keeps status 0, and only the two decisions appear in the
        // approval list.
        assertEquals(0, backend.find("team_requirement", "serverid", "8").getInt("status"));
        assertEquals(2, backend.list("approval").length());
    }
}
