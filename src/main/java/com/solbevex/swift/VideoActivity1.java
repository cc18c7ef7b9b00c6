/*
 * Plays the live stream of one camera, picked from MainActivity.cameraList by the "position"
 * intent extra, and hosts its controls: listen, talk, record, snapshot, picture settings, stream
 * quality, and a guideline and light popup. Clicks go through onClick to small action methods.
 * Each method checks a permission bit of cam.group, calls the camera, and flips a flag and an
 * icon. The flags isShowing, isListening, isSpeaking and isRecording are what onPause and
 * exitVideoView read to decide what to stop. Camera events arrive in cameraMsg and are posted to
 * the UI thread, where they update the three status lines or raise the connection-failure dialog.
 * The settings popups are inflated on first use, kept in fields and reused. Their listeners write
 * to fields of the shared camera object and to the camera itself through setParams or ptzControl.
 */
package com.solbevex.swift;

import android.Manifest.permission;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.solbevex.camlib.CamMsgListener;
import com.solbevex.camlib.CamStatistic;
import com.solbevex.camlib.Ipcamera;
import com.solbevex.log.MyLog;
import com.solbevex.utils.CamUtils;
import com.solbevex.utils.ConstantValue;
import com.solbevex.view.MySurfaceView3;

import java.io.File;
import java.util.ArrayList;

/**
 * The activity is both the click handler for the bars and the camera listener. onCreate registers
 * it with attachListener and exitVideoView detaches it.
 */
@SuppressLint("NewApi")
public class VideoActivity1 extends Activity implements View.OnClickListener ,CamMsgListener{
	/**
	 * Request code given to the microphone rationale dialog, which passes it on to
	 * requestPermissions.
	 */
	private static final int SDK_PERMISSION_RECORD = 1003;
	
	/**
	 * Render target for the stream. It is attached to cam in onCreate and onResume and detached in
	 * onPause and exitVideoView. recordAction also takes a frame from it for the recording's
	 * thumbnail.
	 */
	public MySurfaceView3  surface;
	/**
	 * The camera object is shared with MainActivity.cameraList. The fields set here (stream,
	 * GuideLine, buffer_time, video_speed, params) stay on that object after this screen closes,
	 * and exitVideoView passes it to editStream.
	 */
	Ipcamera cam;
	TextView audioStatusText, videoStatusText, alarmStatusText;
	ImageView listenBtn, videoBtn, speakBtn, recordBtn;
	RelativeLayout titleLayout, bottomLayout, textLayout;
	/**
	 * Each popup view stays null until its init method inflates it. The action methods test the
	 * view for null so the popup is built once and the stored window is reused after that.
	 */
	View picparamView, video1SetView, ptzSetView, video2SetView, videoQualityView, GuideLineSetView;
	PopupWindow picparamWindow, video1paramWindow, ptzSetWindow, video2paramWindow, videoQualityWindow, GuideLineWindow;
	public SurfaceHolder holder;
	
	/**
	 * Index into the alarmType string array. It is updated when a MONITORED_STATUS_CHANGED message
	 * carries a new alarm kind.
	 */
	private int alarmStatus = 0;
	/**
	 * Latest temperature reading, shown divided by 100 with integer division, so 2650 is displayed
	 * as 26. The default constant and 0 both mean there is no reading to show.
	 */
	private int temperature = Ipcamera.DEF_ALARM_TEMPER;
	/**
	 * Choices behind the high, standard and low quality buttons. For model 0 they hold stream
	 * indexes ranked by resolution. For other models they hold resolution indexes that are sent as
	 * stream1_resolution.
	 */
	private int stream1 = 0,stream2 = 0,stream3 = 0;
	/**
	 * Height from the latest statistics report received while video is showing.
	 * init_video_resolution_select uses it to preselect a quality button, and it stays 0 until the
	 * first report.
	 */
	private int show_video_height = 0;
	/**
	 * Light mode copied from the camera. In the guideline popup, 0 shows the auto icon with the
	 * manual toggle hidden, 1 shows the manual icon with the toggle green, and 2 shows the manual
	 * icon with the toggle gray.
	 */
	private int powerdown = 0;
	private boolean change = false;
	/**
	 * True when the firmware version begins with one of the prefixes checked in onCreate. It
	 * selects the new or the old control layout in the guideline popup.
	 */
	private boolean isNewGuideline = false;
	
	public int mSrcWidth, mSrcHeight;
	public float mSrcRatio = 0.75f;
	/**
	 * Screen size in pixels, read once in onCreate and not refreshed on rotation.
	 */
	public int mdisWidth, mdisHeight;
	
	
	/**
	 * These flags record what was last asked of the camera, not a confirmed state. The start and
	 * stop helpers set them together with the button icons.
	 */
	boolean isListening = false;
	boolean isSpeaking = false;
	boolean isShowing = false;
	boolean isTest;
	boolean isRecording = false;
	/**
	 * Only chooses the on or off background of the old-firmware light switch.
	 */
	boolean IsLighting = false;
	/**
	 * Mirrors cam.GuideLine == 1 for the new-firmware guideline toggle. It is reloaded from the
	 * camera when that popup is built.
	 */
	public boolean GuideLine_show = false;
	/**
	 * Light state of the new-firmware layout: n_isManual is manual mode, and n_isLighting is
	 * whether the manual light was last turned on.
	 */
	boolean n_isManual = false;
	boolean n_isLighting = false;
	
	ImageView LightBtn;
	
	/**
	 * Maps a position in the supported-resolution list to its RESOLUTION_TABLE index. Both
	 * getSupportResolutions methods refill it from slot 0, and initVideo1ParasSetWindow uses the
	 * entries as radio button ids.
	 */
	int[] resolutions = new int[20];

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Keeps the display awake while the stream is on screen.
		getWindow().setFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON); 
		setContentView(R.layout.video_view3);
		DisplayMetrics disp = getResources().getDisplayMetrics();
		mdisWidth = disp.widthPixels;
		mdisHeight = disp.heightPixels;
		
		// The position extra indexes MainActivity.cameraList, and the camera found there receives
		// every later call from this screen.
		int camPos = getIntent().getExtras().getInt("position");
		System.out.println("camPos = " + camPos);
		cam = MainActivity.cameraList.get(camPos);
		powerdown = cam.powerdown;
		Log.e("swift", "---cam.fw_version---"+cam.props.fw_version);
		// Only these three firmware prefixes switch the guideline popup to its new layout.
		if(cam.props.fw_version.startsWith("23.7.13") || cam.props.fw_version.startsWith("110.7.13") || cam.props.fw_version.startsWith("64.7.13")){
			isNewGuideline = true;
		}
		
		surface = (MySurfaceView3) findViewById(R.id.surfaceView1);
		surface.setCamera(cam);
		
		titleLayout = (RelativeLayout) findViewById(R.id.title_layout);
		bottomLayout = (RelativeLayout) findViewById(R.id.bottom_layout);
		textLayout = (RelativeLayout) findViewById(R.id.text_layout);

		audioStatusText = (TextView) findViewById(R.id.audio_status);
		videoStatusText = (TextView) findViewById(R.id.video_status);
		alarmStatusText = (TextView) findViewById(R.id.alarm_status);
		
	
		// A status other than ALARM_NONE is an index into the alarmType array, so its text is
		// shown at once, before any alarm message arrives.
		if(cam.alarm_status != Ipcamera.ALARM_NONE){
			String alarm = getResources().getStringArray(R.array.alarmType)[cam.alarm_status];
			alarmStatusText.setText(alarm);
		}
		
		listenBtn = (ImageView) findViewById(R.id.bottom_listen);
		speakBtn = (ImageView) findViewById(R.id.bottom_talk);
		videoBtn = (ImageView) findViewById(R.id.bottom_video);
		recordBtn = (ImageView) findViewById(R.id.bottom_record);
	
		// The listener is attached before playback is requested so that status messages about that
		// request can reach cameraMsg.
		cam.attachListener(this);
		cam.attachSurfaceView(surface);
		// With isShowing still false, this starts playback and sets the stop icon. If the camera
		// lacks the video permission bit, it shows a toast instead.
		videoAction();
		// The microphone permission is checked at runtime only on API 23 and above. Without it the
		// rationale dialog appears, while video keeps playing.
		if (Build.VERSION.SDK_INT >= 23) {
			boolean isRecord = checkSelfPermission(permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED;
			if (!isRecord) {
				showGetMICPermissionDialog(SDK_PERMISSION_RECORD);
			}
		}
		
	
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// onResume also runs right after onCreate, so the first showing calls playVideo twice.
		// Video plays only with the video bit of cam.group, as in videoAction.
		cam.attachSurfaceView(surface);
		if ((cam.group & Ipcamera.VIDEO_PERMISSION) != 0) {
			isShowing = true;
			cam.playVideo(cam.stream);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
	    // Listening and video are stopped only when both their flag and their permission bit are
	    // set. Talking is stopped on its flag alone.
	    cam.detachSurfaceView();
		if (isListening && (cam.group & Ipcamera.AUDIO_PERMISSION) != 0) {
			stopListen();
		}
		if (isShowing && (cam.group & Ipcamera.VIDEO_PERMISSION) != 0) {
			cam.stopVideo();
			isShowing = false;
		}
		if (isSpeaking) {
			stopSpeak();
		}
	}
	/**
	 * Builds a two-button dialog in which the button labelled agree is the negative one and the
	 * cancel button does nothing.
	 */
	@TargetApi(Build.VERSION_CODES.M)
	private void showGetMICPermissionDialog(int requestCode) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(getResources().getString(R.string.permission_tips));
		builder.setMessage(getResources().getString(R.string.permission_of_audio));
		builder.setNegativeButton(getResources().getString(R.string.permission_agree),
				new DialogInterface.OnClickListener() {
					@TargetApi(Build.VERSION_CODES.M)
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// When the platform reports that no rationale should be shown, the app's
						// details page in Settings is opened so the microphone can be granted
						// there. Otherwise the system permission prompt is requested with
						// requestCode.
						boolean canSpeak = shouldShowRequestPermissionRationale(permission.RECORD_AUDIO);
						if (!canSpeak) {
							Intent intent = new Intent();
							intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
							intent.setData(Uri.fromParts("package", getPackageName(), null));
							startActivity(intent);
						} else {
							requestPermissions(new String[]{permission.RECORD_AUDIO}, requestCode);
						}
					}
				});
		builder.setPositiveButton(getResources().getString(R.string.permission_cancel),
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
    				
					}
				});
		builder.show();
	}
	

	/**
	 * Every branch touches views, so the whole switch is posted to the UI thread with
	 * runOnUiThread. content is final so the Runnable can capture it.
	 */
	@Override
	public void cameraMsg(final Message content) {
		this.runOnUiThread(new Runnable(){

			@Override
			public void run() {
				switch(content.what){
				case Ipcamera.CAMERA_STATUS_CHANGED:
					// A failed or stopped connection opens the failure dialog, with the error code
					// in arg2.
					if(content.arg1 == Ipcamera.P2P_FAIL || content.arg1 == Ipcamera.CONNECT_FAIL || content.arg1 == Ipcamera.STOP){
						//connect error
						connectFailDialog(content.arg2);
					}
				break;
				case Ipcamera.VIDEO_STATUS_CHANGED:
					// Known video states map to fixed strings; any other arg1 value leaves the
					// text as it was.
					if(content.arg1 == Ipcamera.PLAYING){
						videoStatusText.setText(getString(R.string.playing));
					}else if(content.arg1 == Ipcamera.REQUESTING){
						videoStatusText.setText(getString(R.string.requesting));
					}else if(content.arg1 == Ipcamera.STOP){
						videoStatusText.setText(getString(R.string.stop));
					}
				break;
				case Ipcamera.AUDIO_STATUS_CHANGED:
					if(content.arg1 == Ipcamera.PLAYING){
						audioStatusText.setText(getString(R.string.playing));
					}else if(content.arg1 == Ipcamera.REQUESTING){
						audioStatusText.setText(getString(R.string.requesting));
					}else if(content.arg1 == Ipcamera.STOP){
						audioStatusText.setText(getString(R.string.stop));
					}
				break;
				case Ipcamera.MONITORED_STATUS_CHANGED:
					// An arg1 equal to MONITORED_STATUS_CHANGED itself marks a temperature update
					// carried in arg2; any other arg1 is a new alarm index. Both branches build
					// the alarm text, a comma, three spaces and the temperature. For example,
					// alarm text A and temperature 2650 give "A,   26℃".
					StringBuffer alarmstr = new StringBuffer();
					String alarm;
					if(content.arg1 == Ipcamera.MONITORED_STATUS_CHANGED){
						temperature = content.arg2;
						alarm = getResources().getStringArray(R.array.alarmType)[alarmStatus];
						alarmstr.append(alarm);
						alarmstr.append(", ");
						alarmstr.append(" ");
						alarmstr.append(" ");
						alarmstr.append(temperature/100);
						alarmstr.append("\u2103");
					}else{
						alarmStatus = content.arg1;
						alarm = getResources().getStringArray(R.array.alarmType)[alarmStatus];
						alarmstr.append(alarm);
						alarmstr.append(", ");
						alarmstr.append(" ");
						alarmstr.append(" ");
						alarmstr.append(temperature/100);
						alarmstr.append("\u2103");
					}
					// With no real temperature (the default constant or 0), only the alarm name is
					// shown, without the degree part.
					if(temperature == Ipcamera.DEF_ALARM_TEMPER || temperature == 0){
						alarmStatusText.setText(alarm);
					}else{
						alarmStatusText.setText(alarmstr);
					}
					
					break;
				case Ipcamera.CAMERA_STATISTIC:{
						// Statistics arrive as a CamStatistic in obj. Each status line is rebuilt
						// only while its stream is flagged on.
						CamStatistic statistic = (CamStatistic)content.obj;
						if(isShowing){
							// Builds width * height, shown/received frame counts and kilobytes.
							// For example, 640 * 480 ，25/30(frame label)，512(KB) for 524288
							// received bytes. The height is also kept for quality preselection.
							StringBuffer str = new StringBuffer();
							str.append(statistic.video_width);
							show_video_height = statistic.video_height;
							str.append(" * ");
							str.append(statistic.video_height);
							str.append(" ");
							str.append("，");
							str.append(statistic.video_frames_show);
							str.append("/");
							str.append(statistic.video_frames_recved);
							str.append("(");
							str.append(getString(R.string.video_frame));
							str.append(")，");
							str.append(statistic.video_bytes_recved/1024);
							str.append("(KB)");
							videoStatusText.setText(str);
						}
												
						if(isListening){
							// Audio line: received sample count, its label, and kilobytes from
							// integer division by 1024.
							StringBuffer str = new StringBuffer();
							str.append(statistic.audio_samples_recved);
							str.append("(");
							str.append(getString(R.string.audio_package));
							str.append(")，");
							str.append(statistic.audio_bytes_recved/1024);
							str.append("(KB)");
							audioStatusText.setText(str);
						}
					
					}
					break;
				case Ipcamera.RECORD_STATUS_CHANGE:{
					// This reports the result of starting a recording. A negative arg1 means it
					// failed, so the recording flag and button are reset.
					if(content.arg1 >= 0)
						CamUtils.showShortToast(VideoActivity1.this, getString(R.string.start_record));
					else{
						CamUtils.showShortToast(VideoActivity1.this, getString(R.string.record_fail));
						recordBtn.setImageResource(R.drawable.bottom_record_close);
						isRecording = false;
					}
				}
				break;
				default:
					
				}
			}
			
		});
		
	}
	
	/**
	 * Builds the failure title from the error string arrays. If the current Wi-Fi name lacks the
	 * prefix checked here, entry 0 of errors is used whatever the code. Otherwise, codes at or
	 * below -100 index p2perrors at -(error + 100), so -103 gives entry 3. Other codes index
	 * errors at -error, so -2 gives entry 2.
	 */
	private void  connectFailDialog(int error){
Log.e("uccam", "error---->>>--"+error);
		AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.HoloAlertDialog));
		
		String  current_ssid = get_current_connect_wifi_ssid();
		if(!current_ssid.contains("SWIFTCAM_")){
			Log.e("uccam", "error---->>>--"+current_ssid);
			builder.setTitle(getString(R.string.connecting_fail_tip) + getResources().getStringArray(R.array.errors)[0]);
		} else {
			if(error <= -100)
				builder.setTitle(getString(R.string.connecting_fail_tip) + getResources().getStringArray(R.array.p2perrors)[-(error + 100)]);
			else
				builder.setTitle(getString(R.string.connecting_fail_tip) + getResources().getStringArray(R.array.errors)[-error]);
		}
				
		// The single button dismisses the dialog and leaves through exitVideoView, which returns
		// to the main screen.
		builder.setPositiveButton(getString(R.string.back_text),new DialogInterface.OnClickListener(){
			public void onClick(DialogInterface dialog, int whichButton) {
				dialog.dismiss();
				exitVideoView();
			}
			
		});
		builder.show();
	}
	
	/**
	 * On API 17 and above, getSSID can wrap the network name in double quotes. They are stripped
	 * so the contains check in connectFailDialog sees the bare name.
	 */
	private String get_current_connect_wifi_ssid(){
		WifiManager wiffi = (WifiManager)getSystemService(Context.WIFI_SERVICE);
		WifiInfo wifi_info = wiffi.getConnectionInfo();
		String ssid = wifi_info.getSSID();
		if(android.os.Build.VERSION.SDK_INT >= 17) {
			if(ssid.startsWith("\"") && ssid.endsWith("\""))
				ssid = ssid.substring(1, ssid.length() - 1);
		}
		return ssid;
	}
	
	@Override
	public void onClick(View v) {
		// Dispatches title and bottom-bar clicks by view id to the matching action.
		switch (v.getId()) {
		case R.id.btn_back:
			exitVideoView();
			break;
		
		case R.id.bottom_picpara_setting:
			picparaAction();
			break;
		case R.id.bottom_videopara_setting:
			videoSetAction();
			break;
		case R.id.bottom_listen:
			audioAction();
			break;
		case R.id.bottom_video:
			videoAction();
			break;
		case R.id.bottom_talk:
			speakAction();
			break;
		case R.id.bottom_record:
			recordAction();
			break;
		case R.id.bottom_takepic:
			// snapShot returns a negative value on failure, which selects the failure toast.
			int re = cam.snapShot();
			if(re < 0){
				CamUtils.showShortToast(this, getString(R.string.snapshot_failed));
			}else{
				CamUtils.showShortToast(this, getString(R.string.snapshot_ok));
			}
			break;
		// The ptz button opens the guideline and light popup.
		case R.id.bottom_ptz:
		
			GuideLineSetAction();
			break;
		case R.id.bottom_view_setting:

			// Forces landscape and full screen and hides the three bars. onConfigurationChanged
			// shows them again when the orientation returns to portrait.
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
					WindowManager.LayoutParams.FLAG_FULLSCREEN);
			titleLayout.setVisibility(View.GONE);
			bottomLayout.setVisibility(View.GONE);
			textLayout.setVisibility(View.GONE);
	
			break;
		default:
			break;
		}

	}
	/**
	 * The surface and listener are detached before anything is stopped, then each stream whose
	 * flag is set is stopped. The connection is closed only when MainActivity's recontable is not
	 * true. The camera is handed to MainActivity.editStream before the main screen is started and
	 * this one finished.
	 */
	private void exitVideoView(){
		
		if (cam != null) {
			cam.detachSurfaceView();
			cam.detachListener();
			if(isRecording){
				cam.stopRecord();
			}
			if(isShowing){
				cam.stopVideo();
			}
			if(isSpeaking){
				cam.stopSpeak();
			}
			if(isListening){
				cam.stopAudio();
			}
			if(MainActivity.getMainActivityCtx().recontable != true)
				cam.stopConnect();
		}
		MainActivity.getMainActivityCtx().editStream(cam);
		CamUtils.startActivity(this, MainActivity.class, null);
		finish();		
	}
	
	/**
	 * The back key is consumed and routed to exitVideoView, so camera streams are stopped instead
	 * of the activity simply finishing.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			exitVideoView();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Toggles playback when cam.group has the video bit, using the camera's current stream index.
	 * playVideo's return value is only printed; the flag and icon switch whatever it returns.
	 */
	private void videoAction() {
		if ((cam.group & Ipcamera.VIDEO_PERMISSION) != 0) {
			if (isShowing) {
				isShowing = false;
				cam.stopVideo();
				videoBtn.setImageResource(R.drawable.bottom_play_active);
			} else {
				int re = cam.playVideo(cam.stream);
				isShowing = true;					
				System.out.println("re="+re);
				videoBtn.setImageResource(R.drawable.bottom_stop);
			}
		} else {
			CamUtils.showShortToast(this, getString(R.string.no_permission));
		}
		
	}

	/**
	 * Does nothing unless video is showing. A new recording goes to SOSOCAM_PATH + cam.id + a
	 * time-based name ending in .mov, and the folder is created first if it is missing.
	 */
	private void recordAction() {
		if(isShowing){
			if(isRecording){
				isRecording = false;
				cam.stopRecord();
				recordBtn.setImageResource(R.drawable.bottom_record_close);
			}else{
				String name = CamUtils.curTimeToFileName(".mov");
				String path = ConstantValue.SOSOCAM_PATH + cam.id + name;
					
				File file = new File(ConstantValue.SOSOCAM_PATH + cam.id);
				if(!file.exists()){
					file.mkdirs();
				}
				
				int re = cam.startRecord(0, path);
				
				// On a non-negative result, the current frame (if the surface has one) is saved as
				// a thumbnail. Its name replaces the last four characters, ".mov", with ".png", so
				// clip.mov becomes clip.png. A later failing RECORD_STATUS_CHANGE can still reset
				// the flag and icon.
				if(re >= 0){
					if(surface != null){
						Bitmap b = surface.getBitmap();
						if( b != null){
							String tagname = path.substring(0, path.length()-4) + ".png";
							CamUtils.saveVideoTag(b, cam.id, tagname);
						}
					}
					recordBtn.setImageResource(R.drawable.bottom_record_open);
					isRecording = true;
				}
			}
		}
	}

	/**
	 * Listening and talking are kept exclusive: starting one stops the other. Only
	 * AUDIO_PERMISSION is checked here, both for starting and for stopping.
	 */
	private void audioAction() {
		if ((cam.group & Ipcamera.AUDIO_PERMISSION) != 0) {
            if (isListening) {
                stopListen();
			} else {
                startListen();
                if (isSpeaking) {
                    stopSpeak();
				}
			}
		} else {
			CamUtils.showShortToast(this, getString(R.string.no_permission));
		}
	}

	/**
	 * These four helpers pair each camera call with its flag and icon, so those three stay in step
	 * wherever they are used.
	 */
	private void stopListen(){
        isListening = false;
        cam.stopAudio();
        listenBtn.setImageResource(R.drawable.bottom_audio_close);
    }

    private void startListen() {
        isListening = true;
        cam.playAudio(100);
        listenBtn.setImageResource(R.drawable.bottom_audio_open);
    }

	private void stopSpeak(){
        isSpeaking = false;
        cam.stopSpeak();
        speakBtn.setImageResource(R.drawable.bottom_talk_close);
    }

    private void startSpeak() {
        isSpeaking = true;
        cam.startSpeak(100);
        speakBtn.setImageResource(R.drawable.bottom_talk_open);
    }

	/**
	 * Same pattern as audioAction under SPEAK_PERMISSION: starting to talk stops listening.
	 */
	private void speakAction() {
		if((cam.group & Ipcamera.SPEAK_PERMISSION) != 0){
			if(isSpeaking){
                stopSpeak();
			}else{
                startSpeak();
                if(isListening){
                    stopListen();
                }
			}
		}else{
            CamUtils.showShortToast(this, getString(R.string.no_permission));
		}
		
	}

	/**
	 * Maps the four stream radio ids to indexes 0 to 3, stores the choice in cam.stream and
	 * restarts video on it. pos is kept between calls, so an unknown id replays the last chosen
	 * stream.
	 */
	class StreamChangeListener implements RadioGroup.OnCheckedChangeListener{
		int pos=0;
		
		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			switch(checkedId){
			case R.id.stream0:
				pos = 0;
				break;
			case R.id.stream1:
				pos = 1;
				break;
			case R.id.stream2:
				pos = 2;
				break;
			case R.id.stream3:
				pos = 3;
				break;
			default:
				
			}
			
			cam.stopVideo();
			cam.stream = pos;
			cam.playVideo(cam.stream);
		}
		
	}
	

	/**
	 * Model 0 gets the stream-ranked quality popup and other models get the resolution-based one.
	 * Either is built only when no quality view exists yet, then shown 216 pixels up from the
	 * bottom centre of the surface.
	 */
	private void videoSetAction() {
		if (cam.model == 0) {
			if (videoQualityView == null) {
				initVideoQualityWindow9264();
			}
			videoQualityWindow.showAtLocation(surface, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 216);
		} else {
			if (videoQualityView == null) {
				initVideoQualityWindow2409();
			}
			videoQualityWindow.showAtLocation(surface, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 216);
		}
	}
	
	/**
	 * Picture settings need the control bit of cam.group.
	 */
	private void picparaAction() {
		if ((cam.group & Ipcamera.CONTROL_PERMISSION) != 0) {
			if (picparamView == null) {
				initPicParasSetWindow();
			}
			picparamWindow.showAtLocation(surface, Gravity.CENTER, 0, 0);
		} else {
			CamUtils.showShortToast(this, getString(R.string.no_permission));
		}
	}
	
	/**
	 * Needs the same control bit. The popup sits 270 pixels up from the bottom centre.
	 */
	private void GuideLineSetAction(){
		if ((cam.group & Ipcamera.CONTROL_PERMISSION) != 0) {
			if (GuideLineSetView == null) {
				initGuideLineSetWindow();
			}
			GuideLineWindow.showAtLocation(surface, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 270);
		} else {
			CamUtils.showShortToast(this, getString(R.string.no_permission));
		}
		
	}
	
	/**
	 * Inflates one view holding both the new and the old firmware control sets and shows only the
	 * set that matches isNewGuideline. The new set uses image toggles for the guideline and for
	 * the light mode, sending ptzControl values 0, 1 and 2, the same codes the powerdown field is
	 * read with. The old set uses a switch image and a checkbox.
	 */
	private void initGuideLineSetWindow(){
		GuideLineSetView = LayoutInflater.from(this).inflate(R.layout.dialog_swift_para_set, null);
		
		LinearLayout layout_new_fw = (LinearLayout)GuideLineSetView.findViewById(R.id.layout_new_fw);
		final ImageView n_guideLine = (ImageView) GuideLineSetView.findViewById(R.id.img_guideline);
		final ImageView n_light_auto_manual = (ImageView) GuideLineSetView.findViewById(R.id.img_auto_manual);
		final ImageView n_img_manual = (ImageView) GuideLineSetView.findViewById(R.id.img_manual);
		
		LinearLayout layout_old_fw = (LinearLayout)GuideLineSetView.findViewById(R.id.layout_old_fw);
		
		// the saved guideline state of the camera
		GuideLine_show = cam.GuideLine == 1;
		if(GuideLine_show == true)
			n_guideLine.setImageResource(R.drawable.light_green);
		else
			n_guideLine.setImageResource(R.drawable.light_gray);
		
		if(isNewGuideline == true){
			layout_new_fw.setVisibility(View.VISIBLE);
			layout_old_fw.setVisibility(View.GONE);
		}else{
			layout_new_fw.setVisibility(View.GONE);
			layout_old_fw.setVisibility(View.VISIBLE);
		}
		
		// Reads the light mode afresh from the camera. A value other than 0, 1 or 2 leaves the
		// icons as inflated and both light flags unchanged.
		powerdown = cam.powerdown;
		if(powerdown == 0){
			n_img_manual.setVisibility(View.INVISIBLE);
			n_light_auto_manual.setImageResource(R.drawable.light_a);
			n_isManual = false;
		}else if(powerdown == 1){
			n_isManual = true;
			n_isLighting = true;
			n_light_auto_manual.setImageResource(R.drawable.light_m);
			n_img_manual.setImageResource(R.drawable.light_green);
			
		}else if(powerdown == 2){
			
			n_light_auto_manual.setImageResource(R.drawable.light_m);
			n_img_manual.setImageResource(R.drawable.light_gray);
			n_isManual = true;
		}
		
        // Flips both GuideLine_show and cam.GuideLine, so the choice stays on the shared camera
        // object.
        n_guideLine.setOnClickListener(new View.OnClickListener(){

		
			@Override
			public void onClick(View view) {
				if(GuideLine_show == false){
					cam.GuideLine = 1;
					GuideLine_show = true;
					n_guideLine.setImageResource(R.drawable.light_green);
					
				}else{
					cam.GuideLine = 0;
					GuideLine_show = false;
					n_guideLine.setImageResource(R.drawable.light_gray);
				}
			}
        	
        });
        
		
		 n_light_auto_manual.setOnClickListener(new View.OnClickListener(){

				@Override
				public void onClick(View view) {
					
					// Switching from auto to manual sends value 1 and shows the manual toggle
					// green, with the light flagged on. Switching from manual back to auto sends 0
					// and hides the toggle.
					if(n_isManual == false){
						cam.ptzControl(25, 1);
						n_isManual = true;
						n_isLighting = true;
						n_light_auto_manual.setImageResource(R.drawable.light_m);
						n_img_manual.setVisibility(View.VISIBLE);
						n_img_manual.setImageResource(R.drawable.light_green);
					}else{
						cam.ptzControl(25, 0);
						n_isManual = false;
					    n_light_auto_manual.setImageResource(R.drawable.light_a);
					    n_img_manual.setVisibility(View.INVISIBLE);
					}
				}
	        	
	        });
		 
		 n_img_manual.setOnClickListener(new View.OnClickListener(){

				
				@Override
				public void onClick(View view) {
					// In manual mode with the light on, this sends 2 and turns the toggle gray. In
					// any other state it sends 1, forces manual mode and turns the toggle green.
					if(n_isManual == true && n_isLighting == true){
						cam.ptzControl(25, 2);
						n_isManual = true;
						n_isLighting = false;
						n_light_auto_manual.setImageResource(R.drawable.light_m);
						n_img_manual.setImageResource(R.drawable.light_gray);
					}else{
						cam.ptzControl(25, 1);
						n_isManual = true;
						n_isLighting = true;
						n_light_auto_manual.setImageResource(R.drawable.light_m);
						n_img_manual.setImageResource(R.drawable.light_green);
					}
					
				}
	        	
	        });
		
		final ImageView lightBtn = (ImageView) GuideLineSetView.findViewById(R.id.cb_light);
		// The switch always starts drawn as off, because its state is not read from the camera.
		lightBtn.setBackgroundResource(R.drawable.switch_off);
		lightBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (IsLighting == false) {
					lightBtn.setBackgroundResource(R.drawable.switch_on);
					IsLighting = true;
				} else {
					lightBtn.setBackgroundResource(R.drawable.switch_off);
					IsLighting = false;
				}
				// Each click sends the ALARM_IOOUT command with value 0, whichever way the switch
				// was flipped.
				int cmd = -1, value=0;
				cmd = ConstantValue.PTZ_COMMAND.ALARM_IOOUT.ordinal();
		        cam.ptzControl(cmd, value);
			}
		});
		
		// Old-layout guideline checkbox. It is set from cam.GuideLine before its listener is
		// attached, so setup does not rewrite the field; only later user changes do.
		CheckBox GuideLine = (CheckBox) GuideLineSetView.findViewById(R.id.cb_guideline);
		if (cam.GuideLine == 1)
			GuideLine.setChecked(true);
		else
			GuideLine.setChecked(false);
		GuideLine.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked == true) {
					cam.GuideLine = 1;
					Log.e("cc", "-------video_guideline1-----" + cam.GuideLine);
				} else {
					cam.GuideLine = 0;
					Log.e("cc", "-------video_guideline6-----" + cam.GuideLine);
				}
			}
		});
		
		
        // Focusable and outside-touchable with a non-null background lets taps outside close the
        // popup. The touch interceptor also dismisses it on ACTION_CANCEL and consumes that event.
        // The other popups repeat this setup.
        GuideLineWindow = new PopupWindow(GuideLineSetView, LayoutParams.WRAP_CONTENT,
        		LayoutParams.WRAP_CONTENT);
        GuideLineWindow.setAnimationStyle(R.anim.zoomout);
        GuideLineWindow.setFocusable(true);
        GuideLineWindow.setOutsideTouchable(true);
        GuideLineWindow.setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        GuideLineWindow.setOnDismissListener(new PopupWindow.OnDismissListener()
        {
          public void onDismiss()
          {
        	  GuideLineWindow.dismiss();
          }
        });
        GuideLineWindow.setTouchInterceptor(new View.OnTouchListener()
        {
          public boolean onTouch(View view, MotionEvent event)
          {
        	  MyLog.p("setTouchInterceptor" + event.getAction());
            if (event.getAction() == MotionEvent.ACTION_CANCEL)
            {
            	GuideLineWindow.dismiss();
              return true;
            }
            return false;
          }
        });
	}

	

	/**
	 * Opens the PTZ pad centred on the video status text. It needs the control bit.
	 */
	private void ptzSetAction() {
		if ((cam.group & Ipcamera.CONTROL_PERMISSION) != 0) {
			if (ptzSetView == null) {
				initPtzSetWindow();
			}
			ptzSetWindow.showAtLocation(videoStatusText, Gravity.CENTER, 0, 0);
		} else {
			CamUtils.showShortToast(this, getString(R.string.no_permission));
		}
		
	}
	
	/**
	 * Bit i of the capability mask, for i from 1 up, marks RESOLUTION_TABLE[i] as supported; bit 0
	 * is never read. Names are joined with semicolons and split back into an array, while
	 * resolutions records each index. For example, mask 10 (binary 1010) gives the names at
	 * indexes 1 and 3, with resolutions[0]=1 and resolutions[1]=3.
	 */
	private String [] getSupportResolutions(int resolution_capability){
		StringBuffer string = new StringBuffer();
		int count = ConstantValue.RESOLUTION_TABLE.length;
		
		int cur_pos = 0;
		for(int i = 1; i < count; ++i){
           if(((resolution_capability >> i) & 1) == 1) {
        	   string.append(ConstantValue.RESOLUTION_TABLE[i]+";");
        	   resolutions[cur_pos++] = i;
           }
        }
		System.out.println(string);
		return string.toString().split(";");
	}
	/**
	 * Same bit walk, but it returns the RESOLUTION_TABLE_INT values of the supported entries in
	 * index order, and refills resolutions the same way.
	 */
	private ArrayList<Integer> getSupportResolutionsArray(int resolution_capability){
		ArrayList<Integer> list = new ArrayList<Integer>();
		int count = ConstantValue.RESOLUTION_TABLE.length;
		
		int cur_pos = 0;
		for(int i = 1; i < count; ++i){
           if(((resolution_capability >> i) & 1) == 1) {
        	   Integer item = ConstantValue.RESOLUTION_TABLE_INT[i];
        	   list.add(item);
        	   resolutions[cur_pos++] = i;
           }
        }
		return list;
	}
	private void initVideo1ParasSetWindow() {
		video1SetView = LayoutInflater.from(this).inflate(R.layout.dialog_video1_para_set, null);
		
		SeekBar qualitySpeed = (SeekBar)video1SetView.findViewById(R.id.quality_speed);
		// Progress is set before setMax(30), so a stored speed above 30 is cut to 30 once the
		// maximum drops. The listener is attached afterwards, so setup sends nothing.
		qualitySpeed.setProgress(cam.video_speed);
		qualitySpeed.setMax(30);
		qualitySpeed.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
			}
			
			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}
			
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				// Every move, by the user or not, stores the speed and sends
				// setVideoPerformange(0, progress).
				cam.video_speed = progress;
				cam.setVideoPerformange(0, progress);
			}
		});
		
		String[] resolutionArray = null;
		if(cam.props != null){
			resolutionArray = getSupportResolutions(cam.props.resolution_capability);
		}
		
		ImageView add = (ImageView)video1SetView.findViewById(R.id.add);
		ImageView minus = (ImageView)video1SetView.findViewById(R.id.minus);
		TextView bufferText = (TextView)video1SetView.findViewById(R.id.audio_buffer);
		bufferText.setText(""+cam.buffer_time);
		BufferTimeChangeListener bufferListener = new BufferTimeChangeListener(bufferText);
		add.setOnClickListener(bufferListener);
		minus.setOnClickListener(bufferListener);
		RadioGroup streamGroup = (RadioGroup)video1SetView.findViewById(R.id.videoStreamGroup);
		// Each radio button's id is its RESOLUTION_TABLE index. That lets
		// check(cam.params.resolution) select the current one, and makes checkedId below the index
		// sent to the camera.
		if(resolutionArray != null){
			for(int i =0; i < resolutionArray.length; ++i){
				RadioButton b = new RadioButton(this);
				b.setPadding(120, 0, 0, 0);
				b.setId(resolutions[i]);
				b.setText(resolutionArray[i]);
				b.setTextColor(Color.WHITE);
				streamGroup.addView(b, i);
			}
		}
		if(cam.params != null){
			streamGroup.check(cam.params.resolution);
		}
		streamGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				if(cam != null){
					// Parameters are NUL-separated key=value pairs. For example, index 3 gives
					// save=1, reinit_camera=1 and resolution=3, each followed by a NUL.
					String para = "save=1\0reinit_camera=1\0resolution="+checkedId+"\0";
					System.out.println("para="+para);
					byte[] con = para.getBytes();
					cam.setParams(con, con.length);
				}
			}
		});
		
		video1paramWindow = new PopupWindow(video1SetView, LayoutParams.WRAP_CONTENT,
		        		LayoutParams.WRAP_CONTENT);
		video1paramWindow.setAnimationStyle(R.anim.zoomout);
		video1paramWindow.setFocusable(true);
		video1paramWindow.setOutsideTouchable(true);
		video1paramWindow.setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
		video1paramWindow.setOnDismissListener(new PopupWindow.OnDismissListener()
        {
          public void onDismiss()
          {
        	  video1paramWindow.dismiss();
          }
        });
		video1paramWindow.setTouchInterceptor(new View.OnTouchListener()
        {
          public boolean onTouch(View view, MotionEvent event)
          {
        	  MyLog.p("setTouchInterceptor" + event.getAction());
            if (event.getAction() == MotionEvent.ACTION_CANCEL)
            {
            	video1paramWindow.dismiss();
              return true;
            }
            return false;
          }
        });
	}
	private void initVideo2ParasSetWindow() {
		video2SetView = LayoutInflater.from(this).inflate(R.layout.dialog_video_para_set, null);
		
		SeekBar qualitySpeed = (SeekBar)video2SetView.findViewById(R.id.quality_speed);
		qualitySpeed.setMax(30);
		// Here the maximum is set first, so stored values up to 30 are kept as they are.
		qualitySpeed.setProgress(cam.video_speed);
		qualitySpeed.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
			}
			
			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}
			
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				cam.video_speed = progress;
				cam.setVideoPerformange(0, progress);
			}
		});
		
		
		ImageView add = (ImageView)video2SetView.findViewById(R.id.add);
		ImageView minus = (ImageView)video2SetView.findViewById(R.id.minus);
		TextView bufferText = (TextView)video2SetView.findViewById(R.id.audio_buffer);
		bufferText.setText(""+cam.buffer_time);
		BufferTimeChangeListener bufferListener = new BufferTimeChangeListener(bufferText);
		add.setOnClickListener(bufferListener);
		minus.setOnClickListener(bufferListener);
		RadioGroup streamGroup = (RadioGroup)video2SetView.findViewById(R.id.videoStreamGroup);
		RadioButton stream0 = (RadioButton)video2SetView.findViewById(R.id.stream0);
		RadioButton stream1 = (RadioButton)video2SetView.findViewById(R.id.stream1);
		RadioButton stream2 = (RadioButton)video2SetView.findViewById(R.id.stream2);
		RadioButton stream3 = (RadioButton)video2SetView.findViewById(R.id.stream3);
		
		// With two streams the third and fourth buttons are hidden; with three, only the fourth.
		if(cam.props.max_streams_number == 2){
			stream2.setVisibility(View.GONE);
			stream3.setVisibility(View.GONE);
		}else if(cam.props.max_streams_number == 3){
			stream3.setVisibility(View.GONE);
		}
		// The current stream is checked before the listener is attached, so building the popup
		// does not restart video. Stream 0 relies on the group's initial state.
		switch(cam.stream){
		case 0:
			break;
		case 1:
			streamGroup.check(R.id.stream1);
			break;
		case 2:
			streamGroup.check(R.id.stream2);
			break;
		case 3:
			streamGroup.check(R.id.stream3);
			break;
		default:
				
		}
		
		// Each label reads resolution name / codec name for its stream, taken from the two tables.
		if(cam.params != null){
			stream0.setText(new StringBuilder().append(ConstantValue.RESOLUTION_TABLE[cam.params.stream1_resolution])
									.append(" / ").append(ConstantValue.VIDEO_CODE_TABLE[cam.params.stream1_codec]));
			stream1.setText(new StringBuilder().append(ConstantValue.RESOLUTION_TABLE[cam.params.stream2_resolution])
									.append(" / ").append(ConstantValue.VIDEO_CODE_TABLE[cam.params.stream2_codec]));
			stream2.setText(new StringBuilder().append(ConstantValue.RESOLUTION_TABLE[cam.params.stream3_resolution])
									.append(" / ").append(ConstantValue.VIDEO_CODE_TABLE[cam.params.stream3_codec]));
			stream3.setText(new StringBuilder().append(ConstantValue.RESOLUTION_TABLE[cam.params.stream4_resolution])
									.append(" / ").append(ConstantValue.VIDEO_CODE_TABLE[cam.params.stream4_codec]));	
		}
		StreamChangeListener streamListener = new StreamChangeListener();
		streamGroup.setOnCheckedChangeListener(streamListener);
		
		video2paramWindow = new PopupWindow(video2SetView, LayoutParams.WRAP_CONTENT,
		        		LayoutParams.WRAP_CONTENT);
		video2paramWindow.setAnimationStyle(R.anim.zoomout);
		video2paramWindow.setFocusable(true);
		video2paramWindow.setOutsideTouchable(true);
		video2paramWindow.setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
		video2paramWindow.setOnDismissListener(new PopupWindow.OnDismissListener()
        {
          public void onDismiss()
          {
            video2paramWindow.dismiss();
          }
        });
		video2paramWindow.setTouchInterceptor(new View.OnTouchListener()
        {
          public boolean onTouch(View view, MotionEvent event)
          {
        	  MyLog.p("setTouchInterceptor" + event.getAction());
            if (event.getAction() == MotionEvent.ACTION_CANCEL)
            {
            	video2paramWindow.dismiss();
              return true;
            }
            return false;
          }
        });
	}
	private void initPicParasSetWindow() {
		picparamView = LayoutInflater.from(this).inflate(R.layout.dialog_picture_para_set, null);
		
		SeekBarChangeListener barListener = new SeekBarChangeListener();
		SeekBar briBar = (SeekBar) picparamView.findViewById(R.id.bar_bri);
		SeekBar conBar = (SeekBar) picparamView.findViewById(R.id.bar_con);
		SeekBar hueBar = (SeekBar) picparamView.findViewById(R.id.bar_hue);
		SeekBar satBar = (SeekBar) picparamView.findViewById(R.id.bar_sat);
		SeekBar sharpBar = (SeekBar) picparamView.findViewById(R.id.bar_sharp);
		
		CheckBox flip = (CheckBox) picparamView.findViewById(R.id.cb_flip);
		CheckBox mirror = (CheckBox) picparamView.findViewById(R.id.cb_mirror);
		// Value 3 checks both boxes, and any value outside 1 to 3 clears them. The boxes are set
		// before the listener is attached, so this sends nothing.
		if(cam.params != null){
			switch(cam.params.flip){
			case 1:
				mirror.setChecked(true);
				break;
			case 2:
				flip.setChecked(true);
				break;
			case 3:
				flip.setChecked(true);
				mirror.setChecked(true);
				break;
			default:
				flip.setChecked(false);
				mirror.setChecked(false);
				break;
			}
		}
	
		
		CheckedChangeListener checkListener = new CheckedChangeListener();
		flip.setOnCheckedChangeListener(checkListener);
		mirror.setOnCheckedChangeListener(checkListener);
		
		// reset to default values
		Button restore = (Button) picparamView.findViewById(R.id.bt_restore);
		// Restore moves each bar to its default, which fires SeekBarChangeListener and sends each
		// value. The flip boxes are cleared when the current flip differs from the default, which
		// sends through CheckedChangeListener for any box that was checked.
		restore.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				briBar.setProgress(cam.props.brightness_default);
				conBar.setProgress(cam.props.contrast_default);
				hueBar.setProgress(cam.props.hue_default);
				satBar.setProgress(cam.props.saturation_default);
				sharpBar.setProgress(cam.props.sharpness_default);
				if (cam.params.flip != cam.props.flip_default) {
					flip.setChecked(false);
					mirror.setChecked(false);
				}
			}
		});

		
		if (cam.props != null) {
			// Each bar runs from 0 to max minus min. The stored value is shown and later sent
			// without adding or removing min, so the bar position and the sent value are the same
			// number. The maximum is set before progress, so values above the default bar maximum
			// are not clipped.
			briBar.setMax(cam.props.brightness_max - cam.props.brightness_min);
			conBar.setMax(cam.props.contrast_max - cam.props.contrast_min);
			hueBar.setMax(cam.props.hue_max - cam.props.hue_min);
			satBar.setMax(cam.props.saturation_max - cam.props.saturation_min);
			sharpBar.setMax(cam.props.sharpness_max - cam.props.sharpness_min);
		}
		if(cam.params != null){
			briBar.setProgress(cam.params.brightness);
			conBar.setProgress(cam.params.contrast);
			hueBar.setProgress(cam.params.hue);
			satBar.setProgress(cam.params.saturation);
			sharpBar.setProgress(cam.params.sharpness);
		}
		
		// Listeners are attached last, so filling the bars sends nothing.
		briBar.setOnSeekBarChangeListener(barListener);
		conBar.setOnSeekBarChangeListener(barListener);
		hueBar.setOnSeekBarChangeListener(barListener);
		satBar.setOnSeekBarChangeListener(barListener);
		sharpBar.setOnSeekBarChangeListener(barListener);

		
        picparamWindow = new PopupWindow(picparamView, LayoutParams.WRAP_CONTENT,
        		LayoutParams.WRAP_CONTENT);
        picparamWindow.setAnimationStyle(R.anim.zoomout);
        picparamWindow.setFocusable(true);
        picparamWindow.setOutsideTouchable(true);
        picparamWindow.setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        picparamWindow.setOnDismissListener(new PopupWindow.OnDismissListener()
        {
          public void onDismiss()
          {
        	  picparamWindow.dismiss();
          }
        });
        picparamWindow.setTouchInterceptor(new View.OnTouchListener()
        {
          public boolean onTouch(View view, MotionEvent event)
          {
        	  MyLog.p("setTouchInterceptor" + event.getAction());
            if (event.getAction() == MotionEvent.ACTION_CANCEL)
            {
            	picparamWindow.dismiss();
              return true;
            }
            return false;
          }
        });
	}
	private void initPtzSetWindow() {
		ptzSetView = LayoutInflater.from(this).inflate(R.layout.dialog_ptz_control, null);
		
		// One listener serves every button, so its preset slot counter is shared by add, minus, go
		// and set.
		PtzControlListener ptzListen = new PtzControlListener();
		
		ImageButton horizonStart = (ImageButton)ptzSetView.findViewById(R.id.ptz_horizontal_patrol_start);
		ImageButton horizonStop = (ImageButton)ptzSetView.findViewById(R.id.ptz_horizontal_patrol_stop);
		ImageButton verticalStart = (ImageButton)ptzSetView.findViewById(R.id.ptz_vertical_patrol_start);
		ImageButton verticalStop = (ImageButton)ptzSetView.findViewById(R.id.ptz_vertical_patrol_stop);
		ImageButton trackStart = (ImageButton)ptzSetView.findViewById(R.id.ptz_path_patrol_start);
		ImageButton trackStop = (ImageButton)ptzSetView.findViewById(R.id.ptz_path_patrol_stop);
		ImageButton left = (ImageButton)ptzSetView.findViewById(R.id.ptz_left);
		ImageButton right = (ImageButton)ptzSetView.findViewById(R.id.ptz_right);
		ImageButton up = (ImageButton)ptzSetView.findViewById(R.id.ptz_up);
		ImageButton down = (ImageButton)ptzSetView.findViewById(R.id.ptz_down);
		ImageButton center = (ImageButton)ptzSetView.findViewById(R.id.ptz_center);
		ImageButton add = (ImageButton)ptzSetView.findViewById(R.id.ptz_add);
		ImageButton minus = (ImageButton)ptzSetView.findViewById(R.id.ptz_minus);
		ImageButton set = (ImageButton)ptzSetView.findViewById(R.id.ptz_set);
		ImageButton go = (ImageButton)ptzSetView.findViewById(R.id.ptz_go);
		
		horizonStart.setOnClickListener(ptzListen);
		horizonStop.setOnClickListener(ptzListen);
		verticalStart.setOnClickListener(ptzListen);
		verticalStop.setOnClickListener(ptzListen);
		trackStart.setOnClickListener(ptzListen);
		trackStop.setOnClickListener(ptzListen);
		left.setOnClickListener(ptzListen);
		right.setOnClickListener(ptzListen);
		up.setOnClickListener(ptzListen);
		down.setOnClickListener(ptzListen);
		center.setOnClickListener(ptzListen);
		add.setOnClickListener(ptzListen);
		minus.setOnClickListener(ptzListen);
		go.setOnClickListener(ptzListen);
		set.setOnClickListener(ptzListen);

		
        ptzSetWindow = new PopupWindow(ptzSetView, LayoutParams.WRAP_CONTENT,
        		LayoutParams.WRAP_CONTENT);
        ptzSetWindow.setAnimationStyle(R.anim.zoomout);
        ptzSetWindow.setFocusable(true);
        ptzSetWindow.setOutsideTouchable(true);
        ptzSetWindow.setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        ptzSetWindow.setOnDismissListener(new PopupWindow.OnDismissListener()
        {
          public void onDismiss()
          {
        	  ptzSetWindow.dismiss();
          }
        });
        ptzSetWindow.setTouchInterceptor(new View.OnTouchListener()
        {
          public boolean onTouch(View view, MotionEvent event)
          {
        	  MyLog.p("setTouchInterceptor" + event.getAction());
            if (event.getAction() == MotionEvent.ACTION_CANCEL)
            {
            	ptzSetWindow.dismiss();
              return true;
            }
            return false;
          }
        });
	}
	
	
	@Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // mSrcWidth is cleared on every configuration change. The bars hide in landscape and
        // return in portrait; other orientations leave them as they are.
        mSrcWidth = 0;
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
        	titleLayout.setVisibility(View.GONE);
        	bottomLayout.setVisibility(View.GONE);
        	textLayout.setVisibility(View.GONE);
       
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
        	titleLayout.setVisibility(View.VISIBLE);
        	bottomLayout.setVisibility(View.VISIBLE);
        	textLayout.setVisibility(View.VISIBLE);
        }
	}
	
    
	/**
	 * For model 0, quality means which stream to play: stream1 gets the index of the largest
	 * stream resolution, stream3 the smallest, and stream2 one in between. The radio is
	 * preselected before its listener is attached, so opening the popup does not switch streams.
	 * With two streams the low button is hidden; with one, the high and low buttons are.
	 */
	private void initVideoQualityWindow9264(){
		videoQualityView = LayoutInflater.from(this).inflate(R.layout.video_quality, null);
		RadioGroup qualityGroup = (RadioGroup)videoQualityView.findViewById(R.id.videoQualityGroup);
		RadioButton check1 = (RadioButton)videoQualityView.findViewById(R.id.videoHightQuality);
		RadioButton check2 = (RadioButton)videoQualityView.findViewById(R.id.videoStandedQuality);
		RadioButton check3 = (RadioButton)videoQualityView.findViewById(R.id.videoLowQuality);
		check1.setText(R.string.videoQualityHight);
		check2.setText(R.string.videoQualityStandard);
		check3.setText(R.string.videoQualityLow);
		init_video_resolution_select(qualityGroup);
		if(cam.props.max_streams_number == 2){
			check3.setVisibility(View.GONE);
		}else if(cam.props.max_streams_number == 1){
			check1.setVisibility(View.GONE);
			check3.setVisibility(View.GONE);
		}
		
		int comp1,comp2,comp3;
		int max, min;
		switch(cam.props.max_streams_number){
		case 1:
			// With one stream only stream2 is set. stream1 and stream3 keep their earlier values,
			// which are 0 unless set before.
			stream2 = 0;
			break;
		case 2:
			// If the first stream's resolution is larger, high plays stream 0 and standard plays
			// stream 1. Equal sizes take the else branch, giving high 1 and standard 0.
			if(ConstantValue.RESOLUTION_TABLE_INT[cam.params.stream1_resolution]>
			ConstantValue.RESOLUTION_TABLE_INT[cam.params.stream2_resolution]){
				stream1 = 0;
				stream2 = 1;
			}else{
				stream1 = 1;
				stream2 = 0;
			}
			break;
		case 3:
			comp1 = ConstantValue.RESOLUTION_TABLE_INT[cam.params.stream1_resolution];
			comp2 = ConstantValue.RESOLUTION_TABLE_INT[cam.params.stream2_resolution];
			comp3 = ConstantValue.RESOLUTION_TABLE_INT[cam.params.stream3_resolution];
			
			// Max and min of three values are found with nested ternaries, and ties go to the
			// earliest matching branch below. Example sizes 300, 100, 200: the max is comp1, so
			// stream1=0; the min is comp2, so stream3=1, leaving stream2=2.
			max = (comp1 > comp2 ? comp1 : comp2) > comp3 ? (comp1 > comp2 ? comp1 : comp2):comp3;
			min = (comp1 < comp2 ? comp1 : comp2) < comp3 ? (comp1 < comp2 ? comp1 : comp2):comp3;
			
			if(max == comp1){
				stream1 = 0;
				if(min == comp2){
					stream3	= 1;
					stream2 = 2;
				}else{
					stream3 = 2;
					stream2 = 1;
				}
			}else if(max == comp2){
				stream1 = 1;
				if(min == comp1){
					stream3 = 0;
					stream2 = 2;
				}else{
					stream3 = 2;
					stream2 = 0;
				}
			}else{
				stream1 = 2;
				if(min == comp1){
					stream3 = 0;
					stream2 = 1;
				}else{
					stream3 = 1;
					stream2 = 0;
				}
			}
			break;
		case 4:
			comp1 = ConstantValue.RESOLUTION_TABLE_INT[cam.params.stream1_resolution];
			comp2 = ConstantValue.RESOLUTION_TABLE_INT[cam.params.stream2_resolution];
			comp3 = ConstantValue.RESOLUTION_TABLE_INT[cam.params.stream3_resolution];
			int comp4 = ConstantValue.RESOLUTION_TABLE_INT[cam.params.stream4_resolution];
			
			// With four streams, the larger of the two middle sizes becomes standard. Example
			// sizes 100, 400, 300, 200: stream1=1 and stream3=0, and comp3 beats comp4, so
			// stream2=2.
			max = (comp1 > comp2 ? comp1 : comp2) > comp3 ? (comp1 > comp2 ? comp1 : comp2):comp3;
			max = max > comp4? max:comp4;
			min = (comp1 < comp2 ? comp1 : comp2) < comp3 ? (comp1 < comp2 ? comp1 : comp2):comp3;
			min = min< comp4? min:comp4;
			
			if(max == comp1){
				stream1 = 0;
				if(min == comp2){
					stream3	= 1;
					if(comp3>comp4) 
						stream2 = 2;
					else
						stream2 = 3;
				}else if(min == comp3){
					stream3 = 2;
					if(comp2>comp4) 
						stream2 = 1;
					else
						stream2 = 3;

				}else{
					stream3 = 3;
					if(comp2>comp3) 
						stream2 = 1;
					else
						stream2 = 2;
				}
			}else if(max == comp2){
				stream1 = 1;
				if(min == comp1){
					stream3 = 0;
					if(comp3>comp4) 
						stream2 = 2;
					else
						stream2 = 3;
				}else if(min == comp3){
					stream3	= 2;
					if(comp1>comp4) 
						stream2 = 0;
					else
						stream2 = 3;
				}else{
					stream3 = 3;
					if(comp1>comp3) 
						stream2 = 0;
					else
						stream2 = 2;
				}
			}else if(max==comp3){
				stream1 = 2;
				if(min == comp1){
					stream3 = 0;
					if(comp2>comp4) 
						stream2 = 1;
					else
						stream2 = 3;
				}else if(min == comp2){
					stream3	= 1;
					if(comp1>comp4) 
						stream2 = 0;
					else
						stream2 = 3;
				}else{
					stream3 = 3;
					if(comp1>comp2) 
						stream2 = 0;
					else
						stream2 = 1;
				}
			}else{
				stream1 = 3;
				if(min == comp3){
					stream3 = 2;
					if(comp1>comp2) 
						stream2 = 0;
					else
						stream2 = 1;
				}else if(min == comp2){
					stream3 = 1;
					if(comp1>comp3) 
						stream2 = 0;
					else
						stream2 = 2;
				}else{
					stream3 = 0;
					if(comp2>comp3) 
						stream2 = 1;
					else
						stream2 = 2;
				}
			}
			break;
		default:		
		}
		// Each checked button calls its quality method.
		qualityGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				switch(checkedId){
				case R.id.videoHightQuality:
					videoQualityHight();
					break;
				case R.id.videoStandedQuality:
					videoQualityStanded();
					break;
				case R.id.videoLowQuality:
					videoQualityLow();
					break;
				default:
						
				}
			}
		});
		videoQualityWindow =  new PopupWindow(videoQualityView, LayoutParams.WRAP_CONTENT,
        		LayoutParams.WRAP_CONTENT);
		videoQualityWindow.setFocusable(true);
		videoQualityWindow.setOutsideTouchable(true);
		videoQualityWindow.setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
		videoQualityWindow.setOnDismissListener(new PopupWindow.OnDismissListener()
        {
          public void onDismiss()
          {
        	  videoQualityWindow.dismiss();
          }
        });
		videoQualityWindow.setTouchInterceptor(new View.OnTouchListener()
        {
          public boolean onTouch(View view, MotionEvent event)
          {
        	  MyLog.p("setTouchInterceptor" + event.getAction());
            if (event.getAction() == MotionEvent.ACTION_CANCEL)
            {
            	videoQualityWindow.dismiss();
              return true;
            }
            return false;
          }
        });
	}
	/**
	 * High and standard use an 800 audio buffer and speed 15; low uses 1000 and 30. Model 0
	 * restarts video on the chosen stream. Other models send the chosen resolution index as
	 * stream1_resolution with reinit_video; for example, stream1=9 gives save=1, reinit_video=1
	 * and stream1_resolution=9, separated by NULs.
	 */
	private void videoQualityHight(){
		
		cam.setAudioBuffer(800);
		cam.video_speed = 15;
		cam.setVideoPerformange(15, 15);
		if(cam.model == 0){
			cam.stopVideo();
			cam.stream = stream1;
			cam.playVideo(cam.stream);
		}else{
			String para = "save=1\0reinit_video=1\0stream1_resolution="+ stream1+"\0";
			System.out.println("para="+para);
			byte[] con = para.getBytes();
			cam.setParams(con, con.length);
		}
		System.out.println("videoQualityHight stream: " + cam.stream);
	}
    /**
     * Same as high, but with stream2.
     */
    private void videoQualityStanded(){
    	
    	cam.setAudioBuffer(800);
    	cam.video_speed = 15;
    	cam.setVideoPerformange(15, 15);
    	if(cam.model == 0){
			cam.stopVideo();
			cam.stream = stream2;
			cam.playVideo(cam.stream);
		}else{
			String para = "save=1\0reinit_video=1\0stream1_resolution="+ stream2+"\0";
			System.out.println("para="+para);
			byte[] con = para.getBytes();
			cam.setParams(con, con.length);
		}
    	System.out.println("videoQualityStanded stream: " + cam.stream);
	}
    /**
     * Low level: a larger buffer, speed 30 and stream3.
     */
    private void videoQualityLow(){
    	
    	cam.setAudioBuffer(1000);
    	cam.video_speed = 30;
    	cam.setVideoPerformange(30, 30);
    	if(cam.model == 0){
			cam.stopVideo();
			cam.stream = stream3;
			cam.playVideo(cam.stream);
		}else{
			String para = "save=1\0reinit_video=1\0stream1_resolution="+ stream3+"\0";
			System.out.println("para="+para);
			byte[] con = para.getBytes();
			cam.setParams(con, con.length);
		}
	}
    
    
	/**
	 * For other models, quality means a resolution for the main stream. The high button is hidden
	 * and the supported sizes are sorted into the three levels below. The listener and window are
	 * created only when the camera's properties were present.
	 */
	private void initVideoQualityWindow2409(){
		ArrayList<Integer> resolutionArray = null;
		if(cam.props != null){
			resolutionArray = getSupportResolutionsArray(cam.props.resolution_capability);
		}
		
		videoQualityView = LayoutInflater.from(this).inflate(R.layout.video_quality, null);
		RadioGroup qualityGroup = (RadioGroup)videoQualityView.findViewById(R.id.videoQualityGroup);
		RadioButton check1 = (RadioButton)videoQualityView.findViewById(R.id.videoHightQuality);
		RadioButton check2 = (RadioButton)videoQualityView.findViewById(R.id.videoStandedQuality);
		RadioButton check3 = (RadioButton)videoQualityView.findViewById(R.id.videoLowQuality);
		check1.setText(R.string.videoQualityHight);
		check2.setText(R.string.videoQualityStandard);
		check3.setText(R.string.videoQualityLow);
		check1.setVisibility(View.GONE);
		init_video_resolution_select(qualityGroup);
		if(resolutionArray != null){
			// Copies the list into an int array for the switch below.
			int[] resolution = new int[resolutionArray.size()];
			for(int i = 0; i < resolutionArray.size(); ++i){
				resolution[i] = resolutionArray.get(i);
			}
			
			// map supported pixel counts to resolution indexes per quality level
			for(int i = 0; i < resolution.length; ++i){
				// Eight sizes feed low (stream3), three feed standard (stream2) and six feed high
				// (stream1). Later matches in the list overwrite earlier ones, and a level with no
				// supported size keeps its previous value.
				switch(resolution[i]){
				case 12288:
					stream3 = 0;
					break;
				case 19200:
					stream3 = 2;
					break;
				case 20480:
					stream3 = 1;
					break;
				case 25344:
					stream3 = 3;
					break;
				case 36864:
					stream3 = 12;
					break;
				case 76800:
					stream3 = 4;
					break;
				case 82944:
					stream3 = 13;
					break;
				case 101376:
					stream3 = 5;
					break;
				case 147456:
					stream2 = 14;
					break;
				case 230400:
					stream2 = 15;
					break;
				case 307200:
					stream2 = 6;
					break;
				case 405504:
					stream1 = 7;
					break;
				case 414720:
					stream1 = 8;
					break;
				case 480000:
					stream1 = 9;
					break;
				case 589824:
					stream1 = 18;
					break;
				case 786432:
					stream1 = 10;
					break;
				case 921600:
					stream1 = 11;
					break;
					default :
				}
			}
			qualityGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
				
				@Override
				public void onCheckedChanged(RadioGroup group, int checkedId) {
					switch(checkedId){
					case R.id.videoHightQuality:
						videoQualityHight();
						break;
					case R.id.videoStandedQuality:
						videoQualityStanded();
						break;
					case R.id.videoLowQuality:
						videoQualityLow();
						break;
					default:
							
					}
				}
			});
			videoQualityWindow =  new PopupWindow(videoQualityView, LayoutParams.WRAP_CONTENT,
	        		LayoutParams.WRAP_CONTENT);
			videoQualityWindow.setFocusable(true);
			videoQualityWindow.setOutsideTouchable(true);
			videoQualityWindow.setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
			videoQualityWindow.setOnDismissListener(new PopupWindow.OnDismissListener()
	        {
	          public void onDismiss()
	          {
	        	  videoQualityWindow.dismiss();
	          }
	        });
			videoQualityWindow.setTouchInterceptor(new View.OnTouchListener()
	        {
	          public boolean onTouch(View view, MotionEvent event)
	          {
	        	  MyLog.p("setTouchInterceptor" + event.getAction());
	            if (event.getAction() == MotionEvent.ACTION_CANCEL)
	            {
	            	videoQualityWindow.dismiss();
	              return true;
	            }
	            return false;
	          }
	        });
		}
	}
	
	/**
	 * Keeps flip and mirror as separate bit values and sends their sum after each toggle; for
	 * example, checking flip with mirror already on sends 3. The starting values are read once,
	 * when the listener is created.
	 */
	class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener{
		// start from the camera's flip value: mirror is 1, flip 2
		int flip = cam.params == null ? 0 : cam.params.flip & 2;
		int mirror = cam.params == null ? 0 : cam.params.flip & 1;
		@Override
		public void onCheckedChanged(CompoundButton v, boolean isChecked) {
			Log.e("omglight","----flip--->>"+flip+"------ mirror-->>>"+mirror);
			switch(v.getId()){
			case R.id.cb_flip:
				if(isChecked){
					flip = 2;
				}else{
					flip = 0;
				}
				break;
			case R.id.cb_mirror:
				if(isChecked){
					mirror = 1;
				}else{
					mirror = 0;
				}
				break;
			default:
					
			}
			Log.e("omglight", "----mirror->>>"+mirror);
			Log.e("omglight", "----flip->>>"+flip);
			// The sum is also written into cam.params.flip, so restore compares against the latest
			// value.
			cam.params.flip = (mirror + flip);
			if(cam != null){
				String str = "save=1\0reinit_camera=1\0flip="+(mirror + flip)+"\0";
				cam.setParams(str.getBytes(), str.length());
			}
		}
		
	}
	

	
	/**
	 * Direction buttons send a step of 10, centre sends PT_CALIBRATION, and the patrol buttons
	 * start or stop patrols. Add and minus move a preset slot between 1 and 8 and show it in
	 * ptz_positon; go and set send that slot.
	 */
	class PtzControlListener implements View.OnClickListener{
		final int MAX = 8;
		final int MIN = 1;
		int prePos = 1;
		@Override
		public void onClick(View v) {
			int cmd = -1, value=0;
			switch (v.getId()) {
			case R.id.ptz_left:
				cmd = ConstantValue.PTZ_COMMAND.P_LEFT.ordinal();
				value = 10;
				break;
			case R.id.ptz_center:
				cmd = ConstantValue.PTZ_COMMAND.PT_CALIBRATION.ordinal();
				break;
			case R.id.ptz_right:
				cmd = ConstantValue.PTZ_COMMAND.P_RIGHT.ordinal();
				value = 10;
				break;
			case R.id.ptz_up:
				cmd = ConstantValue.PTZ_COMMAND.T_UP.ordinal();
				value = 10;
				break;
			case R.id.ptz_down:
				cmd = ConstantValue.PTZ_COMMAND.T_DOWN.ordinal();
				value = 10;
				break;
			case R.id.ptz_vertical_patrol_start:
				cmd = ConstantValue.PTZ_COMMAND.T_PATROL.ordinal();
				break;
			case R.id.ptz_vertical_patrol_stop:
				cmd = ConstantValue.PTZ_COMMAND.T_STOP.ordinal();
				break;
			case R.id.ptz_horizontal_patrol_start:
				cmd = ConstantValue.PTZ_COMMAND.P_PATROL.ordinal();
				break;
			case R.id.ptz_horizontal_patrol_stop:
				cmd = ConstantValue.PTZ_COMMAND.P_STOP.ordinal();
				break;
			case R.id.ptz_path_patrol_start:
				cmd = ConstantValue.PTZ_COMMAND.TRACK_PATROL.ordinal();
				break;
			case R.id.ptz_path_patrol_stop:
				cmd = ConstantValue.PTZ_COMMAND.PT_STOP.ordinal();
				break;
			case R.id.ptz_add:
				if(prePos != MAX){
					prePos++;
					((TextView)ptzSetView.findViewById(R.id.ptz_positon)).setText(""+prePos);
				}
				break;
			case R.id.ptz_minus:
				if(prePos != MIN){
					prePos--;
					((TextView)ptzSetView.findViewById(R.id.ptz_positon)).setText(""+prePos);
				}
				break;
			case R.id.ptz_go:
				cmd = ConstantValue.PTZ_COMMAND.GO_PRESET.ordinal();
				value = prePos;
				break;
			case R.id.ptz_set:
				cmd = ConstantValue.PTZ_COMMAND.SET_PRESET.ordinal();
				value = prePos;
				break;
			default:
					
			}
			
	        cam.ptzControl(cmd, value);

		}
		
	}
	/**
	 * Steps the audio buffer through the fixed table with add and minus, clamped to indexes 0 to
	 * 11. Each click, even at a bound, rewrites the text, cam.buffer_time and the camera's buffer.
	 */
	class BufferTimeChangeListener implements View.OnClickListener{
		final  int MAX = 11;
		final  int MIN = 0;
		int []  timeBuffers = {0, 100, 200, 500, 1000, 2000, 3000, 4000, 5000, 6000, 7000, 8000};
		int prePos = 0;
		TextView txv;
		
		/**
		 * Starts at the table index of the current buffer time; for example, 500 gives index 3, so
		 * one add gives 1000. A value not in the table starts at index 0.
		 */
		public BufferTimeChangeListener(TextView v){
			for(int i = 0; i < timeBuffers.length; ++i){
				if(timeBuffers[i] == cam.buffer_time){
					prePos = i;
					break;
				}
			}
			txv = v;
		}
		@Override
		public void onClick(View v) {
			switch(v.getId()){
			case R.id.add:
				if(prePos != MAX){
					prePos++;
				}
				break;
			case R.id.minus:
				if(prePos != MIN){
					prePos--;
				}
				break;
			default:
				
			}
			txv.setText(""+timeBuffers[prePos]);
			cam.buffer_time = timeBuffers[prePos];

			cam.setAudioBuffer(cam.buffer_time);
			
		}
		
	}
	
	/**
	 * Shared by the five picture bars. Every progress change, including those from restore,
	 * updates the matching cam.params field and sends key=value. For example, brightness at 40
	 * sends save=1, reinit_camera=1 and brightness=40, separated by NULs.
	 */
	class SeekBarChangeListener implements SeekBar.OnSeekBarChangeListener{

		@Override
		public void onProgressChanged(SeekBar seekBar, int progress,
				boolean fromUser) {
			String cmd = null;
			switch(seekBar.getId()){
			case R.id.bar_bri:
				cmd = "brightness";
				cam.params.brightness = progress;
				break;
			case R.id.bar_con:
				cmd = "contrast";
				cam.params.contrast = progress;
				break;
			case R.id.bar_sat:
				cmd = "saturation";
				cam.params.saturation = progress;
				break;
			case R.id.bar_hue:
				cmd = "hue";
				cam.params.hue = progress;
				break;
			case R.id.bar_sharp:
				cmd = "sharpness";
				cam.params.sharpness = progress;
				break;
			default:
				
			}
			if(cmd != null){
				String str = "save=1\0reinit_camera=1\0"+cmd+"="+progress+"\0";
				cam.setParams(str.getBytes(), str.length());
			}
			
		}

		@Override
		public void onStartTrackingTouch(SeekBar seekBar) {
		}

		@Override
		public void onStopTrackingTouch(SeekBar seekBar) {
			
		}

		
	}
	
	/**
	 * Preselects a quality button from the last shown video height. Under 480 gives low, except
	 * that model 0 cameras with at most two streams get standard. Heights from 480 to 719 give
	 * standard, and 720 or more gives high. Before any statistics arrive the height is 0, so the
	 * first branch applies; model 0 without properties checks nothing.
	 */
	private void init_video_resolution_select(RadioGroup qualityGroup){
		if(show_video_height < 480){
			if(cam.model != 0){
				qualityGroup.check(R.id.videoLowQuality);
			}else if(cam.props != null){
				if(cam.props.max_streams_number <= 2){
					qualityGroup.check(R.id.videoStandedQuality);
				}else{
					qualityGroup.check(R.id.videoLowQuality);
				}
			}
		}else if(show_video_height < 720 && show_video_height >= 480){
			qualityGroup.check(R.id.videoStandedQuality);
		}else{
			qualityGroup.check(R.id.videoHightQuality);
		}
	}
}
