/*
 * Holds the parts of a postal address, from street and ward up to country, as a bean with a getter
 * and setter for each part.
 */
package com.weltania.model;

public class ProfileInfo {
    String city;
    String district;
    String ward;
    String street;
    String province;
    String country;

    /**
     * Starts every part as an empty string, so getters return non-null text until a setter stores
     * something else, including null.
     */
    public ProfileInfo() {
        city = "";
        district = "";
        ward = "";
        street = "";
        province = "";
        country = "";
    }

    public String getProvince() {
        return province;
    }

    public String getCountry() {
        return country;
    }

    public String getDistrict() {
        return district;
    }

    public String getCity() {
        return city;
    }

    public String getWard() {
        return ward;
    }

    public String getStreet() {
        return street;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setWard(String ward) {
        this.ward = ward;
    }

    public void setStreet(String street) {
        this.street = street;
    }
}
