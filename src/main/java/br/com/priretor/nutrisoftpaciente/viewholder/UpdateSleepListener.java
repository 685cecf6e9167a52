/*
 * Deletes the sleep entry for the holder's date, then reloads the fragment's list and closes the
 * rating dialog.
 */
package br.com.priretor.nutrisoftpaciente.viewholder;

import android.view.View;

import br.com.priretor.nutrisoftpaciente.dao.SleepSync;

class UpdateSleepListener implements View.OnClickListener{

	SleepRatingClickListener holder;
	
	UpdateSleepListener(SleepRatingClickListener holder) {
		this.holder=holder;
	}

	@Override
	public void onClick(View v) {

    	SleepSync sleepSync = new SleepSync(this.holder.holder.context);
    	sleepSync.deleteSleep(this.holder.holder.sleep.getDate());
    	
		// The adapter list is replaced with a fresh load taken after the delete, so the refresh
		// shows what is now stored.
		this.holder.holder.fragment.adapter.items=sleepSync.loadSleeps();
		this.holder.holder.fragment.adapter.notifyDataSetChanged();
		this.holder.holder.dialog.dismiss();
		
	}
	
}
