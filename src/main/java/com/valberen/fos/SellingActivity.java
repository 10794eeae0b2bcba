/*
 * Records a phone sale (retailer, model, color, quantity, invoice number, remark and per-unit IMEI
 * barcodes) in the local database and, when a network connection exists, posts it to the server in
 * a background task. onCreate loads the retailer and model lists, intilizeObj wires the views and
 * listeners, and a "position" plus "list" extra switches the screen to editing an existing record.
 * Spinner listeners keep the chosen ids and names in fields that the save handler reads. Scan
 * buttons built by createBarCodeList open the scanner, and onActivityResult writes the barcode
 * onto the last tapped button. The static finalImei is shared by the save, scan and upload paths.
 */
package com.valberen.fos;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.quareto.lastmile.R;
import com.quareto.lastmile.SimpleScannerActivity;
import com.valberen.fos.database.DatabaseAdapter;
import com.valberen.fos.internal.CommonFunction;
import com.valberen.fos.modal.AttendanceDetail;
import com.valberen.fos.modal.ModalColorDetail;
import com.valberen.fos.modal.SellingDetail;
import com.valberen.fos.modal.appDataDetail;
import com.valberen.fos.server.ServerInterface;
import com.wang.avi.AVLoadingIndicatorView;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class SellingActivity extends AppCompatActivity implements  View.OnClickListener{
	/**
	 * Static, so it outlives any one instance of the screen. It holds the IMEI string built on
	 * save, with units joined by "@@" and a unit's two IMEIs joined by "@". Every save outcome
	 * clears it.
	 */
	public  static  String finalImei=""  ;
	private Spinner _boxSpinner,_retailerSpinner,_colorSpinner;
	private TextView _sellingDateTextView;
	private	 Button _saveButton,_barCodeButton;
	private EditText _quantityEditText,_invoiceNoEditText,_remarkEditText;


	private RelativeLayout viewRelativeLayout;


	private DatabaseAdapter dbadapter;


	private DatePickerDialog fromDatePickerDialog= null;
	private ArrayList<ModalColorDetail> modalList;
	private ArrayList<String> colorList;
	/**
	 * validation() compares against these exact strings, so saving is blocked only while the
	 * selected item's id still equals them. In edit mode they are overwritten with the record's
	 * ids.
	 */
	private String _selectRetailer="Select Retailer",_selectModel="Select Model";

	/**
	 * _dataId is the local row id: empty for a new record until the insert returns, then sent to
	 * the server as data_field_id. _serverUpdateId is sent as tableid.
	 */
	private String _retailerName="",_modelName="",_colorName="",_dataId ="",_serverUpdateId="";
	/**
	 * Both are "yyyy-MM-dd HH:mm:ss" strings set to the current time in datePicker(). _sellingDate
	 * is replaced when a date is picked.
	 */
	private	String _sellingDate="", _submitDate ="";
	private String _date="",_quantity="",_invoiceNo="",_remark="";
	private AVLoadingIndicatorView _progressLoader;
	private LinearLayout rootLayout;
	/**
	 * "update" marks edit mode and empty marks a new record. It decides whether save clears
	 * finalImei and whether the insert's returned id replaces _dataId.
	 */
	private String _localUpdateOrNot ="";
	private ArrayList<appDataDetail>retailerList;
	private String[] colorArray = {"Select Color" , "white" , "grey", "black" , "blue"};
	// 0 while an existing record is loaded, so its saved color list is not replaced on the first model selection
	int colorCheckInt = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.selling);
		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		viewRelativeLayout = (RelativeLayout)toolbar.findViewById(R.id.view);
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setTitle("Phones Sold");
		this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		if(dbadapter ==null){
			dbadapter = new DatabaseAdapter(this);
		}
		// Loaded before intilizeObj(), which builds the spinner adapters from these lists.
		retailerList =dbadapter.getRetailerList();
		modalList = dbadapter.getModalList();

		intilizeObj();

		// Edit mode: the extras carry a list of SellingDetail and the index, as a string, of the
		// record to edit. Integer.parseInt throws if "position" is not numeric.
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			String _p=extras.getString("position");
			ArrayList<SellingDetail>_list=(ArrayList<SellingDetail>) extras.getSerializable("list");
			_selectRetailer = _list.get(Integer.parseInt(_p)).retailerId;
			_selectModel= _list.get(Integer.parseInt(_p)).modalId;
			_colorName= _list.get(Integer.parseInt(_p)).colorName;
			// Runs after datePicker() inside intilizeObj(), so the record's date text and
			// _sellingDate replace today's. _submitDate stays the current time.
			_sellingDateTextView.setText(_list.get(Integer.parseInt(_p)).date);

			_quantityEditText.setText( _list.get(Integer.parseInt(_p)).quanity);
			_invoiceNoEditText.setText( _list.get(Integer.parseInt(_p)).invoiceNo);
			_remarkEditText.setText(_list.get(Integer.parseInt(_p)).remark);
			_dataId = _list.get(Integer.parseInt(_p)).dataId;
			_serverUpdateId = _list.get(Integer.parseInt(_p)).serverUpdateId;
			_sellingDate= _list.get(Integer.parseInt(_p)).sellingDate;
			finalImei =_list.get(Integer.parseInt(_p)).imei;
			_localUpdateOrNot="update";
			colorCheckInt =0;
			// The adapter is set again and the record's retailer is searched by id. If no id
			// matches, position 0 is selected.
			ArrayAdapter<appDataDetail> dataAdapter = new ArrayAdapter<appDataDetail>(SellingActivity.this, R.layout.spinnertext3, retailerList);
			_retailerSpinner.setAdapter(dataAdapter);
			int listPosition =0;
			for(int i=0;i<retailerList.size();i++){
				if(_selectRetailer.equals(retailerList.get(i).retailerId)){
					listPosition=i;
					break;
				}
			}

			_retailerSpinner.setSelection(listPosition);


			ArrayAdapter<ModalColorDetail> modalAdapter = new ArrayAdapter<ModalColorDetail>(SellingActivity.this, R.layout.spinnertext3, modalList);
			_boxSpinner.setAdapter(modalAdapter);
			int modalListPosition =0;
			for(int i=0;i<modalList.size();i++){
				if(_selectModel.equals(modalList.get(i).modalId)){
					modalListPosition=i;
					break;
				}
			}

			_boxSpinner.setSelection(modalListPosition);

			// Colors for the record's model are loaded here directly because colorCheckInt is 0,
			// which makes the model listener skip its first reload.
			colorList = dbadapter.geColorList(_selectModel);
			ArrayAdapter<String> colorAdapter = new ArrayAdapter<String>(SellingActivity.this, R.layout.spinnertext3, colorList);
			_colorSpinner.setAdapter(colorAdapter);
			int colorPosition =0;
			for(int i=0;i<colorList.size();i++){
				if(_colorName.equals(colorList.get(i))){
					colorPosition=i;
					break;
				}
			}
			_colorSpinner.setSelection(colorPosition);
			// Edit mode builds no scan rows, so rootLayout stays null. On save the IMEI loop
			// throws, the exception is caught, and the loaded finalImei is saved unchanged.
			_barCodeButton.setVisibility(View.GONE);



		}



		// Tapping the toolbar view opens the sales list and closes this screen.
		viewRelativeLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent i = new Intent(SellingActivity.this,SellingListActivity.class);
				startActivity(i);
				finish();
			}
		});



	}



	/**
	 * Finds the views and attaches the spinner, date, save and scan listeners. It needs
	 * retailerList and modalList to be loaded first.
	 */
	public void intilizeObj(){
		_boxSpinner=(Spinner)findViewById(R.id.boxSpinner);
		_retailerSpinner=(Spinner)findViewById(R.id.retailerSpinner);
		_colorSpinner=(Spinner)findViewById(R.id.colorSpinner);
		_sellingDateTextView =(TextView)findViewById(R.id.sellingDateTextView);
		_saveButton=(Button)findViewById(R.id.save);
		_remarkEditText=(EditText)findViewById(R.id.remark);
		_invoiceNoEditText=(EditText)findViewById(R.id.invoiceNo);
		_quantityEditText=(EditText)findViewById(R.id.quantity);
		_progressLoader=(AVLoadingIndicatorView)findViewById(R.id.indicator);
		_barCodeButton=(Button)findViewById(R.id.scanBar);
		ArrayAdapter<ModalColorDetail> boxAdapet = new ArrayAdapter<ModalColorDetail>(this, R.layout.spinnertext3, modalList);
		_boxSpinner.setAdapter(boxAdapet);
		_boxSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView adapter, View v, int position, long id) {

				ModalColorDetail _modelDetail = (ModalColorDetail) adapter.getItemAtPosition(position);
				_selectModel =_modelDetail.modalId;
				_modelName =_modelDetail.modalName;
				// New record: the counter starts at 1, so every model selection reloads the
				// colors. Edit mode: it starts at 0, the first selection keeps the preloaded
				// colors and raises the counter to 1, and later changes reload.
				if(colorCheckInt !=0){
					colorList = dbadapter.geColorList(_selectModel);
					ArrayAdapter<String> colorAdapter = new ArrayAdapter<String>(SellingActivity.this, R.layout.spinnertext3, colorList);
					_colorSpinner.setAdapter(colorAdapter);
				}
				colorCheckInt++;

			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
			}

		});

		// Write Code for Color
		_colorSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView adapter, View v, int position, long id) {
				// Stores the displayed text of the chosen color, not an id.
				_colorName=adapter.getItemAtPosition(position).toString();
			}
			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
			}
		});



ArrayAdapter<appDataDetail> dataAdapter = new ArrayAdapter<appDataDetail>(this, R.layout.spinnertext3, retailerList);
_retailerSpinner.setAdapter(dataAdapter);
_retailerSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
	@Override
	public void onItemSelected(AdapterView adapter, View v, int position, long id) {

		appDataDetail _appDetail =(appDataDetail) adapter.getItemAtPosition(position);
		_selectRetailer =_appDetail.retailerId;
		_retailerName = _appDetail.retailerName;

	}

	@Override
	public void onNothingSelected(AdapterView<?> arg0) {
	}

});


datePicker();

_saveButton.setOnClickListener(new View.OnClickListener() {
	@Override
	public void onClick(View v) {
		_remark = _remarkEditText.getText().toString();
		_date = _sellingDateTextView.getText().toString();
		_quantity = _quantityEditText.getText().toString();
		_invoiceNo = _invoiceNoEditText.getText().toString();
        // For a new record the IMEI string is rebuilt from the scan rows on each tap. In update
        // mode the loaded value is kept, and any rows present are appended to it.
        if(!_localUpdateOrNot.equals("update")){
            finalImei ="";
        }
		try{
			// Each row is built by createBarCodeList as [number TextView, Button, Button], so
			// children 1 and 2 are the two scan buttons.
			int count = rootLayout.getChildCount();
			for(int i=0;i<count;i++){
				LinearLayout childView = (LinearLayout) rootLayout.getChildAt(i);
				Button firstButton = (Button) childView.getChildAt(1);
				Button secondButton = (Button) childView.getChildAt(2);
				String imei1 = firstButton.getText().toString();
				String imei2 = secondButton.getText().toString();
				String t="";
				// A button counts as scanned unless its text is "null", empty or still "Scan
				// Barcode". Example: row 1 scanned "A" and "B" gives "A@B", row 2 with only its
				// second button scanned "C" gives "C", and the result is "A@B@@C". A row with
				// nothing scanned gives "".
				if(imei1!=null&&!imei1.equals("null")&&!imei1.equals("")&&!imei1.equals("Scan Barcode")&&imei2!=null&&!imei2.equals("null")&&!imei2.equals("")&&!imei2.equals("Scan Barcode")){
					t = imei1+"@"+imei2;
				}else	if(imei1!=null&&!imei1.equals("null")&&!imei1.equals("")&&!imei1.equals("Scan Barcode")){
					t = imei1;
				}else if(imei2!=null&&!imei2.equals("null")&&!imei2.equals("")&&!imei2.equals("Scan Barcode")){
					t = imei2;
				}

				// The first row starts the string only when finalImei is empty. Otherwise each row
				// is appended after "@@".
				if(i==0 && finalImei.equals("")){
					finalImei = t;
				}else{
					finalImei = finalImei +"@@"+t;
				}
			}

		}catch(Exception e){
			e.printStackTrace();
		}



		// validation() shows a toast for the first missing field and returns false, so nothing is
		// stored.
		if(validation()){
			// The record is written locally with status "0" before any upload, so it survives an
			// offline or failed upload. The returned value is the row id.
			int appDataIdInt =dbadapter.InsertSellingData(_dataId, _date,_sellingDate, _submitDate, _selectModel, _modelName, _colorName, _quantity, _invoiceNo, _selectRetailer, _retailerName,finalImei, _remark, _serverUpdateId,"0");
			try{
				// For a new record the returned row id becomes _dataId. It is then sent to the
				// server and used by onPostExecute to mark that row as uploaded.
				if(_localUpdateOrNot.equals("")){
					_dataId =String.valueOf(appDataIdInt);
				}

			}catch(Exception e){

			}

			if (CommonFunction.haveNetworkConnection(SellingActivity.this)) {
				// The argument order must match the indices read in doInBackground: 0 is the user
				// id and 11 is the IMEI string.
				new SellingAsyn().execute(HomePage.mUserId,_dataId,_sellingDate,_submitDate,_selectModel, _colorName,_quantity,_invoiceNo,_selectRetailer,_remark,_serverUpdateId,finalImei);
			}else{
				// Offline: the row keeps status "0". The form is cleared and the screen closes.
				_quantityEditText.setText("");
				_invoiceNoEditText.setText("");
				_remarkEditText.setText("");
				finalImei ="";
				Toast.makeText(SellingActivity.this, "No Internet Connection Record Saved Offline", Toast.LENGTH_LONG).show();
				finish();

			}

		}

	}
});


viewRelativeLayout.setOnClickListener(new View.OnClickListener() {
	@Override
	public void onClick(View v) {
		Intent i = new Intent(SellingActivity.this,SellingListActivity.class);
		startActivity(i);
		finish();
	}
});



// A quantity is required before rows can be built, because it sets how many rows are added.
_barCodeButton.setOnClickListener(new View.OnClickListener() {
	@Override
	public void onClick(View v) {
		String t= _quantityEditText.getText().toString();
		if(t!=null&&!t.equals("null")&&!t.equals(""))
		{
			createBarCodeList(t);
		}else{
			Toast.makeText(SellingActivity.this, "Please enter quantity", Toast.LENGTH_LONG).show();
		}

	}
});



}

	Button tv;
	/**
	 * Appends one row per unit to barcodeList: a number label and two scan buttons. Rows are
	 * appended, not replaced, so tapping twice with quantity 2 leaves 4 rows. A non-numeric
	 * quantity makes Integer.parseInt throw.
	 */
	public void createBarCodeList(String t)
	{

		int count = Integer.parseInt(t);
		rootLayout = (LinearLayout)findViewById(R.id.barcodeList);

		int buttonId = 1 ;
		for(int i=0;i<count ;i ++)
		{
			LinearLayout childLinear = new LinearLayout(this);
			LinearLayout.LayoutParams lparams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			childLinear.setLayoutParams(lparams);
			childLinear.setOrientation(LinearLayout.HORIZONTAL);

			TextView commentText = new TextView(this);

			Button barcode1 =  new Button(this);
			Button barcode2 =  new Button(this);

			commentText.setText("" + (i+1));
			barcode1.setText("Scan Barcode");
			barcode2.setText("Scan Barcode");

			// Tags run 1, 2 for row 1, 3, 4 for row 2, and so on, so row i (0-based) holds 2i+1
			// and 2i+2.
			barcode1.setTag(buttonId);
			buttonId ++;
			barcode2.setTag(buttonId);
			buttonId ++;

			barcode1.setOnClickListener(this);
			barcode2.setOnClickListener(this);


			// Each button has weight 5 and the label weight 1, so the label takes 1/11 of the row
			// width. The height is 100 pixels, or 160 when the screen density is exactly 3.
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, 100);
			params.weight =5;

			final float scale = getResources().getDisplayMetrics().density;
			if(scale == 3)
				params.height = 160;

			LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(0, 100);
			textParams.weight =1;
			commentText.setLayoutParams(textParams);

			barcode1.setLayoutParams(params);
			barcode2.setLayoutParams(params);

			childLinear.addView(commentText);
			childLinear.addView(barcode1);
			childLinear.addView(barcode2);

			rootLayout.addView(childLinear);
		}
	}

	/**
	 * Remembers the tapped button in tv so onActivityResult can write the scanned value onto it.
	 * Request code 1 identifies the scan.
	 */
	@Override
	public void onClick(View v) {
		tv= (Button) v;
		int tag =(int)tv.getTag();
		startActivityForResult(new Intent(this, SimpleScannerActivity.class), 1);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only request code 1 with RESULT_OK and data sets the text. Otherwise the button keeps
		// "Scan Barcode" and is skipped on save.
		if (requestCode ==1) {
			if (resultCode == RESULT_OK && data != null) {
				String barcode = data.getStringExtra("barcode");
				tv.setText(barcode);
				Toast toast = Toast.makeText(getApplicationContext(), barcode, Toast.LENGTH_SHORT);
				toast.show();
			}
		}
	}
	/**
	 * Checks model, quantity, invoice number and retailer in that order and reports only the first
	 * failure.
	 */
	private boolean validation(){
		boolean check =false;
		if(_selectModel.equals("Select Model")){
			Toast toast = Toast.makeText(this, "Please Select Model", Toast.LENGTH_LONG);
			toast.show();

		}
		else if (_quantityEditText.getText().toString().equals("")){
			Toast toast = Toast.makeText(this, "Please Enter quantity", Toast.LENGTH_LONG);
			toast.show();
		}else if (_invoiceNoEditText.getText().toString().equals("")){
			Toast toast = Toast.makeText(this, "Please Enter Invoice Number ", Toast.LENGTH_LONG);
			toast.show();
		}
		else if (_selectRetailer.equals("Select Retailer")){
			Toast toast = Toast.makeText(this, "Please Select Retailer", Toast.LENGTH_LONG);
			toast.show();
		}else{
			check=true;
		}

		return check;

	}

	/*
	 * Date Picker
	 */

	public void datePicker(){
		// Sets both stored dates to now and shows today's day, the first three letters of the
		// month name and the year. It also builds the dialog that tapping the date opens.
		Calendar c = Calendar.getInstance();
		String dayLongName = c.getDisplayName(c.DAY_OF_WEEK,c.LONG, Locale.getDefault());
		// Assumes the locale's long day names have at least three characters.
		String dayShortName = dayLongName.substring(0, 3);
		String monthLongName = c.getDisplayName(c.MONTH,c.LONG, Locale.getDefault());
		// Math.min keeps substring in range for month names shorter than three characters.
		String  monthShortName = monthLongName.substring(0, Math.min(3, monthLongName.length()));
		int _year = c.get(Calendar.YEAR);
		int _day = c.get(Calendar.DAY_OF_MONTH);
		DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		_submitDate = dateFormat.format(c.getTime());
		_sellingDate=dateFormat.format(c.getTime());

		setDateTimeField();
		_sellingDateTextView.setText(_day+" "+monthShortName+" "+_year);

		_sellingDateTextView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				fromDatePickerDialog.show();
			}
		});
	}

	/**
	 * The dialog opens on today's date. Picking a date updates the shown text and _sellingDate.
	 * Only year, month and day are set, so the current time of day is kept.
	 */
	public void setDateTimeField() {
		final Calendar newCalendar = Calendar.getInstance();
		fromDatePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {

			@Override
			public void onDateSet(DatePicker view, int year, int monthOfYear,int dayOfMonth) {
				Calendar newDate = Calendar.getInstance();
				newDate.set(year, monthOfYear, dayOfMonth);
				String dayLongName = newDate.getDisplayName(newDate.DAY_OF_WEEK,newDate.LONG, Locale.getDefault());
				String dayShortName = dayLongName.substring(0, 3);
				String monthLongName = newDate.getDisplayName(newDate.MONTH,newDate.LONG, Locale.getDefault());
				String  monthShortName = monthLongName.substring(0, Math.min(3, monthLongName.length()));
				_sellingDateTextView.setText(dayOfMonth+" "+monthShortName+" "+year);
				DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				_sellingDate=dateFormat.format(newDate.getTime());
				// DatePicker months are 0-based, so 1 is added before zero padding. Example:
				// monthOfYear 3 becomes 4 and then "04", and dayOfMonth 7 becomes "07".
				monthOfYear=monthOfYear+1;

				String _dOfMonth ="",_mOfYear=""; 

				if(dayOfMonth <=9){
					_dOfMonth ="0"+String.valueOf(dayOfMonth);
								}else{
				_dOfMonth =String.valueOf(dayOfMonth);
								}
				if(monthOfYear<=9){
					_mOfYear ="0"+String.valueOf(monthOfYear);
								}else{
				_mOfYear =String.valueOf(monthOfYear);
								}

			}

		},newCalendar.get(Calendar.YEAR),newCalendar.get(Calendar.MONTH),newCalendar.get(Calendar.DAY_OF_MONTH));

	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item ){
		// The up arrow closes the screen. The item still passes on to the superclass handler.
		switch(item.getItemId()){
			case android.R.id.home:
				finish();
		}
		return super.onOptionsItemSelected(item);

	}

	/**
	 * Posts the record through ServerInterface.Selling on a background thread and shows the loader
	 * while it runs. The result decides whether the local row is marked as uploaded.
	 */
	class SellingAsyn extends AsyncTask<String, Void, String>{
		ArrayList<AttendanceDetail> attendanceList;
		String appId="";

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			_progressLoader.setVisibility(View.VISIBLE);
		}

		@Override
		protected String doInBackground(String... param) {
			String res="";
			// Keeps the local row id so onPostExecute can update that row.
			appId=param[1];
			Map<String, String> params = new HashMap<String, String>();
			params.put("user_details_id",param[0]);
			params.put("data_field_id",param[1]);
			params.put("date_sold", param[2]);
			params.put("submit_date",param[3]);
			params.put("modal_id", param[4]);
			params.put("color_id", param[5]);
			params.put("quantity", param[6]);
			params.put("invoice_no", param[7]);
			params.put("retailer_id", param[8]);
			params.put("remark", param[9]);
			params.put("tableid", param[10]);
			params.put("imei", param[11]);
			try{
				res = ServerInterface.Selling(params);
			}catch(Exception e){
				e.printStackTrace();
			}
			return res;
		}

		@Override
		protected void onPostExecute(String result) {
			_progressLoader.setVisibility(View.GONE);
			// Any non-empty result other than "fail" is stored as the server id with status "1".
			// Otherwise the row keeps status "0" for a later sync. Both paths clear the form and
			// close the screen.
			if(result!=null&&!result.equals("fail")&&!result.equals("")){
				dbadapter.updateSellingStatus(appId, "1",result);
				_quantityEditText.setText("");
				_invoiceNoEditText.setText("");
				_remarkEditText.setText("");
				finalImei ="";
				Toast.makeText(SellingActivity.this, "Your Record Successfully Uploaded", Toast.LENGTH_LONG).show();
				finish();
			}else{
				Toast.makeText(SellingActivity.this, "Your Offline Record Saved. Please Sync Application", Toast.LENGTH_LONG).show();
				_quantityEditText.setText("");
				_invoiceNoEditText.setText("");
				_remarkEditText.setText("");
				finalImei ="";
				finish();
			}
		}

	}







}
