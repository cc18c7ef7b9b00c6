/*
 * Reads the active network type from ConnectivityManager and the current Wi-Fi SSID, and sends
 * push registration tags to the account server. The upload runs on a new thread through
 * CgiNetUtils.getHtml and reports its result on the main looper, so a listener may update views
 * directly.
 */
package com.solbevex.internet;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Looper;

import java.net.URLEncoder;
import java.util.Set;

/**
 * 网络状态与推送注册
 */
public class NetUtils {

	public interface update_devices_to_push_listener {
		public void on_update_devices_to_push_result(Boolean succeed);
	}

	/** -1 无网络，0 移动网络，1 wifi */
	public static int getNetworkType(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A missing service and a missing active network both count as no network.
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		if (info == null || !info.isConnected()) {
			return -1;
		}
		// Any connected type other than Wi-Fi, for example Ethernet, is reported as 0.
		return info.getType() == ConnectivityManager.TYPE_WIFI ? 1 : 0;
	}

	public static boolean isConn(Context context) {
		return getNetworkType(context) != -1;
	}

	public static boolean isWifiConn(Context context) {
		return getNetworkType(context) == 1;
	}

	public static String getCurWifiSSID(Context context) {
		WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
		WifiInfo info = wm.getConnectionInfo();
		// The system wraps named SSIDs in double quotes; removing every quote turns "home" into
		// home.
		return info == null ? "" : info.getSSID().replace("\"", "");
	}

	/** 把推送注册id和摄像机tag提交到服务器，结果在主线程回调；false 表示没有提交 */
	public static boolean update_devices_to_push(final String rid, Set<String> tags,
			final update_devices_to_push_listener listener) {
		// Nothing is sent and the listener is never called when rid is null or empty or tags is
		// null.
		if (rid == null || rid.length() == 0 || tags == null) {
			return false;
		}
		StringBuilder t = new StringBuilder();
		// Joins the tags with commas, so {a, b} becomes a,b; the set's iteration order decides the
		// order.
		for (String tag : tags) {
			if (t.length() > 0) {
				t.append(',');
			}
			t.append(tag);
		}
		final String url;
		try {
			// The whole comma list is encoded as one value, so each comma travels as %2C.
			url = CgiNetUtils.SERVER + "/push_tags.cgi?rid=" + URLEncoder.encode(rid, "UTF-8") + "&tags="
					+ URLEncoder.encode(t.toString(), "UTF-8");
		} catch (Exception e) {
			return false;
		}
		final Handler handler = new Handler(Looper.getMainLooper());
		new Thread() {
			@Override
			public void run() {
				String re = CgiNetUtils.getHtml(url);
				// Success is a substring check for "error":0 in the raw reply, not a JSON parse. A
				// null reply counts as failure.
				final Boolean ok = re != null && re.contains("\"error\":0");
				handler.post(new Runnable() {
					@Override
					public void run() {
						// When rid and tags are valid, listener must be non-null, or this call
						// throws on the main thread.
						listener.on_update_devices_to_push_result(ok);
					}
				});
			}
		}.start();
		// True only means the request was started, not that it succeeded.
		return true;
	}
}
