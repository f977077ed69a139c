/*
 * An EditText that applies the font named by the fontName attribute of the ViewCustom styleable,
 * through TypefacesManager, when it is built.
 */
package br.com.telnetia.g2framework.componentes;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.EditText;

import br.com.telnetia.g2framework.R;
import br.com.telnetia.g2framework.TypefacesManager;

public class EditTextFamily extends EditText {

    private final String TAG = EditTextFamily.class.getSimpleName();

    public EditTextFamily(Context context) {
        super(context);
        init(null);
    }

    public EditTextFamily(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public EditTextFamily(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs);
    }

    /**
     * Called last in every constructor. A null attribute set, as from the code-only constructor,
     * or an empty fontName leaves the typeface unchanged. The TypedArray is recycled once the name
     * is read, and exceptions are logged as warnings.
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
