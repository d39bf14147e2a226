/*
 * Opens info detail screens and keeps a read history of info ids in one preference string joined
 * by semicolons. markRead appends a new id, skips duplicates and keeps at most 100. applyReadState
 * later matches each list item against that string to set its read flag.
 */
package cn.seltenix.app.utils.guidebuy;

import android.content.Intent;
import android.text.TextUtils;

import cn.seltenix.app.act.info.InfoDetailActivity;
import cn.seltenix.app.model.info.InfoListItem;
import cn.seltenix.app.utils.ActivityLauncher;
import cn.seltenix.app.utils.AppPrefs;
import cn.seltenix.app.utils.DeviceUtils;

import java.util.List;

public class InfoReadUtils
{
    public static void open(InfoListItem info)
    {
        openDetail(info, 1);
    }

    public static void openDetail(InfoListItem info, int readFlag)
    {
        // Only layout 1 opens a detail screen; any other layout does nothing here.
        if (info.getLayout().intValue() == 1)
        {
            Intent intent;

            // Both branches build the same intent; readFlag 1 also records the id as read, and any
            // other value opens without marking it.
            if (readFlag == 1)
            {
                intent = new Intent(DeviceUtils.getCurrentContext(), InfoDetailActivity.class);
                markRead(info.getInfoID());
            }
            else
                intent = new Intent(DeviceUtils.getCurrentContext(), InfoDetailActivity.class);

            intent.putExtra("info", info);
            ActivityLauncher.launch(intent);
        }
    }

    public static void openDetailWithType(InfoListItem info, String typeName)
    {
        if (info.getLayout().intValue() == 1)
        {
            Intent intent = new Intent(DeviceUtils.getCurrentContext(), InfoDetailActivity.class);
            intent.putExtra("info", info);
            intent.putExtra("typeName", typeName);
            ActivityLauncher.launch(intent);
            // Marked after launching, whereas openDetail marks before.
            markRead(info.getInfoID());
        }
    }

    public static void markRead(Long infoID)
    {
        if (infoID == null)
            return;

        String readStr = AppPrefs.getStringPref(DeviceUtils.getCurrentContext(), "info_readed_id_list");
        if (TextUtils.isEmpty(readStr))
        {
            // The first id is stored on its own, with no separator.
            AppPrefs.putPref(DeviceUtils.getCurrentContext(), "info_readed_id_list", String.valueOf(infoID));
            return;
        }

        // A trailing separator is removed so that neither the split nor the append below creates
        // an empty entry.
        if (readStr.endsWith(";"))
            readStr = readStr.substring(0, readStr.length() - 1);
        String source[] = readStr.split(";");
        boolean isRead = false;
        for (String str : source)
        {
            if (!TextUtils.isEmpty(str))
                if (str.equals(infoID.toString()))
                {
                    isRead = true;
                    break;
                }
        }

        if (isRead)
            return;

        String newstr;
        // With 100 stored ids, cutting through the first separator drops the oldest one, and the
        // append brings the count back to 100, e.g. "1;2;...;100" plus 101 becomes
        // "2;...;100;101".
        if (source.length >= 100)
        {
            //只保留最新99条已阅读id的记录
            newstr = readStr.substring(readStr.indexOf(";") + 1, readStr.length());
        }
        else
            newstr = readStr;

        // New ids go at the end, so the oldest stay at the front, e.g. "5;7" plus 9 gives "5;7;9".
        newstr += ";" + infoID;
        AppPrefs.putPref(DeviceUtils.getCurrentContext(), "info_readed_id_list", newstr);
    }

    /**
     * Sets each item's read flag in place from the stored id string and returns the same list;
     * null items and items without an id keep their current flag.
     */
    public static List<InfoListItem> applyReadState(List<InfoListItem> homeList)
    {
        if (homeList == null || homeList.size() == 0)
            return homeList;

        String readStr = AppPrefs.getStringPref(DeviceUtils.getCurrentContext(), "info_readed_id_list");
        if (TextUtils.isEmpty(readStr))
            return homeList;

        String source[] = readStr.split(";");
        if (source == null || source.length == 0)
            return homeList;
        for (InfoListItem info : homeList)
        {
            if (info == null)
                continue;

            Long infoID = info.getInfoID();
            if (infoID == null)
                continue;
            boolean isRead = false;

            for (String str : source)
            {
                if (!TextUtils.isEmpty(str))
                    if (str.equals(String.valueOf(infoID)))
                        isRead = true;
            }

            if (isRead)
                info.setReaded(true);
            else
                info.setReaded(false);
        }
        return homeList;
    }
}
