/*
 * Shows an entry form for one person tied to a project, in one of three modes chosen by the type
 * extra, and posts the form as JSON. initViews binds each form view to a CommBorrowerBean property
 * through FormBinder. The submit button collects and validates that bean, then picks the save call
 * by type. Choice lists come from the CodesHolder cache, from CodeLoader through onCodesLoaded, or
 * from a server request, and are kept in fields. The ID number can be typed, which fills sex and
 * age once it has 18 characters, or scanned, which fills number, name, sex and age. In type 3,
 * choosing relation value 1 loads a record into the bean, refills the form and locks the other
 * fields.
 */
package calsalin.dfjk.laoshe.webapp.ui.project.waitinvest;

import android.coamctech.library.wlog.WLog;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.BindView;

import calsalin.dfjk.laoshe.webapp.R;
import calsalin.dfjk.laoshe.webapp.cache.CodesHolder;
import calsalin.dfjk.laoshe.webapp.entitys.CodesBean;
import calsalin.dfjk.laoshe.webapp.entitys.CommBorrowerBean;
import calsalin.dfjk.laoshe.webapp.entitys.FamilyFriendsBean;
import calsalin.dfjk.laoshe.webapp.ui.project.util.CodeLoader;
import calsalin.dfjk.laoshe.webapp.ui.project.util.IdCardUtil;
import calsalin.dfjk.laoshe.webapp.ui.project.util.ProjectDialogs;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.gbwl.library.okhttputils.OkHttpUtils;
import com.fenbelix.sdk.common.BaseActivity;
import com.fenbelix.sdk.utils.DateUtils;
import com.fenbelix.sdk.utils.ViewUtils;
import com.fenbelix.sdk.utils.form.FormBinder;
import com.fenbelix.sdk.utils.httpcallback.LoadingDialogCallback;
import com.fenbelix.sdk.widget.ToastUtil;
import com.fenbelix.sdk.widget.SimpleTitleView;
import com.fenbelix.sdk.widget.spinner.Code;
import com.fenbelix.sdk.widget.spinner.SpinnerView;

import exocr.exocrengine.EXIDCardResult;

import java.util.Date;
import java.util.List;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;

/**
 * 项目信息——>添加共借人/添加个人担保人
 * <p>
 * type 1:添加共借人/2：添加个人担保人/3:添加抵押人
 */

public class AddCommBorrowerAct extends BaseActivity
        implements CodeLoader.CodeCallback, SpinnerView.OnItemSelectListener, exocr.a.a, exocr.bankcard.c {
    @BindView(R.id.title_simple_layout)
    SimpleTitleView mTitleView;
    @BindView(R.id.guarantee_relation_ev)
    SpinnerView mHouseRelationSv;
    @BindView(R.id.guarantee_idNum_ev)
    EditText mIdNumEv;
    @BindView(R.id.guarantee_name_ev)
    EditText mNumeEv;
    @BindView(R.id.guarantee_age_ev)
    EditText mAgeEv;
    @BindView(R.id.guarantee_sex_ev)
    SpinnerView mSexSv;
    @BindView(R.id.guarantee_work_company_ev)
    EditText mWorkCompanyEv;
    @BindView(R.id.guarantee_phone_ev)
    EditText mPhoneEv;
    @BindView(R.id.guarantee_is_overdue_ev)
    SpinnerView mIsOverdueSv;
    @BindView(R.id.guarantee_lianxu_due_ev)
    EditText mOverDueEv;
    @BindView(R.id.guarantee_leiji_ci_ev)
    EditText mOverDueCountEv;
    @BindView(R.id.overdue_redhint_text_ll)
    LinearLayout overdueRedhintTextLl;
    /**
     * Cached choice lists. While one is null, a tap on its spinner loads it; after that, the
     * cached list is shown directly.
     */
    private List<Code> relationCodes;
    private List<Code> sexCodes;
    private List<Code> overdueCodes;
    /**
     * Starts as the bean given to FormBinder. On submit it is reassigned to what collect(true)
     * returns, and loadSpouseInfo writes into it before the form is filled from it.
     */
    private CommBorrowerBean borrower;
    private FormBinder<CommBorrowerBean> formBinder;
    /**
     * Both come from the Intent and are null when an extra is absent, as when AddBorrowerListAct
     * opens this form without guarantyId. guarantyId is used only by the relation list request and
     * the type 3 save.
     */
    private String projectId, guarantyId;
    private int type;
    /**
     * True means the next relation value 1 in type 3 may load the spouse record. A successful load
     * sets it false, so the following such selection skips one reload, after which it is true
     * again.
     */
    private boolean needsAutoFill = true;

    @Override
    protected int getLayoutId() {
        return R.layout.project_commborrower_add_main;
    }

    @Override
    public void initViews() {
        // Defaults to 1; any value other than 1 or 3 is handled as the personal guarantor mode
        // throughout this class.
        type = getIntent().getIntExtra("type", 1);
        if (type == 1) {
            mTitleView.setMainTitle("添加共借人信息");
            ViewUtils.setViewsGone(false, overdueRedhintTextLl);
        } else if (type == 3) {//添加抵押人信息
            mTitleView.setMainTitle("添加抵押人信息");
            ViewUtils.setViewsGone(false, overdueRedhintTextLl);
        } else {
            mTitleView.setMainTitle("添加个人担保人信息");
            ViewUtils.setViewsGone(true, overdueRedhintTextLl);
        }
        mTitleView.setLeftImageResource(R.drawable.title_back);
        mTitleView.setLeftClickListener(this);
        mTitleView.setRightImageResource(R.drawable.title_home_icon);
        mTitleView.setRightClickListener(this);
        exocr.a.b.a().a(this);
        ViewUtils.setViewsGone(true, findViewById(R.id.guarantee_title_layout));
        ViewUtils.setOnClickListeners(this, mHouseRelationSv, mSexSv, mIsOverdueSv, findViewById(R.id.comm_borrower_btn1),
                findViewById(R.id.guarantee_idNum_scan));
        projectId = getIntent().getStringExtra("projectId");
        guarantyId = getIntent().getStringExtra("guarantyId");
        // Sex and overdue lists are taken from the shared cache when it exists. The relation list
        // never comes from it and is always requested on the first tap.
        if (CodesHolder.codes != null) {
            sexCodes = CodesHolder.codes.getSexTypeCD();
            mSexSv.setDatas(sexCodes);
            overdueCodes = CodesHolder.codes.getIfTheOverdue();
            mIsOverdueSv.setDatas(overdueCodes);
        }
        borrower = new CommBorrowerBean();
        formBinder = new FormBinder<>(this, borrower);
        // Each call links one view to the CommBorrowerBean property named by the string, plus a
        // label. Age has no binding, so mAgeEv is shown but never collected or sent.
        formBinder.bind(mHouseRelationSv, "relationType", "与借款人关系").bind(mIdNumEv, "certificateNum", "身份证号")
                .bind(mNumeEv, "customerName", "姓名").bind(mSexSv, "sex", "性别").bind(mWorkCompanyEv, "companyName", "工作单位")
                .bind(mPhoneEv, "mobilePhone", "手机号").bind(mOverDueEv, "continueOverdueNum", "连续逾期期数").bind(mOverDueCountEv, "totalOverdueNum", "累计逾期次数")
                .bind(mIsOverdueSv, "ifTheOverdue", "是否存在当前逾期");
        // Only the relation spinner is given this listener, so onItemSelected drives the type 3
        // spouse lookup.
        mHouseRelationSv.setOnItemSelect(this);
        // The watcher registers itself on mIdNumEv in its constructor, so the instance does not
        // need to be kept.
        new IdNumWatcher(mIdNumEv);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        exocr.a.b.a().b();
    }

    @Override
    public void widgetOnClick(View v) {
        switch (v.getId()) {
            case R.id.guarantee_relation_ev:
                // The relation list is requested from the server with guarantyId rather than
                // through CodeLoader. A failed or unparsable reply leaves it null, so the next tap
                // tries again.
                if (relationCodes == null) {
                    loadRelationCodes();
                } else {
                    mHouseRelationSv.setItems(relationCodes);
                }
                break;
            case R.id.guarantee_idNum_scan:
                startIdCardScan();
                break;
            case R.id.guarantee_sex_ev:
                if (sexCodes == null) {
                    // Passes android.R.attr.id as the type code; onCodesLoaded ignores it and
                    // dispatches on the code type string.
                    CodeLoader.loadCodes(this, this, android.R.attr.id, "SexTypeCD");
                } else {
                    mSexSv.setItems(sexCodes);
                }
                break;
            case R.id.guarantee_is_overdue_ev:
                if (overdueCodes == null) {
                    CodeLoader.loadCodes(this, this, android.R.attr.id, "IfTheOverdue");
                } else {
                    mIsOverdueSv.setItems(overdueCodes);
                }
                break;
            case R.id.comm_borrower_btn1:
                // collect(true) builds the bean from the form, and validate returns an empty
                // message when the fields pass. Otherwise that message is shown and nothing is
                // sent.
                borrower = formBinder.collect(true);
                String notNullNote = formBinder.validate(borrower);
                if (TextUtils.isEmpty(notNullNote)) {
                    if (type == 1) {
                        // The data source differs by mode: 3 for a co-borrower, 2 for a mortgagor,
                        // and unset for a guarantor. For example, a type 3 submit sets 2 and calls
                        // saveCollateralFamily, which also adds guarantyId.
                        borrower.setDataSources("3");
                        saveCommonBorrower();//保存“共借人信息”
                    } else if (type == 3) {
                        borrower.setDataSources("2");
                        saveCollateralFamily();//保存“抵押共有人/家庭信息”
                    } else {
                        saveGuarantor();//保存“担保人信息”
                    }
                } else {
                    ToastUtil.showLong(this, notNullNote);
                }
                break;
            case R.id.title_simple_leftLayout:
                ProjectDialogs.confirmLeave(this);
                break;
            case R.id.title_simple_rightLayout:
                ProjectDialogs.confirmBackHome(this,true);
                break;

        }
    }

    @Override
    public void onCodesLoaded(int typeCode, String codesType, CodesBean codes) {
        // Caches each list so later taps skip the load. This class only asks CodeLoader for
        // SexTypeCD and IfTheOverdue, so the BorrowerRelationsType branch is not reached by its
        // own calls.
        if ("BorrowerRelationsType".equals(codesType)) {
            relationCodes = codes.getBorrowerRelationsType();
            mHouseRelationSv.setItems(relationCodes);
        } else if ("IfTheOverdue".equals(codesType)) {
            overdueCodes = codes.getIfTheOverdue();
            mIsOverdueSv.setItems(overdueCodes);
        } else if ("SexTypeCD".equals(codesType)) {
            sexCodes = codes.getSexTypeCD();
            mSexSv.setItems(sexCodes);
        }
    }

    public void startIdCardScan() {
        this.showLoading(this);
        //获取身份证扫描的实例对象
        exocr.idcard.g idcardRecognize = exocr.idcard.g.a();
        idcardRecognize.b(true);
        idcardRecognize.a(0);
        idcardRecognize.c(true);
        idcardRecognize.a(this, this);
        this.hideLoading();
    }

    @Override
    public void b(boolean hasResult) {

    }

    /**
     * When hasResult is true, each non-empty field of the scan result overwrites one view: d the
     * ID number, e the name, f the sex by display name, and i the age. Setting the ID number first
     * fires IdNumWatcher, so for an 18-character number, sex and age are derived from it first and
     * then overwritten by f and i when those are present.
     */
    @Override
    public void a(boolean hasResult) {
        if (hasResult) {
            //获取身份证扫描的实例对象
            exocr.idcard.g idcardRecognize = exocr.idcard.g.a();
            EXIDCardResult mIndCardResult = idcardRecognize.q();
            if (mIndCardResult != null) {
                WLog.d(mIndCardResult.toString());
                if (!TextUtils.isEmpty(mIndCardResult.d)) {
                    mIdNumEv.setText(mIndCardResult.d);
                }

                if (!TextUtils.isEmpty(mIndCardResult.e)) {
                    mNumeEv.setText(mIndCardResult.e);
                }
                if (!TextUtils.isEmpty(mIndCardResult.f)) {
                    mSexSv.setSelectByName(mIndCardResult.f);
                }
                if (!TextUtils.isEmpty(mIndCardResult.i)) {
                    Date curDate = new Date();
                    // The date text must be in yyyy-MM-dd form; the age shown is the year
                    // difference between now and that date.
                    Date birthDate = DateUtils.parseDate(mIndCardResult.i, "yyyy-MM-dd");
                    int age = DateUtils.yearDifference(curDate.getTime(), birthDate.getTime());
                    mAgeEv.setText(age + "");
                }
            }

        }
    }

    @Override
    public void b_() {

    }

    /**
     * 保存共借人信息
     */
    private void saveCommonBorrower() {
        // projectId is set here rather than by the form because no view is bound to it.
        borrower.setProjectId(projectId);
        OkHttpUtils.post("https://app.loan.example/loan-manager/diligence/saveCommonBorrow")
                .tag(this)
                .upJson(JSONObject.toJSONString(borrower))
                .execute(new LoadingDialogCallback<String>(this, String.class) {
                    @Override
                    public void onSuccess(boolean isFromCache, String data, Request request, Response response) {
                        ToastUtil.showLong(activity, "保存成功!");
                        // AddBorrowerListAct's onActivityResult checks only the saveSuccess type
                        // extra of this result, not its code.
                        setResult(997, new Intent().putExtra("type", "saveSuccess"));
                        cancelRequests();
                    }
                });
    }

    /**
     * 保存共有人/家庭成员信息(抵押)
     */
    private void saveCollateralFamily() {
        borrower.setProjectId(projectId);
        // Only the mortgagor save adds guarantyId, and it sets no result for the caller.
        borrower.setGuarantyId(guarantyId);
        OkHttpUtils.post("https://app.loan.example/loan-manager/diligence/saveCollateralFamily")
                .tag(this)
                .upJson(JSONObject.toJSONString(borrower))
                .execute(new LoadingDialogCallback<String>(this, String.class) {
                    @Override
                    public void onSuccess(boolean isFromCache, String data, Request request, Response response) {
                        ToastUtil.showLong(activity, "保存成功!");
                        cancelRequests();
                    }
                });
    }

    /**
     * 保存担保人信息
     */
    private void saveGuarantor() {
        borrower.setProjectId(projectId);
        OkHttpUtils.post("https://app.loan.example/loan-manager/diligence/saveProjectAssurerInfo")
                .tag(this)
                .upJson(JSONObject.toJSONString(borrower))
                .execute(new LoadingDialogCallback<String>(this, String.class) {
                    @Override
                    public void onSuccess(boolean isFromCache, String data, Request request, Response response) {
                        ToastUtil.showLong(activity, "保存成功!");
                        setResult(997, new Intent().putExtra("type", "saveSuccess"));
                        cancelRequests();
                    }
                });
    }

    @Override
    public void onItemSelected(String val, View view) {
        // The lock applies only in type 3 when the relation spinner reports value 1; any other
        // value, view or mode unlocks every field, including the scan button. Example: in type 3,
        // picking 1 loads and locks; picking 2 afterwards unlocks but keeps the filled values,
        // since nothing clears them.
        if (view == mHouseRelationSv && type == 3 && TextUtils.equals("1", val)) {
            if (needsAutoFill) {
                loadSpouseInfo();
            }
            // Reset after the check so only one selection after a successful load is skipped; if
            // fill reselects value 1, that selection does not start another request.
            needsAutoFill = true;
            ViewUtils.setViewsEnabled(false, mIdNumEv, mNumeEv, mSexSv, mWorkCompanyEv, mPhoneEv, mOverDueEv, mOverDueCountEv, mIsOverdueSv, findViewById(R.id.guarantee_idNum_scan));
        } else {
            ViewUtils.setViewsEnabled(true, mIdNumEv, mNumeEv, mSexSv, mWorkCompanyEv, mPhoneEv, mOverDueEv, mOverDueCountEv, mIsOverdueSv, findViewById(R.id.guarantee_idNum_scan));
        }
    }

    /**
     * 加载配偶详细信息
     */
    private void loadSpouseInfo() {
        // GET with the project id and fixed relationType 1 and dataSources 2; only the first
        // record of the returned array is used.
        OkHttpUtils.get("https://app.loan.example/loan-manager/diligence/spouseByFamilyFriends").tag(this)
                .params("projectId", projectId)
                .params("relationType", "1")
                .params("dataSources", "2")
                .execute(new LoadingDialogCallback<String>(this, String.class, true, true) {
                    @Override
                    public void onSuccess(boolean isFromCache, String data, Request request, @Nullable Response response) {
                        if (data != null) {
                            List<FamilyFriendsBean> familyFriends = JSONArray.parseArray(data, FamilyFriendsBean.class);
                            // An empty array fills nothing and leaves needsAutoFill true, so the
                            // fields stay locked but empty until another selection is made.
                            if (familyFriends.size() != 0) {
                                FamilyFriendsBean familyFriend = familyFriends.get(0);
                                borrower.setProjectId(familyFriend.getProjectId());
                                borrower.setCommonBorrowId(familyFriend.getCorrelativeRelationsId());
                                borrower.setCustomerName(familyFriend.getName());
                                borrower.setCertificateNum(familyFriend.getCertificateCd());//身份证号
                                borrower.setMobilePhone(familyFriend.getTelphone());//手机号
                                borrower.setSex(familyFriend.getSex());//性别
                                borrower.setCompanyName(familyFriend.getWorkCompany());//工作单位
                                borrower.setContinueOverdueNum(familyFriend.getContinueOverdueNum());//连续逾期期数
                                borrower.setTotalOverdueNum(familyFriend.getTotalOverdueNum());//累计逾期次数
                                borrower.setRelationType(familyFriend.getFamilyFriendType());//与借款人关系
                                borrower.setIfTheOverdue(familyFriend.getIfTheOverdue());//是否存在当前逾期
                                // Cleared before fill so that a value 1 selection raised while
                                // filling does not load again.
                                needsAutoFill = false;
                                formBinder.fill(borrower);
                            }
                        }
                    }

                    @Override
                    public void onError(boolean isFromCache, Call call, Response response, Exception e) {
                        super.onError(isFromCache, call, response, e);
                    }

                    @Override
                    public void onAfter(boolean isFromCache, String data, Call call, Response response, Exception e) {
                        super.onAfter(isFromCache, data, call, response, e);
                    }

                });
    }

    /**
     * 加载婚姻状态列表
     */
    private void loadRelationCodes() {
        OkHttpUtils.get("https://app.loan.example/loan-manager/diligence/getMarriageStateList").tag(this)
                .params("guarantyId", guarantyId)
                .execute(new LoadingDialogCallback<String>(this, String.class, true, true) {
                    @Override
                    public void onSuccess(boolean isFromCache, String data, Request request, Response response) {
                        // The reply is a JSON object whose BorrowerRelationsType array is
                        // re-parsed into Code items; a missing key throws JSONException, which is
                        // printed and leaves relationCodes null.
                        if (data != null && !TextUtils.isEmpty(data)) {
                            org.json.JSONObject jsonObject;
                            try {
                                jsonObject = new org.json.JSONObject(data);
                                org.json.JSONArray jsonArray = jsonObject.getJSONArray("BorrowerRelationsType");
                                relationCodes = JSONArray.parseArray(jsonArray.toString(), Code.class);
                                mHouseRelationSv.setItems(relationCodes);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back opens the leave confirmation and returns false without calling super, so the
        // default back handling does not run and leaving is left to the dialog.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            ProjectDialogs.confirmLeave(this);
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Derives sex and age from a typed or scanned ID number, acting only on 18-character input, so
     * a 15-character number or a partial entry changes nothing.
     */
    class IdNumWatcher implements TextWatcher {
        private EditText idNumEdit;

        public IdNumWatcher(EditText idNumEdit) {
            super();
            this.idNumEdit = idNumEdit;
            idNumEdit.addTextChangedListener(this);
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (idNumEdit == mIdNumEv) {
                //身份证号
                String idNum = mIdNumEv.getText().toString();
                // Example: after the 17th character nothing happens; the 18th triggers the
                // lookups, and every later edit that keeps the length at 18 runs them again.
                if (idNum.length() == 18) {
                    //性别
                    if (!TextUtils.isEmpty(IdCardUtil.getGender(idNum))) {
                        // Only the gender strings 男 and 女 select a sex; any other non-empty result
                        // leaves the spinner as it was.
                        if (TextUtils.equals("男", IdCardUtil.getGender(idNum))) {
                            mSexSv.setSelectByName("男");
                        } else if (TextUtils.equals("女", IdCardUtil.getGender(idNum))) {
                            mSexSv.setSelectByName("女");
                        }
                    }
                    //年龄
                    if (IdCardUtil.getAge(idNum) != 0) {
                        // An age of 0 skips this line, so the age field keeps its previous text.
                        mAgeEv.setText(IdCardUtil.getAge(idNum) + "");
                    }
                }
            }
        }

    }

}
