/*
 * Drives the Home dashboard under Robolectric to check its tiles, its sync badge and the
 * attendance flow end to end. Each test starts the dashboard, taps views and then reads what Home
 * started, showed or stored: started intents, dialog text, TinyDB values, local database rows and
 * the records the fake backend received. markAttendance is the shared path for attendance. It
 * walks the dialog, popup, camera and crop steps in that order and feeds fake photo files back as
 * results, so later assertions see an In or Out marked as a user would leave it.
 */
package com.quareto.lastmile;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import android.support.design.widget.NavigationView;

import com.quareto.lastmile.Slider.GetMyReportingData.GetMyReportingData;
import com.quareto.lastmile.Slider.IncentiveScheme.Incentive;
import com.quareto.lastmile.StockAndSale.BookASaleActivity;
import com.quareto.lastmile.StockAndSale.TakeStock;
import com.quareto.lastmile.internal.TinyDB;
import com.quareto.lastmile.pending.PendingActivity;
import com.soundcloud.android.crop.Crop;
import com.valberen.fos.database.DatabaseAdapter;
import com.valberen.fos.internal.CommonFunction;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class HomeFragmentTest extends AppTestSupport {

    @Test
    public void dashboardShowsTheUsersTilesInOrderTheTeamTilesAndTheSyncBadge() {
        // A requirement row stored for user 42 before Home starts is what makes the sync badge
        // read "1" below.
        DatabaseAdapter db = new DatabaseAdapter(app);
        db.InsertRequirementRecord("2026-12-17 10:00:00", "Shop A", "{}", 42, 0, 0, 0);
        Home home = startDashboard();

        assertEquals("Welcome Ravi Kumar - E042 (Online)", text(home, R.id.name_txt));
        assertEquals("v1.0", text(home, R.id.versionTxt));
        assertEquals(View.VISIBLE, home.findViewById(R.id.inImg).getVisibility());
        assertEquals(R.drawable.greendot, shadowOf(((ImageView) home.findViewById(R.id.trackingstatus)).getDrawable()).getCreatedFromResId());
        assertEquals("1", text(home, R.id.syncCount));

        // slots and screens are paired by index. The expected pairing does not follow the slot
        // names: feedbackImg opens ClaimActivity and claimImg opens Feedback.
        int[] slots = {R.id.saleImg, R.id.takeStockImg, R.id.leaveImg, R.id.feedbackImg, R.id.recruitmentImg,
                R.id.claimImg, R.id.visitImg, R.id.spare1, R.id.spare2, R.id.spare3};
        Class<?>[] screens = {BookASaleActivity.class, TakeStock.class, ApplyLeave.class, ClaimActivity.class,
                Requirements.class, Feedback.class, AddCustomer.class, Incentive.class, GetMyReportingData.class,
                PendingActivity.class};
        // The right-hand tile must end within the window's width, so the grid does not run off
        // screen.
        View rightColumn = home.findViewById(R.id.takeStockImg);
        int[] at = new int[2];
        rightColumn.getLocationInWindow(at);
        assertTrue(at[0] + rightColumn.getWidth() <= home.getWindow().getDecorView().getWidth());
        Intent requirement = null;
        for (int i = 0; i < slots.length; i++) {
            home.findViewById(slots[i]).performClick();
            // Each click must start exactly the paired screen. The started intent is consumed
            // here, so the next click's intent is read fresh.
            Intent started = shadowOf(home).getNextStartedActivity();
            assertEquals(screens[i].getName(), started.getComponent().getClassName());
            // The requirement intent is kept so that a result can be delivered against it later.
            if (screens[i] == Requirements.class) {
                requirement = started;
            }
        }
        home.findViewById(R.id.attendanceImg).performClick();
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.status).isShown());

        // A second stored row does not move the badge by itself. A result without the Increment
        // extra leaves "1", and only the result carrying Increment makes it show "2", the count of
        // the two stored rows.
        db.InsertRequirementRecord("2026-12-17 11:00:00", "Shop B", "{}", 42, 0, 0, 0);
        shadowOf(home).receiveResult(requirement, Activity.RESULT_OK, null);
        assertEquals("1", text(home, R.id.syncCount));
        shadowOf(home).receiveResult(requirement, Activity.RESULT_OK, new Intent().putExtra("Increment", 1));
        assertEquals("2", text(home, R.id.syncCount));
    }

    @Test
    public void attendanceInIsMarkedWithPhotoAndLocationAndUploaded() throws Exception {
        Home home = startDashboard();

        // An Out before any In is refused with a dialog.
        markAttendance(home, "Out");
        assertEquals("Firstly Mark your 'In' Attendance !", dialogText());

        Uri photo = markAttendance(home, "In");
        // The upload does not finish at once, so the test polls until the success dialog appears.
        waitFor(() -> dialogText().equals("Your In attendance is marked successfully!!"));
        JSONObject sent = backend.list("attendance").getJSONObject(0);
        assertEquals("42", sent.getString("user_id"));
        assertEquals("In", sent.getString("time_status"));
        assertEquals(CommonFunction.dateForServer(), sent.getString("date1"));
        assertEquals("22.5726", sent.getString("lat"));
        assertFalse(sent.getString("imgurl").isEmpty());
        // An online mark is sent straight to the backend and leaves nothing in the local bulk-sync
        // table.
        assertTrue(new DatabaseAdapter(app).getAttendanceData("sync_bulk_data", "", "").isEmpty());
        // The stored last image is the camera's output Uri, not the cropped one.
        assertEquals(photo.toString(), new TinyDB(app).getString("lastimage"));
        assertEquals(R.drawable.tick, shadowOf(((ImageView) home.findViewById(R.id.inImg)).getDrawable()).getCreatedFromResId());
        NavigationView drawer = (NavigationView) home.findViewById(R.id.nav_view);
        ImageView userImage = (ImageView) drawer.getHeaderView(0).findViewById(R.id.userImage);
        // -1 means the header image was not created from a resource, so once In is marked it is no
        // longer the resource drawable.
        assertEquals(-1, shadowOf(userImage.getDrawable()).getCreatedFromResId());

        // A second In on the same day is refused.
        markAttendance(home, "In");
        assertEquals("Your In attendance is already marked!!", dialogText());

        markAttendance(home, "Out");
        waitFor(() -> dialogText().equals("Your Out attendance is marked successfully!!"));
        assertEquals(R.drawable.tick, shadowOf(((ImageView) home.findViewById(R.id.outImg)).getDrawable()).getCreatedFromResId());
        // CheckAttendance gives 0 once Out is recorded for today, while the offline test sees 1
        // for a day with no In recorded.
        assertEquals(0, new DatabaseAdapter(app).CheckAttendance(CommonFunction.dateString(), "Out"));
        assertEquals(2, backend.list("attendance").length());
        assertEquals("Out", backend.list("attendance").getJSONObject(1).getString("time_status"));
    }

    @Test
    public void attendanceNeedsALocationAndIsKeptWhenOffline() throws Exception {
        Home home = startDashboard();
        DatabaseAdapter db = new DatabaseAdapter(app);

        // With location off the mark is refused, and CheckAttendance still returns 1, as it does
        // for an unmarked day.
        setGps(false, 0, 0);
        markAttendance(home, "In");
        assertEquals("Your location is off. Please enable it from Android Setting and then mark your attendance!!",
                dialogText());
        assertEquals(1, db.CheckAttendance(CommonFunction.dateString(), "In"));

        setGps(true, 22.5726, 88.3639);
        // With location on but no network, the mark goes into the bulk-sync table and the backend
        // receives nothing.
        setOnline(false);
        markAttendance(home, "In");
        assertEquals("You are offline. Your attendance is marked locally. Please sync when you are online.!!",
                dialogText());
        assertEquals(1, db.getAttendanceData("sync_bulk_data", "", "").size());
        assertEquals(0, backend.list("attendance").length());
    }

    /**
     * Taps the attendance tile, picks In or Out and OK; when the camera opens, takes the photo
     * and crops it as those apps would. Returns the photo's Uri, or null when no camera opened.
     */
    private Uri markAttendance(Home home, String inOrOut) throws Exception {
        home.findViewById(R.id.attendanceImg).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The status view opens the In/Out popup. Idling the main looper lets the choice reach
        // timeTextView before it is checked.
        dialog.findViewById(R.id.status).performClick();
        pickFromPopup(inOrOut);
        ShadowLooper.idleMainLooper();
        assertEquals(inOrOut, ((TextView) dialog.findViewById(R.id.timeTextView)).getText().toString());
        dialog.findViewById(R.id.ok).performClick();
        ShadowLooper.idleMainLooper();
        // OK must close the dialog whether the mark is refused or goes on to the camera.
        assertFalse(dialog.isShowing());

        ShadowActivity shadow = shadowOf(home);
        ShadowActivity.IntentForResult camera = shadow.getNextStartedActivityForResult();
        // A refused mark opens no camera, which callers see as a null return.
        if (camera == null) {
            return null;
        }
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        Uri photo = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        writeImage(photo);
        // The camera result carries no data, so Home has to read the photo from the EXTRA_OUTPUT
        // file it asked for. That is why the file is written first.
        shadow.receiveResult(camera.intent, Activity.RESULT_OK, null);

        ShadowActivity.IntentForResult crop = shadow.getNextStartedActivityForResult();
        // Cropping must follow the camera, with the crop library's request code and the photo as
        // its input.
        assertEquals(Crop.REQUEST_CROP, crop.requestCode);
        assertEquals(photo, crop.intent.getData());
        Uri cropped = crop.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        writeImage(cropped);
        // The crop result returns the cropped file's Uri in EXTRA_OUTPUT, as the crop screen
        // would.
        shadow.receiveResult(crop.intent, Activity.RESULT_OK, new Intent().putExtra(MediaStore.EXTRA_OUTPUT, cropped));
        return photo;
    }

    /**
     * Copies the app's logo from the source tree, relative to the working directory, into the file
     * behind uri, so Home finds a real image. REPLACE_EXISTING lets repeated marks overwrite
     * earlier files.
     */
    private static void writeImage(Uri uri) throws Exception {
        Files.copy(new File("src/main/res/drawable/logo.png").toPath(), new File(uri.getPath()).toPath(),
                StandardCopyOption.REPLACE_EXISTING);
    }
}
