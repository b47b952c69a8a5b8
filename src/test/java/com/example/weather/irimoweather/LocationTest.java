/*
 * Checks the located city, with one favourite stored before each run. A GPS fix makes the nearest
 * offline station an extra page marked with an arrow, and the location setting hides and restores
 * that page. A located station still gets its page in the second case. With both providers off,
 * the main screen shows the location settings alert.
 */
package com.example.weather.irimoweather;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.location.LocationManager;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Arrays;

/**
 * The located city: the offline station nearest to the fix, or the settings alert without one.
 */
@RunWith(RobolectricTestRunner.class)
public class LocationTest {

    @Rule
    public AppRun run = new AppRun();

    /**
     * Each test starts with one stored favourite, so the main screen has a page before any located
     * city is added.
     */
    @Before
    public void setUp() throws Exception {
        new SQLite(RuntimeEnvironment.getApplication()).addCity(new City("40754", "تهران", 35.68, 51.31));
    }

    @Test
    public void theNearestStationIsTheLastPageAndFollowsTheSetting() {
        AppRun.locate(32.6, 51.7);
        MainActivity main = (MainActivity) run.start();
        // The located page comes after the stored favourite, marked by the arrow that pageNames
        // adds for a near city.
        assertEquals(Arrays.asList("تهران", "اصفهان \u27a4"), AppRun.pageNames(main));
        // The located page draws its own station's temperature.
        assertTrue(AppRun.drawnText(AppRun.pages(main).get(1)).contains("18.2\u02daC"));

        main.findViewById(R.id.settingMenu).performClick();
        Activity settings = AppRun.next();
        // Turning location off in settings removes the located page once the main screen gets the
        // result.
        settings.findViewById(R.id.inactiveLocBtn).performClick();
        AppRun.leave(settings, main);
        assertEquals(Arrays.asList("تهران"), AppRun.pageNames(main));

        main.findViewById(R.id.settingMenu).performClick();
        settings = AppRun.next();
        // Turning it back on finds the same station again from the same fix.
        settings.findViewById(R.id.activeLocBtn).performClick();
        AppRun.leave(settings, main);
        assertEquals(Arrays.asList("تهران", "اصفهان \u27a4"), AppRun.pageNames(main));
    }

    @Test
    public void aLocatedStationWithoutAReportStillGetsItsPage() {
        // Only the page names are checked here, not what the located page draws.
        AppRun.locate(36.3, 59.5);
        MainActivity main = (MainActivity) run.start();
        assertEquals(Arrays.asList("تهران", "مشهد \u27a4"), AppRun.pageNames(main));
    }

    @Test
    public void withoutAProviderTheSettingsAlertShows() {
        // The permission is granted but both providers are off, so GPSTracker finds no fix and the
        // main screen shows the alert instead.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        shadowOf(manager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        MainActivity main = (MainActivity) run.start();

        // Without a fix, only the stored favourite has a page.
        assertEquals(Arrays.asList("تهران"), AppRun.pageNames(main));
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        // The alert is identified as GPSTracker's settings alert by its message.
        assertEquals(main.getString(R.string.gps_message), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }
}
