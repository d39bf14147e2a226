/*
 * Subclasses Gson's TypeToken so that getType() yields RespDataBase as the parse target for the
 * unsubscribe response; it also keeps a reference to an UnsubscribeSchoolTask.
 */
package cn.seltenix.app.utils.callbacks;

import cn.seltenix.app.model.RespDataBase;

import com.google.gson.reflect.TypeToken;

/**
 * RespDataBase类型的TypeToken实现
 * <p>用于在JSON序列化和反序列化时保留RespDataBase类的泛型信息</p>
 * <p>继承自TypeToken类，专门用于RespDataBase类型的处理</p>
 */
class UnsubscribeRespTypeToken extends TypeToken<RespDataBase> {
  /**
   * 关联的点击监听器实例
   */
  final UnsubscribeSchoolTask callback;
  
  /**
   * 构造函数
   * <p>初始化UnsubscribeRespTypeToken实例</p>
   * 
   * @param callback 点击监听器实例
   */
  UnsubscribeRespTypeToken(UnsubscribeSchoolTask callback) {
    this.callback = callback;
  }
}
