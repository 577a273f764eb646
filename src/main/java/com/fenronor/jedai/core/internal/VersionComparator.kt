/*
 * Orders two values by each one's sortKey after casting both to
 * TransportationPreparer.Group.Entry; other types throw ClassCastException.
 */
package com.fenronor.jedai.core.internal

import kotlin.comparisons.compareValues

class VersionComparator<T> : Comparator<Any> {

    override fun compare(
        a: Any,
        b: Any
    ) = compareValues(
        (a as TransportationPreparer.Group.Entry).sortKey(),
        (b as TransportationPreparer.Group.Entry).sortKey()
    )
}
