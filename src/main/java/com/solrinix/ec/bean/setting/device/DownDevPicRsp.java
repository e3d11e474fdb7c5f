/*
 * Response extending BaseRsp that carries a list of DevPicEntity images; the getter returns the
 * stored list itself.
 */
package com.solrinix.ec.bean.setting.device;

import com.solrinix.ec.bean.BaseRsp;

import java.util.List;

public class DownDevPicRsp extends BaseRsp{

    private List<DevPicEntity> images;

    public List<DevPicEntity> getImages() {
        return images;
    }

    public void setImages(List<DevPicEntity> images) {
        this.images = images;
    }
}
