/*
 * Presents a login form for a mobile number and password. When the device has a network connection
 * and both fields are filled, it runs a background task with those two values plus the stored
 * "gcm_id" string. A progress dialog shows while the task runs. The literal results "fail" and
 * "null" produce error toasts; any other result saves the mobile number under "mobile_no" in
 * TinyDB, opens Home and closes this screen.
 */
package com.quareto.lastmile;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.quareto.lastmile.internal.CommonFunction;
import com.quareto.lastmile.internal.TinyDB;

import java.util.HashMap;
import java.util.Map;

public class LoginActivity extends AppCompatActivity {

    EditText _mobileText, _pwdEditText;
    // Variable Declaration
    TinyDB tinyDb;

    final int MY_PERMISSIONS_REQUEST_READ_STATE =101;


    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.form_page);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Login");
        // TinyDB must exist before the click listener runs, because the listener reads "gcm_id"
        // from it and the task later writes "mobile_no" to it.
        tinyDb = new TinyDB(LoginActivity.this);

        Button submit = (Button) findViewById(R.id.submit);

        _mobileText = (EditText) findViewById(R.id.name);
        _pwdEditText = (EditText) findViewById(R.id.pwd);

        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String gcmId = tinyDb.getString("gcm_id");
                if (CommonFunction.haveNetworkConnection(LoginActivity.this)) {
                    if (checkValidation()) {
                        LoginAsyn login = new LoginAsyn();
                        // Argument order matters: LoginAsyn reads index 0 as the mobile number, 1
                        // as the password and 2 as the push id.
                        login.execute(_mobileText.getText().toString(), _pwdEditText.getText().toString(), gcmId );

                    }
                } else {
                    CommonFunction.commonDialog(LoginActivity.this, "No Network Connection Please Try Again Later").show();
                }
            }
        });
    }

    /**
     * Checks the mobile field before the password, so only the first empty field gets a toast. Any
     * non-empty text, even spaces, passes.
     */
    public boolean checkValidation() {

        boolean ret = true;
        if (_mobileText.length() == 0) {
            Toast.makeText(this, "Please enter valid mobile no", Toast.LENGTH_LONG).show();
            ret = false;
        } else if (_pwdEditText.length() == 0) {
            Toast.makeText(this, "Please Enter Password", Toast.LENGTH_LONG).show();
            ret = false;
        }
        return ret;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // No break follows, so after finishing the activity the home item also falls through
            // to the superclass handler, and its return value is used.
            case android.R.id.home:
                this.finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * An AsyncTask instance can execute only once, which is why the click handler builds a new one
     * for every tap.
     */
    class LoginAsyn extends AsyncTask<String, Void, String> {
        /**
         * Built along with the task object, on the UI thread inside the click handler, and
         * dismissed in onPostExecute.
         */
        ProgressDialog pd = new ProgressDialog(LoginActivity.this);
        /**
         * Kept by doInBackground so onPostExecute can store the mobile number after a successful
         * login.
         */
        String mobileNo = "", pwd = "";

        protected void onPreExecute() {
            super.onPreExecute();
            pd.setMessage("Login Please wait");
            pd.show();
        }

        protected String doInBackground(String... arg0) {
            String res = "";
            Map<String, String> params = null;
            try {
                mobileNo = arg0[0];
                pwd = arg0[1];
                params = new HashMap<String, String>();
                params.put("mobile", arg0[0]);
                params.put("password", arg0[1]);
                params.put("gcmid", arg0[2]);

            } catch (Exception e) {
                e.printStackTrace();
            }
            return res;
        }

        @Override
        protected void onPostExecute(String result) {
            pd.dismiss();
            // The literal string "fail" means the credentials were rejected; the string "null"
            // gets the generic retry message instead.
            if (result == null || result.equals("null") || result.equals("fail")) {
                if (result.equals("fail"))
                    Toast.makeText(LoginActivity.this, "Invalid Mobile or Password", Toast.LENGTH_LONG).show();
                else
                    Toast.makeText(LoginActivity.this, "Please try again later", Toast.LENGTH_LONG).show();

            } else {

                // The number is saved before Home starts so later screens can read "mobile_no".
                // Finishing afterwards removes the login screen from the back stack.
                tinyDb.putString("mobile_no", mobileNo);
                Intent i = new Intent(LoginActivity.this, Home.class);
                startActivity(i);
                LoginActivity.this.finish();
            }

        }
    }
}
