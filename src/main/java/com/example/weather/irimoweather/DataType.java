/*
 * Three kinds of data as enum constants: station, city and warning.
 */
package com.example.weather.irimoweather;

public enum DataType {
    STATION_DATA,
    CITY_DATA,
    WARNING_DATA
}
