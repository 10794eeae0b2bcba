/*
 * Exercises Home's request tiles end to end. Each test opens a screen as Home would, fills it in
 * and triggers its validation, then confirms the save dialog and forwards the screen's result to
 * Home to check the sync badge. It then sends the queue through the Sync screen and reads both the
 * fake backend and the matching list screen. openTile must come before confirmSaved, because it
 * stores in tile the request that confirmSaved answers. The last test also posts approval
 * decisions straight to the server and checks that a later start brings them into the leave and
 * claim lists.
 */
package com.quareto.lastmile;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.EditText;

import com.valberen.fos.database.DatabaseAdapter;
import com.valberen.fos.server.ServerInterface;
import com.valberen.fos.server.UrlConfig;

import com.soundcloud.android.crop.Crop;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The request tiles of Home (leave, claim, requirement, feedback, visit) and the lists that read
 * back what they store.
 */
public class RequestsTest extends AppTestSupport {

    /**
     * The for-result record of the latest openTile. confirmSaved delivers the screen's result
     * against its intent, so each save must follow its own openTile.
     */
    private ShadowActivity.IntentForResult tile;

    /** Opens a tile's screen as HomeFragment does: started on Home for request 111. */
    private <T extends Activity> T openTile(Home home, Class<T> screen) {
        // The screen is started on Home itself, so the later result can be delivered to Home
        // against this same request.
        home.startActivityForResult(new Intent(home, screen), 111);
        tile = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(111, tile.requestCode);
        // The same start is then read as a plain started intent and built into a live screen.
        return open(shadowOf(home).getNextStartedActivity());
    }

    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    private static void pickDate(Activity screen, int buttonId, int year, int month, int day) {
        screen.findViewById(buttonId).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from zero, so month 12 becomes 11.
        picker.updateDate(year, month - 1, day);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling runs the posted date-set callback, so the chosen date is in place before the
        // caller goes on.
        ShadowLooper.idleMainLooper();
    }

    /**
     * Waits for the save dialog and presses OK: the screen returns RESULT_OK with Increment to
     * Home, whose sync badge then counts the queued requests.
     */
    private void confirmSaved(Home home, Activity screen, String message, String queued) {
        // The save does not finish at once, so the test polls. Matching only the end of the text
        // lets any prefix come before the message.
        waitFor(() -> dialogText().endsWith(message));
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog())
                .getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        // OK must finish the screen. Robolectric does not deliver its result by itself, so the
        // code and data are passed back to Home by hand.
        assertTrue(screen.isFinishing());
        shadowOf(home).receiveResult(tile.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        assertEquals(queued, text(home, R.id.syncCount));
    }

    /** The text of a view in one row of a list screen. */
    private static String cell(Activity screen, int listId, int row, int viewId) {
        // Builds the row view from the adapter with no recycled view, so the row exists even if
        // the list was never laid out.
        ListView list = (ListView) screen.findViewById(listId);
        return text(list.getAdapter().getView(row, null, list), viewId);
    }

    /**
     * Formats the current moment with the default locale and time zone, for rows dated on the day
     * the test runs.
     */
    private static String today(String pattern) {
        return new SimpleDateFormat(pattern).format(new Date());
    }

    /**
     * Taps Sync on Home and Send: returns the queue as the Sync screen listed it ("type: detail"),
     * after all of it was sent and the badge back on Home shows 0.
     */
    private List<String> syncFromHome(Home home) {
        home.findViewById(R.id.syncImg).performClick();
        // The Sync tile uses request code 112, unlike the 111 of the request tiles.
        ShadowActivity.IntentForResult opened = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(112, opened.requestCode);
        SyncActivity sync = open(shadowOf(home).getNextStartedActivity());
        ListView queue = (ListView) sync.findViewById(R.id.listViewID);
        List<String> queued = new ArrayList<String>();
        for (int i = 0; i < queue.getAdapter().getCount(); i++) {
            View row = queue.getAdapter().getView(i, null, queue);
            queued.add(text(row, R.id.typeTxt) + ": " + text(row, R.id.descTxt));
        }
        // Send uploads the whole queue. The progress dialog closes when the upload ends, and the
        // list must then be empty.
        sync.findViewById(R.id.btnSave).performClick();
        Dialog progress = ShadowDialog.getLatestDialog();
        waitFor(() -> !progress.isShowing());
        assertEquals(0, queue.getAdapter().getCount());
        // Pressing back sets the Sync screen's result, which is then handed to Home; its badge
        // must read "0" afterwards.
        sync.onBackPressed();
        shadowOf(home).receiveResult(opened.intent, shadowOf(sync).getResultCode(), shadowOf(sync).getResultIntent());
        assertEquals("0", text(home, R.id.syncCount));
        return queued;
    }

    @Test
    public void leaveIsRefusedIncompleteThenSavedQueuedSentAndListedPending() throws Exception {
        Home home = startHome();
        ApplyLeave leave = openTile(home, ApplyLeave.class);
        // The from-date is left unset, so the first apply is refused.
        type(leave, R.id.leaveDurationEditId, "2");
        type(leave, R.id.reasonEditId, "Sister's wedding");
        leave.findViewById(R.id.applyBtnId).performClick();
        assertEquals("Please fill necessary information!!", dialogText());

        pickDate(leave, R.id.leaveFromBtnId, 2026, 12, 24);
        leave.findViewById(R.id.applyBtnId).performClick();
        // One saved leave puts one entry in the queue, so the badge shows "1".
        confirmSaved(home, leave, "Leave saved Successfully. Please sync!!", "1");

        // The Sync row joins the from-date, the duration in days and the reason.
        assertEquals(Arrays.asList("Leave: 24-12-2026 - 2 days - Sister's wedding"), syncFromHome(home));
        JSONObject sent = backend.list("leave").getJSONObject(0);
        assertEquals("42", sent.getString("user_id"));
        assertEquals("24-12-2026", sent.getString("leave_from"));
        assertEquals("2", sent.getString("leave_duration"));
        assertEquals("Sister's wedding", sent.getString("reason"));
        assertEquals(0, sent.getInt("status"));

        Activity myLeaves = openFromDrawer(home, R.id.nav_leaves);
        // The My Leaves row reuses columns: inTimeId holds the duration, outTimeId the reason and
        // timeDurationId the status.
        assertEquals("24 Dec 2026", cell(myLeaves, R.id.listViewViewLeaves, 0, R.id.dateId));
        assertEquals("2", cell(myLeaves, R.id.listViewViewLeaves, 0, R.id.inTimeId));
        assertEquals("Sister's wedding", cell(myLeaves, R.id.listViewViewLeaves, 0, R.id.outTimeId));
        assertEquals("PENDING", cell(myLeaves, R.id.listViewViewLeaves, 0, R.id.timeDurationId));
    }

    @Test
    public void claimChecksTripThenExpensesTakesPhotoAndIsSavedQueuedSentAndListed() throws Exception {
        Home home = startHome();
        ClaimActivity claim = openTile(home, ClaimActivity.class);
        // The claim is checked in this order: trip dates, then trip locations, then expenses. Each
        // refusal below tests the next rule.
        Button save = (Button) claim.findViewById(R.id.buttonsave);
        save.performClick();
        assertEquals("Please fill trip's From/To date.", dialogText());

        pickDate(claim, R.id.dateFromBtnId, 2026, 12, 1);
        pickDate(claim, R.id.dateToBtnId, 2026, 12, 3);
        type(claim, R.id.locationFromeditId, "Kolkata");
        save.performClick();
        assertEquals("Please fill trip's From/To location.", dialogText());

        type(claim, R.id.locationToeditId, "Siliguri");
        // Next moves the pager to the expenses page, index 1. Idling lets the page change settle.
        claim.findViewById(R.id.buttonnext).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(1, ((ViewPager) claim.findViewById(R.id.pager)).getCurrentItem());
        save.performClick();
        assertEquals("Please add Expenses.", dialogText());

        // an expense without a photo, then one with a photo taken and cropped
        Spinner types = (Spinner) claim.findViewById(R.id.selectTypeSpinnerId);
        // The first expense keeps the spinner's first type, which is sent as "Food", and has no
        // photo.
        type(claim, R.id.amtEditId, "500");
        claim.findViewById(R.id.addBtnId).performClick();
        types.setSelection(1);
        type(claim, R.id.amtEditId, "150.50");
        type(claim, R.id.remarksEditId, "Taxi to the station");
        claim.findViewById(R.id.attachImageId).performClick();
        ShadowActivity.IntentForResult camera = shadowOf(claim).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        // The claim screen asks the camera with request code 2.
        assertEquals(2, camera.requestCode);
        Uri photo = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        Files.copy(Paths.get("src/main/res/drawable/camera.png"), Paths.get(photo.getPath()), StandardCopyOption.REPLACE_EXISTING);
        // The camera result has no data, so the photo is read from the file written above.
        shadowOf(claim).receiveResult(camera.intent, Activity.RESULT_OK, null);
        ShadowActivity.IntentForResult crop = shadowOf(claim).getNextStartedActivityForResult();
        assertEquals(Crop.REQUEST_CROP, crop.requestCode);
        Uri cropped = crop.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        Files.copy(Paths.get("src/main/res/drawable/camera.png"), Paths.get(cropped.getPath()), StandardCopyOption.REPLACE_EXISTING);
        shadowOf(claim).receiveResult(crop.intent, Activity.RESULT_OK, new Intent().putExtra(MediaStore.EXTRA_OUTPUT, cropped));
        claim.findViewById(R.id.addBtnId).performClick();
        ShadowLooper.idleMainLooper();

        ListView rows = (ListView) claim.findViewById(R.id.listViewClaim);
        assertEquals(2, rows.getCount());
        // Only a row with a photo shows its icon. The other row keeps it INVISIBLE, not GONE.
        assertEquals(View.INVISIBLE, rows.getAdapter().getView(0, null, rows).findViewById(R.id.imageView).getVisibility());
        View photoIcon = rows.getAdapter().getView(1, null, rows).findViewById(R.id.imageView);
        assertEquals(View.VISIBLE, photoIcon.getVisibility());
        photoIcon.performClick();
        Intent viewer = shadowOf(claim).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, viewer.getAction());
        // The viewer opens the camera's photo path, not the cropped copy.
        assertEquals(photo.getPath(), viewer.getData().getPath());

        save.performClick();
        confirmSaved(home, claim, "Claim Saved Successfully. Please sync!!", "1");

        // The total is the sum of the expenses: 500 plus 150.50 gives 650.50.
        assertEquals(Arrays.asList("Claim: Kolkata to Siliguri - 650.50 Rs"), syncFromHome(home));
        JSONObject sent = backend.list("claim").getJSONObject(0);
        assertEquals("01-12-2026", sent.getString("from_date"));
        assertEquals("03-12-2026", sent.getString("to_date"));
        assertEquals("Food", sent.getJSONArray("claim_info").getJSONObject(0).getString("claim_type"));
        // An expense without a photo is sent with an empty image_url.
        assertEquals("", sent.getJSONArray("claim_info").getJSONObject(0).getString("image_url"));
        JSONObject taxi = sent.getJSONArray("claim_info").getJSONObject(1);
        assertEquals("Local Transport", taxi.getString("claim_type"));
        assertEquals("150.50", taxi.getString("amount"));
        assertEquals("Taxi to the station", taxi.getString("remarks"));
        assertTrue(taxi.getString("image_url").length() > 0);
        assertEquals(0, sent.getInt("status"));

        Activity myClaims = openFromDrawer(home, R.id.nav_claims);
        int list = R.id.RecyclerViewViewClaims;
        assertEquals("01 Dec 2026", cell(myClaims, list, 0, R.id.editFromDateId));
        assertEquals("03 Dec 2026", cell(myClaims, list, 0, R.id.editToDateId));
        assertEquals("Siliguri", cell(myClaims, list, 0, R.id.editToLocId));
        // The list joins each field of all expenses with a newline, in the order they were added.
        assertEquals("Food\nLocal Transport", cell(myClaims, list, 0, R.id.editClailTypeId));
        assertEquals("500\n150.50", cell(myClaims, list, 0, R.id.editAmountId));
        assertEquals("Pending", cell(myClaims, list, 0, R.id.claimStatusId));
        // claim_on is parsed as it was sent and then reformatted, so the check does not depend on
        // when the claim was made.
        Date claimOn = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(sent.getString("claim_on"));
        assertEquals(new SimpleDateFormat("dd MMM yyyy HH:mm:ss").format(claimOn), cell(myClaims, list, 0, R.id.editCreatedOnId));
    }

    /** Files a one-day trip in December 2026 with one expense and taps Save. */
    private ClaimActivity saveOneDayClaim(Home home, int day, String from, String to, String amount) {
        ClaimActivity claim = openTile(home, ClaimActivity.class);
        pickDate(claim, R.id.dateFromBtnId, 2026, 12, day);
        pickDate(claim, R.id.dateToBtnId, 2026, 12, day);
        type(claim, R.id.locationFromeditId, from);
        type(claim, R.id.locationToeditId, to);
        type(claim, R.id.amtEditId, amount);
        // The single expense keeps the first type and has no photo. Save only starts the outcome,
        // so the caller waits for the dialog.
        claim.findViewById(R.id.addBtnId).performClick();
        claim.findViewById(R.id.buttonsave).performClick();
        return claim;
    }

    @Test
    public void claimWithAnAmountThatIsNoNumberIsNotSaved() {
        // "." is accepted as text but is not a number, so the save fails and no claim is stored.
        saveOneDayClaim(startHome(), 1, "Kolkata", "Howrah", ".");
        // Any dialog text ends the wait, so the assertion below sees the first message shown.
        waitFor(() -> !dialogText().equals(""));
        assertEquals("Claim NOT Saved. Please check!!", dialogText());
        assertTrue(new DatabaseAdapter(app).viewClaimDetail().isEmpty());
    }

    @Test
    public void requirementNeedsBusinessSizeAndDistrictThenIsSavedQueuedSentAndListed() throws Exception {
        Home home = startHome();
        Requirements requirement = openTile(home, Requirements.class);
        type(requirement, R.id.outletNameId, "Mobile Point");
        type(requirement, R.id.retailerNameId, "Amit Sen");
        type(requirement, R.id.cityId, "Durgapur");
        type(requirement, R.id.districtId, "Paschim Bardhaman");
        // Business size is still empty, so the first send is refused.
        requirement.findViewById(R.id.sendbtnId).performClick();
        assertEquals("Please fill necessary information!!", dialogText());

        type(requirement, R.id.businessSizeId, "40 phones a month");
        requirement.findViewById(R.id.sendbtnId).performClick();
        confirmSaved(home, requirement, "Requirements saved Successfully. Please sync!!", "1");

        // The Sync row carries more than was typed on this screen: a suffix after the retailer and
        // a state after the district.
        assertEquals(Arrays.asList("Requirement: Amit Sen (TRO) - Durgapur - Paschim Bardhaman - Andhra Pradesh"),
                syncFromHome(home));
        JSONObject sent = backend.list("requirement").getJSONObject(0);
        assertEquals("Mobile Point", sent.getString("outlet_name"));
        assertEquals("40 phones a month", sent.getString("business_size"));
        assertEquals(0, sent.getInt("status"));

        Activity given = openFromDrawer(home, R.id.nav_requirements);
        assertEquals(today("dd MMM yyyy"), cell(given, R.id.listViewViewRequirements, 0, R.id.dateId));
        // As in My Leaves, the columns are reused: inTimeId holds the outlet, outTimeId the
        // retailer and timeDurationId the city.
        assertEquals("Mobile Point", cell(given, R.id.listViewViewRequirements, 0, R.id.inTimeId));
        assertEquals("Amit Sen", cell(given, R.id.listViewViewRequirements, 0, R.id.outTimeId));
        assertEquals("Durgapur", cell(given, R.id.listViewViewRequirements, 0, R.id.timeDurationId));
    }

    @Test
    public void feedbackOnAModelIsSavedQueuedSentAndListedByModelName() throws Exception {
        Home home = startHome();
        Feedback feedback = openTile(home, Feedback.class);
        ((Spinner) feedback.findViewById(R.id.purposeSpinnerId)).setSelection(1);
        ((Spinner) feedback.findViewById(R.id.modelSpinnerId)).setSelection(1);
        // Index 1 of each spinner gives the purpose and model checked below. The model is sent by
        // its server id "13" and listed by its name.
        feedback.findViewById(R.id.sendFeedbackBtnId).performClick();
        confirmSaved(home, feedback, "Feedback saved Successfully. Please sync!!", "1");

        assertEquals(Arrays.asList("Feedback: Suggestion - Nova N2"), syncFromHome(home));
        JSONObject sent = backend.list("feedback").getJSONObject(0);
        assertEquals("Suggestion", sent.getString("purpose_type"));
        assertEquals("13", sent.getString("master_model_id"));

        Activity myFeedbacks = openFromDrawer(home, R.id.nav_feedbacks);
        // Serial numbers in this list start at 1.
        assertEquals("1", cell(myFeedbacks, R.id.listViewViewFeedback, 0, R.id.serialId));
        assertEquals(today("dd-MM-yyyy"), cell(myFeedbacks, R.id.listViewViewFeedback, 0, R.id.dateId));
        assertEquals("Suggestion", cell(myFeedbacks, R.id.listViewViewFeedback, 0, R.id.purposeId));
        assertEquals("Nova N2", cell(myFeedbacks, R.id.listViewViewFeedback, 0, R.id.typeId));
    }

    @Test
    public void visitNeedsNameAndMobileThenIsSavedQueuedSentAndListed() throws Exception {
        Home home = startHome();
        AddCustomer visit = openTile(home, AddCustomer.class);
        type(visit, R.id.nameEditId, "Priya Ghosh");
        type(visit, R.id.emailEditId, "priya@example.com");
        // Mobile is still empty, so the first save is refused even though a name and an email are
        // given.
        visit.findViewById(R.id.saveVisitBtnId).performClick();
        assertEquals("Please fill necessary information!!", dialogText());

        type(visit, R.id.mobileEditId, "9830012345");
        type(visit, R.id.addressEditId, "12 Park Street");
        type(visit, R.id.remarksEditId, "Wants a demo of the N2");
        visit.findViewById(R.id.saveVisitBtnId).performClick();
        confirmSaved(home, visit, "Visit saved Successfully. Please sync!!", "1");

        assertEquals(Arrays.asList("Visit: Priya Ghosh (9830012345)"), syncFromHome(home));
        JSONObject sent = backend.list("visit").getJSONObject(0);
        assertEquals("Priya Ghosh", sent.getString("name"));
        assertEquals("9830012345", sent.getString("mobile"));
        assertEquals("Wants a demo of the N2", sent.getString("remarks"));

        Activity myVisits = openFromDrawer(home, R.id.nav_visits);
        int list = R.id.RecyclerViewViewVisits;
        assertEquals(today("dd MMM yyyy"), cell(myVisits, list, 0, R.id.ed11));
        assertEquals("Priya Ghosh", cell(myVisits, list, 0, R.id.editNameId));
        assertEquals("9830012345", cell(myVisits, list, 0, R.id.editMobId));
        assertEquals("priya@example.com", cell(myVisits, list, 0, R.id.editEmailId));
        assertEquals("12 Park Street", cell(myVisits, list, 0, R.id.editAddId));
        assertEquals("Wants a demo of the N2", cell(myVisits, list, 0, R.id.editRemarksId));
    }

    @Test
    public void managersDecisionsReachMyLeavesAndMyClaims() throws Exception {
        // A second user files the requests, so the decisions below come from another account.
        signIn("9876543211", "field43");
        Home home = (Home) startApp();
        ApplyLeave leave = openTile(home, ApplyLeave.class);
        pickDate(leave, R.id.leaveFromBtnId, 2026, 12, 28);
        type(leave, R.id.leaveDurationEditId, "1");
        type(leave, R.id.reasonEditId, "Doctor's appointment");
        leave.findViewById(R.id.applyBtnId).performClick();
        confirmSaved(home, leave, "Leave saved Successfully. Please sync!!", "1");
        ClaimActivity claim = saveOneDayClaim(home, 5, "Salt Lake", "Howrah", "80");
        // The badge counts both queued requests: one leave and one claim give "2".
        confirmSaved(home, claim, "Claim Saved Successfully. Please sync!!", "2");
        syncFromHome(home);

        // the manager (user 42) approves the leave and rejects the claim, as the manager's app sends it
        decide(1, backend.list("leave").getJSONObject(0).getString("serverid"), 1, "Get well");
        decide(2, backend.list("claim").getJSONObject(0).getString("serverid"), 2, "No bill");

        // The new start fetches the decisions from the server. This does not finish at once, so
        // the test polls the local claim row.
        home = (Home) startApp();
        DatabaseAdapter db = new DatabaseAdapter(app);
        waitFor(() -> db.viewClaimDetail().get(0).getClaimStatus().equals("Rejected"));
        Activity myLeaves = openFromDrawer(home, R.id.nav_leaves);
        assertEquals("APPROVED", cell(myLeaves, R.id.listViewViewLeaves, 0, R.id.timeDurationId));
        // leavelist is a static field on DatabaseAdapter. It is read here, after My Leaves has
        // opened.
        assertEquals("Ravi Kumar", DatabaseAdapter.leavelist.get(0).manager);
        assertEquals("Get well", DatabaseAdapter.leavelist.get(0).managerRemarks);
        Activity myClaims = openFromDrawer(home, R.id.nav_claims);
        assertEquals("Rejected", cell(myClaims, R.id.RecyclerViewViewClaims, 0, R.id.claimStatusId));
    }

    /**
     * Builds the decision as one JSON object and sends it as a single form field named params. The
     * server's reply is used as the failure message, and its api_status must be 1.
     */
    private static void decide(int approvalFor, String serverId, int status, String remarks) throws Exception {
        JSONObject decision = new JSONObject().put("userid", 42).put("deviceid", "").put("serverid", serverId)
                .put("approvalfor", approvalFor).put("approvalstatus", status).put("remarks", remarks)
                .put("approved_on", "2026-12-17 11:00:00");
        String reply = ServerInterface.SendPostRequest(UrlConfig.SendApprovalStatus,
                Collections.singletonMap("params", decision.toString()));
        assertEquals(reply, 1, new JSONObject(reply).getInt("api_status"));
    }
}
