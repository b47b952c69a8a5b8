/*
 * Opens the warnings and about screens from the main screen's drawer buttons and checks what they
 * show. setUp saves one city first, so the main screen has a page to show. open starts the app,
 * clicks the given button and returns the activity that the click launched.
 */
package com.example.weather.irimoweather;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Color;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

/**
 * The warnings list and a warning's text, and the about screen, opened from the drawer.
 */
@RunWith(RobolectricTestRunner.class)
public class WarningsTest {

    @Rule
    public AppRun run = new AppRun();
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        new SQLite(RuntimeEnvironment.getApplication()).addCity(new City("40754", "تهران", 35.68, 51.31));
    }

    private Activity open(int menu) {
        main = (MainActivity) run.start();
        main.findViewById(menu).performClick();
        return AppRun.next();
    }

    @Test
    public void theListShowsEachWarningAndATapShowsItsText() {
        Activity warnings = open(R.id.warningMenu);
        ListView list = warnings.findViewById(R.id.list);
        assertEquals(2, list.getCount());
        // Each row is a warning's title and date, on two lines.
        assertEquals("هشدار وزش باد شدید در تهران\n1395/09/28", list.getItemAtPosition(1));

        // Tapping a row opens a screen with that warning's content in white text, and its return
        // button finishes that screen.
        AppRun.tap(list, 1);
        Activity shown = AppRun.next();
        TextView content = shown.findViewById(R.id.content);
        assertEquals("فردا وزش باد شدید و گرد و خاک در تهران پیش بینی می شود.", content.getText().toString());
        assertEquals(Color.WHITE, content.getCurrentTextColor());
        shown.findViewById(R.id.returnButton).performClick();
        assertTrue(shown.isFinishing());
    }

    @Test
    public void withoutTheWarningsFeedTheListIsEmpty() {
        // With the warnings file gone, the list still opens, but with no rows.
        assertTrue(new File(run.feed, "Warnings.xml").delete());
        ListView list = open(R.id.warningMenu).findViewById(R.id.list);
        assertEquals(0, list.getCount());
    }

    @Test
    public void aboutShowsTheAppAndCloses() {
        Activity about = open(R.id.aboutMenu);
        assertEquals("هواشناسی\nنسخه 1.0", ((TextView) about.findViewById(R.id.content)).getText().toString());
        about.findViewById(R.id.returnButton).performClick();
        assertTrue(about.isFinishing());
    }
}
