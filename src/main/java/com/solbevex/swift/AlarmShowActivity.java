/*
 * Shows the alarm images of one camera, found by its CAMERAID among MainActivity.cameraList. It
 * also shows the alarm message and a "current/total" counter. onCreate shows a progress dialog and
 * sends message 99 to cameraMsg from a background thread after 500 ms. The next and previous
 * buttons show the dialog and send 100 or 101. Each request runs on its own thread and reaches the
 * CGI interface through CgiNetUtils. picNumber and picTotal hold the position between requests,
 * and show(..., true) ends every request path by closing the dialog.
 */
package com.solbevex.swift;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.solbevex.camlib.CamMsgListener;
import com.solbevex.camlib.CamParaments;
import com.solbevex.camlib.Ipcamera;
import com.solbevex.internet.CgiNetUtils;
import com.solbevex.log.MyLog;
import com.solbevex.utils.CamUtils;

/**
 * Shows the alarm images of the camera in CAMERAID; message 99 loads the first image, 100 the
 * next, 101 the previous, each fetched on a worker thread and shown on the UI thread.
 */
public class AlarmShowActivity extends Activity implements CamMsgListener
{
  private ImageView zoomImageView;
  
  private TextView idText;
  private TextView TotalPicText;
  private TextView MessageText;
  private String cameraid;
  /**
   * Index of the image on screen, starting at 1. It stays 0 until the first image loads and never
   * exceeds picTotal.
   */
  private int picNumber = 0;
  /**
   * Number of alarm images. It defaults to 3 and is replaced by the camera's alarm_mail_images
   * when alarm_mail is nonzero.
   */
  private int picTotal = 3;
  private Bitmap bitmap;
  ProgressDialog progressView;
  private Button ButtonNext;
  private Button ButtonLast;
  private CamMsgListener listener = null;
  
  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_alarm_show);
    
    // cameraMsg is called through this field from the button listeners and from the startup
    // thread.
    listener = this;
    Intent intent = getIntent();
    Bundle data = intent.getExtras();
    cameraid = data.getString("CAMERAID");
    String AlarmMessage = data.getString("ALARMMESSAGE");
    
    idText = (TextView) findViewById(R.id.alarm_camera_id_show);
    idText.setText("ID: " + cameraid);
    
    MessageText = (TextView) findViewById(R.id.alarm_camera_context_show);
    MessageText.setText("Message: " + AlarmMessage);
    
    progressView = new ProgressDialog(AlarmShowActivity.this);
    progressView.setMessage("loading...");
        
    zoomImageView = (ImageView) findViewById(R.id.zoom_image_view);
    zoomImageView.setScaleType(ImageView.ScaleType.FIT_XY);
    // bitmap is never assigned, so the image view starts empty until the first image arrives.
    zoomImageView.setImageBitmap(bitmap);    
    zoomImageView.setOnTouchListener
    (
      new View.OnTouchListener()
      {
        @Override
        public boolean onTouch(View v, MotionEvent event)
        {
          // Returning false leaves touches to the view's default handling.
          return false;
        }
      }
    );
    
    TotalPicText = (TextView) findViewById(R.id.alarm_picture_number);
    ButtonNext = (Button) findViewById(R.id.alarm_picture_next);
    ButtonNext.setOnClickListener(new View.OnClickListener() 
    {
      @Override
      public void onClick(View v) 
      {
        // The dialog is shown before the request. The worker closes it through show(..., true).
        progressView.show();
        Message msg = new Message(); 
        msg.what = 100; 
        listener.cameraMsg(msg);
      }     
    });
    ButtonLast = (Button) findViewById(R.id.alarm_picture_last);
    ButtonLast.setOnClickListener(new View.OnClickListener() 
    {
      @Override
      public void onClick(View v) 
      {
        progressView.show();
        Message msg = new Message(); 
        msg.what = 101; 
        listener.cameraMsg(msg);
      }     
    });
    
    // The first load is requested from a background thread after a 500 ms pause, while the dialog
    // is shown at once below.
    new Thread() 
    {
      public void run()
      {
        try 
        {
          Thread.sleep(500);
        } 
        catch (InterruptedException e) 
        {
          e.printStackTrace();
        }
        Message msg = new Message(); 
        msg.what = 99; 
        listener.cameraMsg(msg);  
      }     
    }.start();        
    progressView.show();
  }
  
  @Override  
  public boolean dispatchKeyEvent(KeyEvent event)
  {   
    // Every key reaches the default handling first. Back then finishes the activity and reports
    // the key as handled, while other keys return false whatever super returned.
    super.dispatchKeyEvent(event);  
    if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) 
    {   
      finish();
      
      return true;  
    } 
    else
    {    
      return false;  
    }  
  }
  
  @Override
  public void cameraMsg(final Message content) 
  {
    // the pictures are fetched on a worker thread; show() puts them on the screen
    new Thread
    (
      new Runnable() 
      {            
        @Override          
        public void run() 
        {   
          System.out.printf("********************context.what = " + content.what + "\n");    
          if(content.what == 99)
          {
            // Finds the matching camera and reads its alarm settings to fix picTotal. If no camera
            // matches, both loops do nothing and only the final show closes the dialog.
            for(final Ipcamera cam:MainActivity.cameraList)
            {
              if(!cam.id.equals(cameraid))
              {
                continue;
              }
              MyLog.p("id:" +  cameraid +",host: "+cam.host+",port: "+cam.port+",user: "+cam.user);
              if(cam.host == null)     
              {
                show(null, "camera host error", true);
                return;
              }
              CamParaments re = CgiNetUtils.getCamItemParaments(cam.host, cam.port, cam.user, cam.pwd, "alarm_mail");
              if(re == null)
              {
                show(null, "network error", true);
                return;
              }
              // When alarm_mail is nonzero, the total comes from alarm_mail_images. For example, 5
              // shows "0/5" before the first image. Otherwise the total stays 3, and the second
              // query only checks that the camera answers.
              if(re.alarm_mail != 0)
              {
                re = CgiNetUtils.getCamItemParaments(cam.host, cam.port, cam.user, cam.pwd, "alarm_mail_images");
                if(re == null)
                {
                  show(null, "network error", true);
                  return;
                }
                picTotal = re.alarm_mail_images;
                show(null, Integer.toString(picNumber)+"/"+ Integer.toString(picTotal), false);
              }
              else
              {
                picTotal = 3;
                re = CgiNetUtils.getCamItemParaments(cam.host, cam.port, cam.user, cam.pwd, "alarm_mail_images");
                if(re == null)
                {
                  show(null, "network error", true);
                  return;
                } 
                show(null, Integer.toString(picNumber)+"/"+ Integer.toString(picTotal), false);
              }       
              break;  
            }
            // Loads the first image the same way as message 100. It also shows a toast if the
            // download fails.
            for(final Ipcamera cam:MainActivity.cameraList)
            {
              if(!cam.id.equals(cameraid))
              {
                continue;
              }
              
              MyLog.p("id:" +  cameraid +",host: "+cam.host+",port: "+cam.port+",user: "+cam.user);
              // With picTotal 0, or every image already shown, no request is made and only the
              // dialog is closed.
              if(picNumber >= picTotal)
              {
                show(null, null, true);
                return;
              }
              // The index is incremented before the fetch, so the first request asks for image 1.
              picNumber++;
              Bitmap re = CgiNetUtils.getHttpBitmap(cam.host, cam.port, cam.user, cam.pwd, picNumber);
              if(re != null)
              {
                show(re, Integer.toString(picNumber)+"/"+ Integer.toString(picTotal), false);
              }
              else
              {
                // A failed fetch restores the index, so the next attempt asks for the same image
                // again. The counter reads "0/0" meanwhile.
                picNumber--;
                show(null, "0/0", false);
                // Toasts must be shown on the UI thread, and this code runs on a worker thread.
                runOnUiThread(new Runnable()
                {
                  @Override
                  public void run()
                  {
                    CamUtils.showShortToast(AlarmShowActivity.this, getString(R.string.download_alarm_image_failed));
                  }
                });
              }
              break;  
            }
            // Reached after break. The early-return paths already closed the dialog themselves.
            show(null, null, true);
          }
          else if(content.what == 100)
          {
            for(final Ipcamera cam:MainActivity.cameraList)
            {
              if(!cam.id.equals(cameraid))
              {
                continue;
              }
              
              MyLog.p("id:" +  cameraid +",host: "+cam.host+",port: "+cam.port+",user: "+cam.user);
              if(picNumber >= picTotal)
              {
                show(null, null, true);
                return;
              }
              picNumber++;
              Bitmap re = CgiNetUtils.getHttpBitmap(cam.host, cam.port, cam.user, cam.pwd, picNumber);
              if(re != null)
              {
                show(re, Integer.toString(picNumber)+"/"+ Integer.toString(picTotal), false);
              }
              else
              {
                picNumber--;
                show(null, "0/0", false);
              }
              break;  
            }
            show(null, null, true);
          }
          else if(content.what == 101)
          {
            for(final Ipcamera cam:MainActivity.cameraList)
            {
              if(!cam.id.equals(cameraid))
              {
                continue;
              }
              
              MyLog.p("id:" +  cameraid +",host: "+cam.host+",port: "+cam.port+",user: "+cam.user);
              // At image 1, or before any image has loaded, there is nothing earlier to show.
              if(picNumber <= 1)
              {
                show(null, null, true);
                return;
              }
              // For example, from image 3 this fetches image 2. On failure the index goes back to
              // 3 below.
              picNumber--;
              Bitmap re = CgiNetUtils.getHttpBitmap(cam.host, cam.port, cam.user, cam.pwd, picNumber);
              if(re != null)
              {
                show(re, Integer.toString(picNumber)+"/"+ Integer.toString(picTotal), false);
              }
              else
              {
                picNumber++;
                show(null, "0/0", false);
              }
              break;  
            }          
            show(null, null, true);
          }
        }
     }).start();
  }

  /** shows a picture and the count text on the UI thread; done closes the progress dialog */
  private void show(final Bitmap image, final String text, final boolean done)
  {
    runOnUiThread(new Runnable()
    {
      @Override
      public void run()
      {
        // A null image or text keeps what is already shown, so show(null, null, true) only closes
        // the dialog.
        if (image != null)
          zoomImageView.setImageBitmap(image);
        if (text != null)
          TotalPicText.setText(text);
        if (done)
          progressView.dismiss();
      }
    });
  }
}
