/*
 * Ties the visibility of the main screen's floating background view to the state of the floating
 * actions menu: it is shown while the menu is expanded and hidden once it collapses.
 */
package br.com.priretor.nutrisoftpaciente;

import android.view.View;

import net.i2p.android.ext.floatingactionbutton.FloatingActionsMenu;

class FabMenuVisibilityListener implements FloatingActionsMenu.OnFloatingActionsMenuUpdateListener {
    final MenuPrincipalActivity activity;

    FabMenuVisibilityListener(MenuPrincipalActivity a) {
        activity = a;
    }

    @Override
    public void onMenuCollapsed() {
        // INVISIBLE hides the background but keeps its layout space, so expanding again only needs
        // a visibility change.
        activity.findViewById(R.id.activity_menu_principal_floatingbackground).setVisibility(View.INVISIBLE);
    }

    @Override
    public void onMenuExpanded() {
        activity.findViewById(R.id.activity_menu_principal_floatingbackground).setVisibility(View.VISIBLE);
    }
}
