package com.valberen.fos;

import com.valberen.fos.adapter.RetailerAdapter;
import com.valberen.fos.database.DatabaseAdapter;
import com.valberen.fos.modal.RetailerDetail;

import java.util.ArrayList;

/**
 * The stored records of CreateRetailerActivity; a row opens it for editing.
 */
public class RetailerListActivity extends FosListActivity {

	@Override
	protected void onResume() {
		super.onResume();
		ArrayList<RetailerDetail> list = new DatabaseAdapter(this).getRetailerData("show_data");
		show("Retailers", new RetailerAdapter(this, list));
		editIn(CreateRetailerActivity.class, list);
	}
}
