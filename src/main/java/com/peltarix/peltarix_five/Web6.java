/*
 * Runs one browser tab as a retained fragment: a WebView with an address bar, a search bar whose
 * spinner picks one of six search URL templates, history and bookmark lists filtered as the user
 * types, and toolbar buttons routed through onClick. onCreateView picks a layout from the
 * "orintation" preference and keeps its root in v. onActivityCreated wires that root and loads the
 * home page. onResume reapplies the bar background, button visibility, WebView settings and two
 * accelerometer listeners, which onPause removes. The WebView, context and many views are static,
 * so the bookmark dialog and showDialog use whichever instance set them last. Accelerometer
 * readings can trigger back, forward, reload or stop on a shake and, with tilt scrolling on,
 * scroll the page.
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

public class Web6 extends Fragment implements OnLongClickListener,
		OnClickListener, SensorEventListener {

	/* fields */
	public static ImageButton back, reload, forward, stopload;
	private ImageButton book, showet, unfull, play, full;
	/**
	 * Static: MyDialogFragment reads its title and URL, so a bookmark always describes the page of
	 * the tab that ran onActivityCreated last.
	 */
	public static WebView wv;
	public static VideoView wvs;
	/**
	 * et is the address box, whose Enter loads a URL; et1 is the search box, whose Enter loads a
	 * search on the engine chosen in mySpinner.
	 */
	public static EditText et, et1;
	/**
	 * list shows history rows and list_b bookmark rows; their adapters and cursors are replaced
	 * each time et is pressed.
	 */
	static ListView list, list_b;
	static SimpleCursorAdapter cursorAdapter, cursorAdapters;
	static Cursor cursor, cursor_b;
	public static TextView title_a;
	Spinner mySpinner;
	public static ProgressBar pr;
	public static Resources res;
	public static Context context;
	static FragmentManager fm;
	LayoutInflater inflater = MainActivity.inflater;
	Animation animation = MainActivity.animation;
	RelativeLayout topBarLayout, bottomBarLayout, homebar;
	LinearLayout editTexts;
	FileOutputStream out;
	/**
	 * 1 while the tab is shown and 0 while hidden, set in onHiddenChanged; only the shake-back
	 * action reads it.
	 */
	int hide = 1;
	SharedPreferences myP;
	String mUrl;
	String sides;
	public static String url, newurl, title;
	/**
	 * 0 while the edit-text bar is shown, 1 after the show_edittext button has hidden it.
	 */
	int i;
	private ImageButton addtobook;
	Bitmap bmp;
	/**
	 * Both database adapters come from MainActivity when the class loads; onActivityCreated later
	 * replaces mySQLiteAdapterx with a new HistorySQLiteAdapter.
	 */
	public static BookmarksSQLiteAdapter mySQLiteAdapter = MainActivity.bookmarksAdapter;
	private static HistorySQLiteAdapter mySQLiteAdapterx = MainActivity.historyAdapter;
	LinearLayout listss;
	SlidingDrawer sd;
	private ImageButton findinpage;
	private ImageButton menu;
	private ImageButton gohome;
	String urlhome;
	private ImageButton historys;
	private ImageButton request;
	/**
	 * 0 while the desktop user agent is set, 1 after the request button has switched to "Android".
	 */
	int userA;
	View v;
	ShakeEventListener mSensorListener;
	SensorManager sensore = MainActivity.mSensorManager;
	/**
	 * xa and ya hold the previous accelerometer x and y readings cut to int; x and y are the
	 * scroll steps worked out from them in onSensorChanged.
	 */
	int xa = 0;
	int ya = 0, x = 0, y = 0;;
	boolean playing = false;
	/**
	 * Parallel to arr_images and indexed by spinner position; the order must match the URL
	 * branches in et1's Enter handler and the hint branches in onItemSelected.
	 */
	String[] strings = { "Google", "Youtube", "Yahoo",
			"Amazon", "Ebay", "Wikipedia" };
	int[] arr_images = { R.drawable.google, R.drawable.youtube,
			R.drawable.yahoo, R.drawable.amazon, R.drawable.ebay,
			R.drawable.wikipedia };

	/**
	 * 0 while tilt scrolling is paused and 1 while it plays; the play button's listener keeps it
	 * in step with playing.
	 */
	int playState = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	/**
	 * Inflates activity_main when "orintation" is "1", the default, and activity_main_vertical
	 * when it is "2". With any other value v keeps whatever it held, null on a new instance, and
	 * that is returned.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// context is static, so listeners in every instance use the activity of the instance
		// created last.
		context = getActivity();

		myP = PreferenceManager
				.getDefaultSharedPreferences(context);

		String or = myP.getString("orintation", "1");
		if (or.equals("1")) {
			v = inflater.inflate(R.layout.activity_main, container, false);
		} else if (or.equals("2")) {
			v = inflater.inflate(R.layout.activity_main_vertical, container,
					false);
		}

		return v;
	}

	/**
	 * Finds and wires every view under v, so it needs onCreateView to have set v first.
	 * setRetainInstance keeps this fragment object when the activity is recreated. The WebView
	 * clients and settings are all applied before the final load of the home page.
	 */
	@SuppressWarnings("deprecation")
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		setRetainInstance(true);
		res = getResources();

		play = (ImageButton) v.findViewById(R.id.play_pause);
		play.setImageDrawable(getResources().getDrawable(R.drawable.play));
		play.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// playState toggles between 0 and 1, and playing follows it, enabling tilt
				// scrolling in onSensorChanged.
				if (playState == 0) {
					playing = true;
					play.setImageDrawable(getResources().getDrawable(
							R.drawable.pause));
					playState++;

				} else if (playState == 1) {
					playing = false;
					play.setImageDrawable(getResources().getDrawable(
							R.drawable.play));
					playState--;

				}
			}
		});

		// Stays hidden until refresh finds the "fullss" preference set.
		full = (ImageButton) v.findViewById(R.id.full);
		full.setVisibility(View.GONE);

		request = (ImageButton) v.findViewById(R.id.request);
		request.setOnClickListener(this);

		// listss holds both suggestion lists; it is shown when et is pressed or typed into with
		// focus, and hidden after a row is picked, Enter, a WebView touch or et1 gaining focus.
		listss = (LinearLayout) v.findViewById(R.id.layout_of_listszzs);
		listss.setVisibility(View.INVISIBLE);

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

		// Enter loads the search URL of the selected spinner position; positions past 5 match no
		// branch and load nothing. false is returned, so the EditText still handles the key
		// itself.
		et1.setOnKeyListener(new OnKeyListener() {

			String text;

			@Override
			public boolean onKey(View v, int keyCode, android.view.KeyEvent event) {
				if (et1.isFocused() && event.getAction() == KeyEvent.ACTION_DOWN) {
					switch (keyCode) {

					case KeyEvent.KEYCODE_ENTER: {
						// Percent-encoded, so spaces and reserved characters survive.
						text = Uri.encode(et1.getText().toString());

						if (mySpinner.getSelectedItemPosition() == 0) {
							wv.loadUrl("https://www.google.lv/search?q="+text);
						} else if (mySpinner
								.getSelectedItemPosition() == 1) {
							wv.loadUrl("http://www.youtube.com/results?search_query="
									+ text);
						} else if (mySpinner
								.getSelectedItemPosition() == 2) {
							wv.loadUrl("http://search.yahoo.com/search?p="+text);
						} else if (mySpinner
								.getSelectedItemPosition() == 3) {
							wv.loadUrl("http://www.amazon.com/s/ref=nb_sb_noss?url=search-alias%3Daps&field-keywords="
									+ text);
						}else if (mySpinner
								.getSelectedItemPosition() == 4) {
							wv.loadUrl("http://www.ebay.com/sch/i.html?_trksid=p3902.m570.l1313&_nkw="+text);
						}else if (mySpinner
								.getSelectedItemPosition() == 5) {
							wv.loadUrl("http://en.wikipedia.org/wiki/"+text);
						}
						MainActivity.imm.hideSoftInputFromWindow(et1.getWindowToken(), 0);

					}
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
				// Swaps the topBarLayout:bottomBarLayout weights to 1:3 while et1 has focus and
				// back to 3:1 when it loses focus.
				if (et1.isFocused()) {

					listss.setVisibility(View.INVISIBLE);
					topBarLayout.setLayoutParams(new TableLayout.LayoutParams(
							ViewGroup.LayoutParams.WRAP_CONTENT,
							ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f));
					bottomBarLayout.setLayoutParams(new TableLayout.LayoutParams(
							ViewGroup.LayoutParams.WRAP_CONTENT,
							ViewGroup.LayoutParams.WRAP_CONTENT, 3.0f));
				} else {
					topBarLayout.setLayoutParams(new TableLayout.LayoutParams(
							ViewGroup.LayoutParams.WRAP_CONTENT,
							ViewGroup.LayoutParams.WRAP_CONTENT, 3.0f));
					bottomBarLayout.setLayoutParams(new TableLayout.LayoutParams(
							ViewGroup.LayoutParams.WRAP_CONTENT,
							ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f));
				}
			}
		});

		et = (EditText) v.findViewById(R.id.EditText01);
		// Gaining focus gives the top bar weight 3 and the bottom bar 1; losing focus changes
		// nothing here.
		et.setOnFocusChangeListener(new OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (et.isFocused()) {

					topBarLayout.setLayoutParams(new TableLayout.LayoutParams(
							ViewGroup.LayoutParams.WRAP_CONTENT,
							ViewGroup.LayoutParams.WRAP_CONTENT, 3.0f));
					bottomBarLayout.setLayoutParams(new TableLayout.LayoutParams(
							ViewGroup.LayoutParams.WRAP_CONTENT,
							ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f));
				}
			}
		});
		myP = PreferenceManager
				.getDefaultSharedPreferences(context);

		addtobook = (ImageButton) v.findViewById(R.id.addtobooks);
		addtobook.setOnClickListener(this);

		list = (ListView) v.findViewById(R.id.list_bottom_textView);
		list_b = (ListView) v.findViewById(R.id.list_bottom_books);

		// The history list is filled once here from queueAll; the database adapter is closed after
		// the query while the cursor stays with the list's adapter.
		mySQLiteAdapterx.openToRead();
		cursor = mySQLiteAdapterx.queueAll();
		String[] fromd = new String[] { "Content1", "Content2" };
		cursorAdapter = new SimpleCursorAdapter(context,
				R.layout.history2, cursor, fromd, new int[] { R.id.titledss,
						R.id.urlsss });
		list.setAdapter(cursorAdapter);
		mySQLiteAdapterx.close();

		mySQLiteAdapter.openToRead();
		cursor_b = mySQLiteAdapter.queueAll();
		String[] from = new String[] { "Content1", "Content2" };
		cursorAdapters = new SimpleCursorAdapter(context,
				R.layout.bookmark2, cursor_b, from, new int[] { R.id.titledss,
						R.id.urlsss });
		list_b.setAdapter(cursorAdapters);
		mySQLiteAdapter.close();

		// arg3 is the row id from the bookmarks cursor and is passed to getUrl; the adapter is
		// opened only for this lookup, and the list is hidden and the keyboard closed before it is
		// closed again.
		list_b.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				mySQLiteAdapter.openToRead();
				String url = mySQLiteAdapter.getUrl(arg3);
				wv.loadUrl(url);
				listss.setVisibility(View.INVISIBLE);
				et.clearFocus();
				MainActivity.imm.hideSoftInputFromWindow(et.getWindowToken(), 0);
				mySQLiteAdapter.close();

			}
		});

		// Same path as the bookmark list, but the URL is looked up by row id in the history table.
		list.setOnItemClickListener(new OnItemClickListener() {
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
		// Needs homebar and myP set first; onResume calls it again so a changed "imageList" choice
		// shows on return.
		ColorChanger();

		i = 0;

		userA = 0;

		historys = (ImageButton) v.findViewById(R.id.history);

		book = (ImageButton) v.findViewById(R.id.book);
		book.setOnLongClickListener(this);
		book.setOnClickListener(this);
		historys.setOnClickListener(this);

		mySpinner = (Spinner) v.findViewById(R.id.somass);
		// Each spinner row shows an entry of strings and the matching icon of arr_images.
		mySpinner.setAdapter(new MyAdapter(context, R.layout.row, strings));

		// Changes only et1's hint; the search URL is picked again from the position each time
		// Enter is pressed.
		mySpinner.setOnItemSelectedListener(new OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1,
					int arg2, long arg3) {
				int i = mySpinner.getSelectedItemPosition();
				if (i == 0) {
					et1.setHint("Google");
				} else if (i == 1) {
					et1.setHint("Youtube");
				} else if (i == 2) {
					et1.setHint("Yahoo");
				}else if (i == 3) {
					et1.setHint("Amazon");
				}else if (i == 4) {
					et1.setHint("Ebay");
				}else if (i == 5) {
					et1.setHint("Wikipedia");
				}

			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {

			}
		});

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
			public boolean onKey(View v, int keyCode,
					android.view.KeyEvent event) {
				if (et.isFocused() && event.getAction() == KeyEvent.ACTION_DOWN) {
					switch (keyCode) {
					case KeyEvent.KEYCODE_ENTER: {

						String urlde = validateURL(et.getText().toString()
								.trim());

						String webSiteName = getHost(urlde);
						String urld = "http://" + webSiteName;
						wv.loadUrl(urld);
						listss.setVisibility(View.INVISIBLE);
						// Closes both database adapters that onTextChanged opened while the user
						// typed; a failure is only printed.
						try {
							mySQLiteAdapter.close();
							mySQLiteAdapterx.close();

						} catch (Exception e) {
							e.printStackTrace();
						}

						MainActivity.imm.hideSoftInputFromWindow(et.getWindowToken(), 0);

					}
						break;

					default:
						break;
					}
				}
				return false;
			}
		});

		// Returns false, so the EditText's default long-press handling still runs after the text
		// is selected.
		et.setOnLongClickListener(new OnLongClickListener() {

			@Override
			public boolean onLongClick(View arg0) {
				et.selectAll();

				return false;
			}
		});

		et.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View arg0, MotionEvent arg1) {
				// Only a press requeries, after closing the lists' cursors.
				if (arg1.getAction() != MotionEvent.ACTION_DOWN) {
					return false;
				}
				cursorAdapter.getCursor().close();
				cursorAdapters.getCursor().close();
				mySQLiteAdapterx.openToRead();
				cursor = mySQLiteAdapterx.queueAll();
				String[] fromd = new String[] { "Content1", "Content2" };
				cursorAdapter = new SimpleCursorAdapter(context,
						R.layout.history2, cursor, fromd, new int[] {
								R.id.titledss, R.id.urlsss });
				list.setAdapter(cursorAdapter);
				// Each press shows both lists, so pressing the address box brings up full history
				// and bookmarks before anything is typed.
				listss.setVisibility(View.VISIBLE);
				mySQLiteAdapterx.close();

				mySQLiteAdapter.openToRead();
				cursor_b = mySQLiteAdapter.queueAll();
				String[] from = new String[] { "Content1", "Content2" };
				cursorAdapters = new SimpleCursorAdapter(context,
						R.layout.bookmark2, cursor_b, from, new int[] {
								R.id.titledss, R.id.urlsss });
				list_b.setAdapter(cursorAdapters);
				mySQLiteAdapter.close();

				return false;
			}
		});

		// Each change installs both FilterQueryProviders again, routing the adapters' filtering to
		// fetchListByTitle with the typed text. Filtering runs and listss is shown only while et
		// has focus; the adapters are opened for reading and closed again on Enter or a WebView
		// touch.
		et.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

				if (et.hasFocus()) {
					mySQLiteAdapter.openToRead();
					mySQLiteAdapterx.openToRead();
					listss.setVisibility(View.VISIBLE);
					cursorAdapters.getFilter().filter(s.toString());
					cursorAdapter.getFilter().filter(s.toString());

				}

				cursorAdapter
						.setFilterQueryProvider(new FilterQueryProvider() {
							public Cursor runQuery(CharSequence constraint) {
								return HistorySQLiteAdapter
										.fetchListByTitle(constraint.toString());
							}
						});

				cursorAdapters
						.setFilterQueryProvider(new FilterQueryProvider() {
							public Cursor runQuery(CharSequence constraint) {
								return BookmarksSQLiteAdapter
										.fetchListByTitle(constraint.toString());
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

		// Starts with neither box focused, so the suggestion lists and keyboard stay away until
		// the user picks a box.
		et.clearFocus();
		et1.clearFocus();
		// The field is static and the listeners above read it when they run, so from here on they
		// use this new adapter; so does every other Web6 instance.
		mySQLiteAdapterx = new HistorySQLiteAdapter(context);
		fm = getFragmentManager();
		pr = (ProgressBar) v.findViewById(R.id.pr1);
		// wv is static; from here, button actions and the bookmark dialog act on this tab's
		// WebView.
		wv = (WebView) v.findViewById(R.id.wv);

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

		url = wv.getUrl();

		unfull = (ImageButton) v.findViewById(R.id.unfull);
		unfull.setVisibility(View.GONE);

		// Brings back the home bar, edit-text bar and action bar that full hid, then hides itself
		// again.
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
		// Hides the home bar, edit-text bar and action bar for a larger page view and shows unfull
		// as the only way back.
		full.setOnClickListener(new OnClickListener() {

			public void onClick(View arg0) {
				homebar.setVisibility(View.GONE);
				editTexts.setVisibility(View.GONE);
				MainActivity.bar.hide();
				sd.close();
				unfull.setVisibility(View.VISIBLE);

			}
		});

		wv.setDownloadListener(new DownloadListener() {

			@Override
			public void onDownloadStart(String url, String userAgent,
					String contentDisposition, String mimetype,
					long contentLength) {
				// Downloads are handed to whichever app handles ACTION_VIEW for the URL; with
				// none, nothing opens.
				Intent i = new Intent(Intent.ACTION_VIEW);
				i.setData(Uri.parse(url));
				try {
					startActivity(i);
				} catch (ActivityNotFoundException e) {
					e.printStackTrace();
				}

			}
		});
		// Together with setUseWideViewPort below, pages open zoomed out to fit their width.
		wv.getSettings().setLoadWithOverviewMode(true);

		// When a child view with the plugin's paint-surface class name is added, it is placed
		// below other window surfaces and sent a window-focus change carrying isHidden().
		wv.setOnHierarchyChangeListener(new OnHierarchyChangeListener() {
			@Override
			public void onChildViewRemoved(View parent, View child) {
			}

			@Override
			public void onChildViewAdded(View parent, View child) {
				if (child.getClass().getName()
						.equals("com.adobe.flashplayer.FlashPaintSurface")) {
					Log.i("flash", "surface is open");
					SurfaceView sf = (SurfaceView) child;
					sf.setZOrderOnTop(false);
					((SurfaceView) child).dispatchWindowFocusChanged(isHidden());

				}
			}
		});

		// Desktop user agent at start; the request button toggles between "Android" and this same
		// string.
		wv.getSettings()
				.setUserAgentString(
						"Mozilla/5.0 (X11; Linux x86_64) AppleWebKit/534.36 (KHTML, like Gecko) Chrome/25.0.1364.160 Safari/534.36");
		wv.getSettings().setDomStorageEnabled(true);

		wv.setOnKeyListener(new OnKeyListener() {

			@Override
			public boolean onKey(View arg0, int keyCode,
					android.view.KeyEvent arg2) {
				boolean handled = false;
				// Back is always consumed, even with no history, so the key never falls through
				// from the WebView. Only the press goes back.
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					if (wv.canGoBack() && arg2.getAction() == KeyEvent.ACTION_DOWN){
						goBackInWebView();
					}
					handled = true;
				}
				return handled;
			}
		});

		wv.getSettings().setMinimumFontSize(11);
		wv.getSettings().setPluginsEnabled(true);
		wv.getSettings().setBuiltInZoomControls(true);
		wv.getSettings().setDisplayZoomControls(false);
		wv.getSettings().setUseWideViewPort(true);
		// Lets a page's request for a new window reach onCreateWindow in the chrome client below.
		wv.getSettings().setSupportMultipleWindows(true);
		// Replaces the earlier touch listener; it hides the suggestion lists and returns false so
		// the WebView still scrolls and takes clicks.
		wv.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				listss.setVisibility(View.INVISIBLE);

				return false;
			}
		});

		// Handles new-window requests, fullscreen custom views from the page, and the progress
		// bar.
		wv.setWebChromeClient(new WebChromeClient() {

			// Layout params used to add the fullscreen custom view to its container.
			FrameLayout.LayoutParams full = new FrameLayout.LayoutParams(-1, -1, 17);
			FrameLayout mCustomViewContainer1, mCustomViewContainer;

			// The custom view now shown, or null when none is; while set, onShowCustomView turns
			// away any further view.
			View c;

			private CustomViewCallback mCustomViewCallback;

			@Override
			public boolean onCreateWindow(WebView view, boolean isDialog,
					boolean isUserGesture, Message resultMsg) {
				mCustomViewContainer1 = (FrameLayout) v
						.findViewById(R.id.main_content);
				// The new window's WebView is attached hidden inside main_content, in place of the
				// one before, which is destroyed, and handed back through the transport. Its plain
				// WebViewClient keeps its loads inside that view.
				WebView oldWebView = (WebView) mCustomViewContainer1.getChildAt(0);
				if (oldWebView != null) {
					mCustomViewContainer1.removeView(oldWebView);
					oldWebView.destroy();
				}
				WebView newWebView = new WebView(context);
				newWebView.setWebViewClient(new WebViewClient());
				mCustomViewContainer1.setVisibility(View.GONE);
				mCustomViewContainer1.addView(newWebView);
				WebView.WebViewTransport transport = (WebView.WebViewTransport) resultMsg.obj;
				transport.setWebView(newWebView);
				resultMsg.sendToTarget();
				newWebView.stopLoading();
				// Returning true tells the WebView a window was created and handed over through
				// resultMsg.
				return true;
			}

			@Override
			public void onCloseWindow(WebView window) {
				super.onCloseWindow(window);
			}

			@SuppressWarnings("deprecation")
			@Override
			public void onShowCustomView(final View view,
					final int requestedOrientation, final CustomViewCallback arg1) {
				super.onShowCustomView(view, arg1);

				// A second custom view while one is shown is dismissed at once through its
				// callback.
				if (c != null) {
					arg1.onCustomViewHidden();
				} else {

					if (view instanceof FrameLayout) {
						// Only FrameLayout views on API level 14 or later are shown; any other
						// view is neither shown nor dismissed.
						if (Build.VERSION.SDK_INT >= 14) {

							mCustomViewContainer = (FrameLayout) v
									.findViewById(R.id.fullscreen_custom_content); // include
																					// layout
																					// with
																					// this
																					// id
																					// in
																					// your
																					// activity
							c = view;
							mCustomViewContainer.addView(view, full); // set
																		// the
																		// view
							mCustomViewCallback = arg1; // get the callback for
														// view exit
							wv.setVisibility(View.GONE); // hide the default
															// view of your
															// activity
							MainActivity.bar.hide();
							mCustomViewContainer.setVisibility(View.VISIBLE); // show
																				// your
																				// custom
																				// view
							mCustomViewContainer.bringToFront();
						}
					}
				}
			}

			// Nothing happens without a shown view. Otherwise c is cleared so a later view is
			// accepted, the container is hidden, the WebView is told through the saved callback,
			// and only then is wv shown again.
			@Override
			public void onHideCustomView() {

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

			// Example: progress 30 with the bar hidden shows it and sets 30; progress 100 sets 100
			// and hides it, so the bar appears only during a load.
			public void onProgressChanged(WebView view, int progress) {
				super.onProgressChanged(view, progress);
				if (progress < 100 && pr.getVisibility() == ProgressBar.GONE) {
					pr.setVisibility(ProgressBar.VISIBLE);
				}
				pr.setProgress(progress);
				if (progress == 100) {
					pr.setVisibility(ProgressBar.GONE);
				}
			}
		});

		// Static; its private "icons" directory is where the WebView icon database is opened.
		contextWrap = new ContextWrapper(context);

		WebIconDatabase.getInstance().open(
				contextWrap.getDir("icons", Context.MODE_PRIVATE).getPath());

		wv.setWebViewClient(new MyWebViewClient6());

		urlhome = myP.getString("homepage", "www.google.com");

		try {
			wv.loadUrl("http://" + urlhome);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Reapplies this tab's preferences: full-screen and play buttons' visibility, both
	 * accelerometer listeners, plugin state, JavaScript and image blocking.
	 */
	public void refresh() {

		boolean fullw = myP
				.getBoolean("fullss", false);
		if (fullw) {
			full.setVisibility(View.VISIBLE);
		} else {
			full.setVisibility(View.GONE);
		}

		boolean is = myP.getBoolean("tiltOn",
				false);
		if (!is) {
			play.setVisibility(View.GONE);
		} else {
			play.setVisibility(View.VISIBLE);
		}

		// Runs on every onResume, so preference changes take effect when the fragment returns to
		// the screen. onPause unregisters both listeners.
		Sensor Accel = sensore.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		// This fragment receives readings at game rate for tilt scrolling in onSensorChanged.
		sensore.registerListener(this, Accel, SensorManager.SENSOR_DELAY_GAME);
		// A new shake listener on each resume; onPause runs before the next onResume, so the one
		// replaced here has already been unregistered.
		mSensorListener = new ShakeEventListener();

		mSensorListener.setOnShakeListener(new ShakeEventListener.OnShakeListener() {
					public void onShake() {

						boolean b = myP.getBoolean("shakeOn",
								false);
						// "1" goes back, "2" forward, "3" reloads and "4" stops loading; other
						// values do nothing. Only going back checks hide, so the other actions
						// also run while this tab is hidden.
						String what = myP.getString(
								"shakeforWhat", "1");

						if (b) {
							// Shake-back also needs hide != 0. hide starts at 1, as a tab is shown
							// when added, and onHiddenChanged sets it to 0 while hidden.
							if ((what.equals("1")) && (hide != 0)) {
								if (wv.canGoBack()) {
									goBackInWebView();
									Toast.makeText(context, "Back...",
											Toast.LENGTH_SHORT).show();
								}
							}else if (what.equals("2")) {
								if (wv.canGoForward()) {
									wv.goForward();
									Toast.makeText(context, "Forward...",
											Toast.LENGTH_SHORT).show();
								}
							}else if (what.equals("3")) {
								wv.reload();
								Toast.makeText(context, "Reloading...",
										Toast.LENGTH_SHORT).show();
							}else if (what.equals("4")) {
								wv.stopLoading();
								Toast.makeText(context, "Stop loading...",
										Toast.LENGTH_SHORT).show();
							}

						}
					}
				});

		// The shake listener is registered at UI rate on MainActivity's sensor manager, the one
		// onPause unregisters it from.
		MainActivity.mSensorManager.registerListener(mSensorListener,
				MainActivity.mSensorManager
						.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
				SensorManager.SENSOR_DELAY_UI);


		// "1", the default, turns plugins on, "2" on demand and "3" off; any other value leaves
		// the current state.
		String plugin = myP.getString(
				"plugind", "1");
		if (plugin.equals("1")) {
			wv.getSettings().setPluginState(WebSettings.PluginState.ON);
		} else if (plugin.equals("2")) {
			wv.getSettings().setPluginState(WebSettings.PluginState.ON_DEMAND);
		} else if (plugin.equals("3")) {
			wv.getSettings().setPluginState(WebSettings.PluginState.OFF);
		}

		boolean javascript = myP.getBoolean(
				"javascriptd", true);
		wv.getSettings().setJavaScriptEnabled(javascript);

		// When "loadimages" is true, network images are blocked; the default false loads them.
		boolean blockimages = myP.getBoolean(
				"loadimages", false);
		wv.getSettings().setBlockNetworkImage(blockimages);

	}

	/**
	 * Logs every history entry, then steps back from one entry before the current one past
	 * "about:blank" pages and jumps to the first that is not blank. Example: entries A, blank,
	 * blank, current at index 3: offsets -1 and -2 hit blanks, -3 finds A, so goBackOrForward(-3)
	 * runs. If every earlier entry is blank, nothing moves.
	 */
	public void goBackInWebView() {
		WebBackForwardList history = wv.copyBackForwardList();
		int index = -1;
		Log.e("ITEM", "current index " + history.getCurrentIndex());
		for (int i = 0; i < history.getSize(); i++) {
			WebHistoryItem item = history.getItemAtIndex(i);
			Log.i("ITEM", i + ":" + item.getUrl());
		}
		// step back past blank pages to the first real entry
		while (wv.canGoBackOrForward(index)) {
			String previous = history.getItemAtIndex(
					history.getCurrentIndex() + index).getUrl();
			if (!previous.equals("about:blank")) {
				wv.goBackOrForward(index);
				String back = history.getItemAtIndex(-index).getUrl();
				Log.i("me", "first non empty" + back);
				break;
			}
			index--;
		}
	}

	/**
	 * Pauses the WebView while the tab is hidden and resumes it when shown, keeping hide in step;
	 * if the fragment is neither hidden nor visible, neither changes.
	 */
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

	/**
	 * Maps the "imageList" value, "1" by default, to a home-bar background; a value with no
	 * matching branch leaves the background as it was.
	 */
	private void ColorChanger() {

		String color = myP.getString("imageList",
				"1");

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

	private String validateURL(String url) {
		StringBuffer urlB = null;
		urlB = new StringBuffer();
		if (url.startsWith("http://")) {
			urlB.append(url);
		} else {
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

	public void onDestroy() {
		// This tab's own WebView; the static wv may belong to a later instance.
		((WebView) v.findViewById(R.id.wv)).destroy();

		super.onDestroy();
	}

	/**
	 * Background first, then refresh, so both follow any preference changed while the tab was
	 * away.
	 */
	public void onResume() {
		ColorChanger();
		refresh();
		super.onResume();

	}

	/**
	 * Only resultCode 1995 is acted on, whatever the requestCode; the "url" extra it carries is
	 * loaded into wv.
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == 1995) {
			Bundle extras = data.getExtras();
			String s = extras.getString("url");
			wv.loadUrl(s);
		}
	}

	static Web6 newInstance(int num) {
		Web6 f = new Web6();

		return f;
	}

	/**
	 * Returns false, so the default long-press handling still runs for back and book.
	 */
	@Override
	public boolean onLongClick(View v) {
		int id = v.getId();

		return false;

	}

	void OnResuming() {

	}

	/**
	 * Routes each toolbar button by view id; ids with no case are ignored.
	 */
	@Override
	public void onClick(View v) {

		switch (v.getId()) {

		case R.id.back:

			if (wv.canGoBack()){
				goBackInWebView();
			}

			break;

		case R.id.stopff:
			wv.stopLoading();
			break;

		case R.id.history:

			Intent history1 = new Intent(context, history.class);
			startActivityForResult(history1, 0);
			break;

		case R.id.refresh:
			wv.reload();
			break;
		case R.id.foward:
			if (wv.canGoForward()){
				wv.goForward();
			}
			break;

		case R.id.book:
			Intent books1 = new Intent(context, books.class);
			startActivityForResult(books1, 0);
			break;

		case R.id.show_edittext:

			// Toggles the edit-text bar: i at 0 hides it and marks the button selected, any other
			// value shows it and restores the button.
			if (i == 0) {
				editTexts.setVisibility(View.GONE);
				showet.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.select_button));
				i++;
			} else if (i != 0) {
				editTexts.setVisibility(View.VISIBLE);

				showet.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.et));
				i--;

			}

			break;

		case R.id.menu:
			this.sd.toggle();

			break;

		case R.id.addtobooks:

			// Opens the bookmark dialog through the static fm, the fragment manager of the tab
			// created last.
			showDialog();

			break;

		case R.id.findinpage:
			// Shows the WebView's find bar with no starting text and with the soft keyboard.
			wv.showFindDialog(null, true);

			break;

		case R.id.request:

			// Switches between the "Android" and desktop user agents and reloads, so the current
			// page is fetched again with the new agent.
			if (userA == 0) {
				wv.getSettings().setUserAgentString("Android");
				wv.reload();
				Toast.makeText(context,
						"Now this tab will load mobile sites!",
						Toast.LENGTH_SHORT).show();
				request.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.select_button));
				userA++;
			} else if (userA != 0) {
				wv.getSettings()
						.setUserAgentString(
								"Mozilla/5.0 (X11; Linux x86_64) AppleWebKit/534.36 (KHTML, like Gecko) Chrome/25.0.1364.160 Safari/534.36");
				wv.reload();
				Toast.makeText(context,
						"Now this tab will load desktop sites!",
						Toast.LENGTH_SHORT).show();
				request.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.et));
				userA--;
			}
			break;

		case R.id.home:
			wv.loadUrl("http://" + urlhome);
			break;

		}
	}

	static ContextWrapper contextWrap;

	/**
	 * Draws a Picture at its intrinsic width and height into an RGB_565 bitmap, which has no alpha
	 * channel.
	 */
	@SuppressWarnings("deprecation")
	private static Bitmap pictureDrawable2Bitmap(final Picture picture) {
		final PictureDrawable pictureDrawable = new PictureDrawable(picture);
		final Bitmap bitmap = Bitmap.createBitmap(
				pictureDrawable.getIntrinsicWidth(),
				pictureDrawable.getIntrinsicHeight(), Bitmap.Config.RGB_565);
		final Canvas canvas = new Canvas(bitmap);
		canvas.drawPicture(pictureDrawable.getPicture());
		return bitmap;
	}

	/**
	 * Bookmark dialog: prefilled from the static wv's current title and URL, which are stored in
	 * Web6's static title and url; save writes a thumbnail, title and URL to the bookmarks table.
	 */
	public static class MyDialogFragment extends DialogFragment {
		public BookmarksSQLiteAdapter mySQLiteAdapter = MainActivity.bookmarksAdapter;

		EditText titles;
		EditText urld;

		static MyDialogFragment newInstance() {
			MyDialogFragment f = new MyDialogFragment();
			return f;
		}

		@SuppressWarnings("deprecation")
		@SuppressLint("InlinedApi")
		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container,
				Bundle savedInstanceState) {
			getDialog().setTitle("Bookmark this page");
			getDialog().getWindow().setGravity(Gravity.TOP);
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
				Bitmap b;

				@SuppressLint("NewApi")
				@Override
				public void onClick(View v) {

					// Keeps the page's full width but only its top 500 pixels, JPEG-compressed at
					// quality 5 into a small thumbnail stored with the bookmark.
					Picture picture = wv.capturePicture();
					b = Bitmap.createBitmap(picture.getWidth(), 500,
							Bitmap.Config.RGB_565);
					Canvas c = new Canvas(b);
					picture.draw(c);

					ByteArrayOutputStream byteArrayBitmapStream = new ByteArrayOutputStream();
					if (b != null) {

						b.compress(Bitmap.CompressFormat.JPEG, 5,
								byteArrayBitmapStream);
					} else {
						Log.e("bitmapdcs=null", "bookmark");

					}

					byte[] byteArray = byteArrayBitmapStream.toByteArray();
					mySQLiteAdapter.openToWrite();
					String[] comments = new String[] { titles.getText()
							.toString() };

					String[] commentss = new String[] { urld.getText()
							.toString() };

					// Random.nextInt(1) returns 0, so each one-element array gives its only entry:
					// the edited title and address.
					int nextInt = new Random().nextInt(1);

					mySQLiteAdapter.insert(byteArray, comments[nextInt],
							commentss[nextInt]);

					mySQLiteAdapter.close();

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

	/**
	 * Static, so it uses fm from the instance whose onActivityCreated ran last.
	 */
	public static void showDialog() {
		DialogFragment newFragment = MyDialogFragment.newInstance();
		newFragment.show(fm, "dialog");
	}

	@Override
	public void onAccuracyChanged(Sensor arg0, int arg1) {

	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		
		// Scrolling happens only when the "tiltOn" preference is set and the play button has set
		// playing.
		boolean i = myP.getBoolean("tiltOn", false);
		if (i) {
			if (playing) {
				Sensor sensor = event.sensor;
				float[] values = event.values;

				// angle "1", "2" or "3" sets a neutral reading of 0, 4 or 7; speed "1" sets a step
				// of ±1, "2" of ±6, and "3" grows the step by 1 per event while tilted. Both
				// default to "2", and other values leave x and y unchanged.
				String angle1 = myP.getString("angle", "2");
				String speed = myP.getString("speed", "2");

				if ((angle1.equals("1")) && (speed.equals("1"))) {

					// xa is an int, so for angle "1" the ±0.3 tests mean xa ≤ -1 or ≥ 1; only 0 is
					// neutral. Example: speed "2" and xa 2 give x = 6.
					if (xa == 0) {
						x = 0;
					}

					if (xa <= -0.3) {
						x = -1;
					} else if (xa >= 0.3) {
						x = 1;
					}
				}

				if ((angle1.equals("2")) && (speed.equals("1"))) {

					// Angle "2": xa ≤ 3 gives the negative step, xa ≥ 5 the positive one, and only
					// 4 gives 0.
					if (xa == 4) {
						x = 0;
					}

					if (xa <= 3.8) {
						x = -1;
					} else if (xa >= 4.2) {
						x = 1;
					}
				}

				if ((angle1.equals("3")) && (speed.equals("1"))) {

					// Angle "3": any reading below 7 gives the negative step, 8 or more the
					// positive one, and only 7 gives 0.
					if (xa == 7) {
						x = 0;
					}

					if (xa < 7) {
						x = -1;
					} else if (xa >= 8) {
						x = 1;
					}
				}

				if ((angle1.equals("1")) && (speed.equals("2"))) {

					if (xa == 0) {
						x = 0;
					}

					if (xa <= -0.3) {
						x = -6;
					} else if (xa >= 0.3) {
						x = 6;
					}
				}
				if ((angle1.equals("2")) && (speed.equals("2"))) {

					if (xa == 4) {
						x = 0;
					}

					if (xa <= 3.8) {
						x = -6;
					} else if (xa >= 4.2) {
						x = 6;
					}
				}

				if ((angle1.equals("3")) && (speed.equals("2"))) {

					if (xa == 7) {
						x = 0;
					}

					if (xa < 7) {
						x = -6;
					} else if (xa >= 8) {
						x = 6;
					}
				}

				// Speed "3": each event while tilted moves x one further, e.g. three events at xa
				// 2 give x = 3, and a neutral reading sets it back to 0.
				if ((angle1.equals("1")) && (speed.equals("3"))) {

					if (xa == 0) {
						x = 0;
					}

					if (xa <= -0.3) {
						x--;
					} else if (xa >= 0.3) {
						x++;
					}
				}

				if ((angle1.equals("2")) && (speed.equals("3"))) {

					if (xa == 4) {
						x = 0;
					}

					if (xa <= 3.8) {
						x--;
					} else if (xa >= 4.2) {
						x++;
					}
				}

				if ((angle1.equals("3")) && (speed.equals("3"))) {

					if (xa == 7) {
						x = 0;
					}

					if (xa < 7) {
						x--;
					} else if (xa >= 8) {
						x++;
					}
				}

				// for y!
				if ((angle1.equals("1")) && (speed.equals("1"))) {

					if (ya == 0) {
						y = 0;
					}

					if (ya <= -0.3) {
						y = -1;
					} else if (ya >= 0.3) {
						y = 1;
					}
				}

				if ((angle1.equals("2")) && (speed.equals("1"))) {

					if (ya == 4) {
						y = 0;
					}

					if (ya <= 3.8) {
						y = -1;
					} else if (ya >= 4.2) {
						y = 1;
					}
				}

				if ((angle1.equals("3")) && (speed.equals("1"))) {

					if (ya == 7) {
						y = 0;
					}

					if (ya < 7) {
						y = -1;
					} else if (ya >= 8) {
						y = 1;
					}
				}

				if ((angle1.equals("1")) && (speed.equals("2"))) {

					if (ya == 0) {
						y = 0;
					}

					if (ya <= -0.3) {
						y = -6;
					} else if (ya >= 0.3) {
						y = 6;
					}
				}
				if ((angle1.equals("2")) && (speed.equals("2"))) {

					if (ya == 4) {
						y = 0;
					}

					if (ya <= 3.8) {
						y = -6;
					} else if (ya >= 4.2) {
						y = 6;
					}
				}

				if ((angle1.equals("3")) && (speed.equals("2"))) {

					if (ya == 7) {
						y = 0;
					}

					if (ya < 7) {
						y = -6;
					} else if (ya >= 8) {
						y = 6;
					}
				}

				if ((angle1.equals("1")) && (speed.equals("3"))) {

					if (ya == 0) {
						y = 0;
					}

					if (ya <= -0.3) {
						y--;
					} else if (ya >= 0.3) {
						y++;
					}
				}

				if ((angle1.equals("2")) && (speed.equals("3"))) {

					if (ya == 4) {
						y = 0;
					}

					if (ya <= 3.8) {
						y--;
					} else if (ya >= 4.2) {
						y++;
					}
				}

				if ((angle1.equals("3")) && (speed.equals("3"))) {

					if (ya == 7) {
						y = 0;
					}

					if (ya < 7) {
						y--;
					} else if (ya >= 8) {
						y++;
					}
				}

				// The readings are stored only after x and y are worked out, so each event's step
				// comes from the previous event's reading.
				synchronized (this) {

					@SuppressWarnings("unused")
					int s = sensor.getType();
					xa = ((int) values[0]);
					ya = ((int) values[1]);

					int o = MainActivity.orientation;

					// MainActivity.orientation 0 scrolls vertically by x and horizontally by the
					// raw ya; 1 scrolls vertically by y and horizontally by the raw xa; other
					// values do not scroll.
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

	}

	/**
	 * Spinner adapter that shows each engine as a label and icon in both the closed spinner and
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

		/**
		 * Inflates a new row on every call and fills it from strings and arr_images at position,
		 * so both arrays need an entry for each position.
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
}
