/*
 * Makes the cluster helper available as an injectable singleton; all behaviour comes from
 * ClusterHelperBase, and the constructor only forwards its five injected dependencies.
 */
package com.fenronor.jedai.core.internal

import android.content.Context
import com.fenronor.jedai.core.common.DeviceProperties
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class ClusterHelper @Inject constructor(
    repository: ClusterRepository,
    timerUseCase: TimerControl,
    osUtils: OsUtils.Provider,
    context: Context,
    deviceProperties: DeviceProperties
) : ClusterHelperBase(repository, timerUseCase, osUtils, context, deviceProperties)
