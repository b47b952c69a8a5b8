/*
 * Stores favourite cities and one row of unit and location settings in a local SQLite database.
 * Favourites are keyed by the city id and read back into City objects with lat and lon parsed from
 * text. The setting table is kept to a single row with id 1: setSetting updates or inserts it, and
 * updateSetting writes default zeros when it is absent before copying the three values into
 * SharedData.
 */
package com.example.weather.irimoweather;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

public class SQLite extends SQLiteOpenHelper {

    private static final int DATABASE_VERSION = 1;

    private static final String DATABASE_NAME = "irimo";

    private static final String TABLE_FAVORITS = "favorits";
    private static final String TABLE_SETTING = "setting";

    private static final String ID = "id";
    private static final String NAME = "name";
    private static final String LAT = "lat";
    private static final String LON = "lon";
    private static final String LOC = "loc";
    private static final String TEMP_UNIT = "tempunit";
    private static final String WIND_UNIT = "windunit";

    private String id;
    private String name;
    private double lat;
    private double lon;

    public SQLite(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Both statements use IF NOT EXISTS, so running onCreate again from onUpgrade or on an
        // existing database does not fail on tables already present.
        String CREATE_FAVORIT_TABLE = "CREATE TABLE IF NOT EXISTS "+TABLE_FAVORITS+"("
                + ID + " INTEGER PRIMARY KEY," + NAME + " TEXT,"
                + LAT + " REAL," + LON + " REAL" + ")";

        String CREATE_SETTING_TABLE = "CREATE TABLE IF NOT EXISTS "+TABLE_SETTING+"("
                + ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"+LOC+" INTEGER,"
                + TEMP_UNIT + " INTEGER,"+WIND_UNIT+" INTEGER" + ")";

        db.execSQL(CREATE_FAVORIT_TABLE);
        db.execSQL(CREATE_SETTING_TABLE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Any version change drops both tables, so favourites and settings are lost and rebuilt
        // empty.
        db.execSQL("DROP TABLE IF EXISTS "+TABLE_SETTING);
        db.execSQL("DROP TABLE IF EXISTS "+TABLE_FAVORITS);

        onCreate(db);
    }

    /**
     * The city id is written to the INTEGER PRIMARY KEY, so adding an id that is already stored
     * fails; SQLiteDatabase.insert reports this by returning -1 rather than throwing.
     */
    public void addCity(City city) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(ID,city.getId());
        values.put(NAME, city.getName());
        values.put(LAT, city.getLat());
        values.put(LON, city.getLon());

        db.insert(TABLE_FAVORITS, null, values);
    }

    public City getCities(String id) {
        SQLiteDatabase db = this.getReadableDatabase();

        // Selects the favourite whose id equals the argument, passed as a bound parameter.
        Cursor cursor = db.query(TABLE_FAVORITS, new String[]{ID,
                        NAME, LAT,LON}, ID + "=?",
                new String[]{id}, null, null, null, null);
        // An unknown id finds no row and gives null.
        if (cursor != null && !cursor.moveToFirst()) {
            cursor.close();
            return null;
        }

        // Lat and lon are read as text and parsed; the column indexes follow the projection order
        // id, name, lat, lon.
        City city = new City(cursor.getString(0),cursor.getString(1),
                Double.parseDouble(cursor.getString(2)),
                Double.parseDouble(cursor.getString(3)));
        cursor.close();

        return city;
    }

    public ArrayList<City> getAllCities() {
        ArrayList<City> cityList = new ArrayList<City>();
        // SELECT * returns columns in table order, which the indexes below rely on: id, name, lat,
        // lon. An empty table gives an empty list.
        String selectQuery = "SELECT  * FROM " + TABLE_FAVORITS;

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        if (cursor.moveToFirst()) {
            do {
                City city = new City();
                city.setId(cursor.getString(0));
                city.setName(cursor.getString(1));
                city.setLat(Double.parseDouble(cursor.getString(2)));
                city.setLon(Double.parseDouble(cursor.getString(3)));

                cityList.add(city);
            } while (cursor.moveToNext());
        }
        cursor.close();

        return cityList;
    }

    public void deleteCity(City city) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(TABLE_FAVORITS, ID + " = ?",
                new String[] { city.getId() });
        db.close();
    }

    /**
     * Keeps a single settings row: updates row 1 when any row exists, otherwise inserts it with id
     * 1.
     */
    public void setSetting(int loc,int tempUnit,int windUnit)
    {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(LOC,loc);
        values.put(TEMP_UNIT,tempUnit);
        values.put(WIND_UNIT,windUnit);
        if(getSettingCount() > 0) {
            db.update(TABLE_SETTING, values, ID + " = ?",
                    new String[]{"1"});
        }
        else {
            values.put(ID,1);
            db.insert(TABLE_SETTING, null, values);
        }
        db.close();
    }

    /**
     * Counts rows by loading them all into a cursor; callers only compare the result with zero or
     * one.
     */
    private int getSettingCount() {
        String countQuery = "SELECT  * FROM " + TABLE_SETTING;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(countQuery, null);
        int count =  cursor.getCount();
        cursor.close();

        return count;
    }

    /**
     * Loads the settings into SharedData, first writing defaults of 0, 0, 0 when the table is
     * empty so the query below finds row 1.
     */
    public void updateSetting()
    {
        if (getSettingCount() < 1)
            setSetting(0,0,0);

        SQLiteDatabase db = this.getReadableDatabase();

        Cursor cursor = db.query(TABLE_SETTING, new String[]{LOC,
                        TEMP_UNIT, WIND_UNIT}, ID + "=?",
                new String[]{"1"}, null, null, null, null);
        if (cursor != null)
            cursor.moveToFirst();

        // Columns follow the projection: loc, tempunit, windunit
        SharedData share = SharedData.getInstance();
        share.setIsLoc(Integer.parseInt(cursor.getString(0)));
        share.setTempUnit(Integer.parseInt(cursor.getString(1)));
        share.setWindUnit(Integer.parseInt(cursor.getString(2)));
        cursor.close();
    }
}
