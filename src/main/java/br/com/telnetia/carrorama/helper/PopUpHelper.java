package br.com.telnetia.carrorama.helper;

import android.content.Context;
import android.support.v7.widget.PopupMenu;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import br.com.telnetia.carrorama.delegate.PopUpClickDelegate;

/**
 * Classe responsável por configurar pop up menu.
 */

public class PopUpHelper extends PopupMenu {

    private String tag = PopUpHelper.class.getSimpleName();

    private PopUpClickDelegate clickInterface;
    private Object mObject;
    private View mAnchor;

    public PopUpHelper(Context context, View anchor) {
        // The overflow popup style overlaps the anchor, so the popup is drawn over it.
        super(context, anchor, android.view.Gravity.NO_GRAVITY, 0, android.support.v7.appcompat.R.style.Widget_AppCompat_Light_PopupMenu_Overflow);
        mAnchor = anchor;
    }

    /**
     * Método responsável por configurar menu, inserindo dados e configurando o click.
     *
     * @param resMenu:       resId do menu.
     * @param clickDelegate: Interface que recupera o id do item clicado
     */
    public void inflaterMenu(int resMenu, PopUpClickDelegate clickDelegate) {
        // Inflates, stores the delegate, then installs the listener. A second call adds the items
        // again to the same menu.
        getMenuInflater().inflate(resMenu, getMenu());
        clickInterface = clickDelegate;
        configClick();
    }

    /**
     * Método responsável por remover item do menu.
     *
     * @param resId: id para ser removido.
     */
    public void removeItem(int resId) {
        // Exceptions are only logged.
        try {
            Menu menu = getMenu();
            menu.removeItem(resId);
        } catch (Exception e) {
            Log.w(tag, e.getMessage());
        }
    }

    protected void configClick() {
        setOnMenuItemClickListener(new OnMenuItemClickListener() {

            @Override
            public boolean onMenuItemClick(MenuItem item) {
                try {
                    if (clickInterface != null) {
                        clickInterface.OnPopUpClickDelegate(item.getItemId(), mObject);
                    }
                } catch (Exception e) {
                    Log.w(tag, e.getMessage());
                }
                return true;
            }
        });
    }

    public Object getObject() {
        return mObject;
    }

    /**
     * Set this before showing so the click delegate knows which element the menu belongs to.
     */
    public void setObject(Object mObject) {
        this.mObject = mObject;
    }
}
