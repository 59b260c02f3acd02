/*
 * Runs one ShopServer for the whole class, restores its data before each test, and calls it the
 * way the app does: it posts a form body to /index.php and parses the JSON reply. The first test
 * reads the ordered goods_id lists that the area endpoints return under different filters, sort
 * orders and pages. The second checks the cart replies, then compares the carts array that the
 * server keeps in its data.
 */
package com.valvitor.mall.server;

import static org.junit.Assert.assertEquals;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The shop areas' listings and the cart on the replacement server, over http. */
public class AreaApiTest {

    private static ShopServer server;

    @BeforeClass
    public static void start() {
        // The URL in call() reads server.port() at each request rather than a fixed number, so the
        // port is whatever the running server reports.
        server = ShopServer.start(0);
    }

    @AfterClass
    public static void stop() {
        server.stop();
    }

    @Before
    public void reset() {
        // Every test starts from the seed data, so carts written by one test cannot leak into
        // another; this is why cart row ids in the second test start at 1.
        server.reset();
    }

    /** The reply to api/c/a with these name, value params. */
    private static JsonObject call(String c, String a, String... params) throws Exception {
        // Only values are URL-encoded; controller, action and param names go in as they are.
        // params must come in name, value pairs, since an odd count makes params[i + 1] throw.
        StringBuilder body = new StringBuilder("m=api&c=" + c + "&a=" + a);
        for (int i = 0; i < params.length; i += 2) {
            body.append('&').append(params[i]).append('=').append(URLEncoder.encode(params[i + 1], "UTF-8"));
        }
        HttpURLConnection http = (HttpURLConnection) new URL("http://127.0.0.1:" + server.port() + "/index.php").openConnection();
        // Enabling output and then opening the output stream turns the HttpURLConnection request
        // into a POST.
        http.setDoOutput(true);
        // The body is written and its stream closed before the reply is read; an error HTTP status
        // would make getInputStream throw and fail the test.
        try (OutputStream out = http.getOutputStream()) {
            out.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = http.getInputStream()) {
            return new JsonParser().parse(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }

    private static List<Integer> ids(String c, String a, String... params) throws Exception {
        List<Integer> ids = new ArrayList<>();
        // The reply's "result" must be an array of objects that carry goods_id, so a null result
        // fails here rather than giving an empty list.
        for (JsonElement g : call(c, a, params).getAsJsonArray("result")) ids.add(g.getAsJsonObject().get("goods_id").getAsInt());
        return ids;
    }

    @Test
    public void listingsAreFilteredSortedAndPaged() throws Exception {
        // Type 4 in ascending order fills a first page of ten; p=2 holds only the 11th goods (7)
        // and p=3 is empty, which shows there are 11 matches.
        assertEquals(Arrays.asList(3, 11, 12, 4, 1, 8, 2, 9, 10, 5), ids("Vip_area", "vip_area", "goods_type", "4", "orderby", "asc"));
        assertEquals(Arrays.asList(7), ids("Vip_area", "vip_area", "goods_type", "4", "orderby", "asc", "p", "2"));
        assertEquals(Arrays.asList(), ids("Vip_area", "vip_area", "goods_type", "4", "orderby", "asc", "p", "3"));
        // An empty orderby gives the reverse of the ascending order: the first ten of 7, 5, 10, …
        // are the ascending list read backwards.
        assertEquals(Arrays.asList(7, 5, 10, 9, 2, 8, 1, 4, 12, 11), ids("Vip_area", "vip_area", "goods_type", "4", "orderby", ""));
        // pageNum sets the page size, so three ids come back here instead of ten.
        assertEquals(Arrays.asList(3, 1, 8), ids("Vip_area", "vip_area", "goods_type", "3", "orderby", "desc", "pageNum", "3"));
        assertEquals(Arrays.asList(12, 11, 10), ids("Vip_area", "vip_area", "goods_type", "2", "pageNum", "3"));
        assertEquals(Arrays.asList(4, 5, 6), ids("Retail_area", "retail_area", "cat_id1", "2", "goods_type", "1", "orderby", ""));
        assertEquals(Arrays.asList(3, 4), ids("Retail_area", "search", "key_word", "纯", "p", "1"));
        assertEquals(Arrays.asList(8), ids("Normal_area", "search", "key_word", "电源", "signv", "normal_retail_area"));
        assertEquals(Arrays.asList(), ids("Normal_area", "normal_area", "signv", "normal_other_area"));
        // A non-numeric cat_id1 is refused with the parameter-error message instead of a listing.
        assertEquals("参数错误", call("Activities_goods", "activities_goods", "cat_id1", "x").get("msg").getAsString());
    }

    @Test
    public void addingToTheCartKeepsToTheStockOfTheSpec() throws Exception {
        // Without user_id and token the add is refused with status -100 and no cart row is
        // written.
        assertEquals(-100, call("Cart", "addCart", "goods_id", "4", "item_id", "404", "goods_num", "1").get("status").getAsInt());
        String[] user = {"user_id", "1", "token", "token-1"};
        JsonObject added = call("Cart", "addCart", "user_id", "1", "token", "token-1", "goods_id", "4", "item_id", "404", "goods_num", "2");
        assertEquals("加入购物车成功", added.get("msg").getAsString());
        assertEquals(2, added.getAsJsonObject("result").get("cart_num").getAsInt());
        // Spec 404 already has 2 in the cart, so one more is over its stock; the refused and
        // unspecified adds below write no rows.
        assertEquals("库存不足", call("Cart", "addCart", "user_id", "1", "token", "token-1", "goods_id", "4", "item_id", "404", "goods_num", "1").get("msg").getAsString());
        // Goods 4 needs a spec, so item_id 0 is refused; goods 1 with spec 404 is refused the same
        // way.
        assertEquals("请选择商品规格", call("Cart", "addCart", "user_id", "1", "token", "token-1", "goods_id", "4", "item_id", "0", "goods_num", "1").get("msg").getAsString());
        assertEquals("请选择商品规格", call("Cart", "addCart", "user_id", "1", "token", "token-1", "goods_id", "1", "item_id", "404", "goods_num", "1").get("msg").getAsString());
        assertEquals("库存不足", call("Cart", "addCart", "user_id", "1", "token", "token-1", "goods_id", "6", "goods_num", "1").get("msg").getAsString());
        // Repeated adds by the same user of the same goods and spec merge into one row: 3 + 4
        // gives the goods_num 7 seen below.
        call("Cart", "addCart", "user_id", "1", "token", "token-1", "goods_id", "1", "item_id", "0", "goods_num", "3");
        call("Cart", "addCart", "user_id", "1", "token", "token-1", "goods_id", "1", "item_id", "0", "goods_num", "4");
        call("Cart", "addCart", "user_id", "2", "token", "token-2", "goods_id", "1", "item_id", "0", "goods_num", "5");
        // cart_num counts only user 1: 2 + 7 = 9. User 2's 5 is left out.
        assertEquals(9, call("cart", "cart_num", user).getAsJsonObject("result").get("cart_num").getAsInt());
        // Rows stay in insertion order, with ids 1 to 3 counted only over the adds that succeeded.
        assertEquals("[{\"id\":1,\"user_id\":1,\"goods_id\":4,\"item_id\":404,\"selected\":1,\"goods_num\":2},"
                        + "{\"id\":2,\"user_id\":1,\"goods_id\":1,\"item_id\":0,\"selected\":1,\"goods_num\":7},"
                        + "{\"id\":3,\"user_id\":2,\"goods_id\":1,\"item_id\":0,\"selected\":1,\"goods_num\":5}]",
                server.data.get("carts").toString());
    }
}
