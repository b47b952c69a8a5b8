/*
 * Paints one full-screen weather page for a single city straight onto the Canvas, with no child
 * views. setData must be called first: it picks the StationData whose readings drawContent then
 * lays out around a set of concentric ovals. Those readings are the current condition icon and
 * temperature, six readings in circles along the left arc of the ovals, and a strip of three
 * forecast tiles at the bottom. The layout also reads SharedData for day or night, the unit
 * settings and the error flag. When that flag is set, the first drawing opens a modal error dialog
 * through a background thread and the UI-thread Handler.
 */
package com.example.weather.irimoweather;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import java.lang.reflect.Method;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.util.Calendar;

/**
 * Custom View whose content is drawn entirely in onDraw. It keeps the two typefaces, a Handler,
 * the selected City and its StationData, and reads no child views or XML attributes of its own.
 */
public class MainView extends View {

    /**
     * Cleared the first time the error dialog is scheduled. Nothing in this class sets it back to
     * true, so one instance shows the dialog at most once.
     */
    public boolean firstDrawing = true;
    Typeface climacons ;
    Typeface koodak ;
    /**
     * Handler() binds to the looper of the thread running the constructor. Inflation runs on the
     * UI thread, so the dialog code posted to it later runs there too.
     */
    Handler handler ;
    private City data ;
    /**
     * Set only by setData. Every reading drawn in drawContent comes from it, so drawing before
     * setData dereferences null.
     */
    StationData res ;

    public MainView(Context context , AttributeSet attrs) {
        super(context, attrs);

        // Both typefaces are loaded once per view instance. The Climacons font draws condition
        // glyphs from WState codes, and koodak draws all other text.
        climacons = Typeface.createFromAsset(context.getAssets(), "fonts/Climacons.ttf");
        koodak = Typeface.createFromAsset(context.getAssets(), "fonts/koodak.ttf");

        handler = new Handler() ;

        // The DIFFERENCE clip below needs a software layer, because clipPath is not supported by
        // hardware-accelerated canvases on older API levels. setLayerType exists from API 11
        // (HONEYCOMB), but this check uses >, so API 11 itself keeps the default layer.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB) {
            setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Only ParseException is caught here. Any other exception from drawContent, such as a
        // NumberFormatException from Integer.parseInt, still propagates out of onDraw.
        try {
            drawContent(canvas) ;
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * Draws every layer in a fixed order: background, big icon and temperature, tint outside the
     * inner oval, title, rings, reading circles, then forecast tiles. The clip set partway through
     * stays in force for all later steps. Every size is a fraction of width, so the layout scales
     * with the view.
     */
    public void drawContent(Canvas canvas) throws ParseException {

        final DayTime dayTime = SharedData.getInstance().getDayTime() ;
        int x = getWidth() ;
        int y = getHeight() ;
        // Example for a 1080x1920 view: width = 982.8, centery = 960 - 105.6 = 854.4 and centerx =
        // 1080 - 147.42 = 932.58. The oval centre sits near the right edge, so the larger ovals
        // run partly off screen.
        float width = x ;
        width *= 0.91 ;
        float centery = (y / 2) - ((y / 2) * 0.11f) ;
        float centerx = x - (0.15f * width) ;

        Paint bglayer = new Paint() ;
        // Day gets a vertical blue gradient and night gets a flat dark blue. Any other DayTime
        // value leaves the Paint at its default colour, which is opaque black.
        if (dayTime == DayTime.DAY){
            bglayer.setShader(new LinearGradient(0, 0, 0, y, Color.argb(255, 135, 206, 255), Color.argb(255, 30, 144, 255), Shader.TileMode.MIRROR));
        }
        else if (dayTime == DayTime.NIGHT) {
            bglayer.setColor(Color.parseColor("#192d55"));
        }
        bglayer.setAntiAlias(true);

        canvas.drawPaint(bglayer);

        Paint whetherState = new Paint() ;
        whetherState.setTextAlign(Paint.Align.CENTER);
        whetherState.setAntiAlias(true);
        whetherState.setTypeface(koodak);
        whetherState.setColor(Color.WHITE);

        Paint commentState = new Paint() ;
        whetherState.setTextAlign(Paint.Align.RIGHT);
        commentState.setAntiAlias(true);
        commentState.setTypeface(koodak);
        commentState.setColor(Color.WHITE);

        // A code of -1 means there is no condition, so the big glyph and its name are skipped. The
        // temperature below is drawn either way.
        int weatherCode = Integer.parseInt(res.getWeather());
        if (weatherCode != -1) {
            Climacons.WState ws = Climacons.getInstance().getWState(dayTime, weatherCode);
            // The glyph is drawn 0.39*width tall, slightly right of and below the oval centre. Its
            // name is drawn smaller underneath.
            whetherState.setTextSize(0.39f * width);
            whetherState.setTypeface(climacons);
            canvas.drawText(ws.getsCode(), 1.1f * centerx, 1.1f * centery, whetherState);
            whetherState.setTextSize(0.05f * width);
            whetherState.setTypeface(koodak);
            canvas.drawText(ws.getsName(), 1.03f * centerx, 1.32f * centery, whetherState);
        }
        
        whetherState.setTextSize(0.08f * width);
        whetherState.setTypeface(koodak);
        whetherState.setColor(Color.WHITE);
        // Only the symbol follows the setting: 0 selects ˚F and any other value ˚C. The value from
        // res.getT() is drawn as it is, with no conversion.
        int tempUnit = SharedData.getInstance().getTempUnit() ;
        String tempSymbol ="\u02daC";
        if(tempUnit==0)
        {
            tempSymbol = "\u02daF";
        }
        canvas.drawText(res.getT() + tempSymbol, 0.89f * centerx, 1.2f * centery, whetherState);

        Region r = new Region() ;

        Path p = new Path();

        // Inner oval, 0.674*width wide by 0.621*width tall. With width 982.8 that is about 662 by
        // 610 px around (centerx, centery).
        p.addOval(myOval(width - 0.326f * width,width - 0.379f * width,centerx , centery), Path.Direction.CCW);

        Paint foregroundlayer = new Paint() ;

        foregroundlayer.setColor(Color.parseColor("#66b2ddfb"));
        foregroundlayer.setAntiAlias(true);
        // tint everything outside the inner oval
        canvas.clipPath(p , Region.Op.DIFFERENCE);
        canvas.drawPaint(foregroundlayer);


        whetherState.setTextAlign(Paint.Align.CENTER);
        whetherState.setTextSize(0.075f * width);
        whetherState.setTypeface(koodak);
        String title = data.getName() ;
        // An arrow glyph is appended to the city name when the city is marked as near.
        if (data.isNear())
            title+= " \u27a4 " ;
        // The title and the time line are centred horizontally, with baselines at 8% and 15% of
        // the view width measured from the top.
        canvas.drawText(title, x / 2, 0.08f * x, whetherState);
        whetherState.setTextSize(0.04f * width);
        canvas.drawText(res.getuTime(), x / 2, 0.15f * x, whetherState);




        Paint cir1 = new Paint() ;
        Paint cir2 = new Paint() ;
        Paint cir3 = new Paint() ;
        Paint cir4 = new Paint() ;

        // Four stroked ring paints with different widths and colours. Each is drawn only once, in
        // the drawOval calls below.
        cir1.setStyle(Paint.Style.STROKE);
        cir1.setStrokeWidth(0.03f * width);
        cir1.setColor(Color.parseColor("#bce0f0"));
        cir1.setAntiAlias(true);

        cir2.setStyle(Paint.Style.STROKE);
        cir2.setStrokeWidth(0.03f * width);
        cir2.setColor(Color.parseColor("#a1cdea"));
        cir2.setAntiAlias(true);

        cir3.setStyle(Paint.Style.STROKE);
        cir3.setStrokeWidth(0.1f * width);
        cir3.setColor(Color.parseColor("#B298c3e3"));
        cir3.setAntiAlias(true);

        cir4.setStyle(Paint.Style.STROKE);
        cir4.setStrokeWidth(0.006f * width);
        cir4.setColor(Color.parseColor("#C1699cd8"));
        cir4.setAntiAlias(true);

        // The rings are drawn from outermost to innermost. The outermost is width by 0.92*width,
        // and the innermost is 0.704*width by 0.651*width, just outside the clipped inner oval.
        canvas.drawOval(myOval(width , width - 0.08f * width, centerx , centery), cir4);

        canvas.drawOval(myOval(width - 0.106f * width,width - 0.186f * width,centerx , centery), cir3);

        canvas.drawOval(myOval(width - 0.236f * width,width - 0.289f * width,centerx , centery), cir2);

        canvas.drawOval(myOval(width - 0.296f * width, width - 0.349f * width, centerx, centery), cir1);


        Paint statusBorder = new Paint() ;

        statusBorder.setAntiAlias(true);
        statusBorder.setStyle(Paint.Style.STROKE);
        statusBorder.setStrokeWidth(0.003f * width);
        statusBorder.setColor(Color.parseColor("#ffffff"));

        Paint statusCircle = new Paint() ;

        statusCircle.setAntiAlias(true);
        statusCircle.setStyle(Paint.Style.FILL);
        statusCircle.setColor(Color.parseColor("#c85d96da"));

        //ellipse circle radius
        float radiusX , radiusY ;
        // These radii match the outermost ring (cir4), so each reading circle is centred on that
        // ring's path.
        radiusX = width / 2 ;
        radiusY = (width - 0.08f * width) / 2 ;

        // From here to the matching negative translate, coordinates are relative to the oval
        // centre. That lets each circle be placed with (radiusX*cos, radiusY*sin).
        canvas.translate(centerx, centery);

        whetherState.setTextAlign(Paint.Align.CENTER);

        // Screen y grows downward, so the angles 260, 228, 196, 164, 132 and 100 step 32 degrees
        // down the left arc. For example, with width 982.8, 260 degrees gives (-85.3, -445.2):
        // near the top, slightly left.
        double ang = degtoRad(260) ;

        // Each reading circle is drawn twice at the same point, once as a translucent fill and
        // once as a thin white outline, with radius 0.08*width.
        canvas.drawCircle((float) ((radiusX) * Math.cos(ang)), (float) ((radiusY) * Math.sin(ang)),  0.08f * width, statusCircle);
        canvas.drawCircle((float) ((radiusX) * Math.cos(ang)), (float) ((radiusY) * Math.sin(ang)),  0.08f * width, statusBorder);

        whetherState.setTextSize(0.065f * width);
        // The 0.017*width offset lowers the baseline so the centred value sits visually in the
        // middle of the circle.
        canvas.drawText(res.getU() + "%", (float) ((radiusX) * Math.cos(ang)), (float) ((radiusY) * Math.sin(ang)) + (0.017f * width), whetherState);

        commentState.setTextSize(0.05f * width);

        // commentState's alignment has not been changed from the default LEFT at this point. The
        // Persian label therefore starts 0.22*width left of the circle centre.
        canvas.drawText("رطوبت", (float) ((radiusX) * Math.cos(ang)) - 0.22f * width, (float) ((radiusY) * Math.sin(ang)) + (0.0f * width), commentState);

        ang = degtoRad(228);
        
        canvas.drawCircle((float) ((radiusX) * Math.cos(ang)), (float) ((radiusY) * Math.sin(ang)), 0.08f * width, statusCircle);
        canvas.drawCircle((float) ((radiusX) * Math.cos(ang)), (float) ((radiusY) * Math.sin(ang)), 0.08f * width, statusBorder);

        whetherState.setTextSize(0.06f * width);
        canvas.drawText(res.getP(), (float) ((radiusX) * Math.cos(ang)), (float) ((radiusY) * Math.sin(ang)) + (0.017f * width), whetherState);

        commentState.setTextSize(0.03f * width);

        canvas.drawText("hpa" , (float) ((radiusX) * Math.cos(ang)) - 0.03f * width, (float) ((radiusY) * Math.sin(ang)) + (0.06f * width), commentState);

        commentState.setTextSize(0.05f * width);
        canvas.drawText("فشار هوا", (float) ((radiusX) * Math.cos(ang)) - 0.25f * width, (float) ((radiusY) * Math.sin(ang)) + (0.0f * width), commentState);

        ang = degtoRad(196);

        canvas.drawCircle((float) ((radiusX) * Math.cos(ang)), (float) ((radiusY) * Math.sin(ang)), 0.08f * width, statusCircle);
        canvas.drawCircle((float) ((radiusX) * Math.cos(ang)), (float) ((radiusY) * Math.sin(ang)), 0.08f * width, statusBorder);

        whetherState.setTextSize(0.07f * width);
        commentState.setTextSize(0.03f * width);
        // Wind setting 0 selects m/s and any other value km/h. res.getFf() is parsed as a float on
        // every use here, so a non-numeric string throws.
        int windUnit = SharedData.getInstance().getWindUnit() ;
        String windSymbol = "km/h" ;
        if (windUnit==0)
        {
            windSymbol = "m/s" ;
        }
        // A speed of exactly 0 shows a text word in place of a number and unit.
        if( Float.parseFloat(res.getFf()) == 0)
        {
            whetherState.setTextSize(0.07f*width);
            canvas.drawText("آرام" ,(float) ((radiusX) * Math.cos(ang)) , (float) ((radiusY) * Math.sin(ang)) + (0.017f * width), whetherState);
        }
        else
        {
            canvas.drawText(windSymbol , (float) ((radiusX) * Math.cos(ang)) - 0.03f * width, (float) ((radiusY) * Math.sin(ang)) + (0.06f * width), commentState);

            if(windUnit==0)
            {
                DecimalFormat df = new DecimalFormat("0");
                // The factors are the standard knot conversions. An Ff of "10" gives 5.144 m/s,
                // shown as "5", or 18.52 km/h, shown as "19", because DecimalFormat("0") rounds to
                // a whole number.
                float ms =Float.parseFloat(res.getFf())*0.5144445f;
                canvas.drawText( df.format(ms) , (float) ((radiusX) * Math.cos(ang)), (float) ((radiusY) * Math.sin(ang)) + (0.017f * width), whetherState);

            }
            else
            {
                DecimalFormat df = new DecimalFormat("0");
                float km =Float.parseFloat(res.getFf())*1.852f;
                canvas.drawText( df.format(km) , (float) ((radiusX) * Math.cos(ang)), (float) ((radiusY) * Math.sin(ang)) + (0.017f * width), whetherState);
            }
        }

        commentState.setTextSize(0.05f * width);
        canvas.drawText("سرعت باد" , (float) ((radiusX) * Math.cos(ang)) - 0.28f * width, (float) ((radiusY) * Math.sin(ang)) + (0.0f * width), commentState);

        ang = degtoRad(164);

        canvas.drawCircle((float) ((radiusX) * Math.cos(ang)), (float) ((radiusY) * Math.sin(ang)), 0.08f * width, statusCircle);
        canvas.drawCircle((float) ((radiusX) * Math.cos(ang)), (float) ((radiusY) * Math.sin(ang)), 0.08f * width, statusBorder);

        // The arrow resource is decoded and scaled to 0.1*width square on every draw.
        Bitmap bit = BitmapFactory.decodeResource(getResources() , R.drawable.wd) ;
        float arrowSize =  (0.1f * width) ;
        Bitmap arrow = Bitmap.createScaledBitmap(bit, (int) arrowSize, (int) arrowSize, false);
        if(Float.parseFloat(res.getFf())!=0) {
            // Rotates by -(Dd + 180) degrees around the circle centre, draws the bitmap centred
            // there, then rotates back by the same amount. This keeps later draws unrotated. For
            // example, a Dd of 90 rotates the bitmap by -270 degrees.
            canvas.rotate(-(res.getDd() + 180), (float) ((radiusX) * Math.cos(ang)), (float) ((radiusY) * Math.sin(ang)));
            canvas.drawBitmap(arrow, (float) ((radiusX) * Math.cos(ang)) - (arrowSize / 2), (float) ((radiusY) * Math.sin(ang)) - (arrowSize / 2), whetherState);
            canvas.rotate((res.getDd() + 180), (float) ((radiusX) * Math.cos(ang)), (float) ((radiusY) * Math.sin(ang)));
        }
        else
        {
            // With no wind, a dash is drawn in place of the arrow.
            canvas.drawText("-" , (float) ((radiusX) * Math.cos(ang)) - 0.01f * width , (float) ((radiusY) * Math.sin(ang)) + (0.01f * width), commentState);
        }

        String text = "جهت باد" ;
        // RIGHT alignment makes this label end 0.1*width left of the circle centre, unlike the
        // other labels, which start at their x.
        commentState.setTextAlign(Paint.Align.RIGHT);
        commentState.setTextSize(0.05f * width);
        canvas.drawText(text, (float) ((radiusX) * Math.cos(ang)) - 0.1f * width, (float) ((radiusY) * Math.sin(ang)) + 0.0f * width, commentState);

        commentState.setTextAlign(Paint.Align.CENTER);
        commentState.setTextSize(0.025f * width);
        // The compass letters sit just inside the circle's edge, on the four sides around the
        // arrow.
        canvas.drawText("W", (float) ((radiusX) * Math.cos(ang)) - 0.067f * width, (float) ((radiusY) * Math.sin(ang)) + 0.0f * width, commentState);
        canvas.drawText("E", (float) ((radiusX) * Math.cos(ang)) + 0.068f * width, (float) ((radiusY) * Math.sin(ang)) + 0.0f * width, commentState);
        canvas.drawText("S", (float) ((radiusX) * Math.cos(ang)) + 0.0f * width, (float) ((radiusY) * Math.sin(ang)) + 0.069f * width, commentState);
        canvas.drawText("N", (float) ((radiusX) * Math.cos(ang)) + 0.0f * width, (float) ((radiusY) * Math.sin(ang)) - 0.061f * width, commentState);

        commentState.setTextAlign(Paint.Align.LEFT);

        whetherState.setTypeface(koodak);

        // The circle at 132 degrees shows res.getVv() with a Km unit.
        ang = degtoRad(132);

        canvas.drawCircle((float) ((radiusX) * Math.cos(ang)), (float) ((radiusY) * Math.sin(ang)), 0.08f * width, statusCircle);
        canvas.drawCircle((float) ((radiusX) * Math.cos(ang)), (float) ((radiusY) * Math.sin(ang)), 0.08f * width, statusBorder);

        whetherState.setTextSize(0.07f * width);
        canvas.drawText(res.getVv(), (float) ((radiusX) * Math.cos(ang)), (float) ((radiusY) * Math.sin(ang)) + (0.017f * width), whetherState);

        commentState.setTextSize(0.03f * width);
        canvas.drawText("Km", (float) ((radiusX) * Math.cos(ang)) - 0.019f * width, (float) ((radiusY) * Math.sin(ang)) + (0.06f * width), commentState);

        commentState.setTextSize(0.05f * width);
        canvas.drawText("دید افقی", (float) ((radiusX) * Math.cos(ang)) - 0.25f * width, (float) ((radiusY) * Math.sin(ang)) + 0.01f * width, commentState);

        // The lowest circle, at 100 degrees, shows res.getTf(). Its unit text is always ˚C,
        // whatever the temperature setting.
        ang = degtoRad(100);

        canvas.drawCircle((float) ((radiusX) * Math.cos(ang)), (float) ((radiusY) * Math.sin(ang)), 0.08f * width, statusCircle);
        canvas.drawCircle((float) ((radiusX) * Math.cos(ang)), (float) ((radiusY) * Math.sin(ang)), 0.08f * width, statusBorder);

        whetherState.setTextSize(0.07f * width);
        canvas.drawText(res.getTf(), (float) ((radiusX) * Math.cos(ang)), (float) ((radiusY) * Math.sin(ang)) + (0.017f * width), whetherState);

        commentState.setTextSize(0.03f * width);
        canvas.drawText("˚C", (float) ((radiusX) * Math.cos(ang)) - 0.019f * width, (float) ((radiusY) * Math.sin(ang)) + (0.06f * width), commentState);

        commentState.setTextSize(0.05f * width);
        canvas.drawText("دمای احساسی", (float) ((radiusX) * Math.cos(ang)) - 0.34f * width, (float) ((radiusY) * Math.sin(ang)) + (0.035f * width), commentState);

        whetherState.setTextAlign (Paint.Align.RIGHT);

        // Undoes the translate to the oval centre, so the forecast strip below is positioned from
        // the view's top-left corner.
        canvas.translate(-centerx, -centery);

        Paint tempstate = new Paint() ;
        tempstate.setTextAlign(Paint.Align.CENTER);
        tempstate.setTextSize(0.04f * width);
        tempstate.setAntiAlias(true);
        tempstate.setTypeface(koodak);
        tempstate.setAlpha(130);

        Paint typestate = new Paint() ;
        typestate.setTextAlign(Paint.Align.CENTER);
        typestate.setTextSize(0.18f * width);
        typestate.setColor(Color.WHITE);
        typestate.setAntiAlias(true);
        typestate.setTypeface(climacons);
        typestate.setAlpha(210);

        // Each tile is a square one third of the view width. The strip starts at 83% of the
        // height, so a tile taller than the remaining 17% is cut off at the bottom edge.
        float w = getWidth()/3.0f;

        // Origin moves to the top-left of the first (leftmost) tile, and each later tile shifts it
        // right by w. Nothing translates back afterwards, so no drawing may follow the tiles.
        canvas.translate(0,y - y*0.17f);




        // statusCircle is reused as the tile fill. Changing it to white resets its alpha, which is
        // set separately for each tile below.
        statusCircle.setColor(Color.WHITE);
        int day = SharedData.getInstance().getDayOfWeek() ;
        String[] peredict = new String[3];
        switch (day)
        {
            case Calendar.SUNDAY:
            {
                peredict[0] = "دوشنبه" ;
                peredict[1] = "سه شنبه" ;
                peredict[2] = "چهارشنبه" ;
                break ;
            }
            case Calendar.MONDAY:
            {
                peredict[0] = "سه شنبه" ;
                peredict[1] = "چهارشنبه" ;
                peredict[2] = "پنجشنبه" ;
                break ;
            }
            case Calendar.TUESDAY:
            {
                peredict[0] = "چهارشنبه" ;
                peredict[1] = "پنجشنبه" ;
                peredict[2] = "جمعه" ;
                break ;
            }
            case Calendar.WEDNESDAY:
            {
                peredict[0] = "پنجشنبه" ;
                peredict[1] = "جمعه" ;
                peredict[2] = "شنبه" ;
                break ;
            }
            case Calendar.THURSDAY:
            {
                peredict[0] = "جمعه" ;
                peredict[1] = "شنبه" ;
                peredict[2] = "یکشنبه" ;
                break ;
            }
            case Calendar.FRIDAY:
            {
                peredict[0] = "شنبه" ;
                peredict[1] = "یکشنبه" ;
                peredict[2] = "دوشنبه" ;
                break ;
            }
            case Calendar.SATURDAY:
            {
                peredict[0] = "یکشنبه" ;
                peredict[1] = "دوشنبه" ;
                peredict[2] = "سه شنبه" ;
                break ;
            }
        }
        peredict[0] = "24 ساعت اول" ;
        peredict[1] = "24 ساعت دوم";
        peredict[2] = "24 ساعت سوم" ;

        whetherState.setTextSize(0.035f * width);

        // Tiles go right to left in time. The leftmost tile shows the third forecast (dayph3,
        // maxtemp3, mintemp3) and the rightmost the first. Forecast icons always use the day glyph
        // set.
        weatherCode = Integer.parseInt(res.getDayph3());
        if (weatherCode != -1) {
            Climacons.WState ws = Climacons.getInstance().getWState(DayTime.DAY,weatherCode);
            canvas.drawText(ws.getsCode(), w - (w * 0.6f), w * 0.55f, typestate);
            whetherState.setTextAlign (Paint.Align.CENTER);
            canvas.drawText(ws.getsName(), w - (w * 0.5f), w * 0.7f, whetherState);
            whetherState.setTextAlign (Paint.Align.RIGHT);
        }

        // Fill alpha rises from 64 to 115 to 166 from left to right, so the nearest forecast has
        // the most opaque tile.
        statusCircle.setAlpha(64);

        // The translucent rectangle is drawn after the glyph and over it. The label and
        // temperatures are drawn after it and stay fully visible.
        canvas.drawRect(new RectF(0,0,w ,w),statusCircle);

        whetherState.setTextSize(0.035f * width);
        canvas.drawText(peredict[2], w - (w * 0.1f), w * 0.13f, whetherState);

        tempstate.setColor(Color.RED);
        // The maximum and minimum are drawn in red and blue, right-aligned near each tile's right
        // edge with tempstate's centre alignment.
        canvas.drawText(res.getMaxtemp3(), w - (w * 0.1f), w * 0.35f, tempstate);

        tempstate.setColor(Color.BLUE);
        canvas.drawText(res.getMintemp3(), w - (w * 0.1f), w * 0.52f, tempstate);



        statusCircle.setAlpha(115);
        canvas.translate(w,0);

        weatherCode = Integer.parseInt(res.getDayph2());
        if (weatherCode != -1) {
            Climacons.WState ws = Climacons.getInstance().getWState(DayTime.DAY,weatherCode);
            canvas.drawText(ws.getsCode(), w - (w * 0.6f), w * 0.55f, typestate);
            whetherState.setTextAlign (Paint.Align.CENTER);
            canvas.drawText(ws.getsName(), w - (w * 0.5f), w * 0.7f, whetherState);
            whetherState.setTextAlign (Paint.Align.RIGHT);
        }

        canvas.drawRect(new RectF(0,0,w ,w),statusCircle);

        whetherState.setTextSize(0.035f * width);
        canvas.drawText(peredict[1], w - (w * 0.1f), w * 0.13f, whetherState);

        tempstate.setColor(Color.RED);
        canvas.drawText(res.getMaxtemp2(), w - (w * 0.1f), w * 0.35f, tempstate);

        tempstate.setColor(Color.BLUE);
        canvas.drawText(res.getMintemp2(), w - (w * 0.1f), w * 0.52f, tempstate);



        statusCircle.setAlpha(166);

        canvas.translate(w,0);

        weatherCode = Integer.parseInt(res.getDayph1());
        if (weatherCode != -1) {
            Climacons.WState ws = Climacons.getInstance().getWState(DayTime.DAY,weatherCode);
            canvas.drawText(ws.getsCode(), w - (w * 0.6f), w * 0.55f, typestate);
            whetherState.setTextAlign (Paint.Align.CENTER);
            canvas.drawText(ws.getsName(), w - (w * 0.5f), w * 0.7f, whetherState);
            whetherState.setTextAlign (Paint.Align.RIGHT);
        }

        canvas.drawRect(new RectF(0,0,w ,w),statusCircle);

        whetherState.setTextSize(0.035f * width);
        canvas.drawText(peredict[0], w - (w * 0.1f), w * 0.13f, whetherState);

        tempstate.setColor(Color.RED);
        canvas.drawText(res.getMaxtemp1(), w - (w * 0.1f), w * 0.35f, tempstate);

        tempstate.setColor(Color.BLUE);
        canvas.drawText(res.getMintemp1(), w - (w * 0.1f), w * 0.52f, tempstate);
        // Only a page's first drawing shows the error dialog, so redraws don't stack more.
        if (SharedData.getInstance().isHasException() && firstDrawing){
            firstDrawing = false;
            // The new thread does nothing but post to the handler. All view inflation and dialog
            // work therefore happens on the handler's thread, not on the worker.
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            /* Creates the layout, elements of layout, dialog box and its buttons.
                            *  Makes pop_up on screen.
                            * */
                            LayoutInflater li = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                            // makes the pop_up from the messagebox XML file
                            View layout = li.inflate(R.layout.messagebox, findViewById(R.id.layout_root));
                            // text box header and its text
                            TextView con = layout.findViewById(R.id.content);
                            // The header and content are set in code. The yes button is hidden, so
                            // the exit button is the only way out.
                            TextView head = layout.findViewById(R.id.header)  ;
                            head.setText("بروز مشکل در برقراری ارتباط");
                            con.setText("خطا در برقراری ارتباط\n" + "اتصال به اینترنت را چک کرده و در زمانی دیگر تلاش کنید");
                            Button yes = layout.findViewById(R.id.yesBtn);
                            Button no = layout.findViewById(R.id.noBtn);
                            no.setText("خروج");
                            yes.setVisibility(GONE);
                            // Exit sends the user to the home screen with a HOME category intent.
                            // NEW_TASK is needed because startActivity is called from a view's
                            // Context. The app process is not ended.
                            no.setOnClickListener(new OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent startMain = new Intent(Intent.ACTION_MAIN);
                                    startMain.addCategory(Intent.CATEGORY_HOME);
                                    startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    getContext().startActivity(startMain);
                                }
                            });
                            AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                            builder.setView(layout);
                            AlertDialog myDialog = builder.create();
                            // Non-cancelable, so Back and outside touches do not dismiss the
                            // dialog.
                            myDialog.setCancelable(false);
                            myDialog.show();
                        }
                    });

                }
            };
            Thread thread = new Thread(runnable);
            thread.start();
        }
    }

    /**
     * Calls View.setLayerType through reflection with a null Paint. On platforms where the method
     * does not exist, the exception is only logged and the view keeps its current layer type.
     */
    void setHardwareAccelerated(View v, int layerType) {
        try {
            Method setLayerType = View.class.getMethod("setLayerType", int.class, Paint.class);
            setLayerType.invoke(v, layerType, null);
        } catch (Exception e) {
            Log.e("RD", "Hardware Acceleration not supported on API " + Build.VERSION.SDK_INT, e);
        }

    }

    /**
     * Builds a closed four-point arrow outline, pointing right, from fixed coordinates divided by
     * w. For example, a w of 1 gives points between (13.5, 9.5) and (43.5, 24.5).
     */
    Path getArrow(float w) {

        Path p = new Path();
        p.moveTo((13.5f/w), (9.5f/w));
        p.lineTo((43.5f/w), (24.5f/w));
        p.lineTo((13.5f/w), (39.5f/w));
        p.lineTo((22.07f/w), (24.5f/w));
        p.lineTo((13.5f/w), (9.5f/w));
        return p;
    }

    /**
     * Converts degrees to radians for Math.cos and Math.sin. For example, 180 gives PI.
     */
    double degtoRad(float deg) {
        return (deg * Math.PI) / 180;
    }


    /**
     * Returns the bounding rectangle of an oval of the given size centred on (x, y). For example,
     * width 100 and height 50 at (200, 300) give (150, 275, 250, 325).
     */
    public RectF myOval(float width , float height , float x , float y)
    {
        float halfW = width / 2 ;
        float halfH = height / 2 ;
        return new RectF(x - halfW , y - halfH , x + halfW , y + halfH);
    }

    public City getData() {
        return data;
    }

    /**
     * Must be called before the first draw. The id "-1000000" gets a freshly constructed
     * StationData, and any other id is looked up in SharedData. A null data or id throws here.
     */
    public void setData(City data) {
        this.data = data;
        if (data.getId().equals("-1000000"))
            res = new StationData() ;
        else res = SharedData.getInstance().GetStationData(data.getId()) ;
    }

}
