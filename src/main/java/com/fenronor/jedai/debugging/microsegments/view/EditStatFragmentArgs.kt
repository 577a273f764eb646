/*
 * Carries the edit-stat screen's three arguments and converts them to and from a Bundle under the
 * keys statName, range and upToDate. toBundle and fromBundle must use the same keys. The range is
 * stored as Parcelable or Serializable, depending on which interface MicrosegmentRangeUiModel
 * implements. Any missing or null required value makes fromBundle throw IllegalArgumentException.
 */
package com.fenronor.jedai.debugging.microsegments.view

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.fenronor.jedai.debugging.microsegments.model.MicrosegmentRangeUiModel
import java.io.Serializable

data class EditStatFragmentArgs(
    val statName: String,
    val range: MicrosegmentRangeUiModel,
    val upToDate: Long
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putString("statName", this.statName)
        // Parcelable is checked first, so a type that implements both interfaces is stored as
        // Parcelable.
        if (Parcelable::class.java.isAssignableFrom(MicrosegmentRangeUiModel::class.java)) {
            result.putParcelable("range", this.range as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(MicrosegmentRangeUiModel::class.java)) {
            result.putSerializable("range", this.range as Serializable)
        } else {
            // Reached only if the range type implements neither interface, which depends on the
            // class and not on the value passed.
            throw UnsupportedOperationException(MicrosegmentRangeUiModel::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
        }
        result.putLong("upToDate", this.upToDate)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): EditStatFragmentArgs {
            // Set so the Bundle can unpack the range object with this app's class loader.
            bundle.classLoader = EditStatFragmentArgs::class.java.classLoader
            val __statName: String = if (bundle.containsKey("statName")) {
                bundle.getString("statName")
                    ?: throw IllegalArgumentException("Argument \"statName\" is marked as non-null but was passed a null value.")
            } else {
                throw IllegalArgumentException("Required argument \"statName\" is missing and does not have an android:defaultValue")
            }
            val __range: MicrosegmentRangeUiModel?
            if (bundle.containsKey("range")) {
                if (Parcelable::class.java.isAssignableFrom(MicrosegmentRangeUiModel::class.java) || Serializable::class.java.isAssignableFrom(
                        MicrosegmentRangeUiModel::class.java
                    )
                ) {
                    // bundle.get returns whichever form was stored, so one cast covers both
                    // Parcelable and Serializable.
                    __range = bundle.get("range") as MicrosegmentRangeUiModel?
                    if (__range == null) {
                        throw IllegalArgumentException("Argument \"range\" is marked as non-null but was passed a null value.")
                    }
                } else {
                    throw UnsupportedOperationException(MicrosegmentRangeUiModel::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"range\" is missing and does not have an android:defaultValue")
            }
            return if (bundle.containsKey("upToDate")) {
                // getLong would return 0 for an absent key, so the containsKey check is what makes
                // upToDate required.
                val __upToDate = bundle.getLong("upToDate")
                EditStatFragmentArgs(__statName, __range, __upToDate)
            } else {
                throw IllegalArgumentException("Required argument \"upToDate\" is missing and does not have an android:defaultValue")
            }
        }
    }
}
