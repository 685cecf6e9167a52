/*
 * Shows one entry of a social likes list: photo, name and how long ago the like happened. The
 * constructor finds the views and attaches a click listener built with this holder. bindData reads
 * the public paciente field, which must be set first, and turns its timestamp into a Portuguese
 * relative-time label.
 */
package br.com.priretor.nutrisoftpaciente.viewholder;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import br.com.priretor.nutrisoftpaciente.R;
import br.com.priretor.nutrisoftpaciente.model.MealPlan;

import com.mikhaellopez.circularimageview.CircularImageView;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public class SocialLikeHolder extends RecyclerView.ViewHolder {

    public CircularImageView fotoPaciente;
    public TextView nomeText;
    public TextView tempoText;
    public MealPlan paciente;
    public View cardView;

    Context context;

    public SocialLikeHolder(View itemView, Context context) {
        super(itemView);

        cardView = itemView;
        this.context = context;

        this.fotoPaciente = (CircularImageView) itemView.findViewById(R.id.card_sociallist_curtidas_fotopaciente);
        this.nomeText = (TextView) itemView.findViewById(R.id.card_sociallist_curtidas_nome);
        this.tempoText = (TextView) itemView.findViewById(R.id.card_sociallist_curtidas_minutos);

        itemView.setOnClickListener(new SocialLikeProfileListener(this));
    }

    public void bindData() {
        RequestCreator imgRequest;
        // getDescription supplies the photo source, getLabel the name and getSource the timestamp.
        imgRequest = Picasso.with(context).load(paciente.getDescription());
        imgRequest.placeholder(R.drawable.imagem_indisponivel);
        imgRequest.config(Bitmap.Config.RGB_565);
        imgRequest.into(fotoPaciente);

        nomeText.setText(paciente.getLabel());

        try {

            String horario = paciente.getSource();

            // Only the first 16 characters, the yyyy-MM-dd HH:mm part, are parsed, in the device's
            // default time zone; a null, shorter or unparsable value falls into the catch and
            // clears the label.
            DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm");

            Calendar agora = new GregorianCalendar();
            agora.setTime(new Date());

            long subtracao = agora.getTimeInMillis() - df.parse(horario.substring(0, 16)).getTime();

            // Elapsed whole minutes pick the unit. For example, 3000 minutes (180,000,000 ms) is
            // at least 1440 and shows há 2 dias, and 125 minutes shows há 2 horas. A count of
            // exactly 1 takes the singular in every unit.
            final int minutes = (int) (subtracao / 60000);
            if (minutes >= 1440) {
                int dias = (int) (subtracao / 86400000);
                if (dias == 1)
                    tempoText.setText("há " + dias + " dia");
                else
                    tempoText.setText("há " + dias + " dias");
            } else if (minutes >= 60) {
                if (minutes / 60 == 1)
                    tempoText.setText("há " + minutes / 60 + " hora");
                else
                    tempoText.setText("há " + minutes / 60 + " horas");
            } else {
                if (minutes == 1)
                    tempoText.setText("há " + minutes + " minuto");
                else
                    tempoText.setText("há " + minutes + " minutos");
            }

        } catch (Exception pex) {
            tempoText.setText("");
        }
    }
}
