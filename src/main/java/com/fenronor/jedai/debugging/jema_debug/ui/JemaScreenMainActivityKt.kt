/*
 * Extra key shared by campaignIntent and tryNavigateToCampaign for the campaign id.
 */
@file:JvmName("JemaScreenMainActivityKt")

package com.fenronor.jedai.debugging.jema_debug.ui

internal const val KEY_CAMPAIGN_ID = "campaignId"
