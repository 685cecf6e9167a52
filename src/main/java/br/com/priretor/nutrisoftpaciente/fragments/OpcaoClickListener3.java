/*
 * Click handler for option 3 of the nutritional-care screen. It shows
 * MessagesFragment.newInstance(3) through the host MenuPrincipalActivity's navigator, passing
 * false to showFragment.
 */
package br.com.priretor.nutrisoftpaciente.fragments;

import android.view.View;

import br.com.priretor.nutrisoftpaciente.MenuPrincipalActivity;

class OpcaoClickListener3 implements View.OnClickListener{

    final AtendimentoNutricionalFragment fragment;

    OpcaoClickListener3(AtendimentoNutricionalFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        ((MenuPrincipalActivity) fragment.activity).navigator.showFragment(MessagesFragment.newInstance(3), false);
    }

}
