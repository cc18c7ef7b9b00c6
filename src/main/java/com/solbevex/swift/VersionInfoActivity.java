/*
 * Shows the installed version name and asks the server for a newer one on a background thread. A
 * reply with error 1 opens UpdateActivity with the version data and closes this screen. Any other
 * reply, or a failed request, shows the not-updated message.
 */
package com.solbevex.swift;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.solbevex.internet.CgiNetUtils;
import com.solbevex.jsonbean.GetApkNewVersionResult;
import com.solbevex.utils.CamUtils;

/**
 * 版本信息：显示当前版本并检查服务器上的新版本
 */
public class VersionInfoActivity extends Activity {
	private TextView versionText;
	private TextView statusText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_version);
		versionText = (TextView) findViewById(R.id.textView1);
		statusText = (TextView) findViewById(R.id.textView2);

		final String version = CamUtils.getApkVersionName(this);
		versionText.setText(getString(R.string.version) + " " + version);
		statusText.setText(R.string.version_checking);

		// The network call runs off the main thread, and its result is applied through
		// runOnUiThread because views may only be changed there.
		new Thread() {
			@Override
			public void run() {
				final GetApkNewVersionResult re = CgiNetUtils.getNewVersion(version);
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if (re != null && re.error == 1) {
							Bundle b = new Bundle();
							// ApkVersionInfo is Serializable, so it can travel in the Bundle.
							b.putSerializable("version", re.data);
							CamUtils.startActivity(VersionInfoActivity.this, UpdateActivity.class, b);
							finish();
						} else {
							statusText.setText(R.string.not_updated_yet);
						}
					}
				});
			}
		}.start();
	}

	public void onClick(View v) {
		if (v.getId() == R.id.title_back) {
			finish();
		}
	}
}
