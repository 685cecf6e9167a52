/*
 * Represents one card of the main menu: the constructor attaches a click listener carrying the
 * card's option code, and each click dispatches on that code. Options 1 to 3 push a fragment
 * through the activity's navigator. Option 4 opens a dialog for editing the daily goal in calories
 * or points. Option 5 opens the store page and records that the app was rated. The dialog lives in
 * configDialog and goalType is read at click time, so both sit on the holder, where the dialog's
 * listeners reach them.
 */
package br.com.priretor.nutrisoftpaciente.viewholder;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import br.com.priretor.nutrisoftpaciente.MenuPrincipalActivity;
import br.com.priretor.nutrisoftpaciente.R;
import br.com.priretor.nutrisoftpaciente.adapter.MainMenuAdapter;
import br.com.priretor.nutrisoftpaciente.dao.GoalSync;
import br.com.priretor.nutrisoftpaciente.ferramentas.AppUtils;
import br.com.priretor.nutrisoftpaciente.ferramentas.RatingPreferences;
import br.com.priretor.nutrisoftpaciente.fragments.AlarmSettingsFragment;
import br.com.priretor.nutrisoftpaciente.fragments.PesoFragment;
import br.com.priretor.nutrisoftpaciente.fragments.RefeicoesFragment;
import br.com.priretor.nutrisoftpaciente.model.CaloriaGoal;

public class MenuCardHolder extends RecyclerView.ViewHolder {

    public View view;
    MainMenuAdapter callbacks;

    /**
     * Codes matched in onClick; 6, 7 and any other value have no case, so a click on such a card
     * does nothing.
     */
    private final int optionRefeicoes = 1;
    private final int optionPeso = 2;
    private final int optionAlarmes = 3;
    private final int optionCalorias = 4;
    private final int optionRate = 5;
    private final int optionSix = 6;
    private final int optionSeven = 7;

    /**
     * context must be a MenuPrincipalActivity, because the listener casts it on construction and
     * would throw ClassCastException otherwise.
     */
    public MenuCardHolder(View itemView, Context context, int option, MainMenuAdapter callbacksReference) {
        super(itemView);

        this.view = itemView;
        this.callbacks = callbacksReference;
        this.view.setOnClickListener(new MenuCardClickListener(context, option));
    }

    class MenuCardClickListener implements View.OnClickListener {

        // enclosing holder, read by the calories dialog listeners
        final MenuCardHolder holder = MenuCardHolder.this;
        MenuPrincipalActivity activity;
        private int option;

        MenuCardClickListener(Context context, int option) {
            this.activity = (MenuPrincipalActivity)context;
            this.option = option;
        }

        @Override
        public void onClick(View v) {

            switch (option) {
                case optionRefeicoes:{
                    activity.navigator.showFragment(new RefeicoesFragment(), true);
                    break;
                }
                case optionPeso: {
                    activity.navigator.showFragment(new PesoFragment(), true);
                    break;
                }
                case optionAlarmes: {
                    activity.navigator.showFragment(new AlarmSettingsFragment(), true);
                    break;
                }
                case optionCalorias: {

                    // The dialog is built anew on each click; the title and the points note depend
                    // on goalType, and any value other than 2 means calories.
                    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                    String title = activity.getString(R.string.viewholdercardsimplesbotao_configcalorias);

                    // goal type 2: the daily goal is counted in points instead of calories
                    if (goalType == 2)
                        title = activity.getString(R.string.viewholdercardsimplesbotao_configpontos);

                    builder.setTitle(title);
                    LayoutInflater inflater = activity.getLayoutInflater();
                    View inflated = inflater.inflate(R.layout.dialog_configcaloriasdiarias, null);
                    builder.setView(inflated);
                    // Stored on the holder before the buttons are wired, so the cancel and save
                    // listeners find this dialog through the holder when pressed.
                    configDialog = builder.create();

                    inflated.findViewById(R.id.dialog_configcaloriasdiarias_cancelar).setOnClickListener(new DismissCaloriesDialogListener(this));

                    if (goalType == 2)
                        inflated.findViewById(R.id.dialog_configcaloriasdiarias_observacaopontos).setVisibility(View.VISIBLE);

                    inflated.findViewById(R.id.dialog_configcaloriasdiarias_salvar).setOnClickListener(new SaveCaloriesListener(this));

                    // The saved goal is held in calories: in points mode it is divided by
                    // AppUtils.factor and cast to int, which truncates toward zero, while calories
                    // mode only drops the fraction.
                    CaloriaGoal goal = new GoalSync(activity).loadGoals();

                    if (goalType == 2) {
                        int pontos =(int)(goal.getMetaCalorias() / AppUtils.factor);
                        EditText editText = (EditText) inflated.findViewById(R.id.dialog_configcaloriasdiarias_calorias);
                        editText.setText("" + pontos);
                    }
                    else {
                        EditText editText = (EditText) inflated.findViewById(R.id.dialog_configcaloriasdiarias_calorias);
                        editText.setText("" + (int) goal.getMetaCalorias());
                    }

                    // Any exception from show() is swallowed, so the click then ends with no
                    // dialog.
                    try {
                        configDialog.show();
                    }
                    catch (Exception ex) {
                        //do nothing, ignore
                    }
                    break;
                }
                case optionRate: {

                    // The market URI for this package is tried first; if starting it throws, for
                    // example when nothing handles that scheme, the web store page for the same
                    // package id opens instead.
                    Uri uri = Uri.parse("market://details?id=" + activity.getPackageName());
                    Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);

                    // NO_HISTORY keeps the store screen out of the activity history once the user
                    // leaves it.
                    goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);

                    try {
                        activity.startActivity(goToMarket);
                    } catch (Exception e) {
                        activity.startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse("http://play.google.com/store/apps/details?id=" + activity.getPackageName())));
                    }

                    // Reached only after one of the two launches succeeds, and it marks the app
                    // rated whether or not the user actually rates.
                    RatingPreferences ratingPreferences = new RatingPreferences(activity);

                    ratingPreferences.markRatedOnGooglePlay();
                    break;
                }
            }
        }
    }

    AlertDialog configDialog;

    /**
     * Read on each option-4 click: 2 selects points mode, and the default 0 selects calories.
     */
    public int goalType;
}
