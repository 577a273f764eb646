/*
 * Wraps an injected Algorithm7 as a PoiAlgorithmProvider via the superclass constructor.
 */
package com.fenronor.jedai.core.internal

import javax.inject.Inject

class Algorithm7Provider @Inject constructor(get: Algorithm7
) : PoiAlgorithmProvider(get)
