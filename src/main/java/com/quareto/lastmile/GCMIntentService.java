/*
 * Handles incoming GCM messages, acting only on a taskType of the form
 * "broadcast=title@#@message@#@imageUrl@#@type". For each broadcast it posts a notification: a
 * plain text one when the image URL is empty, otherwise a big-picture one using an image
 * downloaded by getBitmapFromURL. It then stores the type, a server-formatted time and the message
 * in the local notification table. Both notifications open Splash when tapped.
 */
package com.quareto.lastmile;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.TaskStackBuilder;
import android.util.Log;

import com.google.android.gms.gcm.GcmListenerService;
import com.quareto.lastmile.internal.TinyDB;
import com.valberen.fos.Splash;
import com.valberen.fos.database.DatabaseAdapter;
import com.valberen.fos.internal.CommonFunction;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Calendar;

public class GCMIntentService extends GcmListenerService{

	GCMIntentService mContext;
	String clubNotificationId = "";
	DatabaseAdapter dbadapter;
	TinyDB tinyDb;
	@Override
	public void onMessageReceived(String from, Bundle data) {	
		super.onMessageReceived(from, data);

		// The context, database adapter and TinyDB are all created again for each message
		// received.
		mContext=this;
		dbadapter= new DatabaseAdapter(mContext);
		Log.d("GCM", "RECIEVED A MESSAGE");
		
		tinyDb = new TinyDB(mContext);
		if(data != null){

			String response = data.getString("taskType");
			try {
				if(response != null){
					
					// The limit of 2 splits only at the first '=', so the payload may itself
					// contain '='; a taskType with no '=' throws on index 1 and is caught below.
					String[] tasktypeSplit = response.split("=",2);
					String payload = tasktypeSplit[1];
					switch (tasktypeSplit[0])
					{
					case "broadcast":
						String title="";
						String message="";
						String imageUrl="";
						String type="";
						try {
							// With fewer than four fields the index error is caught and the
							// missing fields stay ""; "broadcast=Hi@#@Body" gives title Hi,
							// message Body, no image and an empty type, so the plain notification
							// is used.
							String[] taskData = payload.split("@#@");
							title = taskData[0];
							message = taskData[1];
							imageUrl=taskData[2];
							type=taskData[3];
						} catch (Exception e) {
							e.printStackTrace();
						}
						if(imageUrl.equals("")){
						simpleBroadcast(this, title, message);
						}
						else{
							bigImageNotification(message, imageUrl, title);
						}
						
						String dateandtime = CommonFunction.dateForServer();
						// Stored for every broadcast, whichever notification style was posted.
						int result=dbadapter.insertNotificationList(type, dateandtime, message);
						String result1=result+"";
						break;
				
					default:
						break;
					
				}
				}
				
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Posts a text notification with expandable text, sound and vibration that opens Splash with
	 * CLEAR_TOP and SINGLE_TOP when tapped.
	 */
	public static void simpleBroadcast(Context context, String titel, String message){
		final NotificationManager notificationManager = (NotificationManager)
				context.getSystemService(Context.NOTIFICATION_SERVICE);
		final String title = titel;
		final Intent notificationIntent = new Intent(context, Splash.class);
		notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
				| Intent.FLAG_ACTIVITY_SINGLE_TOP);
		// Request code 0 with FLAG_UPDATE_CURRENT reuses one pending intent for Splash, updating
		// it in place on each call.
		PendingIntent intent = PendingIntent.getActivity(context, 0, notificationIntent,
				PendingIntent.FLAG_UPDATE_CURRENT);
		final Bitmap icon = BitmapFactory.decodeResource(context.getResources(),
				R.drawable.logo);
		NotificationCompat.Builder builder = new NotificationCompat.Builder(
				context);
		builder.setContentIntent(intent);
		// setWhen is called twice and the last call wins, so the shown time is the current time
		// plus 60,060 ms.
		final Notification notification = builder.setSmallIcon(R.drawable.logo)
				.setTicker(title)
				.setWhen(0)
				.setAutoCancel(true).setContentTitle(title)
				.setLargeIcon(icon)
				.setStyle(
						new NotificationCompat.BigTextStyle().bigText(message))
				.setContentText(message)
				.setWhen(Calendar.getInstance().getTimeInMillis() + 60000L + 60L)
				.build();
		notification.defaults |= Notification.DEFAULT_SOUND;
		notification.defaults |= Notification.DEFAULT_VIBRATE;
		// The truncated current millis gives each notification its own id, so several can show at
		// once.
		int notificationId = (int) System.currentTimeMillis();
		notificationManager.notify(notificationId, notification);
	}
	public void bigImageNotification(String msg, String imagePath,String Title) {
		Bitmap icon = BitmapFactory.decodeResource(getResources(),
				R.drawable.logo);// Logo
		// The image is downloaded on the calling thread before the notification is built; a failed
		// download gives a null picture.
		Bitmap bitmap_image=getBitmapFromURL(imagePath);
		NotificationCompat.Builder nb = new NotificationCompat.Builder(this);
		nb.setSmallIcon(R.drawable.logo).setTicker(Title).setWhen(0)
				.setContentTitle(Title);
		nb.setLargeIcon(icon);

		NotificationCompat.BigPictureStyle s = new NotificationCompat.BigPictureStyle()
				.bigPicture(bitmap_image);
		s.setSummaryText(msg);
		nb.setStyle(s);

		
		
		// The tap intent goes through a TaskStackBuilder, so Splash opens as a new task stack.
		Intent notificationIntent = new Intent(mContext,Splash.class);
		TaskStackBuilder TSB = TaskStackBuilder.create(this);
		TSB.addNextIntent(notificationIntent);
		PendingIntent resultPendingIntent = TSB.getPendingIntent(0,
				PendingIntent.FLAG_UPDATE_CURRENT);

		nb.setContentIntent(resultPendingIntent);
		nb.setAutoCancel(true);
		NotificationManager mNotificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

		// A fixed id means each new picture notification replaces the one before it.
		mNotificationManager.notify(11221, nb.build());
	}
	/**
	 * Connects, decodes the response stream into a bitmap and returns it; any IOException,
	 * including a malformed URL, returns null, as does a stream that cannot be decoded.
	 */
	public static Bitmap getBitmapFromURL(String src) {
		try {
			URL url = new URL(src);
			HttpURLConnection connection = (HttpURLConnection) url
					.openConnection();
			connection.setDoInput(true);
			connection.connect();
			InputStream input = connection.getInputStream();
			Bitmap myBitmap = BitmapFactory.decodeStream(input);

			return myBitmap;
		} catch (IOException e) {
			return null;
		}

	}	
}
