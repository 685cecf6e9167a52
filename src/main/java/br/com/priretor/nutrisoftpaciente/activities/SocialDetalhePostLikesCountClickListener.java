/*
 * Opens SocialCurtidasActivity for the post shown in the detail screen when the view is clicked,
 * passing the post code under the key codpost.
 */
package br.com.priretor.nutrisoftpaciente.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

class SocialDetalhePostLikesCountClickListener implements View.OnClickListener {
    final SocialDetalhePostHandler host;

    SocialDetalhePostLikesCountClickListener(SocialDetalhePostHandler host){
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        Intent myIntent = new Intent(host.post.context, SocialCurtidasActivity.class);
        Bundle dataBundle = new Bundle();
        // Reads through host.post.post, so both the handler's screen and that screen's loaded post
        // must be set before any click.
        dataBundle.putSerializable("codpost", host.post.post.getCodPost());
        myIntent.putExtras(dataBundle);
        host.post.startActivity(myIntent);
    }
}
