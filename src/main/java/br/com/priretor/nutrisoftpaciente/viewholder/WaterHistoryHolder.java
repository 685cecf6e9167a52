/*
 * RecyclerView row holder for one water intake history card. The constructor caches the three text
 * views, the card's Context and the owning fragment, and installs WaterEditClickListener on the
 * whole card. bindEntry fills the texts, while the edit listeners use the item, dialog and
 * fragment fields to change or delete the entry.
 */
package br.com.priretor.nutrisoftpaciente.viewholder;

import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import br.com.priretor.nutrisoftpaciente.R;
import br.com.priretor.nutrisoftpaciente.fragments.AguaHistoricoFragment;
import br.com.priretor.nutrisoftpaciente.model.ScheduleEntry;

public class WaterHistoryHolder extends RecyclerView.ViewHolder {

    public TextView quantidadeText;
    public TextView diaText;
    public TextView diaSemanaText;

    public View cardView;
    Context context;
    AguaHistoricoFragment fragment;
    /**
     * The entry shown on this card; it must be set before the card is tapped, because the edit
     * dialog reads its amount and code.
     */
    public ScheduleEntry item;

    public WaterHistoryHolder(View itemView, AguaHistoricoFragment fragment) {
        super(itemView);

        this.cardView = itemView;
        context = cardView.getContext();

        this.fragment = fragment;

        this.quantidadeText = (TextView) itemView.findViewById(R.id.card_aguahistorico_fragment_quantidade);
        this.diaText = (TextView) itemView.findViewById(R.id.card_aguahistorico_fragment_dia);
        this.diaSemanaText = (TextView) itemView.findViewById(R.id.card_aguahistorico_fragment_diasemana);

        itemView.setOnClickListener(new WaterEditClickListener(this));
    }

    public void bindEntry(int quantidade, String dia, String diaSemana) {
        // String concatenation turns the int into text, e.g. 250 shows as "250", instead of a
        // resource id lookup.
        quantidadeText.setText("" + quantidade);
        // The day line is the localized day label, a space, then the formatted date.
        diaText.setText(context.getString(R.string.viewholdercardagua_dia) + " " + dia);
        diaSemanaText.setText(diaSemana);
    }

    /**
     * Null until the card is first tapped; WaterEditClickListener assigns a new dialog on each
     * tap, and the save and remove listeners dismiss it.
     */
    AlertDialog dialog;
}
