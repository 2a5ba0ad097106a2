// Replacement server (stand-in for the app's backend, not the real one): each project's borrower information, co-borrowers, guarantors and loan application (sections of the Projects model).
package replacement.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;

import static replacement.server.Projects.sections;
import static replacement.server.ReplacementServer.obj;

/**
 * Stored as the project's sections (see {@link Projects}): {@code basicInfo} (the ProjectBasicInfo saved, the
 * spouse in its sp* fields), {@code commonBorrowInfo} (co-borrowers, CommBorrowerBean with commonBorrowId),
 * {@code assurerInfo} (guarantors with projectAssurerInfoId: persons as CommBorrowerBean, kind "person"; companies
 * {partyId, customerName, certificateNum}, kind "company") and {@code applyInfo} (the ProjectApplyBean saved; until
 * then the form starts with 最高可贷, the houses' market value at the edition's collateral rate).
 * Seed keys (seed.json): {@code industries} (a tree of {label, value, children}), {@code corporations}
 * (the bank's corporate customers {partyId, customerName, certificateNum}) and {@code familyFriends} (projectId →
 * the borrower's known relatives and friends, FamilyFriendsBean). A married borrower's spouse saved in basicInfo
 * is one of them too (familyFriendType "1"); a person already co-borrower or guarantor of the project has flag "1".
 */
final class Borrowers {
    private static final String[] ROW_CODES = {"relationType", "sex", "ifTheOverdue"};
    private static final int[] ID_WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};

    private Borrowers() {
    }

    static void register(ReplacementServer s) {
        s.route("diligence/basicInfo", s.auth(r -> {
            JSONObject p = mine(s, r, r.param("projectId"));
            JSONObject saved = sections(p).getJSONObject("basicInfo");
            return saved != null ? saved : obj("projectId", p.getString("projectId"), "customerName", p.getString("customerName"));
        }));
        s.route("diligence/saveBasicInfo", s.auth(r -> {
            JSONObject b = body(r), p = mine(s, r, b.getString("projectId"));
            checkId(b.getString("certificateNum"), "借款人身份证号码不正确");
            if ("20".equals(b.getString("marriageCd"))) checkId(b.getString("spCertificateNum"), "配偶身份证号码不正确");
            Projects.saveSection(s, p.getString("projectId"), "basicInfo", b);
            return null;
        }));
        s.route("diligence/industries", s.auth(r -> s.seed.getJSONArray("industries")));
        s.route("diligence/getMarriageStateList", s.auth(r ->
                obj("BorrowerRelationsType", s.seed.getJSONObject("codes").getJSONArray("BorrowerRelationsType"))));
        s.route("diligence/familyFriendOptions", s.auth(r -> friends(s, mine(s, r, r.param("projectId")))));
        s.route("diligence/spouseByFamilyFriends", s.auth(r -> {
            JSONArray out = new JSONArray();
            for (Object f : friends(s, mine(s, r, r.param("projectId")))) {
                if (r.param("relationType", "").equals(((JSONObject) f).getString("familyFriendType"))) out.add(f);
            }
            return out;
        }));
        s.route("diligence/commonBorrows", s.auth(r -> list(mine(s, r, r.param("projectId")), "commonBorrowInfo", null)));
        s.route("diligence/saveCommonBorrow", s.auth(r -> {
            JSONObject b = person(s, r, "借款人本人不能作为共借人");
            if (b.getString("commonBorrowId") == null) b.put("commonBorrowId", next(s, "CB"));
            list(mine(s, r, b.getString("projectId")), "commonBorrowInfo", null).add(b);
            return null;
        }));
        s.route("diligence/delCommonBorrow", s.auth(r ->
                remove(list(mine(s, r, r.param("projectId")), "commonBorrowInfo", null), "commonBorrowId", r.param("commonBorrowId"), "共借人不存在")));
        s.route("diligence/projectAssurerInfos", s.auth(r -> list(mine(s, r, r.param("projectId")), "assurerInfo", "person")));
        s.route("diligence/corporationCustomers", s.auth(r -> list(mine(s, r, r.param("projectId")), "assurerInfo", "company")));
        s.route("diligence/saveProjectAssurerInfo", s.auth(r -> {
            JSONObject b = person(s, r, "借款人本人不能作为担保人");
            b.put("projectAssurerInfoId", next(s, "PA"));
            b.put("kind", "person");
            list(mine(s, r, b.getString("projectId")), "assurerInfo", null).add(b);
            return null;
        }));
        s.route("diligence/findCorporationCustomer", s.auth(r -> {
            JSONObject p = mine(s, r, r.param("projectId"));
            JSONArray out = new JSONArray();
            for (Object o : s.seed.getJSONArray("corporations")) {
                JSONObject c = (JSONObject) o;
                if (c.getString("customerName").contains(r.param("customerName", "").trim())
                        && find(list(p, "assurerInfo", "company"), "partyId", c.getString("partyId")) == null) out.add(c);
            }
            return out;
        }));
        s.route("diligence/saveCorporationCustomer", s.auth(r -> {
            JSONObject p = mine(s, r, r.param("projectId"));
            JSONObject c = find(s.seed.getJSONArray("corporations"), "partyId", r.param("partyId", ""));
            if (c == null) throw new ReplacementServer.Fail("404", "企业客户不存在");
            JSONArray all = list(p, "assurerInfo", null);
            if (find(list(p, "assurerInfo", "company"), "partyId", c.getString("partyId")) != null) {
                throw new ReplacementServer.Fail("400", "该企业已是本项目的担保人");
            }
            JSONObject g = (JSONObject) c.clone();
            g.put("projectAssurerInfoId", next(s, "PA"));
            g.put("kind", "company");
            all.add(g);
            return null;
        }));
        s.route("diligence/delProjectAssurerInfo", s.auth(r ->
                remove(list(mine(s, r, r.param("projectId")), "assurerInfo", null), "projectAssurerInfoId", r.param("projectAssurerInfoId"), "担保人不存在")));
        s.route("diligence/applyInfo", s.auth(r -> {
            JSONObject p = mine(s, r, r.param("projectId"));
            JSONObject saved = sections(p).getJSONObject("applyInfo");
            return saved != null ? saved : obj("projectId", p.getString("projectId"), "maxLoanAmt", maxLoan(s, p));
        }));
        s.route("diligence/saveApplyInfo", s.auth(r -> {
            JSONObject b = body(r), p = mine(s, r, b.getString("projectId"));
            BigDecimal amt = number(b.getString("applyAmt"), "申请额度不正确");
            if ("3".equals(b.getString("repayingMode"))) { // 自定义: the plan's amounts (元) make up the amount (万)
                JSONArray plans = b.getJSONArray("repayPlans") == null ? new JSONArray() : b.getJSONArray("repayPlans");
                BigDecimal sum = BigDecimal.ZERO;
                for (int i = 0; i < plans.size(); i++) {
                    JSONObject plan = plans.getJSONObject(i);
                    String n = "第" + (i + 1) + "期";
                    if (plan.getString("repayDateStr") == null || plan.getString("repayDateStr").isEmpty()) {
                        throw new ReplacementServer.Fail("400", n + "还款日期不能为空");
                    }
                    sum = sum.add(number(plan.getString("repayAmt"), n + "还款金额不正确"));
                }
                if (plans.isEmpty() || sum.compareTo(amt.movePointRight(4)) != 0) {
                    throw new ReplacementServer.Fail("400", "自定义还款计划金额合计须等于申请额度");
                }
            }
            Projects.saveSection(s, p.getString("projectId"), "applyInfo", b);
            return null;
        }));
    }

    /** The session user's project in diligence (or returned for patching), whose sections may change. */
    private static JSONObject mine(ReplacementServer s, Request r, String projectId) {
        return Projects.working(Projects.mine(s, r, "projectId", projectId));
    }

    /** The section's list (created empty), or a copy of the rows of one kind when kind is given. */
    private static JSONArray list(JSONObject p, String section, String kind) {
        if (sections(p).getJSONArray(section) == null) sections(p).put(section, new JSONArray());
        JSONArray all = sections(p).getJSONArray(section);
        if (kind == null) return all;
        JSONArray out = new JSONArray();
        for (Object o : all) if (kind.equals(((JSONObject) o).getString("kind"))) out.add(o);
        return out;
    }

    private static JSONObject find(JSONArray rows, String key, String value) {
        for (Object o : rows) if (value != null && value.equals(((JSONObject) o).getString(key))) return (JSONObject) o;
        return null;
    }

    private static Object remove(JSONArray rows, String key, String value, String missing) {
        JSONObject row = find(rows, key, value);
        if (row == null) throw new ReplacementServer.Fail("404", missing);
        rows.remove(row);
        return null;
    }

    /** A co-borrower or personal guarantor posted as JSON: a valid ID, not the borrower, not yet in either role. */
    private static JSONObject person(ReplacementServer s, Request r, String self) {
        JSONObject b = body(r), p = mine(s, r, b.getString("projectId"));
        if (b.getString("customerName") == null || b.getString("customerName").trim().isEmpty()) {
            throw new ReplacementServer.Fail("400", "姓名不能为空");
        }
        String id = b.getString("certificateNum");
        checkId(id, "身份证号码不正确");
        JSONObject basic = sections(p).getJSONObject("basicInfo");
        if (basic != null && id.equalsIgnoreCase(basic.getString("certificateNum"))) throw new ReplacementServer.Fail("400", self);
        if (taken(p, id)) throw new ReplacementServer.Fail("400", "该客户已是本项目的共借人或担保人");
        for (String k : ROW_CODES) if (b.getString(k) == null) b.put(k, "");
        return b;
    }

    private static boolean taken(JSONObject p, String id) {
        return find(list(p, "commonBorrowInfo", null), "certificateNum", id) != null
                || find(list(p, "assurerInfo", "person"), "certificateNum", id) != null;
    }

    /** The borrower's relatives and friends: the seeded ones and the married borrower's spouse, with their flag. */
    private static JSONArray friends(ReplacementServer s, JSONObject p) {
        String pid = p.getString("projectId");
        JSONArray out = new JSONArray();
        JSONObject seeded = s.seed.getJSONObject("familyFriends");
        if (seeded != null && seeded.getJSONArray(pid) != null) {
            for (Object o : seeded.getJSONArray(pid)) out.add(((JSONObject) o).clone());
        }
        JSONObject b = sections(p).getJSONObject("basicInfo");
        if (b != null && "20".equals(b.getString("marriageCd"))) {
            out.add(0, obj("correlativeRelationsId", pid + "-SP", "familyFriendType", "1", "dataSources", "1",
                    "name", b.getString("spCustomerName"), "certificateCd", b.getString("spCertificateNum"),
                    "telphone", b.getString("spMobilePhone"), "sex", b.getString("spSex"), "workCompany", b.getString("spCompanyName"),
                    "continueOverdueNum", b.getString("spContinueOverdueNum"), "totalOverdueNum", b.getString("spTotalOverdueNum"),
                    "ifTheOverdue", b.getString("spIfTheOverdue")));
        }
        for (Object o : out) {
            JSONObject f = (JSONObject) o;
            f.put("projectId", pid);
            f.put("flag", taken(p, f.getString("certificateCd")) ? "1" : "0");
        }
        return out;
    }

    /** 最高可贷 (万) of a new application: the houses' market value at the edition's collateral rate. */
    private static String maxLoan(ReplacementServer s, JSONObject p) {
        BigDecimal value = BigDecimal.ZERO;
        for (Object h : p.getJSONArray("houseList")) value = value.add(((JSONObject) h).getBigDecimal("marketValue"));
        JSONObject ed = find(s.seed.getJSONArray("editions"), "editionCode", p.getString("editionCode"));
        return ed == null ? "" : value.multiply(ed.getBigDecimal("maxCollateralRate")).stripTrailingZeros().toPlainString();
    }

    /** A resident ID number: 17 digits and the ISO 7064 check character. */
    private static void checkId(String id, String msg) {
        boolean ok = id != null && id.matches("\\d{17}[\\dXx]");
        if (ok) {
            int sum = 0;
            for (int i = 0; i < 17; i++) sum += (id.charAt(i) - '0') * ID_WEIGHTS[i];
            ok = "10X98765432".charAt(sum % 11) == Character.toUpperCase(id.charAt(17));
        }
        if (!ok) throw new ReplacementServer.Fail("400", msg);
    }

    private static BigDecimal number(String v, String msg) {
        try {
            BigDecimal n = new BigDecimal(v == null ? "" : v.trim());
            if (n.signum() > 0) return n;
        } catch (NumberFormatException ignored) {
        }
        throw new ReplacementServer.Fail("400", msg);
    }

    private static JSONObject body(Request r) {
        if (!(r.json instanceof JSONObject)) throw new ReplacementServer.Fail("400", "参数错误");
        return (JSONObject) r.json;
    }

    /** A new id with the prefix, unique within this server's state. */
    private static String next(ReplacementServer s, String prefix) {
        int n = s.seed.getIntValue("borrowerSeq") + 1;
        s.seed.put("borrowerSeq", n);
        return prefix + String.format("%04d", n);
    }
}
