/*
 * Shows a form for filing a service escalation against a retailer read from the local database.
 * The spinner listener stores the chosen retailer id and name in fields. Saving requires the first
 * IMEI and writes the escalation locally with status "0". When the device is online, EsclationAsyn
 * uploads it and marks the row "1" on success. Each valid save ends with the screen finishing.
 */
package com.valberen.fos;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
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
import com.valberen.fos.modal.appDataDetail;
import com.valberen.fos.server.ServerInterface;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class EscalationPage extends AppCompatActivity {

    private Spinner  _retailerSpnner;
    private EditText _issueEditText, _imeiOneEditText, _imeiTwoEditText;
    private Button _save;
    ArrayList<appDataDetail> _retailerList;
    private AVLoadingIndicatorView _progressLoader;
    /**
     * _submitDate is set once in intilizeVar. _serverUpdateId stays empty in this code; it is both
     * stored locally and sent as server_id.
     */
    private String _retailerName="",_retailerId="",_submitDate="",_serverUpdateId="";
    private DatabaseAdapter _dbadapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.escalation);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        final Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        RelativeLayout viewbutton = (RelativeLayout) toolbar.findViewById(R.id.view);

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Service Escalation");

        if (_dbadapter == null) {
            _dbadapter = new DatabaseAdapter(EscalationPage.this);
        }

        // Must run before intilizeVar, which builds the spinner adapter from this list.
        _retailerList = _dbadapter.getRetailerList();
        intilizeVar();

    }

    public void intilizeVar() {

        _progressLoader=(AVLoadingIndicatorView)findViewById(R.id.indicator);

        _retailerSpnner = (Spinner) findViewById(R.id.retailer);
        _imeiOneEditText = (EditText) findViewById(R.id.imeiOne);
        _imeiTwoEditText = (EditText) findViewById(R.id.imeiTwo);
        _issueEditText = (EditText) findViewById(R.id.issue);
        _save = (Button) findViewById(R.id.save);

        // The timestamp is taken when the screen opens, not when Save is pressed, and the same
        // value is stored locally and uploaded.
        _submitDate=CommonFunction.dateAndTime();
        ArrayAdapter<appDataDetail> dataAdapter = new ArrayAdapter<appDataDetail>(this, R.layout.spinnertext3, _retailerList);
        _retailerSpnner.setAdapter(dataAdapter);

        _retailerSpnner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapter, View v, int i, long lng) {

                // The id and name come from the adapter item at the selected position; both stay
                // empty until a selection callback runs.
                appDataDetail item=(appDataDetail)adapter.getItemAtPosition(i);
                _retailerId=item.retailerId;
                _retailerName=item.retailerName;
                Log.e("","");

            }
            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
            }

        });
        _save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(checkValidation()){

                    // The insert receives an empty data id. Its returned row id then replaces it
                    // and is sent as the last upload argument, so the reply can be written back to
                    // this row.
                    String _dataId="";
                    int dataId=_dbadapter.InsertServiceEsclation(_dataId,_submitDate,_retailerId,_retailerName,_imeiOneEditText.getText().toString(),_imeiTwoEditText.getText().toString(),
                            _issueEditText.getText().toString(),_serverUpdateId,"0");

                    _dataId=String.valueOf(dataId);

                    if (CommonFunction.haveNetworkConnection(EscalationPage.this)) {
                        // The argument order must match args indices 0 through 7 in
                        // doInBackground.
                        new EsclationAsyn().execute(HomePage.mUserId,_submitDate,_retailerId,_imeiOneEditText.getText().toString(),_imeiTwoEditText.getText().toString(),
                                _issueEditText.getText().toString(),_serverUpdateId,_dataId);
                    }else {
                        // Offline: the escalation stays local with status "0", and the inputs are
                        // cleared before the screen closes.
                        _imeiOneEditText.setText("");
                        _imeiTwoEditText.setText("");
                        _issueEditText.setText("");

                        Toast.makeText(EscalationPage.this, "No Internet Connection Record Saved Offline", Toast.LENGTH_LONG).show();
                        finish();
                    }

                }

            }
        });
    }

    /**
     * Only the first IMEI is checked; it fails when empty or when it is the literal text "null".
     * The second IMEI and the issue may be empty.
     */
    public boolean checkValidation(){

        boolean status=true;

        if (_imeiOneEditText.getText().toString().equals(null) || _imeiOneEditText.getText().toString().equals("null") || _imeiOneEditText.getText().toString().equals("")){
            Toast.makeText(EscalationPage.this,"Please Write Down Imei",Toast.LENGTH_LONG).show();
            status=false;
        }

        return status;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                this.finish();
        }
        return super.onOptionsItemSelected(item);
    }



    /**
     * Uploads one escalation from eight strings, whose order matches the parameter keys below,
     * with the local row id last.
     */
    class EsclationAsyn extends AsyncTask<String,Void,String>{

        String dataId="";

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            _progressLoader.setVisibility(View.VISIBLE);
            Log.e("","");
        }

        @Override
        protected String doInBackground(String... args) {


            // Stays empty if the server call throws, which onPostExecute treats as a failed
            // upload.
            String res="";

            try{



                // Kept for onPostExecute, which updates the local row with this id.
                dataId=args[7];

                Map<String, String> params = new HashMap<String, String>();

                params.put("user_details_id", args[0]);
                params.put("submit_date",args[1]);
                params.put("retailer_id", args[2]);
                params.put("fimei", args[3]);
                params.put("simei", args[4]);
                params.put("issue",args[5]);
                params.put("server_id",args[6]);
                params.put("dataid",args[7]);


                res =ServerInterface.Esclation( params);

            }catch (Exception e){
                e.printStackTrace();

            }

            return res;

        }

        @Override
        protected void onPostExecute(String result) {
            _progressLoader.setVisibility(View.INVISIBLE);
            // Success requires a non-null, non-empty reply other than "fail" plus a row id, and
            // the reply is stored on that row with status "1". Otherwise the row keeps status "0"
            // for a later sync. The screen finishes either way.
            if (result != null && !result.equals("fail") && !dataId   .equals("") && !result.equals("")) {

                _dbadapter.updateEsclationStatus(dataId,"1",result);
                Toast.makeText(EscalationPage.this, "Your Record Successfully Uploaded", Toast.LENGTH_LONG).show();
                finish();
            }else {
                Toast.makeText(EscalationPage.this, "Your Offline Record Saved. Please Sync Application", Toast.LENGTH_LONG).show();
                finish();
            }

        }
    }

}
