/*
 * Static pass-throughs over SearchHistoryDb with no state of their own. Several names lead to one
 * call: saveHistory and save both add; getHistory, getHistoryList and queryByType all query by
 * type; queryHistory and queryRecent both query with a limit. Results and failures are those of
 * SearchHistoryDb.
 */
package cn.seltenix.app.db;

import cn.seltenix.app.model.user.HistoryInfo;

import java.util.List;

/**
 * The older name of the search history store; every call goes to SearchHistoryDb.
 */
public class HistoryDao {

    public static void saveHistory(String type, String keyword) {
        SearchHistoryDb.addHistory(type, keyword);
    }

    public static void save(String type, String keyword) {
        SearchHistoryDb.addHistory(type, keyword);
    }

    public static void deleteHistory(String type, String keyword) {
        SearchHistoryDb.deleteHistory(type, keyword);
    }

    public static void clearHistory(String type) {
        SearchHistoryDb.clearHistoryByType(type);
    }

    public static List<HistoryInfo> getHistory(String type) {
        return SearchHistoryDb.queryHistoryByType(type);
    }

    public static List<HistoryInfo> getHistoryList(String type) {
        return SearchHistoryDb.queryHistoryByType(type);
    }

    public static List<HistoryInfo> queryByType(String type) {
        return SearchHistoryDb.queryHistoryByType(type);
    }

    /**
     * The limit is handed on as the string it was given, with no parsing or range check here.
     */
    public static List<HistoryInfo> queryHistory(String type, String limit) {
        return SearchHistoryDb.queryHistoryWithLimit(type, limit);
    }

    public static List<HistoryInfo> queryRecent(String type, String limit) {
        return SearchHistoryDb.queryHistoryWithLimit(type, limit);
    }
}
