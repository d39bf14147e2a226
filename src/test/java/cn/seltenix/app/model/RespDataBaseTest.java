/*
 * Parses a response envelope with Gson through JsonUtils.fromJsonResp into RespDataBase with typed
 * paged data, then checks the envelope flags and the paging maths of PageInfo. On page 1 of 3
 * there is a next page, number 2; on page 3 of 3 there is none.
 */
package cn.seltenix.app.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import cn.seltenix.app.model.base.PageInfo;
import cn.seltenix.app.model.base.PageInfoObj;
import cn.seltenix.app.utils.JsonUtils;

import com.google.gson.reflect.TypeToken;

import org.junit.Test;

import java.lang.reflect.Type;

public class RespDataBaseTest {

    /**
     * Gson fills name from the matching JSON key of each dataList entry.
     */
    static class School {
        String name;
    }

    @Test
    public void envelopeParsesWithTypedPagedDatas() {
        String json = "{\"success\":true,\"code\":\"0\",\"message\":\"ok\",\"toast\":\"已保存\",\"cache\":true,"
                + "\"datas\":{\"page\":{\"curPage\":1,\"totalPage\":3,\"totalSize\":25,"
                + "\"dataList\":[{\"name\":\"美院\"},{\"name\":\"音院\"}]}}}";
        // The anonymous TypeToken subclass keeps the full generic type, so datas is parsed into
        // PageInfoObj<School> with School items instead of generic maps.
        Type type = new TypeToken<RespDataBase<PageInfoObj<School>>>() {
        }.getType();

        RespDataBase resp = JsonUtils.fromJsonResp(json, type);

        assertTrue(resp.isSuccess());
        assertTrue(resp.isCache());
        assertEquals("已保存", resp.getToast());
        PageInfo<School> page = ((PageInfoObj<School>) resp.getDatas()).getPage();
        assertEquals("音院", page.getDataList().get(1).name);
        // curPage 1 with totalPage 3 makes this the first page, with a next page numbered 1 + 1 =
        // 2.
        assertTrue(page.isFirstPage());
        assertTrue(page.hasNextPage());
        assertEquals(2, page.nextPageNo());
    }

    @Test
    public void lastPageHasNoNextPage() {
        // curPage equals totalPage (3), so there is no next page; dataList is empty and totalSize
        // is absent, which parsing must tolerate.
        String json = "{\"success\":true,\"datas\":{\"page\":{\"curPage\":3,\"totalPage\":3,\"dataList\":[]}}}";
        Type type = new TypeToken<RespDataBase<PageInfoObj<School>>>() {
        }.getType();

        PageInfo<School> page = ((PageInfoObj<School>) JsonUtils.fromJsonResp(json, type).getDatas()).getPage();

        assertFalse(page.isFirstPage());
        assertFalse(page.hasNextPage());
    }
}
