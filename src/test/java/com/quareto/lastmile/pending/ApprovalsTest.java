package com.quareto.lastmile.pending;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.quareto.lastmile.AppTestSupport;
import com.quareto.lastmile.Home;
import com.quareto.lastmile.R;
import com.quareto.lastmile.SyncItemBean;
import com.valberen.fos.database.DatabaseAdapter;
import com.valberen.fos.server.ServerInterface;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Collections;

import static com.quareto.lastmile.Slider.TeamWorkTest.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J18: the manager decides the team's pending requests. */
public class ApprovalsTest extends AppTestSupport {

    /** The team's undecided requests the stand-in holds, as Home's loader lists them. */
    private void listPendingRequests() {
        ArrayList<PendingBean> claimItems = new ArrayList<PendingBean>();
        claimItems.add(new PendingBean("Travel", backend.find("claim", "serverid", "7").optJSONArray("claim_info")
                .optJSONObject(0).optString("image_url"), "450", "Bus fare"));
        claimItems.add(new PendingBean("Food", "", "200", ""));
        Home.myPendingApporvalList.clear();
        Home.myPendingApporvalList.add(new PendingBean(1, "7", "Anita Das", "Promoter", "22-12-2026", "2", "Pending",
                "2026-12-15 10:30:00", "Family function"));
        Home.myPendingApporvalList.add(new PendingBean(2, "7", "Sunil Roy", "Promoter", "2026-12-12 18:00:00", "10-12-2026",
                "11-12-2026", "Howrah", "Durgapur", "650", claimItems));
        Home.myPendingApporvalList.add(new PendingBean(3, "8", "Anita Das", "Promoter", "Sen Mobiles", "Asit Sen", "New",
                "5 Lake Road", "Kolkata South", "Kolkata", "West Bengal", "9830033333", "Medium", "40"));
    }

    private static View row(int position) {
        return Pending1Fragment.viewPendingFrag1RecyclerView.getChildAt(position);
    }

    private static void decide(int position, String remarks, int button) {
        ((EditText) row(position).findViewById(R.id.editUserRemarksId)).setText(remarks);
        row(position).findViewById(button).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void decisionsMoveToHistoryAndReachTheServerWithTheRemarks() throws Exception {
        Home home = startHome();
        listPendingRequests();
        home.startActivityForResult(new Intent(home, PendingActivity.class), 111);
        PendingActivity approvals = open(shadowOf(home).getNextStartedActivity());

        String pending = rows(Pending1Fragment.viewPendingFrag1RecyclerView);
        assertTrue(pending, pending.startsWith("Anita Das|Promoter|22-12-2026|2|Pending|2026-12-15 10:30:00|Family function||Reject|Approve|\n"
                + "|Sunil Roy|Promoter|10-12-2026|11-12-2026|Howrah|Durgapur|2026-12-12 18:00:00|Travel\nFood|450\n200|650|View Attachments||Reject|Approve|\n"
                + "Anita Das|Promoter|Sen Mobiles|Asit Sen|9830033333|5 Lake Road|Medium|40||Reject|Approve|\n"));

        row(1).findViewById(R.id.viewAttachBtnId).performClick();
        Activity attachments = open(shadowOf(approvals).getNextStartedActivity());
        LinearLayout images = (LinearLayout) attachments.findViewById(R.id.attachmentsLayoutId);
        assertEquals(1, images.getChildCount());
        assertEquals(24, ((ImageView) images.getChildAt(0)).getDrawable().getIntrinsicWidth());

        decide(0, "Enjoy", R.id.approvetBtnId);
        decide(0, "No bills", R.id.rejectBtnId);
        assertEquals("Anita Das|Promoter|Sen Mobiles|Asit Sen|9830033333|5 Lake Road|Medium|40||Reject|Approve|\n",
                rows(Pending1Fragment.viewPendingFrag1RecyclerView));
        ((ViewPager) approvals.findViewById(R.id.pager)).setCurrentItem(1);
        ShadowLooper.idleMainLooper();
        String history = rows(Pending2Fragment.viewPendingFrag2RecyclerView);
        assertTrue(history, history.contains("Leave request by Anita Das(Promoter) from 22-12-2026 for 2 days is APPROVED. Enjoy|\n"));
        assertTrue(history, history.contains("Claim by Sunil Roy(Promoter) for his trip from Howrah(10-12-2026) to Durgapur(11-12-2026) is REJECTED. No bills|\n"));
        approvals.finish();
        assertEquals(Activity.RESULT_OK, shadowOf(approvals).getResultCode());
        assertEquals(1, shadowOf(approvals).getResultIntent().getIntExtra("Increment", 0));

        // Both decisions are queued, the leave and the claim numbered 7 alike, and sent as Sync sends them.
        Home.g_itemsToSyncArr.clear();
        new DatabaseAdapter(app).ReadApprovalItemsToSync();
        assertEquals(2, Home.g_itemsToSyncArr.size());
        for (SyncItemBean item : Home.g_itemsToSyncArr) {
            assertEquals(9, item.type);
            String reply = ServerInterface.SendPostRequest(item.urlToCall, Collections.singletonMap("params", item.jsonStr));
            assertEquals("1", new JSONObject(reply).getString("api_status"));
        }
        JSONObject leave = backend.find("leave", "serverid", "7");
        assertEquals("1", leave.getString("status"));
        assertEquals("Ravi Kumar", leave.getString("manager"));
        assertEquals("Enjoy", leave.getString("manager_remarks"));
        JSONObject claim = backend.find("claim", "serverid", "7");
        assertEquals("2", claim.getString("status"));
        assertEquals("No bills", claim.getString("manager_remarks"));
        assertEquals(0, backend.find("requirement", "serverid", "8").getInt("status"));
        assertNotNull(backend.find("approval", "approvalfor", "2"));
    }
}
