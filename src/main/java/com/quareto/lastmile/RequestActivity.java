package com.quareto.lastmile;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.quareto.lastmile.internal.CommonFunction;

/**
 * What the leave, feedback and visit screens share with Requirements: a toolbar with Up, and a
 * request saved in the local database (sent later by Sync), after which OK returns RESULT_OK with
 * the "Increment" extra.
 */
public abstract class RequestActivity extends AppCompatActivity {

    void setUpScreen(int layout, String title) {
        setContentView(layout);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(title);
    }

    /**
     * Stores the request made of the fields with createdOn as its time; returns the new row id, 0
     * when it was not saved.
     */
    abstract int store(String createdOn, String... fields) throws Exception;

    /** Saves the request off the main thread and tells the user, e.g. "Leave saved Successfully". */
    void save(String what, String... fields) {
        new SaveRequest(what).execute(fields);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    class SaveRequest extends AsyncTask<String, Void, String> {
        ProgressDialog loadingDialog;
        String what;

        SaveRequest(String what) {
            this.what = what;
        }

        protected void onPreExecute() {
            super.onPreExecute();
            loadingDialog = ProgressDialog.show(RequestActivity.this, "Sending...", "Please Wait...");
        }

        protected String doInBackground(String... arg0) {
            String resultt = "";
            try {
                resultt = store(com.valberen.fos.internal.CommonFunction.dateAndTime(), arg0) + "";
            } catch (Exception e) {
                e.printStackTrace();
            }
            return resultt;
        }

        @Override
        protected void onPostExecute(final String result) {
            super.onPostExecute(result);
            loadingDialog.dismiss();
            try {
                if (Integer.parseInt(result) > 0) {
                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(RequestActivity.this);
                    alertDialogBuilder.setTitle("Message");
                    alertDialogBuilder.setMessage(what + " saved Successfully. Please sync!!")
                            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.dismiss();
                                    setResult(RESULT_OK, new Intent().putExtra("Increment", 1));
                                    finish();
                                }
                            });
                    alertDialogBuilder.show();
                } else {
                    CommonFunction.commonDialog(RequestActivity.this, what + " NOT saved. Please check!!");
                }
            } catch (Exception e) {
            }
        }
    }
}
