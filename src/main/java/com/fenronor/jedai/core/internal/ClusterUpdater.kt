/*
 * Refreshes stored clusters: update hands off to storeClusters, which asks the subclass for
 * clusters and then, in one database transaction, calls prepareUpdate once and updateCluster for
 * each cluster. The two ContentValues built per refresh are shared by every updateCluster call.
 * The companion decode builds the logger tag and a column key while holding a shared lock.
 */
package com.fenronor.jedai.core.internal

import android.content.ContentValues
import android.os.Process
import android.view.KeyEvent
import android.view.ViewConfiguration
import com.fenronor.jedai.common.db.DatabaseApi
import com.fenronor.jedai.core.clustering.Cluster
import com.fenronor.jedai.core.clustering.Clusters
import com.fenronor.jedai.core.logger.JedAILogger

/**
 * Updates clusters in database.
 */

abstract class ClusterUpdater(
    protected val database: DatabaseApi
) {
    private val logger = JedAILogger.getLogger(
        decode("", "", 918179599 - Process.getGidForName(""), "", KeyEvent.getDeadChar(0, 0).toChar()).intern()
    )
    fun update(version: Int): Boolean {
        logger.fine { "About to updated clusters for $version" }
        return storeClusters(version)
    }

    /**
     * Returns false only when fetchClusters yields null, and true otherwise, however many clusters
     * are written. For example, if 5 clusters are fetched and updateCluster returns true for 3,
     * the log shows 3 inserted and the method still returns true.
     */
    private fun storeClusters(version: Int): Boolean {
        // 1. Fetch clusters
        val clusters = fetchClusters() ?: run {
            // ClusterUpdaterMessage is itself a () -> String, so it fills the same message slot as
            // the lambdas used elsewhere.
            logger.fine(ClusterUpdaterMessage)
            return false
        }
        logger.fine { "Received " + clusters.size + " clusters." }

        // 2. Store data
        val clusterValues = ContentValues(3).apply {
            // This entry stores the version under a decoded column key, and the same instance
            // reaches every updateCluster call.
            put(
                decode(
                    "", "", KeyEvent.keyCodeFromString(""), "",
                    (19171 - (ViewConfiguration.getScrollDefaultDelay() shr 16)).toChar()
                ).intern(),
                version
            )
        }
        val centroidsValues = ContentValues(2)

        database.transaction {

            // Runs once, before any cluster is written, inside the same transaction block as the
            // writes.
            prepareUpdate()

            // count tallies only clusters for which updateCluster returned true; a false result is
            // skipped and does not stop the loop.
            val inserted = clusters.count {
                updateCluster(clusterValues, centroidsValues, it)
            }

            logger.fine { "Inserted $inserted clusters to database" }

            return@transaction true
        }
        return true
    }

    protected abstract fun prepareUpdate()

    protected abstract fun fetchClusters(): Clusters?

    protected abstract fun updateCluster(
        clusterValues: ContentValues,
        centroidValues: ContentValues,
        cluster: Cluster
    ): Boolean

    companion object {
        private const val MASK = 0L
        private const val SALT = 0
        private const val KEY = '\u614e'

        // Decodes an obfuscated string with a rolling key; shares its state with other decoders.
        private fun decode(text: String, seed: String, offset: Int, state: String, key: Char): String {
            val stateChars = state.toCharArray()
            val seedChars = seed.toCharArray()
            val textChars = text.toCharArray()
            // index and carry are shared CipherState fields, so the lock stops concurrent decodes
            // from overwriting each other's loop position.
            synchronized(CipherState.lock) {
                val keys = seedChars.clone()
                val carries = stateChars.clone()
                keys[0] = (key.code xor keys[0].code).toChar()
                carries[2] = (carries[2].code + offset).toChar()
                val length = textChars.size
                val result = CharArray(length)
                CipherState.index = 0
                while (CipherState.index < length) {
                    // next and last point to slots ahead of index among the four: at index 0 they
                    // are 2 and 3, and at index 1 they are 3 and 0.
                    val next = (CipherState.index + 2) % 4
                    val last = (CipherState.index + 3) % 4
                    CipherState.carry = ((keys[CipherState.index % 4].code * 32718 + carries[next].code) % 65535).toChar()
                    carries[last] = ((keys[last].code * 32718 + carries[next].code) / 65535).toChar()
                    keys[last] = CipherState.carry
                    val position = CipherState.index
                    val encrypted = textChars[CipherState.index]
                    result[position] = (keys[last].code.toLong() xor encrypted.code.toLong() xor MASK xor
                        SALT.toLong() xor KEY.code.toLong()).toInt().toChar()
                    CipherState.index++
                }
                return String(result)
            }
        }
    }
}
