/*
 * Static helper over WifiManager. init stores the manager, registers a receiver for network and
 * supplicant changes, and starts a scan. connectToSSid adds and enables a network and records it
 * as the target, and the receiver then reports its states to the listener: CONNECTING, CONNECTED
 * once per join, DISCONNECTED after a join, and PWD_ERROR on an authentication error. FAILED comes
 * directly from connectToSSid. All state is static and shared, so one connection attempt is
 * tracked at a time, and init must run before any call that dereferences wifiManager.
 */
package com.zennora.config;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.DhcpInfo;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;

import java.util.ArrayList;
import java.util.List;

/**
 * 手机 wifi 的扫描、连接与状态回调（回调在主线程）
 */
public class WifiSetting {

	public enum WIFI_AUTH {
		/**
		 * Ordinals are the camera's wifi_auth codes: OPEN 0, SHARED 1, WEP 2, WPAPSK 3, WPA2PSK 4.
		 */
		OPEN, SHARED, WEP, WPAPSK, WPA2PSK
	}

	public enum WIFI_ENCRYPT {
		/**
		 * Ordinals give the encrypt codes: NONE 0, WEP 1, TKIP 2, AES 3.
		 */
		NONE, WEP, TKIP, AES
	}

	public enum WIFI_WEP_KEY_TYPE {
		ASCII, HEX
	}

	public enum WIFI_STATE {
		DISCONNECTED, CONNECTED, CONNECTING, PWD_ERROR, FAILED
	}

	public interface WifiSettingListener {
		public void wifi_setting_listener(WIFI_STATE state, String id);
	}

	private static WifiManager wifiManager;
	private static WifiSettingListener listener;
	/** 正在连接的网络，只报告它的状态 */
	private static String targetSsid;
	/**
	 * True once CONNECTED has been reported for the target. Repeated connected broadcasts
	 * therefore report once, and a disconnect is reported only after a join.
	 */
	private static boolean joined;

	private static final BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// remove_listener nulls both of these, which silences every report.
			if (listener == null || targetSsid == null) {
				return;
			}
			if (WifiManager.SUPPLICANT_STATE_CHANGED_ACTION.equals(intent.getAction())) {
				// Only authentication errors are reported; other supplicant changes are ignored.
				if (intent.getIntExtra(WifiManager.EXTRA_SUPPLICANT_ERROR, 0) == WifiManager.ERROR_AUTHENTICATING) {
					report(WIFI_STATE.PWD_ERROR);
				}
				return;
			}
			NetworkInfo info = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
			if (info == null) {
				return;
			}
			WifiInfo wifi = wifiManager.getConnectionInfo();
			// The connection info gives the SSID in quotes, so trim strips them before comparing.
			boolean onTarget = wifi != null && targetSsid.equals(trim(wifi.getSSID()));
			if (info.getState() == NetworkInfo.State.CONNECTED && onTarget) {
				if (!joined) {
					joined = true;
					report(WIFI_STATE.CONNECTED);
				}
			} else if (info.getState() == NetworkInfo.State.CONNECTING && onTarget) {
				report(WIFI_STATE.CONNECTING);
			} else if (info.getState() == NetworkInfo.State.DISCONNECTED && joined) {
				joined = false;
				report(WIFI_STATE.DISCONNECTED);
			}
		}
	};

	private static void report(WIFI_STATE state) {
		// A local copy, so the value checked is the same one called.
		WifiSettingListener l = listener;
		if (l != null) {
			l.wifi_setting_listener(state, targetSsid);
		}
	}

	private static String trim(String ssid) {
		return ssid == null ? "" : ssid.replace("\"", "");
	}

	public static void init(Context context) {
		// Uses the application context, so the manager and receiver are not tied to one activity.
		wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
		IntentFilter filter = new IntentFilter(WifiManager.NETWORK_STATE_CHANGED_ACTION);
		filter.addAction(WifiManager.SUPPLICANT_STATE_CHANGED_ACTION);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			context.getApplicationContext().registerReceiver(receiver, filter, Context.RECEIVER_EXPORTED);
		} else {
			context.getApplicationContext().registerReceiver(receiver, filter);
		}
		// Results arrive later; getWifiList returns what the most recent scan found.
		wifiManager.startScan();
	}

	public static List<ScanResult> getWifiList() {
		// Returns the last results and starts a fresh scan for the next call. Before init it
		// returns an empty list.
		List<ScanResult> list = wifiManager == null ? null : wifiManager.getScanResults();
		if (wifiManager != null) {
			wifiManager.startScan();
		}
		return list == null ? new ArrayList<ScanResult>() : list;
	}

	public static WIFI_AUTH check_auth(String capabilities) {
		// WPA2 is checked first, so a mixed [WPA-PSK-CCMP][WPA2-PSK-CCMP] gives WPA2PSK. SHARED is
		// never returned.
		if (capabilities.contains("WPA2-PSK") || capabilities.contains("RSN-PSK")) {
			return WIFI_AUTH.WPA2PSK;
		} else if (capabilities.contains("WPA-PSK")) {
			return WIFI_AUTH.WPAPSK;
		} else if (capabilities.contains("WEP")) {
			return WIFI_AUTH.WEP;
		}
		return WIFI_AUTH.OPEN;
	}

	public static WIFI_ENCRYPT check_encrypt(String capabilities) {
		// CCMP wins in mixed cipher lists, so [WPA2-PSK-CCMP+TKIP] gives AES.
		if (capabilities.contains("CCMP")) {
			return WIFI_ENCRYPT.AES;
		} else if (capabilities.contains("TKIP")) {
			return WIFI_ENCRYPT.TKIP;
		} else if (capabilities.contains("WEP")) {
			return WIFI_ENCRYPT.WEP;
		}
		return WIFI_ENCRYPT.NONE;
	}

	/** 摄像机 set_params.cgi 的 wifi_auth 取值 */
	public static int parse_wifi_auth(WIFI_AUTH auth) {
		return auth.ordinal();
	}

	public static int parse_wifi_encrypt(WIFI_ENCRYPT encrypt) {
		return encrypt.ordinal();
	}

	public static int parse_wifi_wepkeytype(WIFI_WEP_KEY_TYPE type) {
		return type.ordinal();
	}

	public static void connectToSSid(ScanResult result, String pwd, WifiSettingListener l) {
		// Replaces any earlier listener and target, so only the newest attempt is reported.
		listener = l;
		targetSsid = trim(result.SSID);
		joined = false;
		WifiConfiguration config = new WifiConfiguration();
		// WifiConfiguration expects the SSID and text keys wrapped in double quotes.
		config.SSID = "\"" + targetSsid + "\"";
		WIFI_AUTH auth = check_auth(result.capabilities);
		// check_auth never returns SHARED, so the last branch covers WPA and WPA2 only.
		if (auth == WIFI_AUTH.OPEN) {
			config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
		} else if (auth == WIFI_AUTH.WEP) {
			config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
			// A quoted WEP key is taken as ASCII text.
			config.wepKeys[0] = "\"" + pwd + "\"";
			config.wepTxKeyIndex = 0;
		} else {
			config.preSharedKey = "\"" + pwd + "\"";
		}
		int netId = wifiManager.addNetwork(config);
		// addNetwork returns -1 on failure. FAILED is reported synchronously, before this method
		// returns.
		if (netId == -1 || !wifiManager.enableNetwork(netId, true)) {
			report(WIFI_STATE.FAILED);
		}
	}

	public static void remove_listener() {
		listener = null;
		targetSsid = null;
	}

	public static int wifi_level(ScanResult result) {
		// Maps the dBm level to one of five bars, 0 to 4.
		return WifiManager.calculateSignalLevel(result.level, 5);
	}

	/** 当前 DHCP 网关地址 */
	public static String getGateWayAddr() {
		DhcpInfo dhcp = wifiManager.getDhcpInfo();
		// Missing DHCP info yields 0.0.0.0.
		int ip = dhcp == null ? 0 : dhcp.gateway;
		// The int holds the address with its first part in the lowest byte, so 0x04030201 gives
		// 1.2.3.4.
		return (ip & 0xff) + "." + ((ip >> 8) & 0xff) + "." + ((ip >> 16) & 0xff) + "." + ((ip >> 24) & 0xff);
	}
}
