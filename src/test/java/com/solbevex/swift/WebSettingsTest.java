/*
 * Tests that the web settings page's time-sync link sets the simulated camera's clock, shows a
 * success or failure toast, and keeps the password out of the log. syncTime puts one camera at
 * position 0, opens MyWebView on it, has the page fetch its query string, then sends the sync URL
 * to the web view client and returns the toast text.
 */
package com.solbevex.swift;

import static com.solbevex.swift.CameraTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.solbevex.camlib.CamLib;
import com.solbevex.camlib.Ipcamera;
import com.solbevex.log.MyLog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** The camera's web settings page and its time-sync link (JOBS F5). */
@RunWith(RobolectricTestRunner.class)
public class WebSettingsTest {

	private String syncTime(String pwd) throws Exception {
		// cameraList is static and shared between tests, so it is cleared to make this camera the
		// one at position 0.
		MainActivity.cameraList.clear();
		Ipcamera cam = new Ipcamera(0, 1, "SWIFT-000001", "Garden", CamLib.camera("SWIFT-000001").ip, CamLib.camera("SWIFT-000001").port(), 0,
				"admin", pwd, null);
		MainActivity.cameraList.add(cam);
		MyWebView page = Robolectric.buildActivity(MyWebView.class,
				new Intent().putExtra("intent", 23).putExtra("position", 0)).setup().get();
		WebView wv = (WebView) page.findViewById(R.id.wv);
		assertEquals("file:///android_asset/app/setting.html", shadowOf(wv).getLastLoadedUrl());
		// the page asks the app for the camera
		((MyWebView.WebAppInterface) shadowOf(wv).getJavascriptInterface("client")).getQueryString();
		// The toast is reset so waitFor sees only the toast raised by this sync.
		ShadowToast.reset();
		shadowOf(wv).getWebViewClient().shouldOverrideUrlLoading(wv, "http://new_dateTime/");
		waitFor(() -> ShadowToast.getLatestToast() != null);
		return ShadowToast.getTextOfLatestToast();
	}

	@Test
	public void timeSyncReachesTheCamera() throws Exception {
		// The old clock is removed so a value left by an earlier run cannot pass the check below.
		CamLib.camera("SWIFT-000001").params.remove("clock");
		// Logging is switched on so any password that is logged shows up in ShadowLog.
		MyLog.enableLogging(true);
		assertEquals(string(R.string.set_success), syncTime("123456"));
		for (ShadowLog.LogItem log : ShadowLog.getLogs()) {
			assertFalse(log.msg, log.msg.contains("123456"));
		}
		// Only the first 7 digits of the epoch seconds are compared, so the match allows for a
		// clock a few seconds off; for example, 1234567890 and 1234567999 both give 1234567.
		assertEquals(String.valueOf(System.currentTimeMillis() / 1000).substring(0, 7),
				CamLib.camera("SWIFT-000001").params.get("clock").substring(0, 7));
	}

	@Test
	public void wrongPasswordFails() throws Exception {
		assertEquals(string(R.string.set_failed), syncTime("wrong"));
	}

	private static String string(int id) {
		return RuntimeEnvironment.getApplication().getString(id);
	}
}
