/*
 * Stand-in for the Baidu location SDK (com.baidu.location), which no registry serves here.
 */
package com.baidu.location;

/**
 * Options of a {@link LocationClient}.
 */
public class LocationClientOption {

    private boolean isNeedAddress;
    private boolean openGps;
    private String coorType = "gcj02";
    private int scanSpan;

    /**
     * Whether fixes carry the address (province, city, district).
     */
    public void setIsNeedAddress(boolean isNeedAddress) {
        this.isNeedAddress = isNeedAddress;
    }

    public boolean isNeedAddress() {
        return isNeedAddress;
    }

    public void setOpenGps(boolean openGps) {
        this.openGps = openGps;
    }

    /**
     * Coordinate system of the fixes: "gcj02" (default), "bd09ll" or "bd09".
     */
    public void setCoorType(String coorType) {
        this.coorType = coorType;
    }

    /**
     * Time between fixes in ms. Below 1000 the client makes one fix per start or requestLocation.
     */
    public void setScanSpan(int scanSpan) {
        this.scanSpan = scanSpan;
    }

    public int getScanSpan() {
        return scanSpan;
    }
}
