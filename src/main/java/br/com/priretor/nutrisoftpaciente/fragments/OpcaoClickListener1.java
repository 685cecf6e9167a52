package br.com.priretor.nutrisoftpaciente.fragments;

import android.view.View;

import br.com.priretor.nutrisoftpaciente.MenuPrincipalActivity;

class OpcaoClickListener1 implements View.OnClickListener{

    final AtendimentoNutricionalFragment context;

    OpcaoClickListener1(AtendimentoNutricionalFragment context) {
        this.context = context;
    }

    @Override
    public void onClick(View view) {
        ((MenuPrincipalActivity) context.activity).navigator.showFragment(MessagesFragment.newInstance(1), false);
    }

}
