// Stand-in for the Baidu map SDK (not served by any registry): reverse geocoding from the only map data here, the regions of
// the stand-in server's seed (stubs/server/seed.json, or the file in the system property "lpt.seed"): a point within 20 km of
// a district's centre is placed in that district, its city, its province and the district's business circle; anywhere else
// answers RESULT_NOT_FOUND. Results arrive on the main thread.
package com.baidu.mapapi.search.geocode;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.search.core.SearchResult;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

public class GeoCoder {
    private OnGetGeoCoderResultListener listener;

    private GeoCoder() {
    }

    public static GeoCoder newInstance() {
        return new GeoCoder();
    }

    public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
        this.listener = listener;
    }

    public void reverseGeoCode(ReverseGeoCodeOption option) {
        final ReverseGeoCodeResult result = new ReverseGeoCodeResult();
        result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
        try {
            // Reads and parses the seed file on the calling thread at every call; Baidu asks its
            // server instead.
            locate(option.location.latitude, option.location.longitude, result);
        } catch (IOException | RuntimeException e) {
            // no region data: not found
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onGetReverseGeoCodeResult(result);
                }
            }
        });
    }

    private static void locate(double lat, double lon, ReverseGeoCodeResult result) throws IOException {
        String seed = System.getProperty("lpt.seed", "stubs/server/seed.json");
        JsonObject root = JsonParser.parseString(new String(Files.readAllBytes(Paths.get(seed)), StandardCharsets.UTF_8)).getAsJsonObject();
        // Points over 20 km from every district are not found; Baidu's service covers any mapped
        // point.
        double bestKm = 20;
        for (JsonElement p : root.getAsJsonArray("regions")) {
            for (JsonElement c : children(p)) {
                for (JsonElement d : children(c)) {
                    JsonObject district = d.getAsJsonObject();
                    if (!district.has("lat")) {
                        continue;
                    }
                    double km = km(lat, lon, district.get("lat").getAsDouble(), district.get("lon").getAsDouble());
                    if (km < bestKm) {
                        bestKm = km;
                        result.getAddressDetail().province = p.getAsJsonObject().get("name").getAsString();
                        result.getAddressDetail().city = c.getAsJsonObject().get("name").getAsString();
                        result.getAddressDetail().district = district.get("name").getAsString();
                        result.businessCircle = district.has("businessCircle") ? district.get("businessCircle").getAsString() : null;
                        result.error = SearchResult.ERRORNO.NO_ERROR;
                    }
                }
            }
        }
    }

    private static JsonArray children(JsonElement region) {
        JsonObject o = region.getAsJsonObject();
        return o.has("children") ? o.getAsJsonArray("children") : new JsonArray();
    }

    private static double km(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1), dLon = Math.toRadians(lon2 - lon1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }
}
