package com.solbevex.swift;

import static com.solbevex.swift.CameraTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.solbevex.camlib.CamLib;
import com.solbevex.camlib.Ipcamera;
import com.solbevex.utils.ConstantValue;
import com.solbevex.view.MySurfaceView3;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;

/** Live video through the camera library stand-in (JOBS D1, D3). */
@RunWith(RobolectricTestRunner.class)
public class VideoTest {
	private Ipcamera cam;

	@Before
	public void connect() throws Exception {
		MainActivity.cameraList.clear();
		cam = new Ipcamera(0, 2, "SWIFT-000001", "Garden", "", 0, 0, "admin", "123456", null);
		MainActivity.cameraList.add(cam);
		cam.startConnect(false, 10);
		waitFor(() -> cam.camera_status == Ipcamera.CONNECTED && cam.props != null);
	}

	@Test
	public void liveViewShowsFramesAndRecordsAndSnapshots() throws Exception {
		ActivityController<VideoActivity1> c = Robolectric.buildActivity(VideoActivity1.class,
				new Intent().putExtra("position", 0)).setup();
		final VideoActivity1 v = c.get();
		final MySurfaceView3 surface = (MySurfaceView3) v.findViewById(R.id.surfaceView1);
		waitFor(() -> surface.getBitmap() != null && cam.video_status == Ipcamera.PLAYING);
		final TextView status = (TextView) v.findViewById(R.id.video_status);
		waitFor(() -> status.getText().toString().startsWith("320 * 240"));

		v.onClick(v.findViewById(R.id.bottom_takepic));
		v.onClick(v.findViewById(R.id.bottom_record));
		final File dir = new File(ConstantValue.SOSOCAM_PATH + cam.id);
		waitFor(() -> count(dir, ".jpg") == 1 && count(dir, ".mov") == 1 && count(dir, ".png") == 1);
		final File mov = dir.listFiles((d, n) -> n.endsWith(".mov"))[0];
		final long size = mov.length();
		waitFor(() -> mov.length() > size);
		v.onClick(v.findViewById(R.id.bottom_record));
		long stopped = mov.length();
		Thread.sleep(300);
		assertEquals(stopped, mov.length());

		v.onClick(v.findViewById(R.id.bottom_video));
		waitFor(() -> cam.video_status == Ipcamera.STOP);
		assertNotNull(CamLib.camera(cam.id));
		cam.stopConnect();
	}

	static int count(File dir, String suffix) {
		File[] f = dir.listFiles((d, n) -> n.endsWith(suffix));
		return f == null ? 0 : f.length;
	}
}
