/*
 * Lists the user's claims. onCreate sets up the toolbar and loads claim records through
 * DatabaseAdapter.viewClaimDetail. If there are none, it shows a dialog pointing to the download
 * report section; otherwise it shows the claims through ViewClaimAdapter in the list view. The up
 * arrow closes the screen.
 */
package com.quareto.lastmile.Slider.ViewClaims;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.quareto.lastmile.R;
import com.quareto.lastmile.internal.CommonFunction;
import com.quareto.lastmile.observableListView.ObservableListView;
import com.valberen.fos.database.DatabaseAdapter;

import java.util.ArrayList;

public class ViewClaim extends AppCompatActivity {


    ObservableListView viewClaimRecyclerView;
    DatabaseAdapter dbadapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_claim);
        android.support.v7.widget.Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("My Claims");

        // The database adapter is created before the query and kept in a field for the life of the
        // screen.
        dbadapter = new DatabaseAdapter(this);
        viewClaimRecyclerView = (ObservableListView) findViewById(R.id.RecyclerViewViewClaims);
        ArrayList<ViewClaimBean> claimlist = new ArrayList<>();
        claimlist = dbadapter.viewClaimDetail();

        // An empty result leaves the list view without an adapter, so nothing is listed behind the
        // dialog.
        if (claimlist.size() == 0) {
            CommonFunction.commonDialog(ViewClaim.this, "No Record Found ! Please go to download report section !");
        } else {
            // Here the activity itself is passed as the context, and the adapter uses it only to
            // fetch the layout inflater.
            ViewClaimAdapter adapter = new ViewClaimAdapter(this, claimlist);
            viewClaimRecyclerView.setAdapter(adapter);
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case android.R.id.home:
                // up button in action bar clicked; close this screen
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
