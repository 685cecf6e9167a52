/*
 * Closes the calories dialog kept in the menu card holder, reached through its click listener.
 * configDialog must be set before this click.
 */
package br.com.priretor.nutrisoftpaciente.viewholder;

import android.view.View;

class DismissCaloriesDialogListener implements View.OnClickListener {
    final MenuCardHolder.MenuCardClickListener owner;

    DismissCaloriesDialogListener(MenuCardHolder.MenuCardClickListener listener) {
        this.owner = listener;
    }

    @Override
    public void onClick(View view) {
        this.owner.holder.configDialog.dismiss();
    }
}
