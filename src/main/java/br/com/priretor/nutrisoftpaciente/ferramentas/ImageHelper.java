/*
 * Builds the Cloudinary URLs of profile and post photos, downloads the nutritionist's photo in the
 * background, and uploads the patient's profile photo as a multipart POST. Paths and HTTP helpers
 * come from CloudinaryHelper. The upload runs only while the ImageUtils changed flag is set, and
 * it clears the flag after the server accepts the file.
 */
package br.com.priretor.nutrisoftpaciente.ferramentas;

import android.content.Context;
import android.os.Environment;

import br.com.priretor.nutrisoftpaciente.dao.PacienteRepository;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Fotos do aplicativo no Cloudinary: enderecos das fotos de perfil e das postagens,
 * download da foto da nutricionista e upload da foto de perfil do paciente.
 */
public class ImageHelper {

    private Context context;

    public ImageHelper(Context context) {
        this.context = context;
    }

    public String getProfilePhotoUrl(int codPaciente) {
        // For codPaciente 42 this gives <base>image/upload/mobile_photos/perfil/42.jpg.
        return CloudinaryHelper.deliveryUrl() + "image/upload/mobile_photos/perfil/" + codPaciente + ".jpg";
    }

    public String getSocialPostUrl(int codPost) {
        return CloudinaryHelper.deliveryUrl() + "image/upload/mobile_photos/social/" + codPost + ".jpg";
    }

    // Saves the nutritionist's photo in /PrireTor/Nutricionista/nutricionista.jpg, in the background
    public void downloadPhotos() {
        // Read on the calling thread, before the download thread starts.
        final int codNutri = new PacienteRepository(context).getCodNutri();
        new Thread(new Runnable() {
            @Override
            public void run() {
                CloudinaryHelper.download(CloudinaryHelper.deliveryUrl() + "image/upload/mobile_photos/nutricionista/" + codNutri + ".jpg",
                        "Nutricionista", "nutricionista.jpg");
            }
        }).start();
    }

    // Contents of the file, empty when it can't be read
    public byte[] readBytes(File file) {
        try {
            // readAll closes the stream once it reaches the end.
            return CloudinaryHelper.readAll(new FileInputStream(file));
        } catch (Exception e) {
            return new byte[0];
        }
    }

    // Sends /PrireTor/Perfil/perfil.jpg when it changed (ImageUtils.setProfileImageChanged)
    public boolean uploadProfilePhoto() {
        File photo = new File(new File(new File(Environment.getExternalStorageDirectory(), "PrireTor"), "Perfil"), "perfil.jpg");
        int codPaciente = new PacienteRepository(context).getCodPaciente();

        // Returns false without any network call unless the flag is set, the file exists and a
        // patient code is stored.
        if (!ImageUtils.isProfileImageChanged(context) || !photo.exists() || codPaciente <= 0)
            return false;

        HttpURLConnection connection = null;
        try {
            // The boundary only has to be absent from the body, and using the current time makes a
            // repeat unlikely.
            String boundary = "----nutrisoft" + System.currentTimeMillis();
            connection = (HttpURLConnection) new URL(CloudinaryHelper.apiUrl() + "image/upload").openConnection();
            connection.setDoOutput(true);
            connection.setRequestMethod("POST");
            connection.setConnectTimeout(20000);
            connection.setReadTimeout(20000);
            connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);

            DataOutputStream out = new DataOutputStream(connection.getOutputStream());
            // The first part names the public id under mobile_photos/perfil, the same path
            // getProfilePhotoUrl reads.
            out.writeBytes("--" + boundary + "\r\nContent-Disposition: form-data; name=\"public_id\"\r\n\r\n"
                    + "mobile_photos/perfil/" + codPaciente + "\r\n");
            out.writeBytes("--" + boundary + "\r\nContent-Disposition: form-data; name=\"file\"; filename=\"perfil.jpg\"\r\n"
                    + "Content-Type: image/jpeg\r\n\r\n");
            // An unreadable file sends an empty part instead of failing.
            out.write(readBytes(photo));
            out.writeBytes("\r\n--" + boundary + "--\r\n");
            out.close();

            // Any answer other than 200 leaves the flag set, so a later call tries again.
            if (connection.getResponseCode() != 200)
                return false;

            ImageUtils.setProfileImageChanged(false, context);
            return true;
        } catch (Exception e) {
            return false;
        } finally {
            if (connection != null)
                connection.disconnect();
        }
    }
}
