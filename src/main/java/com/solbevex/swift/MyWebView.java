/*
 * Shows a bundled HTML page (settings or alarm) for the camera at index "position" in
 * MainActivity.cameraList and lets the page's JavaScript read that camera's connection details
 * through the "client" object. The WebViewClient routes every navigation itself. A new_dateTime
 * URL sends the phone's clock and time zone to the camera on a background thread and then reloads
 * the settings page. Bundled pages and URLs on the camera's own host load in place, and anything
 * else is handed to another app. The back key steps back through WebView history; when there is
 * none, it may stop the camera connection and then finishes.
 */
package com.solbevex.swift;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.solbevex.camlib.Ipcamera;
import com.solbevex.internet.CgiNetUtils;
import com.solbevex.log.MyLog;
import com.solbevex.utils.CamUtils;

import java.util.Locale;
import java.util.TimeZone;

public class MyWebView extends Activity{
	
	private WebView         mwebView;
	ProgressBar             progressBar;
	int                     desIntent;
	Ipcamera                cam;
	int                     camPos;
	String                  URL_HEAD = "file:///android_asset/app/";
	String                  url = null;
	
	private static String   res = null;

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		
		setContentView(R.layout.webview);		
		// The launching intent must carry both "intent" and "position" extras, and camPos must be
		// a valid index into MainActivity.cameraList.
		desIntent  = getIntent().getExtras().getInt("intent");
		camPos     = getIntent().getExtras().getInt("position");
		cam = MainActivity.cameraList.get(camPos); 
		MyLog.p("language ------->" + cam);
		
		
        // Only these two ids map to a page; any other value leaves url null for the loadUrl call
        // at the end of onCreate.
        switch (desIntent){
		case CamListActivity.CAM_SET_ID:
			url = URL_HEAD + "setting.html";
			break;
		case CamListActivity.CAM_GUARD_ID:
			url = URL_HEAD + "alarming.html";
			break;
		default:
			break;
        }
		
        MyLog.p("url ------->" + url);
		
        mwebView   = (WebView)findViewById(R.id.wv);   
        progressBar=(ProgressBar) findViewById(R.id.progressBar1);  
		mwebView.getSettings().setJavaScriptEnabled(true); 
		
		// The page gets these values through getQueryString(); they are captured here, so
		// reassigning cam's fields later does not reach the page.
		WebAppInterface jsPara = new WebAppInterface(
				cam.user,
				cam.pwd,
				cam.ssl,
				cam.host,
				cam.port
		);
		
		mwebView.addJavascriptInterface(jsPara, "client");
		
		mwebView.setWebViewClient(new WebViewClient(){  
		    @Override  
		    public boolean shouldOverrideUrlLoading(WebView view, String url) {  
		        // Neither pattern has regex metacharacters, so matches() accepts only a URL
		        // exactly equal to one of these two spellings.
		        String dst_url = "http://new_dateTime/";		        
		        String _dst_url = "http://new_datetime/";		        
		        if (url.matches(dst_url) || url.matches(_dst_url)) {
		        	String tz_url;
		        	TimeZone tz = TimeZone.getDefault();
		        	// ssl equal to 1 selects https and any other value selects http.
		        	// getRawOffset() is in milliseconds east of UTC, so UTC+8 gives 28800000 /
		        	// 1000 * -1 = tz=-28800. The clock value is Unix time in seconds.
		        	if (cam.ssl == 1) {
				        tz_url = "https://" + 
		        				cam.host + 
		        				":" + 
		        				cam.port + 
		        				"/set_params.cgi?" + 
		        				"save=" + 1 + 
		        				"&tz=" + (tz.getRawOffset() / 1000) * (-1) +
		        				"&clock=" + System.currentTimeMillis() / 1000 + 
		        				"&user=" + Uri.encode(cam.user) + 
		        				"&pwd=" + Uri.encode(cam.pwd) +
								"&update_tz=" + 1;
		        	}
					else {
				        tz_url = "http://" + 
		        				cam.host + 
		        				":" + 
		        				cam.port + 
		        				"/set_params.cgi?" + 
		        				"save=" + 1 + 
		        				"&tz=" + (tz.getRawOffset() / 1000) * (-1) +
		        				"&clock=" + System.currentTimeMillis() / 1000 + 
		        				"&user=" + Uri.encode(cam.user) + 
		        				"&pwd=" + Uri.encode(cam.pwd) + 
								"&update_tz=" + 1;
					}
					
					final String s = tz_url;
					
					// The HTTP request runs off the UI thread, and the toast is posted back to the
					// UI thread once the request returns.
					Thread thread = new Thread(){  
					    @Override  
					    public void run() {  
					    	final String result = CgiNetUtils.getHtml(s);
					    	res = result;
					    	// report the outcome once the request has finished
					    	runOnUiThread(new Runnable() {
					    		@Override
					    		public void run() {
					    			// Only the exact body "Operation succeed." counts as success;
					    			// a null result or any other text shows the failure toast.
					    			if (result != null && result.equals("Operation succeed."))
					    				CamUtils.showLongToast(getApplicationContext(), getString(R.string.set_success));
					    			else
					    				CamUtils.showLongToast(getApplicationContext(), getString(R.string.set_failed));
					    		}
					    	});
					    }
					};  
					       
					thread.start();
					
					// The settings page reloads at once, without waiting for the request started
					// above.
					view.loadUrl(URL_HEAD + "setting.html");  

		        } else if (isAppUrl(url)) {  
		         // MUST have  
		            view.loadUrl(url);  
		        } else {
		            // A URL that is neither bundled nor on the camera host opens in another app;
		            // if no app handles it, it is only logged.
		            try {
		                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
		            } catch (ActivityNotFoundException e) {
		                Log.e("swift cam", "no activity for " + url);
		            }
		        }  
		        // Returning true for every URL stops the WebView from loading anything by itself,
		        // which is why in-app pages are reloaded explicitly with view.loadUrl.
		        return true;  
		    }  
		   
		    @Override  
		    public void onPageFinished(WebView view, String url) {  
		    }  
		  
		    @Override  
		    public void onLoadResource(WebView view, String url) {  
		        Log.e("swift cam", "onLoadResource " + url);  
		    }  
		  
		    @Override  
		    public void onReceivedError(WebView view, int errorCode, String description,  
		            String failingUrl) {  
		        Log.e("swift cam", "onReceivedError " + errorCode + "description  " + description);  
		    }  
		});  
		
		mwebView.setWebChromeClient(new WebChromeClient(){  
		    @Override  
		    public void onProgressChanged(WebView view, int progress) {  
		        MyWebView.this.setTitle(getString(R.string.loaded_page) + progress + "%");  
		        // progress runs from 0 to 100, and the window progress scale runs from 0 to 10000,
		        // hence the factor of 100.
		        MyWebView.this.setProgress(progress * 100);  
		        // At 100 the title goes back to the app name and the bar is hidden; nothing shows
		        // the bar again for later page loads.
		        if(progress == 100){  
		            MyWebView.this.setTitle(R.string.app_name);  
		            progressBar.setVisibility(ProgressBar.GONE); 
		        }  
		    }  
		});  
		
        mwebView.loadUrl(url);      
	}

	/**
	 * A null target is rejected. Bundled asset URLs are accepted unless they contain "..", which
	 * keeps a path from climbing out of the app folder. Any other URL must use http or https and
	 * have a host equal to cam.host, ignoring case, so the same host on a different port still
	 * passes.
	 */
	private boolean isAppUrl(String target) {
		if (target == null) {
			return false;
		}
		if (target.startsWith(URL_HEAD)) {
			return !target.contains("..");
		}
		Uri uri = Uri.parse(target);
		String scheme = uri.getScheme();
		return ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme))
				&& cam.host != null && cam.host.equalsIgnoreCase(uri.getHost());
	}
    
	 public class WebAppInterface{
		public String user,pwd,host;
		public int ssl, port;
		public WebAppInterface(String user, String pwd, int ssl, String host, int port){
			this.user = user;
			this.pwd = pwd;
			this.ssl = ssl;
			this.host = host;
			this.port = port;
			Log.e("uccam", "---this--host-"+this.host+"host---"+host);
		}
		 @JavascriptInterface
		public String getQueryString(){
			String str = "";
			String lng = "";
			Locale locale = Locale.getDefault();
			String language = locale.getLanguage();
			Log.e("uccam", "--------------language: " + language + "-------------");
			
			// A "zh" language code in any letter case leaves lng empty. "pt" and "es" in any case
			// map to themselves, and every other language falls back to "en".
			if( language.equals("ZH") ){
			    lng = "";
			}else if( language.equals("Zh") ){
			    lng = "";
			}else if( language.equals("zH") ){
			    lng = "";
			}else if( language.equals("zh") ){
			    lng = "";
			}else if( language.equals("pt") || language.equals("Pt") 
					|| language.equals("pT") || language.equals("PT")){
				lng = "pt";
			}else if( language.equals("es") || language.equals("Es") 
					|| language.equals("ES") || language.equals("eS")){
				lng = "es";
			}else{
			    lng = "en";
			}
			
			str = "?user=" + this.user + 
					"&pwd=" + this.pwd + 
					"&ssl=" + this.ssl + 
					"&host=" +  host +
					"&port=" + this.port + 
					"&sys=" + 0 +
					"&lng=" + lng;
			
			// the query carries the camera's user and password, so only the host is logged
			Log.e("uccam", "str -------> host=" + host);
			return str;
		}
	}
	
	 @Override
	 public boolean onKeyDown(int keyCode, KeyEvent event)  
	 {  
		 MyLog.p(event);
		 // Back first walks the WebView history; only when no page remains does it leave the
		 // screen.
		 if (keyCode == KeyEvent.KEYCODE_BACK)  
		 {   
			 if(mwebView.canGoBack())  
			 {  
				 mwebView.goBack();  
				 return true;  
			 }else {

				 // The camera connection is stopped only when MainActivity's recontable flag is
				 // false.
				 if(!MainActivity.getMainActivityCtx().recontable){
					 cam.stopConnect();										
				 }
				 finish();
			 }
		 }  
		 // After finish(), the back key is still passed to the superclass, as is every other key.
		 return super.onKeyDown(keyCode, event);  
	 }  
}
