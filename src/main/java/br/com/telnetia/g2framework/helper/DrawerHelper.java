/*
 * Connects a DrawerLayout to the Toolbar's navigation button through an ActionBarDrawerToggle and
 * reports drawer open and close events to a DrawerDelegate. The constructor only stores its
 * arguments; nothing is wired until configuration is called.
 */
package br.com.telnetia.g2framework.helper;

import android.app.Activity;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;

import br.com.telnetia.g2framework.delegate.DrawerDelegate;

public class DrawerHelper {

    private Activity ctx;
    private Toolbar toolbar;
    private DrawerLayout drawerLayout;
    private DrawerDelegate drawerDelegate;

    private String tag = DrawerHelper.class.getSimpleName();

    public DrawerHelper(Activity ctx, Toolbar toolbar, DrawerLayout drawerLayout, DrawerDelegate drawerDelegate) {
        this.ctx = ctx;
        this.toolbar = toolbar;
        this.drawerLayout = drawerLayout;
        this.drawerDelegate = drawerDelegate;
    }

    /**
     * open and close are string resource ids the toggle uses to describe the drawer action for
     * accessibility.
     */
    public void configuration(int open, int close) {

        try {

            ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(ctx, drawerLayout, toolbar, open, close) {

                @Override
                public void onDrawerClosed(View drawerView) {
                    // The super calls keep the toggle's indicator in step with the drawer before
                    // the delegate runs; a delegate exception is printed, not rethrown.
                    super.onDrawerClosed(drawerView);

                    try {
                        drawerDelegate.OnDrawerDelegateClosed();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onDrawerOpened(View drawerView) {
                    super.onDrawerOpened(drawerView);

                    try {
                        drawerDelegate.OnDrawerDelegateOpened();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            };

            // Matches the indicator to whether the drawer is already open.
            toggle.syncState();

            // Registering the toggle as listener is what delivers the open and close events above;
            // it replaces any listener set earlier through setDrawerListener.
            drawerLayout.setDrawerListener(toggle);

        } catch (Exception e) {
            Log.w(tag, e.getMessage());
        }
    }
}
