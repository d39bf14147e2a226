/*
 * Keeps a per-user copy of the groups list in the local cache under id 1009 and the user id,
 * stored as JSON of a RespDataBase wrapping a GroupsResp. The update, remove and add methods each
 * load that JSON, change the list in memory, serialize it and save it back, but only while the app
 * exists, is logged in and has a user id. fetchGroups serves the cache unless asked to refresh,
 * and otherwise queues a RequestTask on BackgroundExecutor. addGroupToCache falls back to such a
 * refresh when the cache holds no usable list.
 */
package cn.seltenix.app.utils;

import cn.seltenix.app.BaoMingApp;
import cn.seltenix.app.callback2.GroupsCallback;
import cn.seltenix.app.callback2.GroupsListCallback;
import cn.seltenix.app.db.CacheData;
import cn.seltenix.app.db.LocalCacheDao;
import cn.seltenix.app.core.BackgroundExecutor;
import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.model.YksUserBaseModel;
import cn.seltenix.app.model.groups.GroupsInfo;
import cn.seltenix.app.model.groups.GroupsResp;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class GroupsCacheUtils {
    /**
     * Returns the raw cached JSON for the current user, or null when there is no user id or entry,
     * or when the text has three or fewer characters after trimming, such as "{}".
     */
    private static String loadGroupsCacheData() {
        Long userId = YksUserBaseModel.getInstance().getUserId();
        if (userId == null) {
            return null;
        }
        CacheData data = LocalCacheDao.loadCache(1009, userId.intValue());
        if (data != null) {
            String json = data.getData();
            if (json == null || json.trim().length() <= 3) {
                return null;
            }
            return json;
        }
        return null;
    }

    /**
     * Does the same lookup as loadGroupsCacheData and then parses it, returning the list inside
     * the cached response, or null when the user, entry, text or parsed data is missing.
     */
    static List<GroupsInfo> loadCachedGroups() {
        Long userId = YksUserBaseModel.getInstance().getUserId();
        if (userId == null) {
            return null;
        }
        Type type = new CachedGroupsTypeToken().getType();
        CacheData data = LocalCacheDao.loadCache(1009, userId.intValue());
        if (data != null) {
            String json = data.getData();
            if (json == null || json.trim().length() <= 3) {
                return null;
            }
            RespDataBase ds = JsonUtils.fromJson(json, type);
            if (ds != null && ds.getDatas() != null) {
                return ((GroupsResp) ds.getDatas()).getList();
            }
        }
        return null;
    }

    /**
     * With refresh false and usable cached text, the parsed list, or null if it does not parse,
     * goes to groupsListCallback at once and no request is made, so that callback must be non-null
     * here. With refresh false and no user id, the method returns without calling either callback.
     */
    public static void fetchGroups(boolean refresh, Map<String, Object> customMap, final GroupsListCallback groupsListCallback, GroupsCallback callback) {

        Type type = new FetchGroupsTypeToken().getType();
        if (!refresh) {
            Long userId = YksUserBaseModel.getInstance().getUserId();
            if (userId == null) {
                return ;
            }
            CacheData data = LocalCacheDao.loadCache(1009, userId.intValue());
            if (data != null) {
                String json = data.getData();
                if (json != null && json.trim().length() > 3) {
                    RespDataBase ds = JsonUtils.fromJson(json, type);
                    if (ds != null && ds.getDatas() != null) {
                        groupsListCallback.onGroupsListLoaded(((GroupsResp) ds.getDatas()).getList());
                    } else {
                        groupsListCallback.onGroupsListLoaded(null);
                    }
                    return;
                }
            }
        }

        // This point is reached on refresh, or when the cache entry is missing or too short. The
        // RequestTask receives both callbacks and the same response type.
        BackgroundExecutor.execute(new RequestTask(customMap, type, callback, groupsListCallback));
    }

    /**
     * Copies the icon, name, remark and region fields of the incoming group onto the cached entry
     * with the same id, then saves. A null argument, an unparsable cache or an empty list leaves
     * the cache untouched.
     */
    public static void updateGroupInCache(GroupsInfo groupsInfo) {
        if (groupsInfo == null) {
            return;
        }
        Type type = new GroupsRespTypeToken().getType();
        String json = loadGroupsCacheData();

        RespDataBase resultDataBase = JsonUtils.fromJson(json, type);
        if (resultDataBase == null || resultDataBase.getDatas() == null
                || ((GroupsResp) resultDataBase.getDatas()).getList() == null ||
                ((GroupsResp) resultDataBase.getDatas()).getList().size() == 0) {
            return;
        }
        GroupsResp groupsResp = (GroupsResp) resultDataBase.getDatas();
        List<GroupsInfo> groupsInfoList = groupsResp.getList();
        // Every entry with a matching id is updated, not just the first. The ids are compared with
        // equals on the boxed values.
        for(int j = 0; j < groupsInfoList.size(); j++) {
            GroupsInfo groups = groupsInfoList.get(j);
            if (groups.getGroupID().equals(groupsInfo.getGroupID())) {
                groups.setIconURL(groupsInfo.getIconURL());
                groups.setGroupName(groupsInfo.getGroupName());
                groups.setRemark(groupsInfo.getRemark());
                groups.setProvCityName(groupsInfo.getProvCityName());
                groups.setProviceCode(groupsInfo.getProviceCode());
                groups.setCityCode(groupsInfo.getCityCode());
            }
        }
        // The list is serialized before the login check, so when logged out the change is simply
        // discarded.
        json = JsonUtils.toJson(resultDataBase);

        BaoMingApp baomingApp = ActivityLauncher.getApp();
        if (baomingApp == null || !baomingApp.isLoggedIn()) {
            return;
        }
        Long userId = YksUserBaseModel.getInstance().getUserId();
        if (userId == null) {
            return;
        }
        LocalCacheDao.saveCache(1009, userId.intValue(), json);
    }

    /**
     * Removes the first cached group whose id equals groupID and saves the list. When nothing
     * matches, the unchanged list is written back.
     */
    public static void removeGroupFromCache(Long groupID) {
        if (groupID == null) {
            return;
        }
        Type type = new RemoveGroupTypeToken().getType();
        String json = loadGroupsCacheData();

        RespDataBase resultDataBase = JsonUtils.fromJson(json, type);
        if (resultDataBase == null || resultDataBase.getDatas() == null) {
            return;
        }
        GroupsResp groupsResp = (GroupsResp)resultDataBase.getDatas();
        List<GroupsInfo> groupsInfoList = groupsResp.getList();
        if (groupsInfoList == null) {
            return;
        }
        for(int i = 0; i < groupsInfoList.size(); i++) {
            GroupsInfo groupsInfo = groupsInfoList.get(i);
            // getGroupID() is unboxed and compared as a number. Breaking after one removal also
            // stops the index from running past the shifted list.
            if (groupsInfo != null && groupsInfo.getGroupID() == groupID.longValue()) {
                groupsInfoList.remove(i);
                break;
            }
        }
        json = JsonUtils.toJson(resultDataBase);

        BaoMingApp baomingApp = ActivityLauncher.getApp();
        if (baomingApp == null || !baomingApp.isLoggedIn()) {
            return;
        }
        Long userId = YksUserBaseModel.getInstance().getUserId();
        if (userId == null) {
            return;
        }
        LocalCacheDao.saveCache(1009, userId.intValue(), json);
    }

    /**
     * Inserts a group near the top of the cached list and saves it. When the cache does not parse
     * or its list is empty, it calls fetchGroups with refresh true instead, so the list is
     * requested again.
     */
    public static void addGroupToCache(GroupsInfo groupsInfo) {
        if (groupsInfo == null) {
            return;
        }
        Type type = new AddGroupTypeToken().getType();
        String json = loadGroupsCacheData();

        RespDataBase resultDataBase = JsonUtils.fromJson(json, type);
        if (resultDataBase == null || resultDataBase.getDatas() == null) {
            // Refresh true skips the cache branch, so the null callbacks go straight to the
            // RequestTask.
            fetchGroups(true, null, null, null);
            return;
        }
        GroupsResp groupsResp = (GroupsResp)resultDataBase.getDatas();
        List<GroupsInfo> groupsInfoList = groupsResp.getList();
        if (groupsInfoList != null && groupsInfoList.size() > 0) {

            // 校验重复
            for(int i = 0; i < groupsInfoList.size(); i++) {
                GroupsInfo group = groupsInfoList.get(i);
                // An id that is already present makes the call a no-op, so repeated adds never
                // duplicate an entry.
                if (group != null && group.getGroupID().longValue() == groupsInfo.getGroupID().longValue()) {
                    // 重复不添加
                    return;
                }
            }

            GroupsInfo firstGroup = groupsInfoList.get(0);
            Integer creater = firstGroup.getCreater();
            // If the first entry's creater equals GroupsInfo.GROUP_OWNER, that entry stays first
            // and the new group goes to index 1; otherwise the new group takes index 0. For
            // example, [owned A, B] plus C gives [A, C, B].
            if (firstGroup != null && creater != null && creater.equals(GroupsInfo.GROUP_OWNER)) {
                groupsInfoList.add(1, groupsInfo);
            } else {
                groupsInfoList.add(0, groupsInfo);
            }
            json = JsonUtils.toJson(resultDataBase);

            BaoMingApp baomingApp = ActivityLauncher.getApp();
            if (baomingApp == null || !baomingApp.isLoggedIn()) {
                return;
            }
            Long userId = YksUserBaseModel.getInstance().getUserId();
            if (userId == null) {
                return;
            }
            LocalCacheDao.saveCache(1009, userId.intValue(), json);
        } else {
            fetchGroups(true, null, null, null);
        }
    }

    /**
     * Returns the groups from orignalData whose ids are not in the cache, in their original order.
     * A null input or one with fewer than 3 entries gives null, and an empty or missing cache
     * returns orignalData itself.
     */
    public static List<GroupsInfo> filterOutCachedGroups(List<GroupsInfo> orignalData) {
        if (orignalData == null || orignalData.size() < 3) {
            return null;
        }
        List<GroupsInfo> cachedData = loadCachedGroups();
        if (cachedData == null || cachedData.size() == 0) {
            return orignalData;
        }
        // For example, original ids [1, 2, 3, 4] with cached ids [2, 4] yield a new list [1, 3].
        List<GroupsInfo> copyOfOrignalData = new ArrayList<>();
        for(int i = 0; i < orignalData.size(); i++) {
            GroupsInfo group = orignalData.get(i);
            boolean isCached = false;
            for(int j = 0; j < cachedData.size(); j++) {
                GroupsInfo cachedGroup = cachedData.get(j);
                if (cachedGroup.getGroupID().longValue() == group.getGroupID().longValue()) {
                    isCached = true;
                    break;
                }
            }
            if (!isCached) {
                copyOfOrignalData.add(orignalData.get(i));
            }

        }

        return copyOfOrignalData;
    }
}
