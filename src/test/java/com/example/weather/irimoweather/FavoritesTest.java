/*
 * Drives the app through AppRun to check that cities added from the add-city list become
 * main-screen pages and come back after a restart. It also checks that unit choices made in
 * settings change the drawn values and are kept, that deleting a favourite in settings drops its
 * page, and that SQLite keeps the settings row and the stored cities.
 */
package com.example.weather.irimoweather;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

/**
 * Adding cities, the settings and deleting a favourite, as a user does them.
 */
@RunWith(RobolectricTestRunner.class)
public class FavoritesTest {

    @Rule
    public AppRun run = new AppRun();

    /**
     * The tap finishes the add-city screen with its result, and leave hands that result to the
     * main screen so it rebuilds its pages.
     */
    private static void addCity(MainActivity main, Activity addCity, int row) {
        AppRun.tap((ListView) addCity.findViewById(R.id.list), row);
        AppRun.leave(addCity, main);
    }

    @Test
    public void addedCitiesGetPagesAndComeBackAfterARestart() {
        MainActivity main = (MainActivity) run.start();
        // With nothing stored, the main screen opens the add-city list by itself, so next()
        // returns it without any tap.
        addCity(main, AppRun.next(), 0);
        assertEquals(Arrays.asList("تهران"), AppRun.pageNames(main));

        main.findViewById(R.id.addState).performClick();
        // Row 1 adds the second city. Adding row 0 again leaves the pages unchanged, so a city
        // already stored gets no second page.
        addCity(main, AppRun.next(), 1);
        main.findViewById(R.id.addState).performClick();
        addCity(main, AppRun.next(), 0);
        assertEquals(Arrays.asList("تهران", "اصفهان"), AppRun.pageNames(main));

        // run.start() launches the app anew, so these pages come from the stored favourites, not
        // from the earlier screen.
        assertEquals(Arrays.asList("تهران", "اصفهان"), AppRun.pageNames((MainActivity) run.start()));
    }

    @Test
    public void chosenUnitsShowOnThePagesAndAreKeptAcrossARestart() {
        // A city stored before launch means the main screen opens with one page, and next() later
        // returns the settings screen rather than an add-city list.
        new SQLite(RuntimeEnvironment.getApplication()).addCity(new City("40754", "تهران", 35.68, 51.31));
        MainActivity main = (MainActivity) run.start();
        List<String> drawn = AppRun.drawnText(AppRun.pages(main).get(0));
        // With the default units, the page draws Celsius and metres per second.
        assertTrue(drawn.containsAll(Arrays.asList("21.5\u02daC", "m/s", "5")));

        main.findViewById(R.id.settingMenu).performClick();
        Activity settings = AppRun.next();
        // These two taps change the temperature and wind units; the drawn values that follow show
        // Fahrenheit and km/h.
        settings.findViewById(R.id.activetenpBtn).performClick();
        settings.findViewById(R.id.inactivespeedBtn).performClick();
        AppRun.leave(settings, main);
        drawn = AppRun.drawnText(AppRun.pages(main).get(0));
        assertTrue(drawn.containsAll(Arrays.asList("70\u02daF", "km/h", "19")));

        // A fresh launch must read the chosen units back from storage.
        main = (MainActivity) run.start();
        drawn = AppRun.drawnText(AppRun.pages(main).get(0));
        assertTrue(drawn.containsAll(Arrays.asList("70\u02daF", "km/h", "19")));
    }

    @Test
    public void deletingAFavouriteInSettingsDropsItsPage() {
        SQLite db = new SQLite(RuntimeEnvironment.getApplication());
        db.addCity(new City("40754", "تهران", 35.68, 51.31));
        db.addCity(new City("40800", "اصفهان", 32.62, 51.67));
        MainActivity main = (MainActivity) run.start();

        main.findViewById(R.id.settingMenu).performClick();
        Activity settings = AppRun.next();
        // Row 0 is the first stored city, and its name is drawn in white.
        ListView list = settings.findViewById(R.id.stationlistList);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals(Color.WHITE, ((TextView) row.findViewById(R.id.name)).getCurrentTextColor());
        // The delete image removes the city from both the list and the store at once, before
        // settings is left; the city that remains is the second one added.
        row.findViewById(R.id.dimage).performClick();
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("40800", db.getAllCities().get(0).getId());
        assertEquals(1, db.getAllCities().size());

        // The main screen rebuilds its pages only once it receives the settings result.
        AppRun.leave(settings, main);
        assertEquals(Arrays.asList("اصفهان"), AppRun.pageNames(main));
    }

    @Test
    public void settingsRowAndStoredCity() {
        SQLite db = new SQLite(RuntimeEnvironment.getApplication());
        SharedData data = new SharedData(RuntimeEnvironment.getApplication());
        // setTempUnit on its own is not stored. updateSetting reads the stored row into
        // SharedData, replacing the unsaved 1, and a fresh store holds zero for all three values.
        data.setTempUnit(1);
        db.updateSetting();
        assertEquals(Arrays.asList(0, 0, 0), Arrays.asList(data.getIsLoc(), data.getTempUnit(), data.getWindUnit()));
        // setSetting takes location, temperature and wind in that order, and a second call
        // replaces the first: after (1, 1, 0) and then (1, 0, 1), the loaded values are 1, 0, 1.
        db.setSetting(1, 1, 0);
        db.setSetting(1, 0, 1);
        db.updateSetting();
        assertEquals(Arrays.asList(1, 0, 1), Arrays.asList(data.getIsLoc(), data.getTempUnit(), data.getWindUnit()));

        db.addCity(new City("40706", "تبریز", 38.08, 46.28));
        // getCities looks a city up by its id and returns all four stored fields.
        City city = db.getCities("40706");
        assertEquals(Arrays.asList("40706", "تبریز", 38.08, 46.28),
                Arrays.asList(city.getId(), city.getName(), city.getLat(), city.getLon()));
        // An id that was never stored gives null, not an empty city.
        assertNull(db.getCities("40745"));
    }
}
