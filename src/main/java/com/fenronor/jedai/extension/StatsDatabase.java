package com.fenronor.jedai.extension;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.location.Location;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.SystemClock;

import com.fenronor.jedai.common.poi.Poi;
import com.fenronor.jedai.core.api.JedAIApiWrapperThreadSafe;
import com.fenronor.jedai.core.common.JedAIWeekData;
import com.fenronor.jedai.core.logger.JedAILogger;
import com.fenronor.jedai.extension.isp.database.IspRowData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.Semaphore;
import java.util.concurrent.atomic.AtomicReference;
import java.util.concurrent.locks.ReentrantLock;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds the data in "jemma_ext.db", schema version 70. Writes, deletes and raw queries are posted
 * to one HandlerThread, so they run one at a time in post order.
 */
final public class StatsDatabase extends SQLiteOpenHelper {
    /**
     * Guards only the one-time creation of the instance and the worker thread in getInstance.
     */
    public static final ReentrantLock dbLock = new ReentrantLock();
    public static HandlerThread workerThread = null;
    public static Handler workerHandler = null;
    public static Context appContext;

    /**
     * 1 allows writes for the table and 0 turns them off. reloadSettings overwrites every flag,
     * and clears the table of any flag left at 0.
     */
    public static int alarmWriteEnabled = 1;
    public static int audioWriteEnabled = 1;
    public static int appSessionWriteEnabled = 1;
    public static int batteryWriteEnabled = 1;
    public static int btWriteEnabled = 1;
    public static int cellWriteEnabled = 1;
    public static int geofenceWriteEnabled = 1;
    public static int installWriteEnabled = 1;
    public static int mediaStoreWriteEnabled = 1;
    public static int nearbyWriteEnabled = 1;
    public static int networkWriteEnabled = 1;
    public static int screenWriteEnabled = 1;
    public static int sensorsWriteEnabled = 1;
    public static int statsWriteEnabled = 1;
    public static int weatherWriteEnabled = 1;
    public static int wifiWriteEnabled = 1;
    public static int momentWriteEnabled = 1;
    public static int notificationsWriteEnabled = 1;

    /**
     * Created once in getInstance and never replaced; removeTableData reads it directly.
     */
    public static StatsDatabase instance = null;

    public StatsDatabase(Context context) {
        // Raising this version requires a matching oldVersion < N step in onUpgrade, and onCreate
        // must produce the same final schema. SQLiteOpenHelper calls onUpgrade for a lower stored
        // version and onDowngrade for a higher one.
        super(context, "jemma_ext.db", null, 70);
    }

    /**
     * Only the first call's context is used. Later calls return the same instance and ignore their
     * argument.
     */
    public static StatsDatabase getInstance(Context context) {
        dbLock.lock();
        if (instance == null) {
            workerThread = new HandlerThread("DeepDbHelper");
            workerThread.start();
            workerHandler = new Handler(workerThread.getLooper());
            instance = new StatsDatabase(context);
            // Set before posting reloadSettings, which reads appContext on the worker.
            appContext = context.getApplicationContext();
            // Runs on the worker, so its table clears are ordered with the other queued database
            // work.
            workerHandler.post(StatsDatabase::reloadSettings);
        }
        dbLock.unlock();
        return instance;
    }

    //------------- settings  ----------------//
    public static void reloadSettings() {
        // Measures CPU time of this thread, not wall time, for DeepMs.updateCpuStats. This
        // requires appContext and instance, so it only works after getInstance.
        long t0 = SystemClock.currentThreadTimeMillis();

        Context ctx = appContext;
        ReentrantLock l = DeepMs.lifecycleLock;
        SharedPreferences prefs = ctx.getSharedPreferences("JemaDeepMs", Context.MODE_PRIVATE);

        // The access switches default to true, and when false they force a flag to 0 whatever its
        // own setting. Lan gates network, Bt gates bt, InstalledApps gates install, and Wifi gates
        // nearby.
        boolean accessLan = appContext.getSharedPreferences("JemaDeepMs", Context.MODE_PRIVATE).getBoolean("SignalAccessLan", true);
        boolean accessBt = appContext.getSharedPreferences("JemaDeepMs", Context.MODE_PRIVATE).getBoolean("SignalAccessBt", true);
        boolean accessInstalledApps = appContext.getSharedPreferences("JemaDeepMs", Context.MODE_PRIVATE).getBoolean("SignalAccessInstalledApps", true);
        boolean accessWifi = appContext.getSharedPreferences("JemaDeepMs", Context.MODE_PRIVATE).getBoolean("SignalAccessWifi", true);

        alarmWriteEnabled = prefs.getInt("enable_write_Alarm", 1);
        audioWriteEnabled = prefs.getInt("enable_write_Audio", 1);
        appSessionWriteEnabled = prefs.getInt("enable_write_AppSession", 1);
        batteryWriteEnabled = prefs.getInt("enable_write_Battery", 1);

        btWriteEnabled = prefs.getInt("enable_write_BlueTooth", 1);
        if(!accessBt)
            btWriteEnabled = 0;

        cellWriteEnabled = prefs.getInt("enable_write_Cell", 1);

        // Keys are read exactly as spelled. Changing any spelling stops reading the value already
        // stored under it.
        geofenceWriteEnabled = prefs.getInt("enable_write_Gofence", 1);

        installWriteEnabled = prefs.getInt("enable_write_Install", 1);
        if(!accessInstalledApps)
            installWriteEnabled = 0;

        mediaStoreWriteEnabled = prefs.getInt("enable_write_MediaStore", 1);

        nearbyWriteEnabled = prefs.getInt("enable_write_Nearby", 1);
        if(!accessWifi)
            nearbyWriteEnabled = 0;

        networkWriteEnabled = prefs.getInt("enable_write_Network", 1);
        if(!accessLan)
            networkWriteEnabled = 0;

        screenWriteEnabled = prefs.getInt("enable_write_Screen", 1);
        sensorsWriteEnabled = prefs.getInt("enable_write_Sensors", 1);
        statsWriteEnabled = prefs.getInt("enable_write_Stats", 1);
        // The stats flag is always 0 after a reload whatever the stored value, so stats_data is
        // cleared on every reload.
        statsWriteEnabled = 0;
        weatherWriteEnabled = prefs.getInt("enable_write_Weather", 1);
        wifiWriteEnabled = prefs.getInt("enable_write_Wifi", 1);
        momentWriteEnabled = prefs.getInt("enable_write_moment", 1);
        notificationsWriteEnabled = prefs.getInt("enable_write_notifications", 1);

        // Clearing happens on every reload while a flag is 0, not only when it changes.
        if(alarmWriteEnabled == 0)
            removeTableData(TABLE_ALARM);
        if(audioWriteEnabled == 0)
            removeTableData(TABLE_AUDIO);
        if(appSessionWriteEnabled == 0)
            removeTableData(TABLE_APP);
        if(batteryWriteEnabled == 0)
            removeTableData(TABLE_BATTERY);
        if(btWriteEnabled == 0)
            removeTableData(TABLE_BT);
        if(cellWriteEnabled == 0)
            removeTableData(TABLE_CELL);
        if(geofenceWriteEnabled == 0)
            removeTableData(TABLE_GEO);
        if(installWriteEnabled == 0)
            removeTableData(TABLE_INSTALL);
        if(mediaStoreWriteEnabled == 0)
            removeTableData(TABLE_MEDIASTORE);
        if(nearbyWriteEnabled == 0)
            removeTableData(TABLE_NEARBY);
        if(networkWriteEnabled == 0)
            removeTableData(TABLE_NETWORK);
        if(screenWriteEnabled == 0)
            removeTableData(TABLE_SCREEN);
        if(sensorsWriteEnabled == 0)
            removeTableData(TABLE_SENSORS);
        if(statsWriteEnabled == 0)
            removeTableData(TABLE_STATS);
        if(weatherWriteEnabled == 0)
            removeTableData(TABLE_WEATHER);
        // Turning Wi-Fi off clears both Wi-Fi tables.
        if(wifiWriteEnabled == 0) {
            removeTableData(TABLE_WIFI);
            removeTableData(TABLE_WIFI_QUALITY);
        }
        if(momentWriteEnabled == 0) {
            removeTableData(TABLE_BEST_MOMENT);
        }
        if(notificationsWriteEnabled == 0) {
            removeTableData(TABLE_NOTIFICATIONS);
        }

        long diff = SystemClock.currentThreadTimeMillis() - t0;
        DeepMs.updateCpuStats(appContext, diff);

    }

    //------------- removeAllData  ----------------//

    public void removeAllData() {
        // Empties every table, including debug and ISP data, which have no flags, but keeps the
        // schema and views. One try covers all statements, so the first failing DELETE skips the
        // rest.
        long t0 = SystemClock.currentThreadTimeMillis();
        try {
            SQLiteDatabase db = getWritableDatabase();

            db.execSQL("DELETE FROM " + TABLE_SCREEN);
            db.execSQL("DELETE FROM " + TABLE_AUDIO);
            db.execSQL("DELETE FROM " + TABLE_WIFI);
            db.execSQL("DELETE FROM " + TABLE_WEATHER);
            db.execSQL("DELETE FROM " + TABLE_SENSORS);
            db.execSQL("DELETE FROM " + TABLE_INSTALL);
            db.execSQL("DELETE FROM " + TABLE_CELL);
            db.execSQL("DELETE FROM " + TABLE_BT);
            db.execSQL("DELETE FROM " + TABLE_BATTERY);
            db.execSQL("DELETE FROM " + TABLE_ALARM);
            db.execSQL("DELETE FROM " + TABLE_NETWORK);
            db.execSQL("DELETE FROM " + TABLE_MEDIASTORE);
            db.execSQL("DELETE FROM " + TABLE_GEO);
            db.execSQL("DELETE FROM " + TABLE_NEARBY);
            db.execSQL("DELETE FROM " + TABLE_STATS);
            db.execSQL("DELETE FROM " + TABLE_APP);
            db.execSQL("DELETE FROM " + TABLE_BEST_MOMENT);
            db.execSQL("DELETE FROM " + TABLE_NOTIFICATIONS);
            db.execSQL("DELETE FROM " + TABLE_DEBUG);
            db.execSQL("DELETE FROM " + TABLE_ISP);
            db.execSQL("DELETE FROM " + TABLE_WIFI_QUALITY);
        } catch (Throwable e) {
            JedAILogger.getLogger(StatsDatabase.class).info("removeAllData " + e);
        }

        long diff = SystemClock.currentThreadTimeMillis() - t0;
        if(appContext != null)
            DeepMs.updateCpuStats(appContext, diff);
    }

    //------------- internals  ----------------//
    public static void removeTableData(String table) {
        // Needs instance to be set. A null instance throws inside the try and is only logged. The
        // table name is concatenated into the SQL, so pass only the TABLE_ constants.
        JedAILogger.getLogger(StatsDatabase.class).info("deleting all data for: " + table);
        try{
            SQLiteDatabase db = instance.getWritableDatabase();

            db.execSQL("DELETE FROM " + table);
        }catch (Throwable e) {
            JedAILogger.getLogger(StatsDatabase.class).info("removeTableData " + e);
        }
    }

    /**
     * The query strings below also spell these names literally, so renaming a constant means
     * editing those strings and the views too.
     */
    public static final String TABLE_WEATHER = "weather_data";
    public static final String TABLE_BATTERY = "battery_data";
    public static final String TABLE_SCREEN = "screen_data";
    public static final String TABLE_INSTALL = "install_data";
    public static final String TABLE_WIFI = "wifi_data";
    public static final String TABLE_CELL = "cell_data";
    public static final String TABLE_AUDIO = "audio_data";
    public static final String TABLE_BT = "bt_data";
    public static final String TABLE_SENSORS = "sensors_data";
    public static final String TABLE_ALARM = "alarm_data";
    public static final String TABLE_NETWORK = "network_data";
    public static final String TABLE_MEDIASTORE = "mediastore_data";
    public static final String TABLE_GEO = "cp_geofence_data";
    public static final String TABLE_NEARBY = "nearby_data";
    public static final String TABLE_STATS = "stats_data";
    public static final String TABLE_APP = "appsession_data";
    public static final String TABLE_BEST_MOMENT = "best_moment";
    public static final String TABLE_NOTIFICATIONS = "notifications_data";
    public static final String TABLE_DEBUG = "debug_data";
    public static final String TABLE_ISP = "isp_data";
    public static final String TABLE_WIFI_QUALITY = "wifi_quality_data";

    /**
     * Builds the version 70 schema on a fresh install. Declared types are SQLite affinities.
     * "STRING" matches no rule and gets NUMERIC affinity, so text that looks like a number may be
     * stored as a number. "INTRGER" contains "INT" and gets INTEGER affinity. The exception is
     * logged and not rethrown, so the open completes even if later tables were not created.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        try {
            db.execSQL("CREATE TABLE " + TABLE_WEATHER +
                    "(timestamp INTEGER," +
                    "min_temp REAL," +
                    "max_temp REAL," +
                    "uvi REAL," +
                    "feel_temp REAL," +
                    "pressure INTEGER," +
                    "humidity INTEGER," +
                    "weather STRING," +
                    "description STRING," +
                    "wind_speed REAL," +
                    "wind_gust REAL," +
                    "visibility INTEGER," +
                    "clouds INTEGER," +
                    "latitude REAL," +
                    "longitude REAL)");

            db.execSQL("CREATE TABLE " + TABLE_BATTERY +
                    "(timestamp_start INTEGER," +
                    "timestamp_end INTEGER," +
                    "level_start INTEGER," +
                    "level_end INTEGER)");

            db.execSQL("CREATE TABLE " + TABLE_SCREEN +
                    "(timestamp_start INTEGER," +
                    "timestamp_end INTEGER)");

            db.execSQL("CREATE TABLE " + TABLE_INSTALL +
                    "(timestamp INTEGER," +
                    "package_name STRING," +
                    "installed INTEGER)");

            db.execSQL("CREATE TABLE " + TABLE_WIFI +
                    "(timestamp_start INTEGER," +
                    "timestamp_end INTEGER," +
                    "ip_address STRING," +
                    "ssid STRING)");

            db.execSQL("CREATE TABLE " + TABLE_CELL +
                    "(timestamp INTEGER," +
                    "sim_country STRING," +
                    "net_country STRING," +
                    "sim_operator STRING, " +
                    "net_operator STRING," +
                    "technology STRING," +
                    "dbm INTEGER," +
                    "level INTEGER)");

            db.execSQL("CREATE TABLE " + TABLE_AUDIO +
                    "(timestamp_start INTEGER," +
                    "on_start INTEGER," +
                    "session INTEGER," +
                    "content_type INTEGER," +
                    "stream_type INTEGER," +
                    "audio_usage INTEGER," +
                    "audio_devices STRING," +
                    "screen_state STRING," +
                    "music_level INTEGER," +
                    "num_streams INTEGER)");

            db.execSQL("CREATE TABLE " + TABLE_BT +
                    "(timestamp_start INTEGER," +
                    "timestamp_end INTEGER," +
                    "mac_address STRING," +
                    "name STRING," +
                    "device_class INTRGER," +
                    "major_class INTRGER)");

            db.execSQL("CREATE TABLE " + TABLE_SENSORS +
                    "(timestamp_start INTEGER," +
                    "timestamp_end INTEGER," +
                    "sensor_type STRING," +
                    "value_x REAL," +
                    "value_y REAL," +
                    "value_z REAL)");

            db.execSQL("CREATE TABLE " + TABLE_ALARM +
                    "(timestamp INTEGER)");

            db.execSQL("CREATE TABLE " + TABLE_NETWORK +
                    "(timestamp INTEGER," +
                    "name STRING," +
                    "type INTEGER," +
                    "address STRING," +
                    "place STRING)");

            db.execSQL("CREATE TABLE " + TABLE_MEDIASTORE +
                    "(timestamp INTEGER," +
                    "self INTEGER," +
                    "file_id INTEGER," +
                    "uri STRING," +
                    "download INTEGER," +
                    "count INTEGER," +
                    "deleted INTEGER," +
                    "type STRING)");

            db.execSQL("CREATE TABLE " + TABLE_GEO +
                    "(timestamp_start INTEGER," +
                    "timestamp_end INTEGER," +
                    "latitude REAL," +
                    "longitude REAL," +
                    "place_id STRING)");

            db.execSQL("CREATE TABLE " + TABLE_NEARBY +
                    "(timestamp INTEGER," +
                    "timestamp_start INTEGER," +
                    "timestamp_end INTEGER," +
                    "name STRING," +
                    "alias STRING," +
                    "WiFi INTEGER)");

            // Rows share a key when Name, Index1, Index2 and TimeRange are all equal, and
            // replaceRow then replaces the old row. SQLite treats NULLs in these columns as
            // distinct, so rows with a NULL part never replace each other.
            db.execSQL("CREATE TABLE " + TABLE_STATS +
                    "(TimeStamp INTEGER," +
                    "TimeStampLocal INTEGER," +
                    "Name STRING," +
                    "Index1 STRING," +
                    "Index2 STRING," +
                    "TimeRange STRING," +
                    "StringValue STRING," +
                    "DecimalValue REAL," +
                    "IntegerValue INTEGER," +
                    "PRIMARY KEY (Name,Index1,Index2,TimeRange))");

            db.execSQL("CREATE TABLE " + TABLE_APP +
                    "(TimeStamp INTEGER," +
                    "TimeStampLocal INTEGER," +
                    "Duration INTEGER)");

            db.execSQL("CREATE TABLE " + TABLE_BEST_MOMENT +
                    "(time_displayed INTEGER," +
                    "time_clicked INTEGER," +
                    "time_dismissed INTEGER," +
                    "clicked INTEGER," +
                    "notification_id STRING," +
                    "hour INTEGER," +
                    "screen_on INTEGER," +
                    "wifi_ip STRING," +
                    "context STRING)");

            db.execSQL("CREATE TABLE " + TABLE_NOTIFICATIONS +
                    "(timestamp_start INTEGER," +
                    "timestamp_end INTEGER)");

            db.execSQL("CREATE TABLE " + TABLE_DEBUG +
                    "(timestamp_start INTEGER," +
                    "event_type STRING)");

            db.execSQL(
                    "\n            CREATE TABLE " + TABLE_ISP + " (\n                         timestamp INTEGER,\n                         isp STRING,\n                         asn_number INTEGER,\n                         asn_name STRING,\n                         organization STRING,\n                         connection_name STRING,\n                         connection_type STRING,\n                         city STRING,\n                         country STRING,\n                         country_iso STRING,\n                         continent STRING,\n                         continent_code STRING,\n                         user_type STRING,\n                         subdivision STRING,\n                         subdivision_iso STRING,\n                         is_in_eu STRING,\n                         time_zone STRING )\n         "
            );

            db.execSQL("CREATE TABLE "+TABLE_WIFI_QUALITY+
                    "(timestamp INTEGER,"+
                    "ip_address STRING,"+
                    "link_speed INTEGER,"+
                    "frequency INTEGER,"+
                    "rssi INTEGER,"+
                    "screen_on INTEGER)");

            createViews(db);

        } catch (Throwable e) {
            JedAILogger.getLogger(StatsDatabase.class).info("onCreate " + e);
        }
    }

    /**
     * Each v_ view shows the millisecond columns as UTC datetime text, followed by every raw
     * column through *. Integer division drops the milliseconds; for example, 90061000 ms becomes
     * 90061 s, shown as day 2 of the epoch at 01:01:01. One try covers all views, so the first
     * failure skips the rest.
     */
    public static void createViews(SQLiteDatabase db) {
        try {
            db.execSQL("CREATE VIEW v_weather_data\n" +
                    "AS \n" +
                    "SELECT\n" +
                    "   datetime(timestamp/1000,'unixepoch') timestamp,\n" +
                    "   *\n" +
                    "FROM\n" +
                    " weather_data");

            db.execSQL("CREATE VIEW v_battery_data\n" +
                    "AS \n" +
                    "SELECT\n" +
                    "   datetime(timestamp_start/1000,'unixepoch') timestamp_start,\n" +
                    "   datetime(timestamp_end/1000,'unixepoch') timestamp_end,\n" +
                    "   *\n" +
                    "FROM\n" +
                    " battery_data");

            db.execSQL("CREATE VIEW v_screen_data\n" +
                    "AS \n" +
                    "SELECT\n" +
                    "   datetime(timestamp_start/1000,'unixepoch') timestamp_start,\n" +
                    "   datetime(timestamp_end/1000,'unixepoch') timestamp_end,\n" +
                    "   *\n" +
                    "FROM\n" +
                    " screen_data");

            db.execSQL("CREATE VIEW v_install_data\n" +
                    "AS \n" +
                    "SELECT\n" +
                    "   datetime(timestamp/1000,'unixepoch') timestamp,\n" +
                    "   *\n" +
                    "FROM\n" +
                    " install_data");

            db.execSQL("CREATE VIEW v_wifi_data\n" +
                    "AS \n" +
                    "SELECT\n" +
                    "   datetime(timestamp_start/1000,'unixepoch') timestamp_start,\n" +
                    "   datetime(timestamp_end/1000,'unixepoch') timestamp_end,\n" +
                    "   *\n" +
                    "FROM\n" +
                    " wifi_data");

            db.execSQL("CREATE VIEW v_cell_data\n" +
                    "AS \n" +
                    "SELECT\n" +
                    "   datetime(timestamp/1000,'unixepoch') timestamp,\n" +
                    "   *\n" +
                    "FROM\n" +
                    " cell_data");

            db.execSQL("CREATE VIEW v_audio_data\n" +
                    "AS \n" +
                    "SELECT\n" +
                    "   datetime(timestamp_start/1000,'unixepoch') timestamp_start,\n" +
                    "   *\n" +
                    "FROM\n" +
                    " audio_data");

            db.execSQL("CREATE VIEW v_bt_data\n" +
                    "AS \n" +
                    "SELECT\n" +
                    "   datetime(timestamp_start/1000,'unixepoch') timestamp_start,\n" +
                    "   datetime(timestamp_end/1000,'unixepoch') timestamp_end,\n" +
                    "   *\n" +
                    "FROM\n" +
                    " bt_data");

            db.execSQL("CREATE VIEW v_sensors_data\n" +
                    "AS \n" +
                    "SELECT\n" +
                    "   datetime(timestamp_start/1000,'unixepoch') timestamp_start,\n" +
                    "   datetime(timestamp_end/1000,'unixepoch') timestamp_end,\n" +
                    "   *\n" +
                    "FROM\n" +
                    " sensors_data");

            db.execSQL("CREATE VIEW v_alarm_data\n" +
                    "AS \n" +
                    "SELECT\n" +
                    "   datetime(timestamp/1000,'unixepoch') timestamp,\n" +
                    "   *\n" +
                    "FROM\n" +
                    " alarm_data");

            db.execSQL("CREATE VIEW v_network_data\n" +
                    "AS \n" +
                    "SELECT\n" +
                    "   datetime(timestamp/1000,'unixepoch') timestamp,\n" +
                    "   *\n" +
                    "FROM\n" +
                    " network_data");

            db.execSQL("CREATE VIEW v_mediastore_data\n" +
                    "AS \n" +
                    "SELECT\n" +
                    "   datetime(timestamp/1000,'unixepoch') timestamp,\n" +
                    "   *\n" +
                    "FROM\n" +
                    " mediastore_data");

            db.execSQL("CREATE VIEW v_cp_geofence_data\n" +
                    "AS \n" +
                    "SELECT\n" +
                    "   datetime(timestamp_start/1000,'unixepoch') timestamp_start,\n" +
                    "   datetime(timestamp_end/1000,'unixepoch') timestamp_end,\n" +
                    "   *\n" +
                    "FROM\n" +
                    " cp_geofence_data");

            db.execSQL("CREATE VIEW v_nearby_data\n" +
                    "AS \n" +
                    "SELECT\n" +
                    "   datetime(timestamp_start/1000,'unixepoch') timestamp_start,\n" +
                    "   datetime(timestamp_end/1000,'unixepoch') timestamp_end,\n" +
                    "   *\n" +
                    "FROM\n" +
                    " nearby_data");

            db.execSQL("CREATE VIEW v_stats_data\n" +
                    "AS \n" +
                    "SELECT\n" +
                    "   datetime(TimeStamp/1000,'unixepoch') TimeStamp,\n" +
                    "   datetime(TimeStampLocal/1000,'unixepoch') TimeStampLocal,\n" +
                    "   *\n" +
                    "FROM\n" +
                    " stats_data");

            db.execSQL("CREATE VIEW v_appsession_data\n" +
                    "AS \n" +
                    "SELECT\n" +
                    "   datetime(TimeStamp/1000,'unixepoch') TimeStamp,\n" +
                    "   *\n" +
                    "FROM\n" +
                    " appsession_data");

            db.execSQL("CREATE VIEW v_best_moment\n" +
                    "AS \n" +
                    "SELECT\n" +
                    "   datetime(time_displayed/1000,'unixepoch') time_displayed,\n" +
                    "   datetime(time_clicked/1000,'unixepoch') time_clicked,\n" +
                    "   datetime(time_dismissed/1000,'unixepoch') time_dismissed,\n" +
                    "   *\n" +
                    "FROM\n" +
                    " best_moment");

            db.execSQL("CREATE VIEW v_notifications_data\n" +
                    "AS \n" +
                    "SELECT\n" +
                    "   datetime(timestamp_start/1000,'unixepoch') timestamp_start,\n" +
                    "   datetime(timestamp_end/1000,'unixepoch') timestamp_end,\n" +
                    "   *\n" +
                    "FROM\n" +
                    " notifications_data");

            db.execSQL("CREATE VIEW v_debug_data\n" +
                    "AS \n" +
                    "SELECT\n" +
                    "   datetime(timestamp_start/1000,'unixepoch') timestamp_start,\n" +
                    "   *\n" +
                    "FROM\n" +
                    " debug_data");

            db.execSQL("\n" +
                    "             CREATE VIEW v_isp_data\n" +
                    "             AS SELECT \n" +
                    "             datetime(\"timestamp\"/1000,'unixepoch') timestamp, \n" +
                    "             *\n" +
                    "             FROM isp_data\n" +
                    "         ");

            db.execSQL("CREATE VIEW v_wifi_quality_data\n" +
                    "AS \n" +
                    "SELECT\n" +
                    "   datetime(timestamp/1000,'unixepoch') timestamp,\n" +
                    "   *\n" +
                    "FROM\n" +
                    " wifi_quality_data");

        } catch (Throwable e) {
            JedAILogger.getLogger(StatsDatabase.class).info("createViews " + e);
        }
    }

    /**
     * Each step runs for every stored version below its number, so several run in one upgrade.
     * Most steps drop and recreate a table, losing its rows. All steps share one try, so the first
     * statement that throws ends the upgrade there. The exception is not rethrown, so the new
     * version is still recorded.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        JedAILogger.getLogger(StatsDatabase.class).info("onUpgrade old/new versions: "+oldVersion+"/"+newVersion);

        try {
            if (oldVersion < 17) {
                db.execSQL("DROP TABLE IF EXISTS " + TABLE_WIFI);
                db.execSQL("CREATE TABLE " + TABLE_WIFI +
                        "(timestamp_start INTEGER," +
                        "timestamp_end INTEGER," +
                        "ip_address STRING," +
                        "ssid STRING)");
                db.execSQL("DROP TABLE IF EXISTS " + TABLE_CELL);
                db.execSQL("CREATE TABLE " + TABLE_CELL +
                        "(timestamp INTEGER," +
                        "sim_country STRING," +
                        "net_country STRING," +
                        "sim_operator STRING, " +
                        "net_operator STRING," +
                        "technology STRING," +
                        "dbm INTEGER," +
                        "level INTEGER)");
            }
            if (oldVersion < 21) {
                db.execSQL("DROP TABLE IF EXISTS " + TABLE_BT);
                db.execSQL("CREATE TABLE " + TABLE_BT +
                        "(timestamp_start INTEGER," +
                        "timestamp_end INTEGER," +
                        "mac_address STRING," +
                        "name STRING," +
                        "device_class INTRGER," +
                        "major_class INTRGER)");
            }
            if (oldVersion < 34) {
                db.execSQL("DROP TABLE IF EXISTS " + TABLE_ALARM);
                db.execSQL("CREATE TABLE " + TABLE_ALARM +
                        "(timestamp INTEGER)");
            }
            if (oldVersion < 26) {
                db.execSQL("DROP TABLE IF EXISTS " + TABLE_SENSORS);
                db.execSQL("CREATE TABLE " + TABLE_SENSORS +
                        "(timestamp_start INTEGER," +
                        "timestamp_end INTEGER," +
                        "sensor_type STRING," +
                        "value_x REAL," +
                        "value_y REAL," +
                        "value_z REAL)");
            }
            if (oldVersion < 29) {
                db.execSQL("DROP TABLE IF EXISTS " + TABLE_AUDIO);
                db.execSQL("CREATE TABLE " + TABLE_AUDIO +
                        "(timestamp_start INTEGER," +
                        "on_start INTEGER," +
                        "session INTEGER," +
                        "content_type INTEGER," +
                        "stream_type INTEGER," +
                        "audio_usage INTEGER," +
                        "audio_devices STRING," +
                        "screen_state STRING," +
                        "music_level INTEGER," +
                        "num_streams INTEGER)");
            }
            if (oldVersion < 33) {
                db.execSQL("DROP TABLE IF EXISTS " + TABLE_NETWORK);
                db.execSQL("CREATE TABLE " + TABLE_NETWORK +
                        "(timestamp INTEGER," +
                        "name STRING," +
                        "type INTEGER," +
                        "address STRING," +
                        "place STRING)");
            }
            if (oldVersion < 38) {
                db.execSQL("DROP TABLE IF EXISTS " + TABLE_MEDIASTORE);
                db.execSQL("CREATE TABLE " + TABLE_MEDIASTORE +
                        "(timestamp INTEGER," +
                        "self INTEGER," +
                        "file_id INTEGER," +
                        "uri STRING," +
                        "download INTEGER," +
                        "count INTEGER," +
                        "deleted INTEGER," +
                        "type STRING)");
            }
            if (oldVersion < 41) {
                db.execSQL("DROP TABLE IF EXISTS " + TABLE_GEO);
                db.execSQL("CREATE TABLE " + TABLE_GEO +
                        "(timestamp_start INTEGER," +
                        "timestamp_end INTEGER," +
                        "latitude REAL," +
                        "longitude REAL," +
                        "place_id STRING)");
            }
            if (oldVersion < 44) {
                db.execSQL("DROP TABLE IF EXISTS " + TABLE_NEARBY);
                db.execSQL("CREATE TABLE " + TABLE_NEARBY +
                        "(timestamp INTEGER," +
                        "timestamp_start INTEGER," +
                        "timestamp_end INTEGER," +
                        "name STRING," +
                        "alias STRING," +
                        "WiFi INTEGER)");
            }
            if (oldVersion < 47) {
                db.execSQL("DROP TABLE IF EXISTS " + TABLE_APP);
                db.execSQL("CREATE TABLE " + TABLE_APP +
                        "(TimeStamp INTEGER," +
                        "TimeStampLocal INTEGER," +
                        "Duration INTEGER)");
            }
            if (oldVersion < 48) {
                db.execSQL("DROP TABLE IF EXISTS " + TABLE_STATS);
                db.execSQL("CREATE TABLE " + TABLE_STATS +
                        "(TimeStamp INTEGER," +
                        "TimeStampLocal INTEGER," +
                        "Name STRING," +
                        "Index1 STRING," +
                        "Index2 STRING," +
                        "TimeRange STRING," +
                        "StringValue STRING," +
                        "DecimalValue REAL," +
                        "IntegerValue INTEGER," +
                        "PRIMARY KEY (Name,Index1,Index2,TimeRange))");
            }
            if (oldVersion < 55) {
                db.execSQL("DROP TABLE IF EXISTS " + TABLE_BEST_MOMENT);
                db.execSQL("CREATE TABLE " + TABLE_BEST_MOMENT +
                        "(time_displayed INTEGER," +
                        "time_clicked INTEGER," +
                        "time_dismissed INTEGER," +
                        "clicked INTEGER," +
                        "notification_id STRING," +
                        "hour INTEGER," +
                        "screen_on INTEGER," +
                        "wifi_ip STRING," +
                        "context STRING)");
            }
            if (oldVersion < 57) {
                db.execSQL("DROP TABLE IF EXISTS " + TABLE_NOTIFICATIONS);
                db.execSQL("CREATE TABLE " + TABLE_NOTIFICATIONS +
                        "(timestamp_start INTEGER," +
                        "timestamp_end INTEGER)");
            }
            if (oldVersion < 62) {
                // Clears names, addresses and SSIDs in rows that are kept, then removes the
                // related stored preferences.
                db.execSQL("UPDATE " + TABLE_BT + " set name=NULL");
                db.execSQL("UPDATE " + TABLE_BT + " set mac_address=NULL");
                db.execSQL("UPDATE " + TABLE_WIFI + " set ssid=NULL");
                db.execSQL("UPDATE " + TABLE_NETWORK + " set name=NULL");
                db.execSQL("DROP TABLE IF EXISTS " + TABLE_INSTALL);
                db.execSQL("CREATE TABLE " + TABLE_INSTALL +
                        "(timestamp INTEGER," +
                        "package_name STRING," +
                        "installed INTEGER)");

                // The preference cleanup runs only when appContext is set; otherwise those values
                // stay.
                if (appContext != null) {
                    ReentrantLock l = DeepMs.lifecycleLock;
                    SharedPreferences prefs = appContext.getSharedPreferences("JemaDeepMs", Context.MODE_PRIVATE);
                    prefs.edit().remove(DeviceStateTracker.pairedDevicesKey).apply();
                    prefs.edit().remove("last_app_removed").apply();
                    prefs.edit().remove("BtConnectName").apply();
                    prefs.edit().remove("BtConnectAddress").apply();
                    prefs.edit().remove("cars_mac_address").apply();
                    prefs.edit().remove("primary_car_mac").apply();
                    prefs.edit().remove("secondary_car_mac").apply();
                    prefs.edit().putString("WifiBssid", "").apply();
                }
            }
            if (oldVersion < 63) {
                createViews(db);
            }
            if(oldVersion < 64) {
                db.execSQL("DROP TABLE IF EXISTS " + TABLE_DEBUG);
                db.execSQL("CREATE TABLE " + TABLE_DEBUG +
                        "(timestamp_start INTEGER," +
                        "event_type STRING)");
                db.execSQL("CREATE VIEW v_debug_data\n" +
                        "AS \n" +
                        "SELECT\n" +
                        "   datetime(timestamp_start/1000,'unixepoch') timestamp_start,\n" +
                        "   *\n" +
                        "FROM\n" +
                        " debug_data");
            }
            if (oldVersion < 65) {
                db.execSQL("DROP TABLE IF EXISTS " + TABLE_NETWORK);
                db.execSQL("CREATE TABLE " + TABLE_NETWORK +
                        "(timestamp INTEGER," +
                        "name STRING," +
                        "type INTEGER," +
                        "address STRING," +
                        "place STRING)");
            }
            if(oldVersion < 67) {
                db.execSQL("DROP TABLE IF EXISTS " + TABLE_WIFI_QUALITY);
                db.execSQL("CREATE TABLE "+TABLE_WIFI_QUALITY+
                        "(timestamp INTEGER,"+
                        "ip_address STRING,"+
                        "link_speed INTEGER,"+
                        "frequency INTEGER,"+
                        "rssi INTEGER,"+
                        "screen_on INTEGER)");
                db.execSQL("CREATE VIEW v_wifi_quality_data\n" +
                        "AS \n" +
                        "SELECT\n" +
                        "   datetime(timestamp/1000,'unixepoch') timestamp,\n" +
                        "   *\n" +
                        "FROM\n" +
                        " wifi_quality_data");
            }
            if (oldVersion < 69) {
                db.execSQL("DROP TABLE IF EXISTS " + TABLE_ISP);
                db.execSQL(
                        "\n            CREATE TABLE " + TABLE_ISP + " (\n                         timestamp INTEGER,\n                         isp STRING,\n                         asn_number INTEGER,\n                         asn_name STRING,\n                         organization STRING,\n                         connection_name STRING,\n                         connection_type STRING,\n                         city STRING,\n                         country STRING,\n                         country_iso STRING,\n                         continent STRING,\n                         continent_code STRING,\n                         user_type STRING,\n                         subdivision STRING,\n                         subdivision_iso STRING,\n                         is_in_eu STRING,\n                         time_zone STRING )\n         "
                );
                db.execSQL("\n" +
                        "             CREATE VIEW v_isp_data\n" +
                        "             AS SELECT \n" +
                        "             datetime(\"timestamp\"/1000,'unixepoch') timestamp, \n" +
                        "             *\n" +
                        "             FROM isp_data\n" +
                        "         ");
            }
            if (oldVersion < 70) {
                db.execSQL("ALTER TABLE " + TABLE_CELL + " ADD COLUMN dbm INTEGER;");
                db.execSQL("ALTER TABLE " + TABLE_CELL + " ADD COLUMN level INTEGER;");
                db.execSQL("ALTER TABLE " + TABLE_CELL + " ADD COLUMN technology String;");
                db.execSQL("CREATE VIEW v_cell_data\n" +
                        "AS \n" +
                        "SELECT\n" +
                        "   datetime(timestamp/1000,'unixepoch') timestamp,\n" +
                        "   *\n" +
                        "FROM\n" +
                        " cell_data");
                db.execSQL("DROP TABLE IF EXISTS " + TABLE_STATS);
                db.execSQL("CREATE TABLE " + TABLE_STATS +
                        "(TimeStamp INTEGER," +
                        "TimeStampLocal INTEGER," +
                        "Name STRING," +
                        "Index1 STRING," +
                        "Index2 STRING," +
                        "TimeRange STRING," +
                        "StringValue STRING," +
                        "DecimalValue REAL," +
                        "IntegerValue INTEGER," +
                        "PRIMARY KEY (Name,Index1,Index2,TimeRange))");
                db.execSQL("CREATE VIEW v_stats_data\n" +
                        "AS \n" +
                        "SELECT\n" +
                        "   datetime(TimeStamp/1000,'unixepoch') TimeStamp,\n" +
                        "   datetime(TimeStampLocal/1000,'unixepoch') TimeStampLocal,\n" +
                        "   *\n" +
                        "FROM\n" +
                        " stats_data");
            }

        } catch (Throwable e) {
            JedAILogger.getLogger(StatsDatabase.class).info("onUpgrade " + e);
        }
    }

    /**
     * Overridden so a downgrade only logs and opens the newer schema as it is, instead of the
     * default that throws.
     */
    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion)
    {
        JedAILogger.getLogger(StatsDatabase.class).info("onDowngrade "+oldVersion+" - "+newVersion);
    }

    //------------- eraseDb  ----------------//

    public void eraseDb(Context context) {
        // Closing first lets the file be deleted. The helper stays usable, and the next
        // getWritableDatabase creates an empty database through onCreate.
        long t0 = SystemClock.currentThreadTimeMillis();
        try {
            SQLiteDatabase db = getWritableDatabase();
            if (db.isOpen())
                db.close();
            context.deleteDatabase("jemma_ext.db");
        } catch (Throwable e) {
            JedAILogger.getLogger(StatsDatabase.class).info("eraseDb " + e);
        }
        long diff = SystemClock.currentThreadTimeMillis() - t0;
        // A null context throws inside the try and is logged, and then no CPU time is reported.
        if(context != null)
            DeepMs.updateCpuStats(context, diff);
    }

    public void eraseDbAsync(Context context) {
        // Queued behind any pending inserts, which then run on the old file before deletion.
        workerHandler.post(() -> eraseDb(context));
    }

    //------------- removeAllData  ----------------//
    public void deleteAllDataAsync() {
        JedAILogger.getLogger(StatsDatabase.class).info("deleting all data");
        // Runs on the worker, after writes already posted.
        workerHandler.post(this::removeAllData);
    }

    //------------- delete rows  ----------------//
    public void deleteIspAsync(String[] filterValues) {
        // Deletes ISP rows whose asn_name equals the single bound value. The where clause has one
        // placeholder, so filterValues must hold exactly one value.
        workerHandler.post(() -> deleteRows("isp_data","asn_name = ?",filterValues ));
    }


    /**
     * Only values are bound; the table name and the where clause are used as given. Failures are
     * logged and not rethrown.
     */
    public void deleteRows(String tableName, String where, String[] whereArgs) {
        JedAILogger logger=null;
        try {
            SQLiteDatabase db = getWritableDatabase();
            db.delete(tableName, where, whereArgs);
        }catch (Throwable e) {
            logger = JedAILogger.getLogger(StatsDatabase.class);
            logger.info("exception delete from "+tableName+"\r\n"+e);
        }
    }

    //------------- removeOldData  ----------------//
    public void maintainSizeAsync() {
        JedAILogger.getLogger(StatsDatabase.class).info("maintaining size");
        workerHandler.post(this::removeOldData);
    }

    /**
     * Most tables keep 90 days. Cell keeps 365 days, Wi-Fi quality keeps 30, and debug and ISP
     * keep 14. Cutoffs compare whole seconds against the current UTC time. Rows with a NULL
     * timestamp never match and are kept. nearby_data is aged by timestamp, not timestamp_start.
     */
    public void removeOldData() {
        long t0 = SystemClock.currentThreadTimeMillis();
        try {
            SQLiteDatabase db = getWritableDatabase();

            db.execSQL("DELETE FROM " + TABLE_SCREEN + " WHERE timestamp_start/1000 <= CAST(STRFTIME('%s','now','-90 days') AS INTEGER)");
            db.execSQL("DELETE FROM " + TABLE_AUDIO + " WHERE timestamp_start/1000 <= CAST(STRFTIME('%s','now','-90 days') AS INTEGER)");
            db.execSQL("DELETE FROM " + TABLE_WIFI + " WHERE timestamp_start/1000 <= CAST(STRFTIME('%s','now','-90 days') AS INTEGER)");
            db.execSQL("DELETE FROM " + TABLE_WEATHER + " WHERE timestamp/1000 <= CAST(STRFTIME('%s','now','-90 days') AS INTEGER)");
            db.execSQL("DELETE FROM " + TABLE_SENSORS + " WHERE timestamp_start/1000 <= CAST(STRFTIME('%s','now','-90 days') AS INTEGER)");
            db.execSQL("DELETE FROM " + TABLE_INSTALL + " WHERE timestamp/1000 <= CAST(STRFTIME('%s','now','-90 days') AS INTEGER)");
            db.execSQL("DELETE FROM " + TABLE_CELL + " WHERE timestamp/1000 <= CAST(STRFTIME('%s','now','-365 days') AS INTEGER)");
            db.execSQL("DELETE FROM " + TABLE_BT + " WHERE timestamp_start/1000 <= CAST(STRFTIME('%s','now','-90 days') AS INTEGER)");
            db.execSQL("DELETE FROM " + TABLE_BATTERY + " WHERE timestamp_start/1000 <= CAST(STRFTIME('%s','now','-90 days') AS INTEGER)");
            db.execSQL("DELETE FROM " + TABLE_ALARM + " WHERE timestamp/1000 <= CAST(STRFTIME('%s','now','-90 days') AS INTEGER)");
            db.execSQL("DELETE FROM " + TABLE_NETWORK + " WHERE timestamp/1000 <= CAST(STRFTIME('%s','now','-90 days') AS INTEGER)");
            db.execSQL("DELETE FROM " + TABLE_MEDIASTORE + " WHERE timestamp/1000 <= CAST(STRFTIME('%s','now','-90 days') AS INTEGER)");
            db.execSQL("DELETE FROM " + TABLE_GEO + " WHERE timestamp_start/1000 <= CAST(STRFTIME('%s','now','-90 days') AS INTEGER)");
            db.execSQL("DELETE FROM " + TABLE_NEARBY + " WHERE timestamp/1000 <= CAST(STRFTIME('%s','now','-90 days') AS INTEGER)");
            db.execSQL("DELETE FROM " + TABLE_STATS + " WHERE TimeStamp/1000 <= CAST(STRFTIME('%s','now','-90 days') AS INTEGER)");
            db.execSQL("DELETE FROM " + TABLE_APP + " WHERE TimeStamp/1000 <= CAST(STRFTIME('%s','now','-90 days') AS INTEGER)");
            db.execSQL("DELETE FROM " + TABLE_BEST_MOMENT + " WHERE time_displayed/1000 <= CAST(STRFTIME('%s','now','-90 days') AS INTEGER)");
            db.execSQL("DELETE FROM " + TABLE_NOTIFICATIONS + " WHERE timestamp_start/1000 <= CAST(STRFTIME('%s','now','-90 days') AS INTEGER)");
            db.execSQL("DELETE FROM " + TABLE_DEBUG + " WHERE timestamp_start/1000 <= CAST(STRFTIME('%s','now','-14 days') AS INTEGER)");
            db.execSQL("DELETE FROM  " + TABLE_ISP+"  WHERE  timestamp/1000 <= CAST(STRFTIME('%s','now','-14 days') AS INTEGER)");
            db.execSQL("DELETE FROM " + TABLE_WIFI_QUALITY + " WHERE timestamp/1000 <= CAST(STRFTIME('%s','now','-30 days') AS INTEGER)");
        } catch (Throwable e) {
            JedAILogger.getLogger(StatsDatabase.class).info("removeOldData " + e);
        }
        long diff = SystemClock.currentThreadTimeMillis() - t0;
        if(appContext != null)
            DeepMs.updateCpuStats(appContext, diff);
    }


    //------------- insert row  ----------------//


    public void insertIsp(IspRowData ispRow) {
        // No write flag is checked for ISP rows. ispRow.response must be non-null, or this throws
        // on the calling thread before anything is queued.
        ContentValues value = new ContentValues();
        value.put("timestamp", ispRow.timeStamp);
        value.put("isp", ispRow.response.isp);

        // ContentValues keeps the last value per key, so the repeated put has no extra effect.
        value.put("isp", ispRow.response.isp);
        value.put("asn_number", ispRow.response.asnNumber);
        value.put("asn_name", ispRow.response.asnName);
        value.put("connection_name", ispRow.connectionName);
        value.put("organization", ispRow.response.organization);
        value.put("connection_type", ispRow.response.connectionType);
        value.put("user_type", ispRow.response.userType);
        value.put("city", ispRow.response.city);
        value.put("country", ispRow.response.country);
        value.put("country_iso", ispRow.response.countryIso);
        value.put("continent", ispRow.response.continent);
        value.put("continent_code", ispRow.response.continentCode);
        value.put("subdivision", ispRow.response.subdivision);
        value.put("subdivision_iso", ispRow.response.subdivisionIso);
        Boolean inEU = ispRow.response.isInEu;
        // Stored as the text "true" or "false", or NULL when unknown.
        value.put("is_in_eu", inEU != null ? inEU.toString() : null);
        value.put("time_zone", ispRow.response.timeZone);

        insertRowAsync(TABLE_ISP, value);
    }

    public void insertWeather(WeatherRecord weather) {
        if(weatherWriteEnabled == 0)
            return;

        ContentValues value = new ContentValues();
        value.put("timestamp", weather.timestamp);
        value.put("max_temp", weather.maxTemp);
        value.put("min_temp", weather.minTemp);
        value.put("uvi", weather.uvi);
        value.put("feel_temp", weather.feelTemp);
        value.put("pressure", weather.pressure);
        value.put("humidity", weather.humidity);
        value.put("weather", weather.weather);
        value.put("description", weather.description);
        value.put("wind_speed", weather.windSpeed);
        value.put("wind_gust", weather.windGust);
        value.put("visibility", weather.visibility);
        value.put("clouds", weather.clouds);
        value.put("latitude", weather.latitude);
        value.put("longitude", weather.longitude);

        // weather_data has no unique key, so replace adds a new row like an insert.
        replaceRowAsync(TABLE_WEATHER, value);
    }

    public void insertRowAsync(String table, ContentValues values) {
        // The ContentValues is captured by reference; changing it after this call changes what the
        // worker writes.
        workerHandler.post(() -> insertRow(table, values));
    }

    public void replaceRowAsync(String table, ContentValues values) {
        workerHandler.post(() -> replaceRow(table, values));
    }

    public void replaceRow(String table, ContentValues values) {
        long t0 = SystemClock.currentThreadTimeMillis();
        try {
            SQLiteDatabase db = getWritableDatabase();
            // replaceOrThrow throws on failure; the exception is logged and not rethrown. It
            // replaces only on tables with a unique key, such as stats_data.
            db.replaceOrThrow(table, null, values);
        } catch (Throwable e) {
            JedAILogger.getLogger(StatsDatabase.class).info("exception replacing to " + table + "\r\n" + e);
        }
        long diff = SystemClock.currentThreadTimeMillis() - t0;
        if(appContext != null)
            DeepMs.updateCpuStats(appContext, diff);
    }

    public void insertRow(String table, ContentValues values) {
        long t0 = SystemClock.currentThreadTimeMillis();
        try {
            SQLiteDatabase db = getWritableDatabase();
            // insert returns -1 on failure instead of throwing, so a failed insert does not reach
            // the catch and is not logged.
            db.insert(table, null, values);
        } catch (Throwable e) {
            JedAILogger.getLogger(StatsDatabase.class).info("exception inserting to " + table + "\r\n" + e);
        }
        long diff = SystemClock.currentThreadTimeMillis() - t0;
        if(appContext != null)
            DeepMs.updateCpuStats(appContext, diff);
    }


    //------------- getData  ----------------//
    // Runs the query on the worker thread and waits for its cursor
    public Cursor rawQuery2(String query) {
        // Blocks the caller until the worker has run the query, so this must never be called from
        // the worker thread itself. The posted task would queue behind the waiting caller and the
        // semaphore would never be released. Every update and compute method below reads through
        // here and inherits that rule. The result is null when the query throws, and the caller
        // owns the cursor and must close it.
        Semaphore sem = new Semaphore(0);
        AtomicReference<Cursor> _res = new AtomicReference<Cursor>(null);
        workerHandler.post(() -> runRawQuery(_res, query, sem));
        try {
            // If the wait is interrupted, the method returns whatever the worker has stored by
            // then, usually null, while the posted query still runs later.
            sem.acquire();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        JedAILogger.getLogger(StatsDatabase.class).info("rawQuery finished: " + query.substring(0, 40));

        return _res.get();
    }

    public void runRawQuery(AtomicReference<Cursor> _res, String query, Semaphore sem) {
        long t0 = SystemClock.currentThreadTimeMillis();
        try {
            // Opening through getWritableDatabase here means the first query on a fresh install or
            // after eraseDb runs onCreate or onUpgrade on the worker thread.
            SQLiteDatabase db = getWritableDatabase();
            Cursor cursor = db.rawQuery(query, null);
            _res.set(cursor);
        } catch (Throwable e) {
            JedAILogger.getLogger(StatsDatabase.class).info("exception rawQuery " + "\r\n" + e);
        }
        finally {
            // Released in finally so the waiting caller wakes even when opening the database or
            // preparing the query throws.
            sem.release();
        }
        long diff = SystemClock.currentThreadTimeMillis() - t0;
        if(appContext != null)
            DeepMs.updateCpuStats(appContext, diff);
    }

    //-------------------getDrivingTimeDaily-----------------------//
    public long getDrivingTimeDaily() {
        // Times here are UTC, because 'unixepoch' is used without 'localtime'. '%J' gives the
        // Julian day, which turns over at noon; subtracting 12 hours moves that turnover to UTC
        // midnight, so StartDay is the UTC calendar day. For example, a ride starting at 23:50 and
        // one starting at 00:10 the next day get StartDay values exactly one apart. Only rides
        // longer than 3 minutes (DrivingTime is in seconds) with both class values, starting in
        // the two UTC days before today, are kept, and the last line returns just yesterday's
        // group. SQLite lets the WHERE clause use the DrivingTime alias.
        String queryDrivingTimeDaily =
                "WITH BtRides AS (\n" +
                        "    SELECT name,\n" +
                        "        timestamp_start,\n" +
                        "        timestamp_end,\n" +
                        "        CAST(STRFTIME('%H',timestamp_start/1000,'unixepoch') AS INTEGER) AS StartH,\n" +
                        "        CAST(STRFTIME('%M',timestamp_start/1000,'unixepoch') AS INTEGER) AS StartM,\n" +
                        "        CAST(STRFTIME('%H',timestamp_end/1000,'unixepoch') AS INTEGER) AS EndH,\n" +
                        "        CAST(STRFTIME('%M',timestamp_end/1000,'unixepoch') AS INTEGER) AS EndM,\n" +
                        "        CAST(STRFTIME('%J', timestamp_start/1000-12*60*60, 'unixepoch') AS INTEGER) StartDay,\n" +
                        "        CAST(STRFTIME('%J', timestamp_end/1000-12*60*60, 'unixepoch') AS INTEGER) EndDay,\n" +
                        "        (CAST(STRFTIME('%s','now','start of day') AS INTEGER) - CAST(STRFTIME('%s', timestamp_start/1000, 'unixepoch') AS INTEGER))/7/60/60/24 Week,\n" +
                        "        CAST(STRFTIME('%w', timestamp_start/1000, 'unixepoch') AS INTEGER) WeekDay,\n" +
                        "        CAST(STRFTIME('%J', 'now', '-12 hours') AS INTEGER) today,        (timestamp_end - timestamp_start) / 1000 AS DrivingTime\n" +
                        "    FROM bt_data\n" +
                        "    WHERE  \n" +
                        "        device_class=1032 AND major_class=1024 AND DrivingTime>3*60 \n" +
                        "        AND timestamp_start/1000>CAST(STRFTIME('%s','now','start of day') AS INTEGER)-2*24*60*60\n" +
                        "        AND timestamp_start/1000<CAST(STRFTIME('%s','now','start of day') AS INTEGER)),\n" +
                        "DayStat AS (    \n" +
                        "        SELECT \n" +
                        "            today, \n" +
                        "            StartDay, \n" +
                        "            SUM(DrivingTime) DrivingTime,\n" +
                        "            MIN(StartH*60*60+StartM*60) EarliestStart,\n" +
                        "            MAX(StartH*60*60+StartM*60) LatestStart,\n" +
                        "            MIN(EndH*60*60+EndM*60) EarliestEnd,\n" +
                        "            MAX(EndH*60*60+EndM*60) LatestEnd,\n" +
                        "            COUNT(*) as NumRides,\n" +
                        "            Week,\n" +
                        "            WeekDay\n" +
                        "        FROM BtRides\n" +
                        "        GROUP BY StartDay)\n" +
                        "        \n" +
                        "        SELECT * FROM DayStat WHERE today-1=startDay";

        Cursor c = null;
        // Stays -1 when yesterday had no qualifying ride; otherwise it becomes the summed seconds
        // of yesterday's rides.
        long dd=-1;
        try {
            c = rawQuery2(queryDrivingTimeDaily);
            if (c != null && c.getCount() > 0) {
                while (c.moveToNext()) {
                    // The indices follow DayStat's column order: 0 today, 1 StartDay, 2
                    // DrivingTime, 3 to 6 the earliest and latest start and end, 7 NumRides, 8
                    // Week, 9 WeekDay. Reordering that SELECT list changes what is read here.
                    // Grouping by StartDay plus the yesterday filter yields at most one row.
                    dd = c.getLong(2);
                    long nr = c.getLong(7);
                    String log = "week:" + c.getLong(8) + "\n" +
                            "DrivingTimeDaily:" + dd + "\n" +
                            "NumRidesDaily:" + nr + "\n" +
                            "weekday:" + c.getLong(9);

                    JedAILogger.getLogger(StatsDatabase.class).info(log);
                }
            }
        }catch (Exception e){
            String exception = e.toString();
            JedAILogger.getLogger(StatsDatabase.class).warning(exception);
        } finally {

            if (c != null)
                c.close();

        }
        return  dd;
    }
    //------------- updateSleepTimes  ----------------//

    public void updateSleepTimes(Context context) {

        // Both queries use UTC hours. The -16 h shift makes julianDay turn over at 04:00 UTC, so
        // screen use just after midnight still counts toward the previous night. In SQLite, a
        // single MIN aggregate makes the bare HourStart and MinutesStart come from that earliest
        // row, so minSinceMidnight is the first screen-on time of each day. Only the last 30 days
        // are read.
        String sleepTimes =
                "WITH data AS (\n" +
                        "                SELECT \n" +
                        "                    timestamp_start, timestamp_end,                    \n" +
                        "                    CAST(STRFTIME('%H', timestamp_start/1000, 'unixepoch') AS INTEGER) HourStart,\n" +
                        "                    CAST(STRFTIME('%M', timestamp_start/1000, 'unixepoch') AS INTEGER) MinutesStart,\n" +
                        "                    CAST(STRFTIME('%J', timestamp_start/1000-16*60*60, 'unixepoch') AS INTEGER) julianDay\n" +
                        "                FROM screen_data\n" +
                        "  WHERE timestamp_start>" + (System.currentTimeMillis() - 30*24*60*60*1000L) + "\n" +
                        "            )\n" +
                        "            SELECT  julianDay,\n" +
                        "                    HourStart hour,\n" +
                        "                    MinutesStart minutes,\n" +
                        "                    HourStart*60+MinutesStart minSinceMidnight,\n" +
                        "                    MIN(timestamp_start) ts\n" +
                        "                   \n" +
                        "            FROM data\n" +
                        "            GROUP BY julianDay                ";

        // A -15 h shift makes the day turn over at 03:00 UTC. Hours 0 to 2 are moved to 24 to 26
        // so that a screen-off after midnight ranks later than 23:00. The bare columns come from
        // the MAX(timestamp_end) row, the last screen-off of the day.
        String sleepTimes2 =
                "WITH data AS (\n" +
                        "                SELECT \n" +
                        "                    timestamp_start, timestamp_end,                    \n" +
                        "                    CAST(STRFTIME('%H', timestamp_end/1000, 'unixepoch') AS INTEGER) HourEnd,\n" +
                        "                    CAST(STRFTIME('%M', timestamp_end/1000, 'unixepoch') AS INTEGER) MinutesEnd,\n" +
                        "                    CAST(STRFTIME('%J', timestamp_end/1000-15*60*60, 'unixepoch') AS INTEGER) julianDay\n" +
                        "                FROM screen_data\n" +
                        "  WHERE timestamp_end>" + (System.currentTimeMillis() - 30*24*60*60*1000L) + "\n" +
                        "            )\n" +
                        "            SELECT  julianDay,\n" +
                        "                    CASE WHEN HourEnd<3 THEN HourEnd+24 ELSE HourEnd END hour,\n" +
                        "                    MinutesEnd minutes,\n" +
                        "                    CASE WHEN HourEnd<3 THEN (HourEnd+24)*60+MinutesEnd ELSE HourEnd*60+MinutesEnd END minSinceMidnight,\n" +
                        "                    MAX(timestamp_end) ts\n" +
                        "                   \n" +
                        "            FROM data\n" +
                        "            GROUP BY julianDay        ";

        Cursor c = null;
        long v1 =-1;
        try {
            c = rawQuery2(sleepTimes);
            if (c != null && c.getCount() > 0) {
                ArrayList<Double> data = new ArrayList<>();
                while (c.moveToNext()) {
                    // Column 3 is minSinceMidnight, in minutes.
                    data.add((double)((long)c.getLong(3)));
                }
                double d = ArrayStats.medianDouble(data);

                // Converts the median in minutes to seconds. For example, a median of 390 min
                // gives 23400 s (06:30).
                v1 = (long)(60*d);

                MsList.MsEntry.NightEnd.setValue(context, v1);
                // Above 9 h is a late wake and below 6 h is an early wake. Between 6 h and 9 h,
                // both flags keep their previous values.
                if(v1 > 9*3600L) {
                    MsList.MsEntry.EarlyWake.setValue(context, MsList.DeepFalse);
                    MsList.MsEntry.LateWake.setValue(context, MsList.DeepTrue);
                }
                else if(v1 < 6*3600L) {
                    MsList.MsEntry.EarlyWake.setValue(context, MsList.DeepTrue);
                    MsList.MsEntry.LateWake.setValue(context, MsList.DeepFalse);
                }

            }
        }catch (Exception e){
            String exception = e.toString();
            JedAILogger.getLogger(StatsDatabase.class).warning(exception);
        } finally {
            if (c != null)
                c.close();
        }

        c=null;
        long v2 =-1;
        try {
            c = rawQuery2(sleepTimes2);
            if (c != null && c.getCount() > 0) {
                ArrayList<Double> data = new ArrayList<>();
                while (c.moveToNext()) {
                    data.add((double)((long)c.getLong(3)));
                }
                double d = ArrayStats.medianDouble(data);
                v2 = (long)(60*d);
                // Undoes the +24 h shift. For example, a 00:30 screen-off is 1470 min, which is
                // 88200 s, minus 86400 gives 1800 s.
                if(v2 > 24*3600L)
                    v2 = v2 - 24*3600L;

                MsList.MsEntry.NightStart.setValue(context, v2);
                // Before 02:00 or after 23:00 is a late sleep, and between 12:00 and 23:00 is an
                // early sleep. From 02:00 to 12:00, and at exactly 23:00, both flags keep their
                // previous values.
                if(v2 < 2*3600L || v2 > 23*3600L)
                {
                    MsList.MsEntry.EarlySleep.setValue(context, MsList.DeepFalse);
                    MsList.MsEntry.LateSleep.setValue(context, MsList.DeepTrue);

                }
                else if(v2 < 23*3600L && v2 > 12*3600L)
                {
                    MsList.MsEntry.EarlySleep.setValue(context, MsList.DeepTrue);
                    MsList.MsEntry.LateSleep.setValue(context, MsList.DeepFalse);
                }
            }
        }catch (Exception e){
            String exception = e.toString();
            JedAILogger.getLogger(StatsDatabase.class).warning(exception);
        } finally {
            if (c != null)
                c.close();

        }


        long nightDuration = 0;
        // Computed only when both medians were found.
        if(v2 >= 0 && v1>=0) {
            // A sleep time after noon with the wake time not later wraps past midnight. For
            // example, v2 = 23 h and v1 = 7 h give 86400 - 82800 + 25200 = 28800 s, which is 8 h.
            // Otherwise a plain difference is used: v2 = 1 h and v1 = 7 h give 6 h.
            if((v2/60/60 > 12) && (v1 <= v2))
                nightDuration = 24*60*60-v2+v1;
            else
                nightDuration = v1 - v2;
            // Durations of 12 h or more are not stored, so NightDuration keeps its previous value
            // in that case.
            if(nightDuration < 12*3600L)
                MsList.MsEntry.NightDuration.setValue(context, nightDuration);
        }


        ReentrantLock l = DeepMs.lifecycleLock;
        SharedPreferences prefs = context.getSharedPreferences("JemaDeepMs", Context.MODE_PRIVATE);
        // Written even when a query found nothing, so -1 is stored in that case. Values stay below
        // 26 h in seconds, which fits an int.
        prefs.edit().putInt("NightEndTime", (int)v1).apply();
        prefs.edit().putInt("NightStartTime", (int)v2).apply();


        String log = "NightStart: " + v2/60.0f/60.0f + ", " +
                "NightEnd: "+v1/60.0f/60.0f + ", " +
                "duration: " + nightDuration/60.0f/60.0f;
        JedAILogger.getLogger(StatsDatabase.class).info(log);

    }


    //------------- updateInternationalTravels  ----------------//

    public void updateInternationalTravels(Context context, String homeCountry) {

        // homeCountry is quoted through sqlEscapeString, so a quote inside it stays text.
        // String.valueOf turns null into the literal text "null".
        String homeCountryLiteral = DatabaseUtils.sqlEscapeString(String.valueOf(homeCountry));
        String homeLocationTerm = "  CASE WHEN (net_country=" + homeCountryLiteral + ") THEN 1 ELSE 0 END AS homeLocation,\n";
        String roamLocationTerm = "  CASE WHEN (net_country!=" + homeCountryLiteral + " AND net_country!='') THEN 1 ELSE 0 END AS abroadLocation,\n";
        // Groups by UTC day, using the same -12 h '%J' shift as elsewhere. net_country is a bare
        // column in a grouped query, so SQLite takes it from an arbitrary row of that day. A day
        // counts as home or abroad by which kind of reading is more frequent, and NULL or empty
        // countries count toward neither.
        String queryCell =
                "            WITH stage1 AS( SELECT \n" +
                        "                net_country, \n" +
                        "                CAST(STRFTIME('%J', timestamp / 1000 - 12*60*60, 'unixepoch') AS INTEGER) jDay,\n" +
                        "                CAST(STRFTIME('%d', timestamp / 1000, 'unixepoch') AS INTEGER) Day,\n" +
                        "                CAST(STRFTIME('%m', timestamp / 1000, 'unixepoch') AS INTEGER) Month,\n" +
                        "                CAST(STRFTIME('%Y', timestamp / 1000, 'unixepoch') AS INTEGER) Year,\n" +
                        homeLocationTerm +
                        roamLocationTerm +
                        "                CASE WHEN (net_country='' OR (net_country IS null)) THEN 1 ELSE 0 END AS emptyLocation \n" +
                        "                FROM cell_data                \n" +
                        "                ORDER by timestamp ASC)" +
                        "             SELECT jDay,min(Day) minD, max(Day) maxD, Month,Year,sum(homeLocation) home, sum(abroadLocation) abroad, count(*) cnt, net_country " +
                        "             FROM stage1 GROUP BY jDay";

        Cursor c = null;
        try {
            c = rawQuery2(queryCell);
            ArrayList<String> countries = new ArrayList<>();
            if (c != null && c.getCount() > 0) {
                int totalDaysAbroad = 0;
                int numTravels = 0;
                int consecutiveDays = 0;

                while (c.moveToNext()) {
                    int jDay = c.getInt(0);
                    int minD = c.getInt(1);
                    int maxD = c.getInt(2);
                    int m = c.getInt(3);
                    int y = c.getInt(4);
                    int home = c.getInt(5);
                    int abroad = c.getInt(6);
                    int cnt = c.getInt(7);
                    String country = c.getString(8);

                    // Each abroad-majority day adds to the total and extends the current run.
                    if (abroad > home) {
                        consecutiveDays++;
                        totalDaysAbroad++;
                        if(countries.contains(country) == false && country.length() > 0 && country.contentEquals(homeCountry) == false)
                            countries.add(country);
                    } else if (home > 0) {

                        // A trip is counted only when a day with home readings ends a run of
                        // abroad days. A run still open at the end of the data adds days but no
                        // trip.
                        if (consecutiveDays > 0) {
                            numTravels++;
                        }
                        consecutiveDays = 0;

                    }

                    String log = "jDay:" + jDay + ", " +
                            "minDay:" + minD + ", " +
                            "maxDay:" + maxD + ", " +
                            "month:" + m + ", " +
                            "year:" + y + ", " +
                            "home:" + home + ", " +
                            "abroad:" + abroad + ", " +
                            "count:" + cnt;

                    JedAILogger.getLogger(StatsDatabase.class).info(log);
                }
                String log = "Countries:" + countries.size() + ", " +
                        "TotalDaysAbroad:" + totalDaysAbroad + ", " +
                        "numTravels:" + numTravels;

                JedAILogger.getLogger(StatsDatabase.class).info(log);

                // Values are written only when cell_data has rows; an empty table leaves the
                // previous values in place.
                MsList.MsEntry.InternationalTravels.setValue(context, numTravels);
                MsList.MsEntry.NumDaysAbroad.setValue(context, totalDaysAbroad);
                MsList.MsEntry.NumCountriesVisited.setValue(context, countries.size());
            }
        }catch (Exception e){
            String exception = e.toString();
            JedAILogger.getLogger(StatsDatabase.class).warning(exception);
        } finally {
           if (c != null)
                c.close();

        }
    }
    //------------- getNotificationTotals  ----------------//

     public NotificationTotals getNotificationTotals(long nrDays) {
        // nrDays is a long, so the product is computed in long arithmetic. For example, 7 days
        // gives 604800000 ms.
        long startDuration = System.currentTimeMillis() - nrDays*24*60*60*1000;

        // Duration is truncated to whole seconds per row before summing. The query always returns
        // a single aggregate row, and SUM over no rows is NULL, which is read as 0.
        String query =
                "WITH notData as ( \n" +
                        "SELECT timestamp_start,timestamp_end, \n" +
                        "CAST(timestamp_end-timestamp_start AS INTEGER)/1000 Duration \n" +
                        "FROM notifications_data) \n" +
                        "SELECT SUM(Duration) total_time,COUNT(*) count\n"+
                        "FROM notData \n" +
                        "  WHERE timestamp_start>" + startDuration + " \n";
        Cursor c = null;
        long m = 0;
        long t = 0;

        try {
            c = rawQuery2(query);
            if (c != null && c.getCount() > 0) {

                while (c.moveToNext()) {
                    t = c.getLong(0);
                    m += c.getLong(1);
                    String log = "notification time: " + t + ", "+
                            "count: " + m;
                    JedAILogger.getLogger(StatsDatabase.class).info(log);
                }
            }
        }catch (Exception e){
            String exception = e.toString();
            JedAILogger.getLogger(StatsDatabase.class).warning(exception);
        } finally {
            if (c != null)
                c.close();
        }
        NotificationTotals res = new NotificationTotals();
        res.count = m;
        // Integer division; for example, 95 s over 4 notifications gives 23. With no notifications
        // the average stays 0.
        if(m > 0)
            res.averageDuration = t/m;
        return res;
    }

    /**
     * A non-static inner class, so creating one needs a StatsDatabase instance.
     */
    public final class NotificationTotals {
        public float count = 0;
        public long averageDuration = 0;
    }

    //------------- updateAudibleNotifications  ----------------//

    public void updateAudibleNotifications(Context context) {

        // Counts distinct (day, session) pairs that match the stream_type and audio_usage values,
        // then divides by the inclusive span of days in Notifications. For example, 10 pairs
        // between days 100 and 104 give 10 / 5 = 2. Both operands are integers, so the result is
        // truncated. With no matching rows, the single result row is NULL and 0 is stored.
        String query =
                "  WITH Notifications AS (\n" +
                        "        SELECT \n" +
                        "            session,\n" +
                        "            COUNT(*),\n" +
                        "            CAST(STRFTIME('%J', timestamp_start/1000-12*60*60, 'unixepoch') AS INTEGER) jday        \n" +
                        "        FROM \n" +
                        "            audio_data \n" +
                        "        WHERE \n" +
                        "            stream_type==5 AND ((audio_usage==5) OR (audio_usage==10))\n" +
                        "        GROUP BY jDay,session\n" +
                        "    ),\n" +
                        "    PerDay AS (\n" +
                        "        SELECT           \n" +
                        "            jDay,\n" +
                        "            COUNT(*) numNotifications\n" +
                        "        FROM \n" +
                        "            Notifications    \n" +
                        "        GROUP BY jDay\n" +
                        "    )   \n" +
                        "    \n" +
                        "    SELECT\n" +
                        "        SUM(numNotifications)/(SELECT MAX(jday)-MIN(jday)+1 FROM Notifications) perDayNot\n" +
                        "    FROM \n" +
                        "        PerDay ";

        Cursor c = null;
        try {
            c = rawQuery2(query);
            if (c != null && c.getCount() > 0) {

                while (c.moveToNext()) {
                    long v = c.getLong(0);
                    String log = "Daily Num Audible Notifications: " + v;
                    JedAILogger.getLogger(StatsDatabase.class).info(log);
                    MsList.MsEntry.NumAudibleNotificationsPerDay.setValue(context, v);
                }
            }
        }catch (Exception e){
            String exception = e.toString();
            JedAILogger.getLogger(StatsDatabase.class).warning(exception);
        } finally {
            if (c != null)
                c.close();
        }
    }


    //------------- updateHouseholdDevices  ----------------//

    public void updateHouseholdDevices(Context context) {

        // Only network_data rows with place 'Home' are read, and each row is classified by bits of
        // type. Per scan (timestamp) the class counts are summed, then each class reports the
        // value at OFFSET count * 85 / 100 of the ascending list. For example, 20 scans give
        // offset 17, the 18th smallest, and 1 scan gives offset 0. The outer query has no GROUP
        // BY, so it always returns one row, and missing data yields NULLs that are read as 0.
        String query =
                "WITH \n" +
                        "    Devices AS (\n" +
                        "        SELECT  *,\n" +
                        "                CASE WHEN ((type & 512) > 0 AND (type & 2) = 0) OR (type & 1) > 0 THEN 1 ELSE 0 END Phones,\n" +
                        "                CASE WHEN ((type & 512) > 0 AND (type & 2) = 0) OR (type & 1) > 0 THEN name ELSE NULL END PhonesNames,\n" +
                        "                CASE WHEN (type & 4) > 0 AND (type & 2) = 0 THEN 1 ELSE 0 END Tvs,\n" +
                        "                CASE WHEN (type & 4) > 0 AND (type & 2) = 0 THEN name ELSE NULL END TvName,\n" +
                        "                CASE WHEN (type & 8) > 0 THEN 1 ELSE 0 END Printers,\n" +
                        "                CASE WHEN (type & 8) > 0 THEN name ELSE NULL END PrinterName,\n" +
                        "                CASE WHEN (type & 2) > 0 AND (type & 8) = 0 AND (type & 16) = 0 THEN 1 ELSE 0 END Pcs,\n" +
                        "                CASE WHEN (type & 256) > 0 THEN 1 ELSE 0 END Routers,\n" +
                        "                CASE WHEN (type & 256) > 0 THEN name ELSE NULL END RouterName\n" +
                        "         FROM network_data\n" +
                        "         WHERE place='Home'\n" +
                        "         ),              \n" +
                        "     \n" +
                        "    Data AS (\n" +
                        "        SELECT\n" +
                        "            timestamp,\n" +
                        "            SUM(Phones) Phones,            \n" +
                        "            SUM(Tvs) Tvs,\n" +
                        "            SUM(Pcs) Pcs,\n" +
                        "            SUM(Routers) Routers,\n" +
                        "            SUM(Printers) Printers,\n" +
                        "            place            \n" +
                        "        FROM Devices\n" +
                        "        GROUP BY timestamp\n" +
                        "    ),   DeviceNames AS (\n" +
                        "       SELECT             GROUP_CONCAT(DISTINCT  PrinterName) PrintersNames,\n" +
                        "            GROUP_CONCAT(DISTINCT  TvName) TvsNames,\n" +
                        "            GROUP_CONCAT(DISTINCT  PhonesNames) PhonesNames\n" +
                        "  FROM Devices\n" +
                        ")\n" +
                        "    SELECT \n" +
                        "           (SELECT Phones FROM Data ORDER BY Phones ASC LIMIT 1 OFFSET (SELECT COUNT(*) FROM Data) * 85 / 100) Phones, \n" +
                        "           (SELECT Tvs FROM Data ORDER BY Tvs ASC LIMIT 1 OFFSET (SELECT COUNT(*) FROM Data) * 85 / 100) Tvs, \n" +
                        "           (SELECT Printers FROM Data ORDER BY Printers ASC LIMIT 1 OFFSET (SELECT COUNT(*) FROM Data) * 85 / 100) Printers, \n" +
                        "           (SELECT Pcs FROM Data ORDER BY Pcs ASC LIMIT 1 OFFSET (SELECT COUNT(*) FROM Data) * 85 / 100) Pcs, \n" +
                        "           PrintersNames, \n" +
                        "           PhonesNames,\n" +
                        "           TvsNames\n" +
                        "    FROM DeviceNames";

        Cursor c = null;
        try {
            c = rawQuery2(query);
            if (c != null && c.getCount() > 0) {
                long numPhones=0, numTvs=0, numPrinters=0, numPcs=0;
                while (c.moveToNext()) {

                    numPhones = c.getLong(0);
                    numTvs = c.getLong(1);
                    numPrinters = c.getLong(2);
                    numPcs = c.getLong(3);

                    String PrintersNames = c.getString(4);
                    String PhonesNames = c.getString(5);
                    String TvsNames = c.getString(6);

                    String log = "numPhones:" + numPhones +
                            "\n" + "numTvs:" + numTvs +
                            "\n" + "numPrinters:" + numPrinters +
                            "\n" + "numPcs:" + numPcs ;

                    JedAILogger.getLogger(StatsDatabase.class).info(log);
                }
                MsList.MsEntry.NumPhonesAtHome.setValue(context, numPhones);
                MsList.MsEntry.NumPcsAtHome.setValue(context, numPcs);
                MsList.MsEntry.NumTvsAtHome.setValue(context, numTvs);
                MsList.MsEntry.NumPrintersAtHome.setValue(context, numPrinters);
                // Takes the larger of the phone and PC counts.
                MsList.MsEntry.HouseholdSize.setValue(context, Math.max(numPhones, numPcs));

            }
        }catch (Exception e){
            String exception = e.toString();
            JedAILogger.getLogger(StatsDatabase.class).warning(exception);
        } finally {
            if (c != null)
                c.close();
        }
    }


    //------------- updateCustomPlaceVisits  ----------------//

    public void updateCustomPlaceVisits(Context context) {

        // Stat applies COUNT(*) over PerDay with no GROUP BY, so it returns one row where
        // numDaysVisiting is the number of distinct days with a visit. jDay, latitude, longitude
        // and the last-day columns are bare columns there, taken by SQLite from one PerDay row.
        // Columns are 0 jDay, 1 latitude, 2 longitude, 3 lastDayVisitHour, 4 lastDayDuration, 5
        // numDaysVisiting.
        String queryGeofencesDaily =
                "  WITH Geofences AS (\n" +
                        "        SELECT *,\n" +
                        "            CAST(STRFTIME('%J', timestamp_start/1000-12*60*60, 'unixepoch') AS INTEGER) jday,\n" +
                        "            CAST(STRFTIME('%H', timestamp_start/1000, 'unixepoch') AS INTEGER) startHour,\n" +
                        "            CAST(STRFTIME('%M', timestamp_start/1000, 'unixepoch') AS INTEGER) start_Minutes,\n" +
                        "            (timestamp_end-timestamp_start)/1000 Duration            \n" +
                        "        FROM cp_geofence_data    \n" +
                        "    ),\n" +
                        "    PerDay AS (\n" +
                        "        SELECT\n" +
                        "            jDay,           \n" +
                        "            MAX(startHour) lastDayVisitHour, \n" +
                        "            SUM(Duration) lastDayDuration,\n" +
                        "            latitude,\n" +
                        "            longitude,\n" +
                        "            place_id\n" +
                        "        FROM Geofences    \n" +
                        "        GROUP BY jDay\n" +
                        "        ORDER BY jDay DESC    \n" +
                        "    ),\n" +
                        "    Stat AS(\n" +
                        "       SELECT  jDay, \n" +
                        "               latitude, \n" +
                        "               longitude, \n" +
                        "               lastDayVisitHour, \n" +
                        "               lastDayDuration ,\n" +
                        "               COUNT(*) numDaysVisiting\n" +
                        "       FROM PerDay\n" +
                        "       ORDER BY jDay DESC LIMIT 1)\n" +
                        "    \n" +
                        "    SELECT * FROM Stat";

        Cursor c = null;
        try {
            c = rawQuery2(queryGeofencesDaily);
            if (c != null && c.getCount() > 0) {

                while (c.moveToNext()) {
                    double lat = c.getDouble(1);
                    double lon = c.getDouble(2);
                    long dayOfLastVisit = c.getLong(3);
                    long durationInLastDay = c.getLong(4);
                    long numDaysVisiting = c.getLong(5);
                    // With no geofence rows the count is 0 and nothing is stored.
                    if(numDaysVisiting <= 0)
                        continue;

                    String log = "CP total days visiting: " + numDaysVisiting;
                    JedAILogger.getLogger(StatsDatabase.class).info(log);

                    log = "CP last visit hour: " + dayOfLastVisit;
                    JedAILogger.getLogger(StatsDatabase.class).info(log);

                    log = "CP last day duration: " + durationInLastDay;
                    JedAILogger.getLogger(StatsDatabase.class).info(log);


                    MsList.MsEntry.TotalCustomPlaceVisitDays.setValue(context, numDaysVisiting);
                    MsList.MsEntry.LastCustomPlaceVisitHour.setValue(context, dayOfLastVisit);
                    MsList.MsEntry.LastCustomPlaceDailyVisitDuration.setValue(context, durationInLastDay);

                    // -1 marks an unknown coordinate. The distance is computed when either
                    // coordinate is known.
                    double homeLat = -1;
                    double homeLon = -1;
                    Poi home = JedAIApiWrapperThreadSafe.getInstance().getHome();
                    if(home != null)
                        homeLat = home.getLatitude();
                    home = JedAIApiWrapperThreadSafe.getInstance().getHome();
                    if(home != null)
                        homeLon = home.getLongitude();
                    if(homeLat != -1 || homeLon != -1) {
                        Location home_location=new Location("");
                        home_location.setLatitude(homeLat);
                        home_location.setLongitude(homeLon);

                        Location last_location=new Location("");
                        last_location.setLatitude(lat);
                        last_location.setLongitude(lon);
                        // Location.distanceTo returns metres; the stored value is truncated to an
                        // int.
                        float distanceInMeters = home_location.distanceTo(last_location);

                        log = "Home Distance: " + distanceInMeters;
                        JedAILogger.getLogger(StatsDatabase.class).info(log);

                        MsList.MsEntry.LastCustomPlaceVisitHomeDistance.setValue(context, (int)distanceInMeters);
                    }
                    List<Location> workHome = JedAIApiWrapperThreadSafe.getInstance().getWorkLocations();
                    // Only the first work location is used.
                    if(workHome != null && workHome.get(0) != null) {


                        double workLat = workHome.get(0).getLatitude();
                        double workLon = workHome.get(0).getLongitude();

                        Location work_location=new Location("");
                        work_location.setLatitude(workLat);
                        work_location.setLongitude(workLon);

                        Location last_location=new Location("");
                        last_location.setLatitude(lat);
                        last_location.setLongitude(lon);
                        float distanceInMeters = work_location.distanceTo(last_location);

                        log = "Work Distance: " + distanceInMeters;
                        JedAILogger.getLogger(StatsDatabase.class).info(log);
                        MsList.MsEntry.LastCustomPlaceVisitWorkDistance.setValue(context, (int)distanceInMeters);
                    }
                }
            }
        }catch (Exception e){
            String exception = e.toString();
            JedAILogger.getLogger(StatsDatabase.class).warning(exception);
        } finally {
            if (c != null)
                c.close();
        }

    }

    //------------- loadStats  ----------------//

    public HashMap<String,VariantValue> loadStats(String fieldsList,boolean exclude) {

        // DecimalExist and IntExist are 1 when that column is NULL and 0 when it holds a value.
        String queryAll   ="SELECT StringValue,IntegerValue,DecimalValue,Name, \n"+
                "(CASE WHEN DecimalValue IS NOT NULL THEN 0 ELSE 1 END) AS DecimalExist, \n"+
                "(CASE WHEN IntegerValue IS NOT NULL THEN 0 ELSE 1 END) AS IntExist, \n"+
                "Index1,Index2,TimeRange \n"+
                "FROM stats_data \n";
        // Wrapping both the list and each Name in commas makes instr match whole names only. For
        // example, the list "a,bc" becomes ",a,bc,", and Name "b" searches for ",b," and is not
        // found. The list is quoted through sqlEscapeString.
        String fieldsLiteral = DatabaseUtils.sqlEscapeString("," + fieldsList + ",");
        String queryPresent = queryAll+"WHERE instr(" + fieldsLiteral + ", ','||Name||',') > 0 \n";
        String queryAbsent  = queryAll+"WHERE instr(" + fieldsLiteral + ", ','||Name||',') == 0 \n";

        HashMap<String,VariantValue> data = new HashMap<String, VariantValue>();
        Cursor c=null;
        try {
            // "*.*" loads every row. Otherwise exclude picks names not in the list, and false
            // picks names in it. A null fieldsList throws here, which is caught, and an empty map
            // is returned.
            if (fieldsList.contentEquals("*.*"))
                c =rawQuery2(queryAll);
            else
            if(exclude)
                c =rawQuery2(queryAbsent);
            else
                c =rawQuery2(queryPresent);


            if (c != null && c.getCount() > 0) {
                while (c.moveToNext()) {

                    String str  = c.getString(0);
                    long lng    = c.getLong(1);
                    Double dbl  = c.getDouble(2);
                    String key  = c.getString(3);
                    boolean isDecimalNull = (c.getLong(4) == 1);
                    boolean isIntegerNull = (c.getLong(5) == 1);
                    String i1   = c.getString(6);
                    String i2   = c.getString(7);
                    String tr   = c.getString(8);

                    // When DecimalValue is NULL, the integer is used as the number, and when both
                    // are NULL there is no number.
                    if(isDecimalNull == true)
                        if(isIntegerNull == true)
                            dbl = null;
                        else
                            dbl = (double)lng;



                    // The key is Name[.Index1][.Index2][.TimeRange], skipping empty parts and the
                    // TimeRange "overall". For example, Name "x", Index1 "a", empty Index2 and
                    // TimeRange "overall" give "x.a".
                    if(i1 != null && i1.length() > 0)
                        key = key + "." + i1;
                    if(i2 != null && i2.length() > 0)
                        key = key + "." + i2;
                    if(tr != null && tr.length() > 0 && tr.contentEquals("overall") == false)
                        key = key + "." + tr;

                    VariantValue v  = new VariantValue(str,dbl);

                    // Rows with neither text nor a number are dropped. Rows that build the same
                    // key overwrite earlier ones.
                    if(  (str != null && str.length() > 0) || dbl != null )
                        data.put(key,v);
                }

            }
        }catch (Exception e){
            String exception = e.toString();
            JedAILogger.getLogger(StatsDatabase.class).warning(exception);
        } finally {
            if (c != null)
                c.close();
        }
        return data;
    }


    public static final class VisitStats {
        public long firstSeen;
        public long lastSeen;
        public long visitCount;
        public long totalDuration;
        public long longestVisit;
        public long morningCount;
        public long eveningCount;
        public long weekendCount;
        public long nightCount;
    }


    //------------- updatePhonePosition  ----------------//

    public void updatePhonePosition(Context context) {

        // Uses accelerometer rows from the 7 full UTC days before today. A reading counts as face
        // up when it is near (0, 0, +9.81) and as upside down when it is near (0, 0, -9.81). Each
        // axis must be within 1, and the sum of the three deviations must also be below 1.
        // Durations are summed in seconds, and a NULL sum reads as 0.
        String queryAcc =
                " WITH onTable AS (\n" +
                        "        SELECT *,\n" +
                        "            CAST(STRFTIME('%J', timestamp_start/1000-12*60*60, 'unixepoch') AS INTEGER) day\n" +
                        "        FROM sensors_data\n" +
                        "        WHERE sensor_type='Accelerometer'\n" +
                        "            AND timestamp_start/1000>CAST(STRFTIME('%s','now','start of day') AS INTEGER)-7*24*60*60\n" +
                        "            AND timestamp_start/1000<CAST(STRFTIME('%s','now','start of day') AS INTEGER)\n" +
                        "            AND ABS(value_x-0)<1 AND ABS(value_y-0)<1 AND ABS(value_z-9.81)<1\n" +
                        "            AND ABS(value_x-0)+ABS(value_y-0)+ABS(value_z-9.81)<1\n" +
                        "        ORDER BY timestamp_start DESC        \n" +
                        "    ),\n" +
                        "    upsideDown AS (\n" +
                        "        SELECT *,\n" +
                        "            CAST(STRFTIME('%J', timestamp_start/1000-12*60*60, 'unixepoch') AS INTEGER) day\n" +
                        "        FROM sensors_data\n" +
                        "        WHERE sensor_type='Accelerometer'\n" +
                        "            AND timestamp_start/1000>CAST(STRFTIME('%s','now','start of day') AS INTEGER)-7*24*60*60\n" +
                        "            AND timestamp_start/1000<CAST(STRFTIME('%s','now','start of day') AS INTEGER)\n" +
                        "            AND ABS(value_x-0)<1 AND ABS(value_y-0)<1 AND ABS(value_z+9.81)<1\n" +
                        "            AND ABS(value_x-0)+ABS(value_y-0)+ABS(value_z+9.81)<1\n" +
                        "        ORDER BY timestamp_start DESC        \n" +
                        "    )\n" +
                        "    \n" +
                        "    SELECT\n" +
                        "    (SELECT SUM(timestamp_end-timestamp_start)/1000 FROM onTable) OnTableDuration,\n" +
                        "    (SELECT SUM(timestamp_end-timestamp_start)/1000 FROM upsideDown) UpsideDownDuration";
        Cursor c = null;
        try {
            c = rawQuery2(queryAcc);
            if (c != null && c.getCount() > 0) {
                while (c.moveToNext()) {
                    long onTable = c.getLong(0);
                    long upsideDown = c.getLong(1);
                    // Divided by 7 to give seconds per day. For example, 25200 s over the week
                    // gives 3600 s per day.
                    MsList.MsEntry.TimePhoneOnTable.setValue(context, onTable/7);
                    MsList.MsEntry.TimePhoneUpSideDown.setValue(context, upsideDown/7);
                    String debugMsg = "Phone Position table/upside down: "+onTable+"/"+upsideDown;
                    JedAILogger.getLogger(StatsDatabase.class).info(debugMsg);
                }
            }
        }catch (Exception e){
            String exception = e.toString();
            JedAILogger.getLogger(StatsDatabase.class).warning(exception);
        } finally {
            if (c != null)
                c.close();
        }

    }


    /**
     * Seconds per day averaged over the history, capped at 30 days.
     */
    public static final class WorkDurations {
        public long weekdayDuration = 0;
        public long weekendDuration = 0;
    }

    /**
     * Seconds per day; weekday and weekend values are scaled to their share of the week.
     */
    public static final class HomeDurations {
        public long weekdayDuration = 0;
        public long weekendDuration = 0;
        public long eveningDuration = 0;
        public long dailyDuration = 0;

    }


    // Sums the seconds of a visit spanning maxDiffJulian+1 days that fall inside the daily [start,end) window on the listed weekdays
    public static long countOverlapSeconds(long t1, long t2, long maxDiffJulian, int wd, long start, long end, ArrayList<Integer> list) {
        long total =0;
        // t1 and t2 are seconds since UTC midnight of the visit's first and last day. Shifting t2
        // by whole days puts both on one timeline counted from the first day's midnight. For
        // example, t1 = 22:00 (79200), t2 = 02:00 (7200) and maxDiffJulian = 1 give t2 = 93600.
        // With a 0 to 24 h window, day 0 overlaps 79200 to 86400 (7200 s) and day 1 overlaps 86400
        // to 93600 (7200 s), 14400 s in total.
        t2 += 24*60*60*maxDiffJulian;

        // Runs maxDiffJulian + 1 passes, one per calendar day the visit touches. A negative
        // maxDiffJulian runs none and returns 0.
        for (int i = 0; i < maxDiffJulian+1; i++) {
           long ss = Math.max(t1,start);
           long ee = Math.min(t2,end);
           long diff = ee-ss;
           if(diff < 0)
               diff = 0;
           long size = diff;
           // Only days whose weekday is in list add their overlap, but every pass still advances
           // the weekday so later days are tagged correctly.
           if( list.contains(wd))
               total+= size;
           wd++;
           // The weekday wraps 6 to 0, matching SQLite '%w' where 0 is Sunday. A starting value of
           // 7 or more never wraps and never matches the list.
           if(wd == 7)
               wd = 0;
            // The window moves one day per pass while t1 and t2 stay fixed, so each pass measures
            // the part of the visit inside that day's [start, end).
            start+=24*60*60;
            end+=24*60*60;
        }
        return  total;
    }



    public WorkDurations computeWorkDurations(Context context) {
        ReentrantLock l = DeepMs.lifecycleLock;
        // Returns null when no work Wi-Fi addresses are stored.
        SharedPreferences prefs = context.getSharedPreferences("JemaDeepMs", Context.MODE_PRIVATE);
        Set<String> workWifiAddress = prefs.getStringSet("work_wifi_address", null);
        ArrayList<String> addressList = workWifiAddress != null ? new ArrayList<String>(workWifiAddress) : null;

        if(addressList == null || addressList.size() <= 0)
            return null;

        String addressQuery="";
        for (String address : addressList)
            addressQuery += DatabaseUtils.sqlEscapeString(address) + ",";

        // Drops the trailing comma. The list is known to be non-empty here, so the string is at
        // least one quoted value plus a comma; for example, {a, b} gives 'a','b'.
        addressQuery = addressQuery.substring(0, addressQuery.length() - 1);

        // Only visits ending in the last 30 days are read. Hours and days are UTC, and dayStart
        // and dayEnd use the -12 h shift so they are calendar days. startDate is the oldest
        // timestamp_start in all of wifi_data, not only in matched visits, and it lands at cursor
        // index 7.
        String queryWifi =
                "WITH workVisits AS (\n" +
                        "    SELECT \n" +
                        "           CAST(STRFTIME('%H',timestamp_start/1000,'unixepoch') AS INTEGER) AS inWorkH,\n" +
                        "           CAST(STRFTIME('%M',timestamp_start/1000,'unixepoch') AS INTEGER) AS inWorkM,\n" +
                        "           CAST(STRFTIME('%H',timestamp_end/1000,'unixepoch') AS INTEGER) AS outWorkH,\n" +
                        "           CAST(STRFTIME('%M',timestamp_end/1000,'unixepoch') AS INTEGER) AS outWorkM,\n" +
                        "           CAST(STRFTIME('%J', timestamp_start/1000-12*60*60, 'unixepoch') AS INTEGER) dayStart,\n" +
                        "           CAST(STRFTIME('%J', timestamp_end/1000-12*60*60, 'unixepoch') AS INTEGER) dayEnd,\n" +
                        "           CAST(STRFTIME('%w', timestamp_start/1000, 'unixepoch') AS INTEGER) weekDayStart           \n" +
                        "    FROM wifi_data\n" +
                        "    WHERE \n" +
                        "        ip_address IN (" + addressQuery+")\n" +
                        "        AND timestamp_end>" + (System.currentTimeMillis() - 30*24*60*60*1000L) + "\n" +
                        "), \n" +
                        " Stats AS ( \n" +
                        "SELECT \n" +
                        "   (SELECT MIN(timestamp_start) FROM wifi_data) startDate) \n" +
                        "SELECT *,startDate FROM workVisits,Stats\n";

        Cursor c = null;

        ArrayList<Integer> weekdays = new ArrayList<Integer>();
        ArrayList<Integer> weekends = new ArrayList<Integer>();
        ArrayList<Integer> everyday = new ArrayList<Integer>();
        // Weekend days are given in SQLite '%w' numbering so they compare directly with
        // weekDayStart.
        int startWeekend = JedAIWeekData.getInstance().getSQLiteWeekendBegin();
        int endWeekend = JedAIWeekData.getInstance().getSQLiteWeekendEnd();
        for(int i = 0;i < 7; i++) {
            if(i == startWeekend || i == endWeekend)
                weekends.add(i);
            else
                weekdays.add(i);
            everyday.add(i);
        }

        long durationHomeWeekday=0;
        long durationHomeWeekEnd=0;
        long start=0;


        try {
            c = rawQuery2(queryWifi);
            if (c != null && c.getCount() > 0) {

                while (c.moveToNext()) {
                    long sh = c.getLong(0);
                    long sm = c.getLong(1);
                    long eh = c.getLong(2);
                    long em = c.getLong(3);
                    long s = c.getLong(4);
                    long e = c.getLong(5);
                    long wd = c.getLong(6);

                    long t1 = sh*60*60 + sm*60;
                    long t2 = eh*60*60 + em*60;

                    // The number of extra days the visit spans; 0 when it starts and ends on the
                    // same UTC day.
                    long dof = e-s;

                    start = c.getLong(7);
                    durationHomeWeekday += countOverlapSeconds(t1,t2,dof,(int)wd,0,24*60*60,everyday);
                    durationHomeWeekEnd += countOverlapSeconds(t1,t2,dof,(int)wd,0,24*60*60,weekends);
                }

            }
        }catch (Exception e){
            String exception = e.toString();
            JedAILogger.getLogger(StatsDatabase.class).info(exception);
        } finally {
            if (c != null)
                c.close();
        }

        String workWeekdayLog = RatioAppender.appendRatio(durationHomeWeekday, 3600.0f, new StringBuilder().append(addressQuery).append(" Total Work Duration week work:"));
        JedAILogger.getLogger(StatsDatabase.class).info(workWeekdayLog);
        String workWeekDayOnLog = RatioAppender.appendRatio(durationHomeWeekEnd, 3600.0f, new StringBuilder().append(addressQuery).append(" Total Work Duration week end :"));
        JedAILogger.getLogger(StatsDatabase.class).info(workWeekDayOnLog);
        // With no matching rows, start stays 0, so numDays is huge and is capped to 30 below; zero
        // durations are returned rather than null.
        long numDays = (System.currentTimeMillis() - start)/24/3600/1000;
        String log = "Total days in history:" +numDays;
        JedAILogger.getLogger(StatsDatabase.class).info(log);
        numDays = Math.min(numDays,30);
        // Fewer than 7 days of history gives null.
        if(numDays < 7)
            return null;
        WorkDurations res = new WorkDurations();
        // The total is divided by days and then scaled to 7/5 and 7/2 of a day. For example,
        // 360000 s over 30 days gives 12000 s a day, times 7/5 is 16800 s. Integer division
        // happens at each step.
        res.weekdayDuration =  durationHomeWeekday/numDays*7/5;
        res.weekendDuration =  durationHomeWeekEnd/numDays*7/2;
        return res;
    }

    public HomeDurations computeHomeDurations(Context context) {
        ReentrantLock l = DeepMs.lifecycleLock;
        SharedPreferences prefs = context.getSharedPreferences("JemaDeepMs", Context.MODE_PRIVATE);
        Set<String> workWifiAddress = prefs.getStringSet("home_wifi_address", null);
        ArrayList<String> addressList = workWifiAddress != null ? new ArrayList<String>(workWifiAddress) : null;

        if(addressList == null || addressList.size() <= 0)
            return null;

        String addressQuery="";
        for (String address : addressList)
            addressQuery += DatabaseUtils.sqlEscapeString(address) + ",";

        addressQuery = addressQuery.substring(0, addressQuery.length() - 1);

        // The same shape as the work query, reading the stored home addresses instead; startDate
        // is again at index 7.
        String queryWifi =
                "WITH homeVisit AS (\n" +
                        "    SELECT \n" +
                        "           CAST(STRFTIME('%H',timestamp_start/1000,'unixepoch') AS INTEGER) AS inHomeH,\n" +
                        "           CAST(STRFTIME('%M',timestamp_start/1000,'unixepoch') AS INTEGER) AS inHomeM,\n" +
                        "           CAST(STRFTIME('%H',timestamp_end/1000,'unixepoch') AS INTEGER) AS outHomeH,\n" +
                        "           CAST(STRFTIME('%M',timestamp_end/1000,'unixepoch') AS INTEGER) AS outHomeM,\n" +
                        "           CAST(STRFTIME('%J', timestamp_start/1000-12*60*60, 'unixepoch') AS INTEGER) dayStart,\n" +
                        "           CAST(STRFTIME('%J', timestamp_end/1000-12*60*60, 'unixepoch') AS INTEGER) dayEnd,\n" +
                        "           CAST(STRFTIME('%w', timestamp_start/1000, 'unixepoch') AS INTEGER) weekDayStart           \n" +
                        "    FROM wifi_data\n" +
                        "    WHERE \n" +
                        "        ip_address IN (" + addressQuery+")\n" +
                        "        AND timestamp_end>" + (System.currentTimeMillis() - 30*24*60*60*1000L) + "\n" +
                        "), \n" +
                        " Stats AS ( \n" +
                        "SELECT \n" +
                        "   (SELECT MIN(timestamp_start) FROM wifi_data) startDate) \n" +
                        " SELECT *,startDate FROM HomeVisit,Stats \n";

        Cursor c = null;

        ArrayList<Integer> weekdays = new ArrayList<Integer>();
        ArrayList<Integer> weekends = new ArrayList<Integer>();
        ArrayList<Integer> everyday = new ArrayList<Integer>();
        int startWeekend = JedAIWeekData.getInstance().getSQLiteWeekendBegin();
        int endWeekend = JedAIWeekData.getInstance().getSQLiteWeekendEnd();
        for(int i = 0;i < 7; i++) {
            if(i == startWeekend || i == endWeekend)
                weekends.add(i);
            else
                weekdays.add(i);
            everyday.add(i);
        }

        long durationHomeWeekday=0;
        long durationHomeWeekEnd=0;
        long durationHomeEvening=0;
        long durationHomeDaily=0;
        long start = 0;


        try {
            c = rawQuery2(queryWifi);
            if (c != null && c.getCount() > 0) {

                while (c.moveToNext()) {
                    long sh = c.getLong(0);
                    long sm = c.getLong(1);
                    long eh = c.getLong(2);
                    long em = c.getLong(3);
                    long s = c.getLong(4);
                    long e = c.getLong(5);
                    long wd = c.getLong(6);

                    long t1 = sh*60*60 + sm*60;
                    long t2 = eh*60*60 + em*60;

                    long dof = e-s;
                    start = c.getLong(7);
                    // The windows are 09:00 to 17:00 on weekdays and on weekends, 18:00 to 22:00
                    // on weekdays, and the whole day every day. All are UTC.
                    durationHomeWeekday += countOverlapSeconds(t1,t2,dof,(int)wd,9*60*60,17*60*60,weekdays);
                    durationHomeWeekEnd += countOverlapSeconds(t1,t2,dof,(int)wd,9*60*60,17*60*60,weekends);
                    durationHomeEvening += countOverlapSeconds(t1,t2,dof,(int)wd,18*60*60,22*60*60,weekdays);
                    durationHomeDaily += countOverlapSeconds(t1,t2,dof,(int)wd,0,1*24*60*60,everyday);

                }
            }
        }catch (Exception e){
            String exception = e.toString();
            JedAILogger.getLogger(StatsDatabase.class).info(exception);
        } finally {
            if (c != null)
                c.close();
        }

        String workWeekdayLog = RatioAppender.appendRatio(durationHomeWeekday, 3600.0f, new StringBuilder().append(addressQuery).append(" Total Home Duration week work:"));
        JedAILogger.getLogger(StatsDatabase.class).info(workWeekdayLog);
        String workWeekDayOnLog = RatioAppender.appendRatio(durationHomeWeekEnd, 3600.0f, new StringBuilder().append(addressQuery).append(" Total Home Duration week end :"));
        JedAILogger.getLogger(StatsDatabase.class).info(workWeekDayOnLog);
        String workEveningLog = RatioAppender.appendRatio(durationHomeEvening, 3600.0f, new StringBuilder().append(addressQuery).append(" Total Home Duration evenings :"));
        JedAILogger.getLogger(StatsDatabase.class).info(workEveningLog);
        String workDailyLog = RatioAppender.appendRatio(durationHomeDaily, 3600.0f, new StringBuilder().append(addressQuery).append(" Total Home Duration          :"));
        JedAILogger.getLogger(StatsDatabase.class).info(workDailyLog);
        long numDays = (System.currentTimeMillis() - start)/24/3600/1000;

        String log = "Total days in history:" +numDays;
        JedAILogger.getLogger(StatsDatabase.class).info(log);
        numDays = Math.min(numDays,30);
        if(numDays < 7)
            return null;

        HomeDurations res = new HomeDurations();
        // Daily and evening values are plain per-day averages, without the 7/5 or 7/2 scaling.
        res.dailyDuration = durationHomeDaily/numDays;
        res.eveningDuration = durationHomeEvening/numDays;
        res.weekdayDuration =  durationHomeWeekday/numDays*7/5;
        res.weekendDuration =  durationHomeWeekEnd/numDays*7/2;
        return res;
    }

    //------------- updateCommuteTimes  ----------------//

    public void updateCommuteTimes(Context context, int weekDay) {
        ReentrantLock l = DeepMs.lifecycleLock;
        SharedPreferences prefs = context.getSharedPreferences("JemaDeepMs", Context.MODE_PRIVATE);
        Cursor c = null;
        Set<String> homeWifiAddress = prefs.getStringSet("home_wifi_address", null);
        ArrayList<String> homeList = homeWifiAddress != null ? new ArrayList<String>(homeWifiAddress) : null;
        Set<String> workWifiAddress = prefs.getStringSet("work_wifi_address", null);
        ArrayList<String> workList = workWifiAddress != null ? new ArrayList<String>(workWifiAddress) : null;

        // Runs only when both home and work address sets are non-empty; otherwise nothing is
        // updated.
        if(homeList != null && homeList.size() > 0 && workList != null && workList.size() > 0) {
            String workQuery = "";
            String homeQuery = "";
            for (String address : homeList)
                homeQuery += DatabaseUtils.sqlEscapeString(address) + ",";
            homeQuery = homeQuery.substring(0, homeQuery.length() - 1);
            for (String address : workList)
                workQuery += DatabaseUtils.sqlEscapeString(address) + ",";
            workQuery = workQuery.substring(0, workQuery.length() - 1);

            // weekDay is a SQLite '%w' value, 0 for Sunday, and only the last 45 days are used.
            // Home exits between 04:00 and 11:59 UTC and home entries from 15:00 are grouped per
            // day, and work visits starting on weekDay give the first entry and last exit. The
            // three groups are joined on the same day, so only days with all three appear.
            // CommuteMorning is the first work entry minus the last home exit, and CommuteEvening
            // is the first home entry minus the last work exit, both in seconds.
            String queryCommute =
                    "WITH homeVisit AS (\n    SELECT \n           CAST(STRFTIME('%H',timestamp_start/1000,'unixepoch') AS INTEGER) AS inHomeH,\n           CAST(STRFTIME('%M',timestamp_start/1000,'unixepoch') AS INTEGER) AS inHomeM,\n           CAST(STRFTIME('%H',timestamp_end/1000,'unixepoch') AS INTEGER) AS outHomeH,\n           CAST(STRFTIME('%M',timestamp_end/1000,'unixepoch') AS INTEGER) AS outHomeM,\n           CAST(STRFTIME('%J', timestamp_start/1000-12*60*60, 'unixepoch') AS INTEGER) dayStart,\n           CAST(STRFTIME('%J', timestamp_end/1000-12*60*60, 'unixepoch') AS INTEGER) dayEnd, \n           CAST(STRFTIME('%w',timestamp_start/1000,'unixepoch') as INTEGER) weekDayStart, \n           CAST(STRFTIME('%w',timestamp_end/1000,'unixepoch') as INTEGER) weekDayEnd \n    FROM wifi_data\n    WHERE \n" +
                            "         ( weekDayStart==" + weekDay + " OR weekDayEnd==" + weekDay + ")\n" +
                            "        AND ip_address IN (" + homeQuery + ")\n" +
                            "        AND timestamp_end>" + (System.currentTimeMillis() - 45*24*60*60*1000L) + "\n" +
                            "),\nExitMorning AS (\n    SELECT dayStart,dayEnd,\n        MIN(outHomeH*60*60+outHomeM*60) AS FirstMorningLeaveTime,\n        MAX(outHomeH*60*60+outHomeM*60) AS LastMorningLeaveTime\n    FROM    \n        homeVisit\n    WHERE     \n        outHomeH < 12 AND outHomeH>=4    \n    GROUP BY dayEnd  \n),\nEnterEvening AS (\n    SELECT dayStart,dayEnd,\n        MIN(inHomeH*60*60+inHomeM*60) AS FirstEveningEnterTime,\n        MAX(inHomeH*60*60+inHomeM*60) AS LastEveningEnterTime\n    FROM    \n        homeVisit\n    WHERE     \n        inHomeH >=15   \n    GROUP BY dayStart  \n),\nworkVisit AS (\n    SELECT *,\n           CAST(STRFTIME('%H',timestamp_start/1000,'unixepoch') AS INTEGER) AS inWorkH,\n           CAST(STRFTIME('%M',timestamp_start/1000,'unixepoch') AS INTEGER) AS inWorkM,\n           CAST(STRFTIME('%H',timestamp_end/1000,'unixepoch') AS INTEGER) AS outWorkH,\n           CAST(STRFTIME('%M',timestamp_end/1000,'unixepoch') AS INTEGER) AS outWorkM,\n           CAST(STRFTIME('%J', timestamp_start/1000-12*60*60, 'unixepoch') AS INTEGER) dayStart,\n           CAST(STRFTIME('%J', timestamp_end/1000-12*60*60, 'unixepoch') AS INTEGER) dayEnd, \n           CAST(STRFTIME('%w',timestamp_start/1000,'unixepoch') as INTEGER) weekDayStart    FROM wifi_data\n    WHERE \n" +
                            "        weekDayStart=" + weekDay + "\n" +
                            "        AND ip_address IN (" + workQuery + ")\n" +
                            "        AND timestamp_end>" + (System.currentTimeMillis() - 45*24*60*60*1000L) + "\n" +
                            "),\nWorkTime AS (\n    SELECT dayStart,dayEnd,\n        MIN(inWorkH*60*60+inWorkM*60) AS FirstMorningEnterTime,\n        MAX(outWorkH*60*60+outWorkM*60) AS LastEveningLeaveTime\n    FROM    \n        workVisit         \n    GROUP BY dayStart  \n)                \n\nSELECT \n        ExitMorning.dayEnd,\n        FirstMorningLeaveTime,\n        LastMorningLeaveTime,\n        FirstMorningEnterTime,\n        LastEveningLeaveTime,\n        FirstEveningEnterTime,\n        LastEveningEnterTime,\n        FirstMorningEnterTime-LastMorningLeaveTime AS CommuteMorning,\n        FirstEveningEnterTime-LastEveningLeaveTime AS CommuteEvening\n        \nFROM \n        ExitMorning \nINNER JOIN \n        EnterEvening,WorkTime ON ExitMorning.dayEnd=EnterEvening.dayStart \n        AND ExitMorning.dayEnd=WorkTime.dayStart";

            ArrayList<Long> firstMorningLeaveTimes = new ArrayList<>();
            ArrayList<Long> lastMorningLeaveTimes = new ArrayList<>();
            ArrayList<Long> firstMorningEnterTimes = new ArrayList<>();
            ArrayList<Long> lastEveningLeaveTimes = new ArrayList<>();
            ArrayList<Long> firstEveningEnterTimes = new ArrayList<>();
            ArrayList<Long> lastEveningEnterTimes = new ArrayList<>();
            ArrayList<Long> commuteMorningTimes = new ArrayList<>();
            ArrayList<Long> commuteEveningTimes = new ArrayList<>();
            try {
                c = rawQuery2(queryCommute);
                if (c != null && c.getCount() > 0) {
                    while (c.moveToNext()) {
                        // Index 0 is the day and is not kept; indices 1 to 8 follow the SELECT
                        // list.
                        firstMorningLeaveTimes.add(c.getLong(1));
                        lastMorningLeaveTimes.add(c.getLong(2));
                        firstMorningEnterTimes.add(c.getLong(3));
                        lastEveningLeaveTimes.add(c.getLong(4));
                        firstEveningEnterTimes.add(c.getLong(5));
                        lastEveningEnterTimes.add(c.getLong(6));
                        commuteMorningTimes.add(c.getLong(7));
                        commuteEveningTimes.add(c.getLong(8));
                    }
                }
            }catch (Exception e){
                String exception = e.toString();
                JedAILogger.getLogger(StatsDatabase.class).info(exception);
            } finally {
                if (c != null)
                    c.close();
            }

            if(firstMorningLeaveTimes.size() > 0) {
                long firstMorningLeave = ArrayStats.medianLong(firstMorningLeaveTimes);
                long lastMorningLeave = ArrayStats.medianLong(lastMorningLeaveTimes);
                long firstMorningEnter = ArrayStats.medianLong(firstMorningEnterTimes);
                long lastEveningLeave = ArrayStats.medianLong(lastEveningLeaveTimes);
                long firstEveningEnter = ArrayStats.medianLong(firstEveningEnterTimes);
                long lastEveningEnter = ArrayStats.medianLong(lastEveningEnterTimes);
                // Commute times use the 25th percentile rather than the median.
                long commuteMorning = ArrayStats.percentileLong(commuteMorningTimes, 25.0);
                long commuteEvening = ArrayStats.percentileLong(commuteEveningTimes, 25.0);

                MsList.MsEntry.HomeLeaveTimeMorning.setValue(context, lastMorningLeave);
                MsList.MsEntry.HomeArrivalTimeEvening.setValue(context, firstEveningEnter);
                MsList.MsEntry.WorkArrivalTimeMorning.setValue(context, firstMorningEnter);
                MsList.MsEntry.WorkLeaveTimeEvening.setValue(context, lastEveningLeave);
                MsList.MsEntry.HomeWorkCommuteTime.setValue(context, commuteMorning);
                MsList.MsEntry.WorkHomeCommuteTime.setValue(context, commuteEvening);

                // Stored in seconds since UTC midnight; these fit an int.
                prefs.edit().putInt("UsuallyLeaveWork", (int) lastEveningLeave).apply();
                prefs.edit().putInt("UsuallyLeaveHomeToWork", (int) lastMorningLeave).apply();
                prefs.edit().putInt("UsuallyEnterWork", (int) firstMorningEnter).apply();
                prefs.edit().putInt("UsuallyEnterHome", (int) firstEveningEnter).apply();

                String log = "WeekDay: " + weekDay;
                JedAILogger.getLogger(StatsDatabase.class).info(log);
                log = RatioAppender.appendRatio(firstMorningLeave, 3600.0f, new StringBuilder("FirstMorningLeave: "));
                JedAILogger.getLogger(StatsDatabase.class).info(log);
                log = RatioAppender.appendRatio(lastMorningLeave, 3600.0f, new StringBuilder("LastMorningLeave: "));
                JedAILogger.getLogger(StatsDatabase.class).info(log);
                log = RatioAppender.appendRatio(firstMorningEnter, 3600.0f, new StringBuilder("FirstMorningEnter: "));
                JedAILogger.getLogger(StatsDatabase.class).info(log);
                log = RatioAppender.appendRatio(lastEveningLeave, 3600.0f, new StringBuilder("LastEveningLeave: "));
                JedAILogger.getLogger(StatsDatabase.class).info(log);
                log = RatioAppender.appendRatio(firstEveningEnter, 3600.0f, new StringBuilder("FirstEveningEnter: "));
                JedAILogger.getLogger(StatsDatabase.class).info(log);
                log = RatioAppender.appendRatio(lastEveningEnter, 3600.0f, new StringBuilder("LastEveningEnter: "));
                JedAILogger.getLogger(StatsDatabase.class).info(log);
                log = RatioAppender.appendRatio(commuteMorning, 3600.0f, new StringBuilder("CommuteMorning: "));
                JedAILogger.getLogger(StatsDatabase.class).info(log);
                log = RatioAppender.appendRatio(commuteEvening, 3600.0f, new StringBuilder("CommuteEvening: "));
                JedAILogger.getLogger(StatsDatabase.class).info(log);
            }
        }
    }

    //------------- updateCameraStats  ----------------//
    public void updateCameraStats(Context context) {

        String query;
        // Up to Android Q, camera-origin counts are fixed at 0 and are not stored below. Later
        // versions mark a camera item by Count = 3.
        if(Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
            query =
                    " WITH Images AS (\n" +
                            "        SELECT \n" +
                            "           0 CameraPhoto,\n" +
                            "           0 CameraVideo,\n" +
                            "           CASE WHEN Type = 'Video' THEN 1 ELSE 0 END VideoFile,\n" +
                            "           CASE WHEN Type = 'Image' THEN 1 ELSE 0 END ImageFile,\n" +
                            "           CAST(STRFTIME('%J', timestamp/1000-12*60*60, 'unixepoch') AS INTEGER) Day\n" +
                            "                  \n" +
                            "        FROM mediastore_data\n" +
                            "        \n" +
                            "    ),    \n" +
                            "    DayStat AS (     \n" +
                            "        SELECT\n" +
                            "           Day,\n" +
                            "           (SELECT MAX(Day)-MIN(Day)+1 FROM Images) NumDays,\n" +
                            "           SUM(CameraPhoto) CameraPhotos,\n" +
                            "           SUM(CameraVideo) CameraVideos,\n" +
                            "           SUM(VideoFile) VideoFiles,\n" +
                            "           SUM(ImageFile) ImageFiles \n" +
                            "        FROM Images\n" +
                            "        GROUP BY Day\n" +
                            "    )       \n" +
                            "    SELECT \n" +
                            "        CAST(SUM(CameraPhotos) AS REAL)/NumDays CameraPhotosDaily, \n" +
                            "        CAST(SUM(CameraVideos) AS REAL)/NumDays CameraVideosDaily, \n" +
                            "        CAST(SUM(VideoFiles) AS REAL)/NumDays VideoFilesDaily, \n" +
                            "        CAST(SUM(ImageFiles) AS REAL)/NumDays \n" +
                            "    FROM DayStat";
        }
        else { // SDK > Q
            // Each per-day figure is the total count divided by the inclusive span from the first
            // to the last UTC day with any media. For example, 12 images between days 10 and 13
            // give 12 / 4 = 3.0. NumDays is the same in every DayStat row. With no media, the
            // single result row is NULL and reads as 0.
            query =
                    " WITH Images AS (\n" +
                            "        SELECT \n" +
                            "           CASE WHEN Type = 'Image' AND Count=3 THEN 1 ELSE 0 END CameraPhoto,\n" +
                            "           CASE WHEN Type = 'Video' AND Count=3 THEN 1 ELSE 0 END CameraVideo,\n" +
                            "           CASE WHEN Type = 'Video' THEN 1 ELSE 0 END VideoFile,\n" +
                            "           CASE WHEN Type = 'Image' THEN 1 ELSE 0 END ImageFile,\n" +
                            "           CAST(STRFTIME('%J', timestamp/1000-12*60*60, 'unixepoch') AS INTEGER) Day\n" +
                            "                  \n" +
                            "        FROM mediastore_data\n" +
                            "        \n" +
                            "    ),    \n" +
                            "    DayStat AS (     \n" +
                            "        SELECT\n" +
                            "           Day,\n" +
                            "           (SELECT MAX(Day)-MIN(Day)+1 FROM Images) NumDays,\n" +
                            "           SUM(CameraPhoto) CameraPhotos,\n" +
                            "           SUM(CameraVideo) CameraVideos,\n" +
                            "           SUM(VideoFile) VideoFiles,\n" +
                            "           SUM(ImageFile) ImageFiles \n" +
                            "        FROM Images\n" +
                            "        GROUP BY Day\n" +
                            "    )       \n" +
                            "    SELECT \n" +
                            "        CAST(SUM(CameraPhotos) AS REAL)/NumDays CameraPhotosDaily, \n" +
                            "        CAST(SUM(CameraVideos) AS REAL)/NumDays CameraVideosDaily, \n" +
                            "        CAST(SUM(VideoFiles) AS REAL)/NumDays VideoFilesDaily, \n" +
                            "        CAST(SUM(ImageFiles) AS REAL)/NumDays \n" +
                            "    FROM DayStat";
        }

        Cursor c = null;
        try {
            c = rawQuery2(query);
            if (c != null && c.getCount() > 0) {

                while (c.moveToNext()) {
                    double photosDaily = c.getDouble(0);
                    double videosDaily = c.getDouble(1);
                    double videoFilesDaily = c.getDouble(2);
                    double imageFilesDaily = c.getDouble(3);
                    String log = "VideoFilesDaily:"+videoFilesDaily;
                    JedAILogger.getLogger(StatsDatabase.class).info(log);
                    log = "ImageFilesDaily:"+imageFilesDaily;
                    JedAILogger.getLogger(StatsDatabase.class).info(log);

                    MsList.MsEntry.ImageFilesDaily.setValue(context, imageFilesDaily);
                    MsList.MsEntry.VideoFilesDaily.setValue(context, videoFilesDaily);

                    if(Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
                        MsList.MsEntry.CameraPhotosDaily.setValue(context, photosDaily);
                        MsList.MsEntry.CameraVideosDaily.setValue(context, videosDaily);
                        log = "CameraPhotosDaily:" + photosDaily;
                        JedAILogger.getLogger(StatsDatabase.class).info(log);
                        log = "CameraVideosDaily:" + videosDaily;
                        JedAILogger.getLogger(StatsDatabase.class).info(log);
                    }
                }
            }
        }catch (Exception e){
            String exception = e.toString();
            JedAILogger.getLogger(StatsDatabase.class).warning(exception);
        } finally {
            if (c != null)
                c.close();
        }
    }


    //-------------------updateHomeWifiAddresses------------------//

    public void updateHomeWifiAddresses(Context context) {
        // Reads 60 days of Wi-Fi visits. Each visit's night runs from 23:00 UTC before the UTC day
        // of timestamp_end to 07:00 UTC on that day. Visits overlapping that night are clipped to
        // it, summed per ip_address, and truncated to whole hours. Only addresses with at least 8
        // hours are returned, best first.
        String weekQueryLast =
                "WITH nightVisits AS (  -- get only night visits and add night start and end definition for each visit\n" +
                        "       SELECT *,\n" +
                        "         CAST(STRFTIME('%s',DATETIME((timestamp_end)/1000,'unixepoch','start of day', '-1 hours'))*1000 AS INTEGER) AS nightstart,\n" +
                        "         CAST(STRFTIME('%s',DATETIME((timestamp_end)/1000,'unixepoch','start of day', '+7 hours'))*1000 AS INTEGER) AS nightEnd\n" +
                        "         \n" +
                        "       FROM wifi_data\n" +
                        "  WHERE timestamp_end>" + (System.currentTimeMillis() - 2*30*24*60*60*1000L) + "\n" +
                        "AND ((timestamp_start >= nightStart  AND timestamp_start <= nightEnd )\n" +
                        "             OR (timestamp_start <= nightEnd AND timestamp_end >= nightStart))),\n" +
                        "\n" +
                        "       nightsVisitExpand AS (\n" +
                        "         SELECT *,\n" +
                        "           CASE WHEN timestamp_start<nightStart THEN nightStart ELSE timestamp_start END AS nEnterTimeStamp,\n" +
                        "           CASE WHEN timestamp_end>nightEnd THEN nightEnd ELSE timestamp_end END AS nExitTimeStamp\n" +
                        "         FROM nightVisits\n" +
                        "     ),\n" +
                        "\n" +
                        "       topHomeLocation AS (\n" +
                        "         SELECT ip_address,ssid, SUM(nExitTimeStamp - nEnterTimeStamp)/60/60/1000 as totalHours\n" +
                        "         FROM nightsVisitExpand\n" +
                        "         GROUP BY ip_address\n" +
                        "    )\n" +
                        "    \n" +
                        "    SELECT\n" +
                        "        ip_address,ssid,totalHours \n" +
                        "    FROM topHomeLocation \n" +
                        "    WHERE totalHours >= 8    ORDER BY totalHours DESC\n";

        ArrayList<String> addresses = new ArrayList<>();
        Cursor c = null;
        long bestScore=0;
        try {
            c = rawQuery2(weekQueryLast);
            if (c != null && c.getCount() > 0) {
                while (c.moveToNext()) {
                    String addr = c.getString(0);
                    addresses.add(addr);
                    // Rows arrive sorted by totalHours descending, so the first row's hours are
                    // the best score.
                    if(bestScore == 0 )
                        bestScore=c.getLong(2);
                    String log = "Adding Potential Home address: " + addr;
                    JedAILogger.getLogger(StatsDatabase.class).info(log);
                }
            }
        }catch (Exception e){
            String exception = e.toString();
            JedAILogger.getLogger(StatsDatabase.class).warning(exception);
        } finally {
            if (c != null)
                c.close();
        }


        String prefix = "Not Set";
        if(addresses.size() > 0)
        {
            prefix = addresses.get(0);
            // The prefix is the address up to its last dot; for example, "a.b.c.d" gives "a.b.c".
            prefix = prefix.substring(0, prefix.lastIndexOf("."));
            String log;
            log = "Home prefix: " + prefix;
            JedAILogger.getLogger(StatsDatabase.class).info(log);
        }
        // With a best score below 16 hours, the set stays empty.
        ArrayList<String> addressFinal = new ArrayList<>();
        Set<String> addr = new HashSet<String>();
        // check if score is good enough
        if(bestScore >= 16) {
            for (String address : addresses) {
                if (address.startsWith(prefix)) {
                    addressFinal.add(address);
                    String log = "Adding Home address: " + address;
                    JedAILogger.getLogger(StatsDatabase.class).info(log);
                }
            }
            for(String a : addressFinal)
                addr.add(a);
        }
        ReentrantLock l = DeepMs.lifecycleLock;
        // Always replaces the stored set, so a weak result clears any earlier home addresses.
        // commit writes synchronously before returning.
        context.getSharedPreferences("JemaDeepMs", Context.MODE_PRIVATE).edit().putStringSet("home_wifi_address", addr).commit();
    }
    //-------------------updateWorkWifiAddresses------------------//

    public void updateWorkWifiAddresses(Context context) {

        // get wifi addresses
        ReentrantLock l = DeepMs.lifecycleLock;
        SharedPreferences prefs = context.getSharedPreferences("JemaDeepMs", Context.MODE_PRIVATE);
        Cursor c = null;
        // Work detection needs home addresses to exclude; without them, the stored work set is
        // left as is.
        Set<String> homeWifiAddress = prefs.getStringSet("home_wifi_address", null);
        ArrayList<String> addressList = homeWifiAddress != null ? new ArrayList<String>(homeWifiAddress) : null;

        int startWeekend = JedAIWeekData.getInstance().getSQLiteWeekendBegin();
        int endWeekend = JedAIWeekData.getInstance().getSQLiteWeekendEnd();
        String log = "Work begin: "+startWeekend+", "+"Work end: "+endWeekend;
        JedAILogger.getLogger(StatsDatabase.class).info(log);

        if(addressList != null && addressList.size() > 0) {

            String addressQuery = "";
            for (String address : addressList)
                addressQuery += DatabaseUtils.sqlEscapeString(address) + ",";
            addressQuery = addressQuery.substring(0, addressQuery.length() - 1);


            // Reads 60 days of visits that start and end on the same UTC date, on days other than
            // the two weekend days, and whose time overlaps 06:00 to 15:00 UTC. Stored home
            // addresses are excluded. Time is clipped to 06:00 to 18:00, summed per ip_address,
            // and truncated to hours. Only addresses with at least 8 hours are returned, best
            // first.
            String weekQueryLast =
                    "WITH workVisit AS (\n" +
                            "   SELECT *,\n" +
                            "     CAST(STRFTIME('%s',DATETIME(timestamp_start/1000,'unixepoch','start of day', '+6 hours'))*1000 AS INTEGER) AS workstart,\n" +
                            "     CAST(STRFTIME('%s',DATETIME(timestamp_end/1000,'unixepoch','start of day', '+15 hours'))*1000 AS INTEGER) AS workLastEnter,\n" +
                            "     CAST(STRFTIME('%s',DATETIME(timestamp_end/1000,'unixepoch','start of day', '+18 hours'))*1000 AS INTEGER) AS workEnd,\n" +
                            "     date(timestamp_start / 1000,'unixepoch') as dayStart,\n" +
                            "     date(timestamp_end / 1000,'unixepoch') as dayEnd,\n" +
                            "     CAST(STRFTIME('%w',timestamp_start/1000,'unixepoch') as INTEGER) weekDay \n" +
                            "   FROM wifi_data\n" +
                            "  WHERE timestamp_end>" + (System.currentTimeMillis() - 2*30*24*60*60*1000L) + "\n" +
                            "   AND ((dayStart=dayEnd) AND ((timestamp_start >= workstart AND timestamp_start <= workLastEnter )\n" +
                            "         OR (timestamp_start <= workLastEnter AND timestamp_end >= workstart ))\n" +
                            "         AND weekDay!="+startWeekend+" AND weekDay!="+endWeekend+" )\n" +
                            "         AND ip_address NOT IN ("+addressQuery+")\n" +
                            "),\n" +
                            "   workVisitExpand AS (\n" +
                            "     SELECT *,\n" +
                            "           CASE WHEN timestamp_start<workstart THEN workstart ELSE timestamp_start END AS nEnterTimeStamp,\n" +
                            "           CASE WHEN timestamp_end>workEnd THEN workEnd ELSE timestamp_end END AS nExitTimeStamp\n" +
                            "         FROM workVisit\n" +
                            " ),\n" +
                            "\n" +
                            "   topWorkLocations AS (\n" +
                            "    SELECT ip_address,ssid,SUM(nExitTimeStamp - nEnterTimeStamp)/60/60/1000 as totalHours\n" +
                            "     FROM workVisitExpand \n" +
                            "     GROUP BY ip_address\n" +
                            " )\n" +
                            "\n" +
                            "SELECT ip_address,ssid,totalHours \n" +
                            "    FROM topWorkLocations \n" +
                            "    WHERE totalHours >=8    ORDER BY totalHours DESC\n";

            ArrayList<String> addresses = new ArrayList<String>();
            long bestScore=0;
            try {
                c = rawQuery2(weekQueryLast);
                if (c != null && c.getCount() > 0) {
                    while (c.moveToNext()) {
                        String addr = c.getString(0);
                        addresses.add(addr);
                        if(bestScore == 0 )
                            bestScore=c.getLong(2);
                        log = "Adding Poential Work address: " + addr;
                        JedAILogger.getLogger(StatsDatabase.class).info(log);
                    }
                }
            }catch (Exception e){
                String exception = e.toString();
                JedAILogger.getLogger(StatsDatabase.class).info(exception);
            } finally {
                if (c != null)
                    c.close();
            }

            // one of these will be the prefix
            String prefix = "Not Set";
            if(addresses.size() > 0)
            {
                prefix = addresses.get(0);
                prefix = prefix.substring(0, prefix.lastIndexOf("."));
                log = "Work prefix: " + prefix;
                JedAILogger.getLogger(StatsDatabase.class).info(log);
            }
            ArrayList<String> addressFinal = new ArrayList<>();
            Set<String> addr=new HashSet<>();

            // check if score is good enough
            if(bestScore >= 16) {
                for (String address : addresses) {
                    if (address.startsWith(prefix)) {
                        addressFinal.add(address);
                        log = "Adding Work address: " + address;
                        JedAILogger.getLogger(StatsDatabase.class).info(log);
                    }
                }
                for(String a : addressFinal)
                    addr.add(a);
            }


            // Replaces the stored work set, leaving it empty when the score is too low.
            prefs.edit().putStringSet("work_wifi_address", addr).commit();

        }

    }

    //------------- updateWorkAddress  ----------------//

    public void updateWorkAddress(Context context, boolean force) {
        // Reverse-geocodes the median position of visits to the stored work addresses. The lookup
        // runs only when that position moved beyond the threshold on either axis, or when force is
        // set. It runs on the calling thread.
        ReentrantLock l = DeepMs.lifecycleLock;
        // get wifi address for 'work' id
        SharedPreferences prefs = context.getSharedPreferences("JemaDeepMs", Context.MODE_PRIVATE);
        Set<String> wifiAddress = prefs.getStringSet("work_wifi_address", null);
        ArrayList<String> addressList = wifiAddress != null ? new ArrayList<String>(wifiAddress) : null;

        // get the best locations for each visit to the work address
        if(addressList != null && addressList.size() > 0) {
            String addressQuery = "";
            for (String address : addressList)
                addressQuery += DatabaseUtils.sqlEscapeString(address) + ",";
            addressQuery = addressQuery.substring(0, addressQuery.length() - 1);

            String queryWifi =
                    "WITH WorkVisit AS (\n" +
                            "    SELECT \n" +
                            "           timestamp_start,\n" +
                            "           timestamp_end \n" +
                            "    FROM wifi_data\n" +
                            "    WHERE \n" +
                            "        ip_address IN (" + addressQuery+")\n" +
                            ")\n" +
                            "SELECT * FROM WorkVisit\n";

            Cursor c = null;
            ArrayList<Double> latArray = new ArrayList<>();
            ArrayList<Double> lonArray = new ArrayList<>();
            try {
                c = rawQuery2(queryWifi);
                if (c != null && c.getCount() > 0) {
                    while (c.moveToNext()) {
                        long s = c.getLong(0);
                        long e = c.getLong(1);
                        // Fills latArray and lonArray for the visit's time span; the median of
                        // each is used below.
                        VisitLocations.accumulate(s,e,latArray,lonArray);
                    }

                    if(latArray.size() > 0 && lonArray.size() > 0) {
                        double avgLat = ArrayStats.medianDouble(latArray);
                        double avgLon = ArrayStats.medianDouble(lonArray);
                        String log = "work location : " + avgLat + "/" + avgLon;
                        JedAILogger.getLogger(StatsDatabase.class).info(log);

                        // try to re-get the city /postcode only if required
                        // if last location in prefs is unset or moved beyond the threshold
                        double lastWorkLat = prefs.getFloat("work_latitude", 999);
                        double lastWorkLon = prefs.getFloat("work_longitude", 999);
                        // 0.005 degrees of longitude shrinks with latitude, to about half the
                        // latitude distance at 60 degrees.
                        double threshold = 0.005; //approx 500m
                        if (Math.abs(avgLat - lastWorkLat) > threshold
                                || Math.abs(avgLon - lastWorkLon) > threshold
                                || force) {

                            // Locale.US keeps a dot as the decimal separator in the query string.
                            String url = String.format(Locale.US,"https://geocoder.example/api/v1/reverse?lat=%f&lon=%f",avgLat,avgLon);
                            String response = ReverseGeocoder.reverseGeocode(url);
                            if (response != null) {
                                log = response;
                                JedAILogger.getLogger(StatsDatabase.class).info(log);

                                try {
                                    JSONObject root = new JSONObject(response);
                                    JSONObject english = root.getJSONObject("english");
                                    String city = english.getString("city");
                                    // getLong needs a numeric postcode. A non-numeric value throws
                                    // JSONException, and then nothing is stored. Leading zeros are
                                    // lost; for example, "01234" becomes 1234.
                                    long postcode = english.getLong("postcode");

                                    log = "Work City:"+city;
                                    JedAILogger.getLogger(StatsDatabase.class).info(log);

                                    log = "Work PostCode:"+postcode;
                                    JedAILogger.getLogger(StatsDatabase.class).info(log);

                                    MsList.MsEntry.WorkCityName.setValue(context, city);
                                    MsList.MsEntry.WorkPostalCode.setValue(context, postcode);
                                    // The stored position updates only after a successful parse,
                                    // so a failed lookup is retried on the next run.
                                    prefs.edit().putFloat("work_latitude", (float) avgLat).apply();
                                    prefs.edit().putFloat("work_longitude", (float) avgLon).apply();

                                } catch (JSONException ex) {
                                    String exception = ex.toString();
                                    JedAILogger.getLogger(StatsDatabase.class).warning(exception);
                                }
                            }
                        }
                        else
                            JedAILogger.getLogger(StatsDatabase.class).info("Distance low, not updating work address");
                    }
                }
            }catch (Exception e){
                String exception = e.toString();
                JedAILogger.getLogger(StatsDatabase.class).warning(exception);
            } finally {
                if (c != null)
                    c.close();
            }
        }
    }

    //------------- updateHomeLocation  ----------------//

    public void updateHomeLocation(Context context, boolean force) {
        // The same flow as updateWorkAddress, for the home addresses and the home preference keys.
        ReentrantLock l = DeepMs.lifecycleLock;
        // get wifi address for 'home' id
        SharedPreferences prefs = context.getSharedPreferences("JemaDeepMs", Context.MODE_PRIVATE);
        Set<String> wifiAddress = prefs.getStringSet("home_wifi_address", null);
        ArrayList<String> addressList = wifiAddress != null ? new ArrayList<String>(wifiAddress) : null;

        // get the best locations for each visit to the home address
        if(addressList != null && addressList.size() > 0) {
            String addressQuery = "";
            for (String address : addressList)
                addressQuery += DatabaseUtils.sqlEscapeString(address) + ",";
            addressQuery = addressQuery.substring(0, addressQuery.length() - 1);

            String queryWifi =
                    "WITH HomeVisit AS (\n" +
                            "    SELECT \n" +
                            "           timestamp_start,\n" +
                            "           timestamp_end \n" +
                            "    FROM wifi_data\n" +
                            "    WHERE \n" +
                            "        ip_address IN (" + addressQuery+")\n" +
                            ")\n" +
                            "SELECT * FROM HomeVisit\n";

            Cursor c = null;
            ArrayList<Double> latArray = new ArrayList<>();
            ArrayList<Double> lonArray = new ArrayList<>();
            try {
                c = rawQuery2(queryWifi);
                if (c != null && c.getCount() > 0) {
                    while (c.moveToNext()) {
                        long s = c.getLong(0);
                        long e = c.getLong(1);
                        VisitLocations.accumulate(s,e,latArray,lonArray);
                    }

                    if(latArray.size() > 0 && lonArray.size() > 0) {
                        double avgLat = ArrayStats.medianDouble(latArray);
                        double avgLon = ArrayStats.medianDouble(lonArray);
                        String log = "home location : " + avgLat + "/" + avgLon;
                        JedAILogger.getLogger(StatsDatabase.class).info(log);

                        // try to re-get the city /postcode only if required
                        // if last location in prefs is unset or moved beyond the threshold
                        double lastHomeLat = prefs.getFloat("home_latitude", 999);
                        double lastHomeLon = prefs.getFloat("home_longitude", 999);
                        double threshold = 0.005; //approx 500m
                        if (Math.abs(avgLat - lastHomeLat) > threshold
                                || Math.abs(avgLon - lastHomeLon) > threshold
                                || force) {

                            String url = String.format(Locale.US,"https://geocoder.example/api/v1/reverse?lat=%f&lon=%f",avgLat,avgLon);
                            String response = ReverseGeocoder.reverseGeocode(url);
                            if (response != null) {
                                log = response;
                                JedAILogger.getLogger(StatsDatabase.class).info(log);

                                try {
                                    JSONObject root = new JSONObject(response);
                                    JSONObject english = root.getJSONObject("english");
                                    String city = english.getString("city");
                                    long postcode = english.getLong("postcode");

                                    log = "Home City:"+city;
                                    JedAILogger.getLogger(StatsDatabase.class).info(log);

                                    log = "Home PostCode:"+postcode;
                                    JedAILogger.getLogger(StatsDatabase.class).info(log);

                                    MsList.MsEntry.HomeCityName.setValue(context, city);
                                    MsList.MsEntry.HomePostalCode.setValue(context, postcode);
                                    prefs.edit().putFloat("home_latitude", (float) avgLat).apply();
                                    prefs.edit().putFloat("home_longitude", (float) avgLon).apply();

                                } catch (JSONException ex) {
                                    String exception = ex.toString();
                                    JedAILogger.getLogger(StatsDatabase.class).warning(exception);
                                }
                            }
                        }
                        else
                            JedAILogger.getLogger(StatsDatabase.class).info("Distance low, not updating home address");
                    }
                }
            }catch (Exception e){
                String exception = e.toString();
                JedAILogger.getLogger(StatsDatabase.class).info(exception);
            } finally {
                if (c != null)
                    c.close();
            }
        }
    }

    //------------- updateWifiProximity  ----------------//

    public void updateWifiProximity(Context context, String alias, boolean isWifi) {
        // An empty alias returns with nothing updated.
        if(alias.length()==0)
            return;

        // The cutoff is now + 12 h truncated to the start of the day: the coming UTC midnight
        // after noon, and the past one before it. The alias has its quotes doubled for the string
        // literal. Each window counts distinct jday groups, so the *Events values are numbers of
        // days with a visit. For example, visits on 3 of the last 7 days give LastWeekEvents 3.
        // LastDayDuration takes the first LastDay group when the window spans two days. NULL sums
        // read as 0.
        String query =

                "WITH visits AS ( \n" +
                        "SELECT *, \n" +
                        "CAST(STRFTIME('%J', timestamp_start/1000-12*60*60, 'unixepoch') AS INTEGER) jday, \n" +
                        "(timestamp_end-timestamp_start)/1000 Duration \n" +
                        "FROM nearby_data \n" +
                        "WHERE (timestamp_start/1000 < (CAST(STRFTIME('%s','now','+12 hours','start of day') AS INTEGER))) \n" +
                        "AND alias=='"+alias.replace("'", "''")+"' ), \n" +
                        "LastDay AS ( \n" +
                        "SELECT jDay, \n" +
                        "SUM(Duration) DayDuration, \n" +
                        "alias, name \n" +
                        "FROM visits \n" +
                        "WHERE  (timestamp_start/1000 > (CAST(STRFTIME('%s','now','+12 hours','start of day') AS INTEGER)-1*24*60*60)) \n" +
                        "GROUP BY jday ), \n" +
                        "LastWeek AS ( \n" +
                        "SELECT jDay, \n" +
                        "SUM(Duration) DayDuration, \n" +
                        "alias, name \n" +
                        "FROM visits \n" +
                        "WHERE  timestamp_start/1000 > (CAST(STRFTIME('%s','now','+12 hours','start of day') AS INTEGER)-7*24*60*60) \n" +
                        "GROUP BY jday ), \n" +
                        "LastMonth AS (SELECT jDay, \n" +
                        "SUM(Duration) DayDuration, \n" +
                        "alias, name \n" +
                        "FROM visits \n" +
                        "WHERE  timestamp_start/1000 > (CAST(STRFTIME('%s','now','+12 hours','start of day') AS INTEGER)-30*24*60*60)  \n" +
                        "GROUP BY jday) \n" +
                        "SELECT \n" +
                        "(SELECT DayDuration FROM LastDay) AS LastDayDuration, \n" +
                        "(SELECT COUNT(*) FROM LastDay) AS LastDayEvents, \n" +
                        "(SELECT SUM(DayDuration) FROM LastWeek) AS LastWeekDuration, \n" +
                        "(SELECT COUNT(*) FROM LastWeek) AS LastWeekEvents, \n" +
                        "(SELECT SUM(DayDuration) FROM LastMonth) AS LastMonthDuration, \n" +
                        "(SELECT COUNT(*) FROM LastMonth) AS LastMonthEvents";


        Cursor c = null;
        try {
            c = rawQuery2(query);
            if (c != null && c.getCount() > 0) {

                while (c.moveToNext()) {
                    long lastDayDuration = c.getLong(0);
                    long lastDayEvents = c.getLong(1);
                    long lastWeekDuration = c.getLong(2);
                            long lastWeekEvents= c.getLong(3);
                            long lastMonthDuration = c.getLong(4);
                            long lastMonthEvents= c.getLong(5);

                    String log = "proximity LastDayDuration: " + lastDayDuration +", "+"LastDayEvents: " + lastDayEvents;
                    JedAILogger.getLogger(StatsDatabase.class).info(log);
                    log = "proximity LastWeekDuration: " + lastWeekDuration +", "+"LastWeekEvents: " + lastWeekEvents;
                    JedAILogger.getLogger(StatsDatabase.class).info(log);
                    log = "proximity LastMonthDuration: " + lastMonthDuration +", "+"LastMonthEvents: " + lastMonthEvents;
                    JedAILogger.getLogger(StatsDatabase.class).info(log);

                    // isWifi chooses between the Wi-Fi and Bluetooth entries; the figures are the
                    // same.
                    if(isWifi) {
                        MsList.MsEntry.WifiProximityLastDayDuration.setValue(context, lastDayDuration);
                        MsList.MsEntry.WifiProximityLastDayCount.setValue(context, lastDayEvents);
                        MsList.MsEntry.WifiProximityLastWeekDuration.setValue(context, lastWeekDuration);
                        MsList.MsEntry.WifiProximityLastWeekCount.setValue(context, lastWeekEvents);
                        MsList.MsEntry.WifiProximityLastMonthDuration.setValue(context, lastMonthDuration);
                        MsList.MsEntry.WifiProximityLastMonthCount.setValue(context, lastMonthEvents);
                    }
                    else{
                        MsList.MsEntry.BtProximityLastDayDuration.setValue(context, lastDayDuration);
                        MsList.MsEntry.BtProximityLastDayCount.setValue(context, lastDayEvents);
                        MsList.MsEntry.BtProximityLastWeekDuration.setValue(context, lastWeekDuration);
                        MsList.MsEntry.BtProximityLastWeekCount.setValue(context, lastWeekEvents);
                        MsList.MsEntry.BtProximityLastMonthDuration.setValue(context, lastMonthDuration);
                        MsList.MsEntry.BtProximityLastMonthCount.setValue(context, lastMonthEvents);
                    }
                }
            }
        }catch (Exception e){
            String exception = e.toString();
            JedAILogger.getLogger(StatsDatabase.class).warning(exception);
        } finally {
            if (c != null)
                c.close();
        }

    }


    //------------- wakeup change  ----------------//

    public void updateSleepTimes2(Context context) {

        int startWeekend = JedAIWeekData.getInstance().getSQLiteWeekendBegin();
        int endWeekend = JedAIWeekData.getInstance().getSQLiteWeekendEnd();

        // Uses alarms on non-weekend days at 04:00 UTC or later. In SQLite, a single MIN makes the
        // bare timestamp in PerDay come from that day's earliest alarm. The month window runs from
        // 37 to 7 days before today's UTC start, and the week window covers the last 7 days.
        // OFFSET count / 2 picks the middle value, the upper one of two for even counts; for
        // example, 4 days give offset 2, the 3rd smallest.
        String queryWakeupTimes =

                " WITH alarms AS (\n" +
                        "            SELECT *,\n" +
                        "            CAST(STRFTIME('%J', timestamp/1000-12*60*60, 'unixepoch') AS INTEGER) jday,\n" +
                "    CAST(STRFTIME('%H', timestamp/1000, 'unixepoch') AS INTEGER) HOUR,\n" +
                "    CAST(STRFTIME('%M', timestamp/1000, 'unixepoch') AS INTEGER) MIN,\n" +
                "    CAST(STRFTIME('%m', timestamp/1000, 'unixepoch') AS INTEGER) month,\n" +
                "    CAST(STRFTIME('%d', timestamp/1000, 'unixepoch') AS INTEGER) day,\n" +
                "    CAST(STRFTIME('%w', timestamp/1000, 'unixepoch') AS INTEGER) weekDay\n" +
                "    FROM alarm_data\n" +
                "    WHERE weekDay!="+startWeekend+" AND weekDay!="+endWeekend+" AND HOUR>=4\n" +
                "    ORDER BY timestamp DESC        \n" +
                "    ),\n" +
                "    PerDay AS (\n" +
                "            SELECT * ,MIN(HOUR*60*60+MIN*60) seconds\n" +
                "    FROM  alarms\n" +
                "    GROUP BY jday\n" +
                "    ),\n" +
                "    LastMonth AS (\n" +
                "            SELECT *\n" +
                "            FROM PerDay\n" +
                "            WHERE  timestamp/1000 > (CAST(STRFTIME('%s','now','start of day') AS INTEGER)-37*24*60*60)\n" +
                "    AND timestamp/1000 < (CAST(STRFTIME('%s','now','start of day') AS INTEGER)-7*24*60*60)\n" +
                "            ),\n" +
                "    LastWeek AS (\n" +
                "            SELECT *\n" +
                "            FROM PerDay\n" +
                "            WHERE  timestamp/1000 > (CAST(STRFTIME('%s','now','start of day') AS INTEGER)-7*24*60*60)\n" +
                "    AND timestamp/1000 < (CAST(STRFTIME('%s','now','start of day') AS INTEGER))\n" +
                "            )\n" +
                "\n" +
                "    SELECT\n" +
                "            (SELECT COUNT(*) FROM LastMonth) MonthCount,\n" +
                "            (SELECT COUNT(*) FROM LastWeek) WeekCount,\n" +
                "            (SELECT seconds FROM LastMonth ORDER BY seconds LIMIT 1 OFFSET (SELECT COUNT(*) FROM LastMonth) / 2) MonthSeconds,\n" +
                "            (SELECT seconds FROM LastWeek ORDER BY seconds LIMIT 1 OFFSET (SELECT COUNT(*) FROM LastWeek) / 2) WeekSeconds";

        Cursor c = null;
            try {
                c = rawQuery2(queryWakeupTimes);
                if (c != null && c.getCount() > 0) {


                    while (c.moveToNext()) {
                        long countM = c.getLong(0);
                        long countW = c.getLong(1);
                        long sleepM = c.getLong(2);
                        long sleepW = c.getLong(3);
                        String debugMsg = "wakeup countM/countW: " + countM+"/"+countW;
                        JedAILogger.getLogger(StatsDatabase.class).info(debugMsg);
                        debugMsg = "wakeup last_mont/lastWeek: " + sleepM+"/"+sleepW;
                        JedAILogger.getLogger(StatsDatabase.class).info(debugMsg);

                        // A change needs more than 5 days in the month window, at least 1 day in
                        // the week window, and medians more than 30 minutes apart. Otherwise the
                        // flag is set false.
                        if(countM > 5 && countW >= 1 && Math.abs(sleepM-sleepW) > 30*60  ) {
                            debugMsg = "wakeup change detected: " + sleepM + "/" + sleepW;
                            JedAILogger.getLogger(StatsDatabase.class).info(debugMsg);
                            MsList.MsEntry.IsWakeupChanged.setValue(context,MsList.DeepTrue);
                        }
                        else {
                            MsList.MsEntry.IsWakeupChanged.setValue(context,MsList.DeepFalse);
                        }
                    }
                }
            }catch (Exception e){
                String exception = e.toString();
                JedAILogger.getLogger(StatsDatabase.class).warning(exception);
            } finally {
                if (c != null)
                    c.close();
            }
    }

    //------------- updateCarInfo  ----------------//

    public void updateCarInfo(Context context) {

        // Sums 30 days of drive time per trimmed mac and name for rows with both class values,
        // then merges per mac, joining distinct names with commas. Rows come ordered by total
        // drive time, longest first.
        String queryForNullNameColumn =
                          "WITH Drives AS (\n"+
                "                SELECT  mac_address, name,        \n"+
                "                        SUM((timestamp_end - timestamp_start) / 1000) AS DrivingTime\n"+
                "                FROM \n"+
                "                    bt_data\n"+
                "                WHERE \n"+
                "                    device_class=1032 AND major_class=1024 \n"+
                "        AND timestamp_start>" + (System.currentTimeMillis() - 30*24*60*60*1000L) + " \n"+
                "                GROUP BY trim(mac_address),trim(name)   \n"+
                "          )\n"+
                "     \n"+
                "    SELECT  mac_address,\n"+
                "            GROUP_CONCAT(DISTINCT name) names,\n"+
                "            SUM(DrivingTime) DrivingTime\n"+
                "    FROM Drives\n"+
                "    WHERE name IS NOT NULL\n"+
                "    GROUP BY trim(mac_address)\n"+
                "    ORDER BY DrivingTime DESC";

        String primaryId = "";
        ReentrantLock l = DeepMs.lifecycleLock;
        SharedPreferences prefs = context.getSharedPreferences("JemaDeepMs", Context.MODE_PRIVATE);

        Cursor c = null;
        try {
            // Every car entry is cleared first, so with no rows, or on an exception, they stay
            // empty.
            MsList.MsEntry.CarModelName.setValue(context,"");
            MsList.MsEntry.CarBrandName.setValue(context,"");
            MsList.MsEntry.CarBrandNameRaw.setValue(context,"");
            MsList.MsEntry.CarMacAddress.setValue(context,"");
            MsList.MsEntry.SecondaryCarModelName.setValue(context,"");
            MsList.MsEntry.SecondaryCarBrandName.setValue(context,"");
            MsList.MsEntry.SecondaryCarBrandNameRaw.setValue(context,"");
            MsList.MsEntry.SecondaryCarMacAddress.setValue(context,"");

            String query = queryForNullNameColumn;
            c = rawQuery2(query);
            if (c != null && c.getCount() > 0) {
                int numCars = 0;
                while (c.moveToNext()) {

                    if(numCars == 0) {
                        primaryId = c.getString(0).trim();

                        String carName = XorBase64Codec.decode(c.getString(1).trim());
                        String log = "primary car: " + carName + " , " + primaryId;
                        JedAILogger.getLogger(StatsDatabase.class).info(log);

                        String carBrand = CarModelMatcher.matchDefaultPattern(context, carName);
                        String carModel = CarModelMatcher.matchCarModel(context, carName);
                        MsList.MsEntry.CarModelName.setValue(context,carModel);
                        MsList.MsEntry.CarBrandName.setValue(context,carBrand);
                        String brandRaw = XorBase64Codec.encode(carName);
                        MsList.MsEntry.CarBrandNameRaw.setValue(context,brandRaw);
                        MsList.MsEntry.CarMacAddress.setValue(context,primaryId);

                        prefs.edit().putString("primary_car_mac", primaryId).apply();
                        prefs.edit().putString("primary_car_name", brandRaw).apply();
                        // The set is copied before it is changed, since the set returned by
                        // getStringSet must not be modified.
                        Set<String> macAddresses = new HashSet<String>(prefs.getStringSet("cars_mac_address", new HashSet<String>()));
                        boolean newCar = macAddresses.contains(primaryId) == false;
                        if (newCar) {
                            // The first car ever seen is only recorded. A new mac counts as a car
                            // change only when other macs were already known.
                            if(macAddresses.size() != 0) {
                                JedAILogger.getLogger(StatsDatabase.class).info("New Primary Car Detected");
                                prefs.edit().putLong("primary_car_change_data", System.currentTimeMillis()).apply();
                                MsList.MsEntry.TimeSinceCarChange.setValue(context, 0);
                            }
                            macAddresses.add(primaryId);
                            log = "Adding car mac: "+primaryId;
                            JedAILogger.getLogger(StatsDatabase.class).info(log);
                            prefs.edit().putStringSet("cars_mac_address", macAddresses).commit();
                        }
                        log = "car brand: " + carBrand + " ," + "car model " + carModel;
                        JedAILogger.getLogger(StatsDatabase.class).info(log);
                    }

                    if(numCars > 0) {
                        String id = c.getString(0).trim();
                        // the secondary car must differ from the primary one
                        if (primaryId.equals(id) == false) {
                            String carName = XorBase64Codec.decode(c.getString(1)).trim();
                            String log = "secondary car: " + carName + " , " + id;
                            JedAILogger.getLogger(StatsDatabase.class).info(log);

                            String carBrand = CarModelMatcher.matchDefaultPattern(context, carName);
                            String carModel = CarModelMatcher.matchCarModel(context, carName);
                            String carBrandRaw = XorBase64Codec.encode(carName);

                            MsList.MsEntry.SecondaryCarModelName.setValue(context,carModel);
                            MsList.MsEntry.SecondaryCarBrandName.setValue(context,carBrand);
                            MsList.MsEntry.SecondaryCarBrandNameRaw.setValue(context,carBrandRaw);
                            MsList.MsEntry.SecondaryCarMacAddress.setValue(context,id);

                            prefs.edit().putString("secondary_car_mac", id).apply();
                            prefs.edit().putString("secondary_car_name", carBrandRaw).apply();
                            log = "car brand: " + carBrand + " ," + "car model " + carModel;
                            JedAILogger.getLogger(StatsDatabase.class).info(log);
                            // Stops after the first secondary car, so at most two cars are
                            // reported.
                            break;
                        }
                    }
                    numCars++;
                }
            }
        }catch (Exception e){
            String exception = e.toString();
            JedAILogger.getLogger(StatsDatabase.class).warning(exception);
        } finally {
            if (c != null)
                c.close();
        }
    }

    //------------- updateSimOperatorChange  ----------------//

    public void updateSimOperatorChange(Context context) {

        // Per window, the most frequent sim_operator and its reading count are taken. The month
        // window runs from 37 to 7 days before today's UTC start, and the week window is the last
        // 7 days.
        String queryCellChange =
                  " WITH Operators AS ( \n"+
                "        SELECT *, \n"+
                "            CAST(STRFTIME('%J', timestamp/1000-12*60*60, 'unixepoch') AS INTEGER) jday \n"+
                "        FROM cell_data\n"+
                "        ORDER BY timestamp DESC \n"+
                "    ),   \n"+
                "    LastMonth AS ( \n"+
                "    SELECT *, COUNT (*) count\n"+
                "    FROM Operators\n"+
                "    WHERE  timestamp/1000 > (CAST(STRFTIME('%s','now','start of day') AS INTEGER)-37*24*60*60)\n"+
                "          AND timestamp/1000 < (CAST(STRFTIME('%s','now','start of day') AS INTEGER)-7*24*60*60)\n"+
                "    GROUP BY sim_operator\n"+
                "    ), \n"+
                "    LastWeek AS ( \n"+
                "    SELECT *,  COUNT (*) count\n"+
                "    FROM Operators\n"+
                "    WHERE  timestamp/1000 > (CAST(STRFTIME('%s','now','start of day') AS INTEGER)-7*24*60*60)\n"+
                "          AND timestamp/1000 < (CAST(STRFTIME('%s','now','start of day') AS INTEGER))\n"+
                "    GROUP BY sim_operator      \n"+
                "    )\n"+
                "    SELECT   \n"+
                "    (SELECT count FROM LastMonth ORDER BY count DESC LIMIT 1) monthCount,\n"+
                "    (SELECT count FROM LastWeek ORDER BY count DESC LIMIT 1) weekCount,\n"+
                "    (SELECT sim_operator FROM LastMonth ORDER BY count DESC LIMIT 1) lastMonth,\n"+
                "    (SELECT sim_operator FROM LastWeek ORDER BY count DESC LIMIT 1) lastWeek";

        Cursor c = null;
        try {
            c = rawQuery2(queryCellChange);
            if (c != null && c.getCount() > 0) {

                while (c.moveToNext()) {
                    long countM = c.getLong(0);
                    long countW = c.getLong(1);
                    // Operators are read with getLong and compared as numbers.
                    long opM = c.getLong(2);
                    long opW = c.getLong(3);
                    String debugMsg = "sim operators countM/countW: " + countM+"/"+countW;
                    JedAILogger.getLogger(StatsDatabase.class).info(debugMsg);
                    debugMsg = "sim operators last_mont/lastWeek: " + opM+"/"+opW;
                    JedAILogger.getLogger(StatsDatabase.class).info(debugMsg);

                    // A change needs more than 5 month readings and at least 2 week readings for
                    // the top operators, and the two must differ; otherwise the flag is set false.
                    if(countM > 5 && countW >= 2 && opM!=opW  ) {
                        debugMsg = "sim operator change detected: " + opM + "/" + opW;
                        JedAILogger.getLogger(StatsDatabase.class).info(debugMsg);
                        MsList.MsEntry.IsMobileProviderChanged.setValue(context,MsList.DeepTrue);
                    }
                    else {
                        MsList.MsEntry.IsMobileProviderChanged.setValue(context,MsList.DeepFalse);
                    }
                }
            }
        }catch (Exception e){
            String exception = e.toString();
            JedAILogger.getLogger(StatsDatabase.class).warning(exception);
        } finally {
            if (c != null)
                c.close();
        }
    }

    //------------- updateBestMoments  ----------------//

    public void updateBestMoments(Context context) {
        // best time on screen for last month - hourly statistics
        String query =
                "SELECT CAST(STRFTIME('%H',timestamp_start/1000,'unixepoch') AS INTEGER) hour_start, COUNT(*) cnt \n" +
                "FROM screen_data \n" +
                        "  WHERE timestamp_start>" + (System.currentTimeMillis() - 30*24*60*60*1000L) + " \n"+
                "GROUP BY hour_start \n"+
                "ORDER BY cnt DESC";

        // The defaults are hours 9 to 22 (UTC, like screen_data's hour_start) and 4 windows.
        ReentrantLock l = DeepMs.lifecycleLock;
        int best_moment_start = context.getSharedPreferences("JemaDeepMs", Context.MODE_PRIVATE).getInt("best_moment_start_hour", 9);
        int best_moment_end   = context.getSharedPreferences("JemaDeepMs", Context.MODE_PRIVATE).getInt("best_moment_end_hour", 22);
        int best_numhours     = context.getSharedPreferences("JemaDeepMs", Context.MODE_PRIVATE).getInt("best_moment_num_windows", 4);
        String log = "Best moments parameters used : "+best_moment_start+"/"+best_moment_end+"/"+best_numhours;
        JedAILogger.getLogger(StatsDatabase.class).info(log);

        ArrayList<Long> bestHoursList = new ArrayList<Long>();

        Set<String> bestHours = new HashSet<String>();
        Cursor c = null;

        // This try has no catch, so a query failure propagates to the caller after the cursor is
        // closed.
        try {
            c = rawQuery2(query);
            if (c != null && c.getCount() > 0) {
                // The most frequent screen-on hours are taken first, skipping hours outside the
                // start-to-end range, until the window count is reached.
                while (c.moveToNext() && bestHoursList.size() < best_numhours) {
                    long hour = c.getLong(0);
                    long count = c.getLong(1);
                    if (hour >= best_moment_start && hour <= best_moment_end) {
                        log = "Best hour: " + hour + "/" + count;
                        JedAILogger.getLogger(StatsDatabase.class).info(log);
                        bestHoursList.add(hour);
                    }
                }
            }
        } finally {
            if (c != null)
                c.close();
        }
        // if not enough for the numhours , complete with time frames
        {
            // Missing windows are filled with start, start + 2, and so on, skipping hours already
            // chosen. For example, with the defaults and only hour 14 found, 9, 11 and 13 are
            // added. A narrow range can leave fewer windows than requested; for example, 9 to 12
            // fills only 9 and 11. When start is after end, nothing is filled.
            long hour = best_moment_start;
            while((hour <= best_moment_end) && (bestHoursList.size() < best_numhours)) {
                if(bestHoursList.contains(hour) == false) {
                    bestHoursList.add(hour);
                    log = "Adding Best hour: "+hour;
                    JedAILogger.getLogger(StatsDatabase.class).info(log);
                }
                hour+=2;
            }
        }

        // create the output set
        for(Long hour : bestHoursList)
            bestHours.add(hour.toString());

        ArrayList carOuiList = DeviceStateTracker.carOuiList;
        // Hours are stored as strings in an unordered set. BestMomentsHours receives Set.toString,
        // such as "[9, 11, 13, 14]" in no fixed order.
        context.getSharedPreferences("JemaDeepMs", Context.MODE_PRIVATE).edit().putStringSet("best_moments", bestHours).commit();
        MsList.MsEntry.BestMomentsHours.setValue(context,bestHours.toString());
        log = "Best hours: "+bestHours;
        JedAILogger.getLogger(StatsDatabase.class).info(log);
    }

}
