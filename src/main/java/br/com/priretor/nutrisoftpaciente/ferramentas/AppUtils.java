package br.com.priretor.nutrisoftpaciente.ferramentas;

import android.content.Context;
import android.support.design.widget.Snackbar;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import br.com.priretor.nutrisoftpaciente.R;
import br.com.priretor.nutrisoftpaciente.dao.DataAccessBase;

import java.text.DateFormatSymbols;
import java.text.DecimalFormat;
import java.text.Normalizer;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Locale;

/**
 * Funcoes de apoio usadas em todo o aplicativo: datas, numeros, idioma e tela.
 */
public class AppUtils {

    /** Calorias de um ponto: no modo pontos os valores em kcal sao divididos por este fator. */
    public static final double factor = 3.6;

    /** Parte das calorias do dia para cada refeicao (tipo 1 a 6: cafe da manha .. ceia). */
    private static final double[] mealShare = {0.25, 0.05, 0.35, 0.10, 0.20, 0.05};

    // Data das tabelas locais e do servidor (java.sql.Date.valueOf)
    private static final String ISO_DATE = "yyyy-MM-dd";

    // Data exibida e digitada nas telas
    private static final String LOCAL_DATE = "dd/MM/yyyy";

    public static String formatDateIso(Calendar calendar) {
        SimpleDateFormat format = new SimpleDateFormat(ISO_DATE, Locale.US);
        format.setTimeZone(calendar.getTimeZone());
        return format.format(calendar.getTime());
    }

    public static Calendar parseIsoDate(String date) {
        return parse(date, ISO_DATE);
    }

    public static String formatDateLocal(Calendar calendar) {
        SimpleDateFormat format = new SimpleDateFormat(LOCAL_DATE, Locale.US);
        format.setTimeZone(calendar.getTimeZone());
        return format.format(calendar.getTime());
    }

    // Returns null when the text is not a valid date
    public static Calendar parseDateLocal(String date) {
        return parse(date, LOCAL_DATE);
    }

    private static Calendar parse(String date, String pattern) {
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
        format.setLenient(false);
        try {
            Calendar calendar = new GregorianCalendar();
            calendar.setTime(format.parse(date.trim()));
            return calendar;
        } catch (ParseException | NullPointerException e) {
            return null;
        }
    }

    public static boolean isSameDay(Calendar first, Calendar second) {
        return first.get(Calendar.YEAR) == second.get(Calendar.YEAR)
                && first.get(Calendar.DAY_OF_YEAR) == second.get(Calendar.DAY_OF_YEAR);
    }

    // dayOfWeek as in Calendar.DAY_OF_WEEK (1 = domingo)
    public static String getWeekdayName(int dayOfWeek, Context context) {
        return DateFormatSymbols.getInstance(context.getResources().getConfiguration().locale).getWeekdays()[dayOfWeek];
    }

    public static String getMealName(MealType mealType, Context context) {
        switch (mealType) {
            case CAFE_DA_MANHA: return context.getString(R.string.depara_cafemanha);
            case LANCHE_DA_MANHA: return context.getString(R.string.depara_lanchemanha);
            case ALMOCO: return context.getString(R.string.depara_almoco);
            case LANCHE_DA_TARDE: return context.getString(R.string.depara_lanchetarde);
            case JANTAR: return context.getString(R.string.depara_jantar);
            default: return context.getString(R.string.depara_ceia);
        }
    }

    // Calories of one meal (type 1-6) out of the day's goal
    public static double calcPortion(double dailyCalories, int mealType) {
        return dailyCalories * mealShare[mealType - 1];
    }

    // Nutrient of a food of the table (codAlimento > 0) as shown: the table marks traces and
    // values not analysed with a negative number, which count as 0
    public static double adjustNutrient(int codAlimento, double value) {
        return value < 0 ? 0 : value;
    }

    // Edited nutrient of a food of the table as stored back: never negative, so never read as a mark
    public static double reverseAdjustNutrient(int codAlimento, double value) {
        return Math.max(value, 0);
    }

    public static double round(double value) {
        return Math.round(value * 100.0) / 100.0;
    }

    public static double roundToTenth(double value) {
        return Math.round(value * 10.0) / 10.0;
    }

    // Text that Double.parseDouble reads back (dot as decimal separator)
    public static String formatDecimal(double value) {
        return String.valueOf(roundToTenth(value));
    }

    public static String formatThousands(double value) {
        return new DecimalFormat("#,##0.##").format(value);
    }

    public static String replaceDotWithComma(String text) {
        return text.replace('.', ',');
    }

    public static int booleanToInt(boolean value) {
        return value ? 1 : 0;
    }

    // Lower case without accents, as stored in FoodRealm.descricaoNormalizado for the search
    public static String normalize(String text) {
        return Normalizer.normalize(text, Normalizer.Form.NFD).replaceAll("\\p{M}", "").toLowerCase(Locale.US);
    }

    public static boolean isPortugueseLocale(Context context) {
        return context.getResources().getConfiguration().locale.getLanguage().equals("pt");
    }

    // Tipo do usuario: 3 para o paciente acompanhado por uma nutricionista (CodNutri do cadastro local), 1 sem ela
    public static int getUserType(Context context) {
        return new DataAccessBase(context).getCodNutri() > 0 ? 3 : 1;
    }

    public static void hideKeyboard(Context context, View view) {
        InputMethodManager manager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    // Shows the snackbar raised by the given margin (e.g. above a button at the bottom)
    public static void addSnackbarBottomMargin(Snackbar snackbar, int pixels) {
        View view = snackbar.getView();
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        params.setMargins(params.leftMargin, params.topMargin, params.rightMargin, params.bottomMargin + pixels);
        view.setLayoutParams(params);
        snackbar.show();
    }
}
