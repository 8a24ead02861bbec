/*
 * Runs one browser tab as a Fragment: a WebView with toolbar buttons, an address field that
 * suggests entries from history and bookmarks, a search field that sends queries to one of six
 * sites, and tilt and shake control through the accelerometer. onCreateView picks a layout from a
 * preference. onActivityCreated then wires every view, fills the two lists from the SQLite
 * adapters, sets up the WebView and loads the home page. onResume applies the preferences through
 * ColorChanger and refresh and registers the sensor listeners, which onPause removes. Many fields
 * are static, so the bookmark dialog, showDialog and onActivityResult act on whichever tab set
 * them up last.
 */
package com.peltarix.peltarix_five;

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
import android.view.ViewGroup.LayoutParams;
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

import java.io.FileOutputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Random;

/**
 * The fragment handles its toolbar buttons in onClick and onLongClick and handles accelerometer
 * events in onSensorChanged.
 */
public class Web5 extends Fragment implements OnLongClickListener, OnClickListener, SensorEventListener {
	/**
	 * Static, so every Web5 instance shares this field. Each onActivityCreated points it at its
	 * own view, and code that reads it later sees the tab set up last.
	 */
	public static WebView wv;
	public static ImageButton back;
	private ImageButton gohome;
	public static ImageButton reload;
	private ImageButton historys;
	private ImageButton book;
	private ImageButton addtobook;
	public static ImageButton stopload;
	private ImageButton findinpage;
	private ImageButton menu;
	private ImageButton showet;
	static Cursor cursor;
	/**
	 * Taken from MainActivity when the fragment object is built. refresh registers this fragment
	 * on it and onPause unregisters it.
	 */
	SensorManager sensore=MainActivity.mSensorManager;
	public static ImageButton forward;
	static SimpleCursorAdapter cursorAdapter;
	private ImageButton request;
	public static EditText et1;
	public static TextView title_a;
	/**
	 * Scroll steps that onSensorChanged works out from the previous reading. x drives vertical
	 * scroll in orientation 0 and y drives it in orientation 1.
	 */
	int x=0;
	int y=0;
	static Cursor cursor_b;
	public static EditText et;
	static ListView list;
	static ListView list_b;
	public static String url;
	public static String title;
	Spinner mySpinner;
	public static ProgressBar pr;
	static FragmentManager fm;
	private ImageButton full;
	private ImageButton unfull;
	static  ContextWrapper contextWrap;
	static String newurl;
	public static Resources res;
	public static VideoView wvs;
	/**
	 * Starts as MainActivity's history adapter. onActivityCreated replaces it, and because the
	 * field is static the replacement applies to every tab.
	 */
	private static HistorySQLiteAdapter mySQLiteAdapterx=MainActivity.historyAdapter;
    public static  BookmarksSQLiteAdapter mySQLiteAdapter=MainActivity.bookmarksAdapter;
	static SimpleCursorAdapter cursorAdapters;
	private ImageButton play;
	/**
	 * The previous accelerometer x and y readings, cast to int. onSensorChanged compares them with
	 * the angle thresholds before it stores the new reading.
	 */
	int xa=0;
	int ya=0;
	int playState=0;
	FileOutputStream out;
	public static Context context;
	LinearLayout editTexts;
	LinearLayout listss;
	RelativeLayout homebar;
	RelativeLayout bottomBarLayout;
	RelativeLayout topBarLayout;
	View v;
	int hide=1;
	/**
	 * Toggle for show_edittext: 0 while the field row is shown, 1 while it is hidden.
	 */
	int i;
	/**
	 * Toggle for the request button: 0 while the desktop user agent is in use, 1 while the mobile
	 * one is.
	 */
	int userA;
	String sides;
	String urlhome;
	String mUrl;
	SharedPreferences myP;
	boolean playing=false;
	Bitmap bmp;
	ShakeEventListener mSensorListener;
	LayoutInflater inflater=MainActivity.inflater;
	SlidingDrawer sd;
	Animation animation=MainActivity.animation;
	/**
	 * Spinner labels and icons are paired by index. MyAdapter, the spinner hint and the search
	 * branches all rely on the same positions 0 to 5.
	 */
	String[] strings={"Google", "Youtube", "Yahoo","Amazon", "Ebay", "Wikipedia"};
	int[] arr_images={R.drawable.google,R.drawable.youtube,R.drawable.yahoo, R.drawable.amazon, R.drawable.ebay, R.drawable.wikipedia};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// context is static, so after this line every tab shares the latest hosting activity.
		context=getActivity();
		myP = PreferenceManager.getDefaultSharedPreferences(context);
		// The 'orintation' preference picks the layout: '1' gives the standard one and '2' the
		// vertical one. Any other value leaves v unchanged, which is null on a first call, and
		// that value is returned.
		String or=myP.getString("orintation", "1");
		if(or.equals("1")){
			v=inflater.inflate(R.layout.activity_main, container, false);
		}else if(or.equals("2")){
			v=inflater.inflate(R.layout.activity_main_vertical, container, false);
		}
		return v;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Keeps this fragment object across configuration changes, so fields such as the toggles
		// survive while the view is inflated again.
		setRetainInstance(true);
		res=this.getResources();
		play=(ImageButton) v.findViewById(R.id.play_pause);
		play.setImageDrawable(getResources().getDrawable(R.drawable.play));
		// playState flips between 0 and 1 and playing follows it; playing is what lets
		// onSensorChanged scroll the page.
		play.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View arg0) {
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
		full=(ImageButton) v.findViewById(R.id.full);
		// The full-screen button starts hidden. refresh shows it only when the 'fullss' preference
		// is true.
		full.setVisibility(View.GONE);
		request=(ImageButton) v.findViewById(R.id.request);
		request.setOnClickListener(this);
		listss=(LinearLayout) v.findViewById(R.id.layout_of_listszzs);
		// The panel holding both lists stays hidden until the address field is touched or typed
		// into.
		listss.setVisibility(View.INVISIBLE);
		topBarLayout=(RelativeLayout) v.findViewById(R.id.RelativeLayout002sx);
		bottomBarLayout=(RelativeLayout) v.findViewById(R.id.RelativeLayout01sx);
		et1=(EditText) v.findViewById(R.id.search_in_somewhere);
		editTexts=(LinearLayout) v.findViewById(R.id.edit_texts);
		findinpage=(ImageButton) v.findViewById(R.id.findinpage);
		findinpage.setOnClickListener(this);
		menu=(ImageButton) v.findViewById(R.id.menu);
		menu.setOnClickListener(this);
		gohome=(ImageButton) v.findViewById(R.id.home);
		gohome.setOnClickListener(this);
		et1.setOnKeyListener(new OnKeyListener(){
				String text;
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// Only key-down events count, so one Enter press runs one search. Returning false
				// lets the EditText handle the key as well.
				if(et1.isFocused() && event.getAction()==KeyEvent.ACTION_DOWN){
					switch (keyCode) {
					case KeyEvent.KEYCODE_ENTER:
						text=Uri.encode(et1.getText().toString());
						// Positions follow the order of strings and arr_images, so a new engine
						// needs an entry in both arrays and a branch here. The typed text is
						// appended to the query percent-encoded.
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
		et1.setOnFocusChangeListener(new OnFocusChangeListener(){
			@SuppressWarnings("deprecation")
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if(et1.isFocused()){
					listss.setVisibility(View.INVISIBLE);
					// Swaps the weights 1 and 3 between topBarLayout and bottomBarLayout when the
					// search field gains or loses focus.
					topBarLayout.setLayoutParams(new TableLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, 1));
					bottomBarLayout.setLayoutParams(new TableLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, 3));
				}else{
					topBarLayout.setLayoutParams(new TableLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, 3));
					bottomBarLayout.setLayoutParams(new TableLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, 1));
				}
				
			}
			
		});
		et=(EditText) v.findViewById(R.id.EditText01);
		 // Focusing the address field gives weight 3 to the top bar and 1 to the bottom bar, the
		 // same split the search field sets when it loses focus.
		 et.setOnFocusChangeListener(new OnFocusChangeListener(){
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if(et.isFocused()){
					topBarLayout.setLayoutParams(new TableLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, 3));
					bottomBarLayout.setLayoutParams(new TableLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, 1));
				}
				
			}
			
		});
		myP=PreferenceManager.getDefaultSharedPreferences(context);
		addtobook=(ImageButton) v.findViewById(R.id.addtobooks);
		addtobook.setOnClickListener(this);
		list=(ListView) v.findViewById(R.id.list_bottom_textView);
		list_b=(ListView) v.findViewById(R.id.list_bottom_books);
		// Each list is filled once here: open the adapter, take the cursor from queueAll, bind
		// columns Content1 and Content2 to the title and URL views of the row layout, then close
		// the adapter.
		mySQLiteAdapterx.openToRead();
		cursor=mySQLiteAdapterx.queueAll();
		String[] fromd = new String[]{"Content1", "Content2"};
		cursorAdapter = new SimpleCursorAdapter(context,
				R.layout.history2, 
				cursor,
				fromd,
				new int[] { R.id.titledss,R.id.urlsss});
		list.setAdapter(cursorAdapter);
		mySQLiteAdapterx.close();
		mySQLiteAdapter.openToRead();
		cursor_b=mySQLiteAdapter.queueAll();
		String[] from = new String[]{"Content1", "Content2"};
		cursorAdapters = new SimpleCursorAdapter(context,
				R.layout.bookmark2, 
				cursor_b,
				from,
				new int[] { R.id.titledss,R.id.urlsss});
		list_b.setAdapter(cursorAdapters);
		mySQLiteAdapter.close();
		// arg3 is the row's _id, which SimpleCursorAdapter takes from the cursor. getUrl looks up
		// that row in the bookmarks database to get the address to load.
		list_b.setOnItemClickListener(new OnItemClickListener(){
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				mySQLiteAdapter.openToRead();
				String url=mySQLiteAdapter.getUrl(arg3);
				wv.loadUrl(url);
				listss.setVisibility(View.INVISIBLE);
				// Clearing focus and hiding the keyboard leave the page in view after a pick.
				et.clearFocus();
				MainActivity.imm.hideSoftInputFromWindow(et.getWindowToken(), 0);
				mySQLiteAdapter.close();
			}
		});
		// Same flow as the bookmark list, but against the history database.
		list.setOnItemClickListener(new OnItemClickListener(){
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
			mySQLiteAdapterx.openToRead();
		    String url=mySQLiteAdapterx.getUrl(arg3);
			wv.loadUrl(url);
			listss.setVisibility(View.INVISIBLE);
			et.clearFocus();
			MainActivity.imm.hideSoftInputFromWindow(et.getWindowToken(), 0);
			mySQLiteAdapterx.close();
			}
			
		});
		homebar=(RelativeLayout) v.findViewById(R.id.homebars);
	     // Sets the home bar background from the 'imageList' preference. onResume applies it
	     // again.
	     ColorChanger();
		i=0;
		userA=0;
		historys=(ImageButton) v.findViewById(R.id.history);
		book=(ImageButton) v.findViewById(R.id.book);
		book.setOnLongClickListener(this);
		book.setOnClickListener(this);
		historys.setOnClickListener(this);
		mySpinner = (Spinner) v.findViewById(R.id.somass);
		// MyAdapter draws each spinner row with its icon. A selection only changes the search
		// field's hint; the Enter handler reads the position when the search runs.
		mySpinner.setAdapter(new MyAdapter(context, R.layout.row, strings));
		mySpinner.setOnItemSelectedListener(new OnItemSelectedListener() {
		
		    @Override
			public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
					int i=mySpinner.getSelectedItemPosition();
					if(i==0){
					et1.setHint("Google");
					}else if(i==1){
					et1.setHint("Youtube");
					}else if(i==2){
					et1.setHint("Yahoo");
					}else if(i==3){
					et1.setHint("Amazon");
					}else if(i==4){
					et1.setHint("Ebay");
					}else if(i==5){
					et1.setHint("Wikipedia");
					}
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
			}
		});
		back=(ImageButton) v.findViewById(R.id.back);
		back.setOnClickListener(this);
		back.setOnLongClickListener(this);
		sd=(SlidingDrawer) v.findViewById(R.id.sDr);
		forward=(ImageButton) v.findViewById(R.id.foward);
		forward.setOnClickListener(this);
		stopload=(ImageButton) v.findViewById(R.id.stopff);
		stopload.setOnClickListener(this);
		reload=(ImageButton) v.findViewById(R.id.refresh);
		reload.setOnClickListener(this);
		showet=(ImageButton) v.findViewById(R.id.show_edittext);
		showet.setOnClickListener(this);
		showet.setBackgroundDrawable(getResources().getDrawable(R.drawable.et));
		request.setBackgroundDrawable(getResources().getDrawable(R.drawable.et));
		et.setOnKeyListener(new OnKeyListener(){
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				if(et.isFocused() && event.getAction()==KeyEvent.ACTION_DOWN){
				switch(keyCode){
				case KeyEvent.KEYCODE_ENTER:
					String urlde=validateURL(et.getText().toString().trim());
					String webSiteName = getHost(urlde);
					String urld="http://"+webSiteName;
					wv.loadUrl(urld);
					listss.setVisibility(View.INVISIBLE);
					// Closes the adapters that onTextChanged opens while the user types. Any
					// failure is only printed.
					try{
						mySQLiteAdapter.close();
						mySQLiteAdapterx.close();
					}catch(Exception e){
						e.printStackTrace();
					}
					MainActivity.imm.hideSoftInputFromWindow(et.getWindowToken(), 0);
					break;
				}}
				return false;
			}
		});
		et.setOnLongClickListener(new OnLongClickListener(){
			@Override
			public boolean onLongClick(View arg0) {
				// A long press selects the whole address. Returning false still lets the field's
				// own long-click handling run.
				et.selectAll();
				return false;
			}
		});
		// Each press closes the lists' cursors, requeries history and bookmarks and shows the list
		// panel, so the lists show rows added since the last press.
		et.setOnTouchListener(new OnTouchListener(){
			@Override
			public boolean onTouch(View arg0, MotionEvent arg1) {
				if(arg1.getAction()!=MotionEvent.ACTION_DOWN){
					return false;
				}
				cursorAdapter.getCursor().close();
				cursorAdapters.getCursor().close();
				mySQLiteAdapterx.openToRead();
				cursor=mySQLiteAdapterx.queueAll();
                String[] fromd = new String[]{"Content1", "Content2"};
                cursorAdapter = new SimpleCursorAdapter(context,
                		R.layout.history2, 
                		cursor,
                		fromd,
                		new int[] { R.id.titledss,R.id.urlsss});
                list.setAdapter(cursorAdapter);
				listss.setVisibility(View.VISIBLE);
				mySQLiteAdapterx.close();
				mySQLiteAdapter.openToRead();
				cursor_b=mySQLiteAdapter.queueAll();
				String[] from = new String[]{"Content1", "Content2"};
				cursorAdapters = new SimpleCursorAdapter(context,
						R.layout.bookmark2, 
						cursor_b,
						from,
						new int[] { R.id.titledss,R.id.urlsss});
				list_b.setAdapter(cursorAdapters);
				mySQLiteAdapter.close();
				return false;
			}
			
		});
		et.addTextChangedListener(new TextWatcher(){
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Suggestions are filtered only while the address field has focus, so text changed
				// without focus does not open the panel. Both adapters are opened for the queries
				// the filters run.
				if(et.hasFocus()){
					mySQLiteAdapter.openToRead();
					mySQLiteAdapterx.openToRead();
					listss.setVisibility(View.VISIBLE);
					cursorAdapters.getFilter().filter(s.toString());
					cursorAdapter.getFilter().filter(s.toString());
				}
				// The providers are set again on every change. Each one sends the typed text to
				// the static fetchListByTitle of its database, and the cursor it returns becomes
				// the adapter's cursor.
				cursorAdapter.setFilterQueryProvider(new FilterQueryProvider(){
					@Override
					public Cursor runQuery(CharSequence constraint) {
						return HistorySQLiteAdapter.fetchListByTitle(constraint.toString());
					}
				});
				cursorAdapters.setFilterQueryProvider(new FilterQueryProvider(){
					@Override
					public Cursor runQuery(CharSequence constraint) {
						return BookmarksSQLiteAdapter.fetchListByTitle(constraint.toString());
					}
				});
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}
			@Override
			public void afterTextChanged(Editable s) {
			}});
		et.clearFocus();
		et1.clearFocus();
		// From here the static history adapter is a new instance on this context. Every later list
		// query, in every tab, uses it.
		mySQLiteAdapterx=new HistorySQLiteAdapter(context);
		// Stored in a static field for showDialog, which is static and has no instance to ask.
		fm=getFragmentManager();
		pr=(ProgressBar) v.findViewById(R.id.pr1);
		wv=(WebView) v.findViewById(R.id.wv);
		wv.setOnTouchListener(new OnTouchListener(){
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				listss.setVisibility(View.INVISIBLE);
				try{
					mySQLiteAdapter.close();
					mySQLiteAdapterx.close();
				}catch(Exception e){
					e.printStackTrace();
				}
				return false;
			}});
		 url=wv.getUrl();
		 unfull=(ImageButton) v.findViewById(R.id.unfull);
		unfull.setVisibility(View.GONE);
		// unfull undoes full below: it shows the home bar, the field row and the activity's bar
		// again, closes the drawer and hides itself.
		unfull.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				homebar.setVisibility(View.VISIBLE);
				editTexts.setVisibility(View.VISIBLE);
				sd.close();
				MainActivity.bar.show();
				unfull.setVisibility(View.GONE);
			}
			
		});
		// Full screen hides the home bar, the field row and the activity's bar, closes the drawer,
		// and leaves only unfull to restore them.
		full.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View arg0) {
				homebar.setVisibility(View.GONE);
				editTexts.setVisibility(View.GONE);
				MainActivity.bar.hide();
				sd.close();
				unfull.setVisibility(View.VISIBLE);
			}		
		});
		// Every download is handed to another app through ACTION_VIEW. If no app can handle the
		// URL, nothing opens.
		wv.setDownloadListener(new DownloadListener(){
			@Override
			public void onDownloadStart(String url, String userAgent,
					String contentDisposition, String mimetype,
					long contentLength) {
				Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse(url));
                try{
                    startActivity(i);
                }catch(ActivityNotFoundException e){
                    e.printStackTrace();
                }
			}
		});
		// Together with the wide viewport set below, overview mode loads pages zoomed out to fit
		// their width.
		wv.getSettings().setLoadWithOverviewMode(true);
        wv.setOnHierarchyChangeListener(new OnHierarchyChangeListener() {
                @Override
                public void onChildViewRemoved(View parent, View child) {
                }

                @Override
                public void onChildViewAdded(View parent, View child) {
                	// Only the plugin surface class named here is matched. It is taken off the top
                	// of the window's z-order and given isHidden() as its window-focus flag.
                	if(child.getClass().getName().equals("com.adobe.flashplayer.FlashPaintSurface"))
                	{
                        Log.i("flash", "surface is open");
                        ((SurfaceView) child).setZOrderOnTop(false);
                        ((SurfaceView) child).dispatchWindowFocusChanged(isHidden());
                	}
                }
        });
        // The minimum font size is 11. The user agent string set here is the desktop one that the
        // request toggle switches back to.
        wv.getSettings().setMinimumFontSize(11);
        wv.getSettings().setUserAgentString("Mozilla/5.0 (X11; Linux x86_64) AppleWebKit/534.36 (KHTML, like Gecko) Chrome/25.0.1364.160 Safari/534.36");
        wv.getSettings().setDomStorageEnabled(true);
        wv.setOnKeyListener(new OnKeyListener(){
			@Override
			public boolean onKey(View arg0, int keyCode, KeyEvent arg2) {
				// Back is always consumed here, even with no history, so from the WebView it never
				// reaches the activity. Only the press goes back.
				boolean handled=false;
				if(keyCode==KeyEvent.KEYCODE_BACK){
				if(wv.canGoBack() && arg2.getAction()==KeyEvent.ACTION_DOWN){
					 goBackInWebView();
				}
				handled=true;
				}else
				 return handled;
				return handled;
			}});
        
        wv.getSettings().setPluginsEnabled(true);
        wv.getSettings().setBuiltInZoomControls(true);
        wv.getSettings().setDisplayZoomControls(false);
        wv.getSettings().setUseWideViewPort(true);
        // With multiple windows on, a page's new-window requests reach onCreateWindow below
        // instead of loading in this view.
        wv.getSettings().setSupportMultipleWindows(true);
        // The panel hides on any touch of the page. Returning false leaves the touch for the
        // WebView to scroll and click.
        wv.setOnTouchListener(new OnTouchListener(){
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				listss.setVisibility(View.INVISIBLE);
				return false;
			}
        	
        });
		wv.setWebChromeClient(new WebChromeClient() {
		    View c;
		    private CustomViewCallback mCustomViewCallback;
		    FrameLayout mCustomViewContainer;
		    FrameLayout mCustomViewContainer1;
		    // Layout params that make a full-screen custom view fill its container, centred.
		    FrameLayout.LayoutParams full = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, android.view.Gravity.CENTER);
		    // A new window gets a hidden WebView inside main_content, in place of the one before,
		    // which is destroyed, and its load is stopped straight away, so pages that open
		    // windows get a target but nothing is shown. True tells the page it has its window.
		    @Override
		    public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
                mCustomViewContainer1 = (FrameLayout)v.findViewById(R.id.main_content);
                WebView oldWebView = (WebView)mCustomViewContainer1.getChildAt(0);
                if(oldWebView!=null){
                    mCustomViewContainer1.removeView(oldWebView);
                    oldWebView.destroy();
                }
                WebView newWebView = new WebView(context);
                newWebView.setWebViewClient(new WebViewClient());
                mCustomViewContainer1.setVisibility(FrameLayout.GONE);
                mCustomViewContainer1.addView(newWebView);
                WebView.WebViewTransport transport = (WebView.WebViewTransport) resultMsg.obj;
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
		    public void onShowCustomView(View view, int requestedOrientation, CustomViewCallback callback) {
	        	super.onShowCustomView(view, callback);
	        	// Only one custom view at a time: while c is set, a second request is refused at
	        	// once through its callback.
	        	if (c != null) {
		         callback.onCustomViewHidden();
		         return;
		        }
	           
	           // Below ICE_CREAM_SANDWICH, or for a view that is not a FrameLayout, nothing is
	           // shown and the callback is not kept.
	           if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH)
	            if(view instanceof FrameLayout){ //If Video maximise
	                mCustomViewContainer = (FrameLayout)v.findViewById(R.id.fullscreen_custom_content);
	                c=view;
	                mCustomViewContainer.addView(view, full);
	                mCustomViewCallback = callback;
                    wv.setVisibility(View.GONE);
                    MainActivity.bar.hide();
                    mCustomViewContainer.setVisibility(View.VISIBLE);
                    mCustomViewContainer.bringToFront();
	            }
	        }
            @Override
            public void onHideCustomView() {
                // Runs only while a custom view is shown. It removes the view, shows the bar,
                // hides the container and tells WebView the view is gone, and only then makes the
                // page visible again.
                if (c != null) {
                	wv.setVisibility(View.GONE);
                	mCustomViewContainer.removeView(c);
                	c = null;
                	MainActivity.bar.show();
          		 	mCustomViewContainer.setVisibility(View.GONE);
                    mCustomViewCallback.onCustomViewHidden();
                    wv.setVisibility(View.VISIBLE);
                }
            }
            @Override
            public void onProgressChanged(WebView view, int progress) {
                super.onProgressChanged(view, progress);
                // Example: progress 30 shows the bar if it is hidden and sets it to 30. Progress
                // 100 sets 100 and hides the bar, so the next load starts from a hidden bar.
                if (progress < 100 && pr.getVisibility() == ProgressBar.GONE) {
                    pr.setVisibility(ProgressBar.VISIBLE);
                }           
                pr.setProgress(progress);
                if(progress==100){
                    pr.setVisibility(ProgressBar.GONE);
                }
            }
		    });
		
		 contextWrap=new ContextWrapper(context);
		// Site icons are stored under the app's private 'icons' directory.
		WebIconDatabase.getInstance().open(contextWrap.getDir("icons", Context.MODE_PRIVATE).getPath());
		wv.setWebViewClient(new MyWebViewClient5());
	    urlhome=myP.getString("homepage", "www.google.com");
	    try{
	    wv.loadUrl("http://"+urlhome);
	    }catch(Exception e){
	    	e.printStackTrace();
	    }
	} 
	/**
	 * Called from onResume, so preference changes take effect each time the fragment resumes. Each
	 * call registers both accelerometer listeners again, and onPause unregisters them.
	 */
	public void refresh(){
		// 'fullss' decides whether the full-screen button shows, and 'tiltOn' decides whether the
		// tilt play button shows.
		boolean fullw=myP.getBoolean("fullss", false);
		if(fullw){
			full.setVisibility(View.VISIBLE);
		}else{
			full.setVisibility(View.GONE);
		}
		boolean is=myP.getBoolean("tiltOn", false);
		if(!is){
			play.setVisibility(View.GONE);
		}else{
			play.setVisibility(View.VISIBLE);
		}
		// Registers this fragment for accelerometer events at game rate. onSensorChanged does the
		// tilt scrolling.
		Sensor Accel = sensore.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		 sensore.registerListener(this, Accel, SensorManager.SENSOR_DELAY_GAME);

    	// A new shake listener is made on each call. onPause unregisters the one held in
    	// mSensorListener, so each resume replaces it.
    	mSensorListener = new ShakeEventListener();
    	mSensorListener.setOnShakeListener(new ShakeEventListener.OnShakeListener() {

    	public void onShake()
    	{
    		boolean b=myP.getBoolean("shakeOn", false);
    		// 'shakeforWhat' picks the action: '1' back, '2' forward, '3' reload, '4' stop.
    		// Nothing happens unless 'shakeOn' is true.
    		String what=myP.getString("shakeforWhat", "1");
    		if(b){
    		if(what.equals("1")){
        		// hide starts at 1, as a tab is shown when added, and onHiddenChanged sets it to 0
        		// while the fragment is hidden. Shake-to-go-back works only while it is shown.
        		if(hide!=0){
        		if(wv.canGoBack() && what.equals("1")){
        	        	goBackInWebView();
        	        	Toast.makeText(context, "Back...", Toast.LENGTH_SHORT).show();
        	        }
        	     }
    		}else if (what.equals("2")){
    			if(wv.canGoForward()){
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
    	    }
    	});
    	SensorManager mSensorManager=MainActivity.mSensorManager;
    	mSensorManager.registerListener(mSensorListener, mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
            SensorManager.SENSOR_DELAY_UI);
		// For 'plugind', '1' turns plugins on, '2' loads them on demand and '3' turns them off.
		// Any other value keeps the current state.
		String plugin=myP.getString("plugind", "1");
		if(plugin.equals("1")){
		wv.getSettings().setPluginState(WebSettings.PluginState.ON);	
		}else if(plugin.equals("2")){
		wv.getSettings().setPluginState(WebSettings.PluginState.ON_DEMAND);	
		}else if(plugin.equals("3")){
		wv.getSettings().setPluginState(WebSettings.PluginState.OFF);	
		}
		boolean javascript=myP.getBoolean("javascriptd", true);
		wv.getSettings().setJavaScriptEnabled(javascript);
		// When 'loadimages' is true, network images are blocked. The default false lets them load.
		boolean blockimages=myP.getBoolean("loadimages", false);
		wv.getSettings().setBlockNetworkImage(blockimages);
	}
	
	public void goBackInWebView() {
		  // Works on a copy of the back-forward list. The first loop only logs every entry.
		  WebBackForwardList history = wv.copyBackForwardList();
		  int index = -1;
		  String url = "";
		  Log.e("ITEM", "current index "+history.getCurrentIndex());
		  for (int i = 0; i < history.getSize(); i++)
		  {
		   WebHistoryItem item = history.getItemAtIndex(i);
		   Log.i("ITEM", i + ":" + item.getUrl());
		  }
		  WebHistoryItem item;
		  // step back past blank pages to the first real one
		  while (wv.canGoBackOrForward(index))
		  {
		   // Example: entries A, about:blank, about:blank, then the current page at index 3. Index
		   // -1 and -2 hit blank pages, and index -3 reaches A, so goBackOrForward(-3) jumps there
		   // in one step. If every earlier entry is blank, the loop ends when canGoBackOrForward
		   // fails and the page does not move.
		   item = history.getItemAtIndex(history.getCurrentIndex() + index);
		   if (!item.getUrl().equals("about:blank"))
		   {
		    
		    wv.goBackOrForward(index);
		    // url only feeds the log line below.
		    url = history.getItemAtIndex(-index).getUrl();
		    Log.i("me", "first non empty" + url);
		    break;
		   }
		   index--;
		  }
		 }
	public void onHiddenChanged(boolean hidden) {
		// A hidden tab pauses its WebView and sets hide to 0, which turns off shake-to-go-back; a
		// shown tab resumes and sets it to 1. isHidden and isVisible are checked rather than the
		// hidden argument.
		if (isHidden()) {
			wv.onPause();
			this.hide=0;
		} else if (isVisible()) {
			wv.onResume();
			this.hide=1;
		}
		super.onHiddenChanged(hidden);
	}
	private void ColorChanger(){
		// Maps the 'imageList' preference values to home bar backgrounds. A value with no branch
		// leaves the background as it was.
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
		StringBuffer urlB = new StringBuffer();
		if (url.startsWith("http://")) {
		urlB.append(url);
		} else {
			urlB.append("http://");
		}
		return url;
	}
	public void onPause(){
		// refresh registers both sensor listeners again on resume.
		sensore.unregisterListener(this);
		MainActivity.mSensorManager.unregisterListener(mSensorListener);
		super.onPause();
	}
	/**
	  * Gets the host and path for the specified URL string, less the scheme.
	  */
	 private String getHost(final String urls) {
		 String st=et.getText().toString();
		  try {
			 URL urlTry= new URL(urls);
			 st=urlTry.getAuthority()+urlTry.getFile();
		  } catch (MalformedURLException e) {
		  }
		  return st;
		 }
	public void onDestroy(){
		// This tab's own WebView; the static wv may belong to a later instance.
		((WebView) v.findViewById(R.id.wv)).destroy();
		super.onDestroy();
	}
	static Web5 newInstance(int num) {
		Web5 f = new Web5();
		return f;}

	
	public void onResume(){
		ColorChanger();
		refresh();
		super.onResume();
	}
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // onClick starts the history and books activities with request code 0. When one returns
        // with the result code checked here, its 'url' extra is loaded in the shared wv.
        if (resultCode == 1995) {
            String s=data.getExtras().getString("url");
            wv.loadUrl(s);
        }
    }
	@Override
	public boolean onLongClick(View v) {
		// Only the id is read. Returning false leaves the long press on back and book unconsumed.
		v.getId();
		return false;
	  }
	void OnResuming(){
	  }
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.back:
			if(wv.canGoBack()){
				goBackInWebView();
			}break;
		case R.id.stopff:
				wv.stopLoading();
		    	break;
		case R.id.history:
			Intent history1=new Intent(context, history.class);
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
			Intent books1=new Intent(context, books.class);
			startActivityForResult(books1, 0);
			break;
		case R.id.show_edittext:
			// i flips from 0 to 1 to hide the field row and mark the button selected, and from 1
			// to 0 to show the row again.
			if(i==0){
				editTexts.setVisibility(View.GONE);
				showet.setBackgroundDrawable(res.getDrawable(R.drawable.select_button));
				i++;
					}
			else{
				if(i!=0){
					editTexts.setVisibility(View.VISIBLE);
					showet.setBackgroundDrawable(res.getDrawable(R.drawable.et));
		  			i--;
					}
				}
			break;
		case R.id.menu:
			sd.toggle();
			break;
		case R.id.addtobooks:
			showDialog();
			break;
		case R.id.findinpage:
			wv.showFindDialog(null, true);	
			break;
		case R.id.request:
			// The mobile agent string applies to this tab's WebView only. The reload fetches the
			// current page again under the new agent.
			if(userA==0){
			wv.getSettings().setUserAgentString("Android");
			wv.reload();
			Toast.makeText(context,"Now this tab will load mobile sites!", Toast.LENGTH_SHORT).show();
			request.setBackgroundDrawable(res.getDrawable(R.drawable.select_button));
			userA++;
			}
			else if(userA!=0){
				wv.getSettings().setUserAgentString("Mozilla/5.0 (X11; Linux x86_64) AppleWebKit/534.36 (KHTML, like Gecko) Chrome/25.0.1364.160 Safari/534.36");
				wv.reload();
				Toast.makeText(context,"Now this tab will load desktop sites!", Toast.LENGTH_SHORT).show();
				request.setBackgroundDrawable(res.getDrawable(R.drawable.et));
				userA--;
			}
			break;
		case R.id.home:
        // Loads urlhome as it was read when the view was set up.
        wv.loadUrl("http://"+urlhome);
        break;
		}
		
	}
	private static Bitmap pictureDrawable2Bitmap(Picture picture) {
		PictureDrawable pictureDrawable = new PictureDrawable(picture);
		Bitmap bitmap = Bitmap.createBitmap(pictureDrawable.getIntrinsicWidth(),
				pictureDrawable.getIntrinsicHeight(), Bitmap.Config.RGB_565);
		Canvas canvas = new Canvas(bitmap);
		canvas.drawPicture(pictureDrawable.getPicture());
		return bitmap;
	}
	/**
	 * Static, so it shows the dialog on fm, and the dialog reads wv; both belong to the tab set up
	 * last.
	 */
	public static void showDialog() {
		// Create and show the dialog.
		DialogFragment newFragment = MyDialogFragment.newInstance();
		newFragment.show(fm, "dialog");
	}
	/**
	 * Bookmark dialog. It reads the shared static wv for the title and URL and writes the title,
	 * URL and a JPEG thumbnail through the bookmarks adapter.
	 */
	public static class MyDialogFragment extends DialogFragment {
		EditText titles;
		EditText urld;
		public BookmarksSQLiteAdapter mySQLiteAdapter=MainActivity.bookmarksAdapter;
		static MyDialogFragment newInstance() {
			MyDialogFragment f = new MyDialogFragment();
			return f;
		}

		/**
		 * The system calls this to get the DialogFragment's layout, regardless
		 * of whether it's being displayed as a dialog or an embedded fragment.
		 */
		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container,
				Bundle savedInstanceState) {
			getDialog().setTitle("Bookmark this page");
			getDialog().getWindow().setGravity(Gravity.TOP);
			// title and url are Web5's static fields. They are overwritten with the current page's
			// values and shown in editable fields.
			title=wv.getTitle();
			url=wv.getUrl();
			View v = inflater.inflate(R.layout.books_laoyo, container, false);
			titles = (EditText) v.findViewById(R.id.title);
			titles.setText(title);
			urld = (EditText) v.findViewById(R.id.address);
			urld.setText(url);
			RelativeLayout r=(RelativeLayout) v.findViewById(R.id.dialog_layout);
			r.setBackgroundDrawable(getResources().getDrawable(R.drawable.zero));
			Button save = (Button) v.findViewById(R.id.save);
			save.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					Picture picture = wv.capturePicture();
					// The thumbnail keeps the page width and the top 500 pixels of a picture of
					// the whole page, in RGB_565. JPEG quality 5 keeps the stored bytes small.
					Bitmap b = Bitmap.createBitmap(picture.getWidth(), 500,
							Bitmap.Config.RGB_565);
					Canvas c = new Canvas(b);
					picture.draw(c);
					java.io.ByteArrayOutputStream byteArrayBitmapStream;
                    byteArrayBitmapStream = new java.io.ByteArrayOutputStream();
                    if (b != null) {
                        b.compress(Bitmap.CompressFormat.JPEG, 5, byteArrayBitmapStream);
                    } else {
                        Log.e("bitmapdcs=null", "bookmark");
                    }
                     byte[] bs = byteArrayBitmapStream.toByteArray();
                     
					mySQLiteAdapter.openToWrite();


					String[] comments = new String[] { titles.getText().toString() };
					String[] commentss = new String[] { urld.getText().toString() };
					Random r = new Random();
					// nextInt(1) can only return 0 and each array has one element, so the entered
					// title and URL are what get stored.
					int i1 = r.nextInt(1);
				                   
					mySQLiteAdapter.insert(bs,
							comments[i1],
							commentss[i1]);
					
					mySQLiteAdapter.close();
					// The dialog closes only after insert and close have returned.
					getDialog().dismiss();
				}
			});
			Button cancel = (Button) v.findViewById(R.id.cancel);
			cancel.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					getDialog().cancel();
				}
			});
			return v;
		}

	}
	
	public void onAccuracyChanged(Sensor arg0, int arg1) {
	}

	public void onSensorChanged(SensorEvent event) {
		// Scrolling runs only while 'tiltOn' is set and the play button has set playing.
		boolean i=myP.getBoolean("tiltOn", false);
		if(i==true){
	   	 if(playing){
	        Sensor sensor = event.sensor;
	        float[] values = event.values;
	        String angle1=myP.getString("angle", "2");
	        String speed=myP.getString("speed", "2");
	        // The angle preference sets the neutral band for the previous x reading xa: '1' around
	        // 0, '2' around 4, '3' around 7. Speed '1' sets a step of ±1, '2' sets ±6, and '3'
	        // adds or takes 1 per event, so the step grows while the tilt holds. Because xa is an
	        // int, xa<=-0.3 means xa<=-1 and xa>=0.3 means xa>=1.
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
	      // Example with angle '2' and speed '1': xa 3 gives x=-1 and xa 5 gives x=1. xa 4 fails
	      // both tests, so only the equality check sets x to 0.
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
	      // With angle '3', xa 7 gives 0, anything below 7 tilts one way, and only 8 or more tilts
	      // the other way.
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
	      // Speed '3' example with angle '1': xa 5 for ten events takes x from 0 to 10, and a
	      // single reading of 0 resets it.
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
	      // The y blocks repeat the same rules on ya, the previous y reading. Preference values
	      // outside '1' to '3' leave x and y as they were.
	      if(angle1.equals("1")&&speed.equals("1")){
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
	        // x and y were worked out from the previous reading, so the scroll lags one event
	        // behind. The new values are cast to int, which drops fractions, so 3.9 becomes 3.
	        synchronized (this) {
	        int type = sensor.getType();
	        xa= (int) values[0];
	        ya= (int) values[1];
	        int o=MainActivity.orientation;
	        // Orientation 0 scrolls vertically by x and horizontally by the raw ya; orientation 1
	        // uses y and the raw xa. Each scroll first checks that the WebView can scroll that
	        // way.
	        if(o==0){
	        if(wv.canScrollVertically(x)){
	        wv.scrollBy(0, x);
	        } if(wv.canScrollHorizontally(ya)) {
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
	}
	
	/**
	 * Draws spinner rows with the label and icon at the same index. getView and getDropDownView
	 * both use it, and a new row is inflated on every call.
	 */
	public class MyAdapter extends ArrayAdapter<String>{
		public MyAdapter(Context context, int textViewResourceId,String[] objects) {
			super(context, textViewResourceId, objects);
		}
		@Override
		public View getDropDownView(int position, View convertView,ViewGroup parent) {
			return getCustomView(position, convertView, parent);
		}
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			return getCustomView(position, convertView, parent);
		}
		public View getCustomView(int position, View convertView, ViewGroup parent) {
			View row = MainActivity.inflater.inflate(R.layout.row, parent, false);
			TextView label = (TextView) row.findViewById(R.id.weekofday);
			label.setText(strings[position]);
			ImageView icon = (ImageView) row.findViewById(R.id.icon);
			icon.setImageResource(arr_images[position]);
			return row;
		}
	}
}
