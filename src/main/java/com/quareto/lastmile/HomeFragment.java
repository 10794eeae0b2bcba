/*
 * Runs the home dashboard of a field app. It lays out feature tiles from the numeric codes in
 * Home.createUIArr, shows today's In/Out attendance ticks, the online label and the tracking dot,
 * and shows a badge counting locally pending sync items. Marking attendance runs as a chain: the
 * dialog sets the static timeStatus, setImageUri names the capture file, the camera and then a
 * square crop report back through onActivityResult, and handleCrop joins the Base64 image from
 * Base64Image with a GPS fix, inserts a local row and, when online, uploads it with
 * SendAttendanceOnServerAsync. Child screens launched with request codes 111 and 112 refresh the
 * badge on return.
 */
package com.quareto.lastmile;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.hardware.Camera;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v7.widget.PopupMenu;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.quareto.lastmile.Slider.GetMyReportingData.GetMyReportingData;
import com.quareto.lastmile.Slider.IncentiveScheme.Incentive;
import com.quareto.lastmile.StockAndSale.BookASaleActivity;
import com.quareto.lastmile.StockAndSale.TakeStock;
import com.quareto.lastmile.pending.PendingActivity;
import com.soundcloud.android.crop.Crop;
import com.valberen.fos.Splash;
import com.valberen.fos.database.DatabaseAdapter;
import com.valberen.fos.database.DatabaseHelper;
import com.valberen.fos.internal.CommonFunction;
import com.valberen.fos.internal.GPSTracker;
import com.valberen.fos.internal.TinyDB;
import com.valberen.fos.modal.AttendanceDetail;
import com.valberen.fos.server.UrlConfig;
import com.wang.avi.AVLoadingIndicatorView;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Every activity here is started through the host Home activity (Home.context), so camera, crop
 * and child-screen results reach onActivityResult with the request codes set in this class.
 */
public class HomeFragment extends Fragment {
    GPSTracker gps;
    View v;
    /**
     * Set by Base64Image and read by handleCrop when the attendance row is inserted; empty when
     * the encode fails.
     */
    static String img_base64;
    public static TinyDB mTinyDb;
    /**
     * Settings store read in onCreateView and decideCreateUI: models JSON, tracking settings, and
     * the "Attendance" and "Tracking" flags that show or hide the attendance and tracking rows.
     */
    com.quareto.lastmile.internal.TinyDB tDb;
    /**
     * Static so it is built once and then shared by every instance of this fragment and by the
     * upload task.
     */
    public static DatabaseAdapter dbadapter;
    /**
     * Request code for the attendance photo; onActivityResult passes a result with this code and
     * RESULT_OK on to the crop step.
     */
    public static final int CAPTURE_IMAGE = 2;
    /**
     * Set by setImageUri just before the camera starts and read back by getImageuri when the
     * result carries no URI. It is static, so its value outlives this fragment instance.
     */
    public static Uri mImageCaptureUri;
    public static String imgPath;
    int CUSTOMER_ACTIVITY = 100;
    ImageView inImg, outImg, attendanceImg, saleImg, takeStockImg, leaveImg, visitImg, claimImg, feedbackImg, recruitmentImg, syncImg, trackingstatus;
    TextView Intxt, outTxt, vendorTxt, trackingTxt;
    TextView name_txt, syncCount, versionTxt;
    private AVLoadingIndicatorView progressBar;
    /**
     * True once a local In record for today is found at view creation.
     */
    boolean bTodayInAttendance;
    RelativeLayout trackingRel;
    Bitmap bitmap;
    String imageImage;
    String image_name;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        v = inflater.inflate(R.layout.homefragment, null);
        name_txt = (TextView) v.findViewById(R.id.name_txt);
        versionTxt = (TextView) v.findViewById(R.id.versionTxt);
        syncCount = (TextView) v.findViewById(R.id.syncCount);
        trackingstatus = (ImageView) v.findViewById(R.id.trackingstatus);
        trackingRel = (RelativeLayout) v.findViewById(R.id.trackingRel);
        inImg = (ImageView) v.findViewById(R.id.inImg);
        outImg = (ImageView) v.findViewById(R.id.outImg);
        attendanceImg = (ImageView) v.findViewById(R.id.attendanceImg);
        saleImg = (ImageView) v.findViewById(R.id.saleImg);
        takeStockImg = (ImageView) v.findViewById(R.id.takeStockImg);
        leaveImg = (ImageView) v.findViewById(R.id.leaveImg);
        claimImg = (ImageView) v.findViewById(R.id.claimImg);
        feedbackImg = (ImageView) v.findViewById(R.id.feedbackImg);
        recruitmentImg = (ImageView) v.findViewById(R.id.recruitmentImg);
        syncImg = (ImageView) v.findViewById(R.id.syncImg);
        visitImg = (ImageView) v.findViewById(R.id.visitImg);
        Intxt = (TextView) v.findViewById(R.id.Intxt);
        outTxt = (TextView) v.findViewById(R.id.outTxt);
        trackingTxt = (TextView) v.findViewById(R.id.trackingTxt);
        // Must be bound before the model, tracking and flag reads below, and before
        // decideCreateUI, which reads it again.
        tDb = new com.quareto.lastmile.internal.TinyDB(Home.context);

        // Builds the shared adapter only on the first call; later views reuse the static one.
        if (dbadapter == null) {
            DatabaseHelper dbhelper = new DatabaseHelper(Home.context);
            SQLiteDatabase sq = dbhelper.getWritableDatabase();
            dbhelper.onOpen(sq);
            dbadapter = new DatabaseAdapter(Home.context);
            dbhelper.close();
        }
        bTodayInAttendance = false;
        // A CheckAttendance result of 0 is treated as "already marked" for that date and status,
        // and the matching tile gets a tick. The attendance dialog relies on the same reading,
        // where 1 means not yet marked.
        String date = CommonFunction.dateString();
        int retStatus = dbadapter.CheckAttendance(date, "In");
        if (retStatus == 0) {
            Drawable myDrawable = getResources().getDrawable(R.drawable.tick);
            inImg.setImageDrawable(myDrawable);
            bTodayInAttendance = true;
        }

        int outCheck = dbadapter.CheckAttendance(date, "Out");
        if (outCheck == 0) {
            Drawable myDrawable = getResources().getDrawable(R.drawable.tick);
            outImg.setImageDrawable(myDrawable);
        }

        //Load Data
        try {
            // Parses the stored models only when Home.g_arrModel is still empty, so recreating
            // this view does not load them twice. A malformed JSON string is caught and only
            // logged.
            String phones = tDb.getString("Models");
            if (phones != null && !phones.equals("")) {
                if (Home.g_arrModel.size() == 0) {
                    Home.loadModels(new JSONArray(phones));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // Any failure here, such as a missing package entry, skips the rest of this block,
            // including copying the tracking settings.
            PackageInfo pInfo = Home.context.getPackageManager().getPackageInfo(Home.context.getPackageName(), 0);
            String version = pInfo.versionName;
            int versionCode = pInfo.versionCode;
            versionTxt.setText("v" + version);
            boolean isOnline = com.quareto.lastmile.internal.CommonFunction.haveNetworkConnection(Home.context);
            if (isOnline == false) {
                name_txt.setText("Welcome " + Home.myname + " - " + Home.myempid + " (Offline)");
            } else {
                name_txt.setText("Welcome " + Home.myname + " - " + Home.myempid + " (Online)");
            }
            // Copies the tracking settings from tDb into Splash statics. The defaults are off, 100
            // for "trackingdistance", 15 for "sendLocationAfterInMins" and 0 for "writefile".
            Splash.isMyTrackingOn = tDb.getBoolean("trackingon", false);
            Splash.sendMyLocationAfterEveryChangeInMeters = tDb.getInt("trackingdistance", 100);
            Splash.trackingFrom = tDb.getString("trackingfrom");
            Splash.trackingTo = tDb.getString("trackingto");
            Splash.sendLocationAfterInMins = tDb.getInt("sendLocationAfterInMins", 15);
            Splash.writeLocationToFile = tDb.getInt("writefile", 0);
            boolean b = Splash.isMyTrackingOn;
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The sync screen opens only when a connection is present. Its result comes back as
        // request code 112, which always refreshes the pending count.
        syncImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                boolean internetConnection = CommonFunction.haveNetworkConnection(getContext());
                if (internetConnection == false) {
                    com.quareto.lastmile.internal.CommonFunction.commonDialog(getActivity(), "Please check your Internet!!");
                } else {
                    Intent i = new Intent(Home.context, SyncActivity.class);
                    ((Home) Home.context).startActivityForResult(i, 112);
                }

            }
        });
        if (Splash.messageToShow != null && !Splash.messageToShow.equals("")) {
            com.quareto.lastmile.internal.CommonFunction.commonDialog(Home.context, Splash.messageToShow);
        }
        // Builds the shared folder Downloads/YUHO/attendance and creates it if missing.
        // setImageUri writes camera images there, so it has to exist before any capture.
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        String str = dir.getAbsolutePath();
        Home.m_attendancePath = str + "/YUHO/attendance";

        File f = new File(dir.getAbsolutePath(), "YUHO/attendance");
        if (!f.exists())
            f.mkdirs();

        // Tiles are assigned first, and the pending count is read last, once syncCount and
        // dbadapter are both ready.
        decideCreateUI();
        GetItemsToSync();
        return v;
    }

    /**
     * Shared by whichever slot decideCreateUI gives code 1; opens the In/Out attendance dialog.
     */
    private View.OnClickListener attendanceClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            attendaceDialog();
        }
    };

    /**
     * Each tile listener below starts its screen from Home with request code 111. On return,
     * onActivityResult refreshes the badge only if the result carries the "Increment" extra.
     */
    private View.OnClickListener leaveClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            Intent i = new Intent(Home.context, ApplyLeave.class);
            ((Home) Home.context).startActivityForResult(i, 111);
        }
    };
    private View.OnClickListener bookasaleClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            Intent i = new Intent(Home.context, BookASaleActivity.class);
            ((Home) Home.context).startActivityForResult(i, 111);
        }
    };
    private View.OnClickListener takestockClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            Intent i = new Intent(Home.context, TakeStock.class);
            ((Home) Home.context).startActivityForResult(i, 111);
        }
    };
    private View.OnClickListener claimClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            Intent i = new Intent(Home.context, ClaimActivity.class);
            ((Home) Home.context).startActivityForResult(i, 111);
        }
    };
    private View.OnClickListener requirementClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            Intent i = new Intent(Home.context, Requirements.class);
            ((Home) Home.context).startActivityForResult(i, 111);
        }
    };
    private View.OnClickListener feedbackClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            Intent i = new Intent(Home.context, Feedback.class);
            ((Home) Home.context).startActivityForResult(i, 111);
        }
    };
    private View.OnClickListener visitClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            Intent i = new Intent(Home.context, AddCustomer.class);
            ((Home) Home.context).startActivityForResult(i, 111);
        }
    };
    /**
     * Started without a result, so coming back from the team screen never refreshes the pending
     * count.
     */
    private View.OnClickListener myTeamsworkClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            Intent i = new Intent(Home.context, GetMyReportingData.class);
            ((Home) Home.context).startActivity(i);
        }
    };

    private View.OnClickListener approvalClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            Intent i = new Intent(getContext(), PendingActivity.class);
            ((Home) Home.context).startActivityForResult(i, 111);
        }
    };
    private View.OnClickListener pricedropClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {

        }
    };
    private View.OnClickListener incentiveClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            Intent i = new Intent(getContext(), Incentive.class);
            ((Home) Home.context).startActivityForResult(i, 111);
        }
    };

    /**
     * Fills the fixed slot list in res from left to right. Each recognised code from 1 to 10 in
     * Home.createUIArr takes the next free slot, sets that slot's icon and listener and makes it
     * visible. Unknown codes are skipped without using a slot.
     */
    public void decideCreateUI() {
        try {
            // The slot order is fixed, and the icon placed in each slot depends only on the code
            // list. For example, codes [1, 3, 8] put attendance in the attendanceImg slot, book a
            // sale in the saleImg slot and visit in the takeStockImg slot.
            int[] res = {R.id.attendanceImg, R.id.saleImg,
                    R.id.takeStockImg, R.id.leaveImg, R.id.feedbackImg,
                    R.id.recruitmentImg, R.id.claimImg, R.id.visitImg, R.id.spare1,
                    R.id.spare2, R.id.spare3};

            // Counts used slots. Asking for a twelfth slot throws ArrayIndexOutOfBounds, which the
            // outer catch swallows, so the attendance and tracking visibility steps further down
            // are then skipped.
            int currentCounter = 0;
            for (int i = 0; i < Home.createUIArr.size(); i++) {
                ImageView iv;
                switch (Home.createUIArr.get(i)) {
                    case 1:
                        iv = (ImageView) v.findViewById(res[currentCounter]);
                        iv.setBackgroundResource(R.drawable.attendance);
                        iv.setOnClickListener(attendanceClickListener);
                        iv.setVisibility(View.VISIBLE);
                        currentCounter++;
                        break;
                    case 2:
                        iv = (ImageView) v.findViewById(res[currentCounter]);
                        iv.setBackgroundResource(R.drawable.leave);
                        iv.setOnClickListener(leaveClickListener);
                        iv.setVisibility(View.VISIBLE);
                        currentCounter++;

                        break;
                    case 3:
                        iv = (ImageView) v.findViewById(res[currentCounter]);
                        iv.setBackgroundResource(R.drawable.bookasale);
                        iv.setOnClickListener(bookasaleClickListener);
                        iv.setVisibility(View.VISIBLE);
                        currentCounter++;

                        break;
                    case 4:
                        iv = (ImageView) v.findViewById(res[currentCounter]);
                        iv.setBackgroundResource(R.drawable.takestock);
                        iv.setOnClickListener(takestockClickListener);
                        iv.setVisibility(View.VISIBLE);
                        currentCounter++;

                        break;

                    case 5:
                        iv = (ImageView) v.findViewById(res[currentCounter]);
                        iv.setBackgroundResource(R.drawable.claim);
                        iv.setOnClickListener(claimClickListener);
                        iv.setVisibility(View.VISIBLE);
                        currentCounter++;

                        break;
                    case 6:
                        iv = (ImageView) v.findViewById(res[currentCounter]);
                        iv.setBackgroundResource(R.drawable.requirement);
                        iv.setOnClickListener(requirementClickListener);
                        iv.setVisibility(View.VISIBLE);
                        currentCounter++;

                        break;
                    case 7:
                        iv = (ImageView) v.findViewById(res[currentCounter]);
                        iv.setBackgroundResource(R.drawable.feedback);
                        iv.setOnClickListener(feedbackClickListener);
                        iv.setVisibility(View.VISIBLE);
                        currentCounter++;

                        break;
                    case 8:
                        iv = (ImageView) v.findViewById(res[currentCounter]);
                        iv.setBackgroundResource(R.drawable.visit);
                        iv.setOnClickListener(visitClickListener);
                        iv.setVisibility(View.VISIBLE);
                        currentCounter++;

                        break;
                    case 9:
                        iv = (ImageView) v.findViewById(res[currentCounter]);
                        iv.setBackgroundResource(R.drawable.pricdrop);
                        iv.setOnClickListener(pricedropClickListener);
                        iv.setVisibility(View.VISIBLE);
                        currentCounter++;

                        break;
                    case 10:
                        iv = (ImageView) v.findViewById(res[currentCounter]);
                        iv.setBackgroundResource(R.drawable.incentives);
                        iv.setOnClickListener(incentiveClickListener);
                        iv.setVisibility(View.VISIBLE);
                        currentCounter++;
                        break;
                }


            }
            // Team WorkArea
            if (Home.m_myTeamMembers != null) {
                // Any team member adds two more tiles, team work and approvals, in the next two
                // free slots.
                if (Home.m_myTeamMembers.size() > 0) {
                    ImageView iv = (ImageView) v.findViewById(res[currentCounter]);
                    iv.setBackgroundResource(R.drawable.teams_work);
                    iv.setOnClickListener(myTeamsworkClickListener);
                    iv.setVisibility(View.VISIBLE);
                    currentCounter++;

                    iv = (ImageView) v.findViewById(res[currentCounter]);
                    iv.setBackgroundResource(R.drawable.approval);
                    iv.setOnClickListener(approvalClickListener);
                    iv.setVisibility(View.VISIBLE);
                    currentCounter++;

                }
            }

            // The In/Out controls are visible only when the stored "Attendance" flag is exactly
            // "1". Any other value hides them but keeps their layout space, because INVISIBLE is
            // used.
            String attendance = tDb.getString("Attendance");
            if (attendance.equals("1")) {
                inImg.setVisibility(View.VISIBLE);
                outImg.setVisibility(View.VISIBLE);
                Intxt.setVisibility(View.VISIBLE);
                outTxt.setVisibility(View.VISIBLE);
            } else {
                inImg.setVisibility(View.INVISIBLE);
                outImg.setVisibility(View.INVISIBLE);
                Intxt.setVisibility(View.INVISIBLE);
                outTxt.setVisibility(View.INVISIBLE);
            }
            // The same rule applies to the tracking label and dot, keyed on "Tracking".
            String mytracking = tDb.getString("Tracking");
            if (mytracking.equals("1")) {
                trackingTxt.setVisibility(View.VISIBLE);
                trackingstatus.setVisibility(View.VISIBLE);
            } else {
                trackingTxt.setVisibility(View.INVISIBLE);
                trackingstatus.setVisibility(View.INVISIBLE);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Rebuilds the pending-sync count from scratch. The old list is emptied and replaced before
     * the nine dbadapter reads, so counts never build up across refreshes. The badge then shows
     * the size of Home.g_itemsToSyncArr after those reads.
     */
    public void GetItemsToSync() {
        if (Home.g_itemsToSyncArr != null)
            Home.g_itemsToSyncArr.clear();
        Home.g_itemsToSyncArr = new ArrayList<>();
        dbadapter.ReadBookaSaleItemsToSync();
        dbadapter.ReadStockItemsToSync();
        dbadapter.ReadLeaveItemsToSync();
        dbadapter.ReadFeedbackItemsToSync();
        dbadapter.ReadRequirementItemsToSync();
        dbadapter.ReadVisitItemsToSync();
        dbadapter.ReadClaimItemsToSync();
        dbadapter.ReadApprovalItemsToSync();
        dbadapter.ReadPriceDropItemsToSync();
        syncCount.setText(Home.g_itemsToSyncArr.size() + "");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled results are ignored.
        if (resultCode != Activity.RESULT_CANCELED) {
            // For a capture, a URI in the result Intent is used first. Because the camera was
            // given EXTRA_OUTPUT, it may return no data, and the file URI saved by setImageUri is
            // used instead.
            if (requestCode == CAPTURE_IMAGE && resultCode == Activity.RESULT_OK) {
                Uri imageUri = null;
                if (data != null) {
                    // this is a image picked from gallery
                    imageUri = data.getData();
                }
                if (imageUri == null) {
                    // this is a image taken from camera
                    imageUri = getImageuri();
                }
                beginCrop(imageUri);
            } else if (requestCode == Crop.REQUEST_CROP) {
                handleCrop(resultCode, data);
            } else if (requestCode == 11) {
                Bundle b = data.getExtras();
            } else if (requestCode == 111) {
                // Child screens report new local items through the "Increment" extra. Without it
                // the badge is left as it is.
                if (data != null && data.hasExtra("Increment"))
                    GetItemsToSync();
            } else if (requestCode == 112) {
                GetItemsToSync();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Refreshes the online label and sets the dot to green or red from Splash.isMyTrackingOn. It
     * runs from onResume, so the display catches up after returning from any other screen.
     */
    public void updateTrackingDisplay() {
        boolean internetB = com.quareto.lastmile.internal.CommonFunction.haveNetworkConnection(Home.context);

        if (internetB == false) {
            name_txt.setText("Welcome " + Home.myname + " - " + Home.myempid + " (Offline)");
        } else {
            name_txt.setText("Welcome " + Home.myname + " - " + Home.myempid + " (Online)");
        }
        // update Tracking info

        if (Splash.isMyTrackingOn) {
            Drawable myDrawable = getResources().getDrawable(R.drawable.greendot);
            trackingstatus.setImageDrawable(myDrawable);
        } else {
            Drawable myDrawable = getResources().getDrawable(R.drawable.reddot);
            trackingstatus.setImageDrawable(myDrawable);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        updateTrackingDisplay();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.e("Home", "onDestroy");
        if (!Splash.isMyTrackingOn) {
            //Do Nothing
        }
    }


    /**
     * Local row id of the most recent attendance insert, as a string. For example, a dataId of 42
     * becomes "42" and is passed as the third task argument.
     */
    String appDataId = "";

    /**
     * Uploads one locally stored attendance record. It expects three arguments in the order date,
     * time status ("In" or "Out") and local row id, and marks the row as synced when the server
     * accepts it.
     */
    class SendAttendanceOnServerAsync extends AsyncTask<String, String, String> {
        /**
         * Built when the task object is created, so Home.context must be a live activity at that
         * point.
         */
        ProgressDialog pd = new ProgressDialog(Home.context);
        String date = "";
        /**
         * Set from args[2] in the background step. It holds this task's own copy of the row id and
         * is used when updating the row after a successful reply.
         */
        String appDataId = "";

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pd.setMessage("Please wait...");
            pd.show();
        }

        @Override
        protected String doInBackground(String... args) {
            String res = "";
            HttpClient httpclient = null;
            try {
                date = args[0];
                String timeStatus = args[1];
                appDataId = args[2];
                // Reads the record back by date and status and uses only the first match. An empty
                // list throws, the catch logs it and res stays "", which onPostExecute then
                // reports as a sync problem.
                ArrayList<AttendanceDetail> attendanceDataArray = dbadapter.getAttendanceData("sync_single_data",
                        date, timeStatus);

                String dateTime = attendanceDataArray.get(0).dateTime;
                String lat = attendanceDataArray.get(0).lat;
                String lon = attendanceDataArray.get(0).lon;
                String date = attendanceDataArray.get(0).serverDate;
                String imageUrl = attendanceDataArray.get(0).imageUrl;
                String timeStatus1 = attendanceDataArray.get(0).timeStaus;
                String status1 = attendanceDataArray.get(0).status;
                // Payload shape: {"user_details_id":..., "deviceid":...,
                // "attendancelist":[{"lat","lon","date1","time_status","attendance_date","imgurl"}]}.
                // It is posted as the single form field "params".
                JSONObject jsonObj = new JSONObject();
                jsonObj.put("user_details_id", Home.userId + "");
                jsonObj.put("deviceid", Home.m_androidId);
                JSONArray jsonArray = new JSONArray();

                JSONObject subJsonObj = new JSONObject();
                subJsonObj.put("lat", lat);
                subJsonObj.put("lon", lon);
                subJsonObj.put("date1", date);
                subJsonObj.put("time_status", timeStatus1);
                subJsonObj.put("attendance_date", dateTime);
                subJsonObj.put("imgurl", imageUrl);

                jsonArray.put(subJsonObj);

                jsonObj.put("attendancelist", jsonArray);

                BasicHttpParams httpParameters = new BasicHttpParams();
                httpclient = new DefaultHttpClient(httpParameters);
                HttpPost httppost = new HttpPost(UrlConfig.attendanceApiUpadted);
                List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(1);
                nameValuePairs.add(new BasicNameValuePair("params", jsonObj.toString()));
                httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
                HttpResponse response = httpclient.execute(httppost);
                HttpEntity entity = response.getEntity();
                if (entity != null) {
                    InputStream instream = entity.getContent();
                    BufferedReader reader = new BufferedReader(
                            new InputStreamReader(instream));
                    StringBuilder sb = new StringBuilder();
                    String line = null;
                    // Lines are joined without separators, which does not matter for a JSON body.
                    while ((line = reader.readLine()) != null) {
                        sb.append(line);
                    }
                    res = sb.toString();

                }
            } catch (Exception e) {
                try {
                    e.printStackTrace();
                } catch (Exception e1) {
                    e1.printStackTrace();
                }

            }
            return res;
        }

        @Override
        protected void onPostExecute(String result) {
            // Dismissed first so the progress dialog always closes. An empty or non-JSON reply
            // throws in the JSONObject constructor and asks the user to sync.
            pd.dismiss();
            try {
                if (result != null) {
                    JSONObject json = new JSONObject(result);
                    // An api_status of 1 marks the row synced with the server's id, or 0 if
                    // "serverid" is missing. A status of 0 shows the server's "msg", and shows
                    // nothing when there is none. Any other status asks the user to sync.
                    int status = json.getInt("api_status");
                    if (status == 1) {
                        int serverid = 0;
                        if (json.has("serverid")) {
                            serverid = json.getInt("serverid");
                        }
                        dbadapter.updateAttendanceStatus(appDataId, serverid);
                        // The message reads the fragment's static timeStatus at the time of the
                        // reply, not the status passed to the task.
                        String msg = "Your " + timeStatus + " attendance is marked successfully!!";
                        com.quareto.lastmile.internal.CommonFunction.commonDialog(Home.context, msg);
                    } else if (status == 0) {
                        if (json.has("msg")) {
                            String msg = json.getString("msg");
                            com.quareto.lastmile.internal.CommonFunction.commonDialog(Home.context, msg);
                        }
                    } else {
                        com.quareto.lastmile.internal.CommonFunction.commonDialog(Home.context, "There is some problem with Server sync. Please sync.");
                    }
                }
            } catch (Exception e) {
                com.quareto.lastmile.internal.CommonFunction.commonDialog(Home.context, "There is some problem with Server sync. Please sync.");
            }
        }
    }

    Dialog attendaceDialog = null;

    /**
     * Builds and shows a new dialog only when none is currently showing, so repeated taps don't
     * stack dialogs. Each new dialog resets the static timeStatus to "Select", and until In or Out
     * is picked, OK only dismisses.
     */
    public void attendaceDialog() {
        if (attendaceDialog == null || attendaceDialog.isShowing() == false) {
            // Stored in the date field so the header shows today's date. The OK handler reads the
            // date again at click time.
            date = CommonFunction.dateString();
            attendaceDialog = new Dialog(Home.context);
            attendaceDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            attendaceDialog.setContentView(R.layout.dailog_attendance);
            final TextView attedaceTextView, timeTextView;
            RelativeLayout ok, cancel, status;
            attedaceTextView = (TextView) attendaceDialog.findViewById(R.id.attedaceTextView);
            ok = (RelativeLayout) attendaceDialog.findViewById(R.id.ok);
            cancel = (RelativeLayout) attendaceDialog.findViewById(R.id.cancel);
            status = (RelativeLayout) attendaceDialog.findViewById(R.id.status);
            timeTextView = (TextView) attendaceDialog.findViewById(R.id.timeTextView);
            timeStatus = "Select";
            if (bTodayInAttendance == false) {
            } else {

            }
            attedaceTextView.setText("Please mark your Attendance for Today" + " - " + date);
            ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String date = CommonFunction.dateString();
                    // In requires no local In record for today. When that holds, setImageUri must
                    // run before the camera starts, because it names the file and records
                    // mImageCaptureUri for the later callbacks.
                    if (timeStatus.equals("In")) {
                        int retstatus = dbadapter.CheckAttendance(date, timeStatus);
                        if (retstatus == 1) {
                            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                            // EXTRA_OUTPUT makes the camera write the full image to that file,
                            // named from the current timeStatus.
                            intent.putExtra(MediaStore.EXTRA_OUTPUT, setImageUri
                                    ());
                            intent.putExtra("android.intent.extras.CAMERA_FACING", Camera.CameraInfo.CAMERA_FACING_FRONT);
                            intent.putExtra("android.intent.extras.LENS_FACING_FRONT", 1);
                            intent.putExtra("android.intent.extra.USE_FRONT_CAMERA", true);
                            ((Home) Home.context).startActivityForResult(intent, CAPTURE_IMAGE);
                        } else {
                            String msg = "Your " + timeStatus + " attendance is already marked!!";
                            com.quareto.lastmile.internal.CommonFunction.commonDialog(Home.context, msg);
                        }
                    }
                    // Out requires no local Out record and an existing In record. A
                    // CheckAttendanceIn result of 0 is treated as "In already marked".
                    if (timeStatus.equals("Out")) {
                        int retstatus = dbadapter.CheckAttendance(date, timeStatus);
                        if (retstatus == 1) {
                            int returnStatus = dbadapter.CheckAttendanceIn(date, "In");
                            if (returnStatus == 0) {
                                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                intent.putExtra(MediaStore.EXTRA_OUTPUT, setImageUri
                                        ());
                                intent.putExtra("android.intent.extras.CAMERA_FACING", Camera.CameraInfo.CAMERA_FACING_FRONT);
                                intent.putExtra(
                                        "android.intent.extras.LENS_FACING_FRONT", 1);
                                intent.putExtra("android.intent.extra.USE_FRONT_CAMERA", true);
                                ((Home) Home.context).startActivityForResult(intent, CAPTURE_IMAGE);
                            } else {
                                String msg = "Firstly Mark your 'In' Attendance ! ";
                                com.quareto.lastmile.internal.CommonFunction.commonDialog(Home.context, msg);
                            }

                        } else {
                            String msg = "Your " + timeStatus + " attendance is already marked!!";
                            com.quareto.lastmile.internal.CommonFunction.commonDialog(Home.context, msg);
                        }
                    }
                    // The dialog closes after every OK, whether the camera started or a message
                    // was shown.
                    attendaceDialog.dismiss();
                }
            });
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    attendaceDialog.dismiss();
                }
            });
            status.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The popup sets both the label and the static timeStatus from the item's
                    // title. Titles other than "In" or "Out" leave both unchanged.
                    PopupMenu popup = new PopupMenu(Home.context, status);
                    popup.getMenuInflater().inflate(R.menu.menu_time, popup.getMenu());
                    popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                        public boolean onMenuItemClick(MenuItem item) {
                            if (item.getTitle().equals("In")) {
                                timeTextView.setText(item.getTitle());
                                timeStatus = "In";
                            } else if (item.getTitle().equals("Out")) {
                                timeTextView.setText(item.getTitle());
                                timeStatus = "Out";
                            }
                            return true;
                        }

                    });
                    popup.show();
                }
            });

            attendaceDialog.show();
        }
    }

    /**
     * Static and shared by the dialog, setImageUri, handleCrop and the upload message. It has to
     * hold "In" or "Out" from the popup choice through to the end of handleCrop.
     */
    public static String timeStatus = "Select";

    /**
     * The file name is userId_status_serverDate.png, for example 7_In_<dateForServer>.png for user
     * 7. A second capture with the same status on the same server date reuses, and overwrites, the
     * same file.
     */
    public Uri setImageUri() {
        String dateForServer = CommonFunction.dateForServer();
        String imgname = Home.userId + "_" + timeStatus + "_" + dateForServer + ".png";
        File file = new File(Home.m_attendancePath, imgname);
        mImageCaptureUri = Uri.fromFile(file);
        imgPath = file.getAbsolutePath();
        return mImageCaptureUri;
    }

    public Uri getImageuri() {
        return mImageCaptureUri;
    }

    /**
     * Crops the image to a square in a fixed cache file named "cropped", which is overwritten on
     * every attempt. Starting the crop from Home sends its result back with Crop.REQUEST_CROP.
     */
    private void beginCrop(Uri source) {
        Uri destination = Uri.fromFile(new File(Home.context.getCacheDir(), "cropped"));
        Crop.of(source, destination).asSquare().start((Home) Home.context);
    }

    /**
     * Runs on a successful crop. It encodes the image, takes a GPS fix and inserts a local row
     * with status "0". It then ticks the matching tile and uploads the row if online. A crop error
     * shows the library's message as a toast, and a cancelled crop never gets here.
     */
    private void handleCrop(int resultCode, Intent result) {
        if (resultCode == Activity.RESULT_OK) {
            Uri u1 = Crop.getOutput(result);
            try {
                bitmap = MediaStore.Images.Media.getBitmap(Home.context.getContentResolver(), u1);
                int width = bitmap.getWidth();
                int height = bitmap.getHeight();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Sets img_base64, which the insert below reads. If encoding fails, the row is stored
            // with an empty image string.
            Base64Image(u1);
            if (gps == null)
                gps = new GPSTracker((Home) Home.context);
            double lat = 0.0f;
            double lon = 0.0f;
            try {
                lat = gps.getLatitude();
                lon = gps.getLongitude();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // A zero on either coordinate counts as no location, and nothing is stored. For
            // example, lat 12.97 with lon 0.0 is rejected with the location-off message.
            if (lat != 0.0f && lon != 0.0f) {
                String dateTime = CommonFunction.dateAndTime();
                String date = CommonFunction.dateString();
                String dateForServer = CommonFunction.dateForServer();
                String Lat = lat + "", Lon = lon + "";
                int dataId = dbadapter.InsertAttendanceData(date, dateForServer, dateTime, Lat, Lon, img_base64, timeStatus, "0");
                try {
                    appDataId = String.valueOf(dataId);
                } catch (Exception e) {
                    e.printStackTrace();
                    appDataId = "";
                }
                // A dataId of 0 is treated as a duplicate for this date and status, and nothing is
                // uploaded.
                if (dataId == 0) {
                    String msg = "You have already marked your " + timeStatus + " attendance!!";
                    com.quareto.lastmile.internal.CommonFunction.commonDialog(Home.context, msg);
                } else {
                    if (Home.mTinyDb != null) {
                        try {
                            // Saves the camera file URI, not the cropped copy, as "lastimage"
                            // before asking Home to refresh the user picture.
                            Home.mTinyDb.putString("lastimage", mImageCaptureUri.toString());
                            ((Home) Home.context).setUserImage();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    if (timeStatus.equals("In")) {
                        Drawable myDrawable = getResources().getDrawable(R.drawable.tick);
                        inImg.setImageDrawable(myDrawable);
                    } else if (timeStatus.equals("Out")) {
                        Drawable myDrawable = getResources().getDrawable(R.drawable.tick);
                        outImg.setImageDrawable(myDrawable);
                    }
                    boolean isOnline = CommonFunction.haveNetworkConnection(Home.context);
                    if (isOnline == true) {
                        // Arguments go in the order the task reads them: date, status, row id.
                        // When offline, the row stays at status "0" for a later manual sync.
                        new SendAttendanceOnServerAsync().execute(date, timeStatus, appDataId);
                    } else {
                        com.quareto.lastmile.internal.CommonFunction.commonDialog(Home.context, "You are offline. Your attendance is marked locally. Please sync when you are online.!!");
                    }

                }
            } else {
                com.quareto.lastmile.internal.CommonFunction.commonDialog(Home.context, "Your location is off. Please enable it from Android Setting and then mark your attendance!!");
            }
        } else if (resultCode == Crop.RESULT_ERROR) {
            Toast.makeText(Home.context, Crop.getError(result).getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    private String date;

    /**
     * Resets img_base64 to "" first, so a failed decode never leaves the previous image behind. It
     * scales to 150x150 through scaleBitmap and writes PNG, which is lossless, so the quality
     * value 90 is ignored. Base64.DEFAULT output includes line breaks. Both bitmaps are recycled
     * once encoded.
     */
    public void Base64Image(Uri u) {
        imageImage = u.toString();
        img_base64 = "";
        try {
            Bitmap bitmap = MediaStore.Images.Media.getBitmap(Home.context.getContentResolver(), u);
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            Bitmap bitmapSmall1 = com.quareto.lastmile.internal.CommonFunction.scaleBitmap(bitmap, 150, 150);
            bitmapSmall1.compress(Bitmap.CompressFormat.PNG, 90, stream);
            byte[] byteArray = stream.toByteArray();
            img_base64 = Base64.encodeToString(byteArray, Base64.DEFAULT);
            image_name = System.currentTimeMillis() + ".png";
            bitmapSmall1.recycle();
            bitmap.recycle();

        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    boolean imageLoaded = false;
    int syncItemCount = 0;
}
