/*
 * Lists saved history entries, returns a tapped entry's URL to the caller, and deletes the history
 * after a Yes confirmation. onCreate applies the orientation and action-bar background stored in
 * default shared preferences, schedules a one-shot interstitial ad, then builds the list through
 * the static getComments(). The statics tie the activity, getComments() and the static dialog
 * fragment together, so hostActivity and listContent must be set before getComments() runs.
 * mySQLiteAdapter is opened in onResume and closed in onPause and onDestroy, and the click
 * handlers reopen or close it around their own queries.
 */
package com.peltarix.peltarix_five;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;

import com.appbrain.AppBrain;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Serves as the list's item-click and long-click listener, registered in onCreate.
 */
public class history extends Activity implements View.OnClickListener,AdapterView.OnItemClickListener,AdapterView.OnItemLongClickListener{
	
@Override
public boolean onCreateOptionsMenu(Menu menu) {
	// Inflate the menu; this adds items to the action bar if it is present.
	getMenuInflater().inflate(R.menu.history, menu);
	return super.onCreateOptionsMenu(menu);
}

	TextView title;
	SharedPreferences myP;
	ImageView headerImage;
	ImageButton back;
	ImageButton delete;
	SearchView searchView;
	ActionBar bar;
	/**
	 * These fields are static so the static getComments() and the static MyDialogFragment can
	 * reach them. They always refer to the most recently created history instance.
	 */
	static Cursor cursor;
	/**
	 * The list's cursor reads from this database while the list scrolls, so it stays open until
	 * the list gets a new cursor or the screen is destroyed.
	 */
	static HistorySQLiteAdapter listDatabase;
	static ListView listContent;
	static SimpleCursorAdapter cursorAdapter;
	public static HistorySQLiteAdapter mySQLiteAdapter;
	SharedPreferences myPreference;
	/**
	 * Created on the thread that builds the activity, the main thread, so showAdTask posted here
	 * runs on the UI thread rather than on the Timer's background thread.
	 */
	final Handler handler = new Handler();
	/**
	 * One-shot timer for the ad. It is cancelled in onPause and onDestroy, and a cancelled Timer
	 * takes no new tasks, so leaving the screen within 20 seconds means this instance schedules no
	 * ad.
	 */
	final Timer timer = new Timer();
	/**
	 * Set in onCreate. It is the context getComments() gives to the adapter and view binder, and
	 * the activity showInterstitial() shows the ad on.
	 */
	static Activity hostActivity;
	/**
	 * The TimerTask posts this to handler. It calls the static showInterstitial(), which uses
	 * hostActivity rather than this instance.
	 */
	final Runnable showAdTask = new Runnable() {
		public void run() {
			showInterstitial();
		}
	};
	
	@SuppressWarnings("deprecation")
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppBrain.init(this);
		setContentView(R.layout.historys);
//Orientation Stuff
myP = PreferenceManager.getDefaultSharedPreferences(this);
		
// The key is spelled "orintation" as stored. With no stored value the default "1" gives landscape,
// "2" gives portrait, and any other value leaves the requested orientation unchanged.
String or = myP.getString("orintation", "1");

if(or.equals("1")){setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);}else if(or.equals("2")){setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);}

//Action Bar	
		bar = getActionBar();
		getActionBar().setDisplayShowTitleEnabled(true);
		getActionBar().setHomeButtonEnabled(true);
		bar.setIcon(getResources().getDrawable(R.drawable.historysd));
		bar.setTitle("History");
		
		scheduleInterstitial();
		
		// ColorChanger() sets the background on bar, so it must stay after bar is assigned from
		// getActionBar().
		ColorChanger();

		// hostActivity and listContent must both be set before getComments(), which builds its
		// adapter with hostActivity and calls setAdapter on listContent.
		hostActivity = this;
		listContent = (ListView) findViewById(R.id.list1);
		listContent.setOnItemClickListener(this);

		listContent.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			public void onItemSelected(AdapterView<?> arg0, View arg1,
					int arg2, long arg3) {
			}
			public void onNothingSelected(AdapterView<?> arg0) {
			}
		});
		// The dialogs and handlers use this adapter; getComments() opens one of its own.
		mySQLiteAdapter = new HistorySQLiteAdapter(this);
		// If an earlier history screen left a cursor in the static field, this call closes that
		// cursor and its database before binding a new cursor to this list.
		getComments();
		listContent.setOnItemClickListener(this);

		// onItemLongClick returns false, so long presses are not consumed.
		listContent.setOnItemLongClickListener(this);

	}
	
	/**
	 * Hides and reshows MainActivity's static action bar and asks AppBrain for an interstitial. It
	 * then finishes without setResult, so the caller gets RESULT_CANCELED and no "url" extra.
	 */
	@Override
	public void onBackPressed(){
		MainActivity.bar.hide();
		MainActivity.bar.show();
		AppBrain.getAds().maybeShowInterstitial(this);
		finish();
	}
	
      /**
       * Static so showAdTask can reach it without an instance.
       */
      static public void showInterstitial(){
    	     AppBrain.getAds().showInterstitial(hostActivity);
    	   }
      
// Shows an interstitial ad after 20 seconds
public void scheduleInterstitial(){
	
	TimerTask doAsynchronousTask = new TimerTask() {
	       @Override
	       public void run() {
	              handler.post(showAdTask);
	       }
	 };
	 
	 // The delay is 20000 ms. The task runs once, on the Timer thread, and only posts showAdTask
	 // to handler.
	 timer.schedule(doAsynchronousTask, 20000);
	
}

	@Override
	protected void onResume() {
		// onPause closes this adapter, so every resume reopens it for reading, including the first
		// resume after onCreate.
		mySQLiteAdapter.openToRead(); 
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		
		// Closes the shared adapter even if onPause already did. The list's own cursor and
		// database are closed only under the check below.
		mySQLiteAdapter.close();
		// A newer history screen may already have put its own list in the statics.
		if (hostActivity == this) {
			cursor.close();
			listDatabase.close();
		}
		// Cancelling here as well as in onPause leaves no pending ad task once the screen is
		// destroyed.
		timer.cancel();
		super.onDestroy();
	}
	@Override
	protected void onPause() {
		mySQLiteAdapter.close();
		timer.cancel();
		super.onPause();
	}




	
	/**
	 * Maps the "imageList" preference, default "1", to an action-bar background. For example, "1"
	 * selects zero, "5" selects four and "18" selects eightteen. A value with no branch, such as
	 * "0" or "41", leaves the current background unchanged.
	 */
	private void ColorChanger(){
		String color = myP.getString("imageList", "1");		
		
		if (color.equals("1")){	
			bar.setBackgroundDrawable(getResources().getDrawable(R.drawable.zero));	
		}else if (color.equals("2")){
			bar.setBackgroundDrawable(getResources().getDrawable(R.drawable.one));	
		}else if (color.equals("3")){
			bar.setBackgroundDrawable(getResources().getDrawable(R.drawable.two));	
		}else if (color.equals("4")){
			bar.setBackgroundDrawable(getResources().getDrawable(R.drawable.three));	
		}else if (color.equals("5")){
			bar.setBackgroundDrawable(getResources().getDrawable(R.drawable.four));	
		}else if (color.equals("6")){
			bar.setBackgroundDrawable(getResources().getDrawable(R.drawable.five));	
		}else if (color.equals("7")){
			bar.setBackgroundDrawable(getResources().getDrawable(R.drawable.six));	
		}else if (color.equals("8")){
			bar.setBackgroundDrawable(getResources().getDrawable(R.drawable.seven));	
		}else if (color.equals("9")){
			bar.setBackgroundDrawable(getResources().getDrawable(R.drawable.eight));	
		}else if (color.equals("10")){
			bar.setBackgroundDrawable(getResources().getDrawable(R.drawable.nine));	
		}else if (color.equals("11")){
			bar.setBackgroundDrawable(getResources().getDrawable(R.drawable.ten));	
		}else if (color.equals("12")){
			bar.setBackgroundDrawable(getResources().getDrawable(R.drawable.eleven));	
		}else if (color.equals("13")){
			bar.setBackgroundDrawable(getResources().getDrawable(R.drawable.twelwe));	
		}else if (color.equals("14")){
			bar.setBackgroundDrawable(getResources().getDrawable(R.drawable.thriteen));	
		}else if (color.equals("15")){
			bar.setBackgroundDrawable(getResources().getDrawable(R.drawable.fourteen));	
		}else if (color.equals("16")){
			bar.setBackgroundDrawable(getResources().getDrawable(R.drawable.fiveteen));	
		}else if (color.equals("17")){
			bar.setBackgroundDrawable(getResources().getDrawable(R.drawable.sixteen));	
		}else if (color.equals("18")){
			bar.setBackgroundDrawable(getResources().getDrawable(R.drawable.eightteen));	
		}else if (color.equals("19")){
			bar.setBackgroundDrawable(getResources().getDrawable(R.drawable.nineteen));	
		}else if (color.equals("20")){
			bar.setBackgroundDrawable(getResources().getDrawable(R.drawable.twenty));	
		}else if (color.equals("21")){
			bar.setBackgroundDrawable(getResources().getDrawable(R.drawable.twenty_one));	
		}else if (color.equals("22")){
			bar.setBackgroundDrawable(getResources().getDrawable(R.drawable.twenty_two));	
		}else if (color.equals("23")){
			bar.setBackgroundDrawable(getResources().getDrawable(R.drawable.twenty_three));	
		}else if (color.equals("24")){
			bar.setBackgroundDrawable(getResources().getDrawable(R.drawable.twenty_four));	
		}else if (color.equals("25")){
			bar.setBackgroundDrawable(getResources().getDrawable(R.drawable.twenty_five));	
		}else if (color.equals("26")){
			bar.setBackgroundDrawable(getResources().getDrawable(R.drawable.twenty_six));	
		}else if (color.equals("27")){
			bar.setBackgroundDrawable(getResources().getDrawable(R.drawable.twenty_seven));	
		}else if (color.equals("28")){
			bar.setBackgroundDrawable(getResources().getDrawable(R.drawable.twenty_eight));	
		}else if (color.equals("29")){
			bar.setBackgroundDrawable(getResources().getDrawable(R.drawable.twenty_nine));	
		}else if (color.equals("30")){
			bar.setBackgroundDrawable(getResources().getDrawable(R.drawable.thirty));	
		}else if (color.equals("31")){
			bar.setBackgroundDrawable(getResources().getDrawable(R.drawable.thirty_one));	
		}else if (color.equals("32")){
			bar.setBackgroundDrawable(getResources().getDrawable(R.drawable.thirty_two));	
		}else if (color.equals("34")){
			bar.setBackgroundDrawable(getResources().getDrawable(R.drawable.thirty_four));	
		}else if (color.equals("35")){
			bar.setBackgroundDrawable(getResources().getDrawable(R.drawable.thirty_five));	
		}else if (color.equals("36")){
			bar.setBackgroundDrawable(getResources().getDrawable(R.drawable.thirty_six));	
		}else if (color.equals("37")){
			bar.setBackgroundDrawable(getResources().getDrawable(R.drawable.thirty_seven));	
		}else if (color.equals("38")){
			bar.setBackgroundDrawable(getResources().getDrawable(R.drawable.thirty_eight));	
		}else if (color.equals("39")){
			bar.setBackgroundDrawable(getResources().getDrawable(R.drawable.thirty_nine));	
		}else if (color.equals("40")){
			bar.setBackgroundDrawable(getResources().getDrawable(R.drawable.fourty));	
		}
		
	}
	
	@SuppressLint("NewApi")
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Only the home button is handled. It finishes the screen with no result set, and every
		// item still goes to super for the return value.
		switch (item.getItemId()){
		case android.R.id.home:
			finish();
		}
		return super.onOptionsItemSelected(item);
	}
	
	/**
	 * Reloads the whole list. It closes the previous cursor and its database, opens the list's
	 * own database, takes a fresh cursor from queueAllWithImages() and binds it. The columns
	 * "image", "Content1" and "Content2" fill R.id.bitmap, R.id.titledss and R.id.urlsss, matched
	 * by array position, so both arrays must stay the same length and order.
	 */
	static void getComments() {
		if (cursor != null) {
			cursor.close();
			listDatabase.close();
		}
		// listDatabase holds what openToRead() returns, and the cursor comes from that same
		// object.
		listDatabase = new HistorySQLiteAdapter(hostActivity).openToRead();
		cursor = listDatabase.queueAllWithImages();		
		String[] fromx = new String[] { "image", "Content1", "Content2" };
		int[] to = new int[] { R.id.bitmap, R.id.titledss,R.id.urlsss };
		// prepare the backing for the list
		cursorAdapter = new SimpleCursorAdapter(hostActivity,
				R.layout.bookmark, cursor, fromx, to);
		cursorAdapter.setViewBinder(new MyViewBinder(hostActivity));
		listContent.setAdapter(cursorAdapter);
	}	

	public void onClick(View v) {
	
		switch(v.getId()){
		}
		
	}
	
	 /**
	  * Takes a View so it fits the signature of a layout click handler. The delete runs only on
	  * Yes; No closes the dialog with nothing changed.
	  */
	 public void DeleteAll(View v){
			new AlertDialog.Builder(new ContextThemeWrapper(this, 0))
	        .setTitle("Delete all history")
	        .setMessage("Do you want delete all history?")
	        .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
	            public void onClick(DialogInterface dialog, int which) {
	            	
   					// getComments() reloads the list from its own database, so the list shows the
   					// emptied table after the delete.
   					mySQLiteAdapter.deleteAll();
	   				getComments();
	   				// After this close, the next use of mySQLiteAdapter must reopen it, as
	   				// onItemClick does.
	   				mySQLiteAdapter.close();
	            }})
	        .setNegativeButton("No", null).show();
		 	}

	 
	 /**
	  * With a cursor adapter, id is the row id of the tapped entry, and getUrl looks that row up.
	  * The caller receives the URL under "url" with result code 1995, so it must check for that
	  * code.
	  */
	 public void onItemClick(AdapterView<?> parent, View v, int position,
				long id) {

			// Reopened here because a delete or onPause may have closed the adapter. It is closed
			// again before finish().
			mySQLiteAdapter.openToRead();
		     String d = mySQLiteAdapter.getUrl(id);
			Intent person = new Intent();
			Bundle backpack = new Bundle();
			backpack.putString("url", d); 
			person.putExtras(backpack);
			this.setResult(1995, person); 	
			mySQLiteAdapter.close();
			finish();
		}
	 
	 
	 /**
	  * A static nested class, so the framework can recreate it without an outer instance. It
	  * reaches the database only through the static mySQLiteAdapter and getComments().
	  */
	 static public class MyDialogFragment extends DialogFragment {
         

	       static MyDialogFragment newInstance() {
	    	   MyDialogFragment f = new MyDialogFragment();

	           return f;
	       }

	       @Override
	       public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
	           View v = inflater.inflate(R.layout.dialog_layout, container, false);
	           getDialog().setTitle("Do you want delete all history?");
	           
	           
	           Button yes = (Button) v.findViewById(R.id.yes);
	           yes.setOnClickListener(new View.OnClickListener() {
	   			public void onClick(View v) {
	   				// Opens for writing, deletes, reloads the list through getComments()'s own
	   				// database, then closes the shared adapter before dismissing.
	   				mySQLiteAdapter.openToWrite();
	   				mySQLiteAdapter.deleteAll();
	   				getComments();
	   				mySQLiteAdapter.close();
	   				getDialog().dismiss();
	   			}
	           });
	           
	           Button no = (Button) v.findViewById(R.id.no);
	           no.setOnClickListener(new View.OnClickListener() {
	   			public void onClick(View v) {
	   		
	   				  getDialog().dismiss();
	   			}
	           });
	           	       
	   return v;
	   }
	       
	   }
	   
	   
	   
	/**
	 * Shows MyDialogFragment under the tag "dialogs". It takes a View to fit the click-handler
	 * signature.
	 */
	public void showDialog(View v) {
       DialogFragment newFragment = MyDialogFragment.newInstance();
       newFragment.show(getFragmentManager(), "dialogs");
   }

	   

	
	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {			
			
			return false;
	 }	 
}
