/*
 * Handles a tap in the portion choice dialog by mapping the tapped index to a gram amount and a
 * localized description. It then stores both on the item held by the spinner listener, which
 * PortionDismissListener later checks.
 */
package br.com.priretor.nutrisoftpaciente.viewholder;

import android.content.DialogInterface;

import br.com.priretor.nutrisoftpaciente.R;

class PortionChoiceListener implements DialogInterface.OnClickListener {
    final FoodViewHolder.PortionSpinnerListener listener;

    PortionChoiceListener(FoodViewHolder.PortionSpinnerListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        String desc = null;
        int gramas = 0;
        // Indexes 0 to 4 give 200, 160, 30, 30 and 5 grams; for example, which 2 yields 30 grams
        // and the punhado string.
        switch (which) {
            case 0:
                gramas = 200;
                desc = listener.outer.context.getString(R.string.viewholdercardrefeicaodetalhe_maofechada);
                break;
            case 1:
                gramas = 160;
                desc = listener.outer.context.getString(R.string.viewholdercardrefeicaodetalhe_palmadamao);
                break;
            case 2:
                gramas = 30;
                desc = listener.outer.context.getString(R.string.viewholdercardrefeicaodetalhe_punhado);
                break;
            case 3:
                gramas = 30;
                desc = listener.outer.context.getString(R.string.viewholdercardrefeicaodetalhe_polegar);
                break;
            case 4:
                gramas = 5;
                desc = listener.outer.context.getString(R.string.viewholdercardrefeicaodetalhe_pontadodedo);
                break;
            // Any other index leaves rank at 0 and description null, which PortionDismissListener
            // treats as no choice.
            default:
                gramas = 0;
                desc = null;
                break;
        }

        listener.item.rank = gramas;
        listener.item.description = desc;
    }
}
