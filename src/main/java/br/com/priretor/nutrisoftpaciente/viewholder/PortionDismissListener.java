/*
 * When the dialog closes, resets the spinner to position 1 if no positive portion was stored on
 * the item.
 */
package br.com.priretor.nutrisoftpaciente.viewholder;

import android.content.DialogInterface;

class PortionDismissListener implements DialogInterface.OnDismissListener {
    final FoodViewHolder.PortionSpinnerListener listener;

    PortionDismissListener(FoodViewHolder.PortionSpinnerListener listener) {
        this.listener = listener;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // A rank of 0 or less also covers the default branch in PortionChoiceListener.
        if (listener.item.rank <= 0) {
            listener.spinner.setSelection(1);
        }
    }
}
