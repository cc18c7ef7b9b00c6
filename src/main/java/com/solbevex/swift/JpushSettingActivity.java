/*
 * Edits two push-message switches, receive messages and receive in background, held in
 * MainActivity statics and saved to the 'set_info' preferences. The background box is shown only
 * while receiving is on, and turning receiving off forces background off too. After each change
 * MainActivity.initJPushTags is called, so it works from the new flags.
 */
package com.solbevex.swift;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.solbevex.utils.CamUtils;

public class JpushSettingActivity extends Activity
{
    CheckBox cBRecMsg;
    CheckBox cBRecMsgBackground;
    
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jpush_setting);
        
        cBRecMsg = (CheckBox) findViewById(R.id.cb_jpush_set);
        cBRecMsgBackground = (CheckBox) findViewById(R.id.cb_jpush_background_set);
        
        cBRecMsg.setChecked(MainActivity.recPushMsg);
        // Called before the listeners are attached, so setting the boxes here saves nothing.
        reinitRecMsgSetting();
        
        CheckBoxCheckListener checkListener = new CheckBoxCheckListener();
        
        cBRecMsg.setOnCheckedChangeListener(checkListener);
        cBRecMsgBackground.setOnCheckedChangeListener(checkListener);
    }
    
    private void reinitRecMsgSetting()
    {
        if(MainActivity.recPushMsg)
        {
            cBRecMsgBackground.setVisibility(View.VISIBLE);
        }
        else
        {
            cBRecMsgBackground.setVisibility(View.GONE);
            MainActivity.backgroundRecPushMsg = false;
        }
        
        // Suppose receiving was just turned off while the background box was checked. This
        // setChecked(false) then fires the listener again, which stores 'background_rec_msg' as
        // false.
        cBRecMsgBackground.setChecked(MainActivity.backgroundRecPushMsg);
    }
    
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.title_back:
                finish();
                CamUtils.activityLaunchAnim(this);
                break;
        }
    }
    
    class CheckBoxCheckListener implements CompoundButton.OnCheckedChangeListener
    {
        
        @Override
        public void onCheckedChanged(CompoundButton v, boolean isChecked)
        {
            SharedPreferences sp = getSharedPreferences("set_info", MODE_PRIVATE);
            SharedPreferences.Editor editor = sp.edit();
            
            String key = "";
            
            switch (v.getId())
            {
                case R.id.cb_jpush_set:
                    key = "rec_msg";
                    MainActivity.recPushMsg = isChecked;
                    break;
                
                case R.id.cb_jpush_background_set:
                    MainActivity.backgroundRecPushMsg = isChecked;
                    key = "background_rec_msg";
                    break;
            }
            
            // Refreshes the background box first, so initJPushTags sees any forced change to
            // backgroundRecPushMsg.
            reinitRecMsgSetting();
            MainActivity.getMainActivityCtx().initJPushTags();
            
            editor.putBoolean(key, isChecked);
            editor.commit();
        }
    }
}
