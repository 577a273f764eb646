package com.fenronor.jedai.fenronor_api.sdk_wrapper

/**
 * Private to this file, so other files can declare their own TAG.
 */
private const val TAG = "JedaiSdkStarterImpl"
