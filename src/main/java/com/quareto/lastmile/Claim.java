/*
 * Collects one expense claim: two dates from DatePickerDialogs, the from and to locations, a type
 * from a sorted spinner, an amount, remarks and an optional camera thumbnail. The thumbnail is
 * kept as Base64 text in image_Url. "Add" appends a ClaimBeanClass to the shared
 * ClaimActivity.claimListData and rebinds the list. "Save" converts the d/M/yyyy dates to
 * yyyy-MM-dd and posts every field through Async_Claim to the claim endpoint. The date buttons go
 * through setDate, showDialog with id 999 or 900, onCreateDialog, a listener, and then fromDate or
 * toDate. The text these write is parsed again on save, so both formats must stay in step.
 */
package com.quareto.lastmile;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Base64;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.valberen.fos.internal.CommonFunction;
import com.valberen.fos.server.ServerInterface;
import com.valberen.fos.server.UrlConfig;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

public class Claim extends AppCompatActivity 
{
	public static Boolean checkstatus;
    /**
     * The request code that onActivityResult checks before it reads a camera result.
     */
    private static final int CAMERA_REQUEST = 1888; 
	ListView listViewClaim;
	private Intent imageIntent;
	Button add;
	Spinner select_type;
	EditText amount;
	EditText remarks;
	EditText from_date;
	EditText to_date;
	/**
	 * Overwritten with today's date each time onCreateDialog runs.
	 */
	private int month, year, day;
	ImageButton fromDate_Btn, toDate_Btn;
	ImageView attachment;
    public Bitmap photo;
	private String imgPath;
	/**
	 * Holds Base64 PNG text, not a URL. It is null until a photo is taken and is sent as the
	 * image_url parameter.
	 */
	String image_Url;
	EditText from_location;
	EditText to_location;
	Button save;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.claim);
		
		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Claim");
		
		listViewClaim = (ListView) findViewById(R.id.listViewClaim);
		
		from_date = (EditText) findViewById(R.id.dateFromeditId);
		to_date = (EditText) findViewById(R.id.dateToeditId);
		from_location = (EditText) findViewById(R.id.locationFromeditId);
		to_location = (EditText) findViewById(R.id.locationToeditId);
		amount = (EditText) findViewById(R.id.amtEditId);
		remarks = (EditText) findViewById(R.id.remarksEditId);
		
		fromDate_Btn = (ImageButton) findViewById(R.id.dateFromBtnId);
		toDate_Btn = (ImageButton) findViewById(R.id.dateToBtnId);
		
		// Each onCreate starts a new shared claim list, dropping any earlier entries.
		ClaimActivity.claimListData = new ArrayList<ClaimBeanClass>();

		attachment = (ImageView) findViewById(R.id.attachImageId);
		attachment.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
		
				  Intent cameraIntent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE); 
		     
				  startActivityForResult(cameraIntent, CAMERA_REQUEST); 
				  File imagesFolder = new File(Environment.getExternalStorageDirectory(), "MyImages");
					imagesFolder.mkdirs();
					File image = new File(imagesFolder, "image_001.jpg");
					Uri uriSavedImage = Uri.fromFile(image);
						cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, uriSavedImage);		
							 
		         
			}
		});
		
		
		select_type = (Spinner) findViewById(R.id.selectTypeSpinnerId);
		
		// After sorting, the spinner shows Food, Local Transportation, Stay, Travel.
		String[] type_arr = {"Travel", "Food", "Stay", "Local Transportation"};
		
		ArrayList<String> typeList = new ArrayList<String>();
		  typeList.addAll(Arrays.asList(type_arr));
		  Collections.sort(typeList);
		
		CustomSpinnerAdapter adapter = new CustomSpinnerAdapter(Claim.this, typeList);
		select_type.setAdapter(adapter);
		
		
		add = (Button) findViewById(R.id.addBtnId);
		add.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// Each click adds one entry, duplicates included, with the current type, amount
				// and image text and an empty file path; remarks are not put into the bean.
				ClaimBeanClass bean = new ClaimBeanClass(select_type.getSelectedItem().toString(), amount.getText().toString(),image_Url,"");
				
				ClaimActivity.claimListData.add(bean);
				ClaimListAdapter adapter = new ClaimListAdapter(Claim.this);
				listViewClaim.setAdapter(adapter);
				listViewClaim.setAdapter(adapter);
				Toast.makeText(Claim.this, "Added in List", Toast.LENGTH_LONG).show();
			}
		});
		
		save = (Button) findViewById(R.id.claimBtnId);
		save.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// The output pattern that the server receives.
				SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
				// the date fields hold day/month/year as set by the date pickers
				SimpleDateFormat input = new SimpleDateFormat("d/M/yyyy");
				String fromdateTime;
				String todateTime;
				try
				{
					// A picker value such as 5/3/yyyy parses under d/M/yyyy and is written again
					// with padding as yyyy-03-05.
					fromdateTime = format.format(input.parse(from_date.getText().toString()));
					todateTime = format.format(input.parse(to_date.getText().toString()));
				}
				catch (ParseException e)
				{
					// Empty or hand-typed text that does not parse stops here, so no request is
					// sent.
					Toast.makeText(getApplicationContext(), "Select Date", Toast.LENGTH_LONG).show();
					return;
				}
				
				String dateTime = CommonFunction.dateAndTime();
				// The argument order must match the args[] indices read in
				// Async_Claim.doInBackground.
				new Async_Claim().execute(fromdateTime,todateTime,from_location.getText().toString(),to_location.getText().toString(),select_type.getSelectedItem().toString(),amount.getText().toString(),remarks.getText().toString(),image_Url,dateTime);
			}
		});
		
	}
	

	/**
	 * Builds four digits, each 0 to 8 because nextInt(9) excludes 9, for example "0372"; the loop
	 * always runs four times, so the result is never null.
	 */
	public String genrate_random()
	{
		String rand4Digt = null;
		for(int i = 0; i <= 3; i++)
		{
			int k = new Random().nextInt(9);
			String ran = Integer.toString(k);
			if(rand4Digt == null)
				rand4Digt = ran;
			else
				rand4Digt = rand4Digt + ran;    
		}
		return rand4Digt;
	}

    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {  
        if (requestCode == CAMERA_REQUEST && resultCode == RESULT_OK) {
         // Reads the thumbnail from the "data" extra, shows it, then stores its Base64 text for
         // Add and Save.
         photo = (Bitmap) data.getExtras().get("data"); 
         attachment.setImageBitmap(photo);
         Base64Image(photo);
        }  
       }
    
    
   
	/**
	 * PNG is lossless, so Bitmap.compress ignores the quality of 90. Base64.DEFAULT wraps the
	 * output into lines. If encoding fails, image_Url keeps its earlier value.
	 */
	public void Base64Image(Bitmap u)
    {
		try
		{
			ByteArrayOutputStream stream = new ByteArrayOutputStream();
            u.compress(Bitmap.CompressFormat.PNG, 90, stream);
            byte[] byte_arr = stream.toByteArray();
            image_Url = Base64.encodeToString(byte_arr, Base64.DEFAULT);

		}
		catch (Exception e)
		{

			e.printStackTrace();
		}
    	
    }
	
	
	/**
	 * Maps each date button's id to a dialog id: 999 for the from date, 900 for the to date.
	 */
	public void setDate(View view) 
	{
		switch (view.getId()) 
		{
		
		case R.id.dateFromBtnId:
			showDialog(999);
			Toast.makeText(getApplicationContext(), "Select Date",
					Toast.LENGTH_LONG).show();
			break;

		case R.id.dateToBtnId:
			showDialog(900);
			Toast.makeText(getApplicationContext(), "Select Date",
					Toast.LENGTH_LONG).show();
			break;

	    default:
				break;
		}
	} 

	@Override
	protected Dialog onCreateDialog(int id) 
	{
		// Both pickers open at today's date.
		Calendar today = Calendar.getInstance();
		year = today.get(Calendar.YEAR);
		month = today.get(Calendar.MONTH);
		day = today.get(Calendar.DAY_OF_MONTH);
		 // Id 999 gets the from-date listener and 900 the to-date listener; any other id returns
		 // null.
		 if (id == 999) 
		 {
				return new DatePickerDialog(this, myDateListener, year, month, day);
		 }
		 else if (id == 900) 
		 {
			return new DatePickerDialog(this, myDateListener1, year, month, day);
		}
		 
		 return null;
	}
	
	
	
		/**
		 * The picker's month is zero-based, so 1 is added: March arrives as 2 and is written as 3.
		 */
		private DatePickerDialog.OnDateSetListener myDateListener = new DatePickerDialog.OnDateSetListener() 
		{
			@Override
				public void onDateSet(DatePicker arg0, int arg1, int arg2, int arg3) {
					fromDate(arg1, arg2 + 1, arg3);
				}
		 };
		 
		 private DatePickerDialog.OnDateSetListener myDateListener1 = new DatePickerDialog.OnDateSetListener() 
		 {
				@Override
				public void onDateSet(DatePicker arg0, int arg1, int arg2, int arg3) {
					toDate(arg1, arg2 + 1, arg3);
				}
		 };
		 
	
		 

	/**
	 * Writes day/month/year without zero padding, which the d/M/yyyy pattern in the Save handler
	 * accepts.
	 */
	private void fromDate(int year, int month, int day) 
		 {
			from_date.setText(new StringBuilder().append(day).append("/").append(month).append("/").append(year));		
		 }
	
	private void toDate(int year, int month, int day) 
	{
		to_date.setText(new StringBuilder().append(day).append("/").append(month).append("/").append( year));		
	}
	
	@Override
	public boolean onOptionsItemSelected(final MenuItem item) {
		switch (item.getItemId()) {
			case android.R.id.home:
				finish();
				return true;
		}
		return super.onOptionsItemSelected(item);
	}
/**
 * The progress dialog is created with the task, shown in onPreExecute and dismissed in
 * onPostExecute.
 */
class Async_Claim extends AsyncTask<String, Void, String> 
	{
		ProgressDialog pd = new ProgressDialog(Claim.this);
		@Override
		protected void onPreExecute() {

			super.onPreExecute();
			pd.setMessage("Please wait.");
			pd.show();

		}

		@Override
		protected String doInBackground(String... args) {
			String res = "";
			try
			{
				String user_id = Home.userId + "";
				// Every claim is submitted as "Unclaimed" with an empty approved amount.
				String status = "Unclaimed";
				String approved_amount = "";
				
				Map<String, String> params = new HashMap<String, String>();
				params.put("user_details_id", user_id);
				params.put("from_date", args[0]);
				params.put("to_date", args[1]);
				params.put("from_location", args[2]);
				params.put("to_location", args[3]);
				params.put("claim_type", args[4]);
				params.put("amount", args[5]);
				params.put("remarks", args[6]);
				params.put("image_url", args[7]);
				params.put("claim_on", args[8]);
				params.put("status", status);
				params.put("approved_amount", approved_amount);
				// If an exception is thrown, res stays "", which onPostExecute reports as not
				// submitted.
				res = ServerInterface.SendPostRequest(UrlConfig.globUrl + "/webapi/claim.php", params);
				
			}
			catch (Exception e) 
			{
				e.printStackTrace();
			}

			return res;

		}

		@Override
		protected void onPostExecute(String result) {
			pd.dismiss();
			// Null, "", "null" and "fail" count as failure. Any other reply shows the success
			// toast.
			if( result != null && !result.equals("") && !result.equals("null") && !result.equals("fail") )
			{
				Toast.makeText(getApplication(), "Your Claim Application is Submitted", Toast.LENGTH_LONG).show();
			}
			else
			{
				Toast.makeText(getApplication(), "Your Claim Application is not Submitted", Toast.LENGTH_LONG).show();
			}
		}
	}
		
		
		/**
		 * Creates a new TextView on every call and ignores convertView. The closed spinner shows
		 * centred text with a down arrow, and dropdown rows are left-aligned. Both set black text
		 * after the style is applied, so the colour wins over the style.
		 */
		public class CustomSpinnerAdapter extends BaseAdapter implements SpinnerAdapter 
		{
		    private ArrayList<String> asr;
		Context activity;
		   
		  

		    public CustomSpinnerAdapter(Context context, ArrayList<String> asr) 
		    {
		        this.asr=asr;              
		        activity = context;
		    }

		    @Override
		    public int getCount()
		    {
		        return asr.size();
		    }

		    @Override
		    public Object getItem(int i)
		    {
		        return asr.get(i);
		    }

		    @Override
		    public long getItemId(int i)
		    {
		        // The position serves as the id, since the list holds plain strings.
		        return i;
		    }



		    @Override
		    public View getDropDownView(int position, View convertView, ViewGroup parent) 
		    {

		    	TextView txt = new TextView(Claim.this);
		        txt.setPadding(13, 13, 13, 13);
		        txt.setTextSize(16);
		        txt.setGravity(Gravity.LEFT);
		        txt.setTextAppearance(Claim.this, R.style.RedHUGEText);
		        txt.setText(asr.get(position));
		        txt.setTextColor(Color.parseColor("#000000"));
		        return txt;

		    }
		    
		    @Override
		    public View getView(int i, View view, ViewGroup viewgroup) 
		    {
		    	TextView txt = new TextView(Claim.this);
		        txt.setGravity(Gravity.CENTER);
		        txt.setPadding(5, 5, 5, 5);
		        txt.setTextSize(15);
		        txt.setTextAppearance(Claim.this, R.style.RedHUGEText);
		        txt.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.dwn_aro, 0);
		        txt.setText(asr.get(i));
		        txt.setTextColor(Color.parseColor("#000000"));
		      return txt;
		   
		    }

		}
		
}
