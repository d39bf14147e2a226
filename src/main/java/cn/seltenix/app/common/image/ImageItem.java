/*
 * Serializable holder for one photo's id, path and selection flag.
 */
package cn.seltenix.app.common.image;

import java.io.Serializable;

/**
 * 照片对象
 */
public class ImageItem implements Serializable {

    public String imageId;
    public String imagePath;// 照片路径
    public boolean isSelected = false;//图片是否选中

}
