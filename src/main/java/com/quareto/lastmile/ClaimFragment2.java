/*
 * Collects the expenses of one travel claim and saves the whole claim to the local database. Each
 * expense gets a type from a sorted spinner, an amount, remarks and an optional photo. The photo
 * path runs from setImageUri to the camera, then through onActivityResult to beginCrop, handleCrop
 * and Base64Image, which leaves the encoded image in base64image for the next add. Add appends a
 * ClaimBeanClass to the shared ClaimActivity.claimListData. Save first checks the trip fields held
 * in ClaimFragment1's static views. Async_Claim then turns the list into JSON, stores it, and
 * finishes the activity on success.
 */
package com.quareto.lastmile;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.util.Base64;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.quareto.lastmile.internal.CommonFunction;
import com.soundcloud.android.crop.Crop;
import com.valberen.fos.database.DatabaseAdapter;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONObject;

public class ClaimFragment2 extends Fragment implements NumberPicker.OnValueChangeListener{

	ListView listViewClaim;Spinner select_type;Context context;EditText amount,remarks;Button buttonsave,add,next;
	public static EditText customerName, customerMobile;
	/**
	 * Static, so the click handlers share it with the capture flow; add clears its bitmap so the
	 * next expense starts with an empty preview.
	 */
	static ImageView attachment;
	//--------Camera----------
	 private static final int CAMERA_REQUEST = 1888; 
	/**
	 * Request code passed when the attachment click starts the camera, and matched in
	 * onActivityResult to begin cropping.
	 */
	public static final int CAPTURE_IMAGE =2;
	/**
	 * Set by setImageUri before the camera starts; getImageuri returns it when the capture result
	 * carries no data URI.
	 */
	public static Uri mImageCaptureUri1;
	public String m_claimPath;
	public Bitmap photo;
	/**
	 * Encoded attachment of the expense being entered; add copies it into the bean and resets it
	 * to "", so an expense with no new photo stores an empty string.
	 */
	static String base64image;
	Bitmap bitmap;
	String img_base64, imageImage, image_name;
	/**
	 * Absolute path of the file handed to the camera; add copies it into the bean's file path,
	 * which ClaimListAdapter later opens, then clears it.
	 */
	public static String imgPath;
	public  ClaimFragment2()
	{
	 context=context;
	}
	@SuppressLint("CutPasteId")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
			
			// Inflate the layout.
			View rootView = inflater.inflate(R.layout.claim_fragment2, container, false);
			
			listViewClaim= (ListView) rootView.findViewById(R.id.listViewClaim);//initialize listview
			// Cleared on each view creation so an image encoded for an earlier view is not
			// attached to the first new expense.
			base64image="";
			 //---------Select Claim Type----------------
			select_type=(Spinner) rootView.findViewById(R.id.selectTypeSpinnerId);
			final String type_arr[] = {"Travel","Food","Stay","Local Transport"};
			ArrayList<String> typeList = new ArrayList<String>();
			typeList.addAll(Arrays.asList(type_arr));
			// After sorting, the order is Food, Local Transport, Stay, Travel, so Food is the
			// initial selection.
			Collections.sort(typeList);
			CustomSpinnerAdapter adapter = new CustomSpinnerAdapter(ClaimActivity.m_context, typeList);
			select_type.setAdapter(adapter);
			//---------Claim Amount----------------
			amount=(EditText) rootView.findViewById(R.id.amtEditId);
			//---------Claim Remarks----------------
			remarks=(EditText) rootView.findViewById(R.id.remarksEditId);
			// ---------Save Button----------------
			buttonsave=(Button) rootView.findViewById(R.id.buttonsave);
			buttonsave.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Save checks in a fixed order: both trip dates, then both locations, then a
					// non-empty expense list; only the first failing check shows its dialog.
					if(!((ClaimFragment1.from_date.getText().toString().equals(""))||(ClaimFragment1.to_date.getText().toString().equals(""))))
					{
						if(!((ClaimFragment1.from_location.getText().toString().equals(""))||(ClaimFragment1.to_location.getText().toString().equals(""))))
						{
							
							if (ClaimActivity.claimListData.size() == 0) {
								CommonFunction.commonDialog(ClaimActivity.m_context,"Please add Expenses.");
							} else {
								
								 com.valberen.fos.internal.CommonFunction
							                .dateAndTime();
									// Argument order matters: doInBackground reads args[0..3] as
									// from_date, to_date, from_location, to_location.
									new Async_Claim()
											.execute(
													ClaimFragment1.from_date.getText().toString(),
													ClaimFragment1.to_date.getText().toString(),
													ClaimFragment1.from_location.getText().toString(),
													ClaimFragment1.to_location.getText().toString()
													);
										
							}
						}
						else
						{
							CommonFunction.commonDialog(ClaimActivity.m_context, "Please fill trip's From/To location.");
						}
						
						
						
					}
					else
					{
						CommonFunction.commonDialog(ClaimActivity.m_context, "Please fill trip's From/To date.");
					}
				
					
				}
			});
			//------Add Button-----------------------------------------
			add=(Button) rootView.findViewById(R.id.addBtnId);
			
			// Only the amount is required; the spinner always has a selection because its list is
			// never empty, while an empty amount makes the click do nothing.
			add.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if(!amount.getText().toString().equals("") )
					{
						// Takes the image values set by the last finished crop; if no photo was
						// cropped since the last add, both are empty strings.
						ClaimBeanClass obj = new ClaimBeanClass(select_type.getSelectedItem().toString(),amount.getText().toString(),base64image, imgPath);
						obj.remarks=remarks.getText().toString();
						ClaimActivity.claimListData.add(obj);
						// A new adapter is built over the same shared list after each add, so the
						// list view always shows the whole of claimListData.
						ClaimListAdapter adapter=new ClaimListAdapter(ClaimActivity.m_context);
						listViewClaim.setAdapter(adapter);
						listViewClaim.setAdapter(adapter);
						// Resets the inputs so the next expense starts blank and cannot reuse this
						// expense's photo.
						amount.setText("");
						remarks.setText("");
						base64image="";
						imgPath="";
						attachment.setImageBitmap(null);
					}
				}
			});
			// ------Image Attachment -----------
			attachment=(ImageView) rootView.findViewById(R.id.attachImageId);
			attachment.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						try {
							// ------Action to start camera and save image at a particular path -----
							Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
							// setImageUri fixes the output file and stores its URI and path before
							// the camera opens; the crop fallback in onActivityResult depends on
							// that order.
							cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, setImageUri());
							((ClaimActivity) ClaimActivity.m_context).startActivityForResult(cameraIntent, CAPTURE_IMAGE);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});
			return rootView;
	}
		 
		/**
		 * Returns true only when both customer fields are non-empty; otherwise it toasts about the
		 * first empty one, name before mobile.
		 */
		public boolean checkValidation() {
			boolean validate = false;

			if (customerName.getText().toString().length() == 0) {
				Toast.makeText(getContext(), "Please enter Customer's Name", Toast.LENGTH_LONG).show();
			} else if (customerMobile.getText().toString().length() == 0) {
				Toast.makeText(getContext(), "Please enter Customer's Mobile No.",Toast.LENGTH_LONG).show();
			} else {
				validate = true;

			}
			return validate;
		}

		@Override
		public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
			
		}
		// ------------Function to generate random numbers
		public String genrate_random() {
			// Builds six digits in six passes (i from 0 to 5); nextInt(9) gives 0 to 8, so each
			// digit is in that range, and the first one starts the string instead of appending to
			// null.
			String rand4Digt = null;
			Random r = new Random();
			for (int i = 0; i <= 5; i++) {
				int k = r.nextInt(9);
				String ran = Integer.toString(k);
				if (rand4Digt == null) {
					rand4Digt = ran;

				} else {
					rand4Digt = rand4Digt + ran;
				}
			}
			return rand4Digt;
		}
		// ------Function to execute after clicking or cropping an image
		@Override
		public void onActivityResult(int requestCode, int resultCode, Intent data) {
			
			// Cancelled results are ignored for every request code.
			if (resultCode != Activity.RESULT_CANCELED) 
			{
				// For a capture, uses the intent's data URI if present, else the URI saved by
				// setImageUri, then crops that image.
				if (requestCode == CAPTURE_IMAGE)
				{
					if(resultCode == Activity.RESULT_OK)	
					{
						Uri imageUri = null;
				        if (data != null && data.getData() != null) 
				        	imageUri = data.getData();
				        if (imageUri == null) 
				        	imageUri = getImageuri();

				        beginCrop(imageUri);
					}
				}
				else if(requestCode==Crop.REQUEST_CROP)
				{
				   // Crop results come back under Crop.REQUEST_CROP and are decoded and encoded by
				   // handleCrop.
				   handleCrop(resultCode, data);
					
				}
				else if(requestCode==11)
				{
					data.getExtras();
			
				}
			}
		}
		
		// ---------Function to handle the cropped image
		private void handleCrop(int resultCode, Intent result) {
		        // Only a successful crop is decoded; a RESULT_ERROR shows the library's error
		        // message, and any other result code is ignored.
		        if (resultCode == Activity.RESULT_OK) {
		        	Uri u=Crop.getOutput(result);
		        	
		
		        	try {
						// Loads the cropped image into the bitmap field; Base64Image decodes the
						// same URI again on its own.
						bitmap=MediaStore.Images.Media.getBitmap(ClaimActivity.m_context.getContentResolver(), u);
						bitmap.getWidth();
						bitmap.getHeight();
						
					
					} catch (FileNotFoundException e) {
						e.printStackTrace();
					} catch (IOException e) {
						e.printStackTrace();
					}catch(Exception e)
					{
						e.printStackTrace();
					}
		        	// Runs even when the load above failed, because those exceptions are caught
		        	// and printed.
		        	Base64Image(u);
		     
		        } else if (resultCode == Crop.RESULT_ERROR) {
		            Toast.makeText(ClaimActivity.m_context, Crop.getError(result).getMessage(), Toast.LENGTH_SHORT).show();
		        }
		    }
		 
		// ------Scale the bitmap of clicked image----------
		 public static Bitmap scaleDown(Bitmap realImage, float maxImageSize,
		            boolean filter) {
		        // Uses the smaller of the two ratios so both sides fit in maxImageSize while
		        // keeping the aspect ratio; for 400x200 with max 200, ratio is min(0.5, 1.0) =
		        // 0.5, giving 200x100. Images smaller than the limit get a ratio above 1 and are
		        // enlarged.
		        float ratio = Math.min(
		                maxImageSize / realImage.getWidth(),
		                maxImageSize / realImage.getHeight());
		        int width = Math.round(ratio * realImage.getWidth());
		        int height = Math.round(ratio * realImage.getHeight());
		 
		        Bitmap newBitmap = Bitmap.createScaledBitmap(realImage, width,
		                height, filter);
		        return newBitmap;
		    }
		// ------------Function to get image uri
		    public  Uri getImageuri() {
				return mImageCaptureUri1;
			}
		     // Function to Set Image Uri
		  public Uri setImageUri() {
			  
				// Builds <public Downloads>/YUHO/Claim, creating it if needed; the file name is
				// the user id, two underscores and the current millis, so each capture gets its
				// own file.
				String baseDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath();
				m_claimPath = baseDir + "/YUHO/Claim";
				File dir = new File(baseDir, "YUHO/Claim");
				if (!dir.exists())
					dir.mkdirs();
				String imgname = Home.userId + "__"
						+ System.currentTimeMillis() + ".png";

				File file = new File(m_claimPath, imgname);
				mImageCaptureUri1 = Uri.fromFile(file);
				
				imgPath = file.getAbsolutePath();
				return mImageCaptureUri1;
			}
		  // ------------Function to crop a taken Photo------------
		  private void beginCrop(Uri source) {
		        // The crop always writes to the same cache file, so each crop replaces the
		        // previous one before it is encoded.
		        Uri destination = Uri.fromFile(new File(ClaimActivity.m_context.getCacheDir(), "cropped"));
		        Crop.of(source, destination).asSquare().start((ClaimActivity)ClaimActivity.m_context);
		    }
		  
		  
		// ------Function to Encode Image in Base64 string------------------------------------
		  public void Base64Image(Uri u) {
				imageImage = u.toString();
				
				try {
					Bitmap bitmap1 = MediaStore.Images.Media.getBitmap(Home.context
							.getContentResolver(), u);
					ByteArrayOutputStream stream = new ByteArrayOutputStream();
					 // The cropped image is scaled with a 200 by 200 limit before encoding, which
					 // keeps the stored string small.
					 Bitmap bmp = CommonFunction.scaleBitmap(bitmap1,
							200, 200);
					// PNG is lossless, so the quality value 80 has no effect on the output.
					bmp.compress(Bitmap.CompressFormat.PNG, 80, stream);
					byte[] image = stream.toByteArray();
					img_base64 = Base64
							.encodeToString(image, Base64.DEFAULT);
					image_name = System.currentTimeMillis() + ".png";
					// base64image and img_base64 hold the same encoding; base64image is the one
					// add reads.
					base64image=Base64
							.encodeToString(image, Base64.DEFAULT);
					// Both bitmaps are recycled once their bytes are in the byte array.
					bmp.recycle();
					bitmap1.recycle();
				} catch (IOException e) {
					e.printStackTrace();
				}catch(Exception e)
				{
					e.printStackTrace();
				}
				
				
			}
		  
		  // --------Adapter to show spinner
		  public  class CustomSpinnerAdapter extends BaseAdapter implements SpinnerAdapter {
				/**
				 * Holds the list of type names and renders each item as a new black TextView;
				 * position is used as the item id.
				 */
				private ArrayList<String> asr;
				Context activity;

				public CustomSpinnerAdapter(Context context,
						ArrayList<String> asr) {
					this.asr = asr;
					activity = context;
				}

				public int getCount() {
					return asr.size();
				}

				public Object getItem(int i) {
					return asr.get(i);
				}

				public long getItemId(int i) {
					return i;
				}

				@Override
				public View getDropDownView(int position, View convertView,
						ViewGroup parent) {
					// A new TextView is made on every call, so convertView is not reused.
					TextView txt = new TextView(ClaimActivity.m_context);
					txt.setPadding(13, 13, 13, 13);
					txt.setTextSize(16);
					txt.setGravity(Gravity.LEFT);
					txt.setTextAppearance(ClaimActivity.m_context,
							R.style.RedHUGEText);
					txt.setText(asr.get(position));
					txt.setTextColor(Color.parseColor("#000000"));

					return txt;
				}

				public View getView(int i, View view, ViewGroup viewgroup) {
					TextView txt = new TextView(ClaimActivity.m_context);
					txt.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL );
					txt.setPadding(5, 5, 5, 5);
					txt.setTextSize(15);
					txt.setTextAppearance(ClaimActivity.m_context,
							R.style.RedHUGEText);
					// The closed spinner shows the chosen type centred, with a down-arrow drawable
					// on the right.
					txt.setCompoundDrawablesWithIntrinsicBounds(0, 0,
							R.drawable.dwn_aro, 0);
					txt.setText(asr.get(i));

					txt.setTextColor(Color.parseColor("#000000"));
					return txt;
				}

			}
		  
		// ----------Async task to save the claim record in the local database----------
		  class Async_Claim extends AsyncTask<String, Void, String> {

				/**
				 * Created with the task, so the dialog is tied to ClaimActivity.m_context;
				 * onPostExecute dismisses it whether or not the save worked.
				 */
				ProgressDialog pd = new ProgressDialog(ClaimActivity.m_context);
				@Override
				protected void onPreExecute() {
					super.onPreExecute();
					
					pd.setMessage("Please wait...");
					pd.show();
				}
				@SuppressWarnings("deprecation")
				@Override
				protected String doInBackground(String... args) {
					DatabaseAdapter dbadapter;
					// Stays "0" if anything below throws, which onPostExecute reports as a failed
					// save.
					String resultt="0";
					int status;
					try {


						// Claim id is the user id, an underscore and six random digits, for
						// example userId u7 gives u7_305812.
						String claim_id=Home.userId+"_"+genrate_random();
						status=0;
						 String dateandtime = com.valberen.fos.internal.CommonFunction
					                .dateAndTime();
						// --------------JSON object to pass into json array
						 JSONObject obj = new JSONObject();
						 obj.put("user_details_id", Home.userId);
						 obj.put("from_date", args[0]);
						 obj.put("to_date", args[1]);
						 obj.put("from_location", args[2]);
						 obj.put("to_location", args[3]);
						 obj.put("claim_on", dateandtime);
						 obj.put("status", status);
						 obj.put("claim_id", claim_id);
						// ----------JSON Array of all object exist in claim_list_data arraylist
						 java.math.BigDecimal total=java.math.BigDecimal.ZERO;
						 JSONArray arr = new JSONArray();
				            for (int i = 0; i < ClaimActivity.claimListData.size(); i++) {
				            	ClaimBeanClass claim=ClaimActivity.claimListData.get(i);
				            	JSONObject obj1 = new JSONObject();
				            	obj1.put("claim_type", claim.getType());
				            	obj1.put("amount", claim.amount);
				            	obj1.put("remarks", claim.remarks);
				            	obj1.put("image_url", claim.imageUrl);
				            	total=total.add(new java.math.BigDecimal(claim.amount));
				            	arr.put(obj1);
				            }
				            obj.put("claim_info", arr);
				            // Summary line stored with the record; locations A and B with amounts
				            // 120 and 80.50 give "A to B - 200.50 Rs".
				            String msg=args[2]+" to "+args[3]+" - "+total+" Rs";
				        	 String claimJSON1 = obj.toString();
							
							dbadapter = new DatabaseAdapter(ClaimActivity.m_context);
							
							// The returned int is kept as the result string, and onPostExecute
							// treats any value above 0 as a saved claim.
							int res_claim=dbadapter.InsertClaimRecord(dateandtime, msg, claimJSON1, Home.userId,0,0,status);
							resultt=res_claim+"";
					} catch (Exception e) {
						e.printStackTrace();
					}

					return resultt;
				}

				@Override
				protected void onPostExecute(String result1) {
					
					pd.dismiss();
					try {
									
						// A result that is not a number or is 0 or less shows the "not saved"
						// dialog, and parse errors are swallowed by the empty catch.
						if (Integer.parseInt(result1)>0) {
						
							AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
									ClaimActivity.m_context);
							alertDialogBuilder.setTitle("Message");
							alertDialogBuilder
									.setMessage(
											"  \n Subjected to final approval by \n accounting !! \n  \n Claim Saved Successfully. Please sync!!")
									.setPositiveButton("OK",
											new DialogInterface.OnClickListener() {
												public void onClick(
														DialogInterface dialog,
														int id) {
													// OK returns RESULT_OK with Increment set to 1 to
													// the caller and then closes ClaimActivity.
													dialog.dismiss();
													((ClaimActivity)ClaimActivity.m_context).setResult(Activity.RESULT_OK, 
															new Intent().putExtra("Increment",1)); 
													((ClaimActivity)ClaimActivity.m_context).finish();
												}
											});
							alertDialogBuilder.show();
							
						}
					
						else {
							CommonFunction.commonDialog(ClaimActivity.m_context,
									"Claim NOT Saved. Please check!!");
						}
					} catch (Exception e) {
					}

				}

			}
		// ---------OnPause() Method Of Activity Life Cycle
		 @Override
		   public void onPause() {
			 super.onPause();
		   }
		 
		// ---------OnResume() Method Of Activity Life Cycle
		 @Override
		   public void onResume() {
			super.onResume();
			
		   }
		
}
