package com.fenronor.jedai.common

/**
 * Model to hold poi information
 * @param poiId id of the poi
 * @param name name of the poi
 * @param type type of the poi
 * @param category category of the poi
 * @param brandId id of the brand the poi belongs to
 * @param brandName name of the brand the poi belongs to
 */
data class PoiModel( val poiId : Int,
                     val name: String="",
                     val type: String="",
                     val category: String ="",
                     val brandId: String="",
                     val brandName: String ="")
