/*
 * Fills a grid of meal cards, each with a localized title, a banner image loaded through Picasso
 * and a click listener that opens a meal detail screen for the chosen day. onCreateViewHolder
 * inflates one card layout for every position. onBindViewHolder then picks the title, drawable and
 * listener by position alone. The listeners keep a reference to this adapter and read its context
 * and calendar when clicked, which is why those two fields are package-private.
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
import br.com.priretor.nutrisoftpaciente.viewholder.MealGridHolder;

import java.util.Calendar;

/**
 * Every card uses the default view type, so a recycled holder can be rebound to any position.
 */
public class MealGridAdapter  extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
    /**
     * Only its length is used, to set the card count; the titles come from string resources.
     */
    private String[] mealNames;
    /**
     * Day handed to each detail fragment; the listeners read this field at click time.
     */
    Calendar calendar;
    /**
     * The click listeners cast this to MenuPrincipalActivity, so any other Context makes a click
     * throw ClassCastException.
     */
    Context context;

    public MealGridAdapter(String[] mealList, Context mContext, Calendar selectedCalendar){
        this.mealNames = mealList;
        this.calendar = selectedCalendar;
        this.context = mContext;
    }

    @Override
    public int getItemCount() {
        // With more than six names, cards past position 5 are created but left unfilled by
        // onBindViewHolder.
        return mealNames.length;
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB_MR1)
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // Each case from 0 to 5 pairs one string resource, one banner drawable and one listener
        // class, the listener carrying its own meal code.
        switch(position) {
            case 0:
                MealGridHolder breakfastHolder = (MealGridHolder) viewHolder;
                breakfastHolder.titleView.setText(context.getString(R.string.adapterrefeicoesfrag_cafedamanha));
                RequestCreator breakfastBanner = Picasso.with(context).load(R.drawable.cafedamanha_banner);
                // RGB_565 decodes the banner at two bytes per pixel with no alpha, half the memory
                // of ARGB_8888.
                breakfastBanner.config(Bitmap.Config.RGB_565);
                breakfastBanner.into(breakfastHolder.bannerView);
                // The listener is set on every bind, so a recycled holder never keeps the previous
                // position's click target.
                breakfastHolder.bannerView.setOnClickListener(new BreakfastClickListener(this));
                break;
            case 1:
                MealGridHolder morningSnackHolder = (MealGridHolder) viewHolder;
                morningSnackHolder.titleView.setText(context.getString(R.string.adapterrefeicoesfrag_lanchemanha));
                RequestCreator morningSnackBanner = Picasso.with(context).load(R.drawable.lanchedamanha_banner);
                morningSnackBanner.config(Bitmap.Config.RGB_565);
                morningSnackBanner.into(morningSnackHolder.bannerView);
                morningSnackHolder.bannerView.setOnClickListener(new MorningSnackClickListener(this));
                break;
            case 2:
                MealGridHolder lunchHolder = (MealGridHolder) viewHolder;
                lunchHolder.titleView.setText(context.getString(R.string.adapterrefeicoesfrag_almoco));
                RequestCreator lunchBanner = Picasso.with(context).load(R.drawable.almoco_banner);
                lunchBanner.config(Bitmap.Config.RGB_565);
                lunchBanner.into(lunchHolder.bannerView);
                lunchHolder.bannerView.setOnClickListener(new LunchClickListener(this));
                break;
            case 3:
                MealGridHolder afternoonSnackHolder = (MealGridHolder) viewHolder;
                afternoonSnackHolder.titleView.setText(context.getString(R.string.adapterrefeicoesfrag_lanchetarde));
                RequestCreator afternoonSnackBanner = Picasso.with(context).load(R.drawable.lanchedatarde_banner);
                afternoonSnackBanner.config(Bitmap.Config.RGB_565);
                afternoonSnackBanner.into(afternoonSnackHolder.bannerView);
                afternoonSnackHolder.bannerView.setOnClickListener(new AfternoonSnackClickListener(this));
                break;
            case 4:
                MealGridHolder dinnerHolder = (MealGridHolder) viewHolder;
                dinnerHolder.titleView.setText(context.getString(R.string.adapterrefeicoesfrag_jantar));
                RequestCreator dinnerBanner = Picasso.with(context).load(R.drawable.jantar_banner);
                dinnerBanner.config(Bitmap.Config.RGB_565);
                dinnerBanner.into(dinnerHolder.bannerView);
                dinnerHolder.bannerView.setOnClickListener(new DinnerClickListener(this));
                break;
            case 5:
                MealGridHolder nightSnackHolder = (MealGridHolder) viewHolder;
                nightSnackHolder.titleView.setText(context.getString(R.string.adapterrefeicoesfrag_lanchenoite));
                RequestCreator nightSnackBanner = Picasso.with(context).load(R.drawable.ceia_banner);
                nightSnackBanner.config(Bitmap.Config.RGB_565);
                nightSnackBanner.into(nightSnackHolder.bannerView);
                nightSnackHolder.bannerView.setOnClickListener(new NightSnackClickListener(this));
                break;
        }
    }

    /**
     * The type argument is ignored because getItemViewType is not overridden and all cards share
     * card_refeicoes_grid.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int type) {
        //Create the view
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.card_refeicoes_grid, viewGroup, false);

        //Add the view
        return new MealGridHolder(v);
    }
}
