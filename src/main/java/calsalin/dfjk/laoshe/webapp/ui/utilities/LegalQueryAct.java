/*
 * Screen for querying legal records of an individual or a company. A spinner picks subject type
 * code "1" or "2", two text fields take a name and a number, and a query posts them to a server
 * whose JSON array reply fills a sticky-header list. initViews wires the listeners and sets code
 * "1" as the default, and the spinner's items are built lazily on the first click. onItemSelected
 * relabels the inputs for the chosen type, and submitQuery validates the fields before
 * searchLegalInfo sends the request.
 */
package calsalin.dfjk.laoshe.webapp.ui.utilities;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import calsalin.dfjk.laoshe.webapp.R;
import calsalin.dfjk.laoshe.webapp.adapter.LegalDetailNewAdp;
import calsalin.dfjk.laoshe.webapp.entitys.LegalDetailNewBean;

import com.alibaba.fastjson.JSONArray;
import com.gbwl.library.okhttputils.OkHttpUtils;
import com.fenbelix.sdk.common.BaseActivity;
import com.fenbelix.sdk.utils.ViewUtils;
import com.fenbelix.sdk.utils.httpcallback.LoadingDialogCallback;
import com.fenbelix.sdk.widget.MultiStateView;
import com.fenbelix.sdk.widget.SimpleTitleView;
import com.fenbelix.sdk.widget.ToastUtil;
import com.fenbelix.sdk.widget.spinner.Code;
import com.fenbelix.sdk.widget.spinner.SpinnerView;
import com.fenbelix.sdk.widget.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

/**
 * 法务信息查询界面
 */
public class LegalQueryAct extends BaseActivity implements MultiStateView.OnRetryClickListener, SpinnerView.OnItemSelectListener {

    @BindView(R.id.title_simple_layout) SimpleTitleView titleSimpleLayout;
    @BindView(R.id.multiStateView) MultiStateView mMultiStateView;
    @BindView(R.id.legal_subject_type_sv) SpinnerView mTypeSv;
    @BindView(R.id.legal_subject_prompt_ll) LinearLayout mPromptLl;
    @BindView(R.id.legal_subject_name_tv) TextView mNameTv;
    @BindView(R.id.legal_subject_name_ev) EditText mNameEv;
    @BindView(R.id.legal_subject_number_tv) TextView mNumberTv;
    @BindView(R.id.legal_subject_number_ev) EditText mNumberEv;
    @BindView(R.id.reset_btn) TextView resetBtn;
    @BindView(R.id.query_btn) TextView queryBtn;
    @BindView(R.id.recyclerview) RecyclerView mRecyclerView;
    @BindView(R.id.legal_subject_prompt_line)View mPromptLine;

    /**
     * Starts empty in initViews and also feeds the sticky header decoration. Reset clears it, and
     * a non-empty reply replaces its data.
     */
    private LegalDetailNewAdp adapter;
    /**
     * Stays null until the type spinner is first clicked, and that null doubles as the sign that
     * the two type codes are not built yet.
     */
    private List<Code> subjectTypes;

    @Override
    protected int getLayoutId() {
        return R.layout.legal_query_main;
    }

    @Override
    public void initViews() {
        //设置页面标题
        titleSimpleLayout.setMainTitle("法务信息查询");
        titleSimpleLayout.setLeftImageResource(R.drawable.title_back);
        titleSimpleLayout.setLeftClickListener(this);
        mMultiStateView.setOnRetryClickListener(this);

        // One adapter instance backs both the list and the header decoration, so headers always
        // group the rows actually shown.
        adapter = new LegalDetailNewAdp(this, new ArrayList<LegalDetailNewBean>());
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(adapter);
        StickyRecyclerHeadersDecoration headersDecor = new StickyRecyclerHeadersDecoration(adapter);
        mRecyclerView.addItemDecoration(headersDecor);

        ViewUtils.setOnClickListeners(this, mTypeSv, resetBtn, queryBtn);
        mTypeSv.setOnItemSelect(this);

        // The default is individual. The label and the code are set separately, so the shown text
        // and what getSelectCode returns must be kept in step by hand, as reset_btn also does.
        mTypeSv.setText("个人");
        mTypeSv.setSelectCode("1");
    }

    @Override
    public void widgetOnClick(View v) {
        switch (v.getId()) {
            case R.id.legal_subject_type_sv:
                // The first click only builds the list, and loadSubjectTypes hands it to the
                // spinner. Later clicks pass the same list again.
                if (subjectTypes == null) {
                    // loadSubjectTypes appends into this list, so the list must exist before that
                    // call.
                    subjectTypes = new ArrayList<>();
                    loadSubjectTypes();
                    return;
                }
                mTypeSv.setItems(subjectTypes);
                break;
            case R.id.reset_btn:
                // Restores the same default as initViews, then empties both inputs and the result
                // list.
                mTypeSv.setText("个人");
                mTypeSv.setSelectCode("1");
                ViewUtils.clearTexts(mNameEv, mNumberEv);
                adapter.clearData();
                break;
            case R.id.query_btn:
                submitQuery();
                break;
            case R.id.title_simple_leftLayout:
                cancelRequests();
                break;
        }
    }

    @Override
    public void onRetry(int viewState) {

    }

    @Override
    public void onItemSelected(String value, View view) {
        switch (view.getId()) {
            case R.id.legal_subject_type_sv:
                // Code "1" means individual and gets the name and ID-number labels. Any other
                // code, including "2", gets the company name and licence labels. The prompt row
                // and its divider are toggled as a pair, with the gone flag true for individuals.
                if (TextUtils.equals("1", value)) {
                    mNameTv.setText(R.string.brrorname_all_text);
                    mNameEv.setHint(R.string.brrorname_hint);
                    mNumberTv.setText(R.string.id_number_text);
                    mNumberEv.setHint(R.string.id_number_hint);
                    ViewUtils.setViewsGone(true, mPromptLl, mPromptLine);
                } else {
                    mNameTv.setText(R.string.company_name_text);
                    mNameEv.setHint(R.string.company_name_hint);
                    mNumberTv.setText(R.string.company_license_text2);
                    mNumberEv.setHint(R.string.company_license_hint);
                    ViewUtils.setViewsGone(false, mPromptLl, mPromptLine);
                }
                break;
        }
    }

    private void loadSubjectTypes() {
        Code code;
        // Runs for i = 1 and i = 2 only, producing value "1" labelled 个人 and value "2" labelled
        // 企业.
        for (int i = 1; i < 3; i++) {
            code = new Code();
            code.setValue(i + "");
            if (i == 1) {
                code.setLabel("个人");
            } else if (i == 2) {
                code.setLabel("企业");
            }
            subjectTypes.add(code);
        }
        mTypeSv.setItems(subjectTypes);
    }

    /**
     * 提交数据
     */
    private void submitQuery() {
        // An empty code stops the query before either text field is read.
        String type = mTypeSv.getSelectCode();
        if (TextUtils.isEmpty(type)) {
            ToastUtil.show(this, "法务主体类型不能为空！");
            return;
        }
        String name = mNameEv.getText().toString();
        String number = mNumberEv.getText().toString();
        // Individuals need both a name and an ID number. Companies need at least one of the two,
        // so an empty name with a filled credit code passes. Any other code skips these checks.
        if (TextUtils.equals("1", type)) {
            if (TextUtils.isEmpty(name)) {
                ToastUtil.show(this, "姓名不能为空！");
                return;
            }
            if (TextUtils.isEmpty(number)) {
                ToastUtil.show(this, "身份证号不能为空！");
                return;
            }
        } else if (TextUtils.equals("2", type)) {
            if (TextUtils.isEmpty(name) && TextUtils.isEmpty(number)) {
                ToastUtil.show(this, "企业名称和社会统一信用代码不能同时为空！");
                return;
            }
        }
        searchLegalInfo(type, name, number);
    }

    private void searchLegalInfo(String type, String name, String number) {
        // Sends the type as stype, the name as name and the number as cid. The reply body arrives
        // as a raw String.
        OkHttpUtils.post("https://app.example/bxloan-manager/center/searchLawinfo").tag(this)
                .params("stype", type).params("name", name).params("cid", number)
                .execute(new LoadingDialogCallback<String>(this, String.class) {
                    @Override
                    public void onSuccess(boolean isFromCache, String entity, Request request, Response response) {
                        // An empty body leaves the earlier results on screen. Otherwise the body
                        // is parsed as a JSON array of LegalDetailNewBean, which replaces the
                        // adapter's data.
                        if (!TextUtils.isEmpty(entity)) {
                            List<LegalDetailNewBean> infos = new ArrayList<>();
                            infos = JSONArray.parseArray(entity, LegalDetailNewBean.class);
                            adapter.setNewData(infos);
                        }
                    }
                });

    }
}
