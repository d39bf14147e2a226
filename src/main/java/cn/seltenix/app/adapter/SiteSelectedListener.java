package cn.seltenix.app.adapter;

import cn.seltenix.app.model.SiteSelectedInfo;

/**
 * Actions on a chosen exam site row.
 */
public interface SiteSelectedListener {
    void onToggleSelect(SiteSelectedInfo info);

    void onEditWish(SiteSelectedInfo info);

    void onDelete(SiteSelectedInfo info);

    void onPay(SiteSelectedInfo info);
}
