/*
 * An AutoCompleteTextView that takes a custom font from the fontName attribute of the ViewCustom
 * styleable and applies it through TypefacesManager during construction.
 */
package br.com.telnetia.g2framework.componentes;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.AutoCompleteTextView;

import br.com.telnetia.g2framework.R;
import br.com.telnetia.g2framework.TypefacesManager;

public class AutoCompleteTextViewFamily extends AutoCompleteTextView {
    private static final String TAG = AutoCompleteTextViewFamily.class.getSimpleName();

    public AutoCompleteTextViewFamily(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs);
    }

    public AutoCompleteTextViewFamily(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public AutoCompleteTextViewFamily(Context context) {
        super(context);
        init(null);
    }

    /**
     * Runs after super, so the view already exists. Views built in code pass null and keep the
     * default typeface, and an empty or absent fontName changes nothing.
     */
    private void init(AttributeSet attrs) {
        if (attrs == null) return;

        try {
            TypedArray styledAttrs = getContext().obtainStyledAttributes(attrs, R.styleable.ViewCustom);

            String fontName = styledAttrs.getString(R.styleable.ViewCustom_fontName);

            if (!TextUtils.isEmpty(fontName))
                TypefacesManager.setFont(getContext(), this, fontName);

            // Returns the TypedArray for reuse once the name is read. Any failure in this block is
            // logged as a warning, and the view keeps its default font.
            styledAttrs.recycle();

        } catch (Exception e) {
            Log.w(TAG, e);
        }
    }

}
