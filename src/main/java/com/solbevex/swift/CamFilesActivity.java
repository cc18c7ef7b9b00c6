/*
 * Lists the .jpg photos and the .mov, .avi and .3gp videos in one camera's folder under
 * SOSOCAM_PATH, sorted by path. The user can open, select and delete them. The list listeners, the
 * menu handler and FileAdapter all share files and selected, and every change ends with
 * notifyDataSetChanged so the row highlights redraw. A tap opens a file in an outside viewer, a
 * long press toggles its selection, and delete removes each chosen file and its thumbnail, then
 * rescans the folder.
 */
package com.solbevex.swift;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.solbevex.utils.CamUtils;
import com.solbevex.utils.ConstantValue;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 一个摄像机在手机上的图片和录像：查看、选择、删除
 */
public class CamFilesActivity extends Activity {
	/**
	 * The files shown, in folder order; loadFiles rebuilds it.
	 */
	private final List<File> files = new ArrayList<File>();
	/**
	 * Kept as a subset of files by the retainAll in loadFiles.
	 */
	private final Set<File> selected = new HashSet<File>();
	private FileAdapter adapter;
	private String camId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_media_files);
		// The intent must carry an id extra; with no extras at all this line throws.
		camId = getIntent().getExtras().getString("id");

		// Created before loadFiles runs, because loadFiles calls notifyDataSetChanged on it.
		adapter = new FileAdapter(this);
		ListView list = (ListView) findViewById(R.id.filelist);
		list.setAdapter(adapter);
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
				openFile(files.get(pos));
			}
		});
		list.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, int pos, long id) {
				File f = files.get(pos);
				// remove returns false when the file was not selected, so the same gesture either
				// clears the file or adds it.
				if (!selected.remove(f)) {
					selected.add(f);
				}
				adapter.notifyDataSetChanged();
				// Returning true consumes the long press, so the item click does not also fire.
				return true;
			}
		});
		loadFiles();
	}

	private static boolean isVideo(String name) {
		// Expects a lower-cased name; callers lower-case first, so .MOV matches too.
		return name.endsWith(".mov") || name.endsWith(".avi") || name.endsWith(".3gp");
	}

	private void loadFiles() {
		files.clear();
		// SOSOCAM_PATH ends with /, so the id is appended directly: base/ plus cam1 gives
		// base/cam1.
		File[] all = new File(ConstantValue.SOSOCAM_PATH + camId).listFiles();
		// listFiles returns null when the folder is missing, and the list then stays empty.
		if (all != null) {
			// File compares by path, so entries sort by name within the folder.
			Arrays.sort(all);
			for (File f : all) {
				String name = f.getName().toLowerCase();
				// Only images and videos are listed, so the .png thumbnails are left out.
				if (name.endsWith(".jpg") || isVideo(name)) {
					files.add(f);
				}
			}
		}
		// Drops selections whose files no longer exist.
		selected.retainAll(files);
		adapter.notifyDataSetChanged();
		if (files.size() == 0) {
			CamUtils.showShortToast(this, getString(R.string.no_file_tip));
		}
	}

	private void openFile(File f) {
		Intent i = new Intent(Intent.ACTION_VIEW);
		// The MIME type is chosen from the extension so that the system offers a photo or a video
		// viewer.
		i.setDataAndType(Uri.fromFile(f), isVideo(f.getName().toLowerCase()) ? "video/*" : "image/*");
		startActivity(i);
	}

	/** 录像的缩略图是同名的 .png */
	private static File thumbnail(File f) {
		String name = f.getName();
		// For cam.avi this returns cam.png in the same folder, and a photo is its own thumbnail.
		// Every name that passes isVideo contains a dot, so lastIndexOf finds one.
		return isVideo(name.toLowerCase()) ? new File(f.getParent(), name.substring(0, name.lastIndexOf('.')) + ".png") : f;
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.menu_select:
			// Select toggles: when all files are selected it clears them, otherwise it selects
			// every file. With no files, 0 equals 0, so it just clears.
			if (selected.size() == files.size()) {
				selected.clear();
			} else {
				selected.addAll(files);
			}
			adapter.notifyDataSetChanged();
			break;
		case R.id.menu_delete:
			// Delete results are ignored; a file that could not be removed reappears after the
			// rescan.
			for (File f : selected) {
				f.delete();
				thumbnail(f).delete();
			}
			selected.clear();
			loadFiles();
			break;
		case R.id.menu_back:
			finish();
			break;
		}
	}

	private class FileAdapter extends BaseAdapter {
		private final LayoutInflater inflater;
		private final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

		FileAdapter(Context context) {
			inflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			return files.size();
		}

		@Override
		public Object getItem(int position) {
			return files.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Recycled rows are reused, and every field below is set again so that old values do
			// not show.
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.camera_medie_file_item, null);
			}
			File f = files.get(position);
			((TextView) convertView.findViewById(R.id.file_name)).setText(f.getName());
			((TextView) convertView.findViewById(R.id.file_size)).setText(f.length() / 1024 + "KB");
			TextView time = (TextView) convertView.findViewById(R.id.file_time);
			time.setText(format.format(new Date(f.lastModified())));
			time.setVisibility(View.VISIBLE);
			BitmapFactory.Options o = new BitmapFactory.Options();
			// Decodes at a quarter of the width and height, 1/16 of the pixels: for example,
			// 1280x720 becomes 320x180.
			o.inSampleSize = 4;
			Bitmap b = BitmapFactory.decodeFile(thumbnail(f).getAbsolutePath(), o);
			ImageView img = (ImageView) convertView.findViewById(R.id.file_img);
			// Null when the file or its thumbnail is missing or not an image; the video icon is
			// the fallback, even for photos.
			if (b != null) {
				img.setImageBitmap(b);
			} else {
				img.setImageResource(R.drawable.files_video);
			}
			// Selected rows get a blue background. The others are reset to transparent because
			// rows are recycled.
			convertView.setBackgroundColor(selected.contains(f) ? Color.rgb(0x33, 0x99, 0xcc) : Color.TRANSPARENT);
			return convertView;
		}
	}
}
