/*
 * Lets the user search the local food repository, pick foods and set a portion and quantity for
 * each through a modal dialog. Each edit of the search field re-queries the repository and
 * re-marks results that are already in selectedFoods before the adapter redraws. addFood opens the
 * quantity dialog for a newly added food. In that dialog, the spinner listener shows or hides the
 * quantity field, and the confirm listener either writes factor and level onto the food or undoes
 * the selection. The save button appears when the first food is confirmed and hides again when the
 * set becomes empty.
 */
package br.com.priretor.nutrisoftpaciente.fragments;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import br.com.priretor.nutrisoftpaciente.MenuPrincipalActivity;
import br.com.priretor.nutrisoftpaciente.R;
import br.com.priretor.nutrisoftpaciente.adapter.BuscarAlimentosAdapter;
import br.com.priretor.nutrisoftpaciente.adapter.PorcaoPersonalizadaAdapter;
import br.com.priretor.nutrisoftpaciente.dao.MealRepository;
import br.com.priretor.nutrisoftpaciente.ferramentas.AppUtils;
import br.com.priretor.nutrisoftpaciente.model.Ingredient;
import br.com.priretor.nutrisoftpaciente.model.Login;
import br.com.priretor.nutrisoftpaciente.model.Treatment;
import br.com.priretor.nutrisoftpaciente.viewholder.FoodSearchViewHolder;

import fr.ganfra.materialspinner.MaterialSpinner;

import java.util.ArrayList;
import java.util.TreeSet;

/**
 * Also serves as the search field's TextWatcher, and only afterTextChanged does any work.
 */
public class BuscarAlimentosFragment extends BaseFragment implements TextWatcher {
  private View rootView;
  private RecyclerView resultsList;
  private BuscarAlimentosAdapter adapter;
  private RecyclerView.LayoutManager layoutManager;
  ArrayList<Ingredient> foods;
  MealRepository foodDatabase;
  /**
   * Foods the user has picked. TreeSet.add rejects an entry the set's ordering treats as equal,
   * which keeps addFood from opening a second dialog for the same food.
   */
  TreeSet<Ingredient> selectedFoods;
  AutoCompleteTextView searchEdit;
  ArrayAdapter<String> filterOptions;
  Context context;
  private AppCompatButton saveButton;
  AlertDialog dialog;
  /**
   * Assigned only by newInstance.
   */
  int mealType;
  /**
   * Set from the locale check; decides whether the quantity dialog shows the food's health rating.
   */
  private boolean healthMode;
  int filterIndex;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    rootView = inflater.inflate(R.layout.buscaralimentos_fragment, container, false);
    // context must be set here, before setupActionBar, hideSaveButton and the repository below use
    // it.
    context = getActivity();
    setupActionBar();
    healthMode = AppUtils.isPortugueseLocale(context);

    resultsList = (RecyclerView) rootView.findViewById(R.id.buscaralimentos_fragment_recyclerview);
    resultsList.setHasFixedSize(true);
    layoutManager = new LinearLayoutManager(context);
    resultsList.setLayoutManager(layoutManager);
    foodDatabase = new MealRepository(context);
    // An empty query loads the full list that is shown before the user types.
    foods = foodDatabase.searchFoods("");
    filterIndex = 0;
    saveButton = (AppCompatButton) rootView.findViewById(R.id.buscaralimentos_fragment_salvar);
    // A 1 ms duration hides the button almost at once on first display; it reappears only after
    // the first confirmed food.
    hideSaveButton(1);
    selectedFoods = new TreeSet<Ingredient>();
    adapter = new BuscarAlimentosAdapter(foods, context, this,
        ((MenuPrincipalActivity) context).viewMode);
    resultsList.setAdapter(adapter);
    searchEdit = (AutoCompleteTextView) rootView.findViewById(
        R.id.buscaralimentos_fragment_search_edittext);
    searchEdit.requestFocus();
    // Every edit runs afterTextChanged, which re-queries and refreshes the list.
    searchEdit.addTextChangedListener(this);
    saveButton.setOnClickListener(new AddMealClickListener(this));
    if (Build.VERSION.SDK_INT < 23) {
      resultsList.setOnScrollListener(new HideKeyboardOnScrollListener(this));
    }
    return rootView;
  }

  @TargetApi(Build.VERSION_CODES.HONEYCOMB_MR1)
  private void setupActionBar() {
    ((MenuPrincipalActivity) context).
        getSupportActionBar().setTitle(
        context.getString(R.string.buscaralimentos_selecionaralimentos));
    // The theme-aware getDrawable overload exists from API 21, so older versions use the
    // single-argument form.
    if (Build.VERSION.SDK_INT >= 21) {
      ((MenuPrincipalActivity) context).
          getSupportActionBar().setBackgroundDrawable(getResources().getDrawable(
          R.drawable.background_azul, context.getApplicationContext().getTheme()));
    } else {
      ((MenuPrincipalActivity) context).
          getSupportActionBar().setBackgroundDrawable(getResources().getDrawable(
          R.drawable.background_azul));
    }
    // Any failure while finding or configuring the filter menu item is swallowed, so the screen
    // still opens.
    try {
      MenuItem menuItem = ((MenuPrincipalActivity) context).menu.findItem(
          R.id.action_buscaralimentos_favorito);
      menuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
      menuItem.setVisible(true);
      menuItem.setOnMenuItemClickListener(new FilterMenuClickListener(this));
    } catch (Exception e) {
    }

    ((MenuPrincipalActivity) context).navigator.setStatusBarColor("#2282cc");
  }

  /**
   * Rebuilds the list's params from MATCH_PARENT with zero margins, so the bottom margin ends at 0
   * whatever showSaveButton set earlier. The button then slides down by its own height over
   * duration ms and is set GONE.
   */
  private void hideSaveButton(int duration) {
    LinearLayout.LayoutParams recyclerViewParams = new LinearLayout.LayoutParams(-1, -1);
    int pixels = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0,
        context.getResources().getDisplayMetrics());
    recyclerViewParams.setMargins(recyclerViewParams.leftMargin, recyclerViewParams.topMargin,
        recyclerViewParams.rightMargin, recyclerViewParams.bottomMargin - pixels);
    resultsList.setLayoutParams(recyclerViewParams);
    TranslateAnimation animation = new TranslateAnimation(0, 0, 0, saveButton.getHeight());
    animation.setDuration(duration);
    animation.setFillAfter(false);
    saveButton.startAnimation(animation);
    saveButton.setVisibility(View.GONE);
  }

  /**
   * Gives the list a 50 dp bottom margin (100 px at density 2.0) to leave room for the now visible
   * save button.
   */
  private void showSaveButton() {
    LinearLayout.LayoutParams recyclerViewParams =
        new LinearLayout.LayoutParams(-1, -1);
    int pixels = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50,
        context.getResources().getDisplayMetrics());
    recyclerViewParams.setMargins(recyclerViewParams.leftMargin, recyclerViewParams.topMargin,
        recyclerViewParams.rightMargin, recyclerViewParams.bottomMargin + pixels);
    resultsList.setLayoutParams(recyclerViewParams);
    saveButton.setVisibility(View.VISIBLE);
  }

  public static BuscarAlimentosFragment newInstance(int mealType) {
    BuscarAlimentosFragment fragment = new BuscarAlimentosFragment();
    fragment.mealType = mealType;
    return fragment;
  }

  /**
   * Hides the filter menu item that setupActionBar made visible; errors are ignored as they are
   * there.
   */
  @Override
  public void refresh() {
    try {
      MenuItem filterItem = ((MenuPrincipalActivity) context).menu.findItem(
          R.id.action_buscaralimentos_favorito);
      filterItem.setVisible(false);
    } catch (Exception e) {
    }
  }

  @Override
  public void beforeTextChanged(CharSequence s, int i, int j, int k) {
  }

  @Override
  public void onTextChanged(CharSequence s, int start, int before, int count) {
  }

  @Override
  public void afterTextChanged(Editable editable) {
    // Non-empty queries shorter than three characters are skipped, so typing "ar" leaves the list
    // unchanged, while clearing the field reloads every food.
    if (editable.length() < 3 && !editable.toString().isEmpty()) {
      return;
    }
    foods = foodDatabase.searchFoods(editable.toString());
    // Fresh results are new objects, so selection is restored by matching codes against
    // selectedFoods; each result stops at its first match.
    for (Ingredient newFood : foods) {
      for (Ingredient selectedFood : selectedFoods) {
        if (newFood.getCode() == selectedFood.getCode()) {
          newFood.setSelected(true);
          break;
        }
      }
    }
    refreshAdapter();
  }

  /**
   * Swaps the adapter's list, redraws it and returns to the top so the new results start in view.
   */
  final void refreshAdapter() {
    adapter.items = foods;
    adapter.notifyDataSetChanged();
    resultsList.scrollToPosition(0);
  }

  /**
   * Opens the dialog only when the food was not already in the set; the row's holder is passed
   * along so the dialog can update that row.
   */
  public void addFood(Ingredient food, FoodSearchViewHolder controller) {
    if (selectedFoods.add(food)) {
      showQuantityDialog(food, controller);
    }
  }

  /**
   * Hides the save button with an 800 ms slide once the last food is removed; removing a food that
   * is not in the set does nothing.
   */
  public void removeFood(Ingredient food) {
    if (selectedFoods.remove(food)) {
      if (selectedFoods.size() == 0) {
        hideSaveButton(800);
      }
    }
  }

  /**
   * Maps a spinner position to a stored portion. Positions 0 and 1 both give the first portion,
   * position n gives element n-1, and a negative code or a position past the list gives null. With
   * three portions, position 3 yields index 2 and position 4 yields null; an empty list yields
   * null through the caught exception.
   */
  Treatment getPortion(Ingredient food, int position) {
    if (food.getCode() < 0) {
      return null;
    }
    ArrayList<Treatment> portions = new MealRepository(context).getPortions(food.getCode());
    if (position > portions.size()) {
      return null;
    }
    int index = (position > 0) ? (position - 1) : 0;
    Treatment portion = null;
    try {
      portion = portions.get(index);
    } catch (Exception e) {
    }

    return portion;
  }

  /**
   * Builds the dialog for one newly selected food: portion spinner, favorite checkbox, cancel and
   * save buttons and, in healthMode, a colored health rating.
   */
  private void showQuantityDialog(Ingredient food, FoodSearchViewHolder controller) {
    AlertDialog.Builder builder = new AlertDialog.Builder(context);
    builder.setTitle(food.getLabel());
    LayoutInflater inflater = getLayoutInflater(new Bundle());
    View dialogView = inflater.inflate(R.layout.dialog_buscaralimento_setquantidade, null);
    builder.setView(dialogView);
    String[] values = getPortionLabels(food);

    ArrayAdapter<String> adapter = new ArrayAdapter<String>(context,
        android.R.layout.simple_spinner_item, values);
    adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    MaterialSpinner sizeSpinner = (MaterialSpinner) dialogView.findViewById(
        R.id.dialog_buscaralimento_setquantidade_porcao);
    sizeSpinner.setAdapter(adapter);
    sizeSpinner.setOnItemSelectedListener(new PortionSpinnerListener(food, sizeSpinner,
        dialogView));
    AlertDialog dialog = builder.create();
    // Not cancelable, so it closes only through the cancel or save button, and each of those
    // settles the selection.
    dialog.setCancelable(false);
    dialog.show();
    // Wired after show() because this listener's constructor finds the checkbox through the
    // dialog, whose content is only in place once it is shown.
    dialogView.findViewById(R.id.card_buscaralimentos_fragment_checkbox).setOnClickListener(
        new FavoriteClickListener(dialog, food.isEnabled(), food.getCode(), controller));

    // Action 1 undoes the selection and action 2 saves the portion; see ConfirmClickListener.
    dialogView.findViewById(R.id.dialog_buscaralimento_setquantidade_cancelar).setOnClickListener(
        new ConfirmClickListener(dialog, 1, food, controller));
    dialogView.findViewById(R.id.dialog_buscaralimento_setquantidade_salvar).setOnClickListener(
        new ConfirmClickListener(dialog, 2, food, controller));

    TextView healthyColorView = (TextView) dialogView.findViewById(
        R.id.dialog_buscaralimento_setquantidade_corsaudavel);
    TextView healthyTextView = (TextView) dialogView.findViewById(
        R.id.dialog_buscaralimento_setquantidade_textosaudavel);
    if (healthMode) {
      // getQuantity carries the rating here: 1 means healthy, 0 neutral and -1 unhealthy, and any
      // other value leaves the default look.
      switch (food.getQuantity()) {
        case 1:
          healthyColorView.setBackgroundColor(
              rootView.getResources().getColor(R.color.saudavel_saudavel));
          healthyTextView.setText(context.getString(R.string.buscaralimentos_alimentosaudavel));
          break;
        case 0:
          healthyColorView.setBackgroundColor(
              rootView.getResources().getColor(R.color.saudavel_neutro));
          healthyTextView.setText(context.getString(R.string.buscaralimentos_alimentoneutro));
          break;
        case -1:
          healthyColorView.setBackgroundColor(
              rootView.getResources().getColor(R.color.saudavel_naosaudavel));
          healthyTextView.setText(context.getString(R.string.buscaralimentos_alimentonaosaudavel));
          break;
      }
    } else {
      healthyColorView.setVisibility(View.GONE);
      healthyTextView.setVisibility(View.GONE);
    }
  }

  /**
   * A food with a positive code lists its stored portion descriptions plus a final custom entry,
   * so two portions give three labels. Any other code gets a single label with the food's unit.
   */
  private String[] getPortionLabels(Ingredient food) {
    String[] values;
    if (food.getCode() > 0) {
      ArrayList<Treatment> portions = new MealRepository(context).getPortions(food.getCode());
      values = new String[portions.size() + 1];
      for (int index = 0; index < portions.size(); index++) {
        values[index] = portions.get(index).getDescription();
      }
      values[values.length - 1] = context.getString(R.string.buscaralimentos_personalizado);
    } else {
      values = new String[]{food.getUnit()};
    }

    return values;
  }

  /**
   * Keeps its own copy of the favorite flag; each click flips it, saves it to the repository and
   * mirrors it on the row's food.
   */
  private class FavoriteClickListener implements View.OnClickListener {
    private boolean favorite;
    private int foodId;
    private FoodSearchViewHolder controller;

    FavoriteClickListener(AlertDialog dialog, boolean favorite, int foodId,
        FoodSearchViewHolder controller) {
      this.favorite = favorite;
      this.foodId = foodId;
      this.controller = controller;
      // Starts the checkbox at the food's current favorite state.
      CheckBox checkBox = (CheckBox) dialog.findViewById(
          R.id.card_buscaralimentos_fragment_checkbox);
      checkBox.setChecked(favorite);
    }

    @Override
    public void onClick(View v) {
      favorite = !favorite;
      new MealRepository(context).setFavorite(foodId, favorite);
      controller.food.setEnabled(favorite);
    }
  }

  /**
   * Reacts to portion choices in the dialog and holds the five hand-measure guides offered for
   * custom portions.
   */
  class PortionSpinnerListener implements AdapterView.OnItemSelectedListener {
    private ArrayList<Login> portions;
    Ingredient food;
    MaterialSpinner spinner;
    private View view;

    PortionSpinnerListener(Ingredient food, MaterialSpinner spinner, View view) {
      this.food = food;
      this.spinner = spinner;
      this.view = view;

      loadPortions();
    }

    /**
     * Exposes the enclosing fragment instance.
     */
    BuscarAlimentosFragment getFragment() {
      return BuscarAlimentosFragment.this;
    }

    @Override
    public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position,
        long id) {

      // Decides by the selected label's text, not its position, so the labels must match these
      // string resources exactly.
      TextView textView = (AppCompatTextView) selectedItemView;
      String selectedItem = textView.getText().toString();
      // The custom entry opens a second dialog listing the hand measures and shows the quantity
      // field.
      if (selectedItem.equals(context.getString(R.string.buscaralimentos_personalizado))) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(context.getString(R.string.buscaralimentos_porcoespersonaliz));
        builder.setAdapter(new PorcaoPersonalizadaAdapter(context, portions),
            new PortionSelectListener(this));
        builder.setOnDismissListener(new DismissSelectionListener(this));
        builder.show();
        view.findViewById(R.id.dialog_buscaralimento_setquantidade_layoutqtd).setVisibility(
            View.VISIBLE);
      } else if (selectedItem.equals(context.getString(R.string.buscaralimentos_porcaoalimento))) {
        view.findViewById(R.id.dialog_buscaralimento_setquantidade_layoutqtd).setVisibility(
            View.GONE);
      } else {
        view.findViewById(R.id.dialog_buscaralimento_setquantidade_layoutqtd).setVisibility(
            View.VISIBLE);
      }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parentView) {
    }

    /**
     * Login objects carry each guide: userId holds the drawable, username the title and password
     * the description. The list order is the order in which the guides are shown.
     */
    private void loadPortions() {
      portions = new ArrayList<>();
      Login portion = new Login();
      portion.userId = R.drawable.portion_hand1;
      portion.username = context.getString(R.string.buscaralimentos_maofechada);
      portion.password = context.getString(R.string.buscaralimentos_maofechadadesc);
      portions.add(portion);

      portion = new Login();
      portion.userId = R.drawable.portion_hand2;
      portion.username = context.getString(R.string.buscaralimentos_palmadamao);
      portion.password = context.getString(R.string.buscaralimentos_palmadamaodesc);
      portions.add(portion);

      portion = new Login();
      portion.userId = R.drawable.portion_hand3;
      portion.username = context.getString(R.string.buscaralimentos_punhado);
      portion.password = context.getString(R.string.buscaralimentos_punhadodesc);
      portions.add(portion);

      portion = new Login();
      portion.userId = R.drawable.portion_hand4;
      portion.username = context.getString(R.string.buscaralimentos_polegar);
      portion.password = context.getString(R.string.buscaralimentos_polegardesc);
      portions.add(portion);

      portion = new Login();
      portion.userId = R.drawable.portion_hand5;
      portion.username = context.getString(R.string.buscaralimentos_pontadodedo);
      portion.password = context.getString(R.string.buscaralimentos_pontadodedodesc);
      portions.add(portion);
    }
  }

  /**
   * Handles both dialog buttons; the action is fixed when the listener is created.
   */
  private class ConfirmClickListener implements View.OnClickListener {
    private AlertDialog dialog;
    private int action;
    private Ingredient food;
    private FoodSearchViewHolder listener;

    ConfirmClickListener(AlertDialog dialog, int action, Ingredient food,
        FoodSearchViewHolder listener) {
      this.dialog = dialog;
      this.action = action;
      this.food = food;
      this.listener = listener;
    }

    @Override
    public void onClick(View v) {
      EditText qtdEdit = (EditText) dialog.findViewById(
          R.id.dialog_buscaralimento_setquantidade_quantidade);
      // action 2 saves the chosen portion; any other action cancels the selection
      if (action == 2) {
        MaterialSpinner sizeSpinner = (MaterialSpinner) dialog.findViewById(
            R.id.dialog_buscaralimento_setquantidade_porcao);
        double factor = 1;
        try {
          // Commas become dots, so "1,5" parses as 1.5; empty or unparsable text keeps the factor
          // at 1.
          factor = Double.parseDouble(qtdEdit.getText().toString().replace(',', '.'));
        } catch (Exception e) {
        }
        int size = sizeSpinner.getSelectedItemPosition();
        // Position 0 counts as no portion chosen: an error is shown and the dialog stays open.
        if (size == 0) {
          sizeSpinner.setError(context.getString(R.string.buscaralimentos_selecioneporcao));
          return;
        }
        food.setFactor(factor);
        // The spinner position itself is stored as the level.
        food.setLevel(size);
        // The food was added to the set before the dialog opened, so a size of 1 means this is the
        // first food and the save button must appear.
        if (selectedFoods.size() - 1 == 0) {
          showSaveButton();
        }
        // The snackbar is offset by the same 50 dp reserved for the save button.
        Snackbar snackbar = Snackbar.make(rootView,
            R.string.buscaralimentos_adicioneoutros, Snackbar.LENGTH_LONG);
        int pixels = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50,
            context.getResources().getDisplayMetrics());
        AppUtils.addSnackbarBottomMargin(snackbar, pixels);
      } else {
        // Cancel reverses addFood, unticks the row's food and rebinds the row so the list reflects
        // the change.
        removeFood(food);
        listener.food.setSelected(false);
        listener.bind();
      }
      // Both outcomes hide the keyboard before closing the dialog.
      InputMethodManager imm = (InputMethodManager) context.getSystemService(
          Context.INPUT_METHOD_SERVICE);
      imm.hideSoftInputFromWindow(qtdEdit.getWindowToken(), 0);
      dialog.dismiss();
    }
  }
}
