/*
 * Wraps Activity.overridePendingTransition with named slide and fade animation pairs, logging
 * instead of throwing on any exception. Each helper only takes effect when called right after
 * startActivity or finish on the same activity.
 */
package br.com.telnetia.carrorama.utils;

import android.app.Activity;
import android.util.Log;

import br.com.telnetia.carrorama.R;

public class ActivityUtils {
  private static String tag = ActivityUtils.class.getSimpleName();

  public static void openWithSlide(Activity ctx) {
    try {
      ctx.overridePendingTransition(R.anim.slide_in_right,
          R.anim.slide_out_left);

    } catch (Exception e) {
      Log.w(tag, e.getMessage());
    }
  }

  public static void closeWithSlide(Activity ctx) {
    try {
      ctx.overridePendingTransition(R.anim.slide_in_left,
          R.anim.slide_out_right);

    } catch (Exception e) {
      Log.w(tag, e.getMessage());
    }
  }
  public static void openWithFade(Activity ctx) {
    try {
      ctx.overridePendingTransition(android.R.anim.fade_in,
              android.R.anim.fade_out);
    } catch (Exception e) {
      Log.w(tag, e.getMessage());
    }
  }

  /**
   * A 0 resource id means no animation for that side, so opening slides the new screen up from the
   * bottom while the old one stays still, and closing slides only the leaving screen down.
   */
  public static void openWithSlideBottom(Activity ctx) {
    try {
      ctx.overridePendingTransition(R.anim.slide_in_bottom, 0);
    } catch (Exception e) {
      Log.w(tag, e.getMessage());
    }
  }
  public static void closeWithSlideBottom(Activity ctx) {
    try {
      ctx.overridePendingTransition(0, R.anim.slide_out_bottom);
    } catch (Exception e) {
      Log.w(tag, e.getMessage());
    }
  }

}
