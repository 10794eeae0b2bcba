/*
 * Collects a prospective retailer's details on a form, including a TRO/PRO type and a state picked
 * from a fixed list, and saves them as a requirement record in the local database. Tapping send
 * requires business size and district to be non-empty. It then passes eleven strings, in a fixed
 * order, to SendRequirement, which builds a JSON object and a one-line summary and inserts both
 * through DatabaseAdapter off the UI thread. On a positive insert result the user is told to sync,
 * and the activity finishes with RESULT_OK and an "Increment" extra of 1. Both spinners use
 * CustomSpinnerAdapter, which draws each entry as a newly built TextView.
 */
package com.quareto.lastmile;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import com.quareto.lastmile.internal.CommonFunction;
import com.valberen.fos.database.DatabaseAdapter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class Requirements extends AppCompatActivity {
    EditText outletName, retailerName, mobileNo, address, city, district, businessSize, expectedSales;
    Spinner typeSpinner, stateSpinner;
    Button send;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.requirements);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Requirement");

        outletName = (EditText) findViewById(R.id.outletNameId);
        retailerName = (EditText) findViewById(R.id.retailerNameId);
        mobileNo = (EditText) findViewById(R.id.mobileId);
        address = (EditText) findViewById(R.id.addressId);
        district = (EditText) findViewById(R.id.districtId);
        businessSize = (EditText) findViewById(R.id.businessSizeId);
        expectedSales = (EditText) findViewById(R.id.expectedSalesId);
        send = (Button) findViewById(R.id.sendbtnId);
        city = (EditText) findViewById(R.id.cityId);
//type spinner
        typeSpinner = (Spinner) findViewById(R.id.typeSpinnerId);
        // The array order is the spinner order. The selected item's text, not its index, is what
        // gets saved.
        final String typeArr[] = {"TRO", "PRO"};
        ArrayList<String> typeList = new ArrayList<String>();
        typeList.addAll(Arrays.asList(typeArr));
        CustomSpinnerAdapter adaperForType = new CustomSpinnerAdapter(Requirements.this, typeList);
        typeSpinner.setAdapter(adaperForType);

        //state spinner
        stateSpinner = (Spinner) findViewById(R.id.stateSpinnerId);
        // Names are saved verbatim as the state value, so editing an entry here changes what is
        // stored for new records.
        final String state[] = {"Andhra Pradesh",
                "Arunachal Pradesh",
                "Assam",
                "Bihar",
                "Chandigarh",
                "Chhattisgarh",
                "Dadra and Nagar Haveli",
                "Daman and Diu",
                "Delhi",
                "Goa",
                "Gujarat",
                "Haryana",
                "Himachal Pradesh",
                "Jammu and Kashmir",
                "Jharkhand",
                "Karnataka",
                "Kerala",
                "Lakshadweep",
                "Madhya Pradesh",
                "Maharashtra",
                "Manipur",
                "Meghalaya",
                "Mizoram",
                "Nagaland",
                "Orissa",
                "Pondicherry",
                "Punjab",
                "Rajasthan",
                "Sikkim",
                "Tamil Nadu",
                "Telangana",
                "Tripura",
                "Uttaranchal",
                "Uttar Pradesh",
                "West Bengal"};
        ArrayList<String> stateList = new ArrayList<String>();
        stateList.addAll(Arrays.asList(state));
        CustomSpinnerAdapter adaperForState = new CustomSpinnerAdapter(Requirements.this, stateList);
        stateSpinner.setAdapter(adaperForState);
        stateSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {

            }
        });

        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The date is taken at tap time in year-month-day form and travels to the task as
                // the tenth argument, where it is stored under "datetime".
                Date curDate = new Date();
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                String dateTime = format.format(curDate);

                // Only business size and district are required; every other text field may be
                // empty and is saved as typed.
                if (!businessSize.getText().toString().equals("") && !district.getText().toString().equals("")) {

                    // Must match the arg0 indexes in SendRequirement.doInBackground: 0 outlet, 1
                    // retailer, 2 mobile, 3 address, 4 city, 5 district, 6 state, 7 business size,
                    // 8 expected sales, 9 date, 10 type.
                    new SendRequirement().execute(outletName.getText().toString(),
                            retailerName.getText().toString(),
                            mobileNo.getText().toString(),
                            address.getText().toString(),
                            city.getText().toString(),
                            district.getText().toString(),
                            stateSpinner.getSelectedItem().toString(),
                            businessSize.getText().toString(),
                            expectedSales.getText().toString(),
                            dateTime,
                            typeSpinner.getSelectedItem().toString());

                } else {
                    CommonFunction.commonDialog(Requirements.this, "Please fill necessary information!!");
                }
            }
        });

    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Returns true for the up arrow after finishing, and passes every other item to the
        // superclass.
        boolean ret = true;
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            default:
                ret = super.onOptionsItemSelected(item);
                break;
        }
        return ret;
    }


    /**
     * Serves a list of strings to a Spinner. Both view methods ignore the recycled view argument
     * and build a new TextView on every call.
     */
    public class CustomSpinnerAdapter extends BaseAdapter implements SpinnerAdapter {

        private ArrayList<String> asr;
        Context activity;

        /**
         * Keeps the given list by reference, so its order and contents are what the spinner shows.
         */
        public CustomSpinnerAdapter(Context context, ArrayList<String> asr) {
            this.asr = asr;
            activity = context;
        }


        @Override
        public int getCount() {
            return asr.size();
        }

        @Override
        public Object getItem(int i) {
            return asr.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getDropDownView(int i, View view, ViewGroup viewGroup) {
            TextView txt = new TextView(Requirements.this);
            txt.setPadding(13, 13, 13, 13);
            txt.setTextSize(15);
            txt.setGravity(Gravity.LEFT);
            txt.setTextAppearance(Requirements.this,
                    R.style.RedHUGEText);

            txt.setText(asr.get(i)); // Name
            txt.setTextColor(Color.parseColor("#000000"));
            return txt;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            TextView txt = new TextView(Requirements.this);
            txt.setGravity(Gravity.CENTER);
            txt.setPadding(5, 5, 5, 5);
            txt.setTextSize(14);
            txt.setTextAppearance(Requirements.this,
                    R.style.RedHUGEText);
            txt.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                    R.drawable.dwn_aro, 0);
            txt.setText(asr.get(i)); // Name

            txt.setTextColor(Color.parseColor("#000000"));
            return txt;
        }
    }

    /**
     * Saves one requirement locally in the background and reports the outcome on the UI thread.
     * Its eleven string arguments are read by position.
     */
    class SendRequirement extends AsyncTask<String, Void, String> {
        ProgressDialog loadingDialog;

        protected void onPreExecute() {
            super.onPreExecute();
            loadingDialog = ProgressDialog.show(Requirements.this,
                    "Sending...",
                    "Please Wait...");
            if (loadingDialog.isShowing())
                ;

        }

        /**
         * Returns the insert result as text, or "0" if building the JSON or inserting throws, so
         * the caller sees any failure as a non-positive number.
         */
        protected String doInBackground(String... arg0) {

            String resultt = "0";
            String outlet_Name, retailer_Name, mobile_No, _address, _city, district, _state, business_size, expected_sales, date_Time, retailerType;
            outlet_Name = arg0[0];
            retailer_Name = arg0[1];
            mobile_No = arg0[2];
            _address = arg0[3];
            _city = arg0[4];
            district = arg0[5];
            _state = arg0[6];
            business_size = arg0[7];
            expected_sales = arg0[8];
            date_Time = arg0[9];
            retailerType = arg0[10];
            // Every new requirement starts with status 0. The value is written into the JSON and
            // also passed as the last insert argument.
            int status = 0;

            try {
                Map<String, String> params = new HashMap<String, String>();

                JSONObject obj = new JSONObject();
                // The user id is converted to a string for the JSON but passed unchanged to the
                // insert call.
                obj.put("user_details_id", Home.userId + "");
                obj.put("outlet_name", outlet_Name);
                obj.put("retailer_name", retailer_Name);
                obj.put("address", _address);
                obj.put("city", _city);
                obj.put("district", district);
                obj.put("state", _state);
                obj.put("mobile_no", mobile_No);
                obj.put("business_size", business_size);
                obj.put("expected_sales", expected_sales);
                obj.put("datetime", date_Time);
                obj.put("status", status);
                obj.put("retailer_type", retailerType);

                // Human-readable summary: for retailer R, type TRO, city C, district D and state S
                // it yields "R (TRO) - C - D - S".
                String msg_detail = retailer_Name + " (" + retailerType + ") - " + _city + " - " + district + " - " + _state;
                String jsonStr = obj.toString();

                DatabaseAdapter dbadapter = new DatabaseAdapter(Requirements.this);

                // Fully qualified to avoid a clash with the imported CommonFunction, which has the
                // same simple name.
                String dateAndTime = com.valberen.fos.internal.CommonFunction.dateAndTime();
                // The returned int is converted to text, and onPostExecute treats any value above
                // zero as a successful save.
                int res1 = dbadapter.InsertRequirementRecord(dateAndTime, msg_detail, jsonStr, Home.userId, 0, 0, status);
                resultt = res1 +"";

            } catch (Exception e) {

                e.printStackTrace();
            }
            return resultt;
        }

        @Override
        protected void onPostExecute(final String result) {
            super.onPostExecute(result);
            // Dismissed before parsing so the progress dialog closes whatever the result.
            loadingDialog.dismiss();
            try {

                // A result such as "1" shows the success dialog, and "0" or a negative value takes
                // the not-saved branch. A non-numeric string throws NumberFormatException, which
                // lands in the empty catch.
                if (Integer.parseInt(result) > 0) {
                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(Requirements.this);
                    alertDialogBuilder.setTitle("Message");
                    alertDialogBuilder.setMessage("Requirements saved Successfully. Please sync!!")
                            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.dismiss();
                                    // The caller receives RESULT_OK with "Increment" set to 1 only
                                    // after the user presses OK.
                                    setResult(RESULT_OK, new Intent().putExtra("Increment", 1));
                                    finish();
                                }
                            });

                    alertDialogBuilder.show();
                } else {
                    CommonFunction.commonDialog(Requirements.this, "Requirements NOT saved. Please check!!");
                }
            } catch (Exception e) {
            }
        }
    }
}
