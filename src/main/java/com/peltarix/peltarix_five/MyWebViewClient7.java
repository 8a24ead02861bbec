/*
 * Ties the Web7 toolbar to the life cycle of its WebView's pages. A page start swaps refresh for
 * stop, writes the URL into the address field and updates the forward and back backgrounds. A page
 * finish saves the favicon, title and URL as a history row, then swaps stop back for refresh and
 * shows the page title on the tab. Audio and video links go to other apps; other links are loaded
 * in place.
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

public class MyWebViewClient7  extends WebViewClient{
	private String mainURL;
	WebView view; 
	/**
	 * The toolbar, context and adapter fields are copied from static fields when the client is
	 * constructed, so Web7 and MainActivity must set them first.
	 */
	private HistorySQLiteAdapter mySQLiteAdapter =MainActivity.historyAdapter;
	ImageButton refresh=Web7.reload;
	ImageButton stop=Web7.stopload;
	ImageButton foward=Web7.forward;
	ImageButton back=Web7.back;
	EditText et=Web7.et;
	static ContextWrapper contextWrap;
	Context context = Web7.context;
	Resources res = Web7.res;
	WebView wv=Web7.wv;
	TextView tabTitle=MainActivity.tabTitle;
	public static String t;
	public  static String u;
    
	Bitmap bitmap;
	ByteArrayOutputStream byteArrayBitmapStream;
	@Override
	public void onPageFinished(WebView view, String url) {
		//能否倒退的背景
		
		super.onPageFinished(view, url);
		contextWrap=new ContextWrapper(context);
		// The icon database is opened for every finished page, in the "icons" directory, which
		// getDir creates as app-private if it is missing.
		WebIconDatabase.getInstance().open(contextWrap.getDir("icons", Context.MODE_PRIVATE).getPath());
		bitmap=view.getFavicon();
		mySQLiteAdapter.openToWrite(); 
		byteArrayBitmapStream = new ByteArrayOutputStream();
		if(bitmap!=null)
		{
			// Quality 10 is ignored because PNG compression is lossless.
			bitmap.compress(Bitmap.CompressFormat.PNG, 10, byteArrayBitmapStream);
		}
		else Log.e("bitmap=null", url);
		// b is empty when the page had no favicon, and it is inserted as an empty array.
		byte[] b=byteArrayBitmapStream.toByteArray();
		String [] comments=new String[]{view.getUrl()};
		String [] commentss=new String[]{view.getTitle()};
		// nextInt(1) returns 0 every time, picking the only element: the URL or the title.
		int nextInt = new Random().nextInt(1);
		try{
			mySQLiteAdapter.insert(b, commentss[nextInt], comments[nextInt]);
		}catch(Exception e)
		{e.printStackTrace();}
		mySQLiteAdapter.close(); 
		// The tag keeps the last URL that was not about:blank. Finishing about:blank with a tag
		// set loads that URL again.
		if("about:blank".equals(url)&&view.getTag()!=null)
		      view.loadUrl(view.getTag().toString());
		  else view.setTag(url);
		  if(view.canGoForward())
					foward.setBackgroundDrawable(res.getDrawable(R.drawable.select_button));
		  else foward.setBackgroundDrawable(res.getDrawable(R.drawable.fowardbbb));//如果不能前进后退就换成fowardbbb背景
					if(view.canGoBack())
					back.setBackgroundDrawable(res.getDrawable(R.drawable.select_button));
					else back.setBackgroundDrawable(res.getDrawable(R.drawable.fowardbbb));		
					// Stop becomes INVISIBLE and keeps its space, while refresh was GONE during
					// the load.
					stop.setVisibility(View.INVISIBLE);//加载完成之后，由停止按钮变回刷新按钮
					refresh.setVisibility(View.VISIBLE);
		tabTitle.setText(view.getTitle());
	}
	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		stop.setVisibility(View.VISIBLE);//变为停止图标
			refresh.setVisibility(View.GONE);//隐藏刷新按钮
			// Stored so that onLoadResource can compare each resource URL with the page URL.
			mainURL = url;
			et.setText(mainURL);
			
			if(view.canGoForward())//判断能否向前后退，设置前进后退按钮的背景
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
	public void onLoadResource(WebView view, String url) {//加载资源时调用
			if(mainURL.equals(url)){
				doOnPageStarted(view);
			}	
	}
	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		// Media URLs are passed to an external app with ACTION_VIEW and other pages to loadUrl, and
		// true is returned, so this WebView does not load them again.
		boolean result = true;
		// Only exact lowercase endings match. "b.mp4" opens externally, while "b.MP4" or
		// "b.mp4?s=2" is loaded by loadUrl.
		if(url.endsWith(".mp3")){//如果音频
		    Intent intent = new Intent(Intent.ACTION_VIEW);
		    Uri uri = Uri.parse(url);//url转化为uri
		    intent.setData(uri);
		    view.getContext().startActivity(intent);
		}else if(url.endsWith(".mp4") || url.endsWith(".3gp")){//如果视频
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
