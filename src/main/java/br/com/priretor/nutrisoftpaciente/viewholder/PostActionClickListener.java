/*
 * Click handler that hands each tap straight to its SocialPostViewHolder by calling toggleLike; it
 * keeps no state besides that holder.
 */
package br.com.priretor.nutrisoftpaciente.viewholder;

import android.view.View;

class PostActionClickListener implements View.OnClickListener {

    final SocialPostViewHolder holder;

    PostActionClickListener(SocialPostViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        this.holder.toggleLike();
    }
}
