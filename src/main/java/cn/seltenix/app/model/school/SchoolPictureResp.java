/*
 * Wraps one JsonDataInfo from the index model package in obj; getObj returns null until set.
 */
package cn.seltenix.app.model.school;

import cn.seltenix.app.model.index.JsonDataInfo;

import java.io.Serializable;

/**
 * 学校图片
 */
public class SchoolPictureResp implements Serializable {

    private JsonDataInfo obj;

    public JsonDataInfo getObj() {
        return obj;
    }

    public void setObj(JsonDataInfo obj) {
        this.obj = obj;
    }
}
