/*
 * Binds a device to a shop on the server and reports the outcome to a Handler. The constructor
 * fixes the shop id, and setDeviceSN supplies the device serial and an optional location.
 * doProcess builds a BondReqEnttiy from the current account, the serial, the shop and, when a
 * location is present, its address and coordinates, then posts it to /bindDevice.do through
 * ECVolley. The reply reaches mBondDeviceListener, which wraps it in a Message whose what is the
 * success or failure state from ProcessorManager.
 */
package com.solrinix.ec.business;

import android.os.Handler;
import android.os.Message;

import com.baidu.location.BDLocation;
import com.solrinix.ec.app.ECApp;
import com.solrinix.ec.bean.setting.bond.BondReqEnttiy;
import com.solrinix.ec.bean.setting.bond.BondRspEntity;
import com.solrinix.ec.net.ECVolley;
import com.solrinix.ec.net.IRequestListener;
import com.solrinix.ec.utils.Common;
import com.solrinix.ec.utils.ECLog;
import com.solrinix.ec.utils.StringUtils;

/**
 *
 * <p>绑定设备</p>
 * 
 */
public class BondDeviceProcessor extends Processor {

    private String shopId;
    private String deviceSN;
    private BDLocation location;

    @Override
    public void doProcess() {
        bondDevice();
    }

    public BondDeviceProcessor(Handler handler,
                               String shopId) {
        super(handler);
        this.shopId = shopId;
    }

    /**
     * Call this before doProcess; otherwise the request goes out with a null serial and without
     * location fields.
     */
    public void setDeviceSN(String deviceSN, BDLocation location) {
        this.deviceSN = deviceSN;
        this.location = location;
    }

    /**
     * 绑定设备
     */
    private void bondDevice() {
        BondReqEnttiy req = new BondReqEnttiy();
        req.setAccountId(Common.ACCOUNT.getAccountId());
        req.setImei(deviceSN);
        req.setShopId(shopId);
        // Without a location only the account, serial and shop are sent, and the address, region
        // and coordinate fields stay unset.
        if (location != null) {
            req.setAddress(location.getAddrStr());
            req.setProvince(location.getProvince());
            req.setCity(location.getCity());
            req.setArea(location.getDistrict());
            req.setLatitude(location.getLatitude());
            req.setLongitude(location.getLongitude());
            // The location radius is passed through StringUtils.getDecimal with an argument of 5
            // before it is sent as the precision.
            req.setPrecision(StringUtils.getDecimal(location.getRadius(), 5));
            req.setGpsPositionType(location.getNetworkLocationType());
        }
        String method = "/bindDevice.do";
        ECVolley.request(1, ECApp.getInstance().getHost(), method,
                req, BondRspEntity.class, mBondDeviceListener, ECApp.getInstance(), null);
    }

    /**
     * 是否成功绑定设备
     */
    private IRequestListener<BondRspEntity> mBondDeviceListener = new IRequestListener<BondRspEntity>() {
        @Override
        public void response(BondRspEntity response) {
            ECLog.i("BondDeviceProcessor", "绑定设备是否成功?" + response.getMsg());
            Message msg = new Message();
            // Status 0 counts as success and any other status as failure. In both cases obj is the
            // response itself, so the receiver can read its message.
            msg.what = response.getStatus() == 0 ? ProcessorManager.PROCESS_STATE_BOND_DEVICE_SUCCESS
                    : ProcessorManager.PROCESS_STATE_BOND_DEVICE_FAILURE;
            msg.obj = response;
            getHandler().sendMessage(msg);
        }

        @Override
        public void error(String errorMsg) {
            ECLog.i("BondDeviceProcessor", "绑定设备失败:" + errorMsg);
            Message msg = new Message();
            msg.what = ProcessorManager.PROCESS_STATE_BOND_DEVICE_FAILURE;
            // For a transport error obj is the error string rather than a BondRspEntity, so a
            // receiver of the failure state must check the type of obj before casting.
            msg.obj = errorMsg;
            getHandler().sendMessage(msg);
        }
    };
}
