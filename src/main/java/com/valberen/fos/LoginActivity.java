/*
 * Signs a user in with a mobile number and password. On submit, the handler collects device
 * identifiers and a stored gcm_id, checks for a network connection and then the input, and starts
 * LoginAsyn. LoginAsyn adds the app version and phone details and passes everything to
 * ServerInterface.Login along with the database adapter and TinyDB. onPostExecute sorts the
 * returned string into four outcomes: another-device block, success, server trouble or bad
 * credentials. Only on success is the mobile number stored and Splash opened.
 */
package com.valberen.fos;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.telephony.TelephonyManager;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.quareto.lastmile.R;
import com.valberen.fos.database.DatabaseAdapter;
import com.valberen.fos.internal.CommonFunction;
import com.valberen.fos.internal.TinyDB;
import com.valberen.fos.server.ServerInterface;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.HashMap;
import java.util.Map;

public class LoginActivity extends AppCompatActivity
{

    EditText _mobileEditText,_pwdEditText;

    TinyDB tinyDb;
    Context context;

    AVLoadingIndicatorView progressBar;

    DatabaseAdapter dbadapter;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.form_page);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);

        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Login");

        tinyDb = new TinyDB(this);

        context = this;

        if (dbadapter == null)
        {
            dbadapter = new DatabaseAdapter(this);
        }

        Button submit = (Button) findViewById(R.id.submit);

        _mobileEditText =(EditText)findViewById(R.id.name);
        _pwdEditText = (EditText)findViewById(R.id.pwd);

        progressBar = (AVLoadingIndicatorView)findViewById(R.id.indicator);

        submit.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // All three identifiers default to empty. A SecurityException keeps whatever was
                // read before it was thrown, so the Android id can be set while imei is empty. Any
                // other exception resets all three.
                String imei = "";
                String m_androidId = "";
                String deviceId = "";
                try
                {
                    TelephonyManager TelephonyMgr = (TelephonyManager)getSystemService(TELEPHONY_SERVICE);
                    m_androidId = android.provider.Settings.Secure.getString(getContentResolver(), android.provider.Settings.Secure.ANDROID_ID);
                    imei = TelephonyMgr.getDeviceId();
                    // deviceId and imei come from the same getDeviceId call, so they carry the
                    // same value.
                    deviceId = TelephonyMgr.getDeviceId();
                }
                catch (SecurityException e1)
                {
                    e1.printStackTrace();
                } catch (Exception ex){
                    ex.printStackTrace();
                    imei = "";
                    m_androidId = "";
                    deviceId = "";
                }

                final String gcmId = tinyDb.getString("gcm_id");


                // Connectivity is checked before the fields, so an offline user sees the dialog
                // even when the form is empty.
                if (CommonFunction.haveNetworkConnection(LoginActivity.this))
                {
                    if(checkValidation())
                    {
                        new LoginAsyn().execute(_mobileEditText.getText().toString(),_pwdEditText.getText().toString(),m_androidId,deviceId,gcmId,imei);
                    }
                }
                else
                {
                    CommonFunction.commonDialog(LoginActivity.this, "Oops!! No Internet. Please Try Again.").show();
                }
            }
        });

    }

    /**
     * The checks run in order, and only the first failure is reported. The mobile number needs at
     * least 10 characters and has no upper bound. For example, 9 characters gives the "valid
     * Mobile Number" toast, while 12 characters passes on to the password check.
     */
    public boolean checkValidation()
    {
        boolean ret = false;

        if (_mobileEditText.length() == 0)
        {
            Toast.makeText(this, "Please enter Mobile Number", Toast.LENGTH_LONG).show();
        }
        else if(_mobileEditText.length() < 10)
        {
            Toast.makeText(this, "Please enter valid Mobile Number", Toast.LENGTH_LONG).show();
        }
        else if (_pwdEditText.length() == 0)
        {
            Toast.makeText(this, "Please enter Password", Toast.LENGTH_LONG).show();
        }
        else
        {
            ret = true;
        }

        return ret;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        if (item.getItemId() == android.R.id.home)
        {
            finish();
        }

        return super.onOptionsItemSelected(item);
    }

    public boolean matchEmail()
    {
        boolean ret = false;

        String useremail = _mobileEditText.getText().toString();

        if(!useremail.equals("") && _mobileEditText.length() > 0 && !useremail.contains(" "))
        {
            boolean b = useremail.contains("@");

            if(b == false)
            {
                ret = true;
            }
            else
            {
                String[] arr = useremail.split("@");

                if(arr.length == 2)
                {
                    boolean d = arr[1].contains(".");

                    if(d == false)
                    {
                        ret = true;
                    }
                }
                else
                {
                    ret = true;
                }
            }
        }

        return ret;
    }

    /**
     * Runs the login call off the main thread. mobile is kept as a field so that onPostExecute can
     * store the number once the login succeeds.
     */
    class LoginAsyn extends AsyncTask<String,Void,String>
    {
        String mobile = "";
        String pwd = "";

        @Override
        protected void onPreExecute()
        {
            super.onPreExecute();

            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        protected String doInBackground(String... args)
        {
            String res = "";

            try
            {
                mobile = args[0];
                pwd = args[1];

                Map<String, String> params = new HashMap<String, String>();

                // The indexes follow the execute call in the submit handler: mobile, password,
                // Android id, device id, gcm id, imei.
                params.put("mobile",args[0]);
                params.put("password",args[1]);
                params.put("android_id",args[2]);
                params.put("did",args[3]);
                params.put("gcmid",args[4]);
                params.put("imei",args[5]);

                // Each device detail is read in its own try block, so one failure leaves only that
                // value empty and the login still goes ahead.
                String appversion = "";
                String phonemodel = "";
                String phonemanuf = "";
                String osversion = "";

                try
                {
                    PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
                    appversion = pInfo.versionName;
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }

                try
                {
                    phonemodel = Build.MODEL;
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }

                try
                {
                    phonemanuf = Build.MANUFACTURER;
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }

                try
                {
                    int sdkint = android.os.Build.VERSION.SDK_INT;
                    // The SDK level is sent as text. For example, 28 becomes "28".
                    osversion = sdkint + "";
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }

                try
                {
                    params.put("AppVersion",appversion);
                    params.put("PhoneModel",phonemodel);
                    params.put("phonemanuf",phonemanuf);
                    params.put("OsVersion",osversion);
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }

                // If anything above throws, res stays empty, and onPostExecute reports it as
                // invalid credentials.
                res = ServerInterface.Login(params,dbadapter,tinyDb);
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }

            return res;
        }

        @Override
        protected void onPostExecute(String result)
        {
            progressBar.setVisibility(View.INVISIBLE);

            // The "Unauthorise access" reply is checked first and gets its own message, telling
            // the user to contact the admin about a login from another device.
            if (!result.equals("Unauthorise access"))
            {
                // Success is any reply that is not one of the listed failure words and contains
                // neither "html" nor "<", so an HTML error page is not taken as a login. A
                // "server" reply shows the internet toast, and "fail" or "" shows the invalid
                // credentials toast.
                if(result != null && !result.equals("") && !result.equals("null") && !result.equals("fail") && !result.equals("server") && !result.contains("html") && !result.contains("<"))
                {
                    // The same number is written under two keys, "mobile" and "mobile_test".
                    tinyDb.putString("mobile",mobile);
                    tinyDb.putString("mobile_test",mobile);

                    // Through the start, which loads the user's masters before Home opens.
                    Intent i = new Intent(LoginActivity.this, Splash.class);

                    startActivity(i);

                    finish();
                }
                else if(result != null && result.equals("server"))
                {
                    Toast.makeText(LoginActivity.this, "Please check your Internet.",Toast.LENGTH_LONG).show();
                }
                else
                {
                    Toast.makeText(LoginActivity.this, "Please enter valid Mobile number and Password",Toast.LENGTH_LONG).show();
                }
            }
            else {
                Toast.makeText(LoginActivity.this, "Unauthorized Access. You are already logged in from another device. Kindly contact System admin.",Toast.LENGTH_LONG).show();
            }
        }
    }
}
