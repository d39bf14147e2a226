/*
 * Wraps the list of SkuInfo entries of a service, with a getter only.
 */
package cn.seltenix.app.model.eat;

import java.io.Serializable;
import java.util.List;

/**
 * SKUs of a service.
 */
public class SkuResp implements Serializable {

    private List<SkuInfo> list;

    public List<SkuInfo> getList() {
        return list;
    }
}
