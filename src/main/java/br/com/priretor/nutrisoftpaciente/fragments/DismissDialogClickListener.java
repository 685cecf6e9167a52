/*
 * Closes the dialog of the calendar menu listener's fragment when clicked, reaching it through
 * owner.fragment.
 */
package br.com.priretor.nutrisoftpaciente.fragments;

import android.view.View;

class DismissDialogClickListener implements View.OnClickListener {
    final CalendarMenuItemListener owner;

    DismissDialogClickListener(CalendarMenuItemListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        owner.fragment.dialog.dismiss();
    }
}
