// Replacement server (stand-in for the app's backend, not the real one): valuations, approvals, loan trial, legal query and channels.
package replacement.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.math.MathContext;
import java.math.RoundingMode;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.format.DateTimeParseException;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import static replacement.server.ReplacementServer.obj;
import static replacement.server.ReplacementServer.page;

/**
 * Seed keys (seed.json): {@code orgDepartments}, {@code evaluations} (per user), {@code stages},
 * {@code approvals} (each with its workflow {@code processes}; the last one is the current stage),
 * {@code codes} (code tables by codeType; the repayment modes carry the {@code rule} the loan trial
 * computes by), {@code lawCatalog} (the legal query's groups of sections) + {@code lawCases} (the cases
 * of a subject: stype, name, cid, section, fields, documentContent for a judgment; the diligence's
 * legal findings, see {@link Legal}, are these too), {@code channelInfo} (details and members of
 * the seed's {@code channels}, by id).
 */
final class Tools {
    private static final BigDecimal HUNDRED = new BigDecimal("100"), DAYS_A_YEAR = new BigDecimal("360");

    private Tools() {
    }

    static void register(ReplacementServer s) {
        s.route("diligence/evaluations", s.auth(r -> {
            String user = s.session(r).userId;
            List<JSONObject> rows = select(s, "evaluations", e -> user.equals(e.getString("userId")));
            rows.sort(Comparator.comparing((JSONObject e) -> millis(e.getString("evaluationTime"))).reversed());
            return page(r, rows, e -> {
                JSONObject o = copy(e, "mortgageType", "address", "thirdOrgName", "thirdPersonName", "mobile", "limitPriceMax");
                o.put("evaluationTime", String.valueOf(millis(e.getString("evaluationTime"))));
                return o;
            });
        }));
        s.route("diligence/getAllStages", s.auth(r -> {
            JSONArray out = new JSONArray();
            for (JSONObject st : select(s, "stages", x -> true)) out.add(copy(st, "name", "stageCode"));
            return out;
        }));
        s.route("channel/getAllOrgDepartment", s.auth(r -> s.seed.getJSONArray("orgDepartments")));
        s.route("diligence/approvalList", s.auth(r -> approvals(s, r)));
        s.route("diligence/approvalDetail", s.auth(r -> approvalDetail(s, r)));
        s.route("center/loanTrial", s.auth(r -> LoanTrial.schedule(s, r.json instanceof JSONObject ? (JSONObject) r.json : new JSONObject())));
        s.route("center/searchLawinfo", s.auth(r -> lawInfo(s, r)));
        s.route("channel/wxThirdOrgList", s.auth(r -> channels(s, r)));
        s.route("channel/thirdOrgInfo", s.auth(r -> channelInfo(s, r)));
        s.route("channel/wxThirdPersonList", s.auth(r -> {
            JSONObject info = info(s, r.param("wxThirdOrgId", ""));
            JSONArray list = new JSONArray();
            int active = 0;
            BigDecimal loans = BigDecimal.ZERO, overdue = BigDecimal.ZERO;
            for (Object o : info.getJSONArray("members")) {
                JSONObject m = (JSONObject) o;
                loans = loans.add(m.getBigDecimal("loanAmt"));
                overdue = overdue.add(m.getBigDecimal("overdueAmt"));
            }
            for (Object o : info.getJSONArray("members")) {
                JSONObject m = (JSONObject) o, row = copy(m, "type", "status");
                row.put("businessPeopleName", m.getString("name"));
                row.put("overdueRatePeople", rate(m.getBigDecimal("overdueAmt"), m.getBigDecimal("loanAmt")));
                row.put("overdueRateOrg", rate(overdue, loans));
                if ("2".equals(m.getString("status"))) active++;
                list.add(row);
            }
            JSONObject out = new JSONObject(true);
            out.put("total", String.valueOf(list.size()));
            out.put("avaliableCount", String.valueOf(active));
            out.put("list", list);
            return out;
        }));
    }

    // ---------------------------------------------------------------- approvals

    private static JSONObject approvals(ReplacementServer s, Request r) {
        String name = r.param("customerName", ""), stage = r.param("stageCode", ""), org = r.param("orgId", "");
        List<JSONObject> rows = approvals(s, a -> a.getString("customerName").contains(name)
                && (stage.isEmpty() || stage.equals(current(a).getString("stageCode")))
                && (org.isEmpty() || org.equals(a.getString("orgId"))));
        // the task time runs from the current stage's start: "1" longest first, "2" shortest first
        Comparator<JSONObject> byTaskStart = Comparator.comparing(a -> millis(current(a).getString("createTime")));
        String order = r.param("orderCode", "");
        rows.sort("1".equals(order) ? byTaskStart : "2".equals(order) ? byTaskStart.reversed()
                : Comparator.comparing((JSONObject a) -> millis(a.getString("sysCreateTime"))).reversed());
        return page(r, rows, a -> {
            JSONObject o = copy(a, "editionName", "customerName", "applyAmt"), st = stage(s, current(a).getString("stageCode"));
            o.put("projetId", a.getString("projectId"));
            o.put("currentName", st.getString("name"));
            o.put("color", st.getString("color"));
            long hours = (System.currentTimeMillis() - millis(current(a).getString("createTime"))) / 3600000L;
            o.put("taskCost", hours / 24 + "天" + hours % 24 + "小时");
            o.put("sysCreateTime", String.valueOf(millis(a.getString("sysCreateTime"))));
            return o;
        });
    }

    /** The seeded approvals and the projects submitted from diligence (Legal's submit gives them the same fields). */
    static List<JSONObject> approvals(ReplacementServer s, Predicate<JSONObject> p) {
        List<JSONObject> out = select(s, "approvals", p);
        out.addAll(select(s, "projects", a -> "submitted".equals(a.getString("status")) && p.test(a)));
        return out;
    }

    private static JSONObject approvalDetail(ReplacementServer s, Request r) {
        for (JSONObject a : approvals(s, a -> a.getString("projectId").equals(r.param("projectId", "")))) {
            JSONObject out = copy(a, "customerName", "telephone", "applyAmt");
            JSONArray steps = new JSONArray();
            for (Object o : a.getJSONArray("processes")) {
                JSONObject p = (JSONObject) o, step = copy(p, "createTime", "taskAssigneeCn", "taskCreatorEmpNum", "actionNameCn", "comments");
                JSONObject st = stage(s, p.getString("stageCode"));
                step.put("stageNameCn", st.getString("name"));
                step.put("color", st.getString("color"));
                steps.add(step);
            }
            out.put("processes", steps);
            return out;
        }
        throw new ReplacementServer.Fail("404", "项目不存在");
    }

    private static JSONObject current(JSONObject approval) {
        JSONArray p = approval.getJSONArray("processes");
        return p.getJSONObject(p.size() - 1);
    }

    private static JSONObject stage(ReplacementServer s, String code) {
        for (JSONObject st : select(s, "stages", x -> x.getString("stageCode").equals(code))) return st;
        throw new ReplacementServer.Fail("500", "未知环节 " + code);
    }

    // ---------------------------------------------------------------- legal query

    /** center/searchLawinfo: a person by name and ID number, a company by name or code. */
    private static JSONArray lawInfo(ReplacementServer s, Request r) {
        String type = r.param("stype", ""), name = r.param("name", "").trim(), cid = r.param("cid", "").trim();
        if (!("1".equals(type) && !name.isEmpty() && !cid.isEmpty()) && !("2".equals(type) && !(name + cid).isEmpty())) {
            throw new ReplacementServer.Fail("400", "查询条件不完整");
        }
        return groups(s, "lawCatalog", c -> type.equals(c.getString("stype"))
                && (name.isEmpty() || name.equals(c.getString("name"))) && (cid.isEmpty() || cid.equalsIgnoreCase(c.getString("cid"))));
    }

    /** Every group of the catalogue with its sections; a section holds the cases that match as a JSON text of field groups ("[]" if none). */
    static JSONArray groups(ReplacementServer s, String catalog, Predicate<JSONObject> match) {
        JSONArray out = new JSONArray();
        for (JSONObject group : select(s, catalog, g -> true)) {
            JSONArray sections = new JSONArray();
            for (Object sec : group.getJSONArray("sections")) {
                String name = ((JSONObject) sec).getString("name");
                JSONArray cases = new JSONArray();
                for (JSONObject c : select(s, "lawCases", c -> c.getString("section").equals(name) && match.test(c))) {
                    JSONArray fields = new JSONArray();
                    for (Map.Entry<String, Object> f : c.getJSONObject("fields").entrySet()) fields.add(obj("properName", f.getKey(), "properValue", String.valueOf(f.getValue())));
                    if (c.containsKey("documentContent")) fields.add(obj("properName", "法务信息ID", "properValue", c.getString("id")));
                    cases.add(fields);
                }
                sections.add(obj("secondaryName", name, "secondaryValue", cases.toJSONString()));
            }
            out.add(obj("primaryName", group.getString("primaryName"), "primaryValue", sections));
        }
        return out;
    }

    // ---------------------------------------------------------------- channels

    private static JSONObject channels(ReplacementServer s, Request r) {
        String name = r.param("thirdOrgName", "").trim(), org = r.param("orgId", "");
        List<JSONObject> rows = select(s, "channels", c -> c.getString("name").contains(name)
                && (org.isEmpty() || org.equals(info(s, c.getString("id")).getString("orgId"))));
        JSONObject out = page(r, rows, c -> {
            JSONObject info = info(s, c.getString("id")), o = copy(c, "id", "status");
            o.put("thirdOrgName", c.getString("name"));
            o.put("orgName", department(s, info.getString("orgId")).getString("departmentName"));
            o.put("managerName", info.getString("managerName"));
            String updated = info.getString("sysUpdateTime");
            o.put("sysUpdateTimeStr", updated.length() > 16 ? updated.substring(0, 16) : updated);
            BigDecimal loans = BigDecimal.ZERO, overdue = BigDecimal.ZERO;
            for (Object m : info.getJSONArray("members")) {
                loans = loans.add(((JSONObject) m).getBigDecimal("loanAmt"));
                overdue = overdue.add(((JSONObject) m).getBigDecimal("overdueAmt"));
            }
            o.put("overdueRateOrg", rate(overdue, loans));
            return o;
        });
        out.put("iTotalRecords", String.valueOf(out.getIntValue("iTotalRecords")));
        out.put("availableCount", String.valueOf(rows.stream().filter(c -> "2".equals(c.getString("status"))).count()));
        return out;
    }

    private static JSONObject channelInfo(ReplacementServer s, Request r) {
        String id = r.param("wxThirdOrgId", "");
        JSONObject info = info(s, id), org = new JSONObject(true), third = copy(info, "thirdOrgCode", "thirdOrgLicense",
                "thirdOrgAddress", "thirdOrgTel", "thirdOrgBankNum", "thirdOrgBank");
        for (JSONObject c : select(s, "channels", c -> c.getString("id").equals(id))) {
            third.put("thirdOrgName", c.getString("name"));
            third.put("status", c.getString("status"));
        }
        String updated = info.getString("sysUpdateTime");
        third.put("sysUpdateTime", updated.isEmpty() ? "" : String.valueOf(millis(updated)));
        org.put("orgName", department(s, info.getString("orgId")).getString("departmentName"));
        org.put("managerName", info.getString("managerName"));
        org.put("mobilephone", info.getString("managerMobile"));
        org.put("email", info.getString("managerEmail"));
        JSONObject out = new JSONObject(true);
        out.put("wxThirdOrg", third);
        out.put("orgDepartment", org);
        return out;
    }

    private static JSONObject info(ReplacementServer s, String channelId) {
        JSONObject info = s.seed.getJSONObject("channelInfo").getJSONObject(channelId);
        if (info == null) throw new ReplacementServer.Fail("404", "渠道不存在");
        return info;
    }

    private static JSONObject department(ReplacementServer s, String id) {
        for (JSONObject d : select(s, "orgDepartments", d -> d.getString("id").equals(id))) return d;
        return new JSONObject();
    }

    /** Overdue over lent as a fraction with 4 decimals ("0.0300"), "" when nothing is lent. */
    private static String rate(BigDecimal overdue, BigDecimal lent) {
        return lent.signum() == 0 ? "" : overdue.divide(lent, 4, RoundingMode.HALF_UP).toPlainString();
    }

    // ---------------------------------------------------------------- helpers

    static List<JSONObject> select(ReplacementServer s, String key, Predicate<JSONObject> p) {
        List<JSONObject> out = new ArrayList<>();
        JSONArray all = s.seed.getJSONArray(key);
        if (all != null) for (Object o : all) if (p.test((JSONObject) o)) out.add((JSONObject) o);
        return out;
    }

    static JSONObject copy(JSONObject from, String... keys) {
        JSONObject o = new JSONObject(true);
        for (String k : keys) o.put(k, from.get(k));
        return o;
    }

    /** "yyyy-MM-dd HH:mm[:ss]" in the server's time zone → epoch milliseconds. */
    static long millis(String time) {
        try {
            return new SimpleDateFormat(time.length() > 16 ? "yyyy-MM-dd HH:mm:ss" : "yyyy-MM-dd HH:mm").parse(time).getTime();
        } catch (ParseException e) {
            throw new IllegalStateException("bad seed time " + time, e);
        }
    }

    /**
     * center/loanTrial: the repayment schedule of a CustomRepaymentBean. Interest accrues daily on the
     * outstanding principal (yearly rate / 360 per day) between due dates; the mode's rule (from the
     * code table) gives the due dates and each period's principal. Amounts are rounded to cents and the
     * last period takes what is left, so the principals sum to the loan amount.
     */
    static final class LoanTrial {
        private LoanTrial() {
        }

        static JSONArray schedule(ReplacementServer s, JSONObject q) {
            BigDecimal amount = number(q, "loanAmt", "贷款金额"), rate = number(q, "yearRate", "年利率");
            BigDecimal termValue = number(q, "loanTerm", "借款期限");
            if (amount.signum() <= 0 || termValue.signum() <= 0 || termValue.stripTrailingZeros().scale() > 0 || rate.signum() < 0) {
                throw fail("贷款金额、借款期限须大于0，借款期限须为整数");
            }
            int term = termValue.intValue();
            LocalDate start = date(q.getString("payLoanDateStr"), "贷款时间");
            String unit = q.getString("loanTermUnit");
            LocalDate end = "1".equals(unit) ? start.plusYears(term) : "3".equals(unit) ? start.plusDays(term) : start.plusMonths(term);
            String rule = null;
            for (Object c : s.seed.getJSONObject("codes").getJSONArray("AppLoanTrialRepaymentMode")) {
                if (((JSONObject) c).getString("value").equals(q.getString("repaymentMode"))) rule = ((JSONObject) c).getString("rule");
            }
            if (rule == null) throw fail("还款方式不存在");

            List<LocalDate> dates = new ArrayList<>();
            List<BigDecimal> custom = new ArrayList<>();
            if ("custom".equals(rule)) {
                JSONArray items = q.getJSONArray("customItems");
                if (items == null || items.isEmpty()) throw fail("请录入自定义还款计划");
                BigDecimal sum = BigDecimal.ZERO;
                for (int i = 0; i < items.size(); i++) {
                    JSONObject item = items.getJSONObject(i);
                    LocalDate d = date(item.getString("repayingDate"), "第" + (i + 1) + "期还款日期");
                    if (!d.isAfter(dates.isEmpty() ? start : dates.get(dates.size() - 1)) || d.isAfter(end)) {
                        throw fail("第" + (i + 1) + "期还款日期须晚于上一期（或贷款时间）且不晚于到期日" + end);
                    }
                    BigDecimal p = number(item, "repayingPrincipal", "第" + (i + 1) + "期还款本金");
                    dates.add(d);
                    custom.add(p);
                    sum = sum.add(p);
                }
                if (sum.compareTo(amount) != 0) {
                    throw fail("自定义还款本金合计" + sum.toPlainString() + "元与贷款金额" + amount.toPlainString() + "元不一致");
                }
            } else if ("bullet".equals(rule)) {
                dates.add(end);
            } else {
                String day = q.getString("repayDay");
                int repayDay;
                try {
                    repayDay = Integer.parseInt(day);
                } catch (NumberFormatException e) {
                    throw fail("约定还款日不能为空");
                }
                if (repayDay < 1 || repayDay > 31) throw fail("约定还款日必须为1-31");
                // due on the repayment day, monthly or every third month from the first one after the loan date; the last on maturity
                int step = "interestQuarterly".equals(rule) ? 3 : 1;
                int first = start.withDayOfMonth(Math.min(repayDay, start.lengthOfMonth())).isAfter(start) ? 0 : 1;
                for (int k = first + step - 1; ; k += step) {
                    LocalDate month = start.plusMonths(k), due = month.withDayOfMonth(Math.min(repayDay, month.lengthOfMonth()));
                    if (!due.isBefore(end)) break;
                    dates.add(due);
                }
                dates.add(end);
            }

            int n = dates.size();
            BigDecimal instalment = null;
            if ("annuity".equals(rule) || "amortization".equals(rule)) {
                int periods = n;
                if ("amortization".equals(rule)) {
                    String a = q.getString("amortizationTerm");
                    try {
                        periods = Integer.parseInt(a == null ? "" : a.trim());
                    } catch (NumberFormatException e) {
                        throw fail("摊还期限不能为空");
                    }
                    if (periods < n) throw fail("摊还期限（" + periods + "期）不能少于还款期数（" + n + "期）");
                }
                instalment = annuity(amount, rate, periods);
            }

            JSONArray out = new JSONArray();
            BigDecimal balance = amount, paid = BigDecimal.ZERO;
            LocalDate from = start;
            for (int i = 0; i < n; i++) {
                LocalDate due = dates.get(i);
                BigDecimal interest = balance.multiply(rate).multiply(BigDecimal.valueOf(ChronoUnit.DAYS.between(from, due)))
                        .divide(HUNDRED.multiply(DAYS_A_YEAR), 2, RoundingMode.HALF_UP);
                BigDecimal principal;
                if (i == n - 1) principal = balance;
                else if (instalment != null) principal = instalment.subtract(interest).max(BigDecimal.ZERO).min(balance);
                else if ("equalPrincipal".equals(rule)) principal = amount.divide(BigDecimal.valueOf(n), 2, RoundingMode.HALF_UP).min(balance);
                else if ("custom".equals(rule)) principal = custom.get(i);
                else principal = BigDecimal.ZERO;
                balance = balance.subtract(principal);
                paid = paid.add(principal);
                JSONObject row = new JSONObject(true);
                row.put("repaymentDate", due.toString());
                row.put("ppalInterest", money(principal.add(interest)));
                row.put("ppal", money(principal));
                row.put("interest", money(interest));
                row.put("ppalCnt", money(paid));
                row.put("loanBalance", money(balance));
                out.add(row);
                from = due;
            }
            return out;
        }

        /** The level instalment that repays {@code amount} in {@code periods} months at the monthly rate yearRate/1200. */
        static BigDecimal annuity(BigDecimal amount, BigDecimal yearRate, int periods) {
            if (yearRate.signum() == 0) return amount.divide(BigDecimal.valueOf(periods), 2, RoundingMode.HALF_UP);
            BigDecimal i = yearRate.divide(new BigDecimal("1200"), MathContext.DECIMAL128), f = BigDecimal.ONE.add(i).pow(periods, MathContext.DECIMAL128);
            return amount.multiply(i).multiply(f).divide(f.subtract(BigDecimal.ONE), 2, RoundingMode.HALF_UP);
        }

        private static BigDecimal number(JSONObject q, String key, String label) {
            String v = q.getString(key);
            if (v == null || v.trim().isEmpty()) throw fail(label + "不能为空");
            try {
                return new BigDecimal(v.trim());
            } catch (NumberFormatException e) {
                throw fail(label + "格式不正确");
            }
        }

        private static LocalDate date(String v, String label) {
            if (v == null || v.trim().isEmpty()) throw fail(label + "不能为空");
            try {
                return LocalDate.parse(v.trim());
            } catch (DateTimeParseException e) {
                throw fail(label + "格式不正确");
            }
        }

        private static String money(BigDecimal v) {
            return v.setScale(2, RoundingMode.HALF_UP).toPlainString();
        }

        private static ReplacementServer.Fail fail(String msg) {
            return new ReplacementServer.Fail("400", msg);
        }
    }
}
