/*
 * Lets the banner library draw BannerImageInfo items by passing their picture URL to the app's own
 * ImageLoader.
 */
package cn.seltenix.app.utils;

import android.content.Context;
import android.widget.ImageView;

import cn.seltenix.app.model.BannerImageInfo;

import com.youth.banner.loader.ImageLoader;

public class BannerImageLoader extends ImageLoader {

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        // Any other path type is ignored, leaving the ImageView unchanged.
        if(path instanceof BannerImageInfo) {
            cn.seltenix.app.utils.ImageLoader.loadImage(imageView, ((BannerImageInfo)path).getPictureURL());
        }
    }
}
