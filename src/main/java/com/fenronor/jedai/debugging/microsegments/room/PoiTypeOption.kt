/*
 * Room entity whose single string column is its primary key.
 */
package com.fenronor.jedai.debugging.microsegments.room

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity
class PoiTypeOption(@PrimaryKey val index: String)
