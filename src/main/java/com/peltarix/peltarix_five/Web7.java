/*
 * Runs one browser tab as a retained fragment. It inflates a horizontal or vertical layout chosen
 * by a preference, wires the address field, search field, toolbar buttons and the history and
 * bookmark suggestion lists to a WebView, then loads the stored home page. Many views and much
 * state sit in static fields, so showDialog, MyDialogFragment and other code act on whichever
 * instance last ran onActivityCreated. onActivityCreated must run before onResume, because refresh
 * and ColorChanger use the views it finds. refresh then applies settings and registers the tilt
 * and shake listeners, which onPause unregisters. Tilt scrolling flows from the play button's
 * playing flag through onSensorChanged into WebView scrolls.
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

/**
 * Acts as its own click, long-click and sensor listener: onClick dispatches toolbar buttons by
 * view id, and onSensorChanged turns accelerometer readings into page scrolls.
 */
public class Web7 extends Fragment 
implements OnLongClickListener, OnClickListener, android.hardware.SensorEventListener
{
	public static ProgressBar pr;
	public static VideoView wvs;
	/**
	 * Static, so it holds the WebView of the last tab whose onActivityCreated ran; the bookmark
	 * dialog, the shake handler and onHiddenChanged all go through it.
	 */
	public static WebView wv;
	private ImageButton book;
	private ImageButton historys;
    public static ImageButton back;
    public static ImageButton stopload;
    public static ImageButton reload;
    public static ImageButton forward;
    private ImageButton showet;
    private ImageButton addtobook;
	private ImageButton menu;
    private  ImageButton findinpage;
    private ImageButton request;
    private ImageButton full;
    private ImageButton unfull;
    private ImageButton gohome;
    /**
     * 0 while the address and search fields are shown, 1 after the show_edittext button hid them;
     * onClick flips it each press.
     */
    int i;
    /**
     * 0 while the desktop user agent is active, 1 after the request button switched to "Android";
     * onClick flips it each press.
     */
    int userA;
    public static EditText et1;
    public static EditText et;
    public static Resources res;
    static ListView list;
    static ListView list_b;
    LinearLayout listss;
    RelativeLayout homebar;
    RelativeLayout topBarLayout;
    RelativeLayout bottomBarLayout;
    LinearLayout editTexts;
    private ImageButton play;
    static Cursor cursor;
    static SimpleCursorAdapter cursorAdapter;
    static SimpleCursorAdapter cursorAdapters;
    static Cursor cursor_b;
    /**
     * 0 while hidden and 1 once shown again through onHiddenChanged. It starts at 1, as a tab is
     * shown when added, and shake-to-go-back checks it.
     */
    int hide = 1;
    /**
     * Taken from MainActivity when the fragment object is built, so MainActivity must have set it
     * by then.
     */
    LayoutInflater inflater = MainActivity.inflater;
    String mUrl;
    Spinner mySpinner;
    String sides;
    Animation animation = MainActivity.animation;
    SlidingDrawer slidingDrawer ;
    static String newurl;
    
    //Sensor
    ShakeEventListener mSensorListener;
    SensorManager sensore = MainActivity.mSensorManager;
    /**
     * Last accelerometer readings, truncated to whole numbers. onSensorChanged derives the steps
     * from them before it stores the new event's values, so each scroll uses the previous event's
     * tilt.
     */
    int tiltX = 0;
	int tiltY = 0;
	/**
	 * Scroll steps derived from tiltX and tiltY; with speed "3" they keep growing or shrinking
	 * across events instead of being set.
	 */
	int x = 0;
	int y = 0;
	/**
	 * Set by the play button; tilt scrolling runs only while this is true and the tiltOn
	 * preference is also true.
	 */
	boolean playing = false;
    
    //URL stuff
    View v;
    /**
     * Static, and overwritten by MyDialogFragment with the current page address when the bookmark
     * dialog opens.
     */
    public static String url;
    
    //sharedPreference
    SharedPreferences myP;
	
	Bitmap bmp;
	/**
	 * Set in onActivityCreated; showDialog depends on it, so the bookmark dialog can only open
	 * after a tab has been created.
	 */
	static FragmentManager fm;
	FileOutputStream out;
	
	//Sqlite
	public static BookmarksSQLiteAdapter mySQLiteAdapter = MainActivity.bookmarksAdapter;
	/**
	 * This is replaced by a new HistorySQLiteAdapter in onActivityCreated after the history list is
	 * built. Being static, that replacement affects every instance.
	 */
	private static HistorySQLiteAdapter mySQLiteAdapterx = MainActivity.historyAdapter;
	
	public static TextView title_a;
	public static  Context context;
	static ContextWrapper contextWrap;
	/// Title
	public static String title;
	
	//URL HOME
	String urlhome;
	
	// tilt scrolling play/pause state
	int playState = 0;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
	        super.onCreate(savedInstanceState);
	}
	
	/**
	 * The "orintation" preference picks the layout: "1", the default, inflates activity_main and
	 * "2" inflates activity_main_vertical.
	 */
	@Override
	public View onCreateView(LayoutInflater vx, ViewGroup container, Bundle savedInstanceState) 
	{
	    // Kept static so listeners, the dialog, toasts and the suggestion adapters can use it
	    // after this method returns.
	    context = getActivity();
	    myP = PreferenceManager.getDefaultSharedPreferences(context);
	    String or  = myP.getString("orintation", "1");
	    if (or.equals("1"))
		{ 
	    	v = vx.inflate(R.layout.activity_main, container, false);
	    }
	    else if (or.equals("2"))
	    {
	    	v = vx.inflate(R.layout.activity_main_vertical, container, false);
	    }
	    return v;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) 
	{
		super.onActivityCreated(savedInstanceState);
		// The fragment object survives configuration changes, so its fields and the WebView
		// reference persist across them.
		setRetainInstance(true);
		res = getResources();
		/// PLAY_PAUSE
		
        play = (ImageButton) v.findViewById(R.id.play_pause);
        play.setImageDrawable(getResources().getDrawable(R.drawable.play));
        // Alternates between playing and paused on each tap; playState and the icon follow
        // playing, which onSensorChanged checks before scrolling.
        play.setOnClickListener(new OnClickListener()
        {
			@Override
			public void onClick(View v) 
			{
				if (playState==0)
				{
					playing=true;
					play.setImageDrawable(getResources().getDrawable(R.drawable.pause));
					playState++;
				}
				else if (playState==1)
				{
					playing=false;
					play.setImageDrawable(getResources().getDrawable(R.drawable.play));
					playState--;
				}
				
			}
		});
		// Hidden here; refresh shows it only when the fullss preference is true.
		full = (ImageButton) v.findViewById(R.id.full);
        full.setVisibility(View.GONE);
        
        request = (ImageButton) v.findViewById(R.id.request);
		request.setOnClickListener(this);
		listss = (LinearLayout) v.findViewById(R.id.layout_of_listszzs);
		// The suggestion lists start hidden and appear when the address field is pressed or typed
		// into.
		listss.setVisibility(View.INVISIBLE);
		
		topBarLayout = (RelativeLayout) v.findViewById(R.id.RelativeLayout002sx);
		bottomBarLayout = (RelativeLayout) v.findViewById(R.id.RelativeLayout01sx);
		et1 = (EditText) v.findViewById(R.id.search_in_somewhere);
		editTexts = (LinearLayout) v.findViewById(R.id.edit_texts);
		findinpage = (ImageButton) v.findViewById(R.id.findinpage);
		findinpage.setOnClickListener(this);
		menu = (ImageButton) v.findViewById(R.id.menu);
        menu.setOnClickListener(this);
        gohome=(ImageButton) v.findViewById(R.id.home);
        gohome.setOnClickListener(this);
        // On Enter, the typed text goes to the search engine at the spinner's position; positions
        // 0 to 5 follow the order of the strings array. Returning false lets the key event
        // continue to other handlers.
        et1.setOnKeyListener(new OnKeyListener(){
            String text;
        	@Override
        	public boolean onKey(View v, int keyCode, KeyEvent event) 
        	{
        		if(et1.isFocused() && event.getAction() == KeyEvent.ACTION_DOWN)
        		{
	        		switch (keyCode) 
	    			{
	    			case KeyEvent.KEYCODE_ENTER:
	    				// Percent-encoded, so spaces and reserved characters survive.
	    				text = Uri.encode(et1.getText().toString());
		    				
		    				if (mySpinner.getSelectedItemPosition()==0)
		    				{
		    					wv.loadUrl("https://www.google.lv/search?q="+text);
		    				}
		    				else if (mySpinner.getSelectedItemPosition()==1)
		    				{
		    					wv.loadUrl("http://www.youtube.com/results?search_query="+text);
		    				}
		    				else if (mySpinner.getSelectedItemPosition()==2)
		    				{ 
		    					wv.loadUrl("http://search.yahoo.com/search?p="+text);
		    				}
		    				else if (mySpinner.getSelectedItemPosition()==3)
		    				{
		    					wv.loadUrl("http://www.amazon.com/s/ref=nb_sb_noss?url=search-alias%3Daps&field-keywords="+text);
		    				}
		    				else if (mySpinner.getSelectedItemPosition()==4)
		    				{
		    					wv.loadUrl("http://www.ebay.com/sch/i.html?_trksid=p3902.m570.l1313&_nkw="+text);
		    				}
		    				else if (mySpinner.getSelectedItemPosition()==5)
		    				{
		    					wv.loadUrl("http://en.wikipedia.org/wiki/"+text);
		    				}
	    				
		    	        // Hides the keyboard once a search has been started.
		    	        MainActivity.imm.hideSoftInputFromWindow(et1.getWindowToken(), 0);
	    				break;	
	    			}
        		}
				return false;
        	}
        });
        // The third argument of TableLayout.LayoutParams is the weight that splits space between
        // the bars. Focus on the search field hides the lists and gives the bottom bar weight 3
        // and the top bar 1; losing focus swaps them back.
        et1.setOnFocusChangeListener(new OnFocusChangeListener()
        {
			@Override
			public void onFocusChange(View v, boolean hasFocus) 
			{
				if(et1.isFocused())
				{
					listss.setVisibility(View.INVISIBLE);
					topBarLayout.setLayoutParams(new TableLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT,1));
					bottomBarLayout.setLayoutParams(new TableLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT,3));
				}
				else
				{
					topBarLayout.setLayoutParams(new TableLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT,3));
			        bottomBarLayout.setLayoutParams(new TableLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT,1));
				}
			}
        });
        et=(EditText) v.findViewById(R.id.EditText01);
        // Focus on the address field gives the top bar weight 3 and the bottom bar 1; losing focus
        // changes nothing here.
        et.setOnFocusChangeListener(new OnFocusChangeListener()
        {
        	@Override
			public void onFocusChange(View v, boolean hasFocus) 
			{
        		if(et.isFocused()) 
        		{
        			topBarLayout.setLayoutParams(new TableLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT,3));
        			bottomBarLayout.setLayoutParams(new TableLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT,1));
				}
			}
        });
        
        myP = PreferenceManager.getDefaultSharedPreferences(context);
        addtobook = (ImageButton) v.findViewById(R.id.addtobooks);
        addtobook.setOnClickListener(this);
        // list shows history and list_b bookmarks; both bind columns Content1 and Content2 into
        // the titledss and urlsss views of each row.
        list = (ListView) v.findViewById(R.id.list_bottom_textView);
        list_b= (ListView) v.findViewById(R.id.list_bottom_books);
        // Each adapter is opened only to build its cursor and is then closed. The cursor stays
        // with its list adapter, and the address field's touch handler closes it before building a
        // new one.
        mySQLiteAdapterx.openToRead();
		cursor = mySQLiteAdapterx.queueAll();
		String[] fromd = new String[] {"Content1","Content2"};
		cursorAdapter = new SimpleCursorAdapter(context,
				R.layout.history2,cursor,fromd,new int[]{R.id.titledss,R.id.urlsss});
		list.setAdapter(cursorAdapter);
		mySQLiteAdapterx.close();
		mySQLiteAdapter.openToRead();
		cursor_b = mySQLiteAdapter.queueAll();
		String[] from = new String[] {"Content1","Content2"};
		cursorAdapters = new SimpleCursorAdapter(context,
				R.layout.bookmark2,cursor_b,from,new int[]{R.id.titledss,R.id.urlsss});
		list_b.setAdapter(cursorAdapters);
		mySQLiteAdapter.close();
		
		// arg3 is the row id of the tapped bookmark, which getUrl turns into the address to load.
		// The lists are then hidden, the address field loses focus and the keyboard closes.
		list_b.setOnItemClickListener(new OnItemClickListener()
		{

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3)
			{
				mySQLiteAdapter.openToRead();
				String url = mySQLiteAdapter.getUrl(arg3);
				wv.loadUrl(url);
				listss.setVisibility(View.INVISIBLE);
				et.clearFocus();
				MainActivity.imm.hideSoftInputFromWindow(et.getWindowToken(), 0);
				mySQLiteAdapter.close();
			}
		});
		// Works like the bookmark list, but looks the row id up through the history adapter.
		list.setOnItemClickListener(new OnItemClickListener()
		{

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3)
			{
				mySQLiteAdapterx.openToRead();
				String url = mySQLiteAdapterx.getUrl(arg3);
				wv.loadUrl(url);
				listss.setVisibility(View.INVISIBLE);
				et.clearFocus();
				MainActivity.imm.hideSoftInputFromWindow(et.getWindowToken(), 0);
				mySQLiteAdapterx.close();
			}
		});
		//HOMEBAR
        homebar=(RelativeLayout) v.findViewById(R.id.homebars);
        // Sets the homebar background from the imageList preference; onResume applies it again.
        ColorChanger();
        i = 0;
        userA =0;
        historys = (ImageButton) v.findViewById(R.id.history);
        book = (ImageButton) v.findViewById(R.id.book);
        book.setOnLongClickListener(this);
        book.setOnClickListener(this);
        historys.setOnClickListener(this);
        mySpinner = (Spinner) v.findViewById(R.id.somass);
        // Rows come from MyAdapter, which pairs each name in strings with the icon at the same
        // index in arr_images.
        mySpinner.setAdapter(new MyAdapter(context, R.layout.row, strings));
        // Only the hint changes here; the Enter handler reads the spinner position again when a
        // search is made.
        mySpinner.setOnItemSelectedListener(new OnItemSelectedListener()
       	{
			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1,
					int arg2, long arg3) 
			{
				int i = mySpinner.getSelectedItemPosition();
				if (i==0)
				{
					et1.setHint("Google");;
				}
				else if (i==1)
				{
					et1.setHint("Youtube");
				}
				else if (i==2)
				{
					et1.setHint("Yahoo");				
				}
				else if (i==3)
				{
					et1.setHint("Amazon");
				}
				else if (i==4)
				{
					et1.setHint("Ebay");
				}
				else if (i==5)
				{
					et1.setHint("Wikipedia");
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) 
			{
				
			}

       	});
       	back = (ImageButton) v.findViewById(R.id.back);
        back.setOnClickListener(this);
        back.setOnLongClickListener(this);
        slidingDrawer = (SlidingDrawer) v.findViewById(R.id.sDr);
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
        et.setOnKeyListener(new OnKeyListener()
		{
        	@Override
        	public boolean onKey(View v, int keyCode, KeyEvent event) 
        	{
        		// If button is pressed
        		if (et.isFocused() && event.getAction() == KeyEvent.ACTION_DOWN) 
        		{
        			switch (keyCode)
        			{
        			case KeyEvent.KEYCODE_ENTER:
        				String urlde = et.getText().toString().trim();
        				urlde = validateURL(urlde);
        				String webSiteName = getHost(urlde);
        				String urld = "http://"+webSiteName;
        				wv.loadUrl(urld);
        				listss.setVisibility(View.INVISIBLE);
        				
        				// Any exception from closing the adapters is caught and printed, so the
        				// keyboard is still hidden afterwards.
        				try 
        				{
        					mySQLiteAdapter.close();
        					mySQLiteAdapterx.close();
						} catch (Exception e) 
						{
							e.printStackTrace();
						}
        				MainActivity.imm.hideSoftInputFromWindow(et.getWindowToken(), 0);
        				break; 	
        			}
        		}
				return false;
        	}
		});
		// A long press selects the whole address; returning false keeps the normal long-click
		// handling.
		et.setOnLongClickListener(new OnLongClickListener() {
			
			@Override
			public boolean onLongClick(View arg0) {
				et.selectAll();
				return false;
			}
		});
    			
        et.setOnTouchListener(new OnTouchListener()
		{
			
			@Override
			public boolean onTouch(View arg0, MotionEvent arg1)
			{
				// Only a press requeries, after closing the lists' cursors.
				if (arg1.getAction() != MotionEvent.ACTION_DOWN)
				{
					return false;
				}
				cursorAdapter.getCursor().close();
				cursorAdapters.getCursor().close();
				mySQLiteAdapterx.openToRead();
				cursor = mySQLiteAdapterx.queueAll();
				String[] fromd = new String[] {"Content1","Content2"};
				cursorAdapter = new SimpleCursorAdapter(context,
						R.layout.history2,cursor,fromd,new int[]{R.id.titledss,R.id.urlsss});
				list.setAdapter(cursorAdapter);
				// The lists appear as soon as the field is pressed, filled with freshly queried
				// rows.
				listss.setVisibility(View.VISIBLE);
				mySQLiteAdapterx.close();
				mySQLiteAdapter.openToRead();
				cursor_b = mySQLiteAdapter.queueAll();
				String[] from = new String[] {"Content1","Content2"};
				cursorAdapters = new SimpleCursorAdapter(context,
						R.layout.bookmark2,cursor_b,from,new int[]{R.id.titledss,R.id.urlsss});
				list_b.setAdapter(cursorAdapters);
				mySQLiteAdapter.close();
				return false;
			}
		});
        // While the address field has focus, each change shows the lists and filters both adapters
        // by the typed text. The filter query providers, set again on every change, look rows up
        // by title through the adapters' static fetchListByTitle.
        et.addTextChangedListener(new TextWatcher()
		{
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) 
			{
				if (et.hasFocus())
				{
					mySQLiteAdapter.openToRead();
					mySQLiteAdapterx.openToRead();
					listss.setVisibility(View.VISIBLE);
					cursorAdapters.getFilter().filter(s.toString());
					cursorAdapter.getFilter().filter(s.toString());
				}
				cursorAdapter.setFilterQueryProvider(new FilterQueryProvider()
				{
					@Override
					public Cursor runQuery(CharSequence constraint) 
					{
						return HistorySQLiteAdapter.fetchListByTitle(constraint.toString());
					}
					
				});
				cursorAdapters.setFilterQueryProvider(new FilterQueryProvider()
				{
					@Override
					public Cursor runQuery(CharSequence constraint) 
					{
						return BookmarksSQLiteAdapter.fetchListByTitle(constraint.toString());
					}
					
				});
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after)
			{
				
			}
			
			@Override
			public void afterTextChanged(Editable s)
			{
			}
			});
        et.clearFocus();
        et1.clearFocus();
     	mySQLiteAdapterx = new HistorySQLiteAdapter(context);
     	fm  = getFragmentManager();
     	
		pr = (ProgressBar) v.findViewById(R.id.pr1);
		wv = (WebView) v.findViewById(R.id.wv);
		wv.setOnTouchListener(new OnTouchListener()
		{
			

			@Override
			public boolean onTouch(View v, MotionEvent event)
			{
				listss.setVisibility(View.INVISIBLE);
				try 
				{
					mySQLiteAdapter.close();
					mySQLiteAdapterx.close();
				} catch (Exception e) 
				{
					e.printStackTrace();
				}
				return false;
			}
		});

		url  = wv.getUrl();
		unfull = (ImageButton) v.findViewById(R.id.unfull);
	    unfull.setVisibility(View.GONE);
	    // Leaves full-screen mode: shows the homebar, both fields and the action bar again, closes
	    // the drawer and hides this button.
	    unfull.setOnClickListener(new OnClickListener()
	    {
			
			@Override
			public void onClick(View arg0)
			{
				homebar.setVisibility(View.VISIBLE);
	    		editTexts.setVisibility(View.VISIBLE);
	    		slidingDrawer.close();
	    		MainActivity.bar.show();
	    		unfull.setVisibility(View.GONE);
			}
		});
		// Enters full-screen mode by hiding the homebar, both fields and the action bar. It leaves
		// unfull as the way back.
		full.setOnClickListener(new OnClickListener()
	    {
			public void onClick(View arg0)
			{
				homebar.setVisibility(View.GONE);
	    		editTexts.setVisibility(View.GONE);
	    		MainActivity.bar.hide();
	    		slidingDrawer.close();
	    		unfull.setVisibility(View.VISIBLE);
			}
	    });
	    //SETTINGS  
		wv.getSettings().setMinimumFontSize(11);
		
		// Downloads are handed to another app through ACTION_VIEW. Without a matching activity,
		// nothing opens.
		wv.setDownloadListener(new DownloadListener()
        {     
        public void onDownloadStart(String url, String userAgent,
                                    String contentDisposition, String mimetype,
                                    long contentLength) 
                        {
                        Intent i = new Intent(Intent.ACTION_VIEW);
                        i.setData(Uri.parse(url));
                        try
                        {
                        	startActivity(i);
                        }
                        catch (ActivityNotFoundException e)
                        {
                        	e.printStackTrace();
                        }
                        }
        });
		wv.getSettings().setLoadWithOverviewMode(true);
		// FLASH PLAYER
		wv.setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener()
		{

			@Override
			public void onChildViewAdded(View parent, View child)
			{
				if (child.getClass().getName().equals("com.adobe.flashplayer.FlashPaintSurface"))
				{
					Log.i("flash", "surface is open");
					((SurfaceView) child).setZOrderOnTop(false);
					((SurfaceView) child).dispatchWindowFocusChanged(isHidden());
				}
			}

			@Override
			public void onChildViewRemoved(View arg0, View arg1)
			{
				
			}
			
		});    
		// Sends a desktop browser user agent by default; the request button switches between this
		// string and "Android".
		wv.getSettings().setUserAgentString("Mozilla/5.0 (X11; Linux x86_64) AppleWebKit/534.36 (KHTML, like Gecko) Chrome/25.0.1364.160 Safari/534.36");
		
		wv.getSettings().setDomStorageEnabled(true);
		// Every KEYCODE_BACK event reaching the WebView is consumed, even when there is no
		// history, so the back key never falls through from here. Only the press goes back.
		wv.setOnKeyListener(new OnKeyListener()
		{
			@Override
			public boolean onKey(View arg0, int keyCode, KeyEvent arg2)
			{
				boolean handled = false;
					if (keyCode == KeyEvent.KEYCODE_BACK) 
					{	
						if (wv.canGoBack() && arg2.getAction() == KeyEvent.ACTION_DOWN) 
						{
							goBackInWebView();
						}	
		 			handled = true;
	 				}
					return handled;
			}
		});
        ///// PLUGINS
		wv.getSettings().setPluginsEnabled(true);
		wv.getSettings().setBuiltInZoomControls(true);
		wv.getSettings().setDisplayZoomControls(false);
		 wv.getSettings().setUseWideViewPort(true);
		 wv.getSettings().setSupportMultipleWindows(true);
		 // Touching the page hides the suggestion lists. Returning false lets the WebView still
		 // scroll and follow links.
		 wv.setOnTouchListener(new OnTouchListener()
	     {
	        			

				@Override
				public boolean onTouch(View v, MotionEvent event)
				{
					listss.setVisibility(View.INVISIBLE);
					return false;
				}
	     });
	    // Handles windows opened by pages, full-screen custom views such as video, and the
	    // progress bar.
	    wv.setWebChromeClient(new WebChromeClient() 
	    {
    		View c;
    	    FrameLayout mCustomViewContainer1;
            FrameLayout mCustomViewContainer;
    	    private WebChromeClient.CustomViewCallback mCustomViewCallback;
    	    // Fills the full-screen container, centred; used when a custom view is added.
    	    FrameLayout.LayoutParams full = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT,Gravity.CENTER);

            // Windows opened by pages get a new WebView that is attached hidden inside
            // main_content, in place of the one before, which is destroyed. It is handed to the
            // transport and then stopped at once, so popup content is never shown.
            public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) 
            {
                mCustomViewContainer1 = (FrameLayout) v.findViewById(R.id.main_content);
                WebView oldWebView = (WebView) mCustomViewContainer1.getChildAt(0);
                if (oldWebView != null)
                {
                    mCustomViewContainer1.removeView(oldWebView);
                    oldWebView.destroy();
                }
                WebView newWebView = new WebView(context);
                newWebView.setWebViewClient(new WebViewClient());
                mCustomViewContainer1.setVisibility(View.GONE);
                mCustomViewContainer1.addView(newWebView);
                // The transport carried in the message takes the new WebView, and sendToTarget
                // hands it back to the page that asked for a window.
                WebView.WebViewTransport transport = (WebView.WebViewTransport) resultMsg.obj;
                transport.setWebView(newWebView);
                resultMsg.sendToTarget();
                newWebView.stopLoading();					
                return true;
            }
	    @Override
        public void onCloseWindow(WebView window)
	    {
                super.onCloseWindow(window);
        }
	    // Only one custom view is kept at a time: if c is already set, the new one is declined at
	    // once through its callback. Otherwise, on Ice Cream Sandwich or later and only for a
	    // FrameLayout, the view fills fullscreen_custom_content while the WebView and the action
	    // bar are hidden. In any other case nothing is shown.
	    @Override
	    public void onShowCustomView(View view, int requestedOrientation, android.webkit.WebChromeClient.CustomViewCallback callback) 
	    {
            super.onShowCustomView(view, callback);
            if (c != null)
            {
               callback.onCustomViewHidden();
            }
            else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH
            		 && view instanceof FrameLayout) 
            {
            	mCustomViewContainer = (FrameLayout) v.findViewById(R.id.fullscreen_custom_content);
                c = view;
                mCustomViewContainer.addView(view, full);
                mCustomViewCallback = callback;
            	wv.setVisibility(View.GONE);
                MainActivity.bar.hide();
	            mCustomViewContainer.setVisibility(View.VISIBLE);
	            mCustomViewContainer.bringToFront();
            }
        }
	    // Reverses onShowCustomView and tells the saved callback that the view is gone; with no
	    // custom view shown it does nothing.
	    @Override
        public void onHideCustomView()
	    {
	    	if (c!=null)
	    	{
	            wv.setVisibility(View.GONE);
	            mCustomViewContainer.removeView(c);
	            c = null;
	            MainActivity.bar.show();
	            mCustomViewContainer.setVisibility(View.GONE);
	            mCustomViewCallback.onCustomViewHidden();
	            wv.setVisibility(View.VISIBLE);
	        }
	    }
        // Shows the bar when a load begins (progress below 100 while the bar is gone), updates it
        // on each step and hides it at 100.
        public void onProgressChanged(WebView view, int progress)
        {
        	// ProgressBar
        	super.onProgressChanged(view, progress);
        	if(progress<100 && pr.getVisibility() == ProgressBar.GONE)
        	{  
        			pr.setVisibility(ProgressBar.VISIBLE);
        	}    
        	pr.setProgress(progress);
        	if(progress==100) 
        	{  
        			pr.setVisibility(ProgressBar.GONE);
            }
        }
    });
        // Favicons are stored in the app-private icons directory.
        contextWrap = new ContextWrapper(context);
        WebIconDatabase.getInstance().open(contextWrap.getDir("icons", Context.MODE_PRIVATE).getPath());
        wv.setWebViewClient(new MyWebViewClient7());
        urlhome = myP.getString("homepage", "www.google.com");
		try
		{
			wv.loadUrl("http://"+urlhome);
		} catch (Exception e) 
		{
			e.printStackTrace();
		}
	}
	/**
	 * Reapplies preferences on each onResume: full-screen button, tilt play button, plugin state,
	 * JavaScript and image blocking. It also registers this fragment for accelerometer events and
	 * builds a new shake listener, so onPause must unregister both each time.
	 */
	public void refresh()
	{
		boolean fullw = myP.getBoolean("fullss", false);
	    if ( fullw)
	    {
	    	full.setVisibility(View.VISIBLE);
		}
	    else
	    {
	    	full.setVisibility(View.GONE);
	    }
	    //TILT
	    boolean is = myP.getBoolean("tiltOn", false);
		if (is == false)
		{
			play.setVisibility(View.GONE);
		}
		else if (is == true)
		{
			play.setVisibility(View.VISIBLE);
		}
		// Registered every time whatever tiltOn holds; onSensorChanged checks the preference on
		// each event instead.
		Sensor Accel = sensore.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		sensore.registerListener(this, Accel, SensorManager.SENSOR_DELAY_GAME);
		mSensorListener= new ShakeEventListener();
        // A shake acts only when shakeOn is true, as set by shakeforWhat: "1" goes back, and only
        // while this tab is shown (hide not 0), "2" goes forward, "3" reloads and "4" stops
        // loading.
        mSensorListener.setOnShakeListener(new ShakeEventListener.OnShakeListener() {

          public void onShake() 
          {
        	  boolean  b = myP.getBoolean("shakeOn", false);
        	  String what = myP.getString("shakeforWhat", "1");
        	  if (b) 
        	  {
        		  if (what.equals("1") && hide != 0)
        		  {
					if (wv.canGoBack()) 
					{
						goBackInWebView();
		            	Toast.makeText(context, "Back...", Toast.LENGTH_SHORT).show();
					} 
        		  }
				else if (what.equals("2"))
				{
					if (wv.canGoForward())
					{
						wv.goForward();
            					Toast.makeText(context, "Forward...", Toast.LENGTH_SHORT).show();
					}
				}
				else if (what.equals("3"))
				{
					wv.reload();
					Toast.makeText(context, "Reloading...", Toast.LENGTH_SHORT).show();
				}
				else if (what.equals("4"))
				{
					wv.stopLoading();
					Toast.makeText(context, "Stop loading...", Toast.LENGTH_SHORT).show();
				}
        	  }
        	  }
        });
         // This listener receives accelerometer events at the UI rate, separately from tilt
         // scrolling's game rate.
         MainActivity.mSensorManager.registerListener(mSensorListener,MainActivity.mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),SensorManager.SENSOR_DELAY_UI);
    // PLuGIN
        String plugin = myP.getString("plugind", "1");
        if (plugin.equals("1"))
        {
        	wv.getSettings().setPluginState(WebSettings.PluginState.ON);
        }
        else if (plugin.equals("2"))
        {
        	wv.getSettings().setPluginState(WebSettings.PluginState.ON_DEMAND);
        }
        else if (plugin.equals("3"))
        {
        	wv.getSettings().setPluginState(WebSettings.PluginState.OFF);
        }
        // Javascript
        boolean javascript = myP.getBoolean("javascriptd", true);
        // JavaScript is on unless javascriptd is stored as false.
        wv.getSettings().setJavaScriptEnabled(javascript);
        // loadImages
        boolean blockimages = myP.getBoolean("loadimages", false);
        wv.getSettings().setBlockNetworkImage(blockimages);
	}
    /**
     * Goes back to the nearest earlier history entry that is not about:blank. index starts at -1
     * and drops by one for each blank entry, stopping once the WebView can't go that far. Example:
     * entries A, about:blank, B with B current at index 2; step -1 finds the blank and step -2
     * finds A, so goBackOrForward(-2) lands on A. If every earlier entry is blank, nothing
     * happens.
     */
    public void goBackInWebView()
	{
		WebBackForwardList history = wv.copyBackForwardList();
		int index = -1;
		Log.e("ITEM", "current index " + history.getCurrentIndex());
		// Only logs each history entry; navigation is decided by the loop below.
		for (int i = 0; i < history.getSize(); i++) { 
		WebHistoryItem item = history.getItemAtIndex(i);
		Log.i("ITEM", i + ":" + item.getUrl()); 
		}
		if(wv.canGoBackOrForward(index)) { 
		while (wv.canGoBackOrForward(index)) { 
		        WebHistoryItem item = history.getItemAtIndex(history.getCurrentIndex() + index); 
		        if (!item.getUrl().equals("about:blank")) { 
		        wv.goBackOrForward(index); 
		        String url = history.getItemAtIndex(-index).getUrl(); 
		        Log.i("me", "first non empty" + url); 
		        break; 
		        } 
		index--; 
		} 
		} 
	}
	/**
	 * Pauses the shared WebView when the tab is hidden and resumes it when shown, and sets hide
	 * for the shake handler.
	 */
	@Override
	public void onHiddenChanged(boolean hidden)
	{
		if (isHidden())
		{
			wv.onPause();
			hide = 0;
		} 
		else if (isVisible()) 
		{
			wv.onResume();
			hide=1;
		}
		super.onHiddenChanged(hidden);
	}
	
	/**
	 * Maps the imageList preference, "1" to "40", to a homebar background drawable. A value
	 * without a branch leaves the background as it was.
	 */
	private void ColorChanger()
	{
		String color = myP.getString("imageList", "1");
		if (color.equals("1"))
		{
            homebar.setBackgroundDrawable(getResources().getDrawable(R.drawable.zero));
		}
		else if (color.equals("2"))
		{
			homebar.setBackgroundDrawable(getResources().getDrawable(R.drawable.one));
        }
		else if (color.equals("3"))
		{
			homebar.setBackgroundDrawable(getResources().getDrawable(R.drawable.two));
		}
		else if (color.equals("4"))
		{
			homebar.setBackgroundDrawable(getResources().getDrawable(R.drawable.three));
		}
		else if (color.equals("5"))
		{
			homebar.setBackgroundDrawable(getResources().getDrawable(R.drawable.four));
		}
		else if (color.equals("6"))
		{
			homebar.setBackgroundDrawable(getResources().getDrawable(R.drawable.five));
		}
		else if (color.equals("7"))
		{
			homebar.setBackgroundDrawable(getResources().getDrawable(R.drawable.six));
		}
		else if (color.equals("8"))
		{
			homebar.setBackgroundDrawable(getResources().getDrawable(R.drawable.seven));
		}
		else if (color.equals("9"))
		{
			homebar.setBackgroundDrawable(getResources().getDrawable(R.drawable.eight));
		}
		else if (color.equals("10"))
		{
			homebar.setBackgroundDrawable(getResources().getDrawable(R.drawable.nine));
		}
		else if (color.equals("11"))
		{
			homebar.setBackgroundDrawable(getResources().getDrawable(R.drawable.ten));
		}
		else if (color.equals("12"))
		{
			homebar.setBackgroundDrawable(getResources().getDrawable(R.drawable.eleven));
		}
		else if (color.equals("13"))
		{
			homebar.setBackgroundDrawable(getResources().getDrawable(R.drawable.twelwe));
		}
		else if (color.equals("14"))
		{
			homebar.setBackgroundDrawable(getResources().getDrawable(R.drawable.thriteen));
		}
		else if (color.equals("15"))
		{
			homebar.setBackgroundDrawable(getResources().getDrawable(R.drawable.fourteen));
		}
		else if (color.equals("16"))
		{
			homebar.setBackgroundDrawable(getResources().getDrawable(R.drawable.fiveteen));
		}
		else if (color.equals("17"))
		{
			homebar.setBackgroundDrawable(getResources().getDrawable(R.drawable.sixteen));
		}
		else if (color.equals("18"))
		{
			homebar.setBackgroundDrawable(getResources().getDrawable(R.drawable.eightteen));
		}
		else if (color.equals("19"))
		{
			homebar.setBackgroundDrawable(getResources().getDrawable(R.drawable.nineteen));
		}
		else if (color.equals("20"))
		{
			homebar.setBackgroundDrawable(getResources().getDrawable(R.drawable.twenty));
		}
		else if (color.equals("21"))
		{
			homebar.setBackgroundDrawable(getResources().getDrawable(R.drawable.twenty_one));
		}
		else if (color.equals("22"))
		{
			homebar.setBackgroundDrawable(getResources().getDrawable(R.drawable.twenty_two));
		}
		else if (color.equals("23"))
		{
			homebar.setBackgroundDrawable(getResources().getDrawable(R.drawable.twenty_three));
		}
		else if (color.equals("24"))
		{
			homebar.setBackgroundDrawable(getResources().getDrawable(R.drawable.twenty_four));
		}
		else if (color.equals("25"))
		{
			homebar.setBackgroundDrawable(getResources().getDrawable(R.drawable.twenty_five));
		}
		else if (color.equals("26"))
		{
			homebar.setBackgroundDrawable(getResources().getDrawable(R.drawable.twenty_six));
		}
		else if (color.equals("27"))
		{
			homebar.setBackgroundDrawable(getResources().getDrawable(R.drawable.twenty_seven));
		}
		else if (color.equals("28"))
		{
			homebar.setBackgroundDrawable(getResources().getDrawable(R.drawable.twenty_eight));
		}
		else if (color.equals("29"))
		{
			homebar.setBackgroundDrawable(getResources().getDrawable(R.drawable.twenty_nine));
		}
		else if (color.equals("30"))
		{
			homebar.setBackgroundDrawable(getResources().getDrawable(R.drawable.thirty));
		}
		else if (color.equals("31"))
		{
			homebar.setBackgroundDrawable(getResources().getDrawable(R.drawable.thirty_one));
		}
		else if (color.equals("32"))
		{
			homebar.setBackgroundDrawable(getResources().getDrawable(R.drawable.thirty_two));
		}
		else if (color.equals("34"))
		{
			homebar.setBackgroundDrawable(getResources().getDrawable(R.drawable.thirty_four));
		}
		else if (color.equals("35"))
		{
			homebar.setBackgroundDrawable(getResources().getDrawable(R.drawable.thirty_five));
		}
		else if (color.equals("36"))
		{
			homebar.setBackgroundDrawable(getResources().getDrawable(R.drawable.thirty_six));
		}
		else if (color.equals("37"))
		{
			homebar.setBackgroundDrawable(getResources().getDrawable(R.drawable.thirty_seven));
		}
		else if (color.equals("38"))
		{
			homebar.setBackgroundDrawable(getResources().getDrawable(R.drawable.thirty_eight));
		}
		else if (color.equals("39"))
		{
			homebar.setBackgroundDrawable(getResources().getDrawable(R.drawable.thirty_nine));
		}
		else if (color.equals("40"))
		{
			homebar.setBackgroundDrawable(getResources().getDrawable(R.drawable.fourty));
		}
	}
	private String validateURL(String url)
	{
		StringBuffer urlB = new StringBuffer();
		if (url.startsWith("http://")==true)
		{
			urlB.append(url);
		}
		else
		{
			urlB.append("http://");
		}
		return url;
	}
	@Override
	public void onPause()
	{
		// refresh registers both sensor listeners again on resume.
		sensore.unregisterListener(this);
		MainActivity.mSensorManager.unregisterListener(mSensorListener);
		super.onPause();
	}
	// HOST AND PATH OF THE URL
	private String getHost(String urls) 
	{
		// Starts from the address field's raw text, which is the result when urls doesn't parse. A
		// parsed URL gives authority plus file, which keeps the port, path and query and drops the
		// scheme and any fragment.
		String st = et.getText().toString(); 
		URL urlTry;
		try
		{
			urlTry = new URL(urls);
			st = urlTry.getAuthority() + urlTry.getFile();
		} 
		catch (MalformedURLException e)
		{
		}
		return st;
	}
	// ON DESTROY
	 @Override
	 public void onDestroy() 
	 {
		// This tab's own WebView; the static wv may belong to a later instance.
		((WebView) v.findViewById(R.id.wv)).destroy();
		super.onDestroy();
	}
	// ON RESUME
	@Override
	public void onResume()
	{
		// Reapplies the homebar color and every preference-driven setting and listener on each
		// resume.
		ColorChanger();
		refresh();
		super.onResume();
	}
	//ONACTIVITYRESULT
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// The books and history screens are both started with request code 0; only a result code
		// of 1995 loads the address in the returned "url" extra.
		if (resultCode==1995)
		{
			String s = data.getExtras().getString("url");
	        wv.loadUrl(s);;
		}
	}
	// NEW INSTANCE
	static Web7 newInstance(int num)
	{
	        // Builds a tab with no arguments; its setup comes from preferences when its views are
	        // created.
	        Web7 f = new Web7();
	        return f;
	}
	/**
	 * Dialog that saves the current page as a bookmark, prefilled from the shared WebView's title
	 * and address.
	 */
	public static class MyDialogFragment extends DialogFragment
	{
		EditText titles;
		EditText urld;
		public BookmarksSQLiteAdapter mySQLiteAdapter = MainActivity.bookmarksAdapter;
		static MyDialogFragment newInstance()
		{
			MyDialogFragment f = new MyDialogFragment();
		    return f;
	    }
		@Override
	    public View onCreateView(LayoutInflater youlf, ViewGroup container,
	        Bundle savedInstanceState)
		{
			getDialog().setTitle("Bookmark this page");
			getDialog().getWindow().setGravity(Gravity.TOP);
			// Writes the outer class's static title and url fields, which other code also reads.
			title=wv.getTitle();
			url=wv.getUrl();
	        View v =  youlf.inflate(R.layout.books_laoyo, container, false);
	        titles = (EditText) v.findViewById(R.id.title);
	        titles.setText(title);
	        urld= (EditText) v.findViewById(R.id.address);
	        urld.setText(url);
	        RelativeLayout r = (RelativeLayout) v.findViewById(R.id.dialog_layout);
	        	r.setBackgroundDrawable(getResources().getDrawable(R.drawable.zero));
	        Button save = (Button) v.findViewById(R.id.save);
	        // Save draws the page into a bitmap as wide as the captured picture and 500 pixels
	        // tall. It compresses that to JPEG and inserts the bytes with the edited title and
	        // address, then dismisses the dialog.
	        save.setOnClickListener(new OnClickListener()
	        {

				@Override
				public void onClick(View v) 
				{
					Picture picture = wv.capturePicture();
					Bitmap b = Bitmap.createBitmap(picture.getWidth(), 500, Bitmap.Config.RGB_565);
					Canvas c = new Canvas(b);
					picture.draw(c);
			    	ByteArrayOutputStream byteArrayBitmapStream = new ByteArrayOutputStream();
			    	if (b != null) 
			    	{
			    		// Quality 5 on JPEG's 0 to 100 scale gives a heavily compressed snapshot.
			    		b.compress(Bitmap.CompressFormat.JPEG, 5, byteArrayBitmapStream);
					}
					else
					{
						Log.e("bitmapdcs=null", "bookmark");
					}
						byte[] byteArray = byteArrayBitmapStream.toByteArray();
						mySQLiteAdapter.openToWrite();		
						String[] comments = { titles.getText().toString() };
						String[] commentss = { urld.getText().toString() };
						Random ran = new Random();
						// nextInt(1) always returns 0, so index 0 picks the single entered title
						// and address.
						int nextInt = ran.nextInt(1);
						mySQLiteAdapter.insert(byteArray, comments[nextInt], commentss[nextInt]);
						mySQLiteAdapter.close();
						getDialog().dismiss();
					
				}
	        	
	        });
	        Button cancel=  (Button) v.findViewById(R.id.cancel);
	        cancel.setOnClickListener(new OnClickListener()
	        {

				@Override
				public void onClick(View v) {
					getDialog().cancel();
				}
	        	
	        });
	        return v;
		} 		
	}
	/**
	 * Long clicks on book and back are not consumed and trigger nothing here.
	 */
	@Override
	public boolean onLongClick(View v) 
	{
		v.getId();
		return false;
	}
	void OnResuming()
	{
		
	}
	
	@Override
    public void onClick(View v) 
    {
    	// Dispatches toolbar buttons by id; back and forward act only when the WebView can move in
    	// that direction.
    	switch (v.getId()) 
    	{
		case R.id.back:
			      if (wv.canGoBack()) 
			      {
			                 goBackInWebView();
			      }
			break;
		// i alternates 0 and 1: at 0 the press hides the address and search fields and marks the
		// button selected, at 1 it shows them again.
		case R.id.show_edittext:
			 if (i==0)
		        {
		        	editTexts.setVisibility(View.GONE);
		        	showet.setBackgroundDrawable(getResources().getDrawable(R.drawable.select_button));
		        	i++;
		        	
		        }
		        else if (i!=0)
		        {
		        	editTexts.setVisibility(View.VISIBLE);
		        	showet.setBackgroundDrawable(getResources().getDrawable(R.drawable.et));
		        	i--;
		        	
		        }
			break;
		case R.id.foward:
			      if (wv.canGoForward())
			      {
			            wv.goForward();
			      }
			break;
		case R.id.refresh:
			wv.reload();
			break;
		case R.id.book:
			Intent books1 = new Intent(context,books.class);
			// The chosen entry comes back through onActivityResult.
			startActivityForResult(books1, 0);
			break;
		case R.id.stopff:
			      wv.stopLoading();
			break;
		case R.id.history:
			Intent history1 = new Intent(context,history.class);
			startActivityForResult(history1, 0);
			break;
		case R.id.menu:
			// Opens or closes the menu drawer.
			slidingDrawer.toggle();
			break;
		case R.id.addtobooks:
			showDialog();
		    break;
		case R.id.findinpage:
	    	// Opens the WebView's built-in find bar; true shows it.
	    	wv.showFindDialog(null, true);
	    	break;
		// Switches the user agent between "Android" and the desktop string and reloads, so the
		// page is fetched again with the new one; userA records which is active.
		case R.id.request:
		      if (userA==0)
		      {
		    	  wv.getSettings().setUserAgentString("Android");
		    	  wv.reload();
		    	  Toast.makeText(context, "Now this tab will load mobile sites!", Toast.LENGTH_SHORT).show();
		    	  request.setBackgroundDrawable(getResources().getDrawable(R.drawable.select_button));
		    	  userA++;
		      }
		      else if (userA!=0)
		      {
		    	  wv.getSettings().setUserAgentString("Mozilla/5.0 (X11; Linux x86_64) AppleWebKit/534.36 (KHTML, like Gecko) Chrome/25.0.1364.160 Safari/534.36");
		    	  wv.reload();
		    	  Toast.makeText(context, "Now this tab will load desktop sites!", Toast.LENGTH_SHORT).show();
		    	  request.setBackgroundDrawable(getResources().getDrawable(R.drawable.et));
		    	  userA--;
		      }
			break;
		case R.id.home:
			wv.loadUrl("http://"+urlhome);
		default:
			break;
		}
	}
      /**
       * Renders a Picture into an RGB_565 bitmap sized by the picture's intrinsic width and
       * height.
       */
      private static Bitmap pictureDrawable2Bitmap(Picture picture)
      {	  
    	    PictureDrawable pictureDrawable = new PictureDrawable(picture);
 		      Bitmap bitmap = Bitmap.createBitmap(pictureDrawable.getIntrinsicWidth(),  
 		                        pictureDrawable.getIntrinsicHeight(), Bitmap.Config.RGB_565);  
 		      Canvas canvas = new Canvas(bitmap);  
 		      canvas.drawPicture(pictureDrawable.getPicture());  
 		     return bitmap;  
 		 } 
      /**
       * Uses the static fm from the last onActivityCreated, so a tab must have been created first.
       */
      public static void showDialog() 
      {
 	     DialogFragment newFragment = MyDialogFragment.newInstance();
   	     newFragment.show(fm, "dialog");
    }
   // SENSOR
   @Override
   public void onAccuracyChanged(Sensor arg0, int arg1)
   {
		
   }
   /**
    * Does nothing unless tiltOn is true and the play button set playing. The angle preference
    * picks the neutral tilt, "1" near 0, "2" near 4, "3" near 7. Speed picks the step: "1" sets
    * ±1, "2" sets ±6, "3" adds or takes 1 per event so scrolling speeds up. As the tilts are ints,
    * the fractional limits act as whole ones: with angle "2", a tilt of 4 gives 0, 3 or less the
    * negative step, 5 or more the positive.
    */
   @Override
   public void onSensorChanged(SensorEvent event)
   {
		boolean i = myP.getBoolean("tiltOn", false);
        if (i==true && playing==true)
        {
		Sensor sensor = event.sensor;
	     float[] values = event.values;
		String angle = myP.getString("angle", "2");
        String speed = myP.getString("speed", "2");
        // Example: angle "1", speed "3" and tiltX 2 on three events in a row make x 1, 2 and 3, so
        // each scroll is a pixel larger; a tiltX of 0 sets x back to 0.
        if (angle.equals("1") && speed.equals("1"))
        {
            if (tiltX==0)
    	       {
                x=0;
    	       }
            if (tiltX<=-0.3)
    	       {
                x=-1;
    	       }
            else if (tiltX>=0.3)
    	       {
    		       x=1;
    	       }
        }
        if (angle.equals("2") && speed.equals("1"))
        {
            if (tiltX==4)
    	       {
                x=0;
    	       }
            if (tiltX<=3.8)
    	       {
                x=-1;
    	       }
            else if (tiltX>=4.2)
    	        {
    		        x=1;
    	        }
        }
        if (angle.equals("3") && speed.equals("1"))
        {
            if (tiltX==7)
    	      {
                x=0;
    	       }
            if (tiltX<7)
    	       {
                x=-1;
    	       }
            else if (tiltX>=8)
    	       {
    		        x=1;
    	       }
        }
        if (angle.equals("1") && speed.equals("2"))
        {
            if (tiltX==0)
    	           x=0;
            if (tiltX<=-0.3)
    	            x=-6;
            else if (tiltX>=0.3)
    	            x=6;
        }
        if (angle.equals("2") && speed.equals( "2"))
        {
            if (tiltX==4)
    			   x=0;
     		    if (tiltX<=3.8)
    			   x=-6;
    		    else if (tiltX>=4.2)
    			   x=6;
        }
        if (angle.equals("3") && speed.equals("2"))
        {
            if (tiltX==7)
    	           x=0;
            if (tiltX<7)
    	           x=-6;
            else if (tiltX>=8)
    	           x=6;
    		 }
        if (angle.equals("1") && speed.equals("3"))
    	  {
            if (tiltX==0)
        	    x=0;
            if (tiltX<=-0.3)
        	    x--;
            else if (tiltX>=0.3)
        	    x++;
    	    }
         if (angle.equals("2") && speed.equals("3"))
         {
            if (tiltX==4)
    		       x=0;
            if (tiltX<=3.8)
    	        x--;
            else if (tiltX>=4.2)
  		          x++;
         }
         if (angle.equals("3") && speed.equals("3"))
         {
            if (tiltX==7)
    	      {
                x=0;
    	      }
            if (tiltX<7)
    	      {
                    x--;
    	      }
    	    else if (tiltX>=8)
    	    {
    		    x++;
    	    }
		    
    	    }
        // The same rules derive y from tiltY.
        if (angle.equals("1") && speed.equals("1"))
        {
            if (tiltY==0)
    	      {
                y=0;
    	      }
            if (tiltY<=-0.3)
    	      {
                y=-1;
    	      }
            else if (tiltY>=0.3)
    	       {
    		    y=1;
    	       }
        }
        if (angle.equals("2") && speed.equals("1"))
        {
            if (tiltY==4)
    	       {
                y=0;
    	       }
            if (tiltY<=3.8)
    	       {
                y=-1;
    	       }
            else if (tiltY>=4.2)
    	       {
    		    y=1;
    	       }
        }
        if (angle.equals("3") && speed.equals("1"))
        {
            if (tiltY==7)
    	         {
                y=0;
    	         }
            if (tiltY<7)
    	         {
                y=-1;
    	         }
    	    else if (tiltY>=8)
    	         {
    		    y=1;
    	         }
        }
        if (angle.equals("1") && speed.equals("2"))
        {
            if (tiltY==0)
    	          {
                y=0;
    	          }
            if (tiltY<=-0.3)
    	          {
                y=-6;
    	          }
            else if (tiltY>=0.3)
    	           {
    		    y=6;
    	           }
        }
        if (angle.equals("2") && speed.equals("2"))
        {
            if (tiltY==4)
    	            {
                y=0;
    	            }
            if (tiltY<=3.8)
    	           {  
                y=-6;
    	           }
            else if (tiltY>=4.2)
    	           {
    		    y=6;
    	           }
        }
        if (angle.equals("3") && speed.equals("2"))
        {
            if (tiltY==7)
    	      {
                y=0;
    	      }
            if (tiltY<7)
    	       {
                y=-6;
    	       }
            else if (tiltY>=8)
    	       {
    		    y=6;
    	       }
        }
        if (angle.equals("1") && speed.equals("3"))
        {
            if (tiltY==0)
    	      {
                y=0;
    	      }
            if (tiltY<=-0.3)
    	      {
                y--;
    	      }
            else if (tiltY>=0.3)
    	      {
    		    y++;
    	      }
        }
        if (angle.equals("2") && speed.equals("3"))
        {
            if (tiltY==4)
    	           {
                y=0;
    	           }
            if (tiltY<=3.8)
    	           {
                y--;
    	           }
            else if (tiltY>=4.2)
    	           {
    		    y++;
    	           }
        }
        if (angle.equals("3") && speed.equals("3"))
        {
            if (tiltY==7)
    	           {
                y=0;
    	           }
            if (tiltY<7)
    	           {
                y--;
    	           }
            else if (tiltY>=8)
    	           {
    		    y++;
    	           }
        }
        // Stores this event's first two axes for the next call, then scrolls by screen
        // orientation. With MainActivity.orientation 0, x moves the page vertically and tiltY
        // horizontally; with 1, y moves it vertically and tiltX horizontally. The canScroll checks
        // take the step's sign as direction, so no scroll goes past an edge.
        synchronized (this) 
           {
		    	sensor.getType();
		    		tiltX=(int) values[0];
		            tiltY=(int) values[1];
					int k = MainActivity.orientation;
	    		if (k == 0)
	    		{
					if (wv.canScrollVertically(x)){
					wv.scrollBy(0, x);
					}
					if (wv.canScrollHorizontally(tiltY)){
						wv.scrollBy(tiltY, 0);
					}
	    		}
	    		else if (k == 1)
	    		{
						if (wv.canScrollVertically(y)){
							wv.scrollBy(0, y);
						}
						if (wv.canScrollHorizontally(tiltX)){
							wv.scrollBy(tiltX, 0);
						}
	    		}
           }
      }   
   }
   /// Spinner with Images
   public class MyAdapter extends ArrayAdapter<String> {
       public MyAdapter(Context context, int textViewResourceId, String[] objects) {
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
       /**
        * Inflates a new row on every call and fills it from strings and arr_images at the same
        * position; both the closed spinner and its drop-down use it.
        */
       public View getCustomView(int position, View convertView, ViewGroup parent) {
           View row = MainActivity.inflater.inflate(R.layout.row, parent, false);
           TextView label = (TextView) row.findViewById(R.id.weekofday);
           label.setText(strings[position]);
           ImageView icon = (ImageView) row.findViewById(R.id.icon);
           icon.setImageResource(arr_images[position]);
           return row;
       }
   }
   /**
    * Order matters: the index is the spinner position used by the hint and Enter handlers, and
    * arr_images must match it one for one.
    */
   String[] strings = { "Google", "Youtube", "Yahoo", "Amazon", "Ebay", "Wikipedia" };
   int[] arr_images = {  R.drawable.google,R.drawable.youtube, R.drawable.yahoo, R.drawable.amazon,R.drawable.ebay,
   		R.drawable.wikipedia };
}
