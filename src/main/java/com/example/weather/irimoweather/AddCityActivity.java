/*
 * Lists the names of the cities SharedData holds. Tapping a row stores that city in the SQLite
 * favourites, reloads SharedData's favourite list from the store, and finishes with RESULT_OK so
 * the opening screen knows to rebuild its pages.
 */
package com.example.weather.irimoweather;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;

import java.util.ArrayList;

/**
 * Lists the server's cities; a tap adds that city to the favorites and returns.
 */
public class AddCityActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.list_layout);
        LinearLayout mainLay = findViewById(R.id.layout);
        mainLay.setBackgroundDrawable(new BitmapDrawable(SharedData.getInstance().getLastShot()));
        findViewById(R.id.returnButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // cities is final so the click listener can index it; names is filled in the same order,
        // so a row's position is also that city's index.
        final ArrayList<City> cities = SharedData.getInstance().GetCities();
        ArrayList<String> names = new ArrayList<>();
        for (City city : cities)
            names.add(city.getName());
        ListView list = findViewById(R.id.list);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The store is written first and the favourite list reloaded after it, so
                // SharedData already holds the new city when the opener reads it.
                new SQLite(AddCityActivity.this).addCity(cities.get(position));
                SharedData.getInstance().loadFavoriteList();
                // Leaving by the return button sets no result, so only a tapped row reports
                // RESULT_OK.
                setResult(RESULT_OK);
                finish();
            }
        });
    }
}
