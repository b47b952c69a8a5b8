package com.example.weather.irimoweather;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCanvas;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import weatherserver.WeatherServer;

/**
 * Runs the app as a user does: the feed stand-in serving a copy of stubs/feed, the launcher, and
 * each screen the app opens.
 */
class AppRun extends ExternalResource {

    /** The copy of the sample feed that the stand-in serves; a test may change it. */
    File feed;
    private WeatherServer server;

    @Override
    protected void before() throws IOException {
        feed = Files.createTempDirectory("feed").toFile();
        Path from = new File("stubs/feed").toPath();
        try (var files = Files.walk(from)) {
            for (Path p : (Iterable<Path>) files::iterator)
                if (Files.isRegularFile(p)) {
                    Path to = feed.toPath().resolve(from.relativize(p).toString());
                    Files.createDirectories(to.getParent());
                    Files.copy(p, to);
                }
        }
        server = new WeatherServer(feed, 0);
        server.useAsProxy();
    }

    @Override
    protected void after() {
        server.stop();
    }

    /** Changes a text in a feed file. */
    void replace(String path, String text, String replacement) throws IOException {
        Path file = new File(feed, path).toPath();
        Files.writeString(file, Files.readString(file).replace(text, replacement));
    }

    /** Starts the launcher and returns the screen it opens. */
    Activity start() {
        Robolectric.buildActivity(SplashActivity.class).setup();
        return next();
    }

    /** Builds the activity the app started last, as Android would. */
    static Activity next() {
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        try {
            Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            return activity;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Taps a list's row. */
    static void tap(ListView list, int position) {
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    /** Leaves a screen by its return button, or after it finished itself, back to the one that opened it. */
    static void leave(Activity screen, Activity opener) {
        if (!screen.isFinishing())
            screen.findViewById(R.id.returnButton).performClick();
        ShadowActivity shadow = shadowOf(screen);
        shadowOf(opener).receiveResult(screen.getIntent(), shadow.getResultCode(), shadow.getResultIntent());
    }

    /** Gives the app a location fix, with the permission a user grants in the app's settings. */
    static void locate(double lat, double lon) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(lat);
        fix.setLongitude(lon);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
    }

    /** The main screen's pages, one a city, in order. */
    static List<MainView> pages(MainActivity main) {
        List<MainView> pages = new ArrayList<>();
        for (int i = 0; main.adapter != null && i < main.adapter.getCount(); i++)
            pages.add((MainView) main.adapter.instantiateItem(new FrameLayout(main), i));
        return pages;
    }

    /** The names on the main screen's pages. */
    static List<String> pageNames(MainActivity main) {
        List<String> names = new ArrayList<>();
        for (MainView page : pages(main))
            names.add(page.getData().getName() + (page.getData().isNear() ? " \u27a4" : ""));
        return names;
    }

    /** The texts a view draws, in order. */
    static List<String> drawnText(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 480, 800);
        Canvas canvas = new Canvas(Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888));
        view.draw(canvas);
        ShadowCanvas shadow = shadowOf(canvas);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < shadow.getTextHistoryCount(); i++)
            texts.add(shadow.getDrawnTextEvent(i).text);
        return texts;
    }
}
