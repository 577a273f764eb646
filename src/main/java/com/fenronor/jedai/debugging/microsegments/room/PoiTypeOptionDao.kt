/*
 * Room DAO that reads, inserts and deletes PoiTypeOption rows, keyed by their string. The String
 * overloads wrap each value in a PoiTypeOption and forward to the list overloads. Inserts ignore
 * keys that already exist, and deletes match rows by primary key. Reads come as a plain list, as
 * bare strings, or as LiveData.
 */
package com.fenronor.jedai.debugging.microsegments.room

import androidx.lifecycle.LiveData
import androidx.lifecycle.distinctUntilChanged
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface PoiTypeOptionDao {

    @Query(getAllTypesQuery)
    fun getAllPoiTypesLiveData(): LiveData<List<PoiTypeOption>>

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun insertPoiTypes(vararg poiTypes: PoiTypeOption)

    fun insertPoiTypes(vararg poiTypes: String) =
        insertPoiTypes(poiTypes.map { PoiTypeOption(it) })

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun insertPoiTypes(poiTypes: List<PoiTypeOption>)

    @Query("DELETE FROM PoiTypeOption")
    fun deleteAllTypes()

    @Delete
    fun deletePoiTypes(poiTypes: List<PoiTypeOption>)

    @Delete
    fun deletePoiTypes(vararg poiTypes: PoiTypeOption)

    fun deletePoiTypes(vararg poiTypes: String) =
        deletePoiTypes(poiTypes.map { PoiTypeOption(it) })

    @Query(getAllTypesQuery)
    fun getAllPoiTypes(): List<PoiTypeOption>

    /**
     * The table has one column, so SELECT * maps directly onto its string values.
     */
    @Query(getAllTypesQuery)
    fun getAllPoiTypesAsString(): List<String>

    fun getAllPoiTypesDistinctLiveData(): LiveData<List<PoiTypeOption>> =
        getAllPoiTypesLiveData().distinctUntilChanged()
}
