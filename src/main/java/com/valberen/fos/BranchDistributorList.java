/*
 * Lists Splash.mMainApp.branchAllDetailList through branch_distributor_list. A tapped row's
 * position goes to BranchDetailActivity as "list_index", an index into that same list, which is
 * also what the Branch list screens read.
 */
package com.valberen.fos;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.valberen.fos.adapter.branch_distributor_list;

/**
 * A branch user's distributors, loaded at start; a row opens that branch's view.
 */
public class BranchDistributorList extends FosListActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		show("Distributors", new branch_distributor_list(this, Splash.mMainApp.branchAllDetailList));
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent i = new Intent(BranchDistributorList.this, BranchDetailActivity.class);
				// Valid only while the rows keep the list's order.
				i.putExtra("list_index", position);
				startActivity(i);
			}
		});
	}
}
