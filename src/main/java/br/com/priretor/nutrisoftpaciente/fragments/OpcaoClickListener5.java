/*
 * Click handler for option 5 of the nutritional-care screen. It shows
 * MessagesFragment.newInstance(5) through the host MenuPrincipalActivity's navigator, passing
 * false to showFragment.
 */
package br.com.priretor.nutrisoftpaciente.fragments;

import android.view.View;

import br.com.priretor.nutrisoftpaciente.MenuPrincipalActivity;

class OpcaoClickListener5 implements View.OnClickListener{

    final AtendimentoNutricionalFragment fragment;

    OpcaoClickListener5(AtendimentoNutricionalFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        ((MenuPrincipalActivity) fragment.activity).navigator.showFragment(MessagesFragment.newInstance(5), false);
    }

}
