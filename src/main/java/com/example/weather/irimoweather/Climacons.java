/*
 * Maps a numeric weather condition, by day or by night, to a condition name and a one-character
 * icon code. The constructor fills two lists, dayCond and nightCond, with single-entry maps from a
 * condition name to one of the code fields. Both lists use the same order, so a condition's number
 * is its list position plus one. getWState reads one entry from the list chosen by DayTime and
 * returns it as a new WState. The most recently built object is also kept in a static field, so
 * getInstance returns something only after the constructor has run at least once.
 */
package com.example.weather.irimoweather;

import java.util.ArrayList;
import java.util.HashMap;

public class Climacons {

    /**
     * Set as the last step of the constructor, so it stays null until the first Climacons is built
     * and is replaced by each later construction; getInstance never creates one itself.
     */
    private static Climacons ourInstance;
    /**
     * Each element holds exactly one name-to-code entry, and the list index is the condition
     * number minus one. Inserting, removing or reordering entries therefore renumbers every later
     * condition. The constructor adds 40 entries, so valid numbers run from 1 to 40.
     */
    ArrayList<HashMap<String, String>> dayCond = new ArrayList<>();
    /**
     * Must stay index-aligned with dayCond: each position describes the same condition at night,
     * where most day entries that use a sun code use the matching moon code instead.
     */
    ArrayList<HashMap<String, String>> nightCond = new ArrayList<>();

    /**
     * Returns the object stored by the last constructor call, or null if none has been built yet.
     */
    public static Climacons getInstance() {
        return ourInstance;
    }

    /**
     * Each of these public fields is a one-character code. The constructor copies the current
     * values into the maps, so reassigning a field afterwards does not change what getWState
     * returns.
     */
    public String ClimaconCloud = "!";
    public String ClimaconCloudSun = "\"";
    public String ClimaconCloudMoon = "#";

    public String ClimaconRain = "$";
    public String ClimaconRainSun = "%";
    public String ClimaconRainMoon = "&";

    public String ClimaconRainAlt = "'";
    public String ClimaconRainSunAlt = "(";
    public String ClimaconRainMoonAlt = ")";

    public String ClimaconDownpour = "*";
    public String ClimaconDownpourSun = "+";
    public String ClimaconDownpourMoon = ",";

    public String ClimaconDrizzle = "-";
    public String ClimaconDrizzleSun = ".";
    public String ClimaconDrizzleMoon = "/";

    public String ClimaconSleet = "0";
    public String ClimaconSleetSun = "1";
    public String ClimaconSleetMoon = "2";

    public String ClimaconHail = "3";
    public String ClimaconHailSun = "4";
    public String ClimaconHailMoon = "5";

    public String ClimaconFlurries = "6";
    public String ClimaconFlurriesSun = "7";
    public String ClimaconFlurriesMoon = "8";

    public String ClimaconSnow = "9";
    public String ClimaconSnowSun = ":";
    public String ClimaconSnowMoon = ";";

    public String ClimaconFog = "<";
    public String ClimaconFogSun = "=";
    public String ClimaconFogMoon = ">";

    public String ClimaconHaze = "?";
    public String ClimaconHazeSun = "@";
    public String ClimaconHazeMoon = "A";

    public String ClimaconWind = "B";
    public String ClimaconWindCloud = "C";
    public String ClimaconWindCloudSun = "D";
    public String ClimaconWindCloudMoon = "E";

    public String ClimaconLightning = "F";
    public String ClimaconLightningSun = "G";
    public String ClimaconLightningMoon = "H";

    public String ClimaconSun = "I";
    public String ClimaconSunset = "J";
    public String ClimaconSunrise = "K";
    public String ClimaconSunLow = "L";
    public String ClimaconSunLower = "M";

    public String ClimaconMoon = "N";
    public String ClimaconMoonNew = "O";
    public String ClimaconMoonWaxingCrescent = "P";
    public String ClimaconMoonWaxingQuarter = "Q";
    public String ClimaconMoonWaxingGibbous = "R";
    public String ClimaconMoonFull = "S";
    public String ClimaconMoonWaningGibbous = "T";
    public String ClimaconMoonWaningQuarter = "U";
    public String ClimaconMoonWaningCrescent = "V";

    public String ClimaconSnowflake = "W";
    public String ClimaconTornado = "X";

    public String ClimaconThermometer = "Y";
    public String ClimaconThermometerLow = "Z";
    public String ClimaconThermometerMediumLow = "[";
    public String ClimaconThermometerMediumHigh = "\\";
    public String ClimaconThermometerHigh = "]";
    public String ClimaconThermometerFull = "^";
    public String ClimaconCelsius = "_";
    public String ClimaconFahrenheit = "`";

    public String ClimaconCompass = "a";
    public String ClimaconCompassNorth = "b";
    public String ClimaconCompassEast = "c";
    public String ClimaconCompassSouth = "d";
    public String ClimaconCompassWest = "e";

    public String ClimaconUmbrella = "f";
    public String ClimaconSunglasses = "g";
    public String ClimaconCloudRefresh = "h";
    public String ClimaconCloudUp = "i";
    public String ClimaconCloudDown = "j";


    /**
     * Field initializers run before this body, so every code field already holds its literal when
     * it is read below. Moving those assignments into the constructor after the puts would store
     * nulls in the maps.
     */
    public Climacons() {
        // A fresh map is built for each condition, so every list element keeps exactly one entry;
        // getWState relies on this when it reads element 0 of both keySet and values.
        HashMap<String, String> m;
        //day
        m = new HashMap<>();
        // Condition 1 by day: getWState with st 1, or with any st below 1, returns this entry with
        // code I.
        m.put("صاف", ClimaconSun);
        dayCond.add(m);

        m = new HashMap<>();
        m.put("کمي ابري", ClimaconCloudSun);
        dayCond.add(m);

        m = new HashMap<>();
        m.put("قسمتي ابري", ClimaconCloudSun);
        dayCond.add(m);

        m = new HashMap<>();
        m.put("نيمه ابري", ClimaconCloudSun);
        dayCond.add(m);

        m = new HashMap<>();
        // Condition 5 uses the plain cloud code both here and in the night list, so day and night
        // give the same result for it.
        m.put("ابري", ClimaconCloud);
        dayCond.add(m);

        m = new HashMap<>();
        m.put("بتدريج ابري", ClimaconCloudSun);
        dayCond.add(m);

        m = new HashMap<>();
        m.put("رشدابردرارتفاعات", ClimaconCloudUp);
        dayCond.add(m);

        m = new HashMap<>();
        m.put("کاهش ابر", ClimaconCloudDown);
        dayCond.add(m);

        m = new HashMap<>();
        m.put("افزایش ابر", ClimaconCloudUp);
        dayCond.add(m);

        m = new HashMap<>();
        m.put("کاهش دما", ClimaconThermometerLow);
        dayCond.add(m);

        m = new HashMap<>();
        m.put("افزايش دما", ClimaconThermometerHigh);
        dayCond.add(m);

        m = new HashMap<>();
        m.put("کاهش باد", ClimaconWind);
        dayCond.add(m);

        m = new HashMap<>();
        m.put("افزايش باد", ClimaconWind);
        dayCond.add(m);

        m = new HashMap<>();
        m.put("رعدوبرق", ClimaconLightningSun);
        dayCond.add(m);

        m = new HashMap<>();
        m.put("رگبارورعدوبرق", ClimaconLightning);
        dayCond.add(m);

        m = new HashMap<>();
        m.put("رعدوبرق بابارش", ClimaconLightning);
        dayCond.add(m);

        m = new HashMap<>();
        m.put("وزش باد", ClimaconWind);
        dayCond.add(m);

        m = new HashMap<>();
        m.put("بادوگردوخاک", ClimaconWind);
        dayCond.add(m);

        m = new HashMap<>();
        m.put("وزش بادشديد", ClimaconWind);
        dayCond.add(m);

        m = new HashMap<>();
        m.put("غبارآلود", ClimaconHaze);
        dayCond.add(m);

        m = new HashMap<>();
        m.put("غبارمحلي", ClimaconHaze);
        dayCond.add(m);

        m = new HashMap<>();
        m.put("غبارصبحگاهي", ClimaconHazeSun);
        dayCond.add(m);

        m = new HashMap<>();
        m.put("مه آلود", ClimaconFog);
        dayCond.add(m);

        m = new HashMap<>();
        m.put("مه رقيق", ClimaconFog);
        dayCond.add(m);

        m = new HashMap<>();
        m.put("مه صبحگاهي", ClimaconFogSun);
        dayCond.add(m);

        m = new HashMap<>();
        m.put("مه غليظ", ClimaconFog);
        dayCond.add(m);

        m = new HashMap<>();
        m.put("بارش پراکنده", ClimaconRainSun);
        dayCond.add(m);

        m = new HashMap<>();
        m.put("ابری با احتمال بارش", ClimaconCloud);
        dayCond.add(m);

        m = new HashMap<>();
        m.put("بارش خفيف باران", ClimaconDrizzle);
        dayCond.add(m);

        m = new HashMap<>();
        m.put("رگبار باران", ClimaconDownpour);
        dayCond.add(m);

        m = new HashMap<>();
        m.put("بارش باران", ClimaconRain);
        dayCond.add(m);

        m = new HashMap<>();
        m.put("بارش باران و برف", ClimaconSleet);
        dayCond.add(m);

        m = new HashMap<>();
        m.put("رگبار برف", ClimaconDownpour);
        dayCond.add(m);

        m = new HashMap<>();
        m.put("بارش برف", ClimaconSnow);
        dayCond.add(m);

        m = new HashMap<>();
        m.put("تگرگ", ClimaconHail);
        dayCond.add(m);

        m = new HashMap<>();
        m.put("کولاک برف", ClimaconSnow);
        dayCond.add(m);

        m = new HashMap<>();
        m.put("توفان و گردوخاک", ClimaconTornado);
        dayCond.add(m);

        m = new HashMap<>();
        m.put("دریا آرام", ClimaconSun);
        dayCond.add(m);

        m = new HashMap<>();
        m.put("دریا مواج", ClimaconWind);
        dayCond.add(m);

        m = new HashMap<>();
        m.put("هوا آلوده", ClimaconHaze);
        dayCond.add(m);


        //night
        m = new HashMap<>();
        // The night list starts again at condition 1 and follows the day list's order, so one
        // number selects the matching day and night pair.
        m.put("صاف", ClimaconMoon);
        nightCond.add(m);

        m = new HashMap<>();
        m.put("کمي ابري", ClimaconCloudMoon);
        nightCond.add(m);

        m = new HashMap<>();
        m.put("قسمتي ابري", ClimaconCloudMoon);
        nightCond.add(m);

        m = new HashMap<>();
        m.put("نيمه ابري", ClimaconCloudMoon);
        nightCond.add(m);

        m = new HashMap<>();
        m.put("ابري", ClimaconCloud);
        nightCond.add(m);

        m = new HashMap<>();
        m.put("بتدريج ابري", ClimaconCloudMoon);
        nightCond.add(m);

        m = new HashMap<>();
        m.put("رشدابردارتفاعات", ClimaconCloudUp);
        nightCond.add(m);

        m = new HashMap<>();
        m.put("کاهش ابر", ClimaconCloudDown);
        nightCond.add(m);

        m = new HashMap<>();
        m.put("افزایش ابر", ClimaconCloudUp);
        nightCond.add(m);

        m = new HashMap<>();
        m.put("کاهش دما", ClimaconThermometerLow);
        nightCond.add(m);

        m = new HashMap<>();
        m.put("افزايش دما", ClimaconThermometerHigh);
        nightCond.add(m);

        m = new HashMap<>();
        m.put("کاهش باد", ClimaconWind);
        nightCond.add(m);

        m = new HashMap<>();
        m.put("افزايش باد", ClimaconWind);
        nightCond.add(m);

        m = new HashMap<>();
        m.put("رعدوبرق", ClimaconLightningMoon);
        nightCond.add(m);

        m = new HashMap<>();
        m.put("رگبارورعدوبرق", ClimaconLightning);
        nightCond.add(m);

        m = new HashMap<>();
        m.put("رعدوبرق بابارش", ClimaconLightning);
        nightCond.add(m);

        m = new HashMap<>();
        m.put("وزش باد", ClimaconWind);
        nightCond.add(m);

        m = new HashMap<>();
        m.put("بادوگردوخاک", ClimaconWind);
        nightCond.add(m);

        m = new HashMap<>();
        m.put("وزش بادشديد", ClimaconWind);
        nightCond.add(m);

        m = new HashMap<>();
        m.put("غبارآلود", ClimaconHaze);
        nightCond.add(m);

        m = new HashMap<>();
        m.put("غبارمحلي", ClimaconHaze);
        nightCond.add(m);

        m = new HashMap<>();
        m.put("غبارصبحگاهي", ClimaconHazeMoon);
        nightCond.add(m);

        m = new HashMap<>();
        m.put("مه آلود", ClimaconFog);
        nightCond.add(m);

        m = new HashMap<>();
        m.put("مه رقيق", ClimaconFog);
        nightCond.add(m);

        m = new HashMap<>();
        m.put("مه صبحگاهي", ClimaconFogMoon);
        nightCond.add(m);

        m = new HashMap<>();
        m.put("مه غليظ", ClimaconFog);
        nightCond.add(m);

        m = new HashMap<>();
        m.put("بارش پراکنده", ClimaconRainMoon);
        nightCond.add(m);

        m = new HashMap<>();
        m.put("ابری با احتمال بارش", ClimaconCloud);
        nightCond.add(m);

        m = new HashMap<>();
        m.put("بارش خفيف باران", ClimaconDrizzle);
        nightCond.add(m);

        m = new HashMap<>();
        m.put("رگبار باران", ClimaconDownpour);
        nightCond.add(m);

        m = new HashMap<>();
        m.put("بارش باران", ClimaconRain);
        nightCond.add(m);

        m = new HashMap<>();
        m.put("بارش باران و برف", ClimaconSleet);
        nightCond.add(m);

        m = new HashMap<>();
        m.put("رگبار برف", ClimaconDownpour);
        nightCond.add(m);

        m = new HashMap<>();
        m.put("بارش برف", ClimaconSnow);
        nightCond.add(m);

        m = new HashMap<>();
        m.put("تگرگ", ClimaconHail);
        nightCond.add(m);

        m = new HashMap<>();
        m.put("کولاک برف", ClimaconSnow);
        nightCond.add(m);

        m = new HashMap<>();
        m.put("توفان و گردوخاک", ClimaconTornado);
        nightCond.add(m);

        m = new HashMap<>();
        m.put("دریا آرام", ClimaconMoon);
        nightCond.add(m);

        m = new HashMap<>();
        m.put("دریا مواج", ClimaconWind);
        nightCond.add(m);

        m = new HashMap<>();
        m.put("هوا آلوده", ClimaconHaze);
        nightCond.add(m);

        // Stored only after both lists are filled. Each new Climacons replaces the previously
        // stored one.
        ourInstance = this;
    }



    public  WState getWState(DayTime dayTime , int st) {
        if (st < 1)
            st = 1;
        st--;
        // A new WState is made for each call, so callers can change the result without touching
        // the lookup lists.
        WState ret = new WState();
        // Only DAY selects dayCond. NIGHT, and also a null dayTime, fall through to nightCond,
        // because the reference comparison with DAY is false for both.
        if (dayTime == DayTime.DAY) {
            // Key and value are read through two separate toArray calls. They belong together only
            // because each map has a single entry, since HashMap iteration order is unspecified
            // once a map holds more than one.
            ret.setsName((String) dayCond.get(st).keySet().toArray()[0]);
            ret.setsCode((String) dayCond.get(st).values().toArray()[0]);
        } else {
            ret.setsName((String) nightCond.get(st).keySet().toArray()[0]);
            ret.setsCode((String) nightCond.get(st).values().toArray()[0]);
        }

        return ret;
    }


    /**
     * Holds one lookup result, where sName is the condition key and sCode the icon code. As a
     * non-static inner class, each instance keeps a reference to the Climacons that created it.
     */
    class WState {
        private String sCode;
        private String sName;

        public String getsCode() {
            return sCode;
        }

        public void setsCode(String sCode) {
            this.sCode = sCode;
        }

        public String getsName() {
            return sName;
        }

        public void setsName(String sName) {
            this.sName = sName;
        }
    }

}
