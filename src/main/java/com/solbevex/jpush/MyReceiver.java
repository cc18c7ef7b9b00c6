/*
 * Handles JPush broadcasts by their intent action. A registration ID, a custom message, a received
 * notification or a rich-push callback is only logged. Opening a notification starts an activity.
 * If MainActivity.getMainActivityCtx() returns null, MainActivity is started with the push extras
 * plus a TOMAINACTIVITY=JPUSH marker. Otherwise PictureViewDialog is started with the extras.
 * Every broadcast's extras are first printed to standard output by printBundle.
 */
package com.solbevex.jpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.solbevex.swift.MainActivity;
import com.solbevex.swift.PictureViewDialog;

public class MyReceiver extends BroadcastReceiver 
{
  private static final String TAG = "MyReceiver";

  @Override
  public void onReceive(Context context, Intent intent) 
  {
    Bundle bundle = intent.getExtras();
    
    System.out.println("Jpush onReceive - " + intent.getAction() + ", extras: " + printBundle(bundle));
    if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) 
    {
      String regId = bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID);
      Log.d(TAG, "接收Registration Id : " + regId);
    } 
    else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) 
    {
      Log.d(TAG, "接收到推送下来的自定义消息: " + bundle.getString(JPushInterface.EXTRA_MESSAGE));
      processCustomMessage(context, bundle);
    } 
    else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) 
    {
      Log.d(TAG, "接收到推送下来的通知");
      // The notification id is stored as an int, so it is read with getInt.
      int notifactionId = bundle.getInt(JPushInterface.EXTRA_NOTIFICATION_ID);
      Log.d(TAG, "接收到推送下来的通知的ID: " + notifactionId);
    } 
    else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) 
    {
      Log.d(TAG, "用户点击打开了通知");
      
      if (MainActivity.getMainActivityCtx() == null)
      {    
        Intent i = new Intent(context, MainActivity.class);
        // The marker is added to the push bundle itself, so MainActivity receives it together with
        // all the JPush extras.
        bundle.putString("TOMAINACTIVITY", "JPUSH");
        i.putExtras(bundle);
        // FLAG_ACTIVITY_NEW_TASK is required because a receiver's Context is not an Activity.
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(i);
      }
      else
      {
        Intent i = new Intent(context, PictureViewDialog.class);
        i.putExtras(bundle);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(i);
      }        
    } 
    else if (JPushInterface.ACTION_RICHPUSH_CALLBACK.equals(intent.getAction())) 
    {
      Log.d(TAG, "用户收到到RICH PUSH CALLBACK: " + bundle.getString(JPushInterface.EXTRA_EXTRA));
    }
    else 
    {
    	Log.d(TAG, "Unhandled intent - " + intent.getAction() );
    }
  }

  /**
   * Builds one "key, value" line per extra, each starting with a newline.
   */
  private static String printBundle(Bundle bundle) 
  {
    StringBuilder sb = new StringBuilder();
    for (String key : bundle.keySet()) 
    {
      // The notification id is an int extra, and Bundle.getString returns null for non-string
      // values. It is therefore the only key read as an int.
      if (key.equals(JPushInterface.EXTRA_NOTIFICATION_ID)) 
      {
        sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
      }
      else 
      {
        sb.append("\nkey:" + key + ", value:" + bundle.getString(key));
      }
    }
    return sb.toString();
  }

  private void processCustomMessage(Context context, Bundle bundle) 
  {
  }

}
