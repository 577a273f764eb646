package com.fenronor.jedai.debugging.jema_debug.model

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * Parcelized so a campaign id can be passed inside a Bundle.
 */
@Parcelize
data class ArgsCampaignId(val id: String) : Parcelable
