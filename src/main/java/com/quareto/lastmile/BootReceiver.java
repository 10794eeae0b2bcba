package com.quareto.lastmile;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.quareto.lastmile.internal.TinyDB;
import com.quareto.lastmile.service.LiveFieldService;

public class BootReceiver extends BroadcastReceiver
{
	@Override
	public void onReceive(Context context, Intent intent) 
	{
		Log.d("Custo Field", "BootReceiver "+intent.getAction() );
 
 		try{
			 // Tracking counts as on when "trackingon" was never stored. The service then starts
			 // for any broadcast that reaches this receiver, not only BOOT_COMPLETED.
			 boolean isMyTrackingOn = new TinyDB(context).getBoolean("trackingon", true );
			 if( isMyTrackingOn )
			 {
				Intent intent1 = new Intent(context, LiveFieldService.class); 
				context.startService(intent1);
			 }
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

		if("android.intent.action.BOOT_COMPLETED".equals(intent.getAction()))
		{
    		Log.d("Custo Field", "BootReceiver BOOT_COMPLETED" );
    	}
	}
}
