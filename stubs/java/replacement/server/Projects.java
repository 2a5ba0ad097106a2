// Replacement server (stand-in for the app's backend, not the real one): the projects' diligence workflow: lists, orders, transfer, return, editions and the investigation hub.
package replacement.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import static replacement.server.ReplacementServer.amount;
import static replacement.server.ReplacementServer.now;
import static replacement.server.ReplacementServer.obj;
import static replacement.server.ReplacementServer.page;

/**
 * The model (in seed.json): {@code projects} is a list of JSON objects, one per order; an order
 * that diligence has started on is a project (it has a {@code projectId}). Fields:
 * <ul>
 * <li>order: orderId, orderNo, managerId (the user who holds it), turnOutManagerId (who transferred it to him),
 * customerName, orderDiligenceTime ("yyyy-MM-dd HH:mm:ss"), orderAmt (万), marketingLoanAmt, thirdOrgName,
 * thirdPersonName, thirdPersonTel, overdueRateOrg, overdueRatePeople (fractions), projectBusinessType ("7", "9";
 * "10" 项下借款), editions (the edition codes the order may take), houseList [{id, plateLevel, communityLevel,
 * address, marketValue, fangTotalPrice, cloudTotalPrice} (万)], rejectReason;</li>
 * <li>{@code status}: "waiting" (待尽调, orderStatus 1; a transfer keeps it waiting, under the new manager, and the
 * one who transferred it sees it as orderStatus 5 已转单), "orderReturned" (退单, orderStatus 4), "diligence"
 * (尽调中), "returned" (已退回 for patching: patchStatus "1"/"2"/"3", lastComments, currentName), "submitted",
 * "rejected" (comments);</li>
 * <li>project: projectId, editionCode, workflowCode, workflowId, wfTaskId, nodeId, startTime, and {@code sections}:
 * an object keyed by the hub's names ({@link #SECTIONS}: basicInfo, collateralInfo, commonBorrowInfo, assurerInfo,
 * lawInfo, applyInfo, documentInfo, diligenceComments). The section endpoints store what is saved there
 * ({@link #saveSection}); {@code diligence/diligenceDetail} shows a section complete when it is present and not
 * empty ({@link #complete}). The lists read customerName and applyAmt from basicInfo / applyInfo once saved
 * (applyAmt until then: the order's orderAmt).</li>
 * </ul>
 * Also in the seed part: {@code editions} (editionCode, editionName, description, maxCollateralRate, limits),
 * {@code codes} (code tables by type) and {@code codesByEdition} (edition code → tables that differ for it).
 */
final class Projects {
    static final String[] SECTIONS = {"basicInfo", "collateralInfo", "commonBorrowInfo", "assurerInfo", "lawInfo",
            "applyInfo", "documentInfo", "diligenceComments"};
    /** The sections whose screens the hub opens with the edition: switching the edition clears them. */
    private static final String[] EDITION_SECTIONS = {"basicInfo", "collateralInfo", "applyInfo"};
    private static final String[] ROW = {"customerName", "applyAmt", "thirdOrgName", "overdueRateOrg",
            "overdueRatePeople", "projectBusinessType", "workflowCode", "workflowId", "wfTaskId", "nodeId"};
    private static final String[] ORDER = {"orderId", "orderNo", "orderDiligenceTime", "orderAmt", "marketingLoanAmt",
            "thirdOrgName", "thirdPersonName", "thirdPersonTel", "overdueRateOrg", "overdueRatePeople"};

    private Projects() {
    }

    static void register(ReplacementServer s) {
        s.route("diligence/allCodes", s.auth(r -> s.seed.getJSONObject("codes")));
        s.route("diligence/codes", s.auth(r -> codes(s, r)));
        s.route("diligence/unworklist", s.auth(r -> unworklist(s, r)));
        s.route("diligence/workinglist", s.auth(r -> page(r, rows(s, r, "diligence"), row -> row)));
        s.route("diligence/patchlist", s.auth(r -> page(r, rows(s, r, "returned"), row -> row)));
        s.route("diligence/unworkDetail", s.auth(r -> orderView(s, order(s, r), userId(s, r))));
        s.route("diligence/rejectOrder", s.auth(r -> {
            JSONObject o = order(s, r);
            o.put("status", "orderReturned");
            o.put("rejectReason", need(r, "rejectReason", "退单原因不能为空"));
            return null;
        }));
        s.route("diligence/managers", s.auth(r -> {
            JSONArray out = new JSONArray();
            for (JSONObject u : s.users.values()) {
                if (!u.getString("id").equals(userId(s, r))) out.add(obj("id", u.getString("id"), "name", u.getString("name")));
            }
            return out;
        }));
        s.route("diligence/switchOrder", s.auth(r -> {
            JSONObject o = order(s, r);
            String to = r.param("managerId", "");
            if (!s.users.containsKey(to) || to.equals(userId(s, r))) throw new ReplacementServer.Fail("400", "请选择转单的客户经理");
            o.put("turnOutManagerId", userId(s, r));
            o.put("managerId", to);
            return null;
        }));
        s.route("quickEdition/editions", s.auth(r -> {
            JSONObject o = order(s, r);
            JSONArray out = new JSONArray();
            for (Object e : s.seed.getJSONArray("editions")) {
                JSONObject ed = (JSONObject) e;
                out.add(obj("editionCode", ed.getString("editionCode"), "editionName", ed.getString("editionName"),
                        "description", ed.getString("description"),
                        "editionStatus", o.getJSONArray("editions").contains(ed.getString("editionCode")) ? "1" : "2"));
            }
            return out;
        }));
        s.route("diligence/start", s.auth(r -> start(s, r)));
        s.route("diligence/diligenceDetail", s.auth(r -> detail(s, r)));
        s.route("quickEdition/projectAvailableEditions", s.auth(r -> {
            JSONObject p = mine(s, r);
            JSONArray out = new JSONArray();
            for (Object code : p.getJSONArray("editions")) {
                JSONObject e = obj("editionCode", code, "editionName", edition(s, (String) code).getString("editionName"),
                        "editionStatus", "1");
                e.put("checked", code.equals(p.getString("editionCode")));
                out.add(e);
            }
            return out;
        }));
        s.route("quickEdition/switchEdition", s.auth(r -> {
            JSONObject p = mine(s, r);
            String code = r.param("editionCode", "");
            if (!p.getJSONArray("editions").contains(code)) throw new ReplacementServer.Fail("400", "此业务不支持该版本");
            if (!code.equals(p.getString("editionCode"))) {
                p.put("editionCode", code);
                for (String name : EDITION_SECTIONS) sections(s, p.getString("projectId")).remove(name);
            }
            return null;
        }));
        s.route("diligence/isProjectExcept", s.auth(r -> except(s, mine(s, r))));
    }

    /** The project with this id (Fail "项目不存在" when there is none). */
    static JSONObject project(ReplacementServer s, String projectId) {
        for (Object o : s.seed.getJSONArray("projects")) {
            JSONObject p = (JSONObject) o;
            if (projectId != null && projectId.equals(p.getString("projectId"))) return p;
        }
        throw new ReplacementServer.Fail("404", "项目不存在");
    }

    /** The project's sections (created empty when missing). */
    static JSONObject sections(ReplacementServer s, String projectId) {
        return sections(project(s, projectId));
    }

    static JSONObject sections(JSONObject p) {
        if (p.getJSONObject("sections") == null) p.put("sections", new JSONObject(true));
        return p.getJSONObject("sections");
    }

    /** The session user's project whose key (projectId, workflowId) has this value. */
    static JSONObject mine(ReplacementServer s, Request r, String key, String value) {
        for (Object o : s.seed.getJSONArray("projects")) {
            JSONObject p = (JSONObject) o;
            if (p.containsKey("projectId") && value != null && value.equals(p.getString(key))
                    && s.session(r).userId.equals(p.getString("managerId"))) return p;
        }
        throw new ReplacementServer.Fail("404", "项目不存在");
    }

    /** The project, when it is under diligence (or returned for patching). */
    static JSONObject working(JSONObject p) {
        if (!"diligence".equals(p.getString("status")) && !"returned".equals(p.getString("status"))) {
            throw new ReplacementServer.Fail("400", "该项目不在尽调环节");
        }
        return p;
    }

    /** Stores what a section screen saved, under its hub name (one of {@link #SECTIONS}). */
    static void saveSection(ReplacementServer s, String projectId, String name, Object value) {
        sections(s, projectId).put(name, value);
    }

    /** A section is complete when present and not empty. */
    static boolean complete(Object section) {
        if (section instanceof Map) return !((Map<?, ?>) section).isEmpty();
        if (section instanceof Collection) return !((Collection<?>) section).isEmpty();
        return section != null && !section.toString().trim().isEmpty();
    }

    /** The value a saved section holds for key, else the project's own field (e.g. customerName, applyAmt). */
    static String field(JSONObject p, String section, String key) {
        JSONObject sec = p.getJSONObject("sections") == null ? null : p.getJSONObject("sections").getJSONObject(section);
        String v = sec == null ? null : sec.getString(key);
        return v == null || v.isEmpty() ? p.getString(key) : v;
    }

    /** The loan asked (万): the saved application's, else the order's amount. */
    static String applyAmt(JSONObject p) {
        String v = field(p, "applyInfo", "applyAmt");
        return v == null || v.isEmpty() ? p.getString("orderAmt") : v;
    }

    private static String userId(ReplacementServer s, Request r) {
        return s.session(r).userId;
    }

    private static String need(Request r, String name, String msg) {
        String v = r.param(name, "").trim();
        if (v.isEmpty()) throw new ReplacementServer.Fail("400", msg);
        return v;
    }

    private static JSONObject edition(ReplacementServer s, String code) {
        for (Object e : s.seed.getJSONArray("editions")) {
            if (((JSONObject) e).getString("editionCode").equals(code)) return (JSONObject) e;
        }
        throw new ReplacementServer.Fail("400", "版本不存在");
    }

    /** The session user's order still waiting for diligence, by param orderId. */
    private static JSONObject order(ReplacementServer s, Request r) {
        String id = r.param("orderId", "");
        for (Object o : s.seed.getJSONArray("projects")) {
            JSONObject p = (JSONObject) o;
            if (id.equals(p.getString("orderId")) && userId(s, r).equals(p.getString("managerId"))
                    && "waiting".equals(p.getString("status"))) return p;
        }
        throw new ReplacementServer.Fail("404", "订单不存在或已处理");
    }

    /** The session user's project by param projectId, or by workflowId. */
    private static JSONObject mine(ReplacementServer s, Request r) {
        String pid = r.param("projectId");
        return pid != null ? mine(s, r, "projectId", pid) : mine(s, r, "workflowId", r.param("workflowId", ""));
    }

    private static JSONObject codes(ReplacementServer s, Request r) {
        JSONObject all = s.seed.getJSONObject("codes"), out = new JSONObject(true);
        JSONObject byEdition = s.seed.getJSONObject("codesByEdition").getJSONObject(r.param("versionType", ""));
        for (String type : r.param("codeType", "").split(",")) {
            Object list = byEdition != null && byEdition.containsKey(type) ? byEdition.get(type) : all.get(type);
            out.put(type, list == null ? new JSONArray() : list);
        }
        return out;
    }

    /** 待尽调: orderStatus 1 the user's waiting orders, 4 those he returned, 5 those he transferred away. */
    private static JSONObject unworklist(ReplacementServer s, Request r) {
        String me = userId(s, r), status = r.param("orderStatus", "1");
        List<JSONObject> rows = new ArrayList<>();
        for (Object o : s.seed.getJSONArray("projects")) {
            JSONObject p = (JSONObject) o;
            boolean hit = "5".equals(status)
                    ? me.equals(p.getString("turnOutManagerId")) && !me.equals(p.getString("managerId"))
                    : me.equals(p.getString("managerId")) && ("4".equals(status) ? "orderReturned" : "waiting").equals(p.getString("status"));
            if (hit) rows.add(orderView(s, p, me));
        }
        rows.sort((a, b) -> b.getString("orderDiligenceTime").compareTo(a.getString("orderDiligenceTime")));
        return page(r, rows, row -> row);
    }

    /** An order as the app reads it (WaitInvestList), its status as this user sees it. */
    private static JSONObject orderView(ReplacementServer s, JSONObject p, String me) {
        JSONObject o = new JSONObject(true);
        for (String k : ORDER) o.put(k, p.getString(k));
        String turnOutId = p.getString("turnOutManagerId");
        boolean away = me.equals(turnOutId) && !me.equals(p.getString("managerId"));
        o.put("orderStatus", away ? 5 : "orderReturned".equals(p.getString("status")) ? 4 : 1);
        JSONObject from = turnOutId == null || away ? null : s.users.get(turnOutId);
        o.put("turnOutManagerName", from == null ? "" : from.getString("name"));
        o.put("turnOutManagerNum", from == null ? "" : from.getString("empnum"));
        JSONArray houses = new JSONArray();
        for (Object h : p.getJSONArray("houseList") == null ? new JSONArray() : p.getJSONArray("houseList")) {
            JSONObject house = (JSONObject) ((JSONObject) h).clone();
            BigDecimal fang = amount(house.getString("fangTotalPrice")), cloud = amount(house.getString("cloudTotalPrice"));
            house.put("differenceRatio", cloud.signum() == 0 ? "" : fang.subtract(cloud).abs().divide(cloud, 4, RoundingMode.HALF_UP).toPlainString());
            houses.add(house);
        }
        o.put("houseList", houses);
        return o;
    }

    /** 尽调中 / 已退回: the user's projects in that status, searched by customer name, newest first. */
    private static List<JSONObject> rows(ReplacementServer s, Request r, String status) {
        String me = userId(s, r), name = r.param("customerName", "").trim();
        List<JSONObject> rows = new ArrayList<>();
        for (Object o : s.seed.getJSONArray("projects")) {
            JSONObject p = (JSONObject) o;
            if (!status.equals(p.getString("status")) || !me.equals(p.getString("managerId"))) continue;
            if (!field(p, "basicInfo", "customerName").contains(name)) continue;
            JSONObject row = new JSONObject(true);
            for (String k : ROW) row.put(k, p.getString(k));
            row.put("customerName", field(p, "basicInfo", "customerName"));
            row.put("applyAmt", applyAmt(p));
            row.put("businessPeopleName", p.getString("thirdPersonName"));
            row.put("versionType", edition(s, p.getString("editionCode")).getString("editionName"));
            row.put("workflowName", "尽职调查");
            row.put("taskSubject", row.getString("customerName") + "尽职调查");
            row.put("startTime", p.getString("startTime"));
            if ("returned".equals(status)) {
                for (String k : new String[]{"currentName", "patchStatus", "lastComments"}) row.put(k, p.getString(k));
            }
            rows.add(row);
        }
        rows.sort((a, b) -> b.getString("startTime").compareTo(a.getString("startTime")));
        return rows;
    }

    /** 发起业务: the order becomes a project under diligence in the chosen edition; answers its workflow ids. */
    private static JSONObject start(ReplacementServer s, Request r) {
        JSONObject o = order(s, r);
        String code = r.param("editionCode", "");
        if (!o.getJSONArray("editions").contains(code)) throw new ReplacementServer.Fail("400", "该订单不支持此产品类型");
        int n = 1;
        for (Object p : s.seed.getJSONArray("projects")) if (((JSONObject) p).containsKey("projectId")) n++;
        String seq = String.format("%04d", n);
        o.put("projectId", "P" + seq);
        o.put("editionCode", code);
        o.put("workflowCode", "diligenceFlow");
        o.put("workflowId", "WF" + seq);
        o.put("wfTaskId", "T" + seq);
        o.put("nodeId", "diligence");
        o.put("startTime", now());
        o.put("sections", new JSONObject(true));
        o.put("status", "diligence");
        return obj("workflowCode", "diligenceFlow", "workflowId", "WF" + seq, "wfTaskId", "T" + seq, "nodeId", "diligence");
    }

    /** The hub: each section "1" complete / "0" not, from what the project holds. */
    private static JSONObject detail(ReplacementServer s, Request r) {
        JSONObject p = working(mine(s, r));
        JSONObject out = obj("projectId", p.getString("projectId"), "type", p.getString("projectBusinessType"),
                "version", p.getString("editionCode"));
        JSONObject sections = sections(s, p.getString("projectId"));
        for (String name : SECTIONS) out.put(name, complete(sections.get(name)) ? "1" : "0");
        return out;
    }

    /**
     * Whether the loan asked (applyInfo's applyAmt, else the order's amount) exceeds the edition's collateral rate
     * over the houses' market value; with the edition's limit texts for all but the standard edition.
     */
    private static JSONObject except(ReplacementServer s, JSONObject p) {
        JSONObject ed = edition(s, p.getString("editionCode"));
        BigDecimal value = BigDecimal.ZERO, cap = amount(ed.getString("maxCollateralRate"));
        for (Object h : p.getJSONArray("houseList")) value = value.add(amount(((JSONObject) h).getString("marketValue")));
        BigDecimal asked = amount(applyAmt(p));
        boolean over = value.signum() == 0 || asked.divide(value, 4, RoundingMode.HALF_UP).compareTo(cap) > 0;
        String pct = cap.movePointRight(2).stripTrailingZeros().toPlainString() + "%";
        JSONObject out = obj("isProjectExcept", over ? "1" : "2",
                "exceptContent", over ? "申请金额超过房产评估值的" + pct : "",
                "exceptContentCode", over ? "collateralRate" : "", "versionType", p.getString("editionCode"));
        if (ed.getJSONObject("limits") != null) out.putAll(ed.getJSONObject("limits"));
        return out;
    }
}
