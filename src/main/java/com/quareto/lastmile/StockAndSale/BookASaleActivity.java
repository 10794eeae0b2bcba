/*
 * Builds a sale from the user's local stock and records it. onCreate loads stock through
 * DatabaseAdapter, fills a model spinner, and shows only the stock rows of the chosen model. The
 * static modelAddedForSaleList holds the items picked for sale; the popup lists them and booking
 * sends them on. Booking needs a customer name and mobile number, then Async_BookaSale builds a
 * sale JSON, stores it locally, marks each item sold and finishes with RESULT_OK. BookASaleAsync
 * instead posts a similar JSON to the server and checks api_status. The static context, lists and
 * views let the static popup method and both tasks reach this activity.
 */
package com.quareto.lastmile.StockAndSale;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.quareto.lastmile.Home;
import com.quareto.lastmile.ProductBean;
import com.quareto.lastmile.R;
import com.quareto.lastmile.service.LiveFieldService;
import com.valberen.fos.database.DatabaseAdapter;
import com.valberen.fos.internal.CommonFunction;
import com.valberen.fos.server.UrlConfig;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.json.JSONArray;
import org.json.JSONObject;

public class BookASaleActivity extends AppCompatActivity {

    Spinner spinnerSelectModel;
    ListView listViewStockForSaleList;
    /**
     * Set in onCreate. The popup, both tasks' dialogs and toasts, and the casts back to
     * BookASaleActivity in the finish calls all depend on it, so it must be assigned before any of
     * them runs.
     */
    static Context context;
    ArrayList<ProductBean> SelectModelList;
    public static ArrayList<ProductBean> stockForSaleMasterListAnotherForFillData=new ArrayList<>();
    /**
     * Unfiltered stock that the spinner listener reads from. It must stay a separate object from
     * stockForSaleAfterSortingList, because that list is cleared on every selection.
     */
    public static ArrayList<ProductBean> stockForSaleMasterList = new ArrayList<>();
    /**
     * Backs the visible ListView. It is cleared and refilled in place with copies of the matching
     * master rows each time a model is selected.
     */
    public static ArrayList<ProductBean> stockForSaleAfterSortingList=new ArrayList<>();
    Button btnBookASale;
    public static TextView countAddedModel;
    public static TextView totalAddedModel;
    EditText edtCustomerName,edtCustomerMobileNo;
    RelativeLayout btnViewSale;
    public static ArrayList<String> modelUniqueIdList=new ArrayList<>();
    /**
     * Static, so it outlives this activity. It is cleared in onCreate, on Up/Home and after a
     * successful booking.
     */
    public static ArrayList<ProductBean> modelAddedForSaleList=new ArrayList<>();
    DatabaseAdapter dbAdapter;

    public static Dialog ViewSaleDetailPopUpDialog=null;
    /**
     * Default to empty strings. BookASaleAsync overwrites them only when a location fix exists, so
     * without a fix the server receives "" for both.
     */
    String lat="",lon="";
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.book_a_sale_activity);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Book A Sale");

        context=BookASaleActivity.this;

        // Both static lists survive between visits, so they are emptied here to keep earlier picks
        // out of a new booking.
        modelUniqueIdList.clear();
        modelAddedForSaleList.clear();

        countAddedModel=(TextView)findViewById(R.id.badge_count);

        edtCustomerName=(EditText)findViewById(R.id.edtCustNameId);
        edtCustomerMobileNo=(EditText)findViewById(R.id.edtCustMobileNoId);
        spinnerSelectModel=(Spinner)findViewById(R.id.spinnerSelectModelId);
        listViewStockForSaleList=(ListView)findViewById(R.id.listViewBookASaleId);
        dbAdapter=new DatabaseAdapter(BookASaleActivity.this);
        btnBookASale=(Button)findViewById(R.id.btnBookASaleId);
        // Positions in this list match spinner positions; the selection listener uses the position
        // to look up the model's serverId here.
        SelectModelList = dbAdapter.ViewMyStockForSelectModel();

        CustomSpinnerAdapterForModelList adapter= new CustomSpinnerAdapterForModelList(BookASaleActivity.this,SelectModelList);

        spinnerSelectModel.setAdapter(adapter);
        // Each list comes from its own call rather than by sharing one reference. If master and
        // the sorted list were one object, clearing the sorted list in the listener would also
        // erase the source it filters from.
        stockForSaleMasterList=dbAdapter.ViewMyStockForSale();
        stockForSaleAfterSortingList=dbAdapter.ViewMyStockForSale();
        stockForSaleMasterListAnotherForFillData=dbAdapter.ViewMyStockForSale();

        // Shows the full stock until the spinner reports a selection.
        BookASaleAdapter adapter1=new BookASaleAdapter(BookASaleActivity.this,stockForSaleAfterSortingList);
        listViewStockForSaleList.setAdapter(adapter1);
        spinnerSelectModel.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                stockForSaleAfterSortingList.clear();

                int selectedSpinnerModelId=spinnerSelectModel.getSelectedItemPosition();
                // Selection is matched on serverId. For example, if the chosen model has serverId
                // "7", only stock rows whose serverId is "7" are copied into the visible list.
                String id1= SelectModelList.get(position).serverId;

                // Copy every stock item of the selected model into the filtered list
                for (int i=0;i<stockForSaleMasterList.size();i++){
                    if (id1.equals(stockForSaleMasterList.get(i).serverId)){

                        // Copies field by field into a new bean, so the filtered list never holds
                        // the master's objects. Any ProductBean field not copied below stays at
                        // its default in the copy.
                        ProductBean productBean=new ProductBean();
                        productBean.InvoiceId=stockForSaleMasterList.get(i).InvoiceId;
                        productBean.status=stockForSaleMasterList.get(i).status;
                        productBean.modelId=stockForSaleMasterList.get(i).modelId;
                        productBean.serverId=stockForSaleMasterList.get(i).serverId;

                        productBean.productName=stockForSaleMasterList.get(i).productName;
                        productBean.productColor=stockForSaleMasterList.get(i).productColor;
                        productBean.productSKUCode=stockForSaleMasterList.get(i).productSKUCode;
                        productBean.productMop=stockForSaleMasterList.get(i).productMop;

                        productBean.specs=stockForSaleMasterList.get(i).specs;
                        productBean.image=stockForSaleMasterList.get(i).image;
                        productBean.imei1=stockForSaleMasterList.get(i).imei1;
                        productBean.imei2=stockForSaleMasterList.get(i).imei2;

                        productBean.statusRecieve=stockForSaleMasterList.get(i).statusRecieve;
                        productBean.statusForDelete=stockForSaleMasterList.get(i).statusForDelete;

                        stockForSaleAfterSortingList.add(productBean);
                    }
                }


                // An adapter is set even for an empty result, so the list visibly clears before
                // the toast says the model is out of stock.
                if (stockForSaleAfterSortingList.size()==0){
                    BookASaleAdapter adapter1=new BookASaleAdapter(BookASaleActivity.this,stockForSaleAfterSortingList);
                    listViewStockForSaleList.setAdapter(adapter1);
                    adapter1.notifyDataSetChanged();
                    Toast.makeText(BookASaleActivity.this,"This model is not available in your Stock ! !",Toast.LENGTH_LONG).show();
                }else {
                    BookASaleAdapter adapter1=new BookASaleAdapter(BookASaleActivity.this,stockForSaleAfterSortingList);
                    listViewStockForSaleList.setAdapter(adapter1);
                    adapter1.notifyDataSetChanged();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        btnViewSale=(RelativeLayout) findViewById(R.id.relViewSaleId);
        btnViewSale.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup only opens once something has been added; otherwise a toast explains
                // why nothing happens.
                if(modelAddedForSaleList.size()==0){
                    Toast.makeText(context,"No Model Added For Sale !",Toast.LENGTH_LONG).show();
                }else {
                    ViewSaleDetailPopUp();
                }
            }
        });

        btnBookASale.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Both fields must be non-empty, though whitespace alone passes. When both are
                // empty, the name is reported first.
                if (!edtCustomerName.getText().toString().equals("") && !edtCustomerMobileNo.getText().toString().equals("")){
                    if(modelAddedForSaleList.size()==0){
                        Toast.makeText(context,"You have not added any model !",Toast.LENGTH_LONG).show();
                    }else {
                        // Name and mobile arrive in doInBackground as data[0] and data[1].
                        new Async_BookaSale().execute(edtCustomerName.getText().toString(),
                                edtCustomerMobileNo.getText().toString());
                    }
                }else {
                    if(edtCustomerName.getText().toString().equals("")){
                        Toast.makeText(context,"Please Enter Customer Name",Toast.LENGTH_LONG).show();
                    }else {
                        Toast.makeText(context,"Please Enter Customer Mobile No.",Toast.LENGTH_LONG).show();
                    }
                }
            }
        });
    }

    /**
     * Static so it can be called without an instance, through the static context. A new dialog is
     * built only when none exists or the last one is no longer showing, which stops popups from
     * stacking. Rebuilding it each time keeps the count and list current with
     * modelAddedForSaleList.
     */
    public static void ViewSaleDetailPopUp() {
        if (ViewSaleDetailPopUpDialog == null || (ViewSaleDetailPopUpDialog != null && !ViewSaleDetailPopUpDialog.isShowing())) {

            ViewSaleDetailPopUpDialog = new Dialog(context);
            ViewSaleDetailPopUpDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            ViewSaleDetailPopUpDialog.setContentView(R.layout.view_sale_detail_pop_up_layout);

            totalAddedModel=(TextView)ViewSaleDetailPopUpDialog.findViewById(R.id.txtTotalAddedModelQtyId);

            ListView listViewAddedModelList=(ListView)ViewSaleDetailPopUpDialog.findViewById(R.id.lvViewSalesId);
            // The total is the number of entries, since each entry counts as one unit.
            totalAddedModel.setText(String.valueOf(modelAddedForSaleList.size()));
            ViewSalesAdapter adapter1=new ViewSalesAdapter(context,modelAddedForSaleList);
            listViewAddedModelList.setAdapter(adapter1);

            Button btnOk=(Button)ViewSaleDetailPopUpDialog.findViewById(R.id.btnOkId);
            btnOk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ViewSaleDetailPopUpDialog.dismiss();
                }
            });

            ViewSaleDetailPopUpDialog.show();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Respond to the action bar's Up/Home button
            case android.R.id.home:
                // The static selection is cleared before leaving through Up, so it does not carry
                // over while the class stays loaded.
                modelAddedForSaleList.clear();
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }


    class BookASaleAsync extends AsyncTask<String, String, String> {
        /**
         * Created from the static context when the task object is built, so context must already
         * be set.
         */
        ProgressDialog pd = new ProgressDialog(context);
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pd.setMessage("Request is being processed....");
            pd.show();
        }
        @Override
        protected String doInBackground(String... strings) {
            // Stays "" if the request fails or returns no entity. onPostExecute then fails to
            // parse it, logs the error and only dismisses the progress dialog.
            String result = "";
            String userId = String.valueOf(Home.userId);

            String customerName=strings[0];
            String customerMobileNo= strings[1];

            JSONObject customer = new JSONObject();
            try {
                String currentDate= CommonFunction.dateForServer();
                customer.put("userId",userId);
                customer.put("sold_date",currentDate);
                customer.put("CustomerName",customerName);
                customer.put("CustomerMobile",customerMobileNo);
                customer.put("deviceId",Home.m_androidId);


                // Reads the last fix kept by LiveFieldService; when it is null, the previous lat
                // and lon field values are sent.
                if (LiveFieldService.mLastLocation != null) {
                    lat=LiveFieldService.mLastLocation.getLatitude() + "";
                    lon=LiveFieldService.mLastLocation.getLongitude() + "";
                }

                customer.put("lat",lat);
                customer.put("lon",lon);

                JSONArray modelInfo=new JSONArray();
                for (int i=0;i<modelAddedForSaleList.size();i++){
                    JSONObject product=new JSONObject();
                    // Only each item's modelId is sent, under the key modelUniqueId.
                    product.put("modelUniqueId",modelAddedForSaleList.get(i).modelId);
                    modelInfo.put(product);
                }
                customer.put("Model_info",modelInfo);

            } catch (Exception e) {
                e.printStackTrace();
            }


            BasicHttpParams httpParameters = new BasicHttpParams();
            HttpClient httpclient = new DefaultHttpClient(httpParameters);
            try {
                HttpPost httppost = new HttpPost(UrlConfig.SendBookaSale);
                List<NameValuePair> nameValuePairs = new ArrayList<>(1);

                // The whole customer JSON goes as a single url-encoded form field named params.
                nameValuePairs.add(new BasicNameValuePair("params", customer.toString()));
                httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
                // Execute HTTP Post Request
                try {
                    HttpEntity entity = httpclient.execute(httppost).getEntity();
                    if (entity != null) {
                        InputStream instream = entity.getContent();
                        BufferedReader reader = new BufferedReader(
                                new InputStreamReader(instream));
                        StringBuilder sb = new StringBuilder();

                        String line = null;
                        // Lines are joined without separators, which is enough for a JSON reply.
                        while ((line = reader.readLine()) != null) {
                            sb.append(line);
                        }

                        result = sb.toString();
                        return result;
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return  result;
        }

        @Override
        protected void onPostExecute(String s) {
            pd.dismiss();
            try {

                // On api_status "1", each sent item is marked sold locally, the selection is
                // cleared and the activity finishes. Any other status keeps the selection, so the
                // user can try again.
                if (new JSONObject(s).getString("api_status").equals("1")){
                    dbAdapter=new DatabaseAdapter(context);
                    String soldStatus="1";
                    for (int i=0;i<modelAddedForSaleList.size();i++){
                        dbAdapter.updateSoldStatusAfterSale(soldStatus,modelAddedForSaleList.get(i).modelId);
                    }
                    Toast.makeText(context,"Data has been sent !",Toast.LENGTH_LONG).show();
                    modelAddedForSaleList.clear();
                    ((BookASaleActivity)context).finish();

                }else {
                    Toast.makeText(context,"Something went Wrong !",Toast.LENGTH_LONG).show();
                }


            }catch (Exception e){
                e.printStackTrace();
            }

        }
    }

    // Saves the sale in the local database; it is sent to the server on sync
    class Async_BookaSale extends AsyncTask<String,Void,String> {
        ProgressDialog pd = new ProgressDialog(context);
        /**
         * These two fields are not read by this task.
         */
        String date = "";
        String appDataId = "";
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pd.setMessage("Please wait.");
            pd.show();
        }
        @Override
        protected String doInBackground(String... data) {

            // Stays -1 if anything below throws, which onPostExecute treats as a failed insert.
            int res1 = -1;
            String custName = data[0];
            String custMobileNo = data[1];
            try {
                String currentDate= CommonFunction.dateForServer();
                JSONObject customer = new JSONObject();
                // accumulate on a key not yet present just stores the value, the same as put.
                customer.accumulate("userId", Home.userId);
                customer.accumulate("sold_date", currentDate);
                customer.accumulate("CustomerName",custName);
                customer.accumulate("CustomerMobile",custMobileNo);
                customer.accumulate("deviceId",Home.m_androidId);
                // These locals shadow the activity's lat and lon fields, so this task always
                // starts from empty strings. It uses the current fix only if one exists.
                String lat="",lon="";
                if (LiveFieldService.mLastLocation != null) {
                    lat=LiveFieldService.mLastLocation.getLatitude() + "";
                    lon=LiveFieldService.mLastLocation.getLongitude() + "";
                }

                customer.put("lat",lat);
                customer.put("lon",lon);

                JSONArray modelInfo=new JSONArray();
                String sale_details="";
                for (int i=0;i<modelAddedForSaleList.size();i++){
                    JSONObject product=new JSONObject();
                    product.accumulate("modelUniqueId",modelAddedForSaleList.get(i).modelId);
                    product.accumulate("serverId",modelAddedForSaleList.get(i).serverId);
                    // Builds a readable summary with one line per item and a newline only between
                    // lines. For example, two items give "A(Red , 1 , 500 )\nB(Blue , 1 , 700 )".
                    if (!sale_details.equals("")){
                        sale_details=sale_details+"\n";
                    }
                    // Each list entry is one unit, so the quantity shown is always 1.
                    String qty="1";
                    sale_details=sale_details+modelAddedForSaleList.get(i).productName+"("+modelAddedForSaleList.get(i).productColor+" , "+qty + " , " + modelAddedForSaleList.get(i).getProductMop() +" )";
                    modelInfo.put(product);
                }
                customer.put("Model_info", modelInfo);

                // The full JSON is stored alongside the summary, so it can be sent later on sync.
                final String saleJSON=customer.toString();
                Map<String, String> params = new HashMap<>();
                params.put("jason", saleJSON);
                DatabaseAdapter dbadapter=new DatabaseAdapter(context);
                String dateAndTime =CommonFunction.dateAndTime();
                // Stores the timestamp, summary, full JSON, coordinates and user id, with the last
                // two arguments passed as 0. The returned value decides success in onPostExecute.
                res1 = dbadapter.InsertSaleRecord(dateAndTime,sale_details,saleJSON,lat,lon,Home.userId,0,0);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return res1 + "";
        }

        @Override
        protected void onPostExecute(String s) {
            pd.dismiss();
            // A result above 0 means the insert succeeded; -1 from a caught exception, or 0,
            // counts as failure.
            if (Integer.parseInt(s)>0){
                dbAdapter=new DatabaseAdapter(context);
                for (int i=0;i<modelAddedForSaleList.size();i++){
                    String soldStatus="1";
                    // Each booked item is flagged sold by its modelId in the local stock.
                    dbAdapter.updateSoldStatusAfterSale(soldStatus,modelAddedForSaleList.get(i).modelId);
                }
                // Cleared before the dialog appears, so the selection is already empty even if the
                // dialog is never confirmed.
                modelAddedForSaleList.clear();
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
                alertDialogBuilder.setTitle("Message");
                String msgDetail = "Sale Recorded Successfully. Please sync!!";
                alertDialogBuilder.setMessage(msgDetail)
                        .setPositiveButton("OK",new DialogInterface.OnClickListener() {
                            // OK returns RESULT_OK with the extra Increment set to 1 to the
                            // caller, then closes this screen.
                            public void onClick(DialogInterface dialog,int id) {
                                dialog.dismiss();
                                ((BookASaleActivity)context).setResult(RESULT_OK, new Intent().putExtra("Increment", 1));
                                ((BookASaleActivity)context).finish();
                            }
                        });
                alertDialogBuilder.show();
            }else {
                // On failure the selection is kept and the screen stays open, so the booking can
                // be retried.
                com.quareto.lastmile.internal.CommonFunction.commonDialog(context,"Sale NOT Recorded. Please check!!");
            }
        }


    }
}
