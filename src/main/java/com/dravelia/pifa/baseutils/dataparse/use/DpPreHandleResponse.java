/*
 * Turns the code of a parsed reply into a yes/no success decision plus a user toast, so request
 * classes do their UI step only when it returns true.
 */
package com.dravelia.pifa.baseutils.dataparse.use;

import android.content.Context;

import com.dravelia.pifa.baseutils.dataparse.DpResponseBase;
import com.dravelia.pifa.helper.MessageUtils;

public class DpPreHandleResponse {

    /**
     * Returns true only for a code of zero or above; every negative code returns false. Branches
     * are tested top to bottom and the first match wins, so each code gets at most one toast.
     */
    public static boolean handleResponse(DpResponseBase resBase,
                                         Context context) {
        boolean ok = false;
        // Codes from -1 down to -50 listed below each get a dedicated Chinese toast, except the
        // ones that are deliberately silent.
        if (resBase.getCode() >= 0) {// 无错请求
            ok = true;
        } else if (resBase.getCode() == -1) {// 参数错误
            MessageUtils.showToast(context, "参数错误");
        } else if (resBase.getCode() == -2) {// 方法名错误
            MessageUtils.showToast(context, "方法名错误");
        } else if (resBase.getCode() == -8) {// 未找到商铺
            MessageUtils.showToast(context, "未找到商铺");
        } else if (resBase.getCode() == -5) {// 方法签名错误
            MessageUtils.showToast(context, "方法签名错误");
        } else if (resBase.getCode() == -4) {
            // 该状态码不提示
        } else if (resBase.getCode() == -20) {
            MessageUtils.showToast(context, "购买商品超出最大库存");
        } else if (resBase.getCode() == -99 || resBase.getCode() == -11
                || resBase.getCode() == -12 || resBase.getCode() == -15
                || resBase.getCode() == -14 || resBase.getCode() == -8
                || resBase.getCode() == -9 || resBase.getCode() == -16
                || resBase.getCode() == -23 || resBase.getCode() == -22
                || resBase.getCode() == -19 || resBase.getCode() == -21
                || resBase.getCode() == -25) {// 这些状态码不提示
            // These codes, like -4 above, return false without a toast, so a caller that needs
            // feedback for them must show its own.
            return ok;
        } else if (resBase.getCode() == -50) {
            MessageUtils.showToast(context, "发送验证码过于频繁,休息一下");
        } else if (resBase.getCode() == -26) {
            MessageUtils.showToast(context, "该商品您暂时没有查看权限，请联系店铺");
        } else if (resBase.getCode() == -27) {
            MessageUtils.showToast(context, "当前内容已经失效");
        } else if (resBase.getCode() == -28) {
            MessageUtils.showToast(context, "当前内容已经失效");
        } else if (resBase.getCode() == -17) {
            MessageUtils.showToast(context, "该手机号未注册");
        } else if (resBase.getCode() == -18) {
            MessageUtils.showToast(context, "该用户已经不是您的供货商");
        } else if (resBase.getCode() == -10) {
            MessageUtils.showToast(context, "您已经提交了申请,请等待卖家确认");
        } else if (resBase.getCode() < 0) {
            // Any other negative code ends here with a generic server-error toast. An example is
            // the -100 that DpBaseRequest substitutes when a request fails.
            MessageUtils.showToast(context, "服务器错误");
        } else {
            MessageUtils.showToast(context, "其他错误原因不明");
        }
        return ok;
    }

}
