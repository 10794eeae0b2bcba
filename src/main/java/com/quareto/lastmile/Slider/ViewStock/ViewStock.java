/*
 * Shows the stock report screen. It sets up a toolbar with an Up button, reads take-stock entries
 * from the local database and binds them to a list through ViewStockAdapter. When there are no
 * entries it shows a dialog instead. It also loads the received and not-received stock report into
 * a public static field, and pressing Up closes the screen.
 */
package com.quareto.lastmile.Slider.ViewStock;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.quareto.lastmile.ProductBean;
import com.quareto.lastmile.R;
import com.quareto.lastmile.internal.CommonFunction;
import com.quareto.lastmile.observableListView.ObservableListView;
import com.valberen.fos.database.DatabaseAdapter;

import java.util.ArrayList;

public class ViewStock extends AppCompatActivity{

    /**
     * Static, so every instance of this screen shares it, and each onCreate replaces it.
     */
    public static ArrayList<ProductBean> arrayListStockReport;
    ObservableListView viewStockRecyclerView;
    DatabaseAdapter dbadapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_stock);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Stock Report");

        dbadapter = new DatabaseAdapter(this);
        viewStockRecyclerView = (ObservableListView) findViewById(R.id.RecyclerViewViewStock);

        // This load happens before the empty check, so the static report is refreshed even when
        // the dialog is shown.
        arrayListStockReport = dbadapter.viewRecieveOrNotRecieveMyStockReport();
        ArrayList<ViewStockBean> takeStockList = dbadapter.viewTakeStockDetail();

        // Only the take-stock list decides between the dialog and the list; with no entries the
        // list is left without an adapter.
        if (takeStockList.size()==0) {
            CommonFunction.commonDialog(this, "No Record Found ! Please go to download report section !");
        } else {
            ViewStockAdapter adapter = new ViewStockAdapter(this, takeStockList);
            viewStockRecyclerView.setAdapter(adapter);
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
