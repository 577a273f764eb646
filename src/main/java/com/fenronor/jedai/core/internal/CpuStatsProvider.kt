package com.fenronor.jedai.core.internal

import android.database.Cursor

import com.fenronor.jedai.common.mapper.Mapper
import com.fenronor.jedai.core.data_collection.datasource.DataCollectionDBModel

internal object CpuStatsProvider : Mapper<Cursor, DataCollectionDBModel> {

    override fun mapFrom(input: Cursor): DataCollectionDBModel = input.readModel()

    private fun Cursor.readModel(): DataCollectionDBModel {
        val text2 = getStringOrEmpty(TEXT_COLUMN_2)
        val text1 = getStringOrEmpty(TEXT_COLUMN_1)
        val text3 = getStringOrEmpty(TEXT_COLUMN_3)
        val long1 = getLongOrMinusOne(LONG_COLUMN_1)
        val long2 = getLongOrMinusOne(LONG_COLUMN_2)
        val int1 = getIntColumn(INT_COLUMN_1)
        val int2 = getIntColumn(INT_COLUMN_2)
        val int3 = getIntColumn(INT_COLUMN_3)
        val long3 = getLongOrMinusOne(LONG_COLUMN_3)
        val int4 = getIntColumn(INT_COLUMN_4)
        val int5 = getIntColumn(INT_COLUMN_5)
        return DataCollectionDBModel(text1, text2, text3, long1, long2, int1, int2, int3, long3, int4, int5)
    }

    private fun Cursor.getStringOrEmpty(columnName: String): String =
        if (isNull(getColumnIndexOrThrow(columnName))) {
            ""
        } else {
            getString(getColumnIndexOrThrow(columnName))
        }

    private fun Cursor.getLongOrMinusOne(columnName: String): Long =
        if (isNull(getColumnIndexOrThrow(columnName))) {
            -1L
        } else {
            getLong(getColumnIndexOrThrow(columnName))
        }

    private fun Cursor.getIntColumn(columnName: String): Int =
        if (isNull(getColumnIndexOrThrow(columnName))) {
            -1
        } else {
            getInt(getColumnIndexOrThrow(columnName))
        }



    private var offset: Int = 0x93
    private var useBytes: Boolean = true
    private var useChars: Boolean = true
    private var table: CharArray = CharArray(0)
    private var keyA: Char = 0x1A3C.toChar()
    private var keyB: Char = 0x29A8.toChar()
    private var keyC: Char = 0xAC29.toChar()
    private var keyD: Char = 0x22C8.toChar()

    init {
        init()
    }

    // Deciphers char pairs with 16 TEA-style rounds and keeps the first `length` chars.
    private fun decode(key: String, length: Int): String {
        val input = key.toCharArray()

        val sbe = synchronized(ga.getSize1){
            val sb = CharArray(input.size)
            ga.getVersion = 0
            val pair = CharArray(2)
            while(ga.getVersion < input.size){
                pair[0] = input[ga.getVersion]
                pair[1] = input[ga.getVersion+1]

                var rounds = 16
                var sum = 0xE358
                while(rounds-- > 0){
                    pair[1] = (pair[1].code - ((keyC.code + (pair[0].code shl 4)) xor (pair[0].code + sum) xor (keyA.code + (pair[0].code ushr 5)))).toChar()
                    pair[0] = (pair[0].code - ((keyD.code + (pair[1].code shl 4)) xor (pair[1].code + sum) xor (keyB.code + (pair[1].code ushr 5)))).toChar()
                    sum -= 0x9E37

                }

                sb[ga.getVersion] = pair[0]
                sb[ga.getVersion +1] = pair[1]
                ga.getVersion += 2
            }
            String(sb, 0, length)
        }
        return sbe
    }

    // Maps each source element, read back to front, through the lookup table shifted by seed and offset.
    private fun decodeWith(key: String?, intarray: IntArray?, bytearray: String, seed: Int): String {
        val input = bytearray.toByteArray(charset(""))
        val input2 = key?.toCharArray()

        val s = synchronized(gd.setVersion){

            val tempTable = table
            val tempOffset = offset
            if(useBytes){
                val sb = CharArray(input.size.also{gd.`PlaceV1$Manifest` = it})
                gd.clearVersion = 0
                while(gd.clearVersion < gd.`PlaceV1$Manifest`){
                    sb[gd.clearVersion] = (tempTable[input[gd.`PlaceV1$Manifest` - 1 - gd.clearVersion] + seed].code - tempOffset).toChar()
                    gd.clearVersion++
                }
                return@synchronized String(sb)
            }

            if(useChars){
                val sb = CharArray(input2!!.size.also{gd.`PlaceV1$Manifest` = it})
                gd.clearVersion = 0
                while(gd.clearVersion < gd.`PlaceV1$Manifest`){
                    sb[gd.clearVersion] = (tempTable[input2[gd.`PlaceV1$Manifest` - 1 - gd.clearVersion].code - seed].code - tempOffset).toChar()
                    gd.clearVersion++
                }
                return@synchronized String(sb)
            }

            val sb = CharArray(intarray!!.size.also{gd.`PlaceV1$Manifest` = it})
            gd.clearVersion = 0
            while(gd.clearVersion < gd.`PlaceV1$Manifest`){
                sb[gd.clearVersion] = (tempTable[intarray[gd.`PlaceV1$Manifest` - 1 - gd.clearVersion] - seed].code - tempOffset).toChar()
                gd.clearVersion++
            }
            String(sb)

        }

        return s
    }

    private fun init() {
        keyA = '\u1a3c'
        keyB = '\u29a8'
        keyC = '\uac29'
        keyD = '\u22c8'
        offset = 147
        useChars = true
        table = CharArray(0)
        useBytes = true
    }

    private val TEXT_COLUMN_1: String
        get() = decode(
            "",
            2,
        )
    private val TEXT_COLUMN_2: String
        get() = decodeWith(
            null, null,
            "",
            127
        )
    private val TEXT_COLUMN_3: String
        get() = decode(
            "",
            7,
        )
    private val LONG_COLUMN_1: String
        get() = decodeWith(
            null, null,
            "",
            127
        )
    private val LONG_COLUMN_2: String
        get() = decodeWith(
            null, null,
            "",
            127
        )
    private val INT_COLUMN_1: String
        get() = decodeWith(
            null, null,
            "",
            127
        )
    private val INT_COLUMN_2: String
        get() = decodeWith(
            null, null,
            "",
            127
        )
    private val INT_COLUMN_3: String
        get() = decodeWith(
            null, null,
            "",
            127
        )
    private val LONG_COLUMN_3: String
        get() = decodeWith(
            null, null,
            "",
            127
        )
    private val INT_COLUMN_4: String
        get() = decodeWith(
            null, null,
            "",
            127
        )
    private val INT_COLUMN_5: String
        get() = decode(
            "",
            4,
        )
}
