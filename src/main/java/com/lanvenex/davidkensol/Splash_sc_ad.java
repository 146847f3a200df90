/*
 * Shows a full-screen, portrait, screen-on splash with a native ad in rl_ad, then hands off to
 * StartActivity. The skip button and the back key both go through callHome. callHome finishes this
 * screen, then starts StartActivity either through the interstitial queue when online or through a
 * plain intent when offline. The static advertise_constants.is_activity_changed flag is shared:
 * onCreate clears it, callHome sets it after the hand-off, and onResume finishes and clears it if
 * it is set.
 */
package com.lanvenex.davidkensol;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.lanvenex.davidkensol.beautyeditor.StartActivity;
import com.example.app_advertise.AddUtils_1.All_Banner_Data;
import com.example.app_advertise.AddUtils_1.Click_advertise;
import com.example.app_advertise.AddUtils_1.ConnectionDetector;
import com.example.app_advertise.AddUtils_1.Intertial_44;
import com.example.app_advertise.AddUtils_1.Native_11;
import com.example.app_advertise.AddUtils_1.advertise_constants;

public class Splash_sc_ad extends AppCompatActivity {
    Button btn_skip;
    LinearLayout.LayoutParams ll;
    RelativeLayout rl_ad,rl_b_ad;
    ConnectionDetector cd;

    @SuppressLint({"SourceLockedOrientationActivity"})
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_splash_sc_ad);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // A new splash starts with the flag cleared: one that handed off earlier never resumed to clear it.
        advertise_constants.is_activity_changed=false;
        cd=new ConnectionDetector(this);
        rl_ad = (RelativeLayout) findViewById(R.id.rl_ad);
        btn_skip=(Button)findViewById(R.id.btn_skip);
        btn_skip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callHome();
            }
        });

        // The native count is copied into the shared static before the ad is built, and Native_11
        // receives that same value as its count argument.
        All_Banner_Data.ads_count_native= Click_advertise.splashsc_sd_native;
        new Native_11(0,this,rl_ad,rl_ad,All_Banner_Data.ads_count_native,true);

    }
    public void callHome() {
        // finish() only schedules the close, so the hand-off below still runs after it.
        finish();

        All_Banner_Data.ads_count_Inter=Click_advertise.splash_sc_ad_inter;
        // Connectivity picks the route: online goes through the interstitial helper, offline goes
        // straight to StartActivity.
        if (cd.isConnectingToInternet())
        {
            // StartActivity is passed as the destination, so the helper owns opening the next
            // screen on this path.
            Intertial_44.AdShowQue(0,this,this,StartActivity.class,"",All_Banner_Data.ads_count_Inter);
        }
        else {
            Intent intent = new Intent(Splash_sc_ad.this, StartActivity.class);
            // If nothing resolves the intent, no screen is started, but this splash still
            // finishes.
            if (intent.resolveActivity(getPackageManager()) != null)
            {
                startActivity(intent);
            }
        }
        // This is set on both routes, after the start request, so onResume can tell that a
        // hand-off already happened.
        advertise_constants.is_activity_changed=true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This only fires after this splash's callHome has run, and it resets the flag so the finish
        // happens once.
        if (advertise_constants.is_activity_changed)
        {
            finish();
            advertise_constants.is_activity_changed=false;
        }
    }
    /**
     * Back does not just close the splash; it also runs the same hand-off as the skip button.
     */
    public void onBackPressed() {
        super.onBackPressed();
        callHome();
    }
}
