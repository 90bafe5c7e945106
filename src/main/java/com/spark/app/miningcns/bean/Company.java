/*
 * Holds the three strings of the account that ad payments go to. Each stays null when Gson finds
 * no matching field, and the setters store values as given without checks.
 */
package com.spark.app.miningcns.bean;

/**
 * The account that receives ad payments: bank (organization), holder name and account number.
 */
public class Company {

    private String organization;
    private String name;
    private String account;

    public String getOrganization() {
        return organization;
    }

    public void setOrganization(String organization) {
        this.organization = organization;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }
}
