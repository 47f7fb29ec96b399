/*
 * Holds the text of one cheque. ChqPrintActivity fills it from the form and hands it to
 * PrintAdapter. The getters and setters do no checks or conversion.
 */
package model;

/**
 * The fields of one cheque, each "" until set.
 */
public class ChqModel {
    /**
     * The setters store whatever they are given, null included, so the default lasts only until
     * the first call.
     */
    private String chqAmount = "";
    private String chqAmountText = "";
    private String chqPayTo = "";
    private String date = "";
    /**
     * ChqPrintActivity sets this field and date from the same typed text, so both hold equal
     * values.
     */
    private String normalDate = "";
    private String dateText = "";

    public String getChqAmount() {
        return chqAmount;
    }

    public void setChqAmount(String chqAmount) {
        this.chqAmount = chqAmount;
    }

    public String getChqAmountText() {
        return chqAmountText;
    }

    public void setChqAmountText(String chqAmountText) {
        this.chqAmountText = chqAmountText;
    }

    public String getChqPayTo() {
        return chqPayTo;
    }

    public void setChqPayTo(String chqPayTo) {
        this.chqPayTo = chqPayTo;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getNormalDate() {
        return normalDate;
    }

    public void setNormalDate(String normalDate) {
        this.normalDate = normalDate;
    }

    public String getDateText() {
        return dateText;
    }

    public void setDateText(String dateText) {
        this.dateText = dateText;
    }
}
