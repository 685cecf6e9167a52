package br.com.priretor.nutrisoftpaciente.fragments;

import android.content.DialogInterface;

import br.com.priretor.nutrisoftpaciente.ferramentas.PermissionHelper;

class PhotoChoiceListener implements DialogInterface.OnClickListener {
    final PersonalInfoFragment owner;

    PhotoChoiceListener(PersonalInfoFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        PermissionHelper permissionHelper = new PermissionHelper(owner.self);
        owner.awaitingResult = true;
        // Option 0 takes a photo, any other picks one from the gallery
        if (which == 0) {
            if (!permissionHelper.hasCameraPermission()) {
                permissionHelper.requestCameraPermission();
            } else {
                permissionHelper.photoFile = owner.getTempPhotoFile();
                permissionHelper.takePhoto(owner.self, owner.rootView);
            }
        } else {
            if (!permissionHelper.hasStoragePermission()) {
                permissionHelper.requestStoragePermission();
            } else {
                permissionHelper.pickFromGallery(owner.self, owner.rootView);
            }
        }
    }
}
