/*
 * Shows the signed-in user's visit schedule as a list. On create it checks connectivity and, if
 * online, fetches the schedule on a background task; offline it only shows a toast and the list
 * stays empty. The reply is JSON that onPostExecute flattens into a single list of
 * MyPJPScheduleBean rows, with one type "1" date header followed by that date's type "2" visit
 * rows, and hands it to MyPJPScheduleAdapter. After a status change the adapter finishes this
 * activity and starts a new one, so every reload passes through onCreate and a fresh fetch.
 */
package com.quareto.lastmile.Slider.MyPJPSchedule;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.ListView;
import android.widget.Toast;

import com.quareto.lastmile.Home;
import com.quareto.lastmile.R;
import com.valberen.fos.internal.CommonFunction;
import com.valberen.fos.server.ServerInterface;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyPJPSchedule extends AppCompatActivity {
    /**
     * Gets an adapter only after a reply whose two status flags are both "1"; on any other outcome
     * it keeps no adapter and shows nothing.
     */
    ListView listViewPJPSchedule;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_pjp_schedule);
        Toolbar toolbar = (Toolbar)findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Enables the up arrow whose android.R.id.home press is handled in onOptionsItemSelected.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("My PJP Schedule");
        listViewPJPSchedule = (ListView)findViewById(R.id.listViewPJPScheduleId);

        // The fetch is started only when a connection is reported; there is no retry, so the user
        // must reopen the screen to try again.
        if(CommonFunction.haveNetworkConnection(MyPJPSchedule.this)){
            new Async_GetMyPJPSchedule() . execute();
        }else{
             Toast.makeText(MyPJPSchedule.this, "No Internet Connection", Toast.LENGTH_LONG).show();
        }
    }



    /**
     * onPreExecute and onPostExecute run on the UI thread around doInBackground, which makes the
     * server call off the main thread, so the progress dialog covers exactly the time of the
     * request.
     */
    private class Async_GetMyPJPSchedule extends AsyncTask<String, Void, String> {
        private Dialog loadingDialog;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            loadingDialog = ProgressDialog.show(MyPJPSchedule.this, "Please Wait...", "Loading...");
        }
        @Override
        protected String doInBackground(String... strings) {
            // Reads the static user id held by Home, so Home must have set it before this screen
            // is opened.
            String userId = String.valueOf(Home.userId);
            return ServerInterface.GetMyPJPSchedule(userId);
        }
        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // Dismissed before any branch so the dialog never stays over the list or the error
            // toasts.
            if (loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            // A null or empty reply counts as a failed request.
            if (result != null && !result.equals( "" )) {
                try {
                    JSONObject obj = new JSONObject(result);
                    // apistatus "1" means the request succeeded and datastatus "1" means there is
                    // a schedule to show; each is compared as text.
                    if(obj.getString("apistatus").equals("1")){
                        if(obj.getString("datastatus").equals("1")){
                            JSONObject jsonObject = obj.getJSONObject("MySchedule");
                            JSONArray jsonArray = jsonObject.getJSONArray("VisitList");
                            ArrayList<ArrayList<MyPJPScheduleBean>> listArray = new ArrayList<ArrayList<MyPJPScheduleBean>>();
                            // Flat list, in server order, of headers interleaved with visits; this
                            // single list is what the adapter renders.
                            ArrayList<MyPJPScheduleBean> subArrayList = new ArrayList< MyPJPScheduleBean >();

                            for(int i=0; i < jsonArray.length(); i++){
                                String vd = jsonArray.getJSONObject(i).getString("VisitDate");

                                DateFormat inputFormat = new SimpleDateFormat ("yyyy-MM-dd");
                                // The English locale fixes the three-letter month names, the form
                                // the adapter later turns back into a Date for its Visited check.
                                DateFormat outputFormat = new SimpleDateFormat("dd MMM yyyy", Locale.ENGLISH);
                                Date date = null;
                                try {
                                    date = inputFormat.parse(vd);
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }
                                String visitDate = outputFormat.format(date);

                                JSONArray jsonArraySub = jsonArray.getJSONObject(i).getJSONArray("PJPList");
                                // One header per VisitDate entry, added even when its PJPList is
                                // empty.
                                subArrayList.add(new MyPJPScheduleBean("1", visitDate));
                                for (int j = 0; j < jsonArraySub.length(); j++){
                                    String Id = jsonArraySub.getJSONObject(j).getString("Id");
                                    String distributorName = jsonArraySub.getJSONObject(j).getString("DistributorName");
                                    String location = jsonArraySub.getJSONObject(j).getString("Location");
                                    String marketName = jsonArraySub.getJSONObject(j).getString("MarketName");
                                    String troProQty = jsonArraySub.getJSONObject(j).getString("TroProQty");
                                    String targetSaleQty = jsonArraySub.getJSONObject(j).getString("TargetSaleQty");
                                    String itemStatus = jsonArraySub.getJSONObject(j).getString("Status");
                                    // Each visit also carries the formatted date, so the adapter
                                    // can compare it with today without looking back to its header
                                    // row.
                                    subArrayList.add(new MyPJPScheduleBean("2", Id, distributorName, location, marketName, troProQty, targetSaleQty, itemStatus, visitDate));
                                }
                            }
                            // The adapter reads subArrayList directly rather than a separate copy.
                            MyPJPScheduleAdapter adapter = new MyPJPScheduleAdapter(MyPJPSchedule.this, subArrayList);
                            listViewPJPSchedule.setAdapter(adapter);
                        }else{
                            Toast.makeText(MyPJPSchedule.this, "There is no schedule for You !", Toast.LENGTH_LONG).show();
                        }
                    }else{
                        Toast.makeText(MyPJPSchedule.this, "Something Went Wrong !", Toast.LENGTH_LONG).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                Toast.makeText(getApplicationContext(), "Something Went Wrong !", Toast.LENGTH_LONG).show();
            }
        }
    }




    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }


}
