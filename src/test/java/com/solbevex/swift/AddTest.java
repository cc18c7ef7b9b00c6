package com.solbevex.swift;

import static com.solbevex.swift.CameraTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.view.SurfaceView;
import android.widget.EditText;
import android.widget.ListView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.solbevex.camlib.CamLib;
import com.solbevex.camlib.CamSearchedInfo;
import com.solbevex.camlib.Ipcamera;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

/** Each way of adding a camera, from the add screen to the saved camera (JOBS C1-C5). */
@RunWith(RobolectricTestRunner.class)
public class AddTest {

	@Before
	public void main() throws Exception {
		MainActivity.cameraList.clear();
		MainActivity.camSearchList.clear();
		Robolectric.buildActivity(MainActivity.class).setup();
		waitFor(() -> MainActivity.camSearchList.size() == 2);
	}

	static <T extends Activity> T open(Class<T> cls, Intent i) {
		return Robolectric.buildActivity(cls, i).setup().get();
	}

	/** taps a view and returns the screen it opens */
	static Intent tap(final Activity a, int id) throws Exception {
		a.findViewById(id).performClick();
		waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
		return shadowOf(a).getNextStartedActivity();
	}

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

	static Intent guide(int button) throws Exception {
		Activity s1 = open(CamAddGuideStep1.class, tap(open(CamAddWaysActivity.class, null), button));
		Intent next = null;
		for (int n = 0; n < 10 && next == null; n++) {
			s1.findViewById(R.id.btn_next_step).performClick();
			next = shadowOf(s1).getNextStartedActivity();
		}
		Intent s3 = tap(open(CamAddGuideStep2.class, next), R.id.btn_next_step);
		Activity searching = open(CamAddGuideStep3.class, s3);
		waitFor(() -> shadowOf(searching).peekNextStartedActivity() != null);
		Intent s5 = row(open(CamAddGuideStep4.class, shadowOf(searching).getNextStartedActivity()), searched("SWIFT-000001"));
		Activity step5 = open(CamAddGuideStep5.class, s5);
		type(step5, R.id.user, "admin");
		type(step5, R.id.pwd, "123456");
		return tap(step5, R.id.btn_next_step);
	}

	@Test
	public void qrCodeFromThePreviewAddsTheCamera() throws Exception {
		QrcodeReaderActivity reader = open(QrcodeReaderActivity.class, tap(open(CamAddWaysActivity.class, null), R.id.btn_quick_scan));
		reader.surfaceCreated(((SurfaceView) reader.findViewById(R.id.preview_view)).getHolder());
		Field f = QrcodeReaderActivity.class.getDeclaredField("camera");
		f.setAccessible(true);
		Camera camera = (Camera) f.get(reader);
		Camera.Size size = camera.getParameters().getPreviewSize();

		BitMatrix qr = new QRCodeWriter().encode("SWIFT-000777\tx\t1", BarcodeFormat.QR_CODE, size.height / 2, size.height / 2);
		byte[] frame = new byte[size.width * size.height * 3 / 2];
		java.util.Arrays.fill(frame, 0, size.width * size.height, (byte) 0xff);
		for (int y = 0; y < qr.height; y++) {
			for (int x = 0; x < qr.width; x++) {
				if (qr.get(x, y)) {
					frame[(y + 20) * size.width + x + 20] = 0;
				}
			}
		}
		shadowOf(camera).invokePreviewCallback(frame);
		Intent save = shadowOf(reader).getNextStartedActivity();
		assertEquals("SWIFT-000777\tx\t1", save.getStringExtra("content"));
		Ipcamera cam = save(save, "Door");
		assertEquals("SWIFT-000777", cam.id);
		assertEquals(1, cam.model);
		assertEquals(2, cam.internet_mode);
	}

	@Test
	public void lanSearchAddsAFoundCameraWithItsAddress() throws Exception {
		Activity searching = open(CamSearchingActivity.class, tap(open(CamAddWaysActivity.class, null), R.id.btn_quick_search));
		waitFor(() -> shadowOf(searching).peekNextStartedActivity() != null);
		Intent save = row(open(CamAddSearchedActivity.class, shadowOf(searching).getNextStartedActivity()), searched("SWIFT-000002"));
		Ipcamera cam = save(save, "Hall");
		assertEquals("SWIFT-000002", cam.id);
		assertEquals("127.0.0.1", cam.host);
		assertEquals(CamLib.camera("SWIFT-000002").port(), cam.port);
	}

	@Test
	public void manualIdIsAddedAndAnEmptyIdRefused() throws Exception {
		Intent manual = tap(open(CamAddWaysActivity.class, null), R.id.btn_quick_manual);
		CamAddSaveActivity s = open(CamAddSaveActivity.class, manual);
		type(s, R.id.alias, "Shed");
		type(s, R.id.user, "admin");
		ShadowToast.reset();
		s.findViewById(R.id.save_btn).performClick();
		assertEquals(s.getString(R.string.input_id_tip), ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(s).getNextStartedActivity());
		assertEquals(0, MainActivity.cameraList.size());

		type(s, R.id.id, "SWIFT-000555");
		s.findViewById(R.id.save_btn).performClick();
		assertEquals("SWIFT-000555", MainActivity.cameraList.get(0).id);
	}

	@Test
	public void lanGuideSetsTheCamerasWifiThenAdds() throws Exception {
		Intent choose = guide(R.id.btn_guide_lan);
		Intent s6 = tap(open(CamAddGuideStep6_2.class, choose), R.id.btn_yes);
		Activity wifiList = open(CamAddGuideStep6.class, s6);
		Intent s7 = row(wifiList, 0);
		assertEquals("HomeNet", ((com.solbevex.jsonbean.CamSearchedWifiInfo) s7.getSerializableExtra("wifi")).ssid);
		Activity key = open(CamAddGuideStep7.class, s7);
		type(key, R.id.pwd, "home-secret");
		Activity setting = open(CamAddGuideStep8.class, tap(key, R.id.btn_next_step));
		waitFor(() -> "HomeNet".equals(CamLib.camera("SWIFT-000001").params.get("wifi_ssid")));
		assertEquals("home-secret", CamLib.camera("SWIFT-000001").params.get("wifi_wpapsk"));
		Intent saveIntent = tap(open(CamAddGuideStep9.class, tap(setting, R.id.btn_next_step)), R.id.btn_next_step);
		assertEquals("SWIFT-000001", save(saveIntent, "Garden").id);
	}

	@Test
	public void lanGuideWaitsForTheCameraThenAdds() throws Exception {
		Activity waiting = open(CamAddGuideStep10.class, tap(open(CamAddGuideStep6_2.class, guide(R.id.btn_guide_lan)), R.id.btn_no));
		waitFor(() -> shadowOf(waiting).peekNextStartedActivity() != null);
		Ipcamera cam = save(shadowOf(waiting).getNextStartedActivity(), "Garden");
		assertEquals("SWIFT-000001", cam.id);
		assertEquals("127.0.0.1", cam.host);
	}

	@Test
	public void wpsGuideAddsTheCamera() throws Exception {
		Intent wait = guide(R.id.btn_guide_wps);
		assertEquals(CamAddGuideStep10.class.getName(), wait.getComponent().getClassName());
		Activity waiting = open(CamAddGuideStep10.class, wait);
		waitFor(() -> shadowOf(waiting).peekNextStartedActivity() != null);
		assertEquals("SWIFT-000001", save(shadowOf(waiting).getNextStartedActivity(), "Garden").id);
	}

	@Test
	public void cameraOutsideTheSubnetGetsDhcpSwitchedOn() throws Exception {
		CamSearchedInfo far = MainActivity.camSearchList.get(searched("SWIFT-000001"));
		far.same_subnet = 0;
		far.dhcp_flag = 0;
		CamLib.camera("SWIFT-000001").dhcp = 0;
		Activity step11 = open(CamAddGuideStep11.class, guide(R.id.btn_guide_lan));
		step11.findViewById(R.id.btn_set_hdcp).performClick();
		assertEquals(1, CamLib.camera("SWIFT-000001").dhcp);
		assertTrue(tap(step11, R.id.btn_next_step).getComponent().getClassName().endsWith("CamAddGuideStep10"));
	}
}
