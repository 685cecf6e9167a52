/*
 * Shows one post of a social list with the author's photo, name, text and relative age, and lets
 * the user report it. The constructor wires two click targets, the whole card to a profile
 * listener and the report icon to a report listener, each handed this holder. showReportDialog
 * builds a confirmation dialog whose cancel and confirm listeners also receive the holder.
 * bindData reads the public comentario field, which must be set before binding.
 */
package br.com.priretor.nutrisoftpaciente.viewholder;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.text.util.Linkify;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import br.com.priretor.nutrisoftpaciente.R;
import br.com.priretor.nutrisoftpaciente.adapter.SocialComentarioAdapter;
import br.com.priretor.nutrisoftpaciente.model.Meal;

import com.mikhaellopez.circularimageview.CircularImageView;
import cn.pedant.SweetAlert.SweetAlertDialog;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public class SocialPostHolder extends RecyclerView.ViewHolder {

    public CircularImageView fotoPaciente;
    public TextView nomeText;
    public TextView tempoText;
    public TextView comentarioText;
    public Meal comentario;
    private ImageView denunciarButton;
    public View cardView;

    Context context;

    public SocialPostHolder(View itemView) {
        super(itemView);

        cardView = itemView;
        this.context = cardView.getContext();

        this.fotoPaciente = (CircularImageView) itemView.findViewById(R.id.card_sociallist_fotopaciente);
        this.nomeText = (TextView) itemView.findViewById(R.id.card_sociallist_nome);
        this.tempoText = (TextView) itemView.findViewById(R.id.card_sociallist_minutos);

        this.comentarioText = (TextView) itemView.findViewById(R.id.card_sociallist_comentario);
        this.denunciarButton = (ImageView) itemView.findViewById(R.id.card_sociallist_denunciar);

        itemView.setOnClickListener(new ProfileOpenListener(this));
        this.denunciarButton.setOnClickListener(new ReportClickListener(this));
    }

    public void showReportDialog() {

        // A new error-style dialog is built and shown on every call, and each button handler is
        // constructed with this holder.
        SweetAlertDialog pDialog = new SweetAlertDialog(cardView.getContext(), SweetAlertDialog.ERROR_TYPE);
        pDialog.setTitleText("Informar Vitalis");
        pDialog.setContentText("Não concorda com essa publicação, considera ofensiva ou imprópria?\nOu imagina que foi um problema técnico do aplicativo?\n");
        pDialog.setCancelText("Cancelar");
        pDialog.setConfirmText("Denunciar");
        pDialog.setCancelClickListener(new ReportCancelListener(this));
        pDialog.setConfirmClickListener(new ReportConfirmListener(this));
        pDialog.show();
    }

    public SocialComentarioAdapter adapterRef;

    public void bindData() {
        RequestCreator imgRequest;
        // getNotes supplies the photo source, getName the author, getUnit the post text and
        // getCategory the timestamp.
        imgRequest = Picasso.with(context).load(comentario.getNotes());

        imgRequest.placeholder(R.drawable.imagem_indisponivel);
        imgRequest.config(Bitmap.Config.RGB_565);
        imgRequest.into(fotoPaciente);

        nomeText.setText(comentario.getName());
        comentarioText.setText(comentario.getUnit());

        // This runs after setText because it scans the text currently in the view and turns web
        // addresses into clickable links.
        Linkify.addLinks(comentarioText, android.text.util.Linkify.WEB_URLS);

        try {

            String horario = comentario.getCategory();

            // Only the first 16 characters, yyyy-MM-dd HH:mm, are parsed, in the default time
            // zone; null, short or unparsable timestamps fall into the catch and blank the label.
            DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm");

            Calendar cadastro = new GregorianCalendar();
            cadastro.setTime(new Date());

            long subtracao = cadastro.getTimeInMillis() - df.parse(horario.substring(0, 16)).getTime();

            // hours is the total, not a remainder, but it is shown only when days is 0, so it
            // stays below 24. minutes is taken modulo 60, which changes nothing in its branch,
            // because that branch needs hours to be 0, meaning under 60 minutes.
            final int days = (int) (subtracao / 86400000);
            final int hours = (int) (subtracao / (3600000));
            final int minutes = (int) (subtracao / 60000 % 60);


            // For example, 90 minutes gives days 0 and hours 1, so há 1 hora; 26 hours gives há 1
            // dia; 45 minutes gives há 45 minutos.
            if (days > 0) {
                if (days == 1)
                    tempoText.setText("há " + days + " dia");
                else
                    tempoText.setText("há " + days + " dias");
            }
            else if (hours > 0) {
                if (hours == 1)
                    tempoText.setText("há " + hours + " hora");
                else
                    tempoText.setText("há " + hours + " horas");
            }
            else {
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
