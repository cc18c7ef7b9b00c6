/*
 * Drives the log-in, main, version and push-setting screens under Robolectric against
 * AccountServer, which listens at CgiNetUtils.SERVER and records sessions, verify codes,
 * camera-list requests and push tags in static fields that the assertions read. Each test clicks a
 * view and then polls with CameraTest.waitFor until the background request has produced a started
 * activity, a toast or a dialog. MainActivity's static camera list and sid, and AccountServer's
 * fields, carry over from one test to the next. This is why startServer resets them before every
 * test and stopServer shuts the server after it.
 */
package com.solbevex.swift;

import static com.solbevex.swift.CameraTest.shown;
import static com.solbevex.swift.CameraTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.solbevex.camlib.Ipcamera;
import com.solbevex.internet.CgiNetUtils;
import com.solbevex.jpush.MessagePush;
import com.solbevex.jsonbean.ApkVersionInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.time.Duration;

import cn.jpush.android.api.JPushInterface;
import standin.AccountServer;

/** Log-in, version check and update, push registration against the account server stand-in (JOBS A2, F1-F3). */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

	/**
	 * Clearing MainActivity's statics keeps an earlier test's cameras and session out of this one.
	 * A newest version of 1.1 is above the 1.0 that the version screen shows, so every version
	 * check here offers an update unless a test lowers it. Mounted external storage lets the apk
	 * download write its file.
	 */
	@Before
	public void startServer() throws Exception {
		MainActivity.cameraList.clear();
		MainActivity.mSid = null;
		AccountServer.start(CgiNetUtils.SERVER);
		AccountServer.newestVersion = "1.1";
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
	}

	@After
	public void stopServer() {
		AccountServer.stop();
	}

	/** the main screen's update dialog, once its version check has found the newer version */
	private static AlertDialog updateDialog(final Context c) {
		// The positive button is checked for null before its text is read, because an AlertDialog
		// without that button returns null. Returns null while no such dialog is shown, which
		// makes it usable inside waitFor.
		return (AlertDialog) shown(d -> d instanceof AlertDialog && ((AlertDialog) d).getButton(AlertDialog.BUTTON_POSITIVE) != null
				&& ((AlertDialog) d).getButton(AlertDialog.BUTTON_POSITIVE).getText().toString().equals(c.getString(R.string.update_text)));
	}

	/**
	 * Only builds the screen and fills both fields without pressing log-in, so the caller can tick
	 * boxes or change the server first.
	 */
	private static LoginActivity login(String account, String pwd) {
		LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
		((EditText) a.findViewById(R.id.login_username)).setText(account);
		((EditText) a.findViewById(R.id.login_password)).setText(pwd);
		return a;
	}

	@Test
	public void goodLogInOpensMainWithTheSidAndRemembersTheName() throws Exception {
		final LoginActivity a = login("demo", "demo123");
		((CheckBox) a.findViewById(R.id.passward_remember)).setChecked(true);
		// The log-in request runs off the UI thread, so the started activity is polled for. peek
		// leaves the intent queued and get then takes it.
		a.findViewById(R.id.login_btn).performClick();
		waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
		Intent main = shadowOf(a).getNextStartedActivity();
		String sid = main.getStringExtra("sid");
		// The sid handed to the main screen must be a session the server opened for this account.
		assertEquals("demo", AccountServer.sessions.get(sid));

		// A fresh log-in screen fills both fields from what was stored, because the remember box
		// was ticked before logging in.
		LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
		assertEquals("demo", ((EditText) again.findViewById(R.id.login_username)).getText().toString());
		assertEquals("demo123", ((EditText) again.findViewById(R.id.login_password)).getText().toString());

		// Starting the main screen with the log-in intent makes it request the camera list with
		// that sid.
		Robolectric.buildActivity(MainActivity.class, main).setup();
		waitFor(() -> AccountServer.camListRequests.contains(sid));
		// its version check ends here: an update dialog left to the next test is not that test's
		waitFor(() -> updateDialog(a) != null);
	}

	@Test
	public void wrongPasswordStaysAndAFailedAnswerIsShown() throws Exception {
		// The toast is reset first so that waitFor sees only the toast raised by this click.
		final LoginActivity a = login("demo", "nope");
		ShadowToast.reset();
		a.findViewById(R.id.login_btn).performClick();
		waitFor(() -> ShadowToast.getLatestToast() != null);
		assertEquals(a.getString(R.string.error_pwd), ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(a).getNextStartedActivity());

		// an answer that is no log-in result, then no answer at all
		String server = CgiNetUtils.SERVER;
		// Appending a page path to the server address makes the log-in request get a page that is
		// not a log-in result. The finally block puts the static address back so that later tests
		// reach the log-in endpoint.
		CgiNetUtils.SERVER = server + "/update.html?";
		try {
			final LoginActivity odd = login("demo", "demo123");
			ShadowToast.reset();
			odd.findViewById(R.id.login_btn).performClick();
			waitFor(() -> ShadowToast.getLatestToast() != null);
			assertEquals(odd.getString(R.string.loading_fail), ShadowToast.getTextOfLatestToast());
		} finally {
			CgiNetUtils.SERVER = server;
		}
		// With the server stopped there is no answer at all, and the screen must show the same
		// failure without starting or finishing anything.
		AccountServer.stop();
		final LoginActivity b = login("demo", "demo123");
		ShadowToast.reset();
		b.findViewById(R.id.login_btn).performClick();
		waitFor(() -> ShadowToast.getLatestToast() != null);
		assertEquals(b.getString(R.string.loading_fail), ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(b).getNextStartedActivity());
		assertFalse(b.isFinishing());
	}

	@Test
	public void verifyCodeStepThenLogIn() throws Exception {
		final LoginActivity a = login("guard", "guard123");
		a.findViewById(R.id.login_btn).performClick();
		// The account guard needs a verify code, so the first click only reveals the code field
		// and loads the code picture into the web view.
		waitFor(() -> a.findViewById(R.id.login_verify_layout).getVisibility() == View.VISIBLE);
		String url = shadowOf((android.webkit.WebView) a.findViewById(R.id.login_verify_webview)).getLastLoadedUrl();
		assertTrue(url, url.startsWith(CgiNetUtils.CGI_VERIFY_HEAD));
		// The sid lies between the verify head and the last '&'. For example, a URL of head +
		// "abc&t=1" gives "abc".
		String sid = url.substring(CgiNetUtils.CGI_VERIFY_HEAD.length(), url.lastIndexOf('&'));

		((EditText) a.findViewById(R.id.login_verify)).setText(AccountServer.codes.get(sid));
		a.findViewById(R.id.login_btn).performClick();
		waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
		assertEquals("guard", AccountServer.sessions.get(shadowOf(a).getNextStartedActivity().getStringExtra("sid")));
	}

	@Test
	public void enterGoesOnWithoutAccountAndNoNetworkAsks() {
		LoginActivity a = login("", "");
		// The enter button starts the main screen at once with no request, so no waitFor is needed
		// and no sid is passed.
		a.findViewById(R.id.enter_btn).performClick();
		Intent main = shadowOf(a).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
		assertNull(main.getStringExtra("sid"));

		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		// A null active network makes the next log-in screen find no network on create.
		shadowOf(cm).setActiveNetworkInfo(null);
		LoginActivity offline = Robolectric.buildActivity(LoginActivity.class).setup().get();
		// among the dialogs shown: a timer of an earlier test's camera list may show one too
		List<String> shown = new ArrayList<String>();
		// The messages of every shown alert dialog are collected, because the latest dialog may
		// belong to another source.
		for (Dialog d : ShadowDialog.getShownDialogs()) {
			if (d instanceof AlertDialog) {
				shown.add(String.valueOf(shadowOf((AlertDialog) d).getMessage()));
			}
		}
		assertTrue(shown.toString(), shown.contains(offline.getString(R.string.network_unavailable_tip)));
	}

	@Test
	public void olderVersionOffersTheUpdateAndRefusesAnUnsignedApk() throws Exception {
		final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		waitFor(() -> updateDialog(main) != null);
		AlertDialog update = updateDialog(main);
		update.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		final File apk = new File(Environment.getExternalStorageDirectory(), "download/UCCAM.apk");
		// The server answers the download with the text "release 1.1", so a file length of 11
		// bytes means the download is complete.
		waitFor(() -> apk.length() == ("release 1.1").length());
		// The sleep and the trivial waitFor give the post-download check time to run, and let it
		// reach the main looper before the test looks for an install intent.
		Thread.sleep(300);
		waitFor(() -> true);
		Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		// An ACTION_VIEW intent would mean the downloaded file was offered for installation. The
		// file is not signed as the app, so it must not be.
		assertTrue(next == null || !Intent.ACTION_VIEW.equals(next.getAction()));
	}

	@Test
	public void versionInfoShowsNewestOrOpensUpdate() throws Exception {
		final VersionInfoActivity v = Robolectric.buildActivity(VersionInfoActivity.class).setup().get();
		assertEquals(v.getString(R.string.version) + " 1.0", ((TextView) v.findViewById(R.id.textView1)).getText().toString());
		// The version screen checks on its own after create and opens the update screen with the
		// ApkVersionInfo it received.
		waitFor(() -> shadowOf(v).peekNextStartedActivity() != null);
		Intent up = shadowOf(v).getNextStartedActivity();
		assertEquals(UpdateActivity.class.getName(), up.getComponent().getClassName());
		assertNotNull((ApkVersionInfo) up.getSerializableExtra("version"));
		// the update screen refuses the apk that is not signed as the app, and says when a download fails
		final UpdateActivity u = Robolectric.buildActivity(UpdateActivity.class, up).setup().get();
		final Button update = (Button) u.findViewById(R.id.btn_update);
		update.performClick();
		// The button is unclickable during the download and clickable again once it has ended.
		waitFor(() -> update.isClickable());
		assertNull(shadowOf(u).getNextStartedActivity());
		AccountServer.stop();
		ShadowToast.reset();
		update.performClick();
		waitFor(() -> ShadowToast.getLatestToast() != null && update.isClickable());
		assertEquals(u.getString(R.string.loading_fail), ShadowToast.getTextOfLatestToast());
		// The server is restarted so that the rest of the test, and stopServer, run against a live
		// server.
		AccountServer.start(CgiNetUtils.SERVER);

		// Equal versions make the check report that there is nothing newer.
		AccountServer.newestVersion = "1.0";
		final VersionInfoActivity same = Robolectric.buildActivity(VersionInfoActivity.class).setup().get();
		final TextView status = (TextView) same.findViewById(R.id.textView2);
		waitFor(() -> status.getText().toString().equals(same.getString(R.string.not_updated_yet)));
	}

	@Test
	public void pushTagsReachTheServerUntilPushIsTurnedOff() throws Exception {
		// a fresh process: no upload queued by an earlier test, push on
		Field queue = MessagePush.class.getDeclaredField("m_jpush_cid_task");
		queue.setAccessible(true);
		((List<?>) queue.get(null)).clear();
		MainActivity.recPushMsg = true;
		JPushInterface.resumePush(RuntimeEnvironment.getApplication());
		final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Adding a camera queues an upload of its push tag under this device's registration id.
		main.addCam(new Ipcamera(0, 2, "SWIFT-000001", "Garden", "", 0, 0, "admin", "123456", null));
		final String rid = JPushInterface.getRegistrationID(main);
		// the first upload waits for the registration id and retries 10 s later
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
		// The tag checked is the one the app derives from the id SWIFT-000001.
		waitFor(() -> AccountServer.tags.containsKey(rid) && AccountServer.tags.get(rid).contains("SWIFT_2d000001"));

		JpushSettingActivity set = Robolectric.buildActivity(JpushSettingActivity.class).setup().get();
		((CheckBox) set.findViewById(R.id.cb_jpush_set)).setChecked(false);
		assertTrue(JPushInterface.isPushStopped(main));
		// The tag count is taken once push is off, so that the camera added next must leave it
		// unchanged.
		int sent = AccountServer.tags.get(rid).size();
		main.addCam(new Ipcamera(0, 2, "SWIFT-000002", "Hall", "", 0, 0, "admin", "888888", null));
		// The sleep plus the trivial waitFor give any upload the second camera queued the chance
		// to run before the count is compared.
		Thread.sleep(500);
		waitFor(() -> true);
		assertEquals(sent, AccountServer.tags.get(rid).size());
		((CheckBox) set.findViewById(R.id.cb_jpush_set)).setChecked(true);
		assertFalse(JPushInterface.isPushStopped(main));
	}
}
