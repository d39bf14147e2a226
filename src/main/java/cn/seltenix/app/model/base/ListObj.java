package cn.seltenix.app.model.base;

import java.io.Serializable;
import java.util.List;

/**
 * {@code datas} holding a plain list: {"list":[...]}.
 */
public class ListObj<T> implements Serializable {

    private List<T> list;

    public List<T> getList() {
        return list;
    }
}
