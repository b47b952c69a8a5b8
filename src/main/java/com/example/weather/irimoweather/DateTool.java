package com.example.weather.irimoweather;

/**
 * Converts a Gregorian date to the Persian (Solar Hijri) calendar, by the 33-year leap cycle.
 * toString gives the last converted date as yyyy/MM/dd.
 */
public class DateTool {

    private static final int[] DAYS_BEFORE_MONTH = {0, 31, 59, 90, 120, 151, 181, 212, 243, 273, 304, 334};

    private int year;
    private int month;
    private int day;

    public void GregorianToPersian(int gYear, int gMonth, int gDay) {
        int y = gYear - 1600;
        // Leap days are counted up to the given year when the date lies after February.
        int leapYear = gMonth > 2 ? y + 1 : y;
        // Days since 1 Farvardin 979, which fell on 21 March 1600.
        int days = 365 * y + (leapYear + 3) / 4 - (leapYear + 99) / 100 + (leapYear + 399) / 400
                - 80 + gDay + DAYS_BEFORE_MONTH[gMonth - 1];
        year = 979 + 33 * (days / 12053);
        days %= 12053;
        year += 4 * (days / 1461);
        days %= 1461;
        if (days > 365) {
            year += (days - 1) / 365;
            days = (days - 1) % 365;
        }
        // The first six months have 31 days, the next five 30 and the last 29 or 30.
        if (days < 186) {
            month = 1 + days / 31;
            day = 1 + days % 31;
        } else {
            month = 7 + (days - 186) / 30;
            day = 1 + (days - 186) % 30;
        }
    }

    @Override
    public String toString() {
        return String.format("%04d/%02d/%02d", year, month, day);
    }
}
