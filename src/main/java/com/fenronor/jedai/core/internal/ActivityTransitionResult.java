/*
 * Loads stored trips and location rows from the SQLite database and derives summaries from them.
 * Trips in a time window become start and stop entities keyed by trip id, are clustered
 * separately, and are grouped by their pair of cluster indices into clustered trips whose
 * endpoints are cluster centres. Location rows for a window are placed between optional start and
 * end points, merged, and filtered to drop provider switches and speeds above 250 km/h; the
 * distance method sums the gaps between consecutive filtered points. A count method tallies
 * matching rows over a number of past days, narrowed by flight type. Log messages, table names,
 * column names and selections come from two static decoders whose keys are set in a static
 * initializer.
 */
package com.fenronor.jedai.core.internal;

import android.database.Cursor;
import android.database.MatrixCursor;
import android.database.MergeCursor;
import android.database.sqlite.SQLiteDatabase;
import android.location.Location;
import android.text.TextUtils;
import android.util.Pair;

import androidx.collection.LongSparseArray;

import com.fenronor.jedai.common.activity.FlightType;
import com.fenronor.jedai.common.poi.Point;
import com.fenronor.jedai.common.trip.ClusteredTrip;
import com.fenronor.jedai.common.trip.Trip;
import com.fenronor.jedai.common.trip.TripModel;
import com.fenronor.jedai.core.clustering.Cluster;
import com.fenronor.jedai.core.clustering.Clusters;
import com.fenronor.jedai.core.clustering.Entity;
import com.fenronor.jedai.core.clustering.algorithm.ClusteringAlgorithm;
import com.fenronor.jedai.core.common.SystemTime;
import com.fenronor.jedai.core.logger.JedAILogger;
import com.fenronor.jedai.core.storage.database.DatabaseHelper;
import com.fenronor.jedai.core.repository.location.LocationHistory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Holds only the injected collaborators and the static decoder keys, so one shared instance serves
 * all callers and no state is kept between calls.
 */
@Singleton
public class ActivityTransitionResult implements hasResult {
    // Keys for the pair-wise string decoder
    private static char pairKey0;
    private static char pairKey1;
    private static char pairKey2;
    private static char pairKey3;
    // Key for the xor string decoder
    private static long xorKey;

    static {
        // Static initializers run in textual order, so this runs before the logger below is
        // created and the keys are set before any decoder call.
        initKeys();
    }

    private static final JedAILogger LOG = JedAILogger.getLogger(ActivityTransitionResult.class);

    /**
     * Supplies the readable and writable databases; either accessor may return null, and every
     * method checks for that before querying.
     */
    private final DatabaseHelper databaseHelper;
    private final ClusteringAlgorithm clusteringAlgorithm;
    /**
     * Gives the current time and the start of the current day, used only by the row count method.
     */
    private final SystemTime systemTime;

    @Inject
    public ActivityTransitionResult(DatabaseHelper databaseHelper,
                                    ClusteringAlgorithm clusteringAlgorithm,
                                    SystemTime systemTime) {
        this.databaseHelper = databaseHelper;
        this.clusteringAlgorithm = clusteringAlgorithm;
        this.systemTime = systemTime;
    }

    /**
     * Returns null rather than an empty list when the database is unavailable or the query yields
     * no rows, so callers must treat null as no trips. Each row is restored into its own TripModel
     * in cursor order. The cursor is closed on every path, and an error raised while closing after
     * a failure is attached to that failure as suppressed.
     */
    @Override
    public final List<TripModel> PlaceV1$Manifest(final long startTime, final long endTime) {
        SQLiteDatabase database = databaseHelper.getReadableDatabaseSafe();
        if (database == null) {
            LOG.warning(decodePairs("").intern());
            return null;
        }
        List<TripModel> trips = new ArrayList<>();
        Cursor cursor = extractResult.PlaceV1$Manifest(database, startTime, endTime);
        try {
            if (cursor == null || cursor.getCount() == 0) {
                LOG.warning(decodeXor("").intern(), Long.valueOf(startTime), Long.valueOf(endTime));
                if (cursor != null) {
                    cursor.close();
                }
                return null;
            }
            while (cursor.moveToNext()) {
                TripModel tripModel = new TripModel();
                tripModel.restore(cursor);
                trips.add(tripModel);
            }
            if (cursor != null) {
                cursor.close();
            }
            return trips;
        } catch (Throwable th) {
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Throwable closeError) {
                    th.addSuppressed(closeError);
                }
            }
            throw th;
        }
    }

    /**
     * Returns null when no trips load, when fewer than minTrips exist, or when either clustering
     * yields nothing. Otherwise groups smaller than minTrips are dropped, so the returned list may
     * be empty.
     */
    @Override
    public final List<ClusteredTrip> PlaceV1$Manifest(long startTime, long endTime, int minTrips) {
        List<TripModel> trips = PlaceV1$Manifest(startTime, endTime);
        if (trips == null) {
            LOG.warning(decodePairs("").intern());
            return null;
        }
        if (trips.size() < minTrips) {
            LOG.warning(decodePairs("").intern());
            return null;
        }
        // Both entity lists reuse the trip id, which later links a trip to its start cluster and
        // its stop cluster; ids are expected to be unique.
        List<Entity> startEntities = new ArrayList<>();
        List<Entity> stopEntities = new ArrayList<>();
        for (TripModel tripModel : trips) {
            startEntities.add(new Entity(tripModel.getId(), tripModel.getStartLatitude(), tripModel.getStartLongitude()));
            stopEntities.add(new Entity(tripModel.getId(), tripModel.getStopLatitude(), tripModel.getStopLongitude()));
        }
        Clusters startClusters = clusteringAlgorithm.setVersion(startEntities, 0.001);
        if (startClusters == null || startClusters.isEmpty()) {
            LOG.warning(decodePairs("").intern());
            return null;
        }
        Clusters stopClusters = clusteringAlgorithm.setVersion(stopEntities, 0.001);
        if (stopClusters == null || stopClusters.isEmpty()) {
            LOG.warning(decodeXor("").intern());
            return null;
        }
        // Example: trips 5, 6 and 7 with start clusters {5,6} and {7} and one stop cluster {5,6,7}
        // get start indices 0, 0, 1 and stop index 0 each. That gives key (0,0) for trips 5 and 6
        // and key (1,0) for trip 7, and with minTrips 2 only the first group survives.
        LongSparseArray<Pair<Long, Cluster>> startClusterByEntity = mapEntitiesToClusters(startClusters);
        LongSparseArray<Pair<Long, Cluster>> stopClusterByEntity = mapEntitiesToClusters(stopClusters);
        Map<Pair<Long, Long>, List<TripModel>> tripsByClusters = groupTrips(trips, startClusterByEntity, stopClusterByEntity);
        List<ClusteredTrip> clusteredTrips = new ArrayList<>();
        for (List<TripModel> group : tripsByClusters.values()) {
            if (!group.isEmpty() && group.size() >= minTrips) {
                // Every trip in a group shares both cluster indices, so the first trip's id is
                // enough to find the start and stop clusters whose centres become the endpoints.
                long id = group.get(0).getId();
                Cluster startCluster = startClusterByEntity.get(id).second;
                Cluster stopCluster = stopClusterByEntity.get(id).second;
                List<Trip> groupTrips = new ArrayList<>();
                for (TripModel tripModel : group) {
                    groupTrips.add(new Trip(tripModel, this));
                }
                clusteredTrips.add(new ClusteredTrip(new Point(startCluster.getCenterLatitude(), startCluster.getCenterLongitude()), new Point(stopCluster.getCenterLatitude(), stopCluster.getCenterLongitude()), groupTrips));
            }
        }
        return clusteredTrips;
    }

    // Maps each entity id to the index of its cluster and the cluster itself
    private static LongSparseArray<Pair<Long, Cluster>> mapEntitiesToClusters(Clusters clusters) {
        // The index is the cluster's position in the iteration order, starting at 0. If an entity
        // id appeared in two clusters, the later cluster would replace the earlier mapping.
        LongSparseArray<Pair<Long, Cluster>> clusterByEntity = new LongSparseArray<>();
        long index = 0;
        for (Cluster cluster : clusters) {
            for (Long entityId : cluster.getEntities()) {
                clusterByEntity.put(entityId.longValue(), new Pair<>(Long.valueOf(index), cluster));
            }
            index++;
        }
        return clusterByEntity;
    }

    // Groups trips by their (start cluster, stop cluster) index pair
    private static Map<Pair<Long, Long>, List<TripModel>> groupTrips(List<TripModel> trips, LongSparseArray<Pair<Long, Cluster>> startClusterByEntity, LongSparseArray<Pair<Long, Cluster>> stopClusterByEntity) {
        // Each trip id must be present in both maps; a missing id makes get return null, and
        // reading its first field then throws. Pair compares both elements for equality, so trips
        // with equal index pairs share one list.
        Map<Pair<Long, Long>, List<TripModel>> groups = new HashMap<>();
        for (TripModel tripModel : trips) {
            long id = tripModel.getId();
            long startIndex = startClusterByEntity.get(id).first.longValue();
            long stopIndex = stopClusterByEntity.get(id).first.longValue();
            Pair<Long, Long> key = new Pair<>(startIndex, stopIndex);
            List<TripModel> group = groups.get(key);
            if (group == null) {
                group = new ArrayList<>();
                groups.put(key, group);
            }
            group.add(tripModel);
        }
        return groups;
    }

    @Override
    public Cursor getLocations(long startTime, long endTime, Point start, Point end, float maxAccuracy) {
        // An empty or reversed window is rejected with null before the database is touched.
        if (startTime >= endTime) {
            LOG.warning(decodePairs("").intern(), Long.valueOf(startTime), Long.valueOf(endTime));
            return null;
        }
        SQLiteDatabase database = databaseHelper.getReadableDatabaseSafe();
        if (database == null) {
            LOG.warning(decodePairs("").intern());
            return null;
        }
        String selection = decodeXor("").intern();
        // Arguments bind in order: start time, end time, then the accuracy limit, all as strings.
        String[] selectionArgs = {String.valueOf(startTime), String.valueOf(endTime), String.valueOf(maxAccuracy)};
        Cursor query = database.query(decodeXor("").intern(), PlaceV1$Manifest, selection, selectionArgs, null, null, decodePairs("").intern());
        // Each optional point becomes a one-row cursor stamped with the window's start or end
        // time. Merging runs start point, then stored rows, then end point, and any null part is
        // left out.
        MatrixCursor startCursor = createPointCursor(startTime, start);
        MatrixCursor endCursor = createPointCursor(endTime, end);
        List<Cursor> cursors = new ArrayList<>();
        if (startCursor != null) {
            cursors.add(startCursor);
        }
        if (query != null) {
            cursors.add(query);
        }
        if (endCursor != null) {
            cursors.add(endCursor);
        }
        Cursor cursor;
        // When every part is null there is nothing to merge, and null passes to the filter, which
        // returns it unchanged.
        if (!cursors.isEmpty()) {
            cursor = new MergeCursor(cursors.toArray(new Cursor[0]));
        } else {
            cursor = null;
        }
        return filterLocations(cursor);
    }

    @Override
    public final double getVersion(long startTime, long endTime, Point start, Point end) {
        // Uses a fixed accuracy limit of 120 for the rows that count towards the distance.
        Cursor cursor = getLocations(startTime, endTime, start, end, 120.0f);
        double distance = 0.0d;
        try {
            if (cursor != null) {
                Location current = new Location("");
                Location previous = null;
                // The first row only allocates previous and adds no distance. Each later row adds
                // the metres from previous to current, and LocationHistory.getVersion is called
                // with the pair after every row.
                while (cursor.moveToNext()) {
                    current.setLatitude(cursor.getFloat(cursor.getColumnIndex(decodePairs("").intern())));
                    current.setLongitude(cursor.getFloat(cursor.getColumnIndex(decodeXor("").intern())));
                    if (previous == null) {
                        previous = new Location("");
                    } else {
                        distance += (double) previous.distanceTo(current);
                    }
                    LocationHistory.getVersion(previous, current);
                }
            } else {
                // A null cursor, caused by a bad window, a missing database or nothing to merge,
                // yields a distance of 0 after this warning.
                LOG.warning(decodeXor("").intern(), Long.valueOf(startTime), Long.valueOf(endTime));
            }
            if (cursor != null) {
                cursor.close();
            }
            return distance;
        } catch (Throwable th) {
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Throwable closeError) {
                    th.addSuppressed(closeError);
                }
            }
            throw th;
        }
    }

    @Override
    public final int getSize1(int days, FlightType type) {
        // Returns -1 when the database cannot be opened, 0 when the query gives no cursor, and
        // otherwise the number of matching rows.
        SQLiteDatabase database = databaseHelper.getWritableDatabaseSafe();
        if (database == null) {
            LOG.error(decodePairs("").intern());
            return -1;
        }
        String[] columns = {decodeXor("").intern()};
        String selection = decodeXor("").intern();
        // The domestic and international types each append their own extra condition; any other
        // type counts rows under the base selection alone.
        switch (type) {
            case FLIGHT_TYPE_DOMESTIC:
                selection = selection + decodeXor("").intern();
                break;
            case FLIGHT_TYPE_INTERNATIONAL:
                selection = selection + decodePairs("").intern();
                break;
            default:
                break;
        }
        // days is widened to long before being multiplied by 86,400,000, the milliseconds in a
        // day. For days = 7 the lower bound is seven days before the start of the current day.
        String[] selectionArgs = {"", String.valueOf(systemTime.currentTimeMillis()),
                String.valueOf(systemTime.currentDayStart() - days * 86400000L)};
        Cursor cursor = database.query(decodeXor("").intern(), columns, selection, selectionArgs, null, null, null);
        if (cursor == null) {
            return 0;
        }
        int count;
        try {
            count = cursor.getCount();
        } catch (Throwable th) {
            try {
                cursor.close();
            } catch (Throwable closeError) {
                th.addSuppressed(closeError);
            }
            throw th;
        }
        cursor.close();
        return count;
    }

    /**
     * Returns null for a null point, so the caller can leave out that side of the merge.
     */
    private static MatrixCursor createPointCursor(long time, Point point) {
        if (point != null) {
            MatrixCursor matrixCursor = new MatrixCursor(PlaceV1$Manifest);
            addRow(matrixCursor, time, point.getLatitude(), point.getLongitude(), "");
            return matrixCursor;
        }
        return null;
    }

    private static void addRow(MatrixCursor matrixCursor, long time, double latitude, double longitude, String provider) {
        // Values go in as time, latitude, longitude and provider, and this order has to match the
        // shared column array the cursor was built with.
        matrixCursor.newRow().add(Long.valueOf(time)).add(Double.valueOf(latitude)).add(Double.valueOf(longitude)).add(provider);
    }

    // Drops points that switch provider or imply an implausible speed
    private static Cursor filterLocations(Cursor cursor) {
        // With fewer than two rows there is nothing to compare, so the cursor is returned as is
        // and stays open. Otherwise the input is read through, closed, and replaced by a new
        // cursor holding only the kept rows.
        if (cursor == null || cursor.getCount() < 2) {
            LOG.info(decodePairs("").intern());
            return cursor;
        }
        MatrixCursor matrixCursor = new MatrixCursor(PlaceV1$Manifest);
        Location location = new Location("");
        Location previous = null;
        String firstProvider = "";
        while (cursor.moveToNext()) {
            // Each row is loaded into the one reused location object before the checks run.
            LocationHistory.clearVersion(location, cursor);
            String provider = location.getProvider();
            boolean skip;
            if (previous == null) {
                previous = new Location("");
                skip = false;
            } else {
                skip = shouldSkip(location, previous, firstProvider, provider, cursor, matrixCursor);
            }
            if (!skip) {
                addRow(matrixCursor, location.getTime(), location.getLatitude(), location.getLongitude(), location.getProvider());
                LocationHistory.getVersion(previous, location);
                // Only the first non-empty provider among kept rows is recorded; later kept rows
                // never change it.
                if (TextUtils.isEmpty(firstProvider) && !TextUtils.isEmpty(provider)) {
                    firstProvider = provider;
                }
            }
        }
        cursor.close();
        return matrixCursor;
    }

    private static boolean shouldSkip(Location location, Location previous, String firstProvider, String provider, Cursor cursor, Cursor filtered) {
        // The first row is always kept.
        if (cursor.isFirst()) {
            return false;
        }
        boolean last = cursor.isLast();
        // A last row is kept when only one row has been kept so far, so a lone start point still
        // gets an endpoint.
        if (last && filtered.getCount() == 1) {
            return false;
        }
        // Provider switches drop only rows before the last one; the last row faces the speed check
        // alone.
        if (!last && !TextUtils.isEmpty(firstProvider) && !firstProvider.equals(provider)) {
            return true;
        }
        float distanceTo = location.distanceTo(previous);
        // Example: 100 m in 1,000 ms gives 100 * 3600 / 1000 = 360 km/h, which is above 250, so
        // the row is dropped. A zero time gap is divided by 1 instead, and the absolute value
        // covers a row timed earlier than previous.
        long time = location.getTime() - previous.getTime();
        // metres * 3600 / milliseconds gives km/h
        return Math.abs(distanceTo * 3600.0F / (time == 0L ? 1L : time)) > 250.0F;
    }

    // Decodes a string two characters at a time
    private static String decodePairs(String s) {
        // Input is taken two characters at a time, and each pair is transformed in place by
        // setSmallestDisplacement.PlaceV1$Manifest with the four pair keys. The first decoded
        // character gives the length of the result, which starts at index 1.
        char[] chars = s != null ? s.toCharArray() : null;
        char[] decoded = new char[chars.length];
        char[] pair = new char[2];
        for (int i = 0; i < chars.length; i += 2) {
            pair[0] = chars[i];
            pair[1] = chars[i + 1];
            setSmallestDisplacement.PlaceV1$Manifest(pair, pairKey0, pairKey1, pairKey2, pairKey3);
            decoded[i] = pair[0];
            decoded[i + 1] = pair[1];
        }
        return new String(decoded, 1, decoded[0]);
    }

    // Decodes a string with a rolling xor after a four character header
    private static String decodeXor(String s) {
        // getNumUpdates.clearVersion turns the input into a character array using xorKey. From
        // index 4 on, each character is xored with one of the first four characters, picked by i %
        // 4, and with (i - 4) * xorKey cut to a char; the four-character header is left out of the
        // result.
        char[] chars = s != null ? s.toCharArray() : null;
        char[] decoded = getNumUpdates.clearVersion(xorKey, chars);
        for (int i = 4; i < decoded.length; i++) {
            decoded[i] = (char) (decoded[i] ^ decoded[i % 4] ^ (i - 4) * xorKey);
        }
        return new String(decoded, 4, decoded.length - 4);
    }

    /**
     * Sets the four pair keys and the xor key that both decoders read.
     */
    static void initKeys() {
        pairKey2 = '\u9049';
        pairKey1 = '\ua30c';
        pairKey3 = '\u9e04';
        pairKey0 = '\uc6f4';
        xorKey = 8428172933574917746L;
    }

}
