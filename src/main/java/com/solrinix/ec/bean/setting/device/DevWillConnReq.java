/*
 * Request extending JsonBase with five string fields: imei, timeout, serial, taskcreator and
 * taskcreateid. Each is stored exactly as passed.
 */
package com.solrinix.ec.bean.setting.device;

import com.solrinix.ec.bean.JsonBase;

public class DevWillConnReq extends JsonBase{

    //机器的imei号
    private String imei;
    /**
     * timeout is kept as a string, so no numeric range or unit is checked here.
     */
    private String timeout;
    private String serial;

    /**
     * taskcreator and taskcreateid are set independently; nothing keeps the two consistent with
     * each other.
     */
    private String taskcreator;
    private String taskcreateid;

    public String getTaskcreator() {
        return taskcreator;
    }

    public String getTaskcreateid() {
        return taskcreateid;
    }

    public void setTaskcreateid(String taskcreateid) {
        this.taskcreateid = taskcreateid;
    }

    public void setTaskcreator(String taskcreator) {
        this.taskcreator = taskcreator;
    }

    public String getImei() {
        return imei;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public String getTimeout() {
        return timeout;
    }

    public void setTimeout(String timeout) {
        this.timeout = timeout;
    }

    public String getSerial() {
        return serial;
    }

    public void setSerial(String serial) {
        this.serial = serial;
    }
}
