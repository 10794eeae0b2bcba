/*
 * onCreate reads the returned units from the local database on the main thread. It sets the count
 * in the title and then either shows a dialog or attaches the adapter.
 */
package com.quareto.lastmile.Slider.ViewReturnedStock;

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

/**
 * Lists the units given back from Remaining Stock (sold status 2). The title counts them.
 */
public class ViewReturnedStock extends AppCompatActivity
{
	ObservableListView viewReturnedStockRecyclerView;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.view_returned_stock);

		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		viewReturnedStockRecyclerView = (ObservableListView) findViewById(R.id.RecyclerViewViewStock);
		// This query runs on the main thread, so a large table delays the screen's first draw.
		ArrayList<ProductBean> returnedStockList = new DatabaseAdapter(this).ViewMyReturnedStock();
		getSupportActionBar().setTitle("Returned Stock ( " + returnedStockList.size() + " )");

		// When the list is empty, no adapter is set and the list stays blank behind the dialog.
		if (returnedStockList.size() == 0)
		{
			CommonFunction.commonDialog(this, "No Record Found");
		}
		else
		{
			viewReturnedStockRecyclerView.setAdapter(new ViewReturnedStockAdapter(ViewReturnedStock.this, returnedStockList));
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		if (item.getItemId() == android.R.id.home)
		{
			finish();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
}
