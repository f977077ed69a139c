// Stand-in for com.kennyc:bottomsheet's BottomSheet (library not served by Maven Central): a dialog
// anchored to the bottom of the screen listing the visible items of a menu resource (icon and
// title); tapping one closes the sheet and hands the MenuItem to the BottomSheetListener.
package com.kennyc.bottomsheet;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.support.v7.view.menu.MenuBuilder;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

public class BottomSheet extends Dialog {

    private final Menu menu;
    private final BottomSheetListener listener;
    private int which = -1;

    private BottomSheet(Context context, int style, Menu menu, BottomSheetListener listener) {
        super(context, style);
        this.menu = menu;
        this.listener = listener;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCanceledOnTouchOutside(true);

        LinearLayout list = new LinearLayout(context);
        list.setOrientation(LinearLayout.VERTICAL);
        list.setBackgroundColor(Color.WHITE);
        int pad = dp(context, 16);
        for (int i = 0; i < menu.size(); i++) {
            final MenuItem item = menu.getItem(i);
            if (!item.isVisible()) {
                continue;
            }
            final int index = i;
            TextView row = new TextView(context);
            row.setText(item.getTitle());
            row.setTextColor(Color.DKGRAY);
            row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setMinHeight(dp(context, 48));
            row.setPadding(pad, 0, pad, 0);
            row.setCompoundDrawablePadding(pad * 2);
            row.setCompoundDrawablesWithIntrinsicBounds(item.getIcon(), null, null, null);
            row.setEnabled(item.isEnabled());
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    which = index;
                    dismiss();
                    if (BottomSheet.this.listener != null) {
                        BottomSheet.this.listener.onSheetItemSelected(item);
                    }
                }
            });
            list.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        ScrollView scroll = new ScrollView(context);
        scroll.addView(list);
        setContentView(scroll);

        setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                if (BottomSheet.this.listener != null) {
                    BottomSheet.this.listener.onSheetShown();
                }
            }
        });
        setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (BottomSheet.this.listener != null) {
                    BottomSheet.this.listener.onSheetDismissed(which);
                }
            }
        });
    }

    @Override
    public void show() {
        which = -1;
        super.show();
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    public Menu getMenu() {
        return menu;
    }

    private static int dp(Context context, int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, context.getResources().getDisplayMetrics());
    }

    public static class Builder {

        private final Context context;
        private Menu menu;
        private BottomSheetListener listener;
        /**
         * Stays 0 unless setStyle is called, which gives the dialog the context's default dialog
         * theme, not the library's own sheet style.
         */
        private int style;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setSheet(int menuRes) {
            menu = new MenuBuilder(context);
            new MenuInflater(context).inflate(menuRes, menu);
            return this;
        }

        public Builder setListener(BottomSheetListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder setStyle(int style) {
            this.style = style;
            return this;
        }

        /** Builds a new sheet from the menu and shows it. */
        public BottomSheet show() {
            BottomSheet sheet = new BottomSheet(context, style, menu != null ? menu : new MenuBuilder(context), listener);
            sheet.show();
            return sheet;
        }
    }
}
