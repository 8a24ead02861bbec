/*
 * Hosts a tabbed browser screen with eight action-bar tab slots, each backed by its own fragment
 * class (Web, Web1 to Web7) shown in the container R.id.fragment0. A tab is added into the first
 * free slot, and its open state is kept in t1..t8: the addTab button fills the first free of three
 * slots, the options menu the first free of five, and closing the last open tab finishes the
 * activity. TabListener adds each fragment on its tab's first selection, hides and shows it as
 * tabs switch, and removes it once its tab has been taken out of the bar. Preferences choose the
 * screen orientation and the action-bar background, which is reapplied on every resume, and a
 * one-shot timer shows an interstitial five minutes after creation. Several static fields (bar,
 * res, myP, context, closetab, tabTitle) are set in onCreate or when a tab is added and are read
 * by the static methods, so those methods rely on onCreate having run.
 */
package com.peltarix.peltarix_five;

import android.app.ActionBar;
import android.app.ActionBar.Tab;
import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MenuItem.OnMenuItemClickListener;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.SlidingDrawer;
import android.widget.TextView;
import android.widget.Toast;

import com.appbrain.AppBrain;

import java.util.Timer;
import java.util.TimerTask;

public class MainActivity extends Activity implements OnClickListener, OnMenuItemClickListener{
	public static LayoutInflater inflater;
	public static TextView tabTitle;
    View v; 
	ImageButton im, im1;
	public static BookmarksSQLiteAdapter bookmarksAdapter;
	public static HistorySQLiteAdapter historyAdapter;
    SlidingDrawer slidingDrawer;
    public static String icons, newUrlOpensTab;
    public static ImageView icon; 
    /**
     * Default shared preferences, read for the "orintation" and "imageList" keys; the static
     * ColorChanger reads it through this field.
     */
    static SharedPreferences myP;   
	public static ActionBar bar;
	public static FrameLayout fragment;
	public static ImageButton closetab;
	/**
	 * Created when the activity object is built on the main thread, so runnables posted to it run
	 * on that thread.
	 */
	final Handler handler = new Handler();
	static Resources res;
	static Activity context;
	public static Animation animation;
	public static InputMethodManager imm;
	/**
	 * orientation is set to 0 after the landscape lock and to 1 after the portrait lock in
	 * onCreate.
	 */
	public static int M, orientation;
	public static  SensorManager mSensorManager;
	ImageButton up;
	/**
	 * Open flags for the eight tab slots: tN becomes 1 when slot N's tab is added and drops to 0
	 * when that tab's close button is pressed. The add paths pick the first slot whose flag is not
	 * 1.
	 */
	int t1;
	int t2;
	int t3;
	int t4;
	int t5;
	int t6;
	int t7;
	int t8;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppBrain.init(this);
		setContentView(R.layout.main);
		inflater = getLayoutInflater();
		
		myP = PreferenceManager.getDefaultSharedPreferences(this);
		// "1", which is also the default when the key is unset, locks landscape and sets
		// orientation to 0; "2" locks portrait and sets it to 1. Any other value leaves both the
		// requested orientation and the field unchanged.
		String or = myP.getString("orintation", "1");
		if(or.equals("1")){
		     setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		     orientation=0;
		}else if(or.equals("2")){
		     setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		     orientation=1;
		}
		
		mSensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
		// The first tab is added before bar, context and res are assigned below. This works
		// because onAddTab1 and TabListener reach the action bar and fragment manager through the
		// activity itself, not through those static fields.
		onAddTab1();
		imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		getActionBar().setBackgroundDrawable(getResources().getDrawable(R.drawable.zero));
		getActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		getActionBar().setCustomView(v);
		myP = PreferenceManager.getDefaultSharedPreferences(this);
		bar = getActionBar(); 
		context = this;
	    res = getResources();
	    fragment = (FrameLayout) findViewById(R.id.fragment0);  
	    bookmarksAdapter = new BookmarksSQLiteAdapter(this);
	    MainActivity.historyAdapter = new HistorySQLiteAdapter(this);
		// ColorChanger reads the static bar, res and myP, so this call has to stay after they are
		// assigned above.
		ColorChanger();
		onToggleTabs();
		M=0;
	    scheduleInterstitial();
	}
	
	@Override
	public void onClick(View v) {
		v.getId();
	}

	/**
	 * Click handler that receives the pressed view and opens the first free slot among the first
	 * three. For example, with slots 1 and 3 open and slot 2 closed it reopens slot 2 with Web1
	 * and tag "Tag 2". When all three slots are open it only shows a toast.
	 */
	public void addTab(View v){
		 
		 if (t1!=1){
			onAddTab1();
		 }else if (t2!=1){
			 onAddTab2();
		 }else if (t3!=1){
			 onAddTab3();
		 }else{	
			 Toast.makeText(this, "Get full version for more tabs", Toast.LENGTH_SHORT).show();
		 }	
	}
	
	public void slide(View v){
		 // The drawer of the tab whose button was pressed: the nearest ancestor that holds one.
		 View tab = v;
		 while (tab.findViewById(R.id.sDr) == null) {
			 tab = (View) tab.getParent();
		 }
		 slidingDrawer = (SlidingDrawer) tab.findViewById(R.id.sDr);
		 // animateToggle opens the drawer if it is closed and closes it if it is open; the drawer
		 // found is also kept in the slidingDrawer field.
		 slidingDrawer.animateToggle();
	}
	
	public static void showInterstitial(){
		AppBrain.getAds().showInterstitial(context);
	}
	final Runnable interstitialTask = new Runnable(){
		public void run() {
			showInterstitial();
		}
	};
	final Timer timer = new Timer();
	/**
	 * The TimerTask runs on the Timer's own thread, so it posts interstitialTask to handler, which
	 * shows the ad on the main thread. The delay of 300000 ms is five minutes, and the task fires
	 * once.
	 */
	public void scheduleInterstitial(){
		TimerTask t = new TimerTask(){
    	public void run() { 
    		handler.post(interstitialTask);}
    	};
	    timer.schedule(t,300000);
	}
	/**
	 * Clears the tab bar and then finishes. finish() only requests the close, so the interstitial
	 * call after it still runs, using the static context.
	 */
	public void finish(View v){
		//when u excit show inst
		getActionBar().removeAllTabs();
		finish();
		AppBrain.getAds().showInterstitial(context);
	}	
	@Override
	protected void onPause(){
		super.onPause();
	}    
	@Override
	protected void onDestroy(){
		// No interstitial is shown after the screen is gone.
		timer.cancel();
		super.onDestroy();
	}
	
	public  void settings(View v){
		Intent ip = new Intent(this,Settings.class);
		startActivity(ip);
	}
	
	/**
	 * Builds slot 1's tab from layout_tab and marks the slot open. closetab and tabTitle are
	 * overwritten by every add, so they point at the newest tab's views. The TabListener built
	 * below copies closetab into its close field when it is constructed, so it has to be created
	 * after closetab is assigned. Selecting the tab at once makes its listener add the fragment.
	 * onAddTab2 to onAddTab8 repeat these steps for their own slot, fragment class and tag.
	 */
	public void onAddTab1(){
		final ActionBar bar = getActionBar();	
		View v = getLayoutInflater().inflate(R.layout.layout_tab, null);
		tabTitle = (TextView) v.findViewById(R.id.tit_le);        
	        t1=1;
	        ActionBar.LayoutParams lp = new ActionBar.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
	        lp.gravity = Gravity.CENTER;
	        v.setLayoutParams(lp);
	        closetab = (ImageButton)v.findViewById(R.id.close);
	        // Only the selected tab's close button is visible, because the listener shows it on
	        // select and hides it on unselect, so removing the selected tab removes this tab. The
	        // slot flag drops from 1 to 0, and when all eight flags are 0 no tab remains and the
	        // activity finishes.
	        closetab.setOnClickListener(new OnClickListener(){
				@Override
				public void onClick(View v) {
					onRemoveTab();
					t1--;
					if(t1==0 && t2==0 && t3 == 0 && t4==0 && t5==0 && t6==0 && t7 == 0 && t8==0){
						finish();
					}	
				}	
			});	
		Tab tab = bar.newTab()
	              .setCustomView(v)
	              .setTabListener(new TabListener<Web>(this, "Tag 1", Web.class));
	        bar.addTab(tab);
	        tab.select();
	}
	
	public void onAddTab2(){
		final ActionBar bar = getActionBar();
        View v = getLayoutInflater().inflate(R.layout.layout_tab, null);
        tabTitle = (TextView) v.findViewById(R.id.tit_le);
        t2=1;
        ActionBar.LayoutParams lp = new ActionBar.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.CENTER;
        v.setLayoutParams(lp);       
        closetab = (ImageButton)v.findViewById(R.id.close);
        closetab.setOnClickListener(new OnClickListener(){
    		@Override
    		public void onClick(View v) {
    			 onRemoveTab();
				 t2--;
				 if(t1==0 && t2==0 && t3 == 0 && t4==0 && t5==0 && t6==0 && t7 == 0 && t8==0){
						finish();
					}
				}
			});
	       Tab tab = bar.newTab()
	              .setCustomView(v)
	              .setTabListener(new TabListener<Web1>(this, "Tag 2", Web1.class));
	       bar.addTab(tab);
	       tab.select();
	}

	public void onAddTab3(){
		final ActionBar bar = getActionBar();
	    View v = getLayoutInflater().inflate(R.layout.layout_tab, null);
	    tabTitle = (TextView) v.findViewById(R.id.tit_le);
	    t3=1;
	    ActionBar.LayoutParams lp = new ActionBar.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
	    lp.gravity = Gravity.CENTER;
	    v.setLayoutParams(lp);
	    closetab = (ImageButton)v.findViewById(R.id.close);
	    closetab.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				 onRemoveTab();
				 t3--;			
				 if(t1==0 && t2==0 && t3 == 0 && t4==0 && t5==0 && t6==0 && t7 == 0 && t8==0){
						finish();
					}
			}
		});
	     Tab tab = bar.newTab()
	             .setCustomView(v)
	             .setTabListener(new TabListener<Web2>(this, "Tag 3", Web2.class));
	     bar.addTab(tab);
	     tab.select();
	}
	
	public void onAddTab4(){
		final ActionBar bar = getActionBar();
	    View v = getLayoutInflater().inflate(R.layout.layout_tab, null);
	    tabTitle = (TextView) v.findViewById(R.id.tit_le);
	    t4=1;
	    ActionBar.LayoutParams lp = new ActionBar.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
	    lp.gravity = Gravity.CENTER;
	    v.setLayoutParams(lp);
	    closetab = (ImageButton)v.findViewById(R.id.close);
	    closetab.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				onRemoveTab();
				t4--;
				 if(t1==0 && t2==0 && t3 == 0 && t4==0 && t5==0 && t6==0 && t7 == 0 && t8==0){
						finish();
					}
			}
		});
	    Tab tab = bar.newTab()
		             .setCustomView(v)
		             .setTabListener(new TabListener<Web3>(this, "Tag 4", Web3.class));
	    bar.addTab(tab);
	    tab.select();
	}
	
	public void onAddTab5(){
		final ActionBar bar = getActionBar();
		View v = getLayoutInflater().inflate(R.layout.layout_tab, null);
		tabTitle = (TextView) v.findViewById(R.id.tit_le);
		t5=1;
		ActionBar.LayoutParams lp = new ActionBar.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		lp.gravity = Gravity.CENTER;
		v.setLayoutParams(lp);
		closetab = (ImageButton)v.findViewById(R.id.close);
		closetab.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				onRemoveTab();
				t5--;
				 if(t1==0 && t2==0 && t3 == 0 && t4==0 && t5==0 && t6==0 && t7 == 0 && t8==0){
						finish();
					}
			}
		});
		Tab tab = bar.newTab()
			              .setCustomView(v)
			              .setTabListener(new TabListener<Web4>(this, "Tag 5", Web4.class));
		bar.addTab(tab);
		tab.select();
	}
	
	public void onAddTab6(){
		final ActionBar bar = getActionBar();
		View v = getLayoutInflater().inflate(R.layout.layout_tab, null);
		tabTitle = (TextView) v.findViewById(R.id.tit_le);
		t6=1;
		ActionBar.LayoutParams lp = new ActionBar.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		lp.gravity = Gravity.CENTER;
		v.setLayoutParams(lp);
		closetab = (ImageButton)v.findViewById(R.id.close);
		closetab.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				 onRemoveTab();	
				 t6--;
				 if(t1==0 && t2==0 && t3 == 0 && t4==0 && t5==0 && t6==0 && t7 == 0 && t8==0){
						finish();
					}		
			}
		});
		Tab tab = bar.newTab()
			              .setCustomView(v)
			              .setTabListener(new TabListener<Web5>(this, "Tag 6", Web5.class));
		bar.addTab(tab);
		tab.select();
	}
	
	public void onAddTab7(){
		final ActionBar bar = getActionBar();
		View v = getLayoutInflater().inflate(R.layout.layout_tab, null);
		tabTitle = (TextView) v.findViewById(R.id.tit_le);
		t7=1;
		ActionBar.LayoutParams lp = new ActionBar.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		lp.gravity = Gravity.CENTER;
		v.setLayoutParams(lp);
		closetab = (ImageButton)v.findViewById(R.id.close);
		closetab.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				 onRemoveTab();		 
				 t7--; 
				 if(t1==0 && t2==0 && t3 == 0 && t4==0 && t5==0 && t6==0 && t7 == 0 && t8==0){
						finish();
					}
			}
		});
		Tab tab = bar.newTab()
			              .setCustomView(v)
			              .setTabListener(new TabListener<Web6>(this, "Tag 7", Web6.class));
		bar.addTab(tab);
		tab.select();
	}
		
	public void onAddTab8(){
		final ActionBar bar = getActionBar();
		View v = getLayoutInflater().inflate(R.layout.layout_tab, null);
		tabTitle = (TextView) v.findViewById(R.id.tit_le);
		t8=1;
		ActionBar.LayoutParams lp = new ActionBar.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		lp.gravity = Gravity.CENTER;
		v.setLayoutParams(lp);
		closetab = (ImageButton)v.findViewById(R.id.close);
		closetab.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				 onRemoveTab();				 
				 t8--;
				 if(t1==0 && t2==0 && t3 == 0 && t4==0 && t5==0 && t6==0 && t7 == 0 && t8==0){
						finish();
					}
			}
		});
		Tab tab = bar.newTab()
			              .setCustomView(v)
			              .setTabListener(new TabListener<Web7>(this, "Tag 8", Web7.class));
		bar.addTab(tab);
		tab.select();
	}
	/**
	 * Removes whichever tab is selected, and the action bar then selects another tab. The removed
	 * tab's listener gets its unselect with an invalid position, which removes its fragment. Reads
	 * the static bar, so it needs onCreate to have run.
	 */
	public static void onRemoveTab(){
		Tab tab= bar.getSelectedTab();
		bar.removeTab(tab);
	}
	 
	public void onToggleTabs(){
		getActionBar().setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);
	}
	
	public void onRemoveAllTabs(View v){
		getActionBar().removeAllTabs();
	}
	 
	/**
	 * Ties one tab to one fragment, found by its tag in the activity's fragment manager. The
	 * FragmentTransaction in each callback is supplied by the action bar for the tab switch, and
	 * the action bar commits it.
	 */
	public static class TabListener<T extends Fragment> implements ActionBar.TabListener { 
        private final Activity myActivity;
        private final String myTag;
		private final Class<T> myClass;
		/**
		 * Field initializers run at construction, so this keeps the close button that
		 * MainActivity.closetab held at that moment, which is this tab's own button. It stays
		 * correct even after later adds overwrite the static field.
		 */
		ImageButton close = MainActivity.closetab;
		int i=0;
	 
		public TabListener(Activity activity, String tag, Class<T> cls) {
			this.myActivity = activity;
			this.myTag = tag;
			this.myClass = cls;
		}
	 
	    public void onTabSelected(Tab tab, FragmentTransaction ft) {
	    	Fragment myFragment = myActivity.getFragmentManager().findFragmentByTag(myTag);
	 	
	    // i is 0 only before the first selection: then a new fragment is created from myClass,
	    // added under myTag and i becomes 1. Later selections show the fragment found by tag, so
	    // its page state is kept.
	    if ((this.i)==0){
	    	myFragment = Fragment.instantiate(myActivity, myClass.getName());
	    	ft.add(R.id.fragment0, myFragment, myTag);
	    	this.i++;
	    	close.setVisibility(View.VISIBLE);
	    }else if ((this.i)>=0){
	      	(ft).show(myFragment); 
	      	close.setVisibility(View.VISIBLE);
	    	}	
	    }   	
	    public void onTabUnselected(Tab tab, FragmentTransaction ft) {
	    	// The fragment is hidden rather than removed, so the page keeps its state while
	    	// another tab is shown. A closed tab, which removeTab has taken out of the bar, has its
	    	// fragment removed.
	    	Fragment myFragment = myActivity.getFragmentManager().findFragmentByTag(myTag);
	    	if (tab.getPosition() == Tab.INVALID_POSITION) {
	    		ft.remove(myFragment);
	    	} else {
	    		(ft).hide(myFragment);
	    	}
	    	// Hiding the close button of the tab being left keeps only the selected tab's button
	    	// reachable, which onRemoveTab depends on.
	    	close.setVisibility(View.INVISIBLE);
	    }
	    public void onTabReselected(Tab tab, FragmentTransaction ft) {
	    }
	}
	
	/**
	 * Runs again on return from Settings, so ColorChanger reapplies any background chosen there.
	 */
	@Override
	protected void onResume() {
		getActionBar().hide();
		getActionBar().show();
	    ColorChanger(); 
	    
	    super.onResume();
	}
	
	@Override
	public void onBackPressed() {
	 super.onBackPressed();
	}
	
/**
 * Maps the "imageList" preference, default "1", to an action-bar background: "1" gives
 * R.drawable.zero, "2" gives R.drawable.one, and each listed string up to "40" names its own
 * drawable. Any value without a branch leaves the current background. It is static and reads bar,
 * res and myP, so it works only after onCreate has set them.
 */
public static void ColorChanger(){
		
		String color =	 myP.getString("imageList", "1");
		if(color.equals("1")){
			bar.setBackgroundDrawable(res.getDrawable(R.drawable.zero));
		}else if(color.equals("2")){
			bar.setBackgroundDrawable(res.getDrawable(R.drawable.one));
		}else if(color.equals("3")){
			bar.setBackgroundDrawable(res.getDrawable(R.drawable.two));
		}else if(color.equals("4")){
			bar.setBackgroundDrawable(res.getDrawable(R.drawable.three)); 	
		}else if(color.equals("5")){
			bar.setBackgroundDrawable(res.getDrawable(R.drawable.four)); 
		}else if(color.equals("6")){
			bar.setBackgroundDrawable(res.getDrawable(R.drawable.five));
		}else if(color.equals("7")){
			bar.setBackgroundDrawable(res.getDrawable(R.drawable.six));
		}else if(color.equals("8")){
			bar.setBackgroundDrawable(res.getDrawable(R.drawable.seven)); 
		}else if(color.equals("9")){
			bar.setBackgroundDrawable(res.getDrawable(R.drawable.eight)); 
		}else if(color.equals("10")){
			bar.setBackgroundDrawable(res.getDrawable(R.drawable.nine));
		}else if(color.equals("11")){
			bar.setBackgroundDrawable(res.getDrawable(R.drawable.ten));
		}else if(color.equals("12")){
			bar.setBackgroundDrawable(res.getDrawable(R.drawable.eleven)); 
		}else if(color.equals("13")){
			bar.setBackgroundDrawable(res.getDrawable(R.drawable.twelwe)); 
		}else if(color.equals("14")){
			bar.setBackgroundDrawable(res.getDrawable(R.drawable.thriteen));
		}else if(color.equals("15")){
			bar.setBackgroundDrawable(res.getDrawable(R.drawable.fourteen));
		}else if(color.equals("16")){
			bar.setBackgroundDrawable(res.getDrawable(R.drawable.fiveteen)); 
		}else if(color.equals("17")){
			bar.setBackgroundDrawable(res.getDrawable(R.drawable.sixteen)); 
		}else if(color.equals("18")){
			bar.setBackgroundDrawable(res.getDrawable(R.drawable.eightteen));
		}else if(color.equals("19")){
			bar.setBackgroundDrawable(res.getDrawable(R.drawable.nineteen));
		}else if(color.equals("20")){
			bar.setBackgroundDrawable(res.getDrawable(R.drawable.twenty)); 
		}else if(color.equals("21")){
			bar.setBackgroundDrawable(res.getDrawable(R.drawable.twenty_one)); 
		}else if(color.equals("22")){
			bar.setBackgroundDrawable(res.getDrawable(R.drawable.twenty_two));
		}else if(color.equals("23")){
			bar.setBackgroundDrawable(res.getDrawable(R.drawable.twenty_three));
		}else if(color.equals("24")){
			bar.setBackgroundDrawable(res.getDrawable(R.drawable.twenty_four)); 
		}else if(color.equals("25")){
			bar.setBackgroundDrawable(res.getDrawable(R.drawable.twenty_five)); 
		}else if(color.equals("26")){
			bar.setBackgroundDrawable(res.getDrawable(R.drawable.twenty_six));
		}else if(color.equals("27")){
			bar.setBackgroundDrawable(res.getDrawable(R.drawable.twenty_seven));
		}else if(color.equals("28")){
			bar.setBackgroundDrawable(res.getDrawable(R.drawable.twenty_eight)); 
		}else if(color.equals("29")){
			bar.setBackgroundDrawable(res.getDrawable(R.drawable.twenty_nine)); 
		}else if(color.equals("30")){
			bar.setBackgroundDrawable(res.getDrawable(R.drawable.thirty));
		}else if(color.equals("31")){
			bar.setBackgroundDrawable(res.getDrawable(R.drawable.thirty_one));
		}else if(color.equals("32")){
			bar.setBackgroundDrawable(res.getDrawable(R.drawable.thirty_two)); 
		}else if(color.equals("34")){
			bar.setBackgroundDrawable(res.getDrawable(R.drawable.thirty_four)); 
		}else if(color.equals("35")){
			bar.setBackgroundDrawable(res.getDrawable(R.drawable.thirty_five));
		}else if(color.equals("36")){
			bar.setBackgroundDrawable(res.getDrawable(R.drawable.thirty_six));
		}else if(color.equals("37")){
			bar.setBackgroundDrawable(res.getDrawable(R.drawable.thirty_seven)); 
		}else if(color.equals("38")){
			bar.setBackgroundDrawable(res.getDrawable(R.drawable.thirty_eight)); 
		}else if(color.equals("39")){
			bar.setBackgroundDrawable(res.getDrawable(R.drawable.thirty_nine));
		}else if(color.equals("40")){
			bar.setBackgroundDrawable(res.getDrawable(R.drawable.fourty));
		}	
		
	}
	/**
	 * Registers this activity as the click listener of the settings, add-tab and exit items, so
	 * their clicks arrive in onMenuItemClick.
	 */
	@Override
	  public boolean onCreateOptionsMenu(Menu menu) {
	    MenuInflater inflater = getMenuInflater();
	    inflater.inflate(R.menu.activity_main, menu);
	    
	   menu.findItem(R.id.menu_settings).setOnMenuItemClickListener(this);
	     
	   menu.findItem(R.id.addtab).setOnMenuItemClickListener(this);
		
	   menu.findItem(R.id.menu_exit).setOnMenuItemClickListener(this);

	    return true;
	  }
	
	@Override
	  public boolean onMenuItemClick(MenuItem item) {
	    switch (item.getItemId()) {
	      case R.id.addtab:
	    	// The menu path checks five slots instead of three. With slots 1 to 4 open it opens
	    	// slot 5 (Web4, "Tag 5"); with all five open it shows the toast.
	    	if (t1!=1){
	    		onAddTab1();
	    	}else if (t2!=1){
	    		onAddTab2();
	    	}else if (t3!=1){
	    		onAddTab3();
	    	}else if (t4!=1){
	    		onAddTab4();
	    	}else if (t5!=1){
	    		onAddTab5();
	    	}else{
	    		Toast.makeText(this, "Get full version for more tabs", Toast.LENGTH_SHORT).show();
	    	}
	        break;
	      case R.id.menu_settings:
	    	Intent ip = new Intent(MainActivity.this,Settings.class);
			// Started with request code 0. On return, onResume reapplies the background colour.
			startActivityForResult(ip,0);  
	        break;
	      case R.id.menu_exit:
	    	  finish();  
	        break;
	      }
	    // Returning false leaves the click unconsumed, so the platform's normal menu-item handling
	    // still runs.
	    return false;
	  }

}
