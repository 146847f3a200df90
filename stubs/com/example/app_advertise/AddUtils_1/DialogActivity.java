/* Stand-in for the ad service's library (not served): it shows no ads. */
package com.example.app_advertise.AddUtils_1;

import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

/** The exit confirmation: Yes tells the start screen to close, No just returns. */
public class DialogActivity extends AppCompatActivity {
    public Button yes, no;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        TextView question = new TextView(this);
        question.setText("Do you want to exit?");
        yes = new Button(this);
        yes.setText("Yes");
        yes.setOnClickListener(v -> {
            Datas.is_from_dialog_back = true;
            finish();
        });
        no = new Button(this);
        no.setText("No");
        no.setOnClickListener(v -> finish());
        layout.addView(question);
        layout.addView(yes);
        layout.addView(no);
        setContentView(layout);
    }
}
