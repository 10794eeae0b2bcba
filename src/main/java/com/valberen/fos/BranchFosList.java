package com.valberen.fos;

import android.os.Bundle;

import com.valberen.fos.adapter.BranchFOSAdapter;

/**
 * The FOS of the branch at "list_index" in Splash.mMainApp.branchAllDetailList.
 */
public class BranchFosList extends FosListActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		show("FOS", new BranchFOSAdapter(this,
				Splash.mMainApp.branchAllDetailList.get(getIntent().getIntExtra("list_index", 0)).fosList));
	}
}
