/*
 * Records a cash collection from a retailer: the user picks a retailer and date, enters amount,
 * agent invoice and remark, and saving first hands the row to the local database with status "0".
 * With a network connection CollectionAsyn then posts the row to the server and, on a usable
 * reply, marks it "1"; without a connection, or on a failed reply, the row stays local for a later
 * sync. When started with "list" and "position" extras, the form loads an existing record and
 * reuses its local id and server id when saving.
 */
package com.valberen.fos;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.quareto.lastmile.R;
import com.valberen.fos.database.DatabaseAdapter;
import com.valberen.fos.internal.CommonFunction;
import com.valberen.fos.modal.CollectionDetail;
import com.valberen.fos.modal.appDataDetail;
import com.valberen.fos.server.ServerInterface;
import com.wang.avi.AVLoadingIndicatorView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class CollectionActivity extends AppCompatActivity
{
	/**
	 * Shows the chosen date as day, short month and year; the database also gets this text, but
	 * the server gets _collectionDate and _submitDate instead.
	 */
	private TextView datepicker;

	private EditText _amount, _agentInvoice, _remark;

	private Spinner _dropdown;
	private RelativeLayout viewRelativeLayout;
	private AVLoadingIndicatorView _progressLoader;

	private DatabaseAdapter dbadapter;
	/**
	 * Loaded in onCreate before intilizeVar, because the spinner adapter and the selection
	 * listener index into it.
	 */
	ArrayList<appDataDetail> retailerList;
	private DatePickerDialog fromDatePickerDialog = null;
	/**
	 * _selectItem holds the chosen retailer's id, and its starting value "Select Retailer" is the
	 * sentinel that validation rejects; _retailerName is set only by the spinner's selection
	 * listener.
	 */
	private String _selectItem = "Select Retailer", _retailerName;

	/**
	 * Empty strings mean a new record; the edit path in onCreate fills _dataId, _serverUpdateId
	 * and _collectionDate from the passed record and sets _localUpdateOrNot to "update".
	 */
	private String _dataId = "", _serverUpdateId = "", _collectionDate = "", _submitDate = "", _localUpdateOrNot = "";

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		setContentView(R.layout.collection);
		// Keeps the keyboard hidden when the screen opens, until a field is tapped.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		// A view inside the toolbar that opens the list of saved collections.
		viewRelativeLayout = (RelativeLayout) toolbar.findViewById(R.id.view);
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setTitle("Collection");

		// Created before getRetailerList below and before the save handler writes through it.
		if (dbadapter == null)
			dbadapter = new DatabaseAdapter(this);
		retailerList = dbadapter.getRetailerList();

		intilizeVar();
		datePicker();

		// Extras are present only in edit mode; "position" arrives as a string index into the
		// serialized "list" of CollectionDetail, so position "2" loads the third record.
		Bundle b = getIntent().getExtras();
		if (b != null)
		{
			String position = b.getString("position");
			ArrayList<CollectionDetail> collection = (ArrayList<CollectionDetail>) b.getSerializable("list");
			// The record's retailer id, matched below against retailerList to pick the spinner
			// row.
			_selectItem = collection.get(Integer.parseInt(position)).retailerId;
			datepicker.setText(collection.get(Integer.parseInt(position)).date);
			_amount.setText(collection.get(Integer.parseInt(position)).amount);
			_agentInvoice.setText(collection.get(Integer.parseInt(position)).invoice);
			_remark.setText(collection.get(Integer.parseInt(position)).remark);

			_dataId = collection.get(Integer.parseInt(position)).dataId;
			_serverUpdateId = collection.get(Integer.parseInt(position)).serverUpdateId;
			_collectionDate = collection.get(Integer.parseInt(position)).collectionDate;
			// Marks edit mode, so the save handler keeps this _dataId instead of the id the insert
			// returns.
			_localUpdateOrNot = "update";

			// The spinner gets a fresh adapter over the same retailerList before the selection is
			// set.
			ArrayAdapter<appDataDetail> dataAdapter = new ArrayAdapter<appDataDetail>(this, R.layout.spinnertext3, retailerList);
			_dropdown.setAdapter(dataAdapter);

			// Finds the row whose retailerId equals the record's; with no match the spinner falls
			// back to row 0.
			int listPosition = 0;
			for (int i = 0; i < retailerList.size(); i++)
			{
				if (_selectItem.equals(retailerList.get(i).retailerId))
				{
					listPosition = i;
					break;
				}
			}
			_dropdown.setSelection(listPosition);
		}
	}

	public void intilizeVar()
	{
		Button save = (Button) findViewById(R.id.save);
		_dropdown = (Spinner) findViewById(R.id.spinner1);
		datepicker = (TextView) findViewById(R.id.datepicker);
		_amount = (EditText) findViewById(R.id.amount);
		_agentInvoice = (EditText) findViewById(R.id.agentInvoice);
		_remark = (EditText) findViewById(R.id.remark);

		_progressLoader = (AVLoadingIndicatorView) findViewById(R.id.indicator);

		// The spinner shows each appDataDetail through the ArrayAdapter's default text, its
		// toString.
		ArrayAdapter<appDataDetail> dataAdapter = new ArrayAdapter<appDataDetail>(this, R.layout.spinnertext3, retailerList);
		_dropdown.setAdapter(dataAdapter);
		_dropdown.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
		{
			@Override
			public void onItemSelected(AdapterView adapter, View v, int i, long lng)
			{
				// Both values come from the same row, so the saved id and the saved name match the
				// spinner's choice.
				_selectItem = retailerList.get(i).retailerId;
				_retailerName = retailerList.get(i).retailerName;
				Log.e("", "");
			}

			@Override
			public void onNothingSelected(AdapterView<?> parentView) {}
		});

		save.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Nothing is written or sent unless validation passes; validation shows its own
				// toast on failure.
				if (validation())
				{
					// The last argument "0" is the not-yet-uploaded status; the returned int is
					// the local row id.
					int dataId = dbadapter.InsertCollectonDate(_dataId, HomePage.mUserId, datepicker.getText().toString(),
							_collectionDate, _submitDate, _selectItem, _retailerName, _amount.getText().toString(), _agentInvoice.getText().toString(),
							_remark.getText().toString(), _serverUpdateId, "0");

					try
					{
						// For a new record _dataId takes the returned row id, which CollectionAsyn
						// needs to mark that row uploaded; in edit mode the existing id is kept.
						if (_localUpdateOrNot.equals(""))
							_dataId = String.valueOf(dataId);
					}
					catch (Exception e)
					{
						e.printStackTrace();
					}

					// Only a detected connection starts the upload; otherwise the form is cleared
					// and the screen closes with the row left local.
					if (CommonFunction.haveNetworkConnection(CollectionActivity.this))
					{
						// Argument order must match the args indexes in doInBackground: user id,
						// collection date, submit date, retailer id, amount, invoice, remark,
						// server id, local id.
						new CollectionAsyn().execute(HomePage.mUserId, _collectionDate, _submitDate, _selectItem, _amount.getText().toString(),
								_agentInvoice.getText().toString(), _remark.getText().toString(), _serverUpdateId, _dataId);
					}
					else
					{
						_amount.setText("");
						_agentInvoice.setText("");
						_remark.setText("");
						Toast.makeText(CollectionActivity.this, "No Internet Connection Record Saved Offline", Toast.LENGTH_LONG).show();
						finish();
					}
				}
			}
		});

		viewRelativeLayout.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Opens the list of saved collections and closes this form, so back does not
				// return to it.
				Intent i = new Intent(CollectionActivity.this, CollectionListActivity.class);
				startActivity(i);
				finish();
			}
		});
	}

	/**
	 * Checks retailer, then amount, then agent invoice, and toasts only the first failure; for
	 * example a chosen retailer, amount "250" and an empty invoice shows "Please Write Down Agent
	 * Invoice" and returns false. The literal text "null" counts as empty.
	 */
	public boolean validation()
	{
		boolean flag = false;

		if (_selectItem.equals("Select Retailer"))
			Toast.makeText(this, "Please Select Retailer", Toast.LENGTH_LONG).show();
		else if (!_amount.getText().toString().equals(null) && !_amount.getText().toString().equals("null") &&
				!_amount.getText().toString().equals(""))
		{
			if (!_agentInvoice.getText().toString().equals(null) && !_agentInvoice.getText().toString().equals("null") &&
					!_agentInvoice.getText().toString().equals(""))
			{
				flag = true;
			}
			else
				Toast.makeText(this, "Please Write Down Agent Invoice", Toast.LENGTH_LONG).show();
		}
		else
			Toast.makeText(this, "Please Write Down Amount", Toast.LENGTH_LONG).show();
		return flag;
	}

	public void datePicker()
	{
		// Both dates start as the current moment in yyyy-MM-dd HH:mm:ss, so a save without
		// touching the picker uses now for both collection and submission.
		Calendar c = Calendar.getInstance();

		String dayLongName = c.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.LONG, Locale.getDefault());
		dayLongName.substring(0, 3);

		String month1 = c.getDisplayName(Calendar.MONTH, Calendar.LONG, Locale.getDefault());
		// At most the first three letters of the locale's long month name. The label reads as day,
		// short month, then year.
		month1 = month1.substring(0, Math.min(3, month1.length()));

		int year = c.get(Calendar.YEAR);
		int day = c.get(Calendar.DATE);

		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		_submitDate = dateFormat.format(c.getTime());
		_collectionDate = dateFormat.format(c.getTime());

		// Builds fromDatePickerDialog before the click listener below can show it; until then the
		// field is null.
		setDateTimeField();
		// Same day, short month, year layout as onDateSet; for example, day 7 in June reads "7
		// Jun" followed by the year.
		datepicker.setText(day + " " + month1 + " " + year);

		datepicker.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				fromDatePickerDialog.show();
			}
		});
	}

	public void setDateTimeField()
	{
		// The dialog opens on today's date.
		Calendar newCalendar = Calendar.getInstance();
		fromDatePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener()
		{
			public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth)
			{
				// getInstance carries the current time of day and set replaces only year, month
				// and day, so _collectionDate becomes the picked date with the current clock time.
				Calendar newDate = Calendar.getInstance();
				// monthOfYear is already zero-based, as Calendar.set expects, so it is passed
				// unchanged.
				newDate.set(year, monthOfYear, dayOfMonth);

				newDate.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.LONG, Locale.getDefault()).substring(0, 3);

				String month1 = newDate.getDisplayName(Calendar.MONTH, Calendar.LONG, Locale.getDefault());
				month1 = month1.substring(0, Math.min(3, month1.length()));
				datepicker.setText(dayOfMonth + " " + month1 + " " + year);

				SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				_collectionDate = dateFormat.format(newDate.getTime());

				String day = "", month = "";
				int m = monthOfYear + 1;

				if (dayOfMonth <= 9)
					day = "0" + String.valueOf(dayOfMonth);
				else
					day = String.valueOf(dayOfMonth);

				if (m <= 9)
					month = "0" + String.valueOf(m);
				else
					month = String.valueOf(m);
			}
		}, newCalendar.get(Calendar.YEAR), newCalendar.get(Calendar.MONTH), newCalendar.get(Calendar.DAY_OF_MONTH));
	}

	/**
	 * Posts one collection row to the server off the main thread, shows the loader meanwhile, and
	 * updates the local row's status from the reply.
	 */
	class CollectionAsyn extends AsyncTask<String, Void, String>
	{
		/**
		 * Holds args[8], the local row id, so onPostExecute can mark that row.
		 */
		String dataId = "";

		@Override
		protected void onPreExecute()
		{
			super.onPreExecute();
			_progressLoader.setVisibility(View.VISIBLE);
		}

		@Override
		protected String doInBackground(String... args)
		{
			String res = "";

			try
			{
				dataId = args[8];
				Map<String, String> params = new HashMap<String, String>();
				params.put("app_data_id", dataId);
				params.put("user_details_id", args[0]);
				params.put("date_of_collection", args[1]);
				params.put("submit_date", args[2]);
				params.put("retailer_id", args[3]);
				params.put("amount", args[4]);
				params.put("invoice_no", args[5]);
				params.put("remarks", args[6]);
				params.put("tableid", args[7]);

				// Any exception leaves res empty, which onPostExecute treats as a failed upload.
				res = ServerInterface.Collection(params);
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}

			return res;
		}

		@Override
		protected void onPostExecute(String result)
		{
			_progressLoader.setVisibility(View.INVISIBLE);

			// On a null, empty (failed request) or "fail" reply, or with no local id, the row keeps
			// status "0" and is left for sync.
			if (result == null || result.equals("fail") || result.equals("") || _dataId.equals(""))
			{
				Toast.makeText(CollectionActivity.this, "Your Offline Record Saved. Please Sync Application", Toast.LENGTH_LONG).show();
				_amount.setText("");
				_agentInvoice.setText("");
				_remark.setText("");
				finish();
			}
			else
			{
				// Any other reply counts as success: the row gets status "1" and the reply text is
				// stored with it.
				dbadapter.updateCollectionStatus(dataId, "1", result);
				_amount.setText("");
				_agentInvoice.setText("");
				_remark.setText("");
				Toast.makeText(CollectionActivity.this, "Your Record Successfully Uploaded", Toast.LENGTH_LONG).show();
				finish();
			}
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		// The up arrow closes the form without saving.
		if (item.getItemId() == android.R.id.home)
		{
			finish();
		}
		return super.onOptionsItemSelected(item);
	}
}
