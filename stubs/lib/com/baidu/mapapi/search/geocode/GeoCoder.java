// Stand-in for the Baidu map SDK's geocoder: resolves a few known cities from a local table, answering on the main thread.
package com.baidu.mapapi.search.geocode;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.HashMap;
import java.util.Map;

public class GeoCoder {
    private static final Map<String, LatLng> CITIES = new HashMap<>();

    static {
        CITIES.put("北京市", new LatLng(39.904200, 116.407400));
        CITIES.put("上海市", new LatLng(31.230400, 121.473700));
        CITIES.put("广州市", new LatLng(23.129100, 113.264400));
        CITIES.put("深圳市", new LatLng(22.543100, 114.057900));
        CITIES.put("杭州市", new LatLng(30.274100, 120.155100));
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGetGeoCoderResultListener listener;

    private GeoCoder() {
    }

    public static GeoCoder newInstance() {
        return new GeoCoder();
    }

    public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
        this.listener = listener;
    }

    /**
     * Unlike the SDK's online query, the result is worked out here at once and only delivered
     * later through the main looper.
     */
    public void geocode(GeoCodeOption option) {
        final GeoCodeResult result = lookup(option.city, option.address);
        handler.post(new Runnable() {
            @Override
            public void run() {
                // A geocoder destroyed in the meantime answers no one.
                if (listener != null) {
                    listener.onGetGeoCodeResult(result);
                }
            }
        });
    }

    public void destroy() {
        listener = null;
        handler.removeCallbacksAndMessages(null);
    }

    private static GeoCodeResult lookup(String city, String address) {
        LatLng center = null;
        if (city != null) {
            // The address picker may name a city with or without the trailing 市.
            center = CITIES.get(city.endsWith("市") ? city : city + "市");
        }
        // A city outside the table or a null address gives RESULT_NOT_FOUND, where the SDK would
        // search online.
        if (center == null || address == null) {
            return new GeoCodeResult(SearchResult.ERRORNO.RESULT_NOT_FOUND, null);
        }
        // Each address lands at a fixed point within about 0.05 degrees of the city centre.
        int hash = address.hashCode();
        double dLat = ((hash & 0xffff) / 65535.0 - 0.5) * 0.1;
        double dLng = (((hash >>> 16) & 0xffff) / 65535.0 - 0.5) * 0.1;
        return new GeoCodeResult(SearchResult.ERRORNO.NO_ERROR,
                new LatLng(center.latitude + dLat, center.longitude + dLng));
    }
}
