/*
 * Validates and saves the patient's name when the name field loses focus. Blank input, after
 * trimming, only sets an error on the field's layout. Otherwise the error is cleared, the name is
 * stored through setLocation and saved with the change flag, and the formatted name replaces the
 * one on the drawer header's active profile.
 */
package br.com.priretor.nutrisoftpaciente.fragments;

import android.support.design.widget.TextInputLayout;
import android.view.View;

import br.com.priretor.nutrisoftpaciente.MenuPrincipalActivity;
import br.com.priretor.nutrisoftpaciente.R;
import br.com.priretor.nutrisoftpaciente.dao.PacienteRepository;

import com.mikepenz.materialdrawer.AccountHeader;
import com.mikepenz.materialdrawer.model.interfaces.IProfile;

class NameFocusListener implements View.OnFocusChangeListener {
  final PersonalInfoFragment fragment;

  NameFocusListener(PersonalInfoFragment f) {
    fragment = f;
  }

  @Override
  public void onFocusChange(View view, boolean hasFocus) {
    if (!hasFocus) {
      String name = fragment.nameEdit.getText().toString().trim();
      if (name.isEmpty()) {
        TextInputLayout textInputLayout =
            (TextInputLayout) fragment.rootView.findViewById(
                R.id.infopessoais_fragment_nome_textinput);
        textInputLayout.setError(fragment.context.getString(
            R.string.informacoespessoais_preenchacorretamente));
      } else {
        ((TextInputLayout) fragment.rootView.findViewById(R.id.infopessoais_fragment_nome_textinput)).setError(null);
        fragment.patient.setLocation(name);
        new PacienteRepository(fragment.context).saveAndMarkChanged(fragment.patient);
        name = fragment.formatName(name);
        AccountHeader accountHeader = ((MenuPrincipalActivity) fragment.context).accountHeader;
        // The renamed profile is added at index 1 before index 0 is removed, so it ends up as the
        // header's first entry.
        accountHeader.addProfile(
            (IProfile) accountHeader.getActiveProfile()
                .withName((CharSequence) name), 1);
        accountHeader.removeProfile(0);
      }
    }
  }
}
