/*
 * Converts the timeranges screen's single required argument, statsName, between a Bundle and a
 * typed object under the key "statsName". toBundle stores the value as Parcelable or Serializable,
 * depending on which interface MicrosegmentStatName implements at runtime. fromBundle reads it
 * back and rejects a missing or null value.
 */
package com.fenronor.jedai.debugging.microsegments.view

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.fenronor.jedai.debugging.microsegments.model.MicrosegmentStatName
import java.io.Serializable

public data class TimerangesFragmentArgs(
  public val statsName: MicrosegmentStatName
) : NavArgs {
  public fun toBundle(): Bundle {
    val result = Bundle()
    // Parcelable is checked first, so a type that implements both is stored as Parcelable.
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

  public companion object {
    @JvmStatic
    public fun fromBundle(bundle: Bundle): TimerangesFragmentArgs {
      // Unparcelling needs a class loader that can find the app's own MicrosegmentStatName class.
      bundle.classLoader = TimerangesFragmentArgs::class.java.classLoader
      val __statsName : MicrosegmentStatName?
      if (bundle.containsKey("statsName")) {
        if (Parcelable::class.java.isAssignableFrom(MicrosegmentStatName::class.java) ||
            Serializable::class.java.isAssignableFrom(MicrosegmentStatName::class.java)) {
          __statsName = bundle.get("statsName") as MicrosegmentStatName?
        } else {
          throw UnsupportedOperationException(MicrosegmentStatName::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        // A key that is present but holds null is rejected, since statsName is non-null.
        if (__statsName == null) {
          throw IllegalArgumentException("Argument \"statsName\" is marked as non-null but was passed a null value.")
        }
      } else {
        // A missing key throws because no default exists to fall back on.
        throw IllegalArgumentException("Required argument \"statsName\" is missing and does not have an android:defaultValue")
      }
      return TimerangesFragmentArgs(__statsName)
    }
  }
}
