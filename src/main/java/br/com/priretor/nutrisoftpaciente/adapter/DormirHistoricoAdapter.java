package br.com.priretor.nutrisoftpaciente.adapter;

import android.annotation.TargetApi;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import br.com.priretor.nutrisoftpaciente.R;
import br.com.priretor.nutrisoftpaciente.fragments.DormirHistoricoFragment;
import br.com.priretor.nutrisoftpaciente.model.Appointment2;
import br.com.priretor.nutrisoftpaciente.viewholder.SleepHistoryViewHolder;

import java.util.ArrayList;

/**
 * All main data list functionality is implemented in this class, like
 * populating the list and building the view holders for each item
 */
public class DormirHistoricoAdapter extends
        RecyclerView.Adapter<RecyclerView.ViewHolder>{

    // The list of entries shown on the RecyclerView
    public ArrayList<Appointment2> items;

    private DormirHistoricoFragment fragment;

    public DormirHistoricoAdapter(ArrayList<Appointment2> items,
                                  DormirHistoricoFragment fragment) {
        this.items = items;
        this.fragment = fragment;
    }

    public int getItemCount() {
        return items.size();
    }



    // Fill all the data of the items on the list
    @Override
    @TargetApi(Build.VERSION_CODES.HONEYCOMB_MR1)
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SleepHistoryViewHolder item = (SleepHistoryViewHolder) holder;
        item.sleep = items.get(position);
        item.bind();
    }

    // Creates the ViewHolder for each of the items
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.card_dormirhistorico_fragment, parent, false);
        return new SleepHistoryViewHolder(itemView, fragment);

    }

}
