// Replacement server (stand-in for the app's backend, not the real one): each project's legal findings, diligence opinion, submission and rejection (sections of the Projects model).
package replacement.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Seed keys (seed.json): {@code legalCatalog} (groups of sections; each section names the LegalBean count it
 * feeds), {@code legalCases} (id, cid, section, fields, documentContent for a judgment), {@code workflowSteps}
 * (nodeId, stageCode, next) and {@code taskReceivers} (the users of a node: nodeId, name, logName, orgId, empnum).
 * <p>
 * The people of a project come from its sections: basicInfo (customerName + certificateNum: 借款人; companyName +
 * orgCode: 用款企业), commonBorrowInfo (共借人) and assurerInfo (担保人), each an object or lists of objects with
 * customerName/name/companyName and certificateNum/cid/orgCode. Fetching them marks the lawInfo section checked;
 * the opinion is the diligenceComments section. Submitting moves the project to status "submitted" at the next
 * node and gives it the keys of an approval row (customerName, telephone, applyAmt, editionName, orgId,
 * sysCreateTime, processes [{stageCode, createTime, taskAssigneeCn, taskCreatorEmpNum, actionNameCn, comments}],
 * the last being the current step) plus nextTaskReceiver; rejecting sets status "rejected" (comments, rejectTime).
 */
final class Legal {
    private Legal() {
    }

    static void register(ReplacementServer s) {
        s.route("diligence/lawinfo", s.auth(r -> {
            JSONObject p = mine(s, r, "projectId", r.param("projectId", ""));
            JSONArray out = new JSONArray();
            for (JSONObject person : people(p)) {
                for (Object g : s.seed.getJSONArray("legalCatalog")) {
                    for (Object sec : ((JSONObject) g).getJSONArray("sections")) {
                        JSONObject section = (JSONObject) sec;
                        person.put(section.getString("count"), String.valueOf(cases(s, person.getString("cid"), section.getString("name")).size()));
                    }
                }
                out.add(person);
            }
            if (!out.isEmpty()) Projects.saveSection(s, p.getString("projectId"), "lawInfo", obj("checked", "1", "checkTime", now(), "parties", out));
            return out;
        }));
        s.route("diligence/lawinfoDetail", s.auth(r -> {
            String cid = r.param("cid", "").trim();
            if (cid.isEmpty()) throw new ReplacementServer.Fail("400", "证件号码不能为空");
            JSONArray out = new JSONArray();
            for (Object g : s.seed.getJSONArray("legalCatalog")) {
                JSONArray sections = new JSONArray();
                for (Object sec : ((JSONObject) g).getJSONArray("sections")) {
                    String name = ((JSONObject) sec).getString("name");
                    JSONArray cases = new JSONArray();
                    for (JSONObject c : cases(s, cid, name)) {
                        JSONArray fields = new JSONArray();
                        for (Map.Entry<String, Object> f : c.getJSONObject("fields").entrySet()) fields.add(obj("properName", f.getKey(), "properValue", String.valueOf(f.getValue())));
                        if (c.containsKey("documentContent")) fields.add(obj("properName", "法务信息ID", "properValue", c.getString("id")));
                        cases.add(fields);
                    }
                    sections.add(obj("secondaryName", name, "secondaryValue", cases.toJSONString()));
                }
                out.add(obj("primaryName", ((JSONObject) g).getString("primaryName"), "primaryValue", sections));
            }
            return out;
        }));
        // the legal query's judgments (seed key lawCases, when present) are served here too
        s.route("diligence/judgmentDocumentDetail", s.auth(r -> {
            for (String key : new String[]{"legalCases", "lawCases"}) {
                for (Object o : s.seed.getJSONArray(key) == null ? new JSONArray() : s.seed.getJSONArray(key)) {
                    JSONObject c = (JSONObject) o;
                    if (c.getString("id").equals(r.param("lawinfoId", "")) && c.containsKey("documentContent")) {
                        return obj("documentContent", c.getString("documentContent"));
                    }
                }
            }
            throw new ReplacementServer.Fail("404", "文书不存在");
        }));
        s.route("diligence/getDiligenceComments", s.auth(r -> {
            Object opinion = Projects.sections(s, mine(s, r, "projectId", r.param("projectId", "")).getString("projectId")).get("diligenceComments");
            return obj("diligenceComments", opinion == null ? "" : opinion.toString());
        }));
        s.route("diligence/saveDiligenceComments", s.auth(r -> {
            JSONObject p = working(mine(s, r, "projectId", r.param("projectId", "")));
            String text = r.param("diligenceComments", "");
            if (text.trim().isEmpty()) throw new ReplacementServer.Fail("400", "尽调意见不能为空");
            Projects.saveSection(s, p.getString("projectId"), "diligenceComments", text);
            return null;
        }));
        s.route("diligence/taskReceivers", s.auth(r -> {
            JSONObject p = task(mine(s, r, "workflowId", r.param("workflowId", "")), r.param("wfTaskId", ""));
            JSONArray out = new JSONArray();
            for (JSONObject u : receivers(s, r, p)) out.add(obj("name", u.getString("name"), "logName", u.getString("logName"), "orgId", u.getString("orgId")));
            return out;
        }));
        s.route("diligence/submit", s.auth(r -> submit(s, r)));
        s.route("diligence/reject", s.auth(r -> {
            JSONObject p = task(mine(s, r, "projectId", r.param("projectId", "")), r.param("taskId", ""));
            String reason = r.param("comments", "");
            if (reason.trim().isEmpty()) throw new ReplacementServer.Fail("400", "拒绝理由不能为空");
            p.put("status", "rejected");
            p.put("comments", reason);
            p.put("rejectTime", now());
            return null;
        }));
    }

    /** diligence/submit: to the chosen receiver of the next node, with the opinion as the step's comments. */
    private static Object submit(ReplacementServer s, Request r) {
        JSONObject p = task(mine(s, r, "workflowId", r.param("workflowId", "")), r.param("wfTaskId", ""));
        if (!r.param("nodeId", "").equals(p.getString("nodeId"))) throw new ReplacementServer.Fail("400", "任务已处理");
        String comments = r.param("comments", "");
        if (comments.trim().isEmpty()) throw new ReplacementServer.Fail("400", "请先填写尽调意见");
        JSONObject to = null;
        for (JSONObject u : receivers(s, r, p)) {
            if ((u.getString("logName") + "," + u.getString("orgId")).equals(r.param("nextTaskReceiver", ""))) to = u;
        }
        if (to == null) throw new ReplacementServer.Fail("400", "请选择提交至");
        JSONObject me = s.user(s.session(r)), next = step(s, step(s, p.getString("nodeId")).getString("next"));
        String time = now();
        JSONArray processes = p.getJSONArray("processes") == null ? new JSONArray() : p.getJSONArray("processes");
        processes.add(obj("stageCode", step(s, p.getString("nodeId")).getString("stageCode"), "createTime", p.getString("startTime"),
                "taskAssigneeCn", me.getString("name"), "taskCreatorEmpNum", me.getString("empnum"), "actionNameCn", "提交", "comments", comments));
        processes.add(obj("stageCode", next.getString("stageCode"), "createTime", time, "taskAssigneeCn", to.getString("name"),
                "taskCreatorEmpNum", to.getString("empnum"), "actionNameCn", next.getString("actionNameCn"), "comments", ""));
        p.put("processes", processes);
        p.put("status", "submitted");
        p.put("nextTaskReceiver", obj("name", to.getString("name"), "logName", to.getString("logName"), "orgId", to.getString("orgId")));
        p.put("exceptStatus", r.param("isExceptStatu", ""));
        p.put("exceptContentCode", r.param("exceptContentCode", ""));
        p.put("nodeId", next.getString("nodeId"));
        p.put("wfTaskId", p.getString("wfTaskId") + "-" + processes.size());
        p.put("sysCreateTime", time);
        p.put("customerName", Projects.field(p, "basicInfo", "customerName"));
        p.put("telephone", Projects.field(p, "basicInfo", "telephone"));
        p.put("applyAmt", Projects.field(p, "applyInfo", "applyAmt"));
        p.put("orgId", me.getString("orgId"));
        for (Object e : s.seed.getJSONArray("editions")) {
            if (((JSONObject) e).getString("editionCode").equals(p.getString("editionCode"))) p.put("editionName", ((JSONObject) e).getString("editionName"));
        }
        return null;
    }

    /** The session user's project whose key has this value. */
    private static JSONObject mine(ReplacementServer s, Request r, String key, String value) {
        for (Object o : s.seed.getJSONArray("projects")) {
            JSONObject p = (JSONObject) o;
            if (p.containsKey("projectId") && value.equals(p.getString(key)) && s.session(r).userId.equals(p.getString("managerId"))) return p;
        }
        throw new ReplacementServer.Fail("404", "项目不存在");
    }

    /** The project, when it is under diligence (or returned for patching). */
    private static JSONObject working(JSONObject p) {
        if (!"diligence".equals(p.getString("status")) && !"returned".equals(p.getString("status"))) {
            throw new ReplacementServer.Fail("400", "该项目不在尽调环节");
        }
        return p;
    }

    /** The working project, when its current task is this one. */
    private static JSONObject task(JSONObject p, String taskId) {
        if (!taskId.equals(working(p).getString("wfTaskId"))) throw new ReplacementServer.Fail("400", "任务已处理");
        return p;
    }

    private static JSONObject step(ReplacementServer s, String nodeId) {
        for (Object o : s.seed.getJSONArray("workflowSteps")) if (((JSONObject) o).getString("nodeId").equals(nodeId)) return (JSONObject) o;
        throw new ReplacementServer.Fail("500", "流程节点不存在");
    }

    /** The users of the project's next node in the session user's org. */
    private static List<JSONObject> receivers(ReplacementServer s, Request r, JSONObject p) {
        String next = step(s, p.getString("nodeId")).getString("next"), org = s.user(s.session(r)).getString("orgId");
        List<JSONObject> out = new ArrayList<>();
        for (Object o : s.seed.getJSONArray("taskReceivers")) {
            JSONObject u = (JSONObject) o;
            if (next.equals(u.getString("nodeId")) && org.equals(u.getString("orgId"))) out.add(u);
        }
        return out;
    }

    private static List<JSONObject> cases(ReplacementServer s, String cid, String section) {
        List<JSONObject> out = new ArrayList<>();
        for (Object o : s.seed.getJSONArray("legalCases")) {
            JSONObject c = (JSONObject) o;
            if (c.getString("cid").equalsIgnoreCase(cid) && c.getString("section").equals(section)) out.add(c);
        }
        return out;
    }

    /** The people of the project in the order 借款人, 用款企业, 共借人, 担保人 (type "1", "4", "2", "3"). */
    private static List<JSONObject> people(JSONObject p) {
        JSONObject sec = p.getJSONObject("sections") == null ? new JSONObject() : p.getJSONObject("sections");
        List<JSONObject> out = new ArrayList<>();
        JSONObject basic = sec.get("basicInfo") instanceof JSONObject ? sec.getJSONObject("basicInfo") : new JSONObject();
        add(out, "1", basic.getString("customerName"), basic.getString("certificateNum"));
        add(out, "4", basic.getString("companyName"), basic.getString("orgCode"));
        collect(out, "2", sec.get("commonBorrowInfo"));
        collect(out, "3", sec.get("assurerInfo"));
        return out;
    }

    private static void collect(List<JSONObject> out, String type, Object v) {
        if (v instanceof Collection) {
            for (Object o : (Collection<?>) v) collect(out, type, o);
        } else if (v instanceof JSONObject) {
            JSONObject o = (JSONObject) v;
            String cid = first(o, "certificateNum", "cid", "orgCode");
            if (cid != null) {
                add(out, type, first(o, "customerName", "name", "companyName"), cid);
            } else {
                for (Object x : o.values()) collect(out, type, x);
            }
        }
    }

    private static String first(JSONObject o, String... keys) {
        for (String k : keys) if (o.getString(k) != null && !o.getString(k).trim().isEmpty()) return o.getString(k).trim();
        return null;
    }

    private static void add(List<JSONObject> out, String type, String name, String cid) {
        if (cid == null || cid.trim().isEmpty()) return;
        for (JSONObject o : out) if (o.getString("cid").equalsIgnoreCase(cid.trim()) && o.getString("type").equals(type)) return;
        out.add(obj("type", type, "name", name == null ? "" : name, "cid", cid.trim()));
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
    }

    private static JSONObject obj(Object... kv) {
        JSONObject o = new JSONObject(true);
        for (int i = 0; i < kv.length; i += 2) o.put((String) kv[i], kv[i + 1]);
        return o;
    }
}
