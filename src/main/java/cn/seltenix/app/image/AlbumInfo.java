package cn.seltenix.app.image;

import java.util.ArrayList;
import java.util.List;

/**
 * One album of the phone's gallery (a folder of pictures or videos): its name and its items, newest first.
 */
public class AlbumInfo {

    public  String          name;                                   //相册名称
    public  List<ImageItem> imageList       =   new ArrayList<ImageItem>();     //相册中的图片
}
