/*
 * Dialog-styled activity opened for a JPush notification. It parses the push's extra JSON into
 * JpushJson and finds the first camera in MainActivity.cameraList whose id, after
 * CamUtils.replaceExceptonChar, equals the push's cameraid. It then shows that camera's alias and
 * keeps its id and alert text in JpushBundle. The Yes button opens AlarmShowActivity with that
 * bundle, and No or a touch outside closes the dialog.
 */
package com.solbevex.swift;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.google.gson.Gson;
import com.solbevex.camlib.Ipcamera;
import com.solbevex.utils.CamUtils;

public class PictureViewDialog extends Activity {

	private View view;
	private Bitmap bitmap;
	private Bundle JpushBundle;
	private Intent JpushIntent;
	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.icon_view_dialog);
		
		setFinishOnTouchOutside(true);


		view = (LinearLayout) findViewById(R.id.zoom_image_view_layout);

		TextView IDText = (TextView) view.findViewById(R.id.jpush_camera_id_show);
		Intent intent = getIntent();

		if (null != intent) {
			Bundle bundle = getIntent().getExtras();

			if (null != bundle) {
				bundle.getString(JPushInterface.EXTRA_NOTIFICATION_TITLE);
				String message = bundle.getString(JPushInterface.EXTRA_ALERT);
				String extras = bundle.getString(JPushInterface.EXTRA_EXTRA);
				Gson gson = new Gson();
				// Missing or empty extra JSON gives a null result, and the dialog closes without
				// matching any camera.
				JpushJson JJson = gson.fromJson(extras, JpushJson.class);
				if(JJson == null)
				{	
					PictureViewDialog.this.finish(); 
					return;
				}
				for (Ipcamera camera : MainActivity.cameraList) {
					// a camera without an id is passed over; a push without one finishes below
					if(camera.id == null)
					{
						continue;
					}
					try {

						// Only the first matching camera is used. If the comparison throws,
						// finish() only schedules closing, so the loop still goes on to the next
						// camera.
						if (JJson.cameraid.equals(CamUtils
								.replaceExceptonChar(camera.id))) {
							JpushBundle = new Bundle();
							JpushBundle.putString("CAMERAID", camera.id);
							JpushBundle.putString("ALARMMESSAGE", message);

							IDText.setText("alias: "+camera.alias);

							break;
						}
					} catch (Exception e) {
						PictureViewDialog.this.finish(); 
					}
				}

			}

		} else {
			PictureViewDialog.this.finish(); 
		}

	}

	public void onClick(View v) {
		System.out.println(" onclick -->" + v.getId());
		Class<?> des = AlarmShowActivity.class;
		switch (v.getId()) {
		case R.id.jpush_tips_yes:
			JpushIntent = new Intent(this,des);
			// JpushBundle is set only when a camera matched; otherwise Yes does nothing and the
			// dialog stays open.
			if (JpushIntent != null && JpushBundle != null) {
				JpushIntent.putExtras(JpushBundle);
				this.startActivity(JpushIntent);
				
				PictureViewDialog.this.finish(); 
			}
			break;
		
		case R.id.jpush_tips_no:
			PictureViewDialog.this.finish(); 
			break;
		default:
			break;
		}

	}

	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (bitmap != null) {
			bitmap.recycle();
		}
	}
}
