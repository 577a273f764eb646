/*
 * Holds this screen's two navigation arguments and converts them to and from a Bundle under the
 * keys "upToDate" and "statsName". toBundle stores statsName as Parcelable if its type implements
 * that, otherwise as Serializable, and throws otherwise. fromBundle requires both keys and a
 * non-null statsName, and throws IllegalArgumentException when either is missing.
 */
package com.fenronor.jedai.debugging.microsegments.view

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.fenronor.jedai.debugging.microsegments.model.MicrosegmentStatName
import java.io.Serializable

data class MoreFragmentArgs(
    val upToDate: Long,
    val statsName: MicrosegmentStatName
) : NavArgs {
    @Suppress("CAST_NEVER_SUCCEEDS")
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putLong("upToDate", this.upToDate)
        // The checks run on the declared class, so the branch chosen is the same for every
        // instance. Parcelable wins if the type implements both.
        if (Parcelable::class.java.isAssignableFrom(MicrosegmentStatName::class.java)) {
            result.putParcelable("statsName", this.statsName as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(MicrosegmentStatName::class.java)) {
            result.putSerializable("statsName", this.statsName as Serializable)
        } else {
            throw UnsupportedOperationException(MicrosegmentStatName::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
    }

    companion object {
        @JvmStatic
        @Suppress("CAST_NEVER_SUCCEEDS")
        fun fromBundle(bundle: Bundle): MoreFragmentArgs {
            // The bundle's class loader is set so that a stored Parcelable or Serializable value
            // of an app class can be unmarshalled.
            bundle.classLoader = MoreFragmentArgs::class.java.classLoader
            val __upToDate : Long
            if (bundle.containsKey("upToDate")) {
                __upToDate = bundle.getLong("upToDate")
            } else {
                throw IllegalArgumentException("Required argument \"upToDate\" is missing and does not have an android:defaultValue")
            }
            val __statsName : MicrosegmentStatName?
            if (bundle.containsKey("statsName")) {
                if (Parcelable::class.java.isAssignableFrom(MicrosegmentStatName::class.java) || Serializable::class.java.isAssignableFrom(MicrosegmentStatName::class.java)) {
                    // A key that is present but holds null passes this cast and is rejected just
                    // below.
                    __statsName = bundle.get("statsName") as MicrosegmentStatName?
                } else {
                    throw UnsupportedOperationException(MicrosegmentStatName::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                if (__statsName == null) {
                    throw IllegalArgumentException("Argument \"statsName\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"statsName\" is missing and does not have an android:defaultValue")
            }
            return MoreFragmentArgs(__upToDate, __statsName)
        }
    }
}
