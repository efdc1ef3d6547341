/*
 * Sends real HTTP requests through DpBaseRequest, or straight through xUtils, to the stub server,
 * which checks each request's signature. The answer is caught in a one-slot array, which idleUntil
 * polls. A correctly signed request reaches a handler registered in setUp. A forged sign is
 * refused with code -5 before any handler runs and leaves nothing recorded.
 */
package com.dravelia.pifa.baseutils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.dravelia.pifa.TestSupport;
import com.dravelia.pifa.baseutils.dataparse.use.DpParseResponseBase;
import com.dravelia.pifa.baseutils.dataparse.use.DpPreHandleResponse;
import com.dravelia.pifa.baseutils.http.use.DpBaseRequest;
import com.dravelia.pifa.baseutils.http.use.DpRequestParamsBase;
import com.dravelia.stub.StubRestServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.xutils.common.Callback;
import org.xutils.x;

import java.util.HashMap;
import java.util.Map;

/** DpBaseRequest signs its parameters the way the server checks them; a wrong sign is refused. */
@RunWith(RobolectricTestRunner.class)
public class RequestSigningTest {

    private StubRestServer server;
    /**
     * Stays null until a callback fills it, which is what each test's wait checks for.
     */
    private final String[] answer = new String[1];

    @Before
    public void setUp() {
        server = TestSupport.server();
        // Registers whoAmI so that it answers success with the user the server's state maps from
        // the request's parameters.
        server.on("TestService", "whoAmI", (p, s) -> StubRestServer.ok(s.userFor(p)));
    }

    @Test
    public void signedRequestIsAcceptedAndAnswered() {
        HashMap<String, String> params = new HashMap<>();
        params.put("strServiceName", "TestService");
        params.put("strTransName", "whoAmI");
        params.put("token", "tok-buyer-1");
        // The space, & and = check that signing and form encoding keep the value intact end to
        // end.
        params.put("keyWord", "童装 a&b=c");
        Context context = RuntimeEnvironment.getApplication();
        // No send call follows, because constructing the request sends it; onResponse receives the
        // raw answer body.
        new DpBaseRequest(params, context) {
            @Override
            protected void onResponse(String resultString, Context ctx) {
                answer[0] = resultString;
            }
        };
        assertTrue(TestSupport.idleUntil(() -> answer[0] != null, 10000));
        DpParseResponseBase res = new DpParseResponseBase(answer[0]);
        assertTrue(DpPreHandleResponse.handleResponse(res, context));
        // The seed maps tok-buyer-1 to user 1001.
        assertEquals("1001", ((org.json.JSONObject) res.getData()).optString("userid"));
        Map<String, String> sent = server.requestsFor("TestService", "whoAmI").get(0);
        // appKey is not in the caller's map, so DpBaseRequest added it.
        assertEquals("YOUR_APP_KEY", sent.get("appKey"));
        assertEquals("童装 a&b=c", sent.get("keyWord"));
        assertNotNull(sent.get("sign"));
    }

    @Test
    public void requestWithoutParamsIsSentAndAnswered() {
        new DpBaseRequest(null, RuntimeEnvironment.getApplication()) {
            @Override
            protected void onResponse(String resultString, Context ctx) {
                answer[0] = resultString;
            }
        };
        assertTrue(TestSupport.idleUntil(() -> answer[0] != null, 10000));
        // Null parameters do not throw; the request is still sent and comes back as a signature
        // error, -5.
        assertEquals(-5, new DpParseResponseBase(answer[0]).getCode());
    }

    @Test
    public void wrongSignIsRefused() {
        // Built by hand so the sign is a fixed value that cannot match the parameters, bypassing
        // DpBaseRequest's signing.
        DpRequestParamsBase params = new DpRequestParamsBase();
        params.addBodyParameter("strServiceName", "TestService");
        params.addBodyParameter("strTransName", "whoAmI");
        params.addBodyParameter("appKey", "YOUR_APP_KEY");
        params.addBodyParameter("sign", "0123456789abcdef0123456789abcdef");
        x.http().post(params, new Callback.CommonCallback<String>() {
            public void onSuccess(String result) { answer[0] = result; }
            public void onError(Throwable ex, boolean isOnCallback) { answer[0] = "error " + ex; }
            public void onCancelled(CancelledException cex) { }
            public void onFinished() { }
        });
        assertTrue(TestSupport.idleUntil(() -> answer[0] != null, 10000));
        DpParseResponseBase res = new DpParseResponseBase(answer[0]);
        assertEquals(-5, res.getCode());
        assertEquals(false, DpPreHandleResponse.handleResponse(res, RuntimeEnvironment.getApplication()));
        assertEquals("方法签名错误", ShadowToast.getTextOfLatestToast());
        // The request log is empty, so a refused signature is rejected before the request is
        // recorded.
        assertTrue(server.requests().isEmpty());
    }
}
