package com.valberen.fos;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.quareto.lastmile.R;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A list screen of the FOS side: the stored records of a form, or a branch's people. An empty list
 * says so.
 */
public abstract class FosListActivity extends AppCompatActivity {

	ListView listView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fos_list);
		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		listView = (ListView) findViewById(R.id.list);
		listView.setEmptyView(findViewById(R.id.empty));
	}

	void show(String title, BaseAdapter adapter) {
		getSupportActionBar().setTitle(title);
		listView.setAdapter(adapter);
	}

	/**
	 * A row opens the form in edit mode with the extras it reads: "position" as text and "list".
	 * The list is reloaded in onResume, so an edit saved in the form shows on return.
	 */
	void editIn(final Class<?> form, final ArrayList<? extends Serializable> records) {
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent i = new Intent(FosListActivity.this, form);
				i.putExtra("position", String.valueOf(position));
				i.putExtra("list", records);
				startActivity(i);
			}
		});
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			finish();
		}
		return super.onOptionsItemSelected(item);
	}
}
