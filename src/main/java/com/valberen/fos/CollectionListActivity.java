/*
 * Reloads the collection records from DatabaseAdapter on every resume and shows them. The same
 * list goes to editIn, so a tapped row's position indexes exactly the list that CollectionActivity
 * receives.
 */
package com.valberen.fos;

import com.valberen.fos.adapter.CollectionListAdapter1;
import com.valberen.fos.database.DatabaseAdapter;
import com.valberen.fos.modal.CollectionDetail;

import java.util.ArrayList;

/**
 * The stored records of CollectionActivity; a row opens it for editing.
 */
public class CollectionListActivity extends FosListActivity {

	@Override
	protected void onResume() {
		super.onResume();
		// A new list each time, not a change to the old one.
		ArrayList<CollectionDetail> list = new DatabaseAdapter(this).getCollectionData("show_data");
		show("Collections", new CollectionListAdapter1(this, list));
		editIn(CollectionActivity.class, list);
	}
}
