/*
 * Deletes the activity shown in the open edit dialog, then refreshes the history list and the
 * day's burned-calorie total before closing the dialog and confirming with a Snackbar.
 */
package br.com.priretor.nutrisoftpaciente.viewholder;

import android.support.design.widget.Snackbar;
import android.view.View;

import br.com.priretor.nutrisoftpaciente.R;
import br.com.priretor.nutrisoftpaciente.adapter.MainMenuAdapter;
import br.com.priretor.nutrisoftpaciente.dao.ActivityDao;

import java.util.Calendar;

class RemoveActivityListener implements View.OnClickListener{

	ShowActivityDialogListener holder;
	
	RemoveActivityListener(ShowActivityDialogListener holder) {
		this.holder=holder;
	}

	@Override
	public void onClick(View v) {
		this.holder.holder.activityDao.removeActivity(this.holder.holder.activity.getCodAtividadePaciente());
		// The adapter list is replaced by a full reload from ActivityDao rather than by removing
		// one row.
		this.holder.holder.fragment.adapter.items=this.holder.holder.activityDao.getAllActivities();
		this.holder.holder.fragment.adapter.notifyDataSetChanged();

		// Today's total is recomputed after the delete and truncated to int for the static
		// MainMenuAdapter field.
		MainMenuAdapter.burnedCalories=(int)new ActivityDao(this.holder.holder.context).getCaloriesForDate(Calendar.getInstance());
		this.holder.holder.dialog.dismiss();
		Snackbar.make(this.holder.holder.itemView,this.holder.holder.context.getString(R.string.viewholdercardatvhistorico_removido), Snackbar.LENGTH_LONG).show();
	}
	
}
