/*
 * Holds one quote's text, author and id; only the text has a setter, so author and id stay null
 * and 0 here.
 */
package com.renrania.Model;

public class tblquotes {

    private String quotes_detail;

    private String quotes_author;

    private int id;

    public void setQuotes_detail(String quotes_detail) {
        this.quotes_detail = quotes_detail;
    }

    public int getId() {
        return id;
    }
    public String getQuotes_author() {
        return quotes_author;
    }
    public String getQuotes_detail() {
        return quotes_detail;
    }
}
