/*
 * Opens the filter dialog when the filter menu item is tapped. It builds the three option labels
 * once and caches them on the fragment. The dialog preselects the fragment's current filterIndex
 * and passes clicks to FilterChoiceListener, which updates that index. The soft keyboard for the
 * search field is hidden as the dialog appears.
 */
package br.com.priretor.nutrisoftpaciente.fragments;

import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.view.MenuItem;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;

import br.com.priretor.nutrisoftpaciente.R;

class FilterMenuClickListener implements MenuItem.OnMenuItemClickListener
{
    final BuscarAlimentosFragment owner;

    FilterMenuClickListener(BuscarAlimentosFragment buscarAlimentosFragment)
    {
        this.owner = buscarAlimentosFragment;
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem)
    {
        AlertDialog.Builder alert = new AlertDialog.Builder(owner.context);
        alert.setTitle(owner.context.getString(R.string.buscaralimentos_filtrar));

        // The options adapter is created on the first tap and reused afterwards. The order of the
        // three adds must match cases 0, 1 and 2 in FilterChoiceListener.
        if(owner.filterOptions == null)
        {
            owner.filterOptions = new ArrayAdapter<>(owner.context, R.layout.select_dialog_singlechoice_custom);
            owner.filterOptions.add(owner.context.getString(R.string.buscaralimentos_mostrartodos));
            owner.filterOptions.add(owner.context.getString(R.string.buscaralimentos_meusfavoritos));
            owner.filterOptions.add(owner.context.getString(R.string.buscaralimentos_apenasselecionados));
        }

        alert.setSingleChoiceItems(owner.filterOptions, owner.filterIndex, new FilterChoiceListener(this)).show();

        InputMethodManager imm = (InputMethodManager)owner.context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(owner.searchEdit.getWindowToken(), 0);

        // Returning false does not consume the click, so the menu's normal handling still runs.
        return false;
    }
}
