/*
 * Opens SocialPerfilActivity for the patient shown in a like row, passing
 * holder.paciente.getGrams() under "codpaciente", then finishes the current screen.
 */
package br.com.priretor.nutrisoftpaciente.viewholder;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import br.com.priretor.nutrisoftpaciente.activities.SocialPerfilActivity;

class SocialLikeProfileListener implements View.OnClickListener {

    final SocialLikeHolder holder;

    SocialLikeProfileListener(SocialLikeHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        Intent i = new Intent(holder.context, SocialPerfilActivity.class);

        Bundle bundle = new Bundle();
        bundle.putSerializable("codpaciente", holder.paciente.getGrams());

        i.putExtras(bundle);
        // holder.context must be an Activity, because after startActivity it is cast to Activity
        // and finished; any other Context type would throw ClassCastException.
        holder.context.startActivity(i);

        ((Activity)holder.context).finish();
    }
}
