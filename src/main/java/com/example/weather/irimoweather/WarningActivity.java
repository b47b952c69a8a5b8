/*
 * Reloads SharedData's warnings and lists each one as its title over its date, on the last-shot
 * background. Tapping a row opens ShowWarningActivity with that row's position in the "warning"
 * extra.
 */
package com.example.weather.irimoweather;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;

import java.util.ArrayList;

/**
 * Downloads the warnings and lists their titles and dates; a tap shows that warning.
 */
public class WarningActivity extends Activity {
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

        // The warnings are reloaded each time this screen is created, before the rows are built
        // from them.
        SharedData.getInstance().loadWarningsData();
        ArrayList<String> rows = new ArrayList<>();
        // A newline between the title and the date puts them on two lines of the list item's
        // single text view. The rows follow the order of Warnings, so a row's position is that
        // warning's index there.
        for (Warning warning : SharedData.getInstance().Warnings)
            rows.add(warning.getTitle() + "\n" + warning.getDate());
        ListView list = findViewById(R.id.list);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent i = new Intent(WarningActivity.this, ShowWarningActivity.class);
                // Only the index is passed, not the warning itself.
                i.putExtra("warning", position);
                startActivity(i);
            }
        });
    }
}
