/*
 * On each broadcast it posts a notification whose tap opens NotificationConfirm, then may add one
 * coin directly to the shared preferences named GB.PREFS. Any exception along the way is caught
 * and reported with a short toast.
 */
package org.belnovik;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.Toast;

public class NotificationReceiver extends BroadcastReceiver {
	Context receiverContext;
	@Override
	public void onReceive(Context context, Intent intent) {
		try{
			// Stored first because createNotification reads the context from this field.
			receiverContext = context;
    		createNotification();
    		// Open preference
			SharedPreferences p = receiverContext.getSharedPreferences(GB.PREFS, Context.MODE_PRIVATE);
			boolean bConfirm = p.getBoolean("confirm", false);
			if (bConfirm == true){
				
				// A missing Coin entry reads as 30, the cap, so nothing is added; a stored 29
				// becomes 30 and a stored 30 stays.
				int nCoinCnt = p.getInt("Coin", 30);
				if (nCoinCnt < 30){
					nCoinCnt++;
					SharedPreferences.Editor ed = p.edit();
					ed.putBoolean("confirm", true);
					ed.putInt("Coin", nCoinCnt);
					ed.commit();
				}
			}
        }
        catch(Exception e){
        	Toast.makeText(context, "ERROR", Toast.LENGTH_SHORT).show();
        	e.printStackTrace();
        }
	}
	
	private void createNotification(){

		NotificationManager mNotificationManager = (NotificationManager) receiverContext.getSystemService(Context.NOTIFICATION_SERVICE);              
        CharSequence contentTitle = "1D Kisses";  	        
        CharSequence contentText = "Harry just gave you a free kiss token!";  
        
        Intent notificationIntent = new Intent(receiverContext, NotificationConfirm.class);
        PendingIntent contentIntent = PendingIntent.getActivity(receiverContext, 0, notificationIntent, 0);
        
        Notification notification = new Notification.Builder(receiverContext)
        		.setSmallIcon(R.drawable.ic_launcher).setTicker("New Notification").setWhen(System.currentTimeMillis())
        		.setContentTitle(contentTitle).setContentText(contentText).setContentIntent(contentIntent)
        		.setAutoCancel(true).build();

        // Same id that NotificationConfirm cancels; posting again with it replaces the earlier
        // notification instead of adding another.
        int SIMPLE_NOTIFICATION_ID = 1000;
        mNotificationManager.notify(SIMPLE_NOTIFICATION_ID, notification); 
	}
}
