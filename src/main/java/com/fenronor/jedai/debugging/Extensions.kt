/*
 * Helpers for a two-way difference of two lists and for toggling view visibility.
 */
package com.fenronor.jedai.debugging

import android.view.View

fun <T> List<T>.takeDiff(other: List<T>): List<T> {
    // For example, [1,2] and [2,3] give [1,3], and [1,1] and [] give [].
    return (this + other).groupBy { it }.filterValues { it.size == 1 }.keys.toList()
}

fun View.show() {
    this.visibility = View.VISIBLE
}

fun View.hide() {
    // INVISIBLE still keeps the view's layout space.
    this.visibility = View.INVISIBLE
}
