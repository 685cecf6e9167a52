package br.com.priretor.nutrisoftpaciente.viewholder;

import android.view.View;

class DismissSleepDialogListener implements View.OnClickListener{

	SleepRatingClickListener holder;
	
	DismissSleepDialogListener(SleepRatingClickListener holder) {
		this.holder=holder;
	}

	@Override
	public void onClick(View v) {
		this.holder.holder.dialog.dismiss();
	}
	
}
