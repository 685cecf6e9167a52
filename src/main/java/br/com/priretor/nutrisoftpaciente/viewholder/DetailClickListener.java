/*
 * Click handler for a food row: it looks the row's food up by code, then opens the holder's
 * quantity dialog for it, or shows a long Snackbar when nothing is found.
 */
package br.com.priretor.nutrisoftpaciente.viewholder;

import android.support.design.widget.Snackbar;
import android.view.View;

import br.com.priretor.nutrisoftpaciente.R;
import br.com.priretor.nutrisoftpaciente.dao.MealRepository;
import br.com.priretor.nutrisoftpaciente.model.Ingredient;

class DetailClickListener implements View.OnClickListener {
    final FoodViewHolder holder;

    DetailClickListener(FoodViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // holder.entry is read at click time, so the lookup follows whatever entry the recycled
        // holder was last bound to.
        Ingredient ingredient = new MealRepository(holder.context).getFood(holder.entry.getCodAlimento());
        if (ingredient == null) {
            Snackbar snackbar = Snackbar.make(holder.root, holder.context.getString(R.string.viewholdercardrefeicaodetalhe_alimnaoencontrado), Snackbar.LENGTH_LONG);
            snackbar.show();
        } else {
            holder.showQuantityDialog(ingredient);
        }
    }
}
