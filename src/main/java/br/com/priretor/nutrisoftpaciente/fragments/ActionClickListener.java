/*
 * Handles a tap by placing a call to the nutritionist shown in NutricionistaFragment when call
 * permission is already granted; otherwise it only asks for that permission and does not call.
 */
package br.com.priretor.nutrisoftpaciente.fragments;

import android.view.View;

import br.com.priretor.nutrisoftpaciente.ferramentas.MediaPermissionHelper;

class ActionClickListener implements View.OnClickListener {
    final NutricionistaFragment fragment;

    ActionClickListener(NutricionistaFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        MediaPermissionHelper helper = new MediaPermissionHelper(this.fragment.fragment);
        if (helper.hasCallPermission()) {
            fragment.callNutricionista();
        } else {
            helper.requestCallPermission();
        }
    }
}
