/*
 * Adds an optional background drawable to the drawer library's primary item, applied each time the
 * item is bound.
 */
package com.mikepenz.materialdrawer.model;

import android.support.annotation.DrawableRes;

import java.util.List;

/**
 * Primary drawer item drawn over its own background (a drawable resource), used for the sticky
 * footer buttons; the text colour comes from withTextColorRes of the base item.
 */
public class CustomPrimaryDrawerItem extends PrimaryDrawerItem {

    /**
     * -1 means no background was set, and bindView then leaves the view's background as the base
     * binding set it.
     */
    private int backgroundRes = -1;

    public CustomPrimaryDrawerItem withBackgroundRes(@DrawableRes int backgroundRes) {
        // Returns this so the call chains with the base item's builder calls.
        this.backgroundRes = backgroundRes;
        return this;
    }

    @Override
    public void bindView(AbstractBadgeableDrawerItem.ViewHolder viewHolder, List payloads) {
        // The base binding runs first, so the background set after it is not overwritten by it.
        super.bindView(viewHolder, payloads);
        if (backgroundRes != -1) {
            viewHolder.itemView.setBackgroundResource(backgroundRes);
        }
    }
}
