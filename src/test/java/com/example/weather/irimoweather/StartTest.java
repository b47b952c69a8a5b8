package com.example.weather.irimoweather;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Typeface;
import android.widget.Button;
import android.widget.ListView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start, as a new user makes it: the launcher loads the model through the feed stand-in and
 * opens the main screen, which opens the screen it shows. This is the README's start command: it
 * prints that screen and the cities on its pages.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Rule
    public AppRun run = new AppRun();

    @Test
    public void freshInstallOpensAddCity() {
        Activity main = run.start();
        assertTrue(main instanceof MainActivity);
        SharedData data = SharedData.getInstance();
        assertEquals(6, data.GetCities().size());
        assertEquals(8, data.OfflineCityList.size());

        Activity screen = AppRun.next();
        System.out.println("Screen: " + screen.getClass().getSimpleName());
        System.out.println("Main screen's pages: " + AppRun.pageNames((MainActivity) main));
        ListView list = screen.findViewById(R.id.list);
        System.out.println("Cities to add: " + list.getCount());
        assertTrue(screen instanceof AddCityActivity);
        assertEquals(6, list.getCount());

        Button back = screen.findViewById(R.id.returnButton);
        assertSame(Typeface.SERIF, back.getTypeface());
        assertEquals("fonts/koodak.ttf", shadowOf(back.getTypeface()).getFontDescription().getFamilyName());
    }
}
