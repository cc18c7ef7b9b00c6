/*
 * Builds HTTP GET URLs for the account server and for cameras, runs each on a shared cached thread
 * pool, blocks until the body arrives, and decodes JSON with Gson. Calls go through request, then
 * getHtml, then getJson. A non-200 status, a timeout, an IO error or bad JSON each turns into
 * null, or false for boolean calls. Camera URLs come from camUrl, which appends the URL-encoded
 * user and pwd plus json=1. Commands that only report a status are parsed into Result and count as
 * done only when error is 0.
 */
package com.solbevex.internet;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.solbevex.camera.CameraBean;
import com.solbevex.camlib.CamParaments;
import com.solbevex.camlib.Ipcamera;
import com.solbevex.jsonbean.CamSearchedWifiInfo;
import com.solbevex.jsonbean.GetApkNewVersionResult;
import com.solbevex.jsonbean.GetCamSearchedWifi;
import com.solbevex.jsonbean.TFFileBean;
import com.solbevex.log.MyLog;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 服务器与摄像机的 CGI 请求；失败时返回 null
 */
public class CgiNetUtils {
	/** 帐号、升级服务器地址 */
	public static String SERVER = "http://127.0.0.1:18090";
	/** 验证码图片地址，后接 sid&随机数 */
	public static final String CGI_VERIFY_HEAD = SERVER + "/verify.cgi?sid=";

	/**
	 * The connect and read limits each use this value in milliseconds, so a stalled request can
	 * hold its caller for several multiples of 5 s.
	 */
	private static final int TIMEOUT = 5000;

	/** a camera's {"error":n} reply */
	private static class Result {
		/**
		 * Starts at -1, so a reply without an error field keeps -1 and counts as failure.
		 */
		int error = -1;
	}
	/**
	 * Shared by all calls; it creates a thread when none is idle and reuses idle ones.
	 */
	private static final ExecutorService pool = Executors.newCachedThreadPool();
	private static final Gson gson = new Gson();

	/** 请求在工作线程上执行，调用者等待结果，所以也可以在主线程上调用 */
	private static byte[] request(final String url) {
		try {
			// get() blocks the caller until the worker finishes. An exception thrown in call()
			// arrives wrapped in an ExecutionException and lands in the catch below.
			return pool.submit(new Callable<byte[]>() {
				@Override
				public byte[] call() throws Exception {
					HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
					conn.setConnectTimeout(TIMEOUT);
					conn.setReadTimeout(TIMEOUT);
					try {
						// Any status other than 200, redirects included, yields null.
						if (conn.getResponseCode() != 200) {
							return null;
						}
						InputStream is = conn.getInputStream();
						ByteArrayOutputStream out = new ByteArrayOutputStream();
						byte[] buf = new byte[4096];
						int n;
						// Copies the body in 4 KB chunks until read returns -1 at end of stream.
						while ((n = is.read(buf)) > 0) {
							out.write(buf, 0, n);
						}
						is.close();
						return out.toByteArray();
					} finally {
						// Runs on every path, including the early null return and any thrown
						// exception.
						conn.disconnect();
					}
				}
			}).get();
		} catch (Exception e) {
			MyLog.p("request failed: " + url + " " + e);
			return null;
		}
	}

	public static String getHtml(String url) {
		byte[] data = request(url);
		// Uses the platform default charset, not any charset the reply declares.
		return data == null ? null : new String(data);
	}

	/**
	 * The generic return is unchecked. The Type passed must match the variable it is assigned to,
	 * or a ClassCastException appears at the call site. Parse errors return null.
	 */
	private static <T> T getJson(String url, java.lang.reflect.Type type) {
		String s = getHtml(url);
		if (s == null) {
			return null;
		}
		try {
			return gson.fromJson(s, type);
		} catch (Exception e) {
			return null;
		}
	}

	private static String enc(String s) {
		try {
			// Null becomes an empty value, so URLs never contain the text null. UTF-8 is a
			// standard charset, so the catch is not reached in practice.
			return URLEncoder.encode(s == null ? "" : s, "UTF-8");
		} catch (Exception e) {
			return "";
		}
	}

	private static String camUrl(String host, int port, String cgi, String user, String pwd) {
		return "http://" + host + ":" + port + "/" + cgi + "?user=" + enc(user) + "&pwd=" + enc(pwd) + "&json=1";
	}

	// =========================== 帐号服务器 ===========================

	public static String login(String account, String pwd, String code, String sid) {
		// Returns the raw reply text unparsed, and the caller interprets it.
		String url = SERVER + "/login.cgi?account=" + enc(account) + "&pwd=" + enc(pwd);
		// The verification code and sid are sent together, and only when code is non-null. A null
		// sid goes out as an empty value.
		if (code != null) {
			url += "&code=" + enc(code) + "&sid=" + enc(sid);
		}
		return getHtml(url);
	}

	public static List<CameraBean> getCamList(String sid) {
		// The anonymous TypeToken subclass keeps the element type, so Gson builds CameraBean
		// objects rather than maps.
		return getJson(SERVER + "/camlist.cgi?sid=" + enc(sid), new TypeToken<List<CameraBean>>() {
		}.getType());
	}

	public static GetApkNewVersionResult getNewVersion(String version) {
		return getJson(SERVER + "/version.cgi?ver=" + enc(version), GetApkNewVersionResult.class);
	}

	// =========================== 摄像机 ===========================

	public static boolean checkUser(String ip, int port, String user, String pwd) {
		// True only when the camera answers error 0. An unreachable host, a bad reply and a wrong
		// login all give false.
		Result re = getJson(camUrl(ip, port, "check_user.cgi", user, pwd), Result.class);
		return re != null && re.error == 0;
	}

	public static GetCamSearchedWifi getcamSearchedWifi(String ip, int port, String user, String pwd) {
		return getJson(camUrl(ip, port, "get_wifi_scan_result.cgi", user, pwd), GetCamSearchedWifi.class);
	}

	public static boolean setCamWifi(String ip, int port, String user, String pwd, CamSearchedWifiInfo wifi,
			String wifiPwd, int keyType) {
		// The SSID is encoded, while the auth and encrypt codes are sent as numbers straight from
		// the scan entry.
		String url = camUrl(ip, port, "set_params.cgi", user, pwd) + "&save=1&reinit_network=1&wifi=1&wifi_ssid="
				+ enc(wifi.ssid) + "&wifi_auth=" + wifi.auth + "&wifi_encrypt=" + wifi.encrypt;
		// Auth code 2, which is WIFI_AUTH.WEP's ordinal in WifiSetting, takes the WEP fields with
		// the key type clamped to at least 0. Any other non-zero code sends the password as a WPA
		// key, and code 0 sends no password.
		if (wifi.auth == 2) {
			url += "&wifi_defkey=1&wifi_keytype=" + Math.max(keyType, 0) + "&wifi_key1=" + enc(wifiPwd);
		} else if (wifi.auth != 0) {
			url += "&wifi_wpapsk=" + enc(wifiPwd);
		}
		Result re = getJson(url, Result.class);
		return re != null && re.error == 0;
	}

	public static CamParaments getCamItemParaments(String host, int port, String user, String pwd, String item) {
		// item is appended as a bare encoded query key with no value.
		return getJson(camUrl(host, port, "get_params.cgi", user, pwd) + "&" + enc(item), CamParaments.class);
	}

	public static Bitmap getHttpBitmap(String host, int port, String user, String pwd, int index) {
		// BitmapFactory returns null when the bytes are not a decodable image, so null covers both
		// network and format failure.
		byte[] data = request(camUrl(host, port, "get_alarm_image.cgi", user, pwd) + "&index=" + index);
		return data == null ? null : BitmapFactory.decodeByteArray(data, 0, data.length);
	}

	/** 从 startTime 开始的一页录像，最多 200 条 */
	public static List<TFFileBean> getTFRecord(Ipcamera cam, long startTime) {
		// Null means the request or the parse failed, while an empty list is a valid empty page.
		return getJson(camUrl(cam.host, cam.port, "get_record_list.cgi", cam.user, cam.pwd) + "&start_time="
				+ startTime + "&count=200", new TypeToken<List<TFFileBean>>() {
				}.getType());
	}

	public static boolean delTFFile(Ipcamera cam, String name) {
		// The file name is URL-encoded, and success means error 0 only.
		Result re = getJson(camUrl(cam.host, cam.port, "del_record.cgi", cam.user, cam.pwd) + "&name=" + enc(name),
				Result.class);
		return re != null && re.error == 0;
	}
}
