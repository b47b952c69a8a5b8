/*
 * Sets the app's SERIF font to a bundled typeface when the application starts.
 */
package com.example.weather.irimoweather;

import android.app.Application;

public class MyApp extends Application {

    @Override
    public void onCreate() {
        TypefaceUtil.overrideFont(getApplicationContext(), "SERIF", "fonts/koodak.ttf");
    }
}
