/*
 * Immutable record of one paid invoice: title, amount, pay date kept as the given string, and the
 * number of subscription days bought.
 */
package com.fendator.ofilmapp.model;

/**
 * One paid subscription invoice of the user.
 */
public class Transaction {
    private String title;
    private int amount;
    /**
     * Stored as text, unparsed, exactly as passed in.
     */
    private String payDate;
    private int subDays;

    public Transaction(String title, int amount, String payDate, int subDays) {
        this.title = title;
        this.amount = amount;
        this.payDate = payDate;
        this.subDays = subDays;
    }

    public String getTitle() {
        return title;
    }

    public int getAmount() {
        return amount;
    }

    public String getPayDate() {
        return payDate;
    }

    public int getSubDays() {
        return subDays;
    }
}
