package com.peltarix.peltarix_five;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.widget.ImageView;

/**
 * Splash screen: plays the frame animation, then opens MainActivity after a fixed delay.
 */
public class splash extends Activity {
SharedPreferences myP;
	@Override
protected void onCreate(Bundle savedInstanceState) {
super.onCreate(savedInstanceState);
myP=PreferenceManager.getDefaultSharedPreferences(splash.this);
String or=myP.getString("orintation", "1");
if(or.equals("1"))
	setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
else if(or.equals("2"))
	 setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
setContentView(R.layout.splach);
final ActionBar bar = getActionBar();


bar.hide();
	 ImageView progress = (ImageView)findViewById(R.id.imageView1s_s);
	 AnimationDrawable aw=(AnimationDrawable) progress.getBackground();
	 aw.start();
	 final Intent i = new Intent(splash.this,MainActivity.class);
	 // Show the splash animation briefly, then open the main screen
	 Thread timer = new Thread(){
		 public void run(){
			 try{
				 sleep(1900);
			 }
			 catch(InterruptedException e ){
				 e.printStackTrace();
			 }
			 finally {
				 // Runs in finally so the main screen opens even if the 1900 ms wait is
				 // interrupted, unless the splash has finished meanwhile: left by the user, or
				 // replaced by a new one that has a timer of its own.
				 if (!isFinishing()) {
					 startActivity(i);
				 }
			}
		 }
	 };
	 timer.start();
}
@Override
protected void onPause() {
	super.onPause();
	// Finishing on pause takes the splash off the back stack, so Back from MainActivity does not
	// return here.
	finish();
}
	}
