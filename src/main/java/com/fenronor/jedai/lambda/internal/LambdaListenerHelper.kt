/*
 * Injectable holder of a mutable hash set of event listeners, in which duplicate entries collapse.
 */
package com.fenronor.jedai.lambda.internal

import com.fenronor.jedai.lambda.api.LambdaEventListener
import javax.inject.Inject

class LambdaListenerHelper @Inject constructor() {

    val listeners = hashSetOf<LambdaEventListener>()
}
