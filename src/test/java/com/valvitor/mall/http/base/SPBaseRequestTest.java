/*
 * Checks how SPBaseRequest.postRequest hands server replies to its success and failure callbacks,
 * with the test server answering or stopped. post clears the last results, sends one request,
 * asserts that no callback ran during the call itself and waits for either callback. The tests
 * then read the payload, message or status it stored: object, array and number payloads, error
 * statuses, a network failure and paging of the recommend list.
 */
package com.valvitor.mall.http.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.loopj.android.http.RequestParams;
import com.valvitor.mall.TestServer;
import com.valvitor.mall.global.SPMobileApplication;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicReference;

/** The reply envelope as SPBaseRequest hands it on, against the replacement server. */
@RunWith(RobolectricTestRunner.class)
public class SPBaseRequestTest {

    /**
     * Set by the callbacks and reset by post, so each check sees only its own request.
     */
    private final AtomicReference<Object> data = new AtomicReference<>();
    private final AtomicReference<String> failMsg = new AtomicReference<>();
    private int failCode;

    @BeforeClass
    public static void server() {
        TestServer.ensure();
    }

    @Before
    public void setUp() {
        TestServer.ensure();
    }

    @After
    public void tearDown() {
        SPMobileApplication.getInstance().setLoginUser(null);
    }

    private void post(String c, String a, RequestParams params) {
        data.set(null);
        failMsg.set(null);
        // A one-element array lets the lambdas set a flag that the waiting loop reads.
        final boolean[] done = {false};
        SPBaseRequest.postRequest(SPMobileHttptRequest.getRequestUrl("api", c, a), params, (msg, d) -> {
            data.set(d);
            done[0] = true;
        }, (msg, code) -> {
            failMsg.set(msg);
            failCode = code;
            done[0] = true;
        });
        // The reply must come later, not during postRequest itself.
        assertTrue("the callback must not run before the reply arrives", !done[0]);
        TestServer.waitFor(() -> done[0]);
    }


    @Test
    public void successHandsOnObjectArrayAndNumberResults() throws Exception {
        post("index", "getindexinfo", new RequestParams());
        assertTrue(((JSONObject) data.get()).getString("index_keywords").length() > 0);

        post("index", "goods_position", new RequestParams());
        assertTrue(((JSONArray) data.get()).length() > 0);

        TestServer.login("1");
        RequestParams like = new RequestParams();
        like.put("id", "1");
        // The same like request twice returns 2 and then 1, so a repeat undoes the first.
        post("Release", "readLike", like);
        assertEquals(2, ((Number) data.get()).intValue());
        post("Release", "readLike", like);
        assertEquals(1, ((Number) data.get()).intValue());
    }

    @Test
    public void failureHandsOnMessageAndStatus() throws Exception {
        RequestParams params = new RequestParams();
        // An unknown area sign is rejected with a message and status -1.
        params.put("signv", "no_such_area");
        post("Goods", "power", params);
        assertEquals("参数错误", failMsg.get());
        assertEquals(-1, failCode);

        TestServer.login("1");
        // A wrong token makes the reply carry status -100, and the success callback never gets
        // data.
        SPMobileApplication.getInstance().getLoginUser().setToken("wrong-token");
        post("user", "message_count", new RequestParams());
        assertEquals(-100, failCode);
        assertNull(data.get());
    }

    @Test
    public void serverThatDoesNotAnswerIsAFailure() {
        // With the server stopped, the request fails with the network error code; finally restarts
        // the server so later tests have one.
        TestServer.stop();
        try {
            post("index", "getindexinfo", new RequestParams());
            assertEquals(SPBaseRequest.ERROR_NETWORK, failCode);
            assertTrue(failMsg.get().length() > 0);
        } finally {
            TestServer.ensure();
        }
    }

    @Test
    public void recommendIsPagedByPAndPageNum() throws Exception {
        RequestParams params = new RequestParams();
        // pageNum sets the page size and p the page: five rows on page 1, a different first row on
        // page 2, and an empty array far past the end.
        params.put("pageNum", "5");
        params.put("p", 1);
        post("index", "recommend", params);
        JSONArray first = (JSONArray) data.get();
        assertEquals(5, first.length());
        params.put("p", 2);
        post("index", "recommend", params);
        JSONArray second = (JSONArray) data.get();
        assertTrue(second.length() > 0);
        assertTrue(first.getJSONObject(4).getInt("goods_id") != second.getJSONObject(0).getInt("goods_id"));
        params.put("p", 99);
        post("index", "recommend", params);
        assertEquals(0, ((JSONArray) data.get()).length());
    }
}
