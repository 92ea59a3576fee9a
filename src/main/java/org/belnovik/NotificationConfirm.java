/*
 * Activity opened by tapping the coin notification; on creation it cancels notification id 1000,
 * the id NotificationReceiver posts under.
 */
package org.belnovik;

import android.app.Activity;
import android.app.NotificationManager;
import android.os.Bundle;

public class NotificationConfirm extends Activity
{

        @Override
        protected void onCreate(Bundle savedInstanceState)
        {
                super.onCreate(savedInstanceState);

                // cancel the coin notification
                NotificationManager nm;
        		nm = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);    			  		
    			nm.cancel(1000);    									
        }

}
