/*
 * Stand-in for the Baidu location SDK (com.baidu.location), which no registry serves here.
 */
package com.baidu.location;

/**
 * One location fix: type, coordinates, address parts and the indoor details the SDK sets.
 */
public class BDLocation {

    /** A GPS fix. */
    public static final int TypeGpsLocation = 61;
    /** No fix could be made with the current options or permissions. */
    public static final int TypeCriteriaException = 62;
    /** The network could not be reached. */
    public static final int TypeNetWorkException = 63;
    /** A network (cell/Wi-Fi) fix. */
    public static final int TypeNetWorkLocation = 161;
    /** The location server failed. */
    public static final int TypeServerError = 167;

    private int locType;
    /**
     * Latitude and longitude have setters but no getters in this stub, unlike the Baidu SDK's
     * BDLocation, which offers getLatitude and getLongitude.
     */
    private double latitude = Double.MIN_VALUE;
    private double longitude = Double.MIN_VALUE;
    private float direction;
    private float radius;
    private float speed;
    private String time;
    private String province;
    private String city;
    private String district;
    private String floor;
    private String buildingID;
    private String buildingName;
    private int parkAvailable;
    private boolean indoorLocMode;
    private String networkLocationType;
    private String fusionLocKey;
    private double[] fusionLocInfo;

    public BDLocation() {
    }

    /**
     * A copy of {@code location}.
     */
    public BDLocation(BDLocation location) {
        locType = location.locType;
        latitude = location.latitude;
        longitude = location.longitude;
        direction = location.direction;
        radius = location.radius;
        speed = location.speed;
        time = location.time;
        province = location.province;
        city = location.city;
        district = location.district;
        floor = location.floor;
        buildingID = location.buildingID;
        buildingName = location.buildingName;
        parkAvailable = location.parkAvailable;
        indoorLocMode = location.indoorLocMode;
        networkLocationType = location.networkLocationType;
        fusionLocKey = location.fusionLocKey;
        fusionLocInfo = location.fusionLocInfo == null ? null : location.fusionLocInfo.clone();
    }

    public int getLocType() {
        return locType;
    }

    public void setLocType(int locType) {
        this.locType = locType;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setDirection(float direction) {
        this.direction = direction;
    }

    public void setRadius(float radius) {
        this.radius = radius;
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public void setFloor(String floor) {
        this.floor = floor;
    }

    public void setBuildingID(String buildingID) {
        this.buildingID = buildingID;
    }

    public void setBuildingName(String buildingName) {
        this.buildingName = buildingName;
    }

    public void setParkAvailable(int parkAvailable) {
        this.parkAvailable = parkAvailable;
    }

    public void setIndoorLocMode(boolean indoorLocMode) {
        this.indoorLocMode = indoorLocMode;
    }

    public void setNetworkLocationType(String networkLocationType) {
        this.networkLocationType = networkLocationType;
    }

    /**
     * Keeps a named block of fused-location values.
     */
    public void setFusionLocInfo(String key, double[] info) {
        this.fusionLocKey = key;
        this.fusionLocInfo = info;
    }
}
