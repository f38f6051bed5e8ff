package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import static stubserver.StubServer.fail;

/**
 * Part of the stand-in for the app's backend server (stubs/server, which tests start on loopback):
 * its photo and face routes.
 * Photos and faces: home feed, detail, publishing, face detection, comments, likes, favourites,
 * follows ("盯TA"), unlock selfies, claims and "maybe me", face search, the focus feed, user grids.
 */
final class PhotoRoutes {

    static final int PAGE = 10;

    private PhotoRoutes() {
    }

    static void register(final StubServer s) {
        final Db db = s.db;

        s.route("GET /rest/getADInfo", r -> Db.o("ad_image", db.adImage, "ad_url", db.adUrl));

        s.route("GET /rest/photo/recommendphoto/{}/{}", r -> {
            List<JsonElement> out = new ArrayList<>();
            for (Db.Photo p : db.visiblePhotos(r.user)) if (p.isPublic == 1) out.add(db.photoItem(p, r.user));
            return Db.page(out, r.page(1), PAGE);
        });

        s.route("GET /rest/photo/photoinfo/{}/{}", r -> {
            Db.Photo p = db.photo(r.argLong(1));
            if (!db.visible(p, r.user)) throw fail("100004", "没有权限查看该照片");
            p.views++;
            JsonObject o = db.photoItem(p, r.user);
            if (!p.faces.isEmpty()) o.add("face_list", db.faceList(p, r.user));
            o.add("browse_history", db.browseList(p));
            o.add("browe_history", db.browseList(p));
            return o;
        });
        s.route("GET /rest/photo/facelist/{}/{}", r -> {
            Db.Photo p = db.photo(r.argLong(1));
            if (!db.visible(p, r.user)) throw fail("100004", "没有权限查看该照片");
            int claimed = 0;
            for (Long id : p.faces) if (r.user != null && db.faces.get(id).userId == r.user.id) claimed = 1;
            return Db.o("is_claim", claimed, "face_list", db.faceList(p, r.user));
        });

        // Face detection. source 0 publish (makes a draft photo), 1 search, 3 registration, 5 re-authentication.
        s.route("POST /rest/photo/getfacebyphoto", r -> {
            String pic = r.str("pic_url");
            int source = (int) r.lng("source");
            if (source == 0) r.me();
            BufferedImage img = FaceStandIn.read(s.file(pic));
            if (img == null) throw fail("100007", "图片不存在或无法识别");
            Db.Photo p = null;
            if (source == 0) {
                p = new Db.Photo();
                p.id = db.id();
                p.owner = r.me().id;
                p.pic = pic;
                p.w = img.getWidth();
                p.h = img.getHeight();
                p.created = Db.now();
            }
            List<Db.Face> found = db.detectFaces(pic, p == null ? 0 : p.id);
            JsonArray out = new JsonArray();
            for (Db.Face f : found) out.add(db.faceJson(f, r.user));
            if (p != null && !found.isEmpty()) {
                for (Db.Face f : found) p.faces.add(f.id);
                db.photos.put(p.id, p);
            }
            return out;
        });

        // Publish the draft photo of getfacebyphoto source 0, keeping the faces named in "ids".
        s.route("POST /rest/photo/add", r -> {
            Db.User me = r.me();
            Db.Photo p = db.photos.get(r.lng("photo_id"));
            if (p == null || p.owner != me.id || p.deleted) throw fail("100001", "照片不存在，请重新选择");
            if (p.published) throw fail("100016", "该照片已经发布过了");
            Set<Long> ids = idSet(r.str("ids"));
            if (!ids.isEmpty()) p.faces.retainAll(ids);
            if (!r.str("pic_url").isEmpty()) p.pic = r.str("pic_url");
            p.preview = r.str("preview_url").isEmpty() ? p.pic : r.str("preview_url");
            p.content = r.str("content");
            p.location = r.str("location");
            p.isPublic = r.has("is_public") ? (int) r.lng("is_public") : 1;
            p.type = (int) r.lng("type");
            p.allowed.addAll(idSet(r.str("userids")));
            p.created = Db.now();
            p.published = true;
            return "";
        });

        // A raw JSON array [{face_id, user_id (0 = a name only), anonymity, bind_name}].
        s.route("POST /rest/photo/bindface", r -> {
            Db.User me = r.me();
            if (r.json == null || !r.json.isJsonArray()) throw fail("100003", "参数错误");
            for (JsonElement e : r.json.getAsJsonArray()) {
                JsonObject b = e.getAsJsonObject();
                Db.Face f = db.face(Db.toLong(b.get("face_id")));
                Db.Photo p = db.photos.get(f.photo);
                if (p == null || p.owner != me.id) throw fail("100017", "只能标记自己发布的照片");
                long uid = Db.toLong(b.get("user_id"));
                if (uid != 0) db.user(uid);
                f.userId = uid;
                f.bindName = b.has("bind_name") && !b.get("bind_name").isJsonNull() ? b.get("bind_name").getAsString() : "";
                f.anonymity = (int) Db.toLong(b.get("anonymity"));
            }
            return "";
        });

        s.route("POST /rest/photo/edit", r -> {
            Db.Photo p = own(db, r);
            p.content = r.str("content");
            p.location = r.str("location");
            return "";
        });
        s.route("POST /rest/photo/del", r -> {
            own(db, r).deleted = true;
            return "";
        });
        s.route("POST /rest/photo/anonymity", r -> {
            Db.User me = r.me();
            Db.Face f = db.face(r.lng("face_id"));
            Db.Photo p = db.photo(f.photo);
            if (p.owner != me.id && !db.isMine(f, me)) throw fail("100017", "没有权限修改");
            f.anonymity = (int) r.lng("anonymity");
            return "";
        });

        // Unlock a "互动" photo with a selfie.
        s.route("POST /rest/photo/addbrowe", r -> {
            Db.User me = r.me();
            Db.Photo p = db.photo(r.lng("photo_id"));
            if (!db.visible(p, me)) throw fail("100004", "没有权限查看该照片");
            if (r.str("pic_url").isEmpty()) throw fail("100003", "请先拍一张自拍");
            Db.Browse b = new Db.Browse();
            b.id = db.id();
            b.photo = p.id;
            b.user = me.id;
            b.pic = r.str("pic_url");
            b.created = Db.now();
            db.browses.put(b.id, b);
            p.unlocked.add(me.id);
            db.notice(db.users.get(p.owner), 4, me, p, "用自拍解锁了你的照片");
            return Db.o("browe_history_id", b.id);
        });
        s.route("GET /rest/photo/readbrowe/{}", r -> {
            Db.Browse b = db.browses.get(r.argLong(0));
            if (b == null) throw fail("100018", "记录不存在");
            b.read = 1;
            return "";
        });

        // Comments are per face; /rest/photo/comment takes the FACE id under "photo_id".
        s.route("GET /rest/photo/facecomment/{}/{}", r -> {
            Db.Face f = db.face(r.argLong(0));
            List<JsonElement> cs = new ArrayList<>();
            for (Db.Comment c : db.commentsOf(f)) cs.add(db.commentJson(c));
            JsonObject face = db.faceJson(f, r.user);
            return Db.o("comment_count", cs.size(), "follow_count", f.followers.size(),
                    "follow_list", face.get("follow_list"), "comment_list", Db.arr(Db.page(cs, r.page(1), PAGE)));
        });
        s.route("POST /rest/photo/comment", r -> {
            Db.User me = r.me();
            Db.Face f = db.face(r.lng("photo_id"));
            Db.Photo p = db.photo(f.photo);
            if (r.str("content").isEmpty()) throw fail("100003", "评论内容不能为空");
            Db.Comment c = new Db.Comment();
            c.id = db.id();
            c.face = f.id;
            c.user = me.id;
            c.content = r.str("content");
            c.created = Db.now();
            Db.Comment parent = db.comments.get(r.lng("comment_id"));
            if (parent != null) c.parentName = db.users.get(parent.user).name;
            db.comments.put(c.id, c);
            Set<Db.User> told = new LinkedHashSet<>();
            if (parent != null && told.add(db.users.get(parent.user))) db.notice(db.users.get(parent.user), 3, me, p, "回复了你的评论");
            Db.User owner = db.ownerOf(f);
            if (owner != null && told.add(owner)) db.notice(owner, 3, me, p, "评论了你的FACE");
            if (told.add(db.users.get(p.owner))) db.notice(db.users.get(p.owner), 3, me, p, "评论了你发布的照片");
            return db.commentJson(c);
        });
        s.route("POST /rest/photo/delcomment/{}", r -> {
            Db.Comment c = db.comments.get(r.argLong(0));
            if (c == null) throw fail("100013", "该评论已被删除");
            Db.Photo p = db.photos.get(db.faces.get(c.face).photo);
            if (c.user != r.me().id && p.owner != r.me().id) throw fail("100017", "只能删除自己的评论");
            db.comments.remove(c.id);
            return "";
        });

        s.route("POST /rest/photo/like", r -> {
            Db.Face f = db.face(r.lng("content_id"));
            long me = r.me().id;
            int now = f.likers.remove(me) ? 0 : 1;
            if (now == 1) f.likers.add(me);
            return Db.o("type", now, "status", now, "like_count", f.likers.size());
        });
        s.route("POST /rest/photo/fav", r -> {
            Db.Photo p = db.photo(r.lng("photo_id"));
            Db.User me = r.me();
            int now = me.favs.remove(p.id) ? 0 : 1;
            if (now == 1) me.favs.add(p.id);
            return Db.o("status", now);
        });
        // A toggle that answers the new state, as several callers expect.
        s.route("POST /rest/follow/add", r -> {
            Db.Face f = db.face(r.lng("face_id"));
            int now = f.followers.contains(r.me().id) ? 0 : 1;
            follow(db, r.me(), f, now == 1);
            return Db.o("status", now, "follow_count", f.followers.size());
        });
        s.route("POST /rest/follow/cancel", r -> {
            follow(db, r.me(), db.face(r.lng("face_id")), false);
            return "";
        });

        s.route("GET /rest/photo/followlist/{}/{}", r -> users(db, db.face(r.argLong(0)).followers, r));
        s.route("GET /rest/photo/likelist/{}/{}", r -> users(db, db.face(r.argLong(0)).likers, r));
        // The people who follow a face of that user.
        s.route("GET /rest/fl/followmelist/{}/{}", r -> {
            r.me();
            Db.User u = db.user(r.argLong(0));
            Set<Long> ids = new LinkedHashSet<>();
            for (Db.Face f : db.faces.values()) if (f.photo != 0 && db.isMine(f, u)) ids.addAll(f.followers);
            ids.remove(u.id);
            return users(db, ids, r);
        });

        // Claims: "this face is me" waits for the publisher, unless the photo is the claimer's own.
        s.route("POST /rest/photo/claimbycard", r -> {
            claim(db, r.me(), db.face(r.lng("face_id")));
            return "";
        });
        s.route("POST /rest/photo/claim", r -> {
            Db.Face f = db.face(r.lng("maybe_face_id"));
            if (r.lng("flag") == 1) r.me().notMe.add(f.id);
            else claim(db, r.me(), f);
            return "";
        });
        // The publisher's answer: {face_id, user_id (the claimer; 0 = the latest claim), status 1 pass | 0 refuse}.
        s.route("POST /rest/photo/passclaim", r -> {
            Db.Face f = db.face(r.lng("face_id"));
            if (db.photo(f.photo).owner != r.me().id) throw fail("100017", "只有发布者可以审核认领");
            Db.Claim c = null;
            for (Db.Claim k : db.claimsOf(f, 0)) if (c == null && (r.lng("user_id") == 0 || k.user == r.lng("user_id"))) c = k;
            if (c == null) throw fail("100019", "暂无认领记录");
            if (r.has("status") && r.lng("status") != 1) c.status = 2;
            else pass(db, f, c);
            return "";
        });
        s.route("GET /rest/photo/claiminfo/{}", r -> {
            r.me();
            Db.Face f = db.face(r.argLong(0));
            List<Db.Claim> cs = db.claimsOf(f, 0);
            if (cs.isEmpty()) cs = db.claimsOf(f, 1);
            if (cs.isEmpty()) throw fail("100019", "暂无认领记录");
            return claimJson(db, f, cs.get(0));
        });
        s.route("GET /rest/photo/faceclaim/{}/1", r -> {
            r.me();
            Db.Face f = db.face(r.argLong(0));
            JsonArray a = new JsonArray();
            for (Db.Claim c : db.claims.values()) if (c.face == f.id) a.add(claimJson(db, f, c));
            return a;
        });
        // Claims waiting on faces of my photos (source 0), then faces that may be me (source 1).
        s.route("GET /rest/photo/maybeclaim/1", r -> {
            Db.User me = r.me();
            JsonArray a = new JsonArray();
            for (Db.Claim c : db.claims.values()) {
                Db.Face f = db.faces.get(c.face);
                Db.Photo p = db.photos.get(f.photo);
                if (c.status != 0 || !p.live() || p.owner != me.id) continue;
                JsonObject o = db.faceJson(f, me);
                Db.User u = db.users.get(c.user);
                o.addProperty("user_id", u.id);
                o.addProperty("user_name", u.name);
                o.addProperty("user_icon", u.icon);
                o.addProperty("source", 0);
                o.addProperty("maybe_face_id", f.id);
                a.add(o);
            }
            for (Db.Face f : maybeMe(db, me)) {
                JsonObject o = db.faceJson(f, me);
                o.addProperty("source", 1);
                o.addProperty("maybe_face_id", f.id);
                a.add(o);
            }
            return a;
        });
        s.route("GET /rest/photo/maybei/{}", r -> {
            List<JsonElement> out = new ArrayList<>();
            for (Db.Face f : maybeMe(db, r.me())) {
                Db.Photo p = db.photos.get(f.photo);
                out.add(Db.o("maybe_face_id", f.id, "face_id", f.id, "photo_id", p.id, "pic_url", p.pic,
                        "source_pic", f.crop, "user_id", p.owner));
            }
            return Db.page(out, r.page(0), PAGE);
        });
        s.route("GET /rest/photo/myphotoclaimface/1", r -> {
            int n = 0;
            for (Db.Claim c : db.claims.values()) {
                Db.Photo p = db.photos.get(db.faces.get(c.face).photo);
                if (c.status == 0 && p.live() && p.owner == r.me().id) n++;
            }
            return String.valueOf(n);
        });

        // Face search: the photos with a face like this one, most similar first.
        s.route("POST /rest/photo/search", r -> {
            Db.Face q = db.face(r.lng("face_id"));
            List<Object[]> hits = new ArrayList<>();
            for (Db.Photo p : db.visiblePhotos(r.user)) {
                int best = -1;
                for (Long id : p.faces) {
                    Db.Face f = db.faces.get(id);
                    if (FaceStandIn.distance(f.hash, q.hash) <= FaceStandIn.SAME_PERSON) best = Math.max(best, FaceStandIn.similarity(f.hash, q.hash));
                }
                if (best >= 0) hits.add(new Object[]{p, best});
            }
            hits.sort((a, b) -> (Integer) b[1] - (Integer) a[1]);
            List<JsonElement> out = new ArrayList<>();
            for (Object[] h : Db.page(hits, (int) Math.max(1, r.lng("page")), PAGE)) {
                Db.Photo p = (Db.Photo) h[0];
                JsonObject o = db.photoItem(p, r.user);
                o.addProperty("similarity", String.valueOf(h[1]));
                o.add("face_list", db.faceList(p, r.user));
                out.add(o);
            }
            return Db.o("photo_list", Db.arr(out));
        });
        // Who this face probably is ("是TA吗"): registered users, nearest first.
        s.route("GET /rest/photo/searceface/{}", r -> {
            JsonArray a = new JsonArray();
            for (Object[] m : matchUsers(db, db.face(r.argLong(0)), r.me())) a.add(db.userBrief((Db.User) m[0], r.user));
            return a;
        });
        s.route("GET /rest/photo/searchUserByFace/{}/{}", r -> {
            List<JsonElement> out = new ArrayList<>();
            for (Object[] m : matchUsers(db, db.face(r.argLong(0)), r.me())) {
                JsonObject o = db.userBrief((Db.User) m[0], r.user);
                o.addProperty("similarity", String.valueOf(m[1]));
                out.add(o);
            }
            return Db.page(out, r.page(1), PAGE);
        });
        s.route("GET /rest/photo/existsme/{}/{}/{}", r -> {
            Db.User u = db.user(r.argLong(1));
            List<JsonElement> out = new ArrayList<>();
            for (Db.Photo p : db.visiblePhotos(r.user)) {
                boolean mine = false;
                for (Long id : p.faces) mine |= db.isMine(db.faces.get(id), u);
                if (mine) out.add(db.photoItem(p, r.user));
            }
            return Db.page(out, r.page(2), PAGE);
        });

        s.route("GET /rest/photo/hotface", r -> {
            List<Db.Face> all = new ArrayList<>();
            for (Db.Photo p : db.visiblePhotos(r.me())) for (Long id : p.faces) all.add(db.faces.get(id));
            all.sort((a, b) -> score(db, b) - score(db, a));
            JsonArray a = new JsonArray();
            for (Db.Face f : Db.page(all, 1, PAGE)) a.add(Db.o("face_id", f.id, "photo_id", f.photo, "source_pic", f.crop));
            return a;
        });

        // The focus feed: photos with a face I follow, or one like it, newest first.
        s.route("GET /rest/photo/list/{}", r -> {
            Db.User me = r.me();
            List<Db.Face> followed = new ArrayList<>();
            for (Db.Face f : db.faces.values()) if (f.followers.contains(me.id)) followed.add(f);
            List<JsonElement> out = new ArrayList<>();
            for (Db.Photo p : db.visiblePhotos(me)) {
                Db.Face via = null;
                int best = -1;
                for (Long id : p.faces) {
                    Db.Face f = db.faces.get(id);
                    for (Db.Face ff : followed) {
                        int sim = f.id == ff.id ? 100 : FaceStandIn.distance(f.hash, ff.hash) <= FaceStandIn.SAME_PERSON
                                ? FaceStandIn.similarity(f.hash, ff.hash) : -1;
                        if (sim > best) {
                            best = sim;
                            via = ff;
                        }
                    }
                }
                if (via == null) continue;
                JsonObject o = db.photoItem(p, me);
                o.addProperty("similarity", String.valueOf(best));
                o.addProperty("follow_image", via.crop);
                o.add("face_list", db.faceList(p, me));
                o.add("browe_history", db.browseList(p));
                out.add(o);
            }
            return Db.page(out, r.page(0), PAGE);
        });

        // Faces that are in a photo together with me.
        s.route("GET /rest/photo/facewithme", r -> {
            Db.User me = r.me();
            JsonArray a = new JsonArray();
            for (Db.Photo p : db.visiblePhotos(me)) {
                boolean withMe = false;
                for (Long id : p.faces) withMe |= db.isMine(db.faces.get(id), me);
                if (!withMe) continue;
                for (Long id : p.faces) if (!db.isMine(db.faces.get(id), me)) a.add(db.faceJson(db.faces.get(id), me));
            }
            return a;
        });

        s.route("GET /rest/photo/myphotoface/{}", r -> {
            Db.User me = r.me();
            List<JsonElement> out = new ArrayList<>();
            for (Db.Photo p : db.visiblePhotos(me)) {
                if (p.owner != me.id) continue;
                for (Long id : p.faces) {
                    Db.Face f = db.faces.get(id);
                    JsonObject o = db.faceJson(f, me);
                    o.addProperty("new_follow_count", Math.max(0, f.followers.size() - f.seenFollow));
                    o.addProperty("new_like_count", Math.max(0, f.likers.size() - f.seenLike));
                    o.addProperty("new_fond_count", Math.max(0, f.likers.size() - f.seenLike));
                    out.add(o);
                }
            }
            return Db.page(out, r.page(0), PAGE);
        });
        s.route("GET /rest/photo/clearnewmsg/{}", r -> {
            r.me();
            Db.Face f = db.face(r.argLong(0));
            f.seenFollow = f.followers.size();
            f.seenLike = f.likers.size();
            for (Db.FriendReq q : db.requests.values()) if (q.face == f.id && q.status == 1) q.seen = true;
            return "";
        });

        // The faces I follow: source 0 = its photo can still be seen.
        s.route("GET /rest/user/myfollow/{}", r -> {
            Db.User me = r.me();
            List<JsonElement> out = new ArrayList<>();
            for (Db.Face f : db.faces.values()) {
                if (!f.followers.contains(me.id)) continue;
                Db.Photo p = db.photos.get(f.photo);
                out.add(0, Db.o("obj_id", f.id, "face_id", f.id, "photo_id", f.photo, "pic_url", f.crop,
                        "source_pic", f.crop, "source", p != null && db.visible(p, me) ? 0 : 1));
            }
            return Db.page(out, r.page(0), PAGE);
        });

        s.route("GET /rest/photo/my/{}", r -> userPhotos(db, r.me(), r.me(), r.page(0)));
        s.route("GET /rest/photo/userphoto/{}/{}/{}", r -> userPhotos(db, db.user(r.argLong(1)), r.user, r.page(2)));
        s.route("GET /rest/user/myfav/{}", r -> {
            Db.User me = r.me();
            List<JsonElement> out = new ArrayList<>();
            for (Long id : me.favs) {
                Db.Photo p = db.photos.get(id);
                if (db.visible(p, me)) out.add(0, db.photoItem(p, me));
            }
            return Db.page(out, r.page(0), PAGE);
        });

        // Shown once after registration: faces with me and popular faces, which the new user then follows.
        s.route("GET /rest/photo/firstrecommend", r -> {
            Db.User me = r.me();
            JsonArray withMe = new JsonArray(), system = new JsonArray(), maybe = new JsonArray(), isMe = new JsonArray();
            Set<Long> seen = new HashSet<>();
            for (Db.Photo p : db.visiblePhotos(me)) {
                boolean has = false;
                for (Long id : p.faces) has |= db.isMine(db.faces.get(id), me);
                for (Long id : p.faces) {
                    Db.Face f = db.faces.get(id);
                    if (db.isMine(f, me)) isMe.add(firstItem(db, f, me, 2));
                    else if (has && seen.add(f.id)) withMe.add(firstItem(db, f, me, 4));
                }
            }
            List<Db.Face> hot = new ArrayList<>();
            for (Db.Photo p : db.visiblePhotos(me)) for (Long id : p.faces) if (!seen.contains(id) && !db.isMine(db.faces.get(id), me)) hot.add(db.faces.get(id));
            hot.sort((a, b) -> score(db, b) - score(db, a));
            for (Db.Face f : Db.page(hot, 1, 6)) system.add(firstItem(db, f, me, 1));
            for (Db.Face f : maybeMe(db, me)) maybe.add(firstItem(db, f, me, 0));
            if (!me.firstRecommended) {
                me.firstRecommended = true;
                for (JsonArray list : new JsonArray[]{withMe, system}) {
                    for (JsonElement e : list) {
                        Db.Face f = db.faces.get(e.getAsJsonObject().get("face_id").getAsLong());
                        follow(db, me, f, true);
                        e.getAsJsonObject().addProperty("isFollow", 1);
                        e.getAsJsonObject().addProperty("follow_count", f.followers.size());
                    }
                }
            }
            SocialRoutes.recommend(db, me);
            return Db.o("maybe_list", maybe, "withme_list", withMe, "isme_list", isMe, "system_list", system);
        });
    }

    private static JsonObject firstItem(Db db, Db.Face f, Db.User me, int type) {
        Db.User u = f.userId != 0 ? db.users.get(f.userId) : null;
        return Db.o("face_id", f.id, "maybe_face_id", f.id, "user_id", f.userId, "user_name", u == null ? f.bindName : u.name,
                "pic_url", f.crop, "source_pic", f.crop, "around_site", u == null ? "" : u.site,
                "isFollow", f.followers.contains(me.id) ? 1 : 0, "follow_count", f.followers.size(),
                "isClaim", f.userId == me.id, "type", type);
    }

    private static Db.Photo own(Db db, StubServer.Req r) {
        Db.Photo p = db.photo(r.lng("photo_id"));
        if (p.owner != r.me().id) throw fail("100017", "只能修改自己发布的照片");
        return p;
    }

    private static Set<Long> idSet(String csv) {
        Set<Long> ids = new LinkedHashSet<>();
        for (String t : csv.split(",")) if (t.trim().matches("\\d+")) ids.add(Long.parseLong(t.trim()));
        return ids;
    }

    private static List<JsonElement> users(Db db, Set<Long> ids, StubServer.Req r) {
        List<JsonElement> out = new ArrayList<>();
        for (Long id : ids) out.add(0, db.userBrief(db.users.get(id), r.user));
        return Db.page(out, r.page(1), PAGE);
    }

    private static int score(Db db, Db.Face f) {
        return f.followers.size() * 2 + f.likers.size() + db.commentsOf(f).size();
    }

    static void follow(Db db, Db.User me, Db.Face f, boolean on) {
        if (!on) {
            f.followers.remove(me.id);
            return;
        }
        if (!f.followers.add(me.id)) return;
        Db.Photo p = db.photos.get(f.photo);
        if (p == null) return;
        Db.User owner = db.ownerOf(f);
        if (owner != null) db.notice(owner, 2, me, p, "盯了你的FACE");
        if (owner == null || owner.id != p.owner) db.notice(db.users.get(p.owner), 1, me, p, "盯了你发布的FACE");
    }

    private static void claim(Db db, Db.User me, Db.Face f) {
        Db.Photo p = db.photo(f.photo);
        if (f.userId == me.id) throw fail("100022", "你已经认领过这个FACE了");
        if (f.userId != 0) throw fail("100023", "这个FACE已经有主人了");
        for (Db.Claim c : db.claimsOf(f, 0)) if (c.user == me.id) throw fail("100024", "认领申请已提交，等待发布者审核");
        Db.Claim c = new Db.Claim();
        c.id = db.id();
        c.face = f.id;
        c.user = me.id;
        c.created = Db.now();
        db.claims.put(c.id, c);
        if (p.owner == me.id) pass(db, f, c);
    }

    private static void pass(Db db, Db.Face f, Db.Claim c) {
        c.status = 1;
        f.userId = c.user;
        f.bindName = "";
        for (Db.Claim k : db.claimsOf(f, 0)) k.status = 2;
    }

    private static JsonObject claimJson(Db db, Db.Face f, Db.Claim c) {
        Db.User u = db.users.get(c.user);
        return Db.o("claim_id", c.id, "face_id", f.id, "photo_id", f.photo, "pic_url", f.crop, "source_pic", f.crop,
                "user_id", u.id, "user_name", u.name, "user_icon", u.icon, "claim_status", c.status, "create_time", c.created);
    }

    /** Unowned faces on photos I can see that match my registered face, not dismissed or claimed by me. */
    static List<Db.Face> maybeMe(Db db, Db.User me) {
        List<Db.Face> out = new ArrayList<>();
        if (me.faceId == 0) return out;
        for (Db.Photo p : db.visiblePhotos(me)) {
            for (Long id : p.faces) {
                Db.Face f = db.faces.get(id);
                boolean asked = false;
                for (Db.Claim c : db.claimsOf(f, 0)) asked |= c.user == me.id;
                if (f.userId == 0 && !asked && !me.notMe.contains(f.id) && db.isMine(f, me)) out.add(f);
            }
        }
        return out;
    }

    /** Registered users whose face is like that one: {user, similarity}, nearest first. */
    private static List<Object[]> matchUsers(Db db, Db.Face f, Db.User viewer) {
        List<Object[]> out = new ArrayList<>();
        for (Db.User u : db.users.values()) {
            if (u.faceId == 0 || db.blockedEither(u, viewer) || FaceStandIn.distance(u.hash, f.hash) > FaceStandIn.SAME_PERSON) continue;
            out.add(new Object[]{u, FaceStandIn.similarity(u.hash, f.hash)});
        }
        out.sort((a, b) -> (Integer) b[1] - (Integer) a[1]);
        return out;
    }

    private static List<JsonElement> userPhotos(Db db, Db.User u, Db.User viewer, int page) {
        List<JsonElement> out = new ArrayList<>();
        for (Db.Photo p : db.visiblePhotos(viewer)) if (p.owner == u.id) out.add(db.photoItem(p, viewer));
        return Db.page(out, page, PAGE);
    }
}
