/*
 * Holds the sleep card on the main menu and, while no sleep is recorded, wires its four buttons to
 * save a rating for the current moment through SleepSync. After saving, the adapter's flag is set,
 * its menuItems array is replaced by an empty one of the same length and position 5 is refreshed.
 * A Snackbar confirms the save and offers undo, which deletes the record for the current date and
 * reverses the same adapter changes. Exceptions around the adapter and Snackbar work are
 * swallowed, and in undo the delete is inside that same try.
 */
package br.com.priretor.nutrisoftpaciente.viewholder;

import android.content.Context;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Toast;

import br.com.priretor.nutrisoftpaciente.MenuPrincipalActivity;
import br.com.priretor.nutrisoftpaciente.R;
import br.com.priretor.nutrisoftpaciente.adapter.MainMenuAdapter;
import br.com.priretor.nutrisoftpaciente.dao.SleepSync;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public class SleepCardHolder extends RecyclerView.ViewHolder {
    public View view;

    public SleepCardHolder(View v, Context context, boolean sleepRegistered, RecyclerView list, MainMenuAdapter callbacks) {
        super(v);

        this.view = v;

        // A card built after sleep is recorded gets no listeners, so its buttons do nothing.
        if (sleepRegistered) return;

        // Configura listener de avaliação do sono

        view.findViewById(R.id.card_menu_registrarsono_ruim).setOnClickListener(new SleepRatingListener(context, 4, callbacks, list));
        view.findViewById(R.id.card_menu_registrarsono_regular).setOnClickListener(new SleepRatingListener(context, 3, callbacks, list));
        view.findViewById(R.id.card_menu_registrarsono_bem).setOnClickListener(new SleepRatingListener(context, 2, callbacks, list));
        view.findViewById(R.id.card_menu_registrarsono_otimo).setOnClickListener(new SleepRatingListener(context, 1, callbacks, list));
    }

    class SleepRatingListener implements View.OnClickListener {
        private int rating;
        private MenuPrincipalActivity activity;

        private RecyclerView list;

        private MainMenuAdapter adapter;

        SleepRatingListener(Context context, int rating, MainMenuAdapter callbacks, RecyclerView v) {
            activity = (MenuPrincipalActivity) context;
            this.rating = rating;
            this.adapter = callbacks;
            this.list = v;
        }

        @Override
        public void onClick(View v) {
            // The record is stamped with the date and time of the click.
            final Calendar c = new GregorianCalendar();
            c.setTime(new Date());

            SleepSync sleepSync = new SleepSync(activity);
            sleepSync.saveSleep(rating, c);

            // Remove o cartão de registro do sono

            try {
                adapter.sleepRegistered = true;

                // The array is replaced by one of the same length holding only nulls, and only
                // position 5 is redrawn.
                int count = adapter.menuItems.length;
                adapter.menuItems = new String[count];

                adapter.notifyItemChanged(5);
            } catch (Exception e) {
                // Do nothing
            }

            String saida = "";

            // A rating outside 1 to 4 leaves the text empty.
            switch (rating) {
                case 1:
                    saida = activity.getString(R.string.viewholdercardregistrarsono_otima); break;
                case 2:
                    saida = activity.getString(R.string.viewholdercardregistrarsono_boa); break;
                case 3:
                    saida = activity.getString(R.string.viewholdercardregistrarsono_regular); break;
                case 4:
                    saida = activity.getString(R.string.viewholdercardregistrarsono_ruim); break;
            }

            // Exibe mensagem de sucesso na operação

            try {
                // The Snackbar anchors on the outer holder's card view and carries the undo
                // action.
                Snackbar s = Snackbar
                        .make(view, activity.getString(R.string.viewholdercardregistrarsono_avaliacao) + " " + saida + " " + activity.getString(R.string.viewholdercardregistrarsono_salvasucesso), Snackbar.LENGTH_LONG)
                        .setCallback(new SleepRatingSnackbarCallback(this))
                        .setAction(activity.getString(R.string.viewholdercardregistrarsono_desfazer), new SleepUndoListener(activity, adapter, list));

                s.show();
            } catch (Exception e) {
                // Do nothing
            }
        }
    }

    /**
     * Reached only from the Snackbar's undo action.
     */
    private class SleepUndoListener implements View.OnClickListener {
        private Context context;
        private RecyclerView list;

        private MainMenuAdapter adapter;

        SleepUndoListener(Context context, MainMenuAdapter callbacks, RecyclerView v) {
            this.context = context;
            this.adapter = callbacks;
            this.list = v;
        }

        @Override
        public void onClick(View v) {
            try {
                // The record to remove is picked by a java.sql.Date built from the time of the
                // undo click, not from the Calendar used on save.
                final Calendar c = Calendar.getInstance();
                java.util.Date d = c.getTime();
                java.sql.Date sqld = new java.sql.Date(d.getTime());

                SleepSync sleepSync = new SleepSync(this.context);
                sleepSync.deleteSleep(sqld);

                // Reverses the flag and the array change made on save, and redraws the same
                // position 5.
                adapter.sleepRegistered = false;

                int count = adapter.menuItems.length;
                adapter.menuItems = new String[count];

                adapter.notifyItemChanged(5);

                Toast.makeText(this.context, this.context.getString(R.string.viewholdercardregistrarsono_removido), Toast.LENGTH_LONG).show();
            } catch (Exception e) {
                // Do nothing
            }
        }
    }
}
