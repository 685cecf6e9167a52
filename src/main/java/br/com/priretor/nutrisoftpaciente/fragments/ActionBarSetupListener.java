/*
 * Click listener that, on any tap, tells the tutorial fragment's activity to run its action bar
 * setup.
 */
package br.com.priretor.nutrisoftpaciente.fragments;

import android.view.View;

class ActionBarSetupListener implements android.view.View.OnClickListener {
	final TutorialWelcomeFragment fragment;
	
	ActionBarSetupListener(TutorialWelcomeFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onClick(View v) {
		fragment.activity.setupActionBar();
	}
	
}
