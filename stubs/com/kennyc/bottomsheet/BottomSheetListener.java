// Stand-in for com.kennyc:bottomsheet's BottomSheetListener (library not served by Maven Central):
// callbacks of a BottomSheet. onSheetDismissed gets the index of the chosen item, or -1 when the
// sheet was closed without a choice.
package com.kennyc.bottomsheet;

import android.view.MenuItem;

public interface BottomSheetListener {

    void onSheetShown();

    void onSheetItemSelected(MenuItem item);

    void onSheetDismissed(int which);
}
