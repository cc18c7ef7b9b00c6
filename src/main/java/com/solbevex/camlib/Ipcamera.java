/*
 * Wraps one networked camera: its connection settings, its cached live status and the calls that
 * drive a camera library through a numeric handle. Commands such as startConnect, playVideo or
 * ptzControl check the cached status fields and then call CamLib with uid, which startConnect or
 * ddns_parse obtain from CamLib.newCamera. The callback methods take status changes and results,
 * update those fields and forward each event as an android.os.Message to the attached
 * CamMsgListener. Decoded frames are drawn on an attached MySurfaceView3, received audio is played
 * on an AudioTrack thread, and microphone audio is captured on an AudioRecord thread and sent with
 * CamLib.speak. Most commands return ERROR_BAD_STATUS unless camera_status is CONNECTED.
 */
package com.solbevex.camlib;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioRecord;
import android.media.AudioTrack;
import android.media.MediaRecorder;
import android.os.Message;
import android.os.SystemClock;
import android.util.Log;

import com.solbevex.log.MyLog;
import com.solbevex.swift.MainActivity;
import com.solbevex.utils.CamUtils;
import com.solbevex.view.MySurfaceView3;

import java.io.Serializable;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.HashMap;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * Each instance holds its own uid, listener and surface, so several cameras can run side by side;
 * only the search listener further down is static and shared by all of them.
 */
@SuppressLint({ "InlinedApi", "NewApi" })
public class Ipcamera  implements Serializable {
	public static final String SEARCHING_ENVENT = "searched event";
	// Values placed in Message.what for the listener; the smaller codes further down (0 to 8)
	// share the same what space, so a listener tells them apart by number alone.
	public final static int MONITORED_STATUS_CHANGED = 100;
	public final static int CAMERA_STATISTIC = 101;
	public final static int SET_PARAMETERS_RESULT = 102;
	public final static int GET_PARAMETERS_RESULT = 103;
	public final static int GET_PROPERTISE_RESULT = 104;
	public final static int MONITORED_STATUS_RESULT = 105;
	public final static int PTZ_CONTROL_RESULT = 106;
	public final static int CAMERAS_SEARCH = 200;
	public final static int SET_CAMERA_NET = 201;
	public final static int DISK_SPACE_WARNING = 202;
	public final static int RECORD_COMPLETED = 203;
	public final static int DEF_ALARM_TEMPER = 204;
	
	/* 错误代码 */
	public final static int ERROR_OK = 0;
	// common
	public final static int ERROR_UNKNOWN = -1; // 未知错误
	public final static int ERROR_NO_IMPLEMENT = -2; // 函数未实现
	public final static int ERROR_INTERNAL = -3; // 内部错误
	public final static int ERROR_BLOCKED = -4; // 正忙，如正在进行的操作没有处理完成。
	public final static int ERROR_OUT_OF_RANGE = -5; // 超过范围
	public final static int ERROR_BAD_PARAM = -6; // 参数错误
	public final static int ERROR_BAD_STATUS = -7; // 状态不匹配，如未连接是断开连接。
	public final static int ERROR_BAD_ID = -8; // 无效的ID。
	public final static int ERROR_BAD_PACKET = -9; // 消息包不匹配。
	// cli
	public final static int ERROR_CONN_ABORTED = -10; // 连接终止
	public final static int ERROR_CONN_CLOSED = -11; // 主动终止连接。
	public final static int ERROR_CONN_FAILED = -12; // 连接失败。
	public final static int ERROR_CONN_TIMEOUT = -13; // 连接超时。
	public final static int ERROR_DEVICE_BAD_AUTH = -14; // 无效的用户名或密码。
	public final static int ERROR_DEVICE_TOO_MANY_SESSIONS = -15; // 超过设备的最大会话数。
	public final static int ERROR_DEVICE_INTERNAL = -16; // 设备内部错误。
	public final static int ERROR_DEVICE_BAD_PARAM = -17; // 设备参数错误。
	public final static int ERROR_DEVICE_FORBIDDEN = -18; // 无权进行该操作
	public final static int ERROR_DEVICE_OPERATION_FAIL = -19; // 操作失败
	public final static int ERROR_DEVICE_BAD_STATUS = -20; // 状态不匹配
	public final static int ERROR_DEVICE_UNKNOWN = -21; // 未知错误
	public final static int ERROR_REQ_TIMEOUT = -22; // 请求超时
	public final static int ERROR_DOUBLE_REQUEST = -23; // 重复的请求
	
	/* 模式 */
	public final static int STOP = 0;
	// Some values coincide: REQUESTING and CONNCTING are both 1, VERIFYING and PLAYING are both 2,
	// so a stored 2 reads as verifying in camera_status but as playing in the media status fields.
	public final static int REQUESTING = 1;
	public final static int VERIFYING = 2;
	public final static int CONNCTING = 1;
	public final static int CONNECTED = 3;
	public final static int CONNECT_FAIL = 4;
	public final static int P2P_CONNECTING = 5;
	public final static int P2P_CONNECTED = 6;
	public final static int P2P_FAIL = 7;

	
	// PLAYING is the running state and STOP (0) the idle state for video_status, audio_status,
	// speak_status, record_status and play_record_status alike.
	public final static int PLAYING = 2;
	public final static int VIDEO_STATUS_CHANGED = 1;
	public final static int AUDIO_STATUS_CHANGED = 2;
	public final static int SPEAK_STATUS_CHANGED = 3;
	public final static int CAMERA_STATUS_CHANGED = 0;
	
	// mode
	public final static int VIDEO_PERMISSION = 1;
	public final static int SNAPSHOOT_PERMISSION = 2;
	public final static int RECORD_PERMISSION = 4;
	public final static int AUDIO_PERMISSION = 8;
	public final static int SPEAK_PERMISSION = 16;
	public final static int CONTROL_PERMISSION = 32;
	
	
	public final static int VIDEO_DATA = 4;
	public final static int AUDIO_DATA = 5;
	public final static int CLIENT_VIDEO_STATISTIC = 6;
	public final static int RECORD_STATUS_CHANGE = 7;
	
	public final static int PLAY_RECORD_STATUS_CHANGE = 8;
	public final static int DISCONNECTED = 0;
	
	// alarm_status
	public final static int ALARM_NONE = 0;
	public final static int ALARM_DETECT = 1;
	public final static int ALARM_TRIGGER = 2;
	public final static int ALARM_SOUND = 3;

	//network
	public final static int NET_NONE = 0;
	public final static int NET_LAN = 1;
	public final static int NET_P2P = 2;
	public final static int NET_DDNS = 3;

	//disk
	public final static int DISK_ERROR = -1;
	public final static int DISK_NORMAL = 0;
	
	public int model;
	public int mode;
	public String id = "";
	public String alias = "";
	public String host = "";
	public int port = 0;
	public int ssl = 0;
	public String user = "";
	public String pwd = "";
	public String key = null;
	public byte reconnectable;
	public int recon_interval;
	public String ddns_host = "";
	public int ddns_port;
	// Handle returned by CamLib.newCamera; every later CamLib call names the camera by it.
	public long uid;
	public int group;
	public int lan_status;
	public int internet_mode; // 1:lan 2:p2p 3:ddns
	public int stream;
	// Kept in step with the library by setAudioBuffer.
	public int buffer_time = 100;
	public int video_speed = 15;
	public int GuideLine = 0;
	
	// Cleared when a PTZ command is sent and set again by ptzControlResultCallback, so only one
	// PTZ command is in flight at a time.
	private boolean ptz_control_ok = true;
	private get_record_video_preview_listener  m_get_record_video_preview_listener;
	public CamParaments params;
	public CamProperties props;
	public CamSearchedInfo wifi_info;
	// Written by cameraStatusChangedCallback and stopConnect; commands compare it against
	// CONNECTED or STOP before calling the library.
	public int camera_status;
	public int video_status;
	public int audio_status;
	public int speak_status;
	public int record_status;
	public int error;
	public int alarm_status;
	public int play_record_status;
	public int disk_status;
	public int temperature_status;
	public int wifi_signal_level;  //wifi 信号
	public int disk_capability;
	public int low_voltage;
	public int powerdown;
	public String ssid = "";
	
	// Created when audio starts playing and torn down when it stops; audioDataCallback drops data
	// while it is null.
	private AudioThread audioThread = null;
	private SpeakThread speakThread = null;
	public CamMsgListener listener;
	public MySurfaceView3 surface;
	// Request flag read by videoDataCallback, which saves the next drawn frame and clears it.
	private boolean isSnapshoting = false;
	// Stored by startConnect and reused by ddns_parse, which connects again with the same
	// reconnect settings.
	private boolean m_reconnectable;
	private int m_reconnectInterval;
	// Last source frame size seen by videoDataCallback, reported in the statistics message.
	private int srcWidth;
	private int srcHeight;
	// Frames drawn since the last statistics message; cameraStatisticCallback resets it.
	private int videoFrames = 0;
	// Set by get_record_video_preview; the next drawn frame goes to the preview listener and
	// clears it.
	private boolean is_get_record_video_preview = false;

	
	public Ipcamera() {
		
	}

	public Ipcamera(int model, int mode, String id, String alias, String host,
			int port, int ssl, String user, String pwd, String key) {
		this.model = model;
		this.mode = mode;
		this.id = id;
		this.alias = alias;
		this.host = host;
		this.port = port;
		this.ssl = ssl;
		this.user = user;
		this.pwd = pwd;
		this.key = key;
	}



	// The password is left out of this text, as are the status fields after alarm_status.
	@Override
	public String toString() {
		return "Ipcamera [model=" + model + ", mode=" + mode + ", id="
				+ id + ", alias=" + alias + ", host=" + host + ", port=" + port
				+ ", ssl=" + ssl + ", user=" + user + ", key=" +key+", reconnectable=" + reconnectable
				+ ", recon_interval=" + recon_interval + ", ddns_host="
				+ ddns_host + ", ddns_port=" + ddns_port + ", uid=" + uid + ", group="
				+ group + ", lan_status=" + lan_status + ", internet_mode="
				+ internet_mode + ", stream=" + stream + ", buffer_time="
				+ buffer_time + ", video_speed=" + video_speed
				+ ", params=" + params + ", props=" + props + ", wifi_info="
				+ wifi_info + ", camera_status=" + camera_status
				+ ", video_status=" + video_status + ", audio_status="
				+ audio_status + ", speak_status=" + speak_status
				+ ", record_status=" + record_status + ", alarm_status="
				+ alarm_status + "]";
	}

	// The listener receives every message built by msgSend and cameraStatisticCallback; when one
	// is already attached, the lock is taken on that old listener object.
	public void attachListener(CamMsgListener listener) {
		if(this.listener != null) {
			synchronized (this.listener) {
				this.listener = listener;
			}
		} else {
			this.listener = listener;
		}
	}

	public void detachListener() {
		if(this.listener != null) {
			synchronized (this.listener) {
				this.listener = null;
			}
		}
	}
	
	public void attachSurfaceView(MySurfaceView3 surface) {
		if(this.surface != null) {
			synchronized (this.surface) {
				this.surface = surface;
			}
		} else {
			this.surface = surface;
		}
	}

	// Before the surface is dropped, its current bitmap is saved as the icon picture under this
	// camera's id.
	public void detachSurfaceView() {
		if(this.surface != null) {
			
				Bitmap bitmap =  surface.getBitmap();
				if(bitmap != null)
				{
					CamUtils.saveiconPicture(bitmap, id);
				}

			synchronized (this.surface) {
				surface = null;
			}
			
		}
	}

	// Only allowed from STOP; a fresh handle is made on each call and given the LAN settings
	// before the connect, whose result is returned.
	public int startConnect(boolean reconnectable, int reconnectInterval) {
		if (camera_status != STOP)
			return ERROR_BAD_STATUS;
		m_reconnectable = reconnectable;
		m_reconnectInterval = reconnectInterval;
		MyLog.p("start connecting------");
		uid = CamLib.newCamera(this);
		CamLib.setCamLan(uid, lan_status, host, port);
		
		return CamLib.connectCamera(uid,
				reconnectable ? 1 : 0, reconnectInterval);
	}
	// Resolves the DDNS name and connects on a new thread, so the caller is not blocked by the
	// lookup; the outcome arrives through cameraStatusChangedCallback.
	public void ddns_parse()
	{
		System.out.println("");
		new Thread()
		{
			@Override
			public void run() {
				super.run();
				// the new camera first, so that the resolved address is set on it
				uid = CamLib.newCamera(Ipcamera.this);
				// Cameras in any other mode connect with the host and port already set.
				if(internet_mode==NET_DDNS)
				{
					InetAddress ipAddress = null;
					try {
						ipAddress = InetAddress.getByName(ddns_host);
					} catch (UnknownHostException e) {
						e.printStackTrace();
						// the host name is not resolved: the connection fails
						cameraStatusChangedCallback(CONNECT_FAIL, ERROR_CONN_FAILED);
						return;
					}
					// The resolved address and the DDNS port replace host and port, and the camera
					// switches to LAN mode with id cleared, so the connect below goes straight to
					// that address.
					host = ipAddress.getHostAddress();
					port = ddns_port;
					mode = NET_LAN;
					id = null;
					internet_mode = NET_LAN;
					setCamLan(internet_mode,host,port);
				}
				// Uses the reconnect settings stored by an earlier startConnect; without one they
				// are false and 0.
				CamLib.connectCamera(uid,
						m_reconnectable ? 1 : 0, m_reconnectInterval);
			}
		}.start();
	}
	public int setCamLan(int internet_mode,String str_ip,int int_port){
		return CamLib.setCamLan(uid, internet_mode, str_ip, int_port);
	}
	// Only allowed when not stopped; the library connection is closed first, then the cached
	// device state is reset.
	public int stopConnect() {
		if (camera_status == STOP)
			return ERROR_BAD_STATUS;
		CamLib.disconnectCamera(uid);
		
		alarm_status = ALARM_NONE;
		error = ERROR_OK;
		group = 0;
		disk_status =DISK_NORMAL;
		wifi_signal_level = 0;
		disk_capability = 0;
		low_voltage = 0;
		powerdown = 0;
		
		// camera_status is STOP before the listener hears of it, so a listener that reacts by
		// calling startConnect passes its status check.
		camera_status = STOP;
		msgSend(CAMERA_STATUS_CHANGED, STOP);
		
		// The handle is deleted last and its result returned; a new connect makes a new one.
		return CamLib.deleteCamera(uid);
	}

	public int playVideo(int stream) {
		// Blocks the calling thread for 0.8 s before the status check.
		SystemClock.sleep(800);
		if(camera_status != CONNECTED || video_status != STOP)
			return ERROR_BAD_STATUS;
		return CamLib.playVideo(uid, stream);
	}
	
	public int stopVideo() {
		if (camera_status != CONNECTED || video_status == STOP)
			return ERROR_BAD_STATUS;
		// The local status goes to STOP before the library call, so a second stopVideo returns
		// ERROR_BAD_STATUS at once.
		video_status = STOP;
		return CamLib.stopVideo(uid);
	}
	
	public int alterResolution(int width, int height) {
		if(camera_status != CONNECTED || video_status != PLAYING)
			return ERROR_BAD_STATUS;
		
		return CamLib.alterResolution(uid, width, height);
	}
	
	public int startRecord(int format, String filename) {
		if(video_status != PLAYING || record_status != STOP)
			return ERROR_BAD_STATUS;
		
		// A non-negative result marks recording as running; recordResultCallback may later set it
		// again from the device's result.
		int ret = CamLib.startRecord2(uid, format, filename);
		if(ret >= 0) {
			record_status = PLAYING;
		}
		return ret;
	}
	
	public int stopRecord() {
		if (record_status == STOP)
			return ERROR_BAD_STATUS;
		record_status = STOP;
		return CamLib.stopRecord2(uid);
	}


	//----------------------------------------------------
	public int playAudio(int buffer_ms) {
		if(camera_status != CONNECTED || audio_status != STOP)
			return ERROR_BAD_STATUS;
		return CamLib.playAudio(uid, buffer_ms);
	}
	// The new value is stored locally even if the library call then fails.
	public int setAudioBuffer(int buffer_time)
	{
		if(camera_status != CONNECTED)
			return ERROR_BAD_STATUS;
		this.buffer_time = buffer_time;
		return CamLib.setAudioBuffer(uid, buffer_time);
	}
	public int stopAudio() {
		if (camera_status != CONNECTED || audio_status == STOP)
			return ERROR_BAD_STATUS;
		audio_status = STOP;
		return CamLib.stopAudio(uid);
	}
	

	public int startSpeak(int buffer_ms) {
		if(camera_status != CONNECTED || speak_status != STOP)
			return ERROR_BAD_STATUS;
		return CamLib.startSpeak(uid, buffer_ms);
	}
	

	public int stopSpeak() {
		if (camera_status != CONNECTED || speak_status == STOP)
			return ERROR_BAD_STATUS;
		speak_status = STOP;
		return CamLib.stopSpeak(uid);
	}
	
	public int setParams(byte[] con, int len) {
		if(camera_status != CONNECTED)
			return ERROR_BAD_STATUS;
		return CamLib.setParams(uid, con, len);
	}
	
	public int getParams(byte[] con, int len) {
		if(camera_status != CONNECTED)
			return ERROR_BAD_STATUS;
		return CamLib.getParams(uid, con, len);
	}
	
	public int getProperties(byte[] con, int len) {
		if(camera_status != CONNECTED)
			return ERROR_BAD_STATUS;
		return CamLib.getProperties(uid, con, len);
	}
	
	public int monitorStatus(byte[] con, int len) {
		if(camera_status != CONNECTED)
			return ERROR_BAD_STATUS;
		return CamLib.monitorStatus(uid, con, len);
	}
	
	// Nothing is captured here: the flag makes videoDataCallback save the next frame it draws, so
	// a frame must arrive while a surface is attached; live video or record playback must be
	// playing.
	public int snapShot()
	{
		if(camera_status != CONNECTED || (video_status != PLAYING && play_record_status != PLAYING))
			return ERROR_BAD_STATUS;
		isSnapshoting = true;
		return ERROR_OK;
	}
	
	// Until ptzControlResultCallback runs, every further call returns ERROR_BAD_STATUS.
	public int ptzControl(int cmd, int param) {
		if(camera_status != CONNECTED || !ptz_control_ok)
			return ERROR_BAD_STATUS;
		ptz_control_ok = false;
		return CamLib.ptzControl(uid, cmd, param);
	}
	
	public int openSerial() {
		if(camera_status != CONNECTED)
			return ERROR_BAD_STATUS;
		return CamLib.openSerial(uid);
	}
	
	public int closeSerial() {
		if(camera_status != CONNECTED)
			return ERROR_BAD_STATUS;
		return CamLib.closeSerial(uid);
	}
	
	public int serialWrite(byte[] content, int len) {
		if(camera_status != CONNECTED)
			return ERROR_BAD_STATUS;
		return CamLib.serialWriteData(uid, content, len);
	}
	
	public int serialRead() {
		if(camera_status != CONNECTED)
			return ERROR_BAD_STATUS;
		return CamLib.serialReadData(uid);
	}
	
	public int setVideoPerformange(int flag,int videoSpeed){
		if(camera_status != CONNECTED || video_status != PLAYING)
			return ERROR_BAD_STATUS;
		return CamLib.setVideoPerformange(uid, flag, videoSpeed);//视频质量 
	}

	/* ------------Callbacks-------- */

	public void cameraStatusChangedCallback(int param1, int param2) {
		// Takes the new connection status in param1; param2 is the group when connected, the port
		// when P2P connected, and an error code when negative.
		Log.e("uccam",
				"cameraStatusChangedCallback is " + param1 + " error is " + param2+" host ="+host+" port = "+port);
		// Set first because getProperties, getParams and monitorStatus below refuse to run unless
		// camera_status is CONNECTED.
		camera_status = param1;

		if (camera_status == CONNECTED) {
			group = param2;
			// Nulling both makes the next non-empty results be parsed into new params and props
			// instead of being forwarded to the listener.
			params = null;
			props = null;
			getProperties(null, 0);
			getParams(null, 0);
			monitorStatus("".getBytes(), "".length());
		} else{
			group = 0;
			alarm_status = ALARM_NONE;
			disk_status = DISK_NORMAL;
			disk_capability = 0;
			wifi_signal_level = 0;
			low_voltage = 0;
			powerdown = 0;
			if(camera_status == P2P_CONNECTED){
				host = "";
				// Only the low 16 bits are the port, e.g. param2 0x00011F90 gives port 8080.
				port = param2 & 0xFFFF;
			}
		}
		// Positive or zero values are not errors: param2 3 gives ERROR_OK, while -13 is kept as
		// ERROR_CONN_TIMEOUT.
		error = param2 > 0 ? ERROR_OK : param2;
		msgSend(CAMERA_STATUS_CHANGED, param1, param2);

	}

	// The message is sent before video_status changes, so a listener reading the field during the
	// message still sees the old value.
	public void videoStatusChangedCallback(int param1, int param2) {
		System.out.println("videoStatusChangedCallback is " + param1
				+ "error is " + param2);
		msgSend(VIDEO_STATUS_CHANGED, param1, param2);
		video_status = param1;

	}

	public void audioStatusChangedCallback(int param1, int param2) {
		System.out.println("audioStatusChangedCallback is " + param1
				+ "error is " + param2);
		msgSend(AUDIO_STATUS_CHANGED, param1, param2);
		audio_status = param1;
		// Stopping asks the thread to end and joins it, so its AudioTrack is released before audio
		// can start again.
		if (param1 == STOP) {
			if (audioThread != null) {
				audioThread.deinit();
				try {
					audioThread.join();
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				audioThread = null;
			}
		} else if (param1 == PLAYING) {
			// A thread is started only if its AudioTrack was created; otherwise audioThread stays
			// null and incoming audio is dropped.
			audioThread = new AudioThread();
			if (audioThread.init()) {
				audioThread.start();
			} else {
				audioThread = null;
			}
		}
	}

	public void speakStatusChangedCallback(int param1, int param2) {
		System.out.println("speakStatusChangedCallback is " + param1
				+ "error is " + param2);
		msgSend(SPEAK_STATUS_CHANGED, param1, param2);
		speak_status = param1;

		// Same stop and start pattern as audio, but for microphone capture.
		if (param1 == STOP) {
			if (speakThread != null) {
				speakThread.deinit();
				try {
					speakThread.join();
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				speakThread = null;
			}
		} else if (param1 == PLAYING) {
			speakThread = new SpeakThread();
			if (speakThread.init()) {
				speakThread.start();
			} else {
				speakThread = null;
			}

		}

	}

	// Any non-negative result means recording is running; the raw result goes to the listener in
	// arg1.
	public void recordResultCallback(int systemError) {
		if (systemError >= 0) {
			record_status = PLAYING;
		} else {
			record_status = STOP;
		}
		msgSend(RECORD_STATUS_CHANGE, systemError);

	}

	public void setParamsResultCallback(int param) {
		msgSend(SET_PARAMETERS_RESULT, param);
	}
	
	// Re-opens ptzControl for the next command.
	public void ptzControlResultCallback(int param)
	{
		System.out.println("ptzControlResultCallback -> " + param);
		ptz_control_ok = true;
		msgSend(PTZ_CONTROL_RESULT, param);
	}
	
	
	public void monitorStatusResultCallback(int param) {
		msgSend(MONITORED_STATUS_RESULT, param);
		System.out.println("monitorStatusResultCallback -> " + param);
	}

	// With params null after a connect, the first non-empty reply is parsed into params and not
	// forwarded; later or empty replies reach the listener with the length in arg1 and the raw
	// bytes in obj.
	@SuppressWarnings("unused")
	public void getParamsResultCallback( byte[] content,int len) {
	
		System.out.println("getParamsResultCallback -> len= " + len);
			if (this.params == null && len > 0) {
				initParaments(content);
				System.out.println(this.params);
			} else {
				msgSend(GET_PARAMETERS_RESULT, len, content);
			}
	}

	
	// Same rule as getParamsResultCallback, for props and GET_PROPERTISE_RESULT.
	@SuppressWarnings("unused")
	public void getPropsResultCallback(byte[] content, int len) {
		
		if (this.props == null && len > 0) {
			initProperties(content);
			System.out.println(this.props);
		} else {
			msgSend(GET_PROPERTISE_RESULT, len, content);
		}
	}

	// Parses one "key=value" report, e.g. "alarm=2" sets alarm_status to 2; a value that is not a
	// number makes Integer.parseInt throw out of the callback.
	@SuppressWarnings("unused")
	public void monitoredStatusChangedCallback(byte[] content, int len) {
		String[] s;
		System.out.println("monitoredStatusChangedCallback -> len=" + len);
		System.out.println("monitoredStatusChangedCallback -> len=" + new String(content));
		
		if (len > 0) {
		// A split that does not give exactly two parts, such as "alarm" or "a=b=c", changes no
		// field.
		s=new String(content).split("=");
		if (s.length==2) {
			if ("alarm".equals(s[0])) {
				alarm_status = Integer.parseInt(s[1]);
				
				
		
			} else if("disk".equals(s[0])){
				disk_status = Integer.parseInt(s[1]);
			}else if("wifi_signal_level".equals(s[0]))
			{
				wifi_signal_level = Integer.parseInt(s[1]);
			}
			else if("temperature".equals(s[0]))
			{
				temperature_status = Integer.parseInt(s[1]);
				// Temperature gets its own message, with MONITORED_STATUS_CHANGED in arg1 and the
				// temperature in arg2.
				msgSend(MONITORED_STATUS_CHANGED,MONITORED_STATUS_CHANGED,temperature_status);
			}
			else if("disk_capability".equals(s[0])){
				disk_capability = Integer.parseInt(s[1]);
			}
			else if("low_voltage".equals(s[0])){
				low_voltage = Integer.parseInt(s[1]);
			}
			else if("powerdown".equals(s[0])){
				powerdown = Integer.parseInt(s[1]);
			}
		}}
		// Sent for every report, even empty or unknown ones, carrying the current alarm_status in
		// arg1.
		msgSend(MONITORED_STATUS_CHANGED, alarm_status, 0);
			

	}
	
	
	// The device's cmd is used directly as Message.what, with the length in arg1 and the bytes in
	// obj.
	public void serialCallback(int cmd , int len, byte[] data) {
		System.out.println("serialCallback ->cmd= " + cmd + "len =" + len);
		if(len > 0)
			System.out.println("serialCallback ->data= " + new String(data));
		msgSend(cmd, len, data);
	}
	
	// Unlike live video, these record playback calls check no status before calling the library.
	public int playRecord(int id, int stream, String path, int buffer_ms, int need_buffer){
		return CamLib.playRecord(uid, id, stream, path, buffer_ms, need_buffer);
	}
	
	public int pausePlayRecord(){
		return CamLib.pausePlayRecord(uid);
	}
	
	public int continuePlayRecord(){
		return CamLib.continuePlayRecord(uid);
	}
	
	public void stopPlayRecord(){
		CamLib.stopPlayRecord(uid);
	}
	
	// The message is sent before play_record_status changes, as with video.
	public void playRecordStatusChangedCallback(int param1, int param2){
		System.out.println("playRecordStatusChangedCallback is " + param1
				+ "error is " + param2);
		msgSend(PLAY_RECORD_STATUS_CHANGE, param1, param2);
		play_record_status = param1;
	}
	
	public interface get_record_video_preview_listener{
		public void on_result_view(Bitmap view);
	}
	//获取预览图
	public void get_record_video_preview(get_record_video_preview_listener get_sure) {
		// One-shot request: the listener is called once, with the next frame drawn while a surface
		// is attached.
		is_get_record_video_preview = true;
		m_get_record_video_preview_listener = get_sure;
		
	}	
	// Builds an ARGB_8888 bitmap of desWidth by desHeight from the pixel array and draws it; the
	// source size is only recorded for statistics.
	public void videoDataCallback( int desWidth, int desHeight, int sWidth, int sHeight, int[] data) {
		// the surface as it is now: the UI thread may detach it during this frame
		final MySurfaceView3 surface = this.surface;
		if(surface != null) {
			videoFrames++;
			// Source size is kept for cameraStatisticCallback.
			if(srcWidth != sWidth || srcHeight != sHeight){
				srcWidth = sWidth;
				srcHeight = sHeight;
			}
			Bitmap bitmap = Bitmap.createBitmap(data, desWidth,
					desHeight, Bitmap.Config.ARGB_8888);
			// The same bitmap is handed to the preview listener, drawn, and saved for a snapshot.
			if(is_get_record_video_preview){
				m_get_record_video_preview_listener.on_result_view(bitmap);
				is_get_record_video_preview = false;
			}
			if(bitmap!=null&&surface!=null)
			{
			surface.setBitmap(bitmap);
			}
				// The snapshot file is named from the current time and saved under this camera's
				// id.
				if (isSnapshoting) {
					isSnapshoting = false;
					String picFile = CamUtils.curTimeToFileName(".jpg"); 
					CamUtils.savePicture(bitmap, id, picFile);
				}
		}
	}

	// Waits at most 1 ms for room in the 20-entry queue; when the player falls behind and the
	// queue is full, the chunk is dropped.
	public void audioDataCallback(int freq, int nChannel, byte[] datas, int len) {
		if (audioThread != null) {
			try {
				audioThread.audioData.offer(datas, 1, TimeUnit.MILLISECONDS);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}

	// Wraps the counts with the frame count since the last report; videoFrames is reset only when
	// a listener received it, so without one the count keeps growing.
	public void cameraStatisticCallback(int recvTs, int recvByte,
			int recvAudioSample, int recvAudioBytes, int sendSample,
			int sendBytes) {
		if (listener != null) {
			Message m = new Message();
			CamStatistic statistic = new CamStatistic(srcHeight,srcWidth, videoFrames,recvTs, recvByte,
					recvAudioSample, recvAudioBytes, sendSample, sendBytes);
			m.what = CAMERA_STATISTIC;
			m.obj = statistic;
			listener.cameraMsg(m);
			videoFrames = 0;
		}

	}

	public interface set_search_camera_listener
	{
		public void on_search_camera_listener(CamSearchedInfo info);
	}
	// Static, so one listener hears search results for every camera.
	private static set_search_camera_listener m_search_camera_listener = null;
	public static void set_search_listener(set_search_camera_listener search_listener)
	{
		m_search_camera_listener = search_listener;
	}
	// Each search result goes to the main activity first, then to the optional search listener.
	public static synchronized void searchResultCallback(int cmd,
			CamSearchedInfo info) {
		Log.e("maverick", "search " + cmd + " : " + info);
		
		MainActivity c = MainActivity.getMainActivityCtx();
		c.searchedCamChange(cmd, info);
		
		if(m_search_camera_listener != null)
			m_search_camera_listener.on_search_camera_listener(info);

		MyLog.p(" cmd = " + cmd + " ,Info = " + info);
	}
	
	// Plays received PCM on its own thread, so audioDataCallback only queues and never blocks on
	// the AudioTrack.
	class AudioThread extends Thread {
		private AudioTrack track;
		/**
		 * Fair queue of 20 chunks between audioDataCallback and run.
		 */
		ArrayBlockingQueue<byte[]> audioData = new ArrayBlockingQueue<byte[]>(
				20, true);
		private boolean isPlaying = false;

		/**
		 * Sets up 8000 Hz mono 16-bit playback with the minimum buffer size and starts it; false
		 * means no track could be made and the thread must not be started.
		 */
		public boolean init() {
			try {
				int bufferSize = AudioTrack.getMinBufferSize(SAMPLERATE,
						AudioFormat.CHANNEL_OUT_MONO,
						AudioFormat.ENCODING_PCM_16BIT);

				track = new AudioTrack(AudioManager.STREAM_MUSIC, SAMPLERATE,
						AudioFormat.CHANNEL_OUT_MONO,
						AudioFormat.ENCODING_PCM_16BIT, bufferSize,
						AudioTrack.MODE_STREAM);
				// 播放开始
				track.play();
			} catch (Exception e) {
				e.printStackTrace();
				return false;
			}
			isPlaying = true;
			return true;
		}

		/**
		 * Drops queued audio and ends the loop; the track is stopped and released by run on this
		 * thread, not here.
		 */
		public void deinit() {
			audioData.clear();
			isPlaying = false;
		}

		public void run() {
			while (isPlaying) {
				byte[] data = null;
				try {
					// The 20 ms poll timeout lets the loop notice deinit within about 20 ms when
					// no data arrives.
					data = audioData.poll(TIMEOUT, TimeUnit.MILLISECONDS);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				if (data != null)
					track.write(data, 0, data.length);
			}
			// Stopping and release happen after the loop, so the track is only touched from this
			// thread once running.
			track.stop();
			track.release();
			track = null;
		}

		private final int TIMEOUT = 20;
		private final int SAMPLERATE = 8000;
	}


	// Captures microphone audio and sends each buffer to the camera while isCapturing is true.
	class SpeakThread extends Thread {
		public boolean isCapturing = false;
		private AudioRecord audioRecord = null;
		private byte[] buffer;

		@Override
		public void run() {
			// Recording starts here, on the capture thread, not in init.
			audioRecord.startRecording();
			while (isCapturing) {
				audioRecord.read(buffer, 0, buffer.length);
				CamLib.speak(uid, buffer);
			}
			audioRecord.stop();
			audioRecord.release();
			audioRecord = null;
		}

		public void deinit() {
			isCapturing = false;
		}

		public boolean init() {
			int frequency = 8000;
			int channel_configuration = AudioFormat.CHANNEL_IN_MONO;
			int audio_encoding = AudioFormat.ENCODING_PCM_16BIT;
			try {
				// 640 bytes are 320 16-bit samples, which is 40 ms at 8000 Hz mono.
				buffer = new byte[640];
				// The recorder buffer is twice the minimum so reads of 640 bytes keep up.
				int buffer_size = 2 * AudioRecord.getMinBufferSize(frequency,
						channel_configuration, audio_encoding);
				audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC,
						frequency, channel_configuration, audio_encoding,
						buffer_size);
			} catch (Exception e) {
				e.printStackTrace();
				return false;
			}
			isCapturing = true;
			return true;
		}
	}

	// Builds a Message and calls the listener directly on the calling thread; with no listener
	// attached the event is dropped.
	private void msgSend(int what, int arg1) {
		if (listener != null) {
			Message m = new Message();
			m.what = what;
			m.arg1 = arg1;
			listener.cameraMsg(m);
		}
	}

	private void msgSend(int what, int arg1, int arg2) {
		if (listener != null) {
			Message m = new Message();
			m.what = what;
			m.arg1 = arg1;
			m.arg2 = arg2;
			listener.cameraMsg(m);
		}
	}

	private void msgSend(int what, int arg1, byte[] object) {
		if (listener != null) {
			Message m = new Message();
			m.what = what;
			m.arg1 = arg1;
			m.obj = object;
			listener.cameraMsg(m);
		}
	}

	// Content is NUL-separated "key=value" entries, e.g. "brightness=50\0contrast=40" maps
	// brightness to "50"; a missing key makes Integer.valueOf throw NumberFormatException, which
	// only resolution is guarded against.
	private void initParaments(byte[] content) {
		String[] s;
		s = new String(content).split("\0");
		HashMap<String, String> proMap = new HashMap<String, String>();
		for (String s1 : s) {
			String[] s11 = s1.split("=");
			if (s11.length == 2) {
				proMap.put(s11[0], s11[1]);
			}
		}
		this.params = new CamParaments();
		this.params.brightness = Integer.valueOf(proMap.get("brightness"));
		this.params.contrast = Integer.valueOf(proMap.get("contrast"));
		this.params.flip = Integer.valueOf(proMap.get("flip"));
		this.params.hue = Integer.valueOf(proMap.get("hue"));
		this.params.id = proMap.get("id");
		// Whenever the references differ, this camera's id takes the id reported by the device.
		if (this.id != this.params.id) {
			this.id = this.params.id;
		}
		try {
			this.params.resolution = Integer.valueOf(proMap.get("resolution"));
		} catch (NumberFormatException e) {
		}
		this.params.saturation = Integer.valueOf(proMap.get("saturation"));
		this.params.sharpness = Integer.valueOf(proMap.get("sharpness"));
		this.params.stream1_codec = Integer.valueOf(proMap.get("stream1_codec"));
		this.params.stream1_resolution = Integer.valueOf(proMap
				.get("stream1_resolution"));
		this.params.stream2_codec = Integer.valueOf(proMap.get("stream2_codec"));
		this.params.stream2_resolution = Integer.valueOf(proMap
				.get("stream2_resolution"));
		this.params.stream3_codec = Integer.valueOf(proMap.get("stream3_codec"));
		this.params.stream3_resolution = Integer.valueOf(proMap
				.get("stream3_resolution"));
		this.params.stream4_codec = Integer.valueOf(proMap.get("stream4_codec"));
		this.params.stream4_resolution = Integer.valueOf(proMap
				.get("stream4_resolution"));
		MyLog.p(this.params);
	}

	// Parsed the same way as initParaments; a missing numeric key throws, except for the four
	// guarded ones below.
	private void initProperties(byte[] content) {
		String[] s;
		s = new String(content).split("\0");
		HashMap<String, String> proMap = new HashMap<String, String>();
		for (String s1 : s) {
			String[] s11 = s1.split("=");
			if (s11.length == 2) {
				proMap.put(s11[0], s11[1]);
			}
		}
		this.props = new CamProperties();
		this.props.brightness_max = Integer.valueOf(proMap.get("brightness_max"));
		this.props.brightness_min = Integer.valueOf(proMap.get("brightness_min"));
		this.props.brightness_default = Integer.valueOf(proMap
				.get("brightness_default"));
		this.props.contrast_max = Integer.valueOf(proMap.get("contrast_max"));
		this.props.contrast_min = Integer.valueOf(proMap.get("contrast_min"));
		this.props.contrast_default = Integer.valueOf(proMap
				.get("contrast_default"));
		this.props.flip_max = Integer.valueOf(proMap.get("flip_max"));
		this.props.flip_min = Integer.valueOf(proMap.get("flip_min"));
		this.props.flip_default = Integer.valueOf(proMap.get("flip_default"));
		this.props.hue_max = Integer.valueOf(proMap.get("hue_max"));
		this.props.hue_min = Integer.valueOf(proMap.get("hue_min"));
		this.props.hue_default = Integer.valueOf(proMap.get("hue_default"));
		this.props.humidity = Integer.valueOf(proMap.get("humidity"));
		this.props.fw_version = proMap.get("firmware_ver");
		this.props.max_streams_number = Integer.valueOf(proMap
				.get("max_streams_number"));
		this.props.model = Integer.valueOf(proMap.get("model"));
		// The model reported by the device replaces the stored model.
		if (this.model != this.props.model) {
			this.model = this.props.model;
		}
		this.props.ptz = Integer.valueOf(proMap.get("ptz"));
		this.props.saturation_max = Integer.valueOf(proMap.get("saturation_max"));
		this.props.saturation_min = Integer.valueOf(proMap.get("saturation_min"));
		this.props.saturation_default = Integer.valueOf(proMap
				.get("saturation_default"));
		this.props.sharpness_max = Integer.valueOf(proMap.get("sharpness_max"));
		this.props.sharpness_min = Integer.valueOf(proMap.get("sharpness_min"));
		this.props.sharpness_default = Integer.valueOf(proMap
				.get("sharpness_default"));
		// The four share one try, so if mic is missing or not a number, sensor, speaker and
		// resolution_capability are skipped as well.
		try {
			this.props.mic = Integer.valueOf(proMap.get("mic"));
			this.props.sensor = Integer.valueOf(proMap.get("sensor"));
			this.props.speaker = Integer.valueOf(proMap.get("speaker"));
			this.props.resolution_capability = Integer.valueOf(proMap.get("resolution_capability"));
		} catch (NumberFormatException e) {
		}

		this.props.temperature = Integer.valueOf(proMap.get("temperature"));
		this.props.wireless = Integer.valueOf(proMap.get("wireless"));
		MyLog.p(this.props);
	}
	
}
