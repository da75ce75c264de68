/*
 * Part of the stand-in for AMap's search SDK (AMap's servers can't be had): the places, their cities and the
 * drivers' last positions, read from the data file places.txt beside this class, and the searches over them that
 * PoiSearch, GeocodeSearch and NearbySearch answer from. Not a class of AMap's SDK.
 */
package com.amap.api.services.core;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public final class PlaceData {

    // place|name|address|district|city|city code|category|latitude|longitude
    private static final List<String[]> PLACES = new ArrayList<String[]>();
    // city|name|city code|ad code|province
    private static final List<String[]> CITIES = new ArrayList<String[]>();
    // driver|id|latitude|longitude
    private static final List<String[]> DRIVERS = new ArrayList<String[]>();

    static {
        try (BufferedReader in = new BufferedReader(new InputStreamReader(
                PlaceData.class.getResourceAsStream("places.txt"), StandardCharsets.UTF_8))) {
            for (String line; (line = in.readLine()) != null; ) {
                String[] row = line.split("\\|");
                if (row[0].equals("place")) {
                    PLACES.add(row);
                } else if (row[0].equals("city")) {
                    CITIES.add(row);
                } else if (row[0].equals("driver")) {
                    DRIVERS.add(row);
                }
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private PlaceData() {
    }

    /**
     * The places whose name holds the keyword (or whose district and name are the keyword, as a picked place is
     * named), of the category if one is given, in the city (name or code; none: all).
     */
    public static ArrayList<PoiItem> findPlaces(String keyword, String category, String city) {
        ArrayList<PoiItem> found = new ArrayList<PoiItem>();
        for (String[] place : PLACES) {
            if (matches(place, keyword, category) && (city == null || city.isEmpty() || city.equals(place[5])
                    || place[4].startsWith(city) || city.startsWith(place[4]))) {
                found.add(new PoiItem(place[1], place[3], place[4], point(place[7], place[8])));
            }
        }
        return found;
    }

    /** The cities that have places whose name holds the keyword, of the category if one is given. */
    public static List<SuggestionCity> suggestCities(String keyword, String category) {
        Set<String> names = new LinkedHashSet<String>();
        for (String[] place : PLACES) {
            if (matches(place, keyword, category)) {
                names.add(place[4]);
            }
        }
        List<SuggestionCity> cities = new ArrayList<SuggestionCity>();
        for (String[] city : CITIES) {
            if (names.contains(city[1])) {
                cities.add(new SuggestionCity(city[1], city[2], city[3]));
            }
        }
        return cities;
    }

    /** The address of the place nearest the point: {formatted address, province, city, city code}. */
    public static String[] nearestAddress(double latitude, double longitude) {
        String[] nearest = null;
        float best = Float.MAX_VALUE;
        for (String[] place : PLACES) {
            float distance = distance(latitude, longitude, place[7], place[8]);
            if (distance < best) {
                best = distance;
                nearest = place;
            }
        }
        String province = "";
        for (String[] city : CITIES) {
            if (city[1].equals(nearest[4])) {
                province = city[4];
            }
        }
        return new String[] { province + nearest[4] + nearest[3] + nearest[2] + nearest[1], province, nearest[4], nearest[5] };
    }

    /** The drivers within the radius (metres) of the point, nearest first: each a row driver|id|latitude|longitude. */
    public static List<String[]> driversWithin(final double latitude, final double longitude, int radius) {
        List<String[]> found = new ArrayList<String[]>();
        for (String[] driver : DRIVERS) {
            if (distance(latitude, longitude, driver[2], driver[3]) <= radius) {
                found.add(driver);
            }
        }
        found.sort((a, b) -> Float.compare(distance(latitude, longitude, a[2], a[3]), distance(latitude, longitude, b[2], b[3])));
        return found;
    }

    private static boolean matches(String[] place, String keyword, String category) {
        return (keyword == null || place[1].contains(keyword) || keyword.equals(place[3] + place[1]))
                && (category == null || category.isEmpty() || place[6].equals(category));
    }

    /** The point of a row's latitude and longitude. */
    public static LatLonPoint point(String latitude, String longitude) {
        return new LatLonPoint(Double.parseDouble(latitude), Double.parseDouble(longitude));
    }

    private static float distance(double latitude, double longitude, String toLatitude, String toLongitude) {
        return AMapUtils.calculateLineDistance(new LatLng(latitude, longitude),
                new LatLng(Double.parseDouble(toLatitude), Double.parseDouble(toLongitude)));
    }
}
