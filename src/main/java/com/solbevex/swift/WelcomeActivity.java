/*
 * Start screen: on first run it shows the policy dialog, otherwise it marks the policy as agreed
 * and goes straight to login.
 */
package com.solbevex.swift;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.solbevex.utils.CamUtils;

/**
 * 启动页：首次运行显示用户协议，之后进入登录界面
 */
public class WelcomeActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_welcome);

		SharedPreferences sp = getSharedPreferences("share", MODE_PRIVATE);
		// A missing key defaults to true, so a fresh install shows the dialog.
		if (sp.getBoolean("isFirstRun", true)) {
			new PolicyMsgShowDialog(this).show();
		} else {
			// 用户已在首次运行时同意协议
			MyApplication.isAgreed = true;
			CamUtils.startActivity(this, LoginActivity.class, null);
			// Finished so that pressing back from login does not return here.
			finish();
		}
	}
}
