/*
 * Lists Patient2 posts as cards built from card_socialpost, each with a SocialPostViewHolder that
 * holds the fragment and this adapter. Binding hands each holder its post and calls bind.
 * updateLikes works separately: it rewrites the like count, like icon and comment count on
 * whichever holder is stored in the public postHolder field.
 */
package br.com.priretor.nutrisoftpaciente.adapter;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import br.com.priretor.nutrisoftpaciente.R;
import br.com.priretor.nutrisoftpaciente.model.Patient2;
import br.com.priretor.nutrisoftpaciente.viewholder.SocialPostViewHolder;
import br.com.priretor.nutrisoftpaciente.fragments.BaseFragment;

import java.util.ArrayList;

public class SocialPostAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public ArrayList<Patient2> items;
    private Context context;
    private BaseFragment fragment;
    /**
     * onBindViewHolder does not assign this field, because its local variable has the same name.
     * It must be set elsewhere before updateLikes runs, or that method fails on null.
     */
    public SocialPostViewHolder postHolder;

    public SocialPostAdapter(ArrayList<Patient2> items, BaseFragment fragment, Context context){
        this.items = items;
        this.fragment = fragment;
        this.context = context;
    }

    public void updateLikes(int likes, int comments, boolean likeRefresh){
        // Exactly 1 gives "1 curtida". Any other count uses the plural, so 0 gives "0 curtidas"
        // and 3 gives "3 curtidas".
        if(likes == 1)
            postHolder.likesText.setText(likes + " curtida");
        else
            postHolder.likesText.setText(likes + " curtidas");

        // True shows icon_curtir_true and false shows icon_curtir_false, each decoded as RGB_565.
        if(likeRefresh) {
            RequestCreator picture = Picasso.with(context).load(R.drawable.icon_curtir_true);
            picture.config(Bitmap.Config.RGB_565);
            picture.into(postHolder.likeIcon);
        } else {
            RequestCreator picture = Picasso.with(context).load(R.drawable.icon_curtir_false);
            picture.config(Bitmap.Config.RGB_565);
            picture.into(postHolder.likeIcon);
        }

        // Both branches produce the same text: 1 gives "( 1 )" and 4 gives "( 4 )".
        if(comments == 1)
            postHolder.commentsText.setText("( " + comments + " )");
        else
            postHolder.commentsText.setText("( " + comments + " )");
    }

    @Override
    public int getItemCount(){
        return this.items.size();
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB_MR1)
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // This local shadows the postHolder field, so binding leaves the field unchanged.
        SocialPostViewHolder postHolder = (SocialPostViewHolder) holder;
        postHolder.post = items.get(position);
        postHolder.bind();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int type){
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.card_socialpost, viewGroup, false);
        return new SocialPostViewHolder(v, fragment, this);
    }

    /**
     * Every position reports type 1, so one card layout serves all posts and onCreateViewHolder
     * ignores the type.
     */
    @Override
    public int getItemViewType(int position) { return 1; }
}
