/*
 * With a connection, onCreate starts a background fetch; the result is handled on the main thread
 * in onPostExecute, which fills in the name, the validity range and one list row per slab. Without
 * a connection only a toast is shown, and the views keep whatever the layout gives them.
 */
package com.quareto.lastmile.Slider.IncentiveScheme;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.quareto.lastmile.R;
import com.valberen.fos.internal.CommonFunction;
import com.valberen.fos.server.ServerInterface;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows the incentive scheme the server runs: its name, validity and a slab per model. It sets no
 * result, so Home gets RESULT_CANCELED back.
 */
public class Incentive extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.incentive);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Incentive Scheme");

        if (CommonFunction.haveNetworkConnection(this)) {
            new Async_GetIncentiveData().execute();
        } else {
            Toast.makeText(this, "No Internet Connection", Toast.LENGTH_LONG).show();
        }
    }

    private class Async_GetIncentiveData extends AsyncTask<String, Void, String> {
        private Dialog loadingDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            loadingDialog = ProgressDialog.show(Incentive.this, "Please Wait...", "Loading...");
        }

        @Override
        protected String doInBackground(String... strings) {
            // The call takes no user id, so every user gets the same scheme.
            return ServerInterface.GetIncentiveData();
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            if (loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            try {
                JSONObject obj = new JSONObject(result);
                // Any status other than "1" returns early, leaving the name, validity and list
                // unset.
                if (!obj.getString("api_status").equals("1")) {
                    Toast.makeText(Incentive.this, "There is no incentive scheme !", Toast.LENGTH_LONG).show();
                    return;
                }
                ((TextView) findViewById(R.id.schemeNameId)).setText(obj.getString("name"));
                ((TextView) findViewById(R.id.schemeValidityId)).setText(obj.getString("valid_from") + " to " + obj.getString("valid_to"));
                // Each slab becomes one line of text. For model "A", incentive "50" and target
                // "10" the row reads "A : Rs 50 per unit on selling 10 units".
                ArrayList<String> slabs = new ArrayList<String>();
                JSONArray jsonArray = obj.getJSONArray("slabs");
                // An empty slabs array yields an empty list.
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject slab = jsonArray.getJSONObject(i);
                    slabs.add(slab.getString("model") + " : Rs " + slab.getString("incentive") + " per unit on selling "
                            + slab.getString("target") + " units");
                }
                ((ListView) findViewById(R.id.listViewIncentiveId)).setAdapter(
                        new ArrayAdapter<String>(Incentive.this, android.R.layout.simple_list_item_1, slabs));
            } catch (JSONException e) {
                // If a slab lacks one of its keys, the name and validity are already set, but the
                // list gets no adapter.
                e.printStackTrace();
                Toast.makeText(Incentive.this, "Something Went Wrong !", Toast.LENGTH_LONG).show();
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
