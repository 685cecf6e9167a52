/*
 * Opens the medals screen for the profile being viewed, passing the full patient object as a
 * serializable extra named paciente through the activity's context.
 */
package br.com.priretor.nutrisoftpaciente.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

class PerfilMedalhasClickListener implements View.OnClickListener {
    final PerfilLoadHandler perfilHandler;

    PerfilMedalhasClickListener(PerfilLoadHandler perfilHandler) {
        this.perfilHandler = perfilHandler;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(perfilHandler.perfilActivity.context,SocialMedalhasActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("paciente",perfilHandler.perfilActivity.paciente);
        intent.putExtras(bundle);
        perfilHandler.perfilActivity.context.startActivity(intent);
    }
}
