/*
 * Keeps a queue of received notification maps in the app file notification_file.bin, stored as a
 * JSON object whose notifications array holds one entry per notification. Each entry has its
 * receive time and the map serialized to a JSON string by Gson. storeNotification appends an
 * entry, and popNotification removes and returns one by index. Both read, modify and rewrite the
 * whole file while holding the shared lock, so calls within this process never interleave.
 */
package com.fenronor.jedai.extension;

import android.content.Context;

import com.fenronor.jedai.core.logger.JedAILogger;
import com.google.gson.Gson;

import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.locks.ReentrantLock;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class NotificationStore {
    public static final ReentrantLock lock = new ReentrantLock();
    public static BestMomentInterface bestMomentCallback = null;

    /**
     * The map is serialized before the lock is taken. A missing, empty or unparseable file starts
     * a new object, so the next write replaces the old content. A parsable object without a
     * notifications array gets a fresh array.
     */
    public static void storeNotification(Context context, Map<String, String> map) {

        String notificationJson = (new Gson()).toJson(map);
        NotificationStore.lock.lock();
        try {
            JSONObject jSONObject;
            String keyContent = "";
            byte[] bytes = ConfigLoader.readFile(context, "notification_file.bin");
            if (bytes != null) {
                keyContent = new String(bytes, StandardCharsets.UTF_8);
                String s = "found old data: ".concat(keyContent);
                JedAILogger.getLogger(NotificationStore.class).info(s);
            }
            if (keyContent.length() > 0) {
                try {
                    jSONObject = new JSONObject(keyContent);
                }
                catch (org.json.JSONException e) {
                    String finalText = "Exception while converting all data json: "+e;
                    jSONObject = null;
                    JedAILogger.getLogger(NotificationStore.class).warning(finalText);
                }
            }
            else {
                jSONObject = null;
            }
            JSONArray array = null;
            if (jSONObject == null) {
                jSONObject = new JSONObject();
                array = new JSONArray();
            }
            else {
                array = jSONObject.optJSONArray("notifications");
            }
            if (array == null) {
                array = new JSONArray();
                JedAILogger.getLogger(NotificationStore.class).info("json array not found, creating");
            }

            // notification_data holds a JSON string, not a nested object, which is why
            // popNotification parses it again with Gson. If a put fails, the item is still
            // appended with whatever fields were set.
            JSONObject item = new JSONObject();
            try {
                item.put("intentHQ_notification_received_time", System.currentTimeMillis());
                item.put("notification_data", notificationJson);
            }
            catch (JSONException e) {

                String s = "Exception creatin notification object: "+e;
                JedAILogger.getLogger(NotificationStore.class).warning(s);
            }
            array.put(item);
            try {
                jSONObject.put("notifications", array);
            }
            catch (JSONException e) {
                String finalText = "Exception while adding array to object: "+e;
                JedAILogger.getLogger(NotificationStore.class).warning(finalText);
            }
            String text = jSONObject.toString();
            String s = "storing data: "+text;
            JedAILogger.getLogger(NotificationStore.class).info(s);
            ConfigLoader.writeFile(context, "notification_file.bin", text.getBytes(StandardCharsets.UTF_8));
        }
        finally {
            NotificationStore.lock.unlock();
        }
    }

    /**
     * Returns null without rewriting the file when the file is missing or unparseable, has no
     * notifications array, or index is not below the array length. Otherwise the entry is removed
     * and the file rewritten before decoding. The entry is then gone even if its notification_data
     * is missing, and null is returned in that case.
     */
    public static Map<String, String> popNotification(Context context, int index) {
        Map<String, String> result;
        NotificationStore.lock.lock();
        try {
            String stored = "";
            byte[] readed = ConfigLoader.readFile(context, "notification_file.bin");
            if (readed != null) {
                stored = new String(readed, StandardCharsets.UTF_8);
                String s = "found old data: ".concat(stored);
                JedAILogger.getLogger(NotificationStore.class).info(s);
            }
            result = null;
            JSONObject jSONObject;
            if (stored.length() > 0) {
                try {
                    jSONObject = new JSONObject(stored);
                }
                catch (org.json.JSONException e) {
                    String s = "Exception while converting all data json: "+e;
                    JedAILogger.getLogger(NotificationStore.class).warning(s);
                    jSONObject = null;
                }
            }
            else {
                jSONObject = null;
            }
            if (jSONObject != null) {
                JSONArray array = jSONObject.optJSONArray("notifications");
                if (array != null && index < array.length()) {
                    // With three stored entries, index 0 returns the oldest, because
                    // storeNotification appends at the end, and leaves two.
                    JSONObject removed = (JSONObject) array.remove(index);
                    String notifText;
                    try {
                        notifText = removed.getString("notification_data");
                    }
                    catch (org.json.JSONException e) {
                        String s = "Exception while extracting notification data: "+e;
                        JedAILogger.getLogger(NotificationStore.class).warning(s);
                        notifText = null;
                    }
                    try {
                        jSONObject.put("notifications", array);
                    }
                    catch (org.json.JSONException e) {
                        String s = "Exception while adding array to object: "+e;
                        JedAILogger.getLogger(NotificationStore.class).warning(s);
                    }

                    String t = jSONObject.toString();
                    String s = "storing updated data after removal: "+t;
                    JedAILogger.getLogger(NotificationStore.class).info(s);
                    ConfigLoader.writeFile(context, "notification_file.bin", t.getBytes(StandardCharsets.UTF_8));
                    Gson gson = new Gson();
                    if (notifText != null) {
                        result = gson.fromJson(notifText, Map.class);
                    }
                }
            }
        }
        finally {
            NotificationStore.lock.unlock();
        }
        return result;
    }
}
