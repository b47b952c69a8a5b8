/*
 * Holds one station's parsed report as strings, with defaults until setters fill them. Most
 * setters store text as given, but setWeather and the dayph setters replace non-integer text with
 * "-1", and setTf truncates to an integer. Getters do the conversion work on read. Temperature
 * getters turn values into Fahrenheit when SharedData's tempUnit is 0, getVv divides by 1000,
 * getDd falls back to 0, and getuTime shifts data_time and formats it through DateTool. Because
 * conversion happens on read, changing the unit setting affects every StationData already loaded.
 */
package com.example.weather.irimoweather;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * This is a store of XML data.
 * every station represents one of this.
 * we store other general information for example when was updated or ...
 */
public class StationData {

    private String uTime = "0";

    /**
     * this is the station id in the XML.
     */
    private String wmocode = "code";

    /**
     * name of the city in farsi.
     */
    private String stationfarsi = "st";

    /**
     * Latitude of station which this XML show
     */
    private double lat = 0.0;

    /**
     * Longitude of station which this XML show
     */
    private double lon = 0.0;

    /**
     * when this data was updated. time format
     */
    private String data_time = "1/1/1 22:22:22";

    /**
     * wind speed
     */
    private String ff = "0";

    /**
     * Holds integer text or "" as set by setTf; getTf returns it without further parsing.
     */
    private String tf = "0";

    /**
     * wind direction in degree
     */
    private String dd = "0";

    /**
     * temp in the station. in C format
     */
    private String t = "0";

    /**
     * humidness of station.
     */
    private String u = "0";

    /**
     * visibility in the station which report measure in m
     */
    private String vv = "0";

    /**
     * Returned exactly as set, with no parsing or unit handling.
     */
    private String p = "0";

    /**
     * weather status code, "-1" if unknown.
     */
    private String weather = "-1";

    /**
     * information of first day forecast.
     */
    private String dayph1 = "-1";
    /**
     * Forecast temperatures are stored raw and converted only in their getters, the same way as t.
     */
    private String maxtemp1 = "0";
    private String mintemp1 = "0";


    /**
     * information of second day forecast.
     */
    private String dayph2 = "-1";
    private String maxtemp2 = "0";
    private String mintemp2 = "0";

    /**
     * information of third day forecast.
     */
    private String dayph3 = "-1";
    private String maxtemp3 = "0";
    private String mintemp3 = "0";

    public String getWmocode() {
        return wmocode;
    }

    public void setWmocode(String wmocode) {
        this.wmocode = wmocode;
    }

    public String getStationfarsi() {
        return stationfarsi;
    }

    public void setStationfarsi(String stationfarsi) {
        this.stationfarsi = stationfarsi;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLon() {
        return lon;
    }

    public void setLon(double lon) {
        this.lon = lon;
    }

    public String getData_time() {
        return data_time;
    }

    public void setData_time(String data_time) {
        this.data_time = data_time;
    }

    public String getFf() {
        return ff;
    }

    public void setFf(String ff) {
        this.ff = ff;
    }

    /**
     * A non-integer dd, such as "12.5" or "", yields 0 rather than an exception, because
     * tryParseInt runs before parseInt.
     */
    public int getDd() {
        if(!tryParseInt(dd))
            return 0;
        return Integer.parseInt(dd);
    }

    public void setDd(String dd) {
        this.dd = dd;
    }

    public String getT() {
        String ret;
        // Text that is not a float gives "". With tempUnit 0, "21.5" becomes 21.5*1.8+32 = 70.7,
        // and the int cast gives "70". The cast drops the fraction toward zero, so "-21" gives
        // -5.8 and then "-5". Any other unit returns the stored text unchanged, decimals included.
        if (!tryParseFloat(t))
            ret =  "";
        else {
            float t_temp = Float.parseFloat(t);
            // Needs SharedData to have been constructed, because getInstance returns the instance
            // that the constructor stored.
            SharedData sharedData = SharedData.getInstance();
            if(sharedData.getTempUnit() == 0)
                ret = String.valueOf((int) (t_temp * 1.8 + 32));
            else
                ret = t;
        }
        return ret;
    }

    public void setT(String t) {
        this.t = t;
    }

    public String getU() {
        return u;
    }

    public void setU(String u) {
        this.u = u;
    }

    public String getVv() {
        String ret;
        if(!tryParseInt(vv))
            ret = "";
        else
            ret = String.valueOf(Integer.parseInt(vv) / 1000);
        return ret;
    }

    public void setVv(String vv) {
        this.vv = vv;
    }

    public String getP() {
        return p;
    }

    public void setP(String p) {
        this.p = p;
    }

    public String getWeather() {
        // The check is repeated on read, so the result is integer text or "-1".
        return (!tryParseInt(weather) ? "-1" : weather);
    }

    public void setWeather(String weather) {
        if(!tryParseInt(weather))
            this.weather = "-1";
        else
            this.weather = weather;
    }

    public String getDayph1() {
        return dayph1;
    }

    /**
     * Forecast day codes follow the weather rule: anything Integer.parseInt rejects, null
     * included, is stored as "-1".
     */
    public void setDayph1(String dayph1) {
        if(!tryParseInt(dayph1))
            this.dayph1 = "-1";
        else
            this.dayph1 = dayph1;
    }

    public String getMaxtemp1() {
        String ret;
        // Same conversion as getT: with tempUnit 0, "30" gives 30*1.8+32 = 86, returned as "86".
        if (!tryParseFloat(maxtemp1))
            ret = "";
        else {
            float t_temp = Float.parseFloat(maxtemp1);
            SharedData sharedData = SharedData.getInstance();
            if(sharedData.getTempUnit() == 0)
                ret = String.valueOf((int) (t_temp * 1.8 + 32));
            else
                ret = maxtemp1;
        }
        return ret;
    }

    public void setMaxtemp1(String maxtemp1) {
        this.maxtemp1 = maxtemp1;
    }

    public String getMintemp1() {
        String ret;
        if (!tryParseFloat(mintemp1))
            ret = "";
        else {
            float t_temp = Float.parseFloat(mintemp1);
            SharedData sharedData = SharedData.getInstance();
            if(sharedData.getTempUnit() == 0)
                ret = String.valueOf((int) (t_temp * 1.8 + 32));
            else
                ret = mintemp1;
        }
        return ret;
    }

    public void setMintemp1(String mintemp1) {
        this.mintemp1 = mintemp1;
    }


    public String getDayph2() {
        return dayph2;
    }

    public void setDayph2(String dayph2) {
        if(!tryParseInt(dayph2))
            this.dayph2 = "-1";
        else
            this.dayph2 = dayph2;
    }

    public String getMaxtemp2() {
        String ret;
        if (!tryParseFloat(maxtemp2))
            ret = "";
        else {
            float t_temp = Float.parseFloat(maxtemp2);
            SharedData sharedData = SharedData.getInstance();
            if(sharedData.getTempUnit() == 0)
                ret = String.valueOf((int) (t_temp * 1.8 + 32));
            else
                ret = maxtemp2;
        }
        return ret;
    }

    public void setMaxtemp2(String maxtemp2) {
        this.maxtemp2 = maxtemp2;
    }

    public String getMintemp2() {
        String ret;
        if (!tryParseFloat(mintemp2))
            ret = "";
        else {
            float t_temp = Float.parseFloat(mintemp2);
            SharedData sharedData = SharedData.getInstance();
            if(sharedData.getTempUnit() == 0)
                ret = String.valueOf((int) (t_temp * 1.8 + 32));
            else
                ret = mintemp2;
        }
        return ret;
    }

    public void setMintemp2(String mintemp2) {
        this.mintemp2 = mintemp2;
    }

    public String getDayph3() {
        return dayph3;
    }

    public void setDayph3(String dayph3) {
        if(!tryParseInt(dayph3))
            this.dayph3 = "-1";
        else
            this.dayph3= dayph3;
    }

    public String getMaxtemp3() {
        String ret;
        if (!tryParseFloat(maxtemp3))
            ret = "";
        else {
            float t_temp = Float.parseFloat(maxtemp3);
            SharedData sharedData = SharedData.getInstance();
            if(sharedData.getTempUnit() == 0)
                ret = String.valueOf((int) (t_temp * 1.8 + 32));
            else
                ret = maxtemp3;
        }
        return ret;
    }

    public void setMaxtemp3(String maxtemp3) {
        this.maxtemp3 = maxtemp3;
    }

    public String getMintemp3() {
        String ret;
        if (!tryParseFloat(mintemp3))
            ret = "";
        else {
            float t_temp = Float.parseFloat(mintemp3);
            SharedData sharedData = SharedData.getInstance();
            if(sharedData.getTempUnit() == 0)
                ret = String.valueOf((int) (t_temp * 1.8 + 32));
            else
                ret = mintemp3;
        }
        return ret;
    }

    public void setMintemp3(String mintemp3) {
        this.mintemp3 = mintemp3;
    }

    /**
     * Helper function. call int.parse in try cause
     * @param s text which need to parse
     * @return if it is int retrun true o.w return false.
     */
    boolean tryParseInt(String s) {
        // Parses only to test, and callers parse again. Integer.parseInt reports both null and
        // empty text as NumberFormatException, so both give false.
        boolean ret = false;
        try {
            Integer.parseInt(s);
            ret = true;
        } catch (NumberFormatException e2) {
            ret = false;
        }
        return ret;
    }

    /**
     * Helper function. call float.parse in try cause
     * @param s text which need to parse
     * @return if it is float retrun true o.w return false.
     */
    boolean tryParseFloat(String s) {
        boolean ret = false;
        // Only NumberFormatException is caught here.
        try {
            Float.parseFloat(s);
            ret = true;
        } catch (NumberFormatException e2) {
            ret = false;
        }
        return ret;
    }

    public String getuTime() {
        String ret = "";
        // dt starts as the current time and keeps it when data_time does not match the pattern, as
        // with the default "1/1/1 22:22:22". The stack trace is printed and formatting continues.
        Date  dt = new Date();
        SimpleDateFormat  format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            dt =   format.parse(data_time);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        Calendar cal = Calendar.getInstance();
        cal.setTime(dt);
        // The shift is 4 hours plus 30 minutes, or 3 hours plus 30 minutes when dt's 0-based month
        // is before Calendar.MARCH, that is January or February. Example: "2020-01-10 08:00:00"
        // becomes 11:30:00, and "2020-06-10 22:45:00" becomes 03:15:00 on 11 June as Calendar
        // carries into the next day.
        int radd = 4;
        if(dt.getMonth() < Calendar.MARCH)
            radd = 3;
        cal.add(Calendar.HOUR, radd);
        cal.add(Calendar.MINUTE, 30);
        DateTool per = new DateTool();
        // Calendar.MONTH is 0-based, so 1 is added before year, month and day go to DateTool. The
        // result is its toString followed by two spaces and the time.
        per.GregorianToPersian(cal.get(Calendar.YEAR) , cal.get(Calendar.MONTH) + 1, cal.get(Calendar.DAY_OF_MONTH));
        // Calendar.HOUR_OF_DAY is the 24-hour field, so 14:05 prints as 14:05.
        ret =   per.toString() + String.format("  %02d:%02d:%02d",cal.get(Calendar.HOUR_OF_DAY), cal.get(Calendar.MINUTE), cal.get(Calendar.SECOND));
        return  ret;
    }

    public void setuTime(String uTime) {
        this.uTime = uTime;
    }

    public String getTf() {
        return tf;
    }

    public void setTf(String tf) {
        if(!tryParseFloat(tf)) {
            this.tf = "";
            return;
        }
        float ris = Float.parseFloat(tf);
        // The int cast drops the fraction toward zero: "12.9" stores "12" and "-0.5" stores "0".
        this.tf = String.valueOf((int)ris);
    }

}
