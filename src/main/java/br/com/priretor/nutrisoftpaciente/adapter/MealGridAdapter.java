package br.com.priretor.nutrisoftpaciente.adapter;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import br.com.priretor.nutrisoftpaciente.R;
import br.com.priretor.nutrisoftpaciente.viewholder.MealGridHolder;

import java.util.Calendar;

public class MealGridAdapter  extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
    private String[] mealNames;
    Calendar calendar;
    Context context;

    public MealGridAdapter(String[] mealList, Context mContext, Calendar selectedCalendar){
        this.mealNames = mealList;
        this.calendar = selectedCalendar;
        this.context = mContext;
    }

    @Override
    public int getItemCount() {
        return mealNames.length;
    }

    @TargetApi(12)
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        switch(position) {
            case 0:
                MealGridHolder view0 = (MealGridHolder) viewHolder;
                view0.titleView.setText(context.getString(R.string.adapterrefeicoesfrag_cafedamanha));
                RequestCreator request0 = Picasso.with(context).load(R.drawable.cafedamanha_banner);
                request0.config(Bitmap.Config.RGB_565);
                request0.into(view0.bannerView);
                view0.bannerView.setOnClickListener(new BreakfastClickListener(this));
                break;
            case 1:
                MealGridHolder view1 = (MealGridHolder) viewHolder;
                view1.titleView.setText(context.getString(R.string.adapterrefeicoesfrag_lanchemanha));
                RequestCreator request1 = Picasso.with(context).load(R.drawable.lanchedamanha_banner);
                request1.config(Bitmap.Config.RGB_565);
                request1.into(view1.bannerView);
                view1.bannerView.setOnClickListener(new MorningSnackClickListener(this));
                break;
            case 2:
                MealGridHolder view2 = (MealGridHolder) viewHolder;
                view2.titleView.setText(context.getString(R.string.adapterrefeicoesfrag_almoco));
                RequestCreator request2 = Picasso.with(context).load(R.drawable.almoco_banner);
                request2.config(Bitmap.Config.RGB_565);
                request2.into(view2.bannerView);
                view2.bannerView.setOnClickListener(new LunchClickListener(this));
                break;
            case 3:
                MealGridHolder view3 = (MealGridHolder) viewHolder;
                view3.titleView.setText(context.getString(R.string.adapterrefeicoesfrag_lanchetarde));
                RequestCreator request3 = Picasso.with(context).load(R.drawable.lanchedatarde_banner);
                request3.config(Bitmap.Config.RGB_565);
                request3.into(view3.bannerView);
                view3.bannerView.setOnClickListener(new AfternoonSnackClickListener(this));
                break;
            case 4:
                MealGridHolder view4 = (MealGridHolder) viewHolder;
                view4.titleView.setText(context.getString(R.string.adapterrefeicoesfrag_jantar));
                RequestCreator request4 = Picasso.with(context).load(R.drawable.jantar_banner);
                request4.config(Bitmap.Config.RGB_565);
                request4.into(view4.bannerView);
                view4.bannerView.setOnClickListener(new DinnerClickListener(this));
                break;
            case 5:
                MealGridHolder view5 = (MealGridHolder) viewHolder;
                view5.titleView.setText(context.getString(R.string.adapterrefeicoesfrag_lanchenoite));
                RequestCreator request5 = Picasso.with(context).load(R.drawable.ceia_banner);
                request5.config(Bitmap.Config.RGB_565);
                request5.into(view5.bannerView);
                view5.bannerView.setOnClickListener(new NightSnackClickListener(this));
                break;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int type) {
        //Create the view
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.card_refeicoes_grid, viewGroup, false);

        //Add the view
        return new MealGridHolder(v);
    }
}
