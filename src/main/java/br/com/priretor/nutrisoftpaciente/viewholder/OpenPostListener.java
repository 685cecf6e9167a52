/*
 * Opens the post detail screen with the holder's post in a "post" extra.
 */
package br.com.priretor.nutrisoftpaciente.viewholder;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import br.com.priretor.nutrisoftpaciente.activities.SocialDetalhePost;

class OpenPostListener implements View.OnClickListener{

	SocialPostViewHolder postHolder;
	
	OpenPostListener(SocialPostViewHolder postHolder) {
		this.postHolder=postHolder;
	}

	@Override
	public void onClick(View v) {

		Intent it = new Intent(postHolder.context, SocialDetalhePost.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("post", postHolder.post);
		it.putExtras(bundle);

		// With an adapter, this holder is recorded on the adapter and the fragment starts the
		// screen for request code 5. Without one, the context starts it and no result comes back.
		if(postHolder.adapter!=null){
			postHolder.adapter.postHolder=postHolder.selfHolder;
			postHolder.fragment.startActivityForResult(it, 5);
		}else{
			postHolder.context.startActivity(it);
		}

	}
	
}
