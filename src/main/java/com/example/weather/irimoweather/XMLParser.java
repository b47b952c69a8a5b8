/*
 * Reads one of two bundled XML assets with a pull parser and stores the result in the SharedData
 * singleton. parseXMLFromAssets picks both the asset and the parsing routine from xmlType:
 * stations.xml is appended to OfflineCityList, while cities.xml replaces Codes. Both routines step
 * through parser events until END_DOCUMENT. Parse and I/O errors are logged or printed rather than
 * thrown.
 */
package com.example.weather.irimoweather;

import android.app.Activity;
import android.content.res.AssetManager;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class XMLParser {

    /**
     * Supplies the AssetManager, so it must be non-null before parseXMLFromAssets is called.
     */
    Activity activity;
    /**
     * Rebuilt on every parse call; only the most recent factory is kept.
     */
    private XmlPullParserFactory xmlFactoryObject;

    public XMLParser(Activity activity) {
        this.activity = activity;
    }

    public void parseXMLFromAssets(int xmlType) {
        AssetManager assetManager = activity.getAssets();

        File xmlDir = new File(Environment.getExternalStorageDirectory() + "/xmlfiles");
        if (!xmlDir.exists())
            xmlDir.mkdirs();

        try {
            InputStream in;

            // Only 0 selects stations; any other value, such as 1 or -1, reads cities.xml.
            if (xmlType == 0)
                in = assetManager.open("xmlfiles/stations.xml");
            else
                in = assetManager.open("xmlfiles/cities.xml");

            xmlFactoryObject = XmlPullParserFactory.newInstance();

            XmlPullParser myparser = xmlFactoryObject.newPullParser();

            // With namespace processing off, getName returns the raw tag text, including any
            // prefix.
            myparser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);

            // A null encoding lets the parser detect the encoding from the document itself.
            myparser.setInput(in, null);

            if (xmlType == 0) {
                parseOfflineCityListXML(myparser);
            } else {
                parseOfflineCityCodesXML(myparser);
            }

            in.close();

        } catch (IOException e) {
            Log.e("tag", "Failed to copy asset file: ", e);
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        }
    }

    private void parseOfflineCityListXML(XmlPullParser myParser) {

        SharedData mySharedData = SharedData.getInstance();

        try {
            int event = myParser.getEventType();

            while (event != XmlPullParser.END_DOCUMENT) {

                // getName is null for TEXT events, but it is only compared in the END_TAG branch.
                String name = myParser.getName();

                switch (event) {
                    case XmlPullParser.START_TAG:
                        break;
                    case XmlPullParser.END_TAG:
                        // each station's data is held in the attributes of its tag
                        if (name.equals("station")) {
                            City city = new City();

                            city.setId(myParser.getAttributeValue(null, "id"));
                            city.setName(myParser.getAttributeValue(null, "name"));
                            // parseDouble throws on a missing or malformed coordinate, and the
                            // outer catch then ends the whole loop, so stations already added stay
                            // in the list and later ones are lost.
                            city.setLat(Double.parseDouble(myParser.getAttributeValue(null, "lat")));
                            city.setLon(Double.parseDouble(myParser.getAttributeValue(null, "lon")));

                            // Appends rather than replaces, so a second call adds every station
                            // again.
                            mySharedData.OfflineCityList.add(city);
                        }
                        break;
                    case XmlPullParser.TEXT:
                        myParser.getText();
                        break;
                }
                event = myParser.next();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void parseOfflineCityCodesXML(XmlPullParser myParser) {

        SharedData mySharedData = SharedData.getInstance();

        ArrayList<CityCode> codes = new ArrayList<CityCode>();
        CityCode code = null;

        try {
            int event = myParser.getEventType();

            // Holds the most recent TEXT event, including whitespace between tags; for
            // <id>12</id>, "12" is read just before END_TAG id, so setId receives "12".
            String text = null;

            while (event != XmlPullParser.END_DOCUMENT) {

                String name = myParser.getName();

                switch (event) {
                    case XmlPullParser.START_TAG:
                        // a new city tag closes the previous city entry
                        if (name.equals("city") && code != null)
                        {
                            codes.add(code);
                            code = new CityCode();
                        }
                        else if (name.equals("city"))
                            code = new CityCode();
                        break;
                    case XmlPullParser.END_TAG:
                        if (name.equals("id"))
                        {
                            // An id or name tag that appears before any city tag finds code null;
                            // the resulting exception is caught and stops parsing.
                            code.setId(text);
                        }
                        else if (name.equals("name"))
                        {
                            code.setName(text);
                        }
                        break;
                    case XmlPullParser.TEXT:
                        text = myParser.getText();
                        break;
                }
                event = myParser.next();
            }

            // the last city has no following city tag to close it
            if (code != null)
                codes.add(code);

        } catch (Exception e) {
            e.printStackTrace();
        }

        // Assigned even after an exception, so Codes then holds only the entries collected before
        // the failure.
        mySharedData.Codes = codes;
    }

}
