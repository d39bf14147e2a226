/*
 * Handles the response of the program list request started by ProgramListFetchTask and replaces
 * the cached wish list with the programs it receives. A null response, null data or an empty list
 * leaves the cache untouched, and errors are ignored.
 */
package cn.seltenix.app.utils.wishfill;

import cn.seltenix.app.http.ResponseListener;
import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.model.base.ListObj;
import cn.seltenix.app.model.wishfill.WishFillProgramInfo;
import cn.seltenix.app.utils.ListUtils;

import java.util.List;
import java.util.Map;

/**
 * 程序列表数据的回调
 */
class ProgramListCallback implements ResponseListener {

    final ProgramListFetchTask task;

    ProgramListCallback(ProgramListFetchTask task) {
        this.task = task;
    }

    @Override
    public void onResponse(Map<String, Object> headers, final RespDataBase resp, int tag) {
        if (resp == null) return;
        if (resp.getDatas() != null) {
            // The data is cast to ListObj<WishFillProgramInfo>, which matches the type that
            // ProgramListType gave the parser.
            List<WishFillProgramInfo> programList = ((ListObj<WishFillProgramInfo>) resp.getDatas()).getList();
            if (ListUtils.isEmpty(programList)) {
                return;
            }
            // The cache is cleared before the save, so afterwards it holds only the programs just
            // fetched. Saving first would let the clear erase them.
            WishFillWishUtils.clearWishListCache();
            WishFillWishUtils.saveWishListFromPrograms(programList);
        }
    }

    @Override
    public void onError(final int tag, final String exMessage, int code) {

    }
}
