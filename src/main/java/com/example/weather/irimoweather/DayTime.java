/*
 * Picks the list Climacons.getWState reads: DAY uses day codes, NIGHT night codes.
 */
package com.example.weather.irimoweather;

public enum DayTime {
    DAY,
    NIGHT
}
