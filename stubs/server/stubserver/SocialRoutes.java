package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import static stubserver.StubServer.fail;

/**
 * Part of the stand-in for the app's backend server (stubs/server, which tests start on loopback):
 * its social routes. Friends and friend requests, people recommendations and search, chat, notices.
 */
final class SocialRoutes {

    private SocialRoutes() {
    }

    static void register(final StubServer s) {
        final Db db = s.db;

        // Friend request to a user, or to the owner of a face: {user_id | face_id, pic_url, is_default}.
        s.route("POST /rest/photo/friend", r -> {
            Db.User me = r.me();
            Db.User to = r.lng("user_id") != 0 ? db.user(r.lng("user_id")) : db.ownerOf(db.face(r.lng("face_id")));
            if (to == null) throw fail("100030", "这个FACE还没有主人，暂时无法添加好友");
            if (to.id == me.id) throw fail("100031", "不能添加自己为好友");
            if (me.friends.contains(to.id)) throw fail("100032", "你们已经是好友了");
            if (db.blockedEither(me, to)) throw fail("100033", "无法添加对方为好友");
            Db.FriendReq q = null;
            for (Db.FriendReq k : db.requests.values()) if (k.from == me.id && k.to == to.id && k.status == 0) q = k;
            if (q == null) {
                q = new Db.FriendReq();
                q.id = db.id();
                q.from = me.id;
                q.to = to.id;
                db.requests.put(q.id, q);
            }
            q.face = r.lng("face_id");
            q.pic = r.str("pic_url").isEmpty() ? me.firstIcon : r.str("pic_url");
            q.created = Db.now();
            s.push(to, 0, db.systemMessage(me, to, me.name + "请求添加你为好友", q.pic, 3, q.id));
            return Db.o("friend_id", q.id);
        });

        // Incoming requests (source 0) and system recommendations (source 1).
        s.route("GET /rest/photo/recommendfriend", r -> {
            Db.User me = r.me();
            JsonArray list = new JsonArray();
            for (Db.FriendReq q : pending(db, me)) {
                JsonObject o = requestJson(db, q);
                o.addProperty("source", 0);
                list.add(o);
            }
            for (Db.Rec c : recsOf(db, me)) {
                JsonObject o = recJson(db, c, me);
                o.addProperty("source", 1);
                o.addProperty("friend_id", c.id);
                list.add(o);
            }
            return Db.o("friend_list", list, "unread_count", list.size());
        });
        s.route("GET /rest/photo/friendlist/{}", r -> {
            List<JsonElement> out = new ArrayList<>();
            for (Db.FriendReq q : pending(db, r.me())) out.add(requestJson(db, q));
            return Db.page(out, r.page(0), PhotoRoutes.PAGE);
        });
        // {friend_id, status 1 accept | 0 decline}; friend_id may also be a recommend_record_id.
        s.route("POST /rest/photo/passfriend", r -> {
            Db.User me = r.me();
            long id = r.lng("friend_id");
            boolean yes = !r.has("status") || r.lng("status") == 1;
            Db.FriendReq q = db.requests.get(id);
            Db.Rec c = db.recs.get(id);
            if (q != null && q.to == me.id && q.status == 0) {
                q.status = yes ? 1 : 2;
                if (yes) {
                    me.friends.add(q.from);
                    db.users.get(q.from).friends.add(me.id);
                }
            } else if (c != null && c.user == me.id) {
                c.ignored = true;
                Db.User to = db.users.get(c.other);
                if (yes && !me.friends.contains(to.id) && !db.blockedEither(me, to)) {
                    Db.FriendReq n = new Db.FriendReq();
                    n.id = db.id();
                    n.from = me.id;
                    n.to = to.id;
                    n.face = c.face;
                    n.pic = me.firstIcon;
                    n.created = Db.now();
                    db.requests.put(n.id, n);
                    s.push(to, 0, db.systemMessage(me, to, me.name + "请求添加你为好友", n.pic, 3, n.id));
                }
            } else {
                throw fail("100034", "该好友申请已处理或不存在");
            }
            return "";
        });
        s.route("POST /rest/photo/ignorefriend", r -> {
            long id = r.lng("recommend_record_id");
            Db.Rec c = db.recs.get(id);
            Db.FriendReq q = db.requests.get(id);
            if (c != null && c.user == r.me().id) c.ignored = true;
            else if (q != null && q.to == r.me().id && q.status == 0) q.status = 2;
            else throw fail("100034", "该推荐不存在");
            return "";
        });
        s.route("POST /rest/photo/delfriend", r -> {
            Db.User me = r.me();
            Db.User u = db.user(r.lng("friend_user_id"));
            if (!me.friends.remove(u.id)) throw fail("100035", "你们还不是好友");
            u.friends.remove(me.id);
            return "";
        });
        s.route("GET /rest/user/myfriend", r -> {
            JsonArray a = new JsonArray();
            for (Long id : r.me().friends) {
                Db.User u = db.users.get(id);
                a.add(Db.o("friend_user_id", u.id, "user_id", u.id, "user_name", u.name, "user_icon", u.icon,
                        "around_site", u.site));
            }
            return a;
        });

        s.route("POST /rest/photo/recommendtask", r -> {
            recommend(db, r.me());
            return "";
        });
        s.route("GET /rest/photo/twicerecommend/{}", r -> {
            Db.User me = r.me();
            List<JsonElement> out = new ArrayList<>();
            for (Db.Rec c : recsOf(db, me)) out.add(recJson(db, c, me));
            return Db.page(out, r.page(0), PhotoRoutes.PAGE);
        });

        // Name search (or an exact mobile number).
        s.route("GET /rest/photo/searchfriend/{}/{}", r -> {
            Db.User me = r.me();
            String k = r.arg(0).trim().toLowerCase();
            List<JsonElement> out = new ArrayList<>();
            for (Db.User u : db.users.values()) {
                if (u.id == me.id || k.isEmpty() || db.blockedEither(me, u)) continue;
                if (u.name.toLowerCase().contains(k) || u.mobile.equals(k)) {
                    JsonObject o = db.userBrief(u, me);
                    o.addProperty("similarity", "");
                    out.add(o);
                }
            }
            return Db.page(out, r.page(1), PhotoRoutes.PAGE);
        });

        // A chat message, pushed to the recipient (type 1); the body is the MessageModel as a JSON string.
        s.route("POST /rest/chat/send", r -> {
            Db.User me = r.me();
            Db.User to = db.user(r.lng("user_id"));
            if (to.id == me.id) throw fail("100003", "不能给自己发消息");
            if (db.blockedEither(me, to)) throw fail("100036", "消息发送失败，对方已拒收");
            if (r.str("content").isEmpty()) throw fail("100003", "消息内容不能为空");
            int type = (int) r.lng("chat_type");
            long now = Db.now();
            JsonObject m = Db.o("chat_id", db.id(), "chat_type", type, "content", r.str("content"),
                    "send_id", me.id, "send_name", me.name, "send_avatar", me.icon, "background", me.background,
                    "target_id", to.id, "target_name", to.name, "target_avatar", to.icon,
                    "title", me.name, "send_time", now, "create_time", now,
                    "pic_width", r.lng("pic_width"), "pic_height", r.lng("pic_height"),
                    "file_length", r.str("file_length"), "video_image_url", r.str("video_image_url"),
                    "reply_chat_id", r.lng("chat_id"));
            db.chats.add(m);
            s.push(to, 1, m);
            return m.toString();
        });

        s.route("GET /rest/chat/getNotice/{}", r -> {
            List<JsonElement> out = new ArrayList<>();
            for (Db.Notice n : db.notices.values()) {
                if (n.user != r.me().id) continue;
                Db.User a = db.users.get(n.actor);
                out.add(0, Db.o("content_id", n.id, "type", n.type, "photo_id", n.photo, "read_flag", n.read,
                        "from_id", a.id, "content", n.content, "pic_url", n.pic, "create_time", n.created,
                        "user_id1", a.id, "user_name1", a.name, "user_icon1", a.icon, "user_id2", 0, "user_name2", ""));
            }
            return Db.page(out, r.page(0), 20);
        });
        s.route("GET /rest/chat/getUnreadCount", r -> {
            int n = 0;
            for (Db.Notice k : db.notices.values()) if (k.user == r.me().id && k.read == 0) n++;
            return String.valueOf(n);
        });
        // {type: 0} marks all read, {content_id, type} one.
        s.route("POST /rest/chat/readNotice", r -> {
            long me = r.me().id;
            for (Db.Notice n : db.notices.values()) {
                if (n.user == me && (r.lng("type") == 0 || n.id == r.lng("content_id"))) n.read = 1;
            }
            return "";
        });
    }

    private static List<Db.FriendReq> pending(Db db, Db.User me) {
        List<Db.FriendReq> out = new ArrayList<>();
        for (Db.FriendReq q : db.requests.values()) if (q.to == me.id && q.status == 0) out.add(0, q);
        return out;
    }

    private static JsonObject requestJson(Db db, Db.FriendReq q) {
        Db.User u = db.users.get(q.from);
        return Db.o("friend_id", q.id, "recommend_record_id", q.id, "user_id", u.id, "user_name", u.name,
                "user_icon", u.icon, "around_site", u.site, "pic_url", q.pic, "source_pic", q.pic,
                "face_id", q.face, "create_time", q.created);
    }

    private static List<Db.Rec> recsOf(Db db, Db.User me) {
        List<Db.Rec> out = new ArrayList<>();
        for (Db.Rec c : db.recs.values()) {
            Db.User u = db.users.get(c.other);
            if (c.user == me.id && !c.ignored && !me.friends.contains(u.id) && !db.blockedEither(me, u)) out.add(c);
        }
        return out;
    }

    private static JsonObject recJson(Db db, Db.Rec c, Db.User me) {
        Db.User u = db.users.get(c.other);
        Db.Face f = db.faces.get(c.face);
        int follow = f.followers.contains(me.id) ? 1 : 0;
        return Db.o("recommend_record_id", c.id, "face_id", f.id, "user_id", u.id, "user_name", u.name,
                "user_icon", u.icon, "pic_url", f.crop, "source_pic", f.crop, "around_site", u.site,
                "is_fond", follow, "is_follow", follow, "is_like", f.likers.contains(me.id) ? 1 : 0);
    }

    /**
     * Recomputes me's people recommendations: the registered owners of faces that share a photo
     * with one of my faces, of faces I follow, and of people who follow my faces.
     */
    static void recommend(Db db, Db.User me) {
        for (Db.Photo p : db.visiblePhotos(me)) {
            boolean withMe = false;
            for (Long id : p.faces) withMe |= db.isMine(db.faces.get(id), me);
            for (Long id : p.faces) {
                Db.Face f = db.faces.get(id);
                if (withMe || f.followers.contains(me.id)) addRec(db, me, db.ownerOf(f), f);
                if (db.isMine(f, me)) for (Long fid : f.followers) addRec(db, me, db.users.get(fid), null);
            }
        }
    }

    private static void addRec(Db db, Db.User me, Db.User other, Db.Face f) {
        if (other == null || other.id == me.id || me.friends.contains(other.id) || db.blockedEither(me, other)) return;
        for (Db.Rec c : db.recs.values()) if (c.user == me.id && c.other == other.id) return;
        if (f == null) f = db.faces.get(other.faceId);
        if (f == null) return;
        Db.Rec c = new Db.Rec();
        c.id = db.id();
        c.user = me.id;
        c.other = other.id;
        c.face = f.id;
        db.recs.put(c.id, c);
    }
}
