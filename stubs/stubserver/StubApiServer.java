// Local stand-in for the two data APIs behind StatisticsClient. It answers every path of
// service/ApiService from the accounts in accounts.json, and serves the media they name.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Instant;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.Function;

/**
 * Serves the ig/ and version/ endpoints on 127.0.0.1 from a fixed set of accounts. The data names
 * media by path; answers give them as addresses on this server, which serves every image path from
 * image.jpg and every video path from video.mp4 beside the data file.
 */
public class StubApiServer {

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    /** Marker returned by route() for a 204 answer with no body. */
    private static final JsonObject NO_CONTENT = new JsonObject();

    /** Root of the data file. */
    static class Data {
        List<Account> accounts = new ArrayList<>();
    }

    /** One account with its profile, posts, stories and highlights. */
    static class Account {
        long pk;
        String username, fullName, biography, category, contactPhoneNumber, publicEmail, profilePicUrl;
        int followerCount, followingCount;
        boolean isPrivate, isVerified, isBusiness, isNewToInstagram;
        /** True when version/get-info.php has no data for this account (answers 204). */
        boolean absentFromInfoApi;
        /** HD profile photo urls, largest first. */
        List<String> hdPhotos = new ArrayList<>();
        List<Post> posts = new ArrayList<>();
        List<Story> stories = new ArrayList<>();
        List<Highlight> highlights = new ArrayList<>();
    }

    /** A post; type is image, video or sidecar, and sidecarItems is only sent for a sidecar. */
    static class Post {
        String id, caption, createdTime, thumbnailUrl, type;
        int likesCount, commentsCount;
        List<SidecarItem> sidecarItems;
    }

    static class SidecarItem {
        String type, thumbnailUrl;
    }

    /** A story or highlight item: image candidates, largest first, and an optional video. */
    static class Story {
        List<String> candidates = new ArrayList<>();
        String videoUrl;
    }

    /** A highlight; coverUrl may be missing. */
    static class Highlight {
        String id, title, coverUrl;
        List<Story> items = new ArrayList<>();
    }

    private final Map<String, Account> byUsername = new HashMap<>();
    private final Map<String, Account> byPk = new HashMap<>();
    private final Map<String, List<Story>> storiesById = new HashMap<>();
    /** Media path to the file served for it. */
    private final Map<String, Path> media = new HashMap<>();

    private StubApiServer(Data data, Path image, Path video) {
        for (Account a : data.accounts) {
            byUsername.put(a.username.toLowerCase(Locale.ROOT), a);
            byPk.put(String.valueOf(a.pk), a);
            storiesById.put(String.valueOf(a.pk), a.stories);
            for (Highlight h : a.highlights) {
                storiesById.put(h.id, h.items);
            }
            nameMedia(a, image, video);
        }
    }

    /** Maps each media path of the account: video paths onto the video, all others onto the image. */
    private void nameMedia(Account a, Path image, Path video) {
        List<String> images = new ArrayList<>(a.hdPhotos);
        images.add(a.profilePicUrl);
        List<Story> items = new ArrayList<>(a.stories);
        for (Post p : a.posts) {
            images.add(p.thumbnailUrl);
            if (p.sidecarItems != null) {
                p.sidecarItems.forEach(item -> images.add(item.thumbnailUrl));
            }
        }
        for (Highlight h : a.highlights) {
            if (h.coverUrl != null) {
                images.add(h.coverUrl);
            }
            items.addAll(h.items);
        }
        for (Story s : items) {
            images.addAll(s.candidates);
            if (s.videoUrl != null) {
                media.put(s.videoUrl, video);
            }
        }
        images.forEach(path -> media.put(path, image));
    }

    /** Reads the data file, binds 127.0.0.1:port (0 = any free port) and starts serving. */
    public static HttpServer start(int port, String dataFile) throws IOException {
        Data data;
        try (Reader reader = Files.newBufferedReader(Paths.get(dataFile), StandardCharsets.UTF_8)) {
            data = GSON.fromJson(reader, Data.class);
        }
        Path file = Paths.get(dataFile);
        StubApiServer stub = new StubApiServer(data, file.resolveSibling("image.jpg"), file.resolveSibling("video.mp4"));
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", stub::handle);
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        String dataFile = args.length > 1 ? args[1] : "stubs/stubserver/accounts.json";
        HttpServer server = start(port, dataFile);
        System.out.println("Stub API at http://127.0.0.1:" + server.getAddress().getPort() + "/");
    }

    private void handle(HttpExchange ex) throws IOException {
        try (ex) {
            JsonElement body = null;
            if ("GET".equals(ex.getRequestMethod())) {
                Path file = media.get(ex.getRequestURI().getRawPath());
                if (file != null) {
                    sendFile(ex, file);
                    return;
                }
                String[] seg = ex.getRequestURI().getRawPath().split("/", -1);
                for (int i = 0; i < seg.length; i++) {
                    seg[i] = decode(seg[i]);
                }
                InetSocketAddress reached = ex.getLocalAddress();
                String base = "http://" + reached.getHostString() + ":" + reached.getPort();
                String username = queryParam(ex.getRequestURI().getRawQuery(), "username");
                body = route(seg, username == null ? null : username.toLowerCase(Locale.ROOT), base);
            }
            if (body == null) {
                send(ex, 404, obj("error", "not found"));
            } else {
                send(ex, body == NO_CONTENT ? 204 : 200, body);
            }
        }
    }

    /**
     * Returns the body for a path, NO_CONTENT for a 204, or null for a 404. Media paths in it are
     * prefixed with base, the address the server was reached on.
     */
    private JsonElement route(String[] seg, String username, String base) {
        if (seg.length == 4 && seg[0].isEmpty() && seg[1].equals("ig")) {
            String key = seg[3];
            switch (seg[2]) {
                case "userInfoByUsername":
                    Account a = byUsername.get(key.toLowerCase(Locale.ROOT));
                    return a == null ? null : obj("result", obj("user", profile(a, base)));
                case "stories":
                    List<Story> items = storiesById.get(key);
                    return items == null ? null : obj("result", array(items, s -> storyItem(s, base)));
                case "highlights":
                    Account owner = byPk.get(key);
                    return owner == null ? null : obj("result", array(owner.highlights, h -> highlight(h, base)));
                default:
                    return null;
            }
        }
        Account user = byUsername.get(username);
        if (seg.length != 3 || !seg[0].isEmpty() || !seg[1].equals("version") || user == null) {
            return null;
        }
        switch (seg[2]) {
            case "get-info.php":
                return user.absentFromInfoApi ? NO_CONTENT : info(user, base);
            case "get-post.php":
                return array(user.posts, p -> post(p, base));
            case "get-stories.php":
                return array(user.stories, s -> simpleStory(s, base));
            case "get-statistics.php":
                return statistics(user);
            default:
                return null;
        }
    }

    /** Profile in the snake_case form of ig/userInfoByUsername. */
    private static JsonObject profile(Account a, String base) {
        String hdUrl = base + (a.hdPhotos.isEmpty() ? a.profilePicUrl : a.hdPhotos.get(0));
        return obj("pk", a.pk, "username", a.username, "full_name", a.fullName,
                "biography", a.biography, "category", a.category,
                "follower_count", a.followerCount, "following_count", a.followingCount,
                "media_count", a.posts.size(), "is_private", a.isPrivate, "is_verified", a.isVerified,
                "profile_pic_url", base + a.profilePicUrl, "hd_profile_pic_url_info", obj("url", hdUrl),
                "hd_profile_pic_versions", array(a.hdPhotos, path -> obj("url", base + path)),
                "is_business", a.isBusiness, "is_new_to_instagram", a.isNewToInstagram,
                "contact_phone_number", a.contactPhoneNumber, "public_email", a.publicEmail);
    }

    /** Story item; video_versions is only present for a video. */
    private static JsonObject storyItem(Story s, String base) {
        JsonElement videos = s.videoUrl == null ? null : array(List.of(s.videoUrl), path -> obj("url", base + path));
        return obj("image_versions2", obj("candidates", array(s.candidates, path -> obj("url", base + path))),
                "video_versions", videos);
    }

    /** Highlight; cover_media is only present when there is a cover. */
    private static JsonObject highlight(Highlight h, String base) {
        JsonObject cover = h.coverUrl == null ? null : obj("cropped_image_version", obj("url", base + h.coverUrl));
        return obj("id", h.id, "title", h.title, "cover_media", cover);
    }

    private static JsonObject info(Account a, String base) {
        return obj("id", a.pk, "username", a.username, "fullName", a.fullName,
                "biography", a.biography, "followedByCount", a.followerCount,
                "followsCount", a.followingCount, "mediaCount", a.posts.size(),
                "isPrivate", a.isPrivate, "profilePicUrl", base + a.profilePicUrl);
    }

    private static JsonObject post(Post p, String base) {
        return obj("id", p.id, "caption", p.caption, "likesCount", p.likesCount,
                "commentsCount", p.commentsCount, "createdTime", p.createdTime,
                "thumbnailUrl", base + p.thumbnailUrl, "type", p.type, "isVideo", "video".equals(p.type),
                "sidecarItems", "sidecar".equals(p.type)
                        ? array(p.sidecarItems, item -> obj("type", item.type, "thumbnailUrl", base + item.thumbnailUrl)) : null);
    }

    private static JsonObject simpleStory(Story s, String base) {
        return obj("type", s.videoUrl != null ? "video" : "image",
                "thumbnailUrl", s.candidates.isEmpty() ? "" : base + s.candidates.get(0),
                "videoUrl", s.videoUrl != null ? base + s.videoUrl : "");
    }

    /** Totals, averages and the mean gap between consecutive posts. */
    private static JsonObject statistics(Account a) {
        long likes = 0, comments = 0;
        List<Instant> times = new ArrayList<>();
        for (Post p : a.posts) {
            likes += p.likesCount;
            comments += p.commentsCount;
            times.add(Instant.parse(p.createdTime));
        }
        int n = a.posts.size();
        long avgLikes = n == 0 ? 0 : likes / n;
        long avgComments = n == 0 ? 0 : comments / n;
        long followers = a.followerCount;
        long hours = 0;
        if (n >= 2) {
            times.sort(null);
            hours = (times.get(n - 1).getEpochSecond() - times.get(0).getEpochSecond()) / (n - 1) / 3600;
        }
        return obj("likesCount", (int) likes, "commentsCount", (int) comments,
                "averageCountOfLikes", (int) avgLikes, "averageCountOfComments", (int) avgComments,
                "percentOfFollowersWhoLikes", followers == 0 ? 0 : (int) (avgLikes * 100 / followers),
                "percentOfFollowersWhoComments", followers == 0 ? 0 : (int) (avgComments * 100 / followers),
                "averageTimeBetweenPosts", hours >= 24 ? (hours / 24) + " days" : hours + " hours");
    }

    /** Builds a JSON object from key, value pairs; null values are left out. */
    private static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            if (kv[i + 1] != null) {
                o.add((String) kv[i], GSON.toJsonTree(kv[i + 1]));
            }
        }
        return o;
    }

    private static <T> JsonElement array(List<T> list, Function<T, JsonObject> mapper) {
        return GSON.toJsonTree(list.stream().map(mapper).toList());
    }

    /** Returns the URL-decoded value of the named query parameter, or null. */
    private static String queryParam(String rawQuery, String name) {
        if (rawQuery == null) {
            return null;
        }
        for (String pair : rawQuery.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0 && decode(pair.substring(0, eq)).equals(name)) {
                return decode(pair.substring(eq + 1));
            }
        }
        return null;
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return s;
        }
    }

    private static void sendFile(HttpExchange ex, Path file) throws IOException {
        ex.getResponseHeaders().set("Content-Type", file.toString().endsWith(".mp4") ? "video/mp4" : "image/jpeg");
        sendBytes(ex, 200, Files.readAllBytes(file));
    }

    private static void send(HttpExchange ex, int status, JsonElement body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        if (status == 204) {
            ex.sendResponseHeaders(204, -1);
            return;
        }
        sendBytes(ex, status, GSON.toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    private static void sendBytes(HttpExchange ex, int status, byte[] bytes) throws IOException {
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}
