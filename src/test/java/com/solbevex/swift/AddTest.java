/*
 * Walks each way of adding a camera, through the real activities under Robolectric, from the
 * add-ways screen to the Ipcamera appended to MainActivity.cameraList: QR scan, LAN search, manual
 * ID, DDNS, the LAN and WPS guides, access-point mode and the DHCP step. The static helpers chain
 * together: open builds a screen from an intent, tap and row click and return the intent that the
 * click starts, and save finishes on the save screen. The cameras come from CamLib's SimCamera
 * objects, which also record the Wi-Fi parameters written to them. Before each test the main
 * screen is started and its search must have found three cameras; after each test every CamLib
 * connection is ended.
 */
package com.solbevex.swift;

import static com.solbevex.swift.CameraTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.content.Intent;
import android.hardware.Camera;
import android.view.SurfaceView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioGroup;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.solbevex.camlib.CamLib;
import com.solbevex.camlib.CamSearchedInfo;
import com.solbevex.camlib.Ipcamera;

import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.DhcpInfo;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.view.View;

import com.solbevex.camlib.SimCamera;
import com.zennora.config.CameraAPSearchctivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;

/** Each way of adding a camera, from the add screen to the saved camera (JOBS C1-C5). */
@RunWith(RobolectricTestRunner.class)
public class AddTest {

	/**
	 * Both static lists are cleared first, so that the count of three comes from this test's
	 * search alone. Tests look up searched cameras by id, which needs that search to have
	 * finished.
	 */
	@Before
	public void main() throws Exception {
		MainActivity.cameraList.clear();
		MainActivity.camSearchList.clear();
		Robolectric.buildActivity(MainActivity.class).setup();
		waitFor(() -> MainActivity.camSearchList.size() == 3);
	}

	/**
	 * A null intent opens the screen the way a launch without extras would.
	 */
	static <T extends Activity> T open(Class<T> cls, Intent i) {
		return Robolectric.buildActivity(cls, i).setup().get();
	}

	/** taps a view and returns the screen it opens */
	static Intent tap(final Activity a, int id) throws Exception {
		a.findViewById(id).performClick();
		waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
		return shadowOf(a).getNextStartedActivity();
	}

	/**
	 * The list is filled asynchronously, so the helper waits until the adapter holds more than pos
	 * rows. It clicks with a view built by the adapter and with pos used as both the position and
	 * the id.
	 */
	static Intent row(final Activity a, int pos) throws Exception {
		ListView list = (ListView) a.findViewById(R.id.searched_list);
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > pos);
		list.performItemClick(list.getAdapter().getView(pos, null, list), pos, pos);
		waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
		return shadowOf(a).getNextStartedActivity();
	}

	static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	/**
	 * Gives the index of the searched camera with that id in MainActivity.camSearchList, or -1
	 * when none matches.
	 */
	static int searched(String id) {
		for (int i = 0; i < MainActivity.camSearchList.size(); i++) {
			if (MainActivity.camSearchList.get(i).id.equals(id)) {
				return i;
			}
		}
		return -1;
	}

	/** saves on the save screen and returns the camera added to the list */
	static Ipcamera save(Intent i, String alias) throws Exception {
		CamAddSaveActivity s = open(CamAddSaveActivity.class, i);
		type(s, R.id.alias, alias);
		type(s, R.id.user, "admin");
		s.findViewById(R.id.save_btn).performClick();
		assertEquals(MainActivity.class.getName(), shadowOf(s).getNextStartedActivity().getComponent().getClassName());
		Ipcamera cam = MainActivity.cameraList.get(MainActivity.cameraList.size() - 1);
		assertEquals(alias, cam.alias);
		return cam;
	}

	/**
	 * Starts the guide chosen by button and steps through it up to step 5 with the searched camera
	 * id. It returns whatever step 5 starts, which tests check is step 6_2, 10 or 11.
	 */
	static Intent guide(int button, String id, String pwd) throws Exception {
		Activity s1 = open(CamAddGuideStep1.class, tap(open(CamAddWaysActivity.class, null), button));
		Intent next = null;
		// Step 1 may not move on at the first click, so it is clicked until it starts a screen, at
		// most ten times. If it never does, next stays null.
		for (int n = 0; n < 10 && next == null; n++) {
			s1.findViewById(R.id.btn_next_step).performClick();
			next = shadowOf(s1).getNextStartedActivity();
		}
		Intent s3 = tap(open(CamAddGuideStep2.class, next), R.id.btn_next_step);
		// Step 3 searches and starts step 4 only when the search ends, hence the wait.
		Activity searching = open(CamAddGuideStep3.class, s3);
		waitFor(() -> shadowOf(searching).peekNextStartedActivity() != null);
		Intent s5 = row(open(CamAddGuideStep4.class, shadowOf(searching).getNextStartedActivity()), searched(id));
		Activity step5 = open(CamAddGuideStep5.class, s5);
		type(step5, R.id.user, "admin");
		type(step5, R.id.pwd, pwd);
		return tap(step5, R.id.btn_next_step);
	}

	@After
	public void release() {
		// as the app does when it exits: every connection ends
		CamLib.deinitIpcamLib();
	}

	/** a preview frame (NV21) that shows the QR code of text */
	private static byte[] qrFrame(String text, Camera.Size size) throws Exception {
		BitMatrix qr = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size.height / 2, size.height / 2);
		byte[] frame = new byte[size.width * size.height * 3 / 2];
		java.util.Arrays.fill(frame, 0, size.width * size.height, (byte) 0xff);
		for (int y = 0; y < qr.height; y++) {
			for (int x = 0; x < qr.width; x++) {
				if (qr.get(x, y)) {
					frame[(y + 20) * size.width + x + 20] = 0;
				}
			}
		}
		return frame;
	}

	@Test
	public void qrCodeFromThePreviewAddsTheCamera() throws Exception {
		QrcodeReaderActivity reader = open(QrcodeReaderActivity.class, tap(open(CamAddWaysActivity.class, null), R.id.btn_quick_scan));
		// the phone's camera opens once its permission is granted
		reader.surfaceCreated(((SurfaceView) reader.findViewById(R.id.preview_view)).getHolder());
		ShadowActivity.PermissionsRequest ask = shadowOf(reader).getLastRequestedPermission();
		assertEquals(Manifest.permission.CAMERA, ask.requestedPermissions[0]);
		Field f = QrcodeReaderActivity.class.getDeclaredField("camera");
		f.setAccessible(true);
		assertNull(f.get(reader));
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
		// The grant is delivered by hand, and after it the camera field holds an opened camera
		// whose preview size sizes the frames.
		reader.onRequestPermissionsResult(ask.requestCode, ask.requestedPermissions, new int[] { PackageManager.PERMISSION_GRANTED });
		Camera camera = (Camera) f.get(reader);
		Camera.Size size = camera.getParameters().getPreviewSize();

		// a code that is not a camera's is passed over: the permission screen stays the last started
		shadowOf(camera).invokePreviewCallback(qrFrame("http://www.example.com/", size));
		// The permission request screen is the only started activity, so the non-camera code
		// started nothing.
		assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(reader).getNextStartedActivity().getAction());
		assertNull(shadowOf(reader).getNextStartedActivity());
		// The tab-separated content carries the id and the model. The save screen fills the camera
		// from it, with internet_mode 2.
		shadowOf(camera).invokePreviewCallback(qrFrame("SWIFT-000777\tx\t1", size));
		Intent save = shadowOf(reader).getNextStartedActivity();
		assertEquals("SWIFT-000777\tx\t1", save.getStringExtra("content"));
		Ipcamera cam = save(save, "Door");
		assertEquals("SWIFT-000777", cam.id);
		assertEquals(1, cam.model);
		assertEquals(2, cam.internet_mode);
		// content of one field opens an empty save screen
		assertEquals("", ((EditText) open(CamAddSaveActivity.class, new Intent(save).putExtra("content", "SWIFT-000778"))
				.findViewById(R.id.id)).getText().toString());
	}

	@Test
	public void lanSearchAddsAFoundCameraWithItsAddress() throws Exception {
		Activity searching = open(CamSearchingActivity.class, tap(open(CamAddWaysActivity.class, null), R.id.btn_quick_search));
		waitFor(() -> shadowOf(searching).peekNextStartedActivity() != null);
		Intent save = row(open(CamAddSearchedActivity.class, shadowOf(searching).getNextStartedActivity()), searched("SWIFT-000002"));
		Ipcamera cam = save(save, "Hall");
		assertEquals("SWIFT-000002", cam.id);
		// A camera found on the LAN is saved with the address and port of the simulated camera
		// that answered the search.
		assertEquals(CamLib.camera(cam.id).ip, cam.host);
		assertEquals(CamLib.camera("SWIFT-000002").port(), cam.port);
		assertEquals(4, cam.model);

		// with the DDNS box ticked, the camera is saved to connect through DDNS
		CamAddSaveActivity d = open(CamAddSaveActivity.class,
				new Intent(save).putExtra("searched_info", MainActivity.camSearchList.get(searched("SWIFT-000001"))));
		((CheckBox) d.findViewById(R.id.ddns_tip_box)).setChecked(true);
		type(d, R.id.alias, "Garden");
		type(d, R.id.user, "admin");
		type(d, R.id.ddns_name, CamLib.camera("SWIFT-000001").ip);
		type(d, R.id.ddns_port, String.valueOf(CamLib.camera("SWIFT-000001").port()));
		d.findViewById(R.id.save_btn).performClick();
		Ipcamera ddns = MainActivity.cameraList.get(MainActivity.cameraList.size() - 1);
		assertEquals("Garden", ddns.alias);
		// Ticking the DDNS box saves with internet_mode 3 and the typed DDNS port.
		assertEquals(3, ddns.internet_mode);
		assertEquals(CamLib.camera("SWIFT-000001").port(), ddns.ddns_port);
	}

	@Test
	public void manualIdIsAddedAndAnEmptyIdRefused() throws Exception {
		Intent manual = tap(open(CamAddWaysActivity.class, null), R.id.btn_quick_manual);
		CamAddSaveActivity s = open(CamAddSaveActivity.class, manual);
		type(s, R.id.alias, "Shed");
		type(s, R.id.user, "admin");
		ShadowToast.reset();
		// With no id typed, save only shows the tip: nothing starts and the list stays empty.
		s.findViewById(R.id.save_btn).performClick();
		assertEquals(s.getString(R.string.input_id_tip), ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(s).getNextStartedActivity());
		assertEquals(0, MainActivity.cameraList.size());

		type(s, R.id.id, "SWIFT-000555");
		s.findViewById(R.id.save_btn).performClick();
		assertEquals("SWIFT-000555", MainActivity.cameraList.get(0).id);

		// by DDNS host and port alone: the camera whose web server answers there connects
		SimCamera sim = CamLib.camera("SWIFT-000002");
		// The manual intent is reused to open a second, fresh save screen.
		CamAddSaveActivity d = open(CamAddSaveActivity.class, manual);
		((RadioGroup) d.findViewById(R.id.conGroup)).check(R.id.ddnsCon);
		type(d, R.id.alias, "Hall");
		type(d, R.id.user, "admin");
		type(d, R.id.pwd, sim.pwd);
		type(d, R.id.ddns_name, sim.ip);
		type(d, R.id.ddns_port, String.valueOf(sim.port()));
		d.findViewById(R.id.save_btn).performClick();
		final Ipcamera ddns = MainActivity.cameraList.get(1);
		// Only the right host, port and password let the camera reach CONNECTED.
		waitFor(() -> ddns.camera_status == Ipcamera.CONNECTED);
	}

	@Test
	public void lanGuideSetsTheCamerasWifiThenAdds() throws Exception {
		Intent choose = guide(R.id.btn_guide_lan, "SWIFT-000001", "123456");
		Intent s6 = tap(open(CamAddGuideStep6_2.class, choose), R.id.btn_yes);
		Activity wifiList = open(CamAddGuideStep6.class, s6);
		// The first row of the camera's Wi-Fi list is HomeNet, which the next step receives as its
		// wifi extra.
		Intent s7 = row(wifiList, 0);
		assertEquals("HomeNet", ((com.solbevex.jsonbean.CamSearchedWifiInfo) s7.getSerializableExtra("wifi")).ssid);
		Activity key = open(CamAddGuideStep7.class, s7);
		type(key, R.id.pwd, "home-secret");
		Activity setting = open(CamAddGuideStep8.class, tap(key, R.id.btn_next_step));
		// Step 8 writes the network name and key into the camera's parameters, which SimCamera
		// records.
		waitFor(() -> "HomeNet".equals(CamLib.camera("SWIFT-000001").params.get("wifi_ssid")));
		assertEquals("home-secret", CamLib.camera("SWIFT-000001").params.get("wifi_wpapsk"));
		Intent saveIntent = tap(open(CamAddGuideStep9.class, tap(setting, R.id.btn_next_step)), R.id.btn_next_step);
		assertEquals("SWIFT-000001", save(saveIntent, "Garden").id);
	}

	@Test
	public void lanGuideWaitsForTheCameraThenAdds() throws Exception {
		// Answering no on step 6_2 skips the Wi-Fi setup, and step 10 waits for the camera and
		// then starts its save screen.
		Activity waiting = open(CamAddGuideStep10.class, tap(open(CamAddGuideStep6_2.class, guide(R.id.btn_guide_lan, "SWIFT-000001", "123456")), R.id.btn_no));
		waitFor(() -> shadowOf(waiting).peekNextStartedActivity() != null);
		Ipcamera cam = save(shadowOf(waiting).getNextStartedActivity(), "Garden");
		assertEquals("SWIFT-000001", cam.id);
		assertEquals(CamLib.camera(cam.id).ip, cam.host);

		// step 2 opened without extras while one camera is found goes straight to step 5 with it
		CamLib.stopSearchCam();
		waitFor(() -> true);
		CamSearchedInfo one = MainActivity.camSearchList.get(searched("SWIFT-000002"));
		// Only one found camera is left, which is the case that makes step 2 skip to step 5.
		MainActivity.camSearchList.retainAll(java.util.Collections.singleton(one));
		Intent s5 = tap(open(CamAddGuideStep2.class, null), R.id.btn_next_step);
		assertEquals("SWIFT-000002", ((CamSearchedInfo) s5.getSerializableExtra("searched_info")).id);
	}

	@Test
	public void wpsGuideAddsTheCamera() throws Exception {
		Intent wait = guide(R.id.btn_guide_wps, "SWIFT-000001", "123456");
		// The WPS guide goes from step 5 straight to the waiting step.
		assertEquals(CamAddGuideStep10.class.getName(), wait.getComponent().getClassName());
		Activity waiting = open(CamAddGuideStep10.class, wait);
		waitFor(() -> shadowOf(waiting).peekNextStartedActivity() != null);
		assertEquals("SWIFT-000001", save(shadowOf(waiting).getNextStartedActivity(), "Garden").id);
	}

	private static ScanResult scan(String ssid, String caps, int level) {
		ScanResult r = new ScanResult();
		r.SSID = ssid;
		r.BSSID = "00:11:22:33:44:" + (10 + level % 80);
		r.capabilities = caps;
		r.level = level;
		return r;
	}

	/** what the phone's Wi-Fi broadcasts when it is (or is getting) on a network */
	private static void wifi(String ssid, NetworkInfo.State state) {
		Context app = RuntimeEnvironment.getApplication();
		WifiManager wm = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
		shadowOf(wm).setConnectionInfo(new WifiInfo.Builder().setSsid(ssid.getBytes()).build());
		NetworkInfo info = ShadowNetworkInfo.newInstance(state == NetworkInfo.State.CONNECTED
				? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.CONNECTING,
				ConnectivityManager.TYPE_WIFI, 0, true, state);
		app.sendBroadcast(new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION).putExtra(WifiManager.EXTRA_NETWORK_INFO, info));
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void accessPointModeSetsTheRouterOnTheCameraAndAddsIt() throws Exception {
		SimCamera other = CamLib.camera("SWIFT-000001");
		final SimCamera sim = CamLib.camera("SWIFT-000002");
		// The finally block undoes this announce, so later tests see the same cameras.
		CamLib.announce(other, 1);
		try {
			WifiManager wm = (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
			// Two networks are visible to the phone, the camera's access point and the home
			// router.
			shadowOf(wm).setScanResults(java.util.Arrays.asList(scan("IPCAM_0002", "[WPA2-PSK-CCMP][ESS]", -50),
					scan("HomeNet", "[WPA2-PSK-CCMP][ESS]", -40)));
			DhcpInfo dhcp = new DhcpInfo();
			String[] ip = sim.ip.split("\\.");
			dhcp.gateway = Integer.parseInt(ip[0]) | Integer.parseInt(ip[1]) << 8 | Integer.parseInt(ip[2]) << 16 | Integer.parseInt(ip[3]) << 24;
			shadowOf(wm).setDhcpInfo(dhcp);

			Activity aps = open(CameraAPSearchctivity.class, tap(open(CamAddWaysActivity.class, null), R.id.btn_guide_ap));
			// Two seconds of looper time let the access-point list fill before its first row is
			// tapped.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
			ListView apList = (ListView) aps.findViewById(R.id.searched_list);
			apList.performItemClick(apList.getAdapter().getView(0, null, apList), 0, 0);
			// Tapping the access point opens the setup dialog, and the steps below drive that
			// dialog.
			final Dialog d = ShadowDialog.getLatestDialog();
			// Four seconds let the dialog list the routers the camera sees.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
			ListView routers = (ListView) d.findViewById(R.id.wifi_list);
			routers.performItemClick(routers.getAdapter().getView(0, null, routers), 0, 0);
			((EditText) d.findViewById(R.id.network_pwd_edit)).setText("home-secret");
			d.findViewById(R.id.button).performClick();

			// The broadcasts step the phone from the router onto the camera's access point. Only
			// once it is connected there does the dialog ask for the camera's password.
			wifi("HomeNet", NetworkInfo.State.CONNECTED);
			wifi("IPCAM_0002", NetworkInfo.State.CONNECTING);
			wifi("IPCAM_0002", NetworkInfo.State.CONNECTED);
			waitFor(() -> d.findViewById(R.id.setting_camera_pwd_layout).getVisibility() == View.VISIBLE);
			((EditText) d.findViewById(R.id.camera_pwd_edit)).setText("888888");
			d.findViewById(R.id.button).performClick();

			waitFor(() -> "HomeNet".equals(sim.params.get("wifi_ssid")));
			assertEquals("home-secret", sim.params.get("wifi_wpapsk"));
			// Once the camera holds the router's name and key, the phone is back on HomeNet. The
			// dialog then offers its button again to add the camera.
			wifi("HomeNet", NetworkInfo.State.CONNECTED);
			waitFor(() -> d.findViewById(R.id.button).getVisibility() == View.VISIBLE
					&& d.findViewById(R.id.setting_camera_pwd_layout).getVisibility() == View.VISIBLE);
			d.findViewById(R.id.button).performClick();
			waitFor(() -> MainActivity.cameraList.size() == 1);
			Ipcamera cam = MainActivity.cameraList.get(0);
			assertEquals("SWIFT-000002", cam.id);
			// The camera is saved with the simulated camera's address and the password typed in
			// the dialog.
			assertEquals(sim.ip, cam.host);
			assertEquals("888888", cam.pwd);
		} finally {
			CamLib.announce(other, 0);
		}
	}

	@Test
	public void cameraOutsideTheSubnetGetsDhcpSwitchedOn() throws Exception {
		SimCamera far = CamLib.camera("SWIFT-000003");
		// SWIFT-000003 sits outside the phone's subnet, so step 5 leads to step 11 and not to the
		// Wi-Fi steps.
		Intent s11 = guide(R.id.btn_guide_lan, far.id, far.pwd);
		assertEquals(CamAddGuideStep11.class.getName(), s11.getComponent().getClassName());
		Activity step11 = open(CamAddGuideStep11.class, s11);
		// The DHCP button is pressed before moving on, and after that the waiting step finds the
		// camera.
		step11.findViewById(R.id.btn_set_hdcp).performClick();
		Activity waiting = open(CamAddGuideStep10.class, tap(step11, R.id.btn_next_step));
		waitFor(() -> shadowOf(waiting).peekNextStartedActivity() != null);
		Ipcamera cam = save(shadowOf(waiting).getNextStartedActivity(), "Porch");
		assertEquals(far.id, cam.id);
		assertTrue(cam.host, cam.host.startsWith("127."));
		assertEquals(far.ip, cam.host);
	}
}
