/*
 * Describes one device found on the network: its type, name, uuid, address, and TCP and UDP ports,
 * with setters for each. It also has a heartbeat counter. isAvailable uses up one heartbeat per
 * call and resetHeartbeat refills it to five. So a device reads as available only until six checks
 * have been made since the last reset.
 */
package com.talrario.homesdk;

public class Device
{

    public static final String DEVICE_TYPE_CLIENT = "GameClient";
    public static final String DEVICE_TYPE_SERVER = "GameServer";

    private static final int HEARTBEAT_DEFAULT_VALUE = 5;

    private String mType;
    private String mName;
    private String mUuid;
    private String mIp;
    private int mTcpPort;
    private int mUdpPort;

    private long mPreConnectTime = 0;

    // 剩余心跳次数，每次 isAvailable() 检查时减一
    private int mHeartbeat = HEARTBEAT_DEFAULT_VALUE;

    public Device(String type, String name, String uuid, String ip, int tcpport, int udpport)
    {
        mType = type;
        mName = name;
        mUuid = uuid;
        mIp = ip;
        mTcpPort = tcpport;
        mUdpPort = udpport;
    }

    public String getIp()
    {
        return mIp;
    }

    public String getName()
    {
        return mName;
    }

    public long getPreConnectTime()
    {
        return mPreConnectTime;
    }

    public int getTcpPort()
    {
        return mTcpPort;
    }

    public String getType()
    {
        return mType;
    }

    public int getUdpPort()
    {
        return mUdpPort;
    }

    public String getUuid()
    {
        return mUuid;
    }

    public boolean isAvailable()
    {
        // Decrements first. Starting from 5, calls return true with the counter at 4, 3, 2, 1 and
        // 0. The sixth call takes it to -1 and returns false, and later calls keep lowering it
        // until resetHeartbeat.
        return (--mHeartbeat >= 0);
    }

    public void resetHeartbeat(){
        mHeartbeat = HEARTBEAT_DEFAULT_VALUE;
    }

    public void setIp(String ip)
    {
        mIp = ip;
    }

    public void setName(String name)
    {
        mName = name;
    }

    public void setPreConnectTime(long time)
    {
        mPreConnectTime = time;
    }

    public void setTcpPort(int tcpPort)
    {
        mTcpPort = tcpPort;
    }

    public void setType(String type)
    {
        mType = type;
    }

    public void setUdpPort(int udpPort)
    {
        mUdpPort = udpPort;
    }

    public void setUuid(String uuid)
    {
        mUuid = uuid;
    }

    @Override
    public String toString()
    {
        // Gives semicolon-separated key=value pairs in a fixed order, and a null field prints as
        // null.
        return String.format("Type=%s;Name=%s;UUID=%s;IP=%s;TcpPort=%d;UdpPort=%d", mType, mName, mUuid, mIp, mTcpPort, mUdpPort);
    }

}
