/*
 * Checks the model rules apart from the screens. StationData's getters convert and clean raw feed
 * strings, and HandleXML's three parsers fill a station or the city and warning lists and set
 * their exception and parsingComplete flags. Climacons maps a weather code to a glyph, and
 * DateTool turns Gregorian dates into Persian ones. The SharedData built in setUp holds the units
 * that the getters read, and the parsed lists are read back through it.
 */
package com.example.weather.irimoweather;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.util.Xml;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.xmlpull.v1.XmlPullParser;

import java.io.StringReader;
import java.util.Arrays;

/**
 * The rules the screens rest on: the station report's conversions, the feed parsers, the weather
 * glyphs and the Persian date.
 */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {

    private SharedData data;

    /**
     * Builds SharedData anew for each test and loads its settings before any getter or parser
     * runs.
     */
    @Before
    public void setUp() {
        data = new SharedData(RuntimeEnvironment.getApplication());
        data.loadSetting();
    }

    /**
     * Namespace processing is off, so tags match by their plain names.
     */
    private static XmlPullParser parser(String xml) throws Exception {
        XmlPullParser parser = Xml.newPullParser();
        parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
        parser.setInput(new StringReader(xml));
        return parser;
    }

    @Test
    public void stationDataConversions() {
        StationData station = new StationData();
        station.setT("21.5");
        station.setMintemp3("-20");
        // Unit 0 is Fahrenheit: 21.5 gives 70.7, shown as 70, and -20 gives -4. Unit 1 passes the
        // text through, and a value that is not a number reads as empty.
        data.setTempUnit(0);
        assertEquals(Arrays.asList("70", "-4"), Arrays.asList(station.getT(), station.getMintemp3()));
        data.setTempUnit(1);
        assertEquals("21.5", station.getT());
        station.setT("n/a");
        assertEquals("", station.getT());

        // Visibility in metres becomes whole kilometres, so 7500 gives 7. A decimal string such as
        // 7500.0 reads as empty.
        station.setVv("7500");
        assertEquals("7", station.getVv());
        station.setVv("7500.0");
        assertEquals("", station.getVv());

        // -3.9 gives -3, so the fraction is cut toward zero, not rounded down.
        station.setTf("-3.9");
        assertEquals("-3", station.getTf());
        station.setTf("x");
        assertEquals("", station.getTf());

        // An empty or non-numeric weather code reads as -1, and a wind direction that is not a
        // whole number reads as 0.
        station.setWeather("");
        station.setDayph2("rain");
        assertEquals(Arrays.asList("-1", "-1"), Arrays.asList(station.getWeather(), station.getDayph2()));
        station.setDd("12.5");
        assertEquals(0, station.getDd());

        // The report time is shifted and shown as a Persian date: 12:30 becomes 16:00 in January,
        // 3:30 ahead, and 17:00 in July, 4:30 ahead.
        station.setData_time("2016-01-10 12:30:00");
        assertEquals("1394/10/20  16:00:00", station.getuTime());
        station.setData_time("2016-07-10 12:30:00");
        assertEquals("1395/04/20  17:00:00", station.getuTime());
    }

    @Test
    public void stationParserReadsTheReportAndStopsOnABadFileName() throws Exception {
        // The file element's name must start with the expected prefix. Replacing it sets exception
        // and parsingComplete, and parsing stops before wmo_code, so the code stays at the value
        // "code".
        String feed = "<data><file name=\"android201612172230.xml\"/><wmo_code>40754</wmo_code>"
                + "<ff>5</ff><t>21.5</t><lat>x</lat><weather>3</weather></data>";
        HandleXML handler = new HandleXML("40754.xml");
        handler.parseStationXML(parser(feed));
        StationData station = handler.getStation();
        // parsingComplete stays false on success. ff is read as a number, so 5 gives 5.0, and a
        // lat that is not a number falls back to 0.0.
        assertFalse(handler.parsingComplete);
        assertEquals(Arrays.asList("40754", "5.0", "21.5", "3"),
                Arrays.asList(station.getWmocode(), station.getFf(), station.getT(), station.getWeather()));
        assertEquals(0.0, station.getLat(), 0);

        handler = new HandleXML("40754.xml");
        handler.parseStationXML(parser(feed.replace("android2016", "report")));
        assertTrue(handler.exception);
        assertTrue(handler.parsingComplete);
        assertEquals("code", handler.getStation().getWmocode());
    }

    @Test
    public void cityListParserKeepsTheCitiesBeforeABrokenOne() throws Exception {
        HandleXML handler = new HandleXML("");
        // The second station has no lon, which sets exception and stops the parse. Only the first
        // city is kept, and the third is never read.
        handler.parseCityListXML(parser("<stations><station id=\"40754\" name=\"تهران\" lat=\"35.68\" lon=\"51.31\"/>"
                + "<station id=\"40800\" name=\"اصفهان\" lat=\"32.62\"/><station id=\"40706\" name=\"تبریز\" lat=\"38\" lon=\"46\"/></stations>"));
        assertTrue(handler.exception);
        assertEquals(1, data.GetCities().size());
        City city = data.GetCities().get(0);
        assertEquals(Arrays.asList("40754", "تهران", 35.68, 51.31),
                Arrays.asList(city.getId(), city.getName(), city.getLat(), city.getLon()));
    }

    @Test
    public void warningParserAddsAWarningAtItsContent() throws Exception {
        HandleXML handler = new HandleXML("");
        // A warning is added when its Content tag is read, so the second one, which has no
        // Content, adds nothing.
        handler.parseWarningXML(parser("<Warnings><Warning><ID>1</ID><Title>باد</Title><Date>1395/09/27</Date>"
                + "<Content>وزش باد</Content></Warning><Warning><ID>2</ID><Title>برف</Title></Warning></Warnings>"));
        assertFalse(handler.parsingComplete);
        assertEquals(1, data.Warnings.size());
        Warning warning = data.Warnings.get(0);
        assertEquals(Arrays.asList("باد", "1395/09/27", "وزش باد"),
                Arrays.asList(warning.getTitle(), warning.getDate(), warning.getContent()));

        // A feed with no Warning element sets exception. The warning from the first parse is gone
        // too, so each parse starts from an empty list.
        handler.parseWarningXML(parser("<Warnings><Title>بی هشدار</Title></Warnings>"));
        assertTrue(handler.exception);
        assertEquals(0, data.Warnings.size());
    }

    @Test
    public void climaconsPickDayOrNightAndClampTheCode() {
        Climacons climacons = new Climacons();
        // Code 1 keeps one name for day and night but shows the sun or the moon. A negative code
        // gives the same glyph as code 1, 40 is the highest code accepted, and 41 throws.
        Climacons.WState day = climacons.getWState(DayTime.DAY, 1);
        Climacons.WState night = climacons.getWState(DayTime.NIGHT, 1);
        assertEquals(day.getsName(), night.getsName());
        assertEquals(Arrays.asList(climacons.ClimaconSun, climacons.ClimaconMoon), Arrays.asList(day.getsCode(), night.getsCode()));
        assertEquals(day.getsCode(), climacons.getWState(DayTime.DAY, -5).getsCode());
        assertEquals(climacons.ClimaconCloudSun, climacons.getWState(DayTime.DAY, 2).getsCode());
        climacons.getWState(DayTime.DAY, 40);
        try {
            climacons.getWState(DayTime.DAY, 41);
            fail();
        } catch (IndexOutOfBoundsException expected) {
        }
    }

    @Test
    public void persianDates() {
        DateTool tool = new DateTool();
        // These are cases around the new year. 20 March 2024 is the first day of 1403, and 20
        // March 2025 is still 1403's day 30 of month 12, so that year has a 30-day last month. 22
        // September 2016 opens month 7.
        tool.GregorianToPersian(2016, 12, 17);
        assertEquals("1395/09/27", tool.toString());
        tool.GregorianToPersian(2024, 3, 20);
        assertEquals("1403/01/01", tool.toString());
        tool.GregorianToPersian(2025, 3, 20);
        assertEquals("1403/12/30", tool.toString());
        tool.GregorianToPersian(2016, 9, 22);
        assertEquals("1395/07/01", tool.toString());
    }
}
