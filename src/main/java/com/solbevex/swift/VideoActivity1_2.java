/*
 * Plays live video from one camera picked out of MainActivity.cameraList and lets the user toggle
 * video, listening, talking and recording, take snapshots, tune picture settings, pick a quality
 * level and drive pan/tilt. The shared Ipcamera object is both state and channel: the activity
 * writes its fields such as stream, video_speed and params, calls its start and stop methods, and
 * sends settings to the device through setParams as NUL-terminated key=value strings. Camera
 * events reach cameraMsg, which moves the work onto the UI thread to refresh status texts and
 * recording state. The quality, picture and PTZ popups are built on first use and kept, and they
 * set their starting selections before attaching listeners, so building them sends nothing.
 * Leaving goes through exitVideoView, which stops whatever the boolean flags say is running before
 * returning to MainActivity.
 */
package com.solbevex.swift;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;

import com.solbevex.camlib.CamMsgListener;
import com.solbevex.camlib.CamStatistic;
import com.solbevex.camlib.Ipcamera;
import com.solbevex.log.MyLog;
import com.solbevex.utils.CamUtils;
import com.solbevex.utils.ConstantValue;
import com.solbevex.view.MySurfaceView3;

import java.io.File;

/**
 * Receives camera events through cameraMsg and dispatches button clicks by view id in onClick; the
 * NewApi lint suppression covers the whole class.
 */
@SuppressLint("NewApi")
public class VideoActivity1_2 extends Activity implements OnClickListener,
		CamMsgListener {

	/**
	 * Display size in pixels, read once in onCreate from the resource display metrics.
	 */
	public int mdisWidth;
	public int mdisHeight;
	public int mSrcWidth;
	public int mSrcHeight;
	public float mSrcRatio = 0.75f;

	/**
	 * The view the camera draws into while attached; recordAction also takes a still bitmap from
	 * it for the recording's thumbnail.
	 */
	public MySurfaceView3 surface;
	public SurfaceHolder holder;

	RelativeLayout titleLayout;
	RelativeLayout bottomLayout;
	RelativeLayout textLayout;

	TextView audioStatusText;
	TextView videoStatusText;
	TextView alarmStatusText;
	private ImageView ptzView;
	View video1SetView;
	View video2SetView;
	View picparamView;
	View ptzSetView;
	PopupWindow video1paramWindow;
	PopupWindow video2paramWindow;
	PopupWindow picparamWindow;
	PopupWindow ptzSetWindow;

	/**
	 * Taken by reference from MainActivity.cameraList, so every field written here, such as
	 * stream, video_speed, buffer_time, model and params, stays changed on that shared object
	 * after this screen closes.
	 */
	Ipcamera cam;
	ImageView listenBtn;
	ImageView speakBtn;
	ImageView videoBtn;
	ImageView recordBtn;

	// 告警信息
	private int alarmStatus = 0;
	/**
	 * Starting value; a monitored status message treats it and 0 as no reading.
	 */
	private int temperature = Ipcamera.DEF_ALARM_TEMPER;

	boolean isTest;

	/**
	 * These flags record what this screen has started and are flipped by the toggle methods at the
	 * moment of the request, before any status message confirms it; exitVideoView reads them to
	 * decide which stop calls to make, and only isRecording is also reset by a camera message.
	 */
	boolean isListening = false;
	boolean isSpeaking = false;
	boolean isShowing = false;
	boolean isRecording = false;

	/**
	 * -1 until a record status message reports a record context.
	 */
	int recordCtx = -1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// FLAG_KEEP_SCREEN_ON keeps the display awake for as long as this window is visible.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setContentView(R.layout.video_view3);
		ptzView = (ImageView) findViewById(R.id.bottom_ptz);

		DisplayMetrics disp = getResources().getDisplayMetrics();
		mdisWidth = disp.widthPixels;
		mdisHeight = disp.heightPixels;

		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();
		// The caller passes the camera's index in MainActivity.cameraList under the key position;
		// the lookup below relies on it being a valid index.
		int camPos = bundle.getInt("position");
		System.out.println("camPos = " + camPos);

		cam = MainActivity.cameraList.get(camPos);

		// default audio buffer
		cam.setAudioBuffer(500);

		surface = (MySurfaceView3) findViewById(R.id.surfaceView1);
		surface.setCamera(cam);

		titleLayout = (RelativeLayout) findViewById(R.id.title_layout);
		bottomLayout = (RelativeLayout) findViewById(R.id.bottom_layout);
		textLayout = (RelativeLayout) findViewById(R.id.text_layout);

		audioStatusText = (TextView) findViewById(R.id.audio_status);
		videoStatusText = (TextView) findViewById(R.id.video_status);
		alarmStatusText = (TextView) findViewById(R.id.alarm_status);
		// cam.alarm_status indexes the alarmType string array directly, so every alarm code the
		// camera can report needs a matching entry there; ALARM_NONE leaves the text as laid out.
		if (cam.alarm_status != Ipcamera.ALARM_NONE) {
			String alarm = getResources().getStringArray(R.array.alarmType)[cam.alarm_status];
			alarmStatusText.setText(alarm);
		}

		listenBtn = (ImageView) findViewById(R.id.bottom_listen);
		speakBtn = (ImageView) findViewById(R.id.bottom_talk);
		videoBtn = (ImageView) findViewById(R.id.bottom_video);
		recordBtn = (ImageView) findViewById(R.id.bottom_record);

		// Attaching the listener before any start call means status messages caused by the
		// requests below already reach cameraMsg.
		cam.attachListener(this);
		cam.attachSurfaceView(surface);

		// Forcing model 4 here means initVideoStream takes its model 4 branch, and the quality
		// popup and quality handlers, which read cam.model later, work with the same model.
		cam.model = 4;
		if (cam != null)
			initVideoStream(cam.model);
		// Because isShowing starts false, videoAction starts video right away when the camera's
		// group grants video permission; without that bit a toast appears instead.
		videoAction();
		
		// The PTZ button is hidden when the camera reported no properties or its ptz property is
		// 0, so ptzSetAction is reachable only for cameras that report PTZ.
		if(cam.props == null) {
			ptzView.setVisibility(View.GONE);
		} else if(cam.props.ptz == 0) {
			ptzView.setVisibility(View.GONE);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Attaches the surface again on each return to the foreground, pairing with the detach in
		// onPause; on first start this follows the attach already done in onCreate.
		cam.attachSurfaceView(surface);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Only the surface is detached while paused; video, audio and the connection keep whatever
		// state they had.
		cam.detachSurfaceView();
	}

	@Override
	public void cameraMsg(final Message content) {
		// The handling is posted to the UI thread because every case touches views or shows
		// toasts, whatever thread the camera library delivers the message on.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				switch (content.what) {
				// arg1 carries the new link state; only the three failure or stop states open the
				// dialog, and other states are ignored.
				case Ipcamera.CAMERA_STATUS_CHANGED: {
					// link status: unauthorized / disconnected / socket error
					if (content.arg1 == Ipcamera.P2P_FAIL
							|| content.arg1 == Ipcamera.CONNECT_FAIL
							|| content.arg1 == Ipcamera.STOP) {
						// arg2 is the error code, passed as is; connectFailDialog negates it to
						// index the errors array.
						connectFailDialog(content.arg2);
					}
				}
					break;
				case Ipcamera.VIDEO_STATUS_CHANGED: {
					if (content.arg1 == Ipcamera.PLAYING) {
						videoStatusText
								.setText(getString(R.string.playing));
						// Once frames play, the stored video_speed is applied again with 0 as the
						// first argument, the same pair the speed seek bars send.
						cam.setVideoPerformange(0, cam.video_speed);
					} else if (content.arg1 == Ipcamera.REQUESTING) {
						videoStatusText
								.setText(getString(R.string.requesting));
					} else if (content.arg1 == Ipcamera.STOP) {
						videoStatusText
								.setText(getString(R.string.stop));
					}
				}
					break;
				case Ipcamera.AUDIO_STATUS_CHANGED: {
					if (content.arg1 == Ipcamera.PLAYING) {
						audioStatusText
								.setText(getString(R.string.playing));
					} else if (content.arg1 == Ipcamera.REQUESTING) {
						audioStatusText
								.setText(getString(R.string.requesting));
					} else if (content.arg1 == Ipcamera.STOP) {
						audioStatusText
								.setText(getString(R.string.stop));
					}
				}
					break;
				case Ipcamera.MONITORED_STATUS_CHANGED: {
					StringBuffer alarmstr = new StringBuffer();
					String alarm = "";
					// arg1 equal to MONITORED_STATUS_CHANGED itself marks a temperature reading in
					// arg2; any other arg1 is a new alarm type, kept in alarmStatus and used as an
					// index into alarmType.
					if (content.arg1 == Ipcamera.MONITORED_STATUS_CHANGED) { // temperature
						temperature = content.arg2;
						alarm = getResources().getStringArray(
								R.array.alarmType)[alarmStatus];

						alarmstr.append(alarm);
						alarmstr.append(", ");
						alarmstr.append(" ");
						alarmstr.append(" ");
						// The reading is divided by 100 with integer division before ℃ is
						// appended, so 2657 shows as 26℃.
						alarmstr.append(temperature / 100);
						alarmstr.append("℃");
					} else {
						alarmStatus = content.arg1;
						alarm = getResources().getStringArray(
								R.array.alarmType)[alarmStatus];

						alarmstr.append(alarm);
						alarmstr.append(", ");
						alarmstr.append(" ");
						alarmstr.append(" ");
						alarmstr.append(temperature / 100);
						alarmstr.append("℃");
					}

					// Both branches build the same text from the latest alarm and temperature; the
					// temperature part is shown only once a reading other than the starting value
					// or 0 exists, otherwise just the alarm name appears.
					if (temperature != Ipcamera.DEF_ALARM_TEMPER && temperature != 0)
						alarmStatusText.setText(alarmstr);
					else
						alarmStatusText.setText(alarm);
				}
					break;
				case Ipcamera.CAMERA_STATISTIC: {
					CamStatistic statistic = (CamStatistic) content.obj;
					// Statistics replace the status text only while the matching stream is active.
					// Otherwise the playing, requesting or stop text from the status messages
					// remains. Byte counts are shown in whole KB, so 1536000 bytes show as 1500.
					if (isShowing) {
						StringBuffer str = new StringBuffer();
						str.append(statistic.video_width);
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
						str.append((statistic.video_bytes_recved / 1024));
						str.append("(KB)");

						videoStatusText.setText(str);
					}
					if (isListening) {
						StringBuffer str = new StringBuffer();
						str.append(statistic.audio_samples_recved);
						str.append("(");
						str.append(getString(R.string.audio_package));
						str.append(")，");
						str.append((statistic.audio_bytes_recved / 1024));
						str.append("(KB)");
						audioStatusText.setText(str);
					}
				}
					break;
				case Ipcamera.RECORD_STATUS_CHANGE: {
					// A non-negative arg1 is the record context that later allows stopRecord; a
					// negative one means the start failed, so the button and isRecording go back
					// to not recording while recordCtx keeps its old value.
					if (content.arg1 >= 0) {
						recordCtx = content.arg1;
						CamUtils.showShortToast(VideoActivity1_2.this,
								getString(R.string.start_record));
					} else {
						CamUtils.showShortToast(VideoActivity1_2.this,
								getString(R.string.record_fail));
						recordBtn
								.setImageResource(R.drawable.bottom_record_close);
						isRecording = false;
					}
				}
					break;

				}
			}
		});
	}

	private void connectFailDialog(final int error) {
		// Shows a themed dialog whose only button closes it and leaves the screen through
		// exitVideoView.
		AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(
				this, R.style.HoloAlertDialog));
		builder.setTitle(getString(R.string.connecting_fail_tip)
				+ getResources().getStringArray(R.array.errors)[-error]);
		builder.setPositiveButton(getString(R.string.back_text),
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int whichButton) {
						dialog.dismiss();
						exitVideoView();
					}
				});
		builder.show();
	}

	@Override
	public void onClick(View v) {
		// Each bottom-bar id maps to one action; ids not listed fall to default and do nothing.
		switch (v.getId()) {
		case R.id.btn_back: {
			exitVideoView();
			break;
		}
		case R.id.bottom_picpara_setting: {
			picparaAction();
			break;
		}
		case R.id.bottom_videopara_setting: {
			videoSetAction();
			break;
		}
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
		case R.id.bottom_takepic: {
			// snapShot returns a negative value on failure; any value of zero or more is reported
			// as success.
			int re = cam.snapShot();
			if (re < 0) {
				CamUtils.showShortToast(this,
						getString(R.string.snapshot_failed));
			} else {
				CamUtils.showShortToast(this, getString(R.string.snapshot_ok));
			}
		}
			break;
		case R.id.bottom_ptz: {
			ptzSetAction();
			break;
		}
		default:
			break;
		}

	}

	private void exitVideoView() {
		if (cam != null) {
			// Detaching the surface and listener first means no further frames or cameraMsg
			// callbacks reach this finishing activity while its streams are being stopped.
			cam.detachSurfaceView();
			cam.detachListener();
			// stopRecord runs only when the record status message confirmed the recording with a context.
			if (isRecording && recordCtx >= 0) {
				cam.stopRecord();
				recordCtx = 0;
			}
			if (isShowing) {
				cam.stopVideo();
			}
			if (isSpeaking)
				cam.stopSpeak();
			if (isListening) {
				cam.stopAudio();
			}
			// The connection stays up when MainActivity's recontable flag is set; otherwise it is
			// closed along with the streams.
			if (!MainActivity.getMainActivityCtx().recontable)
				cam.stopConnect();
		}
        // MainActivity is started with no extras before this activity finishes, whichever of the
        // three exit paths led here.
        CamUtils.startActivity(this, MainActivity.class, null);
		finish();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean ret = false;
		// Back runs the full exit sequence and is consumed; every other key keeps the default
		// handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			exitVideoView();
			ret = true;
		} else {
			ret = super.onKeyDown(keyCode, event);
		}
		return ret;
	}

	private void videoAction() {
		// video permission bit
		if ((cam.group & Ipcamera.VIDEO_PERMISSION) != 0) {
			// Toggles video: stopping clears isShowing and calls stopVideo, starting requests
			// cam.stream. The button image swaps between play and stop, and the statistics text in
			// cameraMsg depends on isShowing.
			if (isShowing) {
				isShowing = false;
				cam.stopVideo();
				videoBtn.setImageResource(R.drawable.bottom_play_active);
			} else {
				int re = cam.playVideo(cam.stream);
				isShowing = true;
				System.out.println("cam.stream: " + cam.stream + "re="+ re);
				videoBtn.setImageResource(R.drawable.bottom_stop);
			}
		} else {
			CamUtils.showShortToast(VideoActivity1_2.this,
					getString(R.string.no_permission));
		}
	}

	private void recordAction() {
		// Recording works only while video is showing; otherwise the tap does nothing.
		if (isShowing) {
			if (isRecording) {
				// Stopping clears isRecording at once; stopRecord is called only when a record
				// context was confirmed, and recordCtx then returns to -1.
				isRecording = false;
				if (recordCtx >= 0) {
					cam.stopRecord();
					recordCtx = -1;
				}
				recordBtn.setImageResource(R.drawable.bottom_record_close);
			} else {
				// The file name comes from the current time with a .mov suffix and is appended to
				// the camera's folder path built from SOSOCAM_PATH and cam.id, so each camera's
				// recordings share one directory, created first if missing.
				String name = CamUtils.curTimeToFileName(".mov");
				String path = ConstantValue.SOSOCAM_PATH + cam.id + name;

				File file = new File(ConstantValue.SOSOCAM_PATH + cam.id);
				if (!file.exists())
					file.mkdirs();

				// A non-negative result marks the request accepted; the record context itself
				// arrives later through RECORD_STATUS_CHANGE, which can still report failure and
				// undo the button state.
				int re = cam.startRecord(0, path);
				if (re >= 0) {
					if (surface != null) {
						Bitmap b = surface.getBitmap();
						if (b != null) {
							// The thumbnail name drops the last four characters of the path, the
							// .mov suffix, and adds .png, so clip.mov gets clip.png beside it. No
							// thumbnail is saved when the surface returns no bitmap.
							String tagname = path.substring(0, path.length() - 4);
							tagname += ".png";
							CamUtils.saveVideoTag(b, cam.id, tagname);
						}
					}
					recordBtn.setImageResource(R.drawable.bottom_record_open);
					isRecording = true;
				}
			}
		}
	}

	private void audioAction() {
		// audio permission bit
		if ((cam.group & Ipcamera.AUDIO_PERMISSION) != 0) {
			// Listening and talking exclude each other: starting to listen stops any talk
			// afterwards, and speakAction does the reverse.
			if (isListening) {
				stopListen();
			} else {
				startListen();
				if (isSpeaking)
					stopSpeak();
			}
		} else {
			CamUtils.showShortToast(VideoActivity1_2.this,
					getString(R.string.no_permission));
		}
	}

	private void stopListen() {
		isListening = false;
		cam.stopAudio();
		listenBtn.setImageResource(R.drawable.bottom_audio_close);
	}

	/**
	 * Sets the flag and requests audio with 100 passed to playAudio, before any
	 * AUDIO_STATUS_CHANGED message arrives.
	 */
	private void startListen() {
		isListening = true;
		cam.playAudio(100);
		listenBtn.setImageResource(R.drawable.bottom_audio_open);
	}

	private void stopSpeak() {
		isSpeaking = false;
		cam.stopSpeak();
		speakBtn.setImageResource(R.drawable.bottom_talk_close);
	}

	/**
	 * Mirrors startListen for the talk channel, passing 100 to startSpeak.
	 */
	private void startSpeak() {
		isSpeaking = true;
		cam.startSpeak(100);
		speakBtn.setImageResource(R.drawable.bottom_talk_open);
	}

	private void speakAction() {
		// talk permission bit
		if ((cam.group & Ipcamera.SPEAK_PERMISSION) != 0) {
			// Starting to talk stops listening afterwards, so only one audio direction runs at a
			// time; stopping talk leaves listening as it was.
			if (isSpeaking) {
				stopSpeak();
			} else {
				startSpeak();
				if (isListening)
					stopListen();
			}
		} else {
			CamUtils.showShortToast(VideoActivity1_2.this,
					getString(R.string.no_permission));
		}

	}

	// 视频质量
	View videoQualityView;
	PopupWindow videoQualityWindow;

	private void videoSetAction() {
		// The popup is built once with the model current at first opening and reused; it is shown
		// at the bottom of the window with a 180 pixel vertical offset.
		if (videoQualityWindow == null)
			initVideoQualityWindow(cam.model);
		// 显示窗口
		videoQualityWindow.showAtLocation(surface, Gravity.BOTTOM, 0, 180);
	}

	private void picparaAction() {

		// parameter permission bit
		if ((cam.group & Ipcamera.CONTROL_PERMISSION) != 0) {
			// The inflated view doubles as the marker that the window exists, so the picture popup
			// and its listeners are created once.
			if (picparamView == null)
				initPicParasSetWindow();
			picparamWindow.showAtLocation(surface, Gravity.CENTER, 0, 0);
		} else {
			CamUtils.showShortToast(VideoActivity1_2.this,
					getString(R.string.no_permission));
		}
	}

	/**
	 * PTZ uses the same control permission bit as picture parameters.
	 */
	private void ptzSetAction() {
		if ((cam.group & Ipcamera.CONTROL_PERMISSION) != 0) {
			if (ptzSetView == null)
				initPtzSetWindow();

			// PTZ uses the same control permission bit; videoStatusText serves only as the anchor
			// that supplies the window token, and Gravity.CENTER places the popup in the middle of
			// the window.
			ptzSetWindow.showAtLocation(videoStatusText, Gravity.CENTER, 0, 0);
		} else {
			CamUtils.showShortToast(VideoActivity1_2.this,
					getString(R.string.no_permission));
		}
	}

	/**
	 * Filled by getSupportResolutions: entry k holds the resolution table index of the k-th name
	 * it returns, so names and indexes line up by position. Entries past the current count keep
	 * values from earlier calls.
	 */
	int[] resolutions = new int[20];

	private String[] getSupportResolutions(int resolution_capability) {
		// Builds a semicolon-joined list of names, one for each set capability bit, and splits it
		// back into an array.
		StringBuffer string = new StringBuffer();
		int count = ConstantValue.RESOLUTION_TABLE.length;
		int cur_pos = 0;
		// Bit i of the capability mask marks RESOLUTION_TABLE[i] as supported; the loop starts at
		// 1, so bit 0 is never read. A mask of 10, binary 1010, yields the names for indexes 1 and
		// 3 with resolutions[0]=1 and resolutions[1]=3.
		for (int i = 1; i < count; i++) {
			if (((resolution_capability >> i) & 1) == 1) {
				string.append(ConstantValue.RESOLUTION_TABLE[i] + ";");
				resolutions[cur_pos++] = i;
			}
		}
		System.out.println(string);
		// split drops the empty piece after the last semicolon; with no bits set, the empty string
		// splits into a single empty name.
		return string.toString().split(";");
	}

	/*********************** 网络视频质量 ***************************************/

	int hightQualityStream = -1;
	/**
	 * These three fields hold the quality levels picked by initVideoStream and
	 * initVideoQualityWindow, with -1 meaning not found yet. For model 0 they hold stream numbers
	 * 0 to 3; for model 4 and the remaining models they hold resolution table indexes that are
	 * sent through setParams.
	 */
	int StandedQualityStream = -1;
	int LowQualityStream = -1;
	/**
	 * True when quality changes go to the camera as a resolution parameter with reinit_camera
	 * instead of a switch between stream numbers.
	 */
	boolean VideoReboot = false;

	private void initVideoStream(int model) {
		// Picks the quality mapping and starting state for the model: model 0 ranks the existing
		// streams by size, model 4 compares the first two stream resolutions and reconfigures
		// stream 1, and any other model works from the capability mask and sets one resolution.
		if(model == 0) {
			VideoReboot = false;
			if (cam.props != null && cam.params != null) {
				// Ranking needs both props and params; without them the fields keep their earlier
				// values and nothing is sent. A max_streams_number outside 1 to 4 also leaves them
				// unchanged.
				switch (cam.props.max_streams_number) {
				case 1:
					hightQualityStream = 0;
					StandedQualityStream = 0;
					LowQualityStream = 0;
					break;
				case 2: {
					int stream1 = ConstantValue.RESOLUTION_TABLE_INT[cam.params.stream1_resolution];
					int stream2 = ConstantValue.RESOLUTION_TABLE_INT[cam.params.stream2_resolution];

					// Table values are compared by size, like the 1280*720 products checked in the
					// four-stream case. With stream1 at 921600 and stream2 at 307200, high and
					// standard both become 0 and low 1; equal sizes give 1 for all three.
					hightQualityStream = (stream1 > stream2) ? 0 : 1;
					StandedQualityStream = (stream1 > stream2) ? 0 : 1;
					LowQualityStream = (stream1 < stream2) ? 0 : 1;
					cam.video_speed = 30;
					cam.setVideoPerformange(30, 30);
					// Each ranked case starts on the low-quality stream at speed 30, which matches
					// the low button the popup pre-selects.
					cam.stream = LowQualityStream;
				}
					break;
				case 3: {
					int stream1 = ConstantValue.RESOLUTION_TABLE_INT[cam.params.stream1_resolution];
					int stream2 = ConstantValue.RESOLUTION_TABLE_INT[cam.params.stream2_resolution];
					int stream3 = ConstantValue.RESOLUTION_TABLE_INT[cam.params.stream3_resolution];

					int stream_max = (stream1 > stream2) ? stream1 : stream2;
					stream_max = (stream3 > stream_max) ? stream3 : stream_max;
					int stream_min = (stream1 < stream2) ? stream1 : stream2;
					stream_min = (stream3 < stream_min) ? stream3 : stream_min;

					// The largest stream becomes high, the smallest low and the remaining one
					// standard. With stream1=307200, stream2=921600 and stream3=101376 this gives
					// high 1, low 2 and standard 0.
					if (stream_max == stream1) {
						hightQualityStream = 0;
						if (stream_min == stream2) {
							LowQualityStream = 1;
							StandedQualityStream = 2;
						} else {
							LowQualityStream = 2;
							StandedQualityStream = 1;
						}
					} else if (stream_max == stream2) {
						hightQualityStream = 1;
						if (stream_min == stream1) {
							LowQualityStream = 0;
							StandedQualityStream = 2;
						} else {
							LowQualityStream = 2;
							StandedQualityStream = 0;
						}
					} else if (stream_max == stream3) {
						hightQualityStream = 2;
						if (stream_min == stream1) {
							LowQualityStream = 0;
							StandedQualityStream = 1;
						} else {
							LowQualityStream = 1;
							StandedQualityStream = 0;
						}
					}

					cam.video_speed = 30;
					cam.setVideoPerformange(30, 30);
					cam.stream = LowQualityStream;
				}
					break;
				case 4: {
					int stream1 = ConstantValue.RESOLUTION_TABLE_INT[cam.params.stream1_resolution];
					int stream2 = ConstantValue.RESOLUTION_TABLE_INT[cam.params.stream2_resolution];
					int stream3 = ConstantValue.RESOLUTION_TABLE_INT[cam.params.stream3_resolution];
					int stream4 = ConstantValue.RESOLUTION_TABLE_INT[cam.params.stream4_resolution];

					// The defaults 0, 1 and 2 stand until the max and min searches overwrite them;
					// standard then becomes the larger of the two streams that are neither largest
					// nor smallest.
					hightQualityStream = 0;
					StandedQualityStream = 1;
					LowQualityStream = 2;
					int stream_max = (stream1 > stream2) ? stream1 : stream2;
					stream_max = (stream_max > stream3) ? stream_max : stream3;
					stream_max = (stream_max > stream4) ? stream_max : stream4;

					if (stream_max == stream1)
						hightQualityStream = 0;
					else if (stream_max == stream2)
						hightQualityStream = 1;
					else if (stream_max == stream3)
						hightQualityStream = 2;
					else if (stream_max == stream4)
						hightQualityStream = 3;

					int stream_min = (stream1 < stream2) ? stream1 : stream2;
					stream_min = (stream_min < stream3) ? stream_min : stream3;
					stream_min = (stream_min < stream4) ? stream_min : stream4;

					// 确定最小码流
					if (stream_min == stream1) {
						LowQualityStream = 0;
						if (stream_max == stream2) {
							if (stream3 > stream4)
								StandedQualityStream = 2;
							else
								StandedQualityStream = 3;
						}
						if (stream_max == stream3) {
							if (stream2 > stream4)
								StandedQualityStream = 1;
							else
								StandedQualityStream = 3;
						}
						if (stream_max == stream4) {
							if (stream3 > stream2)
								StandedQualityStream = 2;
							else
								StandedQualityStream = 1;
						}
					} else if (stream_min == stream2) {
						LowQualityStream = 1;
						if (stream_max == stream1) {
							if (stream3 > stream4)
								StandedQualityStream = 2;
							else
								StandedQualityStream = 3;
						}
						if (stream_max == stream3) {
							if (stream1 > stream4)
								StandedQualityStream = 0;
							else
								StandedQualityStream = 3;
						}
						if (stream_max == stream4) {
							if (stream3 > stream1)
								StandedQualityStream = 2;
							else
								StandedQualityStream = 0;
						}
					} else if (stream_min == stream3) {
						LowQualityStream = 2;
						if (stream_max == stream1) {
							if (stream2 > stream4)
								StandedQualityStream = 1;
							else
								StandedQualityStream = 3;
						}
						if (stream_max == stream2) {
							if (stream1 > stream4)
								StandedQualityStream = 0;
							else
								StandedQualityStream = 3;
						}
						if (stream_max == stream4) {
							if (stream1 > stream2)
								StandedQualityStream = 0;
							else
								StandedQualityStream = 1;
						}
					} else if (stream_min == stream4) {
						LowQualityStream = 3;
						if (stream_max == stream1) {
							if (stream2 > stream3)
								StandedQualityStream = 1;
							else
								StandedQualityStream = 2;
						}
						if (stream_max == stream2) {
							if (stream1 > stream3)
								StandedQualityStream = 0;
							else
								StandedQualityStream = 2;
						}
						if (stream_max == stream3) {
							if (stream1 > stream2)
								StandedQualityStream = 0;
							else
								StandedQualityStream = 1;
						}
					}

					// Exact sizes override the ranking: a 1280*720 stream becomes high, 640*360
					// standard and 288*288 low. With sizes 921600, 230400, 82944 and 307200 the
					// ranking gives high 0, low 2 and standard 3, and the override moves standard
					// to 1.
					if (stream1 == (1280 * 720))
						hightQualityStream = 0;
					else if (stream2 == (1280 * 720))
						hightQualityStream = 1;
					else if (stream3 == (1280 * 720))
						hightQualityStream = 2;
					else if (stream4 == (1280 * 720))
						hightQualityStream = 3;

					if (stream1 == (640 * 360))
						StandedQualityStream = 0;
					else if (stream2 == (640 * 360))
						StandedQualityStream = 1;
					else if (stream3 == (640 * 360))
						StandedQualityStream = 2;
					else if (stream4 == (640 * 360))
						StandedQualityStream = 3;

					if (stream1 == (288 * 288))
						LowQualityStream = 0;
					else if (stream2 == (288 * 288))
						LowQualityStream = 1;
					else if (stream3 == (288 * 288))
						LowQualityStream = 2;
					else if (stream4 == (288 * 288))
						LowQualityStream = 3;
					cam.video_speed = 30;
					cam.setVideoPerformange(30, 30);
					cam.stream = LowQualityStream;
				}
					break;
				}
			}
		} else if(model == 4) {
			if (cam.props != null && cam.params != null) {

				// Here the fields take resolution indexes, not stream numbers: high gets the index
				// of whichever of the first two streams is larger, standard the smaller one's, and
				// a tie gives stream2's index to both. LowQualityStream is not touched.
				this.hightQualityStream = ConstantValue.RESOLUTION_TABLE_INT[cam.params.stream1_resolution] > ConstantValue.RESOLUTION_TABLE_INT[cam.params.stream2_resolution] ? cam.params.stream1_resolution
						: cam.params.stream2_resolution;
				this.StandedQualityStream = ConstantValue.RESOLUTION_TABLE_INT[cam.params.stream1_resolution] < ConstantValue.RESOLUTION_TABLE_INT[cam.params.stream2_resolution] ? cam.params.stream1_resolution
						: cam.params.stream2_resolution;
				cam.video_speed = 30;
				cam.setVideoPerformange(30, 30);

				// The request holds NUL-terminated key=value pairs with save=1 and
				// reinit_camera=1, and sets stream1_resolution to the smaller index, so opening in
				// this model puts stream 1 on the lower resolution. With indexes 5 and 2 where 5
				// is larger, the text ends with stream1_resolution=2.
				String para = "save=1" + '\0' + "reinit_camera=1" + '\0'
						+ "stream1_resolution=" + StandedQualityStream + '\0';

				// getBytes uses the platform default charset; every character in these pairs is
				// ASCII, so the byte count equals the character count.
				byte[] con = para.getBytes();
				cam.setParams(con, con.length);
			}
		} else {
			// Models other than 0 and 4 change quality through the resolution parameter, so
			// VideoReboot is set before the names are scanned.
			this.VideoReboot = true;
			
			String[] resolutionArray = null;
			// 获取分辨率数组
			if (cam.props != null)
				resolutionArray = getSupportResolutions(cam.props.resolution_capability);

			// 枚举每个分辨率
			if (resolutionArray != null) {
				// Names must match the table text exactly and arrive in ascending index order.
				// 1280*720 sets high; 640*480 sets standard, and high too if none was found yet;
				// 352*288 sets low unless a smaller index is already there; 320*240 sets low
				// unconditionally.
				for (int i = 0; i < resolutionArray.length; i++) {
					if (resolutionArray[i].equals("1280*720")) {
						hightQualityStream = resolutions[i];
					} else if (resolutionArray[i].equals("640*480")) {
						if (hightQualityStream < 0) {
							hightQualityStream = resolutions[i];
							StandedQualityStream = resolutions[i];
						} else
							StandedQualityStream = resolutions[i];
					} else if (resolutionArray[i].equals("352*288")) {
						if (LowQualityStream < 0)
							LowQualityStream = resolutions[i];
						else if (LowQualityStream >= resolutions[i])
							LowQualityStream = resolutions[i];
					} else if (resolutionArray[i].equals("320*240")) {
						LowQualityStream = resolutions[i];
					}
				}

				cam.video_speed = 30;
				cam.setVideoPerformange(30, 30);

				// The camera is put on the low resolution index right away, with save and reinit
				// flags, at speed 30.
				String para = "save=1" + '\0' + "reinit_camera=1" + '\0'
						+ "resolution=" + LowQualityStream + '\0';

				byte[] con = para.getBytes();
				cam.setParams(con, con.length);
			}
		}
	}

	/* 视频质量清晰度窗口 */
	private void initVideoQualityWindow(int model) {
		// Builds the quality popup with three radio buttons, repeating the mapping of
		// initVideoStream for the same model and choosing which buttons to show; the fields it
		// sets are what the three quality handlers later send.
		videoQualityView = LayoutInflater.from(this).inflate(
				R.layout.video_quality, null);
		RadioGroup qualityGroup = (RadioGroup) videoQualityView
				.findViewById(R.id.videoQualityGroup);

		RadioButton check1 = (RadioButton) videoQualityView
				.findViewById(R.id.videoHightQuality);

		RadioButton check2 = (RadioButton) videoQualityView
				.findViewById(R.id.videoStandedQuality);

		RadioButton check3 = (RadioButton) videoQualityView
				.findViewById(R.id.videoLowQuality);
		check1.setText(R.string.videoQualityHight);
		check2.setText(R.string.videoQualityStandard);
		check3.setText(R.string.videoQualityLow);

		Log.e("uucam", "-----------------initVideoQualityWindow model: "
				+ model);
		// Every branch pre-selects a radio button before the change listener is attached further
		// down, so the initial selection sends nothing to the camera. cam.props must be non-null
		// for model 0, which ranks by max_streams_number. This window is built only once,
		// so the mapping reflects the camera state at first opening.
		if (model == 0) {
			this.VideoReboot = false;
			
			Log.e("uucam", "model = 0 max stream number: "
				+ cam.props.max_streams_number);
			// As in initVideoStream, max_streams_number decides which ranking applies; a single
			// stream hides high and low, leaving standard mapped to stream 0. Values outside 1 to
			// 4 leave the mapping and the selection untouched.
			switch (cam.props.max_streams_number) {
			case 1:
				check1.setVisibility(View.GONE);
				check3.setVisibility(View.GONE);
				qualityGroup.check(R.id.videoStandedQuality);
				hightQualityStream = 0;
				StandedQualityStream = 0;
				LowQualityStream = 0;
				break;
			case 2: {
				int stream1 = ConstantValue.RESOLUTION_TABLE_INT[cam.params.stream1_resolution];
				int stream2 = ConstantValue.RESOLUTION_TABLE_INT[cam.params.stream2_resolution];

				hightQualityStream = (stream1 > stream2) ? 0 : 1;
				StandedQualityStream = (stream1 > stream2) ? 0 : 1;
				LowQualityStream = (stream1 < stream2) ? 0 : 1;
				qualityGroup.check(R.id.videoLowQuality);
				cam.video_speed = 30;
				cam.setVideoPerformange(30, 30);
				cam.stream = LowQualityStream;
			}
				break;
			case 3: {
				int stream1 = ConstantValue.RESOLUTION_TABLE_INT[cam.params.stream1_resolution];
				int stream2 = ConstantValue.RESOLUTION_TABLE_INT[cam.params.stream2_resolution];
				int stream3 = ConstantValue.RESOLUTION_TABLE_INT[cam.params.stream3_resolution];

				int stream_max = (stream1 > stream2) ? stream1 : stream2;
				stream_max = (stream3 > stream_max) ? stream3 : stream_max;
				int stream_min = (stream1 < stream2) ? stream1 : stream2;
				stream_min = (stream3 < stream_min) ? stream3 : stream_min;

				if (stream_max == stream1) {
					hightQualityStream = 0;
					if (stream_min == stream2) {
						LowQualityStream = 1;
						StandedQualityStream = 2;
					} else {
						LowQualityStream = 2;
						StandedQualityStream = 1;
					}
				} else if (stream_max == stream2) {
					hightQualityStream = 1;
					if (stream_min == stream1) {
						LowQualityStream = 0;
						StandedQualityStream = 2;
					} else {
						LowQualityStream = 2;
						StandedQualityStream = 0;
					}
				} else if (stream_max == stream3) {
					hightQualityStream = 2;
					if (stream_min == stream1) {
						LowQualityStream = 0;
						StandedQualityStream = 1;
					} else {
						LowQualityStream = 0;
						StandedQualityStream = 1;
					}
				}

				cam.video_speed = 30;
				cam.setVideoPerformange(30, 30);
				cam.stream = LowQualityStream;
				qualityGroup.check(R.id.videoLowQuality);
			}
				break;
			case 4: {
				int stream1 = ConstantValue.RESOLUTION_TABLE_INT[cam.params.stream1_resolution];
				int stream2 = ConstantValue.RESOLUTION_TABLE_INT[cam.params.stream2_resolution];
				int stream3 = ConstantValue.RESOLUTION_TABLE_INT[cam.params.stream3_resolution];
				int stream4 = ConstantValue.RESOLUTION_TABLE_INT[cam.params.stream4_resolution];

				System.out.println("resolution1: "
						+ cam.params.stream1_resolution
						+ "-----------------stream1: " + stream1);
				System.out.println("resolution2: "
						+ cam.params.stream2_resolution
						+ "-----------------stream2: " + stream2);
				System.out.println("resolution3: "
						+ cam.params.stream3_resolution
						+ "-----------------stream3: " + stream3);
				System.out.println("resolution4: "
						+ cam.params.stream4_resolution
						+ "-----------------stream4: " + stream4);
				hightQualityStream = 0;
				StandedQualityStream = 1;
				LowQualityStream = 2;
				int stream_max = (stream1 > stream2) ? stream1 : stream2;
				stream_max = (stream_max > stream3) ? stream_max : stream3;
				stream_max = (stream_max > stream4) ? stream_max : stream4;

				if (stream_max == stream1)
					hightQualityStream = 0;
				else if (stream_max == stream2)
					hightQualityStream = 1;
				else if (stream_max == stream3)
					hightQualityStream = 2;
				else if (stream_max == stream4)
					hightQualityStream = 3;

				int stream_min = (stream1 < stream2) ? stream1 : stream2;
				stream_min = (stream_min < stream3) ? stream_min : stream3;
				stream_min = (stream_min < stream4) ? stream_min : stream4;

				// 确定最小码流
				if (stream_min == stream1) {
					LowQualityStream = 0;
					if (stream_max == stream2) {
						if (stream3 > stream4)
							StandedQualityStream = 2;
						else
							StandedQualityStream = 3;
					}
					if (stream_max == stream3) {
						if (stream2 > stream4)
							StandedQualityStream = 1;
						else
							StandedQualityStream = 3;
					}
					if (stream_max == stream4) {
						if (stream3 > stream2)
							StandedQualityStream = 2;
						else
							StandedQualityStream = 1;
					}
				} else if (stream_min == stream2) {
					LowQualityStream = 1;
					if (stream_max == stream1) {
						if (stream3 > stream4)
							StandedQualityStream = 2;
						else
							StandedQualityStream = 3;
					}
					if (stream_max == stream3) {
						if (stream1 > stream4)
							StandedQualityStream = 0;
						else
							StandedQualityStream = 3;
					}
					if (stream_max == stream4) {
						if (stream3 > stream1)
							StandedQualityStream = 2;
						else
							StandedQualityStream = 0;
					}
				} else if (stream_min == stream3) {
					LowQualityStream = 2;
					if (stream_max == stream1) {
						if (stream2 > stream4)
							StandedQualityStream = 1;
						else
							StandedQualityStream = 3;
					}
					if (stream_max == stream2) {
						if (stream2 > stream4)
							StandedQualityStream = 1;
						else
							StandedQualityStream = 3;
					}
					if (stream_max == stream4) {
						if (stream1 > stream2)
							StandedQualityStream = 0;
						else
							StandedQualityStream = 1;
					}
				} else if (stream_min == stream4) {
					LowQualityStream = 3;
					if (stream_max == stream1) {
						if (stream2 > stream3)
							StandedQualityStream = 1;
						else
							StandedQualityStream = 2;
					}
					if (stream_max == stream2) {
						if (stream1 > stream3)
							StandedQualityStream = 0;
						else
							StandedQualityStream = 2;
					}
					if (stream_max == stream3) {
						if (stream1 > stream2)
							StandedQualityStream = 0;
						else
							StandedQualityStream = 1;
					}
				}

				if (stream1 == (1280 * 720))
					hightQualityStream = 0;
				else if (stream2 == (1280 * 720))
					hightQualityStream = 1;
				else if (stream3 == (1280 * 720))
					hightQualityStream = 2;
				else if (stream4 == (1280 * 720))
					hightQualityStream = 3;

				if (stream1 == (640 * 360))
					StandedQualityStream = 0;
				else if (stream2 == (640 * 360))
					StandedQualityStream = 1;
				else if (stream3 == (640 * 360))
					StandedQualityStream = 2;
				else if (stream4 == (640 * 360))
					StandedQualityStream = 3;

				if (stream1 == (288 * 288))
					LowQualityStream = 0;
				else if (stream2 == (288 * 288))
					LowQualityStream = 1;
				else if (stream3 == (288 * 288))
					LowQualityStream = 2;
				else if (stream4 == (288 * 288))
					LowQualityStream = 3;

				qualityGroup.check(R.id.videoLowQuality);
				cam.video_speed = 30;
				cam.setVideoPerformange(30, 30);
				cam.stream = LowQualityStream;
			}
				break;
			}
		} else if(model == 4) {
			Log.e("uucam", "model = 4 max stream number: "
					+ (cam.props == null ? 0 : cam.props.max_streams_number));
			
			// Model 4 offers only high and standard, so the low button is hidden; the mapping
			// matches initVideoStream's model 4 branch but nothing is sent here.
			check3.setVisibility(View.GONE);
			if (cam.props != null && cam.params != null) {
				this.hightQualityStream = ConstantValue.RESOLUTION_TABLE_INT[cam.params.stream1_resolution] > ConstantValue.RESOLUTION_TABLE_INT[cam.params.stream2_resolution] ? cam.params.stream1_resolution
						: cam.params.stream2_resolution;
				this.StandedQualityStream = ConstantValue.RESOLUTION_TABLE_INT[cam.params.stream1_resolution] < ConstantValue.RESOLUTION_TABLE_INT[cam.params.stream2_resolution] ? cam.params.stream1_resolution
						: cam.params.stream2_resolution;
			}
			
			// Standard is pre-selected, matching the smaller resolution that initVideoStream
			// placed on stream 1.
			qualityGroup.check(R.id.videoStandedQuality);
		} else {
			Log.e("uucam", "model = 1 max stream number: "
				+ (cam.props == null ? 0 : cam.props.max_streams_number));
			
			this.VideoReboot = true;
			// High stays hidden unless the capability list includes 1280*720, which makes it
			// visible again in the loop below.
			check1.setVisibility(View.GONE);
			
			String[] resolutionArray = null;
			// 获取分辨率数组
			if (cam.props != null)
				resolutionArray = getSupportResolutions(cam.props.resolution_capability);

			// 枚举每个分辨率
			if (resolutionArray != null) {
				for (int i = 0; i < resolutionArray.length; i++) {
					if (resolutionArray[i].equals("1280*720")) {
						hightQualityStream = resolutions[i];
						check1.setVisibility(View.VISIBLE);
					} else if (resolutionArray[i].equals("640*480")) {
						if (hightQualityStream < 0) {
							hightQualityStream = resolutions[i];
							StandedQualityStream = resolutions[i];
						} else
							StandedQualityStream = resolutions[i];
					} else if (resolutionArray[i].equals("352*288")) {
						if (LowQualityStream < 0)
							LowQualityStream = resolutions[i];
						else if (LowQualityStream >= resolutions[i])
							LowQualityStream = resolutions[i];
					} else if (resolutionArray[i].equals("320*240")) {
						LowQualityStream = resolutions[i];
					}
				}
			}

			if (cam.params != null) {
				// The button whose level equals the camera's current resolution index is
				// pre-selected, testing low first; if none matches, no button starts checked.
				if (LowQualityStream == cam.params.resolution) {
					qualityGroup.check(R.id.videoLowQuality);
				} else if (StandedQualityStream == cam.params.resolution) {
					qualityGroup.check(R.id.videoStandedQuality);
				} else if (hightQualityStream == cam.params.resolution) {
					qualityGroup.check(R.id.videoHightQuality);
				}
			}
		}

		// RadioOnCheckListener
		qualityGroup
				.setOnCheckedChangeListener(new OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(RadioGroup group, int checkedId) {

						// Every user choice goes to one of three handlers that read the mapping
						// fields set above; tapping the already checked button fires nothing,
						// since the checked id does not change.
						switch (checkedId) {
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
							break;
						}
					}
				});

		// WRAP_CONTENT sizes the popup to its inflated layout.
		videoQualityWindow = new PopupWindow(videoQualityView,
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);

		// A focusable popup takes key events, so back closes it before reaching onKeyDown.
		videoQualityWindow.setFocusable(true);

		videoQualityWindow.setOutsideTouchable(true);

		// The transparent background together with outside touchable lets a touch outside the
		// popup dismiss it.
		videoQualityWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

		videoQualityWindow.setOnDismissListener(new OnDismissListener() {
			public void onDismiss() {
				videoQualityWindow.dismiss();
			}
		});

		// The interceptor acts only on ACTION_CANCEL, dismissing the popup and consuming the
		// event; other events return false and reach the popup's views.
		videoQualityWindow.setTouchInterceptor(new View.OnTouchListener() {
			public boolean onTouch(View view, MotionEvent event) {
				MyLog.p("setTouchInterceptor" + event.getAction());
				if (event.getAction() == MotionEvent.ACTION_CANCEL) {
					videoQualityWindow.dismiss();
					return true;
				}
				return false;
			}
		});
	}

	private void videoQualityHight() {
		// Each quality handler first sets an audio buffer size: 800 for high and standard, 1000
		// for low.
		cam.setAudioBuffer(800);
		// Model 4 reconfigures stream 1 to the high resolution index at speed 15 instead of
		// switching streams.
		if(cam.model == 4) {
				cam.video_speed = 15;
				cam.setVideoPerformange(15, 15);

				String para = "save=1" + '\0' + "reinit_camera=1" + '\0'
						+ "stream1_resolution=" + this.hightQualityStream + '\0';
				System.out.println("para=" + para);

				byte[] con = para.getBytes();
				cam.setParams(con, con.length);
		} else {
			// Without VideoReboot the level is a stream number: video stops, cam.stream takes the
			// new number and playVideo restarts on it, in that order since playVideo is handed the
			// number just stored.
			if(!this.VideoReboot) {
				cam.video_speed = 15;
				cam.setVideoPerformange(15, 15);
				
				cam.stopVideo();
				cam.stream = this.hightQualityStream;
				cam.playVideo(cam.stream);
			} else {
				if (cam != null) {
					cam.video_speed = 15;
					cam.setVideoPerformange(15, 15);

					// With VideoReboot the camera is told the new resolution index under the
					// resolution key, with save and reinit flags, instead of changing streams.
					String para = "save=1" + '\0' + "reinit_camera=1" + '\0'
							+ "resolution=" + this.hightQualityStream + '\0';
					System.out.println("para=" + para);

					byte[] con = para.getBytes();
					cam.setParams(con, con.length);
				}
			}
		}
	}

	private void videoQualityStanded() {
		cam.setAudioBuffer(800);
		if(cam.model == 4) {
			cam.video_speed = 15;
			cam.setVideoPerformange(15, 15);

			// Under model 4 the standard level goes out under the resolution key with the standard
			// index, at speed 15.
			String para = "save=1" + '\0' + "reinit_camera=1" + '\0'
					+ "resolution=" + this.StandedQualityStream + '\0';
			System.out.println("para=" + para);

			byte[] con = para.getBytes();
			cam.setParams(con, con.length);
		} else {
			// Outside model 4, standard runs at speed 20 with 20 and 30 passed to
			// setVideoPerformange, between high's 15 and low's 30.
			if(!this.VideoReboot) {
				cam.video_speed = 20;
				cam.setVideoPerformange(20, 30);
				
				cam.stopVideo();
				cam.stream = this.StandedQualityStream;
				cam.playVideo(cam.stream);
			} else {
				if (cam != null) {
					cam.video_speed = 20;
					cam.setVideoPerformange(20, 30);

					String para = "save=1" + '\0' + "reinit_camera=1" + '\0'
							+ "resolution=" + this.StandedQualityStream + '\0';
					System.out.println("para=" + para);

					byte[] con = para.getBytes();
					cam.setParams(con, con.length);
				}
			}
		}
		
	}

	private void videoQualityLow() {
		 cam.setAudioBuffer(1000);
		 // Low has no model 4 case; under model 4 the popup hides the low button. Otherwise it
		 // either switches to the low stream or sends the low resolution index, at speed 30.
		 if(!this.VideoReboot) {
			 	cam.video_speed = 30;
				cam.setVideoPerformange(30, 30);
				
				cam.stopVideo();
				cam.stream = this.LowQualityStream;
				cam.playVideo(cam.stream);
		 } else {
			 	if (cam != null) {
					cam.video_speed = 30;
					cam.setVideoPerformange(30, 30);

					String para = "save=1" + '\0' + "reinit_camera=1" + '\0'
							+ "resolution=" + this.LowQualityStream + '\0';
					System.out.println("para=" + para);

					byte[] con = para.getBytes();
					cam.setParams(con, con.length);
				}
		 }
	}

	/******************************** 音视频参数设置 ***********************************/

	private void initVideo1ParasSetWindow() {
		// Builds a popup with a speed seek bar, an audio buffer stepper and one radio button per
		// supported resolution; checking a resolution sends it to the camera.
		video1SetView = LayoutInflater.from(this).inflate(
				R.layout.dialog_video1_para_set, null);
		SeekBar qualitySpeed = (SeekBar) video1SetView
				.findViewById(R.id.quality_speed);
		// The seek bar runs 0 to 30 and starts at cam.video_speed; moving it stores the value and
		// applies it immediately with 0 as the first argument.
		qualitySpeed.setProgress(cam.video_speed);
		qualitySpeed.setMax(30);
		qualitySpeed.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {

			public void onStopTrackingTouch(SeekBar seekBar) {
			}

			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromUser) {
				cam.video_speed = progress;
				cam.setVideoPerformange(0, progress);
			}
		});
		// 获取分辨率数组
		String[] resolutionArray = null;
		if (cam.props != null)
			resolutionArray = getSupportResolutions(cam.props.resolution_capability);
		ImageView add = (ImageView) video1SetView.findViewById(R.id.add);
		ImageView minus = (ImageView) video1SetView.findViewById(R.id.minus);
		TextView bufferText = (TextView) video1SetView
				.findViewById(R.id.audio_buffer);
		bufferText.setText("" + cam.buffer_time);
		BufferTimeChangeListener bufferListener = new BufferTimeChangeListener(
				bufferText);
		add.setOnClickListener(bufferListener);
		minus.setOnClickListener(bufferListener);
		RadioGroup streamGroup = (RadioGroup) video1SetView
				.findViewById(R.id.videoStreamGroup);

		// 枚举每个分辨率
		if (resolutionArray != null) {
			for (int i = 0; i < resolutionArray.length; i++) {
				RadioButton b = new RadioButton(this);
				b.setPadding(120, 0, 0, 0);
				// Each button's view id is its resolution table index, so checking
				// params.resolution selects the current one and checkedId in the listener is the
				// index to send. With resolutions[0]=1 the first button gets id 1.
				b.setId(resolutions[i]);
				b.setText(resolutionArray[i]);
				b.setTextColor(Color.WHITE);
				streamGroup.addView(b, i);
			}
		}

		if (cam.params != null) {
			// Checking before the listener is attached keeps the initial selection from sending a
			// request.
			streamGroup.check(cam.params.resolution);
		}
		// RadioOnCheckListener
		streamGroup.setOnCheckedChangeListener(new OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				if (cam != null) {
					// Sends the checked index under the resolution key with save and reinit flags;
					// each change of selection produces one request.
					String para = "save=1" + '\0' + "reinit_camera=1" + '\0'
							+ "resolution=" + checkedId + '\0';
					System.out.println("para=" + para);

					byte[] con = para.getBytes();
					cam.setParams(con, con.length);
				}
			}
		});

		video1paramWindow = new PopupWindow(video1SetView,
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);

		video1paramWindow.setAnimationStyle(R.anim.zoomout);

		video1paramWindow.setFocusable(true);

		video1paramWindow.setOutsideTouchable(true);

		video1paramWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

		video1paramWindow.setOnDismissListener(new OnDismissListener() {
			public void onDismiss() {
				video1paramWindow.dismiss();
			}
		});

		video1paramWindow.setTouchInterceptor(new View.OnTouchListener() {
			public boolean onTouch(View view, MotionEvent event) {
				MyLog.p("setTouchInterceptor" + event.getAction());
				if (event.getAction() == MotionEvent.ACTION_CANCEL) {
					video1paramWindow.dismiss();
					return true;
				}
				return false;
			}
		});
	}

	private void initVideo2ParasSetWindow() {
		video2SetView = LayoutInflater.from(this).inflate(
				R.layout.dialog_video_para_set, null);
		SeekBar qualitySpeed = (SeekBar) video2SetView
				.findViewById(R.id.quality_speed);
		qualitySpeed.setMax(30);
		qualitySpeed.setProgress(cam.video_speed);
		qualitySpeed.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {

			public void onStopTrackingTouch(SeekBar seekBar) {
			}

			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromUser) {
				cam.video_speed = progress;
				cam.setVideoPerformange(0, progress);
			}
		});

		ImageView add = (ImageView) video2SetView.findViewById(R.id.add);
		ImageView minus = (ImageView) video2SetView.findViewById(R.id.minus);
		TextView bufferText = (TextView) video2SetView
				.findViewById(R.id.audio_buffer);
		bufferText.setText("" + cam.buffer_time);
		BufferTimeChangeListener bufferListener = new BufferTimeChangeListener(
				bufferText);
		add.setOnClickListener(bufferListener);
		minus.setOnClickListener(bufferListener);
		RadioGroup streamGroup = (RadioGroup) video2SetView
				.findViewById(R.id.videoStreamGroup);
		RadioButton stream0 = (RadioButton) video2SetView
				.findViewById(R.id.stream0);
		RadioButton stream1 = (RadioButton) video2SetView
				.findViewById(R.id.stream1);
		RadioButton stream2 = (RadioButton) video2SetView
				.findViewById(R.id.stream2);
		RadioButton stream3 = (RadioButton) video2SetView
				.findViewById(R.id.stream3);

		// Buttons for streams the camera lacks are hidden, which needs props to be non-null; a
		// count of 4 or any other value keeps all four buttons.
		if (cam.props.max_streams_number == 2) {
			stream2.setVisibility(View.GONE);
			stream3.setVisibility(View.GONE);
		} else if (cam.props.max_streams_number == 3) {
			stream3.setVisibility(View.GONE);
		}

		// Streams 1 to 3 are pre-checked to match cam.stream; stream 0 and other values leave the
		// group with no checked button.
		switch (cam.stream) {
		case 1:
			streamGroup.check(R.id.stream1);
			break;
		case 2:
			streamGroup.check(R.id.stream2);
			break;
		case 3:
			streamGroup.check(R.id.stream3);
			break;
		}

		if (cam.params != null) {
			// Labels read "resolution / codec", looked up in two tables by the stream's
			// parameters, and are set only when params exist.
			stream0.setText(ConstantValue.RESOLUTION_TABLE[cam.params.stream1_resolution]
					+ " / "
					+ ConstantValue.VIDEO_CODE_TABLE[cam.params.stream1_codec]);
			stream1.setText(ConstantValue.RESOLUTION_TABLE[cam.params.stream2_resolution]
					+ " / "
					+ ConstantValue.VIDEO_CODE_TABLE[cam.params.stream2_codec]);
			stream2.setText(ConstantValue.RESOLUTION_TABLE[cam.params.stream3_resolution]
					+ " / "
					+ ConstantValue.VIDEO_CODE_TABLE[cam.params.stream3_codec]);
			stream3.setText(ConstantValue.RESOLUTION_TABLE[cam.params.stream4_resolution]
					+ " / "
					+ ConstantValue.VIDEO_CODE_TABLE[cam.params.stream4_codec]);
		}
		// RadioOnCheckListener
		StreamChangeListener streamListener = new StreamChangeListener();
		// Attached after the pre-check, so opening the popup does not restart video.
		streamGroup.setOnCheckedChangeListener(streamListener);

		video2paramWindow = new PopupWindow(video2SetView,
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);

		video2paramWindow.setAnimationStyle(R.anim.zoomout);

		video2paramWindow.setFocusable(true);

		video2paramWindow.setOutsideTouchable(true);

		video2paramWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

		video2paramWindow.setOnDismissListener(new OnDismissListener() {
			public void onDismiss() {
				video2paramWindow.dismiss();
			}
		});

		video2paramWindow.setTouchInterceptor(new View.OnTouchListener() {
			public boolean onTouch(View view, MotionEvent event) {
				MyLog.p("setTouchInterceptor" + event.getAction());
				if (event.getAction() == MotionEvent.ACTION_CANCEL) {
					video2paramWindow.dismiss();
					return true;
				}
				return false;
			}
		});
	}

	private void initPicParasSetWindow() {
		picparamView = LayoutInflater.from(this).inflate(
				R.layout.dialog_picture_para_set, null);
		// Builds the picture popup: five seek bars and two checkboxes mirror the camera's params,
		// a restore button returns them to the property defaults, and each change is sent through
		// setParams.
		SeekBarChangeListener barListener = new SeekBarChangeListener();
		final SeekBar briBar = (SeekBar) picparamView.findViewById(R.id.bar_bri);
		final SeekBar conBar = (SeekBar) picparamView.findViewById(R.id.bar_con);
		final SeekBar hueBar = (SeekBar) picparamView.findViewById(R.id.bar_hue);
		final SeekBar satBar = (SeekBar) picparamView.findViewById(R.id.bar_sat);
		final SeekBar sharpBar = (SeekBar) picparamView.findViewById(R.id.bar_sharp);

		final CheckBox flip = (CheckBox) picparamView.findViewById(R.id.cb_flip);
		final CheckBox mirror = (CheckBox) picparamView.findViewById(R.id.cb_mirror);
		if (cam.params != null) {
			// params.flip packs two bits, 1 for mirror and 2 for flip; 3 checks both boxes and any
			// other value leaves both clear.
			switch (cam.params.flip) {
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
			}

		}

		// 设置格式
		CheckedChangeListener checkListener = new CheckedChangeListener();
		flip.setOnCheckedChangeListener(checkListener);
		mirror.setOnCheckedChangeListener(checkListener);

		// 恢复默认值
		Button restore = (Button) picparamView.findViewById(R.id.bt_restore);
		// Restore moves each bar to its property default; since the listeners are attached by
		// then, each move that changes a bar sends its own request. The boxes are cleared only
		// when the current flip value differs from the default, and a box that changes fires
		// CheckedChangeListener.
		restore.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				briBar.setProgress(cam.props.brightness_default);
				conBar.setProgress(cam.props.contrast_default);
				hueBar.setProgress(cam.props.hue_default);
				satBar.setProgress(cam.props.saturation_default);
				sharpBar.setProgress(cam.props.sharpness_default);
				if(cam.params.flip != cam.props.flip_default){
					flip.setChecked(false);
					mirror.setChecked(false);
				}

			}
		});

		if (cam.props != null) {
			// Each bar's maximum is the property's max minus min, set before the progress so the
			// camera's value is not clamped to the default maximum of 100. Progress is the raw
			// params value and is sent back unchanged.
			briBar.setMax(cam.props.brightness_max - cam.props.brightness_min);
			conBar.setMax(cam.props.contrast_max - cam.props.contrast_min);
			hueBar.setMax(cam.props.hue_max - cam.props.hue_min);
			satBar.setMax(cam.props.saturation_max - cam.props.saturation_min);
			sharpBar.setMax(cam.props.sharpness_max - cam.props.sharpness_min);

		}

		if (cam.params != null) {
			briBar.setProgress(cam.params.brightness);
			conBar.setProgress(cam.params.contrast);
			hueBar.setProgress(cam.params.hue);
			satBar.setProgress(cam.params.saturation);
			sharpBar.setProgress(cam.params.sharpness);
		}

		// Listeners go on last, so loading the current values above sends nothing.
		briBar.setOnSeekBarChangeListener(barListener);
		conBar.setOnSeekBarChangeListener(barListener);
		hueBar.setOnSeekBarChangeListener(barListener);
		satBar.setOnSeekBarChangeListener(barListener);
		sharpBar.setOnSeekBarChangeListener(barListener);

		picparamWindow = new PopupWindow(picparamView,
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);

		picparamWindow.setAnimationStyle(R.anim.zoomout);

		picparamWindow.setFocusable(true);

		picparamWindow.setOutsideTouchable(true);

		picparamWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

		picparamWindow.setOnDismissListener(new OnDismissListener() {
			public void onDismiss() {
				picparamWindow.dismiss();
			}
		});

		picparamWindow.setTouchInterceptor(new View.OnTouchListener() {
			public boolean onTouch(View view, MotionEvent event) {
				MyLog.p("setTouchInterceptor" + event.getAction());
				if (event.getAction() == MotionEvent.ACTION_CANCEL) {
					picparamWindow.dismiss();
					return true;
				}
				return false;
			}
		});
	}

	private void initPtzSetWindow() {
		// Builds the PTZ popup; all fifteen buttons share one PtzControlListener, so the preset
		// number it keeps is common to the go and set buttons.
		ptzSetView = LayoutInflater.from(this).inflate(
				R.layout.dialog_ptz_control, null);
		PtzControlListener ptzListen = new PtzControlListener();
		ImageButton horizonStart = (ImageButton) ptzSetView
				.findViewById(R.id.ptz_horizontal_patrol_start);
		ImageButton horizonStop = (ImageButton) ptzSetView
				.findViewById(R.id.ptz_horizontal_patrol_stop);
		ImageButton verticalStart = (ImageButton) ptzSetView
				.findViewById(R.id.ptz_vertical_patrol_start);
		ImageButton verticalStop = (ImageButton) ptzSetView
				.findViewById(R.id.ptz_vertical_patrol_stop);
		ImageButton trackStart = (ImageButton) ptzSetView
				.findViewById(R.id.ptz_path_patrol_start);
		ImageButton trackStop = (ImageButton) ptzSetView
				.findViewById(R.id.ptz_path_patrol_stop);
		ImageButton left = (ImageButton) ptzSetView.findViewById(R.id.ptz_left);
		ImageButton right = (ImageButton) ptzSetView
				.findViewById(R.id.ptz_right);
		ImageButton up = (ImageButton) ptzSetView.findViewById(R.id.ptz_up);
		ImageButton down = (ImageButton) ptzSetView.findViewById(R.id.ptz_down);
		ImageButton center = (ImageButton) ptzSetView
				.findViewById(R.id.ptz_center);
		ImageButton add = (ImageButton) ptzSetView.findViewById(R.id.ptz_add);
		ImageButton minus = (ImageButton) ptzSetView
				.findViewById(R.id.ptz_minus);
		ImageButton set = (ImageButton) ptzSetView.findViewById(R.id.ptz_set);
		ImageButton go = (ImageButton) ptzSetView.findViewById(R.id.ptz_go);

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

		ptzSetWindow = new PopupWindow(ptzSetView,
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);

		ptzSetWindow.setAnimationStyle(R.anim.zoomout);

		ptzSetWindow.setFocusable(true);

		ptzSetWindow.setOutsideTouchable(true);

		ptzSetWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

		ptzSetWindow.setOnDismissListener(new OnDismissListener() {
			public void onDismiss() {
				ptzSetWindow.dismiss();
			}
		});

		ptzSetWindow.setTouchInterceptor(new View.OnTouchListener() {
			public boolean onTouch(View view, MotionEvent event) {
				MyLog.p("setTouchInterceptor" + event.getAction());
				if (event.getAction() == MotionEvent.ACTION_CANCEL) {
					ptzSetWindow.dismiss();
					return true;
				}
				return false;
			}
		});
	}

	/**
	 * Maps a checked stream button to a stream number and restarts video on it.
	 */
	class StreamChangeListener implements OnCheckedChangeListener {
		/**
		 * pos keeps its last value when an id outside the four buttons arrives.
		 */
		int pos = 0;

		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			switch (checkedId) {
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
			}
			// Stops video, stores the stream in cam.stream and plays it, the same order the
			// quality handlers use.
			cam.stopVideo();
			cam.stream = pos;
			cam.playVideo(cam.stream);

		}

	}

	class BufferTimeChangeListener implements OnClickListener {
		/**
		 * MAX is the last index of timeBuffers, which has twelve entries from 0 to 8000.
		 */
		final int MAX = 11;
		final int MIN = 0;
		int[] timeBuffers = { 0, 100, 200, 500, 1000, 2000, 3000, 4000, 5000,
				6000, 7000, 8000 };
		int prePos = 0;
		TextView txv;

		public BufferTimeChangeListener(TextView v) {
			// The stepper starts at the entry equal to cam.buffer_time; a value not in the table
			// starts it at index 0. With buffer_time 500 it starts at index 3, and one add moves
			// to 1000.
			for (int i = 0; i < timeBuffers.length; i++) {
				if (timeBuffers[i] == cam.buffer_time) {
					prePos = i;
					break;
				}
			}
			this.txv = v;
		}

		@Override
		public void onClick(View v) {

			switch (v.getId()) {
			case R.id.add:
				// add and minus stop at the table ends; every click, even one that does not move,
				// rewrites the text and sends the value again through setAudioBuffer.
				if (prePos != MAX)
					prePos++;
				break;
			case R.id.minus:
				if (prePos != MIN)
					prePos--;
				break;
			}
			txv.setText("" + timeBuffers[prePos]);
			cam.buffer_time = timeBuffers[prePos];
			cam.setAudioBuffer(cam.buffer_time);

		}
	}

	class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
		// start from the camera's flip value: mirror is 1, flip 2
		int flip = cam.params == null ? 0 : cam.params.flip & 2;
		int mirror = cam.params == null ? 0 : cam.params.flip & 1;

		@Override
		public void onCheckedChanged(CompoundButton v, boolean isChecked) {

			// The field initializers above run when initPicParasSetWindow creates this listener,
			// reading cam.params at that moment; each box then updates only its own bit.
			switch (v.getId()) {
			case R.id.cb_flip:
				if (isChecked)
					flip = 2;
				else
					flip = 0;
				break;
			case R.id.cb_mirror:
				if (isChecked)
					mirror = 1;
				else
					mirror = 0;
				break;

			}
			// The combined value is stored in params before sending. With flip at 3 and the mirror
			// box cleared, flip stays 2, mirror becomes 0 and flip=2 is sent.
			cam.params.flip = flip | mirror;
			if (cam != null) {
				String str = "save=1" + '\0' + "reinit_camera=1" + '\0'
						+ "flip=" + (flip|mirror) + '\0';

				cam.setParams(str.getBytes(), str.length());
			}
		}

	}

	class SeekBarChangeListener implements OnSeekBarChangeListener {

		@Override
		public void onProgressChanged(SeekBar seekBar, int progress,
				boolean fromUser) {
			// One listener serves all five bars; the bar id picks the parameter name and the
			// params field to update.
			String cmd = null;
			switch (seekBar.getId()) {
			case R.id.bar_bri: {
				cmd = "brightness";
				cam.params.brightness = progress;
			}
				break;
			case R.id.bar_con: {
				cmd = "contrast";
				cam.params.contrast = progress;
			}
				break;
			case R.id.bar_sat: {
				cmd = "saturation";
				cam.params.saturation = progress;
			}
				break;
			case R.id.bar_hue: {
				cmd = "hue";
				cam.params.hue = progress;
			}
				break;
			case R.id.bar_sharp: {
				cmd = "sharpness";
				cam.params.sharpness = progress;
			}
				break;
			}

			// Every progress change is sent, whether it comes from the user or from restore,
			// because fromUser is not checked. A brightness bar at 40 sends save=1,
			// reinit_camera=1 and brightness=40, each NUL-terminated.
			if (cmd != null) {
				String str = "save=1" + '\0' + "reinit_camera=1" + '\0' + cmd
						+ "=" + progress + '\0';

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

	class PtzControlListener implements OnClickListener {
		/**
		 * prePos is the preset number from 1 to 8 shown in ptz_positon; add and minus only move
		 * it, and go or set send it as the value.
		 */
		int prePos = 1;
		final int MAX = 8;
		final int MIN = 1;

		@Override
		public void onClick(View v) {
			int cmd = -1;
			int value = 0;
			switch (v.getId()) {
			case R.id.ptz_left:
				// cmd is the ordinal of the PTZ_COMMAND constant, its position in the enum
				// declaration, so reordering that enum changes the numbers sent. The four moves
				// pass 10 as the value, the other commands 0.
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
				if (prePos != MAX) {
					prePos++;
					((TextView) ptzSetView.findViewById(R.id.ptz_positon))
							.setText("" + prePos);
				}
				break;
			case R.id.ptz_minus:
				if (prePos != MIN) {
					prePos--;
					((TextView) ptzSetView.findViewById(R.id.ptz_positon))
							.setText("" + prePos);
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
			}

			cam.ptzControl(cmd, value);
		}

	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);

		mSrcWidth = 0;

		// Landscape hides the title, bottom and text layouts and portrait shows them again; this
		// callback runs only for configuration changes the activity declares it handles, others
		// recreate the activity.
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

}
