/*
 * Builds network calls whose requests first get the provider's current headers added, and all
 * calls share one executor.
 */
package com.fenronor.jedai.core.internal

import com.fenronor.jedai.core.network.FenronorNetworkCallFactory
import com.fenronor.jedai.core.network.BaseRequest
import com.fenronor.jedai.core.network.IRequestHeaderProvider
import com.fenronor.jedai.core.network.NetworkCall
import java.util.concurrent.Executors
import javax.inject.Inject

internal class HeaderNetworkCallFactory @Inject constructor(
        private val headerProvider: IRequestHeaderProvider
) : FenronorNetworkCallFactory {

    /**
     * Four threads are shared by every call this factory creates.
     */
    private val executor = Executors.newFixedThreadPool(4)


    override fun createCall(request: BaseRequest): NetworkCall {
        // Copies the headers in list order, so a later header with the same name overwrites an
        // earlier or existing one.
        request.headers.putAll(headerProvider.headers.map { Pair(it.name, it.value) })
        return NetworkCall(request, executor)
    }

}
