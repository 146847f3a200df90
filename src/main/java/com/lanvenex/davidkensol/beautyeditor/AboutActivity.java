/*
 * An about screen with a native ad. On create, it shows a Facebook interstitial if
 * advertise_constants.adname marks one as pending. Tapping the address text opens an email compose
 * screen addressed to that text and aimed at Gmail. If no app can handle the email, a toast
 * reports that Gmail is missing.
 */
package com.lanvenex.davidkensol.beautyeditor;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.lanvenex.davidkensol.R;
import com.example.app_advertise.AddUtils_1.All_Banner_Data;
import com.example.app_advertise.AddUtils_1.Click_advertise;
import com.example.app_advertise.AddUtils_1.ConnectionDetector;
import com.example.app_advertise.AddUtils_1.Intertial_44;
import com.example.app_advertise.AddUtils_1.Native_11;
import com.example.app_advertise.AddUtils_1.advertise_constants;

import java.util.List;

public class AboutActivity extends AppCompatActivity implements View.OnClickListener {
    TextView gmailabuot;
    ConnectionDetector cd;
    RelativeLayout rl_ad;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);

        cd=new ConnectionDetector(this);
        // The match is case-insensitive. After showing the ad, adname is overwritten so a later
        // create of this screen does not show it again.
        if (advertise_constants.adname.equalsIgnoreCase(advertise_constants.Fb_Inter))
        {
            Intertial_44.FbInterstitialAd.show();
            advertise_constants.adname="b";

        }

        rl_ad=(RelativeLayout)findViewById(R.id.rl_ad);
        All_Banner_Data.ads_count_native= Click_advertise.splashsc_sd_native;
        new Native_11(0,this,rl_ad,rl_ad,All_Banner_Data.ads_count_native,true);


        gmailabuot=findViewById(R.id.gmailabuot);

        gmailabuot.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        String address;
        String subject;
        String dear;


        if (v == gmailabuot) {
            // The recipient is whatever text the view displays, so changing the layout text
            // changes the address.
            address = gmailabuot.getText().toString();
            subject = "Pedometer step counter";
            dear = "";

            // setType is called twice, and the second call replaces the first, so the intent goes
            // out as text/html. The body and CC are empty strings.
            Intent email = new Intent(Intent.ACTION_SEND);
            email.setType("text/plain");
            email.putExtra(Intent.EXTRA_EMAIL, new String[]{address});
            email.putExtra(Intent.EXTRA_SUBJECT, subject);
            email.putExtra(Intent.EXTRA_TEXT, "");
            email.putExtra(Intent.EXTRA_CC, dear);
            email.setType("text/html");
            email.setPackage("com.google.android.gm");
            // Only activities inside the Gmail package can match here, because the package was set
            // just above.
            List<ResolveInfo> matches = getPackageManager().queryIntentActivities(email, 0);
            ResolveInfo best = null;
            // If several activities match, the last one wins. If none do, the intent keeps only
            // the package restriction set above, and without that app nothing resolves it.
            for (ResolveInfo info : matches)
                if (info.activityInfo.packageName.endsWith(".gm") || info.activityInfo.name.toLowerCase().contains("gmail"))
                    best = info;
            if (best != null)
                email.setClassName(best.activityInfo.packageName, best.activityInfo.name);
            try {
                startActivity(email);
            } catch (ActivityNotFoundException ex) {
                Toast.makeText(AboutActivity.this, "Gmail has not been installed.", Toast.LENGTH_LONG).show();
            }

        }

    }

    /**
     * Back closes this screen directly, without calling the superclass handler.
     */
    public void onBackPressed() {
        finish();
    }
}
