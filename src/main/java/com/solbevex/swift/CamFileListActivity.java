/*
 * Shows one row per camera in MainActivity.cameraList with counts of its stored files, and lets
 * the user open or clear those files. Tapping a row passes the camera id to CamFilesActivity if
 * CamUtils reports any file for it. The row's more area opens a QuickAction popup whose delete
 * item empties the camera's folder under ConstantValue.SOSOCAM_PATH. The row position passes from
 * the adapter's click listener to the popup's listener through curPos. freshList rebinds the
 * adapter on each resume and after a delete, so the counts are recomputed.
 */
package com.solbevex.swift;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.solbevex.camlib.Ipcamera;
import com.solbevex.utils.CamUtils;
import com.solbevex.utils.ConstantValue;
import com.solbevex.view.ActionItem;
import com.solbevex.view.QuickAction;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@SuppressLint("NewApi")
public class CamFileListActivity extends Activity {

	ListView fileListView;
	FileListAdapter fileListAdapter;
	QuickAction window;
	int curPos;
	Ipcamera curCam;

	File parentFile;
	/**
	 * Action id of the delete item, also matched as a case label in the popup listener.
	 */
	public final int CAM_DELETE_ID = 21;
	public List<Ipcamera> camList = new ArrayList<Ipcamera>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_filelist);
		initWidget();
	}

	private void initWidget() {

		fileListAdapter = new FileListAdapter(this);
		fileListView = (ListView) findViewById(R.id.filelist);
		fileListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int pos,
					long id) {
				openFile(pos);
			}
		});

		initQuickAction();
	}



	private void openFile(int pos) {
		// The position indexes MainActivity.cameraList directly, because that same list backs the
		// adapter.
		Ipcamera curCam = MainActivity.cameraList.get(pos);
		if (curCam == null || curCam.id == null) {
			CamUtils.showShortToast(this, "Invalide ID");
			return;
		}
		// The total is taken with a null filter argument, and only a nonzero total opens the file
		// screen.
		int fCount = CamUtils.getFileTotalNum(curCam.id, null);
		if (fCount == 0) {
			CamUtils.showShortToast(this, getString(R.string.no_file_tip));
		} else {
			Bundle b = new Bundle();
			b.putString("id", curCam.id);
			CamUtils.startActivity(this,
					CamFilesActivity.class, b);
		}
	}

	private void deleteFile(int pos) {
		Ipcamera curCam = MainActivity.cameraList.get(pos);
		parentFile = new File(ConstantValue.SOSOCAM_PATH + curCam.id);
		// listFiles returns null when the folder is missing or is not a directory, which gives the
		// no-file toast. An empty folder yields an empty array and just refreshes. Only direct
		// children are deleted, and File.delete does not remove a non-empty subfolder.
		File[] files = parentFile.listFiles();
		if (files != null) {
			for (File file : files) {
				file.delete();
			}
			freshList();
		} else
			CamUtils.showShortToast(this, getString(R.string.no_file_tip));
	}



	private void freshList() {
		// Detaching and reattaching the adapter makes the ListView rebuild every row, so each
		// getView call counts the files again.
		fileListView.setAdapter(null);
		fileListAdapter.setList(MainActivity.cameraList);
		fileListView.setAdapter(fileListAdapter);
		fileListAdapter.notifyDataSetChanged();
	}

	@Override
	protected void onResume() {
		super.onResume();
		freshList();
	}

	private void initQuickAction() {
		window = new QuickAction(this);
		ActionItem delete = new ActionItem(this, getResources().getString(
				R.string.item_delete), CAM_DELETE_ID, R.drawable.setting_delete);
		window.addQuickActionItem(delete);
		window.setOnClickQuickActionListener(new QuickAction.OnClickQuickActionListener() {
			@Override
			public void OnClickQuickAction(int actionId) {
				switch (actionId) {
				case CAM_DELETE_ID:
					deleteFile(curPos);
					break;
				default:
					break;
				}
			}
		});
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returns false without calling Activity's implementation, so its default key handling is
		// skipped on this screen.
		return false;
	}

	/**  
	 * FileList Adapter  
	 */   
	private class FileListAdapter extends BaseAdapter {

		/**
		 * Set by setList to MainActivity.cameraList itself. While it is null, the list shows no
		 * rows.
		 */
		private List<Ipcamera> list;
		private LayoutInflater mInflater;
		/**
		 * One holder field shared by the whole adapter and reassigned on each getView. Each row
		 * keeps its own holder in its tag.
		 */
		ViewHolder holder;

		public void setList(List<Ipcamera> list) {
			this.list = list;
			notifyDataSetChanged();
		}

		public FileListAdapter(Context context) {
			mInflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			return list == null ? 0 : list.size();
		}

		@Override
		public Object getItem(int position) {
			return list == null ? null : list.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		public final class ViewHolder {
			public ImageView img;
			public TextView alias, id, picNum, videoNum;
			public FrameLayout eventLayout;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			Ipcamera cam = list.get(position);
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.camera_file_item, null);
				holder = new ViewHolder();
				holder.img = (ImageView) convertView
						.findViewById(R.id.camlist_item_img);
				holder.alias = (TextView) convertView
						.findViewById(R.id.camlist_item_alias);
				holder.id = (TextView) convertView
						.findViewById(R.id.camlist_item_id);
				holder.picNum = (TextView) convertView.findViewById(R.id.pic_file_num);
				holder.videoNum = (TextView) convertView.findViewById(R.id.video_file_num);
				holder.eventLayout = (FrameLayout) convertView
						.findViewById(R.id.camlist_item_more);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			if (holder != null) {
				holder.alias.setText(cam.alias);
				holder.id.setText(cam.id);
				Bitmap b = CamUtils.geticonPicture(cam.id);
				// Counts are read from storage on every bind. The video count sums three
				// extensions: for example, 2 .avi, 1 .mov and 0 .3gp files show as "(\t3\t)".
				int pNum = CamUtils.getFileTotalNum(cam.id, ".jpg");
				holder.picNum.setText("(" + "\t" + pNum + "\t" + ")");
				int vNum = CamUtils.getFileTotalNum(cam.id, ".avi");
				int mNum = CamUtils.getFileTotalNum(cam.id, ".mov");
				int gNum = CamUtils.getFileTotalNum(cam.id, ".3gp");
				holder.videoNum.setText("(" + "\t" + (vNum + mNum + gNum) + "\t" + ")");
				if (b != null)
					holder.img.setImageBitmap(b);
				else
					holder.img.setImageResource(R.drawable.camera_default);

				holder.eventLayout.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						window.show(v);
						// curPos is set by the tap that opens the popup, before any item in it can
						// be chosen, so deleteFile gets this row.
						curPos = position;
					}
				});
			}
			return convertView;
		}
	}
}
