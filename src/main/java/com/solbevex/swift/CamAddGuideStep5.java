/*
 * Collects the camera user name and password, then picks the next guide step. The guide index and
 * searched camera come from the extras. On next step, a non-empty user is required; same_subnet
 * and then the guide type choose the page, and user and pwd are added to the extras that page
 * reads.
 */
package com.solbevex.swift;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.solbevex.camlib.CamSearchedInfo;
import com.solbevex.utils.CamUtils;

/**
 * This window asks for the camera user and password before the next guide step
 * 
 * @ClassName CamAddGuideStep5
 */
public class CamAddGuideStep5 extends Activity {
	TextView tvTitle;
	EditText userEdit, pwdEdit;
	int guideType;
	CamSearchedInfo info;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cam_add_guide_5);
		userEdit = (EditText) findViewById(R.id.user);
		pwdEdit = (EditText) findViewById(R.id.pwd);
		guideType = getIntent().getIntExtra("guide", 0);
		info = (CamSearchedInfo) getIntent().getExtras().get("searched_info");
		tvTitle = (TextView) findViewById(R.id.guide_title);
		tvTitle.setText(getResources().getStringArray(R.array.guidetitle)[guideType]);
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.guide_home_back:
			CamUtils.startActivity(this, CamAddWaysActivity.class, null);
			finish();
			break;
		case R.id.btn_last_step:
			finish();
			CamUtils.activityLaunchAnim(this);
			break;
		case R.id.btn_next_step:
			String user = userEdit.getText().toString();
			String pwd = pwdEdit.getText().toString();
			// Only the user name is checked; an empty password is accepted.
			if(user.length() < 1){
				Toast.makeText(this, getString(R.string.input_user_tip_text), Toast.LENGTH_SHORT).show();
				return;
			}
			Class<?> cls;
			// same_subnet is tested first, so it overrides the guide type: guideType 0 with
			// same_subnet 0 goes to CamAddGuideStep11, not CamAddGuideStep6.
			if (info.same_subnet == 0) {
				// a camera outside the phone's subnet first goes to the DHCP step
				cls = CamAddGuideStep11.class;
			} else if (guideType == 0) {
				cls = CamAddGuideStep6.class;
			} else if (guideType == 2) {
				cls = CamAddGuideStep6_2.class;
			} else {
				cls = CamAddGuideStep10.class;
			}

			// The extras still carry guide and searched_info, which CamAddGuideStep11 and
			// CamAddGuideStep10 read together with the new user and pwd.
			Bundle b = getIntent().getExtras();
			b.putString("user", user);
			b.putString("pwd", pwd);
			// This page is not finished, so the last-step button on the next page returns here
			// with the fields still filled.
			CamUtils.startActivity(this, cls, b);
			break;
		default:
			break;
		}
	}

}
