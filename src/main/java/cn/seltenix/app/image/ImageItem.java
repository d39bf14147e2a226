/*
 * Carries one image's id, path and selection flag as public fields, with the flag starting false.
 */
package cn.seltenix.app.image;

import java.io.Serializable;

public class ImageItem implements Serializable {

    public  String  imageId;                        //图片id
    public  String  imagePath;                      //图片的路径
    public  boolean isSelected      =   false;      //是否选中
}
