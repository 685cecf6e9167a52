/*
 * Opens SocialZoomImage to show the post photo full screen, passing its URL under the key "url".
 * It uses a plain startActivity, so no result comes back.
 */
package br.com.priretor.nutrisoftpaciente.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

class SocialDetalhePostImageClickListener implements View.OnClickListener {
    final SocialDetalhePost post;

    SocialDetalhePostImageClickListener(SocialDetalhePost post){
        this.post = post;
    }

    @Override
    public void onClick(View v) {
        Intent myIntent = new Intent(post.context, SocialZoomImage.class);
        Bundle dataBundle = new Bundle();
        // This is the URL that SocialDetalhePostLoadTask writes into postPhotoUrl, so its value
        // depends on that load having run.
        dataBundle.putSerializable("url", post.postPhotoUrl);
        myIntent.putExtras(dataBundle);
        post.context.startActivity(myIntent);
    }
}
