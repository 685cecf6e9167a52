package br.com.priretor.nutrisoftpaciente.ferramentas;

import android.content.Context;
import android.os.Environment;

import br.com.priretor.nutrisoftpaciente.dao.PacienteRepository;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

/**
 * Acesso ao Cloudinary: lista os relatorios da nutricionista e baixa a foto de perfil do paciente.
 */
public class CloudinaryHelper {

    // Base de entrega dos arquivos (<base>image/upload/<public_id>.<ext>)
    static String deliveryUrl() {
        // A system property overrides the base. It must end with '/' because paths are appended to
        // it directly.
        return System.getProperty("nutrisoft.cloudinaryUrl", "https://res.cloudinary.com/CLOUD_NAME/");
    }

    // Base da API (listagem e upload)
    static String apiUrl() {
        // Same override rule as deliveryUrl(): the value must end with '/'.
        return System.getProperty("nutrisoft.cloudinaryApiUrl", "https://api.cloudinary.com/v1_1/CLOUD_NAME/");
    }

    // File names (yyyy-mm-dd_name.ext) of the report images in the folder; empty when none or on failure
    public ArrayList<String> listReportImages(int patientId, int clinicId, String folder) {
        return listReports("image", patientId, clinicId, folder);
    }

    // Same over the raw uploads, whose public ids already end with the extension
    public ArrayList<String> listReportPdfs(int patientId, int clinicId, String folder) {
        return listReports("raw", patientId, clinicId, folder);
    }

    /**
     * type picks the resource kind in the listing path ("image" or "raw").
     */
    private ArrayList<String> listReports(String type, int patientId, int clinicId, String folder) {
        ArrayList<String> files = new ArrayList<String>();
        try {
            // The trailing '/' keeps neighbours out of the prefix match: patient 42 does not also
            // list patient 421. For clinic 7, patient 42, folder "dieta":
            // mobile_photos/relatorios_nutri/7/42/dieta/.
            String prefix = "mobile_photos/relatorios_nutri/" + clinicId + "/" + patientId + "/" + folder + "/";
            // At most 500 resources come back; no further pages are requested.
            byte[] body = get(apiUrl() + "resources/" + type + "/upload?prefix=" + prefix + "&max_results=500");
            if (body == null)
                return files;
            JSONArray resources = new JSONObject(new String(body, "UTF-8")).getJSONArray("resources");
            for (int i = 0; i < resources.length(); i++) {
                JSONObject resource = resources.getJSONObject(i);
                String publicId = resource.getString("public_id");
                // Keeps only the last path segment: ".../42/dieta/exame_a" with format "jpg" gives
                // "exame_a.jpg".
                String name = publicId.substring(publicId.lastIndexOf('/') + 1);
                // Raw resources carry no "format", so their name is used as it stands.
                files.add(resource.has("format") ? name + "." + resource.getString("format") : name);
            }
        } catch (Exception e) {
        }
        return files;
    }

    // Saves the patient's photo in /PrireTor/Perfil/perfil.jpg, in the background
    public void downloadProfilePhoto(Context context) {
        // The patient code is read on the calling thread; the download runs in the background and
        // reports no result.
        final int codPaciente = new PacienteRepository(context).getCodPaciente();
        new Thread(new Runnable() {
            @Override
            public void run() {
                download(deliveryUrl() + "image/upload/mobile_photos/perfil/" + codPaciente + ".jpg", "Perfil", "perfil.jpg");
            }
        }).start();
    }

    // Downloads url into /PrireTor/<folder>/<fileName>; false when there is nothing to download
    static boolean download(String url, String folder, String fileName) {
        byte[] body = get(url);
        if (body == null)
            return false;
        File dir = new File(new File(Environment.getExternalStorageDirectory(), "PrireTor"), folder);
        try {
            dir.mkdirs();
            FileOutputStream out = new FileOutputStream(new File(dir, fileName));
            try {
                out.write(body);
            } finally {
                out.close();
            }
            return true;
        } catch (Exception e) {
            // Removes the partly written file, so a failed write leaves no truncated image behind.
            new File(dir, fileName).delete();
            return false;
        }
    }

    // Body of a GET, or null when the answer is not 200
    static byte[] get(String url) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            // 20 s to connect and 20 s per read, so a dead server ends in null instead of a hung
            // thread.
            connection.setConnectTimeout(20000);
            connection.setReadTimeout(20000);
            // Any status other than 200 is treated as nothing to read.
            if (connection.getResponseCode() != 200)
                return null;
            return readAll(connection.getInputStream());
        } catch (Exception e) {
            return null;
        } finally {
            if (connection != null)
                connection.disconnect();
        }
    }

    /**
     * Reads to the end of the stream and closes it.
     */
    static byte[] readAll(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1)
            out.write(buffer, 0, n);
        in.close();
        return out.toByteArray();
    }
}
