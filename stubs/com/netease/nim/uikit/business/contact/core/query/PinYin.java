// Stand-in for the NetEase IM UI kit (source module of the IM SDK, not served by the registry). Written from the
// app's calls; it shows what the IM SDK stand-in (NIMClient, over ImCloud) holds.
package com.netease.nim.uikit.business.contact.core.query;

import android.content.Context;

import net.sourceforge.pinyin4j.PinyinHelper;

/** Pinyin of Chinese names, for contact search; backed by pinyin4j. */
public class PinYin {
    private static boolean ready;

    public static void init(Context context) {
        ready = true;
    }

    /** True when init ran and a character converts. */
    public static boolean validate() {
        if (!ready) {
            return false;
        }
        String[] py = PinyinHelper.toHanyuPinyinStringArray('\u4e2d');
        return py != null && py.length > 0;
    }
}
