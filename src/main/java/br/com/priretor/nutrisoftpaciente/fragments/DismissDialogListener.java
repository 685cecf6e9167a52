package br.com.priretor.nutrisoftpaciente.fragments;

import android.view.View;

class DismissDialogListener implements android.view.View.OnClickListener {
	final WeightChartSelectListener f;
	
	DismissDialogListener(WeightChartSelectListener f) {
		this.f = f;
	}
	
	@Override
	public void onClick(View v) {
		f.fragment.dialog.dismiss();
	}
	
}
