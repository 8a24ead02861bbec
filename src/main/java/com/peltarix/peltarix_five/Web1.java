/*
 * Runs one browser tab as a fragment: a WebView with an address bar, a search box whose spinner
 * picks the search site, history and bookmark suggestion lists filled from SQLite adapters, a
 * toolbar and a bookmark dialog. onCreateView inflates one of two layouts chosen by preference.
 * onActivityCreated then finds every view, wires the listeners and loads the home page. onResume
 * reapplies the bar color and the plugin, script and image settings and registers two
 * accelerometer listeners, which onPause removes again. Many fields are static, so the static
 * dialog, the list clicks and the key listeners act on the views of whichever tab was set up most
 * recently. The accelerometer drives shake actions chosen by preference and, once enabled and
 * started with the play button, tilt scrolling of the page.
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
import android.webkit.WebSettings;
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
 * The fragment is its own click, long-click and sensor listener, so toolbar buttons registered
 * with this land in onClick and the accelerometer readings registered in refresh land in
 * onSensorChanged.
 */
public class Web1 extends Fragment implements OnLongClickListener 
,OnClickListener, SensorEventListener
{
	/**
	 * Search box: Enter sends its text to the site picked in mySpinner.
	 */
	public static EditText et1;
	RelativeLayout bottomBarLayout;
	Spinner mySpinner;
	/**
	 * Address bar: Enter loads the typed address, and touching or typing in it opens the
	 * suggestion lists.
	 */
	public static EditText et;
	private ImageButton menu;
	private ImageButton findinpage;
	/**
	 * Reassigned by every onActivityCreated, so it points at the WebView of the tab set up last.
	 */
	public static WebView wv;
	public static VideoView wvs;
	String mUrl;
	Bitmap bmp;
	/**
	 * Read from MainActivity.historyAdapter once, when the class is initialized; onActivityCreated
	 * later replaces it with a new adapter built on the fragment's context.
	 */
	private static HistorySQLiteAdapter mySQLiteAdapterx = 
			MainActivity.historyAdapter;
	private ImageButton gohome;
	private ImageButton showet;
	public static ImageButton reload;
	private ImageButton book;
	// 1 while this tab is shown, as it is when added; 0 while hidden.
	int hide = 1;
	public static ImageButton forward;
	public static ImageButton back;
	private ImageButton unfull;
	private ImageButton full;
	private ImageButton play;
	private ImageButton request;
	public static String title;
	public static Resources res;
	/**
	 * Scroll steps that onSensorChanged computes from the tilt; with speed "3" they build up from
	 * event to event instead of being set outright.
	 */
	int x;
	int y;
	SharedPreferences myP;
	static ContextWrapper contextWrap;
	public static ImageButton stopload;
	public static String url;
	static Cursor cursor;
	static Cursor cursor_b;
	static ListView list;
	static ListView list_b;
	static SimpleCursorAdapter cursorAdapter;
	static SimpleCursorAdapter cursorAdapters;
	/**
	 * Bookmark table adapter; MyDialogFragment reads the same MainActivity.bookmarksAdapter into
	 * its own field.
	 */
	public static BookmarksSQLiteAdapter mySQLiteAdapter = 
			MainActivity.bookmarksAdapter;
	private ImageButton addtobook;
	public static ProgressBar pr;
	public static TextView title_a;
	static String newurl;
	private ImageButton historys;
	public static Context context;
	/**
	 * Saved in onActivityCreated so the static showDialog has a manager to show the dialog with.
	 */
	static FragmentManager fm;
	View v;
	/**
	 * Toggle for the show_edittext button: 0 while the edit texts are shown, 1 while hidden.
	 */
	int i;
	LinearLayout listss;
	RelativeLayout homebar;
	FileOutputStream out;
	String sides;
	LayoutInflater inflater =
			MainActivity.inflater;
	Animation animation =
			MainActivity.animation;
	SensorManager sensore =
			MainActivity.mSensorManager;
	/**
	 * Last accelerometer readings, cut to whole numbers, which the next onSensorChanged compares
	 * against its thresholds.
	 */
	int xa=0;
	int ya=0;
	String urlhome;
	ShakeEventListener mSensorListener;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Static, so the adapters, toasts and WebViews created later use the activity of the tab
		// set up last.
		context = getActivity();
		myP = PreferenceManager.getDefaultSharedPreferences(context);
		// The preference key is spelled "orintation" as stored; "1" inflates the horizontal layout
		// and "2" the vertical one.
		String or=myP.getString("orintation", "1");
		if (or.equals("1")) 
		{
			v= inflater.inflate(R.layout.activity_main, container,false);
		}
		else if (or.equals("2")) {
			v= inflater.inflate(R.layout.activity_main_vertical, container,false);
		}
		return v;
	}
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Keeps this fragment instance across a configuration change, so its fields outlive the
		// recreated activity.
		setRetainInstance(true);
		res=getResources();
		play=(ImageButton) v.findViewById(R.id.play_pause); 
		play.setImageDrawable(getResources().getDrawable(R.drawable.play));
		// playState toggles between 0 and 1 and playing follows it. playing is what allows tilt
		// scrolling in onSensorChanged.
		play.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					if (playState==0) {
					playing=true;
					play.setImageDrawable(getResources().getDrawable(R.drawable.pause));
					playState++;
					}
					else if (playState==1) {
						playing=false;
						play.setImageDrawable(getResources().getDrawable(R.drawable.play));
						playState--;
					}
					
					
				}
			});
		full= (ImageButton) v.findViewById(R.id.full);
		// Hidden until refresh finds the "fullss" preference set.
		full.setVisibility(View.GONE);
		request=(ImageButton) v.findViewById(R.id.request);
		request.setOnClickListener(this);
		listss=(LinearLayout) v.findViewById(R.id.layout_of_listszzs);
		// Holds both suggestion lists; it stays hidden until the address bar is touched or typed
		// in.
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
		// The spinner position selects the search site, and the query text is appended encoded.
		// Positions must match the order of strings and arr_images. A position outside 0 to 5
		// loads nothing but still hides the keyboard.
		et1.setOnKeyListener(new OnKeyListener() {

			String text;
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				if (et1.isFocused() && event.getAction()==KeyEvent.ACTION_DOWN) {
					switch (keyCode) {
					case KeyEvent.KEYCODE_ENTER:
						// Percent-encoded, so spaces and reserved characters survive in the URL.
						text=Uri.encode(et1.getText().toString());
						if (mySpinner.getSelectedItemPosition()==0) {
							wv.loadUrl("https://www.google.lv/search?q="+text);
						}
						else if (mySpinner.getSelectedItemPosition()==1) {
							wv.loadUrl("http://www.youtube.com/results?search_query="+text);
						}
						else if (mySpinner.getSelectedItemPosition()==2) {
							wv.loadUrl("http://search.yahoo.com/search?p="+text);
						}
						else if (mySpinner.getSelectedItemPosition()==3) {
							wv.loadUrl("http://www.amazon.com/s/ref=nb_sb_noss?url=search-alias%3Daps&field-keywords="+text);
						}
						else if (mySpinner.getSelectedItemPosition()==4) {
							wv.loadUrl("http://www.ebay.com/sch/i.html?_trksid=p3902.m570.l1313&_nkw="+text);
						}
						else if (mySpinner.getSelectedItemPosition()==5) {
							wv.loadUrl("http://en.wikipedia.org/wiki/"+text);
						}
						
						// The keyboard is hidden after any Enter, whether or not a search was
						// loaded.
						MainActivity.imm.hideSoftInputFromWindow(et1.getWindowToken(), 0);
						break;
					 
					default:
						break;
					}
				}
				// Returning false leaves the key unconsumed, so the field's default handling still
				// sees it.
				return false;
			}
		});
		// Swaps the layout weights: bottomBarLayout gets 3 parts to topBarLayout's 1 while et1 has
		// focus, and the reverse once focus leaves.
		et1.setOnFocusChangeListener(new OnFocusChangeListener() {
			
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (et1.isFocused()) {
					listss.setVisibility(View.INVISIBLE);
					topBarLayout.setLayoutParams(new TableLayout.LayoutParams(
							LayoutParams.WRAP_CONTENT,
							LayoutParams.WRAP_CONTENT, 1));
					bottomBarLayout.setLayoutParams(new TableLayout.LayoutParams(
							LayoutParams.WRAP_CONTENT,
							LayoutParams.WRAP_CONTENT, 3));
					
				}
				else{
					topBarLayout.setLayoutParams(new TableLayout.LayoutParams(
							LayoutParams.WRAP_CONTENT,
							LayoutParams.WRAP_CONTENT, 3));
					bottomBarLayout.setLayoutParams(new TableLayout.LayoutParams(
							LayoutParams.WRAP_CONTENT,
							LayoutParams.WRAP_CONTENT, 1));
				}
			}
		});
		
		et=(EditText) v.findViewById(R.id.EditText01);
		
		et.setOnFocusChangeListener(new OnFocusChangeListener() {
			
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				// Only gaining focus is handled; when et loses focus the 3 to 1 split stays as it
				// is.
				if (et.isFocused()) {
					topBarLayout.setLayoutParams(new TableLayout.LayoutParams(
							LayoutParams.WRAP_CONTENT,
							LayoutParams.WRAP_CONTENT, 3));
					bottomBarLayout.setLayoutParams(new TableLayout.LayoutParams(
							LayoutParams.WRAP_CONTENT,
							LayoutParams.WRAP_CONTENT, 1));
				}
			}
		});
		
		myP = PreferenceManager.getDefaultSharedPreferences(context);
		addtobook=(ImageButton) v.findViewById(R.id.addtobooks);
		addtobook.setOnClickListener(this);
		list=(ListView) v.findViewById(R.id.list_bottom_textView);
		list_b=(ListView) v.findViewById(R.id.list_bottom_books);
		// Fills the history list: Content1 goes to R.id.titledss and Content2 to R.id.urlsss in
		// each history2 row. The cursor stays with the adapter after the table adapter is closed.
		mySQLiteAdapterx.openToRead();
		cursor = mySQLiteAdapterx.queueAll();
		String[] from = new String[] {"Content1"
				, "Content2"};
		cursorAdapter = new SimpleCursorAdapter(context,
				R.layout.history2, cursor, from, 
				new int[] { R.id.titledss ,
					R.id.urlsss});
		list.setAdapter(cursorAdapter); 
		mySQLiteAdapterx.close();
		mySQLiteAdapter.openToRead();

		cursor_b = mySQLiteAdapter.queueAll();

		String[] froms = new String[] {"Content1"
				, "Content2"};
		cursorAdapters = new SimpleCursorAdapter(context,
				R.layout.bookmark2, cursor_b, froms, 
				new int[] { R.id.titledss ,
					R.id.urlsss});
		list_b.setAdapter(cursorAdapters); 
		mySQLiteAdapter.close();
		list_b.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int arg2, long arg3) {
				String url;
				// arg3 is the row id the cursor adapter reports for the clicked item, and getUrl
				// looks up that row's address.
				mySQLiteAdapter.openToRead();
				url= mySQLiteAdapter.getUrl(arg3);
				wv.loadUrl(url);
				listss.setVisibility(View.INVISIBLE);
				et.clearFocus();
				MainActivity.imm.hideSoftInputFromWindow(et.getWindowToken(), 0);
				mySQLiteAdapter.close();
			}
		});
		list.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int arg2, long arg3) {
				mySQLiteAdapterx.openToRead();
				String url_history;
				url_history= mySQLiteAdapterx.getUrl(arg3);
				wv.loadUrl(url_history);
				listss.setVisibility(View.INVISIBLE);
				et.clearFocus();
				MainActivity.imm.hideSoftInputFromWindow(et.getWindowToken(), 0);
				mySQLiteAdapterx.close();
			}
		});
		homebar=(RelativeLayout) v.findViewById(R.id.homebars);
		// Applies the home bar background from the "imageList" preference before the first resume.
		ColorChanger();
		// Both toggles start at 0: edit texts shown and the desktop user agent in use.
		i=0;
		userA=0;
		historys=(ImageButton) v.findViewById(R.id.history);
		book=(ImageButton) v.findViewById(R.id.book);
		book.setOnLongClickListener(this);
		book.setOnClickListener(this);
		historys.setOnClickListener(this);
		mySpinner=(Spinner) v.findViewById(R.id.somass);
		// Spinner rows come from strings with icons from arr_images; the position chosen here is
		// what the search box reads on Enter.
		mySpinner.setAdapter(new MyAdapter(context, R.layout.row, strings));
		mySpinner.setOnItemSelectedListener(new OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1,
					int arg2, long arg3) {
				// Only the hint changes here; the search site is read again from the position when
				// Enter is pressed.
				int i=mySpinner.getSelectedItemPosition();
				if (i==0) {
					et1.setHint("Google");
				}
				else if (i==1) {
					et1.setHint("Youtube");
				}
				else if (i==2) {
					et1.setHint("Yahoo");
				}
				else if (i==3) {
					et1.setHint("Amazon");
				}
				else if (i==4) {
					et1.setHint("Ebay");
				}
				else if (i==5) {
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
		showet.setBackgroundDrawable(getResources()
				.getDrawable(R.drawable.et));
		request.setBackgroundDrawable(getResources()
				.getDrawable(R.drawable.et));
		et.setOnKeyListener(new OnKeyListener() {

			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				
				if (et.isFocused() && event.getAction()==KeyEvent.ACTION_DOWN) {
					switch (keyCode) {
					
					case KeyEvent.KEYCODE_ENTER:
						String url=et.getText().toString().trim();
						String urlde = validateURL(url);
						String webSiteName=getHost(urlde);
						String urld = "http://"+webSiteName;
						wv.loadUrl(urld);
						listss.setVisibility(View.INVISIBLE);
						// Closing the adapters may throw if they are not open; the exception is
						// only printed, so the load goes on.
						try {
							mySQLiteAdapter.close();
							mySQLiteAdapterx.close();
						} catch (Exception e) {
							e.printStackTrace();
						}
						MainActivity.imm.hideSoftInputFromWindow(et.getWindowToken(), 0);
						break;
					}
				}
				return false;
			}

		});
		// A long press selects the whole address so it can be overtyped; returning false lets the
		// default long-press handling run as well.
		et.setOnLongClickListener(new OnLongClickListener() {

			@Override
			public boolean onLongClick(View paramView) {
				et.selectAll();
				return false;
			}
		});
		// Every press on the address bar closes the lists' cursors, requeries both tables and
		// rebuilds both adapters, so the suggestion lists show current rows.
		et.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Only the press itself triggers the requery, not each move or release of the same
				// touch.
				if (event.getAction()!=MotionEvent.ACTION_DOWN) {
					return false;
				}
				// The old cursors are closed before the new ones replace them in the adapters.
				cursorAdapter.getCursor().close();
				cursorAdapters.getCursor().close();
				mySQLiteAdapterx.openToRead();
				cursor = mySQLiteAdapterx.queueAll();

				String[] from = new String[] {"Content1"
						, "Content2"};
				cursorAdapter = new SimpleCursorAdapter(context,
						R.layout.history2, cursor, from, 
						new int[] { R.id.titledss ,
								R.id.urlsss});
				list.setAdapter(cursorAdapter); 

				listss.setVisibility(View.VISIBLE);
				mySQLiteAdapterx.close();


				mySQLiteAdapter.openToRead();

				cursor_b = mySQLiteAdapter.queueAll();

				String[] froms = new String[] {"Content1"
						, "Content2"};
				cursorAdapters = new SimpleCursorAdapter(context,
						R.layout.bookmark2, cursor_b, froms, 
						new int[] { R.id.titledss ,
					R.id.urlsss});
				list_b.setAdapter(cursorAdapters); 
				mySQLiteAdapter.close();
				return false;
			}
		});
		et.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start,
					int before, int count) {
				// Filtering runs only while the address bar has focus, and it opens both adapters
				// for reading first.
				if (et.hasFocus()) {
					mySQLiteAdapter.openToRead();
					mySQLiteAdapterx.openToRead();
					listss.setVisibility(View.VISIBLE);

					cursorAdapters.getFilter().filter(s.toString());
					cursorAdapter.getFilter().filter(s.toString());

				}

				// fetchListByTitle supplies the cursor for each filter constraint, for history
				// here and for bookmarks below.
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
			public void beforeTextChanged(CharSequence s,
					int start, int count, int after) {}

			@Override
			public void afterTextChanged(Editable s) {}
		});
		// Neither text field keeps focus when the tab first appears.
		et.clearFocus();
		et1.clearFocus();
		// From here on, every static use of mySQLiteAdapterx goes to this new adapter.
		mySQLiteAdapterx = new HistorySQLiteAdapter(context);
		// Used by the static showDialog.
		fm=getFragmentManager();
		pr  = (ProgressBar) v.findViewById(R.id.pr1);
		wv=(WebView) v.findViewById(R.id.wv);
		wv.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				listss.setVisibility(View.INVISIBLE);
				try {
					mySQLiteAdapter.close();
					mySQLiteAdapterx.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
				return false;
			}
		});
		url=wv.getUrl();
		unfull=(ImageButton) v.findViewById(R.id.unfull);
		unfull.setVisibility(View.GONE);
		unfull.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				homebar.setVisibility(View.VISIBLE);
				editTexts.setVisibility(View.VISIBLE);
				sd.close();
				MainActivity.bar.show();
				unfull.setVisibility(View.GONE);
			}
		});
		// Full screen hides the home bar, the edit texts and the action bar and closes the drawer;
		// unfull, shown in its place, undoes each step.
		full.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				homebar.setVisibility(View.GONE);
				editTexts.setVisibility(View.GONE);
				MainActivity.bar.hide();
				sd.close();
				unfull.setVisibility(View.VISIBLE);
			}
		});
		// Downloads are not saved here; the URL is handed to whatever app handles ACTION_VIEW for
		// it.
		wv.setDownloadListener(new DownloadListener() {

			@Override
			public void onDownloadStart(String url, String userAgent,
					String contentDisposition, String mimetype,
					long contentLength) {
				Intent i = new Intent(Intent.ACTION_VIEW);
				i.setData(Uri.parse(url));
				// With no app for the URL, nothing opens.
				try {
					startActivity (i);
				} catch (ActivityNotFoundException e) {
					e.printStackTrace();
				}
			}
		});
		WebSettings webSettings= wv.getSettings();
	        // Text is never drawn below 11 points, and pages open zoomed out to fit their width.
	        webSettings.setMinimumFontSize(11);
			webSettings.setLoadWithOverviewMode(true);
		
		wv.setOnHierarchyChangeListener(new OnHierarchyChangeListener() {

			@Override
			public void onChildViewRemoved(View parent, View child) {
			}

			@Override
			public void onChildViewAdded(View parent, View child) {

				// A plugin surface, recognized by its class name, is kept from being placed on top
				// of the window, and it receives isHidden() as its window focus state.
				if (child.getClass().getName().equals("com.adobe.flashplayer.FlashPaintSurface")) {
					Log.i("flash", "surface is open");
					((SurfaceView)child).setZOrderOnTop(false);
					((SurfaceView)child).dispatchWindowFocusChanged(isHidden());
				}
			}
		});

		// A desktop browser string, so sites serve their desktop pages; the request button swaps
		// it with "Android".
		wv.getSettings().setUserAgentString("Mozilla/5.0 (X11; Linux x86_64) AppleWebKit/534.36 (KHTML, like Gecko) Chrome/25.0.1364.160 Safari/534.36");

		wv.getSettings().setDomStorageEnabled(true);
		// Every back key event is consumed, even when there is no history. The key therefore never
		// reaches the activity from this view. Only the press goes back, not the release.
		wv.setOnKeyListener(new OnKeyListener(){

			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				boolean handled=false;
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					if (wv.canGoBack() && event.getAction()==KeyEvent.ACTION_DOWN) {
						goBackInWebView();
					}
					handled=true;
				}   
				return handled;
			}

		});
		// Pinch zoom works without on-screen zoom buttons, and multiple windows make the page call
		// onCreateWindow below.
		wv.getSettings().setPluginsEnabled(true);
		wv.getSettings().setBuiltInZoomControls(true);
		wv.getSettings().setDisplayZoomControls(false);
		wv.getSettings().setUseWideViewPort(true);
		wv.getSettings().setSupportMultipleWindows(true);
		// Touching the page hides the suggestion lists; returning false lets the WebView still
		// scroll and handle the touch.
		wv.setOnTouchListener(new OnTouchListener() {
			
			 @Override
			 public boolean onTouch(View v, MotionEvent event) {
				listss.setVisibility(View.INVISIBLE);
				return false;
			}
			
		});
		wv.setWebChromeClient(new WebChromeClient(){
			// A new window is created as a WebView inside main_content, in place of the one before,
			// which is destroyed. That container is set to GONE, so the window never appears on
			// screen. The transport hands the new view back to the opener through resultMsg.
			@Override
			public boolean onCreateWindow(WebView view, boolean isDialog,
					boolean isUserGesture, Message resultMsg) {
				mCustomViewContainer1 = (FrameLayout) v.findViewById(R.id.main_content);
				WebView oldWebView=(WebView) mCustomViewContainer1.getChildAt(0);
				if (oldWebView!=null) {
					mCustomViewContainer1.removeView(oldWebView);
					oldWebView.destroy();
				}
				WebView newWebView=new WebView(context);
				newWebView.setWebViewClient(new WebViewClient());	
				mCustomViewContainer1.setVisibility(View.GONE);
				mCustomViewContainer1.addView(newWebView);
				WebView.WebViewTransport transport = (WebView.WebViewTransport)resultMsg.obj;

				transport.setWebView(newWebView);
				resultMsg.sendToTarget();
				newWebView.stopLoading();
				return true;
			}
			@Override
			public void onCloseWindow(WebView window) {
				super.onCloseWindow(window);
			}
			// Layout for a custom view: fills its container and is centered.
			FrameLayout.LayoutParams full =
					new FrameLayout.LayoutParams(
							FrameLayout.LayoutParams.MATCH_PARENT,
							FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER);
			FrameLayout mCustomViewContainer1;
			FrameLayout mCustomViewContainer;
			private CustomViewCallback mCustomViewCallback;
			// The custom view now on screen, or null; at most one is shown at a time.
			View  c;
			@Override
			public void onShowCustomView(View view, int requestedOrientation,
					CustomViewCallback callback) {
				super.onShowCustomView(view, callback);
				// A second custom view is declined at once through its own callback while one is
				// still shown.
				if (c!=null) {
					callback.onCustomViewHidden();
					return;
				}

				// Only from API level 14 and only for a FrameLayout view is anything shown; it
				// goes into fullscreen_custom_content in front of the hidden page.
				if (Build.VERSION.SDK_INT >=14) {
					if (view instanceof FrameLayout) {

						 mCustomViewContainer
						 =(FrameLayout) v.findViewById(R.id.fullscreen_custom_content);
						c=view;
						mCustomViewContainer.addView(view, full);
						mCustomViewCallback=callback;
						wv.setVisibility(View.GONE);
						MainActivity.bar.hide();
						mCustomViewContainer.setVisibility(View.VISIBLE);

						mCustomViewContainer.bringToFront();
						}
				}
			}
			@Override
			public void onHideCustomView() {
				// Reverses onShowCustomView: the view is removed, the action bar and page come
				// back, and the callback is told the view is hidden.
				if (c!=null) {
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
			public void onProgressChanged(WebView view, int progress)
			{ 
				super.onProgressChanged(view, progress);
				// For example, progress 30 shows the bar and sets it to 30; progress 100 sets it
				// full and then hides it until the next load below 100.
				if (progress<100 && pr.getVisibility()==ProgressBar.GONE) {
					pr.setVisibility(ProgressBar.VISIBLE);
		        }
				pr.setProgress(progress);
				if (progress==100) {
					pr.setVisibility(ProgressBar.GONE);
				}
			}
			
		});
		contextWrap=new ContextWrapper(context);
		// Favicons are kept in the app-private "icons" directory.
		WebIconDatabase.getInstance().open(contextWrap.getDir("icons", Context.MODE_PRIVATE).getPath());
		wv.setWebViewClient(new MyWebViewClient1());
		urlhome= myP.getString("homepage", "www.google.com");
		try {
			wv.loadUrl("http://"+urlhome);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * Spinner adapter: each row shows strings[position] with the icon arr_images[position], so
	 * both arrays must have the same length and order.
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
		/**
		 * Inflates a new row on every call, for both the closed spinner and its drop-down, without
		 * reusing convertView.
		 */
		public View getCustomView(int position, View convertView,
				ViewGroup parent) {
			View row = MainActivity.inflater.inflate(R.layout.row, parent, false);
			TextView label = (TextView) row.findViewById(R.id.weekofday);
			label.setText(strings[position]);
			ImageView icon = (ImageView) row.findViewById(R.id.icon);
			icon.setImageResource(arr_images[position]);
			return row;
		}
	}
	/**
	 * Called from every onResume, so preference changes take effect when the user returns. Both
	 * sensor listeners are registered again on each call, and onPause unregisters them.
	 */
	public void refresh()
	{
		// The "fullss" preference decides whether the full-screen button is offered.
		boolean fullw=myP.getBoolean("fullss", false);
		if (fullw) {
			full.setVisibility(View.VISIBLE);
		}
		else{
			full.setVisibility(View.GONE);
		}
		// "tiltOn" shows the play button; onSensorChanged checks the same preference again on each
		// event.
		boolean is=myP.getBoolean("tiltOn", false); 
		if (!is) {
			play.setVisibility(View.GONE);
		}
		else {
			play.setVisibility(View.VISIBLE);
		}
		// The fragment itself listens at game rate, feeding onSensorChanged for tilt scrolling.
		Sensor Accel = sensore.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		sensore.registerListener(this, Accel, android.hardware.SensorManager.SENSOR_DELAY_GAME);
		// A new shake listener is built on each call; onPause unregisters the one in
		// mSensorListener.
		mSensorListener = new ShakeEventListener();               
		mSensorListener.setOnShakeListener(new ShakeEventListener.OnShakeListener() {

			@Override
			public void onShake() {
				// Preferences are read on each shake, so a change takes effect at once. "1" goes
				// back only while this tab is shown, "2" forward, "3" reloads and "4" stops
				// loading; "shakeOn" off ignores shakes.
				boolean b=myP.getBoolean("shakeOn", false);
				String what= myP.getString("shakeforWhat", "1");
				if (b) {
					if (what.equals("1")&& hide!=0) {
						if (wv.canGoBack()) {
							goBackInWebView();
							Toast.makeText(context, "Back...", Toast.LENGTH_SHORT).show();
						}
					}
					else if (what.equals("2")) {
						if (wv.canGoForward()) {
							wv.goForward();
							Toast.makeText(context, "Forward...", Toast.LENGTH_SHORT).show();

						}
					}
					else if (what.equals("3")) {
						wv.reload();
						Toast.makeText(context, "Reloading...", Toast.LENGTH_SHORT).show();
					}
					else if (what.equals("4")) {
						wv.stopLoading();
						Toast.makeText(context, "Stop loading...", Toast.LENGTH_SHORT).show();
					}
						
				}
			}
		});
		SensorManager mSensorManager = MainActivity.mSensorManager;
		mSensorManager.registerListener(mSensorListener, 
				mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), 
				SensorManager.SENSOR_DELAY_UI);
		
		// "1" turns plugins on, "2" loads them on demand, "3" turns them off; any other value
		// leaves the setting as it was.
		String plugin = myP.getString("plugind", "1");
		if (plugin.equals("1")) {
			wv.getSettings().setPluginState(PluginState.ON);
		}
		else if (plugin.equals("2")) {
			wv.getSettings().setPluginState(PluginState.ON_DEMAND);
		}
		else if (plugin.equals("3")) {
			wv.getSettings().setPluginState(PluginState.OFF);
		}
		// Script is on unless the preference says otherwise.
		boolean javascript = myP.getBoolean("javascriptd", true);
		wv.getSettings().setJavaScriptEnabled(javascript);
		// The "loadimages" value goes straight to setBlockNetworkImage, so true blocks images from
		// the network.
		boolean blockimages=myP.getBoolean("loadimages", false);
		wv.getSettings().setBlockNetworkImage(blockimages);
		
	}
	/**
	 * Logs the history, then tries steps -1, -2 and so on while the WebView can move that far, and
	 * jumps to the first entry whose URL is not about:blank. With history [A, about:blank, C] and
	 * C current, step -1 finds about:blank and step -2 finds A, so goBackOrForward(-2) runs. If
	 * every earlier entry is blank, nothing moves.
	 */
	public void goBackInWebView() {
	    
	    WebBackForwardList history = wv.copyBackForwardList();
	    int index=-1;
	    Log.e("ITEM", "current index "+history.getCurrentIndex());
	    for (int i=0; i<history.getSize(); i++)
	    {
	        WebHistoryItem item = history.getItemAtIndex(i);
	        Log.i("ITEM", ""+i+":"+item.getUrl());
	    }
	    // step back past blank entries to the first real page
	    while (wv.canGoBackOrForward(index)) {
	        if (!history.getItemAtIndex(history.getCurrentIndex()+index).getUrl().equals("about:blank"))
	        {
	            wv.goBackOrForward(index);
	            String url=history.getItemAtIndex(-index).getUrl();
	                        Log.i("me", "first non empty"+url);
	            break;   
	        }
	        index--;
	    }

	}
	@Override
	public void onHiddenChanged(boolean hidden) {
		// Hiding pauses the page's processing and sets hide to 0, which stops the shake-back
		// action; showing resumes it.
		if (isHidden()) {
			wv.onPause();
			hide=0;
		}
		else if (isVisible()) {
			wv.onResume();
			hide=1;
		}
		super.onHiddenChanged(hidden);
	}

	/**
	 * Maps "imageList" values "1" to "40" to home bar drawables, each named one step lower, so "2"
	 * gives R.drawable.one. A value with no matching branch leaves the background as it is.
	 */
	private void ColorChanger() {
		String color= myP.getString("imageList", "1");
			if (color.equals("1")) {
				homebar.setBackgroundDrawable(getResources().getDrawable(R.drawable.zero));
				}
			else if (color.equals("2")) {
				homebar.setBackgroundDrawable(getResources().getDrawable(R.drawable.one));
			}
			else if (color.equals("3")) {
				homebar.setBackgroundDrawable(getResources().getDrawable(R.drawable.two));
			}
			else if (color.equals("4")) {
				homebar.setBackgroundDrawable(getResources().getDrawable(R.drawable.three));
			}
			else if (color.equals("5")) {
				homebar.setBackgroundDrawable(getResources().getDrawable(R.drawable.four));
			}
			else if (color.equals("6")) {
				homebar.setBackgroundDrawable(getResources().getDrawable(R.drawable.five));
			}
			else if (color.equals("7")) {
				homebar.setBackgroundDrawable(getResources().getDrawable(R.drawable.six));
			}
			else if (color.equals("8")) {
				homebar.setBackgroundDrawable(getResources().getDrawable(R.drawable.seven));
			}
			else if (color.equals("9")) {
				homebar.setBackgroundDrawable(getResources().getDrawable(R.drawable.eight));
			}
			else if (color.equals("10")) {
				homebar.setBackgroundDrawable(getResources().getDrawable(R.drawable.nine));
			}
			
			else if (color.equals("11")) {
				homebar.setBackgroundDrawable(getResources().getDrawable(R.drawable.ten));
			}
			else if (color.equals("12")) {
				homebar.setBackgroundDrawable(getResources().getDrawable(R.drawable.eleven));
				}
			else if (color.equals("13")) {
				homebar.setBackgroundDrawable(getResources().getDrawable(R.drawable.twelwe));
			}
			else if (color.equals("14")) {
				homebar.setBackgroundDrawable(getResources().getDrawable(R.drawable.thriteen));
			}
			else if (color.equals("15")) {
				homebar.setBackgroundDrawable(getResources().getDrawable(R.drawable.fourteen));
			}
			else if (color.equals("16")) {
				homebar.setBackgroundDrawable(getResources().getDrawable(R.drawable.fiveteen));
			}
			else if (color.equals("17")) {
				homebar.setBackgroundDrawable(getResources().getDrawable(R.drawable.sixteen));
			}
			else if (color.equals("18")) {
				homebar.setBackgroundDrawable(getResources().getDrawable(R.drawable.eightteen));
			}
			else if (color.equals("19")) {
				homebar.setBackgroundDrawable(getResources().getDrawable(R.drawable.nineteen));
			}
			
			else if (color.equals("20")) {
				homebar.setBackgroundDrawable(getResources().getDrawable(R.drawable.twenty));
			}
			else if (color.equals("21")) {
				homebar.setBackgroundDrawable(getResources().getDrawable(R.drawable.twenty_one));
				}
			else if (color.equals("22")) {
				homebar.setBackgroundDrawable(getResources().getDrawable(R.drawable.twenty_two));
			}
			else if (color.equals("23")) {
				homebar.setBackgroundDrawable(getResources().getDrawable(R.drawable.twenty_three));
			}
			else if (color.equals("24")) {
				homebar.setBackgroundDrawable(getResources().getDrawable(R.drawable.twenty_four));
			}
			else if (color.equals("25")) {
				homebar.setBackgroundDrawable(getResources().getDrawable(R.drawable.twenty_five));
			}
			else if (color.equals("26")) {
				homebar.setBackgroundDrawable(getResources().getDrawable(R.drawable.twenty_six));
			}
			else if (color.equals("27")) {
				homebar.setBackgroundDrawable(getResources().getDrawable(R.drawable.twenty_seven));
			}
			else if (color.equals("28")) {
				homebar.setBackgroundDrawable(getResources().getDrawable(R.drawable.twenty_eight));
			}
			else if (color.equals("29")) {
				homebar.setBackgroundDrawable(getResources().getDrawable(R.drawable.twenty_nine));
			}
			
			else if (color.equals("30")) {
				homebar.setBackgroundDrawable(getResources().getDrawable(R.drawable.thirty));
			}
			else if (color.equals("31")) {
				homebar.setBackgroundDrawable(getResources().getDrawable(R.drawable.thirty_one));
				}
			else if (color.equals("32")) {
				homebar.setBackgroundDrawable(getResources().getDrawable(R.drawable.thirty_two));
			}
			else if (color.equals("34")) {
				homebar.setBackgroundDrawable(getResources().getDrawable(R.drawable.thirty_four));
			}
			else if (color.equals("35")) {
				homebar.setBackgroundDrawable(getResources().getDrawable(R.drawable.thirty_five));
			}
			else if (color.equals("36")) {
				homebar.setBackgroundDrawable(getResources().getDrawable(R.drawable.thirty_six));
			}
			else if (color.equals("37")) {
				homebar.setBackgroundDrawable(getResources().getDrawable(R.drawable.thirty_seven));
			}
			else if (color.equals("38")) {
				homebar.setBackgroundDrawable(getResources().getDrawable(R.drawable.thirty_eight));
			}
			else if (color.equals("39")) {
				homebar.setBackgroundDrawable(getResources().getDrawable(R.drawable.thirty_nine));
			}
			else if (color.equals("40")) {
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
	/**
	 * The drawer that the menu button toggles and that full and unfull close.
	 */
	SlidingDrawer sd;
	RelativeLayout topBarLayout;
	/**
	 * Holds the text fields; hidden by show_edittext and by full screen.
	 */
	LinearLayout editTexts;
	int playState=0;
	/**
	 * User agent toggle: 0 while the desktop string is set, 1 while "Android" is set.
	 */
	int userA;
	boolean playing=false;
	/**
	 * Order fixes the spinner positions that the search box and the hint listener both read: 0 to
	 * 5.
	 */
	String[] strings = { "Google", "Youtube", "Yahoo", "Amazon",
	"Ebay","Wikipedia"};
	 int[] arr_images = { R.drawable.google, R.drawable.youtube,
	R.drawable.yahoo, R.drawable.amazon, R.drawable.ebay, R.drawable.wikipedia };
	@Override
	public void onPause() {
		// refresh registers both sensor listeners again on resume.
		sensore.unregisterListener(this);
		MainActivity.mSensorManager.unregisterListener(mSensorListener);
		super.onPause();
	}
	/**
	 * Starts from the raw address bar text and keeps it when urls cannot be parsed as a URL, for
	 * instance when it has no scheme.
	 */
	private String getHost(String urls) {
		String st = et.getText().toString();
		try {
			URL urlTry=new URL(urls);
			// The host and path, less the scheme.
			st=urlTry.getAuthority()+urlTry.getFile();
		} catch (MalformedURLException e) {
		}
		return st;

	}
	@Override
	public void onDestroy() {
		// This tab's own WebView, which the static wv may no longer be, is destroyed before super
		// so its native resources are released while the fragment still holds it.
		((WebView) v.findViewById(R.id.wv)).destroy();
		super.onDestroy();
	}
	@Override
	public void onResume() {
		// The bar color and all settings in refresh are read again, so changes made in another
		// screen show on return.
		ColorChanger();
		refresh();
		super.onResume();
	}
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a result code of 1995 is acted on; its extras must then hold a "url" string, which
		// is loaded in the page.
		if (resultCode==1995){
			String s = data.getExtras().getString("url");
			wv.loadUrl(s);
		}
	}
	static Web1 newInstance(int num) {
		Web1 f = new Web1();
		return f;
	}
	@Override
	public boolean onLongClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.book:
			break;
		case R.id.back:
			break;
		default:
			break;
		}
		return false;
	}
	@Override
	public void onClick(View v) {
		
		// Dispatch for every button that registered this fragment as its click listener, by view
		// id.
		switch (v.getId()) {
		case R.id.back:
			if (wv.canGoBack()) {
				goBackInWebView();
			}
			break;
		case R.id.stopff:
			wv.stopLoading();
			break;
		case R.id.history:
			Intent history1 = new Intent(context,com.peltarix.peltarix_five.history.class);
			startActivityForResult(history1, 0);
			break;
		case R.id.refresh:
			wv.reload();
			break;
		case R.id.foward:
			if (wv.canGoForward()) {
				wv.goForward();
			}
			break;
		case R.id.book:
			Intent books1 = new Intent(context,com.peltarix.peltarix_five.books.class);
			startActivityForResult(books1, 0);
			break;

		case R.id.show_edittext:
			// Alternates: the first press hides the edit texts and marks the button selected, the
			// next shows them and restores the button.
			if (i==0) {
				editTexts.setVisibility(View.GONE);
				showet.setBackgroundDrawable(getResources()
						.getDrawable(R.drawable.select_button));
					i++;
			} 
			else if (i!=0) {
				editTexts.setVisibility(View.VISIBLE);
				showet.setBackgroundDrawable(getResources()
						.getDrawable(R.drawable.et));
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
			// Opens the find bar with no starting text and shows the keyboard.
			wv.showFindDialog(null, true);
			break;
		case R.id.request:
			// Each press swaps the user agent and reloads, so the current page is fetched again
			// with the new one.
			if (userA==0) {
				wv.getSettings().setUserAgentString("Android");
				wv.reload();
				Toast.makeText(context, "Now this tab will load mobile sites!", Toast.LENGTH_SHORT).show();
				request.setBackgroundDrawable(getResources()
						.getDrawable(R.drawable.select_button));
				userA++;
			}
			else if (userA!=0) {
				wv.getSettings().setUserAgentString("Mozilla/5.0 (X11; Linux x86_64) AppleWebKit/534.36 (KHTML, like Gecko) Chrome/25.0.1364.160 Safari/534.36");
				wv.reload();
				Toast.makeText(context, "Now this tab will load desktop sites!", Toast.LENGTH_SHORT).show();
				request.setBackgroundDrawable(getResources()
						.getDrawable(R.drawable.et));
				userA--;
			}
			break;
		case R.id.home:
			wv.loadUrl("http://"+urlhome);
			break;
		default:
			break;
		}
	}
	/**
	 * Draws a Picture into an RGB_565 bitmap of the picture's own width and height.
	 */
	private static Bitmap pictureDrawable2Bitmap(Picture picture) {
	    PictureDrawable pictureDrawable = new PictureDrawable(picture);
	    Bitmap bitmap = Bitmap.createBitmap(pictureDrawable.getIntrinsicWidth(), pictureDrawable.getIntrinsicHeight(), Bitmap.Config.RGB_565);
	    Canvas canvas = new Canvas(bitmap);
	    canvas.drawPicture(pictureDrawable.getPicture());
	    return bitmap;
	}
	/**
	 * Needs fm, so onActivityCreated must have run first.
	 */
	public static void showDialog() {
		DialogFragment newFragment = MyDialogFragment.newInstance();
		newFragment.show(fm, "dialog");
	}
	/**
	 * Bookmark dialog: title and address start from the current page, and saving stores them with
	 * a snapshot of the page through the bookmarks adapter.
	 */
	public static class MyDialogFragment extends android.app.DialogFragment {
		public BookmarksSQLiteAdapter mySQLiteAdapter =MainActivity.bookmarksAdapter;
		EditText titles;
		EditText urld;
		static MyDialogFragment newInstance() {
	        MyDialogFragment fragment =new MyDialogFragment();
	        return fragment;
		}
		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container,
				Bundle savedInstanceState) {
			getDialog().setTitle("Bookmark this page");
			getDialog().getWindow().setGravity(Gravity.TOP);
			// Writes Web1's static title and url fields as well as filling the dialog.
			title=wv.getTitle();
			url=wv.getUrl();
			View v = inflater.inflate(R.layout.books_laoyo, container, false);
			titles=(EditText) v.findViewById(R.id.title);
			titles.setText(title);
			urld=(EditText) v.findViewById(R.id.address);
			urld.setText(url);
			RelativeLayout r=(RelativeLayout)  v.findViewById(R.id.dialog_layout);
			r.setBackgroundDrawable(getResources().getDrawable(R.drawable.zero));
			Button save = (Button) v.findViewById(R.id.save);
			save.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// snapshot of the page stored with the bookmark
					Picture picture = wv.capturePicture();
					// The bitmap is as wide as the page but always 500 pixels high, so only the
					// top 500 pixels are kept; a page of 980 by 3000 gives 980 by 500.
					Bitmap b = Bitmap.createBitmap(picture.getWidth(), 500, Bitmap.Config.RGB_565);
			        Canvas c = new Canvas(b);
			        picture.draw(c);
			        ByteArrayOutputStream byteArrayBitmapStream;
					byteArrayBitmapStream = new ByteArrayOutputStream();
					if (b != null) {
						// JPEG quality 5 on the 0 to 100 scale keeps the stored bytes small at the
						// cost of detail.
						b.compress(CompressFormat.JPEG, 5, byteArrayBitmapStream);
					} else {
						Log.e("bitmapdcs=null", "bookmark");
					}
					byte[] bs = byteArrayBitmapStream.toByteArray();
					// The bookmarks table is opened for writing for this one insert and closed
					// right after it.
					mySQLiteAdapter.openToWrite();

					String[] comments = new String[]{titles.getText().toString()};
					String[] commentss = new String[]{urld.getText().toString()};
					int nextInt = new Random().nextInt(1);
					mySQLiteAdapter.insert(bs, comments[nextInt], commentss[nextInt]);
					mySQLiteAdapter.close();
					// The dialog closes only after the insert returns.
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

	void OnResuming() {
		
	}
	/**
	 * Accuracy changes are ignored.
	 */
	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
		
	}
	/**
	 * Tilt scrolling runs only while the "tiltOn" preference is set and the play button has
	 * switched playing on. Each branch decides from xa and ya as stored by the previous event,
	 * because those fields are only refreshed further down. The very first event therefore decides
	 * from 0.
	 */
	@Override
	public void onSensorChanged(SensorEvent event) {
		boolean i=myP.getBoolean("tiltOn", false); 
		if (i && playing) {
			Sensor sensor = event.sensor;
			float[] values = event.values;
			// "angle" picks the level point, about 0, 4 or 7, and "speed" the step: "1" gives 1,
			// "2" gives 6 and "3" adds one per event. Both default to "2". Each branch below
			// handles one pair.
			String angle1=myP.getString("angle", "2");
			String speed=myP.getString("speed", "2");
			// xa is an int, so the 0.3 limits mean any reading other than 0: xa of -1 gives x =
			// -1, xa of 0 gives x = 0.
			if (angle1.equals("1") && speed.equals("1")) {
				if (xa==0) {
					x=0;
				}
				if (xa<=-0.300000) {
					x=-1;
				}
				else if(xa>=0.300000){
					x=1;
				}
			}
			// Level is 4: a reading of 4 gives 0, 3 or less gives -1 and 5 or more gives 1, since
			// nothing lies between the 3.8 and 4.2 limits.
			if (angle1.equals("2") && speed.equals("1")) {
				if (xa==4) {
					x=0;
				}
				if (xa<=3.8) {
					x=-1;
				}
				else if(xa>=4.2){
					x=1;
				}
			}
			if (angle1.equals("3") && speed.equals("1")) {
				// Readings are ints, so angle "3" takes 7, its 7.5 cut to a whole number, as level:
				// 6 or below counts as negative and 8 or above as positive.
				if (xa==7) {
					x=0;
				}
				if (xa<7) {
					x=-1;
				}
				else if(xa>=8){
					x=1;
				}
			}
			
			if (angle1.equals("1") && speed.equals("2")) {
				if (xa==0) {
					x=0;
				}
				if (xa<=-0.300000) {
					x=-6;
				}
				else if(xa>=0.300000){
					x=6;
				}
			}
			if (angle1.equals("2") && speed.equals("2")) {
				if (xa==4) {
					x=0;
				}
				if (xa<=3.8) {
					x=-6;
				}
				else if(xa>=4.2){
					x=6;
				}
			}
			if (angle1.equals("3") && speed.equals("2")) {
				if (xa==7) {
					x=0;
				}
				if (xa<7) {
					x=-6;
				}
				else if(xa>=8){
					x=6;
				}
			}
			
			// Here x grows by one per event while the tilt holds, so scrolling speeds up; from 0,
			// three events with xa of -2 give x of -1, -2 and -3. A level reading resets x to 0.
			if (angle1.equals("1") && speed.equals("3")) {
				if (xa==0) {
					x=0;
				}
				if (xa<=-0.300000) {
					x--;
				}
				else if(xa>=0.300000){
					x++;
				}
			}
			// With angle "2", a reading of 4 resets x, and it is not moved again in that event.
			if (angle1.equals("2") && speed.equals("3")) {
				if (xa==4) {
					x=0;
				}
				if (xa<=3.8) {
					x--;
				}
				else if(xa>=4.2){
					x++;
				}
			}
			if (angle1.equals("3") && speed.equals("3")) {
				if (xa==7) {
					x=0;
				}
				if (xa<7) {
					x--;
				}
				else if(xa>=8){
					x++;
				}
			}
			//secoond
			if (angle1.equals("1") && speed.equals("1")) {
				if (ya==0) {
					y=0;
				}
				if (ya<=(float)-0.300) {
					y=-1;
				}
				else if(ya>=(float)0.300){
					y=1;
				}
			}
			if (angle1.equals("2") && speed.equals("1")) {
				if (ya==4) {
					y=0;
				}
				if (ya<=(float)3.8) {
					y=-1;
				}
				else if(ya>=(float)4.2){
					y=1;
				}
			}
			if (angle1.equals("3") && speed.equals("1")) {
				if (ya==7) {
					y=0;
				}
				if (ya<7) {
					y=-1;
				}
				else if(ya>=8){
					y=1;
				}
			}
			if (angle1.equals("1") && speed.equals("2")) {
				if (ya==0) {
					y=0;
				}
				if (ya<=(float)-0.300) {
					y=-6;
				}
				else if(ya>=(float)0.300){
					y=6;
				}
			}
			if (angle1.equals("2") && speed.equals("2")) {
				if (ya==4) {
					y=0;
				}
				if (ya<=(float)3.8) {
					y=-6;
				}
				else if(ya>=(float)4.2){
					y=6;
				}
			}
			if (angle1.equals("3") && speed.equals("2")) {
				if (ya==7) {
					y=0;
				}
				if (ya<7) {
					y=-6;
				}
				else if(ya>=8){
					y=6;
				}
			}
			
			if (angle1.equals("1") && speed.equals("3")) {
				if (ya==0) {
					y=0;
				}
				if (ya<=(float)-0.300) {
					y--;
				}
				else if(ya>=(float)0.300){
					y++;
				}
			}
			if (angle1.equals("2") && speed.equals("3")) {
				if (ya==4) {
					y=0;
				}
				if (ya<=(float)3.8) {
					y--;
				}
				else if(ya>=(float)4.2){
					y++;
				}
			}
			if (angle1.equals("3") && speed.equals("3")) {
				if (ya==7) {
					y=0;
				}
				if (ya<7) {
					y--;
				}
				else if(ya>=8){
					y++;
				}
			}
			// The readings stored here are what the next event decides from.
			synchronized (this) {
				int type = sensor.getType();
				xa=(int) values[0];
				ya=(int) values[1];
				int o = MainActivity.orientation;
				// Orientation 0 scrolls vertically by x and horizontally by the raw ya;
				// orientation 1 uses y and the raw xa; other values scroll nothing. For example,
				// with orientation 0, x of 6 and ya of -2, the page moves 6 pixels down and 2
				// left, each only where it can still scroll that way.
				if (o==0) {
					if (wv.canScrollVertically(x)) {
					wv.scrollBy(0, x);
					}
					if (wv.canScrollHorizontally(ya)) {
						wv.scrollBy(ya, 0);	
						}	
						
				}
				else if (o==1) {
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
}
