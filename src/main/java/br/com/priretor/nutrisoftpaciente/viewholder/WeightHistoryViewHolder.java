/*
 * Shows one weight history entry as a card with the weight, its unit, a day label and a weekday.
 * The constructor sets the fragment field, looks up the labels, and then passes this holder to an
 * EditWeightClickListener on the card. Callers choose bind for kilograms or bindInPounds, which
 * converts the weight and also sets the unit label to lb.
 */
package br.com.priretor.nutrisoftpaciente.viewholder;

import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import br.com.priretor.nutrisoftpaciente.R;
import br.com.priretor.nutrisoftpaciente.ferramentas.AppUtils;
import br.com.priretor.nutrisoftpaciente.ferramentas.UnitPreferences;
import br.com.priretor.nutrisoftpaciente.fragments.WeightHistoryFragment;
import br.com.priretor.nutrisoftpaciente.model.Payment;

public class WeightHistoryViewHolder extends RecyclerView.ViewHolder {

    public View card;
    public TextView weightText, unitText, dayText, weekdayText;
    Context context;
    public Payment weight;
    AlertDialog dialog;
    WeightHistoryFragment fragment;

    public WeightHistoryViewHolder(View itemView, WeightHistoryFragment fragment) {
        super(itemView);
        this.card = itemView;
        this.context = card.getContext();
        this.fragment = fragment;
        weightText = (TextView) card.findViewById(R.id.card_pesohistorico_fragment_peso);
        unitText = (TextView) card.findViewById(R.id.card_pesohistorico_fragment_unidade);
        dayText = (TextView) card.findViewById(R.id.card_pesohistorico_fragment_dia);
        weekdayText = (TextView) card.findViewById(R.id.card_pesohistorico_fragment_diasemana);
        card.setOnClickListener(new EditWeightClickListener(this));
    }

    public void bind(double weight, String date, String weekday) {
        // Concatenating with "" hands setText a string of the value rounded to a tenth.
        weightText.setText(AppUtils.roundToTenth(weight) + "");
        // The day line is the viewholdercardpesohistorico_dia string, a space, then the date
        // exactly as given.
        dayText.setText(context.getString(R.string.viewholdercardpesohistorico_dia) + " " + date);
        weekdayText.setText(weekday);
    }

    public void bindInPounds(double weight, String date, String weekday, UnitPreferences unitPreferences) {
        // The weight arrives in kilograms and is converted first, so rounding to a tenth applies
        // to the pound value.
        weightText.setText(AppUtils.roundToTenth(unitPreferences.kilogramsToPounds(weight)) + "");
        unitText.setText("lb");
        dayText.setText(context.getString(R.string.viewholdercardpesohistorico_dia) + " " + date);
        weekdayText.setText(weekday);
    }
}
