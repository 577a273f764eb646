/*
 * Room DAO that stores one timestamp row and reads it back directly or as LiveData. Writes use
 * REPLACE on the entity's fixed key, so each set overwrites the previous timestamp instead of
 * adding a row.
 */
package com.fenronor.jedai.debugging.microsegments.room

import androidx.lifecycle.LiveData
import androidx.lifecycle.distinctUntilChanged
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface UpToDateOptionDao {

    @Query(getTimestampQuery)
    fun getTimestampLiveData(): LiveData<Long>

    fun getTimestampDistinctLiveData(): LiveData<Long> =
        getTimestampLiveData().distinctUntilChanged()

    fun setTimestamp(timestamp: Long) = setTimestamp(UpToDateOption(timestamp))

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun setTimestamp(timestamp: UpToDateOption)

    @Query("DELETE FROM UpToDateOption")
    fun deleteTimestamp()

    @Query(getTimestampQuery)
    fun getTimestamp(): Long
}
