/*
 * A generic single-method callback whose result argument is allowed to be null.
 */
package com.fenronor.jedai.fenronor_api.callbacks

fun interface OnSuccess<T> {

    fun accept(result: T?)
}
