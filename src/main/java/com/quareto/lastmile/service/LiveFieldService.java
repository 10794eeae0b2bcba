/*
 * Runs a long-lived foreground location tracker: a Google Play services location client feeds
 * fixes to onLocationChanged. When tracking is on and the local time is inside the stored window,
 * each fix goes to Async_SendMyLocation, which adds to the day's distance, buffers the fix and
 * sends it as query parameters to UrlConfig.SendMyLocation. A main-thread handler loop runs every
 * 15 minutes. It reconnects the client and, when sends are overdue, pushes the fused last fix or a
 * zero-distance "disabled" report, and it refreshes the foreground notification. Settings are
 * shared through TinyDB keys such as "trackingon", "trackingfrom", "trackingto" and
 * "sendLocationAfterInMins", mirrored into Splash statics, and the server reply can turn tracking
 * off or change the interval. Buffered fixes are appended to a per-user, per-day CSV when file
 * writing is enabled and the window closes, the day rolls over or the service is destroyed.
 */
package com.quareto.lastmile.service;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.FusedLocationProviderApi;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.quareto.lastmile.Home;
import com.quareto.lastmile.R;
import com.quareto.lastmile.internal.CommonFunction;
import com.quareto.lastmile.internal.TinyDB;
import com.valberen.fos.Splash;
import com.valberen.fos.server.UrlConfig;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileWriter;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONObject;

//run this service as foreground by adding notification
public class LiveFieldService extends Service implements
        GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener,LocationListener {

    /**
     * Built in onCreate or connectLocation with this service as both connection and failure
     * listener; onStartCommand connects it and onConnected then registers for updates.
     */
    public GoogleApiClient googleApiClient;
    /**
     * Fused API handle used for getLastLocation and removeLocationUpdates; assigned in onCreate
     * and again in connectLocation.
     */
    FusedLocationProviderApi fusedLocationProviderApi;
    /**
     * 1 while an Async_SendMyLocation runs (set in onPreExecute, cleared in onPostExecute);
     * onLocationChanged drops fixes while it is 1, so uploads triggered by fixes never overlap.
     */
    int inprogress=0;
    /**
     * Static so other classes can read it; each build in this class uses the 15-minute INTERVAL
     * and high-accuracy priority.
     */
    public static LocationRequest mLocationRequest;
    /**
     * 1000 * 60 * 15 = 900000 ms.
     */
    private static final long INTERVAL = 1000 * 60 * 15; // 15 minutes
    /**
     * Stamped on every fix in onLocationChanged.
     */
    long lastLocationReceivedTime = 0;
    /**
     * Latest fix from any path: onLocationChanged, onConnected, the polling loop's fused read or
     * the LocationCallback; static so it is readable outside the service.
     */
    public static Location mLastLocation;


    /**
     * Obtained once in initializeLocationManager.
     */
    private LocationManager mLocationManager = null;
    /**
     * Overwritten in onCreate as stored "sendLocationAfterInMins" times 60000, e.g. 5 minutes
     * becomes 300000 ms.
     */
    private static int LOCATION_INTERVAL = 1000 * 60 * 1;
    /**
     * Replaced in onCreate by the stored "trackingdistance" (default 100) and copied to
     * Splash.sendMyLocationAfterEveryChangeInMeters.
     */
    private static float LOCATION_DISTANCE = 100f;

    /**
     * Built in onStartCommand; its onLocationResult copies getLastLocation into mLastLocation once
     * per delivered location.
     */
    private LocationCallback mLocationCallback;

    private static final String TAG = "LiveFieldService";



    // Periodic check of gps status and location updates
    Handler mHandler;
    /**
     * When true the loop skips all its checks but still reschedules itself.
     */
    boolean stopPolling = false;
    /**
     * 900 seconds, multiplied by 1000 for postDelayed.
     */
    int checkLocationStatusInSeconds = 60 * 15;

    /**
     * Edge flags so onLocationChanged reacts once per crossing of the time window: entering clears
     * On and sets Off, leaving shows OFF, flushes the CSV, then clears Off and sets On. onCreate
     * sets both true so the first fix acts either way.
     */
    public boolean bUpdateNotifOff;
    public boolean bUpdateNotifOn;

    /**
     * Set in onPostExecute after every upload attempt, successful or not; both send paths measure
     * whole minutes since this value, and its starting 0 makes the first check always overdue.
     */
    long lastTimeWhenLocationWasSent=0;

    /**
     * Metres between the last two sent fixes from Location.distanceBetween; reset to 0 on the
     * first send and at day rollover, and also reported by the loop's "disabled" fallback.
     */
    public static float distanceTravelledSinceLastPositionUpdate;

    /**
     * Assigned only in addNotification.
     */
    NotificationManager m_notificationManager;

    /**
     * Polling body: locationEnabledHandler posts it and it re-posts itself at the end, so it
     * repeats every checkLocationStatusInSeconds until onDestroy removes it.
     */
    private Runnable mRunnable = new Runnable() {
        @Override
        public void run() {



            android.os.Handler handler = new android.os.Handler(Looper.getMainLooper());
            handler.post(new Runnable() {
                @Override
                public void run() {
                }
            });


            if (!stopPolling){

                try {
                    //send current location after given time
                    boolean bSendFlag = new TinyDB(LiveFieldService.this).getBoolean("trackingon", false) && checkifWithInTimeRange();
                    if (!bSendFlag)
                    {
                        // Outside the window or with tracking off, the notification shows
                        // "Location Tracking is OFF".
                        showLocactionMessage("", bSendFlag);
                    }
                    if (bSendFlag) {
                        long curTime = System.currentTimeMillis();

                        // Whole minutes since the last upload attempt, e.g. 17 min 59 s gives 17.
                        long timeElapsedInMins = (curTime - lastTimeWhenLocationWasSent) / 1000 / 60;
                        // GoogleApiClient.connect is asynchronous, so a reconnect started here
                        // only makes the client usable on a later tick, after onConnected
                        // re-registers for updates.
                        if (!googleApiClient.isConnected()) {
                            if (googleApiClient==null) {
                                connectLocation();
                            }
                            else {
                                googleApiClient.connect();
                            }
                        }
                        try {
                            // Without Splash.mContext the static interval may not be loaded, so it
                            // is read from TinyDB with a default of 5 minutes.
                            if (Splash.mContext == null) {

                                TinyDB tdb = new TinyDB(LiveFieldService.this);
                                Splash.sendLocationAfterInMins = tdb.getInt("sendLocationAfterInMins", 5);
                            }
                        }
                        catch (Exception e) {
                            e.printStackTrace();
                        }
                        // The loop only steps in when fix-driven sends are two minutes late, e.g.
                        // with an interval of 5 it acts once 7 or more minutes have passed since
                        // the last attempt.
                        if (timeElapsedInMins >= Splash.sendLocationAfterInMins + 2)
                        {
                            // Client still not connected, so no fused fix can be read; a fallback
                            // report is sent using the last known coordinates instead.
                            if (googleApiClient.isConnected()==false) {
                                showLocactionMessage("", true);


                                if (CommonFunction.haveNetworkConnection(LiveFieldService.this)==true) {

                                    // User id comes from Home when Home.context is set, otherwise
                                    // from TinyDB "user_id"; a non-numeric stored id throws and
                                    // lands in the outer catch, which shows the "not captured"
                                    // notice.
                                    int userId = 0;
                                    if (Home.context == null) {
                                        TinyDB tDb = new TinyDB(LiveFieldService.this);
                                        userId = Integer.parseInt(tDb.getString("user_id"));
                                    }
                                    else {
                                        userId = Home.userId;
                                    }

                                    Calendar c = Calendar.getInstance();
                                    // The pattern contains a URL-encoded space so the formatted
                                    // time can go straight into the query string.
                                    SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd%20HH:mm:ss");
                                    String formattedDate = df.format(c.getTime());

                                    // Carries lastLat/lastLon, zero speed and distance, the
                                    // current distanceTravelledSinceLastPositionUpdate and
                                    // provider "disabled"; it does not touch the CSV buffer or the
                                    // daily totals.
                                    String stringUrl =  UrlConfig.SendMyLocation + "techid=" + userId + "&lat=" + lastLat +
                                            "&lon=" + lastLon + "&datetime=" + formattedDate +
                                            "&speed=0" + "&distancetravelled=0" + "&distanceSinceLastPos=" + LiveFieldService.distanceTravelledSinceLastPositionUpdate +
                                            "&provider=" + "disabled" + "&gpsDistance=" + 0;
                                    // The reply is read but not parsed, and
                                    // lastTimeWhenLocationWasSent is not updated here, so this
                                    // report repeats on every tick until an Async_SendMyLocation
                                    // completes.
                                    StringBuilder response = new StringBuilder();


                                    // The report goes out off the main thread, where Android refuses network access.
                                    new Thread(new Runnable() {
                                    @Override
                                    public void run() {
                                    try {
                                        HttpURLConnection httpconn = (HttpURLConnection) new URL(stringUrl)
                                                .openConnection();
                                        // The body is read only on HTTP 200; any other status
                                        // leaves the response empty.
                                        if (httpconn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                                            BufferedReader input = new BufferedReader(
                                                    new InputStreamReader(httpconn.getInputStream()),
                                                    8192);
                                            String strLine = null;
                                            while ((strLine = input.readLine()) != null) {
                                                response.append(strLine);
                                            }
                                            input.close();
                                        }
                                        String jsonOutput = response.toString();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    }
                                    }).start();

                                }
                            }
                            else
                            {
                                try {


                                    // With a connected client the fused last fix is used directly;
                                    // without location permission this throws SecurityException,
                                    // caught below.
                                    Location fix = fusedLocationProviderApi.getLastLocation(googleApiClient);

                                    if (fix != null) {
                                        mLastLocation = fix;
                                        if (CommonFunction.haveNetworkConnection(LiveFieldService.this)==true)
                                        {
                                            // Goes through the same task as fix-driven sends, so
                                            // distance, buffer and send timer all update; speed is
                                            // passed as a fixed 0.001 and the provider as "fused".
                                            new Async_SendMyLocation().execute("" + fix.getLatitude(), "" + fix.getLongitude(), "0.001","fused");
                                        }
                                        else
                                        {

                                            showLocactionMessage("", true);
                                        }

                                    } else {

                                        // No last fix available: shows the "device Location is not
                                        // captured" notice.
                                        showLocactionMessage("failed",true);
                                    }
                                } catch (SecurityException e) {
                                    e.printStackTrace();
                                }
                            }



                        }
                    }


                 } catch (Exception e) {
                    // Any failure in the tick shows the "not captured" notice and logs it;
                    // rescheduling below still happens.
                    showLocactionMessage("failed",true);
                    Log.e(TAG, e.getMessage());
                    e.printStackTrace();
                }
            }

            // Placed outside the try so the loop keeps running after errors and while stopPolling
            // is set.
            mHandler.postDelayed(mRunnable,
                    checkLocationStatusInSeconds * 1000);
        }
    };

    /**
     * Coordinates of the last sent fix, the start point of the next distance step; seeded by
     * onConnected and restored from TinyDB on the first send of a day.
     */
    Double lastLat = 0.0;
    Double lastLon = 0.0;
    /**
     * True until the first Async_SendMyLocation run, which restores the day's totals instead of
     * adding a distance step.
     */
    boolean firsttime = true;
    /**
     * Metres summed over the day for all providers, persisted as "DistanceTravelledInTheDay" with
     * two decimals.
     */
    Double gDistanceTravelled = 0.0;
    /**
     * Same sum counting only steps whose provider is "gps"; it is not restored from TinyDB, so it
     * restarts at 0 with the service.
     */
    Double gDistanceTravelledAsPerGPS = 0.0;

    /**
     * Receives fixes from the fused request registered in onConnected. A fix is uploaded only when
     * tracking is on, no upload is in flight, the time window is open and at least
     * sendLocationAfterInMins whole minutes have passed since the last attempt.
     */
    @Override
    public void onLocationChanged(Location location) {
        lastLocationReceivedTime = System.currentTimeMillis();
        mLastLocation = location;
        String provider = location.getProvider();
        float accuracy = location.getAccuracy();
        Log.e(TAG, "onLocationChanged: " + location);

        mLastLocation.set(location);


        boolean isMyTrackingOn = false;
        // Without Home.context the tracking settings are reloaded from TinyDB into Splash statics,
        // so the window check and writeLocationsToFile see current values; otherwise the statics
        // are used as they are.
        if (Home.context == null) {
            TinyDB tDb = new TinyDB(LiveFieldService.this);
            isMyTrackingOn = tDb.getBoolean("trackingon",false);

            Splash.trackingFrom = tDb.getString("trackingfrom");
                Splash.trackingTo = tDb.getString("trackingto");
                Splash.sendLocationAfterInMins = tDb.getInt("sendLocationAfterInMins",5);
                Splash.writeLocationToFile = tDb.getInt("writefile",0);
                Splash.holidayForTracking = tDb.getString("Holiday");
        }
        else {
            isMyTrackingOn = Splash.isMyTrackingOn;
        }


        // Fixes arriving while an upload runs are dropped, not queued.
        if (isMyTrackingOn==true  && inprogress==0) {

            boolean bSendFlag = checkifWithInTimeRange();
            if (!bSendFlag)
            {
                showLocactionMessage("", bSendFlag);
            }

            if (bSendFlag==true) {


                // The first in-window fix after start or after the window reopened refreshes the
                // notification once and arms the leaving edge.
                if(bUpdateNotifOn==true) {
                    showLocactionMessage("", true);
                    bUpdateNotifOn = false;
                    bUpdateNotifOff = true;
                }


                // e.g. with an interval of 5 and the last attempt 4 min 30 s ago this gives 4 and
                // the fix is skipped; from 5 min it is sent.
                long timeElapsedInMins = (System.currentTimeMillis() - lastTimeWhenLocationWasSent) / 1000 / 60;

                if (timeElapsedInMins >= Splash.sendLocationAfterInMins) {
                     bSendFlag = true;
                }
                else {
                     bSendFlag = false;
                }

            }
            else if (bSendFlag==false){
                // The first fix after the window closes shows OFF and flushes buffered fixes to
                // the CSV for m_TrackingDate, then arms the entering edge.
                if (bUpdateNotifOff==true) {
                    showLocactionMessage("", false);

                    TinyDB tDb = new TinyDB(LiveFieldService.this);
                    int userId = Integer.parseInt(tDb.getString("user_id"));
                    writeLocationsToFile(userId,m_TrackingDate);

                    bUpdateNotifOff = false;
                    bUpdateNotifOn = true;
                }
            }


            if (bSendFlag) {
                if (CommonFunction.haveNetworkConnection(LiveFieldService.this)==true)
                {
                    android.os.Handler handler = new android.os.Handler(Looper.getMainLooper());
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                        }
                    });

                    // Speed is the fix's own value in metres per second, and the provider name is
                    // passed on so "gps" steps also count toward the GPS-only total.
                    new Async_SendMyLocation().execute(mLastLocation.getLatitude() + "",
                            mLastLocation.getLongitude() + "", mLastLocation.getSpeed() + "", provider);
                }
                else
                {

                    // Offline: only the offline notice is shown; the fix is neither sent nor
                    // buffered.
                    showLocactionMessage("", true);
                }
            }
        }

    }




    /**
     * Compares the current HH:mm with stored "trackingfrom" and "trackingto", returning false on
     * the stored holiday. Both ends are exclusive: for 09:00–18:00, 09:00 gives false, 09:01 true,
     * 17:59 true and 18:00 false. Only windows where "from" comes before "to" on the same day can
     * match; 22:00–06:00 at 23:00 gives false.
     */
    public boolean checkifWithInTimeRange() {
        boolean bSendFlag = false;

        try
        {
            TinyDB tDb = new TinyDB(LiveFieldService.this);

            Calendar c = Calendar.getInstance();
            SimpleDateFormat df = new SimpleDateFormat("HH:mm");

            // Index 0 is the hour 00–23, index 1 the minute.
            String[] currTimeArr = df.format(c.getTime()).split(":");

            Splash.trackingFrom = tDb.getString("trackingfrom");
            Splash.trackingTo = tDb.getString("trackingto");

            String[] fromTimeArr = Splash.trackingFrom.split(":");
            String[] toTimeArr = Splash.trackingTo.split(":");

            DateFormat format2 = new SimpleDateFormat("EEEE");
            String finalDay = format2.format(c.getTime());

            // The holiday test is a case-insensitive substring match on the full weekday name in
            // the default locale, so "sun" matches "Sunday".
            Splash.holidayForTracking = tDb.getString("Holiday");
            if (!Splash.holidayForTracking.equals(""))
            {
                if (finalDay.toLowerCase().contains(Splash.holidayForTracking.toLowerCase()))
                {
                    return false;
                }
            }

            // Past the start hour: true when before the end hour, or in the end hour before its
            // minute.
            if (Integer.parseInt(currTimeArr[0]) > Integer.parseInt(fromTimeArr[0]))
            {
                if (Integer.parseInt(currTimeArr[0]) < Integer.parseInt(toTimeArr[0]))
                {
                    bSendFlag = true;
                }
                else
                {
                    if (Integer.parseInt(currTimeArr[0]) == Integer.parseInt(toTimeArr[0]))
                    {
                        if (Integer.parseInt(currTimeArr[1])<Integer.parseInt(toTimeArr[1]))
                        {
                            bSendFlag = true;
                        }
                    }

                }
            }
            else
            {
                // In the start hour: true only after the start minute and before the end, which
                // covers a window starting and ending in the same hour, e.g. 09:10–09:50 at 09:30.
                if (Integer.parseInt(currTimeArr[0]) == Integer.parseInt(fromTimeArr[0]))
                {
                    if (Integer.parseInt(currTimeArr[1])>Integer.parseInt(fromTimeArr[1]))
                    {
                        if (Integer.parseInt(currTimeArr[0]) < Integer.parseInt(toTimeArr[0]))
                        {
                            bSendFlag = true;

                        }
                        else
                        {
                            if (Integer.parseInt(currTimeArr[1])<Integer.parseInt(toTimeArr[1]))
                            {
                                bSendFlag = true;
                            }
                        }
                    }
                }
            }
        }
        catch (Exception ex)
        {

        }
        // Any parse failure, such as a missing or malformed "from" or "to", leaves false, so
        // tracking counts as outside the window.
        return bSendFlag;
    }




    /**
     * Loads the distance and interval settings, builds the LocationRequest and the
     * GoogleApiClient; connecting is left to onStartCommand.
     */
    @Override
    public void onCreate() {

        super.onCreate();
        TinyDB tDb = new TinyDB(LiveFieldService.this);
        // TinyDB returns an int here, widened to float metres.
        LOCATION_DISTANCE = tDb.getInt("trackingdistance",100);

        // This read defaults to 100 minutes, while other reads of the same key default to 5.
        int minutesLocationSendInterval = tDb.getInt("sendLocationAfterInMins",100);
        LOCATION_INTERVAL = minutesLocationSendInterval * 60 * 1000;
        Splash.sendMyLocationAfterEveryChangeInMeters = (int)LOCATION_DISTANCE;

        initializeLocationManager();
        bUpdateNotifOff = true;
        bUpdateNotifOn = true;

        if (Splash.mContext == null) {
            Splash.isMyTrackingOn = tDb.getBoolean("trackingon",false);
        }

        mLocationRequest = new LocationRequest();
        mLocationRequest.setInterval(INTERVAL);
        mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);

        fusedLocationProviderApi = LocationServices.FusedLocationApi;
        if (googleApiClient==null) {
            googleApiClient = new GoogleApiClient.Builder(this).addApi(LocationServices.API)
                    .addConnectionCallbacks(this)
                    .addOnConnectionFailedListener(this).build();
        }
    }

    /**
     * Runs for every start, including alarm restarts from onTaskRemoved. It shows the first
     * notification, connects the client and restarts the polling loop; START_STICKY asks the
     * system to recreate the service after it is killed.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {


        super.onStartCommand(intent, flags, startId);


        TinyDB tDb = new TinyDB(LiveFieldService.this);
        if (Splash.mContext == null) {
            Splash.isMyTrackingOn = tDb.getBoolean("trackingon",false);
        }

        // With tracking off nothing goes foreground here; the first notification then comes from
        // the loop or a fix.
        if (Splash.isMyTrackingOn==true)
        {
            boolean bSendFlag = checkifWithInTimeRange();
            showLocactionMessage("", bSendFlag);
        }

        // Connection completes later in onConnected.
        googleApiClient.connect();

            mLocationCallback = new LocationCallback() {
            @Override
            public void onLocationResult(LocationResult locationResult) {
                for (Location location : locationResult.getLocations()) {

                    try {
                        mLastLocation  = fusedLocationProviderApi.getLastLocation(googleApiClient);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            };
        };


        // Cancels any earlier loop before posting, so repeated starts keep a single loop.
        locationEnabledHandler();

        return START_STICKY;
    }

    /**
     * Registers this listener first, then seeds lastLat/lastLon from the last known fix so the
     * fallback report has coordinates. When no last fix exists, getLatitude throws, the catch
     * shows "failed", and the update registration stays in place.
     */
    @Override
    public void onConnected(Bundle bundle) {

        try {
            LocationServices.FusedLocationApi.requestLocationUpdates(googleApiClient,
                    mLocationRequest,
                    this);

            lastLat = fusedLocationProviderApi.getLastLocation(googleApiClient).getLatitude();
            lastLon = fusedLocationProviderApi.getLastLocation(googleApiClient).getLongitude();

            mLastLocation = fusedLocationProviderApi.getLastLocation(googleApiClient);

        }
        catch (Exception e)
        {
            showLocactionMessage("failed",true);
            e.printStackTrace();
        }


    }



    /**
     * Only logs; a later polling tick calls connect again when the client is not connected.
     */
    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        Log.d(TAG, "Connection failed: " + connectionResult.toString());
    }

    /**
     * Only logs; reconnection is left to the polling loop.
     */
    @Override
    public void onConnectionSuspended(int i) {
        Log.d(TAG, "Connection failed: ");
    }

    /**
     * One buffered fix as written to the CSV: speed and day total pre-formatted to two decimals,
     * time in the query format with the encoded space.
     */
    public class MyRecordedLocation {
        public Double lat;
        public Double lon;
        public String speed;
        public String totalDistanceTravelled;
        public String provider;
        public String time;
    }


    /**
     * Static buffer of the day's sent fixes, filled by Async_SendMyLocation and emptied by
     * writeLocationsToFile or day rollover.
     */
    public static ArrayList<MyRecordedLocation> m_recordedLocationArr;
    /**
     * "yyyy-MM-dd" date of the current tracking day, set on the first send and at rollover; it
     * names the CSV file.
     */
    public static String m_TrackingDate;

    /**
     * Appends buffered fixes to "<userid>_<date>.csv" under the public Downloads directory,
     * creating folders and writing the header only for a new file. It returns early when file
     * writing is off or the buffer is null or empty, and any error is swallowed.
     */
    public void writeLocationsToFile(int userid,String date) {
        // Splash.writeLocationToFile is loaded from TinyDB "writefile" in onLocationChanged; 0
        // turns writing off.
        if (Splash.writeLocationToFile == 0)
        {
            return;
        }

        if (m_recordedLocationArr==null)
        {
            return;
        }
        if (m_recordedLocationArr.size()==0)
        {
            return;
        }

        try {
            String filepath =  Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath();


            File dir = new File(filepath, "Trackly/LiveField");
            if (!dir.exists())
                dir.mkdirs();
            File file = new File(filepath, "Trackly/LiveField/" +  userid + "_" + date + ".csv");

            String header = "time,Lat,Lon,Speed,DistanceTravelled,Provider\n";
            // Checked before opening, because FileWriter in append mode creates the file.
            boolean newFile = !file.exists();
            FileWriter out = new FileWriter(file, true);

            if (newFile) {
                out.append(header);
            }

            for (int i=0; i<m_recordedLocationArr.size();i++) {
                MyRecordedLocation o = m_recordedLocationArr.get(i);
                // The encoded space is turned back into a space, so the time column reads
                // "yyyy-MM-dd HH:mm:ss".
                String lineitem = o.time.replace("%20", " ") + "," + o.lat + "," + o.lon + "," + o.speed + "," + o.totalDistanceTravelled + "," + o.provider + "\n";
                out.append(lineitem);

            }
            // Cleared once every row is appended, so later flushes for the same day do not repeat
            // rows.
            m_recordedLocationArr.clear();

            out.flush();
            out.close();

        }
        catch(Exception e)
        {



        }
    }




    /**
     * Takes lat, lon, speed and provider as strings. In the background it updates the distance
     * totals, handles the first run and day rollover, buffers the fix and sends the GET;
     * onPostExecute applies the server reply on the main thread.
     */
    class Async_SendMyLocation extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Set on the main thread before the background work starts, so onLocationChanged sees
            // it at once.
            inprogress=1;
        }

        @Override
        protected String doInBackground(String... args) {
            String response = "";

            int userId = 0;
            int distance=100;
            // Uses Home.userId when Home.context is set, otherwise the stored "user_id".
            if (Home.context == null)
            {
                TinyDB tDb = new TinyDB(LiveFieldService.this);
                userId = Integer.parseInt(tDb.getString("user_id"));
                distance = tDb.getInt("trackingdistance",100);
                Log.e("Async_Send distance", distance+"");
            }
            else
            {
                userId = Home.userId;
                distance = Splash.sendMyLocationAfterEveryChangeInMeters;
            }


            Double lat = Double.parseDouble(args[0]);
            Double lon = Double.parseDouble(args[1]);
            Double speed = Double.parseDouble(args[2]);
            String provider = args[3];



            // A zero latitude or longitude counts as no fix; returning null makes onPostExecute
            // only clear inprogress and stamp the timer.
            if (lat==0 || lon==0) {
                Log.e("Async_SendMyLocation","loc is null");
                return null;
            }

            // distanceBetween puts the distance in metres into results[0].
            float[] results = new float[10];
            // A step is added only after the first run and once a previous point exists; e.g. a
            // point 0.0009° of latitude north of the last one adds about 100 m.
            if (lastLat != 0  && firsttime == false ) {
                Location.distanceBetween(lat, lon, lastLat, lastLon, results);

                float result = 0;

                if (results != null) {
                    result = results[0];
                }

                gDistanceTravelled = gDistanceTravelled + result;
                if(provider.equals("gps")) {
                    gDistanceTravelledAsPerGPS = gDistanceTravelledAsPerGPS + result;
                }
                // Persisted after every step so a restart on the same day resumes the total and
                // the start point.
                TinyDB db= new TinyDB(LiveFieldService.this);
                String s = String.format("%.2f",gDistanceTravelled);
                db.putString("DistanceTravelledInTheDay",s);
                db.putString("lat",""+lat);
                db.putString("lon",""+lon);


                // The start point advances only here, so each step spans two consecutive sent
                // fixes.
                lastLat = lat;
                lastLon = lon;
                distanceTravelledSinceLastPositionUpdate = result;
            }

            TinyDB db1;


            Calendar c = Calendar.getInstance();
            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd%20HH:mm:ss");
            String formattedDate = df.format(c.getTime());

            // First run after creation adds no step. If the stored TrackingDate is today, the day
            // total and last point are restored from TinyDB so the next step continues from there;
            // otherwise today's date is stored.
            if(firsttime) {
                distanceTravelledSinceLastPositionUpdate = 0;
                lastLat = lat;
                lastLon = lon;
                firsttime = false;

                SimpleDateFormat df1 = new SimpleDateFormat("yyyy-MM-dd");
                m_TrackingDate = df1.format(c.getTime());

                db1= new TinyDB(LiveFieldService.this);
                String TrackingDate = db1.getString("TrackingDate");
                if (TrackingDate==null || !TrackingDate.equals(m_TrackingDate))
                {
                    db1.putString("TrackingDate",m_TrackingDate);
                }
                else
                {
                    if (TrackingDate.equals(m_TrackingDate))
                    {

                        String temp = db1.getString("DistanceTravelledInTheDay");
                        if (temp != null && !temp.equals("")) {
                            gDistanceTravelled = Double.valueOf(temp);
                        }

                        temp = db1.getString("lat");
                        if (temp != null && !temp.equals("")) {
                            lastLat = Double.valueOf(temp);
                        }
                        temp = db1.getString("lon");
                        if (temp != null && !temp.equals("")) {
                            lastLon = Double.valueOf(temp);
                        }
                    }
                }
            }
            else {

                // Later runs detect a new day by comparing the stored TrackingDate with today. On
                // a change the old day's fixes are flushed under the old date, a fresh buffer
                // starts, the totals reset and the current fix becomes the start point.
                db1 = new TinyDB(LiveFieldService.this);
                String TrackingDate = db1.getString("TrackingDate");

                SimpleDateFormat df1 = new SimpleDateFormat("yyyy-MM-dd");
                String currDate = df1.format(c.getTime());

                if (!TrackingDate.equals(currDate) ) {

                    if (m_recordedLocationArr!=null) {
                        writeLocationsToFile(userId,TrackingDate);
                        m_recordedLocationArr.clear();
                    }

                    m_recordedLocationArr = new ArrayList<>();
                    m_TrackingDate = currDate;
                    db1.putString("TrackingDate",m_TrackingDate);

                    gDistanceTravelled = 0.0;
                    gDistanceTravelledAsPerGPS = 0.0;
                    lastLat=lat;
                    lastLon=lon;
                    distanceTravelledSinceLastPositionUpdate=0;

                }
            }


            // Covers the first run, when no buffer exists yet.
            if (m_recordedLocationArr==null)
            {
                m_recordedLocationArr = new ArrayList<>();
            }

            // Buffered before the network check, so a fix is kept for the CSV even if the
            // connection drops before sending.
            MyRecordedLocation obj = new MyRecordedLocation();
            obj.lat = lat;
            obj.lon = lon;
            obj.totalDistanceTravelled = String.format("%.2f",gDistanceTravelled);
            obj.speed = String.format("%.2f",speed);
            obj.provider = provider;

            obj.time = formattedDate;
            m_recordedLocationArr.add(obj);

            if (CommonFunction.haveNetworkConnection(LiveFieldService.this)==true) {
                String dSpeed = String.format("%.2f",speed);
                String strGDistanceTravelled = String.format("%.2f",gDistanceTravelled);
                String strDistanceTravelledAsPerGPS = String.format("%.2f",gDistanceTravelledAsPerGPS);

                // GET query string: speed and totals with two decimals, distanceSinceLastPos as
                // the raw float.
                String stringUrl = UrlConfig.SendMyLocation + "techid=" + userId + "&lat=" + lat +
                        "&lon=" + lon + "&datetime=" + formattedDate +
                        "&speed=" + dSpeed + "&distancetravelled=" + strGDistanceTravelled +
                        "&distanceSinceLastPos=" + distanceTravelledSinceLastPositionUpdate +
                        "&provider=" + provider + "&gpsDistance=" + strDistanceTravelledAsPerGPS;

                StringBuilder jsonResults = new StringBuilder();
                try {
                    HttpURLConnection httpconn = (HttpURLConnection) new URL(stringUrl)
                            .openConnection();
                    if (httpconn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                        BufferedReader input = new BufferedReader(
                                new InputStreamReader(httpconn.getInputStream()),
                                8192);
                        String strLine = null;
                        while ((strLine = input.readLine()) != null) {
                            jsonResults.append(strLine);
                        }
                        input.close();
                    }
                    // Empty when the status is not 200, which onPostExecute treats as nothing to
                    // apply.
                    response = jsonResults.toString();

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }


            return response;

        }

        /**
         * Clears inprogress and stamps the send time on every outcome, so the next attempt waits a
         * full interval even after a failed send.
         */
        @Override
        protected void onPostExecute(String result) {
            inprogress=0;
            lastTimeWhenLocationWasSent= System.currentTimeMillis();
            if (result == null)
            {
                return;
            }
            if (result.equals(""))
            {
                return;
            }
            try {
                // Expects the int fields api_status, istracking and SendAfter; a missing one
                // throws, the catch prints it and the fields after it are not applied.
                JSONObject rootObj = new JSONObject(result);
                int api_status = rootObj.getInt("api_status");

                if (api_status==1) {
                    android.os.Handler handler = new android.os.Handler(Looper.getMainLooper());
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                        }
                    });

                    // The label comes from the last buffered fix: its time split on the encoded
                    // space and then on ':' gives "HH:mm", e.g. "14:05" becomes "Location Tracking
                    // is ON (14:05)".
                    String time = m_recordedLocationArr.get(m_recordedLocationArr.size()-1).time;
                    String speed = m_recordedLocationArr.get(m_recordedLocationArr.size()-1).speed;
                    String[] arr = time.split("%20");
                    if (arr.length==2){
                        String[] arr1 = arr[1].split(":");
                        String timeLabel = arr1[0] + ":" + arr1[1];
                        showLocactionMessage("Location Tracking is ON (" + timeLabel +")", true);
                    }
                }

                // The server can stop tracking; storing false makes both the loop and
                // onLocationChanged stop sending.
                int istracking = rootObj.getInt("istracking");
                if (istracking==0) {
                    Splash.isMyTrackingOn = false;
                    TinyDB tDb = new TinyDB(LiveFieldService.this);
                    tDb.putBoolean("trackingon",false);
                }

                // Server-sent interval in minutes replaces the stored and static values used by
                // both send paths.
                int sendAfter = rootObj.getInt("SendAfter");
                TinyDB tDb = new TinyDB(LiveFieldService.this);
                tDb.putInt("sendLocationAfterInMins",sendAfter);

                Splash.sendLocationAfterInMins = sendAfter;




            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }



    /**
     * Started only, never bound.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }


    /**
     * Stops the loop, removes location updates and disconnects, then flushes buffered fixes for
     * the current tracking day; each part has its own catch so a failure in one still lets the
     * other run.
     */
    @Override
    public void onDestroy() {
        Log.e(TAG, "onDestroy Service");
        super.onDestroy();

        try {
                if (mLocationManager != null) {
                }
                if (mHandler != null) {
                    mHandler.removeCallbacks(mRunnable);
                }
                if (googleApiClient.isConnected()) {
                    fusedLocationProviderApi.removeLocationUpdates(googleApiClient, this);
                }
                googleApiClient.disconnect();
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }

        try {
            if (m_TrackingDate != null && !m_TrackingDate.equals(""))
            {
                TinyDB tDb = new TinyDB(LiveFieldService.this);
                int userId = Integer.parseInt(tDb.getString("user_id"));
                writeLocationsToFile(userId, m_TrackingDate);

            }
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
  }

    /**
     * Called when a task of this app is removed; while tracking is on it schedules a one-shot
     * restart of this service 1 second later, which arrives through onStartCommand.
     */
    @Override
    public void onTaskRemoved(Intent rootIntent) {
        Log.e(TAG, "onTaskRemoved");

        android.os.Handler handler = new android.os.Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
            }
        });

        boolean isMyTrackingOn = false;
        if (Home.context == null) {
            TinyDB tDb = new TinyDB(LiveFieldService.this);
            isMyTrackingOn = tDb.getBoolean("trackingon",false);
        }
        else {
            isMyTrackingOn = Splash.isMyTrackingOn;
        }


        if (isMyTrackingOn == true) {
            Intent restartServiceTask = new Intent(getApplicationContext(), this.getClass());
            restartServiceTask.setPackage(getPackageName());
            PendingIntent restartPendingIntent = PendingIntent.getService(getApplicationContext(), 1, restartServiceTask, PendingIntent.FLAG_ONE_SHOT);
            AlarmManager myAlarmService = (AlarmManager) getApplicationContext().getSystemService(Context.ALARM_SERVICE);
            // ELAPSED_REALTIME does not wake the device, so the restart fires at the first wake
            // after the 1000 ms delay.
            myAlarmService.set(
                    AlarmManager.ELAPSED_REALTIME,
                    SystemClock.elapsedRealtime() + 1000,
                    restartPendingIntent);
        }
        super.onTaskRemoved(rootIntent);
    }


    /**
     * Gets the LocationManager once and queries the best enabled provider for fine accuracy with
     * speed at low power; failures are only printed.
     */
    private void initializeLocationManager() {
      Log.e(TAG, "initializeLocationManager");

      if (mLocationManager == null) {
          mLocationManager = (LocationManager) getApplicationContext().getSystemService(Context.LOCATION_SERVICE);

          try {
              Criteria criteria = new Criteria();
              criteria.setAccuracy(Criteria.ACCURACY_FINE);
              criteria.setSpeedRequired(true);
              criteria.setPowerRequirement(Criteria.POWER_LOW);
              String bestProvider = mLocationManager.getBestProvider(criteria, true);
          }
          catch (Exception e)
          {
              e.printStackTrace();
          }
      }
    }




    /**
     * When addNotification is called with onlyDetailUpdate false, a timestamp is appended to this
     * title; every call in this class passes true, so the title stays as set.
     */
    String notifTitle = "Trackly Live";
    /**
     * Builds a notification that opens Splash and uses detailtext as both content and expanded
     * text, then promotes the service with startForeground under an id taken from the current time
     * cast to int.
     */
    private void addNotification(String detailtext,boolean onlyDetailUpdate) {
        NotificationCompat.Builder builder =
                new NotificationCompat.Builder(this);


        Intent intent = new Intent(this, Splash.class);
        PendingIntent pIntent = PendingIntent.getActivity(this, 0, intent, 0);


        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.logo);

      if(onlyDetailUpdate==false){
          Calendar c = Calendar.getInstance();
          SimpleDateFormat df = new SimpleDateFormat("dd MMM hh:mm aa");
          String formattedDate = df.format(c.getTime());
          notifTitle = notifTitle + "   " + formattedDate;

      }

        // build notification
        Notification notification  = builder.setContentIntent(pIntent)
                .setSmallIcon(R.drawable.logo)
                .setTicker(notifTitle)
                .setWhen(0)
                .setAutoCancel(true)
                .setContentTitle(notifTitle)
                .setLargeIcon(bitmap)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(detailtext))
                .setContentText(detailtext).build();

        try {
            m_notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            int id = (int) System.currentTimeMillis();
            startForeground(id, notification);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }


    // Handling gps off condition
    public void locationEnabledHandler() {
        // new Handler() binds to the calling thread's looper; onStartCommand calls this on the
        // main thread, so the loop runs there and its network work is pushed to a Thread or
        // AsyncTask. The first tick comes after one full period.
        if (mHandler != null) {
            mHandler.removeCallbacks(mRunnable);
        }
        mHandler = new Handler();
        mHandler.postDelayed(mRunnable, checkLocationStatusInSeconds * 1000);

    }

    /**
     * Rebuilds the LocationRequest, builds the client only if it is null, then starts an
     * asynchronous connect.
     */
    public void connectLocation()
    {
        try {
            mLocationRequest = new LocationRequest();
            mLocationRequest.setInterval(INTERVAL);
            mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
            fusedLocationProviderApi = LocationServices.FusedLocationApi;
            if (googleApiClient == null) {
                googleApiClient = new GoogleApiClient.Builder(this).addApi(LocationServices.API)
                        .addConnectionCallbacks(this)
                        .addOnConnectionFailedListener(this).build();
            }
            googleApiClient.connect();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Picks the notice by priority: tracking off, then GPS and network both off, GPS off, offline,
     * "failed", an empty message for the generic ON text, else the message itself. E.g. GPS off
     * with message "failed" shows the location-off notice.
     */
    public void showLocactionMessage(String message, boolean trackingOnOff) {
      boolean location = gpsCheck(LiveFieldService.this);
      boolean network = CommonFunction.haveNetworkConnection(LiveFieldService.this);
      if (trackingOnOff==false) {
          addNotification("Location Tracking is OFF",true);
      } else if (location==false && network==false) {
            addNotification("Attention!! You are offline &  location is off. Kindly turn it on.",true);
         } else if (location==false) {
        addNotification("Attention!! Your location is off. Kindly turn it on.",true);
         } else if (network==false) {
        addNotification("Attention!! You are offline. Kindly enable.",true);
         } else if (message.equals("failed")) {
        addNotification("Attention!! Looks like your device Location is not captured.",true);

         } else if (message.equals("")) {
        addNotification("Location Tracking is ON.",true);
         } else {
        addNotification(message,true);

          }
    }

    /**
     * Checks only the GPS provider; location that comes only from the network provider counts as
     * off.
     */
    public boolean gpsCheck(Context context) {

        boolean statusOfGPS;

        LocationManager service = (LocationManager) context.getSystemService(LOCATION_SERVICE);

        statusOfGPS = service.isProviderEnabled(LocationManager.GPS_PROVIDER);

        return statusOfGPS;

    }


}
