package br.com.priretor.nutrisoftpaciente.fragments;

import android.support.design.widget.TextInputLayout;
import android.view.View;

import br.com.priretor.nutrisoftpaciente.MenuPrincipalActivity;
import br.com.priretor.nutrisoftpaciente.R;
import br.com.priretor.nutrisoftpaciente.dao.PacienteRepository;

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
        fragment.patient.setLocation(name);
        new PacienteRepository(fragment.context).saveAndMarkChanged(fragment.patient);
        name = fragment.formatName(name);
        b.b.c.a_2 navigator = ((MenuPrincipalActivity) fragment.context).navigator;
        navigator.a(
            (b.b.c.d.a.d_2) navigator.a()
                .a((CharSequence) name), 1);
        navigator.a(0);
      }
    }
  }
}
