/*
 * Keeps the patient's weight history in the local "Peso" table and mirrors it with the
 * "Peso_Manager" SOAP service, carrying each weight in a Payment whose payment date is the
 * weighing day and whose amount is the weight. Rows are keyed by date, and the Online column tells
 * whether the server already has the value: downloads write 1, local saves write 0, and a
 * successful upload switches 0 to 1. Removing a row the server has is queued in "PesoRemovido" for
 * later transmission. syncWeights sends the queued removals before the pending uploads. Every
 * table access is wrapped in a useDatabase(1) … useDatabase(2) pair.
 */
package br.com.priretor.nutrisoftpaciente.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import java.sql.Date;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;

import br.com.priretor.nutrisoftpaciente.ferramentas.AppUtils;
import br.com.priretor.nutrisoftpaciente.model.Payment;

/**
 * Gerenciador de coleção de pesos.
 */
public class WeightRepository extends DataAccessBase {

    public WeightRepository(Context context) {
        super(context);
    }

    /**
     * Faz download dos pesos ainda nao incluidos no smartphone.
     */
    public void downloadWeights(String firstDate) {
        // Asks the server for this patient's weights from firstDate on; the reply is read as a
        // JSON array of objects with codpaciente, data and peso fields.
        SoapObject request = new SoapObject("urn:Peso_Manager", "getPeso");
        Object response = null;
        request.addProperty("codpaciente", getCodPaciente());
        request.addProperty("data", firstDate);
        response = callWebService(request, "Peso_Manager", 0);
        // requestFailed is the inherited flag left by callWebService; either it or a null reply
        // skips the whole import.
        if (!requestFailed && response != null) {
            try {
                JSONArray weightList = new JSONArray(response.toString());
                // Every record is parsed before the database is touched, so a missing field or a
                // date Date.valueOf rejects ends in the catch without writing any row.
                ArrayList<Payment> weights = new ArrayList<Payment>();
                for (int i = 0; i < weightList.length(); i++) {
                    JSONObject weightRecord = new JSONObject(weightList
                            .get(i).toString());
                    Payment weight = new Payment();
                    weight.setCodPaciente(weightRecord
                            .getInt("codpaciente"));
                    weight.setPaymentDate(Date.valueOf(weightRecord
                            .getString("data")));
                    weight.setAmount(weightRecord.getDouble("peso"));
                    weight.setOnline(true);
                    weights.add(weight);
                }
                // For each downloaded date, any local row of that day is deleted before the
                // insert, so the server's value replaces a local one, including an unsent one, and
                // is stored as already online.
                useDatabase(1);
                for (Payment weight : weights) {
                    Calendar dateCalendar = new GregorianCalendar();
                    dateCalendar.setTime(weight.getPaymentDate());
                    String formattedDate = AppUtils
                            .formatDateIso(dateCalendar);
                    ContentValues values = new ContentValues();
                    values.put("CodPaciente", getCodPaciente());
                    values.put("Data", formattedDate);
                    values.put("Peso", weight.getAmount());
                    values.put("Online", weight.isOnline());
                    database.delete("Peso", "Data = '" + formattedDate + "'",
                            null);
                    database.insert("Peso", null, values);
                }
                useDatabase(2);
            } catch (Exception exception) {
                // Nao foi possivel fazer o download dos pesos.
            }
        }
    }

    /**
     * Obtem a meta de peso ideal do paciente.
     */
    public double getGoalWeight() {
        // Stays 0.0 when Metas has no row; when there are several, only the first row's MetaPeso
        // is returned.
        double goalWeight = 0.0;
        useDatabase(1);
        Cursor goalsData = database.query("Metas",
                new String[] { "MetaPeso" }, null, null, null, null, null, null);
        if (goalsData.moveToFirst()) {
            goalWeight = goalsData.getDouble(0);
        }
        goalsData.close();
        useDatabase(2);
        return goalWeight;
    }

    /**
     * Obtem a lista de todos os pesos do paciente.
     */
    public ArrayList<Payment> getWeights() {
        ArrayList<Payment> valueList = new ArrayList<Payment>();
        useDatabase(1);
        // Dates are read back with Date.valueOf, so stored Data text must be in yyyy-mm-dd form;
        // ordering by that text therefore gives oldest first.
        Cursor cursor = database.query("Peso", new String[] { "Data",
                "Peso" }, null, null, null, null, "Data", null);
        while (cursor.moveToNext()) {
            Date date = Date.valueOf(cursor.getString(0));
            Payment weight = new Payment();
            weight.setPaymentDate(date);
            weight.setAmount(cursor.getDouble(1));
            valueList.add(weight);
        }
        cursor.close();
        useDatabase(2);
        return valueList;
    }

    /**
     * Obtem a lista de todos os pesos do paciente, em ordem de dia, do mais
     * recente para o mais antigo.
     */
    public ArrayList<Payment> getWeightsDescending() {
        ArrayList<Payment> valueList = new ArrayList<Payment>();
        useDatabase(1);
        // Same read as getWeights but ordered "Data DESC", newest day first.
        Cursor cursor = database.query("Peso", new String[] { "Data",
                "Peso" }, null, null, null, null, "Data DESC", null);
        while (cursor.moveToNext()) {
            Date date = Date.valueOf(cursor.getString(0));
            Payment weight = new Payment();
            weight.setPaymentDate(date);
            weight.setAmount(cursor.getDouble(1));
            valueList.add(weight);
        }
        cursor.close();
        useDatabase(2);
        return valueList;
    }

    /**
     * Remove o peso informado; a remocao no servidor acontecera posteriormente
     * na sincronizacao dos dados.
     */
    public void removeWeight(Date weightDate) {
        // A null date removes nothing.
        if (weightDate != null) {
            Calendar date = new GregorianCalendar();
            date.setTime(weightDate);
            useDatabase(1);
            // Only a row the server already has (Online = 1) is queued in PesoRemovido, with
            // Online 0; an unsent row only exists locally and is simply deleted below.
            Cursor resultSet = database
                    .query("Peso", new String[] { "Data", "Peso" },
                            "Data = '" + AppUtils.formatDateIso(date)
                                    + "' AND Online = 1", null, null,
                            null, null, null);
            if (resultSet.moveToNext()) {
                Payment weight = new Payment();
                weight.setPaymentDate(weightDate);
                weight.setAmount(resultSet.getDouble(1));
                ContentValues values = new ContentValues();
                values.put("CodPaciente", getCodPaciente());
                values.put("Data", AppUtils.formatDateIso(date));
                values.put("Peso", weight.getAmount());
                values.put("Online", 0);
                database.insert("PesoRemovido", null, values);
            }
            resultSet.close();
            // The local row for that date is deleted whether or not it was queued.
            database.delete("Peso", "Data = ?",
                    new String[] { AppUtils.formatDateIso(date) });
            useDatabase(2);
        }
    }

    /**
     * Salva um novo peso no banco de dados.
     */
    public void saveWeight(double weight, Calendar date) {
        // -1 means no weight was given, and nothing is saved.
        if (weight != -1) {
            String formattedDate = AppUtils.formatDateIso(date);
            useDatabase(1);
            ContentValues values = new ContentValues();
            values.put("CodPaciente", getCodPaciente());
            values.put("Data", formattedDate);
            values.put("Peso", weight);
            values.put("Online", 0);
            // Deleting first keeps one row per date; Online 0 marks the new value for the next
            // upload.
            database.delete("Peso", "Data = '" + formattedDate + "'", null);
            database.insert("Peso", null, values);
            useDatabase(2);
        }
    }

    /**
     * Sincroniza a lista de pesos local com o servidor.
     */
    public void syncWeights() {
        // Removals go first, so a date that was removed and then saved again reaches the server as
        // a removal followed by the new value.
        pushRemovedWeights();
        uploadPendingWeights();
    }

    /**
     * Transmite ao servidor as remocoes de pesos pendentes e tira da tabela
     * local de remocoes as que foram enviadas.
     */
    private void pushRemovedWeights() {
        // All queued removals are read and the database released before any network call.
        ArrayList<Payment> removedPayments = new ArrayList<Payment>();
        useDatabase(1);
        Cursor resultSet = database.query("PesoRemovido", new String[] {
                "Data", "Peso"}, null, null, null, null, null, null);
        while (resultSet.moveToNext()) {
            Payment weight = new Payment();
            weight.setPaymentDate(Date.valueOf(resultSet.getString(0)));
            weight.setAmount(resultSet.getDouble(1));
            removedPayments.add(weight);
        }
        resultSet.close();
        useDatabase(2);
        if (removedPayments.size() == 0) {
            return;
        }
        // Transmite as remocoes para o servidor.
        for (int i=0; i<removedPayments.size(); i++) {
            SoapObject request = new SoapObject("urn:Peso_Manager", "removePeso");
            Calendar date = new GregorianCalendar();
            date.setTime(removedPayments.get(i).getPaymentDate());
            request.addProperty("codpaciente", getCodPaciente());
            request.addProperty("data", AppUtils.formatDateIso(date));
            request.addProperty("peso", String.valueOf(removedPayments.get(i).getAmount()));
            callWebService(request, "Peso_Manager", 0);
            if (requestFailed) {
                continue;
            }
            useDatabase(1);
            database.delete("PesoRemovido", "Data = ?", new String[] {
                    AppUtils.formatDateIso(date) });
            useDatabase(2);
        }
    }

    /**
     * Faz upload dos pesos ainda nao sincronizados.
     */
    private void uploadPendingWeights() {
        // Collects every row not yet marked online; the patient code comes from getCodPaciente
        // rather than the row's CodPaciente column.
        ArrayList<Payment> weights = new ArrayList<Payment>();
        useDatabase(1);
        Cursor resultSet = database.query("Peso", new String[] {
                "CodPaciente", "Data", "Peso" }, "Online <> 1", null,
                null, null, null, null);
        while (resultSet.moveToNext()) {
            Payment weight = new Payment();
            weight.setCodPaciente(getCodPaciente());
            weight.setPaymentDate(Date.valueOf(resultSet.getString(1)));
            weight.setAmount(resultSet.getDouble(2));
            weights.add(weight);
        }
        resultSet.close();
        useDatabase(2);
        // With nothing pending, no request is made.
        if (weights.size() == 0) {
            return;
        }
        // All pending weights travel in a single setPeso call as one JSON array string; a
        // JSONException stops the upload before anything is sent.
        JSONArray weightsJson = new JSONArray();
        for (Payment weight : weights) {
            JSONObject weightObject = new JSONObject();
            try {
                weightObject.put("codpaciente", weight.getCodPaciente());
                weightObject.put("data", weight.getPaymentDate());
                weightObject.put("peso", weight.getAmount());
                weightsJson.put(weightObject);
            } catch (JSONException exception) {
                exception.printStackTrace();
                return;
            }
        }
        SoapObject request = new SoapObject("urn:Peso_Manager", "setPeso");
        request.addProperty("listpeso", weightsJson.toString());
        Object response = callWebService(request, "Peso_Manager", 0);
        // Only a successful reply marks the sent dates as online; otherwise they stay at 0 and are
        // sent again on the next sync.
        if (!requestFailed && response != null) {
            useDatabase(1);
            for (Payment weight : weights) {
                ContentValues values = new ContentValues();
                values.put("Online", 1);
                Calendar dateCalendar = new GregorianCalendar();
                dateCalendar.setTime(weight.getPaymentDate());
                database.update("Peso", values, "Data = ?",
                        new String[] { AppUtils.formatDateIso(dateCalendar) });
            }
            useDatabase(2);
        }
    }
}
