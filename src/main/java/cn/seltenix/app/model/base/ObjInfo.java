package cn.seltenix.app.model.base;

import java.io.Serializable;

/**
 * {@code datas} holding one object: {"obj":{...}}.
 */
public class ObjInfo<T> implements Serializable {

    private T obj;

    public T getObj() {
        return obj;
    }
}
