package com.example.weather.irimoweather;

/**
 * A city or station: its WMO id, its Persian name and where it lies. near marks the city found
 * nearest to the user.
 */
public class City {

    private String id;
    private String name;
    private double lat;
    private double lon;
    private boolean near;

    public City() {
    }

    public City(String id, String name, double lat, double lon) {
        this.id = id;
        this.name = name;
        this.lat = lat;
        this.lon = lon;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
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

    public boolean isNear() {
        return near;
    }

    public void setNear(boolean near) {
        this.near = near;
    }
}
