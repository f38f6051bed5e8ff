/*
 * SAX callbacks that turn province and city elements into model objects while the parser walks the
 * document. startElement opens a new current province and attaches each following city element to
 * it. endElement, on the province's closing tag, appends that province to the result list and
 * clears it. Elements are matched by qName only; any other element is ignored.
 */
package com.melsanex.facelink.widget.locationwheel;

import com.melsanex.facelink.model.others.CityInfoModel;
import com.melsanex.facelink.model.others.ProvinceInfoModel;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * SAX handler for assets/province_data.xml:
 * {@code <root><province name zipcode><city name zipcode/>...</province>...</root>}.
 */
public class AddrXmlParser extends DefaultHandler {

    /**
     * Filled during parsing; getDataList hands back this same list, so it is complete only once
     * the parse has finished.
     */
    private List<ProvinceInfoModel> provinceList = new ArrayList<>();
    /**
     * The province being read; null before the first one and between provinces.
     */
    private ProvinceInfoModel province;

    /**
     * The provinces in file order, each with its cities.
     */
    public List<ProvinceInfoModel> getDataList() {
        return provinceList;
    }

    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes) {
        // Each province gets its own empty city list here, so the add at the city branch always
        // has a list to append to.
        if ("province".equals(qName)) {
            province = new ProvinceInfoModel();
            // SAX returns null for a missing attribute, and that null is stored as is.
            province.setName(attributes.getValue("name"));
            province.setZipcode(attributes.getValue("zipcode"));
            province.setCityList(new ArrayList<CityInfoModel>());
        } else if ("city".equals(qName) && province != null) {
            CityInfoModel city = new CityInfoModel();
            city.setName(attributes.getValue("name"));
            city.setZipcode(attributes.getValue("zipcode"));
            province.getCityList().add(city);
        }
    }

    @Override
    public void endElement(String uri, String localName, String qName) {
        if ("province".equals(qName)) {
            // For example, two provinces with three and two cities produce a list of two models
            // holding three and two cities.
            provinceList.add(province);
            province = null;
        }
    }
}
