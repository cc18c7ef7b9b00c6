/*
 * Shows an app update page and downloads and installs the new package. The page at `data.html` is
 * loaded into a `WebView`. The update button starts a background thread that streams `data.bin`
 * into a "download" folder on external storage. The thread and the UI talk through `mHandler`
 * messages and the shared fields `progressValue`, `cancelUpdate` and `mSavePath`. The handler
 * moves the progress bar, reports errors, and after the download finishes calls the install step,
 * which checks the package signature first.
 */
package com.solbevex.swift;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.ContextThemeWrapper;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ProgressBar;

import com.solbevex.camlib.CamLib;
import com.solbevex.jsonbean.ApkVersionInfo;
import com.solbevex.log.MyLog;
import com.solbevex.utils.CamUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class UpdateActivity extends Activity
{
	ProgressBar progressBar;
	Button updateBtn;
	WebView wv;
	private int progressValue = 0;
	/**
	 * Message codes for `mHandler`. Each one selects a single branch of `handleMessage`.
	 */
	private final int DOWNLOADING = 1;   
    private final int DOWNLOAD_FINISH = 2; 
    private final int UPDATE_CANCEL = 3;
    private final int UPDATE = 4;
    private final int DOWNLOAD_ERROR = 5;
    private final String apkName="SOSOCAM.apk";
    /**
     * Set by the download thread before it sends `DOWNLOAD_FINISH`, so `installApk` reads a path
     * that is already filled in.
     */
    String mSavePath;
    /**
     * Written on the UI thread and polled by the download loop after each buffer is written. Once
     * it is set, the loop exits without sending `DOWNLOAD_FINISH`, so no install is started.
     */
    private boolean cancelUpdate = false; 
	ApkVersionInfo data;
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_update);
		// The launching intent must carry an `ApkVersionInfo` under the key "version"; both the
		// page URL and the download URL come from it.
		data = (ApkVersionInfo)this.getIntent().getExtras().get("version");
		wv = (WebView) findViewById(R.id.webView1);
		progressBar = (ProgressBar) findViewById(R.id.progressBar);
		updateBtn = (Button) findViewById(R.id.btn_update);
		wv.getSettings().setJavaScriptEnabled(true);
		wv.loadUrl(data.html);
		MyLog.p(data);
	}
	
	@SuppressLint("NewApi")
	public void onClick(View v)
	{	
		switch (v.getId()) 
		{
		case R.id.btn_update_cancel:
		{
			MyLog.p("update cancel---->");
			mHandler.sendEmptyMessage(UPDATE_CANCEL);
		}
		break;
		case R.id.btn_update:
		{
			mHandler.sendEmptyMessage(UPDATE);
			// The button is disabled so that a second download thread cannot be started. Only
			// `DOWNLOAD_ERROR` makes it clickable again.
			updateBtn.setClickable(false);
			updateBtn.setText(getString(R.string.updating_text));
		}
		break;

		}
	}
	
	/**
	 * Runs on the thread that created the activity, so it can change views for messages sent by
	 * the download thread.
	 */
	Handler mHandler = new Handler() 
	{   
        public void handleMessage(Message msg) 
        {   
        	super.handleMessage(msg);  
            switch (msg.what) 
            {   
                case DOWNLOADING:   
                {
                	// Shows the percentage that the download thread last wrote to `progressValue`.
                	progressBar.setProgress(progressValue); 
                }   
                break;   
                case DOWNLOAD_FINISH:   
                { 
                	installApk();
                	progressBar.setVisibility(View.VISIBLE); 
                }   
                break;   
                case UPDATE_CANCEL:
                {
                	// Sets the flag before leaving, so a download thread that is already running
                	// stops at its next loop check.
                	cancelUpdate = true;
                	Intent i = new Intent(UpdateActivity.this, MainActivity.class);
                    startActivity(i);
                    UpdateActivity.this.finish();
                    UpdateActivity.this.overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
                }
                break;
                case UPDATE:
                {
                	DownloadApkThread downThread = new DownloadApkThread(); 
                    downThread.start();
                    progressBar.setVisibility(View.VISIBLE); 
                    MyLog.p("update ---->");
                }
                break;
                case DOWNLOAD_ERROR:
                {
                	// Shows a toast and restores the update button so the user can try again.
                	CamUtils.showShortToast(UpdateActivity.this, getString(R.string.loading_fail));
                	updateBtn.setClickable(true);
                	updateBtn.setText(getString(R.string.update_text));
                }
                default:   
                break;   
            }   
        }   
  }; 
  
  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) 
  {
	  // Only the back key is consumed. It opens a confirmation dialog that cannot be dismissed by
	  // tapping outside it. For every other key the method returns false, without calling the
	  // superclass.
	  boolean ret = false;
	  if (keyCode == KeyEvent.KEYCODE_BACK) 
	  { 
		  System.out.println("click back----->");
		  AlertDialog.Builder isExit = new AlertDialog.Builder(new ContextThemeWrapper(UpdateActivity.this, R.style.HoloAlertDialog));
		  isExit.setCancelable(false);
		  isExit.setTitle(getString(R.string.tip));
		  isExit.setMessage(getString(R.string.exit_tip));
		  isExit.setPositiveButton(getString(R.string.sure),new DialogInterface.OnClickListener() 
		  {
			  public void onClick(DialogInterface dialog, int whichButton) 
			  {
				  releaseAndExit();
			  }
		  });
		  isExit.setNegativeButton(getString(R.string.cancel), null);
		  isExit.show();
		  ret = true;
	  } 
	  return ret;
}

  /**
   * Stops the camera search before shutting down the camera library, and then ends the process.
   */
  private void releaseAndExit() 
  {
		CamLib.stopSearchCam();
		System.out.println("releaseAndExit ----->");
		CamLib.deinitIpcamLib();
	   	System.exit(0);
	   	ActivityManager activityMgr= (ActivityManager) getSystemService(ACTIVITY_SERVICE); 
	   	activityMgr.killBackgroundProcesses(getPackageName());   
	   	System.exit(0); 
}
	
	private void installApk() 
	{   
        // The file is rebuilt from `mSavePath` and `apkName`, the same two values the download
        // thread wrote to. A missing or wrongly signed file is reported as a download error.
        File apkfile = new File(mSavePath, apkName);  
        // install only a package signed as this app
        if (!apkfile.exists() || !MainActivity.isSignedAsThisPackage(this, apkfile)) 
        {   
          mHandler.sendEmptyMessage(DOWNLOAD_ERROR);
          return;   
        }
        Intent i = new Intent(Intent.ACTION_VIEW); 
        i.setDataAndType(Uri.parse("file://"+apkfile.toString()),   
                "application/vnd.android.package-archive");  
        startActivity(i);   
    } 
	
	/**
	 * Streams the package in 1024-byte blocks and sends one `DOWNLOADING` message per block. When
	 * a read returns zero or less it sends `DOWNLOAD_FINISH`. Any URL or I/O exception becomes
	 * `DOWNLOAD_ERROR`. If external storage is not mounted, the thread ends without sending any
	 * message.
	 */
	private class DownloadApkThread extends Thread 
    {   
        public void run() 
        {  
          try
          {
            if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
            {
                 String sdpath = Environment.getExternalStorageDirectory() + "/";   
                 mSavePath = sdpath + "download";   
                 URL url = new URL(data.bin); 
                 HttpURLConnection conn = (HttpURLConnection)url.openConnection();
                 conn.connect();  
                 int length = conn.getContentLength();
                 InputStream is = conn.getInputStream();
                 File file = new File(mSavePath);   
                 if(!file.exists())
                 {   
                     file.mkdir();   
                 }   
                 File apkFile = new File(mSavePath, apkName);   
                 FileOutputStream fos = new FileOutputStream(apkFile);  
                 int count = 0;    
                 byte buf[] = new byte[1024];    
                 try
                 {
                 do
                 {   
                      int numread = is.read(buf);
                      // `Math.max` keeps the final -1 from `read` out of the byte count.
                      count += Math.max(numread, 0);  
                      // The percentage is computed in float and then truncated; 512,000 of
                      // 1,024,000 bytes gives 50. If the content length is unknown (zero or less),
                      // it stays at 0.
                      progressValue = length > 0 ? (int) (((float) count / length) * 100) : 0;
                      //更新进度
                      mHandler.sendEmptyMessage(DOWNLOADING);
                      if(numread <= 0)
                      {    
                          mHandler.sendEmptyMessage(DOWNLOAD_FINISH);  
                          break;  
                       }
                      fos.write(buf,0,numread);   
                   } while(!cancelUpdate);
                 }
                 finally
                 {
                   // Runs whether the loop finished, was cancelled or threw, so both streams are
                   // closed in every case.
                   fos.close();   
                   is.close();   
                 }
            }   
        } catch (MalformedURLException e)
        {    
          e.printStackTrace(); 
          mHandler.sendEmptyMessage(DOWNLOAD_ERROR);
        } catch(IOException e)
        {    
          e.printStackTrace();   
          mHandler.sendEmptyMessage(DOWNLOAD_ERROR);
        } 
      }   
    }
}
