/*
 * Handles the photo source chooser: index 0 is the camera, index 1 the gallery. It first collapses
 * the social floating menu, then checks the matching permission; without it, it only requests the
 * permission and this click opens nothing. With it, the camera path installs a new
 * SocialWebService on the activity as the helper's photo storage before opening the camera, while
 * the gallery path starts picking directly. The dialog is dismissed in every case, including
 * indices other than 0 and 1.
 */
package br.com.priretor.nutrisoftpaciente;

import android.content.DialogInterface;

import br.com.priretor.nutrisoftpaciente.ferramentas.MediaPermissionHelper;
import br.com.priretor.nutrisoftpaciente.ferramentas.SocialWebService;

class PhotoSourceListener implements DialogInterface.OnClickListener {
    final PhotoPickerClickListener outer;

    PhotoSourceListener(PhotoPickerClickListener o) {
        outer = o;
    }

    @Override
    public void onClick(DialogInterface dlg, int which) {
        // FECHA O FLOATING MENU SOCIAL
        outer.activity.socialFloatingMenu.collapse();

        MediaPermissionHelper help;

        // The activity's context is cast to MenuPrincipalActivity, so it must be one.
        help = new MediaPermissionHelper((MenuPrincipalActivity) outer.activity.context);

        switch (which) {
            case 0: // câmera
                if (!help.hasCameraPermission()) {
                    help.requestCameraPermission();
                } else {
                    outer.activity.socialManager = new SocialWebService();
                    help.photoStorage = outer.activity.socialManager;
                    help.openCamera(outer.activity.socialFragment, outer.activity.socialFloatingMenu);
                }
                break;
            case 1: // galeria
                if (!help.hasStoragePermission()) {
                    help.requestStoragePermission();
                } else {
                    help.pickImage(outer.activity.socialFragment, outer.activity.socialFloatingMenu);
                }
                break;
        }

        dlg.dismiss();
    }
}
