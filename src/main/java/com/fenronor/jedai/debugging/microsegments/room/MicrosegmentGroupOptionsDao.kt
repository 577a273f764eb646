/*
 * Room data access for the group options table. It deletes rows, inserts rows with
 * replace-on-conflict, and reads either all rows sorted by group or one group's row. Each read is
 * offered as a direct call or as LiveData. The distinct variants wrap the LiveData so that
 * observers skip emissions equal to the previous one.
 */
package com.fenronor.jedai.debugging.microsegments.room

import androidx.lifecycle.LiveData
import androidx.lifecycle.distinctUntilChanged
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import com.fenronor.jedai.common.stats.MicrosegmentGroup

/**
 * The group column holds enum names, so rows are sorted alphabetically by name, not in declaration
 * order.
 */
private const val allOptionsQuery = "SELECT * FROM MicrosegmentGroupOption ORDER BY MicrosegmentGroupOption.microsegmentGroup ASC"
private const val timeRangesForGroupQuery = "SELECT * FROM MicrosegmentGroupOption WHERE MicrosegmentGroupOption.microsegmentGroup LIKE :group"

@Dao
interface MicrosegmentGroupOptionsDao {

    @Delete
    fun deleteOptions(vararg options: MicrosegmentGroupOption)

    @Delete
    fun deleteOptions(options: List<MicrosegmentGroupOption>)

    /**
     * The group is the primary key, so inserting an existing group overwrites its stored time
     * ranges instead of failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertOptions(vararg options: MicrosegmentGroupOption)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertOptions(options: List<MicrosegmentGroupOption>)

    @Query(allOptionsQuery)
    fun getAllOptions(): List<MicrosegmentGroupOption>

    @Query(allOptionsQuery)
    fun getAllOptionsLiveData(): LiveData<List<MicrosegmentGroupOption>>

    @Query(allOptionsQuery)
    @Transaction
    fun getAllOptionsDistinctLiveData(): LiveData<List<MicrosegmentGroupOption>> = getAllOptionsLiveData().distinctUntilChanged()

    @Query(timeRangesForGroupQuery)
    fun getGroupOptions(group: MicrosegmentGroup): MicrosegmentGroupOption

    @Transaction
    @Query(timeRangesForGroupQuery)
    fun getGroupOptionsLiveData(group: MicrosegmentGroup): LiveData<MicrosegmentGroupOption>

    @Transaction
    @Query(timeRangesForGroupQuery)
    fun getGroupOptionsDistinctLiveData(group: MicrosegmentGroup): LiveData<MicrosegmentGroupOption> = getGroupOptionsLiveData(group).distinctUntilChanged()
}
