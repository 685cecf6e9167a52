/*
 * Opens SocialDetalhePost when clicked, puts the holder's post into the extras as a serializable
 * value under the key "post", and starts the activity from the holder's context.
 */
package br.com.priretor.nutrisoftpaciente.viewholder;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import br.com.priretor.nutrisoftpaciente.activities.SocialDetalhePost;

class PostDetailClickListener implements View.OnClickListener {

    final SocialPostViewHolder holder;

    PostDetailClickListener(SocialPostViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        Intent i = new Intent(holder.context, SocialDetalhePost.class);

        Bundle bundle = new Bundle();
        // holder.post is read when the click happens, not when the listener is built, so the post
        // bound to the holder at that moment is the one sent.
        bundle.putSerializable("post", holder.post);
        i.putExtras(bundle);
        holder.context.startActivity(i);
    }
}
