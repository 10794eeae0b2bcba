/*
 * Shows the user's recorded visits. It sets up a toolbar with an Up button, reads visit entries
 * from the local database and binds them to a list through ViewVisitsAdapter. When there are no
 * visits it shows a "No Record Found" dialog instead. Pressing Up closes the screen.
 */
package com.quareto.lastmile.Slider.ViewVisits;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.quareto.lastmile.R;
import com.quareto.lastmile.internal.CommonFunction;
import com.quareto.lastmile.observableListView.ObservableListView;
import com.valberen.fos.database.DatabaseAdapter;

import java.util.ArrayList;

public class ViewVisits extends AppCompatActivity{

    ObservableListView viewVisitRecyclerView;
    DatabaseAdapter dbadapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_visits);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("My Visits");

        dbadapter = new DatabaseAdapter(this);
        viewVisitRecyclerView = (ObservableListView) findViewById(R.id.RecyclerViewViewVisits);

        ArrayList<ViewVisitsBean> visitlist = dbadapter.viewVisitDetail();

        // With no visits the dialog is shown and the list is left without an adapter.
        if (visitlist.size() == 0) {
            CommonFunction.commonDialog(this, "No Record Found");
        } else {
            ViewVisitsAdapter adapter = new ViewVisitsAdapter(this, visitlist);
            viewVisitRecyclerView.setAdapter(adapter);
        }
    }


    /**
     * When user click back button
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {

            // This is the Up button enabled on the toolbar in onCreate.
            case android.R.id.home:
                this.finish();
                return true;
// Respond to the action bar's Up/Home button

            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
