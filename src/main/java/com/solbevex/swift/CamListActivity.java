/*
 * Shows the cameras in MainActivity.cameraList in a ListView with an add-camera header row, and
 * routes taps to the add flow, the live view, a web settings page, the TF card screen or a status
 * explanation. Each row has an actions popup (edit, delete, advanced settings, Wi-Fi setup, TF
 * files), rebuilt every time it opens for the camera tapped. While the activity is resumed,
 * cameras report status changes through CamMsgListener, and each change re-renders the list
 * through refreshState. Two timers post to a main-thread Handler: one retitles the screen every
 * two seconds when the phone's Wi-Fi name contains SWIFTCAM_, and one may show a connection tip
 * once after ten seconds. A broadcast receiver registered in onCreate and removed in onDestroy
 * logs push messages.
 */
package com.solbevex.swift;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.jpush.android.api.InstrumentedActivity;
import cn.jpush.android.api.TagAliasCallback;

import com.solbevex.camera.CameraBean;
import com.solbevex.camlib.CamMsgListener;
import com.solbevex.camlib.CamSearchedInfo;
import com.solbevex.camlib.Ipcamera;
import com.solbevex.internet.CgiNetUtils;
import com.solbevex.internet.NetUtils;
import com.solbevex.log.MyLog;
import com.solbevex.utils.CamUtils;
import com.solbevex.view.ActionItem;
import com.solbevex.view.QuickAction;

import java.util.List;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

@TargetApi(Build.VERSION_CODES.ECLAIR)
@SuppressLint({"NewApi", "LintError"})
public class CamListActivity extends InstrumentedActivity implements TagAliasCallback, CamMsgListener {
	// Message codes handled by UI_Handler: refresh comes from the two-second Wi-Fi check timer,
	// connect from the one-shot ten-second timer.
	private final int refresh = 101;
	private final int connect =102;
	// getView sets this from each row it renders, so it holds the last row drawn: 1 for connecting
	// or idle without error, 2 for connected, unchanged for failed. The connect message shows its
	// tip only when it is 1.
	private int ifAnCameraOnline = 0;
	// Limits the connection tip dialog to one showing for the life of this activity instance.
	private boolean showBefore = false;
	ListView camListView;
	CamListAdapter camListAdapter;
	QuickAction window;
	private View addCamView;
	ProgressDialog progressView;
	public static CamListActivity  ctx = null;
	Ipcamera curCam;
	private int m_pos;
	// Text of the connection tip. It is appended to each time a connect message is handled and is
	// never reset.
	private StringBuffer messageShow = new StringBuffer();
	public static boolean isForeground = false;
	public static final String MESSAGE_RECEIVED_ACTION = "com.solbevex.uccam.MESSAGE_RECEIVED_ACTION";
	public static final String KEY_TITLE = "title";
	public static final String KEY_MESSAGE = "message";
	public static final String KEY_EXTRAS = "extras";
	private TextView cam_list_title;
	private ImageView under_ap;
	private Handler UI_Handler;
	Timer check_timer;
	Timer conn_timer;
	// Priority 1000 ranks this receiver ahead of lower-priority receivers for ordered broadcasts.
	// On Android O and newer it is registered with RECEIVER_NOT_EXPORTED, so broadcasts from other
	// apps do not reach it.
	public void registerReceiver() {
		IntentFilter msgFilter = new IntentFilter();
		msgFilter.setPriority(1000);
		msgFilter.addAction(MESSAGE_RECEIVED_ACTION);
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O)  {
			this.registerReceiver(mMessageReceiver, msgFilter, Context.RECEIVER_NOT_EXPORTED);
		}
		else {
			this.registerReceiver(mMessageReceiver, msgFilter);
		}
	}

	/**
	 * Unregister the broadcast receiver.
	 */
	public void unRegisterReceiver() {
		this.unregisterReceiver(mMessageReceiver);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_camlist);
		// initWidget looks up views, creates the Handler and starts both timers, so it must run
		// after setContentView has inflated the layout.
		initWidget();
		registerReceiver();
	}
	// Delivers each broadcast to receivedBroadcast on the main thread.
	private BroadcastReceiver mMessageReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			receivedBroadcast(intent);
		}
	};

	/**
	 * Handles a received broadcast.
	 * Logs its message and extra string.
	 * @param intent
	 */
	private void receivedBroadcast(Intent intent) {
		// Only MESSAGE_RECEIVED_ACTION is handled. The KEY_MESSAGE and KEY_EXTRAS extras are
		// written to the log and not shown on screen.
		String action = intent.getAction();
		if (MESSAGE_RECEIVED_ACTION.equals(action)) {
			String messge = intent.getStringExtra(KEY_MESSAGE);
			String extras = intent.getStringExtra(KEY_EXTRAS);
			StringBuilder showMsg = new StringBuilder();
			showMsg.append("message : " + messge + "\n");
			if (extras.length() != 0) {
				showMsg.append("extras : " + extras + "\n");
			}
			MyLog.p("MessageReceive ----------->"+showMsg.toString());
		}
	}

	/**
	 * Returns the static context of the camera list.
	 * @return
	 */

	public static CamListActivity getCameraListActivityCtx() {
		return ctx;
	}

	@SuppressLint("InflateParams")
	private void initWidget() {
		progressView = new ProgressDialog(this);
		progressView.setMessage("searching ... ");

		// The add-camera row is added as a list header, so it takes position 0 and camera rows
		// start at position 1.
		addCamView = getLayoutInflater().inflate(R.layout.add_cam_item, null);
		camListView = (ListView)findViewById(R.id.camlist);
		camListView.addHeaderView(addCamView);
		camListAdapter = new CamListAdapter(this);
		camListView.setAdapter(camListAdapter);
		// The adapter holds the same list object as MainActivity.cameraList, so changes made to
		// that list appear after notifyDataSetChanged.
		camListAdapter.setList(MainActivity.cameraList);
	
		camListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@SuppressLint("NewApi")
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Position 0 is the header and camera rows are shifted by one, so tapping position
				// 3 opens camera index 2 with CAM_OPEN_ID.
				if(position == 0){
					CamUtils.startActivity(CamListActivity.this, CamAddWaysActivity.class, null);

				}
				else {
					if (MainActivity.cameraList.size() > 0) {
						connectAction(position-1,CAM_OPEN_ID);
					}				
				}
			}

		});
		cam_list_title = (TextView)findViewById(R.id.cam_list_title);
		under_ap = (ImageView)findViewById(R.id.ap_mode);
		under_ap.setVisibility(View.GONE);
		// Created without a Looper on the thread running onCreate, so it handles messages on the
		// main thread. The timer threads only post to it, which keeps all view changes on that
		// thread.
		UI_Handler = new Handler(){
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch(msg.what){
				case refresh:
					// A current SSID containing SWIFTCAM_ switches the title to the access-point
					// variant and shows the ap_mode icon; any other SSID restores the normal
					// title.
					if(!get_current_connect_wifi_ssid().contains("SWIFTCAM_")){
						cam_list_title.setText(R.string.camlist_title);
						under_ap.setVisibility(View.GONE);
					}
					else{
						cam_list_title.setText(R.string.camlist_title_ap);
						under_ap.setVisibility(View.VISIBLE);
					}
					break;
				case connect:
					messageShow.append(getString(R.string.camera_connect_tip1));
					String ssid = get_current_connect_wifi_ssid();
					messageShow.append(ssid+"  ");
					messageShow.append(getString(R.string.camera_connect_tip));
					// The tip text is appended on every connect message, but the dialog appears
					// only once, and only if the last rendered row left ifAnCameraOnline at 1.
					if(ifAnCameraOnline==1 && !showBefore ){
						showBefore = true;
						AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(CamListActivity.this, R.style.HoloAlertDialog));
						builder.setCancelable(false);
						builder.setMessage(messageShow);
						builder.setPositiveButton(getString(R.string.sure), new DialogInterface.OnClickListener() {
							
							@Override
							public void onClick(DialogInterface dialog, int which) {
							}
						});
							
						
						builder.show();
				}
				}
			}
			
		};
		// The Wi-Fi check runs at once and repeats every two seconds, while the connect timer
		// fires a single time.
		StartWifiCheckTimerTask();
		StartCameraConnectTimerTask();
	}
	// Passes the camera's index in the shared list as "position"; indexOf gives -1 if the camera
	// is no longer in the list.
	private void editCam(Ipcamera cam) {
		int pos = MainActivity.cameraList.indexOf(cam);
		Intent i = new Intent(CamListActivity.this, CamEditActivity.class);
		i.putExtra("position", pos);
		startActivity(i);
	}

	private void connectFailDialog(final Ipcamera cam) {
		// In-progress states get a plain status string. STOP and CONNECT_FAIL take a string from
		// the errors array at index -error, or index 12 when -error is above 24: error -3 gives
		// index 3 and error -30 gives index 12. P2P_FAIL uses p2perrors at -error when -error is
		// 14 or less, otherwise index 5.
		int status = cam.camera_status;
		int error = cam.error;

		String sStatus = "";

		switch (status) {
			case Ipcamera.STOP:
				// STOP without an error, while MainActivity reports no network, is explained as
				// missing network instead of by error index.
				if (error == Ipcamera.ERROR_OK && MainActivity.getMainActivityCtx().netStatus == MainActivity.NETWORK_NONE) {
					sStatus = getString(R.string.connecting_fail_tip) + getString(R.string.no_network);
				} else {
					if(-error > 24){
						sStatus = getString(R.string.connecting_fail_tip)+ getResources().getStringArray(R.array.errors)[12];}
					else{
						sStatus = getString(R.string.connecting_fail_tip)+ getResources().getStringArray(R.array.errors)[-error];}
				}
				break;

			case Ipcamera.CONNCTING:
				sStatus = getString(R.string.connecting_status);
				break;

			case Ipcamera.VERIFYING:

				sStatus = getString(R.string.verifying_status);
				break;

			case Ipcamera.CONNECT_FAIL:
				if(-error > 24){
						sStatus = getString(R.string.connecting_fail_tip)+ getResources().getStringArray(R.array.errors)[12];}
				else{
					sStatus = getString(R.string.connecting_fail_tip)+ getResources().getStringArray(R.array.errors)[-error];}
				break;

			case Ipcamera.P2P_CONNECTING:
				sStatus = getString(R.string.p2pconnecting_status);
				break;

			case Ipcamera.P2P_FAIL:
				{
					Log.e("uccam","----------------errors--------------" + error);
				if(-error <= 14)
					sStatus = getString(R.string.p2p_connecting_fail_tip)+ getResources().getStringArray(R.array.p2perrors)[-error];
				else
					sStatus = getString(R.string.p2p_connecting_fail_tip)+ getResources().getStringArray(R.array.p2perrors)[5];}
				break;
			default:
				break;
			}

			// a refused user or password while idle: offer to edit them
			if (status == Ipcamera.STOP && error == Ipcamera.ERROR_DEVICE_BAD_AUTH) {
				AlertDialog.Builder builder = new AlertDialog.Builder(CamListActivity.this);
				builder.setTitle(getString(R.string.connecting_status_title));
				StringBuilder sBuiler = new StringBuilder(sStatus);
				sBuiler.append("\n").append(getString(R.string.modify_user_pwd_text));
				builder.setMessage(sBuiler.toString());
				builder.setPositiveButton(getString(R.string.sure), new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						editCam(cam);
					}
				});

				builder.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});

				builder.show();
			} else {
				// Only STOP with ERROR_DEVICE_BAD_AUTH offers the edit dialog. Every other status,
				// including in-progress ones, is just reported in a toast.
				CamUtils.showLongToast(CamListActivity.this, sStatus);
			}
	}

	// pos is an index into MainActivity.cameraList, and intent is one of the CAM_* ids. With
	// recontable set, the target screen opens directly from the camera's current status. Without
	// it, a network check runs and CamConnectingActivity (or MyWebView for settings and guard)
	// opens, carrying the id in the "intent" extra.
	public void connectAction(int pos, int intent) {
		Intent i;
		Ipcamera cam = MainActivity.cameraList.get(pos);
		// When recontable is set, only a CONNECTED camera (shown as online in the list) opens
		// directly. Any other status is explained by connectFailDialog.
		if (MainActivity.getMainActivityCtx().recontable) {
			 if (cam.camera_status != Ipcamera.CONNECTED) {
				connectFailDialog(cam);
			} else {
				// a camera with pan/tilt opens the screen with the PTZ panel
				Class cls = cam.props != null && cam.props.ptz != 0 ? VideoActivity1_2.class : VideoActivity1.class;
				// Settings and guard requests open MyWebView with the request id. TF video opens
				// TFCardActivity. Any other id, including CAM_OPEN_ID, opens the video screen
				// chosen above.
				if (intent == CAM_SET_ID || intent == CAM_GUARD_ID) {
					cls = MyWebView.class;
					i = new Intent(CamListActivity.this, cls);
					i.putExtra("intent", intent);
				}
				else if(intent == CAM_TF_VIDEO_ID){
					i = new Intent(CamListActivity.this, TFCardActivity.class);
				}
				else i = new Intent(CamListActivity.this, cls);

				i.putExtra("position", pos);
	
				startActivity(i);
				// The transition is set on getParent, so this activity is expected to run inside a
				// parent activity.
				getParent().overridePendingTransition(
						android.R.anim.slide_in_left,
						android.R.anim.slide_out_right);
			}
		} else {
			if (NetUtils.getNetworkType(this) == MainActivity.NETWORK_NONE) {
				CamUtils.showShortToast(this, getString(R.string.no_network));
			} else {
				Class cls = CamConnectingActivity.class;
				if (intent == CAM_SET_ID || intent == CAM_GUARD_ID) {
					cls = MyWebView.class;
				}
				i = new Intent(CamListActivity.this, cls);
				i.putExtra("intent", intent);
				i.putExtra("position", pos);
				startActivity(i);
				getParent().overridePendingTransition(
						android.R.anim.slide_in_left,
						android.R.anim.slide_out_right);
			}
		}
	}

	// Safe to call from any thread, because the progress dialog and adapter refresh go through
	// runOnUiThread. The CgiNetUtils fetch runs on a new thread only when MainActivity.mSid is
	// set. The dialog is dismissed and the list redrawn in every case.
	protected void refreshState() {
		if (MainActivity.mSid != null) {
			runOnUiThread(new Runnable() {

				@Override
				public void run() {
					progressView.show();
				}
			});
		}

		new Thread() {
			List<CameraBean> camTemList = null;

			@Override
			public void run() {
				if (MainActivity.mSid != null) {
					camTemList = CgiNetUtils.getCamList(MainActivity.mSid);
				}

				runOnUiThread(new Runnable() {

					@Override
					public void run() {
						if (MainActivity.mSid != null) {
						}
							progressView.dismiss();
							camListAdapter.notifyDataSetChanged();
					}
				});
			}
		}.start();
	}

	// Ids shared by the popup action items and connectAction's intent argument. A plain row tap
	// uses CAM_OPEN_ID.
	public static final int CAM_EDIT_ID = 20;
	public static final int CAM_DELETE_ID = 21;
	public static final int CAM_OPEN_ID = 22;
	public static final int CAM_SET_ID = 23;
	public static final int CAM_GUARD_ID = 24;
	public static final int WIFI_SET = 25;
	public static final int CAM_TF_VIDEO_ID = 26;

	// Rebuilt each time the popup opens, so the TF card entry matches curCam at that moment.
	private void initQuickAction() {
		window = new QuickAction(this);
		ActionItem delete = new ActionItem(this,
				getResources().getString(R.string.item_delete), CAM_DELETE_ID,
				R.drawable.setting_delete);
		ActionItem manage = new ActionItem(this,
				getResources().getString(R.string.item_edit), CAM_EDIT_ID,
				R.drawable.setting_pencil);
		ActionItem set = new ActionItem(this,
				getResources().getString(R.string.item_advance_set), CAM_SET_ID,
				R.drawable.setting_manage);
		ActionItem guard = new ActionItem(this,
				getResources().getString(R.string.item_wifi), WIFI_SET,
				R.drawable.wifi_iset);
		// The TF files entry is added first when disk_status is positive or exactly -2. Zero and
		// other negative values leave it out.
		if((curCam.disk_status > 0)||curCam.disk_status == -2){
			ActionItem image = new ActionItem(this,
					getResources().getString(R.string.tf_files), CAM_TF_VIDEO_ID,
					R.drawable.setting_tf);
			window.addQuickActionItem(image);
		}
		window.addQuickActionItem(set);
		window.addQuickActionItem(guard);
		window.addQuickActionItem(manage);
		window.addQuickActionItem(delete);

		window.setOnClickQuickActionListener(new QuickAction.OnClickQuickActionListener() {

			@Override
			public void OnClickQuickAction(int actionId) {
				switch (actionId) {
				case CAM_DELETE_ID: {
					MainActivity.getMainActivityCtx().delCam(curCam);
					// After deletion, refreshState redraws the rows from the shared cameraList.
					refreshState();
					break;
				}

				case CAM_EDIT_ID: {
					editCam(curCam);
					break;
				}

				case CAM_SET_ID: {
					// The position is looked up in the shared list at click time instead of being
					// taken from the row.
					int pos = MainActivity.cameraList.indexOf(curCam);
					connectAction(pos,CAM_SET_ID);

					break;
				}

				case CAM_TF_VIDEO_ID: {
					int pos = MainActivity.cameraList.indexOf(curCam);
					m_pos = pos;
					System.out.println("---------------pos: " + pos);
					connectAction(m_pos,CAM_TF_VIDEO_ID);
					break;
				}
				case WIFI_SET: {//wifi settings guide, enter CamAddGuideStep6
					camera_wifi_set(curCam);
					break;
				}
				default:
					break;
				}
			}


		});
	}

	private void StartWifiCheckTimerTask() {
		check_timer = new Timer();
		// TimerTask runs on the Timer's own thread, so it only posts a message and leaves view
		// changes to UI_Handler.
		check_timer.schedule(new TimerTask() {
			@Override
			public void run() {
				Message message = new Message();
				message.what = refresh;
				CamListActivity.this.UI_Handler.sendMessage(message);
			}
		}, 0, 2000);
	}
	private void StartCameraConnectTimerTask(){
		conn_timer = new Timer();
		conn_timer.schedule(new TimerTask() {
			@Override
			public void run() {
				Message message = new Message();
				message.what = connect;
				CamListActivity.this.UI_Handler.sendMessage(message);
			}
		}, 1000*10);
	}
	// Returns the SSID of the current Wi-Fi connection. On API 17 and newer, surrounding double
	// quotes are removed, so "\"Home\"" becomes Home; an SSID without quotes at both ends is
	// returned unchanged.
	private String get_current_connect_wifi_ssid(){
		WifiManager wifi_service = (WifiManager) this.getSystemService(WIFI_SERVICE);
		WifiInfo wifi_info = wifi_service.getConnectionInfo();
		int deviceVersion = android.os.Build.VERSION.SDK_INT;
		String currectwifi = wifi_info.getSSID();
		if(deviceVersion >= 17) {
			// newer systems return the SSID wrapped in quotes
			String ssid = wifi_info.getSSID();
			if(ssid.startsWith("\"") && ssid.endsWith("\"")){
				ssid = ssid.substring(1, ssid.length()-1);
				currectwifi = ssid;
			}
		}
		return currectwifi;
	}
	// Uses the view holder pattern: each inflated row stores its child views in a ViewHolder as
	// the view tag, so recycled rows skip findViewById.
	private class CamListAdapter extends BaseAdapter{
		private LayoutInflater mInflater;

		private List<Ipcamera> list;

		public void setList(List<Ipcamera> list) {
			this.list = list;
			this.notifyDataSetChanged();
		}

		public CamListAdapter(Context context) {
			mInflater = LayoutInflater.from(context);
		}

		public int getCount() {
			// With a null list the view shows no rows.
			return list!=null?list.size():0;
		}

		public Object getItem(int position) {
			return list!=null?list.get(position):null;
		}

		public long getItemId(int position) {
			return position;
		}


		public View getView(int position, View convertView, ViewGroup parent) {

			final Ipcamera cam = list.get(position);

			CamListAdapter.ViewHolder holder = null;
			if (convertView == null) {

				convertView = mInflater.inflate(R.layout.camera_list_item1, null);
				holder = new CamListAdapter.ViewHolder();

				holder.img = (ImageView) convertView.findViewById(R.id.camlist_item_img);
				holder.title = (TextView) convertView.findViewById(R.id.camlist_item_name);
				holder.info = (TextView) convertView.findViewById(R.id.camlist_item_info);
				holder.camStatus = (ImageView)convertView.findViewById(R.id.camlist_camera_status);
				holder.alarmStatus = (ImageView)convertView.findViewById(R.id.camlist_alarm_status);
				holder.diskStatus = (ImageView)convertView.findViewById(R.id.camlist_disk_status);
				holder.wifiStatus = (ImageView)convertView.findViewById(R.id.camlist_wifi_status);
				holder.eventLayout = (FrameLayout) convertView.findViewById(R.id.camlist_item_more);
				holder.temperatureStatus = (TextView) convertView.findViewById(R.id.camlist_temperature_status);
				holder.diskInfo = (TextView)convertView.findViewById(R.id.camlist_disk_info);
				convertView.setTag(holder);
			} else {

				holder = (CamListAdapter.ViewHolder) convertView.getTag();
			}

			if (holder != null) {

				holder.title.setText(cam.alias);
				holder.info.setText(cam.id);
				
				// Connecting, verifying and P2P connecting share one icon; connected is online;
				// STOP with ERROR_OK is offline; every other combination is failed.
				int statusSrcId = 0;
				if (cam.camera_status == Ipcamera.CONNCTING
						|| cam.camera_status == Ipcamera.VERIFYING
						|| cam.camera_status == Ipcamera.P2P_CONNECTING) {
					statusSrcId = R.drawable.camera_connecting;
					ifAnCameraOnline =1;
				} else if (cam.camera_status == Ipcamera.CONNECTED) {
					statusSrcId = R.drawable.camera_online;
					ifAnCameraOnline =2;
				} else if (cam.camera_status == Ipcamera.STOP
							&& cam.error == Ipcamera.ERROR_OK) {
					statusSrcId = R.drawable.camera_offline;
					ifAnCameraOnline = 1;
				} else {
					statusSrcId = R.drawable.camera_failed;
				}

				// Idle without error hides the status icon; every other state shows its drawable.
				if (statusSrcId == R.drawable.camera_offline) {
					holder.camStatus.setVisibility(View.GONE);
				} else {
					if (holder.camStatus.getVisibility() != View.VISIBLE)
						holder.camStatus.setVisibility(View.VISIBLE);
					holder.camStatus.setImageResource(statusSrcId);
				}
				
				if (cam.alarm_status == Ipcamera.ALARM_NONE) {
					holder.alarmStatus.setVisibility(View.GONE);
				} else {
					holder.alarmStatus.setVisibility(View.VISIBLE);
				}
				
				// A negative disk status shows the disk icon. A positive status with positive
				// capacity shows usage text from getDiskInfo. Zero, or a missing capacity, hides
				// the text.
				if (cam.disk_status < 0) {
					holder.diskStatus.setVisibility(View.VISIBLE);
					holder.diskInfo.setVisibility(View.GONE);
				} else {
					holder.diskStatus.setVisibility(View.GONE);
					if(cam.disk_status > 0 && cam.disk_capability > 0){
						holder.diskInfo.setVisibility(View.VISIBLE);
						holder.diskInfo.setText(getDiskInfo(cam.disk_status,cam.disk_capability));
					}
					else
						holder.diskInfo.setVisibility(View.GONE);
				}
				
				// Signal levels: 0 hides the icon, below 30 is wifi_30, 30 to 49 is wifi_50, 50 to
				// 79 is wifi_80, and 80 or more is wifi_100. For example, 65 shows wifi_80.
				if (cam.wifi_signal_level == 0) {
					holder.wifiStatus.setVisibility(View.GONE);
				} else if (cam.wifi_signal_level < 30) {
					holder.wifiStatus.setImageResource(R.drawable.wifi_30);
					holder.wifiStatus.setVisibility(View.VISIBLE);
				} else if (cam.wifi_signal_level < 50) {
					holder.wifiStatus.setImageResource(R.drawable.wifi_50);
					holder.wifiStatus.setVisibility(View.VISIBLE);
				} else if (cam.wifi_signal_level <80) {
					holder.wifiStatus.setImageResource(R.drawable.wifi_80);
					holder.wifiStatus.setVisibility(View.VISIBLE);
				} else {
					holder.wifiStatus.setImageResource(R.drawable.wifi_100);
					holder.wifiStatus.setVisibility(View.VISIBLE);
				}
				
				if (cam.temperature_status != 0){
					// Integer division by 100 plus the Celsius sign, so a value of 2573 shows 25℃.
					holder.temperatureStatus.setText(Integer.toString(cam.temperature_status/100) + "\u2103");
					holder.temperatureStatus.setVisibility(View.VISIBLE);
				}
				else
					holder.temperatureStatus.setVisibility(View.GONE);

				Bitmap bitmap = CamUtils.geticonPicture(cam.id);
				if (bitmap != null) {
					holder.img.setImageBitmap(bitmap);
				} else {
					holder.img.setImageResource(R.drawable.camera_default);
				}

				// The listener is reset on every bind, so a recycled row points at the camera it
				// now shows. Setting curCam before initQuickAction lets the popup read that
				// camera.
				holder.eventLayout.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						curCam = cam;
						initQuickAction();
						window.show(v);
					}
				});
			}
			return convertView;
		}

		public final class ViewHolder {
			public ImageView img;
			public TextView title;
			public TextView info;
			public ImageView camStatus;
			public ImageView alarmStatus;
			public ImageView diskStatus;
			public ImageView wifiStatus;
			public FrameLayout eventLayout;
			public TextView temperatureStatus;
			public TextView diskInfo;
		}
	}
	// User and password come from the camera passed in. Id, host and port come from the cameraList
	// entry with the same id, when one exists. guide 0 and wifi_set true tell CamAddGuideStep6
	// this is a Wi-Fi setup run.
	public void camera_wifi_set(Ipcamera curCam){
		Bundle bundle = new Bundle();
		bundle.putString("user", curCam.user);
		bundle.putString("pwd", curCam.pwd);
		CamSearchedInfo searchedInfo = new CamSearchedInfo();
		for (int i = 0; i < MainActivity.cameraList.size(); i++) {
			Ipcamera mcam = MainActivity.cameraList.get(i);
			if (mcam.id.equals(curCam.id)) {
				curCam = mcam;
				break;
			}
		}
		System.out.println("******user:"+curCam.user);
		searchedInfo.id = curCam.id;
		searchedInfo.currect_ip = curCam.host;
		searchedInfo.port = curCam.port;
		bundle.putInt("guide", 0);
		bundle.putBoolean("wifi_set",true);
		bundle.putSerializable("searched_info", searchedInfo);
		CamUtils.startActivity(CamListActivity.this,CamAddGuideStep6.class, bundle);
	}
	@Override
	protected void onResume() {
        // Static flag that other classes can read to tell whether this screen is in front.
        isForeground = true;
		super.onResume();
		refreshState();
		// Listeners are attached only while resumed and detached in onPause, so cameraMsg arrives
		// only while this screen is in front.
		attachListeners();
	}

	@Override
	protected void onPause() {
        isForeground = false;
		detachListeners();
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		// Undoes the registration from onCreate. Cancelling both timers stops further messages to
		// UI_Handler.
		this.unregisterReceiver(mMessageReceiver);
		check_timer.cancel();
		conn_timer.cancel();
		super.onDestroy();
	}

	@Override
	public void gotResult(int code, String alias, Set<String> tags) {
		String logs ;
		switch (code) {
		case 0:
			logs = "Set tag and alias success, alias = " + alias + "; tags = " + tags;
			Log.i("gotresult", logs);
            break;
		default:
			logs = "Failed with errorCode = " + code  + " " + alias + "; tags = " + tags;
			Log.e("gotresult", logs);
		}
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returns false without calling super, so no key, including back, is consumed here, and
		// the event is left to other handlers.
		return false;
	}

	@Override
	public void cameraMsg(Message content) {
		// Only camera status and monitored status messages trigger a refresh. All other codes are ignored.
		switch (content.what) {
		case Ipcamera.CAMERA_STATUS_CHANGED:
		case Ipcamera.MONITORED_STATUS_CHANGED:
			refreshState();
			break;
		default:
			break;
		}
	}

	private void attachListeners() {
		TimeSetBefore = false;
			for (final Ipcamera cam : MainActivity.cameraList) {
				cam.attachListener(this);
			}
	}

	private void detachListeners() {
		for (final Ipcamera cam : MainActivity.cameraList) {
			cam.detachListener();
		}
	}

	boolean TimeSetBefore = false;

	// Total is capability divided by 1024, labelled G. status is treated as the percent still
	// free, so used is (100 - status)% of total. For example, capability 32768 and status 25 give
	// total 32.0 and used 24.0, shown as "24.0G/32.0G".
	private String getDiskInfo(int status,int capability){
		double total = capability / 1024.0;
		double used = (100-status) * 0.01* total;
		String diskStatus = String.format("%.1f",used);
		StringBuilder sBuiler = new StringBuilder(diskStatus);
		sBuiler.append("G").append("/").append(String.format("%.1f",total)).append("G");
		diskStatus = sBuiler.toString();
		return diskStatus;
	}
}
