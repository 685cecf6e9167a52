/*
 * Shows the activity's floating background view while the floating actions menu is expanded and
 * hides it again when it collapses. The view is looked up by id on each update, so the activity's
 * layout must contain it. INVISIBLE keeps its layout space.
 */
package br.com.priretor.nutrisoftpaciente;

import android.view.View;

import net.i2p.android.ext.floatingactionbutton.FloatingActionsMenu;

class FloatingMenuListener implements FloatingActionsMenu.OnFloatingActionsMenuUpdateListener {

    private final MenuPrincipalActivity activity;

    // Constructor
    FloatingMenuListener(MenuPrincipalActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMenuCollapsed() {
        activity.findViewById(R.id.activity_menu_principal_floatingbackground).setVisibility(View.INVISIBLE);
    }

    @Override
    public void onMenuExpanded() {
        activity.findViewById(R.id.activity_menu_principal_floatingbackground).setVisibility(View.VISIBLE);
    }
}
