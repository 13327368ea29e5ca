/*
 * Holds what is known about one controller: its Device, brand, model, phone identifiers and screen
 * resolution, plus master, offline and status flags. The identity values come from the constructor
 * and setters can replace them. The flags start as false, false and -1 and change only through
 * setters. The Device is the only link to the network address.
 */
package com.talrario.homesdk;

public class Controller
{

    private String resolution;
    private Device device;
    private String model;
    private String brand;
    private String msisdn;
    private String imei;
    private String imsi;
    private boolean isMaster;
    private boolean isOffline;
    /**
     * Stays -1 until setStatus is called; this class gives no meaning to any value.
     */
    private int status = -1;

    public Controller(Device device, String brand, String model, String msisdn,
            String imsi, String imei,
            String resolution)
    {
        super();
        this.device = device;
        this.brand = brand;
        this.model = model;
        this.msisdn = msisdn;
        this.imsi = imsi;
        this.imei = imei;
        this.resolution = resolution;
    }

    public String getBrand()
    {
        return brand;
    }

    /**
     * Callers must use the name getDeivce. The device has no setter, so it is fixed at
     * construction.
     */
    public Device getDeivce()
    {
        return device;
    }

    public String getIP()
    {
        // Reads the address from the Device on each call, so it follows later setIp calls. It
        // throws NullPointerException if the constructor got a null device.
        return device.getIp();
    }

    public String getImei()
    {
        return imei;
    }

    public String getImsi()
    {
        return imsi;
    }

    public String getModel()
    {
        return model;
    }

    public String getMsisdn()
    {
        return msisdn;
    }

    public String getResolution()
    {
        return resolution;
    }

    public int getStatus()
    {
        return status;
    }

    public boolean isMaster()
    {
        return isMaster;
    }

    public boolean isOffline()
    {
        return isOffline;
    }

    public void setBrand(String brand)
    {
        this.brand = brand;
    }

    public void setImei(String imei)
    {
        this.imei = imei;
    }

    public void setImsi(String imsi)
    {
        this.imsi = imsi;
    }

    public void setMaster(boolean isMaster)
    {
        this.isMaster = isMaster;
    }

    public void setModel(String model)
    {
        this.model = model;
    }

    public void setMsisdn(String msisdn)
    {
        this.msisdn = msisdn;
    }

    public void setOffline(boolean isOffline)
    {
        this.isOffline = isOffline;
    }

    public void setResolution(String resolution)
    {
        this.resolution = resolution;
    }

    public void setStatus(int status)
    {
        this.status = status;
    }

}
