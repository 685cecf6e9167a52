/*
 * Collapses both of the activity's floating menus on any click, whichever view was clicked. It
 * reads the activity's menu fields directly, so both must be set first.
 */
package br.com.priretor.nutrisoftpaciente;

import android.view.View;

class MenuButtonClickListener implements View.OnClickListener {

    private final MenuPrincipalActivity activity;

    // Constructor
    MenuButtonClickListener(MenuPrincipalActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.mainFloatingMenu.collapse();
        activity.socialFloatingMenu.collapse();
    }
}
