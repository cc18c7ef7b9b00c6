/*
 * Wraps JPush setup for the app and uploads the current camera ids as push tags for this device.
 * setTag turns a camera list into a tag set and queues it. update_jpush_tag reads the JPush
 * registration ID and passes the queue head to NetUtils.update_devices_to_push. The result
 * listener then removes or retries entries and schedules further passes through Handlers. The
 * queue and the context saved by setTag are static state shared by all of these, so the context is
 * set before any upload pass runs.
 */
package com.solbevex.jpush;

import android.app.Activity;
import android.app.Notification;
import android.content.Context;
import android.os.Handler;
import android.util.Log;

import cn.jpush.android.api.BasicPushNotificationBuilder;
import cn.jpush.android.api.JPushInterface;

import com.solbevex.camlib.Ipcamera;
import com.solbevex.internet.NetUtils;
import com.solbevex.utils.CamUtils;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.Timer;

public class MessagePush extends Activity
{
  /**
   * Queue of camera-id tag sets. Index 0 is the set being uploaded, and setTag keeps at most two
   * entries.
   */
  static ArrayList<Set> m_jpush_cid_task = new ArrayList<Set>();
  private static Context m_context;
  public static boolean isAlarmed = false;
  public static Timer timer = null;
   
  public static void init(Context con)
  {
    Log.e("sosocam", "context is " + con);

    JPushInterface.setDebugMode(true);
    // JPush is initialised before the notification builder and silence window are applied below.
    JPushInterface.init(con);

    setStyleBasic(con);
  }


  public static void onResumePush(Context con) 
  {
  }
  

  public static void onPausePush(Context con) 
  {
  }

  // retries the pending tag upload after a failed result, otherwise moves on to the next queued task
  private static NetUtils.update_devices_to_push_listener update_devices_to_push_listener = new NetUtils.update_devices_to_push_listener()
  {
    @Override
    public void on_update_devices_to_push_result(Boolean succeed)
    {
      // After a failure with a newer set waiting, the failed set is dropped so the retry uploads
      // the newer one. With only one set, that same set is retried after 10 s.
      if (false == succeed) 
      {
        if (m_jpush_cid_task.size() > 1) 
        {
          m_jpush_cid_task.remove(0);
        }
        
        new Handler().postDelayed(new Runnable() 
        {
          @Override
          public void run() 
          {
            update_jpush_tag();
          }
        }, 10 * 1000);
      }
      else 
      {
        // On success the uploaded head is removed. A waiting set is then sent on the next pass of
        // the calling thread's Looper instead of inside this callback.
        m_jpush_cid_task.remove(0);

        if (m_jpush_cid_task.size() > 0) 
        {
          new Handler().post(new Runnable() 
          {
            @Override
            public void run() 
            {
              update_jpush_tag();
            }
          });
        }
      }
    }
  };

  /**
   * Uploads the tag set at the queue head for this device's registration ID. Each follow-up pass
   * is scheduled through a new Handler, which binds to the calling thread's Looper.
   */
  static void update_jpush_tag() 
  {
    String rid = JPushInterface.getRegistrationID(m_context);

    // With no registration ID available yet, the whole pass is retried every 10 s until one is
    // returned.
    if (rid.equals("")) 
    {
      Log.e("sosocam", "query jpush rid failed !!!");

      new Handler().postDelayed(new Runnable() 
      {
        @Override
        public void run() 
        {
          update_jpush_tag();
        }
      }, 10*1000);
    }
    else 
    {
      if (m_jpush_cid_task.size() > 0)
      {
        Log.e("sosocam", "query jpush rid succeed: " + rid);
        
        // If a newer set is waiting, the older head is discarded so only the latest camera list is
        // uploaded. For example, [A, B] becomes [B], and B is sent.
        if (m_jpush_cid_task.size() > 1) 
        {
          m_jpush_cid_task.remove(0);
        }
        
        // A false return is taken to mean the upload did not start. That set is removed and the
        // next queued set, if any, is tried.
        if (NetUtils.update_devices_to_push(rid, m_jpush_cid_task.get(0), update_devices_to_push_listener) == false) 
        {
          m_jpush_cid_task.remove(0);
          
          if (m_jpush_cid_task.size() > 0) 
          {
            new Handler().post(new Runnable() 
            {
              @Override
              public void run() 
              {
                update_jpush_tag();
              }
            });
          }
        }
      }
    }
  }

  /**
   * Stores the context used by update_jpush_tag, builds one tag per camera id, and queues the set.
   * An upload starts here only when the queue was empty.
   */
  public static void setTag(Context con, List<Ipcamera>camerList)
  {
    m_context = con;
    
    // LinkedHashSet keeps the camera-list order and drops duplicate ids.
    Set<String> tagSet = new LinkedHashSet<String>();
    for (Ipcamera t : camerList)
    {
      tagSet.add(CamUtils.replaceExceptonChar(t.id));
    }
    
    if (m_jpush_cid_task.size() == 0) 
    {
      m_jpush_cid_task.add(tagSet);
      update_jpush_tag();
    }
    else if(m_jpush_cid_task.size() == 1)
    {
      // An upload is already in flight, so this set waits behind it.
      m_jpush_cid_task.add(tagSet);
    }
    else 
    {
      // With two entries queued, the oldest is dropped before appending, so the queue stays at
      // two. For example, [A, B] plus C gives [B, C].
      m_jpush_cid_task.remove(0);
      m_jpush_cid_task.add(tagSet);
    }    
  }


  public static void stopPush(Context applicationContext)
  {
    Log.e("sosocam", "context is " + applicationContext);

    JPushInterface.stopPush(applicationContext);
    
    Log.e("sosocam", "----stopPush--------");
  }
  
  public static boolean isPushStopped(Context applicationContext)
  {
    return JPushInterface.isPushStopped(applicationContext);
  }

  public static void resumePush(Context applicationContext) 
  {
    Log.e("sosocam", "context is " + applicationContext);

    JPushInterface.resumePush(applicationContext);
    
    Log.e("sosocam", "----resumePush------RegistrationID--" );
  }

  
  /**
   * Registers an auto-cancel basic notification builder under builder id 1. It also sets the JPush
   * silence window from 00:00 to 23:59.
   */
  private static void setStyleBasic(Context con) 
  {
    BasicPushNotificationBuilder builder = new BasicPushNotificationBuilder(con);
    builder.notificationFlags = Notification.FLAG_AUTO_CANCEL;  //set whether clear the notification automatically when user click it.
    
    JPushInterface.setSilenceTime(con, 00, 00, 23, 59);
    JPushInterface.setPushNotificationBuilder(1, builder);
  }
}
