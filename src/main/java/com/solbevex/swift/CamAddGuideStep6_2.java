package com.solbevex.swift;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.solbevex.camlib.CamSearchedInfo;
import com.solbevex.log.MyLog;
import com.solbevex.utils.CamUtils;

/**
 * Asks a yes/no question and forwards the incoming extras unchanged to either CamAddGuideStep6
 * (yes) or CamAddGuideStep10 (no); back only finishes.
 */
public class CamAddGuideStep6_2 extends Activity {

	CamSearchedInfo camInfo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cam_add_guide_6_2);
		String user = getIntent().getExtras().getString("user");
		camInfo = (CamSearchedInfo) getIntent().getExtras().get("searched_info");
		MyLog.p(user + camInfo);
	}

	public void onClick(View v) {
		Class des = null;
		switch (v.getId()) {
		case R.id.title_back:
			finish();
			CamUtils.activityLaunchAnim(this);
			break;
		case R.id.btn_yes:
			des = CamAddGuideStep6.class;
			break;
		case R.id.btn_no:
			des = CamAddGuideStep10.class;
			break;
		}
		// des stays null for the back button, so nothing is started after finish.
		if (des != null) {
			CamUtils.startActivity(this,
					des, getIntent().getExtras());
		}
	}

}
