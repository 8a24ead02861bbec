/*
 * Runs one browser tab as a fragment around a WebView. It adds navigation buttons, an address
 * field, a site-search field and suggestion lists drawn from history and bookmark SQLite adapters.
 * onCreateView picks a layout by preference, and onActivityCreated wires every view once and loads
 * the home page. onResume reapplies preference-driven colors and WebView settings and registers
 * tilt and shake listeners, which onPause unregisters. Many fields are static, so each instance's
 * onActivityCreated overwrites wv, et, the lists and fm, and the nested dialog and static helpers
 * act on whichever tab was built last. The nested dialog stores the current page as a bookmark,
 * and the nested adapter draws the search-site spinner rows.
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
import android.graphics.Bitmap.CompressFormat;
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
import android.webkit.WebSettings.PluginState;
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

/**
 * Implements the click and long-click listener interfaces so most buttons share onClick, and
 * SensorEventListener so accelerometer events reach onSensorChanged for tilt scrolling.
 */
public class Web4 extends Fragment  implements OnLongClickListener, OnClickListener, SensorEventListener {
	/**
	 * These view fields are static, so each instance overwrites them in onActivityCreated; with
	 * several tabs alive they refer to the most recently built one.
	 */
	public static ImageButton back;
	public static ImageButton forward;
	public static ImageButton reload;
	public static ImageButton stopload;
	public static ProgressBar pr;
	public static Context context;
	public static TextView title_a;
	public static WebView wv;
	public static VideoView wvs;
	public static EditText et;
	/**
	 * Cursors currently shown by the history list and the bookmark list; the touch handler on et
	 * closes them before querying fresh ones.
	 */
	static Cursor cursor;
	static Cursor cursor_b;
	static ListView list;
	static ListView list_b;
	static SimpleCursorAdapter cursorAdapter;
	static SimpleCursorAdapter cursorAdapters;
	/**
	 * Kept static so the static showDialog can show the bookmark dialog without an instance; it is
	 * set in onActivityCreated.
	 */
	static FragmentManager fm;
	public static Resources res;
	static ContextWrapper contextWrap;
	public static EditText et1;
	public static String url;
	public static String title;
	static String newurl;
	/**
	 * These initializers run when Web4 is first loaded, so MainActivity must already hold its
	 * adapters by then. mySQLiteAdapterx is later replaced by a per-fragment HistorySQLiteAdapter.
	 */
	public static BookmarksSQLiteAdapter mySQLiteAdapter = MainActivity.bookmarksAdapter;
    private static HistorySQLiteAdapter mySQLiteAdapterx = MainActivity.historyAdapter;
    private ImageButton menu;
    private ImageButton gohome;
    private ImageButton findinpage;
    private ImageButton addtobook;
    private ImageButton historys;
    private ImageButton book;
    Bitmap bmp;
    private ImageButton play;
    RelativeLayout homebar;
    private ImageButton request;
    /**
     * 0 while the desktop user agent string is in use and 1 after the request button switches to
     * "Android"; onClick flips it.
     */
    int userA;
    private ImageButton showet;
    LinearLayout editTexts;
    /**
     * 0 while the edit-text bar is shown and 1 after show_edittext has hidden it; onClick flips
     * it.
     */
    int i;
    View v;
    FileOutputStream out;
    LinearLayout listss;
    SlidingDrawer sd;
    private ImageButton full;
    private ImageButton unfull;
    int hide = 1;
    LayoutInflater inflater = MainActivity.inflater;
    Animation animation = MainActivity.animation;
    Spinner mySpinner;
    String mUrl;
    SharedPreferences myP;
    SensorManager sensore = MainActivity.mSensorManager;
    /**
     * xa and ya hold the previous accelerometer x and y readings truncated to int. x and y are the
     * signed scroll steps, kept between events so the accumulating speed can grow.
     */
    int xa = 0;
    int ya = 0;
    int x = 0;
    int y = 0;
    boolean playing = false;
    String sides;
    ShakeEventListener mSensorListener;
	/**
	 * strings and arr_images are parallel: the same index gives a spinner row its label and icon
	 * and picks the search URL in et1's key listener, so both arrays must keep six entries in that
	 * order.
	 */
	String[] strings = {"Google", "Youtube", "Yahoo",  "Amazon",  "Ebay",  "Wikipedia"};

	int[] arr_images = {R.drawable.google, R.drawable.youtube, R.drawable.yahoo,    R.drawable.amazon,  R.drawable.ebay,   R.drawable.wikipedia};
    RelativeLayout topBarLayout;
    RelativeLayout bottomBarLayout;
    String urlhome;
    int playState = 0;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	/**
	 * Inflates the layout named by the "orintation" preference into v, which onActivityCreated and
	 * onDestroy read views from.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		
	    // context is static, so it ends up pointing at the activity of the last instance to create
	    // its view.
	    context = getActivity();
		myP = PreferenceManager.getDefaultSharedPreferences(context);
        // The preference must hold "1" or "2"; any other value leaves v unset, and every later
        // findViewById on v depends on it.
        String or = myP.getString("orintation", "1");
        if(or.equals("1")){
        v = inflater.inflate(R.layout.activity_main, container, false);
        } else if(or.equals("2")){
        	v = inflater.inflate(R.layout.activity_main_vertical, container, false);
        }
		
		return v;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
       // The fragment is retained across configuration changes, so counters such as playState, i
       // and userA keep their values when the activity is recreated.
       setRetainInstance(true);
		res = getResources();
        // The play button starts with the play image and stays hidden until refresh finds "tiltOn"
        // set.
        play = (ImageButton) v.findViewById(R.id.play_pause);
        play.setImageDrawable(getResources().getDrawable(R.drawable.play));
        play.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {
				// playState flips between 0 and 1. playing is what lets onSensorChanged scroll, so
				// this button starts and stops tilt scrolling.
				if(playState == 0){
					playing = true;
				    play.setImageDrawable(getResources().getDrawable(R.drawable.pause));
				    playState++;
				}else if(playState == 1){
					playing = false;
					play.setImageDrawable(getResources().getDrawable(R.drawable.play));
					playState--;
				}
			}
        	
        });
        // full stays hidden until refresh finds the "fullss" preference true.
        full = (ImageButton) v.findViewById(R.id.full);
        full.setVisibility(View.GONE);
        
        request = (ImageButton) v.findViewById(R.id.request);
        request.setOnClickListener(this);
        listss = (LinearLayout) v.findViewById(R.id.layout_of_listszzs);
        // listss is the suggestion panel holding both lists; it is hidden at start and shown when
        // the address field is touched or typed in.
        listss.setVisibility(View.INVISIBLE);
         // These two bars share weighted space; the focus listeners on et and et1 swap their
         // weights between 1 and 3.
         topBarLayout = (RelativeLayout) v.findViewById(R.id.RelativeLayout002sx);
         bottomBarLayout = (RelativeLayout) v.findViewById(R.id.RelativeLayout01sx);
		et1 = (EditText) v.findViewById(R.id.search_in_somewhere);
        editTexts = (LinearLayout) v.findViewById(R.id.edit_texts);
        findinpage = (ImageButton) v.findViewById(R.id.findinpage);
        findinpage.setOnClickListener(this);
        menu = (ImageButton) v.findViewById(R.id.menu);
        menu.setOnClickListener(this);
        gohome = (ImageButton) v.findViewById(R.id.home);
        gohome.setOnClickListener(this);
		// Enter in the search field percent-encodes the text and appends it to the search URL of
		// the site at the spinner's position; a position outside 0 to 5 loads nothing. Returning
		// false lets the key event go on to the field.
		et1.setOnKeyListener(new OnKeyListener() {
             String text;
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				if(et1.isFocused() && event.getAction() == KeyEvent.ACTION_DOWN){
					switch (keyCode) {
					case KeyEvent.KEYCODE_ENTER:

						    // Uri.encode escapes spaces and reserved characters, so typing "a b"
						    // appends "a%20b" to the chosen search URL.
						    text = Uri.encode(et1.getText().toString());
						        if(mySpinner.getSelectedItemPosition() == 0){
								wv.loadUrl("https://www.google.lv/search?q=" + text);
						        }else if(mySpinner.getSelectedItemPosition() == 1){
						        	wv.loadUrl("http://www.youtube.com/results?search_query=" + text);
						        }else if(mySpinner.getSelectedItemPosition() == 2){
						        	wv.loadUrl("http://search.yahoo.com/search?p=" + text);
						        }else if(mySpinner.getSelectedItemPosition() == 3){
						        	wv.loadUrl("http://www.amazon.com/s/ref=nb_sb_noss?url=search-alias%3Daps&field-keywords=" + text);
						        }else if(mySpinner.getSelectedItemPosition() == 4){
						        	wv.loadUrl("http://www.ebay.com/sch/i.html?_trksid=p3902.m570.l1313&_nkw=" + text);
						        }else if(mySpinner.getSelectedItemPosition() == 5){
						        	wv.loadUrl("http://en.wikipedia.org/wiki/" + text);
						        }
			                // The keyboard is hidden after the search load is started; focus stays
			                // on et1.
			                MainActivity.imm.hideSoftInputFromWindow(et1.getWindowToken(), 0);

						break;

					default:
						break;
					}
				}
				return false;
			}
		});
		 et1.setOnFocusChangeListener(new OnFocusChangeListener() {
			 
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if(et1.isFocused()){
					listss.setVisibility(View.INVISIBLE);
					// While the search field has focus, topBarLayout gets weight 1 and
					// bottomBarLayout gets weight 3, so bottomBarLayout takes three quarters of the
					// space the weights divide. Losing focus swaps them back.
					topBarLayout.setLayoutParams(new TableLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, 1));
					bottomBarLayout.setLayoutParams(new TableLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, 3));

				}else{
					topBarLayout.setLayoutParams(new TableLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, 3));
					bottomBarLayout.setLayoutParams(new TableLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, 1));
				}
			}
		});
			// et is the address field; its focus, key, long-click, touch and text listeners below
			// drive loading and the suggestion panel.
			et = (EditText) v.findViewById(R.id.EditText01);
		 et.setOnFocusChangeListener(new OnFocusChangeListener() {
		 
			
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
                 // Only gaining focus is handled here; it gives topBarLayout weight 3 and
                 // bottomBarLayout weight 1.
                 if(et.isFocused()){
                	 	topBarLayout.setLayoutParams(new TableLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, 3));
						bottomBarLayout.setLayoutParams(new TableLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, 1));
                 }
			}
		});
		myP = PreferenceManager.getDefaultSharedPreferences(context);
        addtobook = (ImageButton) v.findViewById(R.id.addtobooks);
        addtobook.setOnClickListener(this);
        list = (ListView) v.findViewById(R.id.list_bottom_textView);
        list_b = (ListView) v.findViewById(R.id.list_bottom_books);
        // Each list is filled the same way: open the adapter for reading, take queueAll's cursor,
        // bind it to a SimpleCursorAdapter, then call close on the SQLite adapter.
        mySQLiteAdapterx.openToRead();
        cursor = mySQLiteAdapterx.queueAll();
        // Columns map by position: Content1 fills titledss and Content2 fills urlsss in the row
        // layout.
        String[] fromd = new String[]{"Content1", "Content2" };
        cursorAdapter = new SimpleCursorAdapter( context,R.layout.history2, cursor, fromd, new int[] { R.id.titledss, R.id.urlsss});  
        
        list.setAdapter(cursorAdapter);
        mySQLiteAdapterx.close();
        
        mySQLiteAdapter.openToRead();
        cursor_b = mySQLiteAdapter.queueAll();
		String[] from = new String[]{"Content1", "Content2" };
		cursorAdapters = new SimpleCursorAdapter( context,R.layout.bookmark2, cursor_b, from, new int[] { R.id.titledss, R.id.urlsss});
		list_b.setAdapter(cursorAdapters);
		mySQLiteAdapter.close();
		list_b.setOnItemClickListener(new OnItemClickListener(){

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				mySQLiteAdapter.openToRead();
				// arg3 is the row's _id, which CursorAdapter requires in its cursor. getUrl looks
				// the URL up by that id, so the adapter is opened first.
				String url = mySQLiteAdapter.getUrl(arg3);
				wv.loadUrl(url);
				// After the load starts, the panel hides and the address field gives up focus and
				// the keyboard so the page is in view.
				listss.setVisibility(View.INVISIBLE);
				et.clearFocus();
                MainActivity.imm.hideSoftInputFromWindow(et.getWindowToken(), 0);
				mySQLiteAdapter.close();
			}
			
		});
		// The listener reads mySQLiteAdapterx at click time, so clicks after onActivityCreated use
		// the adapter created near its end, not MainActivity's.
		list.setOnItemClickListener(new OnItemClickListener(){

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				mySQLiteAdapterx.openToRead();
				String url = mySQLiteAdapterx.getUrl(arg3);
				wv.loadUrl(url);
				listss.setVisibility(View.INVISIBLE);
				et.clearFocus();
                MainActivity.imm.hideSoftInputFromWindow(et.getWindowToken(), 0);
				mySQLiteAdapterx.close();
			}
			
		});
		homebar = (RelativeLayout) v.findViewById(R.id.homebars);
		// homebar has to be found first, because ColorChanger paints its background from the
		// "imageList" preference.
		ColorChanger();
		// Both toggles start in their first state: the edit bar shown and the desktop user agent
		// selected.
		i=0;
		userA = 0;
		historys = (ImageButton) v.findViewById(R.id.history);
		book = (ImageButton) v.findViewById(R.id.book);
		book.setOnLongClickListener(this);
		book.setOnClickListener(this);
		historys.setOnClickListener(this);
		mySpinner = (Spinner) v.findViewById(R.id.somass);
		mySpinner.setAdapter(new MyAdapter(context, R.layout.row, strings));
		// Selecting a site only changes et1's hint; the site used for a search is read from the
		// spinner again when Enter is pressed.
		mySpinner.setOnItemSelectedListener(new OnItemSelectedListener(){

			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1,
					int arg2, long arg3) {
				int i = mySpinner.getSelectedItemPosition();
				if(i == 0){
					et1.setHint("Google");
				}else if(i == 1){
					et1.setHint("Youtube");
				}else if(i == 2){
					et1.setHint("Yahoo");
				}else if(i == 3){
					et1.setHint("Amazon");
				}else if(i == 4){
					et1.setHint("Ebay");
				}else if(i == 5){
					et1.setHint("Wikipedia");
				}
			
				
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
				
			}
			
		});
        // These buttons register the fragment itself, so their taps go to onClick; back also
        // registers for long clicks, which onLongClick leaves unhandled.
        back = (ImageButton) v.findViewById(R.id.back);
        back.setOnClickListener(this);
        back.setOnLongClickListener(this);
        sd = (SlidingDrawer) v.findViewById(R.id.sDr);
        forward = (ImageButton) v.findViewById(R.id.foward);
        forward.setOnClickListener(this);
        stopload = (ImageButton) v.findViewById(R.id.stopff);
        stopload.setOnClickListener(this);
        reload = (ImageButton) v.findViewById(R.id.refresh);
        reload.setOnClickListener(this);
        showet = (ImageButton) v.findViewById(R.id.show_edittext);
        showet.setOnClickListener(this);
        showet.setBackgroundDrawable(getResources().getDrawable(R.drawable.et));
        request.setBackgroundDrawable(getResources().getDrawable(R.drawable.et));
		et.setOnKeyListener(new OnKeyListener() {
        
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				if(et.isFocused() && event.getAction() == KeyEvent.ACTION_DOWN){
					switch (keyCode) {
		
					case KeyEvent.KEYCODE_ENTER:
						String urlde = validateURL(et.getText().toString().trim());
					    String webSiteName = getHost(urlde);
					    String urld = "http://" + webSiteName;
						wv.loadUrl(urld);
						listss.setVisibility(View.INVISIBLE);
						// Both adapters get close called; any exception is printed and ignored so
						// the keyboard is still hidden.
						try {mySQLiteAdapter.close();
						mySQLiteAdapterx.close();} catch (Exception e) {
							e.printStackTrace();
						}
						MainActivity.imm.hideSoftInputFromWindow(et.getWindowToken(), 0);
						break;

					default:
						break;
					}
				}
				return false;
			}
		});
		// Returning false lets the field's default long-press handling run after the whole text is
		// selected.
		et.setOnLongClickListener(new OnLongClickListener(){

			@Override
			public boolean onLongClick(View arg0) {
				et.selectAll();
		return false;
			}
			
		});
		et.setOnTouchListener(new OnTouchListener(){

			@Override
			public boolean onTouch(View arg0, MotionEvent arg1) {
				// Every press closes the lists' cursors, re-queries history and bookmarks and shows
				// the suggestion panel. The touch is not consumed, so the field still takes focus
				// and places the cursor.
				if (arg1.getAction() != MotionEvent.ACTION_DOWN) {
					return false;
				}
				// The old cursors are closed first, so repeated presses do not leave earlier query
				// results open.
				cursorAdapter.getCursor().close();
				cursorAdapters.getCursor().close();
				mySQLiteAdapterx.openToRead();
				cursor = mySQLiteAdapterx.queueAll();
				 String[] fromd = new String[]{"Content1", "Content2" };
			        
			        cursorAdapter = new SimpleCursorAdapter( context,R.layout.history2, cursor, fromd, new int[] { R.id.titledss, R.id.urlsss});  
			        list.setAdapter(cursorAdapter);
			        listss.setVisibility(View.VISIBLE);
			        mySQLiteAdapterx.close();
			        mySQLiteAdapter.openToRead();
			        cursor_b = mySQLiteAdapter.queueAll();
					String[] from = new String[]{"Content1", "Content2" };
					cursorAdapters = new SimpleCursorAdapter( context,R.layout.bookmark2, cursor_b, from, new int[] { R.id.titledss, R.id.urlsss});
					list_b.setAdapter(cursorAdapters);
					mySQLiteAdapter.close();
				return false;
			}
			
		});
		 
		// While et has focus, each text change reopens both adapters, shows the panel and filters
		// both lists by the current text.
		et.addTextChangedListener(new TextWatcher(){

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				if(et.hasFocus()){
				mySQLiteAdapter.openToRead();
				mySQLiteAdapterx.openToRead();
				listss.setVisibility(View.VISIBLE);
				cursorAdapters.getFilter().filter(s.toString());
				cursorAdapter.getFilter().filter(s.toString());
				}
				// With a FilterQueryProvider set, each filter call runs runQuery with the typed
				// text, and the adapter swaps in the returned cursor; the providers here use the
				// static fetchListByTitle queries.
				cursorAdapter.setFilterQueryProvider(new FilterQueryProvider() {

				    public Cursor runQuery(CharSequence constraint) {
				        return HistorySQLiteAdapter.fetchListByTitle(constraint.toString());
				    }
				});
				cursorAdapters.setFilterQueryProvider(new FilterQueryProvider() {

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

			}
			
		});
			
		 // Neither field keeps focus when the tab first appears, so the keyboard and the
		 // suggestion panel stay closed.
		 et.clearFocus(); 
		 et1.clearFocus();
		 
		// From here on, the history lists use a new HistorySQLiteAdapter bound to this fragment's
		// context instead of MainActivity.historyAdapter.
		mySQLiteAdapterx = new HistorySQLiteAdapter(context);
		// fm is saved for showDialog, which shows the bookmark dialog through it.
		fm = getFragmentManager();
		pr = (ProgressBar) v.findViewById(R.id.pr1);
		wv = (WebView) v.findViewById(R.id.wv);
		wv.setOnTouchListener(new OnTouchListener(){

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				listss.setVisibility(View.INVISIBLE);
				try {mySQLiteAdapter.close();
				mySQLiteAdapterx.close();} catch (Exception e) {
					e.printStackTrace();
				}
				return false;
			}
			
		});
		
		url = wv.getUrl();
		unfull = (ImageButton) v.findViewById(R.id.unfull);
		unfull.setVisibility(View.GONE);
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
		// Full-screen mode hides the home bar, the edit fields and MainActivity.bar, closes the
		// drawer and shows unfull, whose handler above reverses each of these steps.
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
		// Downloads are handed to another app through ACTION_VIEW. When no app takes the URL,
		// nothing opens.
		wv.setDownloadListener(new DownloadListener() {
			@Override
			public void onDownloadStart(String url, String userAgent,
					String contentDisposition, String mimetype, long contentLength) {
				Intent i = new Intent(Intent.ACTION_VIEW);
				i.setData(Uri.parse(url));
				try {
					startActivity(i);
				} catch (ActivityNotFoundException e) {
					e.printStackTrace();
				}
			}
		});
		// Overview mode, together with setUseWideViewPort below, opens pages zoomed out to the
		// screen width.
		wv.getSettings().setLoadWithOverviewMode(true);
		// When a child view of the class named below is added, it is kept from drawing on top of
		// the window and is passed isHidden() as its window-focus state.
		wv.setOnHierarchyChangeListener(new OnHierarchyChangeListener() {
			@Override
			public void onChildViewRemoved(View parent, View child) {

			}

			@Override
			public void onChildViewAdded(View parent, View child) {

				if (child.getClass().getName()
						.equals("com.adobe.flashplayer.FlashPaintSurface")) {
					Log.i("flash", "surface is open");
					((SurfaceView) child).setZOrderOnTop(false);
					((SurfaceView) child)
							.dispatchWindowFocusChanged(isHidden());
				}

			}
		});
		// Pages get a minimum font size of 11 and a desktop browser user agent string, which the
		// request button in onClick swaps for "Android" and back.
		wv.getSettings().setMinimumFontSize(11);
		wv.getSettings().setUserAgentString(
				"Mozilla/5.0 (X11; Linux x86_64) AppleWebKit/534.36 (KHTML, like Gecko) Chrome/25.0.1364.160 Safari/534.36");
		wv.getSettings().setDomStorageEnabled(true);

		wv.setOnKeyListener(new OnKeyListener() {
			public boolean onKey(View arg0, int keyCode, KeyEvent arg2) {
				boolean handled = false;

				// BACK is always consumed here, even with no history, so the key does not pass on
				// from this view. Only the press goes back.
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					if (wv.canGoBack() && arg2.getAction() == KeyEvent.ACTION_DOWN) {
						goBackInWebView();
					}
					handled = true;
				}
				return handled;
			}
		});
		// Pinch zoom stays available while the on-screen zoom buttons are hidden.
		wv.getSettings().setPluginsEnabled(true);
		wv.getSettings().setBuiltInZoomControls(true);
		wv.getSettings().setDisplayZoomControls(false);
		wv.getSettings().setUseWideViewPort(true);
		wv.getSettings().setSupportMultipleWindows(true);
		wv.setOnTouchListener(new OnTouchListener(){

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				listss.setVisibility(View.INVISIBLE);
				return false;
			}
			
		});
		wv.setWebChromeClient(new WebChromeClient() {

			// c holds the custom view shown full screen; null means none is showing, and
			// onShowCustomView refuses a second one while it is set.
			View c;
            private CustomViewCallback mCustomViewCallback;
			FrameLayout mCustomViewContainer;
			FrameLayout mCustomViewContainer1;
			// Layout params that make the custom view fill its container, centered.
			FrameLayout.LayoutParams full = new FrameLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT,
					Gravity.CENTER);
			
            // Runs for window.open and target=_blank requests, which
            // setSupportMultipleWindows(true) enables. The new WebView is handed back through the
            // WebViewTransport in resultMsg, and sendToTarget completes the request. The view sits
            // in main_content with that container hidden, in place of the one before, which is
            // destroyed. Its plain WebViewClient keeps its navigation inside that view.
            @Override
            public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
                mCustomViewContainer1 = (FrameLayout) v.findViewById(R.id.main_content);
                WebView oldWebView = (WebView) mCustomViewContainer1.getChildAt(0);
                if (oldWebView != null) {
                    mCustomViewContainer1.removeView(oldWebView);
                    oldWebView.destroy();
                }
                WebView newWebView = new WebView(context);
                newWebView.setWebViewClient(new WebViewClient());
                mCustomViewContainer1.setVisibility(View.GONE);
                (mCustomViewContainer1).addView(newWebView);
                WebView.WebViewTransport transport = (WebView.WebViewTransport) resultMsg.obj;
                transport.setWebView(newWebView);
                resultMsg.sendToTarget();
                newWebView.stopLoading();
                return true;
            }
            
            public void onCloseWindow(WebView window) {
            	super.onCloseWindow(window);
            }
            
			@Override
			public void onShowCustomView(View view, int requestedOrientation, final CustomViewCallback callback){
				super.onShowCustomView(view, callback);
				
				// When a custom view is already shown, the new request is ended at once through
				// its own callback.
				if(c!=null){
					callback.onCustomViewHidden();
					return;
				}
			
				// Only FrameLayout views on API 14 or later are shown. Any other view is not added
				// and its callback is not kept, so onHideCustomView finds c null and does nothing.
				if(Build.VERSION.SDK_INT>=14 && view instanceof FrameLayout){	
					mCustomViewContainer = (FrameLayout) v.findViewById(R.id.fullscreen_custom_content);
					c=view;
					mCustomViewContainer.addView(view, full);
					mCustomViewCallback = callback;
					// wv is hidden and the container raised above it, so the custom view takes the
					// whole content area.
					wv.setVisibility(View.GONE);
					MainActivity.bar.hide();
					mCustomViewContainer.setVisibility(View.VISIBLE);
					mCustomViewContainer.bringToFront();
					}
			}

			// Reverses onShowCustomView: removes the view and clears c so a later one is accepted,
			// shows the bar, hides the container, reports through the stored callback, then shows
			// wv again.
			public void onHideCustomView() {
				if(c!=null){
					wv.setVisibility(View.GONE);
					mCustomViewContainer.removeView(c);
					c=null;
					MainActivity.bar.show();
					mCustomViewContainer.setVisibility(View.GONE);
					mCustomViewCallback.onCustomViewHidden();
					wv.setVisibility(View.VISIBLE);
				}
			}

			    @Override
			    public void onProgressChanged(WebView view, int progress) {
			        super.onProgressChanged(view, progress);
			    	// The bar reappears on the first value under 100 after a finished load and
			    	// hides again at 100. For example, 30 shows it at 30, and 100 hides it until
			    	// the next load reports under 100.
			    	if(progress < 100 && pr.getVisibility() == ProgressBar.GONE){
			    		pr.setVisibility(ProgressBar.VISIBLE);
			    	}
			        pr.setProgress(progress);
			        if(progress == 100 ){
			        	pr.setVisibility(ProgressBar.GONE);

			        }
			    }
		});
        
		// Site icons are stored in the app's private "icons" directory.
		contextWrap = new ContextWrapper(context);
		WebIconDatabase.getInstance().open(
				contextWrap.getDir("icons", Context.MODE_PRIVATE).getPath());

		wv.setWebViewClient(new MyWebViewClient4());
        urlhome = myP.getString("homepage", "www.google.com");
		try {
			wv.loadUrl("http://" + urlhome);
		} catch (Exception e) {

			e.printStackTrace();
		}
		
		
	}
	

	/**
	 * Re-applies settings driven by preferences. It is called from onResume, so changes made
	 * elsewhere take effect when the tab returns. Each call registers this fragment for tilt and a
	 * new ShakeEventListener for shake; onPause unregisters both.
	 */
	@SuppressLint("NewApi")
	public void refresh(){
		boolean fullw = myP.getBoolean("fullss", false);
		if(fullw){
		full.setVisibility(View.VISIBLE);
		}else{
		full.setVisibility(View.GONE);
		}
		boolean is = myP.getBoolean("tiltOn", false);
		if(is){
		play.setVisibility(View.VISIBLE);
		}else{
		play.setVisibility(View.GONE);
		}
		Sensor Accel = sensore.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		sensore.registerListener((SensorEventListener) this, Accel, SensorManager.SENSOR_DELAY_GAME);
		// A new shake listener is made on each call; onPause unregisters only the one held in
		// mSensorListener, which is the latest.
		mSensorListener = new ShakeEventListener();
		mSensorListener.setOnShakeListener(new ShakeEventListener.OnShakeListener() {
			public void onShake() {
				// Both preferences are read on each shake, so changes apply without waiting for a
				// resume.
				boolean b = myP.getBoolean("shakeOn", false);
				// "1" goes back, "2" forward, "3" reloads and "4" stops loading; any other value
				// does nothing.
				String what = myP.getString("shakeforWhat", "1");
				if(b){
				// Shake-to-go-back acts only when hide is nonzero. It starts at 1, as a tab is
				// shown when added, and onHiddenChanged sets it when the tab is hidden or shown.
				if(what.equals("1") && hide != 0){
				if (wv.canGoBack()) {
					goBackInWebView();
					Toast.makeText(context, "Back...", Toast.LENGTH_SHORT).show();
				}
				}else if(what.equals("2")){
					if (wv.canGoForward()) {
						wv.goForward();
						Toast.makeText(context, "Forward...", Toast.LENGTH_SHORT).show();
					}
				} else if(what.equals("3")){
					wv.reload();
					Toast.makeText(context, "Reloading...", Toast.LENGTH_SHORT).show();
				} else if(what.equals("4")){
					wv.stopLoading();
					Toast.makeText(context, "Stop loading...", Toast.LENGTH_SHORT).show();
				}
				}
				
			}
		});
		SensorManager mSensorManager = MainActivity.mSensorManager;
		mSensorManager.registerListener(mSensorListener,  mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),SensorManager.SENSOR_DELAY_UI);
		// "1" turns plugins on, "2" loads them on demand and "3" turns them off; other values keep
		// the current state.
		String plugin = myP.getString("plugind", "1");
		   if(plugin.equals("1")){
				    wv.getSettings().setPluginState(PluginState.ON);
		   }else if(plugin.equals("2")){
			   wv.getSettings().setPluginState(PluginState.ON_DEMAND);
		   }else if(plugin.equals("3")){
			   wv.getSettings().setPluginState(PluginState.OFF);
		   }
		   
		   boolean javascript = myP.getBoolean("javascriptd", true);
       wv.getSettings().setJavaScriptEnabled(javascript);
       // When "loadimages" is true, images from the network are blocked.
       boolean blockimages = myP.getBoolean("loadimages",false);
      wv.getSettings().setBlockNetworkImage(blockimages);

	}
	/**
	 * Copies the back/forward list and logs each entry. Then, while canGoBackOrForward allows, it
	 * probes offsets -1, -2 and so on and jumps to the first entry whose URL is not about:blank.
	 * At current index 3, with entry 2 blank and entry 1 a page, offset -1 hits the blank and
	 * goBackOrForward(-2) lands on entry 1. If every earlier entry is blank, it does not move.
	 */
	public void goBackInWebView() {

	    WebBackForwardList history = wv.copyBackForwardList();

	    Log.e("ITEM", "current index " + history.getCurrentIndex());

	    for (int i = 0; i < history.getSize(); i++) {
	        WebHistoryItem item = history.getItemAtIndex(i);
	        Log.i("ITEM", i + ":" + item.getUrl());
	    }

	    int index = -1;

	    // step back past blank entries to the first real page
	    while (wv.canGoBackOrForward(index)) {
	        if (!history.getItemAtIndex(history.getCurrentIndex() + index).getUrl().equals("about:blank")) {
	            wv.goBackOrForward(index);
	            String s = history.getItemAtIndex(-index).getUrl();
	            Log.i("me", "first non empty" + s);
	            break;
	        }
	        index--;
	    }
	}
	void OnResuming() {

	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		if (isHidden()) {
			wv.onPause();
			hide = 0;
		} else if (isVisible()) {
			wv.onResume();
			hide = 1;
		}
		super.onHiddenChanged(hidden);
	}

	@SuppressLint("NewApi")
	private void ColorChanger() {
		String color = myP.getString("imageList", "1");
		if (color.equals("1")) {
			homebar.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.zero));
		} else if (color.equals("2")) {
			homebar.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.one));
		} else if (color.equals("3")) {
			homebar.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.two));
		} else if (color.equals("4")) {
			homebar.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.three));
		} else if (color.equals("5")) {
			homebar.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.four));
		} else if (color.equals("6")) {
			homebar.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.five));
		} else if (color.equals("7")) {
			homebar.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.six));
		} else if (color.equals("8")) {
			homebar.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.seven));
		} else if (color.equals("9")) {
			homebar.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.eight));
		} else if (color.equals("10")) {
			homebar.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.nine));
		} else if (color.equals("11")) {
			homebar.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.ten));
		} else if (color.equals("12")) {
			homebar.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.eleven));
		} else if (color.equals("13")) {
			homebar.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.twelwe));
		} else if (color.equals("14")) {
			homebar.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.thriteen));
		} else if (color.equals("15")) {
			homebar.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.fourteen));
		} else if (color.equals("16")) {
			homebar.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.fiveteen));
		} else if (color.equals("17")) {
			homebar.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.sixteen));
		} else if (color.equals("18")) {
			homebar.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.eightteen));
		} else if (color.equals("19")) {
			homebar.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.nineteen));
		} else if (color.equals("20")) {
			homebar.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.twenty));
		} else if (color.equals("21")) {
			homebar.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.twenty_one));
		} else if (color.equals("22")) {
			homebar.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.twenty_two));
		} else if (color.equals("23")) {
			homebar.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.twenty_three));
		} else if (color.equals("24")) {
			homebar.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.twenty_four));
		} else if (color.equals("25")) {
			homebar.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.twenty_five));
		} else if (color.equals("26")) {
			homebar.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.twenty_six));
		} else if (color.equals("27")) {
			homebar.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.twenty_seven));
		} else if (color.equals("28")) {
			homebar.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.twenty_eight));
		} else if (color.equals("29")) {
			homebar.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.twenty_nine));
		} else if (color.equals("30")) {
			homebar.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.thirty));
		} else if (color.equals("31")) {
			homebar.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.thirty_one));
		} else if (color.equals("32")) {
			homebar.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.thirty_two));
		} else if (color.equals("34")) {
			homebar.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.thirty_four));
		} else if (color.equals("35")) {
			homebar.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.thirty_five));
		} else if (color.equals("36")) {
			homebar.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.thirty_six));
		} else if (color.equals("37")) {
			homebar.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.thirty_seven));
		} else if (color.equals("38")) {
			homebar.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.thirty_eight));
		} else if (color.equals("39")) {
			homebar.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.thirty_nine));
		} else if (color.equals("40")) {
			homebar.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.fourty));
		}
	}
	private String validateURL(String url)
	  {
	    StringBuffer urlB = new StringBuffer();
	    if (url.startsWith("http://"))
	      urlB.append(url);
	    else {
	      urlB.append("http://");
	    }
	    return url;
	  }

	@Override
	public void onPause() {
		// refresh registers both sensor listeners again on resume.
		sensore.unregisterListener(this);
		MainActivity.mSensorManager.unregisterListener(mSensorListener);
		super.onPause();
	}

	private String getHost(String urls) {
		String st = et.getText().toString();
		try {
			URL urlTry = new URL(urls);
			// The host and path, less the scheme.
			st = urlTry.getAuthority() + urlTry.getFile();

		} catch (MalformedURLException e) {
		}
		return st;
	}
	@Override
	public void onDestroy() {
		// This tab's own WebView; the static wv may belong to a later instance.
		((WebView) v.findViewById(R.id.wv)).destroy();
		  super.onDestroy();

	}

	@Override
	public void onResume() {
		// ColorChanger and refresh run before super.onResume, so preference changes reach the bar,
		// the sensors and the WebView each time the tab returns.
		ColorChanger();
		refresh();
		super.onResume();
	}
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only result code 1995 is acted on; its extras must hold a "url" string, which is loaded
		// into wv. Other codes, including a cancel, are ignored.
		if (resultCode == 1995) {
			Bundle str_url_files = data.getExtras();
			String s = str_url_files.getString("url");
			wv.loadUrl(s);
		}

	}

	/**
	 * Returns a new Web4 with no arguments set.
	 */
	static Web4 newInstance(int num) {
		Web4 f = new Web4();

		return f;
	}
	@Override
	public boolean onLongClick(View v) {
		v.getId();
		return false;
	}
	

	@Override
	public void onClick(View v) {
		
		switch (v.getId()) {
		case R.id.back:
			if(wv.canGoBack()){
				goBackInWebView();
			}
			break;
		case R.id.stopff:
			wv.stopLoading();
			break;
		// The history and books screens are started for a result, so onActivityResult can load a
		// URL they return.
		case R.id.history   :
			Intent history1 = new Intent(context, history.class);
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
			Intent books1 = new Intent(context, books.class);
			startActivityForResult(books1, 0);
			break;
		case R.id.show_edittext:
			// Each tap flips i between 0 and 1, hiding or showing the edit bar and swapping the
			// button's background to match.
			if(i == 0){
			editTexts.setVisibility(View.GONE);
			showet.setBackgroundDrawable(getResources().getDrawable(R.drawable.select_button));
			i = i + 1;
			}else if(i != 0){
				editTexts.setVisibility(View.VISIBLE);
				showet.setBackgroundDrawable(getResources().getDrawable(R.drawable.et));
				i = i - 1;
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
			// Each tap flips userA and reloads, so the current page is fetched again under the
			// newly set user agent.
			if(userA == 0){
				wv.getSettings().setUserAgentString("Android");
				wv.reload();
				Toast.makeText(context, "Now this tab will load mobile sites!", Toast.LENGTH_SHORT).show();
				request.setBackgroundDrawable(getResources().getDrawable(R.drawable.select_button));
				userA = userA + 1;
			}else if(userA != 0){
				wv.getSettings().setUserAgentString("Mozilla/5.0 (X11; Linux x86_64) AppleWebKit/534.36 (KHTML, like Gecko) Chrome/25.0.1364.160 Safari/534.36");
				wv.reload();
				Toast.makeText(context, "Now this tab will load desktop sites!", Toast.LENGTH_SHORT).show();
				request.setBackgroundDrawable(getResources().getDrawable(R.drawable.et));
				userA = userA - 1;
			}
			break;
		case R.id.home:
			wv.loadUrl("http://" + urlhome);
			break;
		default:
			break;
		}
	
	}
    /**
     * Draws a Picture into a bitmap sized to its intrinsic width and height; RGB_565 keeps no
     * alpha channel.
     */
    private static Bitmap pictureDrawable2Bitmap(Picture picture) {
        PictureDrawable pictureDrawable = new PictureDrawable(picture);       
        Bitmap bitmap = Bitmap.createBitmap(pictureDrawable.getIntrinsicWidth(),
                pictureDrawable.getIntrinsicHeight(),
                Bitmap.Config.RGB_565);       
        Canvas canvas = new Canvas(bitmap);       
        canvas.drawPicture(pictureDrawable.getPicture());
        return bitmap;
} 
	
	/**
	 * Depends on the static fm, so some instance must have finished onActivityCreated first.
	 */
	public static void showDialog() {
		DialogFragment newFragment = MyDialogFragment.newInstance();
		newFragment.show(fm, "dialog");
	}

	/**
	 * Reads the static wv, so the bookmark is taken from the most recently built tab.
	 */
	public static class MyDialogFragment extends DialogFragment {
		 public BookmarksSQLiteAdapter mySQLiteAdapter = MainActivity.bookmarksAdapter;
		static MyDialogFragment newInstance() {
			MyDialogFragment f = new MyDialogFragment();

			return f;
		}

		EditText titles;
		EditText urld;

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container,
								 Bundle savedInstanceState) {

			getDialog().setTitle("Bookmark this page");
			getDialog().getWindow().setGravity(Gravity.TOP);

			// Sets the outer static title and url from the page, then shows them in editable
			// fields so the user can change both before saving.
			title = wv.getTitle();
			url = wv.getUrl();
			View v = inflater.inflate(R.layout.books_laoyo, container, false);
			titles = (EditText) v.findViewById(R.id.title);
			titles.setText(title);
			urld = (EditText) v.findViewById(R.id.address);
			urld.setText(url);
			RelativeLayout r = (RelativeLayout) v.findViewById(R.id.dialog_layout);
			r.setBackgroundDrawable(getResources().getDrawable(R.drawable.zero));
			Button save = (Button) v.findViewById(R.id.save);
			save.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// The snapshot is as wide as the captured page but only 500 pixels high, so
					// only the top of the page is kept. It is stored as a JPEG at quality 5 along
					// with the edited title and URL.
					Picture picture = wv.capturePicture();
					Bitmap b = Bitmap.createBitmap(picture.getWidth(),500, Bitmap.Config.RGB_565);  
					Canvas c = new Canvas(b);
					picture.draw(c);

					ByteArrayOutputStream byteArrayBitmapStream = new ByteArrayOutputStream();
					if(b!= null){
					b.compress(CompressFormat.JPEG, 5,
							byteArrayBitmapStream);
					}else{
						Log.e("bitmapdcs=null", "bookmark");
					}
					byte[] bs = byteArrayBitmapStream.toByteArray();
					mySQLiteAdapter.openToWrite();
					String[] comments = new String[] { titles.getText()
							.toString() };
					String[] commentss = new String[] { urld.getText()
							.toString() };
					int nextInt = new Random().nextInt(1);

					mySQLiteAdapter.insert(bs, comments[nextInt],
							commentss[nextInt]);
					mySQLiteAdapter.close();
					// The dialog closes only after the row is inserted and the adapter closed.
					getDialog().dismiss();
				}

			});
			Button cancel = (Button) v.findViewById(R.id.cancel);
			cancel.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// cancel closes the dialog without saving anything.
					getDialog().cancel();
				}

			});

			return v;
		}
	}
	@Override
	public void onAccuracyChanged(Sensor arg0, int arg1) {

	}
	/**
	 * Tilt scrolling runs only while "tiltOn" is set and the play button has set playing.
	 * The "angle" preference picks the resting reading that tilt is measured from: about 0, 4 or
	 * 7.5 on each axis. The "speed" preference picks the step. "1" scrolls 1 pixel per event and
	 * "2" scrolls 6. "3" grows the step by 1 on every event while the tilt holds, so ten tilted
	 * events in a row scroll 10 pixels on the tenth. At SENSOR_DELAY_GAME, events arrive about
	 * every 20 ms.
	 */
	@Override
	public void onSensorChanged(SensorEvent event) {
		boolean i = myP.getBoolean("tiltOn", false);
		if (i && playing) {
			Sensor sensor = event.sensor;
			float[] values = event.values;
			String angle1 = myP.getString("angle", "2");
			String speed = myP.getString("speed", "2");
			if (angle1.equals("1") && speed.equals("1")) {
				// xa and ya are ints, so the fractional thresholds act as whole numbers. "<= -0.3"
				// means -1 or less, "<= 3.8" means 3 or less, and ">= 4.2" means 5 or more. Under
				// angle "2", a reading truncated to 4 resets the step to 0. Under angle "3", 7.5
				// truncated to 7 does.
				if (xa == 0) {
					x = 0;
				}
				if (xa <= -0.3) {
					x = -1;
				} else if (xa >= 0.3) {
					x = 1;
				}

			}
			if (angle1.equals("2") && speed.equals("1")) {

				if (xa == 4) {
					x = 0;
				}
				if (xa <= 3.8) {
					x = -1;
				} else if (xa >= 4.2) {
					x = 1;
				}

			}
			if (angle1.equals("3") && speed.equals("1")) {

				if (xa == 7) {
					x = 0;
				}
				if (xa < 7) {
					x = -1;
				} else if (xa >= 8) {
					x = 1;
				}

			}
			if (angle1.equals("1") && speed.equals("2")) {
				if (xa == 0) {
					x = 0;
				}
				if (xa <= -0.3) {
					x = -6;
				} else if (xa >= 0.3) {
					x = 6;
				}

			}
			// For example, with angle "2" and speed "2", a previous reading of 3 sets x to -6, 5
			// sets it to 6, and 4 resets it to 0.
			if (angle1.equals("2") && speed.equals("2")) {

				if (xa == 4) {
					x = 0;
				}
				if (xa <= 3.8) {
					x = -6;
				} else if (xa >= 4.2) {
					x = 6;
				}

			}
			if (angle1.equals("3") && speed.equals("2")) {

				if (xa == 7) {
					x = 0;
				}
				if (xa < 7) {
					x = -6;
				} else if (xa >= 8) {
					x = 6;
				}

			}
			// With the accumulating speed, an opposite tilt counts down from the current step
			// rather than starting over: from x = 5, a reading past the other threshold gives 4,
			// then 3.
			if (angle1.equals("1") && speed.equals("3")) {
				if (xa == 0) {
					x = 0;
				}
				if (xa <= -0.3) {
					x = x - 1;
				} else if (xa >= 0.3) {
					x = x + 1;
				}

			}
			if (angle1.equals("2") && speed.equals("3")) {

				if (xa == 4) {
					x = 0;
				}
				if (xa <= 3.8) {
					x = x - 1;
				} else if (xa >= 4.2) {
					x = x + 1;
				}

			}
			if (angle1.equals("3") && speed.equals("3")) {

				if (xa == 7) {
					x = 0;
				}
				if (xa < 7) {
					x = x - 1;
				} else if (xa >= 8) {
					x = x + 1;
				}

			}
			// The y step follows the same table as x, driven by the previous y reading ya.
			if (angle1.equals("1") && speed.equals("1")) {
				if (ya == 0) {
					y = 0;
				}

				if (ya <= -0.3) {
					y = -1;
				} else if (ya >= 0.3) {
					y = 1;
				}

			}
			if (angle1.equals("2") && speed.equals("1")) {

				if (ya == 4) {
					y = 0;
				}
				if (ya <= 3.8) {
					y = -1;
				} else if (ya >= 4.2) {
					y = 1;
				}

			}
			if (angle1.equals("3") && speed.equals("1")) {

				if (ya == 7) {
					y = 0;
				}
				if (ya < 7) {
					y = -1;
				} else if (ya >= 8) {
					y = 1;
				}

			}
			if (angle1.equals("1") && speed.equals("2")) {
				if (ya == 0) {
					y = 0;
				}
				if (ya <= -0.3) {
					y = -6;
				} else if (ya >= 0.3) {
					y = 6;
				}

			}
			if (angle1.equals("2") && speed.equals("2")) {

				if (ya == 4) {
					y = 0;
				}
				if (ya <= 3.8) {
					y = -6;
				} else if (ya >= 4.2) {
					y = 6;
				}

			}
			if (angle1.equals("3") && speed.equals("2")) {

				if (ya == 7) {
					y = 0;
				}
				if (ya < 7) {
					y = -6;
				} else if (ya >= 8) {
					y = 6;
				}

			}
			if (angle1.equals("1") && speed.equals("3")) {
				if (ya == 0) {
					y = 0;
				}
				if (ya <= -0.3) {
					y = y - 1;
				} else if (ya >= 0.3) {
					y = y + 1;
				}

			}
			if (angle1.equals("2") && speed.equals("3")) {

				if (ya == 4) {
					y = 0;
				}
				if (ya <= 3.8) {
					y = y - 1;
				} else if (ya >= 4.2) {
					y = y + 1;
				}

			}
			if (angle1.equals("3") && speed.equals("3")) {

				if (ya == 7) {
					y = 0;
				}
				if (ya < 7) {
					y = y - 1;
				} else if (ya >= 8) {
					y = y + 1;
				}

			}
			// xa and ya are stored only after the steps are worked out, so each event scrolls by a
			// step derived from the previous event's reading.
			synchronized (this) {
				sensor.getType();
				xa = (int) values[0];
				ya = (int) values[1];
				int o = MainActivity.orientation;
				// MainActivity.orientation 0 scrolls vertically by x and horizontally by the raw
				// ya; 1 uses y and xa. Other values do not scroll, and each canScroll check stops
				// scrollBy at the content edge in that direction.
				if (o == 0) {
					if (wv.canScrollVertically(x)) {
						wv.scrollBy(0, x);
					}
					if (wv.canScrollHorizontally(ya)) {
						wv.scrollBy(ya, 0);
					}
				} else if (o == 1) {
					if (wv.canScrollVertically(y)) {
						wv.scrollBy(0, y);
					}
					if (wv.canScrollHorizontally(xa)) {
						wv.scrollBy(xa, 0);
					}
				}
			}
		}
	}
   /**
    * An inner class, so it can read the fragment's parallel arrays. The closed spinner and its
    * drop-down both use the same custom row.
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

			  // A new row is inflated on every call, and convertView is not reused; position
			  // indexes both strings and arr_images.
			  View row = MainActivity.inflater.inflate(R.layout.row, parent, false);
			  TextView label=(TextView)row.findViewById(R.id.weekofday);
			  label.setText(strings[position]);
			      
			  ImageView icon=(ImageView)row.findViewById(R.id.icon);
			  icon.setImageResource(arr_images[position]);
			      
			  return row;
			  }
	   }
}
