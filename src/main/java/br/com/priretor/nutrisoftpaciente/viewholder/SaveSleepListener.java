/*
 * Save handler of the sleep rating dialog. It maps the checked radio button to a rating and
 * validates the typed date. Only after that does it show a Snackbar, store the rating through
 * SleepSync, update the bound sleep model and rebind the card before dismissing the dialog. The
 * holder reached through SleepRatingClickListener supplies the dialog, context, card and sleep
 * fields.
 */
package br.com.priretor.nutrisoftpaciente.viewholder;

import android.support.design.widget.Snackbar;
import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;

import br.com.priretor.nutrisoftpaciente.R;
import br.com.priretor.nutrisoftpaciente.dao.SleepSync;
import br.com.priretor.nutrisoftpaciente.ferramentas.AppUtils;

class SaveSleepListener implements View.OnClickListener{

	SleepRatingClickListener holder;
	
	SaveSleepListener(SleepRatingClickListener holder) {
		this.holder=holder;
	}

	@Override
	public void onClick(View v) {
		
		String message;
		int value;
		RadioButton otimo = (RadioButton)this.holder.holder.dialog.findViewById(R.id.dialog_dormirfragment_avaliar_otimo);
		RadioButton bom = (RadioButton)this.holder.holder.dialog.findViewById(R.id.dialog_dormirfragment_avaliar_bem);
		RadioButton regular = (RadioButton)this.holder.holder.dialog.findViewById(R.id.dialog_dormirfragment_avaliar_regular);
		
               // otimo gives 1, bom 2 and regular 3; any other case, including no button checked,
               // gives 4 with the fourth message.
               if(otimo.isChecked()){
            	   message = this.holder.holder.context.getString(R.string.viewholdercarddormirhistorico_otima);
            	   value=1;
               }else if(bom.isChecked()){
            	   message = this.holder.holder.context.getString(R.string.viewholdercarddormirhistorico_boa);
            	   value=2;
               }else if(regular.isChecked()){
            	   message = this.holder.holder.context.getString(R.string.viewholdercarddormirhistorico_regular);
            	   value=3;
               }else{
            	   message = this.holder.holder.context.getString(R.string.viewholdercarddormirhistorico_ruim);
            	   value=4;
            	}

        	EditText dateText = (EditText)this.holder.holder.dialog.findViewById(R.id.dialog_dormirfragment_avaliar_data);
        	// The parsed date is written to the holder before the check, so a failed parse leaves
        	// holder.date null; in that case the layout shows an error and the method returns with
        	// the dialog still open and nothing saved.
        	this.holder.holder.date = AppUtils.parseDateLocal(dateText.getText().toString());
        	if(this.holder.holder.date==null){
            	TextInputLayout layout = (TextInputLayout)this.holder.holder.dialog.findViewById(R.id.dialog_dormirfragment_avaliar_data_textinputlayout);
            	layout.setError(this.holder.holder.context.getString(R.string.viewholdercarddormirhistorico_preenchacorret));
        		return;
        	}
        	
        	Snackbar.make(this.holder.holder.card,this.holder.holder.context.getString(R.string.viewholdercarddormirhistorico_avaliacao)+" "+message+" "+this.holder.holder.context.getString(R.string.viewholdercarddormirhistorico_salvo), Snackbar.LENGTH_LONG).show();
        	SleepSync sleepSync = new SleepSync(this.holder.holder.context);
        	sleepSync.saveSleep(value, this.holder.holder.date);
        	// Setting the rating on the model and calling bind makes the card show the new rating
        	// without reloading the list.
        	this.holder.holder.sleep.setRating(value);
        	this.holder.holder.bind();
        	this.holder.holder.dialog.dismiss();
	}
	
}
