package com.example.weather.irimoweather;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * This class is the Model of program.
 * If anything get changed then those job will be done through this.
 */
public class SharedData {

    /**
     * Set by the constructor, so getInstance returns null until a SharedData has been built, and
     * the latest one built replaces any earlier one.
     */
    private static SharedData ourInstance;

    public volatile boolean loadingComplete = true;

    /**
     * represents the shared data user preferences.
     */
    private int isLoc;
    private int tempUnit;
    private int windUnit;

    /**
     * Store the last shot in shared data.
     * activities use the shot for drawing the background.
     */
    private Bitmap lastShot;

    /**
     * Store all cities in a list so can easily shown in any case.
     */
    ArrayList<City> OfflineCityList = new ArrayList<>();

    /**
     * Store all cities in a list.
     */
    ArrayList<City> CityList = new ArrayList<>();

    /**
     * Store user favorite stations.
     */
    ArrayList<City> FavoritCityList = new ArrayList<>();

    /**
     * Store all stations which has loaded so we don't use report of them every time!
     */
    ArrayList<StationData> Stations = new ArrayList<>();

    /**
     * Store all Warnings.
     */
    ArrayList<Warning> Warnings = new ArrayList<>();

    ArrayList<CityCode> Codes;

    /**
     * Represents intent and context which do this work.
     */
    private Context context;

    /**
     * day or night, depending on the hour when settings were loaded.
     */
    private DayTime dayTime;

    /**
     * represent the day of week when settings were loaded.
     */
    private int dayOfWeek;

    /**
     * represent the city nearest to the user.
     */
    private City location;


    /**
     * did some exceptions happened during parsing XML?
     */
    private boolean hasException;

    /**
     * did some exceptions happened during parsing XML of the warnings?
     */
    private boolean hasExceptionOnWarnings;

    /**
     * Constructor.
     * we use context for shared preference.
     */
    public SharedData(Context context){
        this.context = context;
        Codes = new ArrayList<>();
        ourInstance = this;
    }

    /**
     * all fragment and activity use this static module.
     * @return the instance of Shared data.
     */
    public static SharedData getInstance(){
        return ourInstance;
    }

    /**
     * @return shared StationData if has downloaded that or make it clean station. this is XML report of {station}.xml
     */
    public StationData GetStationData(String wmo){
        // Looks up a station already in Stations by WMO code. On a miss it fetches and parses
        // "{wmo}.xml"; that station is returned but not added to Stations, so a later call fetches
        // it again. A failed fetch returns a blank station.
        StationData ret = new StationData();
        boolean equal = false;
        for(StationData st: Stations){
            if(st.getWmocode().equals(wmo)){
                ret = st; equal = true;
                break;
            }
        }
        if (!equal){
            HandleXML obj = new HandleXML(wmo + ".xml");
            obj.fetchXML(DataType.STATION_DATA);
            while(obj.parsingComplete && obj.exception == false);
            ret = obj.getStation();
        }
        return ret;
    }

    /**
     * @return City list of all cities.
     */
    public ArrayList<City> GetCities(){
        return CityList;
    }

    /**
     * @return a copy of the list of cities user like.
     */
    public ArrayList<City> GetFavoriteCities(){
        // Shallow copy: callers may add or remove entries freely, but the City objects are shared.
        ArrayList<City> ret = new ArrayList<>();
        for(City f: FavoritCityList){
            ret.add(f);
        }
        return ret;
    }

    /**
     * Loads user preferences and the current day time.
     */
    public void loadSetting(){
        SharedPreferences myPrefs = context.getSharedPreferences("irimoPref", Context.MODE_PRIVATE);
        // Defaults when nothing was saved: location on (0), temperature unit 1, wind unit 0.
        int isLoc = myPrefs.getInt("loc", 0);
        int tempRet = myPrefs.getInt("tunit", 1);
        int windRet = myPrefs.getInt("wunit", 0);
        setIsLoc(isLoc);
        setWindUnit(windRet);
        setTempUnit(tempRet);

        Calendar calendar = Calendar.getInstance();
        int t = calendar.get(Calendar.HOUR_OF_DAY);
        // Hours 6 to 17 count as DAY; 5:59 and 18:00 are NIGHT. Both this and dayOfWeek are fixed
        // when loadSetting runs and do not follow the clock afterwards.
        dayTime = t > 5 && t < 18? DayTime.DAY : DayTime.NIGHT;
        dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);
    }

    /**
     * Download and parse city data, then the station data of favorite cities.
     */
    public void loadCityData(){
        // The wait loops below stop when parsingComplete turns false or the parser sets exception.
        HandleXML obj = new HandleXML("");
        obj.fetchXML(DataType.CITY_DATA);
        while(obj.parsingComplete && obj.exception == false);
        setHasException(obj.exception);
        // Fresh reports replace the ones of an earlier load.
        Stations.clear();
        SQLite db = new SQLite(context);
        // Assigns a new list object, so an adapter holding the previous FavoritCityList no longer
        // sees later changes to the shared one.
        FavoritCityList = db.getAllCities();
        for(City f : FavoritCityList){
            HandleXML obj2 = new HandleXML(f.getId() + ".xml");
            obj2.fetchXML(DataType.STATION_DATA);
            while(obj2.parsingComplete && obj2.exception == false);
            // hasException stays set once any fetch of this load failed. A station is added only
            // if its own fetch had no exception.
            setHasException(hasException || obj2.exception);
            if(!obj2.exception)
                Stations.add(obj2.getStation());
        }
    }

    /**
     * load favorite cities from the data base.
     */
    public void loadFavoriteList(){
        SQLite db = new SQLite(context);
        FavoritCityList = db.getAllCities();
    }

    /**
     * Download and parse the warnings data.
     */
    public void loadWarningsData(){
        HandleXML obj = new HandleXML("");
        obj.fetchXML(DataType.WARNING_DATA);
        while(obj.parsingComplete && obj.exception == false);
        hasExceptionOnWarnings = obj.exception;
    }

    public int getIsLoc() {
        return isLoc;
    }

    public void setIsLoc(int isLoc) {
        this.isLoc = isLoc;
    }

    public int getTempUnit() {
        return tempUnit;
    }

    public void setTempUnit(int tempUnit) {
        this.tempUnit = tempUnit;
    }

    public int getWindUnit() {
        return windUnit;
    }

    public void setWindUnit(int windUnit) {
        this.windUnit = windUnit;
    }

    public Bitmap getLastShot() {
        return lastShot;
    }

    public void setLastShot(Bitmap lastShot) {
        this.lastShot = lastShot;
    }

    public DayTime getDayTime() {
        return dayTime;
    }

    public int getDayOfWeek() {
        return dayOfWeek;
    }

    public City getLocation() {
        return location;
    }

    public void setLocation(City location) {
        this.location = location;
    }

    public boolean isHasException() {
        return hasException;
    }

    public void setHasException(boolean hasException) {
        this.hasException = hasException;
    }
}
