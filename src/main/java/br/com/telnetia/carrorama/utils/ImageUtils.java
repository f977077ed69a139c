/*
 * Turns stored image bytes into Bitmaps, either as they are with a default car thumbnail as
 * fallback, or with rounded corners scaled to the image width.
 */
package br.com.telnetia.carrorama.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import br.com.telnetia.carrorama.R;
import br.com.telnetia.g2framework.ImagesTools;

public class ImageUtils {
  private static String tag = ImageUtils.class.getSimpleName();

  public static Bitmap byteToBitmap(Context ctx, byte[] imgByte) {
    Bitmap bitmap;
    try {
      // A null array throws on imgByte.length and is replaced by the thumbnailcar drawable; bytes
      // that do not decode make decodeByteArray return null, which is passed back unchanged.
      bitmap = BitmapFactory.decodeByteArray(imgByte, 0, imgByte.length);
    } catch (Exception e) {
      Log.w(tag, e.getMessage());
      bitmap = BitmapFactory.decodeResource(ctx.getResources(),
          R.drawable.thumbnailcar);
    }

    return bitmap;
  }

  public static Bitmap resizeBitmap(Context ctx, byte[] imgByte) {
    float fator = 0;
    Bitmap bitmap;

    try {
      bitmap = BitmapFactory.decodeByteArray(imgByte, 0, imgByte.length);

      // The corner radius is 60 scaled by width over 640, so a 320-pixel-wide image gets 30;
      // images 640 or wider keep fator at 0 and get radius 0. Undecodable bytes make getWidth
      // throw, and the method returns null.
      if (bitmap.getWidth() < 640) {
        fator = (float) bitmap.getWidth() / (float) 640;
      } else if (bitmap.getWidth() < 480) {
        fator = (float) bitmap.getWidth() / (float) 480;
      }

      bitmap = ImagesTools.roundCornerImage(bitmap, 60f * fator);

      return bitmap;
    } catch (Exception e) {
      Log.w(tag, e.getMessage());
      try {
        return null;
      } catch (Exception e2) {
        Log.w(tag, e2.getMessage());
      }
      return null;
    }
  }
}
