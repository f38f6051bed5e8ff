package stubserver;

import com.google.gson.JsonArray;

import java.util.List;

import static stubserver.StubServer.fail;

/**
 * Part of the stand-in for the app's backend server (stubs/server, which tests start on loopback):
 * its account routes. Upload, SMS codes, registration, the three logins, the user, settings,
 * reports, update check.
 */
final class AccountRoutes {

    private AccountRoutes() {
    }

    private static final String[] REASONS = {"色情低俗", "广告骚扰", "政治敏感", "违法犯罪", "侵犯隐私", "其他"};

    static void register(final StubServer s) {
        final Db db = s.db;

        s.route("POST /upload", s::upload);

        // SMS code: 1 register, 2 login, 3 current mobile, 4 new mobile. With the captcha, or resent without.
        s.route("POST /rest/message/{}/{}/{}/{}", r -> {
            checkMobile(db, r.arg(0), (int) r.argLong(1));
            s.checkCaptcha(r.arg(2), r.arg(3));
            s.sendSms(r.arg(0), (int) r.argLong(1));
            return "";
        });
        s.route("POST /rest/message/{}/{}", r -> {
            checkMobile(db, r.arg(0), (int) r.argLong(1));
            s.sendSms(r.arg(0), (int) r.argLong(1));
            return "";
        });

        s.route("POST /rest/register", r -> {
            String mobile = r.str("mobile"), icon = r.str("icon");
            checkMobile(db, mobile, 1);
            if (icon.isEmpty()) throw fail("100003", "请上传头像");
            Db.Face face = db.faces.get(r.lng("face_id"));
            if (face == null) {
                List<Db.Face> found = db.detectFaces(icon, 0);
                if (found.isEmpty()) throw fail("100008", "抱歉，没有在照片上检测到您的FACE");
                face = found.get(0);
            }
            if (face.userId != 0 || db.identify(face.hash) != null) throw fail("100009", "该FACE已注册，请直接刷脸登录");
            s.checkSms(mobile, 1, r.str("valid_code"));
            Db.User u = new Db.User();
            u.id = db.id();
            u.mobile = mobile;
            u.name = "用户" + mobile.substring(mobile.length() - 4);
            u.icon = u.firstIcon = u.aiPic = icon;
            u.token = r.str("user_token");
            u.created = u.updated = Db.now();
            setFace(u, face);
            db.users.put(u.id, u);
            s.login(r, u, u.token);
            return u.aiPic;
        });

        // Auto-login with the picture /rest/register or /rest/user/verifface gave, else by face.
        s.route("POST /rest/login", r -> {
            String pic = r.str("pic_url");
            Db.User found = null;
            for (Db.User u : db.users.values()) if (!pic.isEmpty() && pic.equals(u.aiPic)) found = u;
            if (found == null) found = byFace(db, pic);
            if (found == null) throw fail("100020", "自动登录失败，请重新登录");
            s.login(r, found, device(r));
            return found.aiPic;
        });

        s.route("POST /login", r -> {
            String mobile = r.str("userName");
            Db.User u = db.userByMobile(mobile);
            if (u == null) throw fail("100012", "该手机号还没有注册");
            s.checkSms(mobile, 2, r.str("validCode"));
            s.login(r, u, device(r));
            return "";
        });

        s.route("POST /rest/facelogin", r -> {
            Db.User u = byFace(db, r.str("pic_url"));
            if (u == null) throw fail("100021", "未找到匹配的用户，请先注册或使用手机号登录");
            s.login(r, u, device(r));
            return "";
        });

        s.route("GET /rest/user/index", r -> db.userJson(r.me(), r.me()));
        s.route("GET /rest/user/index/{}/{}", r -> db.userJson(db.user(r.argLong(1)), r.user));

        s.route("POST /rest/change", r -> {
            Db.User me = r.me();
            if (r.has("user_name")) {
                if (r.str("user_name").isEmpty()) throw fail("100003", "昵称不能为空");
                me.name = r.str("user_name");
            }
            if (r.has("sex")) me.sex = r.str("sex");
            if (r.has("around_site")) me.site = r.str("around_site");
            if (r.has("background")) me.background = r.str("background");
            if (r.has("user_icon")) me.icon = r.str("user_icon");
            if (r.has("secret_type")) me.secret = (int) r.lng("secret_type");
            me.updated = Db.now();
            return "";
        });

        s.route("POST /rest/checkcode", r -> {
            if (!r.str("mobile").equals(r.me().mobile)) throw fail("100003", "手机号不是当前绑定的手机号");
            s.checkSms(r.me().mobile, 3, r.str("valid_code"));
            return "";
        });
        // Declared "/rest/mobilechange " (trailing blank): the server trims the path.
        s.route("POST /rest/mobilechange", r -> {
            Db.User me = r.me();
            checkMobile(db, r.str("mobile"), 4);
            s.checkSms(r.str("mobile"), 4, r.str("valid_code"));
            me.mobile = r.str("mobile");
            return "";
        });

        // Re-authentication: the face found on the new selfie becomes the user's registered face.
        s.route("POST /rest/user/verifface", r -> {
            Db.User me = r.me();
            Db.Face f = db.face(r.lng("face_id"));
            if (f.userId != 0 && f.userId != me.id) throw fail("100009", "该FACE已属于其他用户");
            setFace(me, f);
            me.firstIcon = me.aiPic = f.pic;
            return "";
        });

        s.route("POST /rest/user/logout", r -> {
            s.logout(r.me());
            r.me().getui = "";
            return "";
        });

        s.route("POST /rest/user/getui", r -> {
            String cid = r.str("getui_id");
            for (Db.User u : db.users.values()) if (u.getui.equals(cid)) u.getui = "";
            r.me().getui = cid;
            return "";
        });

        // A launch is kept from its start; the finish closes it once.
        s.route("POST /rest/user/startlaunch", r -> {
            Db.Launch l = new Db.Launch();
            l.id = db.id();
            l.user = r.me().id;
            l.version = r.str("version");
            l.start = Db.now();
            db.launches.put(l.id, l);
            return Db.o("used_item_id", String.valueOf(l.id));
        });
        s.route("POST /rest/user/finishlaunch", r -> {
            Db.Launch l = db.launches.get(r.lng("used_item_id"));
            if (l == null || l.user != r.me().id || l.end != 0) throw fail("100003", "使用记录不存在或已结束");
            l.end = Db.now();
            return "";
        });

        s.route("GET /rest/photo/background/{}", r -> db.user(r.argLong(0)).background);

        s.route("POST /rest/chat/setNoremind", r -> {
            String start = r.str("no_remind_start_time"), end = r.str("no_remind_end_time");
            if (!start.matches("\\d{1,2}:\\d{2}") || !end.matches("\\d{1,2}:\\d{2}")) throw fail("100003", "时间格式错误");
            r.me().remindStart = start;
            r.me().remindEnd = end;
            return "";
        });
        // Toggles one switch: 1 follow_notice1, 2 follow_notice2, 3 comment_notice, 4 browse_notice.
        s.route("POST /rest/chat/setNotice", r -> {
            int type = (int) r.lng("type");
            if (type < 1 || type > 4) throw fail("100003", "参数错误");
            r.me().notice[type - 1] ^= 1;
            return "";
        });

        s.route("GET /rest/corrup/reason/1", r -> {
            JsonArray a = new JsonArray();
            for (int i = 0; i < REASONS.length; i++) a.add(Db.o("report_reason_id", i + 1, "description", REASONS[i]));
            return a;
        });
        // report_type 1 user, 2 block a user, 3 photo, 6 comment.
        s.route("POST /rest/corrup/add", r -> {
            Db.User me = r.me();
            long id = r.lng("content_id");
            int type = (int) r.lng("report_type");
            if (type == 1 || type == 2) db.user(id);
            if (type == 3) db.photo(id);
            if (type == 6 && !db.comments.containsKey(id)) throw fail("100013", "该评论已被删除");
            if (type == 2) {
                me.blocked.add(id);
                me.friends.remove(id);
                db.user(id).friends.remove(me.id);
            }
            db.reports.add(Db.o("user_id", me.id, "content_id", id, "reason_id", r.lng("reason_id"),
                    "report_type", type, "create_time", Db.now()));
            return "";
        });
        s.route("POST /rest/corrup/cancel", r -> {
            r.me().blocked.remove(r.lng("user_id"));
            return "";
        });
        s.route("POST /rest/corrup/addidea", r -> {
            db.reports.add(Db.o("user_id", r.user == null ? 0 : r.user.id, "idea", r.body(), "create_time", Db.now()));
            return "";
        });

        // The version published last (StubServer.publishRelease), if newer than the one asked about.
        s.route("GET /rest/androidUpdate", r -> {
            boolean newer = newer(s.releaseVersion, String.valueOf(r.query.get("version")));
            return Db.o("version", s.releaseVersion, "is_update", newer ? 1 : 0, "url", newer ? s.releaseApk : "");
        });
    }

    /** Whether dotted version a is above b, e.g. 1.10.0 above 1.9.3. */
    private static boolean newer(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = Integer.compare(part(x, i), part(y, i));
            if (d != 0) return d > 0;
        }
        return false;
    }

    private static int part(String[] v, int i) {
        try {
            return i < v.length ? Integer.parseInt(v[i].trim()) : 0;
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String device(StubServer.Req r) {
        return r.has("deviceToken") ? r.str("deviceToken") : r.str("user_token");
    }

    private static void setFace(Db.User u, Db.Face f) {
        u.faceId = f.id;
        u.hash = f.hash;
        f.userId = u.id;
    }

    /** The registered user whose face is on that picture (the largest face), or null. */
    private static Db.User byFace(Db db, String pic) throws java.io.IOException {
        if (pic.isEmpty()) return null;
        List<Db.Face> found = db.detectFaces(pic, 0);
        if (found.isEmpty()) throw fail("100008", "抱歉，没有在照片上检测到您的FACE");
        return db.identify(found.get(0).hash);
    }

    private static void checkMobile(Db db, String mobile, int type) {
        if (!mobile.matches("1\\d{10}")) throw fail("100014", "请输入正确的手机号");
        Db.User u = db.userByMobile(mobile);
        if ((type == 1 || type == 4) && u != null) throw fail("100015", "该手机号已被注册");
        if ((type == 2 || type == 3) && u == null) throw fail("100012", "该手机号还没有注册");
        if (type < 1 || type > 4) throw fail("100003", "参数错误");
    }
}
