/*
 * Forwards a click on whatever view it is attached to into a simulated click on the fragment's
 * senhaCheckBox.
 */
package br.com.priretor.nutrisoftpaciente.fragments;

import android.view.View;

class DialogClickForwardListener implements View.OnClickListener {
    final TutorialLoginFragment fragment;

    DialogClickForwardListener(TutorialLoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.senhaCheckBox.performClick();
    }
}
