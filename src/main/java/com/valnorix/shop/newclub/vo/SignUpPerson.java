package com.valnorix.shop.newclub.vo;

import java.io.Serializable;

/**
 * A person signed up for a club activity with the customer.
 */
public class SignUpPerson implements Serializable {

    private String Name;
    private String Telephone;

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getTelephone() {
        return Telephone;
    }

    public void setTelephone(String telephone) {
        Telephone = telephone;
    }
}
