/*
 * Two static helpers: one turns a database cursor into a text dump and always closes it, the other
 * copies an object array into a typed list with unchecked casts.
 */
package br.com.telnetia.g2framework;

import android.database.Cursor;
import android.util.Log;

import java.util.List;

public class ArrayTools {

    private static String tag = ArrayTools.class.getSimpleName();

    /**
     * Dumps every row of the cursor as text for bug reports, one line a row of "column=value"
     * pairs, then closes it. A blob is shown by its size. Rows read before a failure are kept.
     */
    public static String cursorToString(Cursor cursor) {
        StringBuilder sb = new StringBuilder();

        if (cursor == null) {
            return sb.toString();
        }

        try {
            String[] colunas = cursor.getColumnNames();

            // moveToFirst is false for an empty cursor, which gives an empty string, but the
            // cursor is still closed in the finally.
            if (cursor.moveToFirst()) {
                do {
                    for (int i = 0; i < colunas.length; i++) {
                        if (i > 0) {
                            sb.append("; ");
                        }
                        sb.append(colunas[i]).append('=');
                        if (cursor.getType(i) == Cursor.FIELD_TYPE_BLOB) {
                            byte[] blob = cursor.getBlob(i);
                            sb.append("[blob ").append(blob == null ? 0 : blob.length).append(" bytes]");
                        } else {
                            sb.append(cursor.getString(i));
                        }
                    }
                    sb.append('\n');
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            // The "" + prefix means a null message is logged as the text "null" instead of being
            // passed as null.
            Log.w(tag, "" + e.getMessage());
        } finally {
            try {
                cursor.close();
            } catch (Exception e) {
                Log.w(tag, "" + e.getMessage());
            }
        }

        return sb.toString();
    }

    /**
     * Appends every element of origem to destino, in order. The elements must be of the list's
     * type.
     */
    @SuppressWarnings("unchecked")
    public static <T> void convertToList(Object[] origem, List<T> destino) {
        // Because the cast is erased, an element of the wrong type is not caught here; it fails
        // later, where the list is read as T.
        for (Object objeto : origem) {
            destino.add((T) objeto);
        }
    }
}
