/*
 * Hosts the game. onCreate sets up a full-screen, landscape cocos2d GL view with a bottom-right
 * banner on top of it, starts the ad SDKs and schedules a repeating notification alarm. It then
 * stores screen scale factors in GB, loads animations and sounds, and runs a scene holding
 * MainScene. In-app billing goes through IabHelper: once setup succeeds the inventory is queried,
 * and every matched SKU, whether found there or returned by the purchase flow, is consumed. The
 * consume callback is the one place that credits coins or unlock flags in GC and GB and saves
 * them. Lifecycle callbacks pause and resume the director and background music and forward to
 * Chartboost.
 */
package org.belnovik;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.applovin.sdk.AppLovinSdk;
import com.chartboost.sdk.Chartboost;
import com.revmob.RevMob;
import com.revmob.ads.banner.RevMobBanner;

import java.util.Calendar;

import org.cocos2d.layers.CCScene;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.opengl.CCGLSurfaceView;
import org.cocos2d.sound.SoundEngine;
import org.belnovik.util.IabHelper;
import org.belnovik.util.IabResult;
import org.belnovik.util.Inventory;
import org.belnovik.util.Purchase;

/**
 * Registers itself in GB.g_activityMain so that alert dialogs and other code can reach this
 * activity without holding a reference.
 */
public class MainActivity extends Activity{
	
	private CCGLSurfaceView mGLSurfaceView;
	/**
	 * Instance flag checked at the start of onCreate: the first call sets it, and a later call on
	 * the same instance returns early if a game scene is running.
	 */
	private boolean bIsCreated = false;
	/**
	 * Static, so it is shared by every instance of this activity and by any code that sets it.
	 */
	public static boolean g_bIsInGameScene = false;
	static final String TAG = "1D Kisses";
    // The helper object
    IabHelper mHelper;
    static final int RC_REQUEST = 10001; // arbitrary request code for the purchase flow
	/**
	 * Used as the PendingIntent request code in both createAlarm and cancelAlarm. It must match in
	 * both places, or the cancel cannot find the scheduled alarm.
	 */
	public static int eventID = 1;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) 
    {
    	// Set before anything else so that GB.g_activityMain is available to code reached later in
    	// this method, such as the scene and the billing callbacks.
    	GB.g_activityMain = this;
  
    	// Skip re-creation while a game scene is running
        if (bIsCreated == false) {
        	bIsCreated = true;
        }
        else if (bIsCreated == true && g_bIsInGameScene == true)
        	return;
        
    	// Window features must be requested before setContentView, which is why the title bar and
    	// fullscreen flags come next and the GL view is attached after them.
    	super.onCreate(savedInstanceState);

    	//タイトルバーを非表示にして全画面にする
    	requestWindowFeature(Window.FEATURE_NO_TITLE);
    	getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
    						 WindowManager.LayoutParams.FLAG_FULLSCREEN);
    	
    	//画面回転をさせない
    	setRequestedOrientation( ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE );

    	// all CCNodes are created from now on using the same GLSurfaceView
    	mGLSurfaceView = new CCGLSurfaceView(this);

    	// attach the OpenGL view to a window
    	setContentView(mGLSurfaceView);
    		
    	    //initialize the Chartboost instance
            cb = Chartboost.sharedChartboost();
            String appID = "YOUR_CHARTBOOST_APP_ID";
            String appSign = "YOUR_CHARTBOOST_APP_SIGNATURE";
            cb.onCreate(this, appID, appSign, null);
    		
            //アプリの起動を通知する(Cache機能を使わない場合でも必ず通知すること)
            revmob = RevMob.start(this);
                
            // 広告表示するViewを追加する
            if(banner == null){
            	//RelativeLayoutを生成して追加
                RelativeLayout activityLayout = new RelativeLayout(this);
                // addContentView lays this full-size RelativeLayout over the GL surface set by
                // setContentView. The banner is drawn above the game view and does not replace it.
                addContentView(activityLayout, new ViewGroup.LayoutParams (
                		ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT
                        )
                 );
                
         	banner = revmob.createBanner(this);

        	// A fixed 900 by 175 pixel box that does not scale with the screen, pinned to the
        	// bottom-right corner by the two rules below.
        	RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(900, 175);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            activityLayout.addView(banner,layoutParams);
            }

            //initialize AppLovin instance
            AppLovinSdk.initializeSdk(this);

    	// attach the OpenGL view to a director
    	CCDirector.sharedDirector().attachInView(mGLSurfaceView);
    	//set Screen Scale
    	getScaledCoordinate();
    	// Runs on every creation. Because the PendingIntent matches the one from any earlier call,
    	// the alarm replaces the earlier one instead of adding a second.
    	createAlarm();
    	
    	//最初に色々な値等をセットしとく
    	setGlobals();
    	GB.loadGameInfo();
    	
    	// make a scene
    	CCScene scene = CCScene.node();

    	// add layer
    	scene.addChild(new MainScene(), -1);

    	// The scene must be running before billing setup starts, since the billing callbacks call
    	// updateUi, which touches layers held in GB.
    	CCDirector.sharedDirector().runWithScene(scene);
    	
    	// Create the helper, passing it our context and the public key to verify signatures with
        String base64EncodedPublicKey = GB.PUBLIC_KEY; 
        // The helper is owned by this activity. onActivityResult hands purchase results back to
        // it, and all three listeners below call through it.
        mHelper = new IabHelper(this, base64EncodedPublicKey);

        // enable debug logging (for a production application, you should set this to false).
        mHelper.enableDebugLogging(true);

        // Start setup. This is asynchronous and the specified listener
        // will be called once setup completes.
        mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
            // Runs when setup finishes. On failure it logs and stops, so no inventory query
            // happens and purchases left unconsumed stay that way until the next successful setup.
            public void onIabSetupFinished(IabResult result) {
                Log.d(TAG, "Setup finished.");

                if (!result.isSuccess()) {
                    // Oh noes, there was a problem.
                    return;
                }
         
                // IAB is fully set up. Now, let's get an inventory of stuff we own.
                Log.d(TAG, "Setup successful. Querying inventory.");
                // The query result goes to mGotInventoryListener, which consumes leftover
                // purchases and so triggers the crediting in mConsumeFinishedListener.
                mHelper.queryInventoryAsync(mGotInventoryListener);
            }
        });
    }
    
    //chartboost
    public Chartboost cb;
    /**
     * Static, so the RevMob session started in onCreate is shared by every instance of this
     * activity.
     */
    public static RevMob revmob;
    public RevMobBanner banner;

    public void showMoreApps() {
        Log.i("chartboost-ads", "show chartboost more apps");
        cb.showMoreApps();
    }

    public void showInterstitial() {
        Log.i("chartboost-ads", "show chartboost interstitial");
        cb.showInterstitial();
    }
    
    /**
     * Scales against a 480 by 320 base layout. For example, a 1920 by 1080 landscape display gives
     * g_fScaleX = 1920 / 480 = 4.0 and g_fScaleY = 1080 / 320 = 3.375, so the two axes can scale
     * differently.
     */
    private void getScaledCoordinate()
    {
    	DisplayMetrics displaymetrics = new DisplayMetrics();
    	getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
    	GB.g_fSW = displaymetrics.widthPixels;
    	GB.g_fSH = displaymetrics.heightPixels;
    	GB.g_fScaleX = GB.g_fSW / 480.0f;
    	GB.g_fScaleY = GB.g_fSH / 320.0f;
    }
    
    /**
     * Runs after attachInView in onCreate. preloadSounds reaches its context through the
     * director's activity.
     */
    void setGlobals() {
    	GB.loadGameInfo();
    	loadAnimations();
    	preloadSounds();
    }
    
    void loadAnimations() {
    	final float fInterval = 0.1f;
    	
    	// The talk animation passes twice the shared 0.1 interval, 0.2, where every other
    	// animation passes 0.1.
    	GC.g_aniBFTalk = GB.newAnimation("bf_angry", 1, 3, true, 2.0f * fInterval);
    	GC.g_aniBFGoAngry = GB.newAnimation("bf_angry", 1, 12, true, fInterval);
    	GC.g_aniBFAngry = GB.newAnimation("bf_angry", 10, 3, true, fInterval);
    	
    	GC.g_aniGFTalk = GB.newAnimation("gf_speak", 1, 7, true, fInterval);
    	GC.g_aniGFGoAngry = GB.newAnimation("gf_angry", 1, 12, true, fInterval);
    	GC.g_aniGFAngry = GB.newAnimation("gf_angry", 10, 3, true, fInterval);
    	
    	GC.g_aniCar = GB.newAnimation("car1_", 1, 4, true, fInterval);
    	GC.g_aniLimo = GB.newAnimation("limo_", 1, 4, true, fInterval);
    }
    
    void preloadSounds() {
    	
    	// Each track is loaded once here. onResume and onWindowFocusChanged later pick one of the
    	// background tracks by offsetting from bgmusic1.
    	SoundEngine.sharedEngine().preloadSound(CCDirector.sharedDirector().getActivity().getApplicationContext(), R.raw.bgmusic1);
    	SoundEngine.sharedEngine().preloadSound(CCDirector.sharedDirector().getActivity().getApplicationContext(), R.raw.bgmusic2);
    	SoundEngine.sharedEngine().preloadSound(CCDirector.sharedDirector().getActivity().getApplicationContext(), R.raw.bgmusic3);
    	SoundEngine.sharedEngine().preloadSound(CCDirector.sharedDirector().getActivity().getApplicationContext(), R.raw.bgmusic4);
    	SoundEngine.sharedEngine().preloadSound(CCDirector.sharedDirector().getActivity().getApplicationContext(), R.raw.bgmusic5);
    	SoundEngine.sharedEngine().preloadSound(CCDirector.sharedDirector().getActivity().getApplicationContext(), R.raw.coinplay);
    	SoundEngine.sharedEngine().preloadSound(CCDirector.sharedDirector().getActivity().getApplicationContext(), R.raw.coinpowerup);
    	SoundEngine.sharedEngine().preloadSound(CCDirector.sharedDirector().getActivity().getApplicationContext(), R.raw.gameover);
    	SoundEngine.sharedEngine().preloadSound(CCDirector.sharedDirector().getActivity().getApplicationContext(), R.raw.bf_angry);
    	SoundEngine.sharedEngine().preloadSound(CCDirector.sharedDirector().getActivity().getApplicationContext(), R.raw.gf_angry);
    	SoundEngine.sharedEngine().preloadSound(CCDirector.sharedDirector().getActivity().getApplicationContext(), R.raw.fire_angry);
    	SoundEngine.sharedEngine().preloadSound(CCDirector.sharedDirector().getActivity().getApplicationContext(), R.raw.kiss);        
    }
    
    /**
     * Chartboost needs onStart before a session starts. The interstitial and More Apps caches are
     * requested here, and an interstitial is shown every time the activity starts.
     */
    @Override
    protected void onStart()
    {
      super.onStart();
      cb.onStart(this);
      cb.startSession();
      // Chartboost Interstitial
      cb.cacheInterstitial();
      cb.cacheMoreApps();
      cb.showInterstitial();
    }

    @Override
    protected void onStop()
    {
      super.onStop();
      cb.onStop(this);
    }

    @Override
    protected void onDestroy()
    {
      super.onDestroy();
      cb.onDestroy(this);
    }


    @Override
    protected void onPause() {
        
        super.onPause();
        // Pauses both the director and the sound on pause. onResume restarts them, so these two
        // methods have to stay paired.
        CCDirector.sharedDirector().pause();
       	SoundEngine.sharedEngine().pauseSound(); 
    }

    @Override
    protected void onResume() {
        
        super.onResume();
        // The track id is R.raw.bgmusic1 plus GC.getRelation(). A relation of 2, for example,
        // gives the resource id two past bgmusic1, so the raw ids of the music tracks have to
        // follow each other in order.
        CCDirector.sharedDirector().onResume();
    	// background music resource id offset by the current relation
    	SoundEngine.sharedEngine().playSound(CCDirector.sharedDirector().getActivity().getApplicationContext(), R.raw.bgmusic1 + GC.getRelation(), true);
    	
    }
    
    public void onWindowFocusChanged(boolean hasFocus) {        
    	
    	// Focus changes cover cases onPause misses, such as a dialog or the notification shade
    	// covering the window. Music stops while focus is lost and restarts with the current
    	// relation's track when it returns.
    	if (hasFocus) {
    		SoundEngine.sharedEngine().playSound(CCDirector.sharedDirector().getActivity().getApplicationContext(), R.raw.bgmusic1 + GC.getRelation(), true);
    	}
    	else {
    		SoundEngine.sharedEngine().pauseSound();
    	}
    	super.onWindowFocusChanged(hasFocus);
    }
    
    /**
     * Rebuilds a PendingIntent with the same receiver class and request code as createAlarm.
     * Android treats the two as matching, so the cancel reaches the scheduled alarm.
     */
    public void cancelAlarm() {
        // Create an Intent to broadcast to the NotificationReceiver
        Intent intentlocal = new Intent(this,NotificationReceiver.class);
        // Create an PendingIntent that holds the NotificationReceiver's Intent
        PendingIntent pilocal = PendingIntent.getBroadcast(this, eventID,intentlocal, PendingIntent.FLAG_UPDATE_CURRENT);
        // Get the AlarmManager service
        AlarmManager am = (AlarmManager) getSystemService(ALARM_SERVICE);

        // Cancelling the alarm stops future broadcasts. Cancelling the PendingIntent itself also
        // invalidates it for anyone still holding it.
        am.cancel(pilocal); //cancel alarm if possible
        pilocal.cancel();  // cancel notification
    }
    
    public void createAlarm()
    {
    	// Calendar.HOUR adds 8 hours to the current time. The first broadcast comes 8 hours after
    	// the alarm is set, and it repeats every fifteen minutes after that.
    	Calendar cal = Calendar.getInstance();
		cal.add(Calendar.HOUR, 8);		//8時間後から
    	
    	Intent alarmIntent = new Intent(MainActivity.this, NotificationReceiver.class);
    	PendingIntent pendingAlarm = PendingIntent.getBroadcast(
    			MainActivity.this, eventID, alarmIntent, PendingIntent.FLAG_UPDATE_CURRENT);
   	    // RTC_WAKEUP uses wall-clock time and wakes the device, so the broadcast fires even while
   	    // the device sleeps.
   	    AlarmManager am = (AlarmManager) getSystemService(ALARM_SERVICE);
   	 	//繰り返しアラームを登録
   	    //15分間 900000
   	    am.setRepeating(AlarmManager.RTC_WAKEUP,cal.getTimeInMillis(), AlarmManager.INTERVAL_FIFTEEN_MINUTES, pendingAlarm);
    }
    
    // Listener that's called when we finish querying the items and subscriptions we own
    IabHelper.QueryInventoryFinishedListener mGotInventoryListener = new IabHelper.QueryInventoryFinishedListener() {
        // Runs after the inventory query that billing setup starts. It checks the same SKU set
        // that the purchase listener handles, so purchases left unconsumed, for example by a crash
        // before consumption, are credited on the next launch.
        @Override
        public void onQueryInventoryFinished(IabResult result, Inventory inventory) {
            Log.d(TAG, "Query inventory finished.");
            if (result.isFailure()) {
                complain("Failed to query inventory: " + result);
                return;
            }

            Log.d(TAG, "Query inventory was successful.");
            
            //購入済みで未消費のアイテムがあればここでまとめて消費する
            checkInventory(inventory,GB.SKU_COIN25);
            checkInventory(inventory,GB.SKU_COIN100);
            checkInventory(inventory,GB.SKU_COIN500);
            checkInventory(inventory,GB.SKU_COIN1500);
            checkInventory(inventory,GB.SKU_INGAMECOIN);
            checkInventory(inventory,GB.SKU_NOADS);
            // Builds the per-character SKUs from suffixes 1 to 4. For i = 2 it checks GB.SKU_BOY +
            // "3" and GB.SKU_GIRL + "3", which the consume listener maps to index 2 of the
            // purchase arrays.
            for (int i = 0; i < 4; i++) {
            	checkInventory(inventory, GB.SKU_BOY + String.valueOf(i+1));
            	checkInventory(inventory, GB.SKU_GIRL + String.valueOf(i+1));
            }
        }
        // Does nothing for SKUs that are not owned. Owned ones are consumed asynchronously, and
        // crediting happens only in mConsumeFinishedListener.
        void checkInventory(Inventory inventory,String purchaseID)
        {
            Purchase myPurchase = inventory.getPurchase(purchaseID);
            if (myPurchase != null && verifyDeveloperPayload(myPurchase)) {
                  mHelper.consumeAsync(inventory.getPurchase(purchaseID), mConsumeFinishedListener);
      		}
        }
    };
    
    // Callback for when a purchase is finished
    IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener() {
        // Result of launchPurchaseFlow, delivered through onActivityResult. On success a matched
        // SKU is consumed and the UI refreshed, but the coins or unlock arrive only when the
        // consume callback runs.
        public void onIabPurchaseFinished(IabResult result, Purchase purchase) {
            Log.d(TAG, "Purchase finished: " + result + ", purchase: " + purchase);

            if (result.isFailure()) {
                complain("Error purchasing: " + result);
                setWaitScreen(false);
                return;
            }
            if (!verifyDeveloperPayload(purchase)) {
                complain("Error purchasing. Authenticity verification failed.");
                setWaitScreen(false);
                return;
            }

            Log.d(TAG, "Purchase successful.");
            // Each branch is the same: consume, refresh, clear the wait state. An SKU matching
            // none of them, including the per-character loop below, is left unconsumed until the
            // next inventory check.
            if (purchase.getSku().equals(GB.SKU_COIN25)) {
  				mHelper.consumeAsync(purchase, mConsumeFinishedListener);
  				updateUi();
  				setWaitScreen(false);
            }
            else if (purchase.getSku().equals(GB.SKU_COIN100)) {
  				mHelper.consumeAsync(purchase, mConsumeFinishedListener);
  				updateUi();
  				setWaitScreen(false);
            }
            else if (purchase.getSku().equals(GB.SKU_COIN500)) {
  				mHelper.consumeAsync(purchase, mConsumeFinishedListener);
  				updateUi();
  				setWaitScreen(false);
            }
            else if (purchase.getSku().equals(GB.SKU_COIN1500)) {
  				mHelper.consumeAsync(purchase, mConsumeFinishedListener);
  				updateUi();
  				setWaitScreen(false);
            }
            else if (purchase.getSku().equals(GB.SKU_INGAMECOIN)) {
  				mHelper.consumeAsync(purchase, mConsumeFinishedListener);
  				updateUi();
  				setWaitScreen(false);
            }
            else if (purchase.getSku().equals(GB.SKU_NOADS)) {
  				mHelper.consumeAsync(purchase, mConsumeFinishedListener);
  				updateUi();
  				setWaitScreen(false);
            }
            
            // Same suffix scheme as the inventory check. The loop runs even after a branch above
            // matched, but a fixed SKU cannot also equal a character SKU unless the constants
            // overlap.
            for (int i = 0; i < 4; i++)
            {
            	if (purchase.getSku().equals(GB.SKU_BOY + String.valueOf(i+1)))
            	{
      				mHelper.consumeAsync(purchase, mConsumeFinishedListener);
      				updateUi();
      				setWaitScreen(false);
            	}
            	else if (purchase.getSku().equals(GB.SKU_GIRL + String.valueOf(i+1)))
            	{
      				mHelper.consumeAsync(purchase, mConsumeFinishedListener);
      				updateUi();
      				setWaitScreen(false);
            	}
            }
        }
    };

    boolean verifyDeveloperPayload(Purchase p) {
        p.getDeveloperPayload();

        return true;
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d(TAG, "onActivityResult(" + requestCode + "," + resultCode + "," + data);

        // The helper claims results for its own purchase request and passes them to
        // mPurchaseFinishedListener. Anything it does not handle goes to the default Activity
        // handling.
        if (!mHelper.handleActivityResult(requestCode, resultCode, data)) {
            // not handled, so handle it ourselves (here's where you'd
            // perform any handling of activity results not related to in-app
            // billing...
            super.onActivityResult(requestCode, resultCode, data);
        }
        else {
            Log.d(TAG, "onActivityResult handled by IABUtil.");
        }
    }
    
    /**
     * Each layer field is null while that layer is not created or shown, so only the layers that
     * exist are refreshed.
     */
    public void updateUi() {
    	if(GB.g_layerGetMore!=null){
    		GB.g_layerGetMore.resetPurchase();
    	}
    	if(GB.g_layerSelBoy!=null){
    		GB.g_layerSelBoy.resetPurchase();
    	}
    	if(GB.g_layerSelGirl!=null){
    		GB.g_layerSelGirl.resetPurchase();
    	}
    	if(GB.g_layerGame != null){
    		GB.g_layerGame.refreshCoin();
    	}
    }
    
    void setWaitScreen(boolean set) {
    }
    
    // Callback for when a consumption is finished
    IabHelper.OnConsumeFinishedListener mConsumeFinishedListener = new IabHelper.OnConsumeFinishedListener() {
        // The only place purchases change game state. Coins are added to GC.g_nCoinCnt, and unlock
        // flags are set in GB.
        public void onConsumeFinished(Purchase purchase, IabResult result) {
            Log.d(TAG, "Consumption finished. Purchase: " + purchase + ", result: " + result);
 
            if (result.isSuccess()) {
                Log.d(TAG, "Consumption successful. Provisioning.");
                
                // The checks are independent ifs, not else-ifs. One SKU can only match one of
                // them, so each successful consumption credits once.
                if (purchase.getSku().equals(GB.SKU_COIN25)) {
                	GC.g_nCoinCnt+=25;
                	updateUi();
                	setWaitScreen(false);
                }
                
                if (purchase.getSku().equals(GB.SKU_COIN100)) {
                	GC.g_nCoinCnt+=100;
                	updateUi();
                	setWaitScreen(false);
                }
                
                if (purchase.getSku().equals(GB.SKU_COIN500)) {
                	GC.g_nCoinCnt+=500;
                	updateUi();
                	setWaitScreen(false);
                }
                
                if (purchase.getSku().equals(GB.SKU_COIN1500)) {
                	GC.g_nCoinCnt+=1500;
                	updateUi();
                	setWaitScreen(false);
                }
                
                // SKU_INGAMECOIN credits 25 coins, the same amount as SKU_COIN25.
                if (purchase.getSku().equals(GB.SKU_INGAMECOIN)) {
                	GC.g_nCoinCnt+=25;
                	updateUi();
                	setWaitScreen(false);
                }
                
                // No-ads is consumed like the coin packs. The flag set here, persisted by
                // saveGameInfo, is what keeps it owned afterwards.
                if (purchase.getSku().equals(GB.SKU_NOADS)) {
                	GB.g_bNoAdsBuy = true;
                	updateUi();
                	setWaitScreen(false);
                }

                // Index i matches suffix i + 1. For example, SKU_GIRL + "1" sets g_bGirlsBuy[0],
                // so each array needs at least 4 entries.
                for (int i = 0; i < 4; i++) {
                	if (purchase.getSku().equals(GB.SKU_BOY + String.valueOf(i+1))) {
                		GB.g_bBoysBuy[i] = true;
                    	updateUi();
                    	setWaitScreen(false);
                	}
                	if (purchase.getSku().equals(GB.SKU_GIRL + String.valueOf(i+1))) {
                		GB.g_bGirlsBuy[i] = true;
                    	updateUi();
                    	setWaitScreen(false);
                	}
                }
                
                // Saves after every successful consumption, even one whose SKU matched nothing, so
                // credited coins and flags survive a restart.
                GB.saveGameInfo();
            }
            else {
                complain("Error while consuming: " + result);
            }
        }
    };
    
    /**
     * Starts an in-app purchase for the given SKU, with an empty payload. The result comes back
     * through onActivityResult to mPurchaseFinishedListener under request code RC_REQUEST.
     */
    public void onClickItemtoBuy(String purchaseID) {

    // developer payload is left empty
    String payload = "";

    // If the helper reports no subscription support, this only shows an error dialog and launches
    // no purchase.
    if (!mHelper.subscriptionsSupported()) {
        complain("Subscriptions not supported on your device yet. Sorry!");
        return;
    }

    setWaitScreen(true);
    Log.d(TAG,"Launching purchase flow for infinite gas subscription.");
    mHelper.launchPurchaseFlow(this, purchaseID, "inapp",RC_REQUEST,mPurchaseFinishedListener, payload);
    }
	
	/**
	 * Logs the message and shows it to the player. The billing listeners call it for every failure
	 * path.
	 */
	void complain(String message) {
    Log.e(TAG, "**** 1D Kisses Error: " + message);
    alert("Error: " + message);
	}
	
	void alert(String message) {
		// Billing callbacks may not run on the main thread, and dialogs must be built and shown
		// there, so the work is posted with runOnUiThread.
		MainActivity.this.runOnUiThread(new Runnable() {
	        public void run() {   
	        	// Builds on GB.g_activityMain, set at the top of onCreate, rather than on this
	        	// instance.
	        	AlertDialog.Builder bld = new AlertDialog.Builder(GB.g_activityMain);
	        	bld.setMessage(message);
	        	// A null listener means the OK button only dismisses the dialog.
	        	bld.setNeutralButton("OK", null);
	        	Log.d(TAG, "Showing alert dialog: " + message);
	        	bld.create().show();
	        }
	    });
	}
	
   
}
