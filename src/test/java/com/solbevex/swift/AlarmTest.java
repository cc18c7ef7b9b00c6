/*
 * Opens JPush alarm notifications in three ways: with the main screen running, for a camera that
 * is not in the list, and with MainActivity.ctx null. The tests check the dialog, the alarm
 * picture pager and the start-up toast that follow. The notification's extra JSON carries a camera
 * tag and a time, and the app matches the tag against MainActivity.cameraList, which each test
 * fills by hand after clearing.
 */
package com.solbevex.swift;

import static com.solbevex.swift.CameraTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solbevex.camlib.CamLib;
import com.solbevex.camlib.Ipcamera;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import cn.jpush.android.api.JPushInterface;

/** An opened alarm notification: the dialog names the camera, yes shows its alarm pictures (JOBS F4). */
@RunWith(RobolectricTestRunner.class)
public class AlarmTest {

	@After
	public void release() {
		// as the app does when it exits: every connection ends
		CamLib.deinitIpcamLib();
	}

	@Test
	public void openedNotificationShowsTheCamerasAlarmPictures() throws Exception {
		// The list is filled after the main screen's setup, so the setup does not decide which
		// cameras it holds.
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		MainActivity.cameraList.clear();
		MainActivity.cameraList.add(new Ipcamera(0, 1, "SWIFT-000001", "Garden", CamLib.camera("SWIFT-000001").ip,
				CamLib.camera("SWIFT-000001").port(), 0, "admin", "123456", null));

		// The camera is given the simulated camera's address and port so that its alarm pictures
		// can be fetched.
		JPushInterface.deliver(RuntimeEnvironment.getApplication(), JPushInterface.ACTION_NOTIFICATION_OPENED,
				"motion", "{\"cameraid\":\"SWIFT_2d000001\",\"time\":\"12:00\"}");
		waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
		Intent dialogIntent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(PictureViewDialog.class.getName(), dialogIntent.getComponent().getClassName());

		PictureViewDialog dialog = Robolectric.buildActivity(PictureViewDialog.class, dialogIntent).setup().get();
		assertEquals("alias: Garden", ((TextView) dialog.findViewById(R.id.jpush_camera_id_show)).getText().toString());
		// Yes starts the alarm screen with the matched camera's id as CAMERAID.
		dialog.onClick(dialog.findViewById(R.id.jpush_tips_yes));
		Intent show = shadowOf(dialog).getNextStartedActivity();
		assertEquals("SWIFT-000001", show.getStringExtra("CAMERAID"));

		final AlarmShowActivity alarms = Robolectric.buildActivity(AlarmShowActivity.class, show).setup().get();
		final TextView number = (TextView) alarms.findViewById(R.id.alarm_picture_number);
		// The counter reads 1/3 once the first of the camera's three pictures is shown.
		waitFor(() -> number.getText().toString().equals("1/3"));
		Bitmap first = picture(alarms);
		alarms.findViewById(R.id.alarm_picture_next).performClick();
		// the UI thread does not wait for the picture
		assertEquals("1/3", number.getText().toString());
		waitFor(() -> number.getText().toString().equals("2/3"));
		assertNotNull(first);
		// A different bitmap after paging shows that the second picture really replaced the first.
		assertEquals(false, first.sameAs(picture(alarms)));
		assertNotNull(main);
	}

	/**
	 * Assumes the zoom view holds a BitmapDrawable, which it does once a picture is shown.
	 */
	private static Bitmap picture(AlarmShowActivity a) {
		return ((BitmapDrawable) ((ImageView) a.findViewById(R.id.zoom_image_view)).getDrawable()).getBitmap();
	}

	@Test
	public void unknownCameraIsNamedByNoDialog() throws Exception {
		Robolectric.buildActivity(MainActivity.class).setup();
		MainActivity.cameraList.clear();
		MainActivity.cameraList.add(new Ipcamera(0, 1, "SWIFT-000001", "Garden", "", 0, 0, "admin", "123456", null));
		// The tag in the extra matches no camera in the list.
		Intent i = new Intent().putExtra(JPushInterface.EXTRA_ALERT, "motion")
				.putExtra(JPushInterface.EXTRA_EXTRA, "{\"cameraid\":\"OTHER_2d1\",\"time\":\"12:00\"}");
		PictureViewDialog dialog = Robolectric.buildActivity(PictureViewDialog.class, i).setup().get();
		// With no matching camera the dialog names nothing, and yes starts no screen.
		assertEquals("", ((TextView) dialog.findViewById(R.id.jpush_camera_id_show)).getText().toString());
		dialog.onClick(dialog.findViewById(R.id.jpush_tips_yes));
		assertEquals(null, shadowOf(dialog).getNextStartedActivity());
	}

	@Test
	public void startFromANotificationShowsTheMessage() throws Exception {
		// A null ctx stands for a main screen that is not running, so opening the notification
		// must start it.
		MainActivity.ctx = null;
		MainActivity.cameraList.clear();
		MainActivity.cameraList.add(new Ipcamera(0, 1, "SWIFT-000001", "Garden", "", 0, 0, "admin", "123456", null));
		JPushInterface.init(RuntimeEnvironment.getApplication());
		JPushInterface.deliver(RuntimeEnvironment.getApplication(), JPushInterface.ACTION_NOTIFICATION_OPENED,
				"motion", "{\"cameraid\":\"SWIFT_2d000001\",\"time\":\"12:00\"}");
		waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
		Intent start = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), start.getComponent().getClassName());
		// The JPUSH extra tells the starting main screen that it came from a notification.
		assertEquals("JPUSH", start.getStringExtra("TOMAINACTIVITY"));

		ShadowToast.reset();
		// Only create is run, because the toast is raised while the main screen is being created.
		MainActivity main = Robolectric.buildActivity(MainActivity.class, start).create().get();
		// The toast's custom view holds the camera line as its first child and the message as its
		// third.
		LinearLayout toast = (LinearLayout) ShadowToast.getLatestToast().getView();
		assertEquals("ID:Garden", ((TextView) toast.getChildAt(0)).getText().toString());
		assertEquals("Message: motion", ((TextView) toast.getChildAt(2)).getText().toString());
		assertNotNull(main);
	}
}
