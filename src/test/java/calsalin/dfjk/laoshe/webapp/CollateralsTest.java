/*
 * Robolectric tests that drive the loan project screens against a fake server whose data lives in
 * server.seed, checking both what the screens show and what the server stored. Each test first
 * edits the seed in place to set up its case. It then walks from the project list to the project
 * hub, and from there to a section screen: the collateral list, one collateral's page, or the
 * documents. Loads and uploads run in the background, so every result is awaited with waitFor
 * rather than read at once. The hub, list and list controller fields carry the screens opened so
 * far, so later helpers and pause/resume refreshes work on the same screens.
 */
package calsalin.dfjk.laoshe.webapp;

import android.content.Intent;
import android.graphics.Color;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import calsalin.dfjk.laoshe.webapp.ui.project.ProjectInvestAct;
import calsalin.dfjk.laoshe.webapp.ui.project.WayInvestFra;
import calsalin.dfjk.laoshe.webapp.ui.project.pledge.PledgeListAct;
import calsalin.dfjk.laoshe.webapp.ui.project.pledge.PledgeManualEvaluateAct;
import calsalin.dfjk.laoshe.webapp.ui.project.pledge.PledgePageAct;
import calsalin.dfjk.laoshe.webapp.ui.project.waitinvest.AddCommBorrowerAct;
import calsalin.dfjk.laoshe.webapp.ui.project.waitinvest.DocumentAct;
import calsalin.dfjk.laoshe.webapp.ui.project.waitinvest.InvestDetailAct;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.fenbelix.sdk.common.storage.SelectionState;
import com.fenbelix.sdk.utils.task.BackgroundTask;
import com.fenbelix.sdk.widget.doc.DocumentAdp;
import com.fenbelix.sdk.widget.doc.DocumentItem.Photo;
import com.gbwl.imagepicker.bean.ImageItem;
import com.gbwl.imagepicker.ui.ImageGridActivity;
import com.gbwl.imagepicker.ui.ImagePreviewDelActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.time.LocalDate;
import java.time.Period;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;


import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Each test method gets a fresh instance, so the screen fields below never carry over from one
 * test to the next.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h4000dp") // a tall screen: every row of a page is laid out, as when scrolled to the end
public class CollateralsTest extends Harness {
    /** 赵磊's house, the one collateral of his project P0001 (H40). */
    private static final String HOUSE = "杭州市西湖区古墩路300号702";
    /**
     * Controller of the hub opened last by openHub; tests pause and resume it so the hub reloads
     * its section states.
     */
    private ActivityController<InvestDetailAct> hub;
    /**
     * Controller of the collateral list, kept so a test can pause and resume it after returning
     * from a screen the list started.
     */
    private ActivityController<PledgeListAct> listScreen;
    /**
     * The collateral list once collateral() has opened it; null means it has not been opened in
     * this test yet.
     */
    private PledgeListAct list;

    @Before
    public void setUp() {
        // Every screen below calls the server with the session set up here; tests that expire the
        // session change SelectionState.authToken afterwards.
        Harness.enterLoggedIn();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED); // the device's storage, where photos are kept
        // Forces the first collateral() call of each test to open the list afresh from the hub.
        list = null;
    }

    /** The hub of 赵磊's project (P0001), opened from its row under 尽调中. */
    private InvestDetailAct openHub() throws Exception {
        // Opening the hub needs the whole path: the project list, its second tab, the project's
        // row, then the activity that row starts.
        ProjectInvestAct projects = Robolectric.buildActivity(ProjectInvestAct.class).setup().get();
        projects.findViewById(R.id.tab_text2).performClick();
        View way = null;
        // Keeps the last WayInvestFra among the attached fragments; if there is none, way stays
        // null and the next line fails the test.
        for (Fragment f : projects.getSupportFragmentManager().getFragments()) if (f instanceof WayInvestFra) way = f.getView();
        row((RecyclerView) way.findViewById(R.id.recyclerview), "赵磊").performClick();
        // The hub is built from the intent the row click started, so it gets the same extras the
        // app would pass.
        hub = Robolectric.buildActivity(InvestDetailAct.class, shadowOf(projects).getNextStartedActivity()).setup();
        // The hub fills this field only after its load returns, so waiting on it means the section
        // states are there too.
        waitFor(() -> !text(hub.get().findViewById(R.id.invest_detail_view8)).isEmpty());
        return hub.get();
    }

    /** The screen the hub's section opens. */
    private <A extends android.app.Activity> ActivityController<A> openSection(int layoutId, Class<A> cls) throws Exception {
        // Always opens a new hub, which also replaces the hub field, so a later
        // hub.pause().resume() refreshes this one.
        InvestDetailAct detail = openHub();
        detail.findViewById(layoutId).performClick();
        Intent intent = shadowOf(detail).getNextStartedActivity();
        // Fails with a clear class-name mismatch if the section starts a different screen, before
        // trying to build it.
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup();
    }

    private static String text(View v) {
        // Throws ClassCastException if the view is not a TextView.
        return ((TextView) v).getText().toString();
    }


    /**
     * Returns the seed's own project object, so tests that edit it change what the server answers
     * from then on.
     */
    private JSONObject project(String id) {
        for (Object o : server.seed.getJSONArray("projects")) {
            if (id.equals(((JSONObject) o).getString("projectId"))) return (JSONObject) o;
        }
        // A missing project fails the test with its id as the message.
        throw new AssertionError(id);
    }

    /** What the picker answers: the chosen photos. */
    private static Intent picked(File... photos) {
        // Each chosen file becomes an ImageItem with path, name and a JPEG mime type, as a picker
        // or camera result would carry it.
        ArrayList<ImageItem> items = new ArrayList<>();
        for (File photo : photos) {
            ImageItem item = new ImageItem();
            item.path = photo.getPath();
            item.name = photo.getName();
            item.mimeType = "image/jpeg";
            items.add(item);
        }
        // Tests hand this intent to receiveResult with request code 1004 for the picker, 1006 for
        // the camera or 1005 for the preview.
        return new Intent().putExtra("extra_result_items", items);
    }

    /**
     * Returns the live stored file records of one document type; the list itself is a new snapshot
     * taken under the lock.
     */
    private List<JSONObject> files(String docType) {
        List<JSONObject> out = new ArrayList<>();
        synchronized (server.seed) { // an upload may be storing a file meanwhile
            for (Object o : server.seed.getJSONArray("documentFiles")) {
                if (docType.equals(((JSONObject) o).getString("docType"))) out.add((JSONObject) o);
            }
        }
        return out;
    }

    /** GET of a file the server lists, as the images load: its bytes, or null when there is none. */
    private byte[] download(String name) throws Exception {
        // Goes through the same files path the app's images load from, so it sees what a screen
        // would see.
        HttpURLConnection c = (HttpURLConnection) new URL(server.url() + "/manager/freeVisit/files/" + name).openConnection();
        try (InputStream in = c.getInputStream()) {
            byte[] body = readAll(in);
            // A response that is not an image counts as no file, which is how a deleted file shows
            // up here.
            return c.getContentType().startsWith("image/") ? body : null;
        }
    }

    private static byte[] readAll(InputStream in) throws Exception {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        // Reads in 4096-byte chunks until read returns -1; n bytes of each chunk are copied, so a
        // short final read is handled.
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) != -1; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    /** Keeps the background pool's three threads busy until the latch it returns is counted down. */
    private static CountDownLatch busyPool() throws InterruptedException {
        // busy counts the three tasks as they start; free is the single gate they all wait on.
        CountDownLatch busy = new CountDownLatch(3), free = new CountDownLatch(1);
        for (int i = 0; i < 3; i++) {
            new BackgroundTask<Void, Void, Void>() {
                @Override
                protected Void doInBackground(Void... none) {
                    // Counted before blocking, so busy reaches zero only when all three tasks are
                    // running at once.
                    busy.countDown();
                    try {
                        free.await();
                    } catch (InterruptedException e) {
                        // Restores the interrupt flag so the pool thread still sees the
                        // interruption after the task returns.
                        Thread.currentThread().interrupt();
                    }
                    return null;
                }
            }.execute();
        }
        // Waiting here ensures the threads are all taken before the caller starts work that must
        // queue behind them.
        busy.await();
        return free;
    }

    /** The grid of the document row with that title. */
    private static GridView grid(RecyclerView list, String title) throws Exception {
        // Looks the row up again on each call, since the list may have rebound its rows after an
        // upload or a delete.
        return row(list, title).findViewById(R.id.docu_gridview);
    }

    /** The row of the house at that address in the collateral list of 赵磊's project (opened from the hub once). */
    private View collateral(String address) throws Exception {
        // Opens the list through the hub only on the first call and remembers both the controller
        // and the activity; later calls reuse them.
        if (list == null) list = (listScreen = openSection(R.id.invest_detail_layout2, PledgeListAct.class)).get();
        // Returns the row as it is bound now; tests call this again inside waitFor because a
        // reload rebinds rows to new views.
        return row((RecyclerView) list.findViewById(R.id.recyclerview), address);
    }

    private PledgePageAct openCollateral() throws Exception {
        // Relies on collateral() to open the list if needed, then builds the collateral page from
        // the intent the row click started.
        collateral(HOUSE).performClick();
        return Robolectric.buildActivity(PledgePageAct.class, shadowOf(list).getNextStartedActivity()).setup().get();
    }

    @Test
    public void collateralListPagesEveryCollateralAndReevaluatesThem() throws Exception {
        // The list reads this array, so the houses appended here appear as rows after the one the
        // seed already has.
        JSONArray houses = project("P0001").getJSONArray("houseList");
        // Runs for i = 2 through 23, adding 22 houses; with HOUSE that makes 23 rows, more than
        // one page.
        for (int i = 2; i <= 23; i++) { // the project's other houses, 100万 each
            houses.add(JSONObject.parseObject("{\"id\":\"HX" + i + "\",\"plateLevel\":\"B\",\"communityLevel\":\"\",\"address\":\"杭州市测试路" + i
                    + "号\",\"marketValue\":\"100\",\"fangTotalPrice\":\"100\",\"cloudTotalPrice\":\"100\"}"));
        }
        // Replaces the saved section details with an area for the second house only, so HOUSE has
        // no area and its re-evaluation fails.
        project("P0001").getJSONObject("sections").put("collateralInfo", JSONObject.parseObject("{\"HX2\":{\"buildAllArea\":\"90\"}}"));
        View first = collateral(HOUSE);
        assertEquals("1680万", text(list.findViewById(R.id.total_max_loan_tv))); // (200 + 22 × 100) × 70%
        assertEquals("房产1", text(first.findViewById(R.id.pledge_item_name)));
        assertEquals("A板块B类", text(first.findViewById(R.id.pledge_item_type)));
        assertEquals("3.92%", text(first.findViewById(R.id.difference_ratio_tv))); // |196 − 204| / 204
        RecyclerView rows = list.findViewById(R.id.recyclerview);
        // Each pass scrolls to the last item so the list asks for its next page; the wait ends
        // once every house and the footer are there.
        waitFor(() -> { // scrolled to the end, page after page
            rows.scrollToPosition(rows.getAdapter().getItemCount() - 1);
            return rows.getAdapter().getItemCount() == 24; // 23 and the end footer
        });
        // Scrolls back so the first rows are bound again for the clicks that follow.
        rows.scrollToPosition(0);

        collateral(HOUSE).findViewById(R.id.pledge_list_item_btn2).performClick(); // no house area saved yet
        waitFor(() -> text(collateral(HOUSE).findViewById(R.id.fang_eval_value_again_tv)).equals("评估失败"));
        View second = collateral("杭州市测试路2号");
        // The empty community level of the added houses is shown as --.
        assertEquals("B板块--类", text(second.findViewById(R.id.pledge_item_type)));
        // The two prices give 90 × 2.4 = 216 and 90 × 2.5 = 225 (in 万).
        second.findViewById(R.id.pledge_list_item_btn2).performClick(); // 90 ㎡ at 2.4 / 2.5 万
        waitFor(() -> text(collateral("杭州市测试路2号").findViewById(R.id.fang_eval_value_again_tv)).equals("216万"));
        View again = collateral("杭州市测试路2号");
        assertEquals("225万", text(again.findViewById(R.id.yun_eval_value_again)));
        // |216 − 225| / 225 = 9 / 225 = 4%.
        assertEquals("4%", text(again.findViewById(R.id.difference_ratio_again_tv)));
        assertEquals("1761.2万", text(list.findViewById(R.id.total_max_loan_tv))); // (200 + 21 × 100 + 216) × 70%
    }

    @Test
    public void basicInfoListsTheOwnersAndSavesTheForm() throws Exception {
        PledgePageAct page = openCollateral();
        // The root view holds the whole form, so its fields and the owner list can be found from
        // it.
        View form = page.findViewById(R.id.guarantee_address_ev).getRootView();
        // The address appears only after the page's load returns, so the checks below wait for it
        // first.
        waitFor(() -> HOUSE.equals(text(form.findViewById(R.id.guarantee_address_ev))));
        RecyclerView owners = form.findViewById(R.id.mortgage_add_rv);
        View father = row(owners, "赵建华");
        assertEquals("抵押人2", text(father.findViewById(R.id.guarantee_text1)));
        assertEquals("父母", text(father.findViewById(R.id.guarantee_relation_ev)));
        // Computes whole years from that birth date to today, so the check does not depend on the
        // day the test runs.
        String fatherAge = "" + Period.between(LocalDate.of(1958, 2, 14), LocalDate.now()).getYears(); // 330106195802140031
        assertEquals(fatherAge, text(father.findViewById(R.id.guarantee_age_ev)));
        // Deleting an owner asks for confirmation first; the server's owner list and the screen's
        // rows are awaited separately.
        row(owners, "李梅").findViewById(R.id.guarantee_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes).performClick();
        waitFor(() -> server.seed.getJSONObject("collaterals").getJSONObject("H40").getJSONArray("cbList").size() == 1);
        waitFor(() -> owners.getChildCount() == 1);

        form.findViewById(R.id.mortgage_add_btn).performClick();
        // The add button starts the form for a result, passing the collateral id and the type that
        // marks this kind of person.
        Intent add = shadowOf(page).getNextStartedActivityForResult().intent;
        assertEquals(AddCommBorrowerAct.class.getName(), add.getComponent().getClassName());
        assertEquals("H40", add.getStringExtra("guarantyId"));
        assertEquals(3, add.getIntExtra("type", 0));
        // the form it opens saves a family member under the collateral
        AddCommBorrowerAct family = Robolectric.buildActivity(AddCommBorrowerAct.class, add).setup().get();
        View sheet = family.getWindow().getDecorView();
        pick(sheet.findViewById(R.id.guarantee_relation_ev), "朋友");
        ((EditText) family.findViewById(R.id.guarantee_name_ev)).setText("钱七");
        ((EditText) family.findViewById(R.id.guarantee_idNum_ev)).setText("330102199203030070");
        pick(sheet.findViewById(R.id.guarantee_sex_ev), "男");
        ((EditText) family.findViewById(R.id.guarantee_work_company_ev)).setText("钱塘软件");
        ((EditText) family.findViewById(R.id.guarantee_phone_ev)).setText("13805710041");
        ((EditText) family.findViewById(R.id.guarantee_lianxu_due_ev)).setText("0");
        ((EditText) family.findViewById(R.id.guarantee_leiji_ci_ev)).setText("2");
        pick(sheet.findViewById(R.id.guarantee_is_overdue_ev), "否");
        family.findViewById(R.id.comm_borrower_btn1).performClick();
        // The form finishes only after its save succeeds, so the new entry is then the last of the
        // collateral's owners.
        waitFor(family::isFinishing);
        JSONArray owned = server.seed.getJSONObject("collaterals").getJSONObject("H40").getJSONArray("cbList");
        assertEquals("钱七", owned.getJSONObject(owned.size() - 1).getString("customerName"));

        // A first save with no choices made is refused, and the mortgage state is the field it
        // names.
        form.findViewById(R.id.guarantee_btn2).performClick();
        assertEquals("房屋抵押状态为必填项", toast());
        // The remaining principal field shows only for the second-mortgage choice and hides again
        // when the first is chosen.
        View principal = form.findViewById(R.id.guarantee_yiya_surmoney_layout); // 一抵剩余本金, asked for a 二抵 only
        pick(form.findViewById(R.id.guarantee_house_guaState_ev), "二抵");
        assertEquals(View.VISIBLE, principal.getVisibility());
        pick(form.findViewById(R.id.guarantee_house_guaState_ev), "一抵");
        assertEquals(View.GONE, principal.getVisibility());
        pick(form.findViewById(R.id.guarantee_house_type_ev), "住宅");
        pick(form.findViewById(R.id.guarantee_house_property_type_ev), "商品房");
        pick(form.findViewById(R.id.guarantee_house_toward_ev), "南北通透");
        pick(form.findViewById(R.id.guarantee_house_islift_ev), "有");
        pick(form.findViewById(R.id.guarantee_house_isself_ev), "是");
        pick(form.findViewById(R.id.guarantee_house_isonly_ev), "是");
        pick(form.findViewById(R.id.guarantee_house_issales_ev), "否");
        pick(form.findViewById(R.id.guarantee_house_usestate_ev), "自住");
        // Each pair holds a text and the name of the field it goes into; the field ids are
        // resolved by name at run time.
        String[][] texts = {{"89.5", "guarantee_house_area_ev"}, {"2008", "guarantee_house_date_ev"}, {"18", "guarantee_house_level_ev"},
                {"7", "guarantee_house_currlevel_ev"}, {"浙(2018)杭州市不动产权第0123456号", "guarantee_house_card_ev"}, {"70", "guarantee_house_landage_ev"}};
        for (String[] t : texts) {
            ((EditText) form.findViewById(page.getResources().getIdentifier(t[1], "id", page.getPackageName()))).setText(t[0]);
        }
        form.findViewById(R.id.guarantee_btn2).performClick();
        // The page moves to the files tab only after the save succeeds, so this wait also waits
        // for the save.
        waitFor(() -> page.<TextView>findViewById(R.id.tab_text3).isSelected()); // on to the files
        assertEquals("保存成功!", toast());
        // Reads back what the server stored; choices are saved as codes, e.g. the first-mortgage
        // choice as 1.
        JSONObject saved = project("P0001").getJSONObject("sections").getJSONObject("collateralInfo").getJSONObject("H40");
        assertEquals("89.5", saved.getString("buildAllArea"));
        assertEquals("1", saved.getString("mortgageType"));
        assertEquals("5", saved.getString("buildingHead"));

        // Pausing and resuming the hub makes it reload, so the basic info section now shows as
        // complete.
        hub.pause().resume();
        waitFor(() -> "已完善".equals(text(hub.get().findViewById(R.id.invest_detail_view2))));
    }

    @Test
    public void collateralFilesUploadListAndDelete() throws Exception {
        PledgePageAct page = openCollateral();
        // Opens the files tab of the collateral page, where each document type has its own grid.
        page.findViewById(R.id.tab_text3).performClick();
        RecyclerView docs = page.findViewById(R.id.docu_main_list);
        GridView licence = grid(docs, "房产证");
        assertEquals(2, licence.getCount()); // the add cell and the stored photo
        GridView photos = grid(docs, "房屋照片");
        assertEquals(1, photos.getCount());
        assertEquals(2, grid(docs, "产权人身份证（正反面）").getCount()); // front and back

        // Position 0 is the add cell, which starts the image picker for a result.
        shadowOf(photos).performItemClick(0);
        Intent pick = shadowOf(page).getNextStartedActivityForResult().intent;
        assertEquals(ImageGridActivity.class.getName(), pick.getComponent().getClassName());
        shadowOf(page).receiveResult(pick, 1004, picked(picture("house.jpg", Color.BLUE)));
        // Waits for both the server record and the grid's new cell, since the upload and the
        // redraw finish separately.
        waitFor(() -> files("402").size() == 1 && grid(docs, "房屋照片").getCount() == 2);
        JSONObject stored = files("402").get(0);
        assertEquals("H40", stored.getString("objId"));
        // The bytes served back must equal the bytes stored for the upload.
        assertArrayEquals(stored.getBytes("content"), download(stored.getString("fileName")));

        GridView after = grid(docs, "房屋照片");
        // Position 1 is the photo just added; a long click asks to delete it.
        after.getOnItemLongClickListener().onItemLongClick(after, after.getChildAt(1), 1, 1);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes).performClick();
        waitFor(() -> files("402").isEmpty() && grid(docs, "房屋照片").getCount() == 1);
        // Once deleted, the file URL no longer serves an image.
        assertNull(download(stored.getString("fileName")));
    }

    @Test
    public void manualReevaluationSendsTheKeptPhotos() throws Exception {
        // The first button of a collateral row opens the manual re-evaluation screen.
        collateral(HOUSE).findViewById(R.id.pledge_list_item_btn1).performClick();
        PledgeManualEvaluateAct manual = Robolectric.buildActivity(PledgeManualEvaluateAct.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        assertEquals("房产1", text(manual.findViewById(R.id.pledge_manual_evaluate_name)));
        assertEquals(HOUSE, text(manual.findViewById(R.id.pledge_manual_evaluate_address)));
        View submit = manual.findViewById(R.id.pledge_manual_evaluate_btn2);
        // The checks run in order: the explanation is required first, then at least one photo.
        submit.performClick();
        assertEquals("请输入房产说明！", toast());
        ((EditText) manual.findViewById(R.id.pledge_manual_evaluate_explain_ev)).setText("装修较新，云评估偏低");
        submit.performClick();
        assertEquals("请上传房产证及相关照片！", toast());

        RecyclerView images = manual.findViewById(R.id.pledge_manual_evaluate_rv);
        images.getChildAt(0).performClick(); // the add cell
        Intent pick = shadowOf(manual).getNextStartedActivityForResult().intent;
        File licence1 = picture("licence1.jpg", Color.RED);
        shadowOf(manual).receiveResult(pick, 1004, picked(licence1, picture("licence2.jpg", Color.GREEN)));
        // Both photos are uploaded as soon as they are picked, before any submit.
        waitFor(() -> files("305").size() == 2);
        // Three children: the add cell and the two photos.
        waitFor(() -> images.getChildCount() == 3);
        // Position 2 opens the preview for a result, as if the second photo were deleted there.
        images.getChildAt(2).performClick(); // the second photo, previewed and deleted there
        Intent preview = shadowOf(manual).getNextStartedActivityForResult().intent;
        ArrayList<ImageItem> shown = (ArrayList<ImageItem>) preview.getSerializableExtra("extra_image_items");
        // Drops the second photo from the list the preview hands back, so only the first one is
        // kept.
        shown.remove(1);
        shadowOf(manual).receiveResult(preview, 1005, new Intent().putExtra("extra_image_items", shown));
        submit.performClick();
        waitFor(manual::isFinishing);
        assertEquals("发起人工复评成功！", toast());
        JSONObject evaluation = server.seed.getJSONObject("collaterals").getJSONObject("H40").getJSONObject("manualEvaluation");
        assertEquals("装修较新，云评估偏低", evaluation.getString("commentary"));
        byte[] first = Files.readAllBytes(licence1.toPath());
        String kept = null;
        // Finds which stored file holds the first photo's bytes, to learn the id the server gave
        // it.
        for (JSONObject f : files("305")) if (Arrays.equals(first, f.getBytes("content"))) kept = f.getString("documentId");
        // Only the kept photo's id is sent, not the one dropped in the preview, even though both
        // were uploaded.
        assertEquals("[\"" + kept + "\"]", evaluation.getJSONArray("houseLicenseIds").toJSONString());

        // Returning to the list reloads it; the pending evaluation then shows on the first button
        // and disables the second.
        listScreen.pause().resume(); // back on the list
        waitFor(() -> "评估中...".equals(text(collateral(HOUSE).findViewById(R.id.pledge_list_item_btn1))));
        assertFalse(collateral(HOUSE).findViewById(R.id.pledge_list_item_btn2).isEnabled());
    }

    @Test
    public void manualReevaluationWaitsUntilEveryPhotoIsUploaded() throws Exception {
        // Nine stored photos of this type for the house leave room for one more if the limit is
        // ten.
        for (int i = 1; i <= 9; i++) { // photos of an earlier re-evaluation: the house has room for one more
            server.seed.getJSONArray("documentFiles").add(JSONObject.parseObject("{\"documentId\":\"D010" + i
                    + "\",\"projectId\":\"P0001\",\"docType\":\"305\",\"objId\":\"H40\",\"fileName\":\"D010" + i + ".jpg\"}"));
        }
        collateral(HOUSE).findViewById(R.id.pledge_list_item_btn1).performClick();
        PledgeManualEvaluateAct manual = Robolectric.buildActivity(PledgeManualEvaluateAct.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        ((EditText) manual.findViewById(R.id.pledge_manual_evaluate_explain_ev)).setText("装修较新，云评估偏低");
        RecyclerView images = manual.findViewById(R.id.pledge_manual_evaluate_rv);
        images.getChildAt(0).performClick();
        Intent pick = shadowOf(manual).getNextStartedActivityForResult().intent;
        shadowOf(manual).receiveResult(pick, 1004, picked(picture("licence1.jpg", Color.RED), picture("licence2.jpg", Color.GREEN)));
        // Only one of the two new photos is stored, bringing the total to ten.
        waitFor(() -> files("305").size() == 10);
        answered();
        // The second upload is refused with the per-type limit message.
        assertEquals("该类文档最多上传10张", toast()); // the other photo is refused
        View submit = manual.findViewById(R.id.pledge_manual_evaluate_btn2);
        submit.performClick();
        // Submitting while any photo has no stored upload is refused, and nothing is sent.
        assertEquals("照片未上传完成，请稍候或删除后重新添加！", toast());
        answered();
        JSONObject house = server.seed.getJSONObject("collaterals").getJSONObject("H40");
        // No manual evaluation reached the server.
        assertNull(house.getJSONObject("manualEvaluation"));

        waitFor(() -> images.getChildCount() == 3);
        // Position 1 opens the preview with both new photos listed.
        images.getChildAt(1).performClick(); // the preview, where the refused photo is deleted
        Intent preview = shadowOf(manual).getNextStartedActivityForResult().intent;
        ArrayList<ImageItem> shown = (ArrayList<ImageItem>) preview.getSerializableExtra("extra_image_items");
        // The refused photo never got an id, so dropping the items without one removes exactly it.
        shown.removeIf(item -> item.id == null);
        shadowOf(manual).receiveResult(preview, 1005, new Intent().putExtra("extra_image_items", shown));
        submit.performClick();
        waitFor(manual::isFinishing);
        // The evaluation carries only the id of the photo that was stored.
        assertEquals("[\"" + shown.get(0).id + "\"]", house.getJSONObject("manualEvaluation").getJSONArray("houseLicenseIds").toJSONString());
    }

    @Test
    public void projectDocumentsUploadUntilTheRequiredOnesAreThere() throws Exception {
        DocumentAct act = openSection(R.id.invest_detail_layout7, DocumentAct.class).get();
        RecyclerView docs = act.findViewById(R.id.docu_main_list);
        GridView idCard = grid(docs, "身份证（正反面）"), household = grid(docs, "户口本");
        // Two cells because this type has a front and a back, with only the front stored.
        assertEquals(2, idCard.getCount()); // front (stored) and back
        assertEquals(3, household.getCount()); // the add cell and two photos
        DocumentAdp adapter = (DocumentAdp) docs.getAdapter();
        // Header ids group the rows: positions 0 to 2 fall under the first header, position 3
        // under the second.
        assertEquals(1, adapter.getHeaderId(0)); // 借款人资料
        assertEquals(2, adapter.getHeaderId(3)); // 房产资料: 房产证
        // The hub marks documents incomplete while a required side or type has no file.
        assertEquals("未完善", text(hub.get().findViewById(R.id.invest_detail_view7))); // the back and 房产证 are missing

        // A stored photo opens the preview directly, not for a result.
        shadowOf(household).performItemClick(1); // a stored photo opens the preview
        Intent preview = shadowOf(act).getNextStartedActivity();
        assertEquals(ImagePreviewDelActivity.class.getName(), preview.getComponent().getClassName());
        assertTrue(((ImageItem) ((ArrayList<?>) preview.getSerializableExtra("extra_image_items")).get(0)).path.endsWith("/freeVisit/files/D0002.jpg"));

        // Position 1 is the empty back side, which starts the camera for a result.
        shadowOf(idCard).performItemClick(1); // the back, taken with the camera
        Intent camera = shadowOf(act).getNextStartedActivityForResult().intent;
        GridView licence = grid(docs, "房产证");
        // Holding every background thread keeps the back photo's save queued, so the next tap
        // lands while that save is still pending.
        CountDownLatch saving = busyPool();
        try { // 房产证 is tapped while the back is still to be saved
            shadowOf(act).receiveResult(camera, 1006, picked(picture("back.jpg", Color.GRAY)));
            shadowOf(licence).performItemClick(0);
        } finally {
            // Releases the threads in finally so the queued save runs even if the tap throws.
            saving.countDown();
        }
        // Waits for the server record and for the cell's Photo to get the id the server returned.
        waitFor(() -> files("102").size() == 1 && ((Photo) idCard.getAdapter().getItem(1)).getId() != null);
        // The cell's URL is the file name the server stored.
        assertEquals(files("102").get(0).getString("fileName"), ((Photo) idCard.getAdapter().getItem(1)).getUrl());
        // Answers the picker that the tap on the licence's add cell started while the save was
        // pending.
        shadowOf(act).receiveResult(shadowOf(act).getNextStartedActivityForResult().intent, 1004, picked(picture("licence.jpg", Color.CYAN)));
        waitFor(() -> files("201").size() == 1 && grid(docs, "房产证").getCount() == 2);

        // Pausing and resuming the hub reloads it; with the back and the licence stored, documents
        // show as complete.
        hub.pause().resume();
        waitFor(() -> "已完善".equals(text(hub.get().findViewById(R.id.invest_detail_view7))));
        GridView photos = grid(docs, "户口本");
        // Position 2 is the second stored photo; after its deletion the one at position 1 is left.
        photos.getOnItemLongClickListener().onItemLongClick(photos, photos.getChildAt(2), 2, 2);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes).performClick();
        waitFor(() -> files("103").size() == 1 && grid(docs, "户口本").getCount() == 2);
        assertEquals("D0002", files("103").get(0).getString("documentId"));
    }

    @Test
    public void aFullRowShowsAllItsPhotosAndAnIdCardSideIsDeletedAlone() throws Exception {
        // Raising this row's count to two makes its two stored photos fill it, so it needs no add
        // cell.
        server.seed.getJSONObject("documentCatalog").getJSONArray("project").getJSONObject(0).getJSONArray("items")
                .getJSONObject(1).getJSONArray("children").getJSONObject(0).put("count", 2); // 户口本 takes two photos, both stored
        DocumentAct act = openSection(R.id.invest_detail_layout7, DocumentAct.class).get();
        RecyclerView docs = act.findViewById(R.id.docu_main_list);
        GridView household = grid(docs, "户口本");
        assertEquals(2, household.getCount()); // the two photos, no add cell
        shadowOf(household).performItemClick(1);
        // With no add cell ahead of them, the preview starts at the clicked position itself.
        assertEquals(1, shadowOf(act).getNextStartedActivity().getIntExtra("selected_image_position", -1));
        household.getOnItemLongClickListener().onItemLongClick(household, household.getChildAt(1), 1, 1);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes).performClick();
        // Deleting one of the two photos frees a slot, so the add cell with its camera icon comes
        // back at position 0.
        waitFor(() -> grid(docs, "户口本").getChildAt(0).findViewById(R.id.camera_center_img).getVisibility() == View.VISIBLE); // the add cell again
        assertEquals("D0002", files("103").get(0).getString("documentId"));

        // The ID card grid keeps one fixed cell per side.
        GridView idCard = grid(docs, "身份证（正反面）"); // the front stored, the back not
        // Position 0 is the stored front side.
        idCard.getOnItemLongClickListener().onItemLongClick(idCard, idCard.getChildAt(0), 0, 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes).performClick();
        // The front cell stays in place with its URL cleared, rather than being removed and
        // shifting the back into its place.
        waitFor(() -> "".equals(((Photo) idCard.getAdapter().getItem(0)).getUrl()));
        assertTrue(files("101").isEmpty());
    }

    @Test
    public void refusedEvaluationShowsItsReasonAndAFailedLoadTheError() throws Exception {
        // Plate D has no prices on the server, so this house's evaluation is refused.
        project("P0001").getJSONArray("houseList").add(JSONObject.parseObject(
                "{\"id\":\"HD1\",\"plateLevel\":\"D\",\"communityLevel\":\"C\",\"address\":\"桐庐县富春路1号\",\"marketValue\":\"60\"}"));
        collateral("桐庐县富春路1号").findViewById(R.id.pledge_list_item_btn2).performClick(); // no prices for plate D
        // The refusal shows in the row's cloud evaluation field, and tapping it opens a dialog
        // with the reason.
        waitFor(() -> text(collateral("桐庐县富春路1号").findViewById(R.id.yun_eval_value_again)).startsWith("拒绝"));
        collateral("桐庐县富春路1号").findViewById(R.id.yun_eval_value_again).performClick();
        View reason = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertEquals("拒绝原因", text(reason.findViewById(R.id.tv_title)));
        assertNotNull(findText(reason, "该板块暂无评估数据"));

        // the list again with a house more before that one: the row that showed it shows the new house, not evaluated
        project("P0001").getJSONArray("houseList").add(1, JSONObject.parseObject(
                "{\"id\":\"HD0\",\"plateLevel\":\"A\",\"communityLevel\":\"B\",\"address\":\"杭州市滨江区江南大道2号\",\"marketValue\":\"80\"}"));
        // Reloads the list so the new house takes the row the refused one had.
        list.onRefresh();
        View added = collateral("杭州市滨江区江南大道2号");
        // Evaluation results stay with their house: the row now showing the new house has none.
        assertEquals("", text(added.findViewById(R.id.fang_eval_value_again_tv)));
        assertEquals("", text(added.findViewById(R.id.yun_eval_value_again)));
        // The end hint shows only on the last row, which is now the refused house.
        assertEquals(View.GONE, added.findViewById(R.id.pledge_list_item_hint).getVisibility()); // 以上为全部抵押物: the last row's
        assertEquals(View.VISIBLE, collateral("桐庐县富春路1号").findViewById(R.id.pledge_list_item_hint).getVisibility());

        SelectionState.authToken = "tok-expired"; // the session has ended
        // With the session expired, the reload fails and the list switches to its error state.
        list.onRefresh();
        View states = list.findViewById(R.id.multiStateView);
        // Child 1 of the state view is the error view.
        waitFor(() -> ((ViewGroup) states).getChildAt(1).getVisibility() == View.VISIBLE);
        assertEquals("登录已失效，请重新登录", toast());
    }

    @Test
    public void documentsLoadAgainOnRetryAfterAnError() throws Exception {
        InvestDetailAct detail = openHub();
        detail.findViewById(R.id.invest_detail_layout7).performClick();
        // Expires the session after the hub click but before the documents screen loads.
        SelectionState.authToken = "tok-expired"; // the session has ended meanwhile
        DocumentAct act = Robolectric.buildActivity(DocumentAct.class, shadowOf(detail).getNextStartedActivity()).setup().get();
        ViewGroup states = act.findViewById(R.id.multiStateView);
        waitFor(() -> states.getChildAt(1).getVisibility() == View.VISIBLE);
        assertEquals("登录已失效，请重新登录", toast());

        SelectionState.authToken = Harness.TOKEN; // logged in again
        // Tapping the error view retries the load, now with a valid session.
        states.getChildAt(1).performClick();
        assertEquals(3, grid(act.findViewById(R.id.docu_main_list), "户口本").getCount());
        // Child 0, the content, is shown again once the retry succeeds.
        assertEquals(View.VISIBLE, states.getChildAt(0).getVisibility());
    }
}
