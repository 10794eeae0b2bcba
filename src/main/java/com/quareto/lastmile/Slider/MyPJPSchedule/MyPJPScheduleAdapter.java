/*
 * Renders the flat schedule list and handles the user's visit actions. getView chooses a layout by
 * the row's type; visit rows with status "0" get working Visited and Not Visited buttons, while
 * statuses "1" and "2" show fixed, recoloured labels. Visited sends status "1" through
 * Async_ChangeStatusPJPSchedule after a date check; Not Visited opens a reason dialog whose submit
 * runs Async_NotVisitedPJPSchedule. On a successful reply either task finishes the hosting
 * activity and starts MyPJPSchedule again, so context must be a MyPJPSchedule, since it is cast to
 * that type.
 */
package com.quareto.lastmile.Slider.MyPJPSchedule;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.quareto.lastmile.Home;
import com.quareto.lastmile.R;
import com.valberen.fos.internal.CommonFunction;
import com.valberen.fos.server.ServerInterface;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class MyPJPScheduleAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<MyPJPScheduleBean> list;
    /**
     * Shared across rows so that a second tap while a reason dialog is open does not stack another
     * one.
     */
    Dialog notVisitedDialog =  null;

    public MyPJPScheduleAdapter(){}

    public MyPJPScheduleAdapter(Context context, ArrayList<MyPJPScheduleBean> list){
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the id, so ids change whenever the list is rebuilt.
        return position;
    }

    @Override
    public View getView(final int position, View convertView , ViewGroup parent) {
        // Each call inflates a new view for header and visit rows alike, whatever convertView
        // holds.
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Type "1" is a date header row, type "2" a visit row.
        String type = list.get(position).type;
        if(type.equals("1")){
            convertView = inflater.inflate(R.layout.section_header_item, parent, false);
            TextView tvSectionTile = (TextView)convertView.findViewById(R.id.sectionHeaderItemId);
            tvSectionTile.setText(list.get(position).visitDate);
        }

        if(type.equals("2")){
            convertView = inflater.inflate(R.layout.my_pjp_schedule_adapter, parent, false);
            TextView tvDistributorName = (TextView)convertView.findViewById(R.id.one);
            TextView tvLocation = (TextView)convertView.findViewById(R.id.two);
            TextView tvMarketName = (TextView)convertView.findViewById(R.id.three);
            TextView tvTroProQty = (TextView)convertView.findViewById(R.id.four);
            TextView tvTargetSaleQty = (TextView)convertView.findViewById(R.id.five);

            tvDistributorName.setText(list.get(position).distributorName);
            tvLocation.setText(list.get(position).location);
            tvMarketName.setText(list.get(position).marketName);
            tvTroProQty.setText(list.get(position).troProQty);
            tvTargetSaleQty.setText(list.get(position).targetSaleQty);

            String itemStatus = list.get(position).itemStatus;
            final Button visitedBtn = (Button)convertView.findViewById(R.id.visitedBtnId);
            final Button notVisitedBtn = (Button)convertView.findViewById(R.id.notVisitedBtnId);

            // Status "0" is a pending visit; only such rows get click listeners. Any value other
            // than "0", "1" or "2" leaves the buttons as the layout defines them, with no
            // listeners.
            if(itemStatus.equals("0")){
                visitedBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Date currentDateInDate = new Date();
                        DateFormat df = new SimpleDateFormat("dd MMM yyyy", Locale.ENGLISH);

                        // Formatting today as "dd MMM yyyy" and parsing it back drops the time of
                        // day, so today becomes local midnight, the same value a visit dated today
                        // parses to; a visit dated today then compares equal and one dated
                        // tomorrow comes out after today.
                        String currentDate = df.format(Calendar.getInstance().getTime());
                        Date currentDateInDateFormat =  new Date(currentDate);

                        String visitDateItem = list.get(position).visitDateItem;
                        Date visitDateItemInDateFormat =  new Date(visitDateItem);

                        // Visits dated today or earlier may be marked as done; later dates get the
                        // alert instead.
                        if(visitDateItemInDateFormat.equals(currentDateInDateFormat) || visitDateItemInDateFormat.before(currentDateInDateFormat)){
                            String pjpId = list.get(position).pjpId;
                            String pjpStatus = "1";
                            // Arguments go as status then id, the order doInBackground reads them
                            // in.
                            new Async_ChangeStatusPJPSchedule() . execute(pjpStatus, pjpId);
                        }else{
                            AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
                            alertDialog.setTitle("Alert !");
                            alertDialog.setMessage("Current day you cant visit of future dates.");
                            alertDialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.cancel();
                                }
                            });
                            alertDialog.show();
                        }
                    }
                });

                notVisitedBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String pjpId = list.get(position).pjpId;
                        // The reason is requested first; nothing is sent until the dialog is
                        // submitted.
                        NotVisitedDialog(pjpId);
                    }
                });
            }

            if(itemStatus.equals("1")){
                // Status "1" is a completed visit: the second button is hidden and the first, with
                // no listener attached, only shows the label.
                visitedBtn.setFocusable(false);
                visitedBtn.setText("Visit Done");
                visitedBtn.setBackgroundColor(Color.GREEN);
                visitedBtn.setTextColor(Color.GRAY);
                notVisitedBtn.setVisibility(View.INVISIBLE);
            }

            // Status "2" is a visit reported as not done, with both buttons turned into inert
            // labels.
            if (itemStatus.equals("2")){
                visitedBtn.setFocusable(false);
                visitedBtn.setText("Visit Not Done");
                visitedBtn.setBackgroundColor(Color.GREEN);
                visitedBtn.setTextColor(Color.GRAY);
                notVisitedBtn.setVisibility(View.VISIBLE);
                notVisitedBtn.setFocusable(false);
                notVisitedBtn.setBackgroundColor(Color.GREEN);
                notVisitedBtn.setTextColor(Color.GRAY);
                notVisitedBtn.setText("SUBMITTED");
            }
        }

        // For a type other than "1" or "2" the incoming convertView is returned unchanged.
        return convertView;
    }

    private class Async_ChangeStatusPJPSchedule extends AsyncTask<String, Void, String> {
        private Dialog loadingDialog;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // A ProgressDialog needs a window, which is why context is expected to be an activity.
            loadingDialog = ProgressDialog.show(context, "Please Wait...", "Loading...");
        }
        @Override
        protected String doInBackground(String... params) {
            String userId = String.valueOf(Home.userId);
            String pjpStatus = params[0];
            String pjpId = params[1];
            // The server call takes userId, pjpId, pjpStatus, an order different from the execute
            // arguments.
            return ServerInterface.ChangeStatusPJPSchedule(userId, pjpId, pjpStatus);
        }
        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            if (loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            if (result != null && !result.equals( "" )) {
                try {
                    JSONObject obj = new JSONObject(result);
                    // On success the current schedule screen is closed and a new one is started,
                    // which refetches the list so the changed status appears.
                    if(obj.getString("apistatus").equals("1")){
                        ((MyPJPSchedule)context).finish();
                        context.startActivity(new Intent(context, MyPJPSchedule.class));
                    }else{
                        // Shown when apistatus is anything other than "1".
                        Toast.makeText(context, "There is no schedule !", Toast.LENGTH_LONG).show();
                    }
                } catch (JSONException e) {
                    // JSON errors are only logged; the dialog is already dismissed and the list is
                    // left as it was.
                    e.printStackTrace();
                }
            } else {
                Toast.makeText(context, "Something Went Wrong !", Toast.LENGTH_LONG).show();
            }
        }
    }

    public void NotVisitedDialog(final String pjpId){
        // A new dialog is built only when none is showing, so the stored instance is replaced each
        // time it is opened again.
        if (notVisitedDialog == null || !notVisitedDialog.isShowing()) {
            notVisitedDialog = new Dialog(context);
            notVisitedDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            notVisitedDialog.setContentView(R.layout.not_visited_pop_up);
            Button submitBtn = (Button) notVisitedDialog.findViewById(R.id.submitBtnId);
            Button cancelBtn = (Button) notVisitedDialog.findViewById(R.id.cancelBtnId);
            final EditText reasonEditText = (EditText) notVisitedDialog.findViewById(R.id.editReasonId);

            submitBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only a fully empty reason is rejected; one made only of spaces passes.
                    if (reasonEditText.getText().toString().equals( "" )) {
                        CommonFunction.commonDialog(context, "Please fill detail !!").show();
                    } else {
                        // The dialog closes before the connectivity check, so with no connection
                        // the typed reason is lost and the dialog must be opened again.
                        notVisitedDialog.dismiss();
                        // Connectivity is checked against Home's static context, not this
                        // adapter's context.
                        if (!CommonFunction.haveNetworkConnection(Home.context)) {
                            CommonFunction.commonDialog(context, "Please check your Internet!!").show();
                        } else {
                            // Arguments go as id then reason, matching params[0] and params[1] in
                            // doInBackground.
                            new Async_NotVisitedPJPSchedule().execute(pjpId, reasonEditText.getText().toString());
                        }
                    }
                }
            });

            cancelBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    notVisitedDialog.dismiss();
                }
            });
            notVisitedDialog.show();
        }
    }

    private class Async_NotVisitedPJPSchedule extends AsyncTask<String, Void, String> {
        private Dialog loadingDialog;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            loadingDialog = ProgressDialog.show(context, "Please Wait...", "Loading...");
        }
        @Override
        protected String doInBackground(String... params) {
            String userId = String.valueOf(Home.userId);
            String pjpId = params[0];
            String reason = params[1];

            // The request body is a JSON object with keys userId, pjpid and remarks, sent as a
            // single string.
            JSONObject jobj = new JSONObject();
            try {
                jobj.put("userId", userId);
                jobj.put("pjpid", pjpId);
                jobj.put("remarks", reason);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return ServerInterface.NotVisitedPJPSchedule(jobj.toString());
        }
        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            if (loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            if (result != null && !result.equals( "" )) {
                try {
                    JSONObject obj = new JSONObject(result);
                    // This reply is checked under "api_status", with an underscore, unlike
                    // "apistatus" in the status-change reply; on "1" the screen is relaunched as
                    // after a Visited change.
                    if(obj.getString("api_status").equals("1")){
                        ((MyPJPSchedule)context).finish();
                        context.startActivity(new Intent(context, MyPJPSchedule.class));
                    }else{
                        Toast.makeText(context, "Something Went Wrong !", Toast.LENGTH_LONG).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                Toast.makeText(context, "Something Went Wrong !", Toast.LENGTH_LONG).show();
            }
        }
    }
}
