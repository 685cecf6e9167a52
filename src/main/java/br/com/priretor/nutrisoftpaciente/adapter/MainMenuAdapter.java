package br.com.priretor.nutrisoftpaciente.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import br.com.priretor.nutrisoftpaciente.MenuPrincipalActivity;
import br.com.priretor.nutrisoftpaciente.R;
import br.com.priretor.nutrisoftpaciente.dao.ActivityDao;
import br.com.priretor.nutrisoftpaciente.dao.GoalSync;
import br.com.priretor.nutrisoftpaciente.dao.MealRepository;
import br.com.priretor.nutrisoftpaciente.dao.SleepSync;
import br.com.priretor.nutrisoftpaciente.dao.WaterDao;
import br.com.priretor.nutrisoftpaciente.dao.WeightRepository;
import br.com.priretor.nutrisoftpaciente.ferramentas.AppUtils;
import br.com.priretor.nutrisoftpaciente.model.CaloriaGoal;
import br.com.priretor.nutrisoftpaciente.model.Payment;
import br.com.priretor.nutrisoftpaciente.viewholder.FragmentCardViewHolder;
import br.com.priretor.nutrisoftpaciente.viewholder.MenuCardHolder;
import br.com.priretor.nutrisoftpaciente.viewholder.ProgressViewHolder;
import br.com.priretor.nutrisoftpaciente.viewholder.SleepCardHolder;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * Class to manage the menu of the main interface.
 */
public class MainMenuAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    /**
     * Only the length is read, giving one card per entry. getItemViewType maps only positions 0 to
     * 8 to card types.
     */
    public String[] menuItems;
    public boolean sleepRegistered;
    private int menuMode;
    private Context context;
    private RecyclerView recyclerView;

    //Numerical values to visualisation
    public static int goalCalories;
    /**
     * These statics are shared by every instance. Each new adapter overwrites them in its
     * constructor, and onBindViewHolder reads them.
     */
    public static int consumedCalories;
    public static int burnedCalories;
    public static double weightDifference, targetWeight;
    public static int weightProgress;
    public static double waterGoal, waterConsumed;
    public static int waterPercent;
    public static int mealCalories, mealGoal, mealPercent;

    /**
     * Create a new adapter given the context and the menu items.
     * @param itemsList The list of items the menu have.
     * @param mContext The context that will be used to details.
     * @param recView The recycler view that shows the menu.
     */
    public MainMenuAdapter(String[] itemsList, Context mContext, RecyclerView recView) {
        menuItems = itemsList;
        context = mContext;
        this.recyclerView = recView;

        //Mode passed to the progress card
        menuMode = ((MenuPrincipalActivity) context).viewMode;

        //Load current day
        Calendar currentDay = Calendar.getInstance();
        currentDay.setTimeInMillis(System.currentTimeMillis());

        //Check if sleep was registered
        SleepSync sleepDao = new SleepSync(context);
        // Read once here. onCreateViewHolder uses this value to pick the sleep card layout.
        sleepRegistered = sleepDao.hasSleepToday();

        //Get calories goal
        GoalSync goals = new GoalSync(context);
        CaloriaGoal calorieGoal = goals.loadGoals();
        // Fractional goals are truncated toward zero, e.g. 1999.9 becomes 1999.
        goalCalories = (int) calorieGoal.getMetaCalorias();

        //Get consumed calories
        MealRepository mealDao = new MealRepository(context);
        consumedCalories = (int) mealDao.getDailyCalories(currentDay);

        //Get exercised (burned) calories
        ActivityDao activityDao = new ActivityDao(context);
        burnedCalories = (int) activityDao.getCaloriesForDate(currentDay);

        //Update all statistics
        updateAllStats(calorieGoal, currentDay);
    }

    /**
     * Updates the water statistics.
     * @param calorieGoal The current calorie's goal.
     * @param currentDay The current day.
     */
    private void updateWaterStats(CaloriaGoal calorieGoal, Calendar currentDay) {
        //Get consumed water
        WaterDao waterDao = new WaterDao(context);
        waterGoal = calorieGoal.getMetaAgua();
        waterConsumed = waterDao.getTotalForDay(currentDay);

        //Calculate percent
        if (waterConsumed == 0 || waterGoal == 0) {
            waterPercent = 5;
        } else {
            // If either value is zero, the division is skipped and the 5% floor is shown.
            // Otherwise the result is truncated: 500 of 2000 gives 25. Above the goal it passes
            // 100, e.g. 3000 of 2000 gives 150. A ratio that truncates to 0, such as 9 of 2000, is
            // raised to 5 below.
            waterPercent = (int) ((waterConsumed / waterGoal) * 100);
        }

        //The minimum progress shown is 5%
        if (waterPercent == 0) waterPercent = 5;
    }

    /**
     * Updates the meal statistics.
     * @param calorieGoal The current calorie's goal.
     * @param currentDay The current day.
     */
    private void updateMealStats(CaloriaGoal calorieGoal, Calendar currentDay) {
        //Get consumed calories
        MealRepository mealDao = new MealRepository(context);
        mealCalories = (int) mealDao.getDailyCalories(currentDay);
        // A zero goal skips the division and shows 5%. A result that truncates to 0 is also raised
        // to 5 below.
        mealGoal = (int) calorieGoal.getMetaCalorias();

        //Calculate percent
        if (mealGoal == 0) {
            mealPercent = 5;
        } else {
            // The double casts avoid integer division: 1500 of 2000 gives 75, where int division
            // would give 0.
            mealPercent = (int) (((double) mealCalories / (double) mealGoal) * 100);
        }

        //The minimum progress shown is 5%
        if (mealPercent == 0) mealPercent = 5;
    }

    /**
     * Updates all statistics to show.
     * @param calorieGoal The current calorie's goal.
     * @param currentDay The current day.
     */
    private void updateAllStats(CaloriaGoal calorieGoal, Calendar currentDay) {
        // Each step writes only its own statics and reads none of the others, so their order does
        // not matter.
        updateWeightProgress();
        updateWaterStats(calorieGoal, currentDay);
        updateMealStats(calorieGoal, currentDay);
    }

    @Override
    public int getItemCount()   {
        return menuItems.length;
    }

    @Override
    public int getItemViewType(int viewPosition) {
        //This method returns the proper type of card for each position
        int type;

        // These types must match the cases in onCreateViewHolder, and -1 has no case there. Each
        // type sits at exactly one position.
        switch (viewPosition) {
            case 0: type = 1; //Diet models
                break;
            case 1: type = 2;
                break;
            case 2: type = 9;
                break;
            case 3: type = 11;
                break;
            case 4: type = 3; //Progress card
                break;
            case 5: type = 4; //Sleep card
                break;
            case 6: type = 5; //Meals
                break;
            case 7: type = 6; //Weight
                break;
            case 8: type = 7; //Alarms
                break;
            default: type = -1;
        }

        return type;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        //Only the progress card is updated here
        switch(getItemViewType(position)) {
            // Only the progress card depends on the statistics. The other cards are filled once at
            // creation, which works because each type occupies a single position.
            case 3: {
                /*Progress card */
                ProgressViewHolder viewholder = (ProgressViewHolder) holder;
                viewholder.updateWeight(weightDifference, targetWeight, weightProgress);
                viewholder.updateWater(waterGoal, waterConsumed, waterPercent);
                viewholder.updateCalories(mealCalories, mealGoal, mealPercent);
                break;
            }
        }
    }

    /**
     * Updates the progress status of the user's weight. The progress is calculated based on the current
     * status of the user's weight in comparison to the weight he/she started the progam.
     * The percent progress status will be stored in the weightProgress global variable.
     */
    public void updateWeightProgress() {
        WeightRepository weightDao = new WeightRepository(context);
        // Index 0 is taken as the starting weight and the last index as the current one.
        ArrayList<Payment> weightList = weightDao.getWeights();
        double userGoal = weightDao.getGoalWeight();

        //Start/Current difference based on goal weight
        double initial, last, actualGoalDiff, startGoalDiff;

        //No weight registered
        if (weightList.size() == 0) {
            // With no records, only the goal is shown, at the 5% floor.
            weightDifference = 0.0;
            targetWeight = userGoal;
            weightProgress = 5;
            return;
        }

        // Get the first value in the list of weight and begin weight list
        Payment weightInitialRegister = weightList.get(0);
        initial = weightInitialRegister.getAmount();

        //If there is only one weight in the list, there is no difference
        if (weightList.size() == 1) {
            // With a single record, the distance left runs from that weight to the goal, and
            // progress stays at the floor.
            weightDifference = Math.abs(userGoal - initial);
            targetWeight = userGoal;
            weightProgress = 5;
            return;
        }

        //Get the last weight
        Payment weightLastRegister = weightList.get(weightList.size() - 1);
        last = weightLastRegister.getAmount();

        //Difference between last value and goal weight
        actualGoalDiff = AppUtils.round(userGoal - last);

        //Difference between first registered weight and goal weight
        startGoalDiff = AppUtils.round(userGoal - initial);

        //Difference between goal weight and the last registered
        weightDifference = Math.abs(actualGoalDiff);

        //Goal weight
        targetWeight = userGoal;

        //Calculate progress based on the starting difference
        if (startGoalDiff < 0) {
            // A negative start difference means the goal is below the starting weight. Example:
            // start 50, now 49, goal 48 gives a start difference of -2 and a current difference of
            // -1, so progress is |50-49|*100/2 = 50.
            if (actualGoalDiff <= startGoalDiff) {
                //Possible situation: initial weight: 50kg; actual weight: 60kg; goal: 48kg
                weightProgress = 5;
            }
            else if (actualGoalDiff > 0) {
                //Possible situation: initial weight: 50kg; actual weight: 46kg; goal: 48kg
                weightProgress = 100;
            }
            else if (actualGoalDiff > startGoalDiff) {
                //Possible situamento: initial weight: 50kg; actual weight: 49kg; goal: 48kg
                weightProgress = (int) ((Math.abs(initial - last) * 100)/(Math.abs(startGoalDiff)));
            }
            else if (actualGoalDiff == 0) {
                //Possible situation: initial weight: 50kg; actual weight: 48kg; goal: 48kg
                weightProgress = 100;
            }
        }
        else if (startGoalDiff == 0) {
            // When the goal equals the starting weight, any change keeps the 5% floor, and only
            // staying exactly on it gives 100.
            if (last > initial) {
                //Possible situation: initial: 50kg; actual: 52kg; goal: 50kg
                weightProgress = 5;
            }
            else if (last < initial) {
                //Possible situation: initial: 50kg; actual: 48kg; goal: 50kg
                weightProgress = 5;
            }
            else if (last == initial) {
                //Possible situation: initial: 50kg; actual: 50kg; goal: 50kg
                weightProgress = 100;
            }
        }
        else {
            // A positive start difference means the goal is above the starting weight. Example:
            // start 50, now 51, goal 52 gives a start difference of 2 and a current difference of
            // 1, so progress is |51-50|*100/2 = 50. Moving away or staying put keeps 5, and
            // passing the goal gives 100.
            if (actualGoalDiff >= startGoalDiff) {
                //Possible situation: initial: 50kg; actual: 48kg; goal: 52kg
                weightProgress = 5;
            }
            else if (actualGoalDiff < 0) {
                //Possible situation: initial: 50kg; actual: 54kg; goal: 52kg
                weightProgress = 100;
            }
            else if (actualGoalDiff < startGoalDiff) {
                //Possible situation: initial: 50kg; actual: 51kg; goal: 52kg
                weightProgress = (int) ((Math.abs(last - initial) * 100)/(Math.abs(startGoalDiff)));
            }
            else if (actualGoalDiff == 0) {
                //Possible situamento: initial: 50kg; actual: 52kg; goal: 52kg
                weightProgress = 100;
            }
        }
    }

    /**
     * Creates a new card in a determined framework based on the type of card.
     * @param parentView View group
     * @param type Type of the card
     * @return ViewHolder for the child viewGroup
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parentView, int type) {
        // Stays null for any type without a case below, such as -1.
        RecyclerView.ViewHolder viewHolder = null;
        View layout;

        switch (type) {
            case 1: {
                /*Card type 1: Diet models card*/
                layout = LayoutInflater.from(parentView.getContext()).inflate(R.layout.card_menu_modelosdieta, parentView, false);
                viewHolder = new FragmentCardViewHolder(layout, context);
                break;
            }
            case 2: {
                layout = LayoutInflater.from(parentView.getContext()).inflate(R.layout.card_menu_viewgone, parentView, false);
                viewHolder = new MenuCardHolder(layout, context, 5, this);
                break;
            }
            case 3: {
                /*Card type 3: Progress Card*/
                layout = LayoutInflater.from(parentView.getContext()).inflate(R.layout.card_menu_progresso, parentView, false);
                viewHolder = new ProgressViewHolder(layout, menuMode);
                break;
            }
            case 4: {
                /*Card type 4: Sleep card*/
                if (sleepRegistered == true) {
                    layout = LayoutInflater.from(parentView.getContext()).inflate(R.layout.card_menu_viewgone, parentView, false);
                }
                else {
                    layout = LayoutInflater.from(parentView.getContext()).inflate(R.layout.card_menu_registrarsono, parentView, false);
                }
                viewHolder = new SleepCardHolder(layout, context, sleepRegistered, recyclerView, this);
                break;
            }
            case 5: {
                /*Card type 5: Meal card*/
                layout = LayoutInflater.from(parentView.getContext()).inflate(R.layout.card_menu_simplesbotao, parentView, false);

                //Set icon
                ImageView icon = (ImageView) layout.findViewById(R.id.card_menu_simplesbotao_icone);
                // Cards 5, 6 and 7 share this layout and differ only in icon, texts and the number
                // passed to MenuCardHolder.
                icon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.icon_refeicao));

                //Title
                TextView titleView = (TextView) layout.findViewById(R.id.card_menu_simplesbotao_titulo);
                titleView.setText(context.getString(R.string.adaptermenuprincipal_refeicao_titulo));

                //Subtitle
                TextView statusView = (TextView) layout.findViewById(R.id.card_menu_simplesbotao_subtitulo);
                statusView.setText(context.getString(R.string.adaptermenuprincipal_refeicao_subtitulo));

                //Button
                TextView buttonView = (TextView) layout.findViewById(R.id.card_menu_simplesbotao_botao);
                buttonView.setText(context.getString(R.string.adaptermenuprincipal_refeicao_botao));

                viewHolder = new MenuCardHolder(layout, context, 1, this);
                break;
            }
            case 6: {
                /*Card type 6: Weight registration card*/
                layout = LayoutInflater.from(parentView.getContext()).inflate(R.layout.card_menu_simplesbotao, parentView, false);

                //Set icon
                ImageView icon = (ImageView) layout.findViewById(R.id.card_menu_simplesbotao_icone);
                icon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.icone_menupeso));

                //Title
                TextView titleView = (TextView) layout.findViewById(R.id.card_menu_simplesbotao_titulo);
                titleView.setText(context.getString(R.string.adaptermenuprincipal_peso_titulo));

                //Subtitle
                TextView statusView = (TextView) layout.findViewById(R.id.card_menu_simplesbotao_subtitulo);
                statusView.setText(context.getString(R.string.adaptermenuprincipal_peso_subtitulo));

                //Button
                TextView buttonView = (TextView) layout.findViewById(R.id.card_menu_simplesbotao_botao);
                buttonView.setText(context.getString(R.string.adaptermenuprincipal_peso_botao));
                viewHolder = new MenuCardHolder(layout, context, 2, this);
                break;
            }
            case 7: {
                /*Card type 7: Alarm card */
                layout = LayoutInflater.from(parentView.getContext()).inflate(R.layout.card_menu_simplesbotao, parentView, false);

                //Set icon
                ImageView icon = (ImageView) layout.findViewById(R.id.card_menu_simplesbotao_icone);
                icon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.icon_menualarmes));

                //Title
                TextView titleView = (TextView) layout.findViewById(R.id.card_menu_simplesbotao_titulo);
                titleView.setText(context.getString(R.string.adaptermenuprincipal_alarmes_titulo));

                //Subtitle
                TextView statusView = (TextView) layout.findViewById(R.id.card_menu_simplesbotao_subtitulo);
                statusView.setText(context.getString(R.string.adaptermenuprincipal_alarmes_subtitulo));

                //Button
                TextView buttonView = (TextView) layout.findViewById(R.id.card_menu_simplesbotao_botao);
                buttonView.setText(context.getString(R.string.adaptermenuprincipal_alarmes_botao));

                viewHolder = new MenuCardHolder(layout, context, 3, this);
                break;
            }
            case 9: {
                layout = LayoutInflater.from(parentView.getContext()).inflate(R.layout.card_menu_viewgone, parentView, false);
                viewHolder = new MenuCardHolder(layout, context, 5, this);
                break;
            }
            case 11: {
                layout = LayoutInflater.from(parentView.getContext()).inflate(R.layout.card_menu_viewgone, parentView, false);
                viewHolder = new MenuCardHolder(layout, context, 7, this);
                break;
            }
        }

        return viewHolder;
    }
}
