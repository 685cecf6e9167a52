/*
 * Saves the food entry form of a NutritionTableFragment. On click it requires a name and a
 * portion, parses eleven nutrient fields into the fragment's NutritionMeasurements, hides the
 * keyboard, and then inserts or updates the record through MealRepository. The record's age value
 * acts as its stored id, where 0 means not yet inserted. After an insert, a success dialog is
 * shown; after an update, the app navigates to NutritionTableFragment2 for that id.
 */
package br.com.priretor.nutrisoftpaciente.fragments;

import android.content.Context;
import android.support.design.widget.Snackbar;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import br.com.priretor.nutrisoftpaciente.MenuPrincipalActivity;
import br.com.priretor.nutrisoftpaciente.R;
import br.com.priretor.nutrisoftpaciente.model.NutritionMeasurements;
import br.com.priretor.nutrisoftpaciente.dao.MealRepository;

import cn.pedant.SweetAlert.SweetAlertDialog;

/**
 * Reads and writes the fragment's package-visible fields (context, food, nameEdit, portionEdit,
 * nutrientEdits) directly, so those must be initialised before the button can be clicked.
 */
class SaveFoodClickListener implements View.OnClickListener {
    final NutritionTableFragment fragment;

    SaveFoodClickListener(NutritionTableFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        MealRepository repository = new MealRepository(fragment.context);

        // A fresh record gets age 0, which later selects the insert branch.
        if (fragment.food == null) {
            fragment.food = new NutritionMeasurements();
            fragment.food.setAge(0);
        }

        // Only an exactly empty string is rejected; a name of spaces passes.
        if (fragment.nameEdit.getText().toString().equals("")) {
            Snackbar.make(fragment.getView(), fragment.context.getString(R.string.tabelanutricadastro_verifiquenome), Snackbar.LENGTH_LONG).show();
            return;
        }

        if (fragment.portionEdit.getText().toString().equals("")) {
            Snackbar.make(fragment.getView(), fragment.context.getString(R.string.tabelanutricadastro_verifiqueporcao), Snackbar.LENGTH_LONG).show();
            return;
        }

        // Name and portion are copied into food before the nutrients are parsed. If parsing fails,
        // those values stay on food but nothing is saved.
        fragment.food.setName(fragment.nameEdit.getText().toString());
        fragment.food.setPorcao02(fragment.portionEdit.getText().toString());

        // Empty nutrient fields are stored as zero; a comma is read as the decimal separator
        try {
            // nutrientEdits must have at least eleven entries, indexed 0 to 10. For example,
            // "12,5" becomes "12.5" and parses to 12.5, while "1.234,5" becomes "1.234.5" and
            // throws.
            if (!fragment.nutrientEdits[0].getText().toString().equals(""))
                fragment.food.setCalorias(Double.parseDouble(fragment.nutrientEdits[0].getText().toString().replace(',', '.')));
            else
                fragment.food.setCalorias(0.0);

            if (!fragment.nutrientEdits[1].getText().toString().equals(""))
                fragment.food.setCarboidratos(Double.parseDouble(fragment.nutrientEdits[1].getText().toString().replace(',', '.')));
            else
                fragment.food.setCarboidratos(0.0);

            if (!fragment.nutrientEdits[2].getText().toString().equals(""))
                fragment.food.setProteinas(Double.parseDouble(fragment.nutrientEdits[2].getText().toString().replace(',', '.')));
            else
                fragment.food.setProteinas(0.0);

            if (!fragment.nutrientEdits[3].getText().toString().equals(""))
                fragment.food.setGordurasTotais(Double.parseDouble(fragment.nutrientEdits[3].getText().toString().replace(',', '.')));
            else
                fragment.food.setGordurasTotais(0.0);

            if (!fragment.nutrientEdits[4].getText().toString().equals(""))
                fragment.food.setGordurasSaturadas(Double.parseDouble(fragment.nutrientEdits[4].getText().toString().replace(',', '.')));
            else
                fragment.food.setGordurasSaturadas(0.0);

            if (!fragment.nutrientEdits[5].getText().toString().equals(""))
                fragment.food.setGordurasTrans(Double.parseDouble(fragment.nutrientEdits[5].getText().toString().replace(',', '.')));
            else
                fragment.food.setGordurasTrans(0.0);

            if (!fragment.nutrientEdits[6].getText().toString().equals(""))
                fragment.food.setFibras(Double.parseDouble(fragment.nutrientEdits[6].getText().toString().replace(',', '.')));
            else
                fragment.food.setFibras(0.0);

            if (!fragment.nutrientEdits[7].getText().toString().equals(""))
                fragment.food.setAcucar(Double.parseDouble(fragment.nutrientEdits[7].getText().toString().replace(',', '.')));
            else
                fragment.food.setAcucar(0.0);

            if (!fragment.nutrientEdits[8].getText().toString().equals(""))
                fragment.food.setSodio(Double.parseDouble(fragment.nutrientEdits[8].getText().toString().replace(',', '.')));
            else
                fragment.food.setSodio(0.0);

            if (!fragment.nutrientEdits[9].getText().toString().equals(""))
                fragment.food.setCalcio(Double.parseDouble(fragment.nutrientEdits[9].getText().toString().replace(',', '.')));
            else
                fragment.food.setCalcio(0.0);

            if (!fragment.nutrientEdits[10].getText().toString().equals(""))
                fragment.food.setFerro(Double.parseDouble(fragment.nutrientEdits[10].getText().toString().replace(',', '.')));
            else
                fragment.food.setFerro(0.0);
        } catch (NumberFormatException e) {
            // The first unparseable field aborts the whole save; fields parsed before it keep
            // their new values on food.
            Snackbar.make(fragment.getView(), fragment.context.getString(R.string.tabelanutricadastro_verifiquevalores), Snackbar.LENGTH_LONG).show();
            return;
        }

        // The keyboard is closed using nameEdit's window token before either save path runs.
        InputMethodManager im = (InputMethodManager) fragment.context.getSystemService(Context.INPUT_METHOD_SERVICE);
        im.hideSoftInputFromWindow(fragment.nameEdit.getWindowToken(), 0);

        // On insert, the id returned by insertFood is written back with setAge, so a second click
        // on the same form updates instead of inserting again.
        if (fragment.food.getAge() == 0) {
            int id = repository.insertFood(fragment.food);
            fragment.food.setAge(id);

            SweetAlertDialog alertDialog = new SweetAlertDialog(fragment.context, SweetAlertDialog.SUCCESS_TYPE);
            alertDialog.setTitleText(fragment.context.getString(R.string.tabelanutricadastro_cadastroalimentos));
            alertDialog.setContentText(fragment.context.getString(R.string.tabelanutricadastro_salvosucesso));
            alertDialog.setConfirmText(fragment.context.getString(R.string.tabelanutricadastro_salvar));
            // The confirm button is handled by SaveConfirmListener, which receives this listener.
            alertDialog.setConfirmClickListener(new SaveConfirmListener(this));
            // Not cancelable, so the dialog can only be closed through the confirm button.
            alertDialog.setCancelable(false);
            alertDialog.show();

        } else {
            // On update, the host MenuPrincipalActivity then shows NutritionTableFragment2 for the
            // same id.
            repository.updateFood(fragment.food);
            ((MenuPrincipalActivity)fragment.context).navigator.showFragment(NutritionTableFragment2.newInstance(fragment.food.getAge()), false);
        }
    }
}
