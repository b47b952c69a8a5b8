/*
 * Shows the text of one warning from SharedData's Warnings list over the last captured screen
 * bitmap, with a return button that finishes the screen.
 */
package com.example.weather.irimoweather;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ShowWarningActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.showwarning);
        Bitmap lastShot = SharedData.getInstance().getLastShot();
        LinearLayout mainLay = findViewById(R.id.layout);
        mainLay.setBackgroundDrawable(new BitmapDrawable(lastShot));

        Button returnButton = findViewById(R.id.returnButton);
        returnButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The caller passes the list index as the int extra "warning". Without it, the default -1
        // leaves the text view as the layout defines it. Any other index has to lie within
        // Warnings.
        int key = getIntent().getIntExtra("warning", -1);
        TextView content = findViewById(R.id.content);
        if(key != -1){
            content.setText(SharedData.getInstance().Warnings.get(key).getContent());
        }
    }
}
