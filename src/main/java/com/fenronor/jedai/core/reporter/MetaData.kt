/*
 * Bundles one report's timing, SDK, host app, API key, device and OS details into a single
 * serializable value.
 */
package com.fenronor.jedai.core.reporter

import kotlinx.serialization.Serializable

/**
 * The kotlinx serialization plugin builds the serializer from these properties, so renaming one
 * changes its encoded field name.
 */
@Serializable
data class MetaData(
        val reportTime: Long,
        val sdkVersion: String,
        val hostAppName: String,
        val hostAppVersionName: String,
        val apiKey: String,
        val deviceModel: String,
        val deviceManufacturer: String,
        val osVersionNumber: Int,
        val osVersionName: String,
        val osType: String,
        val dataVersion: Int,
        val reportTag: String
)
