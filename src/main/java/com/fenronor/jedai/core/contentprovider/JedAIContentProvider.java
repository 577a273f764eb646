/*
 * Answers read-only queries on the app's database for other components through the Android content
 * resolver. A UriMatcher, filled in onCreate with three paths under the authority from
 * JedAIContract, maps each URI to code 1, 17 or 257, and getType and query branch on that code.
 * query picks the tables and for code 257 rewrites the projection and selection and adds grouping.
 * It then runs a strict SQLiteQueryBuilder query on the database from the thread-safe API wrapper
 * singleton and watches the URI for changes. Every string is rebuilt at run time by decode from
 * the static table and key, and insert, delete and update always throw.
 */
package com.fenronor.jedai.core.contentprovider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import androidx.annotation.NonNull;

import com.fenronor.jedai.common.contracts.JedAIContract;
import com.fenronor.jedai.core.api.JedAIApiWrapperThreadSafe;
import com.fenronor.jedai.core.logger.JedAILogger;

import java.nio.ByteBuffer;
import java.util.logging.Level;

public class JedAIContentProvider extends ContentProvider {
    private static final JedAILogger providerLogger = JedAILogger.getLogger(JedAIContentProvider.class);

    // Character table from which the provider's strings are restored.
    private static char[] encodedChars;
    /**
     * Mixed into every decode call as i * key, so each position of a string uses a different
     * value.
     */
    private static long key;

    /**
     * Built with NO_MATCH, so an unknown URI matches as -1 and reaches the default branches;
     * patterns exist only after onCreate has run.
     */
    private static final UriMatcher uriMatcher;

    static {
        try {
            char[] chars = new char[600];
            ByteBuffer.wrap(""
                    .getBytes("ISO-8859-1")).asCharBuffer().get(chars, 0, 600);
            encodedChars = chars;
            key = -3321855916123222247L;
        } catch (Throwable thrown) {
            // Lets any throwable, including the checked exception getBytes declares, leave the
            // static initializer unchanged.
            throw rethrow(thrown);
        }
        uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
    }

    @Override
    public boolean onCreate() {
        // The codes are 1, 16 | 1 = 17 and 257, and getType and query switch on these same values.
        uriMatcher.addURI(JedAIContract.getAuthority(getContext()), decode('\0', 8, 0).intern(), 1);
        uriMatcher.addURI(JedAIContract.getAuthority(getContext()), decode('\u8bee', 5, 8).intern(), 16 | 1);
        uriMatcher.addURI(JedAIContract.getAuthority(getContext()), decode('\0', 7, 13).intern(), 257);
        return true;
    }

    @Override
    public String getType(@NonNull Uri uri) {
        // Any URI outside the three patterns throws IllegalArgumentException with the URI appended
        // to the message.
        switch (uriMatcher.match(uri)) {
            case 1:
                return decode('\0', 66, 39).intern();

            case 16 | 1:
                return decode('\0', 62, 105).intern();

            case 257:
                return decode('\0', 63, 167).intern();

            default:
                throw new IllegalArgumentException(decode('\0', 20, 230).intern() + uri.toString());
        }
    }

    @Override
    public Cursor query(@NonNull Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {

        SQLiteQueryBuilder queryBuilder = new SQLiteQueryBuilder();
        // In strict mode the builder checks the selection on its own before running the full
        // query.
        queryBuilder.setStrict(true);
        Context context = getContext();
        // Without a context the caller gets a null cursor and a warning, not an exception.
        if (context == null) {
            providerLogger.logger.log(Level.WARNING, decode('\u6668', 21, 255).intern());
            return null;
        }
        context = context.getApplicationContext();
        if (context == null) {
            providerLogger.logger.log(Level.WARNING, decode('\u23c9', 33, 276).intern());
            return null;
        }

        SQLiteDatabase jedAIDb;
        String groupBy = null;
        String having = null;
        switch (uriMatcher.match(uri)) {
            case 1:
                queryBuilder.setTables(decode('\0', 8, 309).intern());
                jedAIDb = JedAIApiWrapperThreadSafe.getInstance(context).getJedAIDb();
                break;

            case 16 | 1:
                queryBuilder.setTables(decode('\0', 91, 317).intern());
                // Rewrites the caller's projection array in place, so the caller sees the changed
                // column names.
                prefixArgs(projection);
                jedAIDb = JedAIApiWrapperThreadSafe.getInstance(context).getJedAIDb();
                break;

            case 257:
                queryBuilder.setTables(decode('\0', 54, 408).intern());
                prefixArgs(projection);
                jedAIDb = JedAIApiWrapperThreadSafe.getInstance(context).getJedAIDb();

                int index = 0;
                // Stops at the array length and skips a null projection; matching columns get a
                // fixed prefix.
                for (; projection != null && !(index >= projection.length); index++) {
                    if (projection[index].equals(decode('\u67a2', 5, 475).intern())) {
                        projection[index] = decode('\0', 10, 480).intern() + projection[index];
                    }
                }

                // With a null selection only the fixed clause is used; otherwise the caller's
                // selection sits between two fragments before that clause.
                String eeaSelection = selection == null ? ""
                        : decode('\u3aa7', 1, 490).intern() + selection + decode('\0', 5, 491).intern();
                selection = eeaSelection + decode('\0', 42, 496).intern();
                // Only code 257 groups rows; the other codes pass null for groupBy and having.
                groupBy = decode('\0', 5, 462).intern();
                having = decode('\0', 8, 467).intern();

                break;

            default:
                throw new IllegalArgumentException(decode('\0', 20, 230).intern() + uri.toString());
        }

        // A missing database also gives a null cursor and a warning.
        if (jedAIDb == null) {
            providerLogger.logger.log(Level.WARNING, decode('\u6eef', 47, 538).intern());
            return null;
        }

        Cursor cursor = queryBuilder.query(jedAIDb, projection, selection, selectionArgs, groupBy, having, sortOrder);
        if (cursor != null) {
            // getContext is read again here, and a null now throws instead of returning null.
            if (getContext() == null) {
                throw new IllegalStateException(decode('\0', 15, 585).intern());
            }
            // Observers registered on this URI are told when a change is reported for it.
            cursor.setNotificationUri(getContext().getContentResolver(), uri);
        }
        return cursor;
    }

    private static void prefixArgs(String[] projection) {
        if (projection == null) {
            return;
        }
        for (int i = 0; i < projection.length; i++) {
            if (projection[i].equals(decode('\0', 3, 250).intern())) {
                projection[i] = decode('\u3daa', 2, 253).intern() + projection[i];
            }
        }
    }

    @Override
    public Uri insert(Uri uri, ContentValues contentValues) {
        // Every write operation fails with the same message, so the provider is read-only.
        throw new UnsupportedOperationException(decode('\ud657', 19, 20).intern());
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException(decode('\ud657', 19, 20).intern());
    }

    @Override
    public int update(Uri uri, ContentValues contentValues, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException(decode('\ud657', 19, 20).intern());
    }

    // Restores a string of the given length from the character table, starting at offset.
    private static String decode(char mask, int length, int offset) {
        // Offset plus length must stay within the 600 table entries; the largest call, offset 585
        // with length 15, ends exactly at 600.
        char[] chars = new char[length];
        for (int i = 0; i < length; i++) {
            // The cast keeps the low 16 bits. For i = 0 the key term is 0, so the first char is
            // just the table entry XOR mask.
            chars[i] = (char) (int) (encodedChars[offset + i] ^ i * key ^ mask);
        }
        return new String(chars);
    }

    // Rethrows any throwable unchanged without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the original throwable is thrown and the
        // method never returns.
        throw (T) thrown;
    }

}
