/*
 * Handles a tap in a dialog list by saving the chosen row as the default unit and then closing the
 * dialog. The stored value is the row index plus one, so tapping the first row (index 0) saves 1.
 */
package br.com.priretor.nutrisoftpaciente.fragments;

import android.content.DialogInterface;

import br.com.priretor.nutrisoftpaciente.ferramentas.UnitPreferences;

class UnitSelectionListener implements DialogInterface.OnClickListener {
	final TutorialWelcomeFragment f;
	
	UnitSelectionListener(TutorialWelcomeFragment f) {
		this.f = f;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		UnitPreferences u = new UnitPreferences(f.context);
		u.setDefaultUnit(which + 1);
		dialog.dismiss();		
	}
}
