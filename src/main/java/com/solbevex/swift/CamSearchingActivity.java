/*
 * Shows a searching state while a camera search runs, then after two seconds either opens
 * CamAddSearchedActivity or offers a retry. onCreate restarts the search through CamLib, and
 * onResume queues a REFRESH_OVER check. The refresh button clears MainActivity.camSearchList,
 * restarts the search, shows the dialog at once and queues another check. Every screen change goes
 * through the handler, which ignores messages that arrive while the activity is paused.
 */
package com.solbevex.swift;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solbevex.camlib.CamLib;
import com.solbevex.utils.CamUtils;

public class CamSearchingActivity extends Activity
{
    Button refresh;
    TextView tipTx;
    RelativeLayout dialogLayout;
    
    /**
     * Message codes for the handler; SEARCH_TIME is the delay in milliseconds before the result
     * check.
     */
    private final int REFRESH = 0;
    private final int REFRESH_OVER = 1;
    private final int SEARCH_TIME = 2000;
    
    private boolean isForeground = false;

    private Handler handler = new Handler()
    {
        public void handleMessage(Message msg)
        {
            // Messages that arrive while paused are dropped, not deferred; the next onResume
            // queues a fresh check.
            if(isForeground)
            {
                switch(msg.what)
                {
                    case REFRESH:
                        dialogLayout.setVisibility(View.VISIBLE);
                        tipTx.setVisibility(View.GONE);
                        refresh.setVisibility(View.GONE);
                        
                        break;
                    case REFRESH_OVER:
                        // An empty list after the wait shows the no-result tip and the refresh
                        // button. Any entry, even one, moves on to the add screen and closes this
                        // one.
                        if(MainActivity.camSearchList.size() == 0)
                        {
                            dialogLayout.setVisibility(View.GONE);
                            tipTx.setVisibility(View.VISIBLE);
                            refresh.setVisibility(View.VISIBLE);
                        }
                        else
                        {
                            CamUtils.startActivity(CamSearchingActivity.this, CamAddSearchedActivity.class, null);
                            CamSearchingActivity.this.finish();
                        }
                        break;
                }
            }
        };
    };

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_searching);
        
        refresh = (Button) findViewById(R.id.btn_refresh);
        tipTx = (TextView) findViewById(R.id.no_searched_content_tip);
        tipTx.setVisibility(View.GONE);
        refresh.setVisibility(View.GONE);
        
        // Stop is called before start, so each entry to this screen restarts the search.
        CamLib.stopSearchCam();
        CamLib.startSearchCam();
        
        dialogLayout = (RelativeLayout) findViewById(R.id.dialog_layout);
    }
    
    @Override
    protected void onResume()
    {
        super.onResume();
        isForeground = true;
        // Runs on every resume, so coming back to this screen checks the list again two seconds
        // later.
        handler.sendEmptyMessageDelayed(REFRESH_OVER, SEARCH_TIME);
    }
    
    @Override
    protected void onPause()
    {
        super.onPause();
        isForeground = false;
    }

    public void onClick(View v)
    {
        switch(v.getId())
        {
            case R.id.search_title_back:
                finish();
                CamUtils.activityLaunchAnim(this);
                break;
            case R.id.btn_refresh:
                // Entries left from the previous search are removed before the new one starts. Two
                // quick taps queue two checks, and the first to fire decides.
                MainActivity.camSearchList.clear();
                CamLib.stopSearchCam();
                CamLib.startSearchCam();
                handler.sendEmptyMessage(REFRESH);
                handler.sendEmptyMessageDelayed(REFRESH_OVER, SEARCH_TIME);
                break;
        }
    }


}
