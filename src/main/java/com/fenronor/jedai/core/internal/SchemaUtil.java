/*
 * Sets up a SQLite schema by running one decoded SQL statement and then each script in
 * DatabaseScripts.statements, in array order, on the database it is given. Any exception is caught
 * and logged with a decoded message, so the caller never sees a failure, and the statements after
 * the failing one are not run. The static block sets xorKey and the logger before runStatements
 * can be called.
 */
package com.fenronor.jedai.core.internal;

import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.view.ViewConfiguration;

import com.fenronor.jedai.core.logger.JedAILogger;

public class SchemaUtil {
    // Opaque-predicate counters: oddCounter always holds an odd value, evenCounter an even one
    private static int evenCounter;
    private static int oddCounter;
    private static final JedAILogger logger;
    /**
     * Set by initKey; decode XORs it into every char it produces.
     */
    private static long xorKey;

    public static void runStatements(SQLiteDatabase database) {
        evenCounter = (oddCounter + 33) % 128;
        try {
            database.execSQL(decode("", 18049 - Color.blue(0)).intern());
            String[] statements = DatabaseScripts.statements;
            int length = statements.length;
            oddCounter = (evenCounter + 47) % 128;
            for (int index = 0; index < length; index++) {
                database.execSQL(statements[index]);
            }
        } catch (Exception e) {
            logger.error(e, decode("", (ViewConfiguration.getMinimumFlingVelocity() >> 16) + 5081).intern());
        }
    }

    private static String decode(String keys, int key) {
        char[] chars = keys != null ? keys.toCharArray() : null;
        String result;
        // The index and key live in static FlagHolderA fields, so the lock keeps concurrent
        // decodes from overwriting each other.
        synchronized (FlagHolderA.lock) {
            FlagHolderA.key = key;
            char[] cArr = new char[chars.length];
            FlagHolderA.index = 0;
            while (FlagHolderA.index < chars.length) {
                // Multiplication binds tighter than XOR, so each char is XORed with index times
                // key and then with xorKey, and the char cast keeps only the low 16 bits.
                cArr[FlagHolderA.index] = (char) (int) (chars[FlagHolderA.index] ^ FlagHolderA.index * FlagHolderA.key ^ xorKey);
                FlagHolderA.index++;
            }
            result = new String(cArr);
        }
        return result;
    }

    static void initKey() {
        xorKey = -7634892377893057604L;
    }

    static {
        oddCounter = 1;
        initKey();
        logger = JedAILogger.getLogger(SchemaUtil.class);
        oddCounter = (evenCounter + 99) % 128;
    }
}
