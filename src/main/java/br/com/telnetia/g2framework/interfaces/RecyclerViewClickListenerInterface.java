/*
 * Callbacks for a tap and a long press on a RecyclerView item, each given its view and position.
 */
package br.com.telnetia.g2framework.interfaces;

import android.view.View;

public interface RecyclerViewClickListenerInterface {
    void onClickRecyclerView(View view, int position);
    void onLongClickRecyclerView(View view, int position);
}
