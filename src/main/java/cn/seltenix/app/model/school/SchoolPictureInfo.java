/*
 * Holds a list of BannerImageInfo entries in pictureStoreDOs; the getter returns the stored list
 * itself, or null if never set.
 */
package cn.seltenix.app.model.school;

import cn.seltenix.app.model.BannerImageInfo;

import java.io.Serializable;
import java.util.List;

public class SchoolPictureInfo implements Serializable {

    private List<BannerImageInfo> pictureStoreDOs;

    public List<BannerImageInfo> getPictureStoreDOs() {
        return pictureStoreDOs;
    }

    public void setPictureStoreDOs(List<BannerImageInfo> pictureStoreDOs) {
        this.pictureStoreDOs = pictureStoreDOs;
    }
}
