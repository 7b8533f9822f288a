/*
 * Mutable holder for one joke: its text, a date string and an int display value, which is 0 until
 * setDisplay is called.
 */
package com.renrania.Model;

public class tbljokes {

    String jokes, todaydate;
    int display;

    public void setJokes(String jokes) {
        this.jokes = jokes;
    }

    public void setTodaydate(String todaydate) {
        this.todaydate = todaydate;
    }

    public void setDisplay(int display) {
        this.display = display;
    }

    public String getJokes() {
        return jokes;
    }

    public String getTodaydate() {
        return todaydate;
    }

    public int getDisplay() {
        return display;
    }
}
