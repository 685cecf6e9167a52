package br.com.priretor.nutrisoftpaciente.fragments;

import android.view.View;

class ActionBarSetupListener implements android.view.View.OnClickListener {
	final TutorialWelcomeFragment f;
	
	ActionBarSetupListener(TutorialWelcomeFragment f) {
		this.f = f;
	}
	
	@Override
	public void onClick(View v) {
		f.activity.setupActionBar();
	}
	
}
