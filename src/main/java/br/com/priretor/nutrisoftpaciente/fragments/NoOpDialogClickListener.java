/*
 * Dialog button handler for PersonalInfoFragment whose click does nothing; it keeps a reference to
 * the fragment but never reads it.
 */
package br.com.priretor.nutrisoftpaciente.fragments;

import android.content.DialogInterface;

class NoOpDialogClickListener implements DialogInterface.OnClickListener {
    final PersonalInfoFragment fragment;

    NoOpDialogClickListener(PersonalInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
    }
}
