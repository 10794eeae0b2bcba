/*
 * The third step of the sale flow: it shows the per-unit list BookaSale.newSoldPhonesArr, takes
 * the customer name and mobile from Step1Fragment and saves the sale to the local database. Each
 * time the page becomes visible, refreshEntireList expands every soldPhonesArr entry into quantity
 * copies of quantity 1, so each unit can carry its own IMEI. Save checks that every unit has a
 * first IMEI and that name and mobile are filled in. Async_BookaSale then builds a JSON record and
 * inserts or edits it locally. On success it updates inventory and IMEI tables and finishes the
 * activity with RESULT_OK.
 */
package com.quareto.lastmile;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.quareto.lastmile.internal.CommonFunction;
import com.quareto.lastmile.service.LiveFieldService;
import com.valberen.fos.database.DatabaseAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class Step3Fragment extends Fragment{
    /**
     * Static so refreshList can notify it from other classes without a fragment instance.
     */
    public static Step3FragmentAdapter adapter;
    /**
     * 0 until a refresh has run with at least one model in soldPhonesArr; it chooses between the
     * full first expansion and the top-up pass.
     */
    int check=0;
    TextView textView22;
    ListView reviewListView;
    Button buttonsave;
    /**
     * name and mobile are copied from Step1Fragment each time the page becomes visible, then read
     * by the save checks and the background task.
     */
    public  String name;
    public  String mobile;
    EditText nameEditTxt;
    EditText mobileEditTxt;
    /**
     * The serverIds of the units in newSoldPhonesArr, rebuilt on every refresh so the top-up pass
     * knows which models already have units.
     */
    ArrayList<String>newArrayServerId;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.step3fragment, container, false);
        reviewListView=(ListView)rootView.findViewById(R.id.reviewListView);
        buttonsave=(Button) rootView.findViewById(R.id.buttonsave);
        textView22=(TextView) rootView.findViewById(R.id.textView22);


        adapter = new Step3FragmentAdapter(getContext());
        reviewListView.setAdapter(adapter);


        buttonsave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean valid = true;
                // The checks run in order: at least one unit, a first IMEI on every unit, a name,
                // a mobile, then mobile length. Only the first failure is shown.
                if(BookaSale.newSoldPhonesArr.size()!=0){

                    for(int i=0;i<BookaSale.newSoldPhonesArr.size();i++){
                        if(BookaSale.newSoldPhonesArr.get(i).imei1.equals("")){
                            valid = false;
                            break;
                        }
                    }
                    if(!valid){
                        CommonFunction.commonDialog(BookaSale.m_context, "The first IMEI number is not entered. Please enter the IMEI number");
                    }else{

                        if(name.equals("")){
                            CommonFunction.commonDialog(BookaSale.m_context, "Please enter Customers Name.");
                        }else if(mobile.equals("")){
                            CommonFunction.commonDialog(BookaSale.m_context, "Please enter Customers Mobile.");
                        }else if(mobile.length() < 10){
                            CommonFunction.commonDialog(BookaSale.m_context, "Please enter valid Mobile number.");
                        }else{

                            // The sale is saved locally and sent on sync, so it needs no network
                            // connection.
                            new Async_BookaSale().execute();

                        }
                    }

                }
                else{
                    CommonFunction.commonDialog(BookaSale.m_context, "You have not selected any Phone Model.");
                }
            }
        });

        return rootView;
    }



    /**
     * Used as the hook for the page becoming visible. On show, the unit list is rebuilt and the
     * customer fields are read again. textView22 is null until onCreateView has run.
     */
    @Override
    public void setMenuVisibility(boolean visible) {
        super.setMenuVisibility(visible);
        if (visible) {
            refreshEntireList();



            name = Step1Fragment.customerName.getText().toString();
            mobile = Step1Fragment.customerMobile.getText().toString();

            if(textView22!=null){
                textView22.setText(name+" "+mobile);
            }
        }
    }


    public void refreshEntireList(){

        ArrayList<ProductBean> temp= null;

        newArrayServerId=new ArrayList<>();

        if(BookaSale.newSoldPhonesArr.size()==0){
            newArrayServerId.clear();
        }

        // A non-negative positionToEdit means an existing sale is being edited. temp then marks
        // newSoldPhonesArr as already filled, so the first expansion is skipped.
        if(BookaSale.positionToEdit>=0) {
            temp = BookaSale.newSoldPhonesArr;
        }


        for(int ii=0;ii<BookaSale.newSoldPhonesArr.size();ii++){
            newArrayServerId.add(BookaSale.newSoldPhonesArr.get(ii).serverId);
        }

        // First pass example: soldPhonesArr holding A with quantity 2 and B with quantity 1 gives
        // newSoldPhonesArr A, A, B, each with quantity 1.
        if(check==0){
            if(temp==null){
                for (int i = 0; i < BookaSale.soldPhonesArr.size(); i++) {
                    for (int j = 0; j < BookaSale.soldPhonesArr.get(i).quantity; j++) {
                        ProductBean b1 = new ProductBean(BookaSale.soldPhonesArr.get(i));
                        b1.quantity = 1;
                        BookaSale.newSoldPhonesArr.add(b1);
                    }
                }
            }




        }else{


            // Later passes only add units. Example: A has quantity 3 and newSoldPhonesArr holds
            // two A units; k finds the first A, counts 2 and adds 1. A model with no units gets
            // all its copies, and its serverId is recorded, so later k iterations take the else
            // branch. A lowered quantity gives a negative count to add, so nothing is added or
            // removed.
            for (int i = 0; i < BookaSale.soldPhonesArr.size(); i++) {
                if(BookaSale.soldPhonesArr.get(i).quantity==0) continue;
                if(BookaSale.soldPhonesArr.get(i).quantity>=1) {
                    // k walks the units already in newSoldPhonesArr, and runs at least once.
                    int SoldPhoneSize = Math.max(1, BookaSale.newSoldPhonesArr.size());
                    for(int k=0;k<SoldPhoneSize;k++) {
                        if(!newArrayServerId.contains(BookaSale.soldPhonesArr.get(i).serverId)) {
                            for (int j = 0; j < BookaSale.soldPhonesArr.get(i).quantity; j++) {
                                ProductBean b1 = new ProductBean(BookaSale.soldPhonesArr.get(i));
                                b1.quantity = 1;
                                BookaSale.newSoldPhonesArr.add(b1);
                                newArrayServerId.add(BookaSale.soldPhonesArr.get(i).serverId);


                            }
                        }else{

                                if (BookaSale.soldPhonesArr.get(i).serverId.equals(BookaSale.newSoldPhonesArr.get(k).serverId)) {

                                    int quantityCount = 0;
                                    for (int l = 0; l < BookaSale.newSoldPhonesArr.size(); l++) {
                                        if (BookaSale.soldPhonesArr.get(i).serverId.equals(BookaSale.newSoldPhonesArr.get(l).serverId))
                                            quantityCount++;
                                    }

                                    int quantityCountToAdd = BookaSale.soldPhonesArr.get(i).quantity - quantityCount;
                                    for (int m = 0; m < quantityCountToAdd; m++) {
                                        ProductBean b1 = new ProductBean(BookaSale.soldPhonesArr.get(i));
                                        b1.quantity = 1;
                                        BookaSale.newSoldPhonesArr.add(b1);
                                        newArrayServerId.add(BookaSale.soldPhonesArr.get(i).serverId);


                                    }
                                    break;

                                }
                            }
                        }

                    }
                }
            }





        // The flag flips only after a visit with at least one model selected, so an empty first
        // visit keeps first-pass mode.
        if(check==0&&BookaSale.soldPhonesArr.size()>=1){
            check=1;
        }
        if(adapter!=null)
            adapter.notifyDataSetChanged();
    }


    /**
     * Only redraws the list from newSoldPhonesArr as it stands, without re-expanding.
     */
    public static void refreshList(){
        if(adapter!=null)
            adapter.notifyDataSetChanged();
    }









    /**
     * Async task class for saving the sale record to the local database
     */
    class Async_BookaSale extends AsyncTask<String, Void, String>
    {
        /**
         * Created when the task is constructed, using the activity context held in
         * BookaSale.m_context.
         */
        ProgressDialog pd = new ProgressDialog(BookaSale.m_context);  //Context of current activity

        String date = "", appDataId = "";

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pd.setMessage("Please wait.");
            pd.show();
        }

        @Override
        protected String doInBackground(String... args) {


            // Stays -1 if any step below throws, and onPostExecute treats that as a failed save.
            int res1 = -1;

            try
            {
                String currentDate = com.valberen.fos.internal.CommonFunction.dateForServer();

                JSONObject customer = new JSONObject();

                customer.accumulate("userId", Home.userId);
                customer.accumulate("sold_date", currentDate);
                customer.accumulate("CustomerName", name);
                customer.accumulate("CustomerMobile", mobile);
                customer.accumulate("deviceId", Home.m_androidId);

                String lat="", lon="";
                // lat and lon stay empty strings when the location service has no last location.
                if(LiveFieldService.mLastLocation != null){
                    lat=""+LiveFieldService.mLastLocation.getLatitude();
                    lon=""+LiveFieldService.mLastLocation.getLongitude();
                }
                customer.put("lat",""+lat);
                customer.put("lon",""+lon);

                JSONArray modelInfo = new JSONArray();
                JSONObject saleItem;

                String sale_details = "";
                // Each unit becomes one Model_info item. sale_details joins readable lines with
                // newlines, for example "Phone(Black , 1 , 9999 )".
                for(int i=0;i<BookaSale.newSoldPhonesArr.size();i++){
                    ProductBean p = BookaSale.newSoldPhonesArr.get(i);
                    saleItem = new JSONObject();

                    saleItem.accumulate("serverId", p.serverId);
                    saleItem.accumulate("Qty", p.getProductQuantity());
                    saleItem.accumulate("Imei1", p.imei1);
                    saleItem.accumulate("Imei2", p.imei2);
                    saleItem.accumulate("sold_price", p.modelPrice);

                    if(!sale_details.equals(""))
                        sale_details = sale_details + "\n";

                    String productInfo = p.productName + "," + p.productColor ;

                    sale_details = sale_details + p.productName + "(" + p.productColor + " , " + p.getProductQuantity() + " , " + p.modelPrice + " )";

                    modelInfo.put(saleItem);
                }
                customer.put("Model_info", modelInfo);

                String jason = customer.toString();
                Map<String, String> params = new HashMap<String, String>();
                params.put("jason", jason);

                DatabaseAdapter dbadapter = new DatabaseAdapter(BookaSale.m_context);
                String currentDateandTime = com.valberen.fos.internal.CommonFunction.dateAndTime();

                // -1 inserts a new sale record. Otherwise the record whose localId sits at
                // positionToEdit in Home.g_itemsToSyncArr is overwritten.
                if(BookaSale.positionToEdit == -1) {
                    res1 = dbadapter.InsertSaleRecord(currentDateandTime, sale_details, jason, lat, lon, Home.userId, 0, 0);
                }else{
                    res1 = dbadapter.EditSaleRecord(Home.g_itemsToSyncArr.get(BookaSale.positionToEdit).localId, currentDateandTime, sale_details, jason, lat, lon, Home.userId, 0,0);
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
            return ""+res1;
        }

        @Override
        protected void onPostExecute(String result) {

            pd.dismiss();

            // Only a positive result from the insert or edit counts as saved.
            if(Integer.parseInt(result) > 0){

                DatabaseAdapter dbadapter = new DatabaseAdapter(BookaSale.m_context);

                for(int i=0;i<BookaSale.newSoldPhonesArr.size();i++) {

                    // Each saved unit updates the inventory and sold-status rows for its serverId
                    // and moves its first IMEI into the selected-IMEI table.
                    int serverid= Integer.parseInt(BookaSale.newSoldPhonesArr.get(i).serverId);
                    String imeiNo= BookaSale.newSoldPhonesArr.get(i).imei1;

                    dbadapter.InsertOrUpdatePhoneInventory(String.valueOf(serverid),"2");
                    dbadapter.updateSoldStatus(String.valueOf(serverid),imeiNo,"1");
                    dbadapter.DeleteImeiNo(imeiNo);
                    dbadapter.InsertSelectedImei(imeiNo);
                }

                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(BookaSale.m_context);
                alertDialogBuilder.setTitle("Message");

                String msgDetail = "Sale Recorded Successfully. Please sync!!";
                if (BookaSale.positionToEdit >=0){
                    msgDetail = "Sale edited Successfully. Please sync!!";
                }

                // OK closes the activity and returns RESULT_OK with an "Increment" extra of 1 to
                // the caller.
                alertDialogBuilder
                        .setMessage(msgDetail)
                        .setPositiveButton("OK",new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,int id) {
                                // if this button is clicked, close current activity
                                dialog.dismiss();

                                ((BookaSale) BookaSale.m_context).setResult(BookaSale.RESULT_OK, new Intent().putExtra("Increment", 1));
                                ((BookaSale) BookaSale.m_context).finish();
                            }
                        });
                alertDialogBuilder.show();
            }else{
                CommonFunction.commonDialog(BookaSale.m_context, "Sale NOT Recorded. Please check!!");
            }
        }
    }

}
