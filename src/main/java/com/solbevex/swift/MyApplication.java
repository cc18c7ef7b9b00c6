/*
 * Sets ConstantValue.SOSOCAM_PATH to the DCIM/SwiftWiFiCam/ folder under external storage. Android
 * runs this when the process starts, before any activity.
 */
package com.solbevex.swift;

import android.annotation.SuppressLint;
import android.app.Application;
import android.os.Environment;

import com.solbevex.utils.ConstantValue;

@SuppressLint("NewApi")
public class MyApplication extends Application
{

    public static Boolean isAgreed = false;

    @Override
    public void onCreate()
    {
        super.onCreate();
        
        ConstantValue.SOSOCAM_PATH = Environment.getExternalStorageDirectory().getAbsolutePath() + "/DCIM/SwiftWiFiCam/";
    }
}
