/*
 * Each assertion hands a different ResponseUtils check a different kind of reply. A null reply, a
 * reply with success false but with datas, and a reply with success true but no datas all count as
 * errors. Only the reply with both is expected not to count as failed.
 */
package cn.seltenix.app.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import cn.seltenix.app.model.RespDataBase;

/** A reply is only read when it succeeded and carries datas. */
public class ResponseUtilsTest {

    @Test
    public void onlySuccessWithDatasIsUsable() {
        RespDataBase<String> failed = new RespDataBase<>();
        failed.setSuccess(false);
        failed.setDatas("x");
        RespDataBase<String> empty = new RespDataBase<>();
        empty.setSuccess(true);
        RespDataBase<String> ok = new RespDataBase<>();
        ok.setSuccess(true);
        ok.setDatas("x");

        assertTrue(ResponseUtils.isError(null));
        assertTrue(ResponseUtils.isError(failed));
        assertTrue(ResponseUtils.hasError(empty));
        assertFalse(ResponseUtils.isFailed(ok));
    }
}
