package com.example.weather.irimoweather;

/**
 * A city's code and name from the offline cities list.
 */
public class CityCode {

    private String id;
    private String name;

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }
}
