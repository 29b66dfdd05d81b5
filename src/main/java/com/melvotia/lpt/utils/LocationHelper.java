/*
 * Finds the newest last known location among enabled providers and reports it through a posted
 * Runnable; with none, it asks the network provider, else GPS, for one update on the main looper.
 * No usable provider or a SecurityException posts onLocationFailed instead. Each found location
 * goes through report, which starts a Baidu reverse geocode and calls onLocationReceived with the
 * coordinates and the place names from its result.
 */
package com.melvotia.lpt.utils;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;

import java.util.List;

/**
 * One-shot location from the system LocationManager: the newest last known location, else a
 * single update. Callbacks run on the main thread. The place names (province, city, district) come
 * from the Baidu reverse geocoder; the street address stays empty.
 */
public class LocationHelper {

    public static void start(Context context, final LocationCallback callback) {
        final Handler main = new Handler(Looper.getMainLooper());
        final LocationManager manager = (LocationManager) context.getApplicationContext()
                .getSystemService(Context.LOCATION_SERVICE);
        try {
            Location best = null;
            // Only enabled providers are listed; a provider with no fix yields null and is
            // skipped.
            List<String> providers = manager.getProviders(true);
            for (String provider : providers) {
                Location location = manager.getLastKnownLocation(provider);
                // The newest fix by time wins, with no age limit: of fixes at times 1000 and 2000,
                // the later one is used.
                if (location != null && (best == null || location.getTime() > best.getTime())) {
                    best = location;
                }
            }
            // With a cached fix, no update is requested at all.
            if (best != null) {
                final Location found = best;
                // Posting keeps the callback off the caller's stack and on the main thread, even
                // for a cached fix.
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        report(found, callback);
                    }
                });
                return;
            }
            // Network is preferred over GPS; other enabled providers serve only as last known
            // sources.
            String provider = providers.contains(LocationManager.NETWORK_PROVIDER) ? LocationManager.NETWORK_PROVIDER
                    : providers.contains(LocationManager.GPS_PROVIDER) ? LocationManager.GPS_PROVIDER : null;
            if (provider == null) {
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onLocationFailed();
                    }
                });
                return;
            }
            // One fix is delivered on the main looper and the request then ends; if none arrives,
            // neither callback method is called.
            manager.requestSingleUpdate(provider, new LocationListener() {
                @Override
                public void onLocationChanged(Location location) {
                    report(location, callback);
                }

                @Override
                public void onStatusChanged(String provider, int status, Bundle extras) {
                }

                @Override
                public void onProviderEnabled(String provider) {
                }

                @Override
                public void onProviderDisabled(String provider) {
                }
            }, Looper.getMainLooper());
        } catch (SecurityException e) {
            // location permission not granted
            main.post(new Runnable() {
                @Override
                public void run() {
                    callback.onLocationFailed();
                }
            });
        }
    }

    /**
     * Names the place through the Baidu reverse geocoder, then reports; an unknown place has empty names.
     */
    private static void report(final Location location, final LocationCallback callback) {
        // A new geocoder is made per report; the answer arrives in the listener, not as a return
        // value.
        GeoCoder coder = GeoCoder.newInstance();
        coder.setOnGetGeoCodeResultListener(new OnGetGeoCoderResultListener() {
            @Override
            public void onGetGeoCodeResult(GeoCodeResult result) {
            }

            @Override
            public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
                // A null result, or a result without address detail, still reports the
                // coordinates, with all four names empty.
                ReverseGeoCodeResult.AddressComponent place = result == null ? null : result.getAddressDetail();
                if (place == null) {
                    callback.onLocationReceived(location.getLatitude(), location.getLongitude(), "", "", "", "");
                    return;
                }
                // Null names become empty strings through nonNull.
                callback.onLocationReceived(location.getLatitude(), location.getLongitude(), nonNull(place.province),
                        nonNull(place.city), nonNull(place.district), "");
            }
        });
        coder.reverseGeoCode(new ReverseGeoCodeOption().location(new LatLng(location.getLatitude(), location.getLongitude())));
    }

    private static String nonNull(String name) {
        return name == null ? "" : name;
    }

    public interface LocationCallback {
        void onLocationReceived(double latitude, double longitude, String province, String city,
                                String district, String address);

        void onLocationFailed();
    }
}
