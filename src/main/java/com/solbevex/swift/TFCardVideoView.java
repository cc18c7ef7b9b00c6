/*
 * Plays one recording from a camera's memory card. When the activity is created it reads the
 * camera and the file from static fields that `MainActivity` and `TFCardActivity` must set before
 * launch. It registers for camera messages and starts playback, and a loading dialog stays up
 * until a `PLAYING` status arrives or a `STOP` status carries an error. Library messages are
 * handled on the UI thread and update the status lines or close the screen. The flags `isShowing`,
 * `isListening` and `paused` track which streams are running, so that pause, resume and exit stop
 * or restart only those streams.
 */
package com.solbevex.swift;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.ContextThemeWrapper;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solbevex.camlib.CamMsgListener;
import com.solbevex.camlib.CamStatistic;
import com.solbevex.camlib.Ipcamera;
import com.solbevex.jsonbean.TFFileBean;
import com.solbevex.utils.CamUtils;
import com.solbevex.view.MySurfaceView3;

@SuppressLint("NewApi")
public class TFCardVideoView extends Activity implements View.OnClickListener,CamMsgListener,Ipcamera.get_record_video_preview_listener
{
	
	public SurfaceHolder holder;
	public int mSrcWidth;
	public int mSrcHeight;
	public int mdisWidth;
	public int mdisHeight;
	MyApplication app;	
	public MySurfaceView3 surface;
	public float mSrcRatio = 0.75f;
	RelativeLayout titleLayout;
	RelativeLayout bottomLayout;
	RelativeLayout textLayout;
	ImageView listenBtn;
	ImageView videoBtn;
	ImageView recordBtn;
	TextView audioStatusText;
	TextView videoStatusText;
	TextView alarmStatusText;
	ProgressDialog progressView;
	TFFileBean tfFile;
	Ipcamera cam;
	/**
	 * True while remote audio is playing; `audioAction` toggles it, and `exitVideoView` calls
	 * `stopAudio` only when it is set.
	 */
	boolean isListening = false;
	/**
	 * True while recorded video should be playing. `onCreate` and `videoAction` set it, and
	 * `onResume` only restarts playback when it is set.
	 */
	boolean isShowing  = false;	
	/** playback was stopped by onPause and starts again in onResume */
	boolean paused = false;
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		// Keeps the display awake for as long as this window is showing, so a long recording is
		// not cut off by the screen timeout.
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setContentView(R.layout.tfcard_video);
		DisplayMetrics disp = getResources().getDisplayMetrics();
		mdisWidth = disp.widthPixels;
		mdisHeight = disp.heightPixels;
		app = (MyApplication) this.getApplication();
		int camPos = TFCardActivity.camPos;
		cam = MainActivity.cameraList.get(camPos);
		tfFile = TFCardActivity.curFile;
		surface = (MySurfaceView3) findViewById(R.id.surfaceView1);
		titleLayout = (RelativeLayout) findViewById(R.id.title_layout);
		bottomLayout = (RelativeLayout) findViewById(R.id.bottom_layout);
		textLayout = (RelativeLayout) findViewById(R.id.text_layout);
		audioStatusText = (TextView) findViewById(R.id.audio_status);
		videoStatusText = (TextView) findViewById(R.id.video_status);
		alarmStatusText = (TextView) findViewById(R.id.alarm_status);
		// `alarm_status` is used directly as an index into the `alarmType` string array, so any
		// value other than `ALARM_NONE` must be a valid index into that array.
		if(cam.alarm_status != Ipcamera.ALARM_NONE)
		{
			String alarm = getResources().getStringArray(R.array.alarmType)[cam.alarm_status];
			alarmStatusText.setText(alarm);
		}		
		listenBtn = (ImageView) findViewById(R.id.bottom_listen);
		videoBtn = (ImageView) findViewById(R.id.bottom_video);
		recordBtn = (ImageView) findViewById(R.id.bottom_record);
		// The listener and surface are attached before `playRecord`, so the first status messages
		// and frames reach this activity.
		cam.attachListener(this);
		cam.attachSurfaceView(surface);
		// Asks for a preview image; the camera returns it through `on_result_view`.
		cam.get_record_video_preview(this);
		isShowing = true;
		cam.playRecord(0, 0, tfFile.name, 1000, 0);
		progressView = new ProgressDialog(this);
		progressView.setMessage(getString(R.string.loading_waiting_tip));
		progressView.show();
	}	
	@Override
	protected void onResume() 
	{
		super.onResume();
		// The surface is reattached on every resume because `onPause` detaches it.
		cam.attachSurfaceView(surface);
		// On the first resume after `onCreate`, `paused` is still false, so playback that
		// `onCreate` already started is not requested a second time.
		if(paused && isShowing)
		{
			cam.playRecord(0, 0, tfFile.name, 1000, 0);
		}
		paused = false;
	}
	@Override
	protected void onPause() 
	{
		super.onPause();
		// Playback is stopped on every pause, even if the user had already stopped it. `isShowing`
		// is left as it was, so `onResume` knows whether to restart.
		cam.stopPlayRecord();
		paused = true;
		cam.detachSurfaceView();
	}
	@Override
	public void cameraMsg(final Message content)
	{		
		// The `Runnable` runs on the UI thread, because every branch below changes views or shows
		// dialogs.
		this.runOnUiThread(new Runnable() 
		{			
			@Override
			public void run() 
			{
				switch(content.what)
				{	
					case Ipcamera.CAMERA_STATUS_CHANGED:
					{
						// Any of these three connection states ends the session through a dialog
						// whose only button closes the screen.
						if(content.arg1 == Ipcamera.P2P_FAIL || content.arg1 == Ipcamera.CONNECT_FAIL || content.arg1 == Ipcamera.STOP)
						{
							connectFailDialog(content.arg2);
						}
					}
					break;
					case Ipcamera.AUDIO_STATUS_CHANGED:
					{
						if(content.arg1 == Ipcamera.PLAYING)
						{
							audioStatusText.setText(getString(R.string.playing));
						}
						else if(content.arg1 == Ipcamera.REQUESTING)
						{
							audioStatusText.setText(getString(R.string.requesting));
						}
						else if(content.arg1 == Ipcamera.STOP)
						{
							audioStatusText.setText(getString(R.string.stop));
						}
					}
					break;
					case Ipcamera.RECORD_STATUS_CHANGE:
					{
						// A non-negative `arg1` counts as a successful start. A negative value
						// means failure, and the record button goes back to its "open" icon.
						if(content.arg1 >= 0)
						{
							CamUtils.showShortToast(TFCardVideoView.this, getString(R.string.start_record));
						}
						else
						{
							CamUtils.showShortToast(TFCardVideoView.this, getString(R.string.record_fail));
							recordBtn.setImageResource(R.drawable.bottom_record_open);
						}
					}
					break;
					case Ipcamera.PLAY_RECORD_STATUS_CHANGE:
					{
						System.out.println("record play what: "+content.what+ "arg1: " +content.arg1 +"arg2: "+content.arg2);
						if(content.arg1 == Ipcamera.PLAYING)
						{
							// A `PLAYING` status means the first data has arrived, so the loading
							// dialog is cancelled.
							progressView.cancel();
							videoStatusText.setText(getString(R.string.playing));
						}
						else if(content.arg1 == Ipcamera.REQUESTING)
						{
							videoStatusText.setText(getString(R.string.requesting));
						}
						else if(content.arg1 == Ipcamera.STOP)
						{
							videoStatusText.setText(getString(R.string.stop));
							// A `STOP` status with `arg2` zero is taken as a normal end and closes
							// the screen. A non-zero `arg2` is an error code that is shown in a
							// dialog before the screen closes.
							if(0 != content.arg2)
							{
								tfFilePlayFailDialog(content.arg2);
								progressView.cancel();
							}
							else
							{
								exitVideoView();
							}
						}
					}
					break;
					case Ipcamera.MONITORED_STATUS_CHANGED:
					{
						// this arg1 carries the temperature, not an alarm type
						if (content.arg1 != Ipcamera.MONITORED_STATUS_CHANGED) {
							String alarm = getResources().getStringArray(R.array.alarmType)[content.arg1];
							alarmStatusText.setText(alarm);
						}
					}
					break;
					case Ipcamera.CAMERA_STATISTIC:
					{
						CamStatistic statistic = (CamStatistic)content.obj;
						// Statistics are shown only for the streams that are active. Byte totals
						// are divided by 1024 with integer division, so 2,097,152 bytes shows as
						// 2048 (KB).
						if(isShowing)
						{
							StringBuffer str = new StringBuffer();
							str.append(statistic.video_width).append(" * ").append(statistic.video_height).append(" ").append("，").
							append(statistic.video_frames_show).append("(").append(getString(R.string.video_frame)).append(")").append("，").
							append(statistic.video_bytes_recved / 1024).append("(KB)");
							videoStatusText.setText(str);
						}	
						if(isListening)
						{
							StringBuffer str = new StringBuffer();
							str.append(statistic.audio_samples_recved).append("(").append(getString(R.string.audio_package)).append(")").append("，").
							append(statistic.audio_bytes_recved / 1024).append("(KB)");
							audioStatusText.setText(str);
						}
					}
					break;
				}
			}
		});
	}

	/**
	 * The error array is indexed with the negated code, so `error` must be zero or negative. For
	 * example, -3 selects `errors[3]`. Pressing the button closes the dialog and then leaves the
	 * screen.
	 */
	private void connectFailDialog(int error) 
	{	
			AlertDialog.Builder isExit = new AlertDialog.Builder(new ContextThemeWrapper(TFCardVideoView.this, R.style.HoloAlertDialog));
			isExit.setTitle(getString(R.string.connecting_fail_tip)+ getResources().getStringArray(R.array.errors)[-error]);
			isExit.setPositiveButton(getString(R.string.back_text),new DialogInterface.OnClickListener() 
			{
				public void onClick(DialogInterface dialog, int whichButton) 
				{
					dialog.dismiss();
					exitVideoView();
				}
			});
			isExit.show();
		
	}
	/**
	 * Uses the same negative-code lookup as `connectFailDialog`. It is reached only when a `STOP`
	 * status carries a non-zero `arg2`.
	 */
	private void tfFilePlayFailDialog(int error) 
	{	
			AlertDialog.Builder isExit = new AlertDialog.Builder(new ContextThemeWrapper(TFCardVideoView.this, R.style.HoloAlertDialog));
			isExit.setTitle(getString(R.string.loading_fail)+getResources().getStringArray(R.array.errors)[-error]);
			isExit.setPositiveButton(getString(R.string.back_text),new DialogInterface.OnClickListener() 
			{
				public void onClick(DialogInterface dialog, int whichButton) 
				{
					dialog.dismiss();
					exitVideoView();
				}
				
			});
			isExit.show();
	}
	@Override
	public void onClick(View v)
	{
		switch(v.getId())
		{	
			case R.id.btn_back:
			{
				exitVideoView();
			}
			break;
			case R.id.bottom_listen:
			{
				audioAction();
			}
			break;
			case R.id.bottom_video:
			{
				videoAction();
			}
			break;
			case R.id.bottom_takepic:
			{	
				// A negative result from `snapShot` is reported as failure, and zero or more as
				// success.
				int re = cam.snapShot();				
				if(re < 0)
				{
					CamUtils.showShortToast(this, getString(R.string.snapshot_failed));
				}
				else
				{
					CamUtils.showShortToast(this, getString(R.string.snapshot_ok));
				}
			}
			break;
		}
	}
	
	/**
	 * Detaches the surface and listener, stops only the streams whose flags are still set, and
	 * then finishes with a slide-out animation.
	 */
	private void exitVideoView()
	{
		if(cam != null)
		{	
			cam.detachSurfaceView();
			cam.detachListener();
			if(isListening)
			{
				cam.stopAudio();
			}
			if(isShowing)
			{
				cam.stopPlayRecord();
			}
		}
		finish();
		overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) 
	{
		boolean ret = true;
		if (keyCode == KeyEvent.KEYCODE_BACK) 
		{
			// Returns true after exiting, which consumes the back key so the default back handling
			// does not run as well.
			exitVideoView();
		} 
		else 
		{
			ret =super.onKeyDown(keyCode, event);
		}
		return ret;
	}

	/**
	 * Toggles playback of the same file from the start position used in `onCreate`, and swaps the
	 * button icon to match.
	 */
	private void videoAction()
	{
		if(isShowing)
		{
			isShowing = false;
			cam.stopPlayRecord();
			videoBtn.setImageResource(R.drawable.bottom_stop_ex_active);
		}
		else
		{
			isShowing = true;
			cam.playRecord(0, 0, tfFile.name, 1000, 0);
			videoBtn.setImageResource(R.drawable.bottom_stop_ex);
		}	
	}
	private void audioAction()
	{		
		if(isListening)
		{
			isListening = false;
			cam.stopAudio();
			listenBtn.setImageResource(R.drawable.bottom_audio_close);
		}
		else
		{
			isListening = true;
			// Starts remote audio and records the new state in `isListening`, which
			// `exitVideoView` and the statistics display read.
			cam.playAudio(100);
			listenBtn.setImageResource(R.drawable.bottom_audio_open);
		}
	}
	@Override
	public void onConfigurationChanged(Configuration newConfig) 
	{
		super.onConfigurationChanged(newConfig);
		// `mSrcWidth` is reset to zero on every configuration change.
		mSrcWidth = 0;
		// In landscape the title, control and status bars are hidden, leaving the whole screen to
		// the video; portrait shows them again.
		if(newConfig.orientation==Configuration.ORIENTATION_LANDSCAPE)
		{
			titleLayout.setVisibility(View.GONE); 
			bottomLayout.setVisibility(View.GONE); 
			textLayout.setVisibility(View.GONE);
		}
		else if(newConfig.orientation==Configuration.ORIENTATION_PORTRAIT)
		{	
			titleLayout.setVisibility(View.VISIBLE); 
			bottomLayout.setVisibility(View.VISIBLE); 
			textLayout.setVisibility(View.VISIBLE);
		}
	}
	@Override
	public void on_result_view(Bitmap image) 
	{
		// A null image is ignored. A non-null one is stored on the file entry shared with
		// `TFCardActivity`, which keeps it as that file's preview.
		if(image != null)
		{
			TFCardActivity.curFile.conver = image;
		}
		
	}
	
}
