/*
 * Opens SocialPerfilActivity for the post's author when the view is clicked, passing the patient
 * code under the key codpaciente.
 */
package br.com.priretor.nutrisoftpaciente.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

class SocialDetalhePostProfileClickListener implements View.OnClickListener {
    final SocialDetalhePost post;

    SocialDetalhePostProfileClickListener(SocialDetalhePost post) { this.post = post; }

    @Override
    public void onClick(View v) {
        Intent myIntent = new Intent(post.context, SocialPerfilActivity.class);
        Bundle dataBundle = new Bundle();
        // Requires post.post to be loaded; if it is null, this line throws before the intent is
        // started.
        dataBundle.putSerializable("codpaciente", post.post.getCodPaciente());
        myIntent.putExtras(dataBundle);
        post.context.startActivity(myIntent);
    }
}
