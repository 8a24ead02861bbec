/*
 * Runs one browser tab as a fragment. It inflates a layout chosen by preference and wires an
 * address field, a search field with an engine spinner, history and bookmark lists read from
 * SQLite adapters, and a WebView with chrome, download and popup handlers. The WebView, most views
 * and the fragment manager are static fields that each tab's onActivityCreated reassigns, so
 * listeners, the bookmark dialog and other classes reach the tab set up last. Each resume
 * reapplies preferences and registers accelerometer listeners for tilt scrolling and shake
 * gestures, and onPause removes them. onActivityCreated reads its views from the view onCreateView
 * inflated, so it must run after it.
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
import android.view.ViewGroup;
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

/**
 * The fragment itself handles clicks on most toolbar buttons, dispatched by view id in onClick. It
 * also receives the accelerometer events for tilt scrolling in onSensorChanged.
 */
@SuppressWarnings({ "rawtypes", "unused", "unchecked" })
public class Web extends Fragment implements View.OnLongClickListener,
		View.OnClickListener, SensorEventListener {
	// Taken from MainActivity, so every tab and the bookmark dialog work on the same adapter
	// object.
	public static BookmarksSQLiteAdapter mySQLiteAdapter = MainActivity.bookmarksAdapter;
	// Starts as MainActivity's history adapter but is replaced in onActivityCreated, after the
	// history list is first filled. Being static, that replacement is seen by every tab.
	private static HistorySQLiteAdapter mySQLiteAdapterx = MainActivity.historyAdapter;
	// Each tab's onActivityCreated overwrites this static field. Every listener, shake action and
	// tilt scroll in any tab, and SaveBookmarkListener, therefore act on the WebView of the tab
	// set up last.
	public static WebView wv;
	public static VideoView wvs;
	public static ImageButton back;
	public static ProgressBar pr;
	public static ImageButton forward;
	public static ImageButton stopload;
	public static ImageButton reload;
	private ImageButton unfull;
	private ImageButton menu;
	public static EditText et;
	public static EditText et1;
	// History cursor (for list) and bookmark cursor (for list_b), with their adapters below. A
	// press on the address field closes them and builds new ones, and typing filters them.
	static Cursor cursor;
	static Cursor cursor_b;
	static SimpleCursorAdapter cursorAdapter;
	static SimpleCursorAdapter cursorAdapters;
	// Used only to find the private "icons" directory for the page-icon database.
	static ContextWrapper contextWrap;
	private ImageButton full;
	private ImageButton request;
	private ImageButton book;
	private ImageButton addtobook;
	LayoutInflater inflater = MainActivity.inflater;
	Animation animation = MainActivity.animation;
	private ImageButton historys;
	private ImageButton showet;
	private ImageButton findinpage;
	private ImageButton gohome;
	private ImageButton play;
	static ListView list;
	static ListView list_b;
	LinearLayout listss;
	LinearLayout editTexts;
	RelativeLayout homebar;
	// Set in onActivityCreated; the static showDialog shows the bookmark dialog through it.
	static FragmentManager fm;
	public static TextView title_a;
	SharedPreferences myP;
	public static Context context;
	// Written by MyDialogFragment when it opens, from the current WebView's title and address.
	public static String title;
	public static String url;
	// Set in onHiddenChanged: 1 while this tab is visible, 0 while hidden. It starts at 1, as a
	// tab is shown when it is added.
	int hide = 1;

	ShakeEventListener mSensorListener;
	SensorManager sensore = MainActivity.mSensorManager;
	// xa and ya hold the previous accelerometer x and y readings, cut to ints. x and y hold the
	// scroll steps that onSensorChanged derives from them before it stores the new reading, so the
	// stepped scroll lags one event behind the sensor.
	int xa = 0;
	int ya = 0;
	int x = 0;
	int y = 0;
	// True while tilt scrolling runs. The play button toggles it together with playState.
	boolean playing = false;
	String mUrl;

	View v;
	public static Resources res;
	Bitmap bmp;
	FileOutputStream out;
	static String newurl;
	Spinner mySpinner;
	RelativeLayout topBarLayout;
	RelativeLayout bottomBarLayout;
	// State of the show_edittext toggle: 0 while the edit fields are shown, 1 while they are
	// hidden.
	int i;
	// Homepage preference without a scheme. It is read only in onActivityCreated, so a changed
	// preference reaches the home button when a tab is next set up.
	String urlhome;
	// Engine names indexed by spinner position. arr_images needs an icon at each same index, and
	// the Enter handler and the hint chain on et1 use the same positions 0 to 5.
	String[] strings = { "Google", "Youtube", "Yahoo", "Amazon", "Ebay",
			"Wikipedia",

	};

	int[] arr_images = { R.drawable.google, R.drawable.youtube,
			R.drawable.yahoo, R.drawable.amazon, R.drawable.ebay,
			R.drawable.wikipedia,

	};
	String sides;
	// 0 while the desktop user agent is set, 1 after the request button switched to the mobile
	// one.
	int userA;
	SlidingDrawer sd;
	// 0 while paused, 1 while playing; the play button moves it between the two.
	int playState = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	// Picks the layout from the "orintation" preference: "1" or no value inflates activity_main,
	// "2" inflates activity_main_vertical. Any other value leaves v as it was, which is null in a
	// new fragment. The context and preferences set here are used by onActivityCreated.
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		context = getActivity();
		myP = PreferenceManager.getDefaultSharedPreferences(context);
		String or = myP.getString("orintation", "1");
		if (or.equals("1")) {
			v = inflater.inflate(R.layout.activity_main, container, false);
		} else if (or.equals("2")) {

			v = inflater.inflate(R.layout.activity_main_vertical, container,
					false);
		}
		return v;

	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// Keeps this fragment object when the activity is recreated; onCreateView and
		// onActivityCreated still run again for the new view.
		setRetainInstance(true);
		res = this.getResources();
		play = (ImageButton) v.findViewById(R.id.play_pause);

		play.setImageDrawable(getResources().getDrawable(R.drawable.play));

		// Toggles tilt scrolling. The first press sets playing and shows the pause icon; the next
		// press clears it and shows the play icon again. onSensorChanged scrolls only while
		// playing is true.
		play.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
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

		full = (ImageButton) v.findViewById(R.id.full);
		full.setVisibility(View.GONE);
		request = (ImageButton) v.findViewById(R.id.request);
		request.setOnClickListener(this);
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

		// On an Enter press in the search field, builds a search address for the engine chosen in
		// mySpinner and loads it. Returning false lets the field handle the key too. Example: "red
		// shoes" encodes to "red%20shoes" and, with position 0 selected, goes after "q=" in the
		// first address.
		et1.setOnKeyListener(new View.OnKeyListener() {

			String text;

			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				if (et1.isFocused() && event.getAction() == KeyEvent.ACTION_DOWN) {
					switch (keyCode) {
					case KeyEvent.KEYCODE_ENTER:
						// Percent-encoded, so spaces and reserved characters survive in the URL.
						text = Uri.encode(et1.getText().toString());

						// Each branch appends the encoded text to one engine's search address, in
						// the same order as the strings array.
						if (mySpinner.getSelectedItemPosition() == 0) {
							Web.wv.loadUrl("https://www.google.lv/search?q="
									+ text);

						} else if (mySpinner.getSelectedItemPosition() == 1) {

							Web.wv.loadUrl("http://www.youtube.com/results?search_query="
									+ text);

						} else if (mySpinner.getSelectedItemPosition() == 2) {

							Web.wv.loadUrl("http://search.yahoo.com/search?p="
									+ text);

						} else if (mySpinner.getSelectedItemPosition() == 3) {

							Web.wv.loadUrl("http://www.amazon.com/s/ref=nb_sb_noss?url=search-alias%3Daps&field-keywords="
									+ text);

						} else if (mySpinner.getSelectedItemPosition() == 4) {
							Web.wv.loadUrl("http://www.ebay.com/sch/i.html?_trksid=p3902.m570.l1313&_nkw="
									+ text);

						} else if (mySpinner.getSelectedItemPosition() == 5) {
							Web.wv.loadUrl("http://en.wikipedia.org/wiki/"
									+ text);
						}

						MainActivity.imm.hideSoftInputFromWindow(et1.getWindowToken(), 0);

						break;
					}
				}
				return false;
			}
		});

		et1.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				// While et1 has focus, bottomBarLayout gets three times topBarLayout's weight.
				// Losing focus reverses this, and so does focusing et.
				if (et1.isFocused()) {
					listss.setVisibility(View.INVISIBLE);
					topBarLayout.setLayoutParams((new TableLayout.LayoutParams(
							TableLayout.LayoutParams.WRAP_CONTENT,
							TableLayout.LayoutParams.WRAP_CONTENT, 1f)));
					bottomBarLayout.setLayoutParams((new TableLayout.LayoutParams(
							TableLayout.LayoutParams.WRAP_CONTENT,
							TableLayout.LayoutParams.WRAP_CONTENT, 3f)));
				} else {

					topBarLayout.setLayoutParams((new TableLayout.LayoutParams(
							TableLayout.LayoutParams.WRAP_CONTENT,
							TableLayout.LayoutParams.WRAP_CONTENT, 3f)));

					bottomBarLayout.setLayoutParams((new TableLayout.LayoutParams(
							TableLayout.LayoutParams.WRAP_CONTENT,
							TableLayout.LayoutParams.WRAP_CONTENT, 1f)));
				}
			}
		});

		et = (EditText) v.findViewById(R.id.EditText01);
		et.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (et.isFocused()) {
					topBarLayout.setLayoutParams((new TableLayout.LayoutParams(
							TableLayout.LayoutParams.WRAP_CONTENT,
							TableLayout.LayoutParams.WRAP_CONTENT, 3f)));
					bottomBarLayout.setLayoutParams((new TableLayout.LayoutParams(
							TableLayout.LayoutParams.WRAP_CONTENT,
							TableLayout.LayoutParams.WRAP_CONTENT, 1f)));
				}
			}
		});

		myP = PreferenceManager.getDefaultSharedPreferences(context);
		addtobook = (ImageButton) v.findViewById(R.id.addtobooks);
		addtobook.setOnClickListener(this);
		// Both lists start out with all rows. Each list maps columns Content1 and Content2 to the
		// title and address views of its row layout.
		list = (ListView) v.findViewById(R.id.list_bottom_textView);
		list_b = (ListView) v.findViewById(R.id.list_bottom_books);
		mySQLiteAdapterx.openToRead();
		cursor = mySQLiteAdapterx.queueAll();
		String[] fromd = new String[] { "Content1", "Content2" };

		cursorAdapter = new SimpleCursorAdapter(context,
				R.layout.history2, cursor,
				fromd, new int[] { R.id.titledss, R.id.urlsss });
		list.setAdapter(cursorAdapter);
		mySQLiteAdapterx.close();

		mySQLiteAdapter.openToRead();
		cursor_b = mySQLiteAdapter.queueAll();
		String[] from = new String[] { "Content1", "Content2" };

		cursorAdapters = new SimpleCursorAdapter(
				context, R.layout.bookmark2,
				cursor_b, from,
				new int[] { R.id.titledss, R.id.urlsss });
		list_b.setAdapter(cursorAdapters);
		mySQLiteAdapter.close();
		list_b.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				mySQLiteAdapter.openToRead();
				// arg3 is the row id the cursor adapter reports for the tapped row, and getUrl
				// looks the entry up by that id.
				String url = mySQLiteAdapter.getUrl(arg3);

				wv.loadUrl(url);
				listss.setVisibility(View.INVISIBLE);
				et.clearFocus();
				MainActivity.imm.hideSoftInputFromWindow(et.getWindowToken(), 0);
				mySQLiteAdapter.close();

			}
		});
		// Works like the bookmark list, but looks up the tapped row id in the history adapter.
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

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
		// homebar must be found before ColorChanger runs, because ColorChanger sets its
		// background.
		homebar = (RelativeLayout) v.findViewById(R.id.homebars);
		ColorChanger();
		// i and userA start at 0: edit fields shown and the desktop user agent in use.
		i = 0;
		userA = 0;
		historys = (ImageButton) v.findViewById(R.id.history);
		book = (ImageButton) v.findViewById(R.id.book);
		book.setOnLongClickListener(this);
		book.setOnClickListener(this);
		historys.setOnClickListener(this);
		mySpinner = (Spinner) v.findViewById(R.id.somass);
		mySpinner.setAdapter(new MyAdapter(context, R.layout.row, strings));
		// Sets the search field's hint to the chosen engine's name, by the same positions as
		// strings.
		mySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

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
				} else if (i == 3) {
					et1.setHint("Amazon");
				} else if (i == 4) {
					et1.setHint("Ebay");
				} else if (i == 5) {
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
		showet.setBackgroundDrawable(getResources()
				.getDrawable(R.drawable.et));
		request.setBackgroundDrawable(getResources()
				.getDrawable(R.drawable.et));

		et.setOnKeyListener(new View.OnKeyListener() {

			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				if (et.isFocused() && event.getAction() == KeyEvent.ACTION_DOWN) {
					switch (keyCode) {
					case KeyEvent.KEYCODE_ENTER:
						String text = et.getText().toString();

						String urlde = validateURL(text.trim());
						String webSiteName = getHost(urlde);
						String urld = "http://" + webSiteName;
						wv.loadUrl(urld);
						listss.setVisibility(View.INVISIBLE);
						// Closes the adapters the text watcher opened while typing. The try keeps
						// an exception from either close from stopping the key handling.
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
		// A long press selects the whole address; returning false lets the usual long-press
		// handling run as well.
		et.setOnLongClickListener(new View.OnLongClickListener() {

			@Override
			public boolean onLongClick(View arg0) {
				et.selectAll();
				return false;
			}
		});
		et.setOnTouchListener(new View.OnTouchListener() {

			// A press on the address field (not its moves or release) closes the lists' cursors,
			// re-queries history and bookmarks and shows the list panel. Returning false lets the
			// field still take focus and place the cursor.
			@Override
			public boolean onTouch(View arg0, MotionEvent arg1) {
				if (arg1.getAction() != MotionEvent.ACTION_DOWN) {
					return false;
				}
				// Closes the cursors of the adapters about to be replaced, so the dropped adapters
				// leave no cursor open.
				cursorAdapter.getCursor().close();
				cursorAdapters.getCursor().close();
				mySQLiteAdapterx.openToRead();
				cursor = mySQLiteAdapterx.queueAll();
				String[] fromd = new String[] { "Content1", "Content2" };

				cursorAdapter = new SimpleCursorAdapter(context,
						R.layout.history2, cursor,
						fromd, new int[] { R.id.titledss, R.id.urlsss });
				list.setAdapter(cursorAdapter);
				listss.setVisibility(View.VISIBLE);
				mySQLiteAdapterx.close();

				mySQLiteAdapter.openToRead();
				cursor_b = mySQLiteAdapter.queueAll();
				String[] from = new String[] { "Content1", "Content2" };

				cursorAdapters = new SimpleCursorAdapter(
						context, R.layout.bookmark2,
						cursor_b, from,
						new int[] { R.id.titledss, R.id.urlsss });
				list_b.setAdapter(cursorAdapters);
				mySQLiteAdapter.close();
				return false;
			}
		});

		// While et has focus, each change opens both adapters, shows the list panel and filters
		// both lists by the text. The filter providers are set again on every change, with or
		// without focus, and each runs fetchListByTitle with the typed text on its adapter class.
		// The Enter handler closes both adapters again.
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
							@Override
							public Cursor runQuery(CharSequence constraint) {
								return HistorySQLiteAdapter
										.fetchListByTitle(constraint
												.toString());
							}
						});
				cursorAdapters
						.setFilterQueryProvider(new FilterQueryProvider() {
							@Override
							public Cursor runQuery(CharSequence constraint) {
								return BookmarksSQLiteAdapter
										.fetchListByTitle(constraint
												.toString());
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

		// Neither field keeps focus after setup, so the text watcher filters nothing until the
		// address field is pressed.
		et.clearFocus();
		et1.clearFocus();

		mySQLiteAdapterx = new HistorySQLiteAdapter(context);
		fm = getFragmentManager();
		pr = (ProgressBar) v.findViewById(R.id.pr1);
		wv = (WebView) v.findViewById(R.id.wv);
		wv.setOnTouchListener(new View.OnTouchListener() {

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
		// Leaves full-screen mode. It shows the home bar, the edit fields and the action bar
		// again, closes the drawer and hides itself.
		unfull.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				homebar.setVisibility(View.VISIBLE);
				editTexts.setVisibility(View.VISIBLE);
				sd.close();
				MainActivity.bar.show();
				unfull.setVisibility(View.GONE);
			}
		});

		// Enters full-screen mode by hiding the home bar, the edit fields and the action bar. It
		// shows unfull, whose handler undoes each of these steps.
		full.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				homebar.setVisibility(View.GONE);
				editTexts.setVisibility(View.GONE);
				MainActivity.bar.hide();
				sd.close();
				unfull.setVisibility(View.VISIBLE);
			}
		});
		// Downloads go to any app that handles ACTION_VIEW for the URL. When no app does, nothing
		// opens.
		wv.setDownloadListener(new DownloadListener() {
			public void onDownloadStart(String url, String userAgent,
					String contentDisposition, String mimetype,
					long contentLength) {

				Intent i = new Intent(Intent.ACTION_VIEW);
				i.setData(Uri.parse(url));
				try {
					startActivity(i);
				} catch (ActivityNotFoundException e) {
					e.printStackTrace();
				}
			}

		});
		wv.getSettings().setLoadWithOverviewMode(true);

		// When a child of the plugin surface class named here is added, it is taken off the top of
		// the window's Z order and given a window-focus change equal to isHidden().
		wv.setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {

			@Override
			public void onChildViewRemoved(View parent, View child) {
			}

			@Override
			public void onChildViewAdded(View parent, View child) {
				if (child.getClass().getName()
						.equals("com.adobe.flashplayer.FlashPaintSurface")) {
					Log.i("flash", "surface is open");
					((SurfaceView) child).setZOrderOnTop(false);
					((SurfaceView) child).dispatchWindowFocusChanged(isHidden());
				}

			}

		});
		// Desktop user agent. The request button restores this same string, so change both
		// together.
		wv.getSettings()
				.setUserAgentString(
						"Mozilla/5.0 (X11; Linux x86_64) "
								+ "AppleWebKit/534.36 (KHTML, like Gecko)"
								+ " Chrome/25.0.1364.160 Safari/534.36");
		// DOM storage on lets pages use localStorage and sessionStorage.
		wv.getSettings().setDomStorageEnabled(true);
		// Consumes the back key even when there is no history, so the key never reaches the
		// activity while the WebView has focus. Only the press goes back, not the release.
		wv.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View arg0, int keyCode, KeyEvent arg2) {
				boolean handled = false;
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					handled = true;
					if (wv.canGoBack() && arg2.getAction() == KeyEvent.ACTION_DOWN) {
						goBackInWebView();
					}
				}
				return handled;
			}
		});


		wv.getSettings().setMinimumFontSize(11);
		wv.getSettings().setPluginsEnabled(true);

		wv.getSettings().setBuiltInZoomControls(true);
		wv.getSettings().setDisplayZoomControls(false);
		// A wide viewport with overview mode loads pages zoomed out to fit their width. Pinch zoom
		// works while the on-screen zoom buttons stay hidden.
		wv.getSettings().setUseWideViewPort(true);
		// Multiple-window support must be on for onCreateWindow below to be called for popups.
		wv.getSettings().setSupportMultipleWindows(true);
		// A touch on the page hides the list panel. Returning false lets the WebView still scroll
		// and follow links.
		wv.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				listss.setVisibility(View.INVISIBLE);
				return false;
			}
		});
		// c is the custom view now shown, or null. onShowCustomView and onHideCustomView keep c,
		// mCustomViewContainer and mCustomViewCallback in step.
		wv.setWebChromeClient(new WebChromeClient() {
			View c;
			FrameLayout mCustomViewContainer;
			FrameLayout mCustomViewContainer1;
			private CustomViewCallback mCustomViewCallback;
			// Layout parameters that fill the container, centred; onShowCustomView uses them to
			// add the custom view full-size.
			FrameLayout.LayoutParams full = new FrameLayout.LayoutParams(
					FrameLayout.LayoutParams.MATCH_PARENT,
					FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER);

			// Each popup window gets a new WebView, added hidden to main_content in place of the
			// one before, which is destroyed. The transport message hands that WebView to the
			// requesting page.
			@Override
			public boolean onCreateWindow(WebView view, boolean isDialog,
					boolean isUserGesture, Message resultMsg) {
				mCustomViewContainer1 = (FrameLayout) v
						.findViewById(R.id.main_content);
				WebView oldWebView = (WebView) mCustomViewContainer1.getChildAt(0);
				if (oldWebView != null) {
					mCustomViewContainer1.removeView(oldWebView);
					oldWebView.destroy();
				}
				WebView newWebView = new WebView(context);
				newWebView.setWebViewClient(new WebViewClient());
				mCustomViewContainer1.setVisibility(View.GONE);
				mCustomViewContainer1.addView(newWebView);

				// resultMsg.obj is the WebViewTransport the platform supplies; sendToTarget
				// completes the popup request with the new WebView.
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

			// Only one custom view is shown at a time: while c is set, a new one is declined at
			// once through its callback. Otherwise, on Ice Cream Sandwich and later and only for a
			// FrameLayout view, the view is added full-size to fullscreen_custom_content. The
			// WebView and the action bar are then hidden and the container is brought to the
			// front.
			@Override
			public void onShowCustomView(View view, int requestedOrientation,
					CustomViewCallback callback) {

				super.onShowCustomView(view, callback);
				if (c != null) {
					callback.onCustomViewHidden();
				} else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
					if (view instanceof FrameLayout) {
						mCustomViewContainer = (FrameLayout) v
								.findViewById(R.id.fullscreen_custom_content);
						c = view;
						mCustomViewContainer.addView(view, full);
						mCustomViewCallback = callback;
						wv.setVisibility(View.GONE);
						MainActivity.bar.hide();
						mCustomViewContainer.setVisibility(View.VISIBLE);
						mCustomViewContainer.bringToFront();
					}
				}

			}

			// Undoes onShowCustomView only while a view is shown. It removes the view, clears c,
			// restores the action bar, hides the container and tells the page through the saved
			// callback, and only then shows the WebView again.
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

			// The bar is shown while a load reports under 100 and hidden at 100. Example: at 40 a
			// hidden bar becomes visible and shows 40; a later 100 fills it and hides it.
			@Override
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

		contextWrap = new ContextWrapper(context);
		// Opens the page-icon database in the app's private "icons" directory, which getDir
		// creates if it is missing.
		WebIconDatabase.getInstance().open(
				contextWrap.getDir("icons", Context.MODE_PRIVATE).getPath());
		wv.setWebViewClient(new MyWebViewClient0());
		urlhome = myP.getString("homepage", "www.google.com");
		try {
			wv.loadUrl("http://" + urlhome);
		} catch (Exception e) {

			e.printStackTrace();
		}


	}

	// Applies the preferences to this tab and runs on every resume. Each run registers this
	// fragment for tilt and adds a new shake listener; onPause unregisters both.
	public void refresh() {

		// The full-screen button is shown only when "fullss" is on, and the play button only when
		// "tiltOn" is on.
		boolean fullw = myP.getBoolean("fullss", false);
		if (fullw) {
			full.setVisibility(View.VISIBLE);
		} else {
			full.setVisibility(View.GONE);
		}

		boolean is = myP.getBoolean("tiltOn", false);
		if (!is) {
			play.setVisibility(View.GONE);
		} else {
			play.setVisibility(View.VISIBLE);
		}

		// This fragment is registered at game rate whatever "tiltOn" says; onSensorChanged checks
		// the preference on each event.
		Sensor Accel = sensore.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		sensore.registerListener(this, Accel, SensorManager.SENSOR_DELAY_GAME);
		mSensorListener = new ShakeEventListener();

		mSensorListener
				.setOnShakeListener(new ShakeEventListener.OnShakeListener() {

					@Override
					public void onShake() {
						// Both preferences are read at each shake, and nothing happens while
						// "shakeOn" is off. "1" goes back, skipping blank pages, but only while
						// this tab is shown; "2" goes forward, "3" reloads and "4" stops loading.
						// Since wv is static, these act on the tab set up last.
						boolean b = myP.getBoolean("shakeOn", false);
						String what = myP.getString("shakeforWhat", "1");
						if (b) {
							if (what.equals("1")) {
								// going back only while this tab is shown
								if (hide == 0) {

								} else {
									if (wv.canGoBack()) {
										goBackInWebView();
										Toast.makeText(context, "Back...",
												Toast.LENGTH_SHORT).show();

									}
								}
							} else if (what.equals("2")) {

								if (wv.canGoForward()) {
									wv.goForward();
									Toast.makeText(context, "Forward...",
											Toast.LENGTH_SHORT).show();

								}
							} else if (what.equals("3")) {
								wv.reload();
								Toast.makeText(context, "Reloading...",
										Toast.LENGTH_SHORT).show();
							} else if (what.equals("4")) {

								wv.stopLoading();
								Toast.makeText(context, "Stop loading...",
										Toast.LENGTH_SHORT).show();
							}
						}

					}
				});

		SensorManager mSensorManager = MainActivity.mSensorManager;
		Sensor mAccelerometer = mSensorManager
				.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);

		mSensorManager.registerListener(mSensorListener, mAccelerometer,
				SensorManager.SENSOR_DELAY_UI);
		// Plugin state: "1" on, "2" on demand, "3" off. Any other value keeps the current state.
		String plugin = myP.getString("plugind", "1");
		if (plugin.equals("1")) {
			wv.getSettings().setPluginState(WebSettings.PluginState.ON);
		} else if (plugin.equals("2")) {
			wv.getSettings().setPluginState(WebSettings.PluginState.ON_DEMAND);
		} else if (plugin.equals("3")) {
			wv.getSettings().setPluginState(WebSettings.PluginState.OFF);
		}

		// JavaScript stays on unless the preference turns it off. A true "loadimages" blocks
		// network images.
		boolean javascript = myP.getBoolean("javascriptd", true);
		wv.getSettings().setJavaScriptEnabled(javascript);
		boolean blockimages = myP.getBoolean("loadimages", false);
		wv.getSettings().setBlockNetworkImage(blockimages);

	}

	// Walks back from the current entry one step at a time, for as long as the WebView can move
	// that far, and goes to the first entry whose address is not about:blank. Example: entries
	// "a", "about:blank" and "b", with "b" current at index 2. Step -1 finds the blank page and
	// step -2 finds "a", so goBackOrForward(-2) runs. If every earlier entry is blank, nothing
	// happens. The list is a copy, so going back does not change it during the loop.
	public void goBackInWebView() {
		WebBackForwardList history = wv.copyBackForwardList();
		int index = -1; // where to go
		// Logs the current index and each history entry; navigation does not depend on this
		// logging.
		Log.e("ITEM", "current index " + history.getCurrentIndex());
		for (int i = 0; i < history.getSize(); i++) {
			WebHistoryItem item = history.getItemAtIndex(i);
			Log.i("ITEM", i + ":" + item.getUrl());
		}

		// skip blank pages when going back
		while (wv.canGoBackOrForward(index)) {
			WebHistoryItem item = history.getItemAtIndex(history
					.getCurrentIndex() + index);
			if (!item.getUrl().equals("about:blank")) {
				wv.goBackOrForward(index);
				String url = history.getItemAtIndex(-index).getUrl();
				Log.i("me", "first non empty" + url);
				break;
			}

			index--;
		}
	}

	// Pauses the WebView when the tab is hidden and resumes it when the tab is shown again. hide
	// lets the shake handler skip going back in a hidden tab.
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

	// Sets the home bar background from the "imageList" preference, whose values "1" (the default)
	// to "40" each name one drawable. A value with no matching branch leaves the background
	// unchanged. It runs in onActivityCreated and on each resume, after homebar is found.
	private void ColorChanger() {
		String color = myP.getString("imageList", "1");
		if (color.equals("1")) {
			homebar.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.zero));
		} else if (color.equals("2")) {
			homebar.setBackgroundDrawable((getResources()
					.getDrawable(R.drawable.one)));
		}

		else if (color.equals("3")) {
			homebar.setBackgroundDrawable((getResources()
					.getDrawable(R.drawable.two)));
		}

		else if (color.equals("4")) {
			homebar.setBackgroundDrawable((getResources()
					.getDrawable(R.drawable.three)));
		}

		else if (color.equals("5")) {
			homebar.setBackgroundDrawable((getResources()
					.getDrawable(R.drawable.four)));
		}

		else if (color.equals("6")) {
			homebar.setBackgroundDrawable((getResources()
					.getDrawable(R.drawable.five)));
		}

		else if (color.equals("7")) {
			homebar.setBackgroundDrawable((getResources()
					.getDrawable(R.drawable.six)));
		}

		else if (color.equals("8")) {
			homebar.setBackgroundDrawable((getResources()
					.getDrawable(R.drawable.seven)));
		}

		else if (color.equals("9")) {
			homebar.setBackgroundDrawable((getResources()
					.getDrawable(R.drawable.eight)));
		}

		else if (color.equals("10")) {
			homebar.setBackgroundDrawable((getResources()
					.getDrawable(R.drawable.nine)));
		}

		else if (color.equals("11")) {
			homebar.setBackgroundDrawable((getResources()
					.getDrawable(R.drawable.ten)));
		}

		else if (color.equals("12")) {
			homebar.setBackgroundDrawable((getResources().getDrawable(
					R.drawable.eleven)));
		}

		else if (color.equals("13")) {
			homebar.setBackgroundDrawable((getResources().getDrawable(
					R.drawable.twelwe)));
		}

		else if (color.equals("14")) {
			homebar.setBackgroundDrawable((getResources().getDrawable(
					R.drawable.thriteen)));
		}

		else if (color.equals("15")) {
			homebar.setBackgroundDrawable((getResources().getDrawable(
					R.drawable.fourteen)));
		}

		else if (color.equals("16")) {
			homebar.setBackgroundDrawable((getResources().getDrawable(
					R.drawable.fiveteen)));
		}

		else if (color.equals("17")) {
			homebar.setBackgroundDrawable((getResources().getDrawable(
					R.drawable.sixteen)));
		}

		else if (color.equals("18")) {
			homebar.setBackgroundDrawable((getResources().getDrawable(
					R.drawable.eightteen)));
		}

		else if (color.equals("19")) {
			homebar.setBackgroundDrawable((getResources().getDrawable(
					R.drawable.nineteen)));
		}

		else if (color.equals("20")) {
			homebar.setBackgroundDrawable((getResources().getDrawable(
					R.drawable.twenty)));
		}

		else if (color.equals("21")) {
			homebar.setBackgroundDrawable((getResources().getDrawable(
					R.drawable.twenty_one)));
		}

		else if (color.equals("22")) {
			homebar.setBackgroundDrawable((getResources().getDrawable(
					R.drawable.twenty_two)));
		}

		else if (color.equals("23")) {
			homebar.setBackgroundDrawable((getResources().getDrawable(
					R.drawable.twenty_three)));
		}

		else if (color.equals("24")) {
			homebar.setBackgroundDrawable((getResources().getDrawable(
					R.drawable.twenty_four)));
		}

		else if (color.equals("25")) {
			homebar.setBackgroundDrawable((getResources().getDrawable(
					R.drawable.twenty_five)));
		}

		else if (color.equals("26")) {
			homebar.setBackgroundDrawable((getResources().getDrawable(
					R.drawable.twenty_six)));
		}

		else if (color.equals("27")) {
			homebar.setBackgroundDrawable((getResources().getDrawable(
					R.drawable.twenty_seven)));
		}

		else if (color.equals("28")) {
			homebar.setBackgroundDrawable((getResources().getDrawable(
					R.drawable.twenty_eight)));
		}

		else if (color.equals("29")) {
			homebar.setBackgroundDrawable((getResources().getDrawable(
					R.drawable.twenty_nine)));
		}

		else if (color.equals("30")) {
			homebar.setBackgroundDrawable((getResources().getDrawable(
					R.drawable.thirty)));
		}

		else if (color.equals("31")) {
			homebar.setBackgroundDrawable((getResources().getDrawable(
					R.drawable.thirty_one)));
		}

		else if (color.equals("32")) {
			homebar.setBackgroundDrawable((getResources().getDrawable(
					R.drawable.thirty_two)));
		}

		else if (color.equals("34")) {
			homebar.setBackgroundDrawable((getResources().getDrawable(
					R.drawable.thirty_four)));
		}

		else if (color.equals("35")) {
			homebar.setBackgroundDrawable((getResources().getDrawable(
					R.drawable.thirty_five)));
		}

		else if (color.equals("36")) {
			homebar.setBackgroundDrawable((getResources().getDrawable(
					R.drawable.thirty_six)));
		}

		else if (color.equals("37")) {
			homebar.setBackgroundDrawable((getResources().getDrawable(
					R.drawable.thirty_seven)));
		}

		else if (color.equals("38")) {
			homebar.setBackgroundDrawable((getResources().getDrawable(
					R.drawable.thirty_eight)));
		}

		else if (color.equals("39")) {
			homebar.setBackgroundDrawable((getResources().getDrawable(
					R.drawable.thirty_nine)));
		}

		else if (color.equals("40")) {
			homebar.setBackgroundDrawable((getResources().getDrawable(
					R.drawable.fourty)));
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

	@Override
	public void onPause() {
		// refresh registers both listeners again on resume.
		sensore.unregisterListener(this);
		MainActivity.mSensorManager.unregisterListener(mSensorListener);
		super.onPause();
	}

	// Falls back to the address field's text when urls cannot be parsed. A parsed address keeps
	// its host and path, less the scheme.
	private String getHost(String urls) {
		String st = et.getText().toString();
		try {
			URL urlTry = new URL(urls);
			st = urlTry.getAuthority() + urlTry.getFile();
		} catch (MalformedURLException e) {
		}
		return st;
	}

	@Override
	public void onDestroy() {
		// Destroys this tab's own WebView before the fragment goes; the static wv may belong to a
		// later instance. If it is this one's, it must not be used afterwards.
		((WebView) v.findViewById(R.id.wv)).destroy();
		super.onDestroy();
	}

	// Reapplies the colour and the other preferences, and registers again the sensor listeners
	// that onPause removed, all before the superclass call.
	@Override
	public void onResume() {
		ColorChanger();
		refresh();

		super.onResume();

	}

	// When the history or bookmarks activity started from onClick finishes with result code 1995,
	// loads its "url" extra. Other codes are ignored. For that code, data must carry extras.
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == 1995) {

			String s = data.getExtras().getString("url");

			wv.loadUrl(s);

		}

	}

	// Creates a tab fragment with no arguments bundle; all setup happens in its lifecycle methods.
	static Web newInstance(int num) {
		Web f = new Web();
		return f;

	}

	// Returns false for every view, so long presses on back and book are not consumed.
	@Override
	public boolean onLongClick(View v) {
		int i = v.getId();

		return false;
	}

	void OnResuming() {

	}

	// Handles the toolbar buttons by view id. Back skips blank pages through goBackInWebView.
	// History and books start their activities for a result that onActivityResult loads. Menu
	// toggles the sliding drawer, and addtobooks opens the bookmark dialog on the shared fragment
	// manager.
	@Override
	public void onClick(View v) {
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
			Intent history1 = new Intent(context, history.class);
			this.startActivityForResult(history1, 0);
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
			Intent books1 = new Intent(context, books.class);
			this.startActivityForResult(books1, 0);
			break;
		// When i is 0, hides the edit fields and marks the button selected; when i is 1, shows the
		// fields again.
		case R.id.show_edittext:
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
			sd.toggle();
			break;
		case R.id.addtobooks:
			showDialog();
			
			break;
		case R.id.findinpage:
			wv.showFindDialog(null, true);
			break;
		// Switches the WebView between the plain "Android" user agent and the desktop one, and
		// reloads so the page is fetched again with the new agent. userA records which agent is
		// set.
		case R.id.request:
			if (userA == 0) {
				wv.getSettings().setUserAgentString("Android");
				wv.reload();
				Toast.makeText(context,
						"Now this tab will load mobile sites!",
						Toast.LENGTH_SHORT).show();
				request.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.select_button));
				userA = userA + 1;
			} else if (userA != 0) {
				wv.getSettings()
						.setUserAgentString(
								"Mozilla/5.0 (X11; Linux x86_64) "
										+ "AppleWebKit/534.36 (KHTML, like Gecko)"
										+ " Chrome/25.0.1364.160 Safari/534.36");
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
			wv.loadUrl("http://"+urlhome);
			break;
		}
	}

	// Draws a Picture into a new RGB_565 bitmap of the picture's intrinsic width and height, and
	// returns that bitmap.
	private static Bitmap pictureDrawable2Bitmap(Picture picture) {
		PictureDrawable pictureDrawable = new PictureDrawable(picture);
		Bitmap bitmap = Bitmap.createBitmap(
				pictureDrawable.getIntrinsicWidth(),
				pictureDrawable.getIntrinsicHeight(), Bitmap.Config.RGB_565);
		Canvas canvas = new Canvas(bitmap);
		canvas.drawPicture(pictureDrawable.getPicture());
		return bitmap;
	}

	// Static, so it shows the dialog through fm, the fragment manager of the tab set up last.
	public static void showDialog() {
		DialogFragment newFragment = MyDialogFragment.newInstance();
		newFragment.show(fm, "dialog");
	}

	// Bookmark dialog shown at the top of the screen. onCreateView copies the current WebView's
	// title and address into the static title and url fields and into editable fields.
	// SaveBookmarkListener reads titles, urld and mySQLiteAdapter from this dialog, and
	// CancelBookmarkListener cancels it.
	public static class MyDialogFragment extends DialogFragment {
		public BookmarksSQLiteAdapter mySQLiteAdapter = MainActivity.bookmarksAdapter;
		EditText urld;
		EditText titles;

		static MyDialogFragment newInstance() {
			MyDialogFragment d = new MyDialogFragment();
			return d;
		}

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
			RelativeLayout r = (RelativeLayout) v
					.findViewById(R.id.dialog_layout);
			r.setBackgroundDrawable(getResources().getDrawable(R.drawable.zero));
			Button save = (Button) v.findViewById(R.id.save);
			save.setOnClickListener(new SaveBookmarkListener(this));
			Button cancel = (Button) v.findViewById(R.id.cancel);
			cancel.setOnClickListener(new CancelBookmarkListener(this));
			return v;
		}

	}

	// Spinner adapter whose closed row and drop-down rows both come from getCustomView, each
	// showing the engine name and icon at its position.
	public class MyAdapter extends ArrayAdapter<String> {

		public MyAdapter(Context ctx, int txtViewResourceId, String[] objects) {
			super(ctx, txtViewResourceId, objects);
		}

		@Override
		public View getDropDownView(int position, View cnvtView, ViewGroup prnt) {
			return getCustomView(position, cnvtView, prnt);
		}

		@Override
		public View getView(int pos, View cnvtView, ViewGroup prnt) {
			return getCustomView(pos, cnvtView, prnt);
		}

		/**
		 * Inflates a new row on every call rather than reusing convertView. position indexes both
		 * strings and arr_images, so both arrays need the same length.
		 */
		public View getCustomView(int position, View convertView,
				ViewGroup parent) {
			View mySpinner = MainActivity.inflater.inflate(R.layout.row, parent, false);
			TextView main_text = (TextView) mySpinner
					.findViewById(R.id.weekofday);

			main_text.setText(strings[position]);

			ImageView left_icon = (ImageView) mySpinner
					.findViewById(R.id.icon);
			left_icon.setImageResource(arr_images[position]);

			return mySpinner;
		}

	}

	@Override
	public void onAccuracyChanged(Sensor arg0, int arg1) {
	}

	// Runs only when "tiltOn" is on and the play button has set playing. The angle preference sets
	// the neutral reading ("1" is 0, "2" is 4, "3" is 7), and speed sets the step: "1" gives plus
	// or minus 1, "2" gives plus or minus 6, and "3" adds or removes 1 each event, so scrolling
	// speeds up while the tilt holds. A reading at the neutral value sets the step to 0. Example:
	// angle "2", speed "3", x from 0, stored readings 5, 5, 5 give x 1, 2, 3.
	@Override
	public void onSensorChanged(SensorEvent event) {
		boolean i = myP.getBoolean("tiltOn", false);
		if (i) {
			if (playing) {
				Sensor sensor = event.sensor;
				float[] values = event.values;

				String angle1 = myP.getString("angle", "2");
				String speed = myP.getString("speed", "2");

				// Readings are ints, so -0.3 and 0.3 act as -1 and 1, and 3.8 and 4.2 act as 3 and
				// 5. With angle "2" and speed "1", xa 3 gives x -1, 4 gives 0 and 5 gives 1. Angle
				// "3" takes 7, its 7.5 cut to a whole number, as neutral: 6 or less counts as
				// negative, 8 or more as positive.
				if (angle1.equals("1") && speed.equals("1")) {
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

				// Stores the new reading for the next event, then scrolls. With
				// MainActivity.orientation 0, x moves the page vertically and the raw y reading ya
				// moves it horizontally; with 1, y moves it vertically and xa horizontally; other
				// values scroll nothing. Example: orientation 0, x 6 and values[1] 3.7 scroll by 6
				// vertically and 3 horizontally, each only if the page can scroll that way.
				synchronized (this) {
					sensor.getType();
					xa = (int) values[0];
					ya = (int) values[1];
					int o = MainActivity.orientation;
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

	
	

}
