/*
 * Hosts the app's tabbed main screen and owns the shared camera state that the other screens read
 * through static fields: the saved camera list (cameraList) and the cameras found by LAN search
 * (camSearchList). On create it sets up the camera library, loads the saved cameras, starts LAN
 * search and push, and then connects the cameras and checks for an app update on a worker thread.
 * LAN search callbacks arrive through searchedCamChange and move or update entries between the two
 * lists, while addCam, delCam and editCam change the saved list and persist it with saveConfig. A
 * broadcast receiver follows network changes and stops or restarts camera connections. An update
 * found by checkNewVersion drives a dialog, a download thread, a handler on the main thread and a
 * signature check before the installer is opened.
 */
package com.solbevex.swift;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.ActivityGroup;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.util.Xml;
import android.view.ContextThemeWrapper;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.jpush.android.api.CustomPushNotificationBuilder;
import cn.jpush.android.api.JPushInterface;

import com.solbevex.camlib.CamLib;
import com.solbevex.camlib.CamSearchedInfo;
import com.solbevex.camlib.Ipcamera;
import com.solbevex.internet.CgiNetUtils;
import com.solbevex.internet.NetUtils;
import com.solbevex.jpush.MessagePush;
import com.solbevex.jsonbean.GetApkNewVersionResult;
import com.solbevex.log.MyLog;
import com.solbevex.utils.CamConfigFile;
import com.solbevex.utils.CamUtils;
import com.zennora.config.WifiSetting;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.io.StringWriter;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.TimeZone;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xmlpull.v1.XmlSerializer;

/**
 * 主界面
 * 
 */
@SuppressLint("NewApi")
public class MainActivity extends ActivityGroup implements View.OnClickListener {
	// wifi 锁
	private WifiManager.MulticastLock lock;

	// 标签位置
	private static final int CAMLIST_LOCATION = 0;
	/**
	 * Tab positions index the tabs, imgs and imgSrc arrays built in initWidget, so
	 * CAMLIST_LOCATION 0 selects tabs[0] and imgSrc[0].
	 */
	private static final int ALARM_LOCATION = 1;
	private static final int PIC_LOCATION = 2;
	private static final int SETTING_LOCATION = 3;

	/**
	 * Set in initParams and returned by getMainActivityCtx; it is null until the first onCreate
	 * has run.
	 */
	public static MainActivity ctx;

	/**
	 * initParams loads these from the "set_info" preferences, defaulting to true; the two
	 * reconnect flags feed initReconnableByNetstatus, and backgroundRecPushMsg decides on exit
	 * whether push is stopped.
	 */
	public static boolean wifiReconable = false;
	public static boolean mobileReconable = false;
	public static boolean recPushMsg = true;
	public static boolean backgroundRecPushMsg = true;

	/**
	 * These are compared against the value from NetUtils.getNetworkType, both in initParams and in
	 * the network receiver.
	 */
	public static final int NETWORK_NONE = -1;
	public static final int NETWORK_MOBILE = 0;
	public static final int NETWORK_WFIF = 1;

	/**
	 * Taken from the launch intent's "sid" extra when extras exist; otherwise it stays null.
	 */
	public static String mSid = null;
	/**
	 * Holds searched cameras that are not yet saved: addCam moves a matching entry into the new
	 * camera's wifi_info, and delCam puts it back here.
	 */
	public static List<CamSearchedInfo> camSearchList = Collections
			.synchronizedList(new ArrayList<CamSearchedInfo>());// 局域网搜索到的摄像机集合

	/** 连接的摄像机列表 */
	public static List<Ipcamera> cameraList = Collections
			.synchronizedList(new ArrayList<Ipcamera>());

	public static Set<String> jpushTags = new HashSet<String>();

	private LinearLayout layoutCamList;
	private LinearLayout layoutAlarm;
	private LinearLayout layoutFile;
	private LinearLayout layoutSet;
	/**
	 * Filled in initWidget; for each tab, imgSrc[i][0] is the unselected icon and imgSrc[i][1] the
	 * selected one.
	 */
	private LinearLayout[] tabs;
	private ImageView[] imgs;
	private int[][] imgSrc;

	/**
	 * Private app file written whole by saveConfig and read once in initCamlistByReadFile.
	 */
	private final String configFileName = "camconfig.txt";
	private LinearLayout container = null;

	/**
	 * Derived from netStatus and the two reconnect flags; startConnet connects nothing while it is
	 * false.
	 */
	public boolean recontable = false;
	public int netStatus = NETWORK_NONE; // 0 为移动网络，1 为wifi网络

	/** 底部tab选择的位置 */
	private int tabLocation = 0;

	private NetWorkChangeListener mNetworkStateReceiver;

	/**
	 * hasNewVersion is written by the startup worker thread; showingUpdateDialog keeps the startup
	 * thread's call and onResume's call from opening the dialog twice.
	 */
	private boolean hasNewVersion = false;
	private GetApkNewVersionResult newVersion = null;
	private boolean showingUpdateDialog = false;
	/**
	 * Passed as the second argument of every startConnect call in this class.
	 */
	private final int RECON_INTERVAL = 10;

	private Set<String> emptyTags = new HashSet<String>();
	/**
	 * Percentage from 0 to 100, written by DownloadApkThread and read by updateHandler on the main
	 * thread.
	 */
	private int progressValue = 0;
	private ProgressDialog progress;

	/**
	 * Message codes for updateHandler, sent by the update dialog, the progress dialog and the
	 * download thread.
	 */
	private final int DOWNLOADING = 1;
	private final int DOWNLOAD_FINISH = 2;
	private final int UPDATE_CANCEL = 3;
	private final int UPDATE = 4;
	private final int DOWNLOAD_ERROR = 5;
	private final String apkName ="UCCAM.apk";

	/**
	 * Set only inside DownloadApkThread, so installApk finds the file only after a download has
	 * run.
	 */
	private String apkPath;

	/**
	 * Request codes for requestPermissions; getPermissions uses SDK_PERMISSION_FIRST_LAUNCH.
	 */
	private static final int SDK_PERMISSION_FIRST_LAUNCH = 1001;	// 用户协议之后的权限申请
	private static final int SDK_PERMISSION_PICTURE = 1002;
	private static final int SDK_PERMISSION_RECORD = 1003;
	private static final int SDK_PERMISSION_ALBUM = 1004;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		//初始化库
		LibObject major = new LibObject();
		LibObject minor = new LibObject();
		// The camera library is set up before anything else because the LAN search started below
		// goes through CamLib; initParams then fixes netStatus and recontable, which startConnet
		// in the worker thread reads.
		CamLib.initIpcamLib(major, minor, "", "", 18118, 30000);// 开启网络模块
		//日志开关
		MyLog.enableLogging(false); // false不打印日志
		// 初始化参数
		initParams();
		//wifi锁
		initWifiMuticastLock();
		//监听网络的变化
		listenNetworkChange();
		//初始化摄像机列表
		initCamlistByReadFile();
		//开始局域网搜索
		CamLib.startSearchCam();
		//初始化widght
		initWidget();
		//初始化极光推送
		initJPushEvn();
		//提交极光tag
		initJPushTags();
		//初始化wifi连接信息页
		WifiSetting.init(getApplicationContext());
		//默认首页
		launchActivity(CamListActivity.class);
		// 与设备建立连接
		new Thread(){
			public void run() {
				try {
					// Waits one second before connecting cameras and checking for an update, so
					// the rest of onCreate runs first.
					Thread.sleep(1000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				// Iterates a copy because addCam and delCam can change cameraList from the UI
				// thread meanwhile; startConnet skips every camera while there is no network or
				// recontable is false.
				for (Ipcamera cam : new ArrayList<Ipcamera>(cameraList)) {
					MyLog.p(cam);
					startConnet(cam);
				}
				// The version check runs here off the UI thread; the dialog is then opened with
				// runOnUiThread because dialogs must be created on the UI thread.
				hasNewVersion = checkNewVersion();
				// 检查在第一次 onResume 之后才结束，所以在这里显示
				runOnUiThread(new Runnable() {
					public void run() {
						showUpdateDialogIfNew();
					}
				});
			};
		}.start();

		Intent intent = getIntent();
		if (intent != null) {
			final Bundle bundle = getIntent().getExtras();
			// A launch from a push notification carries TOMAINACTIVITY set to "JPUSH", and its
			// bundle is shown as a message.
			if (null != bundle && "JPUSH".equals(bundle.getString("TOMAINACTIVITY"))) {
				CamUtils.ShowCustomMessage(this, bundle);
			}
		}
		// Runtime permissions are requested only after the user has agreed
		// (MyApplication.isAgreed) and only on API 23 or later.
		if(MyApplication.isAgreed){
			//(if Android 6.0+), ask for permission
			if(Build.VERSION.SDK_INT >= 23){
				Log.e("testsdk", "Build.VERSION.SDK_INT---->>"+ Build.VERSION.SDK_INT);
				getPermissions();
			}
		}
	}

	/**
	 * 由于 mainactivity是初始化 wifi 、gprs 监听的 所以所有 需要使用 MainActivity 上下文的请 调用 getMainActivityCtx
	 * 方法 获取该上下文 不要保存 该上下文 该上下文只在初始化 以及 CamListActivity 类中使用
	 */
	public static MainActivity getMainActivityCtx() {
		return ctx;
	}

	private void initParams() {
		ctx = this;
		Bundle b = getIntent().getExtras();
		if (b != null)
			mSid = b.getString("sid");

		SharedPreferences sp = getSharedPreferences("set_info", MODE_PRIVATE);
		// Every setting defaults to true when the preference has never been saved.
		wifiReconable = sp.getBoolean("wifi_reconnable", true);
		mobileReconable = sp.getBoolean("mobile_reconnable", true);
		recPushMsg = sp.getBoolean("rec_msg", true);
		backgroundRecPushMsg = sp.getBoolean("background_rec_msg", true);

		// netStatus must be set before initReconnableByNetstatus, which derives recontable from
		// it.
		netStatus = NetUtils.getNetworkType(this);
		initReconnableByNetstatus(netStatus);
	}

	// ===========================多播组设置=========================================

	private void initWifiMuticastLock() {
		WifiManager wifiManager = (WifiManager) getSystemService(Context.WIFI_SERVICE);
		// The multicast lock lets the Wi-Fi interface deliver multicast packets to the app; it is
		// held until onDestroy or releaseAndExit.
		this.lock = wifiManager.createMulticastLock("test wifi");
		this.lock.acquire();
	}

	private void deinitWifiMuticastLock() {
		// Both onDestroy and releaseAndExit call this, so the isHeld check keeps a second release
		// from happening.
		if (this.lock.isHeld())
			this.lock.release();
	}

	// ===========================网络监听=========================================
	/** 监听网路的变化 */
	private void listenNetworkChange() {
		IntentFilter mNetworkStateFilter = new IntentFilter();
		// The receiver is kept in a field so that onDestroy and releaseAndExit unregister the same
		// instance.
		mNetworkStateReceiver = new NetWorkChangeListener();
		// 这个监听网络连接状态的变化
		mNetworkStateFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		mNetworkStateFilter.addAction(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION);
		// 这个监听wifi的打开与关闭，与wifi的连接无关
		mNetworkStateFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
		// 这个监听wifi的连接状态即是否连上了一个有效无线路由，当上边广播的状态是WifiManager.WIFI_STATE_DISABLING，和WIFI_STATE_DISABLED的时候，根本不会接到这个广播。在上边广播接到广播是WifiManager.WIFI_STATE_ENABLED状态的同时也会接到这个广播，当然刚打开wifi肯定还没有连接到有效的无线
		mNetworkStateFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
		mNetworkStateFilter.addAction(WifiManager.SUPPLICANT_STATE_CHANGED_ACTION);
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			// With RECEIVER_NOT_EXPORTED, other apps cannot send broadcasts to this receiver;
			// system connectivity broadcasts still reach it.
			registerReceiver(mNetworkStateReceiver, mNetworkStateFilter, RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(mNetworkStateReceiver, mNetworkStateFilter);
		}
	}

	/** 读取配置文件，并添加 camlist */
	private void initCamlistByReadFile() {
		try {
			// A missing file throws FileNotFoundException, an IOException, so cameraList keeps its
			// initial empty list; parse errors are handled inside readConfig, which then returns
			// an empty list.
			FileInputStream os = this.openFileInput(configFileName);
			cameraList = readConfig(os);
			os.close();
		} catch (IOException ex) {
			ex.printStackTrace();
		}

		// Push tags are built from the cameras just loaded, even when the list is empty.
		MessagePush.setTag(this, cameraList);
	}

	protected void initReconnableByNetstatus(int netStatus) {
		boolean recon = false;
		// For example, NETWORK_MOBILE with mobileReconable false gives recon false; an unknown
		// status also leaves recon false.
		switch (netStatus) {
		case NETWORK_NONE:
			recon = false;
			break;
		case NETWORK_MOBILE:
			recon = mobileReconable;
			break;
		case NETWORK_WFIF:
			recon = wifiReconable;
			break;
		default:
			break;
		}
		recontable = recon;
	}

	private boolean checkNewVersion() {
		// Sends the installed version name; a non-null result with error equal to 1 counts as a
		// newer version, and any other result counts as no update.
		String s = CamUtils.getApkVersionName(this);
		newVersion = CgiNetUtils.getNewVersion(s);
		MyLog.p("-----new Version---" + newVersion);
		if(newVersion != null && newVersion.error == 1){
			// 有新版本
			return true;	
		}
		return false;
	}

	@Override
	protected void onResume() {
		super.onResume();		
		// Re-shows the dialog when the user comes back while an update is still pending and no
		// dialog is open.
		showUpdateDialogIfNew();
	}

	private void showUpdateDialogIfNew() {
		// showingUpdateDialog is reset only by the negative button, so after choosing update the
		// dialog is not shown again in this run.
		if(hasNewVersion && !showingUpdateDialog){
			showingUpdateDialog = true;
			versionUpdateDialog();
		}
	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}

	private void versionUpdateDialog() {
		// The dialog's body is a WebView showing the page at newVersion.data.html, which is
		// non-null here because hasNewVersion is true only when checkNewVersion got a result.
		AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.HoloAlertDialog));

		WebView wv = new WebView(this);
		WebSettings set = wv.getSettings();
		set.setJavaScriptEnabled(true);
		wv.loadUrl(newVersion.data.html);

		builder.setView(wv);
		// With cancel turned off, the dialog closes only through its two buttons, and both go to
		// DialogButtonListener.
		builder.setCancelable(false);

		builder.create();

		DialogButtonListener listener = new DialogButtonListener();
		builder.setPositiveButton(getString(R.string.update_text),listener);
		builder.setNegativeButton(getString(R.string.update_cancel_text),listener);
		builder.show();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// destroyed without the exit dialog: release what onCreate registered and acquired
		unregisterReceiver(mNetworkStateReceiver);
		deinitWifiMuticastLock();
	}

	private void initWidget() {
		// Each array has one slot per tab, in the order of the *_LOCATION constants.
		tabs = new LinearLayout[4];
		imgs = new ImageView[4];
		imgSrc = new int[4][2];

		container = (LinearLayout) findViewById(R.id.container);
		layoutCamList = (LinearLayout) findViewById(R.id.main_layout_camlist);
		layoutAlarm = (LinearLayout) findViewById(R.id.main_layout_alarm);
		layoutFile = (LinearLayout) findViewById(R.id.main_layout_file);
		layoutSet = (LinearLayout) findViewById(R.id.main_layout_setting);

		imgs[0] = (ImageView) findViewById(R.id.camlist_img);
		imgs[1] = (ImageView) findViewById(R.id.alarm_img);
		imgs[2] = (ImageView) findViewById(R.id.file_img);
		imgs[3] = (ImageView) findViewById(R.id.setting_img);

		tabs[0] = layoutCamList;
		tabs[1] = layoutAlarm;
		tabs[2] = layoutFile;
		tabs[3] = layoutSet;

		imgSrc[0][0] = R.drawable.tab_camlist;
		imgSrc[0][1] = R.drawable.tab_camlist_selector;

		imgSrc[1][0] = R.drawable.tab_alarm;
		imgSrc[1][1] = R.drawable.tab_alarm_selector;

		imgSrc[2][0] = R.drawable.tab_file;
		imgSrc[2][1] = R.drawable.tab_file_selector;

		imgSrc[3][0] = R.drawable.tab_person;
		imgSrc[3][1] = R.drawable.tab_person_selector;

		layoutCamList.setOnClickListener(this);
		layoutAlarm.setOnClickListener(this);
		layoutFile.setOnClickListener(this);
		layoutSet.setOnClickListener(this);
	}

	private void launchActivity(Class<?> className) {
		// Only one child screen is shown at a time, so the container is emptied before the new
		// screen's decor view is added.
		container.removeAllViews();
		Intent intent = new Intent(this, className);
		intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		// The class name is the LocalActivityManager id, and with FLAG_ACTIVITY_SINGLE_TOP the
		// screen already running under that id can be reused instead of a new instance being
		// created.
		Window window = getLocalActivityManager().startActivity(
				className.getName(), intent);
		View view = window.getDecorView();
		container.addView(view);
	}

	/**
	 * 修改 tab 的图片
	 * 
	 * @param tabSelector
	 */
	private void changeSelector(int tabSelector) {
		// Clears the old tab to its unselected icon and transparent background before tabLocation
		// moves to the new tab, which gets the selected icon and a black background.
		tabs[tabLocation].setBackgroundColor(Color.TRANSPARENT);
		imgs[tabLocation].setImageResource(imgSrc[tabLocation][0]);

		tabLocation = tabSelector;

		imgs[tabLocation].setImageResource(imgSrc[tabLocation][1]);
		tabs[tabLocation].setBackgroundColor(Color.BLACK);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.main_layout_camlist:
			// Clicking the tab that is already selected does nothing, so the child screen is not
			// relaunched.
			if (tabLocation != CAMLIST_LOCATION) {
				changeSelector(CAMLIST_LOCATION);
				launchActivity(CamListActivity.class);
			}
			break;
		case R.id.main_layout_file:
			if (tabLocation != PIC_LOCATION) {
				changeSelector(PIC_LOCATION);
				launchActivity(CamFileListActivity.class);
			}
			break;
		case R.id.main_layout_setting:
			if (tabLocation != SETTING_LOCATION) {
				changeSelector(SETTING_LOCATION);
				launchActivity(SettingActivity.class);
			}
			break;
		default:
			break;
		}

	}

	// ===========================详情初始化=========================================

	/**
	 * 动态权限申请
	 */
	@TargetApi(23)
	private void getPermissions() {
		ArrayList<String> requestPermission = new ArrayList<>();

		// Location and audio are checked only inside this branch, so they are requested only when
		// storage access has not yet been granted.
		if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
			requestPermission.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
			if (checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
					) {
				requestPermission.add(Manifest.permission.ACCESS_FINE_LOCATION);
			}
			if (checkSelfPermission(Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED
					) {
				requestPermission.add(Manifest.permission.RECORD_AUDIO);
			}
		}

		// requestPermissions runs only when at least one permission is missing, so no system
		// prompt appears when all are granted.
		if (requestPermission.size() > 0 ) {
			//系统弹窗显示
			requestPermissions(requestPermission.toArray(new String[requestPermission.size()]), SDK_PERMISSION_FIRST_LAUNCH);
		}
	}


	@Override
	@TargetApi(23)
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		// The codes defined in this class end their case without further work; any other code goes
		// to the superclass.
		switch (requestCode) {
			case SDK_PERMISSION_FIRST_LAUNCH:
				break;
			case SDK_PERMISSION_PICTURE:
				int pictureResult = grantResults[0];
				break;
			case SDK_PERMISSION_RECORD:
				break;
			case SDK_PERMISSION_ALBUM:
				int albumResult = grantResults[0];
				break;
			default:
				super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		}
	}

	// ===========================退出应用=========================================
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back opens a non-cancelable exit confirmation and is consumed by returning true; every
		// other key returns false.
		boolean ret = false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {

			AlertDialog.Builder isExit = new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.HoloAlertDialog));
			isExit.setCancelable(false);
			isExit.setTitle(getString(R.string.tip));
			isExit.setMessage(getString(R.string.exit_tip));
			isExit.setPositiveButton(getString(R.string.sure),
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog,
								int whichButton) {
							releaseAndExit();
						}
					});
			isExit.setNegativeButton(getString(R.string.cancel), null);
			isExit.show();
			ret = true;
		}
		return ret;
	}

	private void releaseAndExit() {
		// Push is stopped on exit only when background push is turned off.
		if (!backgroundRecPushMsg)
			MessagePush.stopPush(MainActivity.this);
		//注销网络监听
		unregisterReceiver(mNetworkStateReceiver);
		CamLib.stopSearchCam();

		for (Ipcamera cam : cameraList) {
			cam.stopConnect();
		}

		// Saving has to happen before cameraList.clear, because saveConfig writes the current
		// contents of cameraList.
		saveConfig();
		camSearchList.clear();
		cameraList.clear();
		CamLib.deinitIpcamLib();
		deinitWifiMuticastLock();

		// The process ends here, after the library has been shut down and the lock released.
		System.exit(0);

		ActivityManager activityMgr = (ActivityManager) this
				.getSystemService(Context.ACTIVITY_SERVICE);
		activityMgr.killBackgroundProcesses(this.getPackageName());
		System.exit(0);
	}

	protected void initJPushTags() {
		Log.e("sosocam", "initJPushTags ----->" + jpushTags.size()
				+ recPushMsg + backgroundRecPushMsg);
		// Push is resumed and retagged from cameraList when messages are on, and stopped
		// otherwise; addCam and delCam call this so the tags follow the saved list.
		if (recPushMsg) {
			MessagePush.resumePush(MainActivity.getMainActivityCtx());
			MessagePush.setTag(MainActivity.getMainActivityCtx(), cameraList);
		} else
			MessagePush.stopPush(MainActivity.getMainActivityCtx());
	}

	private void initJPushEvn() {
		// jpush

		JPushInterface.setDebugMode(true);
		// Push must be initialised before resumePush and before the notification builder is
		// registered.
		JPushInterface.init(getApplicationContext());
		JPushInterface.resumePush(getApplicationContext()); // RESUMED
		// 通知
		CustomPushNotificationBuilder builder = new CustomPushNotificationBuilder(
				this, R.layout.customer_notitfication_layout, R.id.icon,
				R.id.title, R.id.text);
		// 指定最顶层状态栏小图标
		builder.statusBarDrawable = R.drawable.bottom_snapshot;
		// 指定下拉状态栏时显示的通知图标
		builder.layoutIconDrawable = R.drawable.bottom_snapshot;
		// Registers the custom layout builder under id 2, with the snapshot icon in both the
		// status bar and the expanded notification.
		JPushInterface.setPushNotificationBuilder(2, builder);
	}

	// ==========================数据源的操作==========================================
	public void searchedCamChange(int cmd, CamSearchedInfo info) {
		// info must not be null for codes 0 to 2, because each branch logs its fields before
		// calling the handler; other codes are ignored.
		switch (cmd) {
		case 0: // 搜索到新摄像机
			Log.e("maverick", "seach add: " + info.currect_ip + " " + info.port);
			searchedAddHanlder(info);
			break;
		case 1: // 摄像机从局域网消失
			Log.e("maverick", "seach del: " + info.currect_ip + " " + info.port);
			searchedDelHandler(info);
			break;
		case 2: // 摄像机信息更新
			Log.e("maverick", "seach update: " + info.currect_ip + " "
					+ info.port);
			searchedModifyHandler(info);
			break;
		default:
			break;
		}
	}

	/**
	 * 编辑摄像机后保存配置并重新连接
	 * 
	 */
	public boolean editCam(Ipcamera cam) {
		// Stops the old connection before saving so that the reconnect uses the edited settings;
		// the reconnect still depends on netStatus and recontable in startConnet.
		cam.stopConnect();
		saveConfig();
		startConnet(cam);
		return true;
	}

	/**
	 * 码流、封面清晰度等修改后保存配置文件
	 * @param cam
	 * @return: boolean
	 */
	public boolean editStream(Ipcamera cam) {
		// Only persists the settings; the live connection is left as it is.
		saveConfig();
		return true;
	}

	/**
	 * Returns -1 when the name cannot be resolved; since -1 has every bit set, ANDing it with a
	 * mask leaves the other operand unchanged.
	 */
	public static int lookupHost(String hostname) {
		InetAddress inetAddress;
		try {
			inetAddress = InetAddress.getByName(hostname);
		} catch (UnknownHostException e) {
			return -1;
		}
		byte[] addrBytes;
		int addr;
		addrBytes = inetAddress.getAddress();
		addr = ((addrBytes[3] & 0xff) << 24) | ((addrBytes[2] & 0xff) << 16)
				| ((addrBytes[1] & 0xff) << 8) | (addrBytes[0] & 0xff);
		return addr;
	}

	/**
	 * 添加摄像机到列表
	 * 
	 * @param cam
	 */
	public boolean addCam(Ipcamera cam) {
		// A camera whose id is already saved is rejected with false, and nothing is changed.
		for (Ipcamera curcam : cameraList) {
			if (cam.id.equals(curcam.id)) {
				return false;
			}
		}
		cameraList.add(cam);
		initJPushTags();

		// 过滤外网ip
		for (int i = 0; i < camSearchList.size(); i++) {
			CamSearchedInfo shcam = camSearchList.get(i);
			if (shcam.id.equals(cam.id)) {
				int net1 = lookupHost(shcam.currect_ip)
						& lookupHost(shcam.netmask);
				int net2 = lookupHost(shcam.gateway)
						& lookupHost(shcam.netmask);

				if (net1 != net2) {
					// i-- steps back after the removal, so the element that shifted into slot i is
					// checked next.
					camSearchList.remove(i--);
					continue;
				}
			}
		}

		// Takes the LAN address, port, id type and https flag from the first remaining match and
		// moves that entry into cam.wifi_info; the break comes right after the removal so the loop
		// never advances over the changed list.
		for (CamSearchedInfo shcam : camSearchList) {
			if (shcam.id.equals(cam.id)) {
				cam.host = shcam.currect_ip;
				cam.port = shcam.port;
				cam.mode = shcam.id_type;
				cam.ssl = shcam.https_flag;
				cam.lan_status = 1;
				cam.wifi_info = shcam;
				camSearchList.remove(shcam);
				break;
			}
		}
		Log.e("", "save camera: " + cam);
		// Restarting the search gives callbacks for cameras that are already visible, so the new
		// camera's LAN state gets filled in.
		CamLib.stopSearchCam();
		CamLib.startSearchCam();

		new Thread() {
			@Override
			public void run() {
				try {
					// Waits two seconds, off the UI thread, so the restarted search has time to
					// report before the camera is saved and connected.
					Thread.sleep(2000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}

				saveConfig();
				System.out.println(cam);
				startConnet(cam);
			}
		}.start();
		return true;
	}

	// 得到摄像机位置
	public int cameraeIndex(Ipcamera cam) {
		// Returns -1 when the camera is not in the list.
		return cameraList.indexOf(cam);
	}

	/**
	 * 删除摄像机
	 * @param cam
	 */
	public boolean delCam(Ipcamera cam) {
		// 将wifi连接信息加入搜索列表
		if (cam.wifi_info != null)
			camSearchList.add(cam.wifi_info);

		// The camera's searched info is put back into camSearchList first, so a LAN camera shows
		// up again as found after deletion.
		cameraList.remove(cam);
		initJPushTags();

		cam.stopConnect();
		// The camera is taken out of the list before saveConfig runs, so the saved file no longer
		// contains it.
		saveConfig();

		return true;
	}

	public void searchedAddHanlder(CamSearchedInfo info) {
		Log.e("maverick", info.id + " " + cameraList.size());
		// exists becomes true only when a saved camera is matched and the report carries a
		// non-empty IP, so a saved camera reported with an empty IP still goes to the search list.
		boolean exists = false;
		for (Ipcamera cam : cameraList) {
			if (info.id.equals(cam.id)) {
				if (!info.currect_ip.equals("")) {
					cam.host = info.currect_ip;
					cam.port = info.port;
					cam.ssl = info.https_flag;
					cam.wifi_info = info;
					cam.lan_status = 1;

					// 联网 传码流的参数

					cam.setCamLan(cam.lan_status, cam.host, cam.port);

					if (cam.lan_status == 1) {
						// getOffset returns milliseconds, so at UTC+8 offset is 28800 and the
						// string sends tz=-28800 after the current Unix time in seconds, with NUL
						// bytes separating the fields.
						int offset = TimeZone.getDefault().getOffset(
								System.currentTimeMillis()) / 1000;

						String urlCon = "clock=" + System.currentTimeMillis()
								/ 1000 + "\0" + "tz=" + (0 - offset) + "\0";
						Log.e("swift test", "camera network lan :::" + urlCon);
						byte[] con = urlCon.getBytes();
						// The whole byte array, NUL bytes included, goes to the camera, and its
						// length is passed alongside.
						cam.setParams(con, con.length);
					}
					exists = true;
				}
				break;
			}
		}

		// Unsaved cameras are added to the search list only if no entry with the same id is
		// already there.
		if (!exists) {
			Iterator<CamSearchedInfo> iterator = camSearchList.iterator();
			while (iterator.hasNext()) {
				CamSearchedInfo cam = iterator.next();
				if (cam.id.equals(info.id))
					exists = true;
			}
			if (!exists)
				camSearchList.add(info);
		}
	}

	public void searchedDelHandler(CamSearchedInfo info) {
		for (Ipcamera cam : cameraList) {
			if (info.id.equals(cam.id)) {
				// The saved camera is marked off-LAN, and that state is passed to the library with
				// its last host and port.
				cam.lan_status = 0;
				cam.wifi_info = null;

				cam.setCamLan(cam.lan_status, cam.host, cam.port);
				break;
			}
		}

		for (CamSearchedInfo cam : camSearchList) {
			if (info.id.equals(cam.id)) {
				// Breaking right after the removal stops the for-each loop from going on over the
				// changed list.
				camSearchList.remove(cam);
				break;
			}
		}
	}

	public void searchedModifyHandler(CamSearchedInfo info) {
		for (Ipcamera cam : cameraList) {
			if (info.id.equals(cam.id)) {
				if (!info.currect_ip.equals("")) {
					cam.host = info.currect_ip;
					cam.port = info.port;
					cam.ssl = info.https_flag;
					cam.wifi_info = info;
					cam.lan_status = 1;
					cam.setCamLan(cam.lan_status, cam.host, cam.port);
				}
				break;
			}
		}

		for (CamSearchedInfo cam : camSearchList) {
			if (info.id.equals(cam.id)) {
				// Swaps the new info in at the old entry's position, so the order of the list
				// stays the same.
				camSearchList.set(camSearchList.indexOf(cam), info);
				break;
			}
		}
	}

	public void saveConfig() {
		try {
			// MODE_PRIVATE overwrites the whole file each time, so the file always mirrors the
			// current cameraList.
			FileOutputStream os = this.openFileOutput(this.configFileName,
					MODE_PRIVATE);
			OutputStreamWriter outWriter = new OutputStreamWriter(os, "UTF-8");
			// produceConfig wraps serializer failures in a RuntimeException; this method catches
			// only IO exceptions, so such a failure reaches the caller.
			String content = produceConfig();
			outWriter.write(content);
			outWriter.flush();
			outWriter.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	private String produceConfig() {
		XmlSerializer serializer = Xml.newSerializer();
		StringWriter writer = new StringWriter();
		try {
			serializer.setOutput(writer);
			serializer.startDocument("UTF-8", true);
			serializer.startTag("", "cameras");
			// Every camera attribute is passed through CamUtils.encrypt; CamConfigFile in
			// readConfig must read back the same attribute names.
			serializer.attribute("", "number",
					String.valueOf(MainActivity.cameraList.size()));
			for (Ipcamera camera : MainActivity.cameraList) {
				serializer.startTag("", "camera");

				serializer.attribute("", "model",
						CamUtils.encrypt(String.valueOf(camera.model)));
				serializer.attribute("", "mode",
						CamUtils.encrypt(String.valueOf(camera.mode)));
				serializer.attribute("", "id", CamUtils.encrypt(camera.id));
				serializer.attribute("", "alias",
						CamUtils.encrypt(camera.alias));
				serializer.attribute("", "ssl",
						CamUtils.encrypt(String.valueOf(camera.ssl)));
				serializer.attribute("", "user", CamUtils.encrypt(camera.user));
				serializer.attribute("", "pwd", CamUtils.encrypt(camera.pwd));
				serializer.attribute("", "ddns_host",
						CamUtils.encrypt(camera.ddns_host));
				serializer.attribute("", "ddns_port",
						CamUtils.encrypt(String.valueOf(camera.ddns_port)));
				serializer.attribute(
						"",
						"buffer_time",
						CamUtils.encrypt(String.valueOf(camera.buffer_time)));

				serializer.attribute(
						"",
						"video_speed_quality",
						CamUtils.encrypt(String.valueOf(camera.video_speed)));
				serializer.attribute(
						"",
						"stream",
						CamUtils.encrypt(String.valueOf(camera.stream)));
				serializer.attribute(
						"",
						"GuideLine",
						CamUtils.encrypt(String.valueOf(camera.GuideLine)));
				serializer.attribute("", "internet_mode",
						CamUtils.encrypt(String.valueOf(camera.internet_mode)));
				serializer.attribute("", "camera_ssid",
						CamUtils.encrypt(camera.ssid));

				serializer.endTag("", "camera");
			}
			serializer.endTag("", "cameras");
			serializer.endDocument();
			return writer.toString();
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * Closes the given stream itself; on any parse or setup error it prints the trace and returns
	 * a new empty synchronized list instead of throwing.
	 */
	public static List<Ipcamera> readConfig(InputStream inStream) {
		List<Ipcamera> camList;
		try {
			SAXParserFactory spf = SAXParserFactory.newInstance();
			spf.setNamespaceAware(true);
			SAXParser saxParser;
			saxParser = spf.newSAXParser();
			CamConfigFile handler = new CamConfigFile();
			saxParser.parse(inStream, handler);
			inStream.close();
			camList = handler.getCamList();
		} catch (Exception e) {
			e.printStackTrace();
			camList = Collections.synchronizedList(new ArrayList<Ipcamera>());
		}

		return camList;
	}

	private void startConnet(Ipcamera cam) {
		// Connects only when there is a network and reconnecting is allowed for it; otherwise the
		// camera is left unconnected.
		if (netStatus != NETWORK_NONE) {
			if (recontable) {
				cam.startConnect(recontable, RECON_INTERVAL);
			}
		}
	}

	/** 重新连接 */
	protected void reconnConnections() {
		for (Ipcamera cam : cameraList) {
			// Unlike startConnet, this ignores netStatus and connects every saved camera; the
			// receiver calls it only after checking recontable.
			cam.startConnect(recontable, RECON_INTERVAL);
		}
	}

	/** 与设备断开连接 */
	protected void stopConnections() {
		for (Ipcamera cam : cameraList) {
			cam.stopConnect();
			// 通知监听者连接已关闭
			if (cam.listener != null) {
				// Each camera with a listener gets a CAMERA_STATUS_CHANGED message with arg1 STOP,
				// so screens that show camera state can react.
				Message m = new Message();
				m.what = Ipcamera.CAMERA_STATUS_CHANGED;
				m.arg1 = Ipcamera.STOP;
				cam.listener.cameraMsg(m);
			}
		}
	}

	class NetWorkChangeListener extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Wi-Fi state changes are only logged here, except for a disconnect, which clears the
			// search results because LAN cameras can no longer be reached.
			if (intent.getAction().equals(WifiManager.NETWORK_STATE_CHANGED_ACTION)) {
				System.out.println("");
				NetworkInfo info = intent
						.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
				if (info.getState().equals(NetworkInfo.State.DISCONNECTED)) {
					Log.e("wifi", "wifi: DISCONNECTED");
					camSearchList.clear();
				} else if (info.getState().equals(NetworkInfo.State.CONNECTED)) {
					Log.e("wifi", "wifi: CONNECTED, ");
				} else if (info.getState().equals(NetworkInfo.State.CONNECTING)) {
					Log.e("wifi", "wifi: CONNECTING, ");
				} else if (info.getState()
						.equals(NetworkInfo.State.DISCONNECTING)) {
					Log.e("wifi", "wifi: DISCONNECTING, ");
				} else if (info.getState()
						.equals(NetworkInfo.State.SUSPENDED)) {
					Log.e("wifi", "wifi: SUSPENDED,");
				} else {
					Log.e("wifi", "wifi: UNKOWN,");
				}
			}

			// Acts only when the network type really changes; a repeated broadcast with the same
			// type changes nothing.
			int status = NetUtils.getNetworkType(MainActivity.this);
			if (netStatus != status) {
				// 从移动网络切换到wifi
				if (netStatus == NETWORK_MOBILE && status == NETWORK_WFIF) {
					// Moving from mobile to Wi-Fi first drops the mobile connections so they can
					// be rebuilt over Wi-Fi below.
					stopConnections();
				}

				{
					netStatus = status;

					// 以是否重连为前提
					initReconnableByNetstatus(netStatus);

					// Example: mobile to Wi-Fi with wifiReconable true stops all cameras, sets
					// netStatus to 1 and recontable to true, then reconnects all; losing the
					// network sets recontable to false and stops all cameras.
					if (status == NETWORK_MOBILE) {
						// 启动移动网络
						if (recontable) {
							reconnConnections();
						}

					} else if (NETWORK_WFIF == status) {
						// 启动wifi网络
						if (recontable) {
							reconnConnections();
						}
					} else {
						// 关闭网络
						stopConnections();
					}
				}
			}
		}
	}

	/**
	 * A plain mutable int holder; two fresh instances are passed to CamLib.initIpcamLib in
	 * onCreate.
	 */
	private class LibObject {
		public int value;
	}

	private class DownloadApkThread extends Thread {
		@Override
		public void run() {
			try {
				// When external storage is not mounted, nothing is downloaded and no message is
				// sent.
				if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
					// 获得存储卡的路径
					String sdpath = Environment.getExternalStorageDirectory()+ "/";
					apkPath = sdpath + "download";					
					URL url = new URL(newVersion.data.bin);
					MyLog.p(url);
					// 创建连接
					HttpURLConnection conn = (HttpURLConnection)url.openConnection();
					conn.connect();
					// 获取文件大小
					int length = conn.getContentLength();
					// 创建输入流
					InputStream is = conn.getInputStream();

					// The download directory is created if missing, and the APK is written there
					// under apkName, replacing any older file.
					File file = new File(apkPath);
					// 判断文件目录是否存在
					if (!file.exists()){
						file.mkdir();
					}
					File apkFile = new File(apkPath,apkName);
					FileOutputStream fos = new FileOutputStream(apkFile);
					int count = 0;
					// 缓存
					byte buf[] = new byte[1024];
					// 写入到文件中
					try {
					do{
						int numread = is.read(buf);
						// A read of -1 adds nothing to count; for example, 512000 of 1024000 bytes
						// gives progress 50, and an unknown length (-1) keeps progress at 0.
						count += Math.max(numread, 0);
						// 计算进度条位置
						progressValue = length > 0 ? (int) (((float)count / length) * 100) : 0;
						// 更新进度
						updateHandler.sendEmptyMessage(DOWNLOADING);

						// The end of the stream sends DOWNLOAD_FINISH; pressing cancel sets
						// cancelUpdate, which stops the loop without a finish message.
						if(numread <= 0){
							// 下载完成 - 将下载完成的消息放入消息队列
							updateHandler.sendEmptyMessage(DOWNLOAD_FINISH);
							break;
						}else{
							fos.write(buf,0,numread);
						}
					}while(!cancelUpdate);//点击取消就停止下载
					} finally {
						// Both streams are closed even when a read or write fails, before the
						// error message is sent.
						fos.close();
						is.close();
					}
				}
			} catch (MalformedURLException e) {
				updateHandler.sendEmptyMessage(DOWNLOAD_ERROR);
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
				updateHandler.sendEmptyMessage(DOWNLOAD_ERROR);
			}
		}
	}

	private boolean cancelUpdate = false;

	/**
	 * Created while the activity object is built on the main thread, so messages from the download
	 * thread are handled on the main thread, where the progress dialog can be changed.
	 */
	Handler updateHandler= new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
				// progress is non-null here because DialogButtonListener opens the progress dialog
				// before it sends UPDATE.
				case DOWNLOADING:
					// 更新进度
					progress.setProgress(progressValue);
					break;
				// Installs first, then closes the progress dialog.
				case DOWNLOAD_FINISH:
					// 安装文件
					installApk();
					progress.cancel();
					break;
				case UPDATE_CANCEL:
					// Cancel and download errors both set cancelUpdate and clear hasNewVersion, so
					// onResume does not offer the update again.
					cancelUpdate = true;
					hasNewVersion = false;
					break;
				case UPDATE:
					// Each UPDATE message starts a new download thread.
					DownloadApkThread downThread = new DownloadApkThread();
					downThread.start();
					break;
				case DOWNLOAD_ERROR:
					cancelUpdate = true;
					hasNewVersion = false;
					break;
			}
		}
	};

	class DialogButtonListener implements
		DialogInterface.OnClickListener {
		public void onClick(DialogInterface dialog, int which) {
			// The progress dialog must exist before UPDATE is sent, since the handler updates it
			// as soon as downloading starts.
			if (AlertDialog.BUTTON_POSITIVE == which) {
				// 显示下载进度
				downingProgressDialog();
				updateHandler.sendEmptyMessage(UPDATE);
			} else {
				// Declining clears both flags, so the update is not offered again until another
				// check finds one.
				hasNewVersion = false;
				showingUpdateDialog = false;
			}
			dialog.dismiss();
		}
	}

	private void downingProgressDialog() {
		// A new dialog is made for each download; setCancelable(false) means only its Cancel
		// button stops it.
		progress = new ProgressDialog(this);
		//设置进度条风格，风格为长形
		progress.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		progress.setCancelable(false);

		progress.setTitle(getString(R.string.updating_text));
		// Cancel closes the dialog and sends UPDATE_CANCEL, which sets the flag that ends the
		// download loop.
		progress.setButton(ProgressDialog.BUTTON_NEGATIVE,getString(R.string.cancel),new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.cancel();
				updateHandler.sendEmptyMessage(UPDATE_CANCEL);
			}
		});
		progress.show();
	}

	private void installApk(){
		// Uses the apkPath and apkName where the download thread wrote the file; when the file is
		// missing or fails the signature check, the method just returns.
		File apkfile = new File(apkPath, apkName);
		if (!apkfile.exists()) {
			return;
		}
		if (!isSignedAsThisPackage(this, apkfile)) {
			return;
		}
		// 通过Intent安装APK文件
		Intent i = new Intent(Intent.ACTION_VIEW);
		i.setDataAndType(Uri.parse("file://" + apkfile.toString()),"application/vnd.android.package-archive");
		startActivity(i);
		CamUtils.activityLaunchAnim(this);
	}

	static boolean isSignedAsThisPackage(Context ctx, File apkfile) {
		try {
			PackageManager pm = ctx.getPackageManager();
			// Reads the archive's package name and signatures; a missing archive, another package
			// name or no signatures means false.
			PackageInfo archive = pm.getPackageArchiveInfo(apkfile.getAbsolutePath(), PackageManager.GET_SIGNATURES);
			if (archive == null || !ctx.getPackageName().equals(archive.packageName)
					|| archive.signatures == null || archive.signatures.length == 0) {
				return false;
			}
			PackageInfo installed = pm.getPackageInfo(ctx.getPackageName(), PackageManager.GET_SIGNATURES);
			if (installed.signatures == null || installed.signatures.length == 0) {
				return false;
			}
			// Compared as sets, so order and duplicates do not matter, but the archive must have
			// exactly the same signatures as the installed app; any exception returns false.
			Set<Signature> expected = new HashSet<Signature>(Arrays.asList(installed.signatures));
			Set<Signature> actual = new HashSet<Signature>(Arrays.asList(archive.signatures));
			return expected.equals(actual);
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}
}
