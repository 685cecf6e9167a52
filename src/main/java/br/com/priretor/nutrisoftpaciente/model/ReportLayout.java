package br.com.priretor.nutrisoftpaciente.model;

public class ReportLayout {

    //<editor-fold desc="Instance Fields">
    private boolean showTotals;
    private boolean showSummary;
    private boolean showHeader;
    private boolean showGrid;
    private boolean showDate;
    private boolean showBorder;
    private boolean showAddress;
    private boolean showPhone;

    private boolean showFax;
    private boolean showCompany;
    private boolean showFooter;
    private boolean showEmailLine;
    private boolean showWebsite;

    private int pageNumber;
    private int rowHeight;
    private int columnWidth;
    private int fontSize;
    private int columns;
    private int titleSize;
    private int bodySize;
    private int lineSpacing;
    private int paragraphSpacing;

    private int marginLeft;
    private int marginRight;
    private int marginTop;
    private int marginBottom;
    private boolean landscape;
    //</editor-fold>

    //<editor-fold desc="Public Accessors">
    public boolean isShowEmailLine() {return showEmailLine;}
    public int getRowHeight()       {return rowHeight;}
    public void setShowTotals(boolean v) {this.showTotals = v;}
    public int getPageNumber()      {return pageNumber;}
    //</editor-fold>

    //<editor-fold desc="Public Accessors">
    public void setShowHeader(boolean v) {this.showHeader = v;}
    public void setShowGrid(boolean v) {this.showGrid = v;}
    public void setShowDate(boolean v) {this.showDate = v;}
    public int getFontSize() { return fontSize; }
    //</editor-fold>

    //<editor-fold desc="Public Setters">
    public void setShowAddress(boolean v) {this.showAddress = v;}
    public void setShowFax(boolean v) {this.showFax = v;}
    public void setShowWebsite(boolean v) {this.showWebsite = v;}
    public void setShowFooter(boolean v) {this.showFooter = v;}
    //</editor-fold>

    //<editor-fold desc="Public Setters">
    public void setShowPhone(boolean v) {this.showPhone = v;}
    public void setShowCompany(boolean v) {this.showCompany = v;}
    //</editor-fold>

    //<editor-fold desc="Public Accessors">
    public void setShowEmailLine(boolean v) {this.showEmailLine = v;}
    public boolean isShowTotals() { return showTotals; }
    //</editor-fold>

    //<editor-fold desc="Public Accessors">
    public boolean isShowSummary() {return showSummary;}
    public boolean isShowHeader() { return showHeader; }
    public boolean isShowGrid() {return showGrid;}
    public void setRowHeight(int v) {this.rowHeight = v;}

    public int getColumnWidth() {return columnWidth;}

    public void setPageNumber(int v) {this.pageNumber = v;}
    public boolean isShowDate() {return showDate;}

    public boolean isShowBorder() {return showBorder;}

    public boolean isShowAddress() {return showAddress;}

    public boolean isShowFax() {return showFax;}

    public boolean isShowWebsite() {return showWebsite;}

    public int getColumns() {return columns;}

    public boolean isShowFooter() {return showFooter;}

    public boolean isShowPhone() {return showPhone;}

    public boolean isShowCompany() {return showCompany;}

    public void setColumnWidth(int v) {this.columnWidth = v;}

    public int getTitleSize() {return titleSize;}

    public void setShowSummary(boolean v) {this.showSummary = v;}

    public void setColumns(int v) {this.columns = v;}

    public int getBodySize() {return bodySize;}

    public void setFontSize(int v) {this.fontSize = v;}
    //</editor-fold>

    //<editor-fold desc="Public Getters">
    public int getLineSpacing() {return lineSpacing;}

    public int getParagraphSpacing() {return paragraphSpacing;}

    public int getMarginLeft() {return marginLeft;}

    public int getMarginRight() {return marginRight;}

    public int getMarginTop() {return marginTop;}

    public int getMarginBottom() { return marginBottom; }

    public boolean isLandscape() { return landscape; }
    //</editor-fold>

    //<editor-fold desc="Public Setters">
    public void setLandscape(boolean v) {this.landscape = v;}

    public void setTitleSize(int v) {this.titleSize = v;}

    public void setBodySize(int v) {this.bodySize = v;}

    public void setShowBorder(boolean v) {this.showBorder = v;}

    public void setLineSpacing(int v) {this.lineSpacing = v;}

    public void setParagraphSpacing(int v) {this.paragraphSpacing = v;}

    public void setMarginLeft(int v) {this.marginLeft = v;}

    public void setMarginRight(int v) {this.marginRight = v;}

    public void setMarginTop(int v) {this.marginTop = v;}

    public void setMarginBottom(int v) {this.marginBottom = v;}
    //</editor-fold>
}
