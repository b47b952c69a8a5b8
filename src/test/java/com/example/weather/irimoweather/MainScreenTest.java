/*
 * Drives the main screen through Robolectric and the AppRun rule. Each test saves cities to the
 * database, starts the app, then reads the pager's pages, the indicator and the dialogs from what
 * they draw. The feed folder behind AppRun, run.feed, is edited to shape what the app fetches. An
 * edit before start changes the first load, while the refresh test edits after start and then
 * clicks refresh.
 */
package com.example.weather.irimoweather;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.Button;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowCanvas;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.Arrays;
import java.util.List;

/**
 * The main screen: one page a favourite plus the located city, the indicator, the error page and
 * refresh.
 */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    @Rule
    public AppRun run = new AppRun();

    /**
     * Saves each id as a city before run.start(), so the app finds them at launch. Only 40754 gets
     * the first name; every other id gets the second, and all sit at latitude and longitude 0.
     */
    private MainActivity startWith(String... ids) {
        SQLite db = new SQLite(RuntimeEnvironment.getApplication());
        for (String id : ids)
            db.addCity(new City(id, id.equals("40754") ? "تهران" : "اصفهان", 0, 0));
        return (MainActivity) run.start();
    }

    @Test
    public void pagesShowEachStationAndTheIndicatorFollows() {
        // Sets the device location before start, so the located city becomes a third page after
        // the two saved ones.
        AppRun.locate(38.0, 46.4);
        MainActivity main = startWith("40754", "40800");

        assertEquals(Arrays.asList("تهران", "اصفهان", "تبریز \u27a4"), AppRun.pageNames(main));
        ViewPager pager = main.findViewById(R.id.pager);
        // The pager opens on the located city's page, the last index, 2.
        assertEquals(2, pager.getCurrentItem());
        List<MainView> pages = AppRun.pages(main);
        assertTrue(AppRun.drawnText(pages.get(0)).contains("21.5\u02daC"));
        assertTrue(AppRun.drawnText(pages.get(1)).contains("18.2\u02daC"));
        List<String> located = AppRun.drawnText(pages.get(2));
        assertTrue(located.contains("3.4\u02daC"));
        assertTrue(located.contains("تبریز \u27a4 "));
        assertTrue(located.contains("1395/09/27  17:00:00"));

        // The units are read from the shared singleton when a page draws, so drawing the same page
        // again shows the new units: 21.5 °C × 9/5 + 32 = 70.7, shown as 70, and the wind in km/h.
        SharedData.getInstance().setTempUnit(0);
        SharedData.getInstance().setWindUnit(1);
        List<String> tehran = AppRun.drawnText(pages.get(0));
        assertTrue(tehran.contains("70\u02daF"));
        assertTrue(tehran.containsAll(Arrays.asList("km/h", "19")));

        CirclePageIndicator indicator = main.findViewById(R.id.indicator);
        // Three pages give three dots, and the filled dot marks the current page, so it moves from
        // last to first once the pager is set to 0.
        assertEquals("--#", dots(indicator));
        pager.setCurrentItem(0);
        assertEquals("#--", dots(indicator));
        assertNotNull(SharedData.getInstance().getLastShot());
    }

    /** The indicator's dots, # filled and - outlined. */
    private static String dots(CirclePageIndicator indicator) {
        // Lays the indicator out at 480x40 before drawing it, so it has bounds. The circles that
        // Robolectric's shadow canvas recorded are then read back in the order they were drawn.
        Canvas canvas = new Canvas(Bitmap.createBitmap(480, 40, Bitmap.Config.ARGB_8888));
        indicator.layout(0, 0, 480, 40);
        indicator.draw(canvas);
        ShadowCanvas shadow = shadowOf(canvas);
        StringBuilder dots = new StringBuilder();
        for (int i = 0; i < shadow.getCirclePaintHistoryCount(); i++)
            dots.append(shadow.getDrawnCircle(i).paint.getStyle() == Paint.Style.FILL ? '#' : '-');
        return dots.toString();
    }

    @Test
    public void aMissingStationFeedShowsTheErrorPageAndDialog() throws Exception {
        // Deleting the first station's file makes its fetch fail, and the whole pager becomes a
        // single error page even though the second station's file is still there.
        assertTrue(new File(run.feed, "data/40754.xml").delete());
        MainActivity main = startWith("40754", "40800");

        assertEquals(Arrays.asList("وجود مشکل در سرور"), AppRun.pageNames(main));
        AlertDialog dialog = null;
        // The dialog appears asynchronously, so the main looper is idled in 10 ms steps, up to
        // about 2 s in all, until one shows.
        for (int i = 0; i < 200 && dialog == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
            dialog = ShadowAlertDialog.getLatestAlertDialog();
        }
        assertTrue(dialog.isShowing());
        assertEquals("خروج", ((Button) dialog.findViewById(R.id.noBtn)).getText().toString());

        // Drawing the error page again and idling must not add a second exit dialog: only one
        // shown dialog may hold the no button.
        AppRun.drawnText(((ViewPager) main.findViewById(R.id.pager)).getChildAt(0));
        Thread.sleep(100);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, ShadowDialog.getShownDialogs().stream().filter(d -> d.findViewById(R.id.noBtn) != null).count());
    }

    @Test
    public void refreshShowsTheFeedsNewValues() throws Exception {
        MainActivity main = startWith("40754");
        assertTrue(AppRun.drawnText(AppRun.pages(main).get(0)).contains("21.5\u02daC"));

        // The feed changes after start, so the new value only shows if the refresh click fetches
        // and parses the station again.
        run.replace("data/40754.xml", "<t>21.5</t>", "<t>25.0</t>");
        main.findViewById(R.id.refereshMenu).performClick();

        assertTrue(AppRun.drawnText(AppRun.pages(main).get(0)).contains("25.0\u02daC"));
    }
}
