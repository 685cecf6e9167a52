/*
 * Click handler that asks PersonalInfoFragment to show its photo-source dialog.
 */
package br.com.priretor.nutrisoftpaciente.fragments;

import android.view.View;

class PersonalInfoSecondClickListener implements View.OnClickListener {
    final PersonalInfoFragment fragment;

    PersonalInfoSecondClickListener(PersonalInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.showPhotoSourceDialog();
    }
}
