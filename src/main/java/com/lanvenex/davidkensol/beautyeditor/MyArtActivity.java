/*
 * Lists the saved pictures from the app's Gallery folder in a two-column grid and opens one in
 * FinalImageActivity when tapped. onCreate sets up ads and the RecyclerView, then calls LoadData.
 * LoadData rebuilds arrayCreation from the folder and either shows the empty-state text or
 * attaches a new adapter. A tap hands the chosen file over through the static AppUtils.FinalURI
 * and AppUtils.isfrommycreation fields, which FinalImageActivity reads for display and back
 * navigation.
 */
package com.lanvenex.davidkensol.beautyeditor;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvenex.davidkensol.R;
import com.lanvenex.davidkensol.adapter.MyartAdapter;
import com.lanvenex.davidkensol.beautylib.AppUtils;
import com.lanvenex.davidkensol.modelclass.Creation;
import com.example.app_advertise.AddUtils_1.All_Banner_Data;
import com.example.app_advertise.AddUtils_1.Click_advertise;
import com.example.app_advertise.AddUtils_1.ConnectionDetector;
import com.example.app_advertise.AddUtils_1.Intertial_44;
import com.example.app_advertise.AddUtils_1.Native_11;
import com.example.app_advertise.AddUtils_1.advertise_constants;

import java.io.File;
import java.util.ArrayList;

public class MyArtActivity extends AppCompatActivity {
    RecyclerView rec_all_data;
    MyartAdapter creationAdapter;
    TextView txt_no_data;
    /**
     * Backing list shared with the adapter; positions passed to the click callback index into it.
     */
    ArrayList<Creation> arrayCreation = new ArrayList<>();

    ConnectionDetector cd;
    RelativeLayout rl_ad;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_art);
        cd = new ConnectionDetector(MyArtActivity.this);


        if (advertise_constants.adname.equalsIgnoreCase(advertise_constants.Fb_Inter)) {

            Intertial_44.FbInterstitialAd.show();
            advertise_constants.adname = "b";
        }


        rl_ad = findViewById(R.id.rl_ad);
        All_Banner_Data.ads_count_native = Click_advertise.splashsc_sd_native;
        new Native_11(0, MyArtActivity.this, rl_ad, rl_ad, All_Banner_Data.ads_count_native, true);


        rec_all_data = (RecyclerView) findViewById(R.id.rec_all_data);
        txt_no_data = (TextView) findViewById(R.id.txt_no_data);
        rec_all_data.setHasFixedSize(true);

        rec_all_data.setLayoutManager(new GridLayoutManager(MyArtActivity.this, 2));
        LoadData();

    }


    public void LoadData() {
        try {
            // Cleared first so that a repeat call does not append duplicates of every file.
            arrayCreation.clear();
            Environment.getExternalStorageDirectory();
            String path = AppUtils.FOLDER_NAME + "/Gallery";
            File dirfile = new File(path);
            // Creates the folder when absent so that listFiles has a directory to read. For an
            // empty folder it returns a zero-length array, and the no-data text shows.
            dirfile.mkdirs();
            File[] listFile = dirfile.listFiles();
            // Grid order follows listFiles, which guarantees no particular ordering.
            for (int i = 0; i < listFile.length; i++) {
                Creation creation = new Creation();
                creation.setFile(listFile[i]);
                arrayCreation.add(creation);
            }

            if (arrayCreation.size() == 0) {
                txt_no_data.setVisibility(View.VISIBLE);
            } else {
                txt_no_data.setVisibility(View.GONE);
                creationAdapter = new MyartAdapter(arrayCreation, MyArtActivity.this, new MyartAdapter.ArtClickListener() {
                    @Override
                    public void onitemclick(int position) {

                        // Set before navigation because FinalImageActivity reads this path in
                        // onCreate.
                        AppUtils.FinalURI = arrayCreation.get(position).getFile().getAbsolutePath();
                        All_Banner_Data.ads_count_Inter = Click_advertise.splash_sc_ad_inter;
                        // Makes back in FinalImageActivity just finish and return here rather than
                        // open StartActivity.
                        AppUtils.isfrommycreation = true;
                        // When online, the target class goes to Intertial_44.AdShowQue along with
                        // the inter counter. When offline, the screen starts directly once
                        // resolveActivity confirms a match.
                        if (cd.isConnectingToInternet()) {
                            Intertial_44.AdShowQue(0, MyArtActivity.this, MyArtActivity.this, FinalImageActivity.class, "", All_Banner_Data.ads_count_Inter);

                        } else {
                            Intent intent = new Intent(MyArtActivity.this, FinalImageActivity.class);
                            if (intent.resolveActivity(getPackageManager()) != null) {
                                startActivity(intent);
                            }
                        }

                    }
                });

                rec_all_data.setAdapter(creationAdapter);

            }

        } catch (Exception e) {
        }

    }

    @Override
    public void onBackPressed() {
        finish();
    }
}
