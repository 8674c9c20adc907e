/*
 * Plain holder for one office's name, address and coordinates, filled through setters and read by
 * CorporateOfficeAdapter.
 */
package com.orange.qutoneceramic.Model;

/**
 * One office from the doc.json asset. Lat and lng are kept as the strings read.
 */
public class ContactAddressModel {
    /**
     * CorporateOfficeAdapter parses lat and lng only when a row is tapped; a null or non-numeric
     * value makes that tap do nothing.
     */
    private String locationname, locationAddress, lat, lng;

    public String getLocationname() {
        return locationname;
    }

    public void setLocationname(String locationname) {
        this.locationname = locationname;
    }

    public String getLocationAddress() {
        return locationAddress;
    }

    public void setLocationAddress(String locationAddress) {
        this.locationAddress = locationAddress;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getLng() {
        return lng;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }
}
