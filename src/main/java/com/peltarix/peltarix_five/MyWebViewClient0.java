/*
 * Runs one browser tab's WebView. Links ending in .mp3, .mp4 or .3gp open in an external viewer,
 * and all other links load in the same WebView. Each finished page is stored with its favicon,
 * title and URL through MainActivity's history adapter. The tab's buttons, address field and title
 * are updated as each load starts and finishes. The widget fields are copied from the static
 * fields of Web and MainActivity when the client is built, so those must be set first.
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

public class MyWebViewClient0 extends WebViewClient{
	static public String t;
	static public String u;
	WebView view;
	Bitmap bitmap;
	private HistorySQLiteAdapter mySQLiteAdapter = MainActivity.historyAdapter;
	ByteArrayOutputStream byteArrayBitmapStream;
	ImageButton refresh = Web.reload;
	ImageButton stop = Web.stopload;
	ImageButton foward = Web.forward;
	ImageButton back = Web.back;
	EditText et = Web.et;
	Context context = Web.context;
	Resources res = Web.res;
	WebView wv = Web.wv;
	TextView tabTitle = MainActivity.tabTitle;
	
	static ContextWrapper contextWrap;
	//URLをメンバ変数として定義
	 private String mainURL;
     
    //リンクが押され、オーバーライドされたUrlをこのメソッド内で全て処理する
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        
    	// The test is case-sensitive and looks only at the end of the whole URL, so a.mp3?x=1 or
    	// a.MP3 does not match and loads in the WebView instead.
    	if(url.endsWith(".mp3")) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));
            view.getContext().startActivity(intent);
    	} else if(url.endsWith(".mp4") || url.endsWith(".3gp")) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));
            view.getContext().startActivity(intent);
    	} else {
            // その他のページはこのWebView内で読み込む
            view.loadUrl(url);
    	}
        // True in every case, so the WebView never loads the URL itself as well.
        return true;
    }


	//ロード終了時に呼び出されるメソッド
	@Override
	public void onPageFinished(WebView view,String url) {
		super.onPageFinished(view, url);
		contextWrap = new ContextWrapper(context);
		WebIconDatabase.getInstance().open(contextWrap.getDir("icons", Context.MODE_PRIVATE).getPath());
		bitmap = view.getFavicon();
		mySQLiteAdapter.openToWrite();
		byteArrayBitmapStream = new ByteArrayOutputStream();
		if(bitmap != null){
			// PNG is lossless, so the quality value 10 is ignored. With no favicon the stream
			// stays empty and a zero-length array is stored.
			bitmap.compress(Bitmap.CompressFormat.PNG, 10, byteArrayBitmapStream);
			}
		else{
			Log.e("bitmap=null", url);
			}
			String[] comments = { view.getUrl() };
			String[] commentss = { view.getTitle() };
			// nextInt(1) can only return 0, which is the only valid index of the one-element
			// arrays above, so the row gets the current title and URL.
			int u = new Random().nextInt(1);
			// A failed insert is only printed, so the adapter is still closed and the rest of the
			// method still runs.
			try {
			mySQLiteAdapter.insert(byteArrayBitmapStream.toByteArray(),commentss[u],comments[u]);
			} catch (Exception e) {
			e.printStackTrace();
			}
			mySQLiteAdapter.close();
		if ("about:blank".equals(url) && view.getTag() != null) {
			// about:blankになった場合は保持しておいたURLを読み込み直す
			view.loadUrl(view.getTag().toString());
		} else {
			// 次回のロード時の為に現在のURLをview.getTag()に保持しておく
			view.setTag(url);
		}
		// Redone after the load because it may have changed the history: select_button when that
		// move is possible, fowardbbb otherwise.
		if(view.canGoForward()){
			foward.setBackgroundDrawable(res.getDrawable(R.drawable.select_button));
		}
		else{
			foward.setBackgroundDrawable(res.getDrawable(R.drawable.fowardbbb));
		}
		if(view.canGoBack()){
			back.setBackgroundDrawable(res.getDrawable(R.drawable.select_button));
		}
		else{
			back.setBackgroundDrawable(res.getDrawable(R.drawable.fowardbbb));
		}
		stop.setVisibility(View.INVISIBLE);
		refresh.setVisibility(View.VISIBLE);
		//タイトルをセットする部分
		tabTitle.setText(view.getTitle());
	}
	
	
	//ページの読み込みが開始する前に呼ばれる。 
	@Override
	public void onPageStarted(WebView view,String url,Bitmap favicon) {	
		stop.setVisibility(View.VISIBLE);
		refresh.setVisibility(View.GONE);
		mainURL = url;
		et.setText(mainURL);
		
		if(view.canGoForward()){
			foward.setBackgroundDrawable(res.getDrawable(R.drawable.select_button));
		}
		else{
			foward.setBackgroundDrawable(res.getDrawable(R.drawable.fowardbbb));
		}
		if(view.canGoBack()){
			back.setBackgroundDrawable(res.getDrawable(R.drawable.select_button));
		}
		else{
			back.setBackgroundDrawable(res.getDrawable(R.drawable.fowardbbb));
		}
	}
	
	
	private void doOnPageStarted(WebView view) {
		
	}
	
	   /**
	    * Runs for each resource the page fetches; only an exact string match with the URL from the
	    * latest onPageStarted calls doOnPageStarted.
	    */
	   @Override
	    public void onLoadResource(WebView view, String url) {
	        //URLが"mainURL"と一致したときに処理実行
	        if (mainURL.equals(url)) {
	            doOnPageStarted(view);
	        }
	    }

}
