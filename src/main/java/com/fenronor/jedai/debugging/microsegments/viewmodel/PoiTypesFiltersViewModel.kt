/*
 * Lists POI types from the shared stats database and lets the user choose which ones are stored as
 * filters in the local options database. The type list is read once, at construction. init pairs
 * it with the saved selections and posts the result, so indexes stays empty until init has run.
 * selectType writes the opposite of the item's current flag to the database, then flips that flag
 * in place. dropFilters clears every saved type and calls init to rebuild the list with nothing
 * selected.
 */
package com.fenronor.jedai.debugging.microsegments.viewmodel

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.fenronor.jedai.core.api.JedAIApiWrapperThreadSafe
import com.fenronor.jedai.debugging.microsegments.model.SelectableOptionUiModel
import com.fenronor.jedai.debugging.microsegments.room.MicrosegmentsOptionsDatabase
import javax.inject.Inject
import kotlin.io.use
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class PoiTypesFiltersViewModel @Inject constructor(context: Context) : ViewModel() {

    private val optionsDatabase = MicrosegmentsOptionsDatabase.get(context)

    /**
     * Queried directly, on whichever thread builds the view model, not on the IO dispatcher.
     */
    private val allTypes = poiTypesList()

    private val _indexes = MutableLiveData<List<SelectableOptionUiModel>>()

    val indexes: LiveData<List<SelectableOptionUiModel>> get() = _indexes

    fun init() = viewModelScope.launch(Dispatchers.IO) {
        val selectedTypes = optionsDatabase.poiTypeOptionsDao().getAllPoiTypesAsString()

        // Each known type becomes one item, selected only if its exact name is stored; stored
        // names missing from allTypes are not shown.
        _indexes.postValue(allTypes.map { SelectableOptionUiModel(it, selectedTypes.contains(it)) })
    }

    fun selectType(poiType: SelectableOptionUiModel) = viewModelScope.launch(Dispatchers.IO) {
        optionsDatabase.poiTypeOptionsDao().run {
            if (poiType.selected)
                deletePoiTypes(poiType.name)
            else
                insertPoiTypes(poiType.name)
        }

        poiType.selected = !poiType.selected
    }

    fun dropFilters() = viewModelScope.launch(Dispatchers.IO) {
        optionsDatabase.poiTypeOptionsDao().deleteAllTypes()

        init()
    }

    // Distinct, non-blank POI type indexes found in the stats table, in ascending order
    private fun poiTypesList(): List<String> {

        val database =
            JedAIApiWrapperThreadSafe.getInstance().jedAIDatabaseHelper.readableDatabaseSafe

        // Grouping by Index1 returns each index once, taken from rows whose Name starts with POI.
        val c = database.query(
            "Stats",
            arrayOf("Index1"),
            "Name LIKE 'POI%'",
            null,
            "Index1",
            null,
            "Index1 ASC"
        )

        val result = c?.use {
            val results = mutableListOf<String>()
            while (it.moveToNext()) {
                results.add(it.getString(0) ?: "")
            }

            results.filter { poiType -> poiType.isNotBlank() }
        }.orEmpty()

        return result
    }
}
