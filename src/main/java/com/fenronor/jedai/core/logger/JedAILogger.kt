/*
 * Wraps a java.util.logging Logger with level-named methods whose plain, lambda and vararg
 * overloads all pass through to logger.log at the matching Level. A custom Handler formats each
 * record it receives and hands the level and text to every JedAILogsListener in the shared
 * listeners list, in insertion order. Instances are cached by name in the companion, so repeated
 * getLogger calls with one name return the same object.
 */
package com.fenronor.jedai.core.logger

import com.fenronor.jedai.common.JedAILogsListener
import com.fenronor.jedai.core.internal.ClusteringAlgorithmModule
import java.util.logging.Handler
import java.util.logging.Level
import java.util.logging.LogRecord
import java.util.logging.Logger

@Suppress("TooManyFunctions")
class JedAILogger(name: String) {

    @JvmField
    val logger: Logger = Logger.getLogger(name)

    @JvmField
    val listeners: ArrayList<JedAILogsListener> = ArrayList()

    // Forwards every published record, formatted, to the registered listeners.
    @JvmField
    val handler = object : Handler() {
        // A null record is ignored; otherwise every listener receives the same formatted text,
        // built once per listener.
        override fun publish(record: LogRecord?) {
            record?.let {
                listeners.forEach { listener ->
                    listener.onLog(record.level, formatter.formatMessage(record))
                }
            }
        }

        override fun close() {}

        override fun flush() {}
    }

    init {
        // publish calls this formatter directly, so it must be set before any record reaches the
        // handler.
        handler.formatter = ClusteringAlgorithmModule()
    }

    fun info(msg: String) {
        logger.log(Level.INFO, msg)
    }

    /**
     * The producer runs right away, before the logger checks the level, so its cost is paid even
     * when INFO is disabled; the other lambda overloads behave the same.
     */
    fun info(messageProducer: () -> String) {
        info(messageProducer())
    }

    fun info(msg: String, vararg args: Any) {
        logger.log(Level.INFO, msg, args)
    }

    fun fine(msg: String) {
        logger.log(Level.FINE, msg)
    }

    fun fine(msg: String, vararg args: Any) {
        logger.log(Level.FINE, msg, args)
    }

    fun fine(messageProducer: () -> String) {
        fine(messageProducer())
    }

    fun finer(msg: String) {
        logger.log(Level.FINER, msg)
    }

    fun finer(messageProducer: () -> String) {
        finer(messageProducer())
    }

    fun finer(msg: String, vararg args: Any) {
        logger.log(Level.FINER, msg, args)
    }

    fun finest(msg: String) {
        logger.log(Level.FINEST, msg)
    }

    fun finest(messageProducer: () -> String) {
        finest(messageProducer())
    }

    fun finest(msg: String, vararg args: Any) {
        logger.log(Level.FINEST, msg, args)
    }

    fun warning(msg: String) {
        logger.log(Level.WARNING, msg)
    }
    fun warning(messageProducer: () -> String) {
        warning(messageProducer())
    }

    fun warning(msg: String, vararg args: Any) {
        logger.log(Level.WARNING, msg, args)
    }

    fun error(msg: String, vararg args: Any) {
        logger.log(Level.SEVERE, msg, args)
    }

    fun error(messageProducer: () -> String) {
        error(messageProducer())
    }

    /**
     * The record is built by hand so the throwable and parameters travel together; checking
     * isLoggable first skips that work when SEVERE is off.
     */
    fun error(exception: Throwable, msg: String, vararg args: Any) {
        if (logger.isLoggable(Level.SEVERE)) {
            val record = LogRecord(Level.SEVERE, msg)
            record.thrown = exception
            record.parameters = args
            record.loggerName = logger.name
            logger.log(record)
        }
    }

    fun error(exception: Throwable, messageProducer: () -> String) {
        error(exception, messageProducer())
    }

    companion object {
        private val loggers = HashMap<String, JedAILogger>()

        @JvmStatic
        fun getLogger(cls: Class<*>): JedAILogger {
            return getLogger(cls.name)
        }

        @JvmStatic
        fun getLogger(name: String): JedAILogger {
            // Locking the map makes lookup and creation one step, so concurrent first calls with
            // one name still create a single JedAILogger; entries are never removed.
            return synchronized(loggers) { loggers.getOrPut(name) { JedAILogger(name) } }
        }
    }
}
