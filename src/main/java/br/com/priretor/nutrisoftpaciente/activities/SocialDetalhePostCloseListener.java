/*
 * Closes the post detail screen on a view click by calling finish on the stored SocialDetalhePost.
 */
package br.com.priretor.nutrisoftpaciente.activities;

import android.view.View;

class SocialDetalhePostCloseListener implements View.OnClickListener {
    final SocialDetalhePost post;

    SocialDetalhePostCloseListener(SocialDetalhePost post) { this.post = post; }

    @Override
    public void onClick(View v) {
        post.finish();
    }
}
