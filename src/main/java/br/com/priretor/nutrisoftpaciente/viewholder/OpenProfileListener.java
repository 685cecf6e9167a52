/*
 * Opens the social profile screen when a post is tapped, passing it one value read from the post.
 */
package br.com.priretor.nutrisoftpaciente.viewholder;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import br.com.priretor.nutrisoftpaciente.activities.SocialPerfilActivity;

class OpenProfileListener implements View.OnClickListener{

	SocialPostViewHolder postHolder;
	
	OpenProfileListener(SocialPostViewHolder postHolder) {
		this.postHolder=postHolder;
	}
	
	@Override
	public void onClick(View v) {
		Intent it = new Intent(postHolder.context, SocialPerfilActivity.class);
		Bundle bundle = new Bundle();
		// The "codpaciente" extra is filled from the post's getHeightCm, not from a field named
		// after the patient.
		bundle.putSerializable("codpaciente", postHolder.post.getHeightCm());
		it.putExtras(bundle);
		postHolder.context.startActivity(it);						
	}
	
}
