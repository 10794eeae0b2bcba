package com.valberen.fos;

import com.valberen.fos.adapter.SellingAdapter;
import com.valberen.fos.database.DatabaseAdapter;
import com.valberen.fos.modal.SellingDetail;

import java.util.ArrayList;

/**
 * The stored records of SellingActivity; a row opens it for editing.
 */
public class SellingListActivity extends FosListActivity {

	@Override
	protected void onResume() {
		super.onResume();
		ArrayList<SellingDetail> list = new DatabaseAdapter(this).getSellingData("show_data");
		show("Phones Sold", new SellingAdapter(this, list));
		editIn(SellingActivity.class, list);
	}
}
