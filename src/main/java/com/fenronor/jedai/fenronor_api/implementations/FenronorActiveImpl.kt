package com.fenronor.jedai.fenronor_api.implementations

/**
 * Shared log tag; private, so it is visible only within this file.
 */
private const val TAG = "FenronorApi"
