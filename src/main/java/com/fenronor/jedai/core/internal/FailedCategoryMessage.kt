package com.fenronor.jedai.core.internal

/**
 * A log message indicates failure to get the JedAI category for a category.
 *
 */
internal class FailedCategoryMessage(private val category: String) : () -> Any {
  override fun invoke() =
      "Failed to get JedAI category for $category"
}
