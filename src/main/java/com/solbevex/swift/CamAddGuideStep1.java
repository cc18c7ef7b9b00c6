/*
 * Walks the user through one of three camera-adding guides, one text page at a time. The "guide"
 * extra picks a row of stepId and a title from R.array.guidetitle. curStep indexes into that row
 * as the previous and next buttons move through it. Stepping past the last page starts
 * CamAddGuideStep2 with this activity's extras. Stepping back from the first page closes the
 * activity. Only the last page of the ap guide shows the Wi-Fi settings button.
 */
package com.solbevex.swift;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.solbevex.utils.CamUtils;

public class CamAddGuideStep1 extends Activity
{
    TextView tvTitle;
    TextView tvGuide;
    Button   wifiSet;

    /**
     * [0]ap
     * [1]wps
     * [2]lan
     */
    int      guideType;

    /**
     * current step in guide flow
     */
    int      curStep  = 0;

    /**
     * sum of guide flow
     */
    int      steps    = 0;

    /**
     * String ids of the pages for each guide type: 3 for ap, 6 for wps and 2 for lan.
     */
    int[]    stepId[] = {
            // ap
            {
                    R.string.ap_guide_step1,
                    R.string.ap_guide_step2,
                    R.string.ap_guide_step3
            },
            // wps
            {
                    R.string.wps_guide_step1,
                    R.string.wps_guide_step2,
                    R.string.wps_guide_step3,
                    R.string.wps_guide_step4,
                    R.string.wps_guide_step5,
                    R.string.wps_guide_step6
            },
            // lan
            {
                    R.string.cam_add_line_guide_1,
                    R.string.cam_add_line_guide_2
            }
    };

    /**
     * The stepId row chosen by guideType. steps is its length.
     */
    int[]    curSteps;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cam_add_guide_1);

        // The value must be 0, 1 or 2, because it indexes both stepId and the guidetitle array. A
        // missing extra gives the ap guide.
        guideType = getIntent().getIntExtra("guide", 0);
        curSteps = stepId[guideType];

        steps = curSteps.length;

        initWidget();
    }

    private void initWidget()
    {
        tvTitle = (TextView) findViewById(R.id.guide_title);
        tvTitle.setText(getResources().getStringArray(R.array.guidetitle)[guideType]);

        tvGuide = (TextView) findViewById(R.id.guide_text);
        tvGuide.setText(getString(curSteps[curStep]));

        wifiSet = (Button) findViewById(R.id.btn_wifiset);
        // Hidden until the user reaches the last page of the ap guide.
        wifiSet.setVisibility(View.GONE);

    }

    /**
     * Handles clicks from all guide buttons by view id. No listener is set in this class.
     */
    public void onClick(View v)
    {
        switch(v.getId())
        {
            case R.id.guide_home_back:

                // Goes back to the add-method chooser without extras and closes this guide.
                CamUtils.startActivity(CamAddGuideStep1.this, CamAddWaysActivity.class, null);
                finish();
                break;

            case R.id.btn_wifiset:
                String action;
                // API levels above 14 open the general settings screen. Older ones open the
                // wireless settings screen.
                if (Build.VERSION.SDK_INT > 14)
                {
                    action = android.provider.Settings.ACTION_SETTINGS;
                }
                else 
                {
                    action = android.provider.Settings.ACTION_WIRELESS_SETTINGS;
                }

                startActivity(new Intent(action));
                CamUtils.activityLaunchAnim(this);
                break;
                
            case R.id.btn_last_step:
                // On the first page, previous leaves the guide.
                if(curStep == 0)
                {
                    finish();
                    CamUtils.activityLaunchAnim(this);
                }
                else
                {
                    curStep--;
                    tvGuide.setText(getString(curSteps[curStep]));
                    // below the last step again
                    wifiSet.setVisibility(View.GONE);
                }
                break;

            case R.id.btn_next_step:
                // The step is advanced first and then checked against steps. For example, in the
                // ap guide step 2 becomes 3, which equals steps.
                curStep++;
                if(curStep == steps)
                {
                    // The step is moved back to the last page, so returning to this activity still
                    // shows valid text, and step 2 receives the same extras.
                    curStep--;
                    CamUtils.startActivity(CamAddGuideStep1.this, CamAddGuideStep2.class,
                            getIntent().getExtras());
                }
                else
                {
                    tvGuide.setText(getString(curSteps[curStep]));

                    // The button appears only on the ap guide's final page, step 2 of 3.
                    if(guideType == 0 && curStep == steps - 1)
                    {
                        wifiSet.setVisibility(View.VISIBLE);
                    }
                }
                break;
        }
    }
}
