/*
 * Applies fonts stored under the app's assets/fonts folder to text views, keeping each loaded font
 * in a static cache shared by all callers. setFont ignores anything that is not a TextView, then
 * asks get for the typeface. get looks in the cache under its lock and, on a miss, creates the
 * typeface from the application's assets and stores it. A failed load returns null, so setFont
 * leaves the view as it was.
 */
package br.com.telnetia.g2framework;

import android.content.Context;
import android.graphics.Typeface;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

public class TypefacesManager {

    private static String tag = TypefacesManager.class.getSimpleName();

    /** Each font is read from the assets once and shared afterwards. */
    private static final Map<String, Typeface> cache = new HashMap<String, Typeface>();

    /**
     * Sets the font assets/fonts/&lt;assetFont&gt; (e.g. "Roboto-Regular.ttf") on a TextView or any of
     * its subclasses (Button, EditText, CheckBox). Other views, a null view and a font that can't
     * be loaded are left as they are.
     */
    public static void setFont(Context ctx, View view, String assetFont) {
        if (!(view instanceof TextView)) {
            return;
        }

        Typeface typeface = get(ctx, assetFont);
        if (typeface != null) {
            ((TextView) view).setTypeface(typeface);
        }
    }

    private static Typeface get(Context ctx, String assetFont) {
        // Looking up, creating and storing all happen under one lock, so two threads asking for
        // the same uncached font create it only once.
        synchronized (cache) {
            Typeface typeface = cache.get(assetFont);
            if (typeface == null) {
                try {
                    // The application context's assets are used, not ctx itself; the path is
                    // "fonts/" plus the name, e.g. "fonts/Roboto-Regular.ttf".
                    typeface = Typeface.createFromAsset(ctx.getApplicationContext().getAssets(), "fonts/" + assetFont);
                    cache.put(assetFont, typeface);
                } catch (Exception e) {
                    // Nothing is stored on failure, so typeface stays null and the next call for
                    // this name tries the asset again.
                    Log.w(tag, "Fonte não carregada: " + assetFont + " " + e.getMessage());
                }
            }
            return typeface;
        }
    }
}
