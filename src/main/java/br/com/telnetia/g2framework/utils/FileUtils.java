/*
 * Saves a bitmap as a shareable cache file, and runs SQL lines from a raw resource against a
 * database. IntentUtils uses salvarEmCache to obtain the file it shares.
 */
package br.com.telnetia.g2framework.utils;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.os.Environment;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class FileUtils {

    /**
     * Always writes to the same file name, in external cache when storage is mounted and internal
     * cache otherwise, so each call overwrites the previous image.
     */
    public static File salvarEmCache(Context ctx, Bitmap bitmap, int qualidade) {

        File out = null;

        try {

            Bitmap.CompressFormat compressFormat = Bitmap.CompressFormat.JPEG;
            boolean hasSdCard = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);

            if (hasSdCard) {
                out = new File(ctx.getExternalCacheDir(), "compartilhamento" + "." + compressFormat.toString().toLowerCase());
            } else {
                out = new File(ctx.getCacheDir(), "compartilhamento" + "." + compressFormat.toString().toLowerCase());
            }

            FileOutputStream fos = new FileOutputStream(out);

            bitmap.compress(compressFormat, qualidade, fos);

            fos.flush();
            fos.close();

            // Readable by everyone, not only the owner, so a receiving app can open the file URI.
            out.setReadable(true, false);

        } catch (IOException e) {
            e.printStackTrace();
        }

        return out;
    }

    /**
     * Each line of the raw resource must be one complete SQL statement, since lines go one by one
     * to execSQL; an SQL error is not caught here and propagates.
     */
    public static void salvarNaTabela(Context ctx, SQLiteDatabase mDataBase, int rawIdArquivo) {

        try {

            InputStream inserts = ctx.getResources().openRawResource(rawIdArquivo);

            if (inserts != null) {

                BufferedReader insertReader = new BufferedReader(new InputStreamReader(inserts));

                if (insertReader != null) {

                    // ready() ends the loop once the reader has no more input available.
                    while (insertReader.ready()) {
                        String insertStmt = insertReader.readLine();
                        mDataBase.execSQL(insertStmt);
                    }
                    insertReader.close();
                }
            }

        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
