/*
 * Displays one food entry of a meal and lets the user edit or remove it through a dialog. bind()
 * fills the row from entry and attaches a click listener that leads to showQuantityDialog, which
 * wires a portion spinner, a favorite checkbox and remove, cancel and save buttons. Save and
 * remove both change the stored meal through MealRepository, refresh the static calorie figures in
 * MainMenuAdapter when the entry's day is today, then reload the fragment's list and totals. entry
 * must be assigned before bind() or any dialog runs, since both read it without a null check.
 */
package br.com.priretor.nutrisoftpaciente.viewholder;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import br.com.priretor.nutrisoftpaciente.R;
import br.com.priretor.nutrisoftpaciente.adapter.MainMenuAdapter;
import br.com.priretor.nutrisoftpaciente.adapter.PorcaoPersonalizadaAdapter;
import br.com.priretor.nutrisoftpaciente.dao.GoalSync;
import br.com.priretor.nutrisoftpaciente.dao.MealRepository;
import br.com.priretor.nutrisoftpaciente.ferramentas.AppUtils;
import br.com.priretor.nutrisoftpaciente.fragments.RefeicaoDetalheFragment;
import br.com.priretor.nutrisoftpaciente.model.Ingredient;
import br.com.priretor.nutrisoftpaciente.model.Login;
import br.com.priretor.nutrisoftpaciente.model.Prescription;
import br.com.priretor.nutrisoftpaciente.model.Treatment;

import fr.ganfra.materialspinner.MaterialSpinner;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;

public class FoodViewHolder extends RecyclerView.ViewHolder {
    /**
     * Taken from the fragment at construction and shared by every listener here for strings,
     * resources and repository access.
     */
    Context context;
    public View root;
    private RefeicaoDetalheFragment fragment;
    /**
     * Only the value 2 changes behaviour, in bind(); every other value shows the calorie figure.
     */
    private int mode;
    /**
     * When false, bind() hides the healthy label and the dialog hides both healthy views.
     */
    private boolean showHealthy;
    /**
     * The row's stored meal item. bind() and the click lookup read it, and the dialog passes it to
     * the remove and save listeners.
     */
    public Prescription entry;

    public TextView kcalText;
    public TextView kcalLabelText;
    public TextView foodText;
    public TextView quantityText;
    public TextView portionText;
    public TextView healthyText;

    public FoodViewHolder(View itemView, int mode, RefeicaoDetalheFragment fragment, boolean showHealthy) {
        super(itemView);

        this.root = itemView;
        this.mode = mode;
        this.fragment = fragment;
        this.context = fragment.getContext();
        this.showHealthy = showHealthy;

        kcalText = (TextView) itemView.findViewById(R.id.card_refeicaodetalhe_fragment_kcal);
        kcalLabelText = (TextView) itemView.findViewById(R.id.card_refeicaodetalhe_fragment_kcallabel);
        foodText = (TextView) itemView.findViewById(R.id.card_refeicaodetalhe_fragment_alimento);
        quantityText = (TextView) itemView.findViewById(R.id.card_refeicaodetalhe_fragment_quantidade);
        portionText = (TextView) itemView.findViewById(R.id.card_refeicaodetalhe_fragment_porcao);
        healthyText = (TextView) itemView.findViewById(R.id.card_refeicaodetalhe_fragment_saudavel);
    }

    public void bind() {
        // A fresh listener is attached on every bind; it reads entry through this holder when
        // clicked.
        root.setOnClickListener(new DetailClickListener(this));

        if (mode == 2) {// points mode
            // Points are the calorie value divided by AppUtils.factor. The label is swapped only
            // in this branch, and mode is fixed per holder, so other modes keep the layout's label
            // text.
            kcalText.setText("" + AppUtils.formatThousands(entry.getCalorias() / AppUtils.factor));
            kcalLabelText.setText(context.getString(R.string.viewholdercardrefeicaodetalhe_pontos));
        } else {
            kcalText.setText("" + AppUtils.formatThousands(entry.getCalorias()));
        }

        foodText.setText(entry.getDescricao());
        quantityText.setText("" + AppUtils.formatThousands(entry.getQtd()));
        portionText.setText(entry.getPorcao());

        if (showHealthy) {
            healthyText.setVisibility(View.VISIBLE);
            // Only -1, 0 and 1 are handled; any other value leaves the text and color as the
            // layout or an earlier bind of this recycled view set them.
            switch (entry.getSaudavel()) {
                case -1:
                    healthyText.setText(context.getString(R.string.viewholdercardrefeicaodetalhe_naosaudavel));
                    healthyText.setTextColor(root.getResources().getColor(R.color.saudavel_naosaudavel));
                    break;

                case 0:
                    healthyText.setText(context.getString(R.string.viewholdercardrefeicaodetalhe_neutro));
                    healthyText.setTextColor(root.getResources().getColor(R.color.cinzaclaro));
                    break;

                case 1:
                    healthyText.setText(context.getString(R.string.viewholdercardrefeicaodetalhe_saudavel));
                    healthyText.setTextColor(root.getResources().getColor(R.color.saudavel_saudavel));
                    break;
            }
        } else {
            healthyText.setVisibility(View.GONE);
        }
    }

    /**
     * Reacts to portion spinner choices in the quantity dialog by showing or hiding the quantity
     * input and, for the custom choice, opening a list of portion hints.
     */
    class PortionSpinnerListener implements AdapterView.OnItemSelectedListener {

        // enclosing holder, read by the portion dialog listeners
        final FoodViewHolder outer = FoodViewHolder.this;
        Ingredient item;
        MaterialSpinner spinner;
        private View dialogView;
        /**
         * Built once per listener in the constructor, so each dialog gets its own five-entry list.
         */
        private ArrayList<Login> portionHints;

        PortionSpinnerListener(Ingredient item, MaterialSpinner spinner, View dialogView) {
            super();
            this.item = item;
            this.spinner = spinner;
            this.dialogView = dialogView;

            loadPortionHints();
        }

        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            //show a dialog with the custom portion hints
            String selected = ((AppCompatTextView) view).getText().toString();
            // Choices are told apart by comparing the shown label text with string resources, so
            // changing a label's resource text changes which branch runs.
            if (selected.equals(context.getString(R.string.viewholdercardrefeicaodetalhe_personalizado))) {
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setTitle(context.getString(R.string.viewholdercardrefeicaodetalhe_porcoespersona));

                PorcaoPersonalizadaAdapter adapter = new PorcaoPersonalizadaAdapter(context, portionHints);
                builder.setAdapter(adapter, new PortionChoiceListener(this));
                builder.setOnDismissListener(new PortionDismissListener(this));
                builder.show();

                // show quantity layout
                dialogView.findViewById(R.id.dialog_buscaralimento_setquantidade_layoutqtd).setVisibility(View.VISIBLE);
            } else if (selected.equals(context.getString(R.string.buscaralimentos_porcaoalimento))){
                // This label hides the quantity layout; every other label, including the custom
                // one, shows it.
                dialogView.findViewById(R.id.dialog_buscaralimento_setquantidade_layoutqtd).setVisibility(View.GONE);
            } else {
                // show quantity layout
                dialogView.findViewById(R.id.dialog_buscaralimento_setquantidade_layoutqtd).setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {
        }

        /**
         * Login objects serve here as plain records: userId holds a drawable id, username the hint
         * title and password its description, added in this order.
         */
        private void loadPortionHints() {
            portionHints = new ArrayList<>();
            Login hint = new Login();
            hint.userId = R.drawable.portion_hand1;
            hint.username = context.getString(R.string.viewholdercardrefeicaodetalhe_maofechada);
            hint.password = context.getString(R.string.viewholdercardrefeicaodetalhe_maofechadadesc);
            portionHints.add(hint);

            hint = new Login();
            hint.userId = R.drawable.portion_hand2;
            hint.username = context.getString(R.string.viewholdercardrefeicaodetalhe_palmadamao);
            hint.password = context.getString(R.string.viewholdercardrefeicaodetalhe_palmadamaodesc);
            portionHints.add(hint);

            hint = new Login();
            hint.userId = R.drawable.portion_hand3;
            hint.username = context.getString(R.string.viewholdercardrefeicaodetalhe_punhado);
            hint.password = context.getString(R.string.viewholdercardrefeicaodetalhe_punhadodesc);
            portionHints.add(hint);

            hint = new Login();
            hint.userId = R.drawable.portion_hand4;
            hint.username = context.getString(R.string.viewholdercardrefeicaodetalhe_polegar);
            hint.password = context.getString(R.string.viewholdercardrefeicaodetalhe_polegardesc);
            portionHints.add(hint);

            hint = new Login();
            hint.userId = R.drawable.portion_hand5;
            hint.username = context.getString(R.string.viewholdercardrefeicaodetalhe_pontadodedo);
            hint.password = context.getString(R.string.viewholdercardrefeicaodetalhe_pontadodedodesc);
            portionHints.add(hint);
        }
    }

    /**
     * Marks the dialog's food as favorite or not. It keeps its own copy of the state, starting
     * from the value given, and flips it on each click.
     */
    private class CheckboxListener implements View.OnClickListener {
        private boolean checked;
        private int foodId;

        /**
         * Finds the checkbox through the dialog to set its initial state; it is built after show()
         * here, when the dialog's views are in place.
         */
        CheckboxListener(AlertDialog dialog, boolean checked, int foodId) {
            super();
            this.checked = checked;
            this.foodId = foodId;
            CheckBox checkBox = (CheckBox) dialog.findViewById(R.id.card_buscaralimentos_fragment_checkbox);
            checkBox.setChecked(checked);
        }

        @Override
        public void onClick(View v) {
            checked = !checked;

            MealRepository repository = new MealRepository(context);
            // Each click writes the new state straight to the repository, and nothing reverts it
            // if the dialog is then cancelled.
            repository.setFavorite(foodId, checked);
        }
    }

    /**
     * Deletes the edited entry from its meal and refreshes every view that shows it.
     */
    private class RemoveClickListener implements View.OnClickListener {
        private AlertDialog dialog;
        private Prescription entry;

        RemoveClickListener(Prescription entry, AlertDialog dialog) {
            this.entry = entry;
            this.dialog = dialog;
        }

        @Override
        public void onClick(View v) {
            // remove the item from the repository
            MealRepository repository = new MealRepository(context);
            // The stored row is found by day, meal type and food code.
            repository.removeMeal(entry.getData(), entry.getTipoRefeicao(), entry.getCodAlimento());

            // atualizo o cartão de percentual de kcal e dieta.
            Calendar dia = new GregorianCalendar();
            dia.setTime(entry.getData());

            // MainMenuAdapter's static calorie figures are recomputed only when the entry's day is
            // today. Consumed and meal calories both get the day's total, and mealPercent is
            // derived from that total and the goal loaded through GoalSync.
            if (AppUtils.isSameDay(dia, Calendar.getInstance())) {
                int kcal = (int)repository.getDailyCalories(dia);
                MainMenuAdapter.consumedCalories = kcal;
                MainMenuAdapter.mealCalories = kcal;
                MainMenuAdapter.mealPercent = (int) (kcal / new GoalSync(context).loadGoals().getMetaCalorias() * 100.0);
            }

            // atualiza lista de refeição do fragmento
            fragment.refeicoes = repository.getMealItems(entry.getTipoRefeicao(), AppUtils.formatDateIso(dia));
            // The list is reloaded from the repository for the same meal type and ISO date before
            // the adapter and totals are refreshed, so they show the state after removal.
            fragment.refreshAdapter();
            fragment.updateTotals();

            dialog.dismiss();
        }
    }

    /**
     * Handles the dialog's cancel (action 1) and save (action 2) buttons. Both end by hiding the
     * keyboard and dismissing, but save returns early and leaves the dialog open when the quantity
     * or portion is invalid.
     */
    private class QuantityDialogListener implements View.OnClickListener {
        private Prescription entry;
        private AlertDialog dialog;
        private int action;
        private Ingredient item;

        QuantityDialogListener(AlertDialog dialog, int action, Ingredient item, Prescription entry) {
            this.dialog = dialog;
            this.action = action;
            this.item = item;
            this.entry = entry;
        }

        @Override
        public void onClick(View v) {
            EditText textQtd = (EditText) dialog.findViewById(R.id.dialog_buscaralimento_setquantidade_quantidade);

            if (action == 2) {//Salvar
                //Check whether a portion is selected.
                MaterialSpinner spinnerPorcao = (MaterialSpinner) dialog.findViewById(R.id.dialog_buscaralimento_setquantidade_porcao);

                double quantidade;
                try {
                    // An empty field counts as 1 and a comma is read as a decimal point, so "1,5"
                    // becomes 1.5. Unparsable text sets an error on the field and leaves the
                    // dialog open.
                    quantidade = textQtd.getText().toString().isEmpty() ? 1 : Double.parseDouble(textQtd.getText().toString().replace(',', '.'));
                } catch (NumberFormatException e) {
                    textQtd.setError(context.getString(R.string.refeicaodetalhe_preenchacorretamente));
                    return;
                }
                int spinnerSelected = spinnerPorcao.getSelectedItemPosition();

                // Position 0 counts as no portion chosen and is rejected with an error on the
                // spinner.
                if (spinnerSelected == 0) {
                    spinnerPorcao.setError(context.getString(R.string.viewholdercardrefeicaodetalhe_selecioneporcao));
                    return;
                }

                // The spinner position is stored as the level only until findPortion maps it to a
                // portion code below.
                item.setFactor(quantidade);
                item.setLevel(spinnerSelected);

                // atualiza a porção de texto
                Treatment treatment = findPortion(item, item.getLevel());
                // findPortion maps position p to the (p-1)th stored portion. With 3 portions,
                // position 2 gives the second portion's code, while position 4, past the portions,
                // gives null and level -1.
                if (treatment == null) {
                    item.setLevel(-1);
                } else {
                    item.setLevel(treatment.getCodPorcao());
                }

                ArrayList<Ingredient> foods = new ArrayList<>();
                foods.add(item);

                // remove item atual e adiciona nova versão com as novas informações
                Calendar dia = new GregorianCalendar();
                dia.setTime(entry.getData());

                MealRepository repository = new MealRepository(context);
                // The old row is removed by day, meal type and food code before the one-item list
                // is added, so the edit replaces the row rather than joining it.
                repository.removeMeal(entry.getData(), entry.getTipoRefeicao(), entry.getCodAlimento());
                repository.addFoodsToMeal(AppUtils.formatDateIso(dia), entry.getTipoRefeicao(), foods);

                // atualizo o cartão de percentual de kcal e dieta.
                if (AppUtils.isSameDay(dia, Calendar.getInstance())) {
                    // Same today-only refresh of the main-menu figures as in removal.
                    int kcal = (int)repository.getDailyCalories(dia);
                    MainMenuAdapter.consumedCalories = kcal;
                    MainMenuAdapter.mealCalories = kcal;
                    MainMenuAdapter.mealPercent = (int) (kcal / new GoalSync(context).loadGoals().getMetaCalorias() * 100.0);
                }

                fragment.refeicoes = repository.getMealItems(entry.getTipoRefeicao(), AppUtils.formatDateIso(dia));
                // Each reloaded row gets its healthy rating from the food record, which is what
                // bind() switches on; a food no longer found is shown as neutral (0).
                for (Prescription meal : fragment.refeicoes) {
                    Ingredient f = repository.getFood(meal.getCodAlimento());
                    if (f == null) {
                        meal.setSaudavel(0);
                    } else {
                        // informo em Saudavel o valor de Quantity que contém tipo de cor da refeição.
                        meal.setSaudavel(f.getQuantity());
                    }
                }

                // atualiza lista de refeição do fragmento
                fragment.refreshAdapter();
                fragment.updateTotals();
            }

            // Reached by cancel directly and by save after a successful update.
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(textQtd.getWindowToken(), 0);
            dialog.dismiss();
        }
    }

    /**
     * Builds the spinner labels. For an item code above 0 it gives one label per stored portion
     * followed by the custom label, so 2 portions give 3 labels; otherwise it gives just the
     * item's unit.
     */
    private String[] buildPortionLabels(Ingredient item) {
        int max;
        String[] porcoes;
        if (item.getCode() > 0 ) {
            MealRepository repository = new MealRepository(context);
            ArrayList<Treatment> portions = repository.getPortions(item.getCode());
            max = portions.size() + 1;
            porcoes = new String[max];

            for (int i = 0; i < portions.size(); i++) {
                porcoes[i] = portions.get(i).getDescription();
            }
            porcoes[max - 1] = context.getString(R.string.buscaralimentos_personalizado);
        } else {
            max = 1;
            porcoes = new String[max];
            porcoes[max - 1] = item.getUnit();
        }

        return porcoes;
    }

    /**
     * Opens the edit dialog for the given food. The dialog is not cancelable, so back and outside
     * taps do nothing and only the buttons close it.
     */
    final void showQuantityDialog(Ingredient item) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(item.getLabel());

        View dialogView = fragment.getLayoutInflater(new Bundle()).inflate(R.layout.dialog_buscaralimento_setquantidade, null);
        builder.setView(dialogView);

        String[] porcoes = buildPortionLabels(item);

        ArrayAdapter<String> adapter = new ArrayAdapter<>(context, android.R.layout.simple_spinner_item, porcoes);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        MaterialSpinner spinnerPorcao = (MaterialSpinner) dialogView.findViewById(R.id.dialog_buscaralimento_setquantidade_porcao);
        spinnerPorcao.setAdapter(adapter);
        spinnerPorcao.setOnItemSelectedListener(new PortionSpinnerListener(item, spinnerPorcao, dialogView));

        final AlertDialog dialog = builder.create();
        dialog.setCancelable(false);
        dialog.show();

        AppCompatButton removeButton = (AppCompatButton) dialogView.findViewById(R.id.dialog_buscaralimento_setquantidade_remover);
        removeButton.setVisibility(View.VISIBLE);
        // Remove gets the holder's current entry rather than the looked-up item, since deletion is
        // keyed on the stored row's day, meal type and food code.
        removeButton.setOnClickListener(new RemoveClickListener(entry, dialog));

        // Cancel and save share one listener class, told apart by action 1 and 2. The favorite
        // checkbox starts from item.isEnabled() and writes under item.getCode().
        dialogView.findViewById(R.id.card_buscaralimentos_fragment_checkbox).setOnClickListener(new CheckboxListener(dialog, item.isEnabled(), item.getCode()));
        dialogView.findViewById(R.id.dialog_buscaralimento_setquantidade_cancelar).setOnClickListener(new QuantityDialogListener(dialog, 1, item, entry));
        dialogView.findViewById(R.id.dialog_buscaralimento_setquantidade_salvar).setOnClickListener(new QuantityDialogListener(dialog, 2, item, entry));

        TextView saudavel = (TextView) dialogView.findViewById(R.id.dialog_buscaralimento_setquantidade_corsaudavel);
        TextView saudavelText = (TextView) dialogView.findViewById(R.id.dialog_buscaralimento_setquantidade_textosaudavel);

        if (showHealthy) {
            // Here the rating comes from the food's getQuantity(), the same value the save path
            // copies into each row; values other than -1, 0 and 1 leave the views as inflated.
            switch (item.getQuantity()) {
                case 0:
                    saudavel.setBackgroundColor(root.getResources().getColor(R.color.saudavel_neutro));
                    saudavelText.setText(context.getString(R.string.viewholdercardrefeicaodetalhe_alimneutro));
                    break;
                case 1:
                    saudavel.setBackgroundColor(root.getResources().getColor(R.color.saudavel_saudavel));
                    saudavelText.setText(context.getString(R.string.viewholdercardrefeicaodetalhe_alimsaudavel));
                    break;
                case -1:
                    saudavel.setBackgroundColor(root.getResources().getColor(R.color.saudavel_naosaudavel));
                    saudavelText.setText(context.getString(R.string.viewholdercardrefeicaodetalhe_alimnaosaudavel));
                    break;
            }
        } else {// no healthy information
            saudavel.setVisibility(View.GONE);
            saudavelText.setVisibility(View.GONE);
        }
    }

    /**
     * Maps a 1-based spinner position to a stored portion. A negative item code or a position
     * beyond the portion count returns null, and a position of 0 or less is treated as 1.
     */
    private Treatment findPortion(Ingredient item, int spinnerItem) {
        if (item.getCode() < 0) {
            return null;
        }

        MealRepository repository = new MealRepository(context);
        ArrayList<Treatment> portions = repository.getPortions(item.getCode());

        if (spinnerItem > portions.size()) {
            return null;
        }

        if (spinnerItem <= 0 ) {
            // So AdapterView.INVALID_POSITION (-1) or 0 falls back to the first portion.
            spinnerItem = 1;
        }

        int position = spinnerItem - 1;
        Treatment portion = null;

        try {
            portion = portions.get(position);
        } catch (Exception ex) {
            // nothing to do
        }

        return portion;
    }
}
