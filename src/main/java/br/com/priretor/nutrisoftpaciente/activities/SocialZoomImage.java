/*
 * Full-screen viewer for one image: Picasso loads the URL passed as "url" into the image view,
 * showing a fallback drawable until the load finishes, and a close view gets a ZoomCloseListener.
 */
package br.com.priretor.nutrisoftpaciente.activities;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import br.com.priretor.nutrisoftpaciente.R;

public class SocialZoomImage extends Activity {

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.social_zoom_image);

    String imageUrl = (String) getIntent().getSerializableExtra("url");

    RequestCreator requestCreator = Picasso.with(this).load(imageUrl);
    requestCreator.placeholder(R.drawable.imagem_indisponivel);
    // RGB_565 stores 2 bytes per pixel instead of 4, halving the memory of a large photo at the
    // cost of transparency.
    requestCreator.config(Bitmap.Config.RGB_565);
    requestCreator.into((ImageView) findViewById(R.id.social_zoom_image_foto));

    findViewById(R.id.social_zoom_image_close).setOnClickListener(
      new ZoomCloseListener(this)
    );
  }

}
