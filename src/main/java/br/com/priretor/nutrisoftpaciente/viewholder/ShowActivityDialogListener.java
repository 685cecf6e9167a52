/*
 * Opens the edit dialog for the activity in an ActivityHistoryViewHolder. The title comes from
 * ActivityDao, and the layout is inflated through the holder's context cast to Activity. The
 * cancel, save and remove buttons get listeners that hold this object and so reach the holder. The
 * minutes and the formatted date are prefilled, and the date field is disabled.
 */
package br.com.priretor.nutrisoftpaciente.viewholder;

import android.app.Activity;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import br.com.priretor.nutrisoftpaciente.R;
import br.com.priretor.nutrisoftpaciente.ferramentas.AppUtils;
import br.com.priretor.nutrisoftpaciente.model.TextEntry;

import java.util.Calendar;

class ShowActivityDialogListener implements View.OnClickListener{

	ActivityHistoryViewHolder holder;
	
	ShowActivityDialogListener(ActivityHistoryViewHolder holder) {
		this.holder=holder;
	}

	@Override
	public void onClick(View v) {

		TextEntry activityEntry = holder.activityDao.getActivity(holder.activity.getCodAtividade());
		
    	AlertDialog.Builder builder = new AlertDialog.Builder(holder.context);
    	builder.setTitle(activityEntry.getTitle());
    	LayoutInflater inflater = ((Activity)holder.context).getLayoutInflater();
    	View dialogView=inflater.inflate(R.layout.dialog_registraratividadefragment_avaliar, null);
    	builder.setView(dialogView);
    	// The dialog is kept on the holder, where RemoveActivityListener dismisses it;
    	// setCancelable(false) means back presses and outside taps do not close it.
    	holder.dialog=builder.create();
    	holder.dialog.setCancelable(false);
    	View cancelButton = dialogView.findViewById(R.id.dialog_registraratividadefragment_cancelar);
    	cancelButton.setOnClickListener(new DismissDialogListener(this));
    	View yesButton = dialogView.findViewById(R.id.dialog_registraratividadefragment_salvar);
    	yesButton.setOnClickListener(new RegisterActivityClickListener(this));
	  	holder.dialog.show();	  	
        // These lookups go through the dialog after show(), when its content view has been
        // installed.
        EditText minutesText = (EditText)holder.dialog.findViewById(R.id.dialog_registraratividadefragment_minutos);
        minutesText.setText(""+holder.activity.getMinutos());
        
	  	Calendar activityTime = Calendar.getInstance();
	  	activityTime.setTime(holder.activity.getDate());
	  	EditText dateText = (EditText)holder.dialog.findViewById(R.id.dialog_registraratividadefragment_data);
        dateText.setText(""+AppUtils.formatDateLocal(activityTime));
        dateText.setEnabled(false);
		holder.dialog.findViewById(R.id.dialog_registraratividadefragment_remover).setOnClickListener(new RemoveActivityListener(this));

	}
	
}
