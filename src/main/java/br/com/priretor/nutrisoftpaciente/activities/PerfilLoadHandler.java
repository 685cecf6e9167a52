/*
 * Renders a loaded profile. The loader posts arg1 of 1 with the post list in obj, or -1 on
 * failure. On success this sets the name, builds the header with photo, crown badge, three rounded
 * numbers and description, wires its click listeners, then gives header and posts to the adapter
 * and the recycler. Listeners created here hold this handler to reach the activity.
 */
package br.com.priretor.nutrisoftpaciente.activities;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import br.com.priretor.nutrisoftpaciente.R;
import br.com.priretor.nutrisoftpaciente.adapter.SocialPostParallaxAdapter;
import br.com.priretor.nutrisoftpaciente.dao.PacienteRepository;
import br.com.priretor.nutrisoftpaciente.ferramentas.AppUtils;

import java.util.ArrayList;

class PerfilLoadHandler implements Handler.Callback {
    final SocialPerfilActivity perfilActivity;

    PerfilLoadHandler(SocialPerfilActivity perfilActivity) {
        this.perfilActivity = perfilActivity;
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Loading is turned off first so both outcomes leave the indicator hidden.
        perfilActivity.setLoading(false);
        switch (msg.arg1) {
            case 1:
                ((TextView)perfilActivity.findViewById(R.id.social_perfil_nomepaciente)).setText(perfilActivity.paciente.getComplaint());
                // obj must be a non-null list when arg1 is 1; an empty list still renders the
                // header, plus the no-posts notice.
                ArrayList result = (ArrayList)msg.obj;
                if(result.isEmpty())
                    perfilActivity.findViewById(R.id.social_perfil_naofezpost).setVisibility(View.VISIBLE);
                perfilActivity.postsAdapter = new SocialPostParallaxAdapter(result);
                // With attachToRoot false the header gets the recycler's layout params but is not
                // added to it; setHeader below hands it over.
                perfilActivity.header = perfilActivity.getLayoutInflater().inflate(R.layout.social_perfil_header,perfilActivity.postsRecycler,false);
                RequestCreator img = Picasso.with(perfilActivity.context).load(perfilActivity.photoUrl);
                // The placeholder shows while the photo loads.
                img.placeholder(R.drawable.imagem_indisponivel);
                // RGB_565 uses two bytes per pixel instead of four, halving bitmap memory at the
                // cost of alpha and colour depth.
                img.config(Bitmap.Config.RGB_565);
                img.into((ImageView)perfilActivity.header.findViewById(R.id.social_perfil_header_fotopaciente));
                perfilActivity.header.findViewById(R.id.social_perfil_header_fotopaciente).setOnClickListener(new ZoomImageClickListener(this));
                // The label and crown appear only when the session count is above zero; otherwise
                // both are set GONE.
                if(perfilActivity.paciente.getSessionCount() > 0) {
                    perfilActivity.findViewById(R.id.social_perfil_premiumlabel).setVisibility(View.VISIBLE);
                    perfilActivity.header.findViewById(R.id.social_perfil_header_coroa).setVisibility(View.VISIBLE);
                    RequestCreator coroa = Picasso.with(perfilActivity.context).load(R.drawable.coroa_icon);
                    coroa.config(Bitmap.Config.RGB_565);
                    // The crown image is rotated by -38 degrees before display.
                    coroa.rotate(-38.0f);
                    coroa.into((ImageView)perfilActivity.header.findViewById(R.id.social_perfil_header_coroa));
                }
                else {
                    perfilActivity.findViewById(R.id.social_perfil_premiumlabel).setVisibility(View.GONE);
                    perfilActivity.header.findViewById(R.id.social_perfil_header_coroa).setVisibility(View.GONE);
                }
                ((TextView)perfilActivity.header.findViewById(R.id.social_perfil_header_pesoinicial)).setText(""+ AppUtils.roundToTenth(perfilActivity.paciente.getSystolic()));
                ((TextView)perfilActivity.header.findViewById(R.id.social_perfil_header_pesoatual)).setText(""+AppUtils.roundToTenth(perfilActivity.paciente.getDiastolic()));
                ((TextView)perfilActivity.header.findViewById(R.id.social_perfil_header_pesometa)).setText(""+AppUtils.roundToTenth(perfilActivity.paciente.getGlucose()));
                // This code decides both whether an empty description is hidden and whether the
                // description is editable.
                int codLogado = new PacienteRepository(perfilActivity.context).getCodPaciente();
                // Cases: a non-empty description is shown to everyone; an empty one on another
                // patient's profile is hidden; an empty one on your own profile stays visible so
                // it can be tapped.
                if(!perfilActivity.paciente.getAllergies().equals("")) {
                    ((TextView)perfilActivity.header.findViewById(R.id.social_perfil_header_descricao)).setText(perfilActivity.paciente.getAllergies());
                }
                else if(codLogado != perfilActivity.codPaciente)
                    perfilActivity.header.findViewById(R.id.social_perfil_header_descricao).setVisibility(View.GONE);
                // Only the owner of the profile may edit the description
                if(codLogado == perfilActivity.codPaciente) {
                    perfilActivity.header.findViewById(R.id.social_perfil_header_descricao).setOnClickListener(new EditDescricaoClickListener(this));
                }
                // The medals view opens for any profile, owner or not.
                perfilActivity.header.findViewById(R.id.social_perfil_header_medalhas).setOnClickListener(new PerfilMedalhasClickListener(this));
                perfilActivity.postsAdapter.setHeader(perfilActivity.header,perfilActivity.postsRecycler);
                perfilActivity.postsRecycler.setAdapter(perfilActivity.postsAdapter);
                break;
            case -1 :
                // On failure no header is built; the network error is shown instead.
                perfilActivity.showNetworkError();
                break;
        }
        return false;
    }
}
