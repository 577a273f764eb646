package com.fenronor.jedai.extension;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.net.Uri;

import com.fenronor.jedai.core.logger.JedAILogger;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Locale;

/**
 * Reverse geocoding for the home and work places of StatsDatabase, and the plain HTTP GET the
 * UPnP discovery uses to read a device description on the local network.
 */
public final class ReverseGeocoder {

    /**
     * Resolves the lat and lon parameters of url with the platform Geocoder (in English; url's
     * host is not contacted) and answers in the shape StatsDatabase reads:
     * {"english": {"city": ..., "postcode": ...}}. Null when no address is found or geocoding is
     * not available.
     */
    public static String reverseGeocode(String url) {
        Context context = DeepMs.appContext;
        if (context == null || !Geocoder.isPresent()) {
            return null;
        }
        try {
            Uri uri = Uri.parse(url);
            double lat = Double.parseDouble(uri.getQueryParameter("lat"));
            double lon = Double.parseDouble(uri.getQueryParameter("lon"));
            List<Address> addresses = new Geocoder(context, Locale.ENGLISH).getFromLocation(lat, lon, 1);
            if (addresses == null || addresses.isEmpty()) {
                return null;
            }
            Address address = addresses.get(0);
            JSONObject english = new JSONObject();
            english.put("city", address.getLocality() != null ? address.getLocality() : address.getSubAdminArea());
            english.put("postcode", address.getPostalCode());
            JSONObject root = new JSONObject();
            root.put("english", english);
            return root.toString();
        } catch (IOException | JSONException | RuntimeException e) {
            JedAILogger.getLogger(ReverseGeocoder.class).warning(e.toString());
            return null;
        }
    }

    /**
     * GETs http://host:port/path (port -1 means the default port) and returns the body, or null
     * on any failure.
     */
    public static String httpGet(int port, String host, String path) {
        HttpURLConnection con = null;
        try {
            URL u = new URL("http", host, port, path);
            con = (HttpURLConnection) u.openConnection();
            con.setConnectTimeout(DiscoveryManager.socketTimeoutMillis);
            con.setReadTimeout(DiscoveryManager.socketTimeoutMillis);
            StringBuilder body = new StringBuilder();
            try (BufferedReader reader = new BufferedReader(
                    new InputStreamReader(con.getInputStream(), StandardCharsets.UTF_8))) {
                String line;
                while ((line = reader.readLine()) != null) {
                    body.append(line).append('\n');
                }
            }
            return body.toString();
        } catch (IOException | RuntimeException e) {
            JedAILogger.getLogger(ReverseGeocoder.class).warning(e.toString());
            return null;
        } finally {
            if (con != null) {
                con.disconnect();
            }
        }
    }
}
