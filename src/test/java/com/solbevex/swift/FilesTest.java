/*
 * Tests of the files tab, one camera's file list, the TF-card recording list with paging and
 * download, and TF playback. Before each test, one camera is put in cameraList, pointed straight
 * at its SimCamera's ip and port. Four empty files are also created in its folder under
 * SOSOCAM_PATH: two .jpg, one .mov, and a .png with the .mov's stem. The screens then count, open
 * and delete those files. The TF tests compare what they list and download with the SimCamera's
 * records list. After each test, every connection is ended.
 */
package com.solbevex.swift;

import static com.solbevex.swift.CameraTest.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.solbevex.camlib.CamLib;
import com.solbevex.camlib.Ipcamera;
import com.solbevex.camlib.SimCamera;
import com.solbevex.jsonbean.TFFileBean;
import com.solbevex.utils.ConstantValue;
import com.solbevex.view.QuickAction;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

/** The files tab, a camera's files, TF-card recordings and their playback (JOBS E1-E4). */
@RunWith(RobolectricTestRunner.class)
public class FilesTest {
	private Ipcamera cam;
	private File dir;

	@Before
	public void camera() throws Exception {
		MainActivity.cameraList.clear();
		cam = new Ipcamera(0, 1, "SWIFT-000001", "Garden", CamLib.camera("SWIFT-000001").ip, CamLib.camera("SWIFT-000001").port(), 0,
				"admin", "123456", null);
		MainActivity.cameraList.add(cam);
		dir = new File(ConstantValue.SOSOCAM_PATH + cam.id);
		dir.mkdirs();
		for (String name : new String[] { "20261201101010.jpg", "20261201101020.jpg", "20261201101030.mov", "20261201101030.png" }) {
			new FileOutputStream(new File(dir, name)).close();
		}
	}

	/**
	 * Items are clicked through the popup's content view, in the order the menu adds them.
	 */
	private static void tapMenuItem(QuickAction menu, int index) {
		((ViewGroup) menu.getContentView()).getChildAt(index).performClick();
	}

	/**
	 * A fresh row comes from the adapter, not from a laid-out list, so clicks on it use the
	 * listeners the adapter set.
	 */
	private View row(ListView list, int pos) {
		return list.getAdapter().getView(pos, null, list);
	}

	@After
	public void release() {
		// as the app does when it exits: every connection ends
		CamLib.deinitIpcamLib();
	}

	@Test
	public void filesTabCountsAndDeletesACamerasFiles() {
		CamFileListActivity tab = Robolectric.buildActivity(CamFileListActivity.class).setup().get();
		ListView list = (ListView) tab.findViewById(R.id.filelist);
		View row = row(list, 0);
		// The tab shows 2 for the two .jpg files and 1 for the .mov, each wrapped as open paren,
		// tab, count, tab, close paren.
		assertEquals("(\t2\t)", ((TextView) row.findViewById(R.id.pic_file_num)).getText().toString());
		assertEquals("(\t1\t)", ((TextView) row.findViewById(R.id.video_file_num)).getText().toString());

		list.performItemClick(row, 0, 0);
		Intent files = shadowOf(tab).getNextStartedActivity();
		assertEquals(CamFilesActivity.class.getName(), files.getComponent().getClassName());
		assertEquals(cam.id, files.getStringExtra("id"));

		row.findViewById(R.id.camlist_item_more).performClick();
		// The first menu item removes every file in the camera's folder, the .png included.
		tapMenuItem(tab.window, 0);
		assertEquals(0, dir.listFiles().length);
	}

	@Test
	public void camerasFilesOpenSelectAndDelete() {
		CamFilesActivity a = Robolectric.buildActivity(CamFilesActivity.class, new Intent().putExtra("id", cam.id)).setup().get();
		ListView list = (ListView) a.findViewById(R.id.filelist);
		// There are three rows: the two .jpg files and the .mov.
		assertEquals(3, list.getAdapter().getCount());

		list.performItemClick(row(list, 2), 2, 2);
		Intent view = shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("video/*", view.getType());

		// A long click selects that one row, so delete removes only its file, and the adapter
		// drops to 2.
		list.getOnItemLongClickListener().onItemLongClick(list, row(list, 0), 0, 0);
		a.onClick(a.findViewById(R.id.menu_delete));
		assertFalse(new File(dir, "20261201101010.jpg").exists());
		assertEquals(2, list.getAdapter().getCount());

		// menu_select followed by delete removes everything left, and the folder ends empty.
		a.onClick(a.findViewById(R.id.menu_select));
		a.onClick(a.findViewById(R.id.menu_delete));
		assertEquals(0, dir.listFiles().length);
	}

	@Test
	public void tfCardListsDeletesAndDownloadsRecordings() throws Exception {
		SimCamera sim = CamLib.camera(cam.id);
		// The last record is the newest. Its element 1 is compared with start_time and element 3
		// with the downloaded file's length in bytes.
		long[] newest = sim.records.get(sim.records.size() - 1);
		final TFCardActivity a = Robolectric.buildActivity(TFCardActivity.class, new Intent().putExtra("position", 0)).setup().get();
		final ExpandableListView list = (ExpandableListView) a.findViewById(R.id.filelist);
		// The list shows the newest recording first, as group 0, child 0.
		waitFor(() -> total(list) == sim.records.size());
		assertEquals(newest[1], ((TFFileBean) list.getExpandableListAdapter().getChild(0, 0)).start_time);

		View first = list.getExpandableListAdapter().getChildView(0, 0, false, null, list);
		first.findViewById(R.id.camlist_item_more).performClick();
		// Tapping the row's more button stores that recording in the static
		// TFCardActivity.curFile, which the menu actions then use.
		assertEquals(sim.recordName(newest), TFCardActivity.curFile.name);
		tapMenuItem(a.window, 0);
		final File saved = new File(FileManageSys.get_record_path(), TFCardActivity.curFile.name);
		// The download runs in the background, so the wait is for the full size before the bytes
		// are compared with recordData.
		waitFor(() -> saved.length() == newest[3]);
		assertArrayEquals(sim.recordData(newest), Files.readAllBytes(saved.toPath()));

		final int before = sim.records.size();
		first.findViewById(R.id.camlist_item_more).performClick();
		tapMenuItem(a.window, 1);
		// Deletion is awaited both on the camera and in the refreshed list.
		waitFor(() -> sim.records.size() == before - 1 && total(list) == before - 1);
		assertFalse(sim.records.contains(newest));
	}

	@Test
	public void tfCardPagesForwardAndBack() throws Exception {
		MainActivity.cameraList.add(new Ipcamera(0, 1, "SWIFT-000002", "Hall", CamLib.camera("SWIFT-000002").ip,
				CamLib.camera("SWIFT-000002").port(), 0, "admin", "888888", null));
		// Pages hold 200 recordings, and the second page is expected to hold all - 200. The waits
		// therefore finish only if this camera has more than 200 and at most 400 records.
		int all = CamLib.camera("SWIFT-000002").records.size();
		final TFCardActivity a = Robolectric.buildActivity(TFCardActivity.class, new Intent().putExtra("position", 1)).setup().get();
		final ExpandableListView list = (ExpandableListView) a.findViewById(R.id.filelist);
		waitFor(() -> total(list) == 200);
		a.onClick(a.findViewById(R.id.next_page));
		// the page shown stays whole until the next one is there
		assertEquals(200, total(list));
		waitFor(() -> total(list) == all - 200);
		// Next on the last page stays there, and one Previous still goes back
		a.onClick(a.findViewById(R.id.next_page));
		// On the last page, Next leaves the page as it is and makes the button clickable again.
		waitFor(() -> a.findViewById(R.id.next_page).isClickable() && total(list) == all - 200);
		a.onClick(a.findViewById(R.id.last_page));
		final SimCamera sim = CamLib.camera("SWIFT-000002");
		// last_page brings back the first page, whose first child is the newest record.
		waitFor(() -> total(list) == 200 && ((TFFileBean) list.getExpandableListAdapter()
				.getChild(0, 0)).start_time == sim.records.get(sim.records.size() - 1)[1]);
	}

	/** recordings shown, or -1 while the list is being filled */
	private static int total(ExpandableListView list) {
		try {
			int n = 0;
			for (int g = 0; g < list.getExpandableListAdapter().getGroupCount(); g++) {
				n += list.getExpandableListAdapter().getChildrenCount(g);
			}
			return n;
		} catch (RuntimeException e) {
			return -1;
		}
	}

	@Test
	public void tfPlaybackShowsFramesAndTakesASnapshot() throws Exception {
		cam.startConnect(false, 10);
		waitFor(() -> cam.camera_status == Ipcamera.CONNECTED);
		SimCamera sim = CamLib.camera(cam.id);
		// TFCardVideoView reads the camera index and the recording from these static fields, so
		// they are set before the screen is built.
		TFCardActivity.camPos = 0;
		TFCardActivity.curFile = new TFFileBean();
		TFCardActivity.curFile.name = sim.recordName(sim.records.get(0));
		ActivityController<TFCardVideoView> screen = Robolectric.buildActivity(TFCardVideoView.class).setup();
		final TFCardVideoView v = screen.get();
		// Playback counts as started only once a frame bitmap exists and the status is PLAYING.
		waitFor(() -> v.surface.getBitmap() != null && cam.play_record_status == Ipcamera.PLAYING);
		// left and come back to: playback goes on
		screen.pause();
		waitFor(() -> cam.play_record_status == Ipcamera.STOP);
		screen.resume();
		waitFor(() -> cam.play_record_status == Ipcamera.PLAYING);
		// conver is filled in during playback.
		assertNotNull(TFCardActivity.curFile.conver);
		// The folder is emptied so that the snapshot is the only .jpg the wait can find.
		for (File f : dir.listFiles()) {
			f.delete();
		}
		v.onClick(v.findViewById(R.id.bottom_takepic));
		waitFor(() -> dir.listFiles((d, n) -> n.endsWith(".jpg")).length == 1);
		v.onClick(v.findViewById(R.id.bottom_listen));
		waitFor(() -> cam.audio_status == Ipcamera.PLAYING);
		// Starting audio on the recording leaves the connection up.
		assertTrue(cam.camera_status == Ipcamera.CONNECTED);
		cam.stopConnect();
	}
}
