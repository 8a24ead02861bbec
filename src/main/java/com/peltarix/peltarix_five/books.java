/*
 * Shows saved bookmarks as an image-and-title grid, returns the URL of a tapped bookmark to the
 * calling activity, and deletes a long-pressed one after a confirmation dialog. The grid is
 * rebuilt by getComments from its own database connection and cursor. Another connection,
 * mySQLiteAdapter, serves lookups and deletes. Because MyDialogFragment is static, it reaches the
 * screen only through static fields: mySQLiteAdapter, ids, context and listContent, all set before
 * it runs. An AppBrain interstitial is scheduled 20 seconds after creation and also offered on
 * back press.
 */
package com.peltarix.peltarix_five;

import android.app.ActionBar;
import android.app.Activity;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SimpleCursorAdapter;

import com.appbrain.AppBrain;

import java.util.Timer;
import java.util.TimerTask;

public class books extends Activity implements AdapterView.OnItemClickListener,AdapterView.OnItemLongClickListener {
static  Context bookmarksContext;
	ActionBar bar;
	LinearLayout linearLayout;
	/**
	 * Holds the most recently created screen; showInterstitial and getComments use it, and
	 * onDestroy compares against it.
	 */
	static  Activity context;
	static  FragmentManager fragmentManager;
	/**
	 * Opened for reading in onResume and closed in onPause; the click and dialog paths also open
	 * and close it around each use.
	 */
	public   static  BookmarksSQLiteAdapter mySQLiteAdapter;
	 /**
	  * Null until the first getComments call; when non-null, gridDatabase is non-null as well,
	  * because both are assigned together.
	  */
	 static Cursor cursor;
	 /**
	  * The grid's cursor reads from this database while the grid scrolls, so it stays open until
	  * the grid gets a new cursor or the screen is destroyed.
	  */
	 static BookmarksSQLiteAdapter gridDatabase;
	 static SimpleCursorAdapter cursorAdapter;
	 public static GridView listContent;
	 RelativeLayout booksLayout;
	 /**
	  * Row id of the last long-pressed bookmark, written by onItemLongClick before the dialog
	  * reads it.
	  */
	 public static long ids;
	 SharedPreferences preferences;
	 /**
	  * Created with the activity on the main thread, so runnables posted here run where views and
	  * ads may be touched, unlike the Timer's own background thread.
	  */
	 final Handler handler = new Handler();
	    final Timer timer = new Timer();
	    final Runnable showInterstitialTask = new Runnable() {
	        @Override
	        public void run() {
	            showInterstitial();
	        }};



	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.books);
		listContent = (GridView) findViewById(R.id.list);
		 preferences = PreferenceManager
				.getDefaultSharedPreferences(this);
		
		 // check for orientation and set the num of columns in the grid to fit the screen
				String or = preferences.getString("orintation","1");
				
				if(or.equals("1")){
					setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
					listContent.setNumColumns(5);}
					else if(or.equals("2")){
						setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
						listContent.setNumColumns(3); }
		bar = getActionBar();
        // Sets the default background, which ColorChanger may then replace.
        getActionBar().setBackgroundDrawable(getResources().getDrawable(R.drawable.zero));
        getActionBar().setDisplayShowCustomEnabled(true);
		getActionBar().setDisplayShowTitleEnabled(true);
		getActionBar().setHomeButtonEnabled(true);
		booksLayout = (RelativeLayout) findViewById(R.id.books_layout);
		bar.setIcon(getResources().getDrawable(R.drawable.booksss));
		bar.setTitle("Bookmarks");
		bookmarksContext =this;
		context=this;
		scheduleInterstitial();
		ColorChanger();
		fragmentManager = getFragmentManager();
		 // The static context fields must be set before getComments, which reaches them only
		 // through statics and opens a database of its own for the grid.
		 mySQLiteAdapter = new BookmarksSQLiteAdapter(this);
		getComments();
		listContent.setOnItemClickListener(this);
		listContent.setOnItemLongClickListener(this);
	}
	/**
	 * Uses the static context, so it targets the screen created most recently.
	 */
	public static void showInterstitial(){
	    	AppBrain.getAds().showInterstitial(context);}
	public void scheduleInterstitial(){
    	  TimerTask task = new TimerTask() {

    	        @Override
    	        public void run() {
    	            handler.post(showInterstitialTask);
    	        }

    	    };
    	    // One-shot delay of 20 * 1000 = 20000 ms; the task only posts to the handler, moving
    	    // the ad call onto the main thread.
    	    timer.schedule(task,20 * 1000);}
@Override
public void onBackPressed() {
	// No result is set before finish, so the caller receives RESULT_CANCELED.
	AppBrain.getAds().maybeShowInterstitial(this);
	MainActivity.bar.hide();
	MainActivity.bar.show();
	finish();
	} 
	@Override
   public boolean onOptionsItemSelected(MenuItem item) {
      switch (item.getItemId()) {
      // Closes the screen without a result, like back, but without the interstitial.
      case android.R.id.home:
         finish();
         break;
      }
      return super.onOptionsItemSelected(item);
   }
	/**
	 * Closes any previous cursor and connection first, so repeated calls after deletes never leave
	 * an old cursor open. SimpleCursorAdapter needs an "_id" column, so queueAllWithImages must
	 * return one; that value becomes the id passed to the click handlers.
	 */
	public static void getComments(){
		if (cursor != null) {
			cursor.close();
			gridDatabase.close();
		}
		gridDatabase = new BookmarksSQLiteAdapter(context).openToRead();
		cursor = gridDatabase.queueAllWithImages();
		String[] from = new String[] { "image","Content1"};
		// Column "image" is bound to bitmapx and "Content1" to titledssx, with MyViewBinder
		// deciding how each value is shown.
		cursorAdapter = new SimpleCursorAdapter(context, 
		R.layout.grida, 
		cursor, 
		from,
		new int[] {R.id.bitmapx,R.id.titledssx});
		cursorAdapter.setViewBinder(new MyViewBinder(bookmarksContext));
		listContent.setAdapter(cursorAdapter);
		}
	@Override
	protected void onResume() {
		// Reopens the connection that onPause closed, so click lookups work after the screen
		// returns.
		mySQLiteAdapter.openToRead();
		super.onResume();
		}
	@Override
	protected void onPause() {
		mySQLiteAdapter.close();
		// A cancelled Timer cannot schedule again, and scheduleInterstitial runs only from onCreate, so once the
		// activity pauses this timer shows no interstitial.
		timer.cancel();
		super.onPause();
	}
	@Override
	protected void onDestroy() {
		timer.cancel();
		// A newer bookmarks screen may already have put its own grid in the statics.
		if (context == this) {
			// Non-null here because onCreate always runs getComments.
			cursor.close();
			gridDatabase.close();
		}
		super.onDestroy();
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The id is the grid row's "_id", used to look up the bookmark's URL.
		mySQLiteAdapter.openToRead();
		final String d =  mySQLiteAdapter.getUrl(id);
		Intent person = new Intent();
		Bundle backpack = new Bundle();
		backpack.putString("url",d);
		person.putExtras(backpack);
		// The caller receives result code 1995 with the URL under the key "url".
		setResult(1995, person);
		 mySQLiteAdapter.close();
		finish();
		
	 }
	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position,
			long id) {
		ids =id;
		showDialog();
		// Returning true consumes the long press, so lifting the finger does not also open the bookmark.
		return true;
	}
	/**
	 * Maps the "imageList" preference to a drawable, one step lower in name, for example "5"
	 * selects R.drawable.four. Values with no matching branch keep the background set in onCreate.
	 */
	private void ColorChanger() {
		String color = preferences.getString("imageList", "1");
		if(color.equals("1")){
			bar.setBackgroundDrawable(getResources().getDrawable(R.drawable.zero));
		}else if(color.equals("2")){
			bar.setBackgroundDrawable(getResources().getDrawable(R.drawable.one));
		}else if(color.equals("3")){
			bar.setBackgroundDrawable(getResources().getDrawable(R.drawable.two));
		}else if(color.equals("4")){
			bar.setBackgroundDrawable(getResources().getDrawable(R.drawable.three));
		}else if(color.equals("5")){
			bar.setBackgroundDrawable(getResources().getDrawable(R.drawable.four));
		}else if(color.equals("6")){
			bar.setBackgroundDrawable(getResources().getDrawable(R.drawable.five));
		}else if(color.equals("7")){
			bar.setBackgroundDrawable(getResources().getDrawable(R.drawable.six));
		}else if(color.equals("8")){
			bar.setBackgroundDrawable(getResources().getDrawable(R.drawable.seven));
		}else if(color.equals("9")){
			bar.setBackgroundDrawable(getResources().getDrawable(R.drawable.eight));
		}else if(color.equals("10")){
			bar.setBackgroundDrawable(getResources().getDrawable(R.drawable.nine));
		}else if(color.equals("11")){
			bar.setBackgroundDrawable(getResources().getDrawable(R.drawable.ten));
		}else if(color.equals("12")){
			bar.setBackgroundDrawable(getResources().getDrawable(R.drawable.eleven));
		}else if(color.equals("13")){
			bar.setBackgroundDrawable(getResources().getDrawable(R.drawable.twelwe));
		}else if(color.equals("14")){
			bar.setBackgroundDrawable(getResources().getDrawable(R.drawable.thriteen));
		}else if(color.equals("15")){
			bar.setBackgroundDrawable(getResources().getDrawable(R.drawable.fourteen));
		}
		else if(color.equals("16")){
			bar.setBackgroundDrawable(getResources().getDrawable(R.drawable.fiveteen));
		}
		else if(color.equals("17")){
			bar.setBackgroundDrawable(getResources().getDrawable(R.drawable.sixteen));
		}
		else if(color.equals("18")){
			bar.setBackgroundDrawable(getResources().getDrawable(R.drawable.eightteen));
		}
		else if(color.equals("19")){
			bar.setBackgroundDrawable(getResources().getDrawable(R.drawable.nineteen));
		}
		else if(color.equals("20")){
			bar.setBackgroundDrawable(getResources().getDrawable(R.drawable.twenty));
		}
		else if(color.equals("21")){
			bar.setBackgroundDrawable(getResources().getDrawable(R.drawable.twenty_one));
		}
		else if(color.equals("22")){
			bar.setBackgroundDrawable(getResources().getDrawable(R.drawable.twenty_two));
		}
		else if(color.equals("23")){
			bar.setBackgroundDrawable(getResources().getDrawable(R.drawable.twenty_three));
		}
		else if(color.equals("24")){
			bar.setBackgroundDrawable(getResources().getDrawable(R.drawable.twenty_four));
		}
		else if(color.equals("25")){
			bar.setBackgroundDrawable(getResources().getDrawable(R.drawable.twenty_five));
		}
		else if(color.equals("26")){
			bar.setBackgroundDrawable(getResources().getDrawable(R.drawable.twenty_six));
		}
		else if(color.equals("27")){
			bar.setBackgroundDrawable(getResources().getDrawable(R.drawable.twenty_seven));
		}
		else if(color.equals("28")){
			bar.setBackgroundDrawable(getResources().getDrawable(R.drawable.twenty_eight));
		}
		else if(color.equals("29")){
			bar.setBackgroundDrawable(getResources().getDrawable(R.drawable.twenty_nine));
		}
		else if(color.equals("30")){
			bar.setBackgroundDrawable(getResources().getDrawable(R.drawable.thirty));
		}
		else if(color.equals("31")){
			bar.setBackgroundDrawable(getResources().getDrawable(R.drawable.thirty_one));
		}
		else if(color.equals("32")){
			bar.setBackgroundDrawable(getResources().getDrawable(R.drawable.thirty_two));
		}
		else if(color.equals("34")){
			bar.setBackgroundDrawable(getResources().getDrawable(R.drawable.thirty_four));
		}
		else if(color.equals("35")){
			bar.setBackgroundDrawable(getResources().getDrawable(R.drawable.thirty_five));
		}
		else if(color.equals("36")){
			bar.setBackgroundDrawable(getResources().getDrawable(R.drawable.thirty_six));
		}
		else if(color.equals("37")){
			bar.setBackgroundDrawable(getResources().getDrawable(R.drawable.thirty_seven));
		}
		else if(color.equals("38")){
			bar.setBackgroundDrawable(getResources().getDrawable(R.drawable.thirty_eight));
		}
		else if(color.equals("39")){
			bar.setBackgroundDrawable(getResources().getDrawable(R.drawable.thirty_nine));
		}
		else if(color.equals("40")){
			bar.setBackgroundDrawable(getResources().getDrawable(R.drawable.fourty));
		}
			
	}

	// this is called when a bookmark is long-pressed.
	// It shows the dialog that asks the users if they really 
	// want to delete the item.
	private void showDialog() {		
		// The tag "dialogs" names this fragment in the fragment manager.
		DialogFragment newFragment = MyDialogFragment.newInstance(); newFragment.show(getFragmentManager(), "dialogs");
	}

	// this is the dialog fragment class
	public  static class MyDialogFragment extends DialogFragment {
		String title;
		/**
		 * Takes no arguments; the bookmark to delete comes from the static ids.
		 */
		static MyDialogFragment newInstance() { MyDialogFragment f = new MyDialogFragment();
		    return f;
		  }
	    @Override
	    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {  
	    	// Opens the shared connection for this dialog, which one of the two buttons closes. A
	    	// URL such as example.org yields the title Delete bookmark ''example.org''?
	    	mySQLiteAdapter.openToRead();
			final String d =  mySQLiteAdapter.getUrl(ids);
			
	        View v = inflater.inflate(R.layout.dialog_layout, container, false);
	        getDialog().setTitle("Delete bookmark ''" + d + "''?");
	       	      final Button yes = (Button) v.findViewById(R.id.yes);
			yes.setOnClickListener(new View.OnClickListener() {
				public void onClick(View view) {
					 // Write access is needed for deleteComment; the grid is then rebuilt before
					 // the connection is closed.
					 mySQLiteAdapter.openToWrite();
			    	   
			    	   mySQLiteAdapter.deleteComment(ids);
			    	   // Rebuilds the grid adapter so the deleted bookmark leaves the grid.
			    	   // getComments opens the grid's own database.
			    	   getComments();
			    	   mySQLiteAdapter.close();
			    	   MyDialogFragment.this.getDialog().dismiss();
				}
			});
	       

			final Button no = (Button) v.findViewById(R.id.no);
			no.setOnClickListener(new View.OnClickListener() {
				public void onClick(View view) {
					 // Closes the connection opened in onCreateView without deleting anything.
					 mySQLiteAdapter.close();
					 MyDialogFragment.this.getDialog().dismiss();	
				}
			});
	        return v;
	    }}}
