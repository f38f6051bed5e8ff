/*
 * Holds one city's name and zip code as plain mutable strings; ProvinceInfoModel keeps a list of
 * these for each province.
 */
package com.melsanex.facelink.model.others;

public class CityInfoModel {

    private String name;
    private String zipcode;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getZipcode() {
        return zipcode;
    }

    public void setZipcode(String zipcode) {
        this.zipcode = zipcode;
    }
}
