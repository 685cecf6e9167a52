/*
 * Builds the alarm settings screen. It inflates the settings layout, styles the host activity's
 * action bar and status bar, and attaches a separate click listener to each of the three entries.
 * Each listener receives this fragment. The host is cast to MenuPrincipalActivity, so the screen
 * only works inside that activity.
 */
package br.com.priretor.nutrisoftpaciente.fragments;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import br.com.priretor.nutrisoftpaciente.MenuPrincipalActivity;
import br.com.priretor.nutrisoftpaciente.R;

public class AlarmSettingsFragment extends BaseFragment {

	Context activity;
	private View rootView;
	
	@TargetApi(Build.VERSION_CODES.HONEYCOMB_MR1)
	private void setupActionBar() {
		((MenuPrincipalActivity) activity).getSupportActionBar().setTitle(activity.getString(R.string.configuraralarme_configalarmes));
		// On API 21 and above, the theme-aware getDrawable overload is used. Older versions fall
		// back to the one-argument form, which is the only one available there.
		if(android.os.Build.VERSION.SDK_INT>=21) {
			((MenuPrincipalActivity) activity).getSupportActionBar().setBackgroundDrawable(getResources().getDrawable(R.drawable.background_alarmes, activity.getApplicationContext().getTheme()));
		} else{
			((MenuPrincipalActivity) activity).getSupportActionBar().setBackgroundDrawable(getResources().getDrawable(R.drawable.background_alarmes));
		}
		((MenuPrincipalActivity) activity).navigator.setStatusBarColor("#45b090");
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		rootView = inflater.inflate(R.layout.configuraralarmes_fragment, container, false);
		 // The activity must be set before setupActionBar runs, because that method casts and
		 // dereferences it.
		 activity = getActivity();
		 
		 setupActionBar();
		
		// Each entry gets its own listener class, and each listener holds this fragment.
		rootView.findViewById(R.id.configuraralarmes_fragment_refeicao).setOnClickListener(new ConfigNavListener(this));
		rootView.findViewById(R.id.configuraralarmes_fragment_agua).setOnClickListener(new ConfigNavListener2(this));
		rootView.findViewById(R.id.configuraralarmes_fragment_sono).setOnClickListener(new ConfigNavListener3(this));
		
		return rootView;
	}

	@Override
	public void refresh() {
	}
}
