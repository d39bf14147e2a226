package cn.seltenix.app.db;

import cn.seltenix.app.model.user.HistoryInfo;

import java.util.List;

/**
 * The wish-fill screens' name for the search history store; every call goes to SearchHistoryDb.
 */
public class SearchHistoryDao {

    public static void save(String type, String keyword) {
        SearchHistoryDb.addHistory(type, keyword);
    }

    public static void delete(String type, String keyword) {
        SearchHistoryDb.deleteHistory(type, keyword);
    }

    public static void clear(String type) {
        SearchHistoryDb.clearHistoryByType(type);
    }

    public static List<HistoryInfo> query(String type, String limit) {
        return SearchHistoryDb.queryHistoryWithLimit(type, limit);
    }
}
