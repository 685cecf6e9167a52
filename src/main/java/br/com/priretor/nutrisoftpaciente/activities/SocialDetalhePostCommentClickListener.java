/*
 * Opens the SocialComentar screen for the post shown in SocialDetalhePost. The post object and its
 * photo URL are passed as serializable extras, and the screen is started for a result with request
 * code 1.
 */
package br.com.priretor.nutrisoftpaciente.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

class SocialDetalhePostCommentClickListener implements View.OnClickListener {
    final SocialDetalhePost post;

    SocialDetalhePostCommentClickListener(SocialDetalhePost post) { this.post = post; }

    @Override
    public void onClick(View v) {
        Intent myIntent = new Intent(post.context, SocialComentar.class);
        Bundle dataBundle = new Bundle();
        dataBundle.putSerializable("post", post.post);
        dataBundle.putSerializable("urlpost", post.postPhotoUrl);
        // post.context must be an AppCompatActivity, because the next line casts it to start the
        // screen for a result.
        myIntent.putExtras(dataBundle);
        ((AppCompatActivity) post.context).startActivityForResult(myIntent, 1);
    }
}
