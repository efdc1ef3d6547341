/*
 * Builds the response classes straight from JSON strings, with no network involved. The tests
 * check how fields are read and defaulted on a good answer, and that error, empty, non-JSON and
 * wrongly shaped bodies leave nulls or zeros instead of throwing.
 */
package com.dravelia.pifa.baseutils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.dravelia.pifa.baseutils.dataparse.use.DpParseResponseBase;
import com.dravelia.pifa.response.LoginResponse;
import com.dravelia.pifa.response.PagedShopListResponse;
import com.dravelia.pifa.response.ShopListResponse;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** DpParseResponseBase and the responses on good, error, empty and broken JSON. */
@RunWith(RobolectricTestRunner.class)
public class ResponseParsingTest {

    @Test
    public void goodAnswerIsParsedAndMissingFieldsAreBlank() {
        // A JSON null mobile and a missing icon both come back as empty strings.
        LoginResponse login = new LoginResponse("{\"status\":\"success\",\"code\":0,\"message\":\"\","
                + "\"result\":{\"token\":\"t1\",\"userId\":\"7\",\"mobile\":null}}");
        assertEquals(0, login.getCode());
        assertEquals("t1", ((JSONObject) login.getData()).optString("token"));
        assertEquals("t1", login.getToken());
        assertEquals("7", login.getUserId());
        assertEquals("", login.getMobile());
        assertEquals("", login.getIcon());
        // a blank token is kept as the text "null"
        assertEquals("null", new LoginResponse("{\"status\":\"success\",\"result\":{}}").getToken());

        ShopListResponse shops = new ShopListResponse("{\"status\":\"success\",\"code\":0,\"result\":"
                + "{\"page\":2,\"total\":3,\"shops\":[{\"shopId\":\"s1\",\"isConcern\":true},{\"shopId\":\"s2\"}]}}");
        assertEquals(2, shops.getPage());
        assertEquals(2, shops.getShops().size());
        assertTrue(shops.getShops().get(0).isConcern());
        assertEquals("s2", shops.getShops().get(1).getShopId());
        // A result with no shops array gives an empty list, while a body that cannot be parsed
        // gives null, as checked further down.
        assertEquals(0, new ShopListResponse("{\"status\":\"success\",\"result\":{}}").getShops().size());

        // one bad entry ends the paged list there
        PagedShopListResponse paged = new PagedShopListResponse("{\"status\":\"success\",\"result\":"
                + "{\"total\":3,\"shops\":[{\"shopId\":\"s1\"},7,{\"shopId\":\"s3\"}]}}");
        assertEquals(3, paged.getTotal());
        // Only s1 is kept; the 7 stops the list, so s3 is lost even though the total still says 3.
        assertEquals(1, paged.getShops().size());
    }

    @Test
    public void errorEmptyAndBrokenAnswersDoNotThrow() {
        LoginResponse error = new LoginResponse("{\"status\":\"error\",\"code\":-17,\"message\":\"no user\"}");
        // An error answer keeps its code but has no result data, so getToken is null rather than
        // the text null.
        assertEquals(-17, error.getCode());
        assertNull(error.getData());
        assertNull(error.getToken());

        LoginResponse empty = new LoginResponse("{}");
        // A missing code reads as 0, the same value as a success.
        assertEquals(0, empty.getCode());
        assertNull(empty.getData());
        assertNull(empty.getToken());

        DpParseResponseBase broken = new DpParseResponseBase("<html>502 Bad Gateway</html>");
        // A non-JSON body does not throw; the code defaults to 0 and the data is null.
        assertEquals(0, broken.getCode());
        assertNull(broken.getData());
        assertNull(new ShopListResponse("").getShops());
        // A result that is an array instead of an object gives null data.
        assertNull(new DpParseResponseBase("{\"status\":\"success\",\"result\":[1,2]}").getData());
    }
}
