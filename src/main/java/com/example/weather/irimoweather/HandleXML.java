/*
 * Downloads one of three XML feeds over HTTP on a background thread and parses it with an
 * XmlPullParser: the station list, one station's observations and forecast, or the warnings list.
 * fetchXML picks the URL from the DataType, opens the connection, then hands the parser to the
 * matching parse method. The city and warning parsers rebuild their lists and publish them to
 * SharedData, while the station parser fills the station field read through getStation. Each
 * parser sets parsingComplete to false when it reaches the end of the document, and any caught
 * failure sets exception; both flags are volatile so another thread can watch them.
 */
package com.example.weather.irimoweather;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

public class HandleXML {

    //This class should handle XML files

    String cityurl = "http://mshapp.weather.example/Stations.xml";
    /**
     * Base address for station data; fetchXML appends the urlString given to the constructor to
     * form the full address.
     */
    String stationurl = "http://mshapp.weather.example/data/";
    String warningurl = "http://mshapp.weather.example/Warnings.xml";
    private String urlString = null;
    /**
     * Starts true and is set to false by whichever parse method reaches END_DOCUMENT; nothing sets
     * it back to true.
     */
    public volatile boolean parsingComplete = true;
    /**
     * Set to true by any exception caught while fetching or parsing, and never cleared afterwards.
     */
    public volatile boolean exception = false;
    private XmlPullParserFactory xmlFactoryObject;
    ArrayList<City> cities = new ArrayList<City>();
    private ArrayList<Warning> warnings = new ArrayList<Warning>();
    private StationData station = new StationData();


    /**
     * The url is only used for STATION_DATA fetches, where it is appended to stationurl.
     */
    public HandleXML(String url) {
        this.urlString = url;
    }

    /**
     * Walks the pull events, remembering the latest TEXT content and, on each END_TAG, storing it
     * through the StationData setter chosen by element name; unknown names are ignored. Because
     * text is kept across events, each value is the last text seen before its closing tag.
     */
    public void parseStationXML(XmlPullParser myParser) {

        try {

            int event = myParser.getEventType();
            String text = null;

            while (event != XmlPullParser.END_DOCUMENT) {
                String name = myParser.getName();
                switch (event) {
                    case XmlPullParser.START_TAG:
                        break;

                    case XmlPullParser.TEXT:
                        text = myParser.getText();
                        break;

                    case XmlPullParser.END_TAG:
                        //Get the update time from the file name attribute
                        if(name.equals("file")){
                            // The name attribute is expected as "android" plus a yyyyMMddHHmm
                            // stamp plus ".xml"; stripping both affixes leaves the 12 digits the
                            // format below parses.
                            String st = myParser.getAttributeValue(null, "name");
                            st = st.replace("android", "");
                            st = st.replace(".xml", "");
                            SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmm");
                            Date date = format.parse(st);

                            Calendar cal = Calendar.getInstance();
                            cal.setTime(date);

                            // Shifts the parsed time forward by 3 h 30 min before display, so a
                            // stamp ending in 1200 shows as 15:30:00.
                            cal.add(Calendar.HOUR, 3);
                            cal.add(Calendar.MINUTE, 30);

                            // The date part is converted to the Persian calendar; Calendar.MONTH
                            // is zero-based, hence the +1.
                            DateTool tool =new DateTool();
                            tool.GregorianToPersian(cal.get(Calendar.YEAR),cal.get(Calendar.MONTH)+1,cal.get(Calendar.DAY_OF_MONTH));

                            String stt = tool.toString();
                            // Calendar.HOUR_OF_DAY is the 24-hour field, so 16:00 prints as
                            // "16:00:00". Seconds are always 0 because the pattern carries none.
                            stt += String.format("  %02d:%02d:%02d",cal.get(Calendar.HOUR_OF_DAY),cal.get(Calendar.MINUTE),cal.get(Calendar.SECOND));
                            station.setuTime(stt);
                        }
                        if (name.equals("wmo_code")) {
                                station.setWmocode(text);
                        } else if (name.equals("station_farsi")) {
                            station.setStationfarsi(text);
                        } else if (name.equals("lat")) {
                            // Lat and lon are only set when the text parses as a float; otherwise
                            // station keeps its previous value.
                            if (tryParseFloat(text))
                                station.setLat(Double.parseDouble(text));
                        } else if (name.equals("lon")) {
                            if (tryParseFloat(text))
                                station.setLon(Double.parseDouble(text));
                        } else if (name.equals("data_time")) {
                            station.setData_time(text);
                        } else if (name.equals("ff")) {
                            // Wind speed is normalised through Float, so "3" is stored as "3.0";
                            // non-numeric text is stored as an empty string.
                            if (tryParseFloat(text)) {
                                station.setFf(Float.toString(Float.parseFloat(text)));
                            }
                            else
                                station.setFf("");
                        } else if (name.equals("dd")) {
                            station.setDd(text);
                        } else if (name.equals("t")) {
                            station.setT(text);
                        } else if (name.equals("u")) {
                            station.setU(text);
                        } else if (name.equals("vv")) {
                            station.setVv(text);
                        } else if (name.equals("tf")) {
                            station.setTf(text);
                        } else if (name.equals("p0")) {
                            station.setP(text);
                        } else if (name.equals("weather")) {
                            station.setWeather(text);
                        } else if (name.equals("dayph1")) {
                            station.setDayph1(text);
                        } else if (name.equals("maxtemp1")) {
                            station.setMaxtemp1(text);
                        } else if (name.equals("mintemp1")) {
                            station.setMintemp1(text);
                        } else if (name.equals("dayph2")) {
                            station.setDayph2(text);
                        } else if (name.equals("maxtemp2")) {
                            station.setMaxtemp2(text);
                        } else if (name.equals("mintemp2")) {
                            station.setMintemp2(text);
                        } else if (name.equals("dayph3")) {
                            station.setDayph3(text);
                        } else if (name.equals("maxtemp3")) {
                            station.setMaxtemp3(text);
                        } else if (name.equals("mintemp3")) {
                            station.setMintemp3(text);
                        }
                        break;
                }
                event = myParser.next();
            }
            parsingComplete = false;
        } catch (Exception e) {
            // A failure, including a file name that does not match the date pattern, stops parsing
            // midway: fields set so far stay in station and parsingComplete stays true.
            exception = true;
            e.printStackTrace();
        }
    }

    /**
     * Builds a fresh City for each station element from its id, name, lat and lon attributes, read
     * when the element's end tag arrives. The list is replaced at the start and assigned to
     * SharedData.CityList at the end even after a failure, so a partial list can be published.
     */
    public void parseCityListXML(XmlPullParser myParser) {
        cities = new ArrayList<City>();
        try {
            int event = myParser.getEventType();

            while (event != XmlPullParser.END_DOCUMENT) {
                String name = myParser.getName();
                switch (event) {
                    case XmlPullParser.START_TAG:
                        break;
                    case XmlPullParser.END_TAG:
                        if (name.equals("station")) {
                            City city = new City();
                            city.setId(myParser.getAttributeValue(null, "id"));
                            city.setName(myParser.getAttributeValue(null, "name"));
                            // A missing or non-numeric lat or lon throws here and ends parsing, so
                            // the stations after it are dropped.
                            city.setLat(Double.parseDouble(myParser.getAttributeValue(null, "lat")));
                            city.setLon(Double.parseDouble(myParser.getAttributeValue(null, "lon")));
                            cities.add(city);
                        }
                        break;
                }
                event = myParser.next();
            }
            parsingComplete = false;
        } catch (Exception e) {
            exception = true;
            e.printStackTrace();
        }
        SharedData.getInstance().CityList = cities;
    }

    /**
     * Reports whether Float.parseFloat accepts the string; used to guard numeric fields before
     * converting them.
     */
    boolean tryParseFloat(String value) {
        try {
            Float.parseFloat(value);
            return true;
        } catch (NumberFormatException nfe) {
            return false;
        }
    }

    /**
     * Creates a Warning at each Warning start tag and fills it from the ID, Title, Date and
     * Content end tags. A warning is added only when its Content closes, so Content must follow
     * the other fields; the list is published to SharedData.Warnings even after a failure.
     */
    public void parseWarningXML(XmlPullParser myParser) {
        warnings = new ArrayList<Warning>();
        Warning warning = null;
        try {
            int event = myParser.getEventType();
            String text = null;

            while (event != XmlPullParser.END_DOCUMENT) {
                String name = myParser.getName();
                switch (event) {
                    case XmlPullParser.START_TAG:
                        if (name.equals("Warning")) {
                            warning = new Warning();
                        }
                        break;
                    case XmlPullParser.TEXT:
                        text = myParser.getText();
                        break;
                    case XmlPullParser.END_TAG:
                        if (name.equals("ID")) {
                            warning.setId(text);
                        } else if (name.equals("Title")) {
                            warning.setTitle(text);
                        } else if (name.equals("Date")) {
                            warning.setDate(text);
                        } else if (name.equals("Content")) {
                            warning.setContent(text);
                            // Adding at Content means a warning with no Content element is never
                            // listed.
                            warnings.add(warning);
                        }
                        break;

                }
                event = myParser.next();
            }
            parsingComplete = false;
        } catch (Exception e) {
            exception = true;
            e.printStackTrace();
        }
        SharedData.getInstance().Warnings = warnings;
    }

    /**
     * Runs the download and parse on a new thread and returns at once; results land later in
     * station or SharedData, so reads made right after this call can still see old data.
     */
    public void fetchXML(final DataType dataType) {
        Thread thread = new Thread(new Runnable() {
            public void run() {
                try {
                    URL url;
                    // CITY_DATA and STATION_DATA get their own addresses; every other DataType
                    // falls through to the warnings feed.
                    if (dataType == DataType.CITY_DATA)
                        url = new URL(cityurl);
                    else if(dataType == DataType.STATION_DATA)
                        url = new URL(stationurl + urlString);
                    else
                        url = new URL(warningurl);

                    HttpURLConnection conn = (HttpURLConnection) url.openConnection();

                    // Timeouts are in milliseconds: 100 s to read and 150 s to connect.
                    conn.setReadTimeout(100000);
                    conn.setConnectTimeout(150000);
                    conn.setRequestMethod("GET");
                    conn.setDoInput(true);
                    conn.connect();
                    InputStream stream = conn.getInputStream();

                    xmlFactoryObject = XmlPullParserFactory.newInstance();
                    XmlPullParser myparser = xmlFactoryObject.newPullParser();

                    myparser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
                    // A null encoding lets the parser determine it from the document.
                    myparser.setInput(stream, null);

                    // The parser choice mirrors the URL choice above, so one DataType decides
                    // both.
                    if (dataType == DataType.STATION_DATA)
                        parseStationXML(myparser);
                    else if (dataType == DataType.CITY_DATA)
                        parseCityListXML(myparser);
                    else
                        parseWarningXML(myparser);

                    stream.close();
                } catch (Exception e) {
                    // Connection and parser-setup errors end here with exception set; parse errors
                    // are caught inside the parse methods instead.
                    e.printStackTrace();
                    exception = true;
                }
            }
        });

        thread.start();
    }

    /**
     * Returns the StationData that parseStationXML fills in place; it is only complete once
     * parsing has finished.
     */
    public StationData getStation() {
        return station;
    }

    public void setStation(StationData station) {
        this.station = station;
    }

}
