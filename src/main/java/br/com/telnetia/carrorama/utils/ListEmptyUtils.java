/*
 * Sets up an empty-state view for a `ListView` and fills its title and subtitle labels. The
 * constructor registers the empty view, and the setters later find `R.id.lblTitulo` and
 * `R.id.lblSubTitulo` inside that same view. An empty or null text hides its label. Otherwise the
 * label gets a font and the text, and errors are logged.
 */
package br.com.telnetia.carrorama.utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import br.com.telnetia.carrorama.R;
import br.com.telnetia.g2framework.TypefacesManager;

public class ListEmptyUtils
{
    private ListView listView;

    private String tag = ListEmptyUtils.class.getSimpleName();

    private Context ctx;

    public ListEmptyUtils(Context ctx, ListView listView, View emptyView)
    {
        this.ctx = ctx;
        this.listView = listView;
        // Android shows this view in place of the list whenever the adapter has no items, so the
        // setters must run after this registration.
        this.listView.setEmptyView(emptyView);
    }

    public void setTitle(String title)
    {
        try
        {
            View emptyView = listView.getEmptyView();
            if (emptyView != null)
            {
                TextView lblTitulo = (TextView) emptyView.findViewById(R.id.lblTitulo);
                if (lblTitulo != null)
                {
                    // A null or empty title sets the label to GONE, which removes it from the
                    // layout instead of leaving a blank line.
                    if (TextUtils.isEmpty(title))
                    {
                        lblTitulo.setVisibility(View.GONE);
                    }
                    else
                    {
                        // The font file is applied through `TypefacesManager` before the text is
                        // set, each time a non-empty title is passed.
                        TypefacesManager.setFont(ctx, lblTitulo, "Roboto-Medium.ttf");
                        lblTitulo.setText(title);
                    }
                }
            }
        }
        catch (Exception e)
        {
            Log.w(tag, e.getMessage());
        }
    }

    public void setSubTitle(String subTitle)
    {
        try
        {
            View emptyView = listView.getEmptyView();
            if (emptyView != null)
            {
                TextView lblSubTitulo = (TextView) emptyView.findViewById(R.id.lblSubTitulo);
                if (lblSubTitulo != null)
                {
                    if (TextUtils.isEmpty(subTitle))
                    {
                        // The subtitle follows the same rule as the title: empty or null collapses
                        // the label.
                        lblSubTitulo.setVisibility(View.GONE);
                    }
                    else
                    {
                        TypefacesManager.setFont(ctx, lblSubTitulo, "Roboto-Light.ttf");
                        lblSubTitulo.setText(subTitle);
                    }
                }
            }
        }
        catch (Exception e)
        {
            Log.w(tag, e.getMessage());
        }
    }
}
