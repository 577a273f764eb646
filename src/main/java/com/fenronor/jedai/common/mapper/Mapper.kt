/*
 * Single-method conversion from a source value of type E into a T.
 */
package com.fenronor.jedai.common.mapper

fun interface Mapper<E, T> {
  fun mapFrom(source: E): T
}
