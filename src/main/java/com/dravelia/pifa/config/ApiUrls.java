/*
 * Holds the server base addresses and the pages and callbacks built from them. Every field is a
 * compile-time constant, so Java inlines the values into the classes that read them. Those classes
 * need recompiling after a change here.
 */
package com.dravelia.pifa.config;

public final class ApiUrls {

    /**
     * This is the default target of DpRequestParamsBase, so every DpBaseRequest posts here.
     */
    public static final String apiRestUrl = "http://rest.shop.example/rest.do";

    public static final String pifaBaseUrl = "http://web.shop.example";

    public static final String apiBaseUrl = "http://api.shop.example";

    /**
     * The payment callback addresses hang off the API host, not the page host.
     */
    public static final String alipayCallbackUrl = apiBaseUrl
            + "/payCallback/ali.do";
    public static final String weixinCallbackUrl = apiBaseUrl
            + "/payCallback/weixinAPPPF.do";


    //登录页面接口
    public static final String loginDirectUrl = pifaBaseUrl + "/webpage/login/login.jsp?method=direct";
    /**
     * Differs from loginDirectUrl only in the method query value.
     */
    public static final String loginAppcallUrl = pifaBaseUrl + "/webpage/login/login.jsp?method=appcall";

    public static final String wholesaleIndexUrl = pifaBaseUrl + "/webpage/goods/wholesaleindex.jsp";


    /**
     * Resolves to the same address as goodsSortUrl below.
     */
    public static final String chooseSortUrl = pifaBaseUrl + "/webpage/goods/choosesort.jsp";

    public static final String messageListUrl = pifaBaseUrl + "/webpage/shop/messagelist.jsp";
    public static final String memberCenterUrl = pifaBaseUrl + "/webpage/membercenter/webcenter.jsp";

    //商品分类页面
    public static final String goodsSortUrl = pifaBaseUrl + "/webpage/goods/choosesort.jsp";
    //购物车页面
    public static final String cartUrl = pifaBaseUrl + "/webpage/shopping/cart.jsp";
    //店铺首页
    public static final String shopIntroUrl = pifaBaseUrl + "/webpage/shop/shopintroduc.jsp";
    //订单详情
    public static final String orderDetailUrl = pifaBaseUrl + "/webpage/membercenter/order/orderdetail.jsp";
    //选货页面
    public static final String goodsToCartUrl = pifaBaseUrl + "/webpage/goods/goodstocart.jsp";
    public static final String messageChatUrl = pifaBaseUrl + "/webpage/membercenter/message/messagechat.jsp";
}
