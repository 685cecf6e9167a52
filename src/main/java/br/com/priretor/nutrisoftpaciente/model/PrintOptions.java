/*
 * Groups page layout numbers (mode, page size and four margins) with eight on/off flags for
 * printed sections, all as plain fields with getters and setters. The last group of getters reads
 * the same fields a second way. The enable flag, each weekday and the interval and start/end times
 * all return print fields. So setShowHeader(true) also makes isEnabled() true, and setMarginTop(8)
 * makes getStartHour() return 8. That group has no setters of its own, so its values must be
 * written through the print setters.
 */
package br.com.priretor.nutrisoftpaciente.model;

public class PrintOptions {

    //<editor-fold desc="Instance Fields">
    private int mode;
    private int pageWidth;
    private int pageHeight;
    private int marginLeft;
    private int marginRight;
    private int marginTop;
    private int marginBottom;

    private boolean showHeader;
    private boolean showTotals;
    private boolean showDates;
    private boolean showNotes;
    private boolean showPatient;
    private boolean showSignature;
    private boolean showFooter;
    private boolean showLogo;
    //</editor-fold>

    //<editor-fold desc="Public Setters">
    public void setShowPatient(boolean v) {this.showPatient = v;}
    public void setShowHeader(boolean v)  {this.showHeader = v;}
    public void setShowDates(boolean v)   {this.showDates = v;}
    public void setShowSignature(boolean v){this.showSignature = v;}
    public void setShowFooter(boolean v)  {this.showFooter = v;}
    public void setShowNotes(boolean v)   {this.showNotes = v;}
    public void setShowLogo(boolean v)    {this.showLogo = v;}
    //</editor-fold>

    //<editor-fold desc="Public Getters">
    public boolean isShowHeader()   {return showHeader;}
    public boolean isShowTotals()   {return showTotals;}
    public boolean isShowDates()    {return showDates;}
    public boolean isShowSignature(){return showSignature;}
    public boolean isShowFooter()   {return showFooter;}
    public boolean isShowNotes()    {return showNotes;}
    public boolean isShowLogo()     {return showLogo;}
    public boolean isShowPatient()  {return showPatient;}
    //</editor-fold>

    //<editor-fold desc="Public Accessors">
    public int getMode()        {return mode;}
    public int getPageWidth()   {return pageWidth;}
    public int getPageHeight()  {return pageHeight;}

    public void setShowTotals(boolean v) {this.showTotals = v;}
    public void setMode(int v)  {this.mode = v;}

    public int getMarginRight() {return marginRight;}

    public void setMarginRight(int v) {this.marginRight = v;}

    public int getMarginBottom() {return marginBottom;}

    public void setMarginBottom(int v) {this.marginBottom = v;}

    public void setPageWidth(int v) {this.pageWidth = v;}

    public void setPageHeight(int v) {this.pageHeight = v;}

    public int getMarginTop() {return marginTop;}

    public void setMarginTop(int v) {this.marginTop = v;}

    public int getMarginLeft() {return marginLeft;}

    public void setMarginLeft(int v) {this.marginLeft = v;}
    //</editor-fold>

    //<editor-fold desc="Water reminder names used by AlarmManager">
    public boolean isEnabled()      {return showHeader;}
    public boolean isMonday()       {return showFooter;}
    public boolean isTuesday()      {return showLogo;}
    public boolean isWednesday()    {return showTotals;}
    public boolean isThursday()     {return showDates;}
    public boolean isFriday()       {return showNotes;}
    public boolean isSaturday()     {return showSignature;}
    public boolean isSunday()       {return showPatient;}
    /**
     * pageWidth and pageHeight give the interval hours and minutes, marginTop and marginLeft the
     * start hour and minute, and marginRight and marginBottom the end hour and minute. No range
     * check applies, so an hour of 25 is returned as stored.
     */
    public int getIntervalHours()   {return pageWidth;}
    public int getIntervalMinutes() {return pageHeight;}
    public int getStartHour()       {return marginTop;}
    public int getStartMinute()     {return marginLeft;}
    public int getEndHour()         {return marginRight;}
    public int getEndMinute()       {return marginBottom;}
    //</editor-fold>
}
