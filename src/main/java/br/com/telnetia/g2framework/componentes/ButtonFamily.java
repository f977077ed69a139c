/*
 * A Button that takes its typeface from the fontName attribute of the ViewCustom styleable,
 * applying it through TypefacesManager as each constructor finishes.
 */
package br.com.telnetia.g2framework.componentes;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.Button;

import br.com.telnetia.g2framework.R;
import br.com.telnetia.g2framework.TypefacesManager;

public class ButtonFamily extends Button {


    private static final String TAG = ButtonFamily.class.getSimpleName();

    public ButtonFamily(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs);
    }

    public ButtonFamily(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public ButtonFamily(Context context) {
        super(context);
        init(null);
    }




    /**
     * Only views inflated from a layout carry attributes; the code-only constructor passes null
     * and returns here. An empty fontName keeps the default font, and any exception is logged as a
     * warning so inflation still completes.
     */
    private void init(AttributeSet attrs) {
        if (attrs == null) return;

        try {
            TypedArray styledAttrs = getContext().obtainStyledAttributes(attrs, R.styleable.ViewCustom);

            String fontName = styledAttrs.getString(R.styleable.ViewCustom_fontName);

            if (!TextUtils.isEmpty(fontName))
                TypefacesManager.setFont(getContext(), this, fontName);

            styledAttrs.recycle();

        } catch (Exception e) {
            Log.w(TAG, e);
        }
    }
}
