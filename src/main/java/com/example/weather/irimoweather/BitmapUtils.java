package com.example.weather.irimoweather;

import android.graphics.Bitmap;

/**
 * Blurs screenshots for the screens' backgrounds.
 */
public class BitmapUtils {

    private static final int SCALE = 4;
    private static final int RADIUS = 6;

    /**
     * Shrinks the bitmap and runs a box blur over it twice in each direction. The result is the
     * smaller size; a background drawable stretches it back.
     */
    public static Bitmap createBlurredBitmap(Bitmap bitmap) {
        int width = Math.max(1, bitmap.getWidth() / SCALE);
        int height = Math.max(1, bitmap.getHeight() / SCALE);
        Bitmap small = Bitmap.createScaledBitmap(bitmap, width, height, true);
        int[] pixels = new int[width * height];
        small.getPixels(pixels, 0, width, 0, 0, width, height);
        int[] buffer = new int[pixels.length];
        for (int pass = 0; pass < 2; pass++) {
            boxBlur(pixels, buffer, width, height, 1, width);
            boxBlur(buffer, pixels, height, width, width, 1);
        }
        Bitmap blurred = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        blurred.setPixels(pixels, 0, width, 0, 0, width, height);
        return blurred;
    }

    /**
     * Averages each pixel with RADIUS neighbours on both sides along one direction: lines of
     * length pixels, a step apart, the lines lineStep apart. Edges repeat the outermost pixel.
     */
    private static void boxBlur(int[] in, int[] out, int length, int lines, int step, int lineStep) {
        int window = 2 * RADIUS + 1;
        for (int line = 0; line < lines; line++) {
            int start = line * lineStep;
            int[] sum = new int[4];
            for (int i = -RADIUS; i <= RADIUS; i++)
                add(sum, in[start + clamp(i, length) * step], 1);
            for (int i = 0; i < length; i++) {
                out[start + i * step] = (sum[0] / window) << 24 | (sum[1] / window) << 16
                        | (sum[2] / window) << 8 | sum[3] / window;
                add(sum, in[start + clamp(i + RADIUS + 1, length) * step], 1);
                add(sum, in[start + clamp(i - RADIUS, length) * step], -1);
            }
        }
    }

    private static int clamp(int i, int length) {
        return Math.max(0, Math.min(length - 1, i));
    }

    private static void add(int[] sum, int color, int sign) {
        for (int c = 0; c < 4; c++)
            sum[c] += sign * (color >>> (24 - 8 * c) & 0xff);
    }
}
