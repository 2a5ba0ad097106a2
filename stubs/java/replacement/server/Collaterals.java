// Replacement server (stand-in for the app's backend, not the real one): each project's collaterals, their evaluation and files, and the project documents (sections of the Projects model).
package replacement.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

import static replacement.server.Projects.mine;
import static replacement.server.ReplacementServer.amount;
import static replacement.server.ReplacementServer.now;
import static replacement.server.ReplacementServer.obj;
import static replacement.server.ReplacementServer.page;

/**
 * The model (in seed.json; projects and their sections are {@link Projects}'):
 * <ul>
 * <li>a project's collaterals are its {@code houseList} (guarantyId = the house's id); their own state is kept in
 * {@code collaterals} by guarantyId: {@code cbList} (the owners and family members, as CommBorrowerBean; whoever
 * adds one appends it there) and the re-evaluation (fang/yun values, statuses, remarks, manualState, reverseState,
 * manualEvaluation). A re-evaluation (type 3) prices the saved house area at {@code unitPrices} of its plate level
 * and makes the lower of the two prices the house's marketValue;</li>
 * <li>the basic info saved for a collateral is the project's section {@code collateralInfo}: guarantyId → the info;</li>
 * <li>{@code documentCatalog}: the document sections as the app lists them ("project" for the project documents,
 * "collateral" for a collateral's, "evaluation" the types only uploaded); a child is a document type (id) with the
 * count of photos it takes, {@code required} for those the project needs; {@code documentFiles}: the stored files
 * (documentId, projectId, docType, objId (the project or the collateral), fileName, uploadTime, content in base64),
 * each served at {@code freeVisit/files/<fileName>}. While every required type of the project holds a file, the
 * section {@code documentInfo} lists them (docType → documentIds); else it is absent.</li>
 * </ul>
 */
final class Collaterals {
    private Collaterals() {
    }

    static void register(ReplacementServer s) {
        for (Object d : files(s)) serve(s, ((JSONObject) d).getString("fileName"));
        s.route("diligence/collateralList", s.auth(r -> list(s, r)));
        s.route("evaluation/evaluate", s.auth(r -> {
            JSONObject p = mine(s, r, "projectId", r.param("projectId")), house = house(p, r.param("guarantyId"));
            String type = r.param("evaluationType", "");
            if ("3".equals(type)) reevaluate(s, p, house);
            else if ("2".equals(type)) manual(s, r, p, house);
            else throw new ReplacementServer.Fail("400", "评估类型错误");
            return null;
        }));
        s.route("diligence/collateral", s.auth(r -> {
            JSONObject p = mine(s, r, "projectId", r.param("projectId")), house = house(p, r.param("guarantyId"));
            JSONObject out = obj("guarantyId", house.getString("id"), "projectId", p.getString("projectId"),
                    "address", house.getString("address"), "plateLevel", house.getString("plateLevel"),
                    "communityLevel", house.getString("communityLevel"));
            JSONObject saved = saved(s, p).getJSONObject(house.getString("id"));
            if (saved != null) out.putAll(saved);
            out.put("cbList", owners(s, house.getString("id")));
            return out;
        }));
        s.route("diligence/saveCollateral", s.auth(r -> {
            JSONObject in = r.json instanceof JSONObject ? (JSONObject) r.json : new JSONObject();
            JSONObject p = mine(s, r, "projectId", in.getString("projectId")), house = house(p, in.getString("guarantyId"));
            if ("2".equals(in.getString("mortgageType")) && empty(in.getString("oneResidualPrincipal"))) {
                throw new ReplacementServer.Fail("400", "一抵剩余本金为必填项");
            }
            JSONObject info = new JSONObject(true);
            info.putAll(in);
            info.remove("cbList");
            JSONObject all = saved(s, p);
            all.put(house.getString("id"), info);
            Projects.saveSection(s, p.getString("projectId"), "collateralInfo", all);
            return null;
        }));
        s.route("diligence/saveCollateralFamily", s.auth(r -> { // an owner or family member added in AddCommBorrowerAct
            JSONObject in = r.json instanceof JSONObject ? (JSONObject) r.json : new JSONObject();
            String gid = in.getString("guarantyId");
            house(project(s, r, gid), gid);
            JSONObject owner = new JSONObject(true);
            owner.putAll(in);
            owner.put("commonBorrowId", java.util.UUID.randomUUID().toString());
            owners(s, gid).add(owner);
            return null;
        }));
        s.route("diligence/delCollateral", s.auth(r -> {
            String gid = r.param("guarantyId", ""), id = r.param("correlativeRelationsId", "");
            house(project(s, r, gid), gid);
            if (!owners(s, gid).removeIf(o -> id.equals(((JSONObject) o).getString("commonBorrowId")))) {
                throw new ReplacementServer.Fail("404", "抵押人不存在");
            }
            return null;
        }));
        s.route("diligence/imglist", s.auth(r -> {
            JSONObject p = mine(s, r, "projectId", r.param("projectId"));
            String gid = r.param("guarantyId");
            if (gid != null) house(p, gid);
            return sections(s, p.getString("projectId"), gid == null ? "project" : "collateral", gid == null ? p.getString("projectId") : gid);
        }));
        s.route("diligence/uploadImg", s.auth(r -> upload(s, r)));
        s.route("diligence/delDocument", s.auth(r -> {
            JSONObject d = file(s, "documentId", r.param("documentId", ""));
            if (d == null) throw new ReplacementServer.Fail("404", "文件不存在");
            mine(s, r, "projectId", d.getString("projectId"));
            files(s).remove(d);
            documentInfo(s, d.getString("projectId"));
            return null;
        }));
    }

    /** The session user's project that holds the collateral. */
    private static JSONObject project(ReplacementServer s, Request r, String guarantyId) {
        for (Object o : s.seed.getJSONArray("projects")) {
            JSONObject p = (JSONObject) o;
            if (!p.containsKey("projectId") || !s.session(r).userId.equals(p.getString("managerId"))) continue;
            for (Object h : p.getJSONArray("houseList")) if (guarantyId.equals(((JSONObject) h).getString("id"))) return p;
        }
        throw new ReplacementServer.Fail("404", "抵押物不存在");
    }

    private static JSONObject house(JSONObject p, String guarantyId) {
        for (Object h : p.getJSONArray("houseList")) {
            if (((JSONObject) h).getString("id").equals(guarantyId)) return (JSONObject) h;
        }
        throw new ReplacementServer.Fail("404", "抵押物不存在");
    }

    /** The collateral's own state (created empty). */
    private static JSONObject state(ReplacementServer s, String guarantyId) {
        JSONObject all = s.seed.getJSONObject("collaterals");
        if (all.getJSONObject(guarantyId) == null) all.put(guarantyId, new JSONObject(true));
        return all.getJSONObject(guarantyId);
    }

    private static JSONArray owners(ReplacementServer s, String guarantyId) {
        JSONObject st = state(s, guarantyId);
        if (st.getJSONArray("cbList") == null) st.put("cbList", new JSONArray());
        return st.getJSONArray("cbList");
    }

    /** The section collateralInfo: guarantyId → the saved basic info. */
    private static JSONObject saved(ReplacementServer s, String projectId) {
        Object sec = Projects.sections(s, projectId).get("collateralInfo");
        return sec instanceof JSONObject ? (JSONObject) sec : new JSONObject(true);
    }

    private static JSONObject saved(ReplacementServer s, JSONObject p) {
        return saved(s, p.getString("projectId"));
    }

    /** The collaterals as PledgeListAct pages them, with the total loan they allow (万) and their count. */
    private static JSONObject list(ReplacementServer s, Request r) {
        JSONObject p = mine(s, r, "projectId", r.param("projectId"));
        BigDecimal rate = BigDecimal.ZERO, total = BigDecimal.ZERO;
        for (Object e : s.seed.getJSONArray("editions")) {
            if (((JSONObject) e).getString("editionCode").equals(p.getString("editionCode"))) rate = amount(((JSONObject) e).getString("maxCollateralRate"));
        }
        List<JSONObject> rows = new ArrayList<>();
        for (Object o : p.getJSONArray("houseList")) {
            JSONObject h = (JSONObject) o, row = new JSONObject(true);
            total = total.add(amount(h.getString("marketValue")).multiply(rate));
            row.putAll(obj("guarantyId", h.getString("id"), "address", h.getString("address"), "plateLevel", h.getString("plateLevel"),
                    "communityLevel", h.getString("communityLevel"), "marketValue", h.getString("marketValue"),
                    "fangEvalValue", h.getString("fangTotalPrice"), "yunEvalValue", h.getString("cloudTotalPrice"),
                    "differenceRatio", ratio(h.getString("fangTotalPrice"), h.getString("cloudTotalPrice"))));
            JSONObject st = (JSONObject) state(s, h.getString("id")).clone();
            st.remove("cbList");
            st.remove("manualEvaluation");
            row.putAll(st);
            rows.add(row);
        }
        return obj("totalMaxLoanAmt", plain(total.setScale(2, RoundingMode.HALF_UP)), "iTotalRecords", rows.size(),
                "dataList", page(r, rows, row -> row).get("aaData"));
    }

    /** 重新评估: both evaluators price the saved area at the plate's unit price; the lower price is the new value. */
    private static void reevaluate(ReplacementServer s, JSONObject p, JSONObject house) {
        JSONObject st = state(s, house.getString("id"));
        if ("2".equals(st.getString("manualState"))) throw new ReplacementServer.Fail("400", "人工复评中，暂不能重新评估");
        JSONObject info = saved(s, p).getJSONObject(house.getString("id"));
        JSONObject price = s.seed.getJSONObject("unitPrices").getJSONObject(house.getString("plateLevel"));
        BigDecimal area = amount(info == null ? null : info.getString("buildAllArea"));
        st.put("reverseState", "1");
        for (String k : new String[]{"fangEvalValueAgain", "yunEvalValueAgain", "differenceRatioAgain", "fangRemark", "yunRemark"}) st.remove(k);
        if (price == null || area.signum() == 0) {
            String status = price == null ? "4" : "3", remark = price == null ? "该板块暂无评估数据" : "缺少房本面积，请先完善抵押物信息";
            st.putAll(obj("fangStatus", status, "yunStatus", status, "fangRemark", remark, "yunRemark", remark));
            return;
        }
        BigDecimal fang = area.multiply(amount(price.getString("fang"))).setScale(2, RoundingMode.HALF_UP);
        BigDecimal yun = area.multiply(amount(price.getString("yun"))).setScale(2, RoundingMode.HALF_UP);
        st.putAll(obj("fangStatus", "2", "yunStatus", "2", "fangEvalValueAgain", plain(fang), "yunEvalValueAgain", plain(yun),
                "differenceRatioAgain", ratio(plain(fang), plain(yun))));
        house.put("marketValue", plain(fang.min(yun)));
    }

    /** 人工复评: the comment and the house-licence photos (type 305 of this collateral) go to an evaluator. */
    private static void manual(ReplacementServer s, Request r, JSONObject p, JSONObject house) {
        String commentary = r.param("commentary", "").trim(), ids = r.param("houseLicenseIds", "").trim();
        if (commentary.isEmpty()) throw new ReplacementServer.Fail("400", "请输入房产说明！");
        if (ids.isEmpty()) throw new ReplacementServer.Fail("400", "请上传房产证及相关照片！");
        JSONArray photos = new JSONArray();
        for (String id : ids.split(",")) {
            JSONObject d = file(s, "documentId", id.trim());
            if (d == null || !"305".equals(d.getString("docType")) || !house.getString("id").equals(d.getString("objId"))
                    || !p.getString("projectId").equals(d.getString("projectId"))) {
                throw new ReplacementServer.Fail("400", "照片不存在：" + id);
            }
            photos.add(id.trim());
        }
        JSONObject st = state(s, house.getString("id"));
        st.put("manualState", "2");
        st.put("manualEvaluation", obj("commentary", commentary, "houseLicenseIds", photos, "time", now()));
    }

    /** The catalogue's sections with the photos stored for that object. */
    private static JSONArray sections(ReplacementServer s, String projectId, String catalog, String objId) {
        JSONArray out = new JSONArray();
        for (Object o : s.seed.getJSONObject("documentCatalog").getJSONArray(catalog)) {
            JSONObject sec = (JSONObject) o, outSec = obj("date", sec.getString("date"), "name", sec.getString("name"));
            JSONArray items = new JSONArray();
            for (Object i : sec.getJSONArray("items")) {
                JSONArray children = new JSONArray();
                for (Object c : ((JSONObject) i).getJSONArray("children")) {
                    JSONObject child = (JSONObject) c;
                    JSONArray photos = new JSONArray();
                    for (JSONObject d : stored(s, projectId, child.getString("id"), objId)) {
                        photos.add(obj("id", d.getString("documentId"), "url", d.getString("fileName"), "caption", d.getString("fileName")));
                    }
                    children.add(obj("id", child.getString("id"), "count", child.getIntValue("count"), "remark", objId, "photos", photos));
                }
                items.add(obj("date", ((JSONObject) i).getString("date"), "children", children));
            }
            outSec.put("items", items);
            out.add(outSec);
        }
        return out;
    }

    /** Stores the file part "file" as a document of type custProjectAllDocType for objId; answers it as a photo. */
    private static JSONObject upload(ReplacementServer s, Request r) {
        JSONObject p = mine(s, r, "projectId", r.param("projectId"));
        String pid = p.getString("projectId"), type = r.param("custProjectAllDocType", ""), objId = r.param("objId", "");
        String catalog = null;
        JSONObject child = null;
        for (String name : new String[]{"project", "collateral", "evaluation"}) {
            for (JSONObject c : types(s, name)) if (c.getString("id").equals(type)) { catalog = name; child = c; }
        }
        if (child == null) throw new ReplacementServer.Fail("400", "文档类型不存在");
        if ("project".equals(catalog) ? !pid.equals(objId) : objId.isEmpty()) throw new ReplacementServer.Fail("400", "文档所属对象不正确");
        if (!"project".equals(catalog)) house(p, objId);
        if (r.files("file").isEmpty()) throw new ReplacementServer.Fail("400", "请选择上传的文件");
        if (stored(s, pid, type, objId).size() >= child.getIntValue("count")) {
            throw new ReplacementServer.Fail("400", "该类文档最多上传" + child.getIntValue("count") + "张");
        }
        Request.Upload f = r.files("file").get(0);
        int n = 0;
        for (Object d : files(s)) n = Math.max(n, Integer.parseInt(((JSONObject) d).getString("documentId").substring(1)));
        String id = String.format("D%04d", n + 1), name = f.filename.lastIndexOf('.') < 0 ? id : id + f.filename.substring(f.filename.lastIndexOf('.'));
        files(s).add(obj("documentId", id, "projectId", pid, "docType", type, "objId", objId, "fileName", name,
                "uploadTime", now(), "content", f.bytes));
        serve(s, name);
        documentInfo(s, pid);
        return obj("documentId", id, "id", id, "url", name, "caption", name);
    }

    /** documentInfo: the project's documents by type while every required type holds one, else absent. */
    private static void documentInfo(ReplacementServer s, String projectId) {
        JSONObject have = new JSONObject(true);
        boolean all = true;
        for (JSONObject c : types(s, "project")) {
            JSONArray ids = new JSONArray();
            for (JSONObject d : stored(s, projectId, c.getString("id"), projectId)) ids.add(d.getString("documentId"));
            if (!ids.isEmpty()) have.put(c.getString("id"), ids);
            else if (c.getBooleanValue("required")) all = false;
        }
        if (all) Projects.saveSection(s, projectId, "documentInfo", have);
        else Projects.sections(s, projectId).remove("documentInfo");
    }

    /** The file is served at freeVisit/files/name while it is stored (no session: images load without one). */
    private static void serve(ReplacementServer s, String name) {
        s.route("freeVisit/files/" + name, r -> {
            JSONObject d = file(s, "fileName", name);
            if (d == null) throw new ReplacementServer.Fail("404", "文件不存在");
            return d.getBytes("content");
        });
    }

    private static JSONArray files(ReplacementServer s) {
        return s.seed.getJSONArray("documentFiles");
    }

    private static JSONObject file(ReplacementServer s, String key, String value) {
        for (Object d : files(s)) if (value.equals(((JSONObject) d).getString(key))) return (JSONObject) d;
        return null;
    }

    private static List<JSONObject> stored(ReplacementServer s, String projectId, String type, String objId) {
        List<JSONObject> out = new ArrayList<>();
        for (Object o : files(s)) {
            JSONObject d = (JSONObject) o;
            if (projectId.equals(d.getString("projectId")) && type.equals(d.getString("docType")) && objId.equals(d.getString("objId"))) out.add(d);
        }
        return out;
    }

    /** The document types (children) of a catalogue. */
    private static List<JSONObject> types(ReplacementServer s, String catalog) {
        List<JSONObject> out = new ArrayList<>();
        for (Object o : s.seed.getJSONObject("documentCatalog").getJSONArray(catalog)) {
            JSONObject sec = (JSONObject) o;
            if (sec.containsKey("id")) out.add(sec);
            else for (Object i : sec.getJSONArray("items")) for (Object c : ((JSONObject) i).getJSONArray("children")) out.add((JSONObject) c);
        }
        return out;
    }

    /** |a − b| / b to 4 places ("" when b is 0). */
    private static String ratio(String a, String b) {
        BigDecimal x = amount(a), y = amount(b);
        return y.signum() == 0 ? "" : plain(x.subtract(y).abs().divide(y, 4, RoundingMode.HALF_UP));
    }

    private static String plain(BigDecimal v) {
        return v.signum() == 0 ? "0" : v.stripTrailingZeros().toPlainString();
    }

    private static boolean empty(String v) {
        return v == null || v.trim().isEmpty();
    }
}
