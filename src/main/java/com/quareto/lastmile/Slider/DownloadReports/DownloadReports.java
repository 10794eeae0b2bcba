/*
 * Lets the user request report downloads for a chosen period. onCreate shows only the report rows
 * whose TinyDB flag equals "1", and it maps the spinner position to a period code. Each button has
 * its own type code and starts DownloadStockAsync, which posts user id, period and type as JSON to
 * the report endpoint on a background thread. When the reply's api_status is "1", it opens the
 * returned url with ACTION_VIEW. DownloadFileFromURL, together with the progress dialog from
 * onCreateDialog, streams a url into a file while showing progress. downLoadPopUpWebView shows a
 * url inside a dialog's web view.
 */
package com.quareto.lastmile.Slider.DownloadReports;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.Toast;

import com.quareto.lastmile.CustomSpinnerAdapter;
import com.quareto.lastmile.Home;
import com.quareto.lastmile.R;
import com.valberen.fos.internal.TinyDB;
import com.valberen.fos.server.UrlConfig;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.json.JSONObject;

public class DownloadReports extends AppCompatActivity {

    /**
     * Set in onCreate to the current activity, and downLoadPopUpWebView builds its dialog on it.
     * Because it is static, it outlives the instance and is replaced by each later onCreate.
     */
    static Context context;
    Spinner spinnerSelectDuraion;
    Button btnAttendaceDownload, btnLeaveDownload, btnClaimDownload, btnStockDownload, btnSaleDownload, btnReturnedStockDownload;
    /**
     * Dialog id passed to showDialog and dismissDialog; onCreateDialog builds the progress dialog
     * only for this value.
     */
    public final static int progress_bar_type = 0;
    private ProgressDialog pDialog;
    /**
     * Period code sent to the server: "1", "2" or "3" for one, two or three months, taken from the
     * spinner position. It is empty until the spinner reports a selection, and that empty value is
     * what a click would send before then.
     */
    String monthDurationStatus = "";
    /**
     * Type code set by the last button click; the task gets the value as an execute argument
     * rather than reading this field.
     */
    String downloadType = "";
    public int month, year, day;
    TinyDB tinyDB;
    RelativeLayout layAttendace, layLeave, layClaim, layStock, laySale, layReturnStock;
    /**
     * Stays null until the first pop-up is built. It is kept so that a call made while the dialog
     * is still showing does not build a second one.
     */
    Dialog downLoadPopUpWebView = null;

    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.download_reports);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Download Reports");
        context = this;
        layAttendace = (RelativeLayout) findViewById(R.id.relLayAttendance);
        layLeave = (RelativeLayout) findViewById(R.id.relLayLeave);
        layClaim = (RelativeLayout) findViewById(R.id.relLayClaim);
        layStock = (RelativeLayout) findViewById(R.id.relLayStock);
        laySale = (RelativeLayout) findViewById(R.id.relLaySale);
        layReturnStock = (RelativeLayout) findViewById(R.id.relLayReturnStock);
        spinnerSelectDuraion = (Spinner) findViewById(R.id.spinnerSelectDuraionId);
        btnAttendaceDownload = (Button) findViewById(R.id.btnAttendaceDownloadId);
        btnLeaveDownload = (Button) findViewById(R.id.btnLeaveDownloadId);
        btnClaimDownload = (Button) findViewById(R.id.btnClaimDownloadId);
        btnStockDownload = (Button) findViewById(R.id.btnStockDownloadId);
        btnSaleDownload = (Button) findViewById(R.id.btnSaleDownloadId);
        btnReturnedStockDownload = (Button) findViewById(R.id.btnReturnedStockDownloadId);
        tinyDB = new TinyDB(this);
        // Every section follows the same rule: it is visible only when its TinyDB key holds
        // exactly "1", and any other value hides it. If the lookup or comparison throws, the
        // exception is only printed and that row keeps the visibility it has in the layout.
        try {
            if (tinyDB.getString("Attendance").equals("1")) {
                layAttendace.setVisibility(View.VISIBLE);
            } else {
                layAttendace.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            if (tinyDB.getString("Leave").equals("1")) {
                layLeave.setVisibility(View.VISIBLE);
            } else {
                layLeave.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            if (tinyDB.getString("Claim").equals("1")) {
                layClaim.setVisibility(View.VISIBLE);
            } else {
                layClaim.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            if (tinyDB.getString("Takestock").equals("1")) {
                layStock.setVisibility(View.VISIBLE);
            } else {
                layStock.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            if (tinyDB.getString("Booksale").equals("1")) {
                laySale.setVisibility(View.VISIBLE);
            } else {
                laySale.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            if (tinyDB.getString("ReturnStock").equals("1")) {
                layReturnStock.setVisibility(View.VISIBLE);
            } else {
                layReturnStock.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Label order matters: onItemSelected maps positions 0, 1 and 2 to codes "1", "2" and "3".
        // Reordering or adding entries needs matching changes there.
        ArrayList<String> arrList = new ArrayList<String>();
        arrList.add("Last One Month");
        arrList.add("Last Two Month");
        arrList.add("Last Three Month");
        CustomSpinnerAdapter adapter = new CustomSpinnerAdapter(this, arrList);
        spinnerSelectDuraion.setAdapter(adapter);
        spinnerSelectDuraion
                .setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> arg0,
                                               View arg1, int arg2, long arg3) {
                        String items = spinnerSelectDuraion.getSelectedItem().toString();
                        Log.i("Selected item : ", items);
                        // Example: choosing "Last Two Month" gives position 1, so the code becomes
                        // "2". A position outside 0 to 2 leaves the previous code unchanged.
                        int pos = spinnerSelectDuraion.getSelectedItemPosition();
                        if (pos == 0) {
                            monthDurationStatus = "1";
                        }
                        if (pos == 1) {
                            monthDurationStatus = "2";
                        }
                        if (pos == 2) {
                            monthDurationStatus = "3";
                        }
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> arg0) {
                    }
                });
        // Each button stores its type code and starts a new task with the current period and type.
        // Codes are 1 attendance, 2 leave, 3 claim, 4 stock, 5 sale and 6 returned stock. A fresh
        // task object is created per click because an AsyncTask instance can execute only once.
        btnAttendaceDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                downloadType = "1";
                new DownloadStockAsync().execute(monthDurationStatus,downloadType);
            }
        });
        btnLeaveDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                downloadType = "2";
                new DownloadStockAsync().execute(monthDurationStatus,downloadType);
            }
        });
        btnClaimDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                downloadType = "3";
                new DownloadStockAsync().execute(monthDurationStatus,downloadType);
            }
        });
        btnStockDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                downloadType = "4";
                new DownloadStockAsync().execute(monthDurationStatus,downloadType);
            }
        });
        btnSaleDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                downloadType = "5";
                new DownloadStockAsync().execute(monthDurationStatus,downloadType);
            }
        });
        btnReturnedStockDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                downloadType = "6";
                new DownloadStockAsync().execute(monthDurationStatus,downloadType);
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = true;
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            default:
                result = super.onOptionsItemSelected(item);
        }
        return result;
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        switch (id) {
            case progress_bar_type: // we set this to 0
                pDialog = new ProgressDialog(this);
                pDialog.setMessage("Downloading file... Please wait...");
                pDialog.setIndeterminate(false);
                pDialog.setMax(100);
                pDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                pDialog.setCancelable(true);
                pDialog.show();
                return pDialog;
            default:
                return null;
        }
    }

    /**
     * Streams the resource at the first url argument into a fixed file on external storage and
     * publishes percent progress as strings. onPreExecute shows the progress dialog, and
     * onPostExecute dismisses it and shows a completion toast.
     */
    class DownloadFileFromURL extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showDialog(progress_bar_type);
        }
        @Override
        protected String doInBackground(String... f_url) {
            int count;
            try {
                URL url = new URL(f_url[0]);
                URLConnection conection = url.openConnection();
                conection.connect();
                // The content length drives the percent. For a 2048-byte file, after the first
                // 1024-byte read, total*100/2048 gives 50. total is a long, so total*100 stays in
                // range for large files.
                int lenghtOfFile = conection.getContentLength();
                // The data is read through a second stream from url.openStream; the connection
                // above supplies only the length.
                InputStream input = new BufferedInputStream(url.openStream(), 8192);
                OutputStream output = new FileOutputStream(Environment.getExternalStorageDirectory().toString()+
                        "/2011.xlsx");
                byte data[] = new byte[1024];
                long total = 0;
                while ((count = input.read(data)) != -1) {
                    total += count;
                    publishProgress("" + (int) ((total * 100) / lenghtOfFile));
                    output.write(data, 0, count);
                }
                output.flush();
                output.close();
                input.close();
            } catch (Exception e) {
                Log.e("Error: ", e.getMessage());
            }
            return null;
        }
        protected void onProgressUpdate(String... progress) {
            // Runs on the UI thread with a string published above, which is parsed back to an int
            // for the bar.
            pDialog.setProgress(Integer.parseInt(progress[0]));
        }
        @Override
        protected void onPostExecute(String file_url) {
            dismissDialog(progress_bar_type);
            Toast.makeText(DownloadReports.this, "Download Completed !", Toast.LENGTH_LONG).show();
        }
    }

    private class DownloadStockAsync extends AsyncTask<String, String, String> {
        /**
         * The dialog is created when the task is constructed in the click handler on the UI
         * thread. It is shown in onPreExecute and dismissed in onPostExecute.
         */
        ProgressDialog pd = new ProgressDialog(DownloadReports.this);
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pd.setMessage("Download is being processed....");
            pd.show();
        }

        @Override
        protected String doInBackground(String... params) {
            String result = "";
            // The user id comes from Home's static field. Period and type come from the execute
            // arguments in that order, so params[0] is the period and params[1] the type.
            String userId = String.valueOf(Home.userId);
            String monthdurationStatus = params[0];
            String downloadType = params[1];
            // Example body for a two-month claim report:
            // {"user_id":"42","month_duration_status":"2","download_type":"3"}. It is sent as the
            // single form field named params.
            JSONObject jObj = new JSONObject();
            try {
                jObj.put("user_id", userId);
                jObj.put("month_duration_status", monthdurationStatus);
                jObj.put("download_type", downloadType);
            } catch (Exception e) {
                e.printStackTrace();
            }

            final BasicHttpParams httpParameters = new BasicHttpParams();
            HttpClient httpclient = new DefaultHttpClient(httpParameters);
            try {
                HttpPost httppost = new HttpPost(UrlConfig.downloadMyReportsApi);
                List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(1);
                nameValuePairs.add(new BasicNameValuePair("params", jObj.toString()));
                httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
                // Errors from the request or from reading the reply are caught and printed, which
                // leaves result as the empty string; the outer catch covers building the entity.
                // The body is joined line by line with the newlines dropped.
                try {
                    HttpResponse response = httpclient.execute(httppost);
                    HttpEntity entity = response.getEntity();
                    if (entity != null) {
                        InputStream instream = entity.getContent();
                        BufferedReader reader = new BufferedReader(new InputStreamReader(instream));
                        StringBuilder sb = new StringBuilder();
                        String line;
                        while ((line = reader.readLine()) != null) {
                            sb.append(line);
                        }
                        result = sb.toString();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            pd.dismiss();
            try {
                // An empty or non-JSON result throws here. That exception is caught below, where
                // the same toast as for a refusal appears.
                JSONObject json = new JSONObject(result);
                // The url is opened only when api_status is exactly "1". If the api_status or url
                // key is missing, an exception is thrown and handled by the catch below. The
                // system chooses which app handles the ACTION_VIEW intent.
                if (json.getString("api_status").equals("1")) {
                            String url = json.getString("url");
                            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                            startActivity(browserIntent);
                }else{
                    Toast.makeText(DownloadReports.this, "Something went wrong !",Toast.LENGTH_LONG).show();
                }
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(DownloadReports.this, "Something went wrong !",Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Builds a new dialog only when none exists or the previous one is no longer showing, so a
     * call made while it is visible does nothing. It uses the static context and loads the url
     * into the dialog's web view, and both buttons simply dismiss it.
     */
    public void downLoadPopUpWebView(String url) {
        if (downLoadPopUpWebView == null || !downLoadPopUpWebView.isShowing()) {
            downLoadPopUpWebView = new Dialog(context);
            downLoadPopUpWebView.requestWindowFeature(Window.FEATURE_NO_TITLE);
            downLoadPopUpWebView.setContentView(R.layout.download_pop_up);
            WebView webView = (WebView) downLoadPopUpWebView.findViewById(R.id.webViewId);
            Button ok = (Button) downLoadPopUpWebView.findViewById(R.id.okBtnId);
            Button cancel = (Button) downLoadPopUpWebView.findViewById(R.id.cancelBtnId);
            webView.loadUrl(url);
            ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    downLoadPopUpWebView.dismiss();
                }
            });

            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    downLoadPopUpWebView.dismiss();
                }
            });
            downLoadPopUpWebView.show();
        }
    }
}
