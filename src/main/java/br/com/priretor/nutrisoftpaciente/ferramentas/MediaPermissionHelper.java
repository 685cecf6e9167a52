/*
 * Checks and requests the camera, phone-call and external-storage runtime permissions for a host
 * that is either an activity (hostType 1) or a fragment (hostType 2), and starts camera capture or
 * gallery picking from a BaseFragment. The host must pass its permission results to
 * onRequestPermissionsResult, which turns a grant into the matching intent. Permission request
 * codes are 1 for storage before the gallery, 2 for camera, 3 for storage needed by a waiting
 * camera capture and 4 for calls. Opening the camera chains a camera grant, then a storage grant
 * under code 3, then the capture, and storagePending marks that a storage request belongs to that
 * camera path.
 */
package br.com.priretor.nutrisoftpaciente.ferramentas;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import br.com.priretor.nutrisoftpaciente.fragments.BaseFragment;

import java.io.File;

public class MediaPermissionHelper
{
	/**
	 * Output file for the capture, read by openCamera only when photoStorage is null, so in that
	 * case set it before opening the camera.
	 */
	public File photoFile;
    
	
	/**
	 * Activity host: permission checks use the application context and requests go through
	 * ActivityCompat.
	 */
	public MediaPermissionHelper(AppCompatActivity activity) {

		this.activity = activity;

		context = activity.getApplicationContext();
		hostType = 1;
	}
	
	/**
	 * Only codes 1 to 3 have a case; code 4 and any other code fall through and do nothing. Every
	 * denial, including an empty result array, shows a message on the given view.
	 */
	public void onRequestPermissionsResult(BaseFragment fragment, 
            View view, int requestCode, int[] grantResults)
    {
        switch (requestCode)
        {
	        case 1:
	        {
	            // If request is cancelled, the result arrays are empty.
	            if (grantResults.length > 0
	                && grantResults[0] == PackageManager.PERMISSION_GRANTED)
	            {
	            	pickImage(fragment, view);
	            } 
	            else
	            {
	            	Snackbar.make(view, "Você não nos deu permissão para buscar fotos na galeria", Snackbar.LENGTH_LONG)
	            	.show();
	            }
	            
	            return;
	        }
	        
	        case 2 :
	        {
	            // If request is cancelled, the result arrays are empty.
	            if (grantResults.length > 0
	                && grantResults[0] == PackageManager.PERMISSION_GRANTED)
	            {
	            	// The capture also needs storage, so the camera opens only when storage is
	            	// already granted; otherwise storagePending must be set before
	            	// requestStoragePermission, because that flag picks code 3 over 1 and the
	            	// grant then lands in case 3.
	            	if (this.hasStoragePermission())
	            		openCamera(fragment, view);
	            	else
	            	{
	            		this.storagePending=true;
	            		this.requestStoragePermission();
	            	}
	            } 
	            else
	            {
	            	Snackbar.make(view, "Você não nos deu permissão para abrir a câmera", Snackbar.LENGTH_LONG)
	            	.show();
	            }
	            
	            return;
	        }
	        
	        case 3 :
	        {
	            // If request is cancelled, the result arrays are empty.
	            if (grantResults.length > 0
	                && grantResults[0] == PackageManager.PERMISSION_GRANTED)
	            {
	            	// Clearing the flag makes a later storage request use code 1 again, which
	            	// leads to the gallery path.
	            	this.storagePending=false;
	            	
	            	openCamera(fragment, view);
	            } 
	            else
	            {
	            	Snackbar.make(view, "Você não nos deu permissão para buscar fotos na galeria", Snackbar.LENGTH_LONG)
	            	.show();
	            }
	            
	            return;
	        }
        }
    }
	

	/**
	 * True while a storage request serves a camera capture; requestStoragePermission reads it to
	 * choose code 3, and it is cleared only when that request is granted.
	 */
	private boolean storagePending;
	private AppCompatActivity activity;
	/**
	 * 1 when built from an activity, 2 from a fragment; each request method branches on it to call
	 * ActivityCompat or the fragment.
	 */
	private int hostType;
	private Fragment fragment;
	public SocialWebService photoStorage;
	/**
	 * Used by the has*Permission checks; for a fragment host it is the fragment's context taken at
	 * construction.
	 */
	private Context context;

	public boolean hasCameraPermission()
	{
		boolean result=ContextCompat.checkSelfPermission(this.context, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
		
		return result;
	}

	public boolean hasCallPermission()
	{
		boolean result=ContextCompat.checkSelfPermission(this.context, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED;
		
		return result;
	}

	public boolean hasStoragePermission()
	{
		boolean result=ContextCompat.checkSelfPermission(this.context, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
		
		return result;
	}

	/**
	 * Asks for CAMERA with code 2; the answer comes back through onRequestPermissionsResult case
	 * 2.
	 */
	public void requestCameraPermission()
	{
		if (hostType == 1) {
			boolean res = ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.CAMERA);
		}
		else
		{
			boolean res = this.fragment.shouldShowRequestPermissionRationale(Manifest.permission.CAMERA);
		}

		if (hostType == 1) {
			ActivityCompat
					.requestPermissions(activity,
							new String[] { Manifest.permission.CAMERA },
							2);
		}
		else
		{
			this.fragment
					.requestPermissions(
							new String[] { Manifest.permission.CAMERA },
							2);
		}
	}

	/**
	 * Asks for CALL_PHONE with code 4, which onRequestPermissionsResult has no case for.
	 */
	public void requestCallPermission()
	{
		if (hostType == 1) {
			boolean res = ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.CALL_PHONE);
		}
		else
		{
			boolean res = this.fragment.shouldShowRequestPermissionRationale(Manifest.permission.CALL_PHONE);
		}

		if (hostType == 1) {
			ActivityCompat
					.requestPermissions(activity,
							new String[] { Manifest.permission.CALL_PHONE },
							4);
		}
		else
		{
			this.fragment
					.requestPermissions(
							new String[] { Manifest.permission.CALL_PHONE },
							4);
		}
	}
	public void requestStoragePermission()
	{
		if (hostType == 1) {
			boolean res = ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
		}
		else
		{
			boolean res = this.fragment.shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE);
		}

		if (hostType == 1) {
			// Code 3 when a camera capture is waiting, otherwise 1, which opens the gallery picker
			// once granted.
			if (this.storagePending)
				ActivityCompat
						.requestPermissions(
								activity,
								new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
								3);
			else
				ActivityCompat
						.requestPermissions(
								activity,
								new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
								1);
		}
		else
		{
			if (this.storagePending)
				this.fragment
						.requestPermissions(
								new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
								3);
			else
				this.fragment
						.requestPermissions(
								new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
								1);
		}

	}

	/**
	 * The capture result returns to the fragment with activity request code 1, a numbering
	 * separate from the permission codes; the output file comes from
	 * photoStorage.createPhotoFile() when photoStorage is set.
	 */
	public void openCamera(BaseFragment fragment, View view)
	{
		try
		{
			Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			
			if (this.photoStorage != null)
				cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(this.photoStorage.createPhotoFile()));
			else
				cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(this.photoFile));
			
			// Start the Intent
		    fragment.startActivityForResult(cameraIntent, 1);
		}
		catch (Exception ex)
		{
			// Any exception while building or starting the intent lands here: with storage granted
			// a support message is shown, otherwise a storage request under code 3 reopens the
			// camera once granted.
			if (this.hasStoragePermission())
				Snackbar.make(view, "Entre em contato com: contato@suporte.example para solucionar o problema!", Snackbar.LENGTH_LONG)
				.show();
			else
			{
				this.storagePending=true;
				requestStoragePermission();
			}
		}
	}
	
	public void pickImage(BaseFragment fragment, View view)
	{
		// Create the "getIntent" Intent 
		try
		{
		    Intent getIntent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		
		    // The picked image returns to the fragment under activity request code 2.
		    fragment.startActivityForResult(getIntent, 2);
		}
		catch (Exception ex)
		{
			Snackbar.make(view, "Entre em contato com: contato@suporte.example para solucionar o problema!", Snackbar.LENGTH_LONG)
        	.show();
		}
		
	}
	
	/**
	 * Fragment host: getContext() is null before the fragment is attached, so build the helper
	 * after attachment for the permission checks to work.
	 */
	public MediaPermissionHelper(Fragment fragment)
	{
		this.fragment = fragment;
		context = this.fragment.getContext();
		hostType = 2;
	}
	
}
