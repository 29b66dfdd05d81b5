// Stand-in for the Baidu map SDK (not served by any registry): reverse geocoding from the only map data here, the regions of
// the stand-in server's seed (stubs/server/seed.json, or the file in the system property "lpt.seed"): a point within 20 km of
// a district's centre is placed in that district, its city and its province; anywhere else answers RESULT_NOT_FOUND. The seed
// knows no business circles, so none is given. Results arrive on the main thread.
package com.baidu.mapapi.search.geocode;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.search.core.SearchResult;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;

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
        Map<String, JsonObject> byCode = new HashMap<>();
        JsonObject best = null;
        double bestKm = 20;
        for (JsonElement e : root.getAsJsonArray("regions")) {
            JsonObject region = e.getAsJsonObject();
            byCode.put(region.get("code").getAsString(), region);
            if (region.has("lat")) {
                double km = km(lat, lon, region.get("lat").getAsDouble(), region.get("lon").getAsDouble());
                if (km < bestKm) {
                    bestKm = km;
                    best = region;
                }
            }
        }
        if (best == null) {
            return;
        }
        JsonObject city = byCode.get(best.get("parent").getAsString());
        JsonObject province = byCode.get(city.get("parent").getAsString());
        result.getAddressDetail().district = best.get("name").getAsString();
        result.getAddressDetail().city = city.get("name").getAsString();
        result.getAddressDetail().province = province.get("name").getAsString();
        result.error = SearchResult.ERRORNO.NO_ERROR;
    }

    private static double km(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1), dLon = Math.toRadians(lon2 - lon1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }
}
