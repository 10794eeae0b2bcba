package com.valberen.fos;

import com.valberen.fos.adapter.ExpenseListAdapter;
import com.valberen.fos.database.DatabaseAdapter;
import com.valberen.fos.modal.ExpenseDetail;

import java.util.ArrayList;

/**
 * The stored records of ExpenceActivity; a row opens it for editing.
 */
public class ExpenseListActivity extends FosListActivity {

	@Override
	protected void onResume() {
		super.onResume();
		ArrayList<ExpenseDetail> list = new DatabaseAdapter(this).getExpenseData("show_data");
		show("Expenses", new ExpenseListAdapter(this, list));
		editIn(ExpenceActivity.class, list);
	}
}
