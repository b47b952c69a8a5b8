/*
 * Gives a ViewPager one page per city. Each page is a new MainView, handed its city and added to
 * the container. It is removed again when the pager destroys it.
 */
package com.example.weather.irimoweather;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * Gives each city a pager page: a MainView drawing that city's station report.
 */
public class WheatherViewAdapter extends PagerAdapter {

    private Activity activity;
    /**
     * Held by reference, not copied, so changes to this list change the page count.
     */
    private ArrayList<City> cities;

    public WheatherViewAdapter(Activity activity, ArrayList<City> cities) {
        this.activity = activity;
        this.cities = cities;
    }

    @Override
    public int getCount() {
        return cities.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as its key, so an identity check matches a
        // page to its key.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // A null AttributeSet builds the view in code; setData then gives it the city whose report
        // it draws.
        MainView page = new MainView(activity, null);
        page.setData(cities.get(position));
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
