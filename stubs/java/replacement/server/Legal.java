// Replacement server (stand-in for the app's backend, not the real one): each project's legal findings, diligence opinion, submission and rejection (sections of the Projects model).
package replacement.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import static replacement.server.Projects.mine;
import static replacement.server.Projects.working;
import static replacement.server.ReplacementServer.now;
import static replacement.server.ReplacementServer.obj;

/**
 * Seed keys (seed.json): {@code legalCatalog} (groups of sections; each section names the LegalBean count it
 * feeds; the cases are the legal query's {@code lawCases}, see {@link Tools}), {@code workflowSteps}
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
                        person.put(section.getString("count"), String.valueOf(Tools.select(s, "lawCases", c -> c.getString("cid").equalsIgnoreCase(person.getString("cid"))
                                && c.getString("section").equals(section.getString("name"))).size()));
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
            return Tools.groups(s, "legalCatalog", c -> c.getString("cid").equalsIgnoreCase(cid));
        }));
        // the judgments of the legal query and of the diligence alike
        s.route("diligence/judgmentDocumentDetail", s.auth(r -> {
            for (JSONObject c : Tools.select(s, "lawCases", c -> c.getString("id").equals(r.param("lawinfoId", "")) && c.containsKey("documentContent"))) {
                return obj("documentContent", c.getString("documentContent"));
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
        p.put("applyAmt", Projects.applyAmt(p));
        p.put("orgId", me.getString("orgId"));
        for (Object e : s.seed.getJSONArray("editions")) {
            if (((JSONObject) e).getString("editionCode").equals(p.getString("editionCode"))) p.put("editionName", ((JSONObject) e).getString("editionName"));
        }
        return null;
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
}
