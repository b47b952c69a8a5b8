package com.example.weather.irimoweather;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLegacyCanvas;

/**
 * Robolectric's legacy canvas keeps translations past restore, so a page drawn inside the pager
 * lands off its bitmap, and its pixel copy then fails where a real canvas clips. This drops such
 * a copy; the drawing is still recorded.
 */
@Implements(Canvas.class)
public class ClippingCanvas extends ShadowLegacyCanvas {

    @Implementation
    @Override
    protected void drawBitmap(Bitmap bitmap, float left, float top, Paint paint) {
        try {
            super.drawBitmap(bitmap, left, top, paint);
        } catch (ArrayIndexOutOfBoundsException offTheBitmap) {
            // nothing of it shows on the target
        }
    }
}
