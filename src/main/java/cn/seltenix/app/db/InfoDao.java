package cn.seltenix.app.db;

import cn.seltenix.app.model.info.InfoListItem;

import java.util.List;

/**
 * The older name of the school news store; reads SchoolInfoMsgDb.
 */
public class InfoDao {

    public static List<InfoListItem> queryBySchoolId(String schoolId) {
        return SchoolInfoMsgDb.getReadInfoItems(schoolId);
    }
}
