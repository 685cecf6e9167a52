/*
 * Opens SocialPerfilActivity when clicked, putting the value of holder.comentario.getCalories()
 * into the extras under the key "codpaciente".
 */
package br.com.priretor.nutrisoftpaciente.viewholder;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import br.com.priretor.nutrisoftpaciente.activities.SocialPerfilActivity;

class ProfileOpenListener implements View.OnClickListener {

    final SocialPostHolder holder;

    ProfileOpenListener(SocialPostHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        Intent i = new Intent(holder.context, SocialPerfilActivity.class);

        Bundle bundle = new Bundle();
        // Read at click time, so it follows whatever comentario the holder has then; a null
        // comentario would throw here.
        bundle.putSerializable("codpaciente", holder.comentario.getCalories());
        i.putExtras(bundle);
        holder.context.startActivity(i);
    }
}
