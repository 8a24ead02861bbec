/*
 * Keeps the Web6 controls in step with page loads in its WebView. When a page starts, the stop
 * button shows, the address field gets the new URL, and the forward and back backgrounds are
 * refreshed. After a page finishes, a history row with the favicon bytes, title and URL goes
 * through MainActivity's adapter, refresh comes back, and the tab title is updated. Media links
 * are handed to an external app; other links load here.
 */
package com.peltarix.peltarix_five;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.webkit.WebIconDatabase;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import java.io.ByteArrayOutputStream;
import java.util.Random;

public class MyWebViewClient6  extends WebViewClient{
	private String mainURL;
	WebView view; 
	/**
	 * These initialisers read Web6 and MainActivity statics once, at construction, so those
	 * statics must be assigned before the client is created.
	 */
	private HistorySQLiteAdapter mySQLiteAdapter =MainActivity.historyAdapter;
	ImageButton refresh=Web6.reload;
	ImageButton stop=Web6.stopload;
	ImageButton foward=Web6.forward;
	ImageButton back=Web6.back;
	EditText et=Web6.et;
	static ContextWrapper contextWrap;
	Context context = Web6.context;
	Resources res = Web6.res;
	WebView wv=Web6.wv;
	TextView tabTitle=MainActivity.tabTitle;
	public static String t;
	public  static String u;
    
Bitmap bitmap;
ByteArrayOutputStream byteArrayBitmapStream;
	@Override
	public void onPageFinished(WebView view, String url) {//网页加载完毕
		//保存每个网页的favicon	
		//前进后退按钮状态

		
		super.onPageFinished(view, url);
		contextWrap=new ContextWrapper(context);
		// The icon database is reopened for each finished page, in the private "icons" directory
		// that getDir makes when needed.
		WebIconDatabase.getInstance().open(contextWrap.getDir("icons", Context.MODE_PRIVATE).getPath());
		bitmap=view.getFavicon();
		mySQLiteAdapter.openToWrite(); 
		byteArrayBitmapStream = new ByteArrayOutputStream();
		if(bitmap!=null)//保存
		{
			// The quality value 10 has no effect for lossless PNG.
			bitmap.compress(Bitmap.CompressFormat.PNG, 10, byteArrayBitmapStream);
		}
		else Log.e("bitmap=null", url);
		// If there was no favicon, b is a zero-length array and is still stored.
		byte[] b=byteArrayBitmapStream.toByteArray();
		String [] comments=new String[]{view.getUrl()};
		String [] commentss=new String[]{view.getTitle()};
		// Always 0, because nextInt(1) can only return 0, so each one-element array yields its
		// single URL or title.
		int nextInt = new Random().nextInt(1);
		try{
			mySQLiteAdapter.insert(b, commentss[nextInt], comments[nextInt]);
		}catch(Exception e)
		{e.printStackTrace();}
		// Close runs even when insert throws an Exception, because the failure is only printed.
		mySQLiteAdapter.close(); 
		// A finished about:blank with a saved tag reloads the saved URL; any other finish records
		// its URL in the tag.
		if("about:blank".equals(url)&&view.getTag()!=null)
		      view.loadUrl(view.getTag().toString());
		  else view.setTag(url);
		  // select_button shows that a direction is available and fowardbbb that it is not.
		  if(view.canGoForward())
					foward.setBackgroundDrawable(res.getDrawable(R.drawable.select_button));
		  else foward.setBackgroundDrawable(res.getDrawable(R.drawable.fowardbbb));
					if(view.canGoBack())
					back.setBackgroundDrawable(res.getDrawable(R.drawable.select_button));
					else back.setBackgroundDrawable(res.getDrawable(R.drawable.fowardbbb));		
					stop.setVisibility(View.INVISIBLE);
					refresh.setVisibility(View.VISIBLE);
		tabTitle.setText(view.getTitle());
	}
	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {//网页开始加载
		stop.setVisibility(View.VISIBLE);
			refresh.setVisibility(View.GONE);
			mainURL = url;
			et.setText(mainURL);
			
			if(view.canGoForward())
				foward.setBackgroundDrawable(res.getDrawable(R.drawable.select_button));
			else foward.setBackgroundDrawable(res.getDrawable(R.drawable.fowardbbb));
				if(view.canGoBack())
				back.setBackgroundDrawable(res.getDrawable(R.drawable.select_button));
				else back.setBackgroundDrawable(res.getDrawable(R.drawable.fowardbbb));

			
	}


	private void doOnPageStarted(WebView webView) {
		return;
	}
	@Override
	public void onLoadResource(WebView view, String url) {
			if(mainURL.equals(url)){
				doOnPageStarted(view);
			}	
	}
	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {//网页内跳转和使用多媒体播放环境
		// True is returned after handing media URLs to another app with ACTION_VIEW, or loading any
		// other page here with loadUrl, so the WebView does not load them again.
		boolean result = true;
		// The suffix test is case-sensitive and exact: "x.mp3" matches, but "x.MP3" and "x.mp3#t"
		// fall through to loadUrl.
		if(url.endsWith(".mp3")){
		    Intent intent = new Intent(Intent.ACTION_VIEW);
		    Uri uri = Uri.parse(url);
		    intent.setData(uri);
		    view.getContext().startActivity(intent);
		}else if(url.endsWith(".mp4") || url.endsWith(".3gp")){
		    Intent intent = new Intent(Intent.ACTION_VIEW);
		    Uri uri = Uri.parse(url);
		    intent.setData(uri);
		    view.getContext().startActivity(intent);
		}else{
		    view.loadUrl(url);
		}
		return result;
	}
}
