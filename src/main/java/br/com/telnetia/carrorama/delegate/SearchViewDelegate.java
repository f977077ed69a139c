/*
 * Callback receiving the search query text whenever it changes.
 */
package br.com.telnetia.carrorama.delegate;

public interface SearchViewDelegate {
    void OnSearchViewQueryTextChange(String textColsulta);
}
