/*
 * Groups a province's name and zip code with its cities as CityInfoModel items, forming a
 * two-level tree of plain mutable fields.
 */
package com.melsanex.facelink.model.others;

import java.util.List;

public class ProvinceInfoModel {

    private String name;
    private String zipcode;
    private List<CityInfoModel> cityList;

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

    public List<CityInfoModel> getCityList() {
        return cityList;
    }

    /**
     * Stores the given list itself, not a copy, so later changes to that list show through
     * getCityList.
     */
    public void setCityList(List<CityInfoModel> cityList) {
        this.cityList = cityList;
    }
}
