package br.com.priretor.nutrisoftpaciente.ferramentas;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.text.DecimalFormat;

/**
 * The Class UnitPreferences.
 */
public class UnitPreferences {

    /**
     * The context.
     */
    private Context context;

    /**
     * Instantiates a new unit pref.
     *
     * @param context the context
     */
    public UnitPreferences(Context context) {
        this.context = context;
    }

    /**
     * Sets the default unit.
     *
     * @param unit the new default unit
     */
    public void setDefaultUnit(int unit) {
        SharedPreferences.Editor editor =
                PreferenceManager.getDefaultSharedPreferences(this.context).edit();
        editor.putInt("defaultunit", unit);
        editor.commit();
    }

    /**
     * Kilograms to pounds.
     *
     * @param val the weight in kilograms
     * @return the weight in pounds, rounded to two decimals
     */
    public double kilogramsToPounds(double val) {
        double valInLbs = val / 0.45359237;
        DecimalFormat valFormat = new DecimalFormat("0.00");
        double parsedVal = valInLbs;
        try {
            // Locales with a comma decimal separator make this parse fail;
            // the fallback replaces the comma with a dot.
            parsedVal = Double.parseDouble(valFormat.format(valInLbs));
        } catch (Exception e) {
            parsedVal = Double
                    .parseDouble(valFormat.format(valInLbs).replaceAll(",", "."));
        }
        return parsedVal;
    }

    /**
     * Gets the defalt unit.
     *
     * @return the defalt unit
     */
    public int getDefaultUnit() {
        return PreferenceManager.getDefaultSharedPreferences(this.context).getInt("defaultunit", 1);
    }

    /**
     * Pounds to kilograms.
     *
     * @param val the weight in pounds
     * @return the weight in kilograms, rounded to two decimals
     */
    public double poundsToKilograms(double val) {
        double valInLbs = val * 0.45359237;
        DecimalFormat valFormat = new DecimalFormat("0.00");
        double parsedVal = valInLbs;
        try {
            // Locales with a comma decimal separator make this parse fail;
            // the fallback replaces the comma with a dot.
            parsedVal = Double.parseDouble(valFormat.format(valInLbs));
        } catch (Exception e) {
            parsedVal = Double
                    .parseDouble(valFormat.format(valInLbs).replaceAll(",", "."));
        }
        return parsedVal;
    }
}
