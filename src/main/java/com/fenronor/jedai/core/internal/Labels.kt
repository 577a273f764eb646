/*
 * Builds the five labels entries once, when the object initialises. Each entry joins a shared
 * deciphered prefix with a deciphered suffix through StringCombiner.combine. initKeys runs first
 * in init because decode reads k1 to k4 and would otherwise use zero keys.
 */
package com.fenronor.jedai.core.internal

internal object Labels {
    @JvmField
    val labels: Array<String>

    /**
     * These fields are declared above init so that their zero initialisers run before initKeys
     * rather than resetting the keys afterwards.
     */
    private var k1: Char = 0.toChar()
    private var k2: Char = 0.toChar()
    private var k3: Char = 0.toChar()
    private var k4: Char = 0.toChar()

    init {
        initKeys()
        // Interning lets equal decoded strings share one instance.
        val prefix = decode("", 8).intern()
        labels = arrayOf(
            StringCombiner.combine(prefix, decode("", 14).intern()),
            StringCombiner.combine(prefix, decode("", 19).intern()),
            StringCombiner.combine(prefix, decode("", 13).intern()),
            StringCombiner.combine(prefix, decode("", 18).intern()),
            StringCombiner.combine(prefix, decode("", 9).intern())
        )
    }

    private fun initKeys() {
        k1 = '\u8812'
        k2 = '\u50b2'
        k3 = '\u6e43'
        k4 = '\u3579'
    }

    // Deciphers the text two chars at a time in 16 rounds and keeps the first [length] chars.
    private fun decode(value: String, length: Int): String {
        val cypherChars = value.toCharArray()
        // The lock is needed because the loop index lives in the shared FlagHolderG.i. Concurrent
        // calls would otherwise move each other's index.
        synchronized(FlagHolderG.lock) {
            val sourceString = CharArray(cypherChars.size)
            FlagHolderG.i = 0
            val pair = CharArray(2)
            while (FlagHolderG.i < cypherChars.size) {
                pair[0] = cypherChars[FlagHolderG.i]
                // Input is consumed in pairs, so an odd-length value would read past the array.
                pair[1] = cypherChars[FlagHolderG.i + 1]
                var sum = 58224
                // Each round updates pair[1] from pair[0], then pair[0] from the new pair[1],
                // using shifts by 4 and 5, the keys and a running sum lowered by a fixed step.
                for (round in 0 until 16) {
                    val high = pair[1].code
                    val low = pair[0].code
                    val newHigh = (high - ((low + sum) xor ((low shl 4) + k3.code) xor ((low ushr 5) + k1.code))).toChar()
                    pair[1] = newHigh
                    val mix = (newHigh.code + sum) xor ((newHigh.code shl 4) + k4.code)
                    pair[0] = (low - (((newHigh.code ushr 5) + k2.code) xor mix)).toChar()
                    sum -= 40503
                }
                sourceString[FlagHolderG.i] = pair[0]
                sourceString[FlagHolderG.i + 1] = pair[1]
                FlagHolderG.i += 2
            }
            // Only the first length chars are kept, which drops the padding added by pairing.
            return String(sourceString, 0, length)
        }
    }
}
