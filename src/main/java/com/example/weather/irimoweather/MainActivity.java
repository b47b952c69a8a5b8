/*
 * Main screen: a ViewPager of weather pages, one per favourite city plus an optional nearest city,
 * with a side drawer for refresh, warnings, settings and about. On start, when the loc setting is
 * 0, it uses GPS to pick the closest offline city as the current location. UpdateList builds the
 * page list from SharedData and is rerun after a refresh and whenever a child activity returns.
 * After the first layout pass it positions the page indicator and stores a blurred screenshot of
 * the screen in SharedData.
 */
package com.example.weather.irimoweather;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;

import java.util.ArrayList;

public class MainActivity extends Activity {

    WheatherViewAdapter adapter;
    ViewPager viewPager;
    ImageView add;
    ImageView drawerButton;
    boolean isOpen;
    int y;
    int x;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        final SharedData sharedData =  SharedData.getInstance();
        // The nearest-city lookup only runs when the loc setting held in SharedData is 0.
        if(sharedData.getIsLoc() == 0)
        {
            GPSTracker gps = new GPSTracker(this);

            // check if GPS enabled
            if (gps.canGetLocation()) {
                double latitude = gps.getLatitude();
                double longitude = gps.getLongitude();
                // Linear scan for the smallest distance, starting from Double.MAX_VALUE so the
                // first city always replaces it; with an empty OfflineCityList the blank City
                // created below is marked near and stored instead.
                double temp = Double.MAX_VALUE;
                City nearCity = new City();
                for (City city : sharedData.OfflineCityList) {
                    double dis = gps.getDistance(latitude,longitude,city.getLat(),city.getLon());
                    if(dis < temp) {
                        temp = dis;
                        nearCity = city;
                    }
                }
                // The chosen city is flagged near and stored as the location that UpdateList
                // appends as the last page.
                nearCity.setNear(true);
                sharedData.setLocation(nearCity);
            } else {
                // can't get location
                // GPS or Network is not enabled
                // Ask user to enable GPS/network in settings
                gps.showSettingsAlert();
            }
        }



        drawerButton = findViewById(R.id.drawerBtn);

        final DrawerLayout drawer = findViewById(R.id.drawer_layout);

        ImageButton warning = findViewById(R.id.warningMenu);
        ImageButton setting = findViewById(R.id.settingMenu);
        ImageButton about = findViewById(R.id.aboutMenu);
        ImageButton refresh = findViewById(R.id.refereshMenu);

        // Refresh reloads city data in SharedData, then rebuilds the pages from it.
        refresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                drawer.closeDrawers();
                SharedData.getInstance().loadCityData();
                UpdateList();
            }
        });

        warning.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                drawer.closeDrawers();
                Intent i = new Intent(MainActivity.this, WarningActivity.class);
                startActivity(i);
            }
        });
        // Settings and add-city screens are started for a result so that returning from them
        // triggers onActivityResult and a rebuilt list.
        setting.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                drawer.closeDrawers();
                Intent i = new Intent(MainActivity.this, SettingActivity.class);
                startActivityForResult(i, 1);
            }
        });
        about.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                drawer.closeDrawers();
                Intent i = new Intent(MainActivity.this, AboutActivity.class);
                startActivity(i);
            }
        });

        drawerButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                drawer.openDrawer(Gravity.END);
            }
        });
        viewPager = findViewById(R.id.pager);
        final PageIndicator indicator = findViewById(R.id.indicator);
        final FrameLayout layout = findViewById(R.id.maintree);

        // The pager must be looked up before this call, since UpdateList sets its adapter.
        UpdateList();

        add = findViewById(R.id.addState);
        add.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Intent i = new Intent(MainActivity.this, AddCityActivity.class);
                startActivityForResult(i, 1);
            }
        });

        ViewTreeObserver vto = layout.getViewTreeObserver();
        // Runs once after the first layout: the listener removes itself, then reads the laid-out
        // size. The indicator's top margin puts it at 78% of the height, so a 1000 px tall layout
        // gives 780; the screen is then captured, blurred and kept in SharedData.
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                layout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                x = layout.getWidth();
                y = layout.getHeight();
                float topmargin = y - y * 0.22f;
                setMargins((View) indicator,0,(int) topmargin,0,0);
                Bitmap bmp = screenShot(layout, x, y);
                Bitmap blurred = BitmapUtils.createBlurredBitmap(bmp);
                SharedData.getInstance().setLastShot(blurred);
            }
        });
    }

    /**
     * Applies the margins only when the view's layout params support them, otherwise does nothing;
     * requestLayout makes the new margins take effect.
     */
    public void setMargins (View v, int l, int t, int r, int b) {
        if (v.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
            p.setMargins(l, t, r, b);
            v.requestLayout();
        }
    }

    /**
     * Draws the view into a new ARGB_8888 bitmap sized from its measured width and height, so it
     * must be called after measurement.
     */
    public Bitmap screenShot(View view , int width , int height) {
        Bitmap bitmap = Bitmap.createBitmap(view.getMeasuredWidth(),
                view.getMeasuredHeight(), Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(bitmap);
        view.draw(canvas);
        return bitmap;
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every returning child activity rebuilds the list, whatever the request or result code.
        UpdateList();
    }

    /**
     * Chooses the pages to show: a single placeholder city with id -1000000 when SharedData
     * reports an exception, otherwise the favourite cities with the location city, if any,
     * appended last. An empty list clears the stored screenshot and opens AddCityActivity, whose
     * return runs this method again.
     */
    void UpdateList()
    {
        final DrawerLayout layout = findViewById(R.id.drawer_layout);

        SharedData sharedData = SharedData.getInstance();
        ArrayList<City> cities = new ArrayList<City>();

        if(sharedData.isHasException())
        {
            City city = new City();
            city.setName("وجود مشکل در سرور");
            city.setId("-1000000");
            cities.add(city);
        }
        else {
            cities = SharedData.getInstance().GetFavoriteCities();
            if(sharedData.getLocation() != null)
                cities.add(sharedData.getLocation());
        }
        if(cities.size() == 0) {
            SharedData.getInstance().setLastShot(null);
            Intent i = new Intent(this, AddCityActivity.class);
            startActivityForResult(i, 1);
        }
        else {

            final PageIndicator indicator = findViewById(R.id.indicator);
            adapter = new WheatherViewAdapter(MainActivity.this, cities);
            viewPager.setAdapter(adapter);
            // Opens on the last page, which is the location city whenever one was appended.
            viewPager.setCurrentItem(adapter.getCount()-1);
            indicator.setViewPager(viewPager);
            adapter.notifyDataSetChanged();
        }
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            // The settings item is consumed without any action.
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
