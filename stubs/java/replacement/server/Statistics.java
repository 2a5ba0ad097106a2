// Replacement server (stand-in for the app's backend, not the real one): the statistics endpoints
// under /factloan/data/ (StatisMainAct's category trees and StatisSubAct's by-id breakdowns).
package replacement.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;

/**
 * Seed shape: {@code statistics: {<category endpoint>: [node...]}}, a node being
 * {@code {name, value, unit, url, id, classId, roleType, dataList:[node...], detail:[node...]}} (all optional).
 * A missing unit is the parent's; a node whose children all have numeric values in its own unit (not a rate)
 * gets their sum as its value. {@code detail} is the breakdown served by the category's by-id endpoint.
 */
final class Statistics {
    private static final String[] KEYS = {"name", "value", "unit", "url", "id", "classId", "roleType"};
    /** Category endpoint → its by-id endpoint. */
    private static final String[][] CATEGORIES = {
            {"getBusiChannel", "getChanDetailById"}, {"getBusiReserve", "getReseDetailById"},
            {"getBusiCensus", "getCensDetailById"}, {"getChannelRisk", "getRiskDetailById"},
            {"getLoanTeller", "getLoanDatailById"}, {"getAssetQuality", "getAsseDetailById"},
            {"getRiskApproval", "getRiskApprovalById"}, {"getMortgage", "getMortDetailById"},
            {"getCooperate", "getCooperateDetail"}};

    private Statistics() {
    }

    static void register(ReplacementServer s) {
        for (String[] c : CATEGORIES) {
            s.route("data/" + c[0], s.auth(r -> tree(s, c[0])));
            s.route("data/" + c[1], s.auth(r -> detail(s, c[0], r)));
        }
        s.route("data/getRiskManagement", s.auth(r -> detail(s, "getChannelRisk", r)));
    }

    /** The category's tree; for getBusiChannel also the channels active automatically / manually. */
    static JSONObject tree(ReplacementServer s, String category) {
        int auto = 0, manual = 0;
        if ("getBusiChannel".equals(category)) {
            for (Object o : array(s.seed, "channels")) {
                JSONObject c = (JSONObject) o;
                if (!"2".equals(c.getString("status"))) continue; // "2" = 生效
                if ("auto".equals(c.getString("activeBy"))) auto++;
                else if ("manual".equals(c.getString("activeBy"))) manual++;
            }
        }
        JSONObject out = new JSONObject(true);
        out.put("automaticValue", auto);
        out.put("manualValue", manual);
        out.put("dataList", nodes(array(s.seed.getJSONObject("statistics"), category), ""));
        return out;
    }

    /** The breakdown of the row with this id (and roleType, under classId); unknown → empty list. */
    static JSONObject detail(ReplacementServer s, String category, Request r) {
        String id = r.param("id");
        if (id == null || id.isEmpty()) throw new ReplacementServer.Fail("400", "参数错误");
        JSONObject row = find(array(s.seed.getJSONObject("statistics"), category), null, id,
                r.param("classId", ""), r.param("roleType", ""));
        JSONObject out = new JSONObject(true);
        out.put("dataList", row == null ? new JSONArray() : nodes(row.getJSONArray("detail"), ""));
        return out;
    }

    private static JSONObject find(JSONArray rows, JSONObject parent, String id, String classId, String role) {
        for (Object o : rows) {
            JSONObject n = (JSONObject) o;
            if (id.equals(n.getString("id")) && n.containsKey("detail")
                    && (role.isEmpty() || role.equals(n.getString("roleType")))
                    && (classId.isEmpty() || classId.equals(n.getString("classId"))
                    || (parent != null && classId.equals(parent.getString("classId"))))) return n;
            JSONObject hit = find(array(n, "dataList"), n, id, classId, role);
            if (hit != null) return hit;
        }
        return null;
    }

    /** Copies seed nodes into the StatisBean shape (all strings), inheriting units and summing children. */
    static JSONArray nodes(JSONArray seedNodes, String parentUnit) {
        JSONArray out = new JSONArray();
        if (seedNodes == null) return out;
        for (Object o : seedNodes) {
            JSONObject n = (JSONObject) o, bean = new JSONObject(true);
            for (String k : KEYS) bean.put(k, n.containsKey(k) ? n.getString(k) : "");
            String unit = n.containsKey("unit") ? n.getString("unit") : parentUnit;
            JSONArray kids = nodes(n.getJSONArray("dataList"), unit);
            String sum = sum(kids, unit);
            bean.put("unit", unit);
            if (sum != null) bean.put("value", sum);
            bean.put("dataList", kids);
            out.add(bean);
        }
        return out;
    }

    private static String sum(JSONArray kids, String unit) {
        if (kids.isEmpty() || unit.contains("%") || unit.contains("‰")) return null;
        BigDecimal total = BigDecimal.ZERO;
        for (Object o : kids) {
            JSONObject k = (JSONObject) o;
            if (!unit.equals(k.getString("unit"))) return null;
            try {
                total = total.add(new BigDecimal(k.getString("value")));
            } catch (NumberFormatException e) {
                return null;
            }
        }
        return total.toPlainString();
    }

    private static JSONArray array(JSONObject o, String key) {
        JSONArray a = o == null ? null : o.getJSONArray(key);
        return a == null ? new JSONArray() : a;
    }
}
