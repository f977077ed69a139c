/*
 * Provides static helpers for view trees: blocking split touches and starting or stopping a
 * pulsing fade on a group's direct children.
 */
package br.com.telnetia.g2framework;

import android.annotation.TargetApi;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

public class ViewTools {

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public static void preventsDoubleClick(View v) {
        // The recursion stops at leaf views. Only ViewGroups get the setting, and every nested
        // group is reached.
        if (!(v instanceof ViewGroup)) return;
        ViewGroup vg = (ViewGroup) v;
        // Turning off motion-event splitting keeps a group from delivering separate touches to two
        // children at the same moment.
        vg.setMotionEventSplittingEnabled(false);
        for (int i = 0; i < vg.getChildCount(); i++) {
            preventsDoubleClick(vg.getChildAt(i));
        }
    }

    public static void addAlphaEffect(ViewGroup vg) {
        // One animation object is shared by all the children. It fades from full to 30% opacity
        // over one second and restarts until removeAlphaEffect clears it.
        AlphaAnimation buttonClick = new AlphaAnimation(1.0F, 0.3F);
        buttonClick.setDuration(1000);
        buttonClick.setRepeatCount(Animation.INFINITE);
        buttonClick.setRepeatMode(Animation.RESTART);
        for (int i = 0; i < vg.getChildCount(); i++) {
            vg.getChildAt(i).startAnimation(buttonClick);
        }
    }

    public static void removeAlphaEffect(ViewGroup vg) {
        for (int i = 0; i < vg.getChildCount(); i++) {
            vg.getChildAt(i).clearAnimation();
        }
    }
}
