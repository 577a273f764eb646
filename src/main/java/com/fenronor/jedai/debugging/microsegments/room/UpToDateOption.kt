package com.fenronor.jedai.debugging.microsegments.room

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Each write replaces the single row, so only the latest timestamp is kept.
 */
@Entity
class UpToDateOption(val timestamp: Long) {
    // Fixed key so the table only ever holds a single row
    @PrimaryKey
    var key = 1
}
