/*
 * Holds one sleep-history card. The constructor finds the rating, date and weekday text views and
 * makes the whole card open the rating dialog. The sleep field must be set before bind is called,
 * because bind reads its rating and date to fill the three text views. The dialog field is shared
 * with SleepRatingClickListener, which fills it on each click.
 */
package br.com.priretor.nutrisoftpaciente.viewholder;

import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import br.com.priretor.nutrisoftpaciente.R;
import br.com.priretor.nutrisoftpaciente.ferramentas.AppUtils;
import br.com.priretor.nutrisoftpaciente.fragments.DormirHistoricoFragment;
import br.com.priretor.nutrisoftpaciente.model.Appointment2;

import java.util.Calendar;

//Holder for cards in DormirHistoricoFragment
public class SleepHistoryViewHolder extends RecyclerView.ViewHolder {

    public View card;
    public TextView evaluationText, dayText, weekdayText;
    Context context;
    DormirHistoricoFragment fragment;
    Calendar date;
    /**
     * Null until the card is first clicked, then replaced on every click.
     */
    AlertDialog dialog;
    /**
     * Must be assigned before bind runs or the card is clicked, since both read it without a null
     * check.
     */
    public Appointment2 sleep;

    public SleepHistoryViewHolder(View itemView, DormirHistoricoFragment fragment) {
        super(itemView);
        this.card = itemView;
        this.fragment = fragment;
        context = card.getContext();
        evaluationText = (TextView) card.findViewById(R.id.card_dormirhistorico_fragment_avaliacao);
        dayText = (TextView) card.findViewById(R.id.card_dormirhistorico_fragment_dia);
        weekdayText = (TextView) card.findViewById(R.id.card_dormirhistorico_fragment_diasemana);
        // The listener reads holder.sleep at click time, so a recycled holder edits whichever
        // entry was bound last.
        card.setOnClickListener(new SleepRatingClickListener(this));
    }

    public void bind() {
        String value = "";
        // Ratings 1 to 4 each pick a string, and any other value leaves the evaluation text empty.
        switch (sleep.getRating()) {
            case 1:
                value = context.getString(R.string.viewholdercarddormirhistorico_otimo);
                break;
            case 2:
                value = context.getString(R.string.viewholdercarddormirhistorico_bom);
                break;
            case 3:
                value = context.getString(R.string.viewholdercarddormirhistorico_regular2);
                break;
            case 4:
                value = context.getString(R.string.viewholdercarddormirhistorico_ruim2);
                break;
        }
        evaluationText.setText(value);
        Calendar calendar = Calendar.getInstance();
        // A Calendar is needed to read the day of the week, where Calendar.SUNDAY is 1, for the
        // weekday name.
        calendar.setTimeInMillis(sleep.getDate().getTime());
        dayText.setText(context.getString(R.string.viewholdercarddormirhistorico_dia) + " " + AppUtils.formatDateLocal(calendar));
        String weekday = AppUtils.getWeekdayName(calendar.get(Calendar.DAY_OF_WEEK), context);
        weekdayText.setText(weekday);
    }
}
