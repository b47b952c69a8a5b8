/*
 * Binds the favorite cities to rows, each showing a city's name and a delete image button. A click
 * deletes that city from the SQLite store and from SharedData's FavoritCityList, then refreshes
 * the list.
 */
package com.example.weather.irimoweather;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * List adapter for the favorite cities.
 * each row shows the city name and a button that deletes the city.
 */
public class StationDataAdapter extends BaseAdapter{

    private ArrayList<City> data;
    private static LayoutInflater inflater=null;
    private Activity activity;
    private Context context;

    public StationDataAdapter(Activity a, ArrayList<City> d){
        activity = a;
        data = d;
        context = a.getApplication();
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns the position, not the City; a caller that needs the city has to index data
        // itself.
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {

        // The position is captured on each bind, and a reused row gets a new listener that
        // replaces the old one. The click removes from SharedData's FavoritCityList, not from
        // data, so the row count shrinks only while data is that same list object, as
        // SettingActivity passes it.
        final int index = i;


        View vi = view;
        if(view == null)
            vi = inflater.inflate(R.layout.station_row, null);

        ImageButton image = vi.findViewById(R.id.dimage);
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                City c = SharedData.getInstance().FavoritCityList.get(index);
                SQLite db = new SQLite(context);
                db.deleteCity(c);
                SharedData.getInstance().FavoritCityList.remove(index);
                notifyDataSetChanged();
            }
        });

        TextView name = vi.findViewById(R.id.name);
        name.setText(data.get(i).getName());

        return vi;
    }

}
