/*
 * On a view click, reaches the SocialDetalhePost through the handler's post field and toggles its
 * like state.
 */
package br.com.priretor.nutrisoftpaciente.activities;

import android.view.View;

class SocialDetalhePostRefreshClickListener implements View.OnClickListener {
    final SocialDetalhePostHandler host;

    SocialDetalhePostRefreshClickListener(SocialDetalhePostHandler host){
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        host.post.toggleLike();
    }
}
