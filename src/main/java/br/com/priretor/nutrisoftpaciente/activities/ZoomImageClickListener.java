/*
 * Opens the full-screen zoom screen for the profile photo of the activity held by the given
 * PerfilLoadHandler.
 */
package br.com.priretor.nutrisoftpaciente.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

class ZoomImageClickListener implements View.OnClickListener {
    final PerfilLoadHandler perfilHandler;

    ZoomImageClickListener(PerfilLoadHandler perfilHandler) {
        this.perfilHandler = perfilHandler;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(perfilHandler.perfilActivity.context, SocialZoomImage.class);
        Bundle bundle = new Bundle();
        // Read at click time, so it is the URL set by the last successful profile load.
        bundle.putSerializable("url", perfilHandler.perfilActivity.photoUrl);
        intent.putExtras(bundle);
        perfilHandler.perfilActivity.context.startActivity(intent);
    }
}
