/*
 * Builds and edits layout parameters for children of a LinearLayout, turning a percentage into a
 * weight by dividing it by 100. The factory methods return new params with zero size on the
 * weighted axis. The setters change the view's existing params in place and then call
 * requestLayout, so the change shows on the next layout pass.
 */
package br.com.telnetia.g2framework.utils;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

public class LayoutParamsUtils {

    /**
     * A width of 0 lets LinearLayout split the horizontal space by weight. For example, 25 gives a
     * weight of 0.25, and next to a sibling built from 75 (0.75) this view gets a quarter of the
     * width.
     */
    public static LinearLayout.LayoutParams setMatchHorizontalWeigth(double percentual) {
        LinearLayout.LayoutParams layouts = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
        layouts.weight = (float) percentual / 100.0f;
        return layouts;
    }

    public static LinearLayout.LayoutParams setWrapHorizontalWeigth(double percentual) {
        LinearLayout.LayoutParams layouts = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT);
        layouts.weight = (float) percentual / 100.0f;
        return layouts;
    }

    /**
     * The vertical variants set the height to 0 instead, so the weight splits the height.
     */
    public static LinearLayout.LayoutParams setMatchVerticalWeigth(double percentual) {
        LinearLayout.LayoutParams layouts = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0);
        layouts.weight = (float) percentual / 100.0f;
        return layouts;
    }

    public static LinearLayout.LayoutParams setWrapVerticalWeigth(double percentual) {
        LinearLayout.LayoutParams layouts = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, 0);
        layouts.weight = (float) percentual / 100.0f;
        return layouts;
    }

    public static void setHeight(View view, int height) {
        // The params must already be LinearLayout params, because any other type fails the cast.
        LinearLayout.LayoutParams layout = (LinearLayout.LayoutParams) view.getLayoutParams();
        layout.height = height;
        view.requestLayout();
    }

    public static void setWeight(View view, double percentual) {

        LinearLayout.LayoutParams layout = (LinearLayout.LayoutParams) view.getLayoutParams();
        double resize = (float)percentual /100.0f;

        // Percentages below 1, including zero and negatives, are raised to a weight of 0.01 (0.5
        // would give 0.005), so the weight stays positive.
        if(resize < 0.01){
            resize = 0.01;
        }

        layout.weight = (float) resize;

        view.refreshDrawableState();
        view.requestLayout();

    }

    /**
     * The weight is used as given, with no division and no clamping. When the params are not
     * LinearLayout params, nothing changes.
     */
    public static void setWeightActual(View view, double weight) {
        if (view.getLayoutParams() instanceof LinearLayout.LayoutParams) {
            LinearLayout.LayoutParams layout = (LinearLayout.LayoutParams) view.getLayoutParams();
            layout.weight = (float) weight;
            view.refreshDrawableState();
            view.requestLayout();
        }
    }

    /**
     * Only LinearLayout and FrameLayout params get the margin; any other params type is left
     * unchanged.
     */
    public static void setTopMargin(View view, int margin) {

        if (view.getLayoutParams() instanceof LinearLayout.LayoutParams) {
            LinearLayout.LayoutParams layout = (LinearLayout.LayoutParams) view.getLayoutParams();
            layout.topMargin = margin;
            view.refreshDrawableState();
            view.requestLayout();
        } else if (view.getLayoutParams() instanceof FrameLayout.LayoutParams) {
            FrameLayout.LayoutParams layout = (FrameLayout.LayoutParams) view.getLayoutParams();
            layout.topMargin = margin;
            view.refreshDrawableState();
            view.requestLayout();
        }
    }

}
