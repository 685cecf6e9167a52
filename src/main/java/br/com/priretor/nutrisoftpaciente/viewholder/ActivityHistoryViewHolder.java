/*
 * Displays one logged physical activity as a card in a RecyclerView list and opens its edit dialog
 * on tap. The owner assigns activity and then calls bind, which looks up the activity's title
 * through ActivityDao and fills in the minutes, the date and a kcal or points figure. The click
 * listener set in the constructor, ShowActivityDialogListener, reads this holder's fields when
 * clicked. The dialog it builds is stored back in the dialog field so that later listeners can
 * dismiss it.
 */
package br.com.priretor.nutrisoftpaciente.viewholder;

import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import br.com.priretor.nutrisoftpaciente.R;
import br.com.priretor.nutrisoftpaciente.dao.ActivityDao;
import br.com.priretor.nutrisoftpaciente.ferramentas.AppUtils;
import br.com.priretor.nutrisoftpaciente.fragments.AtividadeFisicaHistoricoFragment;
import br.com.priretor.nutrisoftpaciente.model.Consultation;
import br.com.priretor.nutrisoftpaciente.model.TextEntry;

import java.util.Calendar;

public class ActivityHistoryViewHolder extends RecyclerView.ViewHolder {

    public View itemView;

    public TextView minutesText, kcalText;
    private TextView kcalLabel;
    public TextView activityText, dateText;
    AtividadeFisicaHistoricoFragment fragment;
    public Consultation activity;
    /**
     * Must be an Activity, because ShowActivityDialogListener casts it to one to get a
     * LayoutInflater.
     */
    Context context;
    AlertDialog dialog;
    ActivityDao activityDao;

    private int mode;

    public ActivityHistoryViewHolder(View itemView, Context appContext,AtividadeFisicaHistoricoFragment fragment, int mode) {

        super(itemView);
        this.itemView = itemView;
        context=appContext;
        this.fragment=fragment;
        this.mode=mode;

        this.minutesText = (TextView) itemView
                .findViewById(R.id.card_atividadefisicahistorico_fragment_minutos);
        this.kcalText = (TextView) itemView
                .findViewById(R.id.card_atividadefisicahistorico_fragment_kcal);

        this.kcalLabel=(TextView)itemView.findViewById(R.id.card_atividadefisicahistorico_fragment_kcallabel);
        this.activityText = (TextView) itemView
                .findViewById(R.id.card_atividadefisicahistorico_fragment_atividade);
        this.dateText = (TextView) itemView
                .findViewById(R.id.card_atividadefisicahistorico_fragment_data);
    	activityDao = new ActivityDao(itemView.getContext());
		// Registered once per holder; since the listener reads activity only when clicked, it acts
		// on whichever item was bound last.
		itemView.setOnClickListener(new ShowActivityDialogListener(this));

    }

    public void bind(){

    	TextEntry activityEntry = activityDao.getActivity(activity.getCodAtividade());
    	this.activityText.setText(activityEntry.getTitle());
    	Calendar date = Calendar.getInstance();
    	date.setTimeInMillis(activity.getDate().getTime());
    	this.dateText.setText(AppUtils.formatDateLocal(date));

        // mode 2 shows points instead of kcal
        if(mode==2){
        	// With getCalorias() 5 and getMinutos() 30 the product is 150, which is divided by
        	// AppUtils.factor before rounding; the other branch rounds 150 directly and leaves the
        	// label text as it was.
        	this.kcalText.setText(""+AppUtils.round((activity.getCalorias()*activity.getMinutos())/AppUtils.factor));
        	this.kcalLabel.setText(context.getString(R.string.viewholdercardatvhistorico_pontos));
        }else{
        	this.kcalText.setText(""+AppUtils.round((activity.getCalorias()*activity.getMinutos())));
        }
    	this.minutesText
                .setText(""+activity.getMinutos());

    }

}
