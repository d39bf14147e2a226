/*
 * Builds and sends the advert check request when run. The province, passed through
 * RegionCodes.stripAdminSuffix, is added when it is known. Place type 3 sends showPlace 3. Every
 * other type reads the cached "ad_info" response from preferences and sends back the advertise IDs
 * of its two ad objects as adObjID and adObjID2. The response is parsed with the type from
 * AdRespTypeToken and handled by AdRequestListener, which holds this task so it can reach onFail,
 * and which clears "ad_info" when a response arrives.
 */
package cn.seltenix.app.utils.callbacks;

import cn.seltenix.app.callback2.AdInfoCallback;
import cn.seltenix.app.core.ReqApi;
import cn.seltenix.app.http.ApiClient;
import cn.seltenix.app.model.AdInfo;
import cn.seltenix.app.model.AdResp;
import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.utils.AddressUtils;
import cn.seltenix.app.utils.AppPrefs;
import cn.seltenix.app.utils.DeviceUtils;
import cn.seltenix.app.utils.JsonUtils;
import cn.seltenix.app.utils.RegionCodes;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

/**
 * 广告请求任务类
 * 负责执行广告信息的请求和处理
 */
final class AdRequestTask implements Runnable {
  /**
   * 广告展示位置类型
   * 用于指定广告在哪个位置展示
   */
  final int placeType;
  
  /**
   * 请求失败的回调任务
   * 当请求失败时执行的操作
   */
  final Runnable onFail;
  
  /**
   * 广告信息回调接口
   */
  final AdInfoCallback callback;
  
  /**
   * 构造函数
   * 初始化AdRequestTask实例
   * 
   * @param placeType 广告位置类型
   * @param onFail 请求失败的回调任务
   * @param callback 广告信息回调接口
   */
  AdRequestTask(int placeType, Runnable onFail, AdInfoCallback callback) {
    this.placeType = placeType;
    // May be null; AdRequestListener checks it before posting it to the UI thread on a null,
    // failed or error result.
    this.onFail = onFail;
    this.callback = callback;
  }
  
  /**
   * 执行广告请求任务
   * 构建请求参数并发送广告信息请求
   * 实现Runnable接口的方法
   */
  @Override
  public void run() {
    // 创建Type对象，用于JSON解析
    Type dataType = new AdRespTypeToken(this).getType();
    
    // 创建请求参数Map
    Map<String, Object> params = new HashMap<>();
    
    // 获取当前省份信息并添加到参数中
    String province = AddressUtils.getProvince();
    // A null or empty province is left out, and the request is sent without it.
    if (province != null && province.length() > 0) {
      params.put("province", RegionCodes.stripAdminSuffix(province));
    }
    
    // 根据广告展示位置类型添加不同的参数
    if (placeType == 3) {
      // 特殊位置，直接设置显示位置
      params.put("showPlace", 3);
    } else {
      // 其他位置，从缓存中获取广告信息ID
      try {
        String adInfoJson = AppPrefs.getStringPref(DeviceUtils.getCurrentContext(), "ad_info");
        // A length above 2 skips the empty string that AdRequestListener writes, and also a bare
        // "{}", so no parse is attempted for them.
        if (adInfoJson != null && adInfoJson.length() > 2) {
          // 解析缓存中的广告信息
          RespDataBase cachedResp = JsonUtils.fromJsonResp(adInfoJson, dataType);
          // If the parse returns null, getDatas throws and the catch below drops the ID
          // parameters; the request still goes out.
          Object adResp = cachedResp.getDatas();
          if (adResp != null && adResp instanceof AdResp) {
            AdResp adData = (AdResp) adResp;
            AdInfo adInfo1 = adData.getObj();
            AdInfo adInfo2 = adData.getObj2();
            
            // 将缓存的广告信息ID添加到请求参数中
            if (adInfo1 != null) {
              // Each ID is added only when both its ad object and its ID are non-null, so the
              // request may carry neither, one or both IDs.
              Long advertiseId1 = adInfo1.getAdvertiseId();
              if (advertiseId1 != null) {
                params.put("adObjID", advertiseId1);
              }
            }
            if (adInfo2 != null) {
              Long advertiseId2 = adInfo2.getAdvertiseId();
              if (advertiseId2 != null) {
                params.put("adObjID2", advertiseId2);
              }
            }
          }
        }
      } catch (Exception e) {
        // 发生异常时不处理，使用默认参数
      }
    }
    
    // 发送广告请求API请求
    ApiClient.request(ReqApi.AdvertApi.CHECKADVERTISE, params, dataType, 0, new AdRequestListener(this));
  }
}
