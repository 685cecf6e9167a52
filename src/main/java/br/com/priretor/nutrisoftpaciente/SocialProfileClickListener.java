/*
 * Opens the current patient's social profile. It collapses the social floating menu, reads the
 * patient code from PacienteRepository and starts SocialPerfilActivity with that code in the
 * intent extras.
 */
package br.com.priretor.nutrisoftpaciente;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import br.com.priretor.nutrisoftpaciente.activities.SocialPerfilActivity;
import br.com.priretor.nutrisoftpaciente.dao.PacienteRepository;

class SocialProfileClickListener implements View.OnClickListener {
    final MenuPrincipalActivity activity;

    SocialProfileClickListener(MenuPrincipalActivity a) {
        activity = a;
    }

    @Override
    public void onClick(View v) {
        // Fecha o Floating Menu Social
        activity.socialFloatingMenu.collapse();

        PacienteRepository pacienteModel = new PacienteRepository(activity.context);

        Intent intent = new Intent(activity.context, SocialPerfilActivity.class);
        Bundle bundle = new Bundle();
        // The key "codpaciente" must match the key SocialPerfilActivity reads from its extras.
        bundle.putSerializable("codpaciente", pacienteModel.getCodPaciente());
        intent.putExtras(bundle);
        // Uses the activity's context to start the new screen.
        activity.context.startActivity(intent);
    }
}
