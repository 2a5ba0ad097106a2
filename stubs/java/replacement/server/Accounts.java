// Replacement server (stand-in for the app's backend, not the real one): login, sessions, home figures, user info, password and feedback.
package replacement.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.UUID;

import replacement.server.ReplacementServer.Fail;

import static replacement.server.ReplacementServer.now;
import static replacement.server.ReplacementServer.page;

/**
 * Seed: users (seed.json; {@code accounts: [{logname, roles, orgs:[orgId]}]}, or one account made of the user's own
 * account, roles and orgId), organisations, appVersion + apkFiles, banners, homeFigures by orgId, codes, feedbacks.
 * A user's account, orgId, orgName, shortName and roles are the ones chosen at the last login. Of the home figures,
 * today's counts (推荐, 尽调, 审批) are counted from the state, for the orders and projects of the org's managers and
 * the approvals of the org; the rest are the seed's.
 */
final class Accounts {
    private Accounts() {
    }

    static void register(ReplacementServer s) {
        s.route("freeVisit/getOriginalVersion", r -> s.seed.getJSONObject("appVersion"));
        JSONObject apks = s.seed.getJSONObject("apkFiles");
        for (String name : apks.keySet()) s.route(name, r -> Base64.getDecoder().decode(apks.getString(name)));
        s.route("client/portalLogin", r -> portalLogin(s, r));
        s.route("client/verifyLogin", r -> {
            Session se = s.session(r);
            if (se == null) throw new Fail("1", ReplacementServer.EXPIRED); // the app reads code 1 as expired
            return userLogin(s, s.user(se), se.token, "1001");
        });
        s.route("client/login", s.auth(r -> chooseAccount(s, r)));
        s.route("client/logout", s.auth(r -> {
            s.sessions.remove(s.session(r).token);
            return null;
        }));
        s.route("client/updatePassword", s.auth(r -> {
            JSONObject u = s.user(s.session(r));
            if (!u.getString("password").equals(r.param("oldPassword"))) throw new Fail("1", "原密码错误");
            String pw = r.param("newPassword", "");
            if (pw.length() < 6 || pw.length() > 18) throw new Fail("1", "新密码长度应为6-18位");
            u.put("password", pw);
            return null;
        }));
        s.route("center/userinfo", s.auth(r -> {
            JSONObject u = s.user(s.session(r)), out = new JSONObject(true);
            for (String k : new String[]{"name", "empnum", "account", "orgId", "orgName", "shortName"}) out.put(k, u.get(k));
            return out;
        }));
        s.route("center/banner", s.auth(r -> s.seed.getJSONArray("banners")));
        s.route("diligence/statistic", s.auth(r -> {
            JSONObject u = s.user(s.session(r));
            JSONObject f = s.seed.getJSONObject("homeFigures").getJSONObject(u.getString("orgId"));
            JSONObject out = f == null ? new JSONObject(true) : (JSONObject) f.clone();
            String org = u.getString("orgId"), today = now().substring(0, 10);
            List<JSONObject> orders = Tools.select(s, "projects", p -> org.equals(s.users.get(p.getString("managerId")).getString("orgId")));
            figure(out, "todayRecommnedCount", orders.stream().filter(p -> p.getString("orderDiligenceTime").startsWith(today)).count());
            figure(out, "todayDiligenceCount", orders.stream().filter(p -> String.valueOf(p.getString("startTime")).startsWith(today)).count());
            figure(out, "todayApprovalCount", Tools.approvals(s, a -> org.equals(a.getString("orgId")) && a.getString("sysCreateTime").startsWith(today)).size());
            List<Object> roles = u.getJSONArray("roles") == null ? new JSONArray() : u.getJSONArray("roles");
            out.put("headRole", roles.contains("head"));
            out.put("approvalRole", roles.contains("approval"));
            out.put("managerRole", roles.contains("manager"));
            return out;
        }));
        s.route("center/addFeedback", s.auth(r -> addFeedback(s, r)));
        s.route("center/getFeedBackList", s.auth(r -> {
            List<JSONObject> mine = feedbacks(s, s.session(r).userId);
            mine.sort((a, b) -> b.getString("createtime").compareTo(a.getString("createtime")));
            return page(r, mine, f -> Tools.copy(f, "id", "title", "createtime"));
        }));
        s.route("center/getFeedBackById", s.auth(r -> {
            for (JSONObject f : feedbacks(s, s.session(r).userId)) {
                if (!f.getString("id").equals(r.param("id"))) continue;
                JSONObject out = new JSONObject(true);
                for (String k : new String[]{"id", "title", "createtime", "content", "replyList"}) out.put(k, f.get(k));
                out.put("feedbackType", label(s, "FeedbackType", f.getString("feedbackType")));
                return out;
            }
            throw new Fail("1", "反馈不存在");
        }));
    }

    /** Sets a figure's value (in a copy of the seed's figure) when the org's figures show it. */
    private static void figure(JSONObject out, String key, long value) {
        if (out.getJSONObject(key) == null) return;
        JSONObject f = (JSONObject) out.getJSONObject(key).clone();
        f.put("value", String.valueOf(value));
        out.put(key, f);
    }

    private static JSONObject portalLogin(ReplacementServer s, Request r) {
        JSONObject u = null;
        for (JSONObject x : s.users.values()) if (x.getString("empnum").equals(r.param("empnum"))) u = x;
        if (u == null || !md5(u.getString("password")).equals(r.param("logpass"))) throw new Fail("1", "工号或密码错误");
        String token = "tok-" + u.getString("empnum") + "-" + UUID.randomUUID().toString().substring(0, 6);
        s.sessions.put(token, new Session(token, u.getString("id")));
        JSONArray accounts = accounts(u);
        JSONObject only = accounts.getJSONObject(0);
        if (accounts.size() > 1 || only.getJSONArray("orgs").size() > 1) return userLogin(s, u, token, "1002");
        choose(s, u, only, only.getJSONArray("orgs").getString(0));
        return userLogin(s, u, token, "1001");
    }

    /** client/login: the session's user works as account {@code logname} in org {@code orgid}. */
    private static JSONObject chooseAccount(ReplacementServer s, Request r) {
        Session se = s.session(r);
        JSONObject u = s.user(se);
        for (Object o : accounts(u)) {
            JSONObject a = (JSONObject) o;
            if (a.getString("logname").equals(r.param("logname")) && a.getJSONArray("orgs").contains(r.param("orgid"))) {
                choose(s, u, a, r.param("orgid"));
                return userLogin(s, u, se.token, "1001");
            }
        }
        throw new Fail("1", "账号或机构不存在");
    }

    private static void choose(ReplacementServer s, JSONObject u, JSONObject account, String orgId) {
        JSONObject org = org(s, orgId);
        u.put("account", account.getString("logname"));
        u.put("roles", account.getJSONArray("roles"));
        u.put("orgId", orgId);
        u.put("orgName", org.getString("orgName"));
        u.put("shortName", org.getString("shortName"));
    }

    private static JSONArray accounts(JSONObject u) {
        if (u.containsKey("accounts")) return u.getJSONArray("accounts");
        JSONObject a = new JSONObject(true);
        a.put("logname", u.getString("account"));
        a.put("roles", u.getJSONArray("roles") == null ? new JSONArray() : u.getJSONArray("roles"));
        JSONArray orgs = new JSONArray(), out = new JSONArray();
        orgs.add(u.getString("orgId"));
        a.put("orgs", orgs);
        out.add(a);
        return out;
    }

    private static JSONObject org(ReplacementServer s, String orgId) {
        for (Object o : s.seed.getJSONArray("organisations")) {
            if (((JSONObject) o).getString("orgId").equals(orgId)) return (JSONObject) o;
        }
        throw new Fail("1", "机构不存在");
    }

    /** The UserLogin the app keeps: current account and org, every account with its orgs, the state and the token. */
    private static JSONObject userLogin(ReplacementServer s, JSONObject u, String token, String state) {
        JSONArray multi = new JSONArray();
        for (Object o : accounts(u)) {
            JSONObject a = (JSONObject) o, m = new JSONObject(true);
            JSONArray orgs = new JSONArray();
            for (Object id : a.getJSONArray("orgs")) {
                JSONObject org = new JSONObject(true);
                org.put("orgId", id);
                org.put("orgName", org(s, (String) id).getString("orgName"));
                orgs.add(org);
            }
            m.put("logname", a.getString("logname"));
            m.put("org", orgs);
            multi.add(m);
        }
        JSONObject out = new JSONObject(true);
        out.put("logname", u.getString("account"));
        out.put("orgid", u.getString("orgId"));
        out.put("shortName", u.getString("shortName"));
        out.put("role", String.join(",", u.getJSONArray("roles") == null ? new ArrayList<>() : u.getJSONArray("roles").toJavaList(String.class)));
        out.put("multiAccounts", multi);
        out.put("loginStateCode", state);
        out.put("x_auth_token", token);
        return out;
    }

    private static String addFeedback(ReplacementServer s, Request r) {
        String title = r.param("title", ""), type = r.param("feedbackType", ""), content = r.param("content", "");
        if (title.isEmpty() || content.isEmpty()) throw new Fail("1", "标题和内容不能为空");
        if (label(s, "FeedbackType", type) == null) throw new Fail("1", "反馈类型错误");
        JSONArray all = s.seed.getJSONArray("feedbacks"), files = new JSONArray();
        for (Request.Upload f : r.files("file")) {
            JSONObject file = new JSONObject(true);
            file.put("name", f.filename);
            file.put("contentType", f.contentType);
            file.put("data", Base64.getEncoder().encodeToString(f.bytes));
            files.add(file);
        }
        JSONObject fb = new JSONObject(true);
        fb.put("id", String.format("FB%03d", all.size() + 1));
        fb.put("userId", s.session(r).userId);
        fb.put("title", title);
        fb.put("feedbackType", type);
        fb.put("content", content);
        fb.put("createtime", now());
        fb.put("files", files);
        fb.put("replyList", new JSONArray());
        all.add(fb);
        return fb.getString("id");
    }

    private static List<JSONObject> feedbacks(ReplacementServer s, String userId) {
        List<JSONObject> out = new ArrayList<>();
        for (Object o : s.seed.getJSONArray("feedbacks")) {
            if (userId.equals(((JSONObject) o).getString("userId"))) out.add((JSONObject) o);
        }
        return out;
    }

    private static String label(ReplacementServer s, String type, String value) {
        for (Object o : s.seed.getJSONObject("codes").getJSONArray(type)) {
            if (((JSONObject) o).getString("value").equals(value)) return ((JSONObject) o).getString("label");
        }
        return null;
    }

    private static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) hex.append(String.format("%02x", b & 0xff));
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
