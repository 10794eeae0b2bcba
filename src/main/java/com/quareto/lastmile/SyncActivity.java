/*
 * Uploads locally stored work to the server when the user taps save, and shows the queue of items
 * still waiting. The save button checks for a network and for pending items, then starts a
 * background task whose doInBackground calls syncDataWithServer. That method first posts each
 * attendance row from the database with a scaled Base64 photo and records the returned server id.
 * It then posts each queued item in Home.g_itemsToSyncArr to its own URL and drops it from the
 * queue on success. The list adapter reads that same shared queue, so onPostExecute refreshes it,
 * and responses and errors are appended to a daily log file by writeFile.
 */
package com.quareto.lastmile;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Base64;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import com.valberen.fos.Splash;
import com.valberen.fos.database.DatabaseAdapter;
import com.valberen.fos.internal.CommonFunction;
import com.valberen.fos.internal.TinyDB;
import com.valberen.fos.modal.AttendanceDetail;
import com.valberen.fos.server.ServerInterface;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class SyncActivity extends AppCompatActivity {
    Toolbar toolbar;
    /**
     * Set in onCreate; the list adapter reads it in its error-icon click handler to show a dialog
     * on this screen.
     */
    public static Context mcontext;
    ListView listView;
    SyncListAdapter adapter;
    Button btnSave;
    TinyDB tinyDB;
    DatabaseAdapter dbadapter;

    File myFile;
    PrintStream ps;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mcontext=this;
        setContentView(R.layout.sync);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Sync With Server");

        listView = (ListView) findViewById(R.id.listViewID);
        btnSave = (Button) findViewById(R.id.btnSave);

        // The adapter gets the application context only for inflating rows; anything that needs
        // this screen goes through mcontext.
        adapter = new SyncListAdapter(getApplicationContext());
        tinyDB = new TinyDB(SyncActivity.this);

        listView.setAdapter(adapter);


        btnSave.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                if (!CommonFunction.haveNetworkConnection(mcontext)) {
                    Toast.makeText(SyncActivity.this, "Please Check Your Internet Connection", Toast.LENGTH_LONG).show();
                    CommonFunction.commonDialog(SyncActivity.this, "Please check your Internet!!").show();
                } else {

                    // The task starts when the in-memory queue or the database's unsent
                    // attendance rows hold something.
                    int syncitemsize=Home.g_itemsToSyncArr.size()+new DatabaseAdapter(mcontext).getAttendanceDataForSync().size();
                    // With nothing in either source, no task or progress dialog is started.
                    if (syncitemsize==0)
                    {
                        Toast.makeText(SyncActivity.this,"There is no item to sync !",Toast.LENGTH_SHORT).show();
                    }
                    else {
                        syncTask = new SyncDataWithServer();
                        syncTask.execute();
                    }

                }
            }
        });

    }
    /** The sync started last; its progress dialog goes with this screen when it is destroyed. */
    SyncDataWithServer syncTask;

    /**
     * Only ever incremented, from the background thread, and never reset, so they add up over
     * every sync started from this screen instance.
     */
    int totalsuccess=0;
    int totalfailed=0;

    /**
     * Wraps syncDataWithServer so the network calls run off the UI thread, with a progress dialog
     * shown for the whole run.
     */
    class SyncDataWithServer extends AsyncTask<String, Void, String> {

        /**
         * Built with the task on the UI thread and kept as a field so onDestroy can reach it
         * through syncTask.pd.
         */
        ProgressDialog pd = new ProgressDialog(SyncActivity.this);

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pd.setMessage("Please wait... Sending data to Server...");
            pd.show();
        }

        @Override
        protected String doInBackground(String... args) {

            // The result is always empty; outcomes are reported through toasts, the shared queue
            // and the log file instead.
            String res = "";
            syncDataWithServer(Home.context);
            return res;
        }

        @Override
        protected void onPostExecute(String result) {
            pd.dismiss();
            // The background pass may have removed queue items, so the list must be redrawn from
            // the shared queue.
            adapter.notifyDataSetChanged();
        }

    }

    /**
     * Runs on the background thread, so every toast goes through runOnUiThread. Attendance rows go
     * first, each inside its own try, so one bad row doesn't stop the rest. In the queue pass only
     * the outer catch applies, so an exception there, such as an unparsable response, ends the
     * pass and leaves the remaining items queued.
     */
    public void syncDataWithServer(Context context)
    {
        try {
            // Created once on first use and reused by later syncs and by this method's update
            // calls.
            if (dbadapter == null) {
                dbadapter = new DatabaseAdapter(Home.context);
            }
            ArrayList<AttendanceDetail> attendanceDataArray = dbadapter.getAttendanceData("sync_bulk_data", "", "");

            for (int i = 0; i < attendanceDataArray.size(); i++) {
                try {

                    String appDataId = attendanceDataArray.get(i).appDataId;
                    String dateTime = attendanceDataArray.get(i).dateTime;
                    String lat = attendanceDataArray.get(i).lat;
                    String lon = attendanceDataArray.get(i).lon;
                    String date = attendanceDataArray.get(i).serverDate;
                    String timeStatus = attendanceDataArray.get(i).timeStaus;
                    String status = attendanceDataArray.get(i).status;

                    Map<String, String> bulkdata = new HashMap<String, String>();
                    bulkdata.put("user_details_id", "" + Home.userId);
                    bulkdata.put("lat", lat);
                    bulkdata.put("lon", lon);
                    bulkdata.put("date1", date);
                    bulkdata.put("time_status", timeStatus);
                    bulkdata.put("attendance_date", dateTime);
                    bulkdata.put("deviceid", Home.m_androidId);

                    String imgBase64 = "";
                    // Any exception while loading, scaling or encoding the photo is shown as a
                    // toast, and the row is still sent with an empty "imgurl".
                    try {
                        // The photo file name is built from the user id, the time status and the
                        // server date; for example user 7 with status IN and date D gives
                        // "<attendance path>/7_IN_D.png".
                        String imageurl = Home.m_attendancePath + "/" + Home.userId + "_" + timeStatus + "_" + date + ".png";

                        Bitmap bitmap_image = BitmapFactory.decodeFile(imageurl);

                        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                        int width = 200;
                        int height = 200;
                        bitmap_image = com.quareto.lastmile.internal.CommonFunction.scaleBitmap(bitmap_image, width, height);

                        // PNG is lossless, so the quality value 90 has no effect on the output.
                        bitmap_image.compress(Bitmap.CompressFormat.PNG, 90, byteArrayOutputStream);
                        byte[] img = byteArrayOutputStream.toByteArray();
                        imgBase64 = Base64.encodeToString(img, Base64.DEFAULT);

                    } catch (final Exception e) {

                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(SyncActivity.this, e.toString(), Toast.LENGTH_LONG).show();
                            }
                        });
                        e.printStackTrace();

                    }

                    bulkdata.put("imgurl", imgBase64);
                    final String responsedata = ServerInterface.Attendance(bulkdata);

                    // A response that isn't JSON or lacks "api_status" throws here and is caught
                    // by the per-row handler.
                    JSONObject jsonObj = new JSONObject(responsedata);
                    int api_status = jsonObj.getInt("api_status");
                    // Only status 1 updates the row with the returned "serverid"; any other status
                    // leaves the row as it was and counts as neither success nor failure.
                    if (api_status == 1) {
                        int lastinsertid = jsonObj.getInt("serverid");

                        dbadapter.updateAttendanceStatus(appDataId, lastinsertid);
                        totalsuccess++;
                    }

                } catch (final Exception e) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(SyncActivity.this, e.toString(), Toast.LENGTH_LONG).show();
                        }
                    });
                    e.printStackTrace();
                }

            }
            // Walks the live shared queue; after each removal i is decremented so the next item,
            // which shifts into slot i, isn't skipped. For example, with three items and a removal
            // at i = 0, i becomes -1 and the loop's increment returns it to 0, now holding the
            // former second item.
            for (int i=0; i< Home.g_itemsToSyncArr.size();i++)
            {
                final SyncItemBean obj = Home.g_itemsToSyncArr.get(i);

                Map<String, String> params = new HashMap<>();
                params.put("params",obj.jsonStr);
                String url=obj.urlToCall;
                // The item's stored JSON is sent as the single form field "params" to the URL
                // saved with it.
                final String res=ServerInterface.SendPostRequest(url, params);

                // The request body and then the response summary are appended to the day's log
                // file.
                writeFile(obj.jsonStr);
                final String msg;
                if (res.equals(""))
                    msg="Get Response From Server Empty !";
                else
                    msg="Get Response From Server("+res+")";
                writeFile(msg);

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                    }
                });



                if (!res.equals("")) {

                    // No inner try here: a response that isn't JSON jumps to the outer catch and
                    // ends the pass.
                    JSONObject json = new JSONObject(res);

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            writeFile("After Getting Reponse ! JSON = "+json.toString());
                        }
                    });

                    if (json.has("api_status") ) {

                        int status = json.getInt("api_status");
                        // A "serverid" in the reply is optional; when present it is stored on the
                        // item before the item is passed to updateSyncStatus.
                        if (status == 1) {

                            if(json.has("serverid"))
                            {
                                int sid=json.getInt("serverid");
                                obj.serverId=sid;
                            }

                            //update status to sync return by server api
                            dbadapter.updateSyncStatus(obj);
                            Home.g_itemsToSyncArr.remove(i);
                            i--;
                            totalsuccess++;

                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(SyncActivity.this,"Data has been sent !", Toast.LENGTH_LONG).show();
                                }
                            });

                        }
                        else
                        {
                            // A failed status without a "msg" key is neither counted nor recorded,
                            // and the item simply stays queued.
                            if(json.has("msg"))
                            {
                                String errorMsg=json.getString("msg");

                                // The server already holds this sale, so the item is marked synced
                                // and dropped exactly like a success.
                                if(errorMsg.equals("Duplicate Sale Record")) {

                                    dbadapter.updateSyncStatus(obj);
                                    Home.g_itemsToSyncArr.remove(i);
                                    i--;
                                    totalsuccess++;

                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            Toast.makeText(SyncActivity.this, "Data has been sent ! !", Toast.LENGTH_LONG).show();
                                        }
                                    });
                                }else {
                                    // The item stays queued with its error text, which makes the
                                    // adapter show the error icon and delete button for that row.
                                    obj.syncErrorMsg = errorMsg;
                                    totalfailed++;

                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            Toast.makeText(SyncActivity.this, errorMsg, Toast.LENGTH_LONG).show();
                                        }
                                    });
                                }
                            }
                        }
                    }
                    else
                    {
                        // Reached when the reply is JSON but has no "api_status" key; the item
                        // stays queued.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(SyncActivity.this,"Invalid status received  !", Toast.LENGTH_LONG).show();
                                writeFile("Response Not Having API Status Key  !");
                                writeFile("Invalid status received  !");
                            }
                        });
                    }

                }
                else
                {
                    // An empty response leaves the item queued for the next attempt.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(SyncActivity.this,"Invalid status received ", Toast.LENGTH_LONG).show();
                            writeFile("Invalid status received ");
                        }
                    });
                }

            }

        }catch (final Exception e)
        {
            // Both the message and the full stack trace go to the log file as well as a toast.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    Toast.makeText(SyncActivity.this,"Most Outer Catch = "+e.toString(),Toast.LENGTH_LONG).show();
                    writeFile(e.toString());
                    writeFile(Arrays.toString(e.getStackTrace()));
                }
            });


            e.printStackTrace();
        }


    }

    /**
     * Appends one entry to a per-day file named from the "dd MMM yyyy" date inside the folder
     * "YuhoLive" in the app's internal files directory, creating the folder on first use. Each
     * entry starts with a timestamp in parentheses and ends with a blank line. It is called from
     * both the background and the UI thread, and an IOException is only printed.
     */
    public void writeFile(String exceptionInfoStr)
    {

        SimpleDateFormat formatter = new SimpleDateFormat("dd MMM yyyy");
        Date date = new Date();
        String d=formatter.format(date);

        String fileName="LogFile("+d+").txt";
        try {
            File root = new File(getFilesDir(), "YuhoLive");

            if (!root.exists()) {
                root.mkdirs();
            }
            File gpxfile = new File(root, fileName);

            FileWriter writer = new FileWriter(gpxfile,true);

            formatter = new SimpleDateFormat("dd MMM yyyy HH:mm:ss");
            date = new Date();
            d=formatter.format(date);
            writer.append("("+formatter.format(date)+")"+exceptionInfoStr+"\n\n");
            writer.flush();
            writer.close();

        } catch (IOException e) {
            e.printStackTrace();
        }

    }
    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.e("Home", "onDestroy");
        // syncTask stays null until the first sync is started; dismissing its dialog keeps it from
        // outliving the screen.
        if (syncTask != null) {
            syncTask.pd.dismiss();
        }
        if (!Splash.isMyTrackingOn) {
        }
    }


    public boolean onOptionsItemSelected(MenuItem item) {

        if (item.getItemId() == android.R.id.home) {
            // Both the up button and back return RESULT_OK with "Increment" = 1 to the caller.
            setResult(RESULT_OK, new Intent().putExtra("Increment", 1));
            this.finish();
        }
        // Returns true for every item, so no menu item is passed on to other handlers.
        return true;
    }

    @Override
    public void onBackPressed(){
        setResult(RESULT_OK, new Intent().putExtra("Increment", 1));
        this.finish();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Requires Home.context to be the Home activity and a fragment tagged "HomeFragment" to be
        // attached; GetItemsToSync is called before the refresh so that the list shows the
        // reloaded queue.
        HomeFragment frag = (HomeFragment) ((Home) Home.context).getSupportFragmentManager().findFragmentByTag("HomeFragment");
        frag.GetItemsToSync();
        adapter.notifyDataSetChanged();
    }

}
