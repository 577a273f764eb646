/*
 * Builds activity history reports. createReports asks TransportationModelExecutor for samples
 * between the request's start and end, which come back as map entries of sample lists. Each
 * non-empty list goes through createReport, which sums the durations per activity type into a
 * HistoricalReport. A list with no type reaching a positive whole second yields no report. The
 * companion also holds a locked Feistel-style decoder that works on a cloned key table and on
 * shared CipherTables state.
 */
package com.fenronor.jedai.core.internal

import javax.inject.Inject

class ISharedPreferencesFactory @Inject constructor(private val executor: TransportationModelExecutor) {

    companion object {
        private var stateA = 0
        private var stateB = 1
        private var keyTable = intArrayOf()

        // Decodes an encoded string with a Feistel-style block cipher.
        private fun decodeString(data: IntArray, len: Int): String {
            return synchronized(CipherTables.lock) {
                val block = CharArray(4)
                val output = CharArray(data.size shl 1)
                // The key table is cloned so that the shuffles done before and after each block
                // never change keyTable itself.
                val keys = keyTable.clone()
                CipherTables.index = 0
                // Each pass consumes two ints, treated as four 16-bit characters forming one
                // block, and writes four characters at index times two. len then trims the output.
                while (CipherTables.index < data.size) {
                    block[0] = (data[CipherTables.index] shr 16).toChar()
                    block[1] = data[CipherTables.index].toChar()
                    block[2] = (data[CipherTables.index + 1] shr 16).toChar()
                    block[3] = data[CipherTables.index + 1].toChar()
                    CipherTables.left = (block[0].code shl 16) + block[1].code
                    CipherTables.right = (block[2].code shl 16) + block[3].code
                    CipherTables.shuffle(keys)
                    // Each round XORs left with a round key, mixes it through CipherTables.round
                    // into right, then swaps the halves. After the loop the last swap is undone,
                    // and keys 16 and 17 are XORed into the two halves.
                    for (round in 0 until 16) {
                        CipherTables.left = CipherTables.left xor keys[round]
                        CipherTables.right = CipherTables.round(CipherTables.left) xor CipherTables.right
                        val tmp = CipherTables.left
                        CipherTables.left = CipherTables.right
                        CipherTables.right = tmp
                    }
                    val tmp = CipherTables.left
                    CipherTables.left = CipherTables.right
                    CipherTables.right = tmp
                    CipherTables.right = tmp xor keys[16]
                    CipherTables.left = CipherTables.left xor keys[17]
                    val left1 = CipherTables.left
                    val right1 = CipherTables.right
                    block[0] = (CipherTables.left ushr 16).toChar()
                    block[1] = CipherTables.left.toChar()
                    block[2] = (CipherTables.right ushr 16).toChar()
                    block[3] = CipherTables.right.toChar()
                    CipherTables.shuffle(keys)
                    output[CipherTables.index shl 1] = block[0]
                    output[(CipherTables.index shl 1) + 1] = block[1]
                    output[(CipherTables.index shl 1) + 2] = block[2]
                    output[(CipherTables.index shl 1) + 3] = block[3]
                    CipherTables.index += 2
                }
                String(output, 0, len)
            }
        }
    }

    fun createReports(memory: ReportRequest): List<HistoricalReport>? {
        val i = 2 % 2
        // Returns null when the executor has no samples for the range; an empty map gives an empty
        // list instead.
        val version = executor.getSamples(memory.start, memory.end) ?: return null
        val list = ArrayList<HistoricalReport>()
        val iterator = version.entries.iterator()
        val step = stateA + 97
        stateB = step % 128
        val parity = step % 2
        // Entries with empty sample lists are skipped before createReport is called, and null
        // reports are dropped, so the list holds only reports that have some activity.
        while (iterator.hasNext()) {
            val entry = iterator.next()
            val value = entry.value
            val file: HistoricalReport?
            if (value.isNotEmpty()) {
                val nextStep = stateB + 109
                stateA = nextStep % 128
                val nextParity = nextStep % 2
                val laterStep = stateA + 31
                stateB = laterStep % 128
                val laterParity = laterStep % 2
                file = createReport(entry.value)
            } else {
                file = null
            }
            if (file != null) {
                val addStep = stateB + 47
                stateA = addStep % 128
                val addParity = addStep % 2
                list.add(file)
            }
        }
        return list
    }

    /**
     * The list must be non-empty because list.first() throws on an empty list; createReports
     * guarantees this by checking isNotEmpty first.
     */
    private fun createReport(list: List<ActivitySample>): HistoricalReport? {
        // Total duration in seconds per activity type.
        val map = list.groupBy { it.activityType() }.mapValues {
            // Integer division truncates to whole seconds. For example, 2500 ms becomes 2 s and
            // 999 ms becomes 0 s, so a group made only of sub-second durations produces no report.
            executor.getDuration(it.key, it.value) / 1000L
        }
        val isNotEmpty = map.values.any { it > 0L }
        if (isNotEmpty) {
            // Year, month, day and the formatted date are all taken from the first sample only.
            val first = list.first()
            return HistoricalReport(
                MetaDataGenerator.reportType, first.year(), first.month(),
                com.fenronor.jedai.core.metrics.FenronorDateUtils.format(
                    com.fenronor.jedai.core.metrics.FenronorDateUtils.toDate(first.year(), first.month(), first.day())
                ),
                first.day(),
                "walking:${map[16] ?: 0L}|running:${map[32] ?: 0L}|cycling:${map[8] ?: 0L}"
            )
        }
        return null
    }
}
