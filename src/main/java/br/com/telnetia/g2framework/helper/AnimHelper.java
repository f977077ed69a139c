/*
 * Loads an animation resource once and starts it on image views.
 */
package br.com.telnetia.g2framework.helper;

import android.content.Context;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

public class AnimHelper {

    private final Animation animation;

    public AnimHelper(Context ctx, int anim) {
        animation = AnimationUtils.loadAnimation(ctx, anim);
    }

    public void startAnimation(ImageView imageView) {

        try {

            if (animation != null) {
                // Compared by identity, so a view already holding this animation instance is not
                // restarted.
                if (imageView.getAnimation() != animation) {
                    imageView.startAnimation(animation);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
