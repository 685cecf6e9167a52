/*
 * Plain serializable holder for a goal's title, subtitle, detail text and an integer count; it is
 * filled and read only through its setters and getters, with no validation.
 */
package br.com.priretor.nutrisoftpaciente.model;

import java.io.Serializable;

public class Goal implements Serializable {
    private String subtitle;
    private String title;
    private String detail;
    /**
     * Stays 0 until setCount is called, while the string fields start null.
     */
    private int count;

    public void setCount(int count) {
        this.count = count;
    }

    public int getCount() {
        return count;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public String getDetail() {
        return detail;
    }

    public String getTitle() {
        return title;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }
}
