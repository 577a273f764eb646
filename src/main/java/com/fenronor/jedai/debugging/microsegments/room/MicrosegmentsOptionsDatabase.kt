/*
 * Room database at version 4 holding the group, up-to-date and POI type option tables, reached
 * through a lazily built process-wide singleton. Migrations add UpToDateOption at version 2, add
 * PoiTypeOption at version 3, and empty all three tables at version 4. On first creation, a
 * callback seeds defaultTimeRanges on a background executor. On every open, another background
 * task reads the stored rows, passes them with the defaults to takeDiff, and inserts whatever
 * comes back.
 */
package com.fenronor.jedai.debugging.microsegments.room

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import com.fenronor.jedai.common.stats.MicrosegmentGroup
import com.fenronor.jedai.common.stats.MicrosegmentGroup.COMMUTING
import com.fenronor.jedai.common.stats.MicrosegmentGroup.DRIVING_STATS
import com.fenronor.jedai.common.stats.MicrosegmentGroup.PHYSICAL_ACTIVITIES
import com.fenronor.jedai.common.stats.MicrosegmentGroup.PHYSICAL_EXERCISES
import com.fenronor.jedai.common.stats.MicrosegmentGroup.SOCIALITE_1
import com.fenronor.jedai.common.stats.MicrosegmentGroup.TYPICAL_STEPS_PER_DAY
import com.fenronor.jedai.common.stats.TimeRange.LAST_3_MONTHS
import com.fenronor.jedai.common.stats.TimeRange.LAST_MONTH
import com.fenronor.jedai.common.stats.TimeRange.LAST_WEEK
import com.fenronor.jedai.common.stats.TimeRange.TODAY
import com.fenronor.jedai.common.stats.TimeRange.YESTERDAY
import com.fenronor.jedai.debugging.takeDiff
import java.util.concurrent.Executors

/**
 * Converters registered here apply to every entity and DAO of this database.
 */
@Database(entities = [MicrosegmentGroupOption::class, UpToDateOption::class, PoiTypeOption::class], version = 4)
@TypeConverters(value = [
    MicrosegmentGroupOptionConverters::class
])
abstract class MicrosegmentsOptionsDatabase : RoomDatabase() {
    abstract fun optionsDao(): MicrosegmentGroupOptionsDao
    abstract fun upToDateOptionDao(): UpToDateOptionDao
    abstract fun poiTypeOptionsDao(): PoiTypeOptionDao

    companion object {

        /**
         * Volatile makes an instance assigned inside the lock visible to threads that read it
         * outside the lock.
         */
        @Volatile
        private var INSTANCE: MicrosegmentsOptionsDatabase? = null
        private val LOCK = Any()

        private val MIGRATION_1_2 = object : Migration(1, 2) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // The created table must match the UpToDateOption entity's schema, or Room rejects
                // the migrated database when it opens.
                database.execSQL("CREATE TABLE IF NOT EXISTS `UpToDateOption` (`key` INTEGER NOT NULL, " +
                        "`timestamp` INTEGER NOT NULL, PRIMARY KEY(`key`))")
            }
        }

        private val MIGRATION_2_3 = object : Migration(2, 3) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("CREATE TABLE IF NOT EXISTS `PoiTypeOption` (" +
                    "`index` TEXT NOT NULL, PRIMARY KEY(`index`))")
            }
        }

        // Clears all stored options
        @Suppress("ClassName")
        private val MIGRATION_3_4 = object : Migration(3, 4) {

            // onCreate does not run after a migration, so once these tables are emptied, only the
            // onOpen check can write group rows back.
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("DELETE FROM `MicrosegmentGroupOption`")
                database.execSQL("DELETE FROM `UpToDateOption`")
                database.execSQL("DELETE FROM `PoiTypeOption`")
            }
        }

        /**
         * Double-checked locking: the unlocked read avoids locking once the instance exists, and
         * the second read inside the lock keeps two racing callers from building two databases.
         */
        fun get(context: Context): MicrosegmentsOptionsDatabase {
            return INSTANCE ?: synchronized(LOCK) {
                INSTANCE ?: buildDatabase(context).also {
                    INSTANCE = it
                }
            }
        }

        private fun buildDatabase(context: Context): MicrosegmentsOptionsDatabase {
            return Room.databaseBuilder(context, MicrosegmentsOptionsDatabase::class.java, "ms-options.db")
                    .addMigrations(MIGRATION_1_2, MIGRATION_2_3, MIGRATION_3_4)
                    .addCallback(object : RoomDatabase.Callback() {
                        override fun onCreate(db: SupportSQLiteDatabase) {

                            // The insert runs on its own thread, outside the open callback. It
                            // reaches the DAO through get(), which returns the instance already
                            // stored, because Room opens the database only on first use after
                            // build() has returned.
                            val scheduler = Executors.newSingleThreadScheduledExecutor()
                            scheduler.execute {
                                MicrosegmentsOptionsDatabase
                                        .get(context)
                                        .optionsDao()
                                        .insertOptions(defaultTimeRanges)
                            }
                        }

                        // onOpen also fires right after onCreate, so both tasks can insert the
                        // defaults. REPLACE makes the second insert overwrite the first instead of
                        // failing.
                        override fun onOpen(db: SupportSQLiteDatabase) {
                            super.onOpen(db)

                            val scheduler = Executors.newSingleThreadExecutor()
                            scheduler.execute {
                                val options = MicrosegmentsOptionsDatabase.get(context).optionsDao().getAllOptions()

                                // Only a non-empty result is inserted. Because REPLACE is used,
                                // any group it includes has its stored ranges overwritten by the
                                // returned ones.
                                val missingRanges = options.takeDiff(defaultTimeRanges)
                                if (missingRanges.isNotEmpty()) {
                                    MicrosegmentsOptionsDatabase
                                            .get(context)
                                            .optionsDao()
                                            .insertOptions(missingRanges)
                                }
                            }
                        }
                    })
                    .build()
        }
    }
}

/**
 * Default time ranges for eleven groups, used to seed a new table and to fill it on each open.
 * Each list is stored in this order as tab-joined names.
 */
val defaultTimeRanges = listOf(
        MicrosegmentGroupOption(DRIVING_STATS, mutableListOf(TODAY, YESTERDAY, LAST_WEEK, LAST_MONTH, LAST_3_MONTHS)),

        MicrosegmentGroupOption(MicrosegmentGroup.FLIGHTS, mutableListOf(LAST_MONTH, LAST_3_MONTHS)),

        MicrosegmentGroupOption(PHYSICAL_ACTIVITIES, mutableListOf(TODAY, YESTERDAY, LAST_WEEK, LAST_MONTH, LAST_3_MONTHS)),

        MicrosegmentGroupOption(PHYSICAL_EXERCISES, mutableListOf(TODAY, YESTERDAY, LAST_WEEK, LAST_MONTH, LAST_3_MONTHS)),

        MicrosegmentGroupOption(MicrosegmentGroup.APPLICATION, mutableListOf(TODAY, YESTERDAY, LAST_WEEK, LAST_MONTH, LAST_3_MONTHS)),

        MicrosegmentGroupOption(TYPICAL_STEPS_PER_DAY, mutableListOf(LAST_MONTH, LAST_3_MONTHS)),

        MicrosegmentGroupOption(SOCIALITE_1, mutableListOf(LAST_MONTH, LAST_3_MONTHS)),

        MicrosegmentGroupOption(COMMUTING, mutableListOf(LAST_3_MONTHS)),

        MicrosegmentGroupOption(MicrosegmentGroup.BRANDS, mutableListOf(TODAY, YESTERDAY, LAST_WEEK, LAST_MONTH, LAST_3_MONTHS)),

        MicrosegmentGroupOption(MicrosegmentGroup.POI_VISITS, mutableListOf(TODAY, YESTERDAY, LAST_WEEK, LAST_MONTH, LAST_3_MONTHS)),

        MicrosegmentGroupOption(MicrosegmentGroup.RIDES, mutableListOf(TODAY, YESTERDAY, LAST_WEEK, LAST_MONTH, LAST_3_MONTHS))
)
