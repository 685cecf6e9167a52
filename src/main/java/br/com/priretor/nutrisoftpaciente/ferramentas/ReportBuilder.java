/*
 * Builds the list of a patient's stored report files for one report kind, as Session entries, and
 * keeps a per-file "reported" flag in the app's default SharedPreferences. getReports maps a type
 * number from 1 to 8 to a builder. Each builder checks the network, asks CloudinaryHelper for
 * image names in that kind's folder and falls back to PDF names when there are none, then parses
 * each name into a date and a lookup key and joins a URL from clinic id, patient id and folder.
 * The folder fields are shared by the listings, the URLs and the preference keys, and isReported
 * and markReported map type numbers to folders the same way the builders do. The builders need the
 * ids from the three-argument constructor; the context-only constructor leaves both at 0.
 */
package br.com.priretor.nutrisoftpaciente.ferramentas;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.util.ArrayList;

import br.com.priretor.nutrisoftpaciente.dao.DataAccessBase;
import br.com.priretor.nutrisoftpaciente.model.Session;

/**
 * Each getReports call queries the remote listing again and builds new Session objects; nothing is
 * cached between calls, so repeated calls repeat the network work.
 */
public class ReportBuilder {

    /**
     * Used both for the network check in every builder and to reach the default SharedPreferences
     * that hold the reported flags.
     */
    private Context context;
    /**
     * Together with clinicId this selects the remote folder; URLs are joined as clinicId, then
     * patientId, then the kind's folder, then the file name.
     */
    private int patientId;
    private int clinicId;

    /**
     * Each folder name is used three ways: as the listing folder, as a URL path segment and inside
     * the preference key. Renaming one makes flags stored under the old name unreachable.
     */
    private String anamneseFolder = "anamnese";
    private String avaliacaoAntropometricaFolder = "avaliacao_antropometrica";
    private String avaliacaoLaboratorialFolder = "avaliacao_laboratorial";
    private String recordatorioAlimentarFolder = "recordatorio_alimentar";
    private String gastoEnergeticoFolder = "gasto_energetico";
    private String planoAlimentarFolder = "plano_alimentar";
    private String condutaNutricionalFolder = "conduta_nutricional";
    /**
     * Holds the comparison reports that buildComparacaoReports lists under type 8, which is why no
     * builder or title uses this folder's own name.
     */
    private String relatorioPersonalizadoFolder = "relatorio_personalizado";

    /**
     * Full constructor needed before getReports, since every builder reads both ids.
     */
    public ReportBuilder(int patientId, int clinicId, Context context){
        this.patientId = patientId;
        this.clinicId = clinicId;
        this.context = context;
    }

    /**
     * Leaves patientId and clinicId at 0. This is enough for isReported and markReported, which
     * only need the context and the folder fields, but getReports would then list folders for ids
     * 0.
     */
    public ReportBuilder(Context context){
        this.context = context;
    }

    /**
     * Type 1. The other builders follow the same steps: return null when offline, list images,
     * fall back to PDFs when there are no images, then turn each name into a Session. The null
     * return lets callers tell "offline" apart from an empty list.
     */
    private ArrayList<Session> buildAnamneseReports(){
        boolean networkAvailable = new DataAccessBase(this.context).isNetworkAvailable();
        boolean hasCloudinaryFiles = true;

        if(!networkAvailable){
            return null;
        }

        // An empty image list is not treated as final; it switches both the listing source and the
        // URL base below.
        ArrayList<String> imageStringFileSets = new CloudinaryHelper().listReportImages(this.patientId, this.clinicId, this.anamneseFolder);

        if(imageStringFileSets.isEmpty())
            hasCloudinaryFiles = false;

        // The PDF list is used even when it is also empty, so the method then returns an empty
        // list rather than null.
        if(!hasCloudinaryFiles)
            imageStringFileSets = new CloudinaryHelper().listReportPdfs(this.patientId, this.clinicId, this.anamneseFolder);

        ArrayList<Session> imageFileSets = new ArrayList<Session>();

        for(String imageStringFileSet : imageStringFileSets) {
            // Assumes names shaped like yyyy-mm-dd-x.ext, with one separator after each date part.
            // For "yyyy-mm-dd-x.pdf" the Session date becomes "dd/mm/yyyy". A name shorter than 15
            // characters makes the substring calls throw StringIndexOutOfBoundsException.
            String year = imageStringFileSet.substring(0, 4);
            String month = imageStringFileSet.substring(5, 7);
            String day = imageStringFileSet.substring(8, 10);
            // Drops the 11-character date prefix and the last four characters, so
            // "yyyy-mm-dd-x.pdf" gives "x". Only a three-letter extension with its dot is fully
            // removed.
            String filename = imageStringFileSet.substring(11, imageStringFileSet.length() - 4);
            Session imageFileSet = new Session();
            // The same number is passed to isReported below and matches the getReports case, so
            // the flag lookup and the dispatch agree on the folder.
            imageFileSet.setType(1);
            imageFileSet.setTitle("Anamnese Nutricional");
            imageFileSet.setDate(day + "/" + month + "/" + year);
            // The flag is looked up by the stripped name, not by the full name stored with
            // setFileName. A flag set by markReported is only found if it was set with this same
            // stripped form.
            imageFileSet.setReported(isReported(1, filename));
            // Image names get the Cloudinary base and PDF names get getBaseUrl; both append the
            // same clinic/patient/folder/name path.
            if(hasCloudinaryFiles)
                imageFileSet.setUrl(getCloudinaryUrl() + this.clinicId + "/" + this.patientId + "/" + this.anamneseFolder + "/" + imageStringFileSet);
            else
                imageFileSet.setUrl(getBaseUrl() + this.clinicId + "/" + this.patientId + "/" + this.anamneseFolder + "/" + imageStringFileSet);
            // Keeps the full listed name, extension included, unlike the shortened key used for
            // the flag.
            imageFileSet.setFileName(imageStringFileSet);
            imageFileSets.add(imageFileSet);
        }
        return imageFileSets;
    }

    /**
     * Type 2. Names carry a one-digit form type after the date, "yyyy-mm-dd-t-x.ext", which
     * selects the title and becomes part of the flag key.
     */
    private ArrayList<Session> buildAntropometricaReports(){
        boolean networkAvailable = new DataAccessBase(this.context).isNetworkAvailable();
        boolean hasCloudinaryFiles = true;

        if(!networkAvailable){
            return null;
        }

        ArrayList<String> imageStringFileSets = new CloudinaryHelper().listReportImages(this.patientId, this.clinicId, this.avaliacaoAntropometricaFolder); // Cloudinary

        if(imageStringFileSets.isEmpty())
            hasCloudinaryFiles = false;

        if(!hasCloudinaryFiles)
            imageStringFileSets = new CloudinaryHelper().listReportPdfs(this.patientId, this.clinicId, this.avaliacaoAntropometricaFolder);

        ArrayList<Session> imageFileSets = new ArrayList<Session>();

        for(String imageStringFileSet : imageStringFileSets) {
            String year = imageStringFileSet.substring(0, 4);
            String month = imageStringFileSet.substring(5, 7);
            String day = imageStringFileSet.substring(8, 10);
            // Reads the single character at index 11; a non-digit there makes parseInt throw
            // NumberFormatException and aborts the whole list.
            int formType = Integer.parseInt(imageStringFileSet.substring(11, 12));
            // The key keeps the form type, so "yyyy-mm-dd-2-x.pdf" gives the key "2-x", and files
            // that differ only in form type get separate flags.
            String filename = formType + "-" + imageStringFileSet.substring(13, imageStringFileSet.length() - 4);
            // Adult is the fallback, so type 1 and any digit other than 2 or 3 get this title.
            String formTypeDescription = "Avaliação Antropométrica para Adulto";
            if(formType == 2){
                formTypeDescription = "Avaliação Antropométrica para Crianças";
            } else if (formType == 3){
                formTypeDescription = "Avaliação Antropométrica para Gestantes";
            }
            Session imageFileSet = new Session();
            imageFileSet.setType(2);
            imageFileSet.setTitle(formTypeDescription);
            imageFileSet.setDate(day + "/" + month + "/" + year);
            imageFileSet.setReported(isReported(2, filename));
            if(hasCloudinaryFiles)
                imageFileSet.setUrl(getCloudinaryUrl() + this.clinicId + "/" + this.patientId + "/" + this.avaliacaoAntropometricaFolder + "/" + imageStringFileSet);
            else
                imageFileSet.setUrl(getBaseUrl() + this.clinicId + "/" + this.patientId + "/" + this.avaliacaoAntropometricaFolder + "/" + imageStringFileSet);
            imageFileSet.setFileName(imageStringFileSet);
            imageFileSets.add(imageFileSet);
        }
        return imageFileSets;
    }

    /**
     * Type 3, with the same plain name layout and parsing as the type 1 builder.
     */
    private ArrayList<Session> buildLaboratorialReports(){
        boolean networkAvailable = new DataAccessBase(this.context).isNetworkAvailable();
        boolean hasCloudinaryFiles = true;

        if(!networkAvailable){
            return null;
        }

        ArrayList<String> imageStringFileSets = new CloudinaryHelper().listReportImages(this.patientId, this.clinicId, this.avaliacaoLaboratorialFolder); // Cloudinary

        if(imageStringFileSets.isEmpty())
            hasCloudinaryFiles = false;

        if(!hasCloudinaryFiles)
            imageStringFileSets = new CloudinaryHelper().listReportPdfs(this.patientId, this.clinicId, this.avaliacaoLaboratorialFolder);

        ArrayList<Session> imageFileSets = new ArrayList<Session>();

        for(String imageStringFileSet : imageStringFileSets) {
            String year = imageStringFileSet.substring(0, 4);
            String month = imageStringFileSet.substring(5, 7);
            String day = imageStringFileSet.substring(8, 10);
            String filename = imageStringFileSet.substring(11, imageStringFileSet.length() - 4);
            Session imageFileSet = new Session();
            imageFileSet.setType(3);
            imageFileSet.setTitle("Avaliação Laboratorial");
            imageFileSet.setDate(day + "/" + month + "/" + year);
            imageFileSet.setReported(isReported(3, filename));
            if(hasCloudinaryFiles)
                imageFileSet.setUrl(getCloudinaryUrl() + this.clinicId + "/" + this.patientId + "/" + this.avaliacaoLaboratorialFolder + "/" + imageStringFileSet);
            else
                imageFileSet.setUrl(getBaseUrl() + this.clinicId + "/" + this.patientId + "/" + this.avaliacaoLaboratorialFolder + "/" + imageStringFileSet);
            imageFileSet.setFileName(imageStringFileSet);
            imageFileSets.add(imageFileSet);
        }
        return imageFileSets;
    }

    /**
     * Type 7. Type numbers do not follow the order of the builders or fields; getReports and
     * isReported both place this kind at 7.
     */
    private ArrayList<Session> buildCondutaReports(){
        boolean networkAvailable = new DataAccessBase(this.context).isNetworkAvailable();
        boolean hasCloudinaryFiles = true;

        if(!networkAvailable){
            return null;
        }

        ArrayList<String> imageStringFileSets = new CloudinaryHelper().listReportImages(this.patientId, this.clinicId, this.condutaNutricionalFolder); // Cloudinary

        if(imageStringFileSets.isEmpty())
            hasCloudinaryFiles = false;

        if(!hasCloudinaryFiles)
            imageStringFileSets = new CloudinaryHelper().listReportPdfs(this.patientId, this.clinicId, this.condutaNutricionalFolder);

        ArrayList<Session> imageFileSets = new ArrayList<Session>();

        for(String imageStringFileSet : imageStringFileSets) {
            String year = imageStringFileSet.substring(0, 4);
            String month = imageStringFileSet.substring(5, 7);
            String day = imageStringFileSet.substring(8, 10);
            String filename = imageStringFileSet.substring(11, imageStringFileSet.length() - 4);
            Session imageFileSet = new Session();
            imageFileSet.setType(7);
            imageFileSet.setTitle("Conduta Nutricional");
            imageFileSet.setDate(day + "/" + month + "/" + year);
            imageFileSet.setReported(isReported(7, filename));
            if(hasCloudinaryFiles)
                imageFileSet.setUrl(getCloudinaryUrl() + this.clinicId + "/" + this.patientId + "/" + this.condutaNutricionalFolder + "/" + imageStringFileSet);
            else
                imageFileSet.setUrl(getBaseUrl() + this.clinicId + "/" + this.patientId + "/" + this.condutaNutricionalFolder + "/" + imageStringFileSet);
            imageFileSet.setFileName(imageStringFileSet);
            imageFileSets.add(imageFileSet);
        }
        return imageFileSets;
    }

    /**
     * Type 5, same layout and parsing as the type 1 builder.
     */
    private ArrayList<Session> buildGastoEnergeticoReports(){
        boolean networkAvailable = new DataAccessBase(this.context).isNetworkAvailable();
        boolean hasCloudinaryFiles = true;

        if(!networkAvailable){
            return null;
        }

        ArrayList<String> imageStringFileSets = new CloudinaryHelper().listReportImages(this.patientId, this.clinicId, this.gastoEnergeticoFolder); // Cloudinary

        if(imageStringFileSets.isEmpty())
            hasCloudinaryFiles = false;

        if(!hasCloudinaryFiles)
            imageStringFileSets = new CloudinaryHelper().listReportPdfs(this.patientId, this.clinicId, this.gastoEnergeticoFolder);

        ArrayList<Session> imageFileSets = new ArrayList<Session>();

        for(String imageStringFileSet : imageStringFileSets) {
            String year = imageStringFileSet.substring(0, 4);
            String month = imageStringFileSet.substring(5, 7);
            String day = imageStringFileSet.substring(8, 10);
            String filename = imageStringFileSet.substring(11, imageStringFileSet.length() - 4);
            Session imageFileSet = new Session();
            imageFileSet.setType(5);
            imageFileSet.setTitle("Gastos Energéticos");
            imageFileSet.setDate(day + "/" + month + "/" + year);
            imageFileSet.setReported(isReported(5, filename));
            if(hasCloudinaryFiles)
                imageFileSet.setUrl(getCloudinaryUrl() + this.clinicId + "/" + this.patientId + "/" + this.gastoEnergeticoFolder + "/" + imageStringFileSet);
            else
                imageFileSet.setUrl(getBaseUrl() + this.clinicId + "/" + this.patientId + "/" + this.gastoEnergeticoFolder + "/" + imageStringFileSet);
            imageFileSet.setFileName(imageStringFileSet);
            imageFileSets.add(imageFileSet);
        }
        return imageFileSets;
    }

    /**
     * Type 6, same layout and parsing as the type 1 builder.
     */
    private ArrayList<Session> buildPlanoAlimentarReports(){
        boolean networkAvailable = new DataAccessBase(this.context).isNetworkAvailable();
        boolean hasCloudinaryFiles = true;

        if(!networkAvailable){
            return null;
        }

        ArrayList<String> imageStringFileSets = new CloudinaryHelper().listReportImages(this.patientId, this.clinicId, this.planoAlimentarFolder); // Cloudinary

        if(imageStringFileSets.isEmpty())
            hasCloudinaryFiles = false;

        if(!hasCloudinaryFiles)
            imageStringFileSets = new CloudinaryHelper().listReportPdfs(this.patientId, this.clinicId, this.planoAlimentarFolder);

        ArrayList<Session> imageFileSets = new ArrayList<Session>();

        for(String imageStringFileSet : imageStringFileSets) {
            String year = imageStringFileSet.substring(0, 4);
            String month = imageStringFileSet.substring(5, 7);
            String day = imageStringFileSet.substring(8, 10);
            String filename = imageStringFileSet.substring(11, imageStringFileSet.length() - 4);
            Session imageFileSet = new Session();
            imageFileSet.setType(6);
            imageFileSet.setTitle("Plano Alimentar");
            imageFileSet.setDate(day + "/" + month + "/" + year);
            imageFileSet.setReported(isReported(6, filename));
            if(hasCloudinaryFiles)
                imageFileSet.setUrl(getCloudinaryUrl() + this.clinicId + "/" + this.patientId + "/" + this.planoAlimentarFolder + "/" + imageStringFileSet);
            else
                imageFileSet.setUrl(getBaseUrl() + this.clinicId + "/" + this.patientId + "/" + this.planoAlimentarFolder + "/" + imageStringFileSet);
            imageFileSet.setFileName(imageStringFileSet);
            imageFileSets.add(imageFileSet);
        }
        return imageFileSets;
    }

    /**
     * Type 4, same layout and parsing as the type 1 builder.
     */
    private ArrayList<Session> buildRecordatorioReports(){
        boolean networkAvailable = new DataAccessBase(this.context).isNetworkAvailable();
        boolean hasCloudinaryFiles = true;

        if(!networkAvailable){
            return null;
        }

        ArrayList<String> imageStringFileSets = new CloudinaryHelper().listReportImages(this.patientId, this.clinicId, this.recordatorioAlimentarFolder); // Cloudinary

        if(imageStringFileSets.isEmpty())
            hasCloudinaryFiles = false;

        if(!hasCloudinaryFiles)
            imageStringFileSets = new CloudinaryHelper().listReportPdfs(this.patientId, this.clinicId, this.recordatorioAlimentarFolder);

        ArrayList<Session> imageFileSets = new ArrayList<Session>();

        for(String imageStringFileSet : imageStringFileSets) {
            String year = imageStringFileSet.substring(0, 4);
            String month = imageStringFileSet.substring(5, 7);
            String day = imageStringFileSet.substring(8, 10);
            String filename = imageStringFileSet.substring(11, imageStringFileSet.length() - 4);
            Session imageFileSet = new Session();
            imageFileSet.setType(4);
            imageFileSet.setTitle("Recordatório Alimentar");
            imageFileSet.setDate(day + "/" + month + "/" + year);
            imageFileSet.setReported(isReported(4, filename));
            if(hasCloudinaryFiles)
                imageFileSet.setUrl(getCloudinaryUrl() + this.clinicId + "/" + this.patientId + "/" + this.recordatorioAlimentarFolder + "/" + imageStringFileSet);
            else
                imageFileSet.setUrl(getBaseUrl() + this.clinicId + "/" + this.patientId + "/" + this.recordatorioAlimentarFolder + "/" + imageStringFileSet);
            imageFileSet.setFileName(imageStringFileSet);
            imageFileSets.add(imageFileSet);
        }
        return imageFileSets;
    }

    /**
     * Type 8, reading the relatorioPersonalizado folder with the typed name layout of the type 2
     * builder.
     */
    private ArrayList<Session> buildComparacaoReports(){
        boolean networkAvailable = new DataAccessBase(this.context).isNetworkAvailable();
        boolean hasCloudinaryFiles = true;

        if(!networkAvailable){
            return null;
        }

        ArrayList<String> imageStringFileSets = new CloudinaryHelper().listReportImages(this.patientId, this.clinicId, this.relatorioPersonalizadoFolder); // Cloudinary

        if(imageStringFileSets.isEmpty())
            hasCloudinaryFiles = false;

        if(!hasCloudinaryFiles)
            imageStringFileSets = new CloudinaryHelper().listReportPdfs(this.patientId, this.clinicId, this.relatorioPersonalizadoFolder);

        ArrayList<Session> imageFileSets = new ArrayList<Session>();
        for(String imageStringFileSet : imageStringFileSets) {
            String year = imageStringFileSet.substring(0, 4);
            String month = imageStringFileSet.substring(5, 7);
            String day = imageStringFileSet.substring(8, 10);
            // The form type is parsed only to build the flag key; unlike type 2, the title below
            // stays the same for every form type, but a non-digit here still throws.
            int formType = Integer.parseInt(imageStringFileSet.substring(11, 12));
            String filename = formType + "-" + imageStringFileSet.substring(13, imageStringFileSet.length() - 4);
            String formTypeDescription = "Comparação de Av. Antropométricas";
            Session imageFileSet = new Session();
            imageFileSet.setType(8);
            imageFileSet.setTitle(formTypeDescription);
            imageFileSet.setDate(day + "/" + month + "/" + year);
            imageFileSet.setReported(isReported(8, filename));
            if(hasCloudinaryFiles)
                imageFileSet.setUrl(getCloudinaryUrl() + this.clinicId + "/" + this.patientId + "/" + this.relatorioPersonalizadoFolder + "/" + imageStringFileSet);
            else
                imageFileSet.setUrl(getBaseUrl() + this.clinicId + "/" + this.patientId + "/" + this.relatorioPersonalizadoFolder + "/" + imageStringFileSet);
            imageFileSet.setFileName(imageStringFileSet);
            imageFileSets.add(imageFileSet);
        }
        return imageFileSets;
    }


    // Lists the report files of the given type, or null when the check fails
    public ArrayList<Session> getReports(int type){

        // Any number outside 1 to 8, including 0 and negatives, falls through to the anamnese list
        // instead of failing.
        switch (type){
            case 1: // Anamnese
                return buildAnamneseReports();
            case 2: // Avaliação Antropométrica
                return buildAntropometricaReports();
            case 3: // Avaliação Laboratorial
                return buildLaboratorialReports();
            case 4: // Recordatório Alimentar
                return buildRecordatorioReports();
            case 5: // Gasto Energético
                return buildGastoEnergeticoReports();
            case 6: // Plano Alimentar
                return buildPlanoAlimentarReports();
            case 7: // Conduta Nutricional
                return buildCondutaReports();
            case 8: // Comparação de Av. Antropométricas
                return buildComparacaoReports();
            default:
                return buildAnamneseReports();
        }
    }

    /**
     * Can be overridden with the nutrisoft.reportUrl system property; otherwise the fixed default
     * is used. The returned base must end with a slash, since callers append the clinic id
     * directly.
     */
    public String getBaseUrl() {
        return System.getProperty("nutrisoft.reportUrl", "https://www.clinic-app.example/mobile_photos/relatorios_nutri/");
    }

    /**
     * Builds the delivery base for image files from CloudinaryHelper.deliveryUrl(), which must end
     * with a slash because "image/upload/" is appended straight to it.
     */
    public String getCloudinaryUrl() {

        // The version segment is a fresh random number from 0 to 99999 on every call, so two URLs
        // built for the same file usually differ, and getCloudinaryUrl() is evaluated once per
        // listed file.
        String cloudinaryUrl = CloudinaryHelper.deliveryUrl() + "image/upload/v"+ (int)(Math.random()*100000) +"/mobile_photos/relatorios_nutri/";

        return cloudinaryUrl;
    }

    /**
     * Sets the flag read by isReported. The file argument must be in the form the builders pass to
     * isReported, the stripped name or "type-name" for types 2 and 8, not the full name from
     * getFileName.
     */
    public void markReported(int type, String file){
        // Stays empty for types outside 1 to 8, giving the key "relatorio--" plus file, which
        // isReported reaches with the same unknown type.
        String folder = "";
        switch (type){
            case 1: // Anamnese
                folder = this.anamneseFolder;
                break;
            case 2: // Avaliação Antropométrica
                folder = this.avaliacaoAntropometricaFolder;
                break;
            case 3: // Avaliação Laboratorial
                folder = this.avaliacaoLaboratorialFolder;
                break;
            case 4: // Recordatório Alimentar
                folder = this.recordatorioAlimentarFolder;
                break;
            case 5: // Gasto Energético
                folder = this.gastoEnergeticoFolder;
                break;
            case 6: // Plano Alimentar
                folder = this.planoAlimentarFolder;
                break;
            case 7: // Conduta Nutricional
                folder = this.condutaNutricionalFolder;
                break;
            case 8: // Relatório Personalizado
                folder = this.relatorioPersonalizadoFolder;
                break;
        }

        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this.context);
        SharedPreferences.Editor shrdEdit = sharedPreferences.edit();
        // commit() writes synchronously on the calling thread; its boolean result is ignored, so a
        // failed write goes unnoticed here.
        shrdEdit.putBoolean("relatorio-"+ folder +"-" + file, true).commit();
    }

    /**
     * Reads the flag set by markReported. Both build the key from the same type-to-folder switch,
     * so the key for type 2 and file "2-x" is "relatorio-avaliacao_antropometrica-2-x".
     */
    public boolean isReported(int type, String file){
        String folder = "";
        switch (type){
            case 1: // Anamnese
                folder = this.anamneseFolder;
                break;
            case 2: // Avaliação Antropométrica
                folder = this.avaliacaoAntropometricaFolder;
                break;
            case 3: // Avaliação Laboratorial
                folder = this.avaliacaoLaboratorialFolder;
                break;
            case 4: // Recordatório Alimentar
                folder = this.recordatorioAlimentarFolder;
                break;
            case 5: // Gasto Energético
                folder = this.gastoEnergeticoFolder;
                break;
            case 6: // Plano Alimentar
                folder = this.planoAlimentarFolder;
                break;
            case 7: // Conduta Nutricional
                folder = this.condutaNutricionalFolder;
                break;
            case 8: // Relatório Personalizado
                folder = this.relatorioPersonalizadoFolder;
                break;
        }

        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this.context);
        // A file that was never marked, or whose key was built from a different type or name,
        // reads as false.
        return sharedPreferences.getBoolean("relatorio-" + folder +"-" + file, false);
    }
}
