/*
 * Holds nine text values in a mutable bean, each private String field with one getter that returns
 * it as stored and one setter that overwrites it, with no checks, copying or defaults, so any
 * field read before its setter runs is null.
 */
package com.symedor.aboutmydevice.datalayers.model;

public class Account {
    /**
     * The three button fields are independent values, with no ordering or count rule linking them
     * and none derived from another.
     */
    private String button1;
    private String button2;
    private String button3;
    private String description;
    private String urlPp;
    private String title;
    private String learnMore;
    private String askContinueData;
    private String careData;

    public String getAskContinueData() {
        return askContinueData;
    }

    public String getButton1() {
        return button1;
    }

    public String getButton2() {
        return button2;
    }

    public String getButton3() {
        return button3;
    }

    public String getCareData() {
        return careData;
    }

    public String getDescription() {
        return description;
    }

    public String getLearnMore() {
        return learnMore;
    }

    public String getTitle() {
        return title;
    }

    public String getUrlPp() {
        return urlPp;
    }

    /**
     * Setters accept null or empty strings alike and replace the earlier value without comparing
     * it.
     */
    public void setAskContinueData(String askContinueData) {
        this.askContinueData = askContinueData;
    }

    public void setButton1(String button1) {
        this.button1 = button1;
    }

    public void setButton2(String button2) {
        this.button2 = button2;
    }

    public void setButton3(String button3) {
        this.button3 = button3;
    }

    public void setCareData(String careData) {
        this.careData = careData;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setLearnMore(String learnMore) {
        this.learnMore = learnMore;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUrlPp(String urlPp) {
        this.urlPp = urlPp;
    }
}
