/*
 * Click handler that opens a new SleepAlarmFragment through the main activity's navigator; the
 * fragment's context must be a MenuPrincipalActivity.
 */
package br.com.priretor.nutrisoftpaciente.fragments;

import android.view.View;

import br.com.priretor.nutrisoftpaciente.MenuPrincipalActivity;

class DormirOpenListener implements View.OnClickListener {

    final DormirFragment fragment;

    DormirOpenListener(DormirFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        ((MenuPrincipalActivity)fragment.context).navigator.showFragment(new SleepAlarmFragment(), false);
    }

}
