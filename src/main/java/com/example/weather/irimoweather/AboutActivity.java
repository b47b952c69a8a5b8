/*
 * Shows the app's name and version, formatted into the about string, over the bitmap SharedData
 * keeps as the last shot; it reuses the single-warning layout, and its return button simply closes
 * it.
 */
package com.example.weather.irimoweather;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * About the app: its name and version.
 */
public class AboutActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.showwarning);
        LinearLayout mainLay = findViewById(R.id.layout);
        // SharedData must already hold a last shot when this screen opens, since the background is
        // built from it here.
        mainLay.setBackgroundDrawable(new BitmapDrawable(SharedData.getInstance().getLastShot()));
        findViewById(R.id.returnButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        String version;
        try {
            version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // If the package lookup throws, an empty version still lets the about string be
            // formatted and shown.
            version = "";
        }
        ((TextView) findViewById(R.id.content)).setText(getString(R.string.about, getString(R.string.app_name), version));
    }
}
