/*
 * Handles the choice made in PersonalInfoFragment's photo dialog. It marks the fragment as waiting
 * for a result, then opens either the camera or the image picker through a MediaPermissionHelper
 * built for that choice. If the needed permission is not yet granted, it only requests that
 * permission and opens nothing.
 */
package br.com.priretor.nutrisoftpaciente.fragments;

import android.content.DialogInterface;

import br.com.priretor.nutrisoftpaciente.ferramentas.MediaPermissionHelper;

class PhotoChoiceListener implements DialogInterface.OnClickListener {
    final PersonalInfoFragment owner;

    PhotoChoiceListener(PersonalInfoFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        MediaPermissionHelper permissionHelper = new MediaPermissionHelper(owner.self);
        // This is set before branching, so it is true even when only a permission request is made.
        owner.awaitingResult = true;
        // Option 0 takes a photo, any other picks one from the gallery
        if (which == 0) {
            if (!permissionHelper.hasCameraPermission()) {
                permissionHelper.requestCameraPermission();
            } else {
                // The target file is stored on the helper before openCamera is called.
                permissionHelper.photoFile = owner.getTempPhotoFile();
                permissionHelper.openCamera(owner.self, owner.rootView);
            }
        } else {
            if (!permissionHelper.hasStoragePermission()) {
                permissionHelper.requestStoragePermission();
            } else {
                permissionHelper.pickImage(owner.self, owner.rootView);
            }
        }
    }
}
