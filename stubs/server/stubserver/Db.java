package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Part of the stand-in for the app's backend server (stubs/server, which tests start on loopback):
 * its data, in memory, and the JSON shapes of the objects that the app's response models share
 * (user, photo list item, face, unlock selfie). Callers hold its lock.
 */
final class Db {

    final StubServer s;
    private long seq = 1000;
    final Map<Long, User> users = new LinkedHashMap<>();
    final Map<Long, Photo> photos = new LinkedHashMap<>();
    final Map<Long, Face> faces = new LinkedHashMap<>();
    final Map<Long, Comment> comments = new LinkedHashMap<>();
    final Map<Long, Claim> claims = new LinkedHashMap<>();
    final Map<Long, Browse> browses = new LinkedHashMap<>();
    final Map<Long, FriendReq> requests = new LinkedHashMap<>();
    final Map<Long, Rec> recs = new LinkedHashMap<>();
    final Map<Long, Notice> notices = new LinkedHashMap<>();
    final Map<Long, Launch> launches = new LinkedHashMap<>();
    final List<JsonObject> chats = new ArrayList<>();
    final List<JsonObject> reports = new ArrayList<>();
    String adImage = "", adUrl = ""; // the home-feed banner; none until set

    Db(StubServer s) {
        this.s = s;
    }

    /** One id sequence for every record, so ids never collide across kinds. */
    long id() {
        return ++seq;
    }

    static long now() {
        return System.currentTimeMillis();
    }

    static final class User {
        long id, created, updated, faceId, hash;
        String name, mobile, icon, firstIcon, aiPic, token, device;
        String aiLabel = "", background = "", sex = "", site = "", getui = "";
        String remindStart = "23:00", remindEnd = "08:00";
        int secret, type;
        int[] notice = {1, 1, 1, 1}; // follow_notice1, follow_notice2, comment_notice, browse_notice
        boolean firstRecommended;
        final Set<Long> friends = new LinkedHashSet<>(), blocked = new HashSet<>(), notMe = new HashSet<>();
        final LinkedHashSet<Long> favs = new LinkedHashSet<>();
    }

    static final class Photo {
        long id, owner, created;
        String pic, preview = "", content = "", location = "";
        int w, h, isPublic = 1, type, views;
        boolean published, deleted;
        final List<Long> faces = new ArrayList<>();
        final Set<Long> unlocked = new HashSet<>(), allowed = new HashSet<>();

        boolean live() {
            return published && !deleted;
        }
    }

    static final class Face {
        long id, photo, userId, created, hash;
        int[] box;
        int seenFollow, seenLike; // counts at the last clearnewmsg
        String pic, crop, bindName = "";
        int anonymity;
        final LinkedHashSet<Long> followers = new LinkedHashSet<>(), likers = new LinkedHashSet<>();
    }

    static final class Comment {
        long id, face, user, created;
        String content, parentName = "";
    }

    static final class Claim {
        long id, face, user, created;
        int status; // 0 waiting for the publisher, 1 passed, 2 refused
    }

    static final class Browse {
        long id, photo, user, created;
        String pic;
        int read;
    }

    static final class FriendReq {
        long id, from, to, face, created;
        String pic;
        int status; // 0 waiting, 1 accepted, 2 declined
        boolean seen; // an accepted request counted by the face's last clearnewmsg
    }

    static final class Launch {
        long id, user, start, end;
        String version;
    }

    static final class Rec {
        long id, user, other, face;
        boolean ignored;
    }

    static final class Notice {
        long id, user, photo, actor, created;
        int type, read;
        String content, pic;
    }

    // ---------------------------------------------------------------- JSON helpers

    /** A JSON object from key, value pairs; values go through Gson. */
    static JsonObject o(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            Object v = kv[i + 1];
            o.add((String) kv[i], v instanceof JsonElement ? (JsonElement) v : StubServer.GSON.toJsonTree(v == null ? "" : v));
        }
        return o;
    }

    static long toLong(JsonElement e) {
        if (e == null || e.isJsonNull() || !e.isJsonPrimitive()) return 0;
        try {
            return (long) Double.parseDouble(e.getAsString().trim());
        } catch (NumberFormatException ex) {
            return 0;
        }
    }

    static <T> List<T> page(List<T> all, int page, int size) {
        int from = (page - 1) * size;
        return from >= all.size() ? new ArrayList<T>() : new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
    }

    static JsonArray arr(List<? extends JsonElement> items) {
        JsonArray a = new JsonArray();
        for (JsonElement e : items) a.add(e);
        return a;
    }

    // ---------------------------------------------------------------- lookups

    User userByMobile(String mobile) {
        for (User u : users.values()) if (u.mobile.equals(mobile)) return u;
        return null;
    }

    User user(long id) {
        User u = users.get(id);
        if (u == null) throw StubServer.fail("100005", "用户不存在");
        return u;
    }

    Photo photo(long id) {
        Photo p = photos.get(id);
        if (p == null || !p.live()) throw StubServer.fail("100001", "该照片已被删除");
        return p;
    }

    Face face(long id) {
        Face f = faces.get(id);
        if (f == null || (f.photo != 0 && photos.get(f.photo).deleted)) throw StubServer.fail("100006", "该FACE不存在");
        return f;
    }

    /** The registered user whose face is nearest to that hash, within the same-person distance. */
    User identify(long hash) {
        User best = null;
        int bestDist = FaceStandIn.SAME_PERSON + 1;
        for (User u : users.values()) {
            if (u.faceId == 0) continue;
            int d = FaceStandIn.distance(u.hash, hash);
            if (d < bestDist) {
                bestDist = d;
                best = u;
            }
        }
        return best;
    }

    /** Detects the faces of a stored image and keeps them (with their thumbnails) for that photo. */
    List<Face> detectFaces(String picRel, long photoId) throws IOException {
        BufferedImage img = FaceStandIn.read(s.file(picRel));
        if (img == null) throw StubServer.fail("100007", "图片不存在或无法识别");
        List<Face> list = new ArrayList<>();
        for (int[] box : FaceStandIn.detect(img)) {
            Face f = new Face();
            f.id = id();
            f.photo = photoId;
            f.box = box;
            f.pic = picRel;
            f.hash = FaceStandIn.hash(img, box);
            f.crop = "img/face/" + f.id + ".jpg";
            f.created = now();
            s.store(f.crop, FaceStandIn.cropJpeg(img, box));
            faces.put(f.id, f);
            list.add(f);
        }
        return list;
    }

    /** The user this face belongs to: bound or claimed, else the registered face it matches. */
    User ownerOf(Face f) {
        return f.userId != 0 ? users.get(f.userId) : identify(f.hash);
    }

    /** Whether the face is u's: bound or claimed to u, or unbound and matching u's registered face. */
    boolean isMine(Face f, User u) {
        if (u == null) return false;
        if (f.userId != 0) return f.userId == u.id;
        return u.faceId != 0 && FaceStandIn.distance(u.hash, f.hash) <= FaceStandIn.SAME_PERSON;
    }

    boolean blockedEither(User a, User b) {
        return a != null && b != null && (a.blocked.contains(b.id) || b.blocked.contains(a.id));
    }

    /** Whether the viewer may see the photo: public, friends only, or picked users (ReleaseRange). */
    boolean visible(Photo p, User viewer) {
        if (!p.live()) return false;
        if (viewer != null && viewer.id == p.owner) return true;
        User owner = users.get(p.owner);
        if (blockedEither(owner, viewer)) return false;
        if (p.isPublic == 1) return true;
        if (viewer == null) return false;
        return p.type == 2 ? p.allowed.contains(viewer.id) : owner.friends.contains(viewer.id);
    }

    /** Photos the viewer may see, newest first. */
    List<Photo> visiblePhotos(User viewer) {
        List<Photo> list = new ArrayList<>();
        for (Photo p : photos.values()) if (visible(p, viewer)) list.add(0, p);
        return list;
    }

    int lock(Photo p, User viewer) {
        boolean open = viewer != null && (viewer.id == p.owner || p.unlocked.contains(viewer.id));
        return p.type == 1 && !open ? 1 : 0;
    }

    List<Comment> commentsOf(Face f) {
        List<Comment> list = new ArrayList<>();
        for (Comment c : comments.values()) if (c.face == f.id) list.add(0, c);
        return list;
    }

    List<Claim> claimsOf(Face f, int status) {
        List<Claim> list = new ArrayList<>();
        for (Claim c : claims.values()) if (c.face == f.id && c.status == status) list.add(0, c);
        return list;
    }

    /** A notice for u (if u keeps that kind switched on), pushed as a type-0 system message. */
    void notice(User u, int type, User actor, Photo p, String text) {
        if (u == null || actor == null || u.id == actor.id || u.notice[type - 1] == 0) return;
        Notice n = new Notice();
        n.id = id();
        n.user = u.id;
        n.type = type;
        n.actor = actor.id;
        n.photo = p.id;
        n.pic = p.pic;
        n.content = text;
        n.created = now();
        notices.put(n.id, n);
        s.push(u, 0, systemMessage(actor, u, actor.name + text, p.pic, 2, p.id));
    }

    /** The MessageModel of a type-0 push; action type 1 web link, 2 notice, 3 friend request. */
    JsonObject systemMessage(User from, User to, String content, String image, int action, long actionContent) {
        return o("title", "FaceLink", "content", content, "send_id", from.id, "send_name", from.name,
                "send_avatar", from.icon, "target_id", to.id, "target_name", to.name, "target_avatar", to.icon,
                "chat_type", 0, "chat_id", 0, "create_time", now(), "title_image", image,
                "action", o("type", action, "content", actionContent));
    }

    // ---------------------------------------------------------------- JSON views

    /** The user (UserInfoModel's body, a UserModel), as seen by viewer. */
    JsonObject userJson(User u, User viewer) {
        return o("user_id", u.id, "user_name", u.name, "user_icon", u.icon, "first_icon", u.firstIcon,
                "ai_pic", u.aiPic, "ai_label", u.aiLabel, "user_token", u.token, "mobile", u.mobile,
                "sex", u.sex, "around_site", u.site, "background", u.background, "secret_type", u.secret,
                "type", u.type, "create_time", u.created, "update_time", u.updated, "getui_id", u.getui,
                "friend_count", u.friends.size(),
                "is_friend", viewer != null && viewer.friends.contains(u.id) ? 1 : 0,
                "is_black", viewer != null && viewer.blocked.contains(u.id) ? 1 : 0,
                "follow_notice1", u.notice[0], "follow_notice2", u.notice[1], "comment_notice", u.notice[2],
                "browse_notice", u.notice[3], "receive_notice", true,
                "no_remind_start_time", u.remindStart, "no_remind_end_time", u.remindEnd);
    }

    /** {user_id, user_name, user_icon} plus is_friend for the viewer. */
    JsonObject userBrief(User u, User viewer) {
        return o("user_id", u.id, "user_name", u.name, "user_icon", u.icon, "around_site", u.site,
                "is_friend", viewer != null && viewer.friends.contains(u.id) ? 1 : 0);
    }

    /** The face (PhotoDetailModel.BodyBean.FaceListBean), as seen by viewer. */
    JsonObject faceJson(Face f, User viewer) {
        User bound = f.userId != 0 ? users.get(f.userId) : null;
        long vid = viewer == null ? -1 : viewer.id;
        JsonArray follow = new JsonArray();
        for (Long id : f.followers) {
            User u = users.get(id);
            follow.add(o("obj_id", f.id, "user_id", u.id, "user_icon", u.icon, "user_name", u.name));
        }
        JsonArray cl = new JsonArray();
        List<Comment> cs = commentsOf(f);
        for (Comment c : cs) cl.add(commentJson(c));
        int waiting = claimsOf(f, 0).size();
        int asks = 0, newAsks = 0, newFriends = 0;
        for (FriendReq q : requests.values()) {
            if (q.face != f.id) continue;
            asks++;
            if (q.status == 0) newAsks++;
            if (q.status == 1 && !q.seen) newFriends++;
        }
        return o("face_id", f.id, "photo_id", f.photo,
                "up_left_x", f.box[0], "up_left_y", f.box[1], "down_right_x", f.box[2], "down_right_y", f.box[3],
                "source_pic", f.crop, "ai_pic", f.crop, "ai_face_id", String.valueOf(f.id), "ai_label", "",
                "user_id", f.userId, "user_name", bound != null ? bound.name : f.bindName,
                "user_icon", bound != null ? bound.icon : "", "anonymity", f.anonymity,
                "is_claim", f.userId != 0 ? 1 : 0, "claim_status", f.userId != 0 ? 2 : waiting > 0 ? 1 : 0,
                "claim_count", f.userId != 0 ? 1 : 0, "wait_claim_count", waiting,
                "is_follow", f.followers.contains(vid) ? 1 : 0,
                "is_friend", bound != null && bound.friends.contains(vid) ? 1 : 0,
                "isLike", f.likers.contains(vid) ? 1 : 0, "is_like", f.likers.contains(vid) ? 1 : 0,
                "is_fond", f.likers.contains(vid) ? 1 : 0,
                "follow_count", f.followers.size(), "follow_list", follow,
                "comment_count", cs.size(), "comment_list", cl,
                "like_count", f.likers.size(), "fond_count", f.likers.size(),
                "friend_count", bound != null ? bound.friends.size() : 0, "ask_count", asks,
                "new_follow_count", 0, "new_like_count", 0, "new_friend_count", newFriends, "new_fond_count", 0,
                "new_ask_count", newAsks, "create_time", f.created, "update_time", f.created, "size", 1);
    }

    JsonObject commentJson(Comment c) {
        User u = users.get(c.user);
        return o("comment_id", c.id, "face_id", c.face, "user_id", u.id, "user_name", u.name, "user_icon", u.icon,
                "content", c.content, "create_time", c.created, "parent_user_name", c.parentName);
    }

    /** A photo list item (RecommendPhotoModel.BodyBean, also in SearchResponse), as seen by viewer. */
    JsonObject photoItem(Photo p, User viewer) {
        User owner = users.get(p.owner);
        return o("photo_id", p.id, "pic_url", p.pic, "preview_url", p.preview, "pic_width", p.w, "pic_height", p.h,
                "lock", lock(p, viewer), "view_count", p.views, "type", p.type, "is_public", p.isPublic,
                "user_id", owner.id, "user_name", owner.name, "user_icon", owner.icon,
                "content", p.content, "location", p.location, "create_time", p.created,
                "is_fav", viewer != null && viewer.favs.contains(p.id) ? 1 : 0);
    }

    JsonArray faceList(Photo p, User viewer) {
        JsonArray a = new JsonArray();
        for (Long id : p.faces) a.add(faceJson(faces.get(id), viewer));
        return a;
    }

    /** The unlock selfies of a photo (PhotoDetailModel.BodyBean.BrowseListBean), newest first. */
    JsonArray browseList(Photo p) {
        JsonArray a = new JsonArray();
        for (Browse b : browses.values()) {
            if (b.photo != p.id) continue;
            User u = users.get(b.user);
            a.add(o("browe_history_id", b.id, "user_id", u.id, "user_name", u.name, "user_icon", u.icon,
                    "pic_url", b.pic, "create_time", b.created, "read_flag", b.read));
        }
        JsonArray r = new JsonArray();
        for (int i = a.size() - 1; i >= 0; i--) r.add(a.get(i));
        return r;
    }
}
