/*
 * Shows the settings screen over the last captured screen bitmap, lists the favorite cities with
 * delete buttons, and lets the user pick location mode, temperature unit and wind unit through
 * three pairs of toggle buttons. Each pair is first painted from the values SharedData holds.
 * After that, each click repaints its pair, writes the choice to the "irimoPref" preferences under
 * "loc", "tunit" or "wunit", and mirrors it into SharedData so other screens see it at once.
 * SharedData.loadSetting reads those same keys on start, with defaults 0, 1 and 0.
 */
package com.example.weather.irimoweather;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

public class SettingActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setting_layout);
        Bitmap lastShot = SharedData.getInstance().getLastShot();
        LinearLayout mainLay = findViewById(R.id.layout);
        // The bitmap is whatever was last passed to SharedData.setLastShot, so this screen shows
        // the image left by whichever screen stored it most recently.
        mainLay.setBackgroundDrawable(new BitmapDrawable(lastShot));

        ListView listStation = this.findViewById(R.id.stationlistList);
        // The adapter gets SharedData's FavoritCityList object itself, so a row deletion, which
        // removes from that list, shows here after notifyDataSetChanged.
        StationDataAdapter adapter = new StationDataAdapter(SettingActivity.this ,SharedData.getInstance().FavoritCityList);
        listStation.setAdapter(adapter);

        SharedPreferences prefs = getSharedPreferences("irimoPref", MODE_PRIVATE);
        // One editor is shared by all six click handlers; each handler puts a single key and
        // commits at once, so the stored value follows the last button pressed.
        final SharedPreferences.Editor editor = prefs.edit();
        final SharedData sharedData = SharedData.getInstance();
        // Only 0 is tested below: 0 highlights locactive, fBtn and msBtn, and any other value
        // highlights the partner button. For temperature, StationData treats 0 as Fahrenheit
        // output via t*1.8+32 and returns stored text otherwise.
        int isLoc = sharedData.getIsLoc();
        int tempUnit = sharedData.getTempUnit();
        int windUnit = sharedData.getWindUnit();

        final Button locactive = findViewById(R.id.activeLocBtn);
        final Button locinactive = findViewById(R.id.inactiveLocBtn);
        final Button fBtn = findViewById(R.id.activetenpBtn);
        final Button cBtn = findViewById(R.id.inactivetempBtn);
        final Button msBtn = findViewById(R.id.activespeeedBtn);
        final Button kmhBtn = findViewById(R.id.inactivespeedBtn);

        Button returnButton = findViewById(R.id.returnButton);
        returnButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        // The left button of a chosen pair uses activeleft_button and the right one active_button,
        // with black text; the unchosen button gets inacrive_button with white text.
        if(isLoc == 0){
            locactive.setBackgroundResource(R.drawable.activeleft_button);
            locactive.setTextColor(Color.BLACK);
            locinactive.setBackgroundResource(R.drawable.inacrive_button);
            locinactive.setTextColor(Color.WHITE);
        }else{
            locinactive.setBackgroundResource(R.drawable.active_button);
            locinactive.setTextColor(Color.BLACK);
            locactive.setBackgroundResource(R.drawable.inacrive_button);
            locactive.setTextColor(Color.WHITE);
        }

        if(tempUnit == 0){
            fBtn.setBackgroundResource(R.drawable.activeleft_button);
            fBtn.setTextColor(Color.BLACK);
            cBtn.setBackgroundResource(R.drawable.inacrive_button);
            cBtn.setTextColor(Color.WHITE);
        }else{
            cBtn.setBackgroundResource(R.drawable.active_button);
            cBtn.setTextColor(Color.BLACK);
            fBtn.setBackgroundResource(R.drawable.inacrive_button);
            fBtn.setTextColor(Color.WHITE);
        }

        if(windUnit == 0){
            msBtn.setBackgroundResource(R.drawable.activeleft_button);
            msBtn.setTextColor(Color.BLACK);
            kmhBtn.setBackgroundResource(R.drawable.inacrive_button);
            kmhBtn.setTextColor(Color.WHITE);
        }else{
            kmhBtn.setBackgroundResource(R.drawable.active_button);
            kmhBtn.setTextColor(Color.BLACK);
            msBtn.setBackgroundResource(R.drawable.inacrive_button);
            msBtn.setTextColor(Color.WHITE);
        }

        locactive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((Button)v).setBackgroundResource(R.drawable.activeleft_button);
                ((Button)v).setTextColor(Color.BLACK);
                locinactive.setBackgroundResource(R.drawable.inacrive_button);
                locinactive.setTextColor(Color.WHITE);
                // Location mode 0 is stored before the lookup, so it stays saved even when no
                // position is available; in that case only the settings alert shows and
                // SharedData's location is left as it was.
                sharedData.setIsLoc(0);
                editor.putInt("loc", 0);
                editor.commit();

                GPSTracker gps = new GPSTracker(SettingActivity.this);
                if (gps.canGetLocation()) {
                    double lat = gps.getLatitude(); // returns latitude
                    double lon = gps.getLongitude(); // returns longitude
                    // Linear search for the smallest getDistance result, starting from
                    // Double.MAX_VALUE so any finite distance replaces it. Example: distances
                    // 12.0, 5.5 and 8.0 leave best at the second city. With an empty
                    // OfflineCityList, best stays the new City() built above, and that object is
                    // what gets stored.
                    double Lowest = Double.MAX_VALUE;
                    City best = new City();
                    for(City c: sharedData.OfflineCityList)
                    {
                        double distance = gps.getDistance(lat ,lon ,c.getLat() ,c.getLon());
                        if(distance < Lowest){
                            Lowest = distance;
                            best = c;
                        }
                    }
                    // The near flag is set on the City object taken from OfflineCityList, and
                    // setLocation then points SharedData at that same object.
                    best.setNear(true);
                    sharedData.setLocation(best);
                } else {
                    gps.showSettingsAlert();
                }
            }
        });

        locinactive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((Button) v).setBackgroundResource(R.drawable.active_button);
                ((Button) v).setTextColor(Color.BLACK);
                locactive.setBackgroundResource(R.drawable.inacrive_button);
                locactive.setTextColor(Color.WHITE);
                // Choosing this mode sets SharedData's location to null, so code reading
                // getLocation has to handle null.
                editor.putInt("loc", 1);
                editor.commit();
                sharedData.setIsLoc(1);
                SharedData.getInstance().setLocation(null);
            }
        });

        fBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((Button)v).setBackgroundResource(R.drawable.activeleft_button);
                ((Button)v).setTextColor(Color.BLACK);
                cBtn.setBackgroundResource(R.drawable.inacrive_button);
                cBtn.setTextColor(Color.WHITE);
                // StationData's temperature getters read tempUnit on every call, so values shown
                // after this click use the new unit without reloading any report.
                editor.putInt("tunit", 0);
                editor.commit();
                sharedData.setTempUnit(0);
            }
        });

        cBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((Button)v).setBackgroundResource(R.drawable.active_button);
                ((Button)v).setTextColor(Color.BLACK);
                fBtn.setBackgroundResource(R.drawable.inacrive_button);
                fBtn.setTextColor(Color.WHITE);
                editor.putInt("tunit", 1);
                editor.commit();
                sharedData.setTempUnit(1);
            }
        });

        msBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((Button)v).setBackgroundResource(R.drawable.activeleft_button);
                ((Button)v).setTextColor(Color.BLACK);
                kmhBtn.setBackgroundResource(R.drawable.inacrive_button);
                kmhBtn.setTextColor(Color.WHITE);
                // Same pattern for wind, stored under "wunit".
                editor.putInt("wunit", 0);
                editor.commit();
                sharedData.setWindUnit(0);
            }
        });

        kmhBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((Button)v).setBackgroundResource(R.drawable.active_button);
                ((Button)v).setTextColor(Color.BLACK);
                msBtn.setBackgroundResource(R.drawable.inacrive_button);
                msBtn.setTextColor(Color.WHITE);
                editor.putInt("wunit", 1);
                editor.commit();
                sharedData.setWindUnit(1);
            }
        });




    }
}
