/*
 * Tests that drive Ipcamera connections, and the screens built on them, under Robolectric. Each
 * test either builds cameras with cam() and starts them, or opens an activity on
 * MainActivity.cameraList, then polls with waitFor until status fields change. The static lists
 * are shared by every test, so reset empties them first, and release ends every connection
 * afterwards so no thread outlives its test. The other test classes import waitFor and shown.
 */
package com.solbevex.swift;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.solbevex.camlib.CamLib;
import com.solbevex.camlib.Ipcamera;
import com.solbevex.camlib.SimCamera;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.function.Predicate;

/** The camera library stand-in through the app: discovery, connecting, its errors, edit and delete (JOBS B1-B4). */
@RunWith(RobolectricTestRunner.class)
public class CameraTest {

	/**
	 * Polls the condition on the test thread until it holds, and fails with AssertionError after
	 * about 20 seconds of wall time. Each round does two things. It advances the paused main
	 * looper's clock by 50 ms so delayed main-thread messages run, and it sleeps 50 ms of real
	 * time so background connection threads can progress and post their results.
	 */
	static void waitFor(Callable<Boolean> done) throws Exception {
		long end = System.currentTimeMillis() + 20000;
		while (!done.call()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out");
			}
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			Thread.sleep(50);
		}
		// A last idle runs whatever was posted while the condition came true, so the asserts see
		// settled views. Because of this, waitFor(() -> true) simply drains the main looper once.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** the last shown dialog that passes the check: the timers of an earlier test's screens may show others after it */
	static Dialog shown(Predicate<Dialog> which) {
		List<Dialog> all = ShadowDialog.getShownDialogs();
		// Searches from the newest dialog back, so a dialog shown by this test wins over an older
		// one that also matches.
		for (int i = all.size() - 1; i >= 0; i--) {
			if (which.test(all.get(i))) {
				return all.get(i);
			}
		}
		// Null when nothing matches, which lets callers poll with waitFor(() -> shown(x) != null).
		return null;
	}

	@Before
	public void reset() {
		MainActivity.cameraList.clear();
		MainActivity.camSearchList.clear();
	}

	/**
	 * The id goes in as both id and alias, with an empty host, port 0, user admin and the given
	 * password. internet_mode starts at 2, and the DDNS tests change it to 3.
	 */
	private static Ipcamera cam(String id, String pwd) {
		Ipcamera c = new Ipcamera(0, 2, id, id, "", 0, 0, "admin", pwd, null);
		c.internet_mode = 2;
		return c;
	}

	@After
	public void release() {
		// as the app does when it exits: every connection ends
		CamLib.deinitIpcamLib();
	}

	@Test
	public void connectedCameraHasItsPropertiesAndParameters() throws Exception {
		final Ipcamera c = cam("SWIFT-000001", "123456");
		c.startConnect(false, 10);
		// CONNECTED alone is not awaited: the signal level must also be above zero, so the asserts
		// do not run before those later values are filled in.
		waitFor(() -> c.camera_status == Ipcamera.CONNECTED && c.wifi_signal_level > 0);
		assertEquals(63, c.group);
		assertEquals("23.7.13.5", c.props.fw_version);
		assertEquals(100, c.props.hue_max);
		assertEquals(1, c.props.mic);
		assertEquals(50, c.params.hue);
		assertEquals("SWIFT-000001", c.params.id);
		assertEquals(2350, c.temperature_status);
		c.stopConnect();
	}

	@Test
	public void ddnsHostIsResolvedAndConnectedOrFails() throws Exception {
		// CamLib.camera returns the SimCamera registered under that id. Its ip and port() become
		// the DDNS host and port, and ddns_parse alone starts the connection, since no
		// startConnect is called.
		SimCamera sim = CamLib.camera("SWIFT-000002");
		final Ipcamera c = cam(sim.id, sim.pwd);
		c.internet_mode = 3;
		c.ddns_host = sim.ip;
		c.ddns_port = sim.port();
		c.ddns_parse();
		waitFor(() -> c.camera_status == Ipcamera.CONNECTED);
		c.stopConnect();

		// a mistyped address: the connection fails
		final Ipcamera bad = cam(sim.id, sim.pwd);
		bad.internet_mode = 3;
		// The host is an IPv6 literal with no closing bracket.
		bad.ddns_host = "[::1";
		bad.ddns_parse();
		waitFor(() -> bad.camera_status == Ipcamera.CONNECT_FAIL);
		bad.stopConnect();
	}

	@Test
	public void wrongPasswordAndUnknownIdFail() throws Exception {
		final Ipcamera bad = cam("SWIFT-000001", "wrong");
		bad.startConnect(false, 10);
		// Error code and STOP are awaited together, so the test passes only once both hold.
		waitFor(() -> bad.error == Ipcamera.ERROR_DEVICE_BAD_AUTH && bad.camera_status == Ipcamera.STOP);

		final Ipcamera unknown = cam("NO-SUCH-ID", "x");
		unknown.startConnect(false, 10);
		waitFor(() -> unknown.error == Ipcamera.ERROR_BAD_ID && unknown.camera_status == Ipcamera.STOP);
	}

	@Test
	public void lanSearchFillsSavedCameraAndListsTheOthers() throws Exception {
		// The main screen exists before the search starts and stays referenced to the end through
		// the assert on the last line.
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		final Ipcamera saved = cam("SWIFT-000002", "888888");
		MainActivity.cameraList.add(saved);
		// A saved camera found by the search gets lan_status 1 and takes the host and port of its
		// SimCamera. Cameras that are not saved go to camSearchList, with SWIFT-000001 first.
		CamLib.startSearchCam();
		waitFor(() -> saved.lan_status == 1 && MainActivity.camSearchList.size() > 0);
		assertEquals(CamLib.camera("SWIFT-000002").ip, saved.host);
		assertEquals(CamLib.camera("SWIFT-000002").port(), saved.port);
		assertEquals("SWIFT-000001", MainActivity.camSearchList.get(0).id);

		// An announce with 1 makes the saved entry's lan_status fall to 0. The following call with
		// 0 is made before the next part runs.
		CamLib.announce(CamLib.camera("SWIFT-000002"), 1);
		waitFor(() -> saved.lan_status == 0);
		CamLib.announce(CamLib.camera("SWIFT-000002"), 0);

		// a camera that is not saved and moves is listed at its new address
		SimCamera moved = CamLib.camera("SWIFT-000001");
		String ip = moved.ip;
		moved.ip = "127.0.0.9";
		// The address is changed only for this announce and restored at once, so later tests see
		// the usual ip. No wait comes before the assert, so the list entry's currect_ip is updated
		// within the announce call.
		CamLib.announce(moved, 2);
		moved.ip = ip;
		assertEquals("127.0.0.9", MainActivity.camSearchList.get(0).currect_ip);
		assertNotNull(main);
	}

	@Test
	public void connectingScreenShowsTheErrorAndReconnect() throws Exception {
		MainActivity.cameraList.add(cam("SWIFT-000001", "wrong"));
		// position is the index into MainActivity.cameraList, here the only entry.
		Intent i = new Intent().putExtra("intent", 22).putExtra("position", 0);
		final CamConnectingActivity a = Robolectric.buildActivity(CamConnectingActivity.class, i).setup().get();
		// The reconnect button appears once connecting has failed. For the wrong password, the tip
		// ends with entry 14 of the errors array.
		waitFor(() -> a.findViewById(R.id.btn_recon).getVisibility() == View.VISIBLE);
		String text = ((TextView) a.findViewById(R.id.connecting_fail_tip)).getText().toString();
		assertTrue(text, text.endsWith(a.getResources().getStringArray(R.array.errors)[14]));

		// a code past the texts shows the general one
		a.cameraMsg(Message.obtain(null, 0, 7, -20));
		waitFor(() -> true);
		text = ((TextView) a.findViewById(R.id.connecting_fail_tip)).getText().toString();
		assertTrue(text, text.endsWith(a.getResources().getStringArray(R.array.p2perrors)[10]));
		// With arg1 4 and arg2 -30, the tip ends with the errors array instead.
		a.cameraMsg(Message.obtain(null, 0, 4, -30));
		waitFor(() -> true);
		text = ((TextView) a.findViewById(R.id.connecting_fail_tip)).getText().toString();
		assertTrue(text, text.endsWith(a.getResources().getStringArray(R.array.errors)[10]));
	}

	@Test
	public void connectingScreenOpensLiveVideoWhenConnected() throws Exception {
		MainActivity.cameraList.add(cam("SWIFT-000001", "123456"));
		Intent i = new Intent().putExtra("intent", 22).putExtra("position", 0);
		final CamConnectingActivity a = Robolectric.buildActivity(CamConnectingActivity.class, i).setup().get();
		// peek leaves the started intent queued, so getNextStartedActivity on the next line still
		// returns it.
		waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
		assertEquals(VideoActivity1.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		MainActivity.cameraList.get(0).stopConnect();
	}

	@Test
	public void editSavesAndReconnectsDeleteRemoves() throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		final Ipcamera c = cam("SWIFT-000001", "wrong");
		MainActivity.cameraList.add(c);
		CamEditActivity edit = Robolectric.buildActivity(CamEditActivity.class, new Intent().putExtra("position", 0)).setup().get();
		((TextView) edit.findViewById(R.id.alias)).setText("");
		// With an empty alias, saving does not close the screen.
		edit.onClick(edit.findViewById(R.id.save_btn));
		assertFalse(edit.isFinishing());

		((TextView) edit.findViewById(R.id.alias)).setText("Garden gate");
		((TextView) edit.findViewById(R.id.pwd)).setText("123456");
		edit.onClick(edit.findViewById(R.id.save_btn));
		// Saving updates the same Ipcamera object in place, reconnects it with the new password,
		// and writes camconfig.txt, which readConfig then shows.
		assertTrue(edit.isFinishing());
		assertEquals("Garden gate", c.alias);
		waitFor(() -> c.camera_status == Ipcamera.CONNECTED);
		assertEquals("Garden gate", MainActivity.readConfig(main.openFileInput("camconfig.txt")).get(0).alias);

		// choosing DDNS keeps that mode with the host and port
		CamEditActivity ddns = Robolectric.buildActivity(CamEditActivity.class, new Intent().putExtra("position", 0)).setup().get();
		((RadioGroup) ddns.findViewById(R.id.conGroup)).check(R.id.ddnsCon);
		((TextView) ddns.findViewById(R.id.ddns_name)).setText("localhost");
		((TextView) ddns.findViewById(R.id.ddns_port)).setText("8080");
		ddns.onClick(ddns.findViewById(R.id.save_btn));
		// Mode 3 is the one saved after choosing DDNS.
		assertEquals(3, MainActivity.readConfig(main.openFileInput("camconfig.txt")).get(0).internet_mode);

		// delCam empties the saved file and leaves the camera in STOP.
		main.delCam(c);
		assertEquals(0, MainActivity.readConfig(main.openFileInput("camconfig.txt")).size());
		assertEquals(Ipcamera.STOP, c.camera_status);
	}

	@Test
	public void savedCamerasShowOnlineAndTheRowMenuActs() throws Exception {
		MainActivity first = Robolectric.buildActivity(MainActivity.class).setup().get();
		// The list is emptied again after setup, so the file written next holds exactly these two
		// cameras.
		MainActivity.cameraList.clear();
		MainActivity.cameraList.add(cam("SWIFT-000001", "123456"));
		MainActivity.cameraList.add(cam("SWIFT-000002", "888888"));
		first.saveConfig();

		// the next start reads them back and connects them
		final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// The count is 2 rather than 4, so loading the file does not add to the entries already in
		// the static list.
		assertEquals(2, MainActivity.cameraList.size());
		waitFor(() -> MainActivity.cameraList.get(0).camera_status == Ipcamera.CONNECTED
				&& MainActivity.cameraList.get(1).camera_status == Ipcamera.CONNECTED);
		CamListActivity list = (CamListActivity) main.getLocalActivityManager().getActivity(CamListActivity.class.getName());
		// on a device the embedded list's parent is the main screen; Robolectric's group leaves it unset
		shadowOf(list).setParent(main);
		ListView rows = (ListView) list.findViewById(R.id.camlist);
		// Position 1, not 0, holds the first saved camera's row.
		View row = rows.getAdapter().getView(1, null, rows);
		assertEquals("SWIFT-000001", ((TextView) row.findViewById(R.id.camlist_item_info)).getText().toString());
		assertEquals(R.drawable.camera_online,
				shadowOf(((ImageView) row.findViewById(R.id.camlist_camera_status)).getDrawable()).getCreatedFromResId());

		// The video screen is started through the application, so its intent is read from the
		// application's shadow, not the list's.
		rows.performItemClick(row, 1, 1);
		assertEquals(VideoActivity1.class.getName(),
				shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());

		row.findViewById(R.id.camlist_item_more).performClick();
		ViewGroup menu = (ViewGroup) list.window.getContentView();
		// The last entry of the row's popup menu removes the camera. One camera is left in the
		// list, and the file now starts with SWIFT-000002.
		menu.getChildAt(menu.getChildCount() - 1).performClick();
		assertEquals(1, MainActivity.cameraList.size());
		assertEquals("SWIFT-000002", MainActivity.readConfig(main.openFileInput("camconfig.txt")).get(0).id);
	}

	@Test
	public void connectionSettingStopsAndRestartsConnectionsAtOnce() throws Exception {
		final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		final Ipcamera c = cam("SWIFT-000001", "123456");
		MainActivity.cameraList.add(c);
		c.startConnect(true, 10);
		waitFor(() -> c.camera_status == Ipcamera.CONNECTED);

		ConnectSettingActivity set = Robolectric.buildActivity(ConnectSettingActivity.class).setup().get();
		// The checkbox that matters depends on whether the main screen sees Wi-Fi or mobile data.
		CheckBox box = (CheckBox) set.findViewById(main.netStatus == MainActivity.NETWORK_WFIF ? R.id.cb_wifi_recon : R.id.cb_mobile_recon);
		box.setChecked(false);
		// These asserts run with no wait, so unticking stops the connection, clears recontable and
		// stores false at once. getBoolean defaults to true, so a key that was never written would
		// fail.
		assertEquals(Ipcamera.STOP, c.camera_status);
		assertFalse(main.recontable);
		assertFalse(set.getSharedPreferences("set_info", 0).getBoolean(
				main.netStatus == MainActivity.NETWORK_WFIF ? "wifi_reconnable" : "mobile_reconnable", true));
		box.setChecked(true);
		// recontable is set again at once, but the reconnection itself is awaited.
		assertTrue(main.recontable);
		waitFor(() -> c.camera_status == Ipcamera.CONNECTED);
	}
}
