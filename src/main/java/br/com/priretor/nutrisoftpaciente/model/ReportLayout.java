/*
 * Holds, per patient, a master flag, seven weekday flags and six meal slots, each slot with an
 * hour, a minute and an on/off flag. Three sets of accessors work over these same fields: English
 * JavaBean getters and setters, short readers without a get prefix for hours and minutes, and
 * accessors named after the table columns for the DAOs. Because every set reads and writes the
 * same fields, a value written through one is seen through the others; nothing is copied, derived
 * or validated.
 */
package br.com.priretor.nutrisoftpaciente.model;

/*
 *  Configuracao dos alarmes de refeicao (tabela ConfigRefeicao)
 */
public class ReportLayout {

    //<editor-fold desc="Instance Fields">
    private int codPaciente;
    /**
     * This master switch is stored beside the per-day and per-meal flags, but this class never
     * combines them, so a meal can read as enabled while this is false.
     */
    private boolean generalEnabled;
    /**
     * There is one flag per weekday, each defaulting to false, so a fresh instance selects no day.
     */
    private boolean monday;
    private boolean tuesday;
    private boolean wednesday;
    private boolean thursday;
    private boolean friday;
    private boolean saturday;
    private boolean sunday;
    /**
     * Each meal uses an hour, minute and enabled triple; hours and minutes are plain ints with no
     * range check, and all default to 0, so an unset meal time reads as 0:00.
     */
    private int breakfastHour;
    private int breakfastMinute;
    private boolean breakfastEnabled;
    private int morningSnackHour;
    private int morningSnackMinute;
    private boolean morningSnackEnabled;
    private int lunchHour;
    private int lunchMinute;
    private boolean lunchEnabled;
    private int afternoonSnackHour;
    private int afternoonSnackMinute;
    private boolean afternoonSnackEnabled;
    private int dinnerHour;
    private int dinnerMinute;
    private boolean dinnerEnabled;
    private int supperHour;
    private int supperMinute;
    private boolean supperEnabled; // alarme da ceia
    //</editor-fold>

    //<editor-fold desc="Public Getters">
    public int getCodPaciente() {return codPaciente;}
    /**
     * Because these follow JavaBean naming, introspection also sees the Portuguese-named accessors
     * below as properties, so the same value appears twice, for example as both monday and seg.
     */
    public boolean isGeneralEnabled() {return generalEnabled;}
    public boolean isMonday() {return monday;}
    public boolean isTuesday() {return tuesday;}
    public boolean isWednesday() {return wednesday;}
    public boolean isThursday() {return thursday;}
    public boolean isFriday() {return friday;}
    public boolean isSaturday() {return saturday;}
    public boolean isSunday() {return sunday;}
    public int getBreakfastHour() {return breakfastHour;}
    public int getBreakfastMinute() {return breakfastMinute;}
    public boolean isBreakfastEnabled() {return breakfastEnabled;}
    public int getMorningSnackHour() {return morningSnackHour;}
    public int getMorningSnackMinute() {return morningSnackMinute;}
    public boolean isMorningSnackEnabled() {return morningSnackEnabled;}
    public int getLunchHour() {return lunchHour;}
    public int getLunchMinute() {return lunchMinute;}
    public boolean isLunchEnabled() {return lunchEnabled;}
    public int getAfternoonSnackHour() {return afternoonSnackHour;}
    public int getAfternoonSnackMinute() {return afternoonSnackMinute;}
    public boolean isAfternoonSnackEnabled() {return afternoonSnackEnabled;}
    public int getDinnerHour() {return dinnerHour;}
    public int getDinnerMinute() {return dinnerMinute;}
    public boolean isDinnerEnabled() {return dinnerEnabled;}
    public int getSupperHour() {return supperHour;}
    public int getSupperMinute() {return supperMinute;}
    public boolean isSupperEnabled() {return supperEnabled;}
    //</editor-fold>

    //<editor-fold desc="Public Setters">
    public void setCodPaciente(int v) {this.codPaciente = v;}
    public void setGeneralEnabled(boolean v) {this.generalEnabled = v;}
    public void setMonday(boolean v) {this.monday = v;}
    public void setTuesday(boolean v) {this.tuesday = v;}
    public void setWednesday(boolean v) {this.wednesday = v;}
    public void setThursday(boolean v) {this.thursday = v;}
    public void setFriday(boolean v) {this.friday = v;}
    public void setSaturday(boolean v) {this.saturday = v;}
    public void setSunday(boolean v) {this.sunday = v;}
    /**
     * Stored as given: after setBreakfastHour(25), the value 25 is returned by getBreakfastHour,
     * breakfastHour() and getCafeDaManhaHH alike.
     */
    public void setBreakfastHour(int v) {this.breakfastHour = v;}
    public void setBreakfastMinute(int v) {this.breakfastMinute = v;}
    public void setBreakfastEnabled(boolean v) {this.breakfastEnabled = v;}
    public void setMorningSnackHour(int v) {this.morningSnackHour = v;}
    public void setMorningSnackMinute(int v) {this.morningSnackMinute = v;}
    public void setMorningSnackEnabled(boolean v) {this.morningSnackEnabled = v;}
    public void setLunchHour(int v) {this.lunchHour = v;}
    public void setLunchMinute(int v) {this.lunchMinute = v;}
    public void setLunchEnabled(boolean v) {this.lunchEnabled = v;}
    public void setAfternoonSnackHour(int v) {this.afternoonSnackHour = v;}
    public void setAfternoonSnackMinute(int v) {this.afternoonSnackMinute = v;}
    public void setAfternoonSnackEnabled(boolean v) {this.afternoonSnackEnabled = v;}
    public void setDinnerHour(int v) {this.dinnerHour = v;}
    public void setDinnerMinute(int v) {this.dinnerMinute = v;}
    public void setDinnerEnabled(boolean v) {this.dinnerEnabled = v;}
    public void setSupperHour(int v) {this.supperHour = v;}
    public void setSupperMinute(int v) {this.supperMinute = v;}
    public void setSupperEnabled(boolean v) {this.supperEnabled = v;}
    //</editor-fold>

    //<editor-fold desc="Short names used by the alarm screen">
    public int breakfastHour() {return breakfastHour;}
    /**
     * These readers lack a get prefix, so JavaBean introspection does not list them as properties;
     * they return the same fields as the getters above.
     */
    public int breakfastMinute() {return breakfastMinute;}
    public int morningSnackHour() {return morningSnackHour;}
    public int morningSnackMinute() {return morningSnackMinute;}
    public int lunchHour() {return lunchHour;}
    public int lunchMinute() {return lunchMinute;}
    public int afternoonSnackHour() {return afternoonSnackHour;}
    public int afternoonSnackMinute() {return afternoonSnackMinute;}
    public int dinnerHour() {return dinnerHour;}
    public int dinnerMinute() {return dinnerMinute;}
    public int supperHour() {return supperHour;}
    public int supperMinute() {return supperMinute;}
    //</editor-fold>

    //<editor-fold desc="Column names of ConfigRefeicao, used by the DAOs">
    public boolean isNotificacao() {return generalEnabled;}
    /**
     * notificacao maps onto generalEnabled, so isNotificacao and isGeneralEnabled read the same
     * field.
     */
    public void setNotificacao(boolean v) {this.generalEnabled = v;}
    /**
     * The weekday columns map in order seg, ter, qua, qui, sex, sab, dom onto monday through
     * sunday; for example, setSex(true) makes isFriday() true.
     */
    public boolean isSeg() {return monday;}
    public void setSeg(boolean v) {this.monday = v;}
    public boolean isTer() {return tuesday;}
    public void setTer(boolean v) {this.tuesday = v;}
    public boolean isQua() {return wednesday;}
    public void setQua(boolean v) {this.wednesday = v;}
    public boolean isQui() {return thursday;}
    public void setQui(boolean v) {this.thursday = v;}
    public boolean isSex() {return friday;}
    public void setSex(boolean v) {this.friday = v;}
    public boolean isSab() {return saturday;}
    public void setSab(boolean v) {this.saturday = v;}
    public boolean isDom() {return sunday;}
    public void setDom(boolean v) {this.sunday = v;}
    /**
     * Each meal column group uses HH for the hour, MM for the minute and Not for the enabled flag;
     * cafeDaManha maps to the breakfast fields, lancheDaManha to morningSnack, almoco to lunch,
     * lancheDaTarde to afternoonSnack, jantar to dinner and ceia to supper.
     */
    public int getCafeDaManhaHH() {return breakfastHour;}
    public void setCafeDaManhaHH(int v) {this.breakfastHour = v;}
    public int getCafeDaManhaMM() {return breakfastMinute;}
    public void setCafeDaManhaMM(int v) {this.breakfastMinute = v;}
    public boolean isCafeDaManhaNot() {return breakfastEnabled;}
    public void setCafeDaManhaNot(boolean v) {this.breakfastEnabled = v;}
    public int getLancheDaManhaHH() {return morningSnackHour;}
    public void setLancheDaManhaHH(int v) {this.morningSnackHour = v;}
    public int getLancheDaManhaMM() {return morningSnackMinute;}
    public void setLancheDaManhaMM(int v) {this.morningSnackMinute = v;}
    public boolean isLancheDaManhaNot() {return morningSnackEnabled;}
    public void setLancheDaManhaNot(boolean v) {this.morningSnackEnabled = v;}
    /**
     * For example, setAlmocoHH(12) followed by setAlmocoMM(30) leaves getLunchHour() at 12 and
     * lunchMinute() at 30.
     */
    public int getAlmocoHH() {return lunchHour;}
    public void setAlmocoHH(int v) {this.lunchHour = v;}
    public int getAlmocoMM() {return lunchMinute;}
    public void setAlmocoMM(int v) {this.lunchMinute = v;}
    public boolean isAlmocoNot() {return lunchEnabled;}
    public void setAlmocoNot(boolean v) {this.lunchEnabled = v;}
    public int getLancheDaTardeHH() {return afternoonSnackHour;}
    public void setLancheDaTardeHH(int v) {this.afternoonSnackHour = v;}
    public int getLancheDaTardeMM() {return afternoonSnackMinute;}
    public void setLancheDaTardeMM(int v) {this.afternoonSnackMinute = v;}
    public boolean isLancheDaTardeNot() {return afternoonSnackEnabled;}
    public void setLancheDaTardeNot(boolean v) {this.afternoonSnackEnabled = v;}
    public int getJantarHH() {return dinnerHour;}
    public void setJantarHH(int v) {this.dinnerHour = v;}
    public int getJantarMM() {return dinnerMinute;}
    public void setJantarMM(int v) {this.dinnerMinute = v;}
    public boolean isJantarNot() {return dinnerEnabled;}
    public void setJantarNot(boolean v) {this.dinnerEnabled = v;}
    /**
     * ceia uses the supper fields, so setCeiaNot(false) also makes isSupperEnabled() return false.
     */
    public int getCeiaHH() {return supperHour;}
    public void setCeiaHH(int v) {this.supperHour = v;}
    public int getCeiaMM() {return supperMinute;}
    public void setCeiaMM(int v) {this.supperMinute = v;}
    public boolean isCeiaNot() {return supperEnabled;}
    public void setCeiaNot(boolean v) {this.supperEnabled = v;}
    //</editor-fold>
}
