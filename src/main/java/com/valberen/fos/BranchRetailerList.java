/*
 * Shows the retailers of the branch at "list_index", defaulting to 0 when the extra is absent. The
 * rows are drawn by the micro distributor adapter.
 */
package com.valberen.fos;

import android.os.Bundle;

import com.valberen.fos.adapter.BranchMicroDistriAdapter;

/**
 * The Retailers of the branch at "list_index" in Splash.mMainApp.branchAllDetailList.
 */
public class BranchRetailerList extends FosListActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Retailers and micro distributors use one adapter, so their rows look the same.
		show("Retailers", new BranchMicroDistriAdapter(this,
				Splash.mMainApp.branchAllDetailList.get(getIntent().getIntExtra("list_index", 0)).retailerList));
	}
}
