/*
 * Bitmap helpers for photos and screen backgrounds: corner rounding, reduced-size decoding,
 * EXIF-based rotation, JPEG saving, and in Blur a small, darkened blur of the current window.
 * correctOrientation takes the source file as well as the bitmap because BitmapFactory does not
 * apply EXIF rotation, so the tag must be read from the file. File failures are logged, not
 * thrown.
 */
package br.com.telnetia.g2framework;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.media.ExifInterface;
import android.os.Environment;
import android.util.Log;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImagesTools {

    private static String tag = ImagesTools.class.getSimpleName();

    /**
     * A copy of the bitmap with its corners rounded by the given radius in pixels; outside the
     * rounded rectangle it is transparent.
     */
    public static Bitmap roundCornerImage(Bitmap bitmap, float radius) {
        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);

        Paint paint = new Paint();
        paint.setAntiAlias(true);
        Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());

        canvas.drawARGB(0, 0, 0, 0);
        canvas.drawRoundRect(new RectF(rect), radius, radius, paint);
        // SRC_IN keeps the bitmap's pixels only where the mask was drawn, scaled by the mask's
        // alpha, so the corners outside it stay transparent and the anti-aliased edge blends.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, rect, rect, paint);

        return output;
    }

    /**
     * Decodes the image file at path, subsampled by the largest power of two that keeps it at
     * least reqWidth by reqHeight. Null when the file can't be decoded.
     */
    public static Bitmap decodeSampledBitmapFromUri(String path, int reqWidth, int reqHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);

        int inSampleSize = 1;
        // Doubles while the next halving still meets both sizes: a 4000x3000 photo with a request
        // of 800x600 gives 2000x1500 at 2 and 1000x750 at 4, but 500x375 at 8 is too small, so 4
        // is used.
        while (options.outHeight / (inSampleSize * 2) >= reqHeight
                && options.outWidth / (inSampleSize * 2) >= reqWidth) {
            inSampleSize *= 2;
        }

        options.inSampleSize = inSampleSize;
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * Turns the bitmap decoded from file upright, following the file's EXIF orientation. Without
     * EXIF data, or when it can't be read, the bitmap comes back unchanged.
     */
    public static Bitmap correctOrientation(Bitmap bitmap, File file) {
        try {
            ExifInterface exif = new ExifInterface(file.getAbsolutePath());
            // A missing tag reads as ORIENTATION_NORMAL and falls to the default branch.
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);

            int graus;
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    graus = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    graus = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    graus = 270;
                    break;
                default:
                    return bitmap;
            }

            Matrix matrix = new Matrix();
            matrix.postRotate(graus);
            // Rotating by 90 or 270 swaps width and height in the new bitmap, and the input bitmap
            // is not recycled here.
            return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        } catch (IOException e) {
            Log.w(tag, "" + e.getMessage());
        }

        return bitmap;
    }

    /**
     * Saves the bitmap as JPEG to the file at caminho under the external storage, creating its
     * folders. The file is returned even when writing fails.
     */
    public static File savebitmap(String caminho, Bitmap bitmap) {
        File file = new File(Environment.getExternalStorageDirectory(), caminho);

        try {
            file.getParentFile().mkdirs();
            FileOutputStream out = new FileOutputStream(file);
            try {
                // Quality 100 keeps the most detail and gives the largest file; the alpha channel
                // is dropped because JPEG has none.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                out.flush();
            } finally {
                out.close();
            }
        } catch (IOException e) {
            Log.w(tag, "" + e.getMessage());
        }

        return file;
    }

    public static class Blur {

        /** The screenshot is shrunk by this factor before blurring. */
        private static final int ESCALA = 8;
        /**
         * The blur radius in pixels of the small bitmap: each pass averages up to 2 * 3 + 1 = 7
         * pixels.
         */
        private static final int RAIO = 3;

        /**
         * A blurred, darkened picture of what the activity's window shows now, for the background
         * of a progress dialog. It is drawn small and smoothed, so it needs little memory, but the
         * bitmaps may still raise OutOfMemoryError, which callers catch.
         */
        public static Bitmap blur(Activity activity) {
            View decor = activity.getWindow().getDecorView();
            // Math.max keeps the bitmap at least 1x1 when the decor view reports a size of 0; a
            // 1080x1920 window gives 135x240.
            int largura = Math.max(1, decor.getWidth() / ESCALA);
            int altura = Math.max(1, decor.getHeight() / ESCALA);

            Bitmap bitmap = Bitmap.createBitmap(largura, altura, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            // Scaling the canvas lets the full-size decor view draw straight into the small
            // bitmap, with no full-size copy.
            canvas.scale(1f / ESCALA, 1f / ESCALA);
            decor.draw(canvas);

            int[] pixels = new int[largura * altura];
            bitmap.getPixels(pixels, 0, largura, 0, 0, largura, altura);
            // A horizontal pass and then a vertical pass give a 7x7 box average for far fewer
            // additions than averaging 49 pixels each.
            boxBlur(pixels, largura, altura, true);
            boxBlur(pixels, largura, altura, false);
            bitmap.setPixels(pixels, 0, largura, 0, 0, largura, altura);

            // Paints black at alpha 0x66 (102 of 255) over the blur in the default source-over
            // mode, darkening it by about 40%.
            new Canvas(bitmap).drawARGB(0x66, 0, 0, 0);
            return bitmap;
        }

        /**
         * The bitmap scaled to newWidth by newHeight.
         */
        public static Bitmap getResizedBitmap(Bitmap bitmap, int newHeight, int newWidth) {
            // Height is the second parameter and width the third, the reverse of
            // createScaledBitmap's order.
            return Bitmap.createScaledBitmap(bitmap, newWidth, newHeight, true);
        }

        /**
         * Averages each pixel with its RAIO neighbours on either side, along rows or columns.
         */
        private static void boxBlur(int[] pixels, int largura, int altura, boolean horizontal) {
            int linhas = horizontal ? altura : largura;
            int tamanho = horizontal ? largura : altura;
            // Each row or column is copied to linha first, so the averages read the values from
            // before this pass, not ones already written.
            int[] linha = new int[tamanho];

            for (int l = 0; l < linhas; l++) {
                for (int i = 0; i < tamanho; i++) {
                    linha[i] = pixels[horizontal ? l * largura + i : i * largura + l];
                }
                for (int i = 0; i < tamanho; i++) {
                    int a = 0, r = 0, g = 0, b = 0, n = 0;
                    // Near the ends the window is cut short and n counts only the pixels inside
                    // it; at i = 0 it averages the 4 pixels from 0 to 3.
                    for (int j = Math.max(0, i - RAIO); j <= Math.min(tamanho - 1, i + RAIO); j++) {
                        int c = linha[j];
                        // >>> keeps alpha unsigned; a signed shift would turn an opaque alpha of
                        // 255 into -1.
                        a += c >>> 24;
                        r += (c >> 16) & 0xff;
                        g += (c >> 8) & 0xff;
                        b += c & 0xff;
                        n++;
                    }
                    // Integer division rounds down: reds of 10, 11 and 12 over n = 3 give 11.
                    pixels[horizontal ? l * largura + i : i * largura + l] =
                            (a / n) << 24 | (r / n) << 16 | (g / n) << 8 | (b / n);
                }
            }
        }
    }
}
