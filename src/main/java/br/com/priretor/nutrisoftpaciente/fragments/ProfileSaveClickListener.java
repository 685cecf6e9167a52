/*
 * Click handler that only forwards the tap to PersonalInfoFragment.rotatePhoto and keeps no other
 * state.
 */
package br.com.priretor.nutrisoftpaciente.fragments;

import android.view.View;

class ProfileSaveClickListener implements View.OnClickListener {
    final PersonalInfoFragment fragment;

    ProfileSaveClickListener(PersonalInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.rotatePhoto();
    }
}
