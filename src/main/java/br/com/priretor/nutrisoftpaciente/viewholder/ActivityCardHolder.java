/*
 * Holds the views of one activity card and fills them from the public activity entry. A click on
 * the card goes to OpenActivityDialogListener, which stores the dialog it builds back in the
 * dialog field so that CancelActivityListener can close it. The activity field must be set before
 * bind() runs or the card is clicked, because both read it.
 */
package br.com.priretor.nutrisoftpaciente.viewholder;

import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import br.com.priretor.nutrisoftpaciente.R;
import br.com.priretor.nutrisoftpaciente.ferramentas.AppUtils;
import br.com.priretor.nutrisoftpaciente.model.TextEntry;

public class ActivityCardHolder extends RecyclerView.ViewHolder {
    View view;

    Context context;
    private int mode;

    private TextView minutesView;
    private TextView kcalView;
    private TextView kcalLabelView;
    private TextView activityView;

    /**
     * Set by OpenActivityDialogListener on each click, replacing any earlier dialog, and dismissed
     * by CancelActivityListener.
     */
    AlertDialog dialog;

    public TextEntry activity;

    public ActivityCardHolder(View v, Context context, int mode) {
        super(v);

        this.view = v;
        this.context = context;
        this.mode = mode;

        // Recupera componentes visuais do cartão

        this.minutesView = (TextView) view.findViewById(R.id.card_registraratividade_fragment_minutos);
        this.kcalView = (TextView) view.findViewById(R.id.card_registraratividade_fragment_kcal);
        this.kcalLabelView = (TextView) view.findViewById(R.id.card_registraratividade_fragment_kcallabel);
        this.activityView = (TextView) view.findViewById(R.id.card_registraratividade_fragment_atividade);

        // Avaliação de atividade

        v.setOnClickListener(new OpenActivityDialogListener(this));
    }

    public void bind() {
        // Configura título da atividade

        activityView.setText(activity.getTitle());

        // Recupera quantidade de minutos e valor de gasto calórico

        int minutes = 30;
        // Minutes are fixed at 30, so each figure below is a 30-minute estimate.
        minutesView.setText("" + minutes);

        // In mode 2 the card shows points and swaps the label: value times 30, divided by
        // AppUtils.factor, then cut to an int.
        if (mode == 2)  {
            kcalView.setText("" + (int)((activity.getValue() * minutes) / AppUtils.factor));
            kcalLabelView.setText(context.getString(R.string.viewholdercardregistraratv_pontos));
        } else {
            // In the other modes the kcal is value times 30, cut to an int, so a value of 5 shows
            // 150. The label keeps its layout text.
            kcalView.setText("" + (int) (activity.getValue() * minutes));
        }
    }
}
