/*
 * Runs one browser tab as a fragment around a WebView, with an address bar, a search bar tied to a
 * spinner of search engines, and popup lists of history and bookmarks drawn from two SQLite
 * adapters held by MainActivity. onCreateView inflates a layout chosen by preference, and
 * onActivityCreated wires every view, listener and client and loads the home page. Each onResume
 * reapplies preferences through ColorChanger and refresh, and registers the accelerometer
 * listeners that onPause removes again. Many fields are static, so wv, et, fm and the cursors hold
 * whichever instance set them up last; showDialog and MyDialogFragment read those statics to
 * bookmark the current page. Tilt scrolling runs in onSensorChanged and shake gestures run in the
 * ShakeEventListener callback, both steered by string preferences.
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
 * The fragment is its own click, long-click and sensor listener, so onClick dispatches on view id
 * and onSensorChanged receives the accelerometer events that refresh registers.
 */
public class Web3 extends Fragment implements OnLongClickListener, OnClickListener, SensorEventListener
{
	LayoutInflater inflater=MainActivity.inflater;
	ShakeEventListener mSensorListener;public static Resources res;
	Animation animation=MainActivity.animation;
	/**
	 * hide is 1 while the fragment is visible and 0 while hidden; onHiddenChanged sets it, and the
	 * shake "back" action runs only while it is not 0.
	 */
	int hide=1;LinearLayout listss;
    SensorManager sensore=MainActivity.mSensorManager;
	Bitmap bmp;private ImageButton addtobook;
	FileOutputStream out;
	//sensor for scrolling large page;
	int xa=0,ya=0,x=0,y=0;
	
	/**
	 * The two cursors back the history and bookmark lists. They are replaced, and the old ones
	 * closed, each time the address bar is pressed.
	 */
	static Cursor cursor,cursor_b;
	static SimpleCursorAdapter cursorAdapter,cursorAdapters;
	View v; public static EditText et,et1;
	/**
	 * title and url are filled from the WebView when the bookmark dialog opens, and the static
	 * buttons are shared by every instance of this class.
	 */
	public static String newurl,title,url;public static ImageButton forward,stopload,reload,back;
	public static BookmarksSQLiteAdapter mySQLiteAdapter=MainActivity.bookmarksAdapter;private static HistorySQLiteAdapter mySQLiteAdapterx=MainActivity.historyAdapter;
	static ListView list,list_b;RelativeLayout topBarLayout,bottomBarLayout;
	private ImageButton book,showet,historys,gohome,request,findinpage,play,full,unfull,menu;public static TextView title_a;
    /**
     * Static, so after several tabs are set up, wv, pr and fm refer to the most recently created
     * fragment's views and manager.
     */
    public static WebView wv;public static VideoView wvs;public static ProgressBar pr;static FragmentManager fm;
	SlidingDrawer sd;public static Context context;
	/**
	 * playState and userA each toggle between 0 and 1, and i does the same for the address bar's
	 * show or hide button.
	 */
	int playState=0,userA,i;
	Spinner mySpinner;

	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

	 static ContextWrapper contextWrap;
	 
	SharedPreferences myP;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		
		// The "orintation" preference picks the layout: "1" the default layout, "2" the vertical
		// one. With any other value v keeps what it held before, which is null on a first call.
		context=this.getActivity();myP=PreferenceManager.getDefaultSharedPreferences(context);
		String or=myP.getString("orintation", "1");
		if(or.equals("1")){
			v=inflater.inflate(R.layout.activity_main, container, false);
		}
		else if(or.equals("2")){
			v=inflater.inflate(R.layout.activity_main_vertical, container, false);
		}
		 return v;
	}
	
		LinearLayout editTexts;
		String sides;
		String mUrl;
		@Override
		public void onActivityCreated(Bundle savedInstanceState) {
			super.onActivityCreated(savedInstanceState);
			// Retaining the instance keeps this fragment, and its WebView fields, across activity
			// recreation instead of building a new tab.
			setRetainInstance(true);
			res=getResources();
			play=(ImageButton) v.findViewById(R.id.play_pause);
			// The tilt button starts in the play state to match playState 0 and playing false.
			play.setImageDrawable(getResources().getDrawable(R.drawable.play));

			play.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// playState alternates between 0 and 1. Each press flips playing, which gates
					// tilt scrolling in onSensorChanged.
					if(playState==0){
						playing=true;
						play.setImageDrawable(getResources().getDrawable(R.drawable.pause));playState++;
					}
					else if(playState==1){
						playing=false;
						play.setImageDrawable(getResources().getDrawable(R.drawable.play));playState--;
					}	
				}
			});
			
			
			// The full-screen button starts hidden; refresh shows it only when the "fullss"
			// preference is true.
			full=(ImageButton) v.findViewById(R.id.full);full.setVisibility(View.GONE);
			request=(ImageButton) v.findViewById(R.id.request);request.setOnClickListener(this);
listss=(LinearLayout) v.findViewById(R.id.layout_of_listszzs);listss.setVisibility(View.INVISIBLE);
topBarLayout=(RelativeLayout) v.findViewById(R.id.RelativeLayout002sx);
bottomBarLayout=(RelativeLayout) v.findViewById(R.id.RelativeLayout01sx);
			et1=(EditText) v.findViewById(R.id.search_in_somewhere);
editTexts=(LinearLayout) v.findViewById(R.id.edit_texts);
			findinpage=(ImageButton) v.findViewById(R.id.findinpage);findinpage.setOnClickListener(this);
			menu=(ImageButton) v.findViewById(R.id.menu);menu.setOnClickListener(this);
			gohome=(ImageButton) v.findViewById(R.id.home);
			gohome.setOnClickListener(this);
			et1.setOnKeyListener(new View.OnKeyListener()
			{       String text;
			        @Override
			        public boolean onKey(View v, int keyCode, KeyEvent event)
			        {
			            // Only key-down events are handled while the search box has focus, so each
			            // Enter press starts one search rather than two.
			            if(et1.isFocused() && event.getAction()==KeyEvent.ACTION_DOWN)
			            {
			                switch (keyCode)
			                {
			                    case KeyEvent.KEYCODE_ENTER:

			                    	// Percent-encoded, so spaces and reserved characters survive.
			                    	text=Uri.encode(et1.getText().toString());
			                    	// Spinner positions follow the order of the strings array, and
			                    	// MyAdapter and the hint listener use the same order, so all
			                    	// three must change together; any other position loads nothing
			                    	// but still hides the keyboard.
			                    	if(mySpinner.getSelectedItemPosition()==0){
			                    		wv.loadUrl("https://www.google.lv/search?q="+text);
			                    	}
			                    	else if(mySpinner.getSelectedItemPosition()==1){
			                    		wv.loadUrl("http://www.youtube.com/results?search_query="+text);
			                    	}
			                    	else if(mySpinner.getSelectedItemPosition()==2){
			                    		wv.loadUrl("http://search.yahoo.com/search?p="+text);
			                    	}
			                    	else if(mySpinner.getSelectedItemPosition()==3){
			                    		wv.loadUrl("http://www.amazon.com/s/ref=nb_sb_noss?url=search-alias%3Daps&field-keywords="+text);
			                    	}
			                    	else if(mySpinner.getSelectedItemPosition()==4){
			                    		wv.loadUrl("http://www.ebay.com/sch/i.html?_trksid=p3902.m570.l1313&_nkw="+text);
			                    	}
			                    	else if(mySpinner.getSelectedItemPosition()==5){
			                    		wv.loadUrl("http://en.wikipedia.org/wiki/"+text);
			                    	}
									 // The keyboard is hidden for any key-down that reaches this
									 // case, whichever engine was chosen.
									 MainActivity.imm.hideSoftInputFromWindow(et1.getWindowToken(), 0);
			                }
			            }
			            // Returning false lets the key event continue to the EditText's own
			            // handling.
			            return false;
			        }
			    });
			et1.setOnFocusChangeListener(new OnFocusChangeListener() {
				
				@Override
				public void onFocusChange(View v, boolean hasFocus) {
					// While the search box has focus the history and bookmark popup is hidden, and
					// the top and bottom bars swap weights 1 and 3; on losing focus they go back
					// to 3 and 1.
					if(et1.isFocused()){
						listss.setVisibility(View.INVISIBLE);
						topBarLayout.setLayoutParams(new TableLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT, 1f));					
						bottomBarLayout.setLayoutParams(new TableLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT, 3f));	
					}
					else {
						topBarLayout.setLayoutParams(new TableLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT, 3f));					
						bottomBarLayout.setLayoutParams(new TableLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT, 1f));	
					}
				
				}
			});
			et=(EditText) v.findViewById(R.id.EditText01);
			et.setOnFocusChangeListener(new OnFocusChangeListener() {
				
				@Override
				public void onFocusChange(View v, boolean hasFocus) {
					if(et.isFocused()){
						topBarLayout.setLayoutParams(new TableLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT, 3f));					
						bottomBarLayout.setLayoutParams(new TableLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT, 1f));	
					}
				
				}
			});
			myP=PreferenceManager.getDefaultSharedPreferences(context);
			addtobook=(ImageButton) v.findViewById(R.id.addtobooks);
			addtobook.setOnClickListener(this);
			list=(ListView) v.findViewById(R.id.list_bottom_textView);
			list_b=(ListView) v.findViewById(R.id.list_bottom_books);
			// The adapter is opened only long enough to query; the cursor it returns stays with
			// the list adapter after close is called.
			mySQLiteAdapterx.openToRead();
			cursor=mySQLiteAdapterx.queueAll();
			String[] fromd = new String[] {"Content1","Content2"};
			cursorAdapter=new SimpleCursorAdapter(context, R.layout.history2, cursor, fromd, new int[] {R.id.titledss,R.id.urlsss});
			
			list.setAdapter(cursorAdapter);
			mySQLiteAdapterx.close();
			mySQLiteAdapter.openToRead();
			cursor_b=mySQLiteAdapter.queueAll();
			String[] from = new String[] {"Content1","Content2"};
	         cursorAdapters=new SimpleCursorAdapter(context, R.layout.bookmark2, cursor_b, from, new int[] {R.id.titledss,R.id.urlsss});

			list_b.setAdapter(cursorAdapters);
			mySQLiteAdapter.close();
			// The long id passed to onItemClick is the row id from the cursor, and getUrl looks up
			// the bookmark by that id before loading it into the WebView.
			list_b.setOnItemClickListener(new OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> arg0, View arg1,
							int arg2, long arg3) {

						mySQLiteAdapter.openToRead();
						// The url is read while the adapter is open, and the adapter is closed
						// again after the popup hides and the keyboard is dismissed.
						String url=mySQLiteAdapter.getUrl(arg3);
						wv.loadUrl(url);
						listss.setVisibility(View.INVISIBLE);
						et.clearFocus();
						 MainActivity.imm.hideSoftInputFromWindow(et.getWindowToken(), 0);
						mySQLiteAdapter.close();
					
				}		
			});
			// Same flow as the bookmark list, using the history adapter and its row id.
			list.setOnItemClickListener(new OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1,
						int arg2, long arg3) {

					mySQLiteAdapterx.openToRead();
					String url=mySQLiteAdapterx.getUrl(arg3);
					wv.loadUrl(url);
					listss.setVisibility(View.INVISIBLE);
					et.clearFocus();
					 MainActivity.imm.hideSoftInputFromWindow(et.getWindowToken(), 0);
					mySQLiteAdapterx.close();
				
			}		
		});
			// homebar must be assigned before ColorChanger runs, since that method sets its
			// background.
			homebar=(RelativeLayout) v.findViewById(R.id.homebars);
			ColorChanger();
			// Both toggles start at 0: the address bar is shown, and the user agent is the desktop
			// one.
			i=0;userA=0;
			historys=(ImageButton) v.findViewById(R.id.history);	
			book=(ImageButton)v.findViewById(R.id.book);book.setOnLongClickListener(this);
			book.setOnClickListener(this);
			historys.setOnClickListener(this);
			mySpinner=(Spinner) v.findViewById(R.id.somass);
			  // The adapter draws each row from the strings and arr_images arrays by position, so
			  // entries at the same index belong together.
			  mySpinner.setAdapter(new MyAdapter(context, R.layout.row, strings));
				mySpinner.setOnItemSelectedListener(new OnItemSelectedListener() {

					@Override
					public void onItemSelected(AdapterView<?> arg0, View arg1,
							int arg2, long arg3) {
						// The hint shows which engine an Enter in the search box will use, with
						// the same positions 0 to 5 as the key listener.
						int i=mySpinner.getSelectedItemPosition();
						if(i==0){
							et1.setHint("Google");
						}
						else if(i==1){
							et1.setHint("Youtube");
						}
						else if(i==2){
							et1.setHint("Yahoo");
						}
						else if(i==3){
							et1.setHint("Amazon");
						}
						else if(i==4){
							et1.setHint("Ebay");
						}
						else if(i==5){
							et1.setHint("Wikipedia");
						}
					}

					@Override
					public void onNothingSelected(AdapterView<?> arg0) {
						
					}
				});
	         back=(ImageButton) v.findViewById(R.id.back);
	         back.setOnClickListener(this);back.setOnLongClickListener(this);
	         sd=(SlidingDrawer) v.findViewById(R.id.sDr);
	         forward=(ImageButton) v.findViewById(R.id.foward);forward.setOnClickListener(this);
	         stopload=(ImageButton) v.findViewById(R.id.stopff);stopload.setOnClickListener(this);
	         reload=(ImageButton) v.findViewById(R.id.refresh);reload.setOnClickListener(this);
	         showet=(ImageButton) v.findViewById(R.id.show_edittext);showet.setOnClickListener(this);
	         showet.setBackgroundDrawable(getResources().getDrawable(R.drawable.et));
	         request.setBackgroundDrawable(getResources().getDrawable(R.drawable.et));
	         et.setOnKeyListener(new View.OnKeyListener()
				{                      @Override
				        public boolean onKey(View v, int keyCode, KeyEvent event)
				        {
				            // An Enter key-down in the address bar turns the typed text into a URL
				            // through validateURL and getHost and loads it.
				            if(et.isFocused() && event.getAction()==KeyEvent.ACTION_DOWN){
				                switch (keyCode)
				                {
				           case KeyEvent.KEYCODE_ENTER:
					                    // trim removes leading and trailing spaces before the text
					                    // is parsed, so " example.com " loads as example.com.
					                    String s = et.getText().toString().trim();
					                    String urlde = validateURL(s);
					                    String webSiteName = getHost(urlde);
					                    // The result is always sent as plain http, with the
					                    // host and path that getHost keeps.
					                    final String urld = "http://".concat(webSiteName);
					                    wv.loadUrl(urld);
					                    listss.setVisibility(View.INVISIBLE);
					                    try{
					                       mySQLiteAdapter.close();
					                       mySQLiteAdapterx.close();
					                       }catch(Exception e){e.printStackTrace();}
										 MainActivity.imm.hideSoftInputFromWindow(et.getWindowToken(), 0);
										
					        
				                }
				            }     
				            return false;
				        }
				    });
			// A long press selects the whole address so it can be replaced in one go; returning
			// false lets the default long-press behaviour run too.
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
					// Both lists are rebuilt from fresh queries on every press, after closing
					// their cursors, so they show history and bookmarks added since the last build.
					if(arg1.getAction()!=MotionEvent.ACTION_DOWN){
						return false;
					}
					// The old cursors are closed before new adapters replace them, so each press
					// leaves only one open cursor per list.
					cursorAdapter.getCursor().close();
					cursorAdapters.getCursor().close();
					mySQLiteAdapterx.openToRead();
					
					cursor=mySQLiteAdapterx.queueAll();
					String[] fromd = new String[] {"Content1","Content2"};
					cursorAdapter=new SimpleCursorAdapter(context, R.layout.history2, cursor, fromd, new int[] {R.id.titledss,R.id.urlsss});
					
					list.setAdapter(cursorAdapter);
					listss.setVisibility(View.VISIBLE);
					mySQLiteAdapterx.close();
					mySQLiteAdapter.openToRead();
					cursor_b=mySQLiteAdapter.queueAll();
					String[] from = new String[] {"Content1","Content2"};
					cursorAdapters=new SimpleCursorAdapter(context, R.layout.bookmark2, cursor_b, from, new int[] {R.id.titledss,R.id.urlsss});

					list_b.setAdapter(cursorAdapters);
					mySQLiteAdapter.close();
					return false;
				}
			});
		et.addTextChangedListener(new TextWatcher() {
	  			
	 			public void onTextChanged(CharSequence s, int start, int before, int count) {

	 				// Filtering runs only while the address bar has focus. Text set from code
	 				// while it is unfocused changes nothing in the lists.
	 				if(et.hasFocus()){
	 					mySQLiteAdapter.openToRead();
						mySQLiteAdapterx.openToRead();
	 					listss.setVisibility(View.VISIBLE);
	 				 cursorAdapters.getFilter().filter(s.toString()); 
						cursorAdapter.getFilter().filter(s.toString());
	 				} 
	 				// The filter providers send each constraint to the static fetchListByTitle
	 				// queries, so typed text narrows history and bookmarks by the same string.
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
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}
			
			public void afterTextChanged(Editable s) {
					
				}
		});
		    // Clearing focus on both boxes leaves the popup hidden and the bars at their unfocused
		    // weights when the tab first appears.
		    et.clearFocus();
		    et1.clearFocus();
		    // From here on the history adapter is a new instance built from this fragment's
		    // context, not MainActivity.historyAdapter.
		    mySQLiteAdapterx=new HistorySQLiteAdapter(context);
		    fm=getFragmentManager();
			pr=(ProgressBar) v.findViewById(R.id.pr1);
			wv = (WebView)v.findViewById(R.id.wv);
			// Any touch on the page hides the history and bookmark popup. The adapters are closed
			// inside try, so one already closed does not end the handler.
			wv.setOnTouchListener(new View.OnTouchListener() {
		        public boolean onTouch(View v, MotionEvent event) {
		            listss.setVisibility(View.INVISIBLE);
		            try{
				           mySQLiteAdapter.close();
				           mySQLiteAdapterx.close();
				           }catch(Exception e){e.printStackTrace();}
		            return false;
		        }
		    });
			// unfull starts hidden and is shown only while full-screen mode is on.
			url=wv.getUrl();unfull=(ImageButton) v.findViewById(R.id.unfull);unfull.setVisibility(View.GONE);
			unfull.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Leaving full screen shows the home bar, the text boxes and the activity's
					// action bar again and closes the sliding drawer.
					homebar.setVisibility(View.VISIBLE);editTexts.setVisibility(View.VISIBLE);
					sd.close();
					MainActivity.bar.show();
					unfull.setVisibility(View.GONE);
				}
			});
			full.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View view) {
					// Full screen hides the home bar, the text boxes and the action bar, then
					// shows unfull as the only way back.
					homebar.setVisibility(View.GONE);editTexts.setVisibility(View.GONE);
					MainActivity.bar.hide();sd.close();
					unfull.setVisibility(View.VISIBLE);
				}
			});
			// Downloads are not handled in-app. The URL is handed to whatever activity can view
			// it; with none, nothing opens.
			wv.setDownloadListener(new DownloadListener() {
		        public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
		           Intent i = new Intent(Intent.ACTION_VIEW);
			       i.setData(Uri.parse(url));
			       try{
			           startActivity(i);
			       }catch(ActivityNotFoundException e){e.printStackTrace();}
		        }
		    });
			// With overview mode and the wide viewport set further down, pages first load zoomed
			// out to fit their width.
			wv.getSettings().setLoadWithOverviewMode(true);
			wv.setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
	            public void onChildViewAdded(View view, View  child){
	                // A child view whose class name matches that plugin surface class is taken out
	                // of the top Z order and given window focus equal to isHidden().
	                if (child.getClass().getName().equals("com.adobe.flashplayer.FlashPaintSurface")){
	                    Log.i("flash","surface is open");
	                    ((SurfaceView) child).setZOrderOnTop(false);
	                    ((SurfaceView)child).dispatchWindowFocusChanged(isHidden());
	            }
	                }
	           public void onChildViewRemoved(View parent, View child) {}
	           });
			// The desktop user agent set here is the one the request button switches away from and
			// back to.
			wv.getSettings().setMinimumFontSize(11);
			 wv.getSettings().setUserAgentString("Mozilla/5.0 (X11; Linux x86_64) AppleWebKit/534.36 (KHTML, like Gecko) Chrome/25.0.1364.160 Safari/534.36");
	         wv.getSettings().setDomStorageEnabled(true);
			wv.setOnKeyListener(new OnKeyListener() {
				
				@Override
				public boolean onKey(View v, int keyCode, KeyEvent event) {
					boolean handled=false;
					// Back is consumed even when there is no history, so the key never leaves the
					// WebView through this listener. Only the press goes back.
					if(keyCode==KeyEvent.KEYCODE_BACK){
					  if (wv.canGoBack() && event.getAction()==KeyEvent.ACTION_DOWN){
						  goBackInWebView();
					  }	
						  handled=true;
					}
					return handled;
				}
			});
			// Built-in zoom works by pinch with its on-screen controls hidden; multiple windows
			// must be on for onCreateWindow to be called.
			wv.getSettings().setPluginsEnabled(true);
			wv.getSettings().setBuiltInZoomControls(true);
			wv.getSettings().setDisplayZoomControls(false);
			wv.getSettings().setUseWideViewPort(true);
			wv.getSettings().setSupportMultipleWindows(true);
			wv.setOnTouchListener(new OnTouchListener() {
				
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					listss.setVisibility(View.INVISIBLE);
					return false;
				}
			});
	        // The chrome client keeps its own state: c holds the custom view on show, and the two
	        // containers are looked up in this fragment's layout when needed.
	        wv.setWebChromeClient(new WebChromeClient(){
	        	   View c;
			       private CustomViewCallback mCustomViewCallback;
			       FrameLayout  mCustomViewContainer;
			       FrameLayout  mCustomViewContainer1;
			       FrameLayout.LayoutParams full = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER);
	        	@Override
			   	public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg){
			      // A page asking for a new window gets a fresh WebView. It is added to a
			      // container set to GONE, so the new window is never displayed, in place of the
			      // one before, which is destroyed.
			      mCustomViewContainer1=(FrameLayout) v.findViewById(R.id.main_content);
			      WebView oldWebView=(WebView) mCustomViewContainer1.getChildAt(0);
			      if(oldWebView!=null){
			          mCustomViewContainer1.removeView(oldWebView);
			          oldWebView.destroy();
			      }
			      WebView newWebView = new WebView(context);
			      newWebView.setWebViewClient(new WebViewClient()); 
			      mCustomViewContainer1.setVisibility(View.GONE);
			      mCustomViewContainer1.addView(newWebView);
		          // The transport from resultMsg carries the new WebView back to the page that
		          // asked, and sendToTarget completes the request.
		          WebView.WebViewTransport transport = (WebView.WebViewTransport) resultMsg.obj;
			      transport.setWebView(newWebView);
			      resultMsg.sendToTarget();
			      // The new WebView is stopped straight after being handed over, so it does not go
			      // on loading.
			      newWebView.stopLoading();
			      return true;
			      }
	        	@Override
	    		public void onCloseWindow(WebView window) {
	    			super.onCloseWindow(window);
	    		}
	        	
	        	@Override
				public void onShowCustomView(View view,int requestedOrientation, CustomViewCallback callback) {
					super.onShowCustomView(view, callback);
					// If a custom view is already showing, the new one is dismissed at once
					// through its callback, so only one is shown at a time.
					if (c != null) {
				            callback.onCustomViewHidden();
					}
					else{
					// Below SDK 14 nothing is shown, and only a FrameLayout view is placed in the
					// full-screen container over a hidden WebView and action bar.
					if (android.os.Build.VERSION.SDK_INT < 14) {
					} else if (view instanceof FrameLayout) {
				            c=view;        
				            mCustomViewContainer=(FrameLayout) v.findViewById(R.id.fullscreen_custom_content);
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
						 // Only acts if a custom view is showing: it removes it, restores the
						 // action bar, hides the container, tells the callback, then shows the
						 // WebView again.
						 if (c != null) {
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
					// The bar is made visible again on the first progress under 100 after a
					// finished load, and hidden at exactly 100. For example 30 shows it at 30, and
					// 100 hides it.
					if(progress<100 && pr.getVisibility()==ProgressBar.GONE){
						pr.setVisibility(ProgressBar.VISIBLE);
					}
					pr.setProgress(progress);
					if(progress==100){
						pr.setVisibility(ProgressBar.GONE);
					}
				}
		 	    });
	        contextWrap = new ContextWrapper(context);
			// The icon database lives in the app's private "icons" directory, obtained through a
			// ContextWrapper over the activity.
			WebIconDatabase.getInstance().open(contextWrap.getDir("icons", Context.MODE_PRIVATE).getPath());
			wv.setWebViewClient(new MyWebViewClient3());
						urlhome=myP.getString("homepage", "www.google.com");
			try{
				 wv.loadUrl("http://"+urlhome);
			}catch(Exception e){e.printStackTrace();}
	}
		
	public void refresh(){
		// Runs on every onResume, so preference changes made in another screen apply when this tab
		// returns.
		boolean fullw=myP.getBoolean("fullss", false);
		if(fullw){
			full.setVisibility(View.VISIBLE);
		}
		else full.setVisibility(View.GONE);
		boolean is=myP.getBoolean("tiltOn", false);
		if(!is){
			play.setVisibility(View.GONE);
		}
		else play.setVisibility(View.VISIBLE);
		// This fragment's accelerometer listener drives tilt scrolling at game rate. onPause
		// removes it, and the next resume registers it again.
		final Sensor Accel = sensore.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		sensore.registerListener(this, Accel,
		                    SensorManager.SENSOR_DELAY_GAME);
		// A new shake listener is made on every resume, and onPause unregisters the one held in
		// mSensorListener, so only the latest is active.
		mSensorListener = new ShakeEventListener();               
		mSensorListener.setOnShakeListener(new ShakeEventListener.OnShakeListener() {
		   public void onShake() {
			   boolean b=myP.getBoolean("shakeOn", false);
			   String what=myP.getString("shakeforWhat", "1");
			   if(b){
			   // "shakeforWhat" picks the action: "1" back (only while hide is not 0), "2"
			   // forward, "3" reload, "4" stop; nothing happens unless "shakeOn" is true.
			   if(what.equals("1")&& hide!=0 ){
				   if (wv.canGoBack()){
					   goBackInWebView();
				  
				   Toast.makeText(context, "Back...", Toast.LENGTH_SHORT).show();
				   }
			   }
			   else if(what.equals("2")){   
				   if (wv.canGoForward()){
				   wv.goForward();
				   Toast.makeText(context, "Forward...", Toast.LENGTH_SHORT).show();}
			   }
			   else if(what.equals("3")){
				   wv.reload();
				   Toast.makeText(context, "Reloading...", Toast.LENGTH_SHORT).show();
			   }
			   else if(what.equals("4")){
				   wv.stopLoading();
				   Toast.makeText(context, "Stop loading...", Toast.LENGTH_SHORT).show();
			   }
			  }
		   }
		});
		SensorManager mSensorManager = MainActivity.mSensorManager;       
		mSensorManager.registerListener(mSensorListener,mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),SensorManager.SENSOR_DELAY_UI); 
		// "plugind" maps "1" to always on, "2" to on demand and "3" to off; any other value leaves
		// the plugin state unchanged.
		String plugin=myP.getString("plugind","1");
		if(plugin.equals("1")){
			wv.getSettings().setPluginState(WebSettings.PluginState.ON);
		}
		else if(plugin.equals("2")){
			wv.getSettings().setPluginState(WebSettings.PluginState.ON_DEMAND);
		}
		else if(plugin.equals("3")){
			wv.getSettings().setPluginState(WebSettings.PluginState.OFF);
		}
		
		// JavaScript is on by default and turned off only when "javascriptd" is false.
		boolean javascript=myP.getBoolean("javascriptd", true);
		wv.getSettings().setJavaScriptEnabled(javascript);
		// When "loadimages" is true, network images are blocked; it defaults to false, so images
		// load.
		boolean blockimages=myP.getBoolean("loadimages",false);
		wv.getSettings().setBlockNetworkImage(blockimages);
	} 
	
	public void goBackInWebView() {
		 // Goes back past any about:blank entries: it copies the history and logs each entry
		 // before looking for the first real page.
		 WebBackForwardList history = wv.copyBackForwardList();
	        int index = -1;
	        Log.e("ITEM", "current index " + history.getCurrentIndex());
	        for (int i = 0; i < history.getSize(); i++) {
	            WebHistoryItem item = history.getItemAtIndex(i);
	            Log.i("ITEM",  i + ":" + item.getUrl());
	        }
		    // index starts at -1 and drops by one for each about:blank entry. For example with the
		    // current entry at 3 and entry 2 blank, index goes to -2 and the WebView jumps to
		    // entry 1.
		    while (wv.canGoBackOrForward(index)) {
		    	if (history.getItemAtIndex(history.getCurrentIndex() + index).getUrl().equals("about:blank")) {
		            index--;
		    	} else {
		    		wv.goBackOrForward(index);
		            String s = history.getItemAtIndex(-index).getUrl();
		            Log.i("me", "first non empty" + s);
		            break;
		        }
		    }
	}
	
	@Override
	public void onHiddenChanged(boolean hidden) {
		// Hidden tabs pause their WebView and set hide to 0; a visible one resumes and sets hide
		// back to 1.
		if(isHidden()){
			wv.onPause();
			hide=0;
		}
		else if(isVisible()){
			wv.onResume();
			hide=1;}
		super.onHiddenChanged(hidden);
	}
	RelativeLayout homebar;
	
	private void ColorChanger() {
		// The "imageList" preference, a string from "1" to "40", picks the home bar background; a
		// value with no branch, "33" included, leaves it as it was.
		String color=myP.getString("imageList", "1");
		
		if(color.equals("1")){
			homebar.setBackgroundDrawable(getResources().getDrawable(R.drawable.zero));
		}
		else if(color.equals("2")){
			homebar.setBackgroundDrawable(getResources().getDrawable(R.drawable.one));
		}
		else if(color.equals("3")){
			homebar.setBackgroundDrawable(getResources().getDrawable(R.drawable.two));
		}
		else if(color.equals("4")){
			homebar.setBackgroundDrawable(getResources().getDrawable(R.drawable.three));
		}
		else if(color.equals("5")){
			homebar.setBackgroundDrawable(getResources().getDrawable(R.drawable.four));
		}
		else if(color.equals("6")){
			homebar.setBackgroundDrawable(getResources().getDrawable(R.drawable.five));
		}
		else if(color.equals("7")){
			homebar.setBackgroundDrawable(getResources().getDrawable(R.drawable.six));
		}
		else if(color.equals("8")){
			homebar.setBackgroundDrawable(getResources().getDrawable(R.drawable.seven));
		}
		else if(color.equals("9")){
			homebar.setBackgroundDrawable(getResources().getDrawable(R.drawable.eight));
		}
		else if(color.equals("10")){
			homebar.setBackgroundDrawable(getResources().getDrawable(R.drawable.nine));
		}
		else if(color.equals("11")){
			homebar.setBackgroundDrawable(getResources().getDrawable(R.drawable.ten));
		}
		else if(color.equals("12")){
			homebar.setBackgroundDrawable(getResources().getDrawable(R.drawable.eleven));
		}
		else if(color.equals("13")){
			homebar.setBackgroundDrawable(getResources().getDrawable(R.drawable.twelwe));
		}
		else if(color.equals("14")){
			homebar.setBackgroundDrawable(getResources().getDrawable(R.drawable.thriteen));
		}
		else if(color.equals("15")){
			homebar.setBackgroundDrawable(getResources().getDrawable(R.drawable.fourteen));
		}
		else if(color.equals("16")){
			homebar.setBackgroundDrawable(getResources().getDrawable(R.drawable.fiveteen));
		}
		else if(color.equals("17")){
			homebar.setBackgroundDrawable(getResources().getDrawable(R.drawable.sixteen));
		}
		else if(color.equals("18")){
			homebar.setBackgroundDrawable(getResources().getDrawable(R.drawable.eightteen));
		}
		else if(color.equals("19")){
			homebar.setBackgroundDrawable(getResources().getDrawable(R.drawable.nineteen));
		}
		else if(color.equals("20")){
			homebar.setBackgroundDrawable(getResources().getDrawable(R.drawable.twenty));
		}
		else if(color.equals("21")){
			homebar.setBackgroundDrawable(getResources().getDrawable(R.drawable.twenty_one));
		}
		else if(color.equals("22")){
			homebar.setBackgroundDrawable(getResources().getDrawable(R.drawable.twenty_two));
		}
		else if(color.equals("23")){
			homebar.setBackgroundDrawable(getResources().getDrawable(R.drawable.twenty_three));
		}
		else if(color.equals("24")){
			homebar.setBackgroundDrawable(getResources().getDrawable(R.drawable.twenty_four));
		}
		else if(color.equals("25")){
			homebar.setBackgroundDrawable(getResources().getDrawable(R.drawable.twenty_five));
		}
		else if(color.equals("26")){
			homebar.setBackgroundDrawable(getResources().getDrawable(R.drawable.twenty_six));
		}
		else if(color.equals("27")){
			homebar.setBackgroundDrawable(getResources().getDrawable(R.drawable.twenty_seven));
		}
		else if(color.equals("28")){
			homebar.setBackgroundDrawable(getResources().getDrawable(R.drawable.twenty_eight));
		}
		else if(color.equals("29")){
			homebar.setBackgroundDrawable(getResources().getDrawable(R.drawable.twenty_nine));
		}
		else if(color.equals("30")){
			homebar.setBackgroundDrawable(getResources().getDrawable(R.drawable.thirty));
		}
		else if(color.equals("31")){
			homebar.setBackgroundDrawable(getResources().getDrawable(R.drawable.thirty_one));
		}
		else if(color.equals("32")){
			homebar.setBackgroundDrawable(getResources().getDrawable(R.drawable.thirty_two));
		}
		else if(color.equals("34")){
			homebar.setBackgroundDrawable(getResources().getDrawable(R.drawable.thirty_four));
		}
		else if(color.equals("35")){
			homebar.setBackgroundDrawable(getResources().getDrawable(R.drawable.thirty_five));
		}
		else if(color.equals("36")){
			homebar.setBackgroundDrawable(getResources().getDrawable(R.drawable.thirty_six));
		}
		else if(color.equals("37")){
			homebar.setBackgroundDrawable(getResources().getDrawable(R.drawable.thirty_seven));
		}
		else if(color.equals("38")){
			homebar.setBackgroundDrawable(getResources().getDrawable(R.drawable.thirty_eight));
		}
		else if(color.equals("39")){
			homebar.setBackgroundDrawable(getResources().getDrawable(R.drawable.thirty_nine));
		}
		else if(color.equals("40")){
			homebar.setBackgroundDrawable(getResources().getDrawable(R.drawable.fourty));
		}
		
	}
	/**
	 * Returns the given url unchanged; the buffer built here is not used.
	 */
	private String validateURL(String urlStr) {
		StringBuffer urlB = new StringBuffer();
		if (urlStr.startsWith("http://")) {
			urlB.append(urlStr);
		} else {
			urlB.append("http://");
		}


	return urlStr; 
}
	@Override
	public void onPause() {
		// refresh registers both sensor listeners again on resume.
		sensore.unregisterListener(this);
		MainActivity.mSensorManager.unregisterListener(mSensorListener);
		super.onPause();
	}
	private String getHost(String urls) {
		// Starts from the raw address bar text, which is returned when urls cannot be parsed. For
		// example "example.com/a" has no scheme, so the URL constructor throws and "example.com/a"
		// comes back.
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
		// This tab's own WebView, which the static wv may no longer be, is destroyed before the
		// fragment finishes its own teardown.
		((WebView) v.findViewById(R.id.wv)).destroy();
		super.onDestroy();
	}

	@Override
	public void onResume() {
		ColorChanger();
		refresh();super.onResume();
	}
    
	@Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
      
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 1995 is handled, and its Intent must carry a "url" extra, which is
        // loaded into this tab's WebView.
        if(resultCode==1995){
        
          String s=data.getExtras().getString("url");  
        	wv.loadUrl(s);
        }
    }

	String[] strings={"Google","Youtube","Yahoo","Amazon","Ebay","Wikipedia"};
	int[] arr_images={R.drawable.google,R.drawable.youtube,R.drawable.yahoo,R.drawable.amazon,R.drawable.ebay,R.drawable.wikipedia};
	 /**
	  * Spinner adapter whose closed view and drop-down rows both come from getCustomView, so each
	  * shows an engine name with its icon.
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
		     // A new row is inflated for each call and convertView is passed over, so every list
		     // row is a fresh view.
		     View row = MainActivity.inflater.inflate(R.layout.row, parent, false);
		     TextView label=(TextView)row.findViewById(R.id.weekofday);
		     label.setText(strings[position]);
		  
		     ImageView icon=(ImageView)row.findViewById(R.id.icon);
		     icon.setImageResource(arr_images[position]);
		     return row;
		    } 
		   } 
		
		/**
		 * Returns a new tab fragment with no arguments set.
		 */
		static Web3 newInstance(int num) {
			Web3 f = new Web3();
			return f;
		}

		
		void OnResuming(){}

		@Override
		public boolean onLongClick(View v) {
			v.getId();
			return false;
		}
boolean playing=false;
		@Override
		public void onClick(View v) {
			
			// One handler for the toolbar buttons registered with this in onActivityCreated. The
			// history and bookmark screens start for a result that onActivityResult reads.
			switch (v.getId()) {
			case R.id.back:
                if(wv.canGoBack()){
                	goBackInWebView();
                }
                break;
				
			case R.id.stopff:
                 wv.stopLoading();
				break;
				
			case R.id.history:
				Intent history1 = new Intent(context,history.class);
	            this.startActivityForResult(history1,0);break;
	        case R.id.refresh:
					wv.reload();
					break;
			case R.id.foward:
	                if(wv.canGoForward()){
	                	wv.goForward();
	                }
				break;
				
			case R.id.book:
				Intent books1 = new Intent(context,books.class);
	            this.startActivityForResult(books1,0);
				break;
			case R.id.show_edittext:
				// i flips between 0 and 1: from 0 the text boxes are hidden and the button gets
				// the selected look, from 1 they come back.
				if(i==0){
					editTexts.setVisibility(View.GONE);
					showet.setBackgroundDrawable(getResources().getDrawable(R.drawable.select_button));i++;
				}
				else if(i!=0){
					editTexts.setVisibility(View.VISIBLE);
					showet.setBackgroundDrawable(getResources().getDrawable(R.drawable.et));i--;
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
				 // userA flips between 0 and 1: from 0 the user agent becomes "Android", from 1
				 // the desktop string is restored. Each switch reloads the page so the site sees
				 // the new agent.
				 if(userA==0){
					 wv.getSettings().setUserAgentString("Android");
					wv.reload();
					 Toast.makeText(context, "Now this tab will load mobile sites!",Toast.LENGTH_SHORT).show();
					 request.setBackgroundDrawable(getResources().getDrawable(R.drawable.select_button));
					 userA++;
				 }
				else if(userA!=0){
					wv.getSettings().setUserAgentString("Mozilla/5.0 (X11; Linux x86_64) AppleWebKit/534.36 (KHTML, like Gecko) Chrome/25.0.1364.160 Safari/534.36");
					wv.reload();
					 Toast.makeText(context, "Now this tab will load desktop sites!",Toast.LENGTH_SHORT).show();
					 request.setBackgroundDrawable(getResources().getDrawable(R.drawable.et));
					 userA--;
				 }
				break;
			case R.id.home:
				// urlhome was read from preferences in onActivityCreated, so a homepage changed
				// later takes effect only when the fragment is set up again.
				wv.loadUrl("http://"+urlhome);break;

			default:break;
				
					
			}
			
		}
	    
	    String urlhome;
	    /**
	     * Draws a Picture into a bitmap the size of its intrinsic width and height, at RGB_565.
	     */
	    private static Bitmap pictureDrawable2Bitmap(Picture picture){
			  PictureDrawable  pictureDrawable  = new PictureDrawable(picture);
			  Bitmap bitmap = Bitmap.createBitmap(pictureDrawable.getIntrinsicWidth(),
			  pictureDrawable.getIntrinsicHeight(), Bitmap.Config.RGB_565);
			  Canvas canvas = new Canvas(bitmap);
			  canvas.drawPicture(pictureDrawable.getPicture());
			  return bitmap;
			}
		/**
		 * Static, so it shows the dialog through the static fm, the manager of the most recently
		 * set up tab.
		 */
		public static void showDialog() {
		    // Create and show the dialog.
		    DialogFragment newFragment = MyDialogFragment.newInstance();
		    newFragment.show(fm, "dialog");
		    
		}

		/**
		 * Dialog that saves the current page as a bookmark, with editable title and address and a
		 * small thumbnail.
		 */
		public static class MyDialogFragment extends DialogFragment {
			EditText titles;EditText urld;public BookmarksSQLiteAdapter mySQLiteAdapter=MainActivity.bookmarksAdapter;
			static MyDialogFragment newInstance() {
		        MyDialogFragment f = new MyDialogFragment();
		        return f;
		    }
			 @Override
			 public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
			        getDialog().setTitle("Bookmark this page");
			        getDialog().getWindow().setGravity(Gravity.TOP);
			        // Title and URL come from the static wv, so the dialog bookmarks the most
			        // recently set up tab's page.
			        title=wv.getTitle();url=wv.getUrl();
			        View v=inflater.inflate(R.layout.books_laoyo,container,false);
			        titles=(EditText) v.findViewById(R.id.title);
			        titles.setText(title);
			        urld=(EditText) v.findViewById(R.id.address);
			        urld.setText(url);
			        RelativeLayout r=(RelativeLayout) v.findViewById(R.id.dialog_layout);
			        r.setBackgroundDrawable(getResources().getDrawable(R.drawable.zero));
			        Button save=(Button) v.findViewById(R.id.save);
			        save.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View view) {
							Picture picture = wv.capturePicture();
							// The thumbnail keeps the page's width and takes the top 500 pixels.
							// It is stored as JPEG at quality 5 to keep the saved bytes small.
							Bitmap b=Bitmap.createBitmap(picture.getWidth(),500,Bitmap.Config.RGB_565);
		 		        	Canvas c = new Canvas(b);
		 		        	picture.draw(c);
		 		        	ByteArrayOutputStream byteArrayBitmapStream = new ByteArrayOutputStream();
							if (b != null)
							    b.compress(Bitmap.CompressFormat.JPEG, 5, byteArrayBitmapStream);
							else
							    Log.e("bitmapdcs=null","bookmark");
							byte[] bs = byteArrayBitmapStream.toByteArray();
							mySQLiteAdapter.openToWrite();
							String[] message = {titles.getText().toString()};
		 					String[] message2 = {urld.getText().toString()};
		 					// nextInt(1) returns only 0, so the single title and URL in each array
		 					// are always the ones inserted.
		 					int nextInt=new Random().nextInt(1);
		 		            mySQLiteAdapter.insert(bs,message[nextInt],message2[nextInt]);
		 		            mySQLiteAdapter.close();
		 		            getDialog().dismiss();
						}
					});
			        Button cancel=(Button) v.findViewById(R.id.cancel);
			        cancel.setOnClickListener(new OnClickListener() {
						
						@Override
						public void onClick(View view) {
							getDialog().cancel();
								}
					});
			        return v;
			 }
			                }
		/**sensor for scrolling**/
		@Override
		public void onAccuracyChanged(Sensor sensor, int accuracy) {
		}

		@Override
		public void onSensorChanged(SensorEvent event) {
			// Every event reads the "tiltOn", "angle" and "speed" preferences, so changes take
			// effect on the next reading.
			boolean i=myP.getBoolean("tiltOn", false);
			// Tilt scrolling needs both the "tiltOn" preference and the play toggle playing. Either
			// one alone leaves the page still.
			if(i&&playing){
		      Sensor sensor = event.sensor;
		        float[] values = event.values;

		        String angle1=myP.getString("angle", "2");
		        String speed=myP.getString("speed", "2");
		        // The steps are computed from xa and ya saved by the previous event, which are
		        // whole numbers. So -0.3 and 0.3 act as -1 and 1, and at "angle" "1" a reading of
		        // 0 stops.
		        if(angle1.equals("1")&&speed.equals("1")){
	                    	  if(xa==0)x=0;
	  		                  if(xa<=-0.3){
	  		  					x=-1;
	  		  				  }
	  		  				  else if(xa>=0.3){
	  		    		            x=1;
	  		    		    	  }
	                      }
		       
		                // At "angle" "2" the dead zone is 4 alone: 3 or less steps negative, 5 or
		                // more steps positive, because 3.8 and 4.2 fall between whole numbers.
		                if(angle1.equals("2")&&speed.equals("1")){
		                	if(xa==4)x=0;
			                if(xa<=3.8){
			                    		x=-1;
			                    		}
			                      	else if(xa>=4.2){
	                    	          x=1;
	                    	            }
		                }
		                if(angle1.equals("3")&&speed.equals("1")){
		                	if(xa==7)x=0;
			                if(xa<7){
			                    		x=-1;
			                    		}
			                      else if(xa>=8){
	                    	          x=1;
	                    	            }
		                }
    
		                if(angle1.equals("1")&&speed.equals("2")){
	                    	  if(xa==0)x=0;
	  		                  if(xa<=-0.3){
	  		  					x=-6;
	  		  				  }
	  		  				  else if(xa>=0.3){
	  		    		            x=6;
	  		    		    	  }
	                      }
		                if(angle1.equals("2")&&speed.equals("2")){
	                    	  if(xa==4)x=0;
	  		                  if(xa<=3.8){
	  		  					x=-6;
	  		  				  }
	  		  				  else if(xa>=4.2){
	  		    		            x=6;
	  		    		    	  }
	                      }
		                if(angle1.equals("3")&&speed.equals("2")){
	                    	  if(xa==7)x=0;
	  		                  if(xa<7){
	  		  					x=-6;
	  		  				  }
	  		  				  else if(xa>=8){
	  		    		            x=6;
	  		    		    	  }
	                      }
		                // Speed "3" adds or subtracts one per event, so the step grows while
		                // tilted. For example at "angle" "1" with xa at 2 for three events, x goes
		                // from 0 to 3.
		                if(angle1.equals("1")&&speed.equals("3")){
	                    	  if(xa==0)x=0;
	  		                  if(xa<=-0.3){
	  		  					x=x-1;
	  		  				  }
	  		  				  else if(xa>=0.3){
	  		    		            x=x+1;
	  		    		    	  }
	                      }
		                if(angle1.equals("2")&&speed.equals("3")){
	                    	  if(xa==4)x=0;
	  		                  if(xa<=3.8){
	  		  					x=x-1;
	  		  				  }
	  		  				  else if(xa>=4.2){
	  		    		            x=x+1;
	  		    		    	  }
	                      }
		                if(angle1.equals("3")&&speed.equals("3")){
	                    	  if(xa==7)x=0;
	  		                  if(xa<7){
	  		  					x=x-1;
	  		  				  }
	  		  				  else if(xa>=8){
	  		    		            x=x+1;
	  		    		    	  }
	                      }
	                  
		                // The y step follows the same angle and speed rules as x, using the ya
		                // value stored by the previous event.
		                if(angle1.equals("1")&&speed.equals("1")){
                    	  if(ya==0)y=0;
  		                  if(ya<=-0.3){
  		  					y=-1;
  		  				  }
  		  				  else if(ya>=0.3){
  		    		            y=1;
  		    		    	  }
                      }
	       
	                if(angle1.equals("2")&&speed.equals("1")){
	                	if(ya==4)y=0;
		                if(ya<=3.8){
		                    		y=-1;
		                    		}
		                      	else if(ya>=4.2){
                    	          y=1;
                    	            }
	                }
	                if(angle1.equals("3")&&speed.equals("1")){
	                	if(ya==7)y=0;
		                if(ya<7){
		                    		y=-1;
		                    		}
		                      else if(ya>=8){
                    	          y=1;
                    	            }
	                }

	                if(angle1.equals("1")&&speed.equals("2")){
                    	  if(ya==0)y=0;
  		                  if(ya<=-0.3){
  		  					y=-6;
  		  				  }
  		  				  else if(ya>=0.3){
  		    		            y=6;
  		    		    	  }
                      }
	                if(angle1.equals("2")&&speed.equals("2")){
                    	  if(ya==4)y=0;
  		                  if(ya<=3.8){
  		  					y=-6;
  		  				  }
  		  				  else if(ya>=4.2){
  		    		            y=6;
  		    		    	  }
                      }
	                if(angle1.equals("3")&&speed.equals("2")){
                    	  if(ya==7)y=0;
  		                  if(ya<7){
  		  					y=-6;
  		  				  }
  		  				  else if(ya>=8){
  		    		            y=6;
  		    		    	  }
                      }
	                if(angle1.equals("1")&&speed.equals("3")){
                    	  if(ya==0)y=0;
  		                  if(ya<=-0.3){
  		  					y=y-1;
  		  				  }
  		  				  else if(ya>=0.3){
  		    		            y=y+1;
  		    		    	  }
                      }
	                if(angle1.equals("2")&&speed.equals("3")){
                    	  if(ya==4)y=0;
  		                  if(ya<=3.8){
  		  					y=y-1;
  		  				  }
  		  				  else if(ya>=4.2){
  		    		            y=y+1;
  		    		    	  }
                      }
	                if(angle1.equals("3")&&speed.equals("3")){
                    	  if(ya==7)y=0;
  		                  if(ya<7){
  		  					y=y-1;
  		  				  }
  		  				  else if(ya>=8){
  		    		            y=y+1;
  		    		    	  }
                      }
	                // The raw readings are stored here, after the steps above were computed, so
	                // the next event works from these values.
	                synchronized (this) {
		                sensor.getType();
		                // Casting to int truncates toward zero, so 3.9 becomes 3 and -0.8 becomes
		                // 0.
		                xa = (int) values[0];
		                 ya = (int) values[1];
		                int o = MainActivity.orientation;
		                  // In orientation 0 the page scrolls vertically by the x step and
		                  // horizontally by the raw ya; in 1, vertically by y and horizontally by
		                  // the raw xa, each only when the WebView can scroll that way.
		                  if(o==0){
			  		        if(wv.canScrollVertically(x)){
			  		        	   wv.scrollBy(0, x);}
			  		        if(wv.canScrollHorizontally(ya)){
			  			       wv.scrollBy(ya, 0);
			  		         }
		                  }
		        else if(o==1){
		        	  if(wv.canScrollVertically(y))
		        	                    wv.scrollBy(0,  y);
		        	  if(wv.canScrollHorizontally(xa)){
			        	                    wv.scrollBy(xa, 0);}	 
		                  }
		                           }		        
		                      }
		              }
	}
