package com.fenronor.jedai.debugging.jema_debug.ui.logs

import androidx.paging.PositionalDataSource
import com.fenronor.jedai.debugging.jema_debug.model.LogLine

/**
 * Pages the log lines given by provider, by position.
 */
class LogDataSource(private val provider: LogLinesProvider) : PositionalDataSource<LogLine>() {

    override fun loadInitial(params: LoadInitialParams, callback: LoadInitialCallback<LogLine>) {
        val total = provider.count()
        val position = computeInitialLoadPosition(params, total)
        val size = computeInitialLoadSize(params, position, total)
        callback.onResult(provider.lines(position, size), position, total)
    }

    override fun loadRange(params: LoadRangeParams, callback: LoadRangeCallback<LogLine>) {
        callback.onResult(provider.lines(params.startPosition, params.loadSize))
    }
}
