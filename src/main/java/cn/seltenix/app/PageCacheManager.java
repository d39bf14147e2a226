package cn.seltenix.app;

import cn.seltenix.app.model.PageCacheDataInfo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Keyed notes that one screen leaves for another, e.g. ("num" for MyIndexFragment) after a
 * follow, or a school id for the colleges list. Each note is read once: reading removes it.
 */
public class PageCacheManager {

    private static final List<PageCacheDataInfo> entries = new ArrayList<PageCacheDataInfo>();

    /**
     * Adds the note unless the same one is already waiting.
     */
    public static synchronized void add(Class<?> cls, String value) {
        if (cls == null || value == null) {
            return;
        }
        for (PageCacheDataInfo info : entries) {
            if (info.exist(cls, value)) {
                return;
            }
        }
        PageCacheDataInfo info = new PageCacheDataInfo();
        info.setClassz(cls);
        info.setObj(value);
        entries.add(info);
    }

    /**
     * @return true when the note was waiting; it is removed
     */
    public static synchronized boolean remove(Class<?> cls, String value) {
        Iterator<PageCacheDataInfo> it = entries.iterator();
        while (it.hasNext()) {
            if (it.next().exist(cls, value)) {
                it.remove();
                return true;
            }
        }
        return false;
    }

    /**
     * @return the oldest note left for the class, removed, or null
     */
    public static synchronized String pop(Class<?> cls) {
        Iterator<PageCacheDataInfo> it = entries.iterator();
        while (it.hasNext()) {
            PageCacheDataInfo info = it.next();
            if (info.exist(cls)) {
                it.remove();
                return info.getObj();
            }
        }
        return null;
    }

    public static synchronized void reset() {
        entries.clear();
    }
}
