/*
 * Opens a map for an address or a coordinate pair. It first tries a Baidu Maps URI, by coordinates
 * when both parse and by address otherwise. On any Exception or Error from launching, it falls
 * back to a standard geo: URI through openGeoIntent, which shows a toast if that fails too.
 */
package cn.seltenix.app.utils;

import android.content.Intent;
import android.net.Uri;

/**
 * 导航<br/>
 * 百度地图<br/>
 *
 */
public class MapNavigator {

    /**
     * 打开当前地址的地图
     *
     * @param address  地址名称
     * @param bdmapStr 地址坐标，用逗号分隔经度和纬度
     */
    public static void openMap(String address, String bdmapStr) {
        String latitude = null;
        String longitude = null;
        if (bdmapStr != null) {
            // Only an exact lng,lat pair is accepted: "116.40,39.91" gives longitude 116.40 and
            // latitude 39.91, while one value or three leave both null.
            String[] bd = bdmapStr.split(",");
            if (bd.length == 2) {
                longitude = bd[0];
                latitude = bd[1];
            }
        }
        boolean longitudeInvalid = false;
        boolean latitudeInvalid = false;
        // The literal text null counts as missing, as does a blank value.
        if (StringUtils.isBlank(longitude) || "null".equals(longitude)) {
            longitudeInvalid = true;
        }

        if (StringUtils.isBlank(latitude) || "null".equals(latitude)) {
            latitudeInvalid = true;
        }

        // Nothing opens when the coordinates are unusable and there is no address to search for.
        if ((longitudeInvalid || latitudeInvalid) && StringUtils.isBlank(address)) {
            return;
        }

        try {
            Intent intent = new Intent();
            String baiduUri;
            if (longitudeInvalid || latitudeInvalid) {
                //经纬度未传递的情况下使用百度地图自带的跳转链接解析
                baiduUri = "baidumap://map/geocoder?address=" + Uri.encode(address) + "&src=cn.seltenix.app";
            } else {
                baiduUri = "baidumap://map/geocoder?location=" + longitude + "," + latitude + "&src=cn.seltenix.app";
            }
            intent.setData(Uri.parse(baiduUri));
            ActivityLauncher.startActivity(intent);

        }catch (Exception | Error e){
            //打开地址错误的情况下使用标准的协议
            if (longitudeInvalid || latitudeInvalid) {
                // Missing coordinates become 0,0, so the geo URI keeps its form while the q
                // parameter carries the address search.
                longitude = "0";
                latitude = "0";
            }
            openGeoIntent(longitude, latitude, address);
        }
    }

    private static void openGeoIntent(String longitude, String latitude, String address){
        try {
            Uri geo = Uri.parse("geo:" + longitude + "," + latitude + "?q=" + Uri.encode(address));
            Intent mapIntent = new Intent(Intent.ACTION_VIEW, geo);
            ActivityLauncher.startActivity(mapIntent);
        } catch (Exception | Error e) {
            DialogUtils.showToast("您尚未安装手机地图应用");
        }
    }
}
