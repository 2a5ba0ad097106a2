/*
 * Walks the project hub's borrower, co-borrower, guarantor and loan application screens from start
 * to end on a Robolectric device. openHub opens a project's hub from the projects list and keeps
 * its controller, and section taps a hub entry until the hub starts that screen. Each screen is
 * then built from that intent, filled through the same views a user touches, and saved. Results
 * are checked in three ways: toasts, the project's sections in the ReplacementServer seed read
 * through sectionsOf, and the hub's completion labels after a resume. Some tests also write rows
 * into the seed before opening the hub.
 */
package calsalin.dfjk.laoshe.webapp;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;
import android.widget.TextView;

import calsalin.dfjk.laoshe.webapp.cache.CodesHolder;
import calsalin.dfjk.laoshe.webapp.ui.project.AlreadyBackFra;
import calsalin.dfjk.laoshe.webapp.ui.project.ProjectInvestAct;
import calsalin.dfjk.laoshe.webapp.ui.project.WayInvestFra;
import calsalin.dfjk.laoshe.webapp.ui.project.industries.IndustriesWheelAct;
import calsalin.dfjk.laoshe.webapp.ui.project.waitinvest.AddBorrowerListAct;
import calsalin.dfjk.laoshe.webapp.ui.project.waitinvest.AddCommBorrowerAct;
import calsalin.dfjk.laoshe.webapp.ui.project.waitinvest.ApplyAct;
import calsalin.dfjk.laoshe.webapp.ui.project.waitinvest.BorrowerInfoAct;
import calsalin.dfjk.laoshe.webapp.ui.project.waitinvest.CommBorrowerListAct;
import calsalin.dfjk.laoshe.webapp.ui.project.waitinvest.GuaranteeInfoAct;
import calsalin.dfjk.laoshe.webapp.ui.project.waitinvest.GuaranteeListAct;
import calsalin.dfjk.laoshe.webapp.ui.project.waitinvest.InvestDetailAct;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.fenbelix.sdk.widget.spinner.SpinnerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J26–J29: borrower information, co-borrowers, guarantors and the loan application, opened from the hub. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h4000dp") // a tall screen: every row of a form or list is laid out
public class BorrowersTest extends Harness {
    /**
     * The controller of the hub opened by the last openHub call. assertSections pauses and resumes
     * through it, so openHub must have run earlier in the same test.
     */
    private ActivityController<InvestDetailAct> hubScreen;

    @Before
    public void setUp() {
        // System properties are shared by the whole JVM, so this one is cleared before and after
        // each test to keep one test's value out of the next.
        System.clearProperty("exocr.card");
        Harness.enterLoggedIn();
    }

    @After
    public void tearDown() {
        System.clearProperty("exocr.card");
    }

    // ---- helpers ----

    /** The hub of the project with that customer, opened from its row on the projects tab (2 尽调中, 3 已退回). */
    private InvestDetailAct openHub(int tab, String customer) throws Exception {
        ActivityController<ProjectInvestAct> projects = Robolectric.buildActivity(ProjectInvestAct.class).setup();
        // Only tabs 2 and 3 are expected; any number other than 2 is treated as tab 3.
        projects.get().findViewById(tab == 2 ? R.id.tab_text2 : R.id.tab_text3).performClick();
        Class<?> fra = tab == 2 ? WayInvestFra.class : AlreadyBackFra.class;
        View list = null;
        // The list comes from whichever fragment has the tab's class; if none does, list stays
        // null.
        for (android.support.v4.app.Fragment f : projects.get().getSupportFragmentManager().getFragments()) {
            if (fra.isInstance(f)) list = f.getView();
        }
        row(list, customer).performClick();
        // The projects screen is paused, as it would be when the hub comes to the front.
        projects.pause();
        // The hub is built from the intent the row tap started, so it carries the chosen project.
        hubScreen = Robolectric.buildActivity(InvestDetailAct.class, shadowOf(projects.get()).getNextStartedActivity()).setup();
        InvestDetailAct hub = hubScreen.get();
        // Waits until both the last completion label and CodesHolder.codes are loaded, before any
        // section is opened.
        waitFor(() -> !text(hub, R.id.invest_detail_view8).isEmpty() && CodesHolder.codes != null);
        return hub;
    }

    /** What a section of the hub starts, once the hub can open it (with the edition when asked). */
    private static Intent section(InvestDetailAct hub, int layout, boolean edition) throws Exception {
        // A one-element array lets the lambda pass the intent out.
        Intent[] started = {null};
        waitFor(() -> {
            // The entry is tapped on every poll, because the hub may not start anything until its
            // data is in. Each poll reads only one started intent.
            hub.findViewById(layout).performClick();
            Intent i = shadowOf(hub).getNextStartedActivity();
            // When edition is true, intents without the versionType extra are dropped and the tap
            // is repeated until one carries it.
            if (i != null && (!edition || i.getStringExtra("versionType") != null)) started[0] = i;
            return started[0] != null;
        });
        return started[0];
    }

    private static <A extends Activity> A start(Class<A> cls, Intent intent) {
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** Back on the hub (resumed, so it reloads): the sections it shows, 1 完善 / 0 未完善, once they are the expected ones. */
    private void assertSections(InvestDetailAct hub, String expected) throws Exception {
        // Pausing and resuming makes the hub load its sections again.
        hubScreen.pause().resume();
        try {
            waitFor(() -> shown(hub).equals(expected));
        } catch (AssertionError timedOut) {
            assertEquals(expected, shown(hub));
        }
    }

    private static String shown(InvestDetailAct hub) {
        int[] ids = {R.id.invest_detail_view1, R.id.invest_detail_view2, R.id.invest_detail_view3, R.id.invest_detail_view4,
                R.id.invest_detail_view5, R.id.invest_detail_view6, R.id.invest_detail_view7, R.id.invest_detail_view8};
        StringBuilder s = new StringBuilder();
        // One character per section, in view order: 10101000 means sections 1, 3 and 5 read 已完善
        // and the rest 未完善. Any other text gives ?.
        for (int id : ids) s.append("已完善".equals(text(hub, id)) ? '1' : "未完善".equals(text(hub, id)) ? '0' : '?');
        return s.toString();
    }

    /**
     * Sets the text directly, so any text watchers on the field run as they would for typing.
     */
    private static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    private static void confirm(boolean yes) {
        // Acts on the most recent dialog only, so it must come right after the tap that opened
        // that dialog.
        ShadowDialog.getLatestDialog().findViewById(yes ? R.id.btn_yes : R.id.btn_no).performClick();
    }

    /** Taps the delete button of the row that shows the text, confirms, and waits until the row has gone. */
    private static void delete(Activity screen, String text, int button) throws Exception {
        row(screen, text).findViewById(button).performClick();
        confirm(true);
        // Done only when the text appears nowhere in the window.
        waitFor(() -> findText(screen.getWindow().getDecorView(), text) == null);
    }

    private JSONObject sectionsOf(String projectId) {
        // Reads the seed the server answers from. The object returned is the one held there, so
        // puts made through it change later answers.
        for (Object o : server.seed.getJSONArray("projects")) {
            JSONObject p = (JSONObject) o;
            if (projectId.equals(p.getString("projectId"))) {
                // A missing sections object is created, so setup code can put rows into a project
                // that has none yet.
                if (p.getJSONObject("sections") == null) p.put("sections", new JSONObject());
                return p.getJSONObject("sections");
            }
        }
        // Fails with the unknown project id as the message.
        throw new AssertionError(projectId);
    }

    private static List<String> names(JSONArray rows, String key) {
        List<String> names = new ArrayList<>();
        for (Object o : rows) names.add(((JSONObject) o).getString(key));
        return names;
    }

    /**
     * The caller names the id key, so one builder serves both co-borrowers and guarantors; the
     * key's value is the name plus -id.
     */
    private static JSONObject person(String id, String name, String cert, String relation) {
        return JSONObject.parseObject("{\"" + id + "\":\"" + name + "-id\",\"projectId\":\"P0001\",\"customerName\":\"" + name
                + "\",\"certificateNum\":\"" + cert + "\",\"sex\":\"1\",\"relationType\":\"" + relation + "\",\"ifTheOverdue\":\"0\","
                + "\"mobilePhone\":\"13800000000\",\"companyName\":\"某公司\",\"continueOverdueNum\":\"0\",\"totalOverdueNum\":\"0\",\"kind\":\"person\"}");
    }

    // ---- J26 borrower information ----

    @Test
    public void borrowerInfoIsScannedFilledAndSavedAndTheHubShowsItComplete() throws Exception {
        InvestDetailAct hub = openHub(2, "孙丽");
        // Passing true makes section wait for an intent that carries the edition extra.
        BorrowerInfoAct form = start(BorrowerInfoAct.class, section(hub, R.id.invest_detail_layout1, true));
        waitFor(() -> text(form, R.id.borrower_brrorName_ev).equals("孙丽")); // the order's customer until saved
        // A scan result is prepared with cardFile before the scan button is tapped; the asserts
        // after the scan show the fields it fills.
        cardFile("d=330106198808080047\ne=孙丽\nf=女\ng=杭州市拱墅区湖州街20号\nh=汉\ni=1988-08-08\n");
        form.findViewById(R.id.borrower_idNum_scan).performClick();
        waitFor(() -> text(form, R.id.borrower_idNum_ev).equals("330106198808080047"));
        assertEquals("女", text(form, R.id.borrower_sex_ev));
        assertEquals("2", form.<SpinnerView>findViewById(R.id.borrower_sex_ev).getCurrCode().getValue()); // the code chosen by name
        assertEquals("汉族", text(form, R.id.borrower_nation_ev));
        assertEquals("杭州市拱墅区湖州街20号", text(form, R.id.borrower_address_ev));
        // Age is derived from the ID number, so the test only checks that it is present.
        assertFalse(text(form, R.id.borrower_age_ev).isEmpty());
        type(form, R.id.borrower_lianxu_due_ev, "0");
        type(form, R.id.borrower_leiji_ci_ev, "1");
        pick(form.findViewById(R.id.borrower_is_overdue_ev), "否");
        pick(form.findViewById(R.id.borrower_client_type_ev), "受薪人士");
        // The client type decides which block is shown: salaried details here, business details
        // for 自雇人士.
        assertEquals(View.VISIBLE, form.findViewById(R.id.salaried_info_ll).getVisibility());
        assertEquals(View.GONE, form.findViewById(R.id.management_info_ll).getVisibility());
        type(form, R.id.borrower_work_company_ev, "杭州银行");
        form.findViewById(R.id.borrower_work_industry_ev).performClick();
        // The industry picker is started for a result. The test builds it from that intent and
        // hands its result back with receiveResult.
        IntentForResult industry = shadowOf(form).getNextStartedActivityForResult();
        IndustriesWheelAct wheel = start(IndustriesWheelAct.class, industry.intent);
        // Two taps pick a section and then its sub-industry; the second tap closes the picker.
        row(wheel, "金融业").performClick();
        row(wheel, "货币金融服务").performClick();
        assertTrue(wheel.isFinishing());
        shadowOf(form).receiveResult(industry.intent, shadowOf(wheel).getResultCode(), shadowOf(wheel).getResultIntent());
        assertEquals("货币金融服务", text(form, R.id.borrower_work_industry_ev));
        pick(form.findViewById(R.id.borrower_marriage_state_ev), "已婚");
        // Choosing 已婚 shows the spouse block, whose fields are filled next.
        assertEquals(View.VISIBLE, form.findViewById(R.id.spouse_info_ll).getVisibility());
        type(form, R.id.borrower_children_count_ev, "1");
        type(form, R.id.borrower_phone_ev, "13805710031");
        type(form, R.id.borrower_family_address_ev, "杭州市拱墅区湖州街20号");
        type(form, R.id.guarantee_idNum_ev, "330106199107080030");
        assertEquals("男", text(form, R.id.guarantee_sex_ev)); // from the ID number
        type(form, R.id.guarantee_name_ev, "周明");
        type(form, R.id.guarantee_work_company_ev, "浙江电力");
        type(form, R.id.guarantee_phone_ev, "13805710032");
        type(form, R.id.guarantee_lianxu_due_ev, "1"); // 连续逾期期数
        type(form, R.id.guarantee_leiji_ci_ev, "2"); // 累计逾期次数
        pick(form.findViewById(R.id.guarantee_is_overdue_ev), "否");
        // Saving is asynchronous, so the test waits for the form to finish before reading the
        // toast and the seed.
        form.findViewById(R.id.borrower_btn1).performClick();
        waitFor(form::isFinishing);
        assertEquals("保存成功!", toast());

        // Coded fields are stored as codes, while the industry is stored both as a code and as a
        // label.
        JSONObject saved = sectionsOf("P0002").getJSONObject("basicInfo");
        assertEquals("330106198808080047", saved.getString("certificateNum"));
        assertEquals("2", saved.getString("sex"));
        assertEquals("01", saved.getString("nation"));
        assertEquals("J66", saved.getString("industry"));
        assertEquals("货币金融服务", saved.getString("industryLabel"));
        assertEquals("20", saved.getString("marriageCd"));
        assertEquals("1", saved.getString("childNum"));
        // The spouse's sex is stored as derived from the spouse's ID number, and the two spouse
        // overdue counts keep the values typed.
        assertEquals("1", saved.getString("spSex"));
        assertEquals("1", saved.getString("spContinueOverdueNum"));
        assertEquals("2", saved.getString("spTotalOverdueNum"));
        // Only the first hub section, the borrower information, now reads as complete.
        assertSections(hub, "10000000");
    }

    @Test
    public void borrowerChecksStopTheSaveUntilTheFormIsRight() throws Exception {
        InvestDetailAct hub = openHub(2, "孙丽");
        BorrowerInfoAct form = start(BorrowerInfoAct.class, section(hub, R.id.invest_detail_layout1, true));
        waitFor(() -> text(form, R.id.borrower_brrorName_ev).equals("孙丽"));
        // On an empty form the ID number is the first check to fail.
        form.findViewById(R.id.borrower_btn1).performClick();
        assertEquals("身份证号为必填项", toast());

        // Derived fields stay empty until all 18 characters are entered.
        type(form, R.id.borrower_idNum_ev, "33010619880808004"); // 17 digits: nothing derived yet
        assertEquals("", text(form, R.id.borrower_age_ev));
        // A number of 18 characters with a wrong check digit still fills in sex and age locally;
        // it is refused only when saving.
        type(form, R.id.borrower_idNum_ev, "330106198808080048"); // 18 characters, a wrong check digit
        assertEquals("女", text(form, R.id.borrower_sex_ev));
        assertFalse(text(form, R.id.borrower_age_ev).isEmpty());
        pick(form.findViewById(R.id.borrower_nation_ev), "汉族");
        type(form, R.id.borrower_address_ev, "杭州市拱墅区湖州街20号");
        type(form, R.id.borrower_lianxu_due_ev, "0");
        type(form, R.id.borrower_leiji_ci_ev, "0");
        pick(form.findViewById(R.id.borrower_is_overdue_ev), "否");
        pick(form.findViewById(R.id.borrower_client_type_ev), "自雇人士");
        assertEquals(View.VISIBLE, form.findViewById(R.id.management_info_ll).getVisibility());
        type(form, R.id.borrower_phone_ev, "13805710031");
        type(form, R.id.borrower_family_address_ev, "杭州市拱墅区湖州街20号");
        pick(form.findViewById(R.id.borrower_marriage_state_ev), "未婚");
        // 未婚 hides both the children row and the spouse block.
        assertEquals(View.GONE, form.findViewById(R.id.borrower_children_ll).getVisibility());
        assertEquals(View.GONE, form.findViewById(R.id.spouse_info_ll).getVisibility());
        form.findViewById(R.id.borrower_btn1).performClick();
        // For 自雇人士 the business name is required.
        assertEquals("企业名称为必填项", toast());
        type(form, R.id.borrower_company_name_ev, "孙记贸易");
        type(form, R.id.borrower_company_address_ev, "杭州市拱墅区");
        type(form, R.id.borrower_company_year_ev, "5");
        form.findViewById(R.id.borrower_company_industry_ev).performClick();
        IntentForResult industry = shadowOf(form).getNextStartedActivityForResult();
        // The request code the form sends is checked as it stands.
        assertEquals(990, industry.requestCode);
        IndustriesWheelAct wheel = start(IndustriesWheelAct.class, industry.intent);
        row(wheel, "批发和零售业").performClick();
        row(wheel, "零售业").performClick();
        shadowOf(form).receiveResult(industry.intent, shadowOf(wheel).getResultCode(), shadowOf(wheel).getResultIntent());
        pick(form.findViewById(R.id.borrower_company_type_ev), "个体工商户");
        type(form, R.id.borrower_company_work_ev, "日用百货");

        form.findViewById(R.id.borrower_btn1).performClick();
        // The bad ID number is refused on save only after a wait, once every local check has
        // passed. The form stays open and nothing is stored.
        waitFor(() -> "借款人身份证号码不正确".equals(toast()));
        assertFalse(form.isFinishing());
        assertNull(sectionsOf("P0002").get("basicInfo"));

        type(form, R.id.borrower_idNum_ev, "330106198808080047");
        pick(form.findViewById(R.id.borrower_marriage_state_ev), "已婚");
        // With 已婚 chosen again, the children count becomes required, and after it the spouse's
        // name.
        type(form, R.id.borrower_children_count_ev, "");
        form.findViewById(R.id.borrower_btn1).performClick();
        assertEquals("子女人数为必填项", toast());
        type(form, R.id.borrower_children_count_ev, "1");
        form.findViewById(R.id.borrower_btn1).performClick();
        assertEquals("姓名为必填项", toast()); // the spouse's
        // Switching back to 未婚 removes both checks, and the save goes through.
        pick(form.findViewById(R.id.borrower_marriage_state_ev), "未婚");
        form.findViewById(R.id.borrower_btn1).performClick();
        waitFor(form::isFinishing);
        JSONObject saved = sectionsOf("P0002").getJSONObject("basicInfo");
        assertEquals("F52", saved.getString("businessIndustry"));
        assertEquals("零售业", saved.getString("businessIndustryLabel"));
        // The hidden children count of an unmarried borrower is stored as 0.
        assertEquals("0", saved.getString("childNum"));
    }

    // ---- J27 co-borrowers ----

    @Test
    public void coBorrowersArePickedOrAddedAndListedAsStored() throws Exception {
        InvestDetailAct hub = openHub(2, "赵磊");
        // Passing false means the co-borrower list is opened without waiting for the edition
        // extra.
        CommBorrowerListAct list = start(CommBorrowerListAct.class, section(hub, R.id.invest_detail_layout3, false));
        list.findViewById(R.id.comm_borrower_addBtn).performClick();
        IntentForResult add = shadowOf(list).getNextStartedActivityForResult();
        AddBorrowerListAct people = start(AddBorrowerListAct.class, add.intent);
        // Tapping a listed person in the picker saves at once and closes the picker.
        row(people, "赵建华").performClick();
        waitFor(people::isFinishing);
        assertEquals("保存成功!", toast());
        // The list is given a cancelled result with no data, yet the next lookup still finds the
        // new card.
        shadowOf(list).receiveResult(add.intent, Activity.RESULT_CANCELED, null);
        View card = row(list, "赵建华");
        assertEquals("共借人1", text(card, R.id.guarantee_text1));
        assertEquals("父母", text(card, R.id.guarantee_relation_ev));
        assertEquals("330106195806120013", text(card, R.id.guarantee_idNum_ev));

        list.findViewById(R.id.comm_borrower_addBtn).performClick();
        add = shadowOf(list).getNextStartedActivityForResult();
        people = start(AddBorrowerListAct.class, add.intent);
        // A person who is already a co-borrower is refused in the picker with a toast.
        row(people, "赵建华").performClick(); // already a co-borrower
        assertEquals("该条数据不能选择！", toast());
        // The add button opens a blank form for someone who is not in the picker's list.
        people.findViewById(R.id.add_borrower_btn).performClick();
        IntentForResult create = shadowOf(people).getNextStartedActivityForResult();
        AddCommBorrowerAct form = start(AddCommBorrowerAct.class, create.intent);
        assertEquals("添加共借人信息", text(form, R.id.title_simple_center_text));
        pick(form.findViewById(R.id.guarantee_relation_ev), "朋友");
        cardFile("d=330102199203030070\ne=钱七\nf=男\ng=杭州市上城区\nh=汉\ni=1992-03-03\n");
        form.findViewById(R.id.guarantee_idNum_scan).performClick();
        waitFor(() -> text(form, R.id.guarantee_name_ev).equals("钱七"));
        assertEquals("330102199203030070", text(form, R.id.guarantee_idNum_ev));
        assertEquals("男", text(form, R.id.guarantee_sex_ev));
        type(form, R.id.guarantee_work_company_ev, "钱塘软件");
        type(form, R.id.guarantee_phone_ev, "13805710041");
        type(form, R.id.guarantee_lianxu_due_ev, "0");
        type(form, R.id.guarantee_leiji_ci_ev, "2");
        pick(form.findViewById(R.id.guarantee_is_overdue_ev), "否");
        form.findViewById(R.id.comm_borrower_btn1).performClick();
        waitFor(form::isFinishing);
        // The form's result is passed to the picker, which then closes as well.
        shadowOf(people).receiveResult(create.intent, shadowOf(form).getResultCode(), shadowOf(form).getResultIntent());
        assertTrue(people.isFinishing());
        shadowOf(list).receiveResult(add.intent, Activity.RESULT_CANCELED, null);
        // Cards are numbered in screen order, newest first: the new card is 共借人1 and the earlier
        // one becomes 共借人2.
        card = row(list, "钱七");
        assertEquals("共借人1", text(card, R.id.guarantee_text1));
        assertEquals("朋友", text(card, R.id.guarantee_relation_ev));
        assertEquals("2", text(card, R.id.guarantee_leiji_ci_ev));
        assertEquals("共借人2", text(row(list, "赵建华"), R.id.guarantee_text1));

        JSONArray stored = sectionsOf("P0001").getJSONArray("commonBorrowInfo");
        // The stored order is oldest first, the reverse of the cards on screen.
        assertEquals(Arrays.asList("赵建华", "钱七"), names(stored, "customerName"));
        // dataSources is different for the person picked from the list and the one created in the
        // form.
        assertEquals(Arrays.asList("2", "3"), names(stored, "dataSources"));
        // Sections 1, 3 and 5 read as complete once the co-borrowers are stored.
        assertSections(hub, "10101000");
    }

    @Test
    public void coBorrowerCardsListAndDeletesRemoveTheTappedCardAfterTheConfirm() throws Exception {
        JSONArray rows = new JSONArray();
        rows.add(person("commonBorrowId", "甲", "330106195806120013", "2"));
        rows.add(person("commonBorrowId", "乙", "330106198709210029", "5"));
        rows.add(person("commonBorrowId", "丙", "330105198603040037", "4"));
        // One stored row lacks its coded fields, so its card must show blanks.
        for (String code : new String[]{"relationType", "sex", "ifTheOverdue"}) rows.getJSONObject(1).remove(code); // 乙 stored without them
        sectionsOf("P0001").put("commonBorrowInfo", rows);
        InvestDetailAct hub = openHub(2, "赵磊");
        CommBorrowerListAct list = start(CommBorrowerListAct.class, section(hub, R.id.invest_detail_layout3, false));
        View card = row(list, "乙");
        for (int id : new int[]{R.id.guarantee_relation_ev, R.id.guarantee_sex_ev, R.id.guarantee_is_overdue_ev}) assertEquals("", text(card, id));
        row(list, "甲").findViewById(R.id.guarantee_delete).performClick();
        // Declining the confirmation leaves all three stored rows.
        confirm(false);
        assertEquals(3, rows.size());
        // Deleting the top card, and then the card that becomes the top, checks that each delete
        // removes the row that was tapped.
        delete(list, "甲", R.id.guarantee_delete);
        delete(list, "乙", R.id.guarantee_delete);
        assertEquals(Arrays.asList("丙"), names(sectionsOf("P0001").getJSONArray("commonBorrowInfo"), "customerName"));
        // The one remaining card is still listed.
        row(list, "丙");
    }

    @Test
    public void coBorrowerFormChecksAndTheServerRefusesThoseAlreadyInTheProject() throws Exception {
        sectionsOf("P0001").put("commonBorrowInfo", new JSONArray());
        // One co-borrower is stored first; the form below reuses that person's ID number.
        sectionsOf("P0001").getJSONArray("commonBorrowInfo").add(person("commonBorrowId", "甲", "330106195806120013", "2"));
        InvestDetailAct hub = openHub(2, "赵磊");
        CommBorrowerListAct list = start(CommBorrowerListAct.class, section(hub, R.id.invest_detail_layout3, false));
        list.findViewById(R.id.comm_borrower_addBtn).performClick();
        AddBorrowerListAct people = start(AddBorrowerListAct.class, shadowOf(list).getNextStartedActivityForResult().intent);
        // Only looked up, not tapped, so the picker's list is loaded before the add button is
        // used.
        row(people, "李梅");
        people.findViewById(R.id.add_borrower_btn).performClick();
        AddCommBorrowerAct form = start(AddCommBorrowerAct.class, shadowOf(people).getNextStartedActivityForResult().intent);
        // On an empty form the relation is the first check to fail.
        form.findViewById(R.id.comm_borrower_btn1).performClick();
        assertEquals("与借款人关系为必填项", toast());
        pick(form.findViewById(R.id.guarantee_relation_ev), "父母");
        type(form, R.id.guarantee_idNum_ev, "330106195806120013"); // 甲's
        type(form, R.id.guarantee_name_ev, "赵建华");
        type(form, R.id.guarantee_work_company_ev, "杭州钢铁厂");
        type(form, R.id.guarantee_phone_ev, "13805710021");
        type(form, R.id.guarantee_lianxu_due_ev, "0");
        form.findViewById(R.id.comm_borrower_btn1).performClick();
        // Local checks report one missing field at a time; here the total overdue count is still
        // empty.
        assertEquals("累计逾期次数为必填项", toast());
        type(form, R.id.guarantee_leiji_ci_ev, "0");
        pick(form.findViewById(R.id.guarantee_is_overdue_ev), "否");
        form.findViewById(R.id.comm_borrower_btn1).performClick();
        // The server refuses an ID that is already on the project. The form stays open and the
        // stored list keeps its single row.
        waitFor(() -> "该客户已是本项目的共借人或担保人".equals(toast()));
        assertFalse(form.isFinishing());
        assertEquals(1, sectionsOf("P0001").getJSONArray("commonBorrowInfo").size());
    }

    // ---- J28 guarantors ----

    @Test
    public void guarantorsArePersonsOrCompaniesAddedListedAndDeleted() throws Exception {
        InvestDetailAct hub = openHub(2, "赵磊");
        GuaranteeInfoAct screen = start(GuaranteeInfoAct.class, section(hub, R.id.invest_detail_layout4, false));
        // Person guarantors go through the same picker as co-borrowers, with a title for
        // guarantors.
        screen.findViewById(R.id.guarantee_info_addBtn).performClick();
        IntentForResult add = shadowOf(screen).getNextStartedActivityForResult();
        AddBorrowerListAct people = start(AddBorrowerListAct.class, add.intent);
        assertEquals("添加个人担保人信息", text(people, R.id.title_simple_center_text));
        row(people, "李梅").performClick();
        waitFor(people::isFinishing);
        shadowOf(screen).receiveResult(add.intent, Activity.RESULT_CANCELED, null);
        View card = row(screen, "李梅");
        assertEquals("担保人1", text(card, R.id.guarantee_text1));
        assertEquals("女", text(card, R.id.guarantee_sex_ev));

        // Company guarantors come from a separate searchable list whose header shows how many
        // match.
        screen.findViewById(R.id.guarantee_info_addComBtn).performClick();
        add = shadowOf(screen).getNextStartedActivityForResult();
        GuaranteeListAct companies = start(GuaranteeListAct.class, add.intent);
        waitFor(() -> text(companies, R.id.channel_manage_head_tv).equals("当前共4个"));
        ((com.fenbelix.sdk.widget.searchview.SearchView) companies.findViewById(R.id.search_layout)).getEtInput().setText("科技");
        companies.findViewById(R.id.search_iv_search).performClick();
        waitFor(() -> text(companies, R.id.channel_manage_head_tv).equals("当前共2个"));
        // The list row joins name and certificate number with a dash pair, while the card on the
        // guarantor screen puts the number in brackets.
        row(companies, "浙江新锐科技有限公司——(91330106MA2B56780C)").performClick();
        waitFor(companies::isFinishing);
        assertEquals("保存成功!", toast());
        shadowOf(screen).receiveResult(add.intent, Activity.RESULT_CANCELED, null);
        View company = row(screen, "浙江新锐科技有限公司(91330106MA2B56780C)");
        assertEquals("企业担保人1", text(company, R.id.guarantee_item_text1));
        // Section 4 now reads as complete, along with sections 1 and 5.
        assertSections(hub, "10011000");

        delete(screen, "浙江新锐科技有限公司(91330106MA2B56780C)", R.id.guarantee_item_delete);
        delete(screen, "李梅", R.id.guarantee_delete);
        // People and companies are stored together in one assurerInfo array, which is empty after
        // both deletes.
        assertTrue(sectionsOf("P0001").getJSONArray("assurerInfo").isEmpty());
        // With no guarantor left, section 4 reads as incomplete again.
        assertSections(hub, "10001000");
    }

    @Test
    public void companyDeletesRemoveTheTappedRow() throws Exception {
        // Three company guarantors are stored, and each card shows the name followed by the
        // certificate number in brackets.
        JSONArray rows = new JSONArray();
        for (String[] c : new String[][]{{"E001", "杭州恒远机械制造有限公司"}, {"E002", "浙江新锐科技有限公司"}, {"E003", "杭州华信科技股份有限公司"}}) {
            rows.add(JSONObject.parseObject("{\"partyId\":\"" + c[0] + "\",\"customerName\":\"" + c[1]
                    + "\",\"certificateNum\":\"X" + c[0] + "\",\"projectAssurerInfoId\":\"PA-" + c[0] + "\",\"kind\":\"company\"}"));
        }
        sectionsOf("P0001").put("assurerInfo", rows);
        InvestDetailAct hub = openHub(2, "赵磊");
        GuaranteeInfoAct screen = start(GuaranteeInfoAct.class, section(hub, R.id.invest_detail_layout4, false));
        delete(screen, "杭州恒远机械制造有限公司(XE001)", R.id.guarantee_item_delete);
        delete(screen, "浙江新锐科技有限公司(XE002)", R.id.guarantee_item_delete);
        // Only the third company, which was never tapped, remains, checked by partyId.
        assertEquals(Arrays.asList("E003"), names(sectionsOf("P0001").getJSONArray("assurerInfo"), "partyId"));
        row(screen, "杭州华信科技股份有限公司(XE003)");
    }

    // ---- J29 loan application ----

    @Test
    public void applicationWithACustomPlanIsSavedAndTheHubShowsItComplete() throws Exception {
        InvestDetailAct hub = openHub(2, "赵磊");
        ApplyAct apply = start(ApplyAct.class, section(hub, R.id.invest_detail_layout6, true));
        waitFor(() -> text(apply, R.id.apply_max_money_ev).equals("140")); // 200万 at the edition's 70%
        pick(apply.findViewById(R.id.apply_loan_type_ev), "分期还款");
        pick(apply.findViewById(R.id.apply_use_state_ev), "一次性使用");
        // Amounts are in units of 10,000 yuan, so 50 stands for 500,000 and is written out in
        // words.
        type(apply, R.id.apply_loan_money_ev, "50");
        assertEquals("伍拾万元整", text(apply, R.id.apply_loan_capital_money_tv));
        type(apply, R.id.apply_loan_rate_ev, "6.5");
        pick(apply.findViewById(R.id.apply_timeLimit_unit_ev), "月");
        type(apply, R.id.apply_loan_timeLimit_ev, "12");
        pick(apply.findViewById(R.id.apply_repayment_type_ev), "自定义");
        // Choosing 自定义 shows the custom plan block, whose remainder starts at the full 500,000.
        assertEquals(View.VISIBLE, apply.findViewById(R.id.apply_loan_planll).getVisibility());
        assertEquals("500,000.00", text(apply, R.id.apply_loan_plan_surmoney));
        RecyclerView plan = apply.findViewById(R.id.apply_loan_plan_rv);
        type(apply, R.id.apply_loan_plan_qiEv, "2");
        // Adding with a count of 2 creates two plan rows without asking.
        apply.findViewById(R.id.apply_loan_plan_addbtn).performClick();
        waitFor(() -> plan.getChildCount() == 2);
        type(apply, R.id.apply_loan_plan_qiEv, "3");
        apply.findViewById(R.id.apply_loan_plan_addbtn).performClick();
        // When rows already exist, a count of 3 asks for confirmation and replaces them, leaving 3
        // rows rather than 5.
        confirm(true); // 确定生成3条还款计划吗？
        String[][] rows = {{"2024-07-15", "200000"}, {"2024-08-15", "100000"}, {"2024-09-15", "150000"}};
        waitFor(() -> plan.getChildCount() == 3);
        for (int i = 0; i < 3; i++) {
            View r = plan.findViewHolderForAdapterPosition(i).itemView;
            ((TextView) r.findViewById(R.id.loan_plan_item_date)).setText(rows[i][0]);
            ((TextView) r.findViewById(R.id.loan_plan_item_money)).setText(rows[i][1]);
        }
        // 500,000 - 200,000 - 100,000 - 150,000 = 50,000 still to plan.
        assertEquals("50,000", text(apply, R.id.apply_loan_plan_surmoney));
        // The swipe callback is private, so it is read by reflection and called as a right swipe
        // on row 1.
        Field swipe = ApplyAct.class.getDeclaredField("swipeCallback");
        swipe.setAccessible(true);
        ((ItemTouchHelper.Callback) swipe.get(apply)).onSwiped(plan.findViewHolderForAdapterPosition(1), ItemTouchHelper.RIGHT);
        // Removing the 100,000 row raises the remainder to 150,000.
        assertEquals("150,000", text(apply, R.id.apply_loan_plan_surmoney));
        waitFor(() -> plan.getChildCount() == 2);
        ((TextView) plan.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.loan_plan_item_money)).setText("300000");
        assertEquals("0", text(apply, R.id.apply_loan_plan_surmoney));
        type(apply, R.id.apply_repayment_month_ev, "1");
        pick(apply.findViewById(R.id.apply_repayment_date_ev), "15");
        type(apply, R.id.apply_ahead_ratio_ev, "2");
        type(apply, R.id.apply_loan_use_ev, "装修");
        apply.findViewById(R.id.apply_btn1).performClick();
        waitFor(apply::isFinishing);
        assertEquals("保存成功!", toast());

        JSONObject saved = sectionsOf("P0001").getJSONObject("applyInfo");
        assertEquals("50", saved.getString("applyAmt"));
        assertEquals("3", saved.getString("repayingMode"));
        assertEquals("15", saved.getString("arrangeRepayDay"));
        // Only the two remaining plans are stored, with their amounts and dates.
        assertEquals(Arrays.asList("200000", "300000"), names(saved.getJSONArray("repayPlans"), "repayAmt"));
        assertEquals(Arrays.asList("2024-07-15", "2024-09-15"), names(saved.getJSONArray("repayPlans"), "repayDateStr"));
        // Section 6 now reads as complete too.
        assertSections(hub, "10001100");
    }

    @Test
    public void applicationAmountsNotYetTypedOrBegunWithAPointCountAsNone() throws Exception {
        InvestDetailAct hub = openHub(2, "赵磊");
        ApplyAct apply = start(ApplyAct.class, section(hub, R.id.invest_detail_layout6, true));
        waitFor(() -> text(apply, R.id.apply_max_money_ev).equals("140"));
        pick(apply.findViewById(R.id.apply_loan_type_ev), "分期还款");
        pick(apply.findViewById(R.id.apply_repayment_type_ev), "自定义"); // no amount typed yet
        type(apply, R.id.apply_loan_plan_qiEv, "1");
        apply.findViewById(R.id.apply_loan_plan_addbtn).performClick();
        RecyclerView plan = apply.findViewById(R.id.apply_loan_plan_rv);
        waitFor(() -> plan.getChildCount() == 1);
        TextView planAmount = plan.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.loan_plan_item_money);
        planAmount.setText("200000");
        // With no loan amount the remainder is left blank rather than shown as negative.
        assertEquals("", text(apply, R.id.apply_loan_plan_surmoney)); // no amount: no remainder yet
        // A lone point counts as zero in the amount written in words.
        type(apply, R.id.apply_loan_money_ev, "."); // ".5" begun
        assertEquals("零元整", text(apply, R.id.apply_loan_capital_money_tv));
        // After switching to another mode and back, the plan row found earlier is edited again
        // below.
        pick(apply.findViewById(R.id.apply_repayment_type_ev), "等额本息");
        pick(apply.findViewById(R.id.apply_repayment_type_ev), "自定义");
        planAmount.setText(".");
        // A point typed as the plan amount leaves the remainder blank as well.
        assertEquals("", text(apply, R.id.apply_loan_plan_surmoney));
        type(apply, R.id.apply_loan_money_ev, ".5");
        // 0.5 × 10,000 = 5,000, written as 伍仟元整.
        assertEquals("伍仟元整", text(apply, R.id.apply_loan_capital_money_tv));
        planAmount.setText("2000");
        // 5,000 - 2,000 = 3,000 still to plan.
        assertEquals("3,000", text(apply, R.id.apply_loan_plan_surmoney));
    }

    @Test
    public void applicationChecksAndTheEditionsRepaymentModes() throws Exception {
        InvestDetailAct hub = openHub(3, "吴敏"); // returned for patching, edition 002, application saved before
        ApplyAct apply = start(ApplyAct.class, section(hub, R.id.invest_detail_layout6, true));
        // The stored application fills in the amount and the term; 150 is written out as
        // 1,500,000.
        waitFor(() -> text(apply, R.id.apply_loan_money_ev).equals("150"));
        assertEquals("36", text(apply, R.id.apply_loan_timeLimit_ev));
        assertEquals("壹佰伍拾万元整", text(apply, R.id.apply_loan_capital_money_tv));
        // On this form the loan type is the first check to fail.
        apply.findViewById(R.id.apply_btn1).performClick();
        assertEquals("贷款类型为必填项", toast());
        pick(apply.findViewById(R.id.apply_loan_type_ev), "分期还款");
        pick(apply.findViewById(R.id.apply_use_state_ev), "循环使用");
        type(apply, R.id.apply_max_money_ev, "190");
        type(apply, R.id.apply_loan_rate_ev, "7");
        pick(apply.findViewById(R.id.apply_timeLimit_unit_ev), "月");
        type(apply, R.id.apply_repayment_month_ev, "1");
        pick(apply.findViewById(R.id.apply_repayment_date_ev), "20");
        type(apply, R.id.apply_ahead_ratio_ev, "3");
        type(apply, R.id.apply_loan_use_ev, "经营周转");
        apply.findViewById(R.id.apply_btn1).performClick();
        assertEquals("还款方式为必填项", toast());
        // 摊还 is one of this edition's repayment modes; it shows the amortization term, which then
        // becomes required.
        pick(apply.findViewById(R.id.apply_repayment_type_ev), "摊还"); // the 002 edition's modes
        assertEquals(View.VISIBLE, apply.findViewById(R.id.apply_amortization_term_ll).getVisibility());
        apply.findViewById(R.id.apply_btn1).performClick();
        assertEquals("摊还期限为必填项", toast());

        pick(apply.findViewById(R.id.apply_repayment_type_ev), "自定义");
        apply.findViewById(R.id.apply_loan_plan_addbtn).performClick();
        // Adding plan rows needs a period count.
        assertEquals("添加期数不能为空", toast());
        type(apply, R.id.apply_loan_plan_qiEv, "1");
        apply.findViewById(R.id.apply_loan_plan_addbtn).performClick();
        RecyclerView plan = apply.findViewById(R.id.apply_loan_plan_rv);
        waitFor(() -> plan.getChildCount() == 1);
        View r = plan.findViewHolderForAdapterPosition(0).itemView;
        ((TextView) r.findViewById(R.id.loan_plan_item_date)).setText("2024-07-20");
        ((TextView) r.findViewById(R.id.loan_plan_item_money)).setText("1000000");
        // 1,500,000 - 1,000,000 = 500,000 still to plan.
        assertEquals("500,000", text(apply, R.id.apply_loan_plan_surmoney));
        apply.findViewById(R.id.apply_btn1).performClick();
        // A plan total that differs from the amount is refused on save. The form stays open, and
        // the stored application keeps its amount and gains no mode.
        waitFor(() -> "自定义还款计划金额合计须等于申请额度".equals(toast()));
        assertFalse(apply.isFinishing());
        assertEquals("150", sectionsOf("P0004").getJSONObject("applyInfo").getString("applyAmt"));
        assertNull(sectionsOf("P0004").getJSONObject("applyInfo").get("repayingMode"));

        pick(apply.findViewById(R.id.apply_repayment_type_ev), "摊还");
        type(apply, R.id.apply_amortization_term_ev, "120");
        apply.findViewById(R.id.apply_btn1).performClick();
        waitFor(apply::isFinishing);
        JSONObject saved = sectionsOf("P0004").getJSONObject("applyInfo");
        // Switching to 摊还 with a term lets the save go through, storing the mode code and the
        // term.
        assertEquals("7", saved.getString("repayingMode"));
        assertEquals("120", saved.getString("amortizationTerm"));
    }
}
