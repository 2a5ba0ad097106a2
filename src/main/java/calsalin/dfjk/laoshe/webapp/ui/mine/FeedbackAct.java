/*
 * Collects a feedback title, a type code picked from a spinner, body text and up to three images,
 * then posts them all as one multipart form. On start the activity asks the server for the list of
 * feedback types. The spinner items are built from that list only when the spinner is tapped, so
 * types that arrive late still appear. The image tiles, the picker results and the preview-delete
 * results all work on selectedImages. Index 0 of that list is kept aside as a fixed entry and the
 * real picks follow it. The title bar's right text opens the history screen.
 */
package calsalin.dfjk.laoshe.webapp.ui.mine;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import calsalin.dfjk.laoshe.webapp.R;
import calsalin.dfjk.laoshe.webapp.adapter.ImageAdp;
import calsalin.dfjk.laoshe.webapp.entitys.FeedbackCodesBean;

import com.gbwl.imagepicker.ImagePicker;
import com.gbwl.imagepicker.bean.ImageItem;
import com.gbwl.imagepicker.loader.GlideImageLoader;
import com.gbwl.imagepicker.ui.ImageGridActivity;
import com.gbwl.imagepicker.ui.ImagePreviewDelActivity;
import com.gbwl.library.okhttputils.OkHttpUtils;
import com.fenbelix.sdk.common.BaseActivity;
import com.fenbelix.sdk.utils.ViewUtils;
import com.fenbelix.sdk.utils.httpcallback.LoadingDialogCallback;
import com.fenbelix.sdk.widget.SimpleTitleView;
import com.fenbelix.sdk.widget.ToastUtil;
import com.fenbelix.sdk.widget.recyclerView.BaseQuickAdapter;
import com.fenbelix.sdk.widget.spinner.Code;
import com.fenbelix.sdk.widget.spinner.SpinnerView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public class FeedbackAct extends BaseActivity implements BaseQuickAdapter.OnItemClickListener,SpinnerView.OnItemSelectListener {
    @BindView(R.id.title_simple_layout)
    SimpleTitleView titleSimpleLayout;
    @BindView(R.id.opinion_head_ev)
    EditText opinionHeadEv;
    @BindView(R.id.classify_sp)
    SpinnerView classifySp;
    @BindView(R.id.opinion_ev)
    EditText opinionEv;
    @BindView(R.id.feedback_img_rv)
    RecyclerView feedbackImgRv;
    @BindView(R.id.feedback_btn)
    TextView feedbackBtn;
    /**
     * Built over selectedImages; each change to that list in onActivityResult is followed by
     * notifyDataSetChanged so the grid redraws.
     */
    private ImageAdp imageAdapter;
    /**
     * Feedback types from the server; set to an empty list in initViews and replaced by the
     * server's list when the load succeeds.
     */
    private List<FeedbackCodesBean.Code> feedbackCodes;


    @Override protected int getLayoutId() {
        return R.layout.mine_feedback;
    }

    @Override public void initViews() {
        titleSimpleLayout.setMainTitle("意见反馈");
        titleSimpleLayout.setLeftClickListener(this);
        titleSimpleLayout.setLeftImageResource(R.drawable.title_back);
        titleSimpleLayout.setRightClickListener(this);
        titleSimpleLayout.setRightText("历史反馈");
        ViewUtils.setOnClickListeners(this, new View[]{classifySp, feedbackBtn});
        classifySp.setOnItemSelect(this);
        // selectedImages and maxImageCount are field initializers, so they already hold their
        // values when initViews runs, even though they are declared further down.
        imageAdapter = new ImageAdp(this, selectedImages, maxImageCount);
        imageAdapter.setOnItemClickListener(this);
        feedbackImgRv.setLayoutManager(new GridLayoutManager(this, 4));
        feedbackImgRv.setAdapter(imageAdapter);
        feedbackCodes = new ArrayList<>();
        // Asynchronous; until it succeeds, feedbackCodes stays empty and a spinner tap builds no
        // items.
        loadFeedbackCodes();
        classifySp.setRightImage(R.drawable.arrows_down_gray);
    }

    /**
     * Spinner items derived from feedbackCodes; null or empty means they are rebuilt on the next
     * spinner tap.
     */
    private ArrayList<Code> classifyCodes;

    @Override public void widgetOnClick(View v) {
        switch (v.getId()) {
            case R.id.title_simple_leftLayout:
                // The back arrow only calls the base class's cancelRequests; every request in this
                // activity is tagged with it.
                cancelRequests();
                break;
            case R.id.title_simple_rightLayout:
                Intent intent = new Intent();
                intent.setClass(this, HistoryFeedbackAct.class);
                startActivity(intent);
                break;
            case R.id.feedback_btn:
                // Checks run in the order title, type, content; the first empty one shows its
                // toast and leaves the switch, so no request is sent.
                String title = opinionHeadEv.getText().toString();
                String typeCode = classifySp.getSelectCode();
                String content = opinionEv.getText().toString();
                if (TextUtils.isEmpty(title)) {
                    ToastUtil.show(this, "反馈问题标题不能为空！");
                    break;
                }
                if (TextUtils.isEmpty(typeCode)) {
                    ToastUtil.show(this, "反馈问题类型不能为空！");
                    break;
                }
                if (TextUtils.isEmpty(content)) {
                    ToastUtil.show(this, "反馈问题的内容不能为空！");
                    break;
                }
                // Passes the whole selectedImages list; submitFeedback decides which entries
                // become files.
                submitFeedback(title, typeCode, content, selectedImages);
                break;
            case R.id.classify_sp:
                // If the types had not arrived at an earlier tap, the list came out empty, so this
                // test builds it again; once filled, it is reused unchanged.
                if (classifyCodes == null || classifyCodes.isEmpty()) {
                    classifyCodes = new ArrayList<>();
                    for (int i = 0; i < feedbackCodes.size(); i++) {
                        Code code = new Code();
                        code.setLabel(feedbackCodes.get(i).getLabel());
                        code.setValue(feedbackCodes.get(i).getValue());
                        classifyCodes.add(code);
                    }
                }
                // Items are set on every tap, even when the list did not change.
                classifySp.setItems(classifyCodes);
                break;
            default:
                break;
        }
    }

    private static final int REQUEST_CODE_SELECT = 100;
    private static final int REQUEST_CODE_PREVIEW = 101;

    /**
     * Cap on real images; because index 0 is kept aside, the list holds at most maxImageCount + 1
     * entries.
     */
    private final int maxImageCount = 3;               //允许选择图片最大数
    private ArrayList<ImageItem> selectedImages = new ArrayList<>();

    @Override public void onItemSelected(String label, View view) {

    }

    /**
     * Position 0 opens the picker; any other position opens the preview at the tapped image.
     */
    @Override public void onItemClick(View v, int position) {
        ViewUtils.toggleSoftInput(v, false);
        if (position == 0) {
            // Four entries means index 0 plus three picks, so the cap of three has been reached.
            if (selectedImages.size() == 4) {
                ToastUtil.show(this, "最多只能添加" + maxImageCount + "张图片");
            } else {
                ImagePicker.getInstance().setImageLoader(new GlideImageLoader());
                ImagePicker.getInstance().setShowCamera(true);
                ImagePicker.getInstance().setCrop(true);
                ImagePicker.getInstance().setMultiMode(false);
                // Counts how many more may be picked: with two entries (index 0 plus one pick), 3
                // - 2 + 1 = 2 remain.
                ImagePicker.getInstance().setSelectLimit(maxImageCount - selectedImages.size() + 1);
                Intent intent = new Intent(this, ImageGridActivity.class);
                startActivityForResult(intent, REQUEST_CODE_SELECT);
            }
        } else {
            Intent intentPreview = new Intent(this, ImagePreviewDelActivity.class);
            ArrayList<ImageItem> previewImages = new ArrayList<>();
            // The preview list leaves out index 0, so adapter position p maps to preview index p -
            // 1; tapping position 2 opens preview item 1.
            previewImages.addAll(selectedImages.subList(1, selectedImages.size()));
            intentPreview.putExtra("extra_image_items", previewImages);
            intentPreview.putExtra("selected_image_position",
                    position - 1);
            startActivityForResult(intentPreview, REQUEST_CODE_PREVIEW);
        }
    }

    /**
     * A result with no data Intent is ignored entirely, and the adapter is not refreshed.
     */
    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        //添加图片返回
        if (data != null) {
            switch (requestCode) {
                case REQUEST_CODE_SELECT:
                    // Only result codes 1004 or 1006 append the returned items; any other code
                    // still refreshes the adapter.
                    if (resultCode == 1004 || resultCode == 1006) {
                        ArrayList<ImageItem> images = (ArrayList<ImageItem>)
                                data.getSerializableExtra("extra_result_items");
                        if (images != null && !images.isEmpty()) {
                            selectedImages.addAll(images);
                        }
                    }
                    imageAdapter.notifyDataSetChanged();
                    break;
                case REQUEST_CODE_PREVIEW:
                    //预览的时候删除了图片
                    if (resultCode == 1005) {
                        // Entry 0 is kept and everything after it is replaced by the list the
                        // preview returns, so deletions made there carry over.
                        ArrayList<ImageItem> remaining = (ArrayList<ImageItem>)
                                data.getSerializableExtra("extra_image_items");
                        ImageItem old = selectedImages.get(0);
                        selectedImages.clear();
                        selectedImages.add(old);
                        selectedImages.addAll(remaining);
                    }
                    imageAdapter.notifyDataSetChanged();
                    break;
                default:
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Each entry with a non-empty path becomes a File under the "file" field; entries whose path
     * is null or empty are skipped. Title, type and content go in as plain form fields.
     */
    public void submitFeedback(String title, String typeCode, String content, ArrayList<ImageItem> list) {
        List<File> files = new ArrayList<>();
        for (ImageItem imageItem : list) {
            if (!TextUtils.isEmpty(imageItem.path)) {
                files.add(new File(imageItem.path));
            }
        }
        OkHttpUtils.post("https://app-server.example/bxloan-manager/center/addFeedback")
                .tag(this)
                .addFileParams("file", files)
                .params("title", title)
                .params("feedbackType", typeCode)
                .params("content", content)
                .execute(new LoadingDialogCallback<String>(this, String.class, true, true) {
                    @Override
                    public void onSuccess(boolean isFromCache, String s, Request request,
                                          @Nullable Response response) {
                        ToastUtil.show(FeedbackAct.this,"非常感谢，您的意见已经提交成功！");
                        // After the thank-you toast it calls cancelRequests, the same call the
                        // back arrow makes.
                        FeedbackAct.this.cancelRequests();
                    }

                    @Override
                    public void onError(boolean isFromCache, Call call, Response response,
                                        Exception e) {
                        // The base error handling runs first, then a retry toast; the form fields
                        // are not cleared, so the user can send again.
                        super.onError(isFromCache, call, response, e);
                        ToastUtil.show(FeedbackAct.this,"意见提交失败，请重新提交！");
                    }
                });
    }

    public void loadFeedbackCodes() {
        // codeType "FeedbackType" selects which code list comes back.
        OkHttpUtils.post("https://app-server.example/bxloan-manager/diligence/codes")
                .tag(this)
                .params("codeType", "FeedbackType")
                .execute(new LoadingDialogCallback<FeedbackCodesBean>(this, FeedbackCodesBean.class, false, true) {
                    @Override
                    public void onSuccess(boolean isFromCache, FeedbackCodesBean codesBean, Request request,
                                          @Nullable Response response) {
                        // A null bean leaves the current list, empty at first, in place.
                        if (codesBean != null) {
                            feedbackCodes = codesBean.getFeedbackType();
                        }
                    }

                    @Override
                    public void onError(boolean isFromCache, Call call, Response response,
                                        Exception e) {
                        super.onError(isFromCache, call, response, e);
                    }
                });
    }
}
