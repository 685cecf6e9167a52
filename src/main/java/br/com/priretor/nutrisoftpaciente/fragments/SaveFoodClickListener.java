package br.com.priretor.nutrisoftpaciente.fragments;

import android.content.Context;
import android.support.design.widget.Snackbar;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import br.com.priretor.nutrisoftpaciente.MenuPrincipalActivity;
import br.com.priretor.nutrisoftpaciente.R;
import br.com.priretor.nutrisoftpaciente.models.Food;
import br.com.priretor.nutrisoftpaciente.dao.MealRepository;

import cn.pedant.SweetAlert.SweetAlertDialog;

class SaveFoodClickListener implements View.OnClickListener {
    final NutritionTableFragment fragment;

    SaveFoodClickListener(NutritionTableFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        MealRepository repository = new MealRepository(fragment.context);

        if (fragment.food == null) {
            fragment.food = new Food();
            fragment.food.setAge(0);
        }

        if (fragment.nameEdit.getText().toString().equals("")) {
            Snackbar.make(fragment.getView(), fragment.context.getString(R.string.tabelanutricadastro_verifiquenome), Snackbar.LENGTH_LONG).show();
            return;
        }

        if (fragment.portionEdit.getText().toString().equals("")) {
            Snackbar.make(fragment.getView(), fragment.context.getString(R.string.tabelanutricadastro_verifiqueporcao), Snackbar.LENGTH_LONG).show();
            return;
        }

        fragment.food.setName(fragment.nameEdit.getText().toString());
        fragment.food.setPortion(fragment.portionEdit.getText().toString());

        // Empty nutrient fields are stored as zero
        if (!fragment.nutrientEdits[0].getText().toString().equals(""))
            fragment.food.setCalories(Double.parseDouble(fragment.nutrientEdits[0].getText().toString()));
        else
            fragment.food.setCalories(0.0);

        if (!fragment.nutrientEdits[1].getText().toString().equals(""))
            fragment.food.setCarbohydrates(Double.parseDouble(fragment.nutrientEdits[1].getText().toString()));
        else
            fragment.food.setCarbohydrates(0.0);

        if (!fragment.nutrientEdits[2].getText().toString().equals(""))
            fragment.food.setProteins(Double.parseDouble(fragment.nutrientEdits[2].getText().toString()));
        else
            fragment.food.setProteins(0.0);

        if (!fragment.nutrientEdits[3].getText().toString().equals(""))
            fragment.food.setTotalFat(Double.parseDouble(fragment.nutrientEdits[3].getText().toString()));
        else
            fragment.food.setTotalFat(0.0);

        if (!fragment.nutrientEdits[4].getText().toString().equals(""))
            fragment.food.setSaturatedFat(Double.parseDouble(fragment.nutrientEdits[4].getText().toString()));
        else
            fragment.food.setSaturatedFat(0.0);

        if (!fragment.nutrientEdits[5].getText().toString().equals(""))
            fragment.food.setTransFat(Double.parseDouble(fragment.nutrientEdits[5].getText().toString()));
        else
            fragment.food.setTransFat(0.0);

        if (!fragment.nutrientEdits[6].getText().toString().equals(""))
            fragment.food.setFiber(Double.parseDouble(fragment.nutrientEdits[6].getText().toString()));
        else
            fragment.food.setFiber(0.0);

        if (!fragment.nutrientEdits[7].getText().toString().equals(""))
            fragment.food.setSodium(Double.parseDouble(fragment.nutrientEdits[7].getText().toString()));
        else
            fragment.food.setSodium(0.0);

        if (!fragment.nutrientEdits[8].getText().toString().equals(""))
            fragment.food.setCholesterol(Double.parseDouble(fragment.nutrientEdits[8].getText().toString()));
        else
            fragment.food.setCholesterol(0.0);

        if (!fragment.nutrientEdits[9].getText().toString().equals(""))
            fragment.food.setCalcium(Double.parseDouble(fragment.nutrientEdits[9].getText().toString()));
        else
            fragment.food.setCalcium(0.0);

        if (!fragment.nutrientEdits[10].getText().toString().equals(""))
            fragment.food.setIron(Double.parseDouble(fragment.nutrientEdits[10].getText().toString()));
        else
            fragment.food.setIron(0.0);

        InputMethodManager im = (InputMethodManager) fragment.context.getSystemService(Context.INPUT_METHOD_SERVICE);
        im.hideSoftInputFromWindow(fragment.nameEdit.getWindowToken(), 0);

        if (fragment.food.getAge() == 0) {
            int id = repository.insertFood(fragment.food);
            fragment.food.setAge(id);

            SweetAlertDialog alertDialog = new SweetAlertDialog(fragment.context, SweetAlertDialog.SUCCESS_TYPE);
            alertDialog.setTitleText(fragment.context.getString(R.string.tabelanutricadastro_cadastroalimentos));
            alertDialog.setContentText(fragment.context.getString(R.string.tabelanutricadastro_salvosucesso));
            alertDialog.setConfirmText(fragment.context.getString(R.string.tabelanutricadastro_salvar));
            alertDialog.setConfirmClickListener(new SaveConfirmListener(this));
            alertDialog.setCancelable(false);
            alertDialog.show();

        } else {
            repository.updateFood(fragment.food);
            ((MenuPrincipalActivity)fragment.context).navigator.showFragment(NutritionTableFragment2.newInstance(fragment.food.getAge()), false);
        }
    }
}
