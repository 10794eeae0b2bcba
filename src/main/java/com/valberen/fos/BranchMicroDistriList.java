/*
 * Looks up the branch at "list_index" and shows its micro distributors. A missing extra falls back
 * to 0, the first branch.
 */
package com.valberen.fos;

import android.os.Bundle;

import com.valberen.fos.adapter.BranchMicroDistriAdapter;

/**
 * The Micro Distributors of the branch at "list_index" in Splash.mMainApp.branchAllDetailList.
 */
public class BranchMicroDistriList extends FosListActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// An index outside branchAllDetailList throws here.
		show("Micro Distributors", new BranchMicroDistriAdapter(this,
				Splash.mMainApp.branchAllDetailList.get(getIntent().getIntExtra("list_index", 0)).microDistributorList));
	}
}
