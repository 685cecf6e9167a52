/*
 * Renders one post of a social feed: post photo, author photo and name, premium label, text with
 * clickable web links, like and comment counts, and a heart showing whether the current user liked
 * it. The post field must be set before bind, which also attaches the click listeners for like,
 * comments, photo, author photo and report. toggleLike either opens the list of likes or records a
 * like locally and then starts LikeNotifyRunnable and a push through PushManager. showReportDialog
 * asks for confirmation before reporting.
 */
package br.com.priretor.nutrisoftpaciente.viewholder;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.util.Linkify;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import br.com.priretor.nutrisoftpaciente.R;
import br.com.priretor.nutrisoftpaciente.activities.SocialCurtidasActivity;
import br.com.priretor.nutrisoftpaciente.adapter.SocialPostAdapter;
import br.com.priretor.nutrisoftpaciente.ferramentas.PushManager;
import br.com.priretor.nutrisoftpaciente.fragments.BaseFragment;
import br.com.priretor.nutrisoftpaciente.model.Patient2;

import com.mikhaellopez.circularimageview.CircularImageView;
import cn.pedant.SweetAlert.SweetAlertDialog;
import io.github.rockerhieu.emojicon.EmojiconTextView;

import java.io.Serializable;

public class SocialPostViewHolder extends RecyclerView.ViewHolder implements Serializable{

    public View itemView;
	
	private ImageView photoView;
	private CircularImageView patientPhoto;
	private TextView patientName;
	public TextView likesText;
	public ImageView likeIcon;
	private EmojiconTextView textView;
	public TextView commentsText;
	public Context context;
	BaseFragment fragment;
	public SocialPostViewHolder selfHolder;
	
	/**
	 * Model for the bound post, used under its own getter names; for example, getWeightKg() is the
	 * like count shown and getEmail() is loaded as the post photo.
	 */
	public Patient2 post;
	SocialPostAdapter adapter;

	private LinearLayout likeButton,commentButton;
	private TextView premiumLabel;
	private ImageView reportIcon;

	@TargetApi(Build.VERSION_CODES.HONEYCOMB_MR1)
	public SocialPostViewHolder(View itemView,BaseFragment fragment,SocialPostAdapter adapter) {

		super(itemView);
        this.itemView = itemView;
        this.context=this.itemView.getContext();
        this.fragment=fragment;
        this.adapter=adapter;
        this.selfHolder=this;
		
		this.photoView = (ImageView) itemView
                .findViewById(R.id.card_socialpost_foto);
		this.patientPhoto = (CircularImageView) itemView
                .findViewById(R.id.card_socialpost_fotopaciente);
		this.patientName = (TextView) itemView
                .findViewById(R.id.card_socialpost_nomepaciente);
		this.likesText = (TextView) itemView
                .findViewById(R.id.card_socialpost_qtdcurtidas);
		this.likeIcon = (ImageView) itemView
                .findViewById(R.id.card_socialpost_curtiucoracao);
		this.textView = (EmojiconTextView) itemView
                .findViewById(R.id.card_socialpost_texto);
        this.commentsText = (TextView) itemView
                .findViewById(R.id.card_socialpost_qtdcomentarios);
        this.likeButton = (LinearLayout) itemView
                .findViewById(R.id.card_socialpost_curtirbotao);
        this.commentButton = (LinearLayout) itemView
                .findViewById(R.id.card_socialpost_comentariobotao);
        this.premiumLabel= (TextView) itemView
                .findViewById(R.id.card_socialpost_premiumlabel);
        this.reportIcon=(ImageView) itemView
                .findViewById(R.id.card_socialpost_denunciar);
	}				

	/**
	 * Acts on post.isActive(): when true the post is already liked, so it opens
	 * SocialCurtidasActivity with the post code under the key codpost; when false it updates the
	 * screen first and then starts the notification work.
	 */
	final void toggleLike(){		
		
		if(post.isActive()){
			// already liked: open the list of likes
			Intent it = new Intent(context, SocialCurtidasActivity.class);
			Bundle bundle = new Bundle();
			bundle.putSerializable("codpost", post.getCodPost());
			it.putExtras(bundle);
			context.startActivity(it);			
		}else{
			
            post.setActive(true);
            post.setWeightKg(post.getWeightKg()+1);
            // Only a count of exactly 1 takes the singular label: going from 0 to 1 shows "1
            // curtida", and going from 1 to 2 shows "2 curtidas".
            if(post.getWeightKg()==1){
    	        likesText.setText(post.getWeightKg()+" curtida");
            }else{
		        likesText.setText(post.getWeightKg()+" curtidas");            	
            }
            RequestCreator request = Picasso.with(context).load(R.drawable.icon_curtir_true);
            // RGB_565 stores two bytes per pixel without alpha, half the memory of ARGB_8888.
            request.config(Bitmap.Config.RGB_565);
            request.into(likeIcon);

            // LikeNotifyRunnable reads the patient code and calls SocialWebService on a new
            // thread, so this click handler returns at once.
            new Thread(new LikeNotifyRunnable(this)).start();
            new PushManager(context).sendPush("Você recebeu uma nova curtida!", post.getLastName(), post.getCodPost());
            
		}
		
	}
	
	public void bind() {
			
        // getEmail() is the image URL for the post photo; the unavailable-image drawable serves as
        // both placeholder and error image.
        RequestCreator request = Picasso.with(context).load(post.getEmail());
        request.error(R.drawable.imagem_indisponivel);
        request.placeholder(R.drawable.imagem_indisponivel);
        request.config(Bitmap.Config.RGB_565);
        request.into(photoView);			
	
        // The author photo has a placeholder but no error drawable.
        request = Picasso.with(context).load(post.getNotes());
        request.placeholder(R.drawable.imagem_indisponivel);
        request.config(Bitmap.Config.RGB_565);
        request.into(patientPhoto);

        // The premium label is shown only when getDailyGoal() is positive and is set to GONE
        // otherwise, so a recycled card does not keep it.
        if(post.getDailyGoal()>0){
		this.premiumLabel.setVisibility(View.VISIBLE);
        }else{
		this.premiumLabel.setVisibility(View.GONE);        	
        }
        this.patientName.setText(post.getFirstName());
        if(post.getWeightKg()==1){
	        this.likesText.setText(post.getWeightKg()+" curtida");
        }else{
	        this.likesText.setText(post.getWeightKg()+" curtidas");        	
        }
        // Both branches set the heart explicitly, since a recycled holder may still show the
        // previous post's icon.
        if(post.isActive()){
            request = Picasso.with(context).load(R.drawable.icon_curtir_true);
            request.config(Bitmap.Config.RGB_565);
            request.into(likeIcon);
        }else{
            request = Picasso.with(context).load(R.drawable.icon_curtir_false);
            request.config(Bitmap.Config.RGB_565);
            request.into(likeIcon);        	
        }

        this.textView.setText(post.getAddress());
        // Linkify runs after setText and turns web URLs in the post text into clickable links.
        Linkify.addLinks(this.textView, Linkify.WEB_URLS);
        if(post.getTargetWeight()==1){
		// getTargetWeight() is shown in commentsText in parentheses, for example "( 3 )".
		this.commentsText.setText("( "+post.getTargetWeight()+" )");
        }else{
		this.commentsText.setText("( "+post.getTargetWeight()+" )");        	
        }
        
        // Listeners are created again on every bind; each one gets this holder and so reads
        // whichever post is bound when clicked.
        this.likeButton.setOnClickListener(new PostActionClickListener(this));
        this.commentButton.setOnClickListener(new PostDetailClickListener(this));
        this.photoView.setOnClickListener(new OpenPostListener(this));
        this.patientPhoto.setOnClickListener(new OpenProfileListener(this));
        this.reportIcon.setOnClickListener(new ReportPostListener(this));
	}

	/**
	 * Builds an error-style SweetAlertDialog with cancel and confirm buttons; cancel goes to
	 * DismissReportListener and confirm to ReportConfirmListener2, and both are given this holder.
	 */
	public void showReportDialog(){

        SweetAlertDialog alert = new SweetAlertDialog(this.itemView.getContext(), SweetAlertDialog.ERROR_TYPE);
        alert.setTitleText("Informar Acme");
        alert.setContentText(
                "Não concorda com essa publicação, considera ofensiva ou imprópria?\nOu imagina que foi um problema técnico do aplicativo?\n"
        );
        alert.setCancelText("Cancelar");
        alert.setConfirmText("Denunciar");
        alert.setCancelClickListener(new DismissReportListener(this));
        alert.setConfirmClickListener(new ReportConfirmListener2(this));
        alert.show();
	    
	}
	
}
