/*
 * Turns nested province, city and district elements into a list of ProvinceModel objects through
 * SAX callbacks. startElement creates a fresh model for each opening tag. It reads the name from
 * the first attribute and, for districts, the zip code from the second, so attribute order in the
 * XML matters. endElement appends the finished model to whichever parent is current, which relies
 * on districts closing inside their city and cities inside their province. Text content is
 * ignored; callers read the result through getProvinces after parse returns.
 */
package com.tordero.shop.common.view.wheelview;

import com.tordero.shop.common.view.wheelview.entities.CityModel;
import com.tordero.shop.common.view.wheelview.entities.DistrictModel;
import com.tordero.shop.common.view.wheelview.entities.ProvinceModel;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * SAX解析xml
 */
public class ProvinceXmlHandler extends DefaultHandler {

    /**
     * 所有的省
     */
    private List<ProvinceModel> provinces = new ArrayList<>();
    /**
     * 当前省
     */
    ProvinceModel province = new ProvinceModel();
    /**
     * 当前市
     */
    CityModel city = new CityModel();
    /**
     * 当前区
     */
    DistrictModel district = new DistrictModel();

    public List<ProvinceModel> getProvinces() {
        return provinces;
    }

    @Override
    public void startDocument() throws SAXException {
    }

    @Override
    public void startElement(String uri, String localName, String qName,
                             Attributes attributes) throws SAXException {
        if (qName.equals("province")) {
            //如果是省
            province = new ProvinceModel();
            province.setName(attributes.getValue(0));
            province.setCityList(new ArrayList<CityModel>());
        } else if (qName.equals("city")) {
            //如果是市
            city = new CityModel();
            city.setName(attributes.getValue(0));
            city.setDistrictList(new ArrayList<DistrictModel>());
        } else if (qName.equals("district")) {
            //如果是区
            district = new DistrictModel();
            district.setName(attributes.getValue(0));
            district.setZipcode(attributes.getValue(1));
        }
    }

    @Override
    public void endElement(String uri, String localName, String qName)
            throws SAXException {
        if (qName.equals("district")) {
            city.getDistrictList().add(district);
        } else if (qName.equals("city")) {
            province.getCityList().add(city);
        } else if (qName.equals("province")) {
            // Provinces are added in document order, which becomes the order of the province wheel
            // in the dialog.
            provinces.add(province);
        }
    }

    @Override
    public void characters(char[] ch, int start, int length)
            throws SAXException {
    }

}
