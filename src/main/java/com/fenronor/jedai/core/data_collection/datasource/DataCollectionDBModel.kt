/*
 * Immutable serializable record of three String, three Long and five Int values.
 */
package com.fenronor.jedai.core.data_collection.datasource

import kotlinx.serialization.Serializable

/**
 * Encoded keys come from the property names, so renaming a property changes the serialized form.
 */
@Serializable
data class DataCollectionDBModel(
    val version1: String,
    val version2: String,
    val version3: String,
    val size1: Long,
    val size2: Long,
    val count1: Int,
    val count2: Int,
    val count3: Int,
    val size3: Long,
    val count4: Int,
    val count5: Int,
)
