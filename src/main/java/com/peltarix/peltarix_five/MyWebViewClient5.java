/*
 * Updates one WebView's browser controls as pages load. When a page starts, it shows the stop
 * button, puts the URL in the address field and sets the forward and back backgrounds. When a page
 * finishes, it stores the favicon, title and URL through the shared history adapter, then shows
 * refresh again and sets the tab title. Link clicks to audio or video files open in another app;
 * all other links load in this view.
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

public class MyWebViewClient5  extends WebViewClient{
	private String mainURL;
	WebView view; 
	/**
	 * Each field set from Web5 or MainActivity copies that static's value when this client is
	 * built, so those statics must already be set by then.
	 */
	private HistorySQLiteAdapter mySQLiteAdapter =MainActivity.historyAdapter;
	ImageButton refresh=Web5.reload;
	ImageButton stop=Web5.stopload;
	ImageButton foward=Web5.forward;
	ImageButton back=Web5.back;
	EditText et=Web5.et;
	static ContextWrapper contextWrap;
	Context context = Web5.context;
	Resources res = Web5.res;
	WebView wv=Web5.wv;
	TextView tabTitle=MainActivity.tabTitle;
	public static String t;
	public  static String u;
    
	Bitmap bitmap;
	ByteArrayOutputStream byteArrayBitmapStream;
	@Override
	public void onPageFinished(WebView view, String url) {//网页加载完毕
		//保存每个网页的favicon	
		super.onPageFinished(view, url);
		contextWrap=new ContextWrapper(context);
		// The icon database is opened, on every finished page, in the app-private "icons"
		// directory, which getDir creates if it is absent.
		WebIconDatabase.getInstance().open(contextWrap.getDir("icons", Context.MODE_PRIVATE).getPath());
		bitmap=view.getFavicon();
		mySQLiteAdapter.openToWrite(); 
		byteArrayBitmapStream = new ByteArrayOutputStream();
		if(bitmap!=null)
		{
			// PNG is lossless, so the quality value 10 is ignored.
			bitmap.compress(Bitmap.CompressFormat.PNG, 10, byteArrayBitmapStream);
		}
		else Log.e("bitmap=null", url);
		// With no favicon nothing was written, so b is an empty array, and that empty array is
		// still inserted.
		byte[] b=byteArrayBitmapStream.toByteArray();
		String [] comments=new String[]{view.getUrl()};
		String [] commentss=new String[]{view.getTitle()};
		// nextInt(1) always returns 0, so index 0 of each one-element array is used: the current
		// URL and title.
		int nextInt = new Random().nextInt(1);
		try{
			mySQLiteAdapter.insert(b, commentss[nextInt], comments[nextInt]);
		}catch(Exception e)
		{e.printStackTrace();}
		mySQLiteAdapter.close(); 
		// The tag holds the last real URL. When about:blank finishes, that URL is loaded again;
		// any other finished URL becomes the new tag.
		if("about:blank".equals(url)&&view.getTag()!=null)
		      view.loadUrl(view.getTag().toString());
		  else view.setTag(url);
		  if(view.canGoForward())//控制是否能前进后退的背景图
					foward.setBackgroundDrawable(res.getDrawable(R.drawable.select_button));
		  else foward.setBackgroundDrawable(res.getDrawable(R.drawable.fowardbbb));
					if(view.canGoBack())
					back.setBackgroundDrawable(res.getDrawable(R.drawable.select_button));
					else back.setBackgroundDrawable(res.getDrawable(R.drawable.fowardbbb));
					// Stop goes INVISIBLE and keeps its space, while refresh was made GONE in
					// onPageStarted.
					stop.setVisibility(View.INVISIBLE);//控制刷新和结束按钮状态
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
		// Audio and video links open in another app via ACTION_VIEW, and other pages are loaded
		// here with loadUrl. Either way true is returned, so the WebView does not load them again.
		boolean result = true;
		// endsWith is case-sensitive. "a.mp3" opens externally, but "A.MP3" or "a.mp3?x=1" is
		// passed to loadUrl.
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
