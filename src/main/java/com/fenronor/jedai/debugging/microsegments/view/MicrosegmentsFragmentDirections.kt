/*
 * Builds the navigation actions that leave the microsegments screen. Each private data class pairs
 * a fixed action id with the arguments it packs into a Bundle, and the companion factories are the
 * only way to get one, typed as NavDirections. The Bundle is built fresh on every read of
 * `arguments`, from the values given at construction. The two global actions carry no arguments
 * and are passed through from MicrosegmentsNavGraphDirections.
 */
package com.fenronor.jedai.debugging.microsegments.view

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.fenronor.jedai.debugging.MicrosegmentsNavGraphDirections
import com.fenronor.jedai.debugging.R
import com.fenronor.jedai.debugging.microsegments.model.MicrosegmentRangeUiModel
import com.fenronor.jedai.debugging.microsegments.model.MicrosegmentStatName
import java.io.Serializable

class MicrosegmentsFragmentDirections private constructor() {
  /**
   * Carries only the stat name, stored under the key "statsName".
   */
  private data class ActionMicrosegmentsFragmentToTimerangesFragment(
    val statsName: MicrosegmentStatName
  ) : NavDirections {
    override val actionId: Int = R.id.action_microsegmentsFragment_to_timerangesFragment

    override val arguments: Bundle
      /**
       * The casts below are checked only at run time; the class test before each cast decides
       * which one runs.
       */
      @Suppress("CAST_NEVER_SUCCEEDS")
      get() {
        val result = Bundle()
        // The test looks at the declared class, not the instance, so every call takes the same
        // branch. Parcelable wins when a type implements both interfaces. If MicrosegmentStatName
        // is an enum, the first test is false and the second is true, because enums are
        // Serializable, so it goes through putSerializable.
        if (Parcelable::class.java.isAssignableFrom(MicrosegmentStatName::class.java)) {
          result.putParcelable("statsName", this.statsName as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(MicrosegmentStatName::class.java)) {
          result.putSerializable("statsName", this.statsName as Serializable)
        } else {
          // This is thrown when `arguments` is read, not when the action is created, so the
          // factory call still succeeds.
          throw UnsupportedOperationException(MicrosegmentStatName::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
      }
  }

  /**
   * upToDate is stored as a primitive long. Bundle entries are looked up by key, so the order of
   * the puts does not matter.
   */
  private data class ActionMicrosegmentsFragmentToMoreFragment(
    val upToDate: Long,
    val statsName: MicrosegmentStatName
  ) : NavDirections {
    override val actionId: Int = R.id.action_microsegmentsFragment_to_moreFragment

    override val arguments: Bundle
      @Suppress("CAST_NEVER_SUCCEEDS")
      get() {
        val result = Bundle()
        result.putLong("upToDate", this.upToDate)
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
  }

  /**
   * statName is a plain String under the key "statName", unlike the "statsName" key used by the
   * other two actions.
   */
  private data class ActionMicrosegmentsFragmentToEditStatFragment(
    val statName: String,
    val range: MicrosegmentRangeUiModel,
    val upToDate: Long
  ) : NavDirections {
    override val actionId: Int = R.id.action_microsegmentsFragment_to_editStatFragment

    override val arguments: Bundle
      @Suppress("CAST_NEVER_SUCCEEDS")
      get() {
        val result = Bundle()
        result.putString("statName", this.statName)
        if (Parcelable::class.java.isAssignableFrom(MicrosegmentRangeUiModel::class.java)) {
          result.putParcelable("range", this.range as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(MicrosegmentRangeUiModel::class.java)) {
          result.putSerializable("range", this.range as Serializable)
        } else {
          throw UnsupportedOperationException(MicrosegmentRangeUiModel::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        // This put is reached only if the range type passed the checks above; otherwise no Bundle
        // is returned at all.
        result.putLong("upToDate", this.upToDate)
        return result
      }
  }

  /**
   * The factories return the interface type, so callers never see the private classes. Because
   * these are data classes, two directions built from equal arguments compare equal.
   */
  companion object {
    fun actionMicrosegmentsFragmentToTimerangesFragment(statsName: MicrosegmentStatName):
        NavDirections = ActionMicrosegmentsFragmentToTimerangesFragment(statsName)

    fun actionMicrosegmentsFragmentToMoreFragment(upToDate: Long, statsName: MicrosegmentStatName):
        NavDirections = ActionMicrosegmentsFragmentToMoreFragment(upToDate, statsName)

    fun actionMicrosegmentsFragmentToEditStatFragment(
      statName: String,
      range: MicrosegmentRangeUiModel,
      upToDate: Long
    ): NavDirections = ActionMicrosegmentsFragmentToEditStatFragment(statName, range, upToDate)

    fun actionGlobalMicrosegmentsFragment(): NavDirections =
        MicrosegmentsNavGraphDirections.actionGlobalMicrosegmentsFragment()

    fun actionGlobalMoreFragment(): NavDirections =
        MicrosegmentsNavGraphDirections.actionGlobalMoreFragment()
  }
}
