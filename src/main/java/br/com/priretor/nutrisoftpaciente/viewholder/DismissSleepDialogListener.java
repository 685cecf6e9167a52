/*
 * Click handler that dismisses the dialog held by the holder of the given
 * SleepRatingClickListener.
 */
package br.com.priretor.nutrisoftpaciente.viewholder;

import android.view.View;

class DismissSleepDialogListener implements View.OnClickListener{

	SleepRatingClickListener owner;
	
	DismissSleepDialogListener(SleepRatingClickListener listener) {
		this.owner=listener;
	}

	@Override
	public void onClick(View v) {
		this.owner.holder.dialog.dismiss();
	}
	
}
