/*
 * Activity for the sales report. onCreate records itself in the static m_context and loads two
 * lists through DatabaseAdapter: ViewMySale fills the static ViewSalesDataList, and
 * viewSalesDetail supplies the rows to show. It then shows either a dialog pointing to the
 * download report section or a ViewSalesAdapter over those rows. onDestroy clears m_context only
 * while it still points at this instance.
 */
package com.quareto.lastmile.Slider.ViewSales;

import android.app.ProgressDialog;
import android.content.Context;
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

public class ViewSales extends AppCompatActivity
{
    ObservableListView viewSalesRecyclerView;
    ProgressDialog pD;
    DatabaseAdapter dbadapter;
    /**
     * Static reference to the activity, set in onCreate. It points at the ViewSales created most
     * recently, until that one is destroyed.
     */
    public static Context m_context;
    /**
     * This list is refilled from ViewMySale on every onCreate and kept public static, so it
     * outlives the activity. onDestroy does not clear it.
     */
    public static ArrayList<ProductBean> ViewSalesDataList = null;


    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_sales);

        // Each new instance overwrites this reference, which is why onDestroy checks it before
        // clearing.
        m_context = this;

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Sales Report");

        dbadapter = new DatabaseAdapter(this);
        viewSalesRecyclerView = (ObservableListView) findViewById(R.id.RecyclerViewViewSales);
        ViewSalesDataList = dbadapter.ViewMySale();
        // Each bean here is one sale whose items sit in salesItemList. That is the shape
        // ViewSalesAdapter reads.
        ArrayList<ViewSalesBean> saleList = dbadapter.viewSalesDetail();
        // An empty list shows the dialog and leaves the list view without an adapter.
        if (saleList.size() == 0) {
            CommonFunction.commonDialog(this, "No Record Found ! Please go to download report section !");
        }
        else
        {
            ViewSalesAdapter adapter = new ViewSalesAdapter(ViewSales.this, saleList);
            viewSalesRecyclerView.setAdapter(adapter);
        }


    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        switch (item.getItemId())
        {
            case android.R.id.home:
                finish(); // close this activity and return to the previous one
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // The identity check keeps an older instance being destroyed after a newer one was created
        // from clearing the newer one's reference.
        if (m_context == this)
        {
            m_context = null;
        }
    }
}
