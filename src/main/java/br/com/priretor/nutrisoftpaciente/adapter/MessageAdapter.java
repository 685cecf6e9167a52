/*
 * Shows a list of Session records as message cards. Each card inflates card_mensagematendimento
 * into a MessageHolder, and binding assigns that position's Session to the holder before calling
 * bind().
 */
package br.com.priretor.nutrisoftpaciente.adapter;

import android.annotation.TargetApi;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import br.com.priretor.nutrisoftpaciente.R;
import br.com.priretor.nutrisoftpaciente.model.Session;
import br.com.priretor.nutrisoftpaciente.viewholder.MessageHolder;

import java.util.ArrayList;

/**
 * Class to manage the message cards.
 */
public class MessageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
    /**
     * Held by reference, so changes to the caller's list appear only after the adapter is
     * notified.
     */
    private ArrayList<Session> messages;

    public MessageAdapter(ArrayList<Session> messageList){
        this.messages = messageList;
    }

    @Override
    public int getItemCount() {
        return messages.size();
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB_MR1)
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        //Get the actual card
        MessageHolder selectedHolder = (MessageHolder) viewHolder;
        // The model is set before bind() so the holder has the current position's Session when it
        // binds, including after recycling.
        selectedHolder.model = messages.get(position);

        //Bind the holder
        selectedHolder.bind();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int type) {
        //Create the view
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.card_mensagematendimento, viewGroup, false);

        //Add the view
        return new MessageHolder(v);
    }
}
