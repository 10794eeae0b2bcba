/*
 * Shows a form for adding a retailer, or for editing one when the screen is launched with a
 * serialized retailer list and a position. onCreate binds the views and listeners through
 * intilizeVar, then fills the fields and preselects the state and city spinners from the chosen
 * entry. The spinner listeners store the selected state and city ids and names in fields that the
 * save handler reads. A valid save is written to the local database with status "0" and, when the
 * device is online, sent by CreateRetailerAsyn, which marks the row "1" on success. Each valid
 * save ends by clearing the form and finishing.
 */
package com.valberen.fos;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.Toast;

import com.quareto.lastmile.R;
import com.valberen.fos.database.DatabaseAdapter;
import com.valberen.fos.internal.CommonFunction;
import com.valberen.fos.modal.CityDetail;
import com.valberen.fos.modal.CountryDetail;
import com.valberen.fos.modal.RetailerDetail;
import com.valberen.fos.server.ServerInterface;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class CreateRetailerActivity extends AppCompatActivity {

    private Spinner countrySpinner,citySpinner;
    private EditText _retailrNameEt,_mobileNoEt,_emailEt,_addressEt,_otherStateEt,_contactPersonEt,_contactPersonMobileEt,_contactPersonEmailEt;
    private Button _saveButton;
    private ArrayList<CityDetail> cityDetail;
    private DatabaseAdapter dbadapter;
    private RelativeLayout _ViewButton;
    /**
     * The state and city fields start as the placeholder texts, and validation rejects a save
     * while the names still equal them. _dataId and _serverId stay empty for a new retailer.
     * _localUpdateOrNot becomes "update" only on the edit path, and it decides whether the save
     * reuses _dataId or the newly inserted row id.
     */
    private String _selectStateId="Select State",_selectCityId="Select City",_StateName="Select State",_CityName="Select City",_dataId="",_serverId="",_localUpdateOrNot="";

    private AVLoadingIndicatorView _progressLoader;
    /**
     * Gate for the state spinner listener: while it is 0, the listener leaves the city list alone.
     * It starts at 1, so a new form rebuilds the cities on each state selection. The edit path
     * sets it to 0 so the city list and position prepared in onCreate survive the first callback;
     * the increment then restores rebuilding.
     */
    int cityCheckInt=1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.create_retailer);

        final Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        _ViewButton = (RelativeLayout) toolbar.findViewById(R.id.view);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Retailer");
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        if (dbadapter == null) {
            dbadapter = new DatabaseAdapter(CreateRetailerActivity.this);
        }
        // Must run before the extras are read, because it binds the fields and spinners the edit
        // path fills and installs default adapters that the edit path then replaces.
        intilizeVar();

        // Extras mean edit mode: "position" is a string index into the serialized "list", and that
        // entry supplies every field, including the server and local ids used on save.
        Bundle b=getIntent().getExtras();
        if(b!=null){

            String position=b.getString("position");
            ArrayList<RetailerDetail> retailers = (ArrayList<RetailerDetail>) b.getSerializable("list");
            _retailrNameEt.setText(retailers.get(Integer.parseInt(position)).name);
            _mobileNoEt.setText(retailers.get(Integer.parseInt(position)).mobileNo);
            _emailEt.setText(retailers.get(Integer.parseInt(position)).email);
            _addressEt.setText(retailers.get(Integer.parseInt(position)).address);
            _selectStateId=retailers.get(Integer.parseInt(position)).stateId;
            _StateName=retailers.get(Integer.parseInt(position)).state;
            _selectCityId=retailers.get(Integer.parseInt(position)).cityId;
            _CityName=retailers.get(Integer.parseInt(position)).city;
            _otherStateEt.setText(retailers.get(Integer.parseInt(position)).other);
            _contactPersonEt.setText(retailers.get(Integer.parseInt(position)).contactPerson);
            _contactPersonMobileEt.setText(retailers.get(Integer.parseInt(position)).contactMobile);
            _contactPersonEmailEt.setText(retailers.get(Integer.parseInt(position)).contactEmail);
            _serverId=retailers.get(Integer.parseInt(position)).serverId;
            _dataId=retailers.get(Integer.parseInt(position)).dataId;
            _localUpdateOrNot="update";

            cityCheckInt=0;
            // A fresh state adapter is searched for the entry whose countryId equals the saved
            // state id; listPosition stays 0 when none matches.
            ArrayAdapter<CountryDetail> dataAdapter = new ArrayAdapter<CountryDetail>(this, R.layout.spinnertext3, MainApp.countryListDetail);
            countrySpinner.setAdapter(dataAdapter);
            int listPosition=0;
            for(int i=0;i<MainApp.countryListDetail.size();i++){
                if(_selectStateId.equals(MainApp.countryListDetail.get(i).countryId)){
                    listPosition=i;
                    break;
                }
            }

            // Cities are loaded with the state index minus one, the same offset the state listener
            // applies, so a saved state at position 3 loads cities through addCity(2).
            // cityPosition likewise stays 0 when no cityId matches.
            cityDetail= MainApp.addCity(listPosition-1);
            ArrayAdapter<CityDetail> cityAdapter =new ArrayAdapter<CityDetail>(this,R.layout.spinnertext3,cityDetail);
            citySpinner.setAdapter(cityAdapter);
            int cityPosition=0;
            for(int i=0;i<cityDetail.size();i++){
                if(_selectCityId.equals(cityDetail.get(i).cityId)){
                    cityPosition=i;
                    break;
                }
            }

            // Both adapters are in place before the selections are set. Because cityCheckInt is 0,
            // the resulting state callback records the state id and name without replacing the
            // city list, so the city selection made here is kept.
            countrySpinner.setSelection(listPosition);
            citySpinner.setSelection(cityPosition);

        }

    }



    /**
     * Binds the views and installs the save and view-list click handlers. It gives both spinners
     * initial adapters, with cities from addCity(0), and registers the listeners that keep the
     * selected state and city fields current.
     */
    public void intilizeVar(){

        countrySpinner= (Spinner) findViewById(R.id.countrySpinner);
        citySpinner= (Spinner) findViewById(R.id.citySpinner);

        _retailrNameEt=(EditText) findViewById(R.id.retailrName);
        _mobileNoEt=(EditText) findViewById(R.id.mobileNo);
        _emailEt=(EditText) findViewById(R.id.email);
        _addressEt=(EditText) findViewById(R.id.address);
        _otherStateEt=(EditText) findViewById(R.id.otherState);
        _contactPersonEt=(EditText) findViewById(R.id.contactPerson);
        _contactPersonMobileEt=(EditText) findViewById(R.id.contactPersonMobile);
        _contactPersonEmailEt=(EditText) findViewById(R.id.contactPersonEmail);

        _saveButton= (Button) findViewById(R.id.save);

        _progressLoader=(AVLoadingIndicatorView)findViewById(R.id.indicator);


        _saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(validation()) {

                    // The row is written locally before any upload, so it exists even if the
                    // network call fails. The trailing "0" is the status that CreateRetailerAsyn
                    // changes to "1" after a successful upload.
                    int appDataId = dbadapter.InsertRetailerData(_dataId, _retailrNameEt.getText().toString(), _mobileNoEt.getText().toString(), _emailEt.getText().toString(),
                            _addressEt.getText().toString(), _selectStateId,_StateName, _selectCityId,_CityName, _otherStateEt.getText().toString(), _contactPersonEt.getText().toString(),
                            _contactPersonMobileEt.getText().toString(), _contactPersonEmailEt.getText().toString(),_serverId,"0");

                  String appDataIdString="";
                    // A new retailer is uploaded under the row id the insert just returned; an
                    // edited one keeps the _dataId it was loaded with. That id is sent as
                    // app_data_id and later passed to updateRetailerStatus.
                    if(_localUpdateOrNot.equals("")){
                        appDataIdString=String.valueOf(appDataId);
                    }else {
                        appDataIdString=_dataId;
                    }

                    if(CommonFunction.haveNetworkConnection(CreateRetailerActivity.this)) {

                        // The argument order must match the args indices read in doInBackground, 0
                        // through 11. State and city are sent by name, not id.
                        new CreateRetailerAsyn().execute(appDataIdString,_retailrNameEt.getText().toString(),_mobileNoEt.getText().toString(),_emailEt.getText().toString(),
                                _addressEt.getText().toString(),_StateName,_CityName,_otherStateEt.getText().toString(), _contactPersonEt.getText().toString(),
                                _contactPersonMobileEt.getText().toString(), _contactPersonEmailEt.getText().toString(),_serverId);

                    }else {


                     // Offline: the record stays only in the local database with status "0", and
                     // the form is cleared before the screen closes.
                     _retailrNameEt.setText("");
                        _mobileNoEt.setText("");
                        _emailEt.setText("");
                        _addressEt.setText("");
                        _otherStateEt.setText("");
                        _contactPersonEt.setText("");
                        _contactPersonMobileEt.setText("");
                        _contactPersonEmailEt.setText("");
                        Toast.makeText(CreateRetailerActivity.this, "No Internet Connection Record Saved Offline", Toast.LENGTH_LONG).show();
                        finish();
                    }


                }


            }
        });

        _ViewButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Opens the retailer list and finishes this screen, removing the form from the
                // back stack.
                Intent i=new Intent(CreateRetailerActivity.this,RetailerListActivity.class);
                startActivity(i);
                finish();

            }
        });



        // Default adapters for a new retailer; the edit path in onCreate replaces both after this
        // method returns.
        ArrayAdapter<CountryDetail> adapter = new ArrayAdapter<CountryDetail>(this, R.layout.spinnertext3, MainApp.countryListDetail);
        countrySpinner.setAdapter(adapter);
        cityDetail= MainApp.addCity(0);
        ArrayAdapter<CityDetail> adapter2=new ArrayAdapter<CityDetail>(this,R.layout.spinnertext3,cityDetail);
        citySpinner.setAdapter(adapter2);

        countrySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                // The first selection after loading an existing retailer keeps its city list
                if(cityCheckInt!=0) {
                    // Cities come from one position earlier, e.g. selecting position 2 calls
                    // addCity(1). The field cityDetail is replaced so the city listener indexes
                    // the new list.
                    cityDetail = MainApp.addCity(position-1);
                    ArrayAdapter<CityDetail> adapter2 = new ArrayAdapter<CityDetail>(CreateRetailerActivity.this, R.layout.spinnertext3, cityDetail);
                    citySpinner.setAdapter(adapter2);

                }
                cityCheckInt++;

                // The state id and name are recorded on each callback, including the one where the
                // city rebuild is skipped.
                _selectStateId=MainApp.countryListDetail.get(position).countryId;
                _StateName=MainApp.countryListDetail.get(position).country;

            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
            }
        });


        citySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                // Reads the current cityDetail, which the state listener replaces together with
                // the adapter, so position and list stay in step.
                _selectCityId=cityDetail.get(position).cityId;
                _CityName=cityDetail.get(position).city;

            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
            }
        });

    }

    /**
     * Checks the fields in a fixed order, stops at the first failure with one toast, and returns
     * true only when all checks pass. The mobile number must be exactly ten digits, so "98765
     * 43210" or "+919876543210" fails.
     */
    private boolean validation() {
        boolean status=false;
        String regexStr = "^[0-9]{10}$";
        if(_retailrNameEt.getText().toString().equals("")){
            Toast.makeText(CreateRetailerActivity.this, "Please Enter Name", Toast.LENGTH_LONG).show();
        }else if(!_mobileNoEt.getText().toString().matches(regexStr)){
            Toast.makeText(CreateRetailerActivity.this, "Please Enter Valid Mobile Number", Toast.LENGTH_LONG).show();
        }else if(_emailEt.getText().toString().equals("")){
            Toast.makeText(CreateRetailerActivity.this, "Please Enter Email Id", Toast.LENGTH_LONG).show();
        }else if(matchEmail()){
            Toast.makeText(CreateRetailerActivity.this, "Please Enter Valid Email Id", Toast.LENGTH_LONG).show();
        }else if(_StateName.equals("Select State")){
            Toast.makeText(CreateRetailerActivity.this, "Please Select State", Toast.LENGTH_LONG).show();
        }else if(_CityName.equals("Select City")){
            Toast.makeText(CreateRetailerActivity.this, "Please Select City", Toast.LENGTH_LONG).show();
        }else {
            status=true;
        }

        return status;
    }


    /**
     * Home finishes the activity; with no break, the switch falls through to the superclass call,
     * whose result is returned.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                this.finish();
        }
        return super.onOptionsItemSelected(item);
    }


    // Returns true when the entered email is malformed

    public boolean matchEmail() {

        String useremail = _emailEt.getText().toString();
        Boolean err1 = false;

        if (!useremail.equals("") && _emailEt.length() > 0) {


            boolean b = useremail.contains("@");
            if (b == false || useremail.contains(" ")) {
                err1 = true;
            } else {

                String[] arr = useremail.split("@");

                if (arr.length == 2) {


                    if (arr[1].contains(".") == false) {
                        err1 = true;

                    }

                } else {
                    err1 = true;
                }

            }
        }
        return err1;
    }

    /**
     * Uploads one retailer in the background; onPostExecute runs on the UI thread and writes the
     * outcome back to the local row.
     */
    class CreateRetailerAsyn extends AsyncTask<String, Void, String> {


        /**
         * Local row id taken from args[0], so onPostExecute can update the same row.
         */
        String dataId="";
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            _progressLoader.setVisibility(View.VISIBLE);
        }

        @Override
        protected String doInBackground(String... args) {
            // Stays empty if the server call throws, which onPostExecute treats as a failed
            // upload.
            String res="";
            try {


                dataId=args[0];

                Map<String, String> params = new HashMap<String, String>();

                // The user id comes from HomePage.mUserId, not from the arguments; tableid carries
                // the server id, which is empty for a new retailer.
                params.put("user_id", HomePage.mUserId);
                params.put("app_data_id", args[0]);
                params.put("retailer_name",args[1]);
                params.put("mobile_no", args[2]);
                params.put("email_id", args[3]);
                params.put("address", args[4]);
                params.put("state_name", args[5]);
                params.put("city_name", args[6]);
                params.put("other_state",args[7]);
                params.put("contact_person",args[8]);
                params.put("contact_per_mob",args[9]);
                params.put("contact_per_email",args[10]);
                params.put("tableid",args[11]);


                res = ServerInterface.createRetailer(params);




            } catch (Exception e) {
                e.printStackTrace();
            }
            return res;

        }
        @Override
        protected void onPostExecute(String result) {
            _progressLoader.setVisibility(View.INVISIBLE);
            // Success needs a non-null, non-empty reply other than "fail" plus a known row id. The
            // reply is then stored on that row with status "1".
            if (result != null && !result.equals("fail") && !dataId    .equals("") && !result.equals("")) {

                dbadapter.updateRetailerStatus(dataId,"1",result);

                _retailrNameEt.setText("");
                _mobileNoEt.setText("");
                _emailEt.setText("");
                _addressEt.setText("");
                _otherStateEt.setText("");
                _contactPersonEt.setText("");
                _contactPersonMobileEt.setText("");
                _contactPersonEmailEt.setText("");
                Toast.makeText(CreateRetailerActivity.this, "Your Record Successfully Uploaded", Toast.LENGTH_LONG).show();
                finish();

            } else {
                // Failure leaves the local row at status "0" for a later sync; the form is cleared
                // and the screen closes as on success.
                Toast.makeText(CreateRetailerActivity.this, "Your Offline Record Saved. Please Sync Application", Toast.LENGTH_LONG).show();

                _retailrNameEt.setText("");
                _mobileNoEt.setText("");
                _emailEt.setText("");
                _addressEt.setText("");
                _otherStateEt.setText("");
                _contactPersonEt.setText("");
                _contactPersonMobileEt.setText("");
                _contactPersonEmailEt.setText("");

                finish();

            }
        }
    }



}
