/*
 * Builds the network-configuration request. The constructor fixes the network type, and the
 * setters fill in addresses, Wi-Fi credentials, authentication, encryption and a serial.
 * dataToBuffer then writes them as a fixed 151-byte payload through the base class helpers.
 * Strings default to empty, authentication to OPEN and encryption to NONE.
 */
package com.solrinix.ec.wifi.message;

import com.solrinix.ec.utils.StringUtils;

import java.nio.Buffer;
import java.nio.ByteBuffer;

public class TcpUpdDevNetConfReq extends TcpBaseReq {

    /**
     * 151 = 1 type byte + 3 sixteen-byte address fields + 32 for the ssid + 64 for the password +
     * 1 authentication byte + 1 encryption byte + 4 for the serial.
     */
    private static final int DATA_LENGTH = 151;

    /**
     * Has no default and must be non-null when dataToBuffer runs, because getValue is called on
     * it.
     */
    private NetType netType;

    private String ip = "";
    private String netmask = "";
    private String gateway = "";
    private String ssid = "";
    private String password = "";
    private Authentication authentication = Authentication.OPEN;
    private EncryptionType encryptionType = EncryptionType.NONE;

    /**
     * Written last, as a 4-byte int.
     */
    private int serial;

    public NetType getNetType() {
        return netType;
    }

    public void setNetType(NetType netType) {
        this.netType = netType;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public String getNetmask() {
        return netmask;
    }

    public void setNetmask(String netmask) {
        this.netmask = netmask;
    }

    public String getGateway() {
        return gateway;
    }

    public void setGateway(String gateway) {
        this.gateway = gateway;
    }

    public String getSsid() {
        return ssid;
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public Authentication getAuthentication() {
        return authentication;
    }

    public void setAuthentication(Authentication authentication) {
        this.authentication = authentication;
    }

    public EncryptionType getEncryptionType() {
        return encryptionType;
    }

    public void setEncryptionType(EncryptionType encryptionType) {
        this.encryptionType = encryptionType;
    }

    public int getSerial() {
        return serial;
    }

    public void setSerial(int serial) {
        this.serial = serial;
    }

    public TcpUpdDevNetConfReq(NetType netType) {
        super(MsgType.PUT, SubMsgType.SYS_NETWORK, (short) 11, DATA_LENGTH);
        this.netType = netType;
    }

    @Override
    protected void dataToBuffer() {

        // The order of the writes here is the wire layout and must stay in step with DATA_LENGTH.
        super.putByte(netType.getValue());
        // Each string goes into a fixed-size zero-padded slot, and encoded bytes longer than the
        // slot make put throw BufferOverflowException. The flip does not change what array()
        // returns, so the full slot is always written.
        ByteBuffer bb = ByteBuffer.allocate(16);
        bb.put(StringUtils.toBytes(ip));
        ((Buffer) bb).flip();
        super.putBytes(bb.array());

        bb = ByteBuffer.allocate(16);
        bb.put(StringUtils.toBytes(netmask));
        ((Buffer) bb).flip();
        super.putBytes(bb.array());

        bb = ByteBuffer.allocate(16);
        bb.put(StringUtils.toBytes(gateway));
        ((Buffer) bb).flip();
        super.putBytes(bb.array());

        // The SSID slot is 32 bytes; the password slot below is 64.
        bb = ByteBuffer.allocate(32);
        bb.put(StringUtils.toBytes(ssid));
        ((Buffer) bb).flip();
        super.putBytes(bb.array());

        bb = ByteBuffer.allocate(64);
        bb.put(StringUtils.toBytes(password));
        ((Buffer) bb).flip();
        super.putBytes(bb.array());

        // Authentication and encryption are written as one byte each from getValue, so neither may
        // be null.
        super.putByte(authentication.getValue());
        super.putByte(encryptionType.getValue());
        super.putInt(serial);

    }

    @Override
    public String toString() {
        return "TcpUpdDevNetConfReq [netType=" + netType + ", ip=" + ip + ", netmask=" + netmask + ", gateway="
                + gateway + ", ssid=" + ssid + ", password=" + password + ", authentication=" + authentication
                + ", encryptionType=" + encryptionType + ", serial=" + serial + "]";
    }

}
