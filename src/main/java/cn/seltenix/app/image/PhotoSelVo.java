/*
 * Bundles a photo selection into one Serializable object: the current ImageItem list, two lists of
 * photo strings, a selection cap and a type code. Every accessor stores or returns values as
 * given, except setMaxSel, which filters its input.
 */
package cn.seltenix.app.image;

import java.io.Serializable;
import java.util.List;

public class PhotoSelVo implements Serializable {

    public static final int LETTER_MAX_SEL    =   1;      //通知最大选择数
    public static final int DAILY_MAX_SEL     =   1;      //日常最大选择数
    public static final int DEFAULT_MAX_SEL   =   9;      //默认最大选择数

    private List<ImageItem>     list;                           //当前列表
    private List<String>        photos;                         //照片列表
    private List<String>        selPhotos;                     //已选择的图片列表
    /**
     * Starts at LETTER_MAX_SEL (1), so a caller that never sets a cap gets single selection rather
     * than DEFAULT_MAX_SEL.
     */
    private Integer             maxSel          =   LETTER_MAX_SEL;              //最大选择数
    private Integer             type;

    public List<ImageItem> getList() {
        return list;
    }

    public Integer getMaxSel() {
        return maxSel;
    }

    public List<String> getPhotos() {
        return photos;
    }

    public List<String> getSelPhotos() {
        return selPhotos;
    }

    public Integer getType() {
        return type;
    }

    public void setList(List<ImageItem> list) {
        this.list = list;
    }

    /**
     * Ignores null and any value below LETTER_MAX_SEL and keeps the previous cap. For example,
     * setMaxSel(0) leaves 1, while setMaxSel(9) stores 9.
     */
    public void setMaxSel(Integer maxSel) {
        if(maxSel != null && maxSel >= LETTER_MAX_SEL) {
            this.maxSel = maxSel;
        }
    }

    public void setPhotos(List<String> photos) {
        this.photos = photos;
    }

    public void setSelPhotos(List<String> selPhotos) {
        this.selPhotos = selPhotos;
    }

    /**
     * Unchecked, and null until set.
     */
    public void setType(Integer type) {
        this.type = type;
    }
}
