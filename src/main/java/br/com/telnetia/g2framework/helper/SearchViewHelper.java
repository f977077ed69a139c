/*
 * Binds the SearchView action view of a menu item to the activity's searchable configuration and
 * lets callers set its hint and query listener.
 */
package br.com.telnetia.g2framework.helper;

import android.app.Activity;
import android.app.SearchManager;
import android.content.Context;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.SearchView;
import android.view.Menu;
import android.view.MenuItem;

public class SearchViewHelper {

    private SearchView searchView;
    private Activity ctx;

    /**
     * The item with id must exist in menu and have a support SearchView as its action view, or the
     * cast or the following call fails.
     */
    public SearchViewHelper(Activity ctx, Menu menu, int id) {

        SearchManager searchManager = (SearchManager) ctx.getSystemService(Context.SEARCH_SERVICE);
        MenuItem menuItem = menu.findItem(id);
        this.ctx = ctx;

        searchView = (SearchView) MenuItemCompat.getActionView(menuItem);
        searchView.setSearchableInfo(searchManager.getSearchableInfo(ctx.getComponentName()));
    }

    /**
     * hint is a string resource id resolved through the activity.
     */
    public void setHint(int hint) {
        searchView.setQueryHint(ctx.getString(hint));
    }

    public void setDelegate(SearchView.OnQueryTextListener onQueryTextListener) {
        searchView.setOnQueryTextListener(onQueryTextListener);
    }
}
