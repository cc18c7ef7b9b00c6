/*
 * Tests of the start flow and main shell. They cover first-run consent, agreeing or refusing,
 * later starts going to login, the main screen's embedded tabs and back-key prompt, saving and
 * reading cameras through camconfig.txt, and the privacy page. MyApplication.isAgreed and the
 * static camera lists are reset before each test, and isAgreed again after. Dialogs are found
 * among all shown dialogs with CameraTest.shown.
 */
package com.solbevex.swift;

import static com.solbevex.swift.CameraTest.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.TextView;

import com.solbevex.camlib.Ipcamera;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** Start, consent, main screen, saved cameras, privacy page (JOBS A1-A5). */
@RunWith(RobolectricTestRunner.class)
public class ShellTest {

	@Before
	public void reset() {
		MainActivity.cameraList.clear();
		MainActivity.camSearchList.clear();
		MyApplication.isAgreed = false;
	}

	@After
	public void forget() {
		// the agreement is static: later test classes start as a first run does
		MyApplication.isAgreed = false;
	}

	private static Context app() {
		return RuntimeEnvironment.getApplication();
	}

	@Test
	public void firstRunAgreeOpensMainAndRemembersIt() {
		WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		// The consent dialog is the one with an agree button.
		Dialog consent = shown(d -> d.findViewById(R.id.policy_sure) != null);
		assertTrue(consent.isShowing());
		consent.findViewById(R.id.policy_sure).performClick();

		assertTrue(MyApplication.isAgreed);
		// getBoolean defaults to true, so false proves that agreeing wrote isFirstRun.
		assertFalse(app().getSharedPreferences("share", Context.MODE_PRIVATE).getBoolean("isFirstRun", true));
		assertEquals(MainActivity.class.getName(), shadowOf(welcome).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void firstRunRefuseClosesTheApp() {
		WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		shown(d -> d.findViewById(R.id.policy_refuse) != null).findViewById(R.id.policy_refuse).performClick();
		assertTrue(welcome.isFinishing());
		assertFalse(MyApplication.isAgreed);
	}

	@Test
	public void laterStartGoesToLogin() {
		// commit writes synchronously, before WelcomeActivity reads the flag.
		app().getSharedPreferences("share", Context.MODE_PRIVATE).edit().putBoolean("isFirstRun", false).commit();
		WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		assertEquals(LoginActivity.class.getName(), shadowOf(welcome).getNextStartedActivity().getComponent().getClassName());
		assertTrue(welcome.isFinishing());
	}

	@Test
	public void mainEmbedsTabsAndBackAsks() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// The camera list tab is embedded at start. Each tab is registered in the
		// LocalActivityManager under its class name, and the file and setting tabs appear only
		// after their buttons are clicked.
		assertNotNull(main.getLocalActivityManager().getActivity(CamListActivity.class.getName()));

		main.findViewById(R.id.main_layout_file).performClick();
		assertNotNull(main.getLocalActivityManager().getActivity(CamFileListActivity.class.getName()));
		main.findViewById(R.id.main_layout_setting).performClick();
		SettingActivity setting = (SettingActivity) main.getLocalActivityManager().getActivity(SettingActivity.class.getName());
		assertNotNull(setting.findViewById(R.id.version_info_layout));

		main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		final String tip = main.getString(R.string.exit_tip);
		// The exit prompt is the AlertDialog whose message equals exit_tip. String.valueOf turns
		// the message into a String for equals.
		Dialog exit = shown(d -> d instanceof AlertDialog && tip.equals(String.valueOf(shadowOf((AlertDialog) d).getMessage())));
		assertTrue(exit.isShowing());
	}

	@Test
	public void savedCameraIsReadBackWhole() throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// The camera has a value set for each field the test reads back: id, alias, password, DDNS
		// host and port, internet_mode, and GuideLine.
		Ipcamera cam = new Ipcamera(1, 2, "SWIFT-000009", "Porch", "", 0, 1, "admin", "secret", null);
		cam.ddns_host = "porch.example.org";
		cam.ddns_port = 8081;
		cam.internet_mode = 3;
		cam.GuideLine = 1;
		MainActivity.cameraList.add(cam);
		main.saveConfig();

		List<Ipcamera> read = MainActivity.readConfig(main.openFileInput("camconfig.txt"));
		assertEquals(1, read.size());
		Ipcamera back = read.get(0);
		assertEquals("SWIFT-000009", back.id);
		assertEquals("secret", back.pwd);
		assertEquals("porch.example.org", back.ddns_host);
		assertEquals(8081, back.ddns_port);
		assertEquals("Porch", back.alias);
		assertEquals(3, back.internet_mode);
		assertEquals(1, back.GuideLine);
	}

	@Test
	public void settingsOpenThePrivacyPage() {
		SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
		setting.onClick(setting.findViewById(R.id.policy_layout));
		Intent next = shadowOf(setting).getNextStartedActivity();
		assertEquals(UserPrivacyMsgShowActivity.class.getName(), next.getComponent().getClassName());

		UserPrivacyMsgShowActivity page = Robolectric.buildActivity(UserPrivacyMsgShowActivity.class, next).setup().get();
		// idle runs the work the page posts before its text is read.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(page.getString(R.string.new_privacy_content),
				((TextView) page.findViewById(R.id.privacy_content)).getText().toString());
	}
}
