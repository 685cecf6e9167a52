/*
 * Opens the SocialComentar screen with the post and photo URL. It reaches the SocialDetalhePost
 * screen through the handler's post field and starts the screen for a result with request code 1.
 */
package br.com.priretor.nutrisoftpaciente.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

class SocialDetalhePostCommentsClickListener implements View.OnClickListener {
    final SocialDetalhePostHandler host;

    SocialDetalhePostCommentsClickListener(SocialDetalhePostHandler host){
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        Intent myIntent = new Intent(host.post.context, SocialComentar.class);
        Bundle dataBundle = new Bundle();
        dataBundle.putSerializable("post", host.post.post);
        dataBundle.putSerializable("urlpost", host.post.postPhotoUrl);
        // host.post.context must be an AppCompatActivity, or the cast on the next line throws.
        myIntent.putExtras(dataBundle);
        ((AppCompatActivity) host.post.context).startActivityForResult(myIntent, 1);
    }
}
