/*
 * Wraps xUtils RequestParams so requests default to ApiUrls.apiRestUrl, which DpBaseRequest relies
 * on. The second constructor targets any other URL.
 */
package com.dravelia.pifa.baseutils.http.use;

import com.dravelia.pifa.config.ApiUrls;

import org.xutils.http.RequestParams;

/**
 * 请求参数的基本策略处理类。
 * 所有对于请求参数的共性操作在此文件
 */
public class DpRequestParamsBase extends RequestParams {

    /**
     * 采用底层默认的地址
     */
    public DpRequestParamsBase() {
        super(ApiUrls.apiRestUrl);
    }

    /**
     * @param requestUrl 指明请求的url
     */
    public DpRequestParamsBase(String requestUrl) {
        super(requestUrl);
    }
}
