/*
 * Startup screen that waits three seconds and then routes either to Home or to LoginActivity,
 * based on the mobile number and user id stored in TinyDB. onCreate reads those values, starts an
 * upload of pending attendance records when online, prunes old log files and schedules init on a
 * Handler. init starts push registration when Google Play services is available, then goes through
 * checkPermission (API 23 and up) or straight to a GPS check. The same routing block is repeated
 * in checkPermission, onRequestPermissionsResult, onActivityResult, init and getAppData; it fills
 * Home's static fields and calls openHome. openHome loads master data through MyAppData before
 * showing Home, or opens Home at once when offline.
 */
package com.valberen.fos;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.quareto.lastmile.Home;
import com.quareto.lastmile.R;
import com.quareto.lastmile.gcmquickstart.RegistrationIntentService;
import com.valberen.fos.database.DatabaseAdapter;
import com.valberen.fos.internal.CommonFunction;
import com.valberen.fos.internal.GPSTracker;
import com.valberen.fos.internal.TinyDB;
import com.valberen.fos.modal.AttendanceDetail;
import com.valberen.fos.server.ServerInterface;
import com.valberen.fos.server.UrlConfig;
import com.wang.avi.AVLoadingIndicatorView;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Activity shown at launch; its fields mobile, userId and tDb must be filled by onCreate before
 * any routing method runs, since each of them reads the three without a null check.
 */
public class Splash extends AppCompatActivity {

    /**
     * Set to this activity in onCreate and passed to the network check there; being static, it
     * refers to the most recently created Splash.
     */
    public static Context mContext;
       
    /**
     * Chooses among four branches. With all five permissions granted, it checks GPS and routes.
     * With a rationale pending for READ_PHONE_STATE, it does the same. With a rationale pending
     * only for ACCESS_FINE_LOCATION, it routes without a GPS check. Otherwise it asks for all
     * five, and the answer arrives in onRequestPermissionsResult under request code 101.
     */
    public void checkPermission()
    {

        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.READ_PHONE_STATE)
                == PackageManager.PERMISSION_GRANTED
                &&
                ContextCompat.checkSelfPermission(this,
                        Manifest.permission.ACCESS_FINE_LOCATION)
                        == PackageManager.PERMISSION_GRANTED
                &&
                ContextCompat.checkSelfPermission(this,
                        Manifest.permission.CAMERA)
                        == PackageManager.PERMISSION_GRANTED
                &&
                ContextCompat.checkSelfPermission(this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        == PackageManager.PERMISSION_GRANTED
                &&
                ContextCompat.checkSelfPermission(this,
                        Manifest.permission.CALL_PHONE)
                        == PackageManager.PERMISSION_GRANTED) {
            // Each branch builds a new GPSTracker and replaces the field, so the gps field always
            // refers to the latest tracker.
            gps = new GPSTracker(Splash.this);

            // check if GPS enabled
            if(gps.canGetLocation()){

                // Home is chosen only when the stored mobile and user id are non-empty. On that
                // path the stored user_id must be a decimal integer, because parseInt throws
                // NumberFormatException otherwise.
                if(!mobile.equals("") && !userId.equals(""))
                {
                    Home.userId = Integer.parseInt(tDb.getString("user_id"));
                    Home.myname = tDb.getString("name");
                    Home.myempid = tDb.getString("empid");
                    openHome();
                }
                else
                {
                    Intent i = new Intent(Splash.this,LoginActivity.class);
                    startActivity(i);
                    finish();
                }


            }
            else
            {
                // No routing happens on this branch, so the splash stays open; only
                // onActivityResult's case 1000 routes when a result with that code comes back.
                gps.showSettingsAlert();
            }

        }
        else if (ActivityCompat.shouldShowRequestPermissionRationale(this,Manifest.permission.READ_PHONE_STATE)){
            // A pending rationale means READ_PHONE_STATE was refused once, yet this branch goes on
            // exactly as the all-granted branch does.
            gps = new GPSTracker(Splash.this);

            // check if GPS enabled
            if(gps.canGetLocation()){

                if(!mobile.equals("") && !userId.equals(""))
                {
                    Home.userId = Integer.parseInt(tDb.getString("user_id"));
                    Home.myname = tDb.getString("name");
                    Home.myempid = tDb.getString("empid");
                    openHome();
                }
                else
                {
                    Intent i = new Intent(Splash.this,LoginActivity.class);
                    startActivity(i);
                    finish();
                }


            }
            else
            {
                gps.showSettingsAlert();
            }
        }
        else
        if (ActivityCompat.shouldShowRequestPermissionRationale(this,Manifest.permission.ACCESS_FINE_LOCATION)){
            // Unlike the two branches above, this one skips the GPS availability check and routes
            // straight away.
            if(!mobile.equals("") && !userId.equals(""))
            {
                Home.userId = Integer.parseInt(tDb.getString("user_id"));
                Home.myname = tDb.getString("name");
                Home.myempid = tDb.getString("empid");
                openHome();
            }
            else
            {
                Intent i = new Intent(Splash.this,LoginActivity.class);
                startActivity(i);
                finish();
            }

        }
        else {

            // onRequestPermissionsResult looks only at grantResults[1], ACCESS_FINE_LOCATION, so
            // reordering changes which permission decides its branch.
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.CALL_PHONE,Manifest.permission.ACCESS_FINE_LOCATION,
                            Manifest.permission.READ_PHONE_STATE, Manifest.permission.CAMERA,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    MY_PERMISSIONS_REQUEST_READ_STATE);
            Log.e("", "");
        }
    }

	      
    /**
     * Shared by the requestPermissions call and the case label below; a result carrying any other
     * request code is ignored.
     */
    final int MY_PERMISSIONS_REQUEST_READ_STATE = 101;

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        // Only request code 101 is handled; any other code matches no case and the method does
        // nothing.
        switch (requestCode) {
            case MY_PERMISSIONS_REQUEST_READ_STATE: {

                // The tracker is created before the grant is inspected, so it exists even on the
                // denied path, which never reads it.
                gps = new GPSTracker(Splash.this);

                // Location is the second permission asked for. An empty grantResults means the
                // request was interrupted and is treated as a denial. Both outcomes still route
                // onward; only the granted path checks GPS and stores a location.
                if (grantResults.length > 1
                        && grantResults[1] == PackageManager.PERMISSION_GRANTED) {

                    // check if GPS enabled
                    if(gps.canGetLocation()){

                        double latitude = gps.getLatitude();
                        double longitude = gps.getLongitude();
                        // Keys are written exactly as spelled here, "lattitude" included; any
                        // reader must use the same spelling.
                        tDb.putDouble("lattitude", latitude);
                        tDb.putDouble("longitude", longitude);

                        if(!mobile.equals("") && !userId.equals(""))
                        {
                            Home.userId = Integer.parseInt(tDb.getString("user_id"));
                            Home.myname = tDb.getString("name");
                            Home.myempid = tDb.getString("empid");
                            openHome();
                        }
                        else
                        {
                            Intent i = new Intent(Splash.this,LoginActivity.class);
                            startActivity(i);
                            finish();
                        }


                    }
                    else
                    {
                        gps.showSettingsAlert();
                    }


                } else {
                    // On denial no location is stored, but the user still reaches Home or Login.
                    if(!mobile.equals("") && !userId.equals(""))
                    {
                        Home.userId = Integer.parseInt(tDb.getString("user_id"));
                        Home.myname = tDb.getString("name");
                        Home.myempid = tDb.getString("empid");
                        openHome();
                    }
                    else
                    {
                        Intent i = new Intent(Splash.this,LoginActivity.class);
                        startActivity(i);
                        finish();
                    }
                }
                // Returns so that nothing after the switch runs for this request code.
                return;
            }
        }
    }
    
    /**
     * Created once in onCreate and shared by SendAttendanceOnServerAsync and MyAppData, both of
     * which need it to be non-null.
     */
    DatabaseAdapter dbadapter;
    /**
     * A new MainApp is built and initialized with this activity on every onCreate, including each
     * recreation.
     */
    public static MainApp mMainApp;
    @Override
	protected void onCreate(Bundle savedInstanceState) {    	
		super.onCreate(savedInstanceState);
		// The layout must be set before findViewById, otherwise the indicator lookup returns null.
		setContentView(R.layout.activity_splash);

		// TinyDB must exist before the reads of mobile and user_id below and before any routing
		// step, since all of them read from it.
		tDb = new TinyDB(this);
		mContext = this;
        progressBar = (AVLoadingIndicatorView)findViewById(R.id.indicator);
        mobile = tDb.getString("mobile");
        // A login keeps the user id, not the password.
        userId = tDb.getString("user_id");
        mMainApp = new MainApp();
        mMainApp.initialize(Splash.this);

		gps = new GPSTracker(Splash.this);

			double latitude = gps.getLatitude();
			double longitude = gps.getLongitude();

        if(dbadapter == null)
        dbadapter = new DatabaseAdapter(Splash.this);
        // The upload starts only when there is a connection and at least one pending record. The
        // task reads the pending list again when it is constructed.
        if (CommonFunction.haveNetworkConnection(mContext) ) {

            if( dbadapter.getAttendanceDataForSync().size()  > 0)
            new SendAttendanceOnServerAsync().execute();
        }

try {

    // delete files in the log folder older than two days
    File folder = new File(Environment.getExternalStorageDirectory() + "/YuhoLive");
      // If the folder does not exist, listFiles returns null and the length read throws. The catch
      // below absorbs that, so pruning is simply skipped.
      File[] listOfFiles = folder.listFiles();
      int size = listOfFiles.length;


if(size > 0)
{
for (int i = 0; i < listOfFiles.length; i++) {
      String file = listOfFiles[i].getName();

    long diff = new Date().getTime() - listOfFiles[i].lastModified();

    // 2*24*60*60*1000 = 172,800,000 ms, which fits in an int. A file last changed 50 hours ago
    // (180,000,000 ms) is deleted, while one from 47 hours ago is kept.
    if (diff > 2 * 24 * 60 * 60 * 1000) {
        listOfFiles[i].delete();

    }
}
}



} catch (Exception e) {

    e.printStackTrace();

}



        // The Handler is bound to the main looper here, so init runs on the UI thread after 3000
        // ms, unless the splash is left or recreated first (see onDestroy).
        h = new Handler();
        // init runs once, 3000 ms after onCreate, on the main thread.
        h.postDelayed(new Runnable() {
            @Override
            public void run() {
                init();
            }
        }, 3000L);

	}

    /**
     * Assigned in onCreate and read in onDestroy, which relies on it being non-null.
     */
    Handler h;

    @Override
    protected void onDestroy() {
        // A null token removes every pending callback and message on h, so a scheduled init cannot
        // route from a destroyed splash.
        h.removeCallbacksAndMessages(null);
        super.onDestroy();
    }


    /**
     * Push registration is started only when checkPlayServices returns true. Routing then goes
     * through runtime permissions or, on older platforms, straight to the GPS check.
     */
    public void init()
    {

        if (checkPlayServices()) {
            Intent intent = new Intent(this, RegistrationIntentService.class);
            startService(intent);
        }

        // Below API 23, permissions are granted at install time, so no request is needed and the
        // GPS check follows directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            checkPermission();
        } else
        {
            gps = new GPSTracker(Splash.this);

            // check if GPS enabled
            if(gps.canGetLocation()){

                double latitude = gps.getLatitude();
                double longitude = gps.getLongitude();


                if(!mobile.equals("") && !userId.equals(""))
                {
                    Home.userId = Integer.parseInt(tDb.getString("user_id"));
                    Home.myname = tDb.getString("name");
                    Home.myempid = tDb.getString("empid");
                    openHome();
                }
                else
                {
                    Intent i = new Intent(Splash.this,LoginActivity.class);
                    startActivity(i);
                    finish();
                }


            }
            else
            {
                gps.showSettingsAlert();
            }
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 1000 is handled. RESULT_OK (-1) and RESULT_CANCELED (0) both store a
        // location and route the same way, while any other result code, such as 1, does nothing.
        switch(requestCode) {
            case 1000:
                    // This local tracker shadows the gps field, which is left unchanged.
                    GPSTracker gps = new GPSTracker(Splash.this);

                if (resultCode == Activity.RESULT_OK) {
                        double latitude = gps.getLatitude();
                        double longitude = gps.getLongitude();
                        tDb.putDouble("lattitude", latitude);
                        tDb.putDouble("longitude", longitude);
                        if (!mobile.equals("") && !userId.equals("")) {
                            Home.userId = Integer.parseInt(tDb.getString("user_id"));
                            Home.myname = tDb.getString("name");
                            Home.myempid = tDb.getString("empid");
                            openHome();
                        } else {
                            Intent i = new Intent(Splash.this, LoginActivity.class);
                            startActivity(i);
                            finish();
                        }


                break;
            }
                else if (resultCode == Activity.RESULT_CANCELED){
                double latitude = gps.getLatitude();
                double longitude = gps.getLongitude();
                tDb.putDouble("lattitude", latitude);
                tDb.putDouble("longitude", longitude);
                if (!mobile.equals("") && !userId.equals("")) {
                    Home.userId = Integer.parseInt(tDb.getString("user_id"));
                    Home.myname = tDb.getString("name");
                    Home.myempid = tDb.getString("empid");
                    openHome();
                } else {
                    Intent i = new Intent(Splash.this, LoginActivity.class);
                    startActivity(i);
                    finish();
                }
            }
            // The RESULT_CANCELED path falls through to here and stops at this break; code 9000
            // from the Play services dialog also lands here.
            default:
            {
                break;
            }
        }
    }


    /**
     * A logged-in start loads the user's masters (MyAppData, whose result opens Home) when online;
     * offline, Home opens at once.
     */
    void openHome() {
        // Online, MyAppData's onPostExecute opens Home and finishes this activity; offline, both
        // happen here.
        if (CommonFunction.haveNetworkConnection(this)) {
            new MyAppData().execute();
        } else {
            startActivity(new Intent(Splash.this, Home.class));
            finish();
        }
    }

    /**
     * Runs the same routing after another 3000 ms on a local Handler. onDestroy only clears the
     * field h, so it cannot cancel this delayed post.
     */
    public void getAppData()
	{


        Handler h = new Handler();
        h.postDelayed(new Runnable() {
            @Override
            public void run() {


                if(!mobile.equals("") && !userId.equals(""))
                {
                    Home.userId = Integer.parseInt(tDb.getString("user_id"));
                    Home.myname = tDb.getString("name");
                    Home.myempid = tDb.getString("empid");
                    openHome();
                }
                else
                {
                    Intent i = new Intent(Splash.this,LoginActivity.class);
                    startActivity(i);
                    finish();
                }
            }
        }, 3000L);
	}	
    GPSTracker gps;
	public static String mobile;
	String userId;
	   /**
	    * Request code given to the Play services error dialog. onActivityResult has no case for
	    * it, so its result takes the default branch.
	    */
	   private static final int PLAY_SERVICES_RESOLUTION_REQUEST = 9000;
    TinyDB tDb;
    /**
     * Static settings with default values; this class declares them but never assigns them.
     */
    public static String messageToShow;
    public static int sendLocationAfterInMins = 5;
    public static String holidayForTracking = "";
    public static boolean isMyTrackingOn = false;
    public static int sendMyLocationAfterEveryChangeInMeters = 500;
    public static boolean canViewTeamLocation = false;
    public static String trackingFrom;
    public static String trackingTo;
    public static int trackingTeam = 0;
    public static int writeLocationToFile = 0;
    AVLoadingIndicatorView progressBar;
    /**
     * Returns true only when Play services reports SUCCESS. For an error the user can resolve, it
     * also shows the platform's dialog; any other error just returns false.
     */
    private boolean checkPlayServices() {
        GoogleApiAvailability googleAPI = GoogleApiAvailability.getInstance();
        int result = googleAPI.isGooglePlayServicesAvailable(this);
        if (result != ConnectionResult.SUCCESS) {
            if(googleAPI.isUserResolvableError(result)) {
                googleAPI.getErrorDialog(this, result,
                        PLAY_SERVICES_RESOLUTION_REQUEST).show();
            }
            return false;
        }
        return true;
    }


 	




    /**
     * Posts every pending attendance record in a single request. On api_status 1, it marks each of
     * those records with the returned server id.
     */
    class SendAttendanceOnServerAsync extends AsyncTask<String, String, String> {

        /**
         * Filled when the task is constructed on the main thread, before execute. Only records in
         * this snapshot are sent and later marked, so rows added after construction wait for the
         * next launch.
         */
        ArrayList<AttendanceDetail> attendanceDataArray =dbadapter.getAttendanceDataForSync();
        @Override
        protected void onPreExecute() {

            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... args) {
            String res = "";
            try {
                JSONObject obj = new JSONObject();



                obj.put("user_details_id", "" + tDb.getString("user_id"));

                try {
                    TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
                    // ANDROID_ID is read from Settings.Secure. Any failure sends an empty deviceid
                    // instead of dropping the upload.
                    String uid = android.provider.Settings.Secure.getString(Splash.this.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID);
                    obj.put("deviceid", uid);
                } catch (Exception e) {
                    e.printStackTrace();
                    obj.put("deviceid", "");
                }
                JSONArray commArray = new JSONArray();
                // Each record becomes one child object. The local dateTime goes out as
                // attendance_date and serverDate as date1.
                for (int i = 0; i < attendanceDataArray.size(); i++) {
                    String dateTime = attendanceDataArray.get(i).dateTime;
                    String lat = attendanceDataArray.get(i).lat;
                    String lon = attendanceDataArray.get(i).lon;
                    String date1 = attendanceDataArray.get(i).serverDate;
                    String imgurl = attendanceDataArray.get(i).imageUrl;
                    String time_status = attendanceDataArray.get(i).timeStaus;
                    String status = attendanceDataArray.get(i).status;

                    JSONObject childObj = new JSONObject();

                    childObj.put("lat", lat);
                    childObj.put("lon", lon);
                    childObj.put("date1", date1);
                    childObj.put("time_status", time_status);
                    childObj.put("attendance_date", dateTime);
                    childObj.put("imgurl", imgurl);
                    commArray.put(childObj);

                }
                obj.put("attendancelist", commArray);
                String url = UrlConfig.attendanceApiUpadted;


                BasicHttpParams params = new BasicHttpParams();

                HttpClient httpclient = null;
                httpclient = new DefaultHttpClient(params);

                HttpPost httppost = null;
                try {
                    httppost = new HttpPost(url);
                    List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(
                            1);
                    // The whole JSON body travels as a single form field named "params",
                    // URL-encoded.
                    nameValuePairs.add(new BasicNameValuePair("params", obj
                            .toString()));
                    httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
                } catch (Exception e) {
                    e.printStackTrace();
                    // A request that cannot be built ends the task with an empty result, which
                    // onPostExecute then fails to parse.
                    return res;
                }
                try {

                    HttpResponse response = httpclient.execute(httppost);
                    org.apache.http.HttpEntity entity = response.getEntity();
                    if (entity != null) {

                        InputStream instream = entity.getContent();
                        BufferedReader reader = new BufferedReader(
                                new InputStreamReader(instream));
                        StringBuilder sb = new StringBuilder();

                        String line = null;
                        // readLine drops line breaks, so a multi-line reply is joined into one
                        // string before parsing.
                        while ((line = reader.readLine()) != null) {
                            sb.append(line);
                        }
                        res = sb.toString();

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }


            } catch (Exception e) {
                e.printStackTrace();
            }

            return res;
        }

        @Override
        protected void onPostExecute(String result) {

            try {
                // doInBackground never returns null, so this check always passes. An empty result
                // makes the JSONObject constructor throw, and the empty catch swallows it, leaving
                // every record unsynced.
                if (result != null) {

                    JSONObject obj = new JSONObject(result);

                    int status = obj.getInt("api_status");
                    if (status == 1) {
                        int serverid = 0;
                        // When serverid is absent it stays 0, and every record in the batch is
                        // updated with that same value.
                        if(obj.has("serverid"))
                        {
                            serverid = obj.getInt("serverid");
                        }

                        // mark the synced attendance records with the server id
                        for (int i = 0; i < attendanceDataArray.size(); i++) {

                            String appDataId = attendanceDataArray.get(i).appDataId;

                            dbadapter.updateAttendanceStatus(   appDataId,serverid);

                        }


                    } else if (status == 0) {
                        String errorString = "";

                        if (obj.has("msg") == true) {
                            errorString = obj.getString("msg");
                        }
                    }


                }
            } catch (Exception e) {
            }

        }
    }

	/**
	 * Created when the activity is constructed on the main thread. Opcode 100 finishes the splash;
	 * other opcodes are ignored.
	 */
	public Handler updateHandler = new Handler()
	{

		   @Override
	    public void handleMessage(Message msg) 
	    {
	        int opcode = msg.what;
	        switch(opcode)
	        {

	        
	        case 100:
	        	
	        	finish();
	        	break;

	     
	        }

	    }
	};	
	/**
	 * Sends through updateHandler so that the work, such as finish() for opcode 100, runs on the
	 * main thread whatever thread calls this.
	 */
	public void SendMessageToActivity(int opcode) 
	{    

		 Message message = new Message();
		 message.what = opcode;
		 updateHandler.sendMessage(message);
	}

    /**
     * Appends the message to one file per day, named from the pattern "dd MMM yyyy", in the same
     * YuhoLive folder that onCreate prunes after two days. Month abbreviations follow the device
     * locale.
     */
    public void writeFile(String message)
    {

        SimpleDateFormat formatterdate = new SimpleDateFormat("dd MMM yyyy");
        Date now = new Date();
        String todaydate = formatterdate.format(now);
        String gFileName = "LogFile("+todaydate+").txt";
        try
        {
            File root = new File(Environment.getExternalStorageDirectory() + File.separator + "YuhoLive");

            if (!root.exists()) {
                // Creates any missing parent folders so that the FileWriter below can open the
                // file.
                root.mkdirs();
            }
            File gpxfile = new File(root, gFileName);
            FileWriter writer = new FileWriter(gpxfile,true);
            SimpleDateFormat formatter = new SimpleDateFormat("dd MMM yyyy HH:mm:ss");
            Date now1 = new Date();
            String todaydate1 = formatter.format(now1);
            // Each entry starts with its timestamp in parentheses and ends with a blank line;
            // opening with true appends rather than overwrites.
            writer.append("("+formatter.format(now1)+")"+message+"\n\n");
            writer.flush();
            writer.close();

        }
        catch(IOException e)
        {
            e.printStackTrace();
        }
    }

	/**
	 * Shows the indicator, fetches master data for the stored user, login type and gcm id, and
	 * then opens Home whatever the outcome.
	 */
	class MyAppData extends AsyncTask<String, Void, String> {

		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
            progressBar.setVisibility(View.VISIBLE);
		}

        @Override
		protected String doInBackground(String... args) {
			String res = "";
			try {
				Map<String, String> parammapItem = new HashMap<>();

				parammapItem.put("user_id",tDb.getString("user_id"));
				parammapItem.put("login_type_id",tDb.getString("login_type"));
	    		parammapItem.put("gcm_id",tDb.getString("gcm_id"));
	    		
	    		 
                // The adapter and TinyDB are handed to ServerInterface together with the request,
                // and its string result is returned to onPostExecute.
                res = ServerInterface.myAppData(UrlConfig.mMyAppData, parammapItem,dbadapter,tDb);
                
	    	}
			catch(Exception e)
             {
                 // On an exception res stays empty, and Home still opens in onPostExecute.
                 e.printStackTrace();
             }

			
			return res;
		}

        @Override
		protected void onPostExecute(String result) {
            // The indicator is hidden before Home starts so that it does not stay visible if the
            // splash lingers.
            progressBar.setVisibility(View.INVISIBLE);
		
			// On "fail" or "" the masters were not reloaded: Home opens with the ones kept before.
				Intent intent = new Intent(Splash.this, Home.class);
				startActivity(intent);

                finish();
			
			
		}
			
		
	}

}
