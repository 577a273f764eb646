/*
 * Injectable class that passes its availability, dispatcher and "main"-named Handler dependencies
 * unchanged to ConfigurableBaseGeneric, typed on getErrorResolutionPendingIntent, and adds no
 * behavior of its own.
 */
package com.fenronor.jedai.core.internal

import android.os.Handler
import javax.inject.Inject
import javax.inject.Named

internal class ErrorResolutionHandler @Inject constructor(userResolvableErrorProvider: isUserResolvableError, availabilityApiProvider: GoogleApiAvailabilityLight, dispatcherProvider: DispatcherBase, @Named(value = "main") looper: Handler) : ConfigurableBaseGeneric<getErrorResolutionPendingIntent>(userResolvableErrorProvider, availabilityApiProvider, dispatcherProvider, looper)
