/*
 * Static helpers used across the app: the current date and time as strings in several formats, a
 * one-button alert dialog, device identifiers and a network check. None of them keeps state or
 * calls another. Each date helper reads the clock anew, so two calls made around midnight can
 * disagree on the day.
 */
package com.valberen.fos.internal;

import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.os.Build;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.telephony.TelephonyManager;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class CommonFunction {
	
	/**
	 * Returns today in the default locale as day, short month, year, for example "5 Mar" followed
	 * by the year. The day is not zero-padded. The month is at most the first three characters of
	 * the long month name.
	 */
	public static String dateString(){

    Calendar c = Calendar.getInstance(); 
    String dayLongName = c.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.LONG, Locale.getDefault());
    dayLongName.substring(0, 3);

    String month1 = c.getDisplayName(Calendar.MONTH, Calendar.LONG, Locale.getDefault());
    // For September this yields "Sep"; the Math.min bound keeps a name shorter than three
    // characters whole instead of throwing.
    month1 =  month1.substring(0, Math.min(3, month1.length()));

    int year = c.get(Calendar.YEAR);

    int  day = c.get(Calendar.DAY_OF_MONTH);
			
    return day + " " + month1 + " " + year; 
    }
	
	/**
	 * Returns the builder rather than a shown dialog, so the caller must call show() and may still
	 * change the fixed title or add buttons; the OK button only dismisses.
	 */
	public static AlertDialog.Builder commonDialog(Context context,String message){
		// Get an instance of Alert Dialog from this class
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
        // Set Alert Title
        alertDialogBuilder.setTitle("Rage");

        // Set the message for Alert Dialog
        alertDialogBuilder.setMessage(message);

        // Now Configure the buttons for Alert Dialog
        alertDialogBuilder.setPositiveButton("OK", new
                DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                });
        
        return alertDialogBuilder;
    }
	/**
	 * The array is always three long, in the order device id, ANDROID_ID, Build.MODEL. Any
	 * exception during the lookup, such as a SecurityException when phone-state permission is
	 * missing, replaces all three with empty strings.
	 */
	public static String[] returnDeviceDeails(Context con){
		String[] mydeviceDetails;
	    try{
	    	TelephonyManager telephonyManager = (TelephonyManager) con.getSystemService(Context.TELEPHONY_SERVICE);

			String deviceId = telephonyManager.getDeviceId();
		    String android_id = Settings.Secure.getString(con.getContentResolver(),
		                                          Settings.Secure.ANDROID_ID); 
			String deviceName = Build.MODEL;
			
			 mydeviceDetails = new String[]{ deviceId, android_id, deviceName};
			
		} catch (Exception e){
			e.printStackTrace();
			mydeviceDetails = new String[]{"","",""};
		}

		return mydeviceDetails;
					
    }
	
	
	
	/**
	 * Zero-padded, year first, on a 24-hour clock, so these strings sort by time when compared as
	 * text.
	 */
	public static String dateAndTime(){
		Calendar c = Calendar.getInstance();
		DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		
		return dateFormat.format(c.getTime());
    }
	public static String dateForServer(){
		Calendar c = Calendar.getInstance();
		DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
		
		return dateFormat.format(c.getTime());
    }
	
	/**
	 * Day comes first, so unlike dateForServer these strings don't sort by date as text.
	 */
	public static String dateSimpleFormat(){
		Calendar c = Calendar.getInstance();
		DateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy");
		
		return dateFormat.format(c.getTime());
    }
	
	/**
	 * True only when an active network exists and reports itself both available and connected;
	 * otherwise prints a line to standard output and returns false.
	 */
	public static boolean haveNetworkConnection(Context _context) {
        boolean InternetAvailable=false;

		ConnectivityManager conMgr = (ConnectivityManager)
				_context.getSystemService(Context.CONNECTIVITY_SERVICE);

		if (conMgr.getActiveNetworkInfo() != null && conMgr
				.getActiveNetworkInfo().isAvailable() && conMgr
				.getActiveNetworkInfo().isConnected()){
			return true;
		}else {
			System.out.println("Internet Connection Not Present");
			InternetAvailable=false;
		}
		return InternetAvailable;
    }
	
}
