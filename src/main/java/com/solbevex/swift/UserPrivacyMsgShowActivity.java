/*
 * Shows the privacy policy: the screen title, heading and body text are filled from string
 * resources, and the back icon closes the screen.
 */
package com.solbevex.swift;

import android.app.Activity;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class UserPrivacyMsgShowActivity extends Activity {
	
	private TextView activity_title;
	private TextView title;
	private TextView content;
	private ImageView scope_back;
	private boolean  PrivacyShow=false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_activity_user_privacy_show);
		activity_title =(TextView) findViewById(R.id.title);
		title =(TextView) findViewById(R.id.privacy_title);
		content =(TextView) findViewById(R.id.privacy_content);
		// make the content scrollable
		content.setMovementMethod(ScrollingMovementMethod.getInstance());
		scope_back=(ImageView) findViewById(R.id.scope_back);
		activity_title.setText(R.string.policy);
		title.setText(R.string.policy);
		content.setText(R.string.new_privacy_content);
	}
	
	
	/**
	 * Only the back icon is handled; it finishes this activity and returns to the previous screen.
	 */
	public void onClick(View v)
	{
		switch(v.getId())
		{
		  case R.id.scope_back:
			   finish();
			  break;
		}
	}

}
