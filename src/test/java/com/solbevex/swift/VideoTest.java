/*
 * Tests of the live-video screens, run against the SimCamera entries SWIFT-000001 and
 * SWIFT-000002. Before each test, audio recording is granted, a paused main screen is built, and
 * camera 0 is connected until its properties arrive. live() then opens VideoActivity1 and waits
 * for a frame. Tests press the screen's buttons and check the camera's status fields, the files
 * written, or the values the SimCamera's params map receives. After each test, every connection is
 * ended.
 */
package com.solbevex.swift;

import static com.solbevex.swift.CameraTest.shown;
import static com.solbevex.swift.CameraTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.widget.SeekBar;
import android.widget.TextView;

import com.solbevex.camlib.CamLib;
import com.solbevex.camlib.Ipcamera;
import com.solbevex.camlib.SimCamera;
import com.solbevex.utils.ConstantValue;
import com.solbevex.view.MySurfaceView3;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.function.Predicate;

/** Live video through the camera library stand-in (JOBS D1-D8). */
@RunWith(RobolectricTestRunner.class)
public class VideoTest {
	private Ipcamera cam;
	private SimCamera sim;
	private MainActivity main;

	@Before
	public void connect() throws Exception {
		// With the permission already granted, listen and talk start without a request.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
		// the main screen is behind the live screen, so it is paused
		main = Robolectric.buildActivity(MainActivity.class).setup().pause().get();
		MainActivity.cameraList.clear();
		sim = CamLib.camera("SWIFT-000001");
		cam = new Ipcamera(0, 2, sim.id, "Garden", "", 0, 0, "admin", "123456", null);
		MainActivity.cameraList.add(cam);
		cam.startConnect(false, 10);
		// props is awaited as well as CONNECTED, because the screens read it.
		waitFor(() -> cam.camera_status == Ipcamera.CONNECTED && cam.props != null);
	}

	private VideoActivity1 live() throws Exception {
		final VideoActivity1 v = Robolectric.buildActivity(VideoActivity1.class, new Intent().putExtra("position", 0)).setup().get();
		// The screen is ready once a frame is drawn and video_status is PLAYING.
		waitFor(() -> v.surface.getBitmap() != null && cam.video_status == Ipcamera.PLAYING);
		return v;
	}

	@After
	public void release() {
		// as the app does when it exits: every connection ends
		CamLib.deinitIpcamLib();
	}

	@Test
	public void liveViewShowsFramesAndRecordsAndSnapshots() throws Exception {
		final VideoActivity1 v = live();
		final TextView status = (TextView) v.findViewById(R.id.video_status);
		waitFor(() -> status.getText().toString().startsWith("320 * 240"));

		v.onClick(v.findViewById(R.id.bottom_takepic));
		v.onClick(v.findViewById(R.id.bottom_record));
		final File dir = new File(ConstantValue.SOSOCAM_PATH + cam.id);
		// The snapshot gives the .jpg, and recording gives the .mov together with a .png.
		waitFor(() -> count(dir, ".jpg") == 1 && count(dir, ".mov") == 1 && count(dir, ".png") == 1);
		final File mov = dir.listFiles((d, n) -> n.endsWith(".mov"))[0];
		final long size = mov.length();
		// The .mov grows while recording. After stopping, its size is unchanged 300 ms later.
		waitFor(() -> mov.length() > size);
		v.onClick(v.findViewById(R.id.bottom_record));
		long stopped = mov.length();
		Thread.sleep(300);
		assertEquals(stopped, mov.length());

		v.onClick(v.findViewById(R.id.bottom_video));
		waitFor(() -> cam.video_status == Ipcamera.STOP);

		// a user without the video right gets no video, on resume neither
		cam.group &= ~1;
		Robolectric.buildActivity(VideoActivity1.class, new Intent().putExtra("position", 0)).setup();
		Thread.sleep(500);
		waitFor(() -> true);
		assertEquals(Ipcamera.STOP, cam.video_status);
	}

	@Test
	public void listenAndTalkStartAndStop() throws Exception {
		VideoActivity1 v = live();
		v.onClick(v.findViewById(R.id.bottom_listen));
		waitFor(() -> cam.audio_status == Ipcamera.PLAYING);
		v.onClick(v.findViewById(R.id.bottom_talk));
		waitFor(() -> cam.speak_status == Ipcamera.PLAYING && cam.audio_status == Ipcamera.STOP);
		v.onClick(v.findViewById(R.id.bottom_talk));
		waitFor(() -> cam.speak_status == Ipcamera.STOP);
	}

	@Test
	public void pictureQualityAndGuidelineReachTheCamera() throws Exception {
		VideoActivity1 v = live();
		// flip and mirror both on: unticking flip keeps mirror
		cam.params.flip = 3;
		v.onClick(v.findViewById(R.id.bottom_picpara_setting));
		((SeekBar) v.picparamView.findViewById(R.id.bar_bri)).setProgress(72);
		v.picparamView.findViewById(R.id.cb_flip).performClick();
		waitFor(() -> "72".equals(sim.params.get("brightness")) && "1".equals(sim.params.get("flip")));

		v.onClick(v.findViewById(R.id.bottom_videopara_setting));
		v.videoQualityView.findViewById(R.id.videoStandedQuality).performClick();
		// The standard-quality choice reaches the camera as stream1_resolution "6".
		waitFor(() -> "6".equals(sim.params.get("stream1_resolution")));

		v.onClick(v.findViewById(R.id.bottom_ptz));
		v.GuideLineSetView.findViewById(R.id.img_guideline).performClick();
		assertEquals(1, cam.GuideLine);
		v.onClick(v.findViewById(R.id.btn_back));
		// Leaving the screen saves the guideline choice to camconfig.txt.
		assertEquals(1, MainActivity.readConfig(main.openFileInput("camconfig.txt")).get(0).GuideLine);
	}

	@Test
	public void panTiltCameraOpensThePtzPanelAndMovesToAPreset() throws Exception {
		final SimCamera ptz = CamLib.camera("SWIFT-000002");
		MainActivity.cameraList.add(new Ipcamera(0, 2, ptz.id, "Hall", "", 0, 0, "admin", "888888", null));
		final CamConnectingActivity c = Robolectric.buildActivity(CamConnectingActivity.class,
				new Intent().putExtra("intent", 22).putExtra("position", 1)).setup().get();
		waitFor(() -> shadowOf(c).peekNextStartedActivity() != null);
		Intent open = shadowOf(c).getNextStartedActivity();
		// For this camera, the connecting screen opens VideoActivity1_2 instead of VideoActivity1.
		assertEquals(VideoActivity1_2.class.getName(), open.getComponent().getClassName());

		VideoActivity1_2 v = Robolectric.buildActivity(VideoActivity1_2.class, open).setup().get();
		v.onClick(v.findViewById(R.id.bottom_ptz));
		int pan = ptz.pan;
		v.ptzSetView.findViewById(R.id.ptz_right).performClick();
		// Each right or left step moves pan by 10. set stores the preset at pan + 10, and go
		// returns there with preset 1.
		waitFor(() -> ptz.pan == pan + 10);
		v.ptzSetView.findViewById(R.id.ptz_set).performClick();
		v.ptzSetView.findViewById(R.id.ptz_left).performClick();
		waitFor(() -> ptz.pan == pan);
		v.ptzSetView.findViewById(R.id.ptz_go).performClick();
		waitFor(() -> ptz.pan == pan + 10 && ptz.preset == 1);

		// flip and mirror both on: unticking mirror keeps flip
		Ipcamera hall = MainActivity.cameraList.get(1);
		hall.params.flip = 3;
		v.onClick(v.findViewById(R.id.bottom_picpara_setting));
		v.picparamView.findViewById(R.id.cb_mirror).performClick();
		waitFor(() -> "2".equals(ptz.params.get("flip")));
		// the quality choice opens before the camera's properties have come
		hall.props = null;
		v.onClick(v.findViewById(R.id.bottom_videopara_setting));
		// The quality view opens without properties and without an exception, and the camera is
		// then stopped.
		hall.stopConnect();
	}

	@Test
	public void lostConnectionShowsTheErrorAndLeaves() throws Exception {
		// with reconnect on, the connection is kept when the live screen is left
		main.recontable = true;
		cam.stopConnect();
		// Started with 1 instead of 10, after reconnect was turned on above.
		cam.startConnect(true, 1);
		waitFor(() -> cam.camera_status == Ipcamera.CONNECTED && cam.props != null);
		final VideoActivity1 v = live();
		v.onClick(v.findViewById(R.id.bottom_talk));
		waitFor(() -> cam.speak_status == Ipcamera.PLAYING);
		// The SimCamera is shared, so finally sets it back online even if an assert fails.
		sim.online = false;
		try {
			final String failed = v.getString(R.string.connecting_fail_tip);
			// The failure dialog is the AlertDialog whose title starts with connecting_fail_tip.
			final Predicate<Dialog> failure = x -> x instanceof AlertDialog && String.valueOf(shadowOf((AlertDialog) x).getTitle()).startsWith(failed);
			waitFor(() -> shown(failure) != null);
			AlertDialog d = (AlertDialog) shown(failure);
			d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
			// The positive button closes the screen, leaving video and talk both stopped.
			waitFor(() -> v.isFinishing());
			assertEquals(Ipcamera.STOP, cam.video_status);
			assertEquals(Ipcamera.STOP, cam.speak_status);
		} finally {
			sim.online = true;
		}
		// the camera is back: it reconnects and its live video plays again
		waitFor(() -> cam.camera_status == Ipcamera.CONNECTED && cam.props != null);
		live();
	}

	/**
	 * listFiles gives null when the folder is missing, which counts as 0.
	 */
	static int count(File dir, String suffix) {
		File[] f = dir.listFiles((d, n) -> n.endsWith(suffix));
		return f == null ? 0 : f.length;
	}
}
