/*
 * Links a SearchView to a companion TextView. The text view hides while the search field has focus
 * and reappears when the search closes. Query text goes to the delegate on every change and again
 * when focus leaves. The constructor only makes the search view visible; configuration must be
 * called to attach the listeners.
 */
package br.com.telnetia.carrorama.helper;

import android.support.v7.widget.SearchView;
import android.view.View;
import android.widget.TextView;

import br.com.telnetia.carrorama.delegate.SearchViewDelegate;

public class SearchViewHelper {

    private SearchView searchView;
    private TextView textView;

    private SearchViewDelegate searchViewDelegate;

    public SearchViewHelper(SearchView searchView, TextView textView, SearchViewDelegate searchViewDelegate) {
        this.textView = textView;
        this.searchView = searchView;
        this.searchView.setVisibility(View.VISIBLE);

        this.searchViewDelegate = searchViewDelegate;
    }


    public void configuration() {

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                // Returning false leaves the submit action to the SearchView's default handling.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                try {
                    // Called on every edit, including an empty string when the field is cleared.
                    searchViewDelegate.OnSearchViewQueryTextChange(s);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                return false;
            }
        });

        searchView.setOnQueryTextFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                try {
                    if (hasFocus) {
                        textView.setVisibility(View.GONE);
                    } else {
                        // When focus leaves, the current query is sent again so the delegate gets
                        // the final text.
                        searchViewDelegate.OnSearchViewQueryTextChange(searchView.getQuery().toString());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        searchView.setOnCloseListener(new SearchView.OnCloseListener() {
            @Override
            public boolean onClose() {
                try {
                    textView.setVisibility(View.VISIBLE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Returning false lets the SearchView carry out its default close.
                return false;
            }
        });
    }

    /**
     * Returns whether the search was expanded; if it was, it collapses it and shows the text view
     * again. Any exception gives false.
     */
    public boolean isOpenActionView() {
        try {
            boolean open;

            open = !searchView.isIconified();
            if (open) {
                textView.setVisibility(View.VISIBLE);
                searchView.onActionViewCollapsed();
            }

            return open;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
