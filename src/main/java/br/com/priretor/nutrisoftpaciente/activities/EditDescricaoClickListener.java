/*
 * Click handler on the profile screen that opens the description editor with the profile's patient
 * under "pacientesocial", started for a result with request code 1 so the edited data comes back
 * to the profile activity.
 */
package br.com.priretor.nutrisoftpaciente.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

class EditDescricaoClickListener implements View.OnClickListener {
    final PerfilLoadHandler perfilHandler;

    EditDescricaoClickListener(PerfilLoadHandler perfilHandler) {
        this.perfilHandler = perfilHandler;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(perfilHandler.perfilActivity.context, SocialAlterarDescricaoActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("pacientesocial", perfilHandler.perfilActivity.paciente);
        intent.putExtras(bundle);
        perfilHandler.perfilActivity.startActivityForResult(intent, 1);
    }
}
