/*
 * Settings menu screen whose onClick maps the tapped row's view id to the matching activity and
 * starts it through CamUtils.startActivity with no extras.
 */
package com.solbevex.swift;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.solbevex.utils.CamUtils;

public class SettingActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting);
	}

	public void onClick(View view) {
		Class<?> des = null;
		switch (view.getId()) {
		case R.id.push_set_layout:
			des = JpushSettingActivity.class;
			break;
		case R.id.connect_set_layout:
			des = ConnectSettingActivity.class;
			break;
		case R.id.policy_layout:
			des = UserPrivacyMsgShowActivity.class;
			break;
		case R.id.version_info_layout:
			des = VersionInfoActivity.class;
			break;
		default:
			break;
		}
		// For an id not listed above, des stays null and is still passed to
		// CamUtils.startActivity.
		CamUtils.startActivity(this, des, null);
	}
}
