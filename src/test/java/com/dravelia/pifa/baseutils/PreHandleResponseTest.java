/*
 * Feeds DpPreHandleResponse bodies that carry only an error status and a code, then checks which
 * codes pass, which fail with a toast and which fail with no toast. Toast text is read from
 * Robolectric's ShadowToast after each call.
 */
package com.dravelia.pifa.baseutils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.dravelia.pifa.baseutils.dataparse.use.DpParseResponseBase;
import com.dravelia.pifa.baseutils.dataparse.use.DpPreHandleResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** DpPreHandleResponse: which codes pass, which toast and which stay silent. */
@RunWith(RobolectricTestRunner.class)
public class PreHandleResponseTest {

    /**
     * The status is always error here, yet codes 0 and 3 pass, so the code alone decides the
     * result.
     */
    private static boolean handle(int code) {
        return DpPreHandleResponse.handleResponse(
                new DpParseResponseBase("{\"status\":\"error\",\"code\":" + code + "}"),
                RuntimeEnvironment.getApplication());
    }

    @Test
    public void codesPassToastOrStaySilent() {
        assertEquals(true, handle(0));
        assertEquals(true, handle(3));
        // Passing codes show no toast at all.
        assertNull(ShadowToast.getTextOfLatestToast());
        Object[][] toasts = {{-1, "参数错误"}, {-2, "方法名错误"}, {-5, "方法签名错误"}, {-8, "未找到商铺"},
                {-20, "购买商品超出最大库存"}, {-50, "发送验证码过于频繁,休息一下"}, {-17, "该手机号未注册"},
                {-10, "您已经提交了申请,请等待卖家确认"}, {-27, "当前内容已经失效"}, {-3, "服务器错误"}};
        for (Object[] t : toasts) {
            assertEquals(false, handle((Integer) t[0]));
            assertEquals("code " + t[0], t[1], ShadowToast.getTextOfLatestToast());
        }
        // Counts toasts before the silent codes, so it can show they fail without adding any
        // toast.
        int shown = ShadowToast.shownToastCount();
        for (int silent : new int[]{-4, -99, -11, -25}) {
            assertEquals(false, handle(silent));
        }
        assertEquals(shown, ShadowToast.shownToastCount());
    }
}
