package com.example.weather.irimoweather;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * The launcher: builds the model, loads the settings, the offline lists and the feeds, then opens
 * the main screen.
 */
public class SplashActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SharedData sharedData = new SharedData(getApplicationContext());
        sharedData.loadSetting();
        new Climacons();
        XMLParser parser = new XMLParser(this);
        parser.parseXMLFromAssets(0);
        parser.parseXMLFromAssets(1);
        sharedData.loadCityData();
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }
}
