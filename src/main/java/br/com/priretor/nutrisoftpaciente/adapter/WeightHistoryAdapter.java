package br.com.priretor.nutrisoftpaciente.adapter;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import br.com.priretor.nutrisoftpaciente.R;
import br.com.priretor.nutrisoftpaciente.ferramentas.AppUtils;
import br.com.priretor.nutrisoftpaciente.ferramentas.UnitPreferences;
import br.com.priretor.nutrisoftpaciente.fragments.WeightHistoryFragment;
import br.com.priretor.nutrisoftpaciente.model.Payment;
import br.com.priretor.nutrisoftpaciente.viewholder.WeightHistoryViewHolder;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * Class to manage the adapter of the card in WeightHistoryFragment
 */
public class WeightHistoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    public ArrayList<Payment> items;
    private Context context;
    private WeightHistoryFragment fragment;
    private UnitPreferences settings;
    private int unitMode;

    /**
     * Create a new adapter given the weight records to details.
     * @param itemList The list of weight records to details.
     * @param background The background where the card will be added.
     * @param mContext The context used by the cards.
     */
    public WeightHistoryAdapter(ArrayList<Payment> itemList, WeightHistoryFragment background, Context mContext){
        items = itemList;
        fragment = background;
        context = mContext;

        //Set which unit was selected
        settings = new UnitPreferences(context);
        // Read once, so a unit change made while this adapter exists does not affect its cards.
        unitMode = settings.getDefaultUnit();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB_MR1)
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        //Get the current card
        Payment currentItem = items.get(position);

        //Get the view holder
        WeightHistoryViewHolder viewHolderSelected = (WeightHistoryViewHolder) viewHolder;
        viewHolderSelected.weight = currentItem;

        //Convert date
        Calendar calendar = Calendar.getInstance();
        // Converted in the device's default time zone, which decides the day shown. DAY_OF_WEEK
        // then runs from 1 (Sunday) to 7 (Saturday).
        calendar.setTimeInMillis(currentItem.getPaymentDate().getTime());

        //Get components to fill the card
        String weekday = AppUtils.getWeekdayName(calendar.get(Calendar.DAY_OF_WEEK), context);
        String date = AppUtils.formatDateLocal(calendar);

        //Fill the card
        if (unitMode == 1) {
            // Mode 1 shows the stored amount as is. Any other value goes through the pound
            // conversion using the saved settings.
            viewHolderSelected.bind(currentItem.getAmount(), date, weekday);
        }
        else {
            viewHolderSelected.bindInPounds(currentItem.getAmount(), date, weekday, settings);
        }
    }

    /**
     * There is a single view type, so the second argument is ignored.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int position) {
        //Create the view
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.card_pesohistorico_fragment, viewGroup, false);

        //Add the view
        return new WeightHistoryViewHolder(v, fragment);
    }
}
