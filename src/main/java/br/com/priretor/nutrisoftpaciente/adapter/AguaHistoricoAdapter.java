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
import br.com.priretor.nutrisoftpaciente.fragments.AguaHistoricoFragment;
import br.com.priretor.nutrisoftpaciente.model.ScheduleEntry;
import br.com.priretor.nutrisoftpaciente.viewholder.WaterHistoryHolder;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * All main data list functionality is implemented in this class, like
 * populating the list and building the view holders for each item
 */
public class AguaHistoricoAdapter extends
        RecyclerView.Adapter<RecyclerView.ViewHolder>{

    // The list of entries shown on the RecyclerView
    public ArrayList<ScheduleEntry> items;

    private AguaHistoricoFragment fragment;
    private Context context;

    /**
     * The list is kept by reference, not copied, so later changes to it need a notify call on this
     * adapter.
     */
    public AguaHistoricoAdapter(ArrayList<ScheduleEntry> items, AguaHistoricoFragment f, Context context) {
        this.items = items;
        this.fragment = f;
        this.context = context;
    }

    public int getItemCount() {
        return items.size();
    }

    // Fill all the data of the items on the list
    @Override
    @TargetApi(Build.VERSION_CODES.HONEYCOMB_MR1)
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        ScheduleEntry e = items.get(position);
        // This cast holds because onCreateViewHolder only ever builds WaterHistoryHolder.
        WaterHistoryHolder waterHolder = (WaterHistoryHolder) holder;
        waterHolder.item = e;

        // Receives a Calendar in order to get the day of the week
        Calendar c = Calendar.getInstance();
        // The Calendar uses the device's default time zone, so the weekday and date follow local
        // time. A null date throws here.
        c.setTimeInMillis(e.getDate().getTime());
        String dayofweek = AppUtils.getWeekdayName(c.get(Calendar.DAY_OF_WEEK), context);
        String date = AppUtils.formatDateLocal(c);
        waterHolder.bindEntry(e.getAmount(), date, dayofweek);
    }

    // Creates the ViewHolder for each of the items
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the view itself. Passing parent
        // still gives the card the right layout params.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.card_aguahistorico_fragment, parent, false);
        return new WaterHistoryHolder(itemView, fragment);
    }

}
