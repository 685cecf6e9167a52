/*
 * Click listener that, on any tap, closes the dialog held by the fragment of its owning
 * chart-selection listener.
 */
package br.com.priretor.nutrisoftpaciente.fragments;

import android.view.View;

class DismissDialogListener implements android.view.View.OnClickListener {
	final WeightChartSelectListener owner;
	
	DismissDialogListener(WeightChartSelectListener owner) {
		this.owner = owner;
	}
	
	@Override
	public void onClick(View v) {
		owner.fragment.dialog.dismiss();
	}
	
}
