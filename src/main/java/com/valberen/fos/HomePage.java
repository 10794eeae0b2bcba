/*
 * Runs the home screen of a field app: a six-tile grid either opens an attendance dialog or starts
 * the collection, phones-sold, expense, create-retailer and escalation screens, and a sync button
 * uploads records stored on the device. Confirming the attendance dialog stores a row through
 * DatabaseAdapter and, when a network is up, hands it to AttendanceAsyn, which marks the row sent
 * once the server accepts it. The sync button starts BulkAsyn1 and BulkAsyn2, which build
 * column-wise JSON through the bulk-data methods and post it via ServerInterface. dbadapter,
 * timeStatus and progressBar are shared by the dialog and all three tasks, and onCreate must run
 * first because it sets dbadapter and mUserId.
 */
package com.valberen.fos;

import android.app.Dialog;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.quareto.lastmile.R;
import com.quareto.lastmile.Notification.LiveNotification;
import com.valberen.fos.adapter.GridViewAdapter;
import com.valberen.fos.database.DatabaseAdapter;
import com.valberen.fos.database.DatabaseHelper;
import com.valberen.fos.internal.CommonFunction;
import com.valberen.fos.internal.GPSTracker;
import com.valberen.fos.internal.TinyDB;
import com.valberen.fos.modal.AttendanceDetail;
import com.valberen.fos.modal.CollectionDetail;
import com.valberen.fos.modal.EsclationDetail;
import com.valberen.fos.modal.ExpenseDetail;
import com.valberen.fos.modal.GridViewDetail;
import com.valberen.fos.modal.RetailerDetail;
import com.valberen.fos.modal.SellingDetail;
import com.valberen.fos.server.ServerInterface;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HomePage extends AppCompatActivity {

    /**
     * Static, so it holds the TinyDB made by the most recent onCreate and is reachable without a
     * HomePage reference.
     */
    public static TinyDB mTinyDb;
    /**
     * Read once in onCreate from the "user_id" key; BulkAsyn1 and BulkAsyn2 send this cached
     * value, while AttendanceAsyn reads the key from mTinyDb again.
     */
    public static String mUserId;
    private GridView _gridView;
    /**
     * Parallel to _iconArray: entry i of both arrays makes grid tile i, and the tile's position
     * picks the action in the click listener, so reordering entries means updating that listener
     * too.
     */
    String[] _nameArray = {"Attendance", "Collection", "Phones Sold", "Expense",
            "Create Retailer", "Service Escalation"};

    /**
     * Must be at least as long as _nameArray, because the loop in onCreate indexes it by
     * _nameArray.length and would throw on a shorter array.
     */
    Integer[] _iconArray = {
            R.drawable.attendance, R.drawable.collection, R.drawable.selling, R.drawable.expence,
            R.drawable.retailer, R.drawable.issue
    };
    /**
     * Same name as the method that fills it; the listeners inside the dialog dismiss whatever
     * dialog this field holds when they run.
     */
    Dialog attendaceDialog = null;
    private String date;
    private DatabaseAdapter dbadapter;
    /**
     * Kept on the activity, so the Morning or Evening choice survives closing and reopening the
     * dialog; it only ever holds "mor" or "eve".
     */
    public String timeStatus = "mor";
    private AVLoadingIndicatorView progressBar;
    GPSTracker gps;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.homeyuho);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        mTinyDb = new TinyDB(this);
        mUserId = mTinyDb.getString("user_id");
        // Taken once here, so the dialog's prompt shows the date when the activity was created,
        // while the OK handler takes a fresh date at the moment of the click.
        date = CommonFunction.dateString();
        // Runs the helper once to open the writable database, then closes the helper; all later
        // reads and writes go through dbadapter instead.
        if (dbadapter == null) {
            DatabaseHelper helper = new DatabaseHelper(this);
            SQLiteDatabase sq = helper.getWritableDatabase();
            helper.onOpen(sq);
            dbadapter = new DatabaseAdapter(this);

            helper.close();
        }
        _gridView = (GridView) findViewById(R.id.gridView);
        RelativeLayout syncData = (RelativeLayout) findViewById(R.id.syncData);
        RelativeLayout notification = (RelativeLayout) findViewById(R.id.notificationRl);
        progressBar = (AVLoadingIndicatorView) findViewById(R.id.indicator);


        //Create GridView Item by GridItem Object.
        ArrayList<GridViewDetail> gridItemList = new ArrayList<GridViewDetail>();
        // Pairs each name with the icon at the same index, for example index 0 gives the
        // Attendance tile with its attendance icon.
        for (int i = 0; i < _nameArray.length; i++) {
            GridViewDetail item = new GridViewDetail(_nameArray[i], _iconArray[i]);
            gridItemList.add(item);
        }

        //Pass data to GridAdapter and initialize Gridview.
        GridViewAdapter adapter = new GridViewAdapter(this, R.layout.gridview_adapter, gridItemList);
        _gridView.setAdapter(adapter);


        //Set event listener
        _gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // Position 0 is the only tile that opens a dialog instead of an activity;
                // positions outside 0 to 5 do nothing.
                if (position == 0) {

                    attendaceDialog();
                } else if ((position == 1)) {

                    startActivity(new Intent(HomePage.this, CollectionActivity.class));
                } else if ((position == 2)) {

                    startActivity(new Intent(HomePage.this, SellingActivity.class));
                } else if ((position == 3)) {

                    Intent i = new Intent(HomePage.this, ExpenceActivity.class);
                    startActivity(i);

                } else if (position == 4) {
                    startActivity(new Intent(HomePage.this, CreateRetailerActivity.class));
                } else if (position == 5) {
                    startActivity(new Intent(HomePage.this, EscalationPage.class));
                }
            }
        });

        syncData.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (CommonFunction.haveNetworkConnection(HomePage.this)) {
                    // Both tasks are started together, and each one shows the shared progress
                    // indicator in onPreExecute.
                    new BulkAsyn1().execute();
                    new BulkAsyn2().execute();
                } else {
                    // Without a network neither task is started, so nothing is read from the
                    // database for sync.
                    CommonFunction.commonDialog(HomePage.this, "No Internet Connection. Please Try Again Later").show();
                }

            }
        });
        notification.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(HomePage.this, LiveNotification.class);
                startActivity(i);
            }
        });

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        int id = menuItem.getItemId();

        switch (id) {
            case android.R.id.home:
                // Finishes the activity but still passes the item to the superclass.
                finish();

                break;
        }
        return super.onOptionsItemSelected(menuItem);
    }


    public void attendaceDialog() {
        // Blocks a second dialog while one is visible; once the old one is dismissed, a fresh
        // dialog and fresh listeners are built on every call.
        if (attendaceDialog == null || !attendaceDialog.isShowing()) {
            attendaceDialog = new Dialog(this);
            attendaceDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            attendaceDialog.setContentView(R.layout.dailog_attendance);
            final TextView attedaceTextView = (TextView) attendaceDialog.findViewById(R.id.attedaceTextView);
            RelativeLayout ok = (RelativeLayout) attendaceDialog.findViewById(R.id.ok);
            RelativeLayout cancel = (RelativeLayout) attendaceDialog.findViewById(R.id.cancel);
            final RelativeLayout status = (RelativeLayout) attendaceDialog.findViewById(R.id.status);
            final TextView timeTextView = (TextView) attendaceDialog.findViewById(R.id.timeTextView);
            attedaceTextView.setText("Please Mark Your Attendance For Today " + date);
            // timeStatus outlives the dialog, so the new dialog shows the choice it will store.
            timeTextView.setText(timeStatus.equals("eve") ? "Evening" : "Morning");
            ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Created on the first OK click and reused on later clicks for as long as the
                    // activity lives.
                    if (gps == null) {
                        gps = new GPSTracker(HomePage.this);
                    }
                    // If reading the position throws, the row is still stored, with "0.0" for both
                    // coordinates.
                    double lat = 0.0, lon = 0.0;
                    try {
                        lat = gps.getLatitude();
                        lon = gps.getLongitude();
                    } catch (Exception e) {
                        e.printStackTrace();
                        lat = 0.0;
                        lon = 0.0;
                    }
                    String dateTime = CommonFunction.dateAndTime();
                    String date = CommonFunction.dateString();
                    String dateForServer = CommonFunction.dateForServer();
                    // The final "0" is the row's status; AttendanceAsyn only sends a row whose
                    // stored status is "0". A returned id of 0 is treated as attendance already
                    // marked for this date.
                    int dataId = dbadapter.InsertAttendanceData(date, dateForServer, dateTime,
                            String.valueOf(lat), String.valueOf(lon), "", timeStatus, "0");

                    String appDataId = "";
                    try {
                        appDataId = String.valueOf(dataId);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // Online with a new row, the send starts right away; online with id 0, only
                    // the duplicate toast appears.
                    if (CommonFunction.haveNetworkConnection(HomePage.this)) {
                        if (dataId != 0) {
                            // Argument order must match doInBackground: args[0] date, args[1] time
                            // status, args[2] local row id.
                            new AttendanceAsyn().execute(date, timeStatus, appDataId);
                        } else {
                            Toast.makeText(HomePage.this, "You have already marked your attendance", Toast.LENGTH_LONG).show();
                        }
                    } else {
                        // Offline, a new row is just kept locally with status "0" and no message
                        // is shown; only id 0 gives the duplicate toast.
                        if (dataId == 0) {
                            Toast.makeText(HomePage.this, "You have already marked your attendance", Toast.LENGTH_LONG).show();
                        }
                    }
                    // Closes the dialog in every branch, whether or not a send was started.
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
                    // The popup is anchored to the status row, so it opens next to the time label.
                    PopupMenu popup = new PopupMenu(HomePage.this, status);
                    //Inflating the Popup using xml file
                    popup.getMenuInflater().inflate(R.menu.menu_time, popup.getMenu());

                    //registering popup with OnMenuItemClickListener
                    popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                        public boolean onMenuItemClick(MenuItem item) {

                            // Matches on the displayed title text, so a title in menu_time other
                            // than exactly "Morning" or "Evening" changes neither the label nor
                            // timeStatus.
                            if (item.getTitle().equals("Morning")) {
                                timeTextView.setText(item.getTitle());
                                timeStatus = "mor";
                            } else if (item.getTitle().equals("Evening")) {
                                timeTextView.setText(item.getTitle());
                                timeStatus = "eve";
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
     * Returns six parallel arrays rather than one object per row: index k of every array describes
     * row k, so three stored rows give three entries in each array. With no rows, every key is
     * still present, holding an empty array.
     */
    public JSONObject attendaceBulkData() {
        int i;
        JSONObject rootObj = new JSONObject();
        // The "date" and "" arguments go to getAttendanceData together with the "sync_bulk_data"
        // mode; AttendanceAsyn uses the "sync_single_data" mode with a real date and time status
        // instead.
        ArrayList<AttendanceDetail> attendanceList = dbadapter.getAttendanceData("sync_bulk_data", "date", "");
        try {
            JSONArray appIdArray = new JSONArray();
            JSONArray dateTimeArray = new JSONArray();
            JSONArray dateArray = new JSONArray();
            JSONArray latArray = new JSONArray();
            JSONArray lonArray = new JSONArray();
            JSONArray timeStatus = new JSONArray();
            try {
                // Every array gets exactly one put per row, in the same order, which keeps the
                // columns aligned.
                for (i = 0; i < attendanceList.size(); i++) {
                    appIdArray.put(attendanceList.get(i).appDataId);
                    dateTimeArray.put(attendanceList.get(i).dateTime);
                    dateArray.put(attendanceList.get(i).serverDate);
                    latArray.put(attendanceList.get(i).lat);
                    lonArray.put(attendanceList.get(i).lon);
                    timeStatus.put(attendanceList.get(i).timeStaus);
                }
                // These keys are the names used in the request body; renaming one changes what
                // BulkAsyn1 sends under "attendancestring".
                rootObj.put("data_id", appIdArray);
                rootObj.put("dat_time", dateTimeArray);
                rootObj.put("date1", dateArray);
                rootObj.put("lat", latArray);
                rootObj.put("lon", lonArray);
                rootObj.put("time_status", timeStatus);
                // If a put fails part way, the exception is swallowed and the object is returned
                // without the remaining keys.
                Log.e("", "");
            } catch (Exception e) {

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return rootObj;
    }

    /**
     * Same column layout as the attendance builder: one array per field, with entry k of each
     * array taken from collection row k.
     */
    public JSONObject collectionBulkData() {
        int i;
        JSONObject rootObj = null;
        ArrayList<CollectionDetail> collectionList = dbadapter.getCollectionData("sync_bulk_data");
        try {
            rootObj = new JSONObject();
            JSONArray dataIdArray = new JSONArray();
            JSONArray collectionDateArray = new JSONArray();
            JSONArray submitDateArray = new JSONArray();
            JSONArray RetailerIdArray = new JSONArray();
            JSONArray amountArray = new JSONArray();
            JSONArray invoiceArray = new JSONArray();
            JSONArray remarkArray = new JSONArray();
            JSONArray tableIdArray = new JSONArray();

            try {
                for (i = 0; i < collectionList.size(); i++) {
                    dataIdArray.put(collectionList.get(i).dataId);
                    collectionDateArray.put(collectionList.get(i).collectionDate);
                    submitDateArray.put(collectionList.get(i).submitDate);
                    RetailerIdArray.put(collectionList.get(i).retailerId);
                    amountArray.put(collectionList.get(i).amount);
                    invoiceArray.put(collectionList.get(i).invoice);
                    remarkArray.put(collectionList.get(i).remark);
                    // The row's serverUpdateId travels under "table_id", next to "data_id", which
                    // carries the local id.
                    tableIdArray.put(collectionList.get(i).serverUpdateId);
                }
                // An exception while filling is printed and rootObj is returned with only the keys
                // put so far.
                rootObj.put("data_id", dataIdArray);
                rootObj.put("collection_date", collectionDateArray);
                rootObj.put("submit_date", submitDateArray);
                rootObj.put("retailer_id", RetailerIdArray);
                rootObj.put("amount", amountArray);
                rootObj.put("invoice_no", invoiceArray);
                rootObj.put("remark", remarkArray);
                rootObj.put("table_id", tableIdArray);
            } catch (JSONException e) {

                e.printStackTrace();
            }
        } catch (Exception e) {
        }
        return rootObj;

    }

    /**
     * Builds the expense part of BulkAsyn1's request, one array per expense field, aligned by row
     * index.
     */
    public JSONObject expenceBulkData() {

        int i;
        JSONObject rootObj = null;
        ArrayList<ExpenseDetail> expenseList = dbadapter.getExpenseData("sync_bulk_data");
        try {
            rootObj = new JSONObject();
            JSONArray dataIdArray = new JSONArray();
            JSONArray expDateArray = new JSONArray();
            JSONArray submitDateArray = new JSONArray();
            JSONArray travExpArray = new JSONArray();
            JSONArray foodExpArray = new JSONArray();
            JSONArray stayingExpArray = new JSONArray();
            JSONArray otherExpArray = new JSONArray();
            JSONArray remarkExpArray = new JSONArray();
            JSONArray tableIdArray = new JSONArray();
            try {
                for (i = 0; i < expenseList.size(); i++) {
                    dataIdArray.put(expenseList.get(i).dataId);
                    expDateArray.put(expenseList.get(i).expenseDate);
                    submitDateArray.put(expenseList.get(i).submitDate);
                    travExpArray.put(expenseList.get(i).travellingExpence);
                    foodExpArray.put(expenseList.get(i).foodingExpense);
                    stayingExpArray.put(expenseList.get(i).stayingExpense);
                    otherExpArray.put(expenseList.get(i).otherExpense);
                    remarkExpArray.put(expenseList.get(i).remarkExpense);
                    // The expense model's serverUpdate field goes out under "table_id", the same
                    // key the collection builder uses for its server id.
                    tableIdArray.put(expenseList.get(i).serverUpdate);
                }
                rootObj.put("data_id", dataIdArray);
                rootObj.put("expence_date", expDateArray);
                rootObj.put("submit_date", submitDateArray);
                rootObj.put("travel_exp", travExpArray);
                rootObj.put("food_exp", foodExpArray);
                // The staying expense is sent under the key "lodge_expense", not under a name
                // derived from the field.
                rootObj.put("lodge_expense", stayingExpArray);
                rootObj.put("other", otherExpArray);
                rootObj.put("remark", remarkExpArray);
                rootObj.put("table_id", tableIdArray);
            } catch (Exception e) {
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return rootObj;
    }

    /**
     * Builds the sales part of BulkAsyn2's request: eleven aligned arrays, one entry per sold
     * item, for example two sales rows give two entries in each array.
     */
    public JSONObject sellingBulkData() {
        int i;
        JSONObject rootObj = null;
        ArrayList<SellingDetail> sellingList = dbadapter.getSellingData("sync_bulk_data");
        try {
            rootObj = new JSONObject();
            JSONArray dataIdArray = new JSONArray();
            JSONArray sellingDateArray = new JSONArray();
            JSONArray submitDateArray = new JSONArray();
            JSONArray modalIdArray = new JSONArray();
            JSONArray colorNameArray = new JSONArray();
            JSONArray quantityArray = new JSONArray();
            JSONArray invoiceArray = new JSONArray();
            JSONArray retailerIdArray = new JSONArray();
            JSONArray remarkArray = new JSONArray();
            JSONArray serverUpdateArray = new JSONArray();
            JSONArray imeiArray = new JSONArray();
            try {
                for (i = 0; i < sellingList.size(); i++) {
                    dataIdArray.put(sellingList.get(i).dataId);
                    sellingDateArray.put(sellingList.get(i).sellingDate);
                    submitDateArray.put(sellingList.get(i).submitDate);
                    modalIdArray.put(sellingList.get(i).modalId);
                    colorNameArray.put(sellingList.get(i).colorName);
                    quantityArray.put(sellingList.get(i).quanity);
                    invoiceArray.put(sellingList.get(i).invoiceNo);
                    retailerIdArray.put(sellingList.get(i).retailerId);
                    remarkArray.put(sellingList.get(i).remark);
                    serverUpdateArray.put(sellingList.get(i).serverUpdateId);
                    imeiArray.put(sellingList.get(i).imei);
                }
                rootObj.put("data_id", dataIdArray);
                rootObj.put("selling_date", sellingDateArray);
                rootObj.put("submit_date", submitDateArray);
                rootObj.put("modal_id", modalIdArray);
                rootObj.put("color_name", colorNameArray);
                rootObj.put("quantity", quantityArray);
                rootObj.put("invoice", invoiceArray);
                rootObj.put("retailer_id", retailerIdArray);
                rootObj.put("remark", remarkArray);
                // Unlike the other builders, the server id here goes out under "server_update_id".
                rootObj.put("server_update_id", serverUpdateArray);
                rootObj.put("imei", imeiArray);
            } catch (Exception e) {
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return rootObj;
    }

    /**
     * Builds the retailer part of BulkAsyn2's request from rows read in "sync_bulk_data" mode, one
     * array per retailer field.
     */
    public JSONObject createRetailerBulkData() {
        int i;
        JSONObject rootObj = null;
        ArrayList<RetailerDetail> retailerList = dbadapter.getRetailerData("sync_bulk_data");
        try {
            rootObj = new JSONObject();
            JSONArray dataIdArray = new JSONArray();
            JSONArray nameArray = new JSONArray();
            JSONArray mobileNoArray = new JSONArray();
            JSONArray emailArray = new JSONArray();
            JSONArray addressArray = new JSONArray();
            JSONArray stateNameArray = new JSONArray();
            JSONArray cityNameArray = new JSONArray();
            JSONArray otherArray = new JSONArray();
            JSONArray contactPersonArray = new JSONArray();
            JSONArray contactMobileArray = new JSONArray();
            JSONArray contactPersonEmailArray = new JSONArray();
            JSONArray serverIdArray = new JSONArray();
            try {
                for (i = 0; i < retailerList.size(); i++) {
                    dataIdArray.put(retailerList.get(i).dataId);
                    nameArray.put(retailerList.get(i).name);
                    mobileNoArray.put(retailerList.get(i).mobileNo);
                    emailArray.put(retailerList.get(i).email);
                    addressArray.put(retailerList.get(i).address);
                    stateNameArray.put(retailerList.get(i).state);
                    cityNameArray.put(retailerList.get(i).city);
                    otherArray.put(retailerList.get(i).other);
                    contactPersonArray.put(retailerList.get(i).contactPerson);
                    contactMobileArray.put(retailerList.get(i).contactMobile);
                    contactPersonEmailArray.put(retailerList.get(i).contactEmail);
                    serverIdArray.put(retailerList.get(i).serverId);
                }
                rootObj.put("data_id", dataIdArray);
                rootObj.put("name", nameArray);
                rootObj.put("mobile_no", mobileNoArray);
                rootObj.put("email", emailArray);
                rootObj.put("address", addressArray);
                rootObj.put("state_name", stateNameArray);
                rootObj.put("city_name", cityNameArray);
                rootObj.put("other", otherArray);
                rootObj.put("contact_person", contactPersonArray);
                rootObj.put("contact_mobile", contactMobileArray);
                rootObj.put("contact_mail", contactPersonEmailArray);
                // The retailer's serverId is sent under the camel-case key "tableId", and the
                // contact email under "contact_mail".
                rootObj.put("tableId", serverIdArray);
            } catch (Exception e) {
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return rootObj;
    }

    /**
     * Builds the escalation part of BulkAsyn2's request; each row adds its two IMEI values to
     * separate arrays, "fimei" and "simei".
     */
    public JSONObject createEsclationBulkData() {
        int i;
        JSONObject rootObj = null;
        ArrayList<EsclationDetail> esclationList = dbadapter.getEsclationData("sync_bulk_data");
        try {
            rootObj = new JSONObject();
            JSONArray dataIdArray = new JSONArray();
            JSONArray retailerIdArray = new JSONArray();
            JSONArray imeiOneArray = new JSONArray();
            JSONArray imeiTwoArray = new JSONArray();
            JSONArray issueArray = new JSONArray();
            JSONArray serverUpdateIdArray = new JSONArray();
            JSONArray submitDateArray = new JSONArray();
            try {
                for (i = 0; i < esclationList.size(); i++) {
                    dataIdArray.put(esclationList.get(i).dataId);
                    retailerIdArray.put(esclationList.get(i).retailerId);
                    imeiOneArray.put(esclationList.get(i).imeiOne);
                    imeiTwoArray.put(esclationList.get(i).imeiTwo);
                    issueArray.put(esclationList.get(i).issue);
                    serverUpdateIdArray.put(esclationList.get(i).serverUpdateId);
                    submitDateArray.put(esclationList.get(i).submitDate);
                }
                // Keys are put in a different order here, which does not matter because JSONObject
                // is keyed by name; only the key spellings count.
                rootObj.put("retailer_id", retailerIdArray);
                rootObj.put("fimei", imeiOneArray);
                rootObj.put("simei", imeiTwoArray);
                rootObj.put("issue", issueArray);
                rootObj.put("submit_date", submitDateArray);
                rootObj.put("server_id", serverUpdateIdArray);
                rootObj.put("dataid", dataIdArray);
            } catch (Exception e) {
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return rootObj;
    }


    /**
     * Sends one just-saved attendance row. args holds date, time status and local row id, in that
     * order.
     */
    class AttendanceAsyn extends AsyncTask<String, Void, String> {
        String date = "";
        String appDataId = "";

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        protected String doInBackground(String... args) {
            // Stays "" when any step throws or the row's status is not "0", and onPostExecute then
            // fails to parse it, so the row is left unsent.
            String res = "";
            try {
                date = args[0];
                String selectedTimeStatus = args[1];
                appDataId = args[2];
                // Looks the row up by date and time status, so a stored row for the same date but
                // the other time status is not picked up.
                ArrayList<AttendanceDetail> attendanceDataArray = dbadapter.getAttendanceData("sync_single_data", date, selectedTimeStatus);
                // Only the first matching row is used; an empty result throws here, is caught
                // below, and nothing is sent.
                String dateTime = attendanceDataArray.get(0).dateTime;
                String lat = attendanceDataArray.get(0).lat;
                String lon = attendanceDataArray.get(0).lon;
                // This local date shadows the field date. The server receives the stored
                // serverDate, while the field keeps args[0].
                String date = attendanceDataArray.get(0).serverDate;
                String timeStatus = attendanceDataArray.get(0).timeStaus;
                String status = attendanceDataArray.get(0).status;

                Map<String, String> params = new HashMap<>();
                // Reads the user id from storage at send time rather than using the cached
                // mUserId.
                params.put("user_details_id", mTinyDb.getString("user_id"));
                params.put("lat", lat);
                params.put("lon", lon);
                params.put("date1", date);
                params.put("time_status", timeStatus);
                params.put("attendance_date", dateTime);
                // A row already marked sent is skipped, so a repeated run for the same date and
                // status does not post it again.
                if (status.equals("0")) {
                    res = ServerInterface.Attendance(params);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return res;
        }


        @Override
        protected void onPostExecute(String result) {
            // Hidden before parsing, so the indicator goes away whether or not the reply can be
            // read.
            progressBar.setVisibility(View.GONE);
            // A row the server took is marked sent, so neither Splash nor the bulk sync sends it again.
            try {
                // A reply of "" or any text that is not a JSON object throws JSONException here
                // and leaves the stored row unchanged.
                JSONObject reply = new JSONObject(result);
                if (reply.getInt("api_status") == 1) {
                    // optInt gives 0 when "serverid" is missing; for example
                    // {"api_status":1,"serverid":42} marks the row with the appDataId from args[2]
                    // as sent with 42. A missing "api_status" makes getInt throw instead, and
                    // nothing is updated.
                    dbadapter.updateAttendanceStatus(appDataId, reply.optInt("serverid"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * First half of the manual sync: attendance, collection and expense records go out together in
     * one request, and this task alone reports success or failure to the user.
     */
    class BulkAsyn1 extends AsyncTask<String, Void, String> {
        ArrayList<AttendanceDetail> attendanceList;
        String date = "";

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        protected String doInBackground(String... args) {
            String res = "";
            try {
                // The three builders run on the background thread here, so their database reads do
                // not block the UI.
                JSONObject rootObj = new JSONObject();
                rootObj.put("user_id", mUserId);
                rootObj.put("attendancestring", attendaceBulkData());
                rootObj.put("collection", collectionBulkData());
                rootObj.put("expence", expenceBulkData());
                // dbadapter is passed along with the request body, so BulkApi1 can use the
                // database once the reply arrives.
                res = ServerInterface.BulkApi1(rootObj, dbadapter);
                Log.e("", "");
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // BulkApi1's reply: "" when the request failed, a reply holding "fail" when refused.
            return res;
        }


        @Override
        protected void onPostExecute(String result) {
            progressBar.setVisibility(View.GONE);
            // Any other reply, including one that merely lacks the word "fail", counts as success
            // and shows the toast.
            if (result.equals("") || result.contains("fail")) {
                CommonFunction.commonDialog(HomePage.this, "Your data could not be sync. Please Try Again Later").show();
            } else {
                Toast.makeText(HomePage.this, "Your data has been sync.", Toast.LENGTH_LONG).show();
            }
        }


    }

    /**
     * Second half of the manual sync: sales, retailer and escalation records are posted together
     * in one request.
     */
    class BulkAsyn2 extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        protected String doInBackground(String... args) {
            String res = "";
            try {
                JSONObject rootObj = new JSONObject();
                rootObj.put("user_id", mUserId);
                rootObj.put("selling_bulk", sellingBulkData());
                rootObj.put("create_retailer_bulk", createRetailerBulkData());
                rootObj.put("esclation_bulk", createEsclationBulkData());
                // The value BulkApi2 returns is not kept, so this task always returns "" whatever
                // the outcome.
                ServerInterface.BulkApi2(rootObj, dbadapter);
                Log.e("", "");
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return res;
        }


        @Override
        protected void onPostExecute(String result) {
            // Only hides the indicator; no message about this half of the sync is shown, so the
            // success or failure dialog the user sees reflects BulkAsyn1 alone.
            progressBar.setVisibility(View.GONE);
        }


    }

}
