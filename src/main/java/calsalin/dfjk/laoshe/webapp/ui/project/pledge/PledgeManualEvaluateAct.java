/*
 * Collects a written description and up to ten photos for one collateral house and submits them as
 * an evaluation request. House details arrive through the intent and are only displayed. Each
 * photo picked with ImagePicker is appended to imageItems and uploaded at once; the returned
 * documentId is stored on the item and appended to houseLicenseIds. A preview-and-delete result
 * rebuilds both imageItems and houseLicenseIds from the kept items. Submission is refused until
 * there is text, at least one photo, and an id on every photo; it then sends the comma-separated
 * ids.
 */
package calsalin.dfjk.laoshe.webapp.ui.project.pledge;

import android.coamctech.library.wlog.WLog;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import calsalin.dfjk.laoshe.webapp.R;
import calsalin.dfjk.laoshe.webapp.adapter.ImageAdp;
import calsalin.dfjk.laoshe.webapp.ui.project.util.ProjectDialogs;

import com.gbwl.imagepicker.ImagePicker;
import com.gbwl.imagepicker.bean.ImageItem;
import com.gbwl.imagepicker.loader.GlideImageLoader;
import com.gbwl.imagepicker.ui.ImageGridActivity;
import com.gbwl.imagepicker.ui.ImagePreviewDelActivity;
import com.gbwl.library.okhttputils.OkHttpUtils;
import com.fenbelix.sdk.common.BaseActivity;
import com.fenbelix.sdk.utils.NetworkUtils;
import com.fenbelix.sdk.utils.ViewUtils;
import com.fenbelix.sdk.utils.httpcallback.LoadingDialogCallback;
import com.fenbelix.sdk.widget.SimpleTitleView;
import com.fenbelix.sdk.widget.ToastUtil;
import com.fenbelix.sdk.widget.recyclerView.BaseQuickAdapter;

import java.io.File;
import java.util.ArrayList;

import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能:人工复评
 */

public class PledgeManualEvaluateAct extends BaseActivity implements BaseQuickAdapter.OnItemClickListener {

    @BindView(R.id.title_simple_layout)
    SimpleTitleView titleSimpleLayout;
    @BindView(R.id.pledge_manual_evaluate_name)
    TextView pledgeManualEvaluateName;//房屋名称（房产证号）
    @BindView(R.id.pledge_manual_evaluate_type)
    TextView pledgeManualEvaluateType;//房屋类型
    @BindView(R.id.pledge_manual_evaluate_address)
    TextView pledgeManualEvaluateAddress;//房屋地址
    @BindView(R.id.pledge_manual_evaluate_explain_ev)
    EditText pledgeManualEvaluateExplainEv;//房产说明
    @BindView(R.id.pledge_manual_evaluate_rv)
    RecyclerView pledgeManualEvaluateRv;//图片列表
    @BindView(R.id.pledge_manual_evaluate_btn1)
    TextView pledgeManualEvaluateBtn1;//取消
    @BindView(R.id.pledge_manual_evaluate_btn2)
    TextView pledgeManualEvaluateBtn2;//提交

    /**
     * The adapter works on the imageItems list itself, so changes to imageItems show up after
     * notifyDataSetChanged.
     */
    private ImageAdp imageAdapter;
    /**
     * Together with the placeholder at index 0, imageItems is full at maxImageCount + 1 entries.
     */
    private final int maxImageCount = 10;//最多选择图片的个数
    /**
     * Index 0 is treated as the add placeholder and real photos start at index 1, so size 1 means
     * no photos.
     */
    private ArrayList<ImageItem> imageItems = new ArrayList<>();

    private String projectId, guarantyId, houseNo, houseType, houseAddress;
    /**
     * Comma-separated documentIds of the uploaded photos, submitted as houseLicenseIds. It starts
     * empty so the first id is added without a leading comma.
     */
    private String houseLicenseIds = "";

    @Override
    protected int getLayoutId() {
        return R.layout.pledge_manual_evaluate_main;
    }

    @Override
    public void initViews() {
        titleSimpleLayout.setMainTitle("人工复评");
        titleSimpleLayout.setLeftImageResource(R.drawable.title_back);
        titleSimpleLayout.setLeftClickListener(this);
        titleSimpleLayout.setRightImageResource(R.drawable.title_home_icon);
        titleSimpleLayout.setRightClickListener(this);

        //取消 提交
        ViewUtils.setOnClickListeners(this, pledgeManualEvaluateBtn1, pledgeManualEvaluateBtn2);

        imageAdapter = new ImageAdp(this, imageItems, maxImageCount);
        imageAdapter.setOnItemClickListener(this);
        // Four images per grid row, the placeholder included.
        pledgeManualEvaluateRv.setLayoutManager(new GridLayoutManager(this, 4));
        pledgeManualEvaluateRv.setAdapter(imageAdapter);

        //接收数据
        loadIntentData();
    }

    private void loadIntentData() {
        // projectId and guarantyId are sent with every upload and with the submission; the three
        // house fields are only displayed.
        projectId = getIntent().getStringExtra("projectId");
        guarantyId = getIntent().getStringExtra("guarantyId");

        houseNo = getIntent().getStringExtra("houseNo");
        houseType = getIntent().getStringExtra("houseType");
        houseAddress = getIntent().getStringExtra("houseAddress");
        //houseNo  房屋名称
        pledgeManualEvaluateName.setText(houseNo);
        //houseType 房屋类型
        pledgeManualEvaluateType.setText(houseType);
        //houseAddress 房屋地址
        pledgeManualEvaluateAddress.setText(houseAddress);
    }

    @Override
    public void widgetOnClick(View v) {
        switch (v.getId()) {
            case R.id.pledge_manual_evaluate_btn1:
                //取消
                cancelRequests();
                break;
            case R.id.pledge_manual_evaluate_btn2:
                //提交
                String commentary = pledgeManualEvaluateExplainEv.getText().toString();
                // The description is checked first, then the photo count, then the upload state of
                // each photo.
                if (TextUtils.isEmpty(commentary)) {
                    ToastUtil.show(this, "请输入房产说明！");
                    return;
                }
                // Only the placeholder is present, so no photo has been added yet.
                if (imageItems.size() == 1) {
                    ToastUtil.show(this, "请上传房产证及相关照片！");
                    return;
                }
                //提交的是已上传照片的id，照片都上传成功才能提交
                for (ImageItem item : imageItems.subList(1, imageItems.size())) {
                    // An item gets its id only when its upload succeeds. An item with no id has
                    // not finished uploading, or its upload failed, and it blocks submission.
                    if (TextUtils.isEmpty(item.id)) {
                        ToastUtil.show(this, "照片未上传完成，请稍候或删除后重新添加！");
                        return;
                    }
                }
                submitEvaluation(commentary);
                break;
            case R.id.title_simple_rightLayout:
                ProjectDialogs.confirmBackHome(this, true);
                break;
            case R.id.title_simple_leftLayout:
                cancelRequests();
                break;
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        // Hides the keyboard before moving on to the picker or the preview.
        ViewUtils.toggleSoftInput(view, false);

        // Position 0 is the add placeholder. Example: 10 photos plus the placeholder make 11
        // entries, which is the limit that triggers the toast.
        if (position == 0) {
            //添加图片
            if (imageItems.size() == (maxImageCount + 1)) {
                ToastUtil.show(this, "最多只能添加" + maxImageCount + "张图片");
                return;
            }
            ImagePicker.getInstance().setImageLoader(new GlideImageLoader());
            ImagePicker.getInstance().setShowCamera(true);
            ImagePicker.getInstance().setCrop(true);
            ImagePicker.getInstance().setMultiMode(false);
            //可选数量不计入首位的添加占位项
            ImagePicker.getInstance().setSelectLimit(maxImageCount - imageItems.size() + 1);
            Intent intent = new Intent(this, ImageGridActivity.class);
            // Request code 100 is handled in onActivityResult as a picker result.
            startActivityForResult(intent, 100);
        } else {
            //浏览图片
            Intent intent = new Intent(this, ImagePreviewDelActivity.class);
            // The placeholder is left out, so preview indexes are shifted by one: grid position 3
            // opens preview index 2.
            ArrayList<ImageItem> list = new ArrayList<>();
            list.addAll(imageItems.subList(1, imageItems.size()));
            intent.putExtra("extra_image_items", list);
            intent.putExtra("selected_image_position", position - 1);
            // Request code 101 brings back the list of photos kept after any deletions.
            startActivityForResult(intent, 101);
        }
    }

    /**
     * Sends the description, evaluationType "2" and the ids collected so far. On success it shows
     * a toast and calls cancelRequests.
     */
    private void submitEvaluation(String commentary) {
        OkHttpUtils
                .post("https://server.example/manager/evaluation/evaluate")
                .tag(this)
                .params("projectId", projectId)
                .params("guarantyId", guarantyId)
                .params("commentary", commentary)
                .params("houseLicenseIds", houseLicenseIds)//房产证id
                .params("evaluationType", "2")
                .execute(new LoadingDialogCallback<String>(this, String.class) {
                    @Override
                    public void onSuccess(boolean isFromCache, String data, Request request, Response response) {
                        ToastUtil.show(activity, "发起人工复评成功！");
                        cancelRequests();
                    }
                });
    }


    /**
     * Uploads one picked file with the project id, guarantyId as objId and document type "305". No
     * request is made when the network is unavailable or the file is missing, which leaves that
     * item without an id, so submission stays blocked.
     */
    public void uploadImage(String filePath) {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            ToastUtil.showLong(this, "亲,网络连接异常,请检查~");
        } else {
            File file = new File(filePath);
            if (file.exists()) {
                OkHttpUtils.post("https://server.example/manager/diligence/uploadImg")
                        .tag(this)
                        .params("projectId", projectId)
                        .params("custProjectAllDocType", "305")//检测影像类型
                        .params("objId", guarantyId)
                        .params("file", new File(filePath))
                        .execute(new LoadingDialogCallback<String>(this, String.class, true, true) {
                            @Override
                            public void onSuccess(boolean isFromCache, String data, Request request, Response response) {
                                // An empty body leaves the item without an id. A body without
                                // documentId is caught and has the same effect.
                                if (!TextUtils.isEmpty(data)) {
                                    try {
                                        data = new JSONObject(data).getString("documentId");
                                        //记下图片id，删除图片时一并去掉
                                        for (ImageItem item : imageItems) {
                                            // Items are matched by path, so every item with that
                                            // path receives the same id.
                                            if (filePath.equals(item.path)) {
                                                item.id = data;
                                            }
                                        }
                                        //收集 多个图片id
                                        if (TextUtils.isEmpty(houseLicenseIds)) {
                                            //赋值
                                            houseLicenseIds = data;
                                        } else {
                                            // Example: after ids a then b arrive, the value is
                                            // "a,b". Order follows the order the uploads finish,
                                            // not the order they were picked.
                                            houseLicenseIds = houseLicenseIds + "," + data;
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        });
            } else {
                WLog.d("上传目录" + filePath + "的文件不存在！");
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (data != null && requestCode == 100) {

            // Only result codes 1004 and 1006 add photos; any other result just redraws the grid.
            if (resultCode == 1004 || resultCode == 1006) {
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
                if (images != null && !images.isEmpty()) {
                    // Photos are added before their uploads finish, so they show at once and stay
                    // without an id until each upload succeeds.
                    imageItems.addAll(images);
                    for (ImageItem item : images) {
                        if (!TextUtils.isEmpty(item.path)) {
                            uploadImage(item.path);
                        }
                    }
                }
            }
            imageAdapter.notifyDataSetChanged();
        } else if (data != null && requestCode == 101) {
            if (resultCode == 1005) {
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_image_items");
                // The placeholder at index 0 is kept and all real photos are replaced by the
                // preview's kept list.
                ImageItem image = imageItems.get(0);
                imageItems.clear();
                imageItems.add(image);
                imageItems.addAll(images);
                //只保留未删除图片的id
                houseLicenseIds = "";
                for (ImageItem item : images) {
                    if (!TextUtils.isEmpty(item.id)) {
                        houseLicenseIds = TextUtils.isEmpty(houseLicenseIds) ? item.id : houseLicenseIds + "," + item.id;
                    }
                }
            }
            imageAdapter.notifyDataSetChanged();
        }
        // super runs for every result, after this activity's own handling.
        super.onActivityResult(requestCode, resultCode, data);
    }

}
