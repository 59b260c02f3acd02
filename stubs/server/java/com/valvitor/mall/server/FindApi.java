package com.valvitor.mall.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Predicate;

import static com.valvitor.mall.server.ShopServer.num;
import static com.valvitor.mall.server.ShopServer.str;

/**
 * The find tab's endpoints: find articles ("finds") and released posts ("posts"; user_id 0 = the
 * shop's source material), likes per user, and publishing a post with its uploaded files.
 */
final class FindApi {

    /** Uploaded files by name, served back at /uploads/name. */
    static final Map<String, byte[]> UPLOADS = new ConcurrentHashMap<>();

    private FindApi() {
    }

    static void register(ShopServer s) {
        s.on("Finds/findsList", FindApi::findsList);
        s.on("Finds/findsDetail", (sv, r) -> find(sv, sv.find("finds", "id", r.getInt("id", 0))));
        s.on("Finds/findsLike", (sv, r) -> like(sv.find("finds", "id", r.getInt("id", 0)), r));
        s.on("Release/getUserRelease", (sv, r) -> posts(sv, r, p -> num(p, "user_id") > 0));
        s.on("Release/getRelease", (sv, r) -> posts(sv, r, p -> num(p, "user_id") == 0));
        s.on("Release/readLike", (sv, r) -> like(sv.find("posts", "id", r.getInt("id", 0)), r));
        s.on("Release/addRelease", FindApi::addRelease);
    }

    /** Toggles the user's like of item; the result is its new like count. */
    private static JsonElement like(JsonObject item, ShopServer.Req r) {
        JsonObject user = r.requireUser();
        if (item == null) throw new ShopServer.Fail("内容不存在");
        JsonArray likes = item.getAsJsonArray("like_users");
        JsonPrimitive me = new JsonPrimitive(num(user, "user_id"));
        if (!likes.remove(me)) likes.add(me);
        return new JsonPrimitive(likes.size());
    }

    /** Finds, newest first, whose title holds "keyword"; paged. */
    private static JsonElement findsList(ShopServer s, ShopServer.Req r) {
        String keyword = r.get("keyword");
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject f : s.list("finds")) {
            if (keyword == null || str(f, "title").contains(keyword)) items.add(find(s, f));
        }
        items.sort(Comparator.comparingInt((JsonObject f) -> num(f, "id")).reversed());
        return ShopServer.page(items, r, 10);
    }

    private static JsonObject find(ShopServer s, JsonObject f) {
        if (f == null) throw new ShopServer.Fail("内容不存在");
        JsonObject res = ShopServer.pick(f, "id", "title", "banner", "banner_w", "banner_h", "content");
        JsonObject author = s.find("users", "user_id", num(f, "user_id"));
        res.addProperty("nickname", str(author, "nickname"));
        res.addProperty("head_pic", str(author, "head_pic"));
        res.addProperty("like_num", f.getAsJsonArray("like_users").size());
        return res;
    }

    /** The posts that match, newest first, as FindBean rows with the user's is_like; paged. */
    private static JsonElement posts(ShopServer s, ShopServer.Req r, Predicate<JsonObject> which) {
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject p : s.list("posts")) if (which.test(p)) items.add(p);
        items.sort(Comparator.comparingLong((JsonObject p) -> p.get("add_time").getAsLong())
                .thenComparingInt(p -> num(p, "id")).reversed());
        JsonArray rows = new JsonArray();
        for (JsonElement e : ShopServer.page(items, r, 10)) {
            JsonObject p = e.getAsJsonObject();
            JsonObject row = ShopServer.pick(p, "id", "type", "imgs", "contents", "video_url", "tags");
            JsonObject author = s.find("users", "user_id", num(p, "user_id"));
            row.addProperty("author", str(author == null ? p : author, author == null ? "author" : "nickname"));
            row.addProperty("head_img", str(author == null ? p : author, author == null ? "head_img" : "head_pic"));
            row.addProperty("publish_time", s.formatTime(p.get("add_time").getAsLong()));
            JsonArray likes = p.getAsJsonArray("like_users");
            row.addProperty("is_like", r.user != null && likes.contains(r.user.get("user_id")) ? 1 : 0);
            row.addProperty("like", likes.size());
            rows.add(row);
        }
        return rows;
    }

    /** A post of the user: "contents", "type" (0 pictures, 1 video) and the uploaded files file0, file1, ... */
    private static JsonElement addRelease(ShopServer s, ShopServer.Req r) {
        JsonObject user = r.requireUser();
        JsonArray files = new JsonArray();
        for (int i = 0; r.get("file" + i) != null; i++) files.add(r.get("file" + i));
        String contents = r.get("contents");
        if (contents == null && files.size() == 0) throw new ShopServer.Fail("请输入内容或添加图片");
        int type = r.getInt("type", 0);
        JsonObject post = new JsonObject();
        int id = 0;
        for (JsonObject p : s.list("posts")) id = Math.max(id, num(p, "id"));
        post.addProperty("id", id + 1);
        post.add("user_id", user.get("user_id"));
        post.addProperty("type", type);
        post.addProperty("contents", contents == null ? "" : contents);
        post.add("imgs", type == 0 ? files : new JsonArray());
        post.addProperty("video_url", type == 0 || files.size() == 0 ? "" : files.get(0).getAsString());
        post.addProperty("tags", "");
        post.addProperty("add_time", s.now());
        post.add("like_users", new JsonArray());
        s.data.getAsJsonArray("posts").add(post);
        r.msg = "发布成功";
        return post.get("id");
    }

    /**
     * Reads a multipart/form-data body into params: a text part by its name, a file part is kept in
     * UPLOADS and its name in params is the address it is served at.
     */
    static void multipart(String contentType, byte[] body, Map<String, String> params) {
        String boundary = "--" + contentType.substring(contentType.indexOf("boundary=") + 9).replace("\"", "");
        // ISO-8859-1 keeps one char per byte, so the parts' bytes come back unchanged
        String all = new String(body, StandardCharsets.ISO_8859_1);
        for (int at = all.indexOf(boundary); at >= 0; ) {
            int next = all.indexOf(boundary, at + boundary.length());
            int split = all.indexOf("\r\n\r\n", at);
            if (next < 0 || split < 0 || split > next) break;
            String head = all.substring(at, split);
            byte[] value = all.substring(split + 4, next - 2).getBytes(StandardCharsets.ISO_8859_1);
            String name = headerField(head, "name"), file = headerField(head, "filename");
            if (file == null) {
                params.put(name, new String(value, StandardCharsets.UTF_8));
            } else {
                String key = (UPLOADS.size() + 1) + "-" + file.replaceAll("[^A-Za-z0-9._]", "_");
                UPLOADS.put(key, value);
                params.put(name, "/uploads/" + key);
            }
            at = next;
        }
    }

    private static String headerField(String head, String field) {
        int i = head.indexOf(" " + field + "=\"");
        return i < 0 ? null : head.substring(i + field.length() + 3, head.indexOf('"', i + field.length() + 3));
    }
}
