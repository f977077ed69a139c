/*
 * Shows a TextView's text turned a quarter turn counter-clockwise. onMeasure lets TextView measure
 * with the two specs swapped and reports the result swapped back. onDraw paints the text layout
 * onto a rotated canvas instead of calling TextView's own drawing.
 */
package br.com.telnetia.g2framework.componentes;

import android.content.Context;
import android.graphics.Canvas;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A TextView whose text reads from bottom to top: it is measured with width and height swapped
 * and drawn rotated a quarter turn.
 */
public class VerticalTextView extends TextView {

    public VerticalTextView(Context context) {
        super(context);
    }

    public VerticalTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height spec is offered as the width, so the length of a line is bounded by the
        // height the parent allows.
        super.onMeasure(heightMeasureSpec, widthMeasureSpec);
        // The base class measured horizontal text, so its height becomes this view's width and its
        // width this view's height.
        setMeasuredDimension(getMeasuredHeight(), getMeasuredWidth());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        TextPaint textPaint = getPaint();
        textPaint.setColor(getCurrentTextColor());
        // The paint's colour and state are set by hand because the base onDraw, which normally
        // does this, is never called.
        textPaint.drawableState = getDrawableState();

        canvas.save();
        // With the origin at the bottom-left corner and the canvas rotated by -90 degrees, the x
        // axis points up, so lines read from bottom to top.
        canvas.translate(0, getHeight());
        canvas.rotate(-90);
        // Padding is applied in the rotated frame, so the left compound padding lies along the
        // bottom edge and the top padding along the left edge.
        canvas.translate(getCompoundPaddingLeft(), getExtendedPaddingTop());
        getLayout().draw(canvas);
        canvas.restore();
    }
}
