/*
 * Form for creating or editing one food's nutrition table. onCreateView finds the name field, the
 * portion field and eleven nutrient fields. When a NutritionMeasurements arrives in the arguments
 * from newInstance, it fills the fields and wires the remove button; otherwise it hides that
 * button. Saving goes to SaveFoodClickListener and removal to RemoveFoodClickListener. Each
 * listener gets this fragment, so it can read the shared context, food and field references.
 */
package br.com.priretor.nutrisoftpaciente.fragments;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import br.com.priretor.nutrisoftpaciente.MenuPrincipalActivity;
import br.com.priretor.nutrisoftpaciente.R;
import br.com.priretor.nutrisoftpaciente.model.NutritionMeasurements;

public class NutritionTableFragment extends BaseFragment {

    Context context;
    private View rootView;
    /**
     * Food being edited, or null for a new entry. newInstance sets it, and onCreateView re-reads
     * it from the arguments.
     */
    NutritionMeasurements food;
    EditText nameEdit;
    EditText portionEdit;
    /**
     * Indexed 0..10 in the order assigned in onCreateView. fillFields writes the same indexes, so
     * both must change together when a field is added or moved.
     */
    EditText[] nutrientEdits;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.tabela_nutricional_cadastro, container, false);
        context = this.getActivity();
        // Runs after context is assigned because setupActionBar casts it to MenuPrincipalActivity,
        // so any other host activity causes a ClassCastException here.
        setupActionBar();

        nameEdit = (EditText) rootView.findViewById(R.id.tabela_nutri_cadastro_nome);
        portionEdit = (EditText) rootView.findViewById(R.id.tabela_nutri_cadastro_porcao);

        nutrientEdits = new EditText[11];
        nutrientEdits[0] = (EditText) rootView.findViewById(R.id.tabela_nutri_cadastro_calorias);
        nutrientEdits[1] = (EditText) rootView.findViewById(R.id.tabela_nutri_cadastro_carboidratos);
        nutrientEdits[2] = (EditText) rootView.findViewById(R.id.tabela_nutri_cadastro_proteinas);
        nutrientEdits[3] = (EditText) rootView.findViewById(R.id.tabela_nutri_cadastro_gordurastotais);
        nutrientEdits[4] = (EditText) rootView.findViewById(R.id.tabela_nutri_cadastro_gordurassaturadas);
        nutrientEdits[5] = (EditText) rootView.findViewById(R.id.tabela_nutri_cadastro_gordurastrans);
        nutrientEdits[6] = (EditText) rootView.findViewById(R.id.tabela_nutri_cadastro_fibras);
        nutrientEdits[7] = (EditText) rootView.findViewById(R.id.tabela_nutri_cadastro_acucar);
        nutrientEdits[8] = (EditText) rootView.findViewById(R.id.tabela_nutri_cadastro_sodio);
        nutrientEdits[9] = (EditText) rootView.findViewById(R.id.tabela_nutri_cadastro_calcio);
        nutrientEdits[10] = (EditText) rootView.findViewById(R.id.tabela_nutri_cadastro_ferro);

        // Editing (the food is kept in the arguments: the system rebuilds the fragment with the empty constructor)
        if (getArguments() != null)
            food = (NutritionMeasurements) getArguments().getSerializable("food");
        // A null food, from missing arguments or from newInstance(null), gives create mode, and
        // the remove button is removed from the layout.
        if(food!=null)
            fillFields();
        else
            rootView.findViewById(R.id.tabela_nutri_cadastro_remover).setVisibility(View.GONE);

        // On save click
        rootView.findViewById(R.id.tabela_nutri_cadastro_salvar).setOnClickListener(new SaveFoodClickListener(this));

        return rootView;
    }

    /**
     * Copies the food into the form. Each number is turned into text by concatenating it with "",
     * so it shows in Java's default string form. The remove listener is attached only here, so it
     * exists only in edit mode, where food is non-null.
     */
    private void fillFields() {
        nameEdit.setText(food.getName());
        portionEdit.setText(food.getNotes());


        // Preenche as demais opcoes com os valores da porcao (getNutrients)
        nutrientEdits[0].setText("" + food.getHeight());
        nutrientEdits[1].setText("" + food.getVisceralFat());
        nutrientEdits[2].setText("" + food.getFatMass());
        nutrientEdits[3].setText("" + food.getMuscleMass());
        nutrientEdits[4].setText("" + food.getTrunkFat());
        nutrientEdits[5].setText("" + food.getLegFat());
        nutrientEdits[6].setText("" + food.getBodyWater());
        nutrientEdits[7].setText("" + food.getBmi());
        nutrientEdits[8].setText("" + food.getThigh());
        nutrientEdits[9].setText("" + food.getShoulder());
        nutrientEdits[10].setText("" + food.getChest());

        rootView.findViewById(R.id.tabela_nutri_cadastro_remover).setOnClickListener(new RemoveFoodClickListener(this));
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB_MR1)
    private void setupActionBar() {
        ((MenuPrincipalActivity) context).getSupportActionBar().setTitle(context.getString(R.string.tabelanutricadastro_cadastroalimentos));

        // The getDrawable overload that takes a Theme exists only from API 21, hence the Lollipop
        // split; older versions use the one-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            ((MenuPrincipalActivity) context).getSupportActionBar().setBackgroundDrawable(getResources().getDrawable(R.drawable.background_percgordura, context.getApplicationContext().getTheme()));
        else
            ((MenuPrincipalActivity) context).getSupportActionBar().setBackgroundDrawable(getResources().getDrawable(R.drawable.background_percgordura));

        ((MenuPrincipalActivity) context).navigator.setStatusBarColor("#e49c7a");
    }

    /**
     * Keeps the food both in the field and as a Serializable under "food" in the arguments.
     * onCreateView reads the arguments, not the field, so that key must match there.
     */
    static public NutritionTableFragment newInstance(NutritionMeasurements food) {
        NutritionTableFragment nutritionTableFragment = new NutritionTableFragment();
        nutritionTableFragment.food = food;
        Bundle args = new Bundle();
        args.putSerializable("food", food);
        nutritionTableFragment.setArguments(args);
        return nutritionTableFragment;
    }
}
