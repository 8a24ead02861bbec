/*
 * A browser tab built as a retained fragment. It inflates one of two layouts and wires up a
 * toolbar, an address field that shows filtered history and bookmark lists, a search field whose
 * target site follows a spinner, and a WebView set up from shared preferences. Most views sit in
 * static fields, so the tab that last ran onActivityCreated is the one that the static helpers,
 * the bookmark dialog and later button presses act on. onResume calls ColorChanger and refresh,
 * which read preferences and register the tilt and shake listeners that onPause unregisters. When
 * tilt is enabled and the play button is toggled on, onSensorChanged turns accelerometer readings
 * into scrollBy steps on the WebView.
 */
package com.peltarix.peltarix_five;

import android.annotation.SuppressLint;
import android.app.DialogFragment;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Picture;
import android.graphics.drawable.PictureDrawable;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.preference.PreferenceManager;
import android.support.v4.widget.SimpleCursorAdapter;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.View.OnKeyListener;
import android.view.View.OnLongClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.ViewGroup.OnHierarchyChangeListener;
import android.view.animation.Animation;
import android.webkit.DownloadListener;
import android.webkit.WebBackForwardList;
import android.webkit.WebChromeClient;
import android.webkit.WebHistoryItem;
import android.webkit.WebIconDatabase;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FilterQueryProvider;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SlidingDrawer;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Random;

public class Web2 extends Fragment implements OnLongClickListener, OnClickListener, SensorEventListener{
	/**
	 * These are static, so a second tab's onActivityCreated points them at its own buttons, and
	 * the first tab can no longer reach its own views through them.
	 */
	public static ImageButton back,forward,stopload,reload;
	private ImageButton showet,addtobook;
	private ImageButton book,historys,menu,findinpage,gohome;
	private ImageButton request,play,full;
	private ImageButton unfull;
	public static VideoView wvs;
	View v;
	/**
	 * History and bookmark cursors behind list and list_b. The address field's touch handler
	 * closes the adapters' current cursors before it queries again and replaces them.
	 */
	static Cursor cursor_b;
	LayoutInflater inflater=MainActivity.inflater;
	SlidingDrawer sd;
	public static EditText et,et1;
	public static ProgressBar pr;
	public static WebView wv ;
	public static  Resources res;
	public static String title,url;
	public static TextView title_a;
	FileOutputStream out;
	// 1 while this tab is shown, as it is when added; 0 while hidden.
	int hide = 1;
	public static Context context;
	/**
	 * Both helpers are read from MainActivity when Web2's static fields are initialized. Most uses
	 * in this file open one for reading or writing and close it afterwards. onActivityCreated
	 * later swaps the history helper for a new HistorySQLiteAdapter.
	 */
	public static BookmarksSQLiteAdapter mySQLiteAdapter=MainActivity.bookmarksAdapter;
	private static HistorySQLiteAdapter mySQLiteAdapterx=MainActivity.historyAdapter;
	static FragmentManager fm;
	SharedPreferences myP;
	static Cursor cursor;
	Spinner mySpinner;
	RelativeLayout topBarLayout,bottomBarLayout,homebar;
	LinearLayout listss;
	LinearLayout editTexts;
	static SimpleCursorAdapter cursorAdapter;
	static SimpleCursorAdapter cursorAdapters;
	Animation animation=MainActivity.animation;
	static ContextWrapper contextWrap;
	SensorManager sensore=MainActivity.mSensorManager;
	/**
	 * Replaced by a new listener on each refresh call, and onPause unregisters only the one held
	 * here at that moment.
	 */
	ShakeEventListener mSensorListener;
	static ListView list;
	static ListView list_b;
	Bitmap bmp;
	static String newurl;
	String urlhome;
	String sides;
	/**
	 * Show/hide state of the search row for the show_edittext button: 0 while editTexts is
	 * visible, 1 while it is gone.
	 */
	int i;
	/**
	 * User agent state for the request button: 0 with the desktop string, 1 with the mobile one.
	 */
	int userA;
	String mUrl;
	@Override
	public void onCreate (Bundle savedInstanceState){
		super.onCreate(savedInstanceState);

	}
	@Override
	public View onCreateView(LayoutInflater inflater,ViewGroup container,Bundle savedInstanceState){
		// Stored in a static field, so the popup WebView built in onCreateWindow and the toasts
		// below use this activity as their Context.
		context=getActivity();
		myP = PreferenceManager.getDefaultSharedPreferences(context);
		// The "orintation" preference, default "1", selects between the two layouts. v keeps the
		// result for onActivityCreated, which looks up every view through it.
		String or=myP.getString("orintation", "1");
		if(or.equals("1")){
			v=inflater.inflate(R.layout.activity_main,container,false);
		}else if(or.equals("2")){
			v=inflater.inflate(R.layout.activity_main_vertical,container,false);
		}
		return v;

	}

	public void onActivityCreated(Bundle savedInstanceState)    {
		super.onActivityCreated(savedInstanceState);
		// Keeps this fragment instance and its fields across configuration changes instead of
		// building a new one.
		setRetainInstance(true);
		res = getResources();
		play=(ImageButton)v.findViewById(R.id.play_pause);
		// The button starts in the paused state, matching playState 0 and playing false.
		play.setImageDrawable(getResources().getDrawable(R.drawable.play));
		play.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View arg0) {
				// playState and playing flip together. playState == 0 means tilt scrolling is
				// paused and the button shows play; playState == 1 means it is running and the
				// button shows pause.
				if(playState==0){
					playing=true;
					play.setImageDrawable(getResources().getDrawable(R.drawable.pause));
					playState++;
				}else if(playState==1){
					playing=false;
					play.setImageDrawable(getResources().getDrawable(R.drawable.play));
					playState--;
				}
			}
		});
		full=(ImageButton)v.findViewById(R.id.full);
		full.setVisibility(View.GONE);
		request=(ImageButton)v.findViewById(R.id.request);
		request.setOnClickListener(this);
		listss= (LinearLayout)v.findViewById(R.id.layout_of_listszzs);
		// The suggestion lists stay hidden until the address field is touched, or typed into while
		// focused.
		listss.setVisibility(View.INVISIBLE);
		topBarLayout=(RelativeLayout)v.findViewById(R.id.RelativeLayout002sx);
		bottomBarLayout=(RelativeLayout)v.findViewById(R.id.RelativeLayout01sx);

		et1=(EditText)v.findViewById(R.id.search_in_somewhere);
		editTexts=(LinearLayout)v.findViewById(R.id.edit_texts);
		findinpage=(ImageButton)v.findViewById(R.id.findinpage);
		findinpage.setOnClickListener(this);
		menu=(ImageButton)v.findViewById(R.id.menu);
		menu.setOnClickListener(this);
		gohome=(ImageButton)v.findViewById(R.id.home);
		gohome.setOnClickListener(this);
		et1.setOnKeyListener(new OnKeyListener() {
			String text;

			@Override
			public boolean onKey(View v, int keyCode, KeyEvent arg2) {
				// Acts only on ENTER key-down and always returns false, so the field still
				// receives every key, Enter included.
				if(et1.isFocused() && arg2.getAction()==KeyEvent.ACTION_DOWN){
					switch(keyCode){
					case KeyEvent.KEYCODE_ENTER:
						// Uri.encode percent-escapes the text so it fits in a query string; for
						// example, "a b&c" becomes "a%20b%26c".
						text=Uri.encode(et1.getText().toString());
						// Spinner positions 0 to 5 follow the order of strings, the same order the
						// hint listener below uses.
						if(mySpinner.getSelectedItemPosition()==0){
							wv.loadUrl("https://www.google.lv/search?q="+text);
						}else if(mySpinner.getSelectedItemPosition()==1){
							wv.loadUrl("http://www.youtube.com/results?search_query="+text);
						}else if(mySpinner.getSelectedItemPosition()==2){
							wv.loadUrl("http://search.yahoo.com/search?p="+text);
						}else if(mySpinner.getSelectedItemPosition()==3){
							wv.loadUrl("http://www.amazon.com/s/ref=nb_sb_noss?url=search-alias%3Daps&field-keywords="+text);
						}else if(mySpinner.getSelectedItemPosition()==4){
							wv.loadUrl("http://www.ebay.com/sch/i.html?_trksid=p3902.m570.l1313&_nkw="+text);
						}else if(mySpinner.getSelectedItemPosition()==5){
							wv.loadUrl("http://en.wikipedia.org/wiki/"+text);
						}
						MainActivity.imm.hideSoftInputFromWindow(et1.getWindowToken(), 0);
						break;
					}
				}
				return false;
			}
		});
	
		et1.setOnFocusChangeListener(new OnFocusChangeListener() {

			@Override
			public void onFocusChange(View arg0, boolean arg1) {
				// The layout weights 1 and 3 swap between topBarLayout and bottomBarLayout
				// depending on whether this search field has focus.
				if(et1.isFocused()){
					listss.setVisibility(View.INVISIBLE);

					topBarLayout.setLayoutParams(new TableLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
							ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
					bottomBarLayout.setLayoutParams((new TableLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
							ViewGroup.LayoutParams.WRAP_CONTENT, 3f)));
				}else{
					topBarLayout.setLayoutParams(new TableLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
							ViewGroup.LayoutParams.WRAP_CONTENT, 3f));
					bottomBarLayout.setLayoutParams((new TableLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
							ViewGroup.LayoutParams.WRAP_CONTENT, 1f)));
				}
			}
		});
		et=(EditText)v.findViewById(R.id.EditText01);
		et.setOnFocusChangeListener(new OnFocusChangeListener() {

            public void onFocusChange(View arg0, boolean arg1) {
				// Gaining focus gives topBarLayout weight 3 and bottomBarLayout weight 1. Losing
				// focus changes nothing here.
				if (et.isFocused()) {
					topBarLayout.setLayoutParams(new TableLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
							ViewGroup.LayoutParams.WRAP_CONTENT, 3f));
					bottomBarLayout.setLayoutParams((new TableLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
							ViewGroup.LayoutParams.WRAP_CONTENT, 1f)));
				}

			}
		});

		myP = PreferenceManager.getDefaultSharedPreferences(context);
		addtobook=(ImageButton)v.findViewById(R.id.addtobooks);
		addtobook.setOnClickListener(this);

		list=(ListView)v.findViewById(R.id.list_bottom_textView);
		list_b=(ListView)v.findViewById(R.id.list_bottom_books);
		// Columns Content1 and Content2 of each history row fill the titledss and urlsss views of
		// history2. The bookmark list below is bound the same way with bookmark2.
		mySQLiteAdapterx.openToRead();
		cursor=mySQLiteAdapterx.queueAll();

		String[] fromd=new String[]{"Content1","Content2"};
		cursorAdapter=new SimpleCursorAdapter(context,R.layout.history2,cursor,fromd,new int[]{R.id.titledss,R.id.urlsss});
		list.setAdapter(cursorAdapter);
		mySQLiteAdapterx.close();

		mySQLiteAdapter.openToRead();
		cursor_b= mySQLiteAdapter.queueAll();
	
		String[] from=new String[]{"Content1","Content2"};
		cursorAdapters=new SimpleCursorAdapter(context,R.layout.bookmark2,cursor_b,from,new int[]{R.id.titledss,R.id.urlsss});
		list_b.setAdapter(cursorAdapters);
		mySQLiteAdapter.close();
		list_b.setOnItemClickListener(new OnItemClickListener(){
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				mySQLiteAdapter.openToRead();
				// arg3 is the row id of the clicked item, and it is the value passed to getUrl.
				String url=mySQLiteAdapter.getUrl(arg3);
				wv.loadUrl(url);
				// After loading, the lists are hidden, the address field loses focus and the
				// keyboard is closed.
				listss.setVisibility(View.INVISIBLE);
				et.clearFocus();
				MainActivity.imm.hideSoftInputFromWindow(et.getWindowToken(), 0);
				mySQLiteAdapter.close();
			}});

		list.setOnItemClickListener(new OnItemClickListener(){
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				// Same flow as the bookmark list, but the row id is looked up in the history
				// table.
				mySQLiteAdapterx.openToRead();
				String url=mySQLiteAdapterx.getUrl(arg3);
				wv.loadUrl(url);
				listss.setVisibility(View.INVISIBLE);
				et.clearFocus();
				MainActivity.imm.hideSoftInputFromWindow(et.getWindowToken(), 0);
				mySQLiteAdapterx.close();
			}});

		homebar=(RelativeLayout)v.findViewById(R.id.homebars);
		// homebar must already be found at this point, because ColorChanger sets its background
		// from the "imageList" preference.
		ColorChanger();
		// Both toggles start at 0: search row shown and desktop user agent in use.
		i=0;
		userA=0;

		historys=(ImageButton)v.findViewById(R.id.history);
		book=(ImageButton)v.findViewById(R.id.book);
		book.setOnLongClickListener(this);
		book.setOnClickListener(this);
		historys.setOnClickListener(this);
		mySpinner = (Spinner) v.findViewById(R.id.somass);
		// MyAdapter draws each entry of strings together with the icon at the same index of
		// arr_images.
		mySpinner.setAdapter(new MyAdapter(context, R.layout.row, strings));

		mySpinner.setOnItemSelectedListener(new OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int i,long id) {
				// Sets the search field's hint to the chosen site's name, using the same position
				// order the ENTER handler uses to pick the search URL.
				int x=mySpinner.getSelectedItemPosition();
				if(x==0){
					et1.setHint("Google");
				}else if(x==1){
					et1.setHint("Youtube");
				}else if(x==2){
					et1.setHint("Yahoo");
				}else if(x==3){
					et1.setHint("Amazon");
				}else if(x==4){
					et1.setHint("Ebay");
				}else if(x==5){
					et1.setHint("Wikipedia");
				}

			}
			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});
		/**
		 * Back button Initialization
		 */
		back=(ImageButton)v.findViewById(R.id.back);
		back.setOnClickListener(this);
		back.setOnLongClickListener(this);
		// The sliding drawer that the menu button toggles and both full-screen buttons close.
		sd=(SlidingDrawer)v.findViewById(R.id.sDr);

		forward=(ImageButton)v.findViewById(R.id.foward);
		forward.setOnClickListener(this);
		stopload =(ImageButton)v.findViewById(R.id.stopff);
		stopload.setOnClickListener(this);
		reload=(ImageButton)v.findViewById(R.id.refresh);
		reload.setOnClickListener(this);
		showet=(ImageButton)v.findViewById(R.id.show_edittext);

		showet.setOnClickListener(this);
		showet.setBackgroundDrawable(getResources().getDrawable(R.drawable.et));
		request.setBackgroundDrawable(getResources().getDrawable(R.drawable.et));
	

		et.setOnKeyListener(new OnKeyListener() {

			@Override
			public boolean onKey(View v, int keyCode, KeyEvent arg2) {
				if(et.isFocused() && arg2.getAction()==KeyEvent.ACTION_DOWN){
					switch(keyCode){

					case KeyEvent.KEYCODE_ENTER:
						String urlde=validateURL(et.getText().toString().trim());
						String webSiteName = getHost(urlde);
						String urld="http://" + webSiteName;
						wv.loadUrl(urld);
						listss.setVisibility(View.INVISIBLE);
						// Any exception from closing the helpers is printed, and key handling
						// continues.
						try{
							mySQLiteAdapter.close();
							mySQLiteAdapterx.close();
						}catch(Exception ex){

							ex.printStackTrace();
						}
						MainActivity.imm.hideSoftInputFromWindow(et.getWindowToken(), 0);

					}
				}
				return false;
			}
		});
		et.setOnLongClickListener(new OnLongClickListener(){
			@Override
			public boolean onLongClick(View arg0) {
				et.selectAll();
				return false;
			}});
		// Each press closes the lists' cursors, requeries both tables and builds fresh adapters, so
		// the lists show rows added since the fragment was created. Returning false lets the touch
		// still place the cursor.
		et.setOnTouchListener(new OnTouchListener(){

			@Override
			public boolean onTouch(View arg0, MotionEvent arg1) {
				// Only the initial press rebuilds the lists; move and up events pass straight
				// through.
				if(arg1.getAction()!=MotionEvent.ACTION_DOWN){
					return false;
				}
				cursorAdapter.getCursor().close();
				cursorAdapters.getCursor().close();
				mySQLiteAdapterx.openToRead();
				cursor=mySQLiteAdapterx.queueAll();
				String[] fromd=new String[]{"Content1","Content2"};
				cursorAdapter=new SimpleCursorAdapter(context,R.layout.history2,cursor,fromd,new int[]{R.id.titledss,R.id.urlsss});
				list.setAdapter(cursorAdapter);
				// The lists become visible here, before any text is typed, so they show every row.
				listss.setVisibility(View.VISIBLE);
				mySQLiteAdapterx.close();

				mySQLiteAdapter.openToRead();
				cursor_b = mySQLiteAdapter.queueAll();
				String[] from = new String[] { "Content1",
						"Content2" };
				cursorAdapters = new SimpleCursorAdapter(context,R.layout.bookmark2, cursor_b, from, new int[] {R.id.titledss,R.id.urlsss});
				list_b.setAdapter(cursorAdapters);
				mySQLiteAdapter.close();
				return false;
			}
		});
		et.addTextChangedListener(new TextWatcher(){

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Typing opens the helpers, shows the lists and filters them only while this field
				// has focus.
				if(et.hasFocus()){
					mySQLiteAdapter.openToRead();
					mySQLiteAdapterx.openToRead();

					listss.setVisibility(View.VISIBLE);

					cursorAdapters.getFilter().filter(s.toString());
					cursorAdapter.getFilter().filter(s.toString());
				}
				// The filter providers are installed again on every text change. History rows are
				// filtered through HistorySQLiteAdapter.fetchListByTitle and bookmark rows through
				// BookmarksSQLiteAdapter.fetchListByTitle, both using the typed text.
				cursorAdapter.setFilterQueryProvider(new FilterQueryProvider() {
					@Override
					public Cursor runQuery(CharSequence constraint) {
						return HistorySQLiteAdapter.fetchListByTitle(constraint.toString());
					}
				});

				cursorAdapters.setFilterQueryProvider(new FilterQueryProvider() {
					@Override
					public Cursor runQuery(CharSequence constraint) {
						return BookmarksSQLiteAdapter.fetchListByTitle(constraint.toString());
					}
				});
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {				}
			@Override
			public void afterTextChanged(Editable s) {

			}
		}); 


		// Both fields start without focus.
		et.clearFocus();
		et1.clearFocus();
		// Replaces the static history helper for every Web2 instance. Later opens and closes go to
		// this new object, while the history list built above used MainActivity's helper.
		mySQLiteAdapterx=new HistorySQLiteAdapter(context);

		// Saved statically for showDialog, which has no fragment instance to ask.
		fm = getFragmentManager();
		pr=(ProgressBar)v.findViewById(R.id.pr1);
	
		wv= (WebView)v.findViewById(R.id.wv);
	
		wv.setOnTouchListener(new OnTouchListener(){

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				listss.setVisibility(View.INVISIBLE);

				try{
					mySQLiteAdapter.close();
					mySQLiteAdapterx.close();
				}catch(Exception ex){

					ex.printStackTrace();
				}
				return false;
			}});
		url=wv.getUrl();
		unfull=(ImageButton)v.findViewById(R.id.unfull);
		unfull.setVisibility(View.GONE);
		// Leaves full-screen: the home bar, the edit fields and the activity's bar come back, and
		// this button hides itself.
		unfull.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				homebar.setVisibility(View.VISIBLE);
				editTexts.setVisibility(View.VISIBLE);
				sd.close();
				MainActivity.bar.show();
				unfull.setVisibility(View.GONE);
			}});
		// Enters full-screen: hides the home bar, the edit fields and the activity's bar, closes
		// the drawer and shows unfull, which is the only way back. The full button itself shows
		// only when refresh finds "fullss" set.
		full.setOnClickListener(new OnClickListener() {
			public void onClick(View myImage) {		
				homebar.setVisibility(View.GONE);
				editTexts.setVisibility(View.GONE);
				MainActivity.bar.hide();
				sd.close();
				unfull.setVisibility(View.VISIBLE);
			}});

		// Text is never drawn smaller than 11, whatever size the page asks for.
		wv.getSettings().setMinimumFontSize(11);
		wv.setDownloadListener(new DownloadListener() {  
            @Override  
            public void onDownloadStart(String url, String userAgent,  
                    String contentDisposition, String mimetype,  
                    long contentLength) {  
                // Downloads are not saved here. The URL is handed to whichever app handles
                // ACTION_VIEW for it; with none, nothing opens.
                Intent i = new Intent(Intent.ACTION_VIEW);  
                i.setData(Uri.parse(url));  
                try {
                    startActivity(i);
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
            }  
        });
		// Together with setUseWideViewPort below, pages are laid out at their wide viewport and
		// zoomed out to fit the screen width.
		wv.getSettings().setLoadWithOverviewMode(true);
		wv.setOnHierarchyChangeListener(new OnHierarchyChangeListener() {

			@Override
			public void onChildViewRemoved(View arg0, View arg1) {			
			}

			@Override
			public void onChildViewAdded(View arg0, View arg1) {
				// Matches the plugin's paint surface by its class name. setZOrderOnTop(false)
				// keeps that surface from being placed above the window, and the surface is told
				// that the window focus equals isHidden() of this fragment.
				if (arg1.getClass().getName().equals("com.adobe.flashplayer.FlashPaintSurface")){ 
					Log.i("flash","surface is open");			((SurfaceView)arg1).setZOrderOnTop(false);
					((SurfaceView)arg1).dispatchWindowFocusChanged(isHidden());
				} 
			}
		});
		// Desktop user agent. The request button switches between this exact string and "Android",
		// so both places must stay in step.
		wv.getSettings().setUserAgentString("Mozilla/5.0 (X11; Linux x86_64) AppleWebKit/534.36 (KHTML, like Gecko) Chrome/25.0.1364.160 Safari/534.36");  
		wv.getSettings().setDomStorageEnabled(true);
		wv.setOnKeyListener(new OnKeyListener(){
			@Override
			public boolean onKey(View arg0, int keyCode, KeyEvent arg2) {
				boolean handled = false;
				// BACK is consumed even when there is no history to go back to, so the key never
				// passes from the WebView to the activity. Only the press goes back.
				if (keyCode == KeyEvent.KEYCODE_BACK ) {
					if (wv.canGoBack() && arg2.getAction()==KeyEvent.ACTION_DOWN) {
						goBackInWebView();
					}
					handled = true;
				}
				return handled;
			}});

		// setSupportMultipleWindows(true) makes the WebView send new-window requests to
		// onCreateWindow below instead of loading them in place.
		wv.getSettings().setPluginsEnabled(true);
		wv.getSettings().setBuiltInZoomControls(true);
		wv.getSettings().setDisplayZoomControls(false);
		wv.getSettings().setUseWideViewPort (true);
		wv.getSettings().setSupportMultipleWindows(true);
		// Touching the page hides the suggestion lists; returning false lets the WebView still
		// scroll and handle clicks.
		wv.setOnTouchListener(new OnTouchListener(){
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				listss.setVisibility(View.INVISIBLE);
				return false;
			}
		});

		wv.setWebChromeClient(new WebChromeClient(){
			View mCustomView;
			private WebChromeClient.CustomViewCallback mCustomViewCallback;
			FrameLayout mCustomViewContainer;
			FrameLayout mCustomViewContainer1;
			// Shared layout params that make a shown custom view fill its container and sit
			// centred in it.
			FrameLayout.LayoutParams full=new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER);

			@Override
			public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
				// Popup windows get a hidden WebView that stops loading right away. It takes the
				// place of the one before, which is destroyed.
				mCustomViewContainer1=(FrameLayout)v.findViewById(R.id.main_content);
				// Only the first child of main_content is treated as the previous popup.
				WebView oldWebView=(WebView)mCustomViewContainer1.getChildAt(0);
				if(oldWebView!=null){
					mCustomViewContainer1.removeView(oldWebView);
					oldWebView.destroy();
				}
				// The popup's WebView has a plain WebViewClient, so links load inside it, and its
				// container is set to GONE.
				WebView newWebView=new WebView(context);
				newWebView.setWebViewClient(new WebViewClient());
				mCustomViewContainer1.setVisibility(View.GONE);
				mCustomViewContainer1.addView(newWebView);
				// The transport must hold the new WebView before the message is sent back, because
				// that send is what hands the popup over to it.
				WebView.WebViewTransport transport=(WebView.WebViewTransport)resultMsg.obj;
				transport.setWebView(newWebView);
				resultMsg.sendToTarget();
				newWebView.stopLoading();
				return true;
			}

			@Override
			public void onCloseWindow(WebView window) {
				super.onCloseWindow(window);
			}

			@Override
			public void onShowCustomView(View view, int requestedOrientation,
					WebChromeClient.CustomViewCallback callback) {
				super.onShowCustomView(view, callback);
				// Only one custom view is shown at a time; a second request is dismissed at once
				// through its own callback.
				if(mCustomView!=null){
					callback.onCustomViewHidden();
				}else if(Build.VERSION.SDK_INT>=14 && view instanceof FrameLayout){
					mCustomViewContainer=(FrameLayout)v.findViewById(R.id.fullscreen_custom_content);
					mCustomView=view;
					mCustomViewContainer.addView(view, full);
					mCustomViewCallback=callback;
					wv.setVisibility(View.GONE);
					MainActivity.bar.hide();
					mCustomViewContainer.setVisibility(View.VISIBLE);
					mCustomViewContainer.bringToFront();
				}
			}

			@Override
			public void onHideCustomView() {
				// Does nothing unless a custom view is showing. Otherwise it removes the view,
				// restores the activity's bar, hides the container, reports through the saved
				// callback, and only then shows the page again.
				if(mCustomView!=null){
					wv.setVisibility(View.GONE);
					mCustomViewContainer.removeView(mCustomView);
					mCustomView=null;
					MainActivity.bar.show();
					mCustomViewContainer.setVisibility(View.GONE);
					mCustomViewCallback.onCustomViewHidden();
					wv.setVisibility(View.VISIBLE);
				}
			}

			@Override
			public void onProgressChanged(WebView view, int progress) {
				super.onProgressChanged(view, progress);
				// The bar appears on the first report below 100 and hides at 100. For reports of
				// 30, 70 and 100, it shows, is set to 30 and then 70, then hides.
				if(progress<100 && pr.getVisibility()==View.GONE){
					pr.setVisibility(View.VISIBLE);
				}
				pr.setProgress(progress);
				if(progress==100){
					pr.setVisibility(View.GONE);
				}
			}
		});
		contextWrap =new ContextWrapper(context);
		// Favicons are stored in the app-private "icons" directory.
		WebIconDatabase.getInstance().open(contextWrap.getDir("icons", Context.MODE_PRIVATE).getPath());

		wv.setWebViewClient(new MyWebViewClient2());
		urlhome=myP.getString("homepage", "www.google.com");
		try{
			wv.loadUrl("http://"+urlhome);
		}catch(Exception ex){
			ex.printStackTrace();
		}
	}

	/**
	 * Applies preferences that may have changed while the tab was away: full-screen and play
	 * button visibility, plugin state, JavaScript and image blocking. It also registers this
	 * fragment for tilt readings and a new shake listener, which onPause undoes. onResume calls it
	 * every time.
	 */
	public void refresh(){
		boolean fullw=myP.getBoolean("fullss", false);
		if(fullw==true){
		full.setVisibility(View.VISIBLE);
		}else{
			full.setVisibility(View.GONE);
		}
		boolean is=myP.getBoolean("tiltOn", false);
		if(is==false){
			play.setVisibility(View.GONE);
		}else{
			play.setVisibility(View.VISIBLE);
		}
		// This fragment gets readings at game rate for tilt scrolling; the shake listener below
		// gets them at UI rate.
		Sensor Accel= sensore.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		sensore.registerListener(this,Accel,SensorManager.SENSOR_DELAY_GAME);
		
		mSensorListener = new ShakeEventListener();
		mSensorListener.setOnShakeListener(new ShakeEventListener.OnShakeListener() {
			public void onShake() {
				boolean b=myP.getBoolean("shakeOn", false);
				// Shake actions by "shakeforWhat": "1" back, "2" forward, "3" reload, "4" stop;
				// any other value does nothing. Only "1" also requires the tab to be shown (hide
				// != 0).
				String what=myP.getString("shakeforWhat", "1");
				if(b){
					if( what.equals("1")&&hide!=0){
						if (wv.canGoBack()) {
							goBackInWebView();
							Toast.makeText(context, "Back...", Toast.LENGTH_SHORT).show();
						}
					}else if(what.equals("2")){

						if (wv.canGoForward()) {
							wv.goForward();
							Toast.makeText(context, "Forward...", Toast.LENGTH_SHORT).show();
						}
					}else if(what.equals("3")){
						wv.reload();
						Toast.makeText(context, "Reloading...", Toast.LENGTH_SHORT).show();
					}else if(what.equals("4")){
						wv.stopLoading();
						Toast.makeText(context, "Stop loading...", Toast.LENGTH_SHORT).show();
					}
				}
			}  });
		SensorManager mSensorManager=MainActivity.mSensorManager;
		mSensorManager.registerListener(mSensorListener,
				mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
				SensorManager.SENSOR_DELAY_UI);
		// Preference "plugind": "1" on, "2" on demand, "3" off; any other value leaves the plugin
		// state as it was.
		String plugin=myP.getString("plugind", "1");
		if(plugin.equals("1")){
			wv.getSettings().setPluginState(WebSettings.PluginState.ON);
		}else if(plugin.equals("2")){
			wv.getSettings().setPluginState(WebSettings.PluginState.ON_DEMAND);
		}else if(plugin.equals("3")){
			wv.getSettings().setPluginState(WebSettings.PluginState.OFF);
		}
		// JavaScript is on unless the "javascriptd" preference is false.
		boolean javascript=myP.getBoolean("javascriptd", true);
		wv.getSettings().setJavaScriptEnabled(javascript);

		// When "loadimages" is true, images fetched over the network are blocked; the default,
		// false, loads them.
		boolean blockimages=myP.getBoolean("loadimages", false);
		wv.getSettings().setBlockNetworkImage(blockimages);
	}	

	/**
	 * Goes back to the nearest history entry that is not about:blank, after first logging every
	 * entry. All callers in this file check canGoBack before calling.
	 */
	public void goBackInWebView() {
		WebBackForwardList history = wv.copyBackForwardList();
		// Offsets are relative to the current entry, so -1 is one step back.
		int index = -1;
		Log.e("ITEM", "current index " + history.getCurrentIndex());
		for (int i = 0; i < history.getSize(); i++){
			WebHistoryItem item = history.getItemAtIndex(i);
			Log.i("ITEM", i + ":" + item.getUrl());
		}

		// Skip back over blank pages to the first real one.
		while(wv.canGoBackOrForward(index)){
			// Example: entries [A, about:blank, C] with C current at index 2. Offset -1 hits the
			// blank entry and offset -2 hits A, so goBackOrForward(-2) lands on A. If every
			// earlier entry is blank, canGoBackOrForward eventually returns false and nothing
			// moves.
			if(!history.getItemAtIndex(history.getCurrentIndex() + index)
					.getUrl().equals("about:blank")){
				wv.goBackOrForward(index); // go there.
				String url=history.getItemAtIndex(-index).getUrl();
				Log.i("me","first non empty"+url);
				break;
			}
			index--;
		}
		}
	@Override
	public void onHiddenChanged(boolean hidden) {
		// A hidden tab pauses its WebView and sets hide to 0, which blocks the shake-to-go-back
		// action; a shown tab resumes it and sets hide to 1.
		if(isHidden()){
			wv.onPause();
		hide= 0;	
		}else if(isVisible()){
			wv.onResume();
			hide=1;
		}
		
		super.onHiddenChanged(hidden);
	}

	/**
	 * Maps the "imageList" preference string to a home bar background drawable; a value with no
	 * matching branch leaves the background as it is.
	 */
	private void ColorChanger() {
		String color=myP.getString("imageList", "1");
		if(color.equals("1")){
			homebar.setBackgroundDrawable(getResources().getDrawable(R.drawable.zero));
		}else if(color.equals("2")){
			homebar.setBackgroundDrawable(getResources().getDrawable(R.drawable.one));
		}else if(color.equals("3")){
			homebar.setBackgroundDrawable(getResources().getDrawable(R.drawable.two));
		}else if(color.equals("4")){
			homebar.setBackgroundDrawable(getResources().getDrawable(R.drawable.three));
		}else if(color.equals("5")){
			homebar.setBackgroundDrawable(getResources().getDrawable(R.drawable.four));
		}else if(color.equals("6")){
			homebar.setBackgroundDrawable(getResources().getDrawable(R.drawable.five));
		}else if(color.equals("7")){
			homebar.setBackgroundDrawable(getResources().getDrawable(R.drawable.six));
		}else if(color.equals("8")){
			homebar.setBackgroundDrawable(getResources().getDrawable(R.drawable.seven));
		}else if(color.equals("9")){
			homebar.setBackgroundDrawable(getResources().getDrawable(R.drawable.eight));
		}else if(color.equals("10")){
			homebar.setBackgroundDrawable(getResources().getDrawable(R.drawable.nine));
		}else if(color.equals("11")){
			homebar.setBackgroundDrawable(getResources().getDrawable(R.drawable.ten));
		}else if(color.equals("12")){
			homebar.setBackgroundDrawable(getResources().getDrawable(R.drawable.eleven));
		}else if(color.equals("13")){
			homebar.setBackgroundDrawable(getResources().getDrawable(R.drawable.twelwe));
		}else if(color.equals("14")){
			homebar.setBackgroundDrawable(getResources().getDrawable(R.drawable.thriteen));
		}else if(color.equals("15")){
			homebar.setBackgroundDrawable(getResources().getDrawable(R.drawable.fourteen));
		}else if(color.equals("16")){
			homebar.setBackgroundDrawable(getResources().getDrawable(R.drawable.fiveteen));
		}else if(color.equals("17")){
			homebar.setBackgroundDrawable(getResources().getDrawable(R.drawable.sixteen));
		}else if(color.equals("18")){
			homebar.setBackgroundDrawable(getResources().getDrawable(R.drawable.eightteen));
		}else if(color.equals("19")){
			homebar.setBackgroundDrawable(getResources().getDrawable(R.drawable.nineteen));
		}else if(color.equals("20")){
			homebar.setBackgroundDrawable(getResources().getDrawable(R.drawable.twenty));
		}else if(color.equals("21")){
			homebar.setBackgroundDrawable(getResources().getDrawable(R.drawable.twenty_one));
		}else if(color.equals("22")){
			homebar.setBackgroundDrawable(getResources().getDrawable(R.drawable.twenty_two));
		}else if(color.equals("23")){
			homebar.setBackgroundDrawable(getResources().getDrawable(R.drawable.twenty_three));
		}else if(color.equals("24")){
			homebar.setBackgroundDrawable(getResources().getDrawable(R.drawable.twenty_four));
		}else if(color.equals("25")){
			homebar.setBackgroundDrawable(getResources().getDrawable(R.drawable.twenty_five));
		}else if(color.equals("26")){
			homebar.setBackgroundDrawable(getResources().getDrawable(R.drawable.twenty_six));
		}else if(color.equals("27")){
			homebar.setBackgroundDrawable(getResources().getDrawable(R.drawable.twenty_seven));
		}else if(color.equals("28")){
			homebar.setBackgroundDrawable(getResources().getDrawable(R.drawable.twenty_eight));
		}else if(color.equals("29")){
			homebar.setBackgroundDrawable(getResources().getDrawable(R.drawable.twenty_nine));
		}else if(color.equals("30")){
			homebar.setBackgroundDrawable(getResources().getDrawable(R.drawable.thirty));
		}else if(color.equals("31")){
			homebar.setBackgroundDrawable(getResources().getDrawable(R.drawable.thirty_one));
		}else if(color.equals("32")){
			homebar.setBackgroundDrawable(getResources().getDrawable(R.drawable.thirty_two));
		}else if(color.equals("34")){
			homebar.setBackgroundDrawable(getResources().getDrawable(R.drawable.thirty_four));
		}else if(color.equals("35")){
			homebar.setBackgroundDrawable(getResources().getDrawable(R.drawable.thirty_five));
		}else if(color.equals("36")){
			homebar.setBackgroundDrawable(getResources().getDrawable(R.drawable.thirty_six));
		}else if(color.equals("37")){
			homebar.setBackgroundDrawable(getResources().getDrawable(R.drawable.thirty_seven));
		}else if(color.equals("38")){
			homebar.setBackgroundDrawable(getResources().getDrawable(R.drawable.thirty_eight));
		}else if(color.equals("39")){
			homebar.setBackgroundDrawable(getResources().getDrawable(R.drawable.thirty_nine));
		}else if(color.equals("40")){
			homebar.setBackgroundDrawable(getResources().getDrawable(R.drawable.fourty));
		}
	}

	private String validateURL(String url) {
		String finalURl;
		StringBuffer urlB = new StringBuffer();
		if (url.startsWith("http://")){
			urlB.append(url);
		}else{
			urlB.append("http://");
		}


		finalURl = url;
		return finalURl;
	}


	@Override
	public void onPause(){
		// refresh registers both sensor listeners again on resume.
		sensore.unregisterListener(this);
		MainActivity.mSensorManager.unregisterListener(mSensorListener);
		super.onPause();
	}

	/**
	 * Parses with java.net.URL. A string that does not parse, for instance one without a scheme,
	 * yields the address field's current text rather than the argument.
	 */
	private String getHost(String urls) {
		String st=et.getText().toString();
		try {
			URL urlTry = new URL(urls);
			// The host and path, less the scheme.
			st = urlTry.getAuthority() + urlTry.getFile();
		}
		catch (MalformedURLException e) {
		} return st;
	}
	
	public void onDestroy(){
		// This tab's own WebView, which the static wv may no longer be, is destroyed before the
		// fragment's own teardown runs.
		((WebView) v.findViewById(R.id.wv)).destroy();
		super.onDestroy();
	}
	
	/**
	 * ColorChanger and refresh run on every resume, so preference changes made while the tab was
	 * away take effect when it comes back.
	 */
	public void onResume(){
		ColorChanger();
		refresh();
		super.onResume();
	}

	/**
	 * The history and bookmark activities are started with request code 0. A result code of 1995
	 * with a "url" extra loads that address in the current wv.
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {   
		super.onActivityResult(requestCode, resultCode, data);
		if(resultCode == 1995) {
			String s = data.getExtras().getString("url");
			wv.loadUrl(s);
		}

	}

	/**
	 * Returns a plain Web2 with no arguments bundle.
	 */
	static Web2 newInstance(int num) {
		Web2 f = new Web2();
		return f;
	}
	@Override
	public boolean onLongClick(View v) {
		int id=v.getId();
		switch(id){
		case R.id.book:
			break;
		case R.id.back:
			break;
		}
		return false;
	}

	void OnResuming(){
	}


	/**
	 * Handles every toolbar button that has this fragment as its click listener, acting on the
	 * static wv.
	 */
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.back:
			if(wv.canGoBack()){
				goBackInWebView();
			}
			break;
		case R.id.stopff:
			wv.stopLoading();
			break;
		case R.id.history:
			Intent history1=new Intent(context,history.class);
			startActivityForResult(history1, 0);
			break;
		case R.id.refresh:
			wv.reload();
			break;
		case R.id.foward:
			if(wv.canGoForward()){
				wv.goForward();
			}
			break;
		case R.id.book:
			Intent books1=new Intent(context,books.class);
			startActivityForResult(books1, 0);
			break;
		case R.id.show_edittext:
			// The first press hides the search row and marks the button selected; the next press
			// shows it again, as i flips between 0 and 1.
			if(i==0){
				editTexts.setVisibility(View.GONE);
				showet.setBackgroundDrawable(getResources().getDrawable(R.drawable.select_button));
				i++;
			}else if(i!=0){
				editTexts.setVisibility(View.VISIBLE);
				showet.setBackgroundDrawable(getResources().getDrawable(R.drawable.et));
				i--;
			}
			break;
		case R.id.menu:
			sd.toggle();
			break;
		case R.id.addtobooks:
			showDialog();
			break;
		case R.id.findinpage:
			// Opens the find-in-page bar with no starting text and shows the keyboard.
			wv.showFindDialog(null, true);
			break;
		case R.id.request:
			// Switches the tab between the mobile and desktop user agents, then reloads so the
			// page is fetched again with the new one.
			if(userA==0){
				wv.getSettings().setUserAgentString("Android");
				wv.reload();
				Toast.makeText(context, "Now this tab will load mobile sites!", Toast.LENGTH_SHORT).show();
				request.setBackgroundDrawable(getResources().getDrawable(R.drawable.select_button));
				userA++;
			}else if(userA!=0){
				wv.getSettings().setUserAgentString("Mozilla/5.0 (X11; Linux x86_64) AppleWebKit/534.36 (KHTML, like Gecko) Chrome/25.0.1364.160 Safari/534.36");
				wv.reload();
				Toast.makeText(context, "Now this tab will load desktop sites!", Toast.LENGTH_SHORT).show();
				request.setBackgroundDrawable(getResources().getDrawable(R.drawable.et));
				userA--;
			}
			break;
		// Uses urlhome as read in onActivityCreated, so a homepage changed later takes effect only
		// once the view is created again.
		case R.id.home:
			wv.loadUrl("http://"+urlhome);
			break;
		}
	}

	/**
	 * Draws a Picture into an RGB_565 bitmap sized by the PictureDrawable's intrinsic width and
	 * height, which it takes from the picture.
	 */
	private static Bitmap pictureDrawable2Bitmap(Picture picture) {    

		PictureDrawable pictureDrawable = new PictureDrawable(picture);     
		Bitmap bitmap =     
				Bitmap.createBitmap(pictureDrawable.getIntrinsicWidth(),     
						pictureDrawable.getIntrinsicHeight(), Bitmap.Config.RGB_565);     

		Canvas canvas = new Canvas(bitmap);     

		canvas.drawPicture(pictureDrawable.getPicture());     
		return bitmap;     
	}     


	/**
	 * Shows the bookmark dialog through fm, the FragmentManager of the tab set up last.
	 */
	public static void showDialog() {
		DialogFragment newFragment = MyDialogFragment.newInstance();
		newFragment.show(fm, "dialog");
	}


	/**
	 * Bookmark dialog: it fills the title and address from the current wv and, on Save, stores
	 * them with a page thumbnail.
	 */
	public static class MyDialogFragment extends DialogFragment{
		EditText titles,urld;
		public BookmarksSQLiteAdapter mySQLiteAdapter=MainActivity.bookmarksAdapter;
		static MyDialogFragment newInstance() {
			MyDialogFragment frag = new MyDialogFragment();
			return frag;
		}
		@SuppressLint("NewApi")
		@Override
		public View onCreateView(LayoutInflater inflater,ViewGroup container,Bundle savedInstanceState){
			// The dialog is placed at the top of the screen.
			getDialog().setTitle("Bookmark this page");
			getDialog().getWindow().setGravity(Gravity.TOP);
			// These writes go to Web2's static title and url fields.
			title=wv.getTitle();
			url=wv.getUrl();
			View v=inflater.inflate(R.layout.books_laoyo, container, false);
			titles=(EditText)v.findViewById(R.id.title);
			titles.setText(title);
			urld=(EditText)v.findViewById(R.id.address);
			urld.setText(url);
			RelativeLayout r=(RelativeLayout)v.findViewById(R.id.dialog_layout);
			// The dialog always uses the zero drawable, whatever imageList the home bar uses.
			r.setBackgroundDrawable(getResources().getDrawable(R.drawable.zero));
			Button save=(Button)v.findViewById(R.id.save);
			save.setOnClickListener(new OnClickListener(){
				@Override
				public void onClick(View v) {
					// capturePicture records the whole page; the bitmap keeps its full width and
					// the top 500 pixels.
					Picture picture = wv.capturePicture();
					Bitmap b = Bitmap.createBitmap( picture.getWidth(), 500, Bitmap.Config.RGB_565);
					Canvas c = new Canvas(b);
					picture.draw(c);

					ByteArrayOutputStream byteArrayBitmapStream = new ByteArrayOutputStream();
					if(b!=null){
						// Quality 5 out of 100 keeps the stored thumbnail small at the cost of
						// detail.
						b.compress(Bitmap.CompressFormat.JPEG, 5, byteArrayBitmapStream);
					}else{
						Log.e("bitmapdcs=null","bookmark");
					}
					byte[] byteArray = byteArrayBitmapStream.toByteArray();

					// The helper is opened for writing only around the insert and closed before
					// the dialog is dismissed.
					mySQLiteAdapter.openToWrite();
					String[] comments={titles.getText().toString()};
					String[] commentss={urld.getText().toString()};
					// The loop runs once because comments has one element, and nextInt(1) always
					// returns 0, so the entered title and address are inserted as one row.
					for(int i=0;i<comments.length;i++){
						Random random=new Random();
						int nextInt=random.nextInt(1);
						mySQLiteAdapter.insert(byteArray,comments[nextInt],commentss[nextInt]);
					}
					mySQLiteAdapter.close();
					getDialog().dismiss();
				}});
			Button cancel=(Button)v.findViewById(R.id.cancel);
			cancel.setOnClickListener(new OnClickListener(){
				@Override
				public void onClick(View v) {
					// Closes the dialog without writing anything.
					getDialog().cancel();
				}});
			return v;
		}

	}	
	@Override
	public void onAccuracyChanged(Sensor arg0, int arg1) {}
	/**
	 * Last accelerometer readings on the first two axes, cut to int; onSensorChanged uses them on
	 * the next event.
	 */
	int xa=0;
	int ya=0;
	/**
	 * x and y are the current scroll steps in pixels; with speed "3" they carry over from one
	 * event to the next.
	 */
	int x=0,y=0,playState=0;
	boolean playing=false;
	@Override
	public void onSensorChanged(SensorEvent event) {
		boolean i=myP.getBoolean("tiltOn", false);
		// Tilt scrolling runs only while the "tiltOn" preference is set and the play button has
		// been toggled on (playing).
		if(i&&playing){
		Sensor sensor=event.sensor;
		float[]values =event.values;
		String angle1=myP.getString("angle", "2");
		String speed=myP.getString("speed", "2");
		// Speed "1" gives a step of 1 pixel and speed "2" a step of 6. Speed "3" adds or removes
		// one pixel per event, so scrolling speeds up while the tilt lasts. Angle picks the level
		// reading: "1" is level at 0, "2" at 4, "3" at 7. xa here still holds the previous event's
		// reading; for example, angle "1" and speed "1" with a previous xa of -2 give x = -1, one
		// pixel up.
		if(angle1.equals("1")&&speed.equals("1")){
			if(xa==0){
				x=0;
			}
			if(xa<=-0.3){
				x=-1;
			}else if(xa>=0.3){
				x=1;
			}
		}
		if(angle1.equals("2")&&speed.equals("1")){
			if(xa==4){
				x=0;
			}
			if(xa<=3.8){
				x=-1;
			}else if(xa>=4.2){
				x=1;
			}
		}
		if(angle1.equals("3")&&speed.equals("1")){
			if(xa==7){
				x=0;
			}
			if(xa<7){
				x=-1;
			}else if(xa>=8){
				x=1;
			}
		}
		if(angle1.equals("1")&&speed.equals("2")){
			if(xa==0){
				x=0;
			}
			if(xa<=-0.3){
				x=-6;
			}else if(xa>=0.3){
				x=6;
			}
		}
		if(angle1.equals("2")&&speed.equals("2")){
			if(xa==4){
				x=0;
			}
			if(xa<=3.8){
				x=-6;
			}else if(xa>=4.2){
				x=6;
			}
		}
		if(angle1.equals("3")&&speed.equals("2")){
			if(xa==7){
				x=0;
			}
			if(xa<7){
				x=-6;
			}else if(xa>=8){
				x=6;
			}
		}
		// Example: angle "1" and readings of 2 on three events in a row, starting from x = 0, give
		// x = 1, 2, 3; a level reading of 0 resets it to 0.
		if(angle1.equals("1")&&speed.equals("3")){
			if(xa==0){
				x=0;
			}
			if(xa<=-0.3){
				x--;
			}else if(xa>=0.3){
				x++;
			}
		}
		if(angle1.equals("2")&&speed.equals("3")){
			if(xa==4){
				x=0;
			}
			if(xa<=3.8){
				x--;
			}else if(xa>=4.2){
				x++;
			}
		}
		if(angle1.equals("3")&&speed.equals("3")){
			if(xa==7){
				x=0;
			}
			if(xa<7){
				x--;
			}else if(xa>=8){
				x++;
			}
		}
		////////////////////////////////////
		if(angle1.equals("1")&&speed.equals("1")){
			// The y step follows the same rules, using the second-axis reading ya.
			if(ya==0){
				y=0;
			}
			if(ya<=-0.3){
				y=-1;
			}else if(ya>=0.3){
				y=1;
			}
		}
		if(angle1.equals("2")&&speed.equals("1")){
			if(ya==4){
				y=0;
			}
			if(ya<=3.8){
				y=-1;
			}else if(ya>=4.2){
				y=1;
			}
		}
		if(angle1.equals("3")&&speed.equals("1")){
			if(ya==7){
				y=0;
			}
			if(ya<7){
				y=-1;
			}else if(ya>=8){
				y=1;
			}
		}
		if(angle1.equals("1")&&speed.equals("2")){
			if(ya==0){
				y=0;
			}
			if(ya<=-0.3){
				y=-6;
			}else if(ya>=0.3){
				y=6;
			}
		}
		if(angle1.equals("2")&&speed.equals("2")){
			if(ya==4){
				y=0;
			}
			if(ya<=3.8){
				y=-6;
			}else if(ya>=4.2){
				y=6;
			}
		}
		if(angle1.equals("3")&&speed.equals("2")){
			if(ya==7){
				y=0;
			}
			if(ya<7){
				y=-6;
			}else if(ya>=8){
				y=6;
			}
		}
		if(angle1.equals("1")&&speed.equals("3")){
			if(ya==0){
				y=0;
			}
			if(ya<=-0.3){
				y--;
			}else if(ya>=0.3){
				y++;
			}
		}
		if(angle1.equals("2")&&speed.equals("3")){
			if(ya==4){
				y=0;
			}
			if(ya<=3.8){
				y--;
			}else if(ya>=4.2){
				y++;
			}
		}
		if(angle1.equals("3")&&speed.equals("3")){
			if(ya==7){
				y=0;
			}
			if(ya<7){
				y--;
			}else if(ya>=8){
				y++;
			}
		}
		// The lock on this fragment is held while the new readings are stored and the page is
		// scrolled.
		synchronized (this) {
			sensor.getType();
			// Readings are cut to int. With angle "2", xa <= 3.8 holds for 3 and below and xa >=
			// 4.2 for 5 and above, so only a reading of exactly 4 leaves x where the reset put it.
			// With angle "3", only a reading of exactly 7, its 7.5 cut to an int, is level.
			xa=(int)values[0];
			ya=(int)values[1];
			// MainActivity.orientation 0 scrolls vertically by x and sideways by the raw ya
			// reading; 1 scrolls vertically by y and sideways by the raw xa reading. Each scroll
			// runs only when the page can move that way, and a step of 0 moves nothing.
			int o=MainActivity.orientation;
			if(o==0){
				if(wv.canScrollVertically(x)){
					wv.scrollBy(0, x);
				}
				if(wv.canScrollHorizontally(ya)){
					wv.scrollBy(ya, 0);
				}
			}else if(o==1){
				if(wv.canScrollVertically(y)){
					wv.scrollBy(0, y);
				}
				if(wv.canScrollHorizontally(xa)){
					wv.scrollBy(xa, 0);
				}
			}
		}
		}
	}



	/**
	 * Spinner Adapter
	 */	
	String[] strings = { "Google", "Youtube", "Yahoo", "Amazon", "Ebay", "Wikipedia" };
	/**
	 * Icons are in the same order as strings, so any index valid in one must be valid in the
	 * other.
	 */
	int[] arr_images = { R.drawable.google, R.drawable.youtube, R.drawable.yahoo,
			R.drawable.amazon, R.drawable.ebay, R.drawable.wikipedia   };

	/**
	 * Spinner adapter that shows each site name with its icon, both in the closed spinner and in
	 * its drop-down.
	 */
	public class MyAdapter extends ArrayAdapter<String> {
		public MyAdapter(Context context, int textViewResourceId,
				String[] objects) {
			super(context, textViewResourceId, objects);
		}
		@Override
		public View getDropDownView(int position, View convertView,
				ViewGroup parent) {
			return getCustomView(position, convertView, parent);
		}
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			return getCustomView(position, convertView, parent);
		}
		public View getCustomView(int position, View convertView,
				ViewGroup parent) {
			// Inflates a fresh row on every call, with the label from strings and the icon from
			// arr_images at the given position.
			View row = MainActivity.inflater.inflate(R.layout.row, parent, false);
			TextView label = (TextView) row.findViewById(R.id.weekofday);
			label.setText(strings[position]); 
			ImageView icon = (ImageView) row.findViewById(R.id.icon);
			icon.setImageResource(arr_images[position]);
			return row;
		}
	}
}
