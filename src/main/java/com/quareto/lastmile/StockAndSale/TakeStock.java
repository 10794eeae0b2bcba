/*
 * Screen where the user checks the stock assigned to them and confirms or rejects it. On start it
 * reads a clear-data count from DatabaseAdapter and the stock_Status value in TinyDB. A count of 0
 * shows the empty layout, status "0" downloads the stock through Async_GetMyStock, and any other
 * status lists the stock already stored. Downloaded invoices go through LoadModels, which stores
 * each model row and refreshes the list. Confirming (status "1"), or rejecting with remarks
 * (status "2"), runs Async_SendStock. That task writes a stock record through DatabaseAdapter,
 * marks the stored rows, and asks the user to sync before the screen closes with RESULT_OK.
 */
package com.quareto.lastmile.StockAndSale;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.quareto.lastmile.Home;
import com.quareto.lastmile.ProductBean;
import com.quareto.lastmile.ProductListAdapter;
import com.quareto.lastmile.R;
import com.quareto.lastmile.service.LiveFieldService;
import com.valberen.fos.database.DatabaseAdapter;
import com.valberen.fos.internal.CommonFunction;
import com.valberen.fos.internal.TinyDB;
import com.valberen.fos.server.ServerInterface;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TakeStock extends AppCompatActivity {

    Button btnSave, NotRecieve, btnTakeStockAfterClearData;
    LinearLayout linearLayIfListHasValues, linearLayIfListHasNoValues;
    ListView listView;
    /**
     * This activity, for the button handlers and the network check.
     */
    public Context context;
    /**
     * Set to "1" by the Yes button, or "2" by the popup's OK button, just before Async_SendStock
     * runs. Its onPostExecute reads this field, not the task parameter, to pick the mark for each
     * row.
     */
    String confirmation_status;
    DatabaseAdapter dbadapter;
    Toolbar toolbar;
    public static ArrayList<String> arrayListIMEI = new ArrayList<>();
    Dialog recieveNotOkDialog = null;
    /**
     * Key-value store used here for stock_Status, invoiceId and insertStatus.
     */
    TinyDB tinyDB;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.take_stock);

        final Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("My Stock");

        listView = (ListView) findViewById(R.id.listViewID);
        btnSave = (Button) findViewById(R.id.btnSave);
        NotRecieve = (Button) findViewById(R.id.btnNotRecieveId);

        linearLayIfListHasValues = (LinearLayout) findViewById(R.id.linearLayIfListHasValuesId);
        linearLayIfListHasNoValues = (LinearLayout) findViewById(R.id.linearLayIfListHasNoValuesId);
        btnTakeStockAfterClearData = (Button) findViewById(R.id.btnTakeStockAfterClearDataId);


        context = TakeStock.this;

        dbadapter = new DatabaseAdapter(TakeStock.this);
        tinyDB = new TinyDB(TakeStock.this);

        // A count of 0 skips loading and shows only the no-values layout.
        int count = dbadapter.checkClearData();

        if (count == 0) {
            linearLayIfListHasValues.setVisibility(View.GONE);
            linearLayIfListHasNoValues.setVisibility(View.VISIBLE);
        } else {
            String status = tinyDB.getString("stock_Status");

                // Only the exact value "0" triggers a server download. Any other value shows the
                // stock read from the database.
                if (status.equals("0")) {

                    // fetch the stock from the server
                    if (CommonFunction.haveNetworkConnection(TakeStock.this)) {
                        new Async_GetMyStock().execute();
                    } else {
                        Toast.makeText(TakeStock.this, "No Internet Connection !", Toast.LENGTH_LONG).show();
                    }

                } else {

                    // show the locally stored stock
                    ArrayList<ProductBean> arrayList = dbadapter.viewMyStock();
                    // The adapter is set even when viewMyStock returns no rows, so the list is
                    // cleared in that case too.
                    ProductListAdapter adapter = new ProductListAdapter(TakeStock.this, arrayList);
                    listView.setAdapter(adapter);

                    // With stored rows only the list layout shows. With none, both layouts are
                    // hidden and a toast is shown.
                    if (arrayList.size() > 0) {
                        linearLayIfListHasValues.setVisibility(View.VISIBLE);
                        linearLayIfListHasNoValues.setVisibility(View.GONE);
                    }
                    if (arrayList.size() == 0) {
                        Toast.makeText(TakeStock.this, "There is no Stock !", Toast.LENGTH_LONG).show();
                        linearLayIfListHasValues.setVisibility(View.GONE);
                        linearLayIfListHasNoValues.setVisibility(View.GONE);
                    }
                }
        }

        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(TakeStock.this);
                builder.setTitle("Confirm");
                builder.setMessage("Are you sure?");

                builder.setPositiveButton("YES", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                        confirmation_status = "1";
                        String remarks = "";
                        // The stock is read again when the user confirms, so an empty table gives
                        // a toast instead of starting the task. The Yes choice always sends empty
                        // remarks.
                        ArrayList<ProductBean> arrayList = dbadapter.viewMyStock();
                        if (arrayList.size() > 0) {
                            new Async_SendStock().execute(confirmation_status, remarks);
                        } else {
                            Toast.makeText(TakeStock.this, "There is no Stock !", Toast.LENGTH_LONG).show();
                        }
                        dialog.dismiss();
                    }
                });

                builder.setNegativeButton("NO", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });

                AlertDialog alert = builder.create();
                alert.show();

            }
        });

        NotRecieve.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The remarks popup opens only when some stock is stored.
                ArrayList<ProductBean> arrayList = dbadapter.viewMyStock();
                if (arrayList.size() > 0) {
                    recieveNotOKPopUp();
                } else {
                    Toast.makeText(TakeStock.this, "There is no Stock !", Toast.LENGTH_LONG).show();
                }
            }
        });

        btnTakeStockAfterClearData.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                DatabaseAdapter dbAdapter = new DatabaseAdapter(context);
                // Refetching is allowed only when the for-sale stock table is empty and a network
                // connection exists, so stock already held is not loaded a second time.
                ArrayList<ProductBean> stockForSaleMasterList = dbAdapter.ViewMyStockForSale();
                if (stockForSaleMasterList.size() == 0) {

                    if (CommonFunction.haveNetworkConnection(context)) {
                        new Async_GetMyStockAfterClearData().execute();
                    } else {
                        Toast.makeText(context, "No Internet Connection !", Toast.LENGTH_LONG).show();
                    }

                } else {
                    Toast.makeText(context, "You  already have stock", Toast.LENGTH_LONG).show();
                }
            }
        });

    }

    /**
     * Walks the server's invoice array. Each invoice's Invoice_No and Status are stored with every
     * model in its Model_info array, and each model is written with statusRecieve "0",
     * statusForDelete "10" and sold status 0. invoiceId in TinyDB is overwritten per invoice, so
     * after two invoices it holds the second one's number. A missing key throws, and the catch
     * only prints it; rows inserted before that point are not undone, and the list is not
     * refreshed.
     */
    public void LoadModels(JSONArray jArray_InvoiceDetails) {
        try {
            for (int i = 0; i < jArray_InvoiceDetails.length(); i++) {

                String stockId = jArray_InvoiceDetails.getJSONObject(i).getString("Invoice_No");
                String status = jArray_InvoiceDetails.getJSONObject(i).getString("Status");
                tinyDB.putString("invoiceId", stockId);

                JSONArray jArray_ModelDetails = jArray_InvoiceDetails.getJSONObject(i).getJSONArray("Model_info");

                for (int j = 0; j < jArray_ModelDetails.length(); j++) {

                    String modelUniqueId = jArray_ModelDetails.getJSONObject(j).getString("Id");
                    String serverId = jArray_ModelDetails.getJSONObject(j).getString("ModelId");
                    String modelName = jArray_ModelDetails.getJSONObject(j).getString("Name");
                    String modelColor = jArray_ModelDetails.getJSONObject(j).getString("Color");
                    String modelSKUCode = jArray_ModelDetails.getJSONObject(j).getString("SKU");
                    String modelMop = jArray_ModelDetails.getJSONObject(j).getString("MOP");
                    String modelTechSpec = jArray_ModelDetails.getJSONObject(j).getString("Tech_specs");
                    String modelImage = jArray_ModelDetails.getJSONObject(j).getString("Thumbnail");
                    String modelIMEI1 = jArray_ModelDetails.getJSONObject(j).getString("IMEI-1");
                    String modelIMEI2 = jArray_ModelDetails.getJSONObject(j).getString("IMEI-2");
                    String statusRecieve = "0";
                    String statusForDelete = "10";
                    int soldStatus = 0;

                    dbadapter.InsertMyStockDetail(stockId, status, modelUniqueId, serverId, modelName, modelColor, modelSKUCode, modelMop, modelTechSpec, modelImage, modelIMEI1, modelIMEI2, statusRecieve, statusForDelete, soldStatus);
                }
            }
            // The list is rebuilt from what viewMyStock returns after the inserts, not from the
            // JSON.
            ArrayList<ProductBean> arrayList = dbadapter.viewMyStock();
            ProductListAdapter adapter = new ProductListAdapter(TakeStock.this, arrayList);
            listView.setAdapter(adapter);
            if (arrayList.size() > 0) {
                linearLayIfListHasValues.setVisibility(View.VISIBLE);
                linearLayIfListHasNoValues.setVisibility(View.GONE);
            }
            if (arrayList.size() == 0) {
                Toast.makeText(TakeStock.this, "There is no Stock !", Toast.LENGTH_LONG).show();
                linearLayIfListHasValues.setVisibility(View.GONE);
                linearLayIfListHasNoValues.setVisibility(View.GONE);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Only the toolbar's up arrow finishes the screen, yet every item is reported as handled
        // by returning true.
        if (id == android.R.id.home) {
            finish();
        }
        return true;
    }

    public void recieveNotOKPopUp() {
        // A new dialog is built only when none is showing, so repeated taps do not stack popups.
        if (recieveNotOkDialog == null || !recieveNotOkDialog.isShowing()) {
            recieveNotOkDialog = new Dialog(TakeStock.this);
            recieveNotOkDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            recieveNotOkDialog.setContentView(R.layout.recieve_not_ok_pop_up);

            final EditText ed_remarks = (EditText) recieveNotOkDialog.findViewById(R.id.et_Remarks);
            Button btn_Ok = (Button) recieveNotOkDialog.findViewById(R.id.okButtonId);
            Button btn_Cancel = (Button) recieveNotOkDialog.findViewById(R.id.cancelButtonId);

            btn_Ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    confirmation_status = "2";
                    // Empty remarks keep the popup open with a toast; confirmation_status is
                    // already "2" by then.
                    if (ed_remarks.getText().toString().equals("")) {
                        Toast.makeText(TakeStock.this, "Please fill remarks", Toast.LENGTH_LONG).show();
                    } else {
                        ArrayList<ProductBean> arrayList = dbadapter.viewMyStock();
                        if (arrayList.size() > 0) {
                            new Async_SendStock().execute(confirmation_status, ed_remarks.getText().toString());
                        } else {
                            Toast.makeText(TakeStock.this, "There is no Stock !", Toast.LENGTH_LONG).show();
                        }
                        // The popup closes once remarks are filled, whether or not the task
                        // started.
                        recieveNotOkDialog.dismiss();
                    }
                }
            });

            btn_Cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    recieveNotOkDialog.dismiss();
                }
            });
            recieveNotOkDialog.show();
        }
    }

    /**
     * Builds a JSON object with user id, confirmation status, remarks and one entry per stored
     * row, plus a readable summary. It stores both with time and location through
     * InsertStockRecord; nothing here calls ServerInterface, and the success dialog asks the user
     * to sync.
     */
    private class Async_SendStock extends AsyncTask<String, Void, String> {

        ProgressDialog loadingDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            loadingDialog = ProgressDialog.show(TakeStock.this, "Sending...", "Please Wait...");
            loadingDialog.isShowing();
        }

        @Override
        protected String doInBackground(String... params) {
            String resultt = "";
            // params[0] is the confirmation status and params[1] the remarks. Both must be passed,
            // since these reads sit outside the try.
            String confirmation_status = params[0];
            String remarks = params[1];
            try {
                String dateTime = CommonFunction.dateAndTime();

                JSONObject stockObj = new JSONObject();
                stockObj.put("userId", Home.userId + "");
                stockObj.put("confirmation_status", confirmation_status);
                stockObj.put("remarks", remarks);

                // Latitude and longitude stay empty strings when LiveFieldService has no last
                // location.
                String lat = "";
                String lon = "";
                if (LiveFieldService.mLastLocation != null) {
                    lat = LiveFieldService.mLastLocation.getLatitude() + "";
                    lon = LiveFieldService.mLastLocation.getLongitude() + "";
                }

                String stock_details = "";
                ArrayList<ProductBean> arrayList = dbadapter.viewMyStock();

                JSONArray jArray = new JSONArray();
                // Each stored row adds its invoice id and server id to Invoice_array and a piece
                // to the summary, e.g. ( Phone Black (Recieved Ok)) for status 1 or ( Phone Black
                // Recieved Not Ok) for status 2.
                for (int s = 0; s < arrayList.size(); s++) {
                    JSONObject jObjInvoiceDetail = new JSONObject();
                    jObjInvoiceDetail.put("Invoice_id", arrayList.get(s).InvoiceId);
                    jObjInvoiceDetail.put("serverId", arrayList.get(s).serverId);
                    jArray.put(jObjInvoiceDetail);

                    if (confirmation_status.equals("1")) {   //Recieved (OK)
                        stock_details = stock_details + "( " + arrayList.get(s).productName + " " +
                                arrayList.get(s).productColor + " (Recieved Ok))";
                    }
                    if (confirmation_status.equals("2")) {   //Recieved Not OK
                        stock_details = stock_details + "( " + arrayList.get(s).productName + " " +
                                arrayList.get(s).productColor + " Recieved Not Ok)";
                    }
                }
                // The array holds one object per stored row, so three rows give three entries even
                // when they share an invoice id.
                stockObj.put("Invoice_array", jArray);

                Map<String, String> params1 = new HashMap<>();
                params1.put("params", stockObj.toString());

                String stockJSON = stockObj.toString();
                // A separate DatabaseAdapter is opened here. The summary, the full JSON, location,
                // user id and two trailing 0 arguments go into one record.
                DatabaseAdapter dbadapter = new DatabaseAdapter(TakeStock.this);
                dateTime = CommonFunction.dateAndTime();
                int res1 = dbadapter.InsertStockRecord(dateTime, stock_details, stockJSON, lat, lon, Home.userId, 0, 0);

                // The insert's return value becomes the task result as text. If anything above
                // throws, the empty string is returned.
                resultt = res1 + "";
            } catch (Exception e) {
                e.printStackTrace();
            }
            return resultt;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            loadingDialog.dismiss();
            try {
                // A value above 0 counts as success. An empty string makes parseInt throw, and the
                // catch only prints it, so neither the success dialog nor the error dialog
                // appears.
                if (Integer.parseInt(s) > 0) {

                    DatabaseAdapter dbadapter = new DatabaseAdapter(TakeStock.this);
                    ArrayList<ProductBean> arrayList = dbadapter.viewMyStock();
                    // Every stored row is updated by its invoice id, to "20" for status 1 or "21"
                    // for status 2, and insertStatus becomes "10".
                    for (int z = 0; z < arrayList.size(); z++) {

                        if (confirmation_status.equals("1")) {   //Recieved (OK)
                            String stockId = arrayList.get(z).InvoiceId;
                            dbadapter.updateItemAfterRecieve(String.valueOf(stockId), "20");
                            tinyDB.putString("insertStatus", "10");
                        }
                        if (confirmation_status.equals("2")) {   //Recieved Not OK
                            String stockId = arrayList.get(z).InvoiceId;
                            dbadapter.updateItemAfterRecieve(String.valueOf(stockId), "21");
                            tinyDB.putString("insertStatus", "10");
                        }
                    }

                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(TakeStock.this);
                    alertDialogBuilder.setTitle("Message");
                    alertDialogBuilder.setMessage("Stock Recorded Successfully. Please sync!!")
                            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.dismiss();

                                    // The caller gets RESULT_OK with Increment set to 1 only after
                                    // the user presses OK.
                                    Intent i = new Intent().putExtra("Increment", 1);
                                    setResult(Activity.RESULT_OK, i);
                                    finish();
                                }
                            });
                    alertDialogBuilder.show();

                } else {
                    com.quareto.lastmile.internal.CommonFunction.commonDialog(TakeStock.this, "Stock NOT Recorded. Please check!!");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Fetches stock with the after-clear-data call and hands it to LoadModels like
     * Async_GetMyStock does. Here a non-"1" apistatus is reported as having no stock, and an empty
     * response shows an error toast.
     */
    private class Async_GetMyStockAfterClearData extends AsyncTask<String, Void, String> {
        private Dialog loadingDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            loadingDialog = ProgressDialog.show(TakeStock.this, "Please Wait...", "Loading...");
        }

        @Override
        protected String doInBackground(String... aVoid) {
            String userId = String.valueOf(Home.userId);
            return ServerInterface.GetMyStockAfterClearData(userId);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            // The progress dialog is dismissed before any parsing, so it closes even when the JSON
            // is bad.
            if (loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }

            // A null or empty response skips parsing, and apistatus must be "1" before Model_info
            // is read.
            if (result != null && !result.equals("")) {
                try {

                    JSONObject obj = new JSONObject(result);
                    if (obj.getString("apistatus").equals("1")) {

                        JSONArray invoices = obj.getJSONArray("Model_info");
                        if (invoices != null) {
                            // insertStatus is set to "1" before LoadModels writes the rows.
                            tinyDB.putString("insertStatus", "1");
                            LoadModels(invoices);
                        } else {
                            Toast.makeText(getApplicationContext(), "Something Went Wrong !", Toast.LENGTH_LONG).show();
                        }
                    } else {
                        Toast.makeText(getApplicationContext(), "There is no stock for You !", Toast.LENGTH_LONG).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                Toast.makeText(getApplicationContext(), "Something Went Wrong !", Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Fetches the stock for Home.userId off the main thread. onPostExecute runs on the main
     * thread, so LoadModels may update the list and layouts.
     */
    private class Async_GetMyStock extends AsyncTask<String, Void, String> {
        private Dialog loadingDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            loadingDialog = ProgressDialog.show(TakeStock.this, "Please Wait...", "Loading...");
        }

        @Override
        protected String doInBackground(String... aVoid) {
            String userId = String.valueOf(Home.userId);
            return ServerInterface.GetMyStock(userId);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            if (loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }

            // A null or empty response is ignored without a message, and JSON errors are only
            // printed.
            if (result != null && !result.equals("")) {
                try {

                    JSONObject obj = new JSONObject(result);
                    if (obj.getString("apistatus").equals("1")) {

                        JSONArray invoices = obj.getJSONArray("Model_info");

                        tinyDB.putString("insertStatus", "1");
                        LoadModels(invoices);

                    } else {
                        Toast.makeText(getApplicationContext(), "Something Went Wrong !", Toast.LENGTH_LONG).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
