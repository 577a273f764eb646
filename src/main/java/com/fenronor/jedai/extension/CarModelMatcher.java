/*
 * Maps Bluetooth device names to car names using regular expressions stored as the keys of three
 * static maps: default patterns, car models and blacklisted brands. The model and blacklist maps
 * are filled lazily on first use from the CarModels and CarBrandsBlackList arrays of the merged
 * JSON config. matchDefaultPattern calls ConfigLoader.loadCarBrands first and then reads
 * defaultPatterns. Each lookup turns underscores in the name into spaces and requires the whole
 * name to match a pattern.
 */
package com.fenronor.jedai.extension;

import android.content.Context;

import com.fenronor.jedai.core.logger.JedAILogger;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

public final class CarModelMatcher {

    /**
     * Each key is a regex and each value the name returned for it. HashMap iteration order is
     * unspecified, so when several patterns match, which value wins is not fixed.
     */
    public static final HashMap<String, String> defaultPatterns = new HashMap<String, String>(){};
    public static final HashMap<String, String> carModels = new HashMap<String, String>(){};
    public static final HashMap<String, String> carBrandBlacklist = new HashMap<String, String>(){};

    /**
     * Returns the value of the first pattern found to match, or an empty string. A pattern that
     * fails to compile is logged and skipped, and a null deviceName fails inside the try for every
     * entry, giving an empty result.
     */
    public static String matchDefaultPattern(Context context, String deviceName) {
        ConfigLoader.loadCarBrands(context);
        String result = "";
        Iterator<Map.Entry<String, String>> iterator = defaultPatterns.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, String> entry = iterator.next();
            String string4 = entry.getKey();
            try {
                Pattern pattern = Pattern.compile(string4);
                // For the name "Car_Kit_1" the text matched is "Car Kit 1", so a pattern like "Car
                // Kit.*" matches while "Car_Kit.*" does not.
                Matcher matcher = pattern.matcher(deviceName.replace("_", " "));
                String text = "Searching for :"+string4+" in: "+deviceName;

                JedAILogger.getLogger(CarModelMatcher.class).info(text);

                if (!matcher.matches()) continue;
                result = entry.getValue();
                String s = "found: "+deviceName;
                JedAILogger.getLogger(CarModelMatcher.class).info(s);
            }
            catch (Exception e) {
                JedAILogger.getLogger(CarModelMatcher.class).warning(e.toString());
                continue;
            }
            // Reached only after a match, which ends the search.
            break;
        }
        return result;
    }

    public static String matchCarModel(Context context, String deviceName) {

        // Loads only while the map is empty, so a config with no entries is reloaded on every
        // call. A load that fails partway keeps the entries already added and is not retried, and
        // a repeated bt key keeps the last name.
        if (carModels.isEmpty()) {
            carModels.clear();
            try {
                String variable = ConfigLoader.loadMergedConfig(context);
                JSONObject json = new JSONObject(variable);
                JSONArray jSONArray = json.getJSONArray("CarModels");
                if (jSONArray.length() > 0) {
                    for (int i = 0; i < jSONArray.length(); ++i) {
                        String string2 = jSONArray.getJSONObject(i).getString("bt");
                        String string3 = jSONArray.getJSONObject(i).getString("name");
                        carModels.put(string2, string3);
                    }
                }
            }
            catch (Exception e) {
                String message = "failed loading car models...\n" + e;
                JedAILogger.getLogger(ConfigLoader.class).warning(message);
            }
        }
        String result = "";
        Iterator<Map.Entry<String, String>> iterator = carModels.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, String> entry = iterator.next();
            String string4 = entry.getKey();
            try {
                Pattern pattern = Pattern.compile(string4);
                Matcher matcher = pattern.matcher(deviceName.replace("_", " "));
                String text = "Searching for :"+string4+" in: "+deviceName;

                JedAILogger.getLogger(CarModelMatcher.class).info(text);
                if (!matcher.matches()) continue;
                result = entry.getValue();
                String s = "found: "+deviceName;
                JedAILogger.getLogger(CarModelMatcher.class).info(s);
            }
            catch (Exception e) {
                JedAILogger.getLogger(CarModelMatcher.class).warning(e.toString());
                continue;
            }
            break;
        }

        return result;
    }

    /**
     * Returns true as soon as any blacklist pattern matches the whole name; loading follows the
     * same empty-map rule as matchCarModel.
     */
    public static boolean isBlacklistedBrand(Context context, String deviceName) {
        if (carBrandBlacklist.isEmpty()) {
            carBrandBlacklist.clear();
            try {
                String variable = ConfigLoader.loadMergedConfig(context);
                JSONObject json = new JSONObject(variable);
                JSONArray jSONArray = json.getJSONArray("CarBrandsBlackList");
                if (jSONArray.length() > 0) {
                    for (int i = 0; i < jSONArray.length(); ++i) {
                        String string2 = jSONArray.getJSONObject(i).getString("bt");
                        String string3 = jSONArray.getJSONObject(i).getString("name");
                        carBrandBlacklist.put(string2, string3);
                    }
                }
            }
            catch (Exception e) {
                String message = "failed loading car models...\n" + e;
                JedAILogger.getLogger(ConfigLoader.class).warning(message);
            }
        }
        Iterator<Map.Entry<String, String>> iterator = carBrandBlacklist.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, String> elem = iterator.next();
            String string4 = elem.getKey();
            try {
                Pattern pattern = Pattern.compile(string4);
                Matcher matcher = pattern.matcher(deviceName.replace("_", " "));
                String text = "Searching for :"+string4+" in: "+deviceName;

                JedAILogger.getLogger(CarModelMatcher.class).info(text);
                if (!matcher.matches()) continue;
                return true;
            }
            catch (Exception e) {
                string4 = e.toString();
            }
            // Reached only after an exception, since non-matches continue earlier; string4 then
            // holds the exception text.
            JedAILogger.getLogger(CarModelMatcher.class).warning(string4);
        }
        return false;
    }
}
