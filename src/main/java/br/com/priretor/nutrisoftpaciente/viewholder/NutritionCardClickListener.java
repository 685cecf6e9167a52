/*
 * Click handler for a nutrition table card that asks the MenuPrincipalActivity navigator to show a
 * NutritionTableFragment2 for the item's code, then hides the soft keyboard.
 */
package br.com.priretor.nutrisoftpaciente.viewholder;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import br.com.priretor.nutrisoftpaciente.MenuPrincipalActivity;
import br.com.priretor.nutrisoftpaciente.fragments.NutritionTableFragment2;

class NutritionCardClickListener implements View.OnClickListener{

	NutritionTableViewHolder holder;
	
	NutritionCardClickListener(NutritionTableViewHolder holder) {
		this.holder=holder;
	}

	@Override
	public void onClick(View v) {

		((MenuPrincipalActivity)(NutritionTableViewHolder.appContext)).navigator.showFragment(NutritionTableFragment2.newInstance(this.holder.item.getCode()),true);
		// The static NutritionTableViewHolder.appContext must be a MenuPrincipalActivity; any view
		// in the window can supply the token, and here kcalText does.
		InputMethodManager imm = (InputMethodManager) NutritionTableViewHolder.appContext.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(this.holder.kcalText.getWindowToken(), 0);
	}
	
}
