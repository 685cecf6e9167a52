/*
 * Card view holder whose whole card opens a new AtendimentoNutricionalFragment through the hosting
 * MenuPrincipalActivity's navigator when tapped. The click listener is attached once in the
 * constructor, so a recycled holder keeps the same behavior on every bind.
 */
package br.com.priretor.nutrisoftpaciente.viewholder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import br.com.priretor.nutrisoftpaciente.MenuPrincipalActivity;
import br.com.priretor.nutrisoftpaciente.fragments.AtendimentoNutricionalFragment;

public class FragmentCardViewHolder extends RecyclerView.ViewHolder {

    public View card;

    public FragmentCardViewHolder(View card, Context context) {
        super(card);
        this.card = card;
        this.card.setOnClickListener(new OpenFragmentClickListener(context));
    }

    //Opens the associated fragment on click
    private class OpenFragmentClickListener implements View.OnClickListener {

        private MenuPrincipalActivity activity;

        OpenFragmentClickListener(Context context) {
            // The context must be a MenuPrincipalActivity, or this cast throws ClassCastException
            // when the holder is constructed, not later on click.
            this.activity = (MenuPrincipalActivity) context;
        }

        @Override
        public void onClick(View v) {
            activity.navigator.showFragment(new AtendimentoNutricionalFragment(), true);
        }
    }
}
