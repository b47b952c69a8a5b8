package com.example.weather.irimoweather;

import android.content.Context;
import android.graphics.Typeface;
import android.util.Log;

import java.lang.reflect.Field;

/**
 * Puts an asset font in place of one of Typeface's default typefaces, so every view that uses
 * that default shows the asset font.
 */
public class TypefaceUtil {

    /**
     * @param defaultFontName the name of Typeface's static field to replace, such as "SERIF"
     * @param fontAssetPath   the font's path under assets
     */
    public static void overrideFont(Context context, String defaultFontName, String fontAssetPath) {
        try {
            Typeface custom = Typeface.createFromAsset(context.getAssets(), fontAssetPath);
            Field field = Typeface.class.getDeclaredField(defaultFontName);
            field.setAccessible(true);
            field.set(null, custom);
        } catch (Exception e) {
            Log.e("TypefaceUtil", "Can not set " + defaultFontName + " to " + fontAssetPath, e);
        }
    }
}
