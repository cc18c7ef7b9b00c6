/*
 * Lets the user turn automatic reconnection on or off separately for Wi-Fi and mobile data. The
 * boxes start from MainActivity's static flags. Each change updates the flag and asks MainActivity
 * to re-evaluate with the current network type. It then starts or stops connections when the
 * toggled type is the one in use, and saves the choice in the 'set_info' preferences.
 */
package com.solbevex.swift;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.solbevex.internet.NetUtils;
import com.solbevex.utils.CamUtils;

public class ConnectSettingActivity extends Activity
{
    CheckBox cBwifi;
    CheckBox cBmobile;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_connect_setting);

        cBwifi = (CheckBox) findViewById(R.id.cb_wifi_recon);
        cBmobile = (CheckBox) findViewById(R.id.cb_mobile_recon);

        // Set before the listener is attached, so loading the saved state neither saves nor
        // reconnects.
        cBwifi.setChecked(MainActivity.wifiReconable);
        cBmobile.setChecked(MainActivity.mobileReconable);

        CheckBoxCheckListener checkListener = new CheckBoxCheckListener();

        cBwifi.setOnCheckedChangeListener(checkListener);
        cBmobile.setOnCheckedChangeListener(checkListener);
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
            MainActivity ctx = MainActivity.getMainActivityCtx();
            boolean isConnectAction = false;

            // The change acts on live connections only when the toggled type matches
            // ctx.netStatus. For example, unticking mobile while on Wi-Fi only updates the flag
            // and the preference.
            switch (v.getId())
            {
                case R.id.cb_wifi_recon:
                    key = "wifi_reconnable";
                    MainActivity.wifiReconable = isChecked;

                    // currently on wifi
                    if (ctx.netStatus == MainActivity.NETWORK_WFIF)
                        isConnectAction = true;

                    break;

                case R.id.cb_mobile_recon:
                    key = "mobile_reconnable";
                    MainActivity.mobileReconable = isChecked;

                    // currently on mobile data
                    if (ctx.netStatus == MainActivity.NETWORK_MOBILE)
                        isConnectAction = true;

                    break;
            }

            // Runs for both boxes, before any reconnect or stop, so MainActivity already sees the
            // updated flag.
            ctx.initReconnableByNetstatus(NetUtils.getNetworkType(ConnectSettingActivity.this));

            if (isConnectAction)
            {
                if (isChecked)
                {
                    ctx.reconnConnections();
                }
                else
                {
                    ctx.stopConnections();
                }
            }

            // commit writes synchronously. The keys 'wifi_reconnable' and 'mobile_reconnable'
            // share the 'set_info' file with the push settings.
            editor.putBoolean(key, isChecked);
            editor.commit();
        }
    }
}
