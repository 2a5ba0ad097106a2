/*
 * Loads one collateral property for a project from the server into a form, lets the user edit it,
 * and posts the whole bean back. initViews binds the spinners and text fields to a PledgeInfoBean
 * through FormBinder, reads projectId, guarantyId and versionType from the host intent, and then
 * calls loadCollateral. Loading replaces pledgeInfo and fills the form. Saving collects the form
 * into it, checks it, and sends it as JSON. Spinner option lists are cached in fields and fetched
 * on first click through CodeLoader, whose answer returns in onCodesLoaded keyed by the clicked
 * view id. The co-pledgor list lives in borrowerAdapter; deletions go to the server first.
 */
package calsalin.dfjk.laoshe.webapp.ui.project.pledge;

import android.coamctech.library.wlog.WLog;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import calsalin.dfjk.laoshe.webapp.R;
import calsalin.dfjk.laoshe.webapp.adapter.CommBorrowerAdp;
import calsalin.dfjk.laoshe.webapp.cache.CodesHolder;
import calsalin.dfjk.laoshe.webapp.entitys.CodesBean;
import calsalin.dfjk.laoshe.webapp.entitys.CommBorrowerBean;
import calsalin.dfjk.laoshe.webapp.entitys.PledgeInfoBean;
import calsalin.dfjk.laoshe.webapp.entitys.PledgeListBean;
import calsalin.dfjk.laoshe.webapp.ui.project.util.CodeLoader;
import calsalin.dfjk.laoshe.webapp.ui.project.util.IdCardUtil;
import calsalin.dfjk.laoshe.webapp.ui.project.waitinvest.AddCommBorrowerAct;

import com.alibaba.fastjson.JSONObject;
import com.gbwl.library.okhttputils.OkHttpUtils;
import com.fenbelix.sdk.common.BaseLazyFragment;
import com.fenbelix.sdk.utils.ViewUtils;
import com.fenbelix.sdk.utils.form.FormBinder;
import com.fenbelix.sdk.utils.httpcallback.LoadingDialogCallback;
import com.fenbelix.sdk.widget.ToastUtil;
import com.fenbelix.sdk.widget.spinner.Code;
import com.fenbelix.sdk.widget.spinner.SpinnerView;

import exocr.exocrengine.EXIDCardResult;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

/**
 * 抵押物基础信息
 */
public class PledgeBasicFra extends BaseLazyFragment implements CommBorrowerAdp.OnDeleteListener, CodeLoader.CodeCallback, SpinnerView.OnItemSelectListener, exocr.a.a, exocr.bankcard.c {
    /**
     * Read from the host intent in initViews and sent with every load request.
     */
    private String projectId;
    /**
     * Taken from the PledgeListBean in the intent; used by load, delete and the add-co-pledgor
     * screen.
     */
    private String guarantyId;

    /**
     * Passed to CodeLoader only for the version-specific lists: house type, property right and
     * is-oneself-house.
     */
    private String versionType;
    /**
     * Starts as an empty bean, is replaced by the server response in loadCollateral, and is what
     * saveCollateral serialises.
     */
    private PledgeInfoBean pledgeInfo;
    private CommBorrowerAdp borrowerAdapter;
    /**
     * Built once around the initial empty bean; fill and collect move values between the bound
     * views and a bean.
     */
    private FormBinder<PledgeInfoBean> pledgeInfoForm;

    @BindView(R.id.guarantee_house_guaState_ev)
    SpinnerView mHouseStateSv;
    @BindView(R.id.guarantee_house_type_ev)
    SpinnerView mHouseTypeSv;
    @BindView(R.id.guarantee_house_property_type_ev)
    SpinnerView mHousePropertyTypeEv;
    @BindView(R.id.guarantee_house_toward_ev)
    SpinnerView mHouseTowardSv;
    @BindView(R.id.guarantee_house_islift_ev)
    SpinnerView mHouseIsliftSv;
    @BindView(R.id.guarantee_house_usestate_ev)
    SpinnerView mHouseUsestateSv;
    @BindView(R.id.guarantee_house_isself_ev)
    SpinnerView mHouseIsselfSv;
    @BindView(R.id.guarantee_house_isonly_ev)
    SpinnerView mHouseIsonlySv;
    @BindView(R.id.guarantee_house_issales_ev)
    SpinnerView mHouseIssalesSv;
    @BindView(R.id.guarantee_relation_ev)
    SpinnerView mHouseRelationSv;
    @BindView(R.id.guarantee_sex_ev)
    SpinnerView mSexSv;
    @BindView(R.id.guarantee_is_overdue_ev)
    SpinnerView mIsOverdueSv;//是否逾期

    @BindView(R.id.guarantee_idNum_ev)
    EditText mIdNumEv;
    @BindView(R.id.guarantee_name_ev)
    EditText mNumeEv;
    @BindView(R.id.guarantee_age_ev)
    EditText mAgeEv;
    @BindView(R.id.guarantee_phone_ev)
    EditText mPhoneEv;
    @BindView(R.id.guarantee_work_company_ev)
    EditText mWorkCompanyEv;
    @BindView(R.id.guarantee_address_ev)
    EditText guaranteeAddressEv;
    @BindView(R.id.guarantee_house_area_ev)
    EditText mHouseAreaEv;
    @BindView(R.id.guarantee_house_date_ev)
    EditText mHouseDateEv;
    @BindView(R.id.guarantee_house_level_ev)
    EditText mHouseLevelEv;
    @BindView(R.id.guarantee_house_currlevel_ev)
    EditText mHouseCurrlevelEv;
    @BindView(R.id.guarantee_house_card_ev)
    EditText mHouseCardEv;
    @BindView(R.id.guarantee_house_landage_ev)
    EditText mHouseLandageEv;
    @BindView(R.id.mortgage_add_btn)
    Button mortgageAddBtn;
    @BindView(R.id.mortgage_add_ll)
    LinearLayout mortgageAddLl;
    @BindView(R.id.guarantee_main)
    LinearLayout mHouseMainLl;
    @BindView(R.id.guarantee_house_self_tv)
    TextView mHouseSelfTv;
    @BindView(R.id.mortgage_add_rv)
    RecyclerView mRecyclerView;
    @BindView(R.id.guarantee_leiji_ci_ev)
    EditText mOverDueCountEv;
    @BindView(R.id.guarantee_lianxu_due_ev)
    EditText mOverDueEv;

    @BindView(R.id.guarantee_yiya_surmoney_ev)//一抵剩余本金
    EditText mYiyamoneyEv;
    @BindView(R.id.guarantee_yiya_surmoney_layout)//一抵剩余本金
    LinearLayout mYiyamoneyLl;

    /**
     * Each list is null until filled from CodesHolder in initViews or from a CodeLoader response;
     * a null list makes the next click on its spinner fetch codes.
     */
    private List<Code> pledgeTypeCodes;//抵押状态
    /**
     * The *Options lists (house type, property right, is-oneself-house) are never set from
     * CodesHolder, only in onCodesLoaded. So the first click on those spinners always fetches
     * versioned codes, even when the matching *Codes list was preloaded.
     */
    private List<Code> houseTypeOptions;//房产类型
    private List<Code> houseTypeCodes;//房屋类型
    private List<Code> propertyRightOptions;//产权性质
    private List<Code> propertyRightCodes;//住房性质
    private List<Code> housingOrientationCodes;//朝向
    private List<Code> haveLiftCodes;//电梯
    private List<Code> isOneselfHouseOptions;
    private List<Code> isOneselfHouseCodes;
    private List<Code> isOnlyHousingCodes;//唯一住房
    private List<Code> commonWhetherCodes;//是否限售房
    private List<Code> houseUseStateCodes;//房屋使用状态
    private List<Code> ownerRelationCodes;//与产权人关系
    private List<Code> overdueCodes;//逾期状态
    private List<Code> sexCodes;//"性别"


    @Override
    protected void loadData() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.project_guarantee_basic_main;
    }

    @Override
    public void initViews() {
        exocr.a.b.a().a(this.getActivity());
        // The scan button and both save buttons route their clicks to widgetOnClick.
        ViewUtils.setOnClickListenersById(this, getView(), new int[]{R.id.guarantee_idNum_scan, R.id.guarantee_btn1, R.id.guarantee_btn2});
        // Spinner clicks also go to widgetOnClick, which shows or fetches that spinner's option
        // list.
        ViewUtils.setOnClickListeners(this, new View[]{
                mHouseStateSv,
                mHouseTypeSv,
                mHousePropertyTypeEv,
                mHouseTowardSv,
                mHouseIsliftSv,
                mHouseIsselfSv,
                mHouseIsonlySv,
                mHouseIssalesSv,
                mHouseUsestateSv,
                mHouseRelationSv,
                mSexSv,
                mIsOverdueSv,
                mortgageAddBtn});
        // The title, the main block and the self-owner text start hidden.
        ViewUtils.setViewsGone(true, new View[]{getView().findViewById(R.id.guarantee_title_layout), mHouseMainLl, mHouseSelfTv});

        // Only these two spinners report picks to onItemSelected; the rest are read only when the
        // form is collected.
        mHouseIsselfSv.setOnItemSelect(this);
        mHouseStateSv.setOnItemSelect(this);


        // With no cached codes, every list here stays null and each spinner fetches its codes on
        // first click instead.
        if (CodesHolder.codes != null) {
            pledgeTypeCodes = CodesHolder.codes.getPledgeType();
            mHouseStateSv.setDatas(pledgeTypeCodes);

            houseTypeCodes = CodesHolder.codes.getHouseType();
            mHouseTypeSv.setDatas(houseTypeCodes);

            propertyRightCodes = CodesHolder.codes.getPropertyRight();
            mHousePropertyTypeEv.setDatas(propertyRightCodes);

            housingOrientationCodes = CodesHolder.codes.getHousingOrientation();
            mHouseTowardSv.setDatas(housingOrientationCodes);

            haveLiftCodes = CodesHolder.codes.getHaveLift();
            mHouseIsliftSv.setDatas(haveLiftCodes);

            isOneselfHouseCodes = CodesHolder.codes.getIsOneselfHouse();
            mHouseIsselfSv.setDatas(isOneselfHouseCodes);

            isOnlyHousingCodes = CodesHolder.codes.getIsOnlyHousing();
            mHouseIsonlySv.setDatas(isOnlyHousingCodes);

            commonWhetherCodes = CodesHolder.codes.getCommonWhether();
            mHouseIssalesSv.setDatas(commonWhetherCodes);
            houseUseStateCodes = CodesHolder.codes.getHouseUseState();
            mHouseUsestateSv.setDatas(houseUseStateCodes);

            ownerRelationCodes = CodesHolder.codes.getOwnerOfRealEstateRelationsType();
            mHouseRelationSv.setDatas(ownerRelationCodes);

            sexCodes = CodesHolder.codes.getSexTypeCD();
            mSexSv.setDatas(sexCodes);

            //逾期事由 状态
            overdueCodes = CodesHolder.codes.getIfTheOverdue();
            mIsOverdueSv.setDatas(overdueCodes);
        }


        pledgeInfo = new PledgeInfoBean();
        pledgeInfoForm = new FormBinder<>(this.getActivity(), pledgeInfo);

        // Only these views are written to and read from the bean. Owner name, id number, age,
        // phone, employer, sex, relation and overdue fields are not bound, so the form does not
        // save them. The remaining-principal field is copied by hand in saveBasicInfo.
        pledgeInfoForm
                .bind(mHouseStateSv, "mortgageType", "房屋抵押状态")
                .bind(guaranteeAddressEv, "address", "楼盘名称")
                .bind(mHouseAreaEv, "buildAllArea", "房本面积")
                .bind(mHouseTypeSv, "houseType", "房产类型")
                .bind(mHousePropertyTypeEv, "propertyRight", "产权性质")
                .bind(mHouseDateEv, "constructedDate", "建成日期")
                .bind(mHouseLevelEv, "totleFloor", "总楼层数")
                .bind(mHouseCurrlevelEv, "theFloor", "所在楼层")
                .bind(mHouseTowardSv, "buildingHead", "房屋朝向")
                .bind(mHouseIsliftSv, "lift", "有无电梯")
                .bind(mHouseIsselfSv, "isOneselfHouse", "是否房产本人")
                .bind(mHouseIsonlySv, "isOnlyHousing", "是否唯一住房")
                .bind(mHouseIssalesSv, "ifRestrict", "是否限售房")
                .bind(mHouseUsestateSv, "useState", "房屋使用状态")
                .bind(mHouseCardEv, "houseQuitclaimCode", "房屋产权证号")
                .bind(mHouseLandageEv, "assetTime", "土地使用年限");

        // The watcher registers itself on the field in its constructor, so no reference needs to
        // be kept.
        new IdNumWatcher(mIdNumEv);

        Intent intent = getActivity().getIntent();
        // The host activity must supply a PledgeListBean under "data"; guarantyId is read from it
        // directly.
        PledgeListBean pledge = (PledgeListBean) intent.getSerializableExtra("data");
        projectId = intent.getStringExtra("projectId");
        versionType = intent.getStringExtra("versionType");
        guarantyId = pledge.getGuarantyId();

        // The adapter starts with an empty list; loadCollateral puts the server's co-pledgors into
        // it.
        borrowerAdapter = new CommBorrowerAdp(activity, new ArrayList<>(), this, "PledgeInfo");
        borrowerAdapter.setPrefix("抵押人");
        mRecyclerView.setLayoutManager(new LinearLayoutManager(activity));
        mRecyclerView.setAdapter(borrowerAdapter);

        // Limits the area input as typed; saveBasicInfo still checks for at most two decimal
        // places.
        ViewUtils.limitDecimalInput(mHouseAreaEv); // 房屋面积

        // The first load passes false so the is-oneself spinner keeps the server value; only
        // reloads from onActivityResult force it to "0".
        loadCollateral(false);
    }

    @Override
    public void widgetOnClick(View v) {
        // Each spinner case follows one pattern. If its list is null, codes are requested with the
        // view id as actionId and shown in onCodesLoaded. Otherwise the cached list is shown at
        // once.
        switch (v.getId()) {
            case R.id.guarantee_idNum_scan:
                startIdCardScan();
                break;
            case R.id.guarantee_relation_ev:
                if (null == ownerRelationCodes) {
                    CodeLoader.loadCodes(this.getActivity(), this, v.getId(), "OwnerOfRealEstateRelationsType");
                } else {
                    mHouseRelationSv.setItems(ownerRelationCodes);
                }
                break;
            case R.id.guarantee_sex_ev:
                if (null == sexCodes) {
                    CodeLoader.loadCodes(this.getActivity(), this, v.getId(), "SexTypeCD");
                } else {
                    mSexSv.setItems(sexCodes);
                }
                break;
            case R.id.guarantee_is_overdue_ev:
                if (null == overdueCodes) {
                    CodeLoader.loadCodes(this.getActivity(), this, v.getId(), "IfTheOverdue");
                } else {
                    mIsOverdueSv.setItems(overdueCodes);
                }
                break;
            case R.id.guarantee_house_guaState_ev:
                if (null == pledgeTypeCodes) {
                    CodeLoader.loadCodes(this.getActivity(), this, v.getId(), "PledgeType");
                } else {
                    mHouseStateSv.setItems(pledgeTypeCodes);
                }
                break;
            // House type, property right and is-oneself-house use loadCodesByVersion with
            // versionType; the others use the unversioned loader.
            case R.id.guarantee_house_type_ev:
                if (null == houseTypeOptions) {
                    CodeLoader.loadCodesByVersion(this.getActivity(), this, v.getId(), "HouseType", versionType);
                } else {
                    mHouseTypeSv.setItems(houseTypeOptions);
                }
                break;
            case R.id.guarantee_house_property_type_ev:
                if (null == propertyRightOptions) {
                    CodeLoader.loadCodesByVersion(this.getActivity(), this, v.getId(), "PropertyRight", versionType);
                } else {
                    mHousePropertyTypeEv.setItems(propertyRightOptions);
                }
                break;
            case R.id.guarantee_house_toward_ev:
                if (null == housingOrientationCodes) {
                    CodeLoader.loadCodes(this.getActivity(), this, v.getId(), "HousingOrientation");
                } else {
                    mHouseTowardSv.setItems(housingOrientationCodes);
                }
                break;
            case R.id.guarantee_house_islift_ev:
                if (null == haveLiftCodes) {
                    CodeLoader.loadCodes(this.getActivity(), this, v.getId(), "HaveLift");
                } else {
                    mHouseIsliftSv.setItems(haveLiftCodes);
                }
                break;
            case R.id.guarantee_house_isself_ev:
                if (null == isOneselfHouseOptions) {
                    CodeLoader.loadCodesByVersion(this.getActivity(), this, v.getId(), "IsOneselfHouse", versionType);
                } else {
                    mHouseIsselfSv.setItems(isOneselfHouseOptions);
                }
                break;
            case R.id.guarantee_house_isonly_ev:
                if (null == isOnlyHousingCodes) {
                    CodeLoader.loadCodes(this.getActivity(), this, v.getId(), "IsOnlyHousing");
                } else {
                    mHouseIsonlySv.setItems(isOnlyHousingCodes);
                }
                break;
            case R.id.guarantee_house_issales_ev:
                if (null == commonWhetherCodes) {
                    CodeLoader.loadCodes(this.getActivity(), this, v.getId(), "CommonWhether");
                } else {
                    mHouseIssalesSv.setItems(commonWhetherCodes);
                }
                break;
            case R.id.guarantee_house_usestate_ev:
                if (null == houseUseStateCodes) {
                    CodeLoader.loadCodes(this.getActivity(), this, v.getId(), "HouseUseState");
                } else {
                    mHouseUsestateSv.setItems(houseUseStateCodes);
                }
                break;
            case R.id.mortgage_add_btn:
                // Started through the host activity with request code 999 and type 3, carrying
                // this project and collateral ids.
                getActivity().startActivityForResult(
                        new Intent(activity, AddCommBorrowerAct.class)
                                .putExtra("projectId", projectId)
                                .putExtra("guarantyId", guarantyId)
                                .putExtra("type", 3),
                        999);
                break;
            // Both buttons save the same data. btn1 closes the screen on success and btn2 moves to
            // the next tab.
            case R.id.guarantee_btn1:
                saveBasicInfo(false);
                break;
            case R.id.guarantee_btn2:
                saveBasicInfo(true);
                break;
        }

    }

    private void saveBasicInfo(boolean nextTab) {
        // collect writes the bound views into the loaded pledgeInfo, so its ids (guarantyId,
        // projectId) go to saveCollateral with the form.
        pledgeInfo = pledgeInfoForm.collect(true);

        // A non-empty message stops the save and is shown as a toast; nothing is sent.
        String errMsg = pledgeInfoForm.validate(pledgeInfo);
        if (!TextUtils.isEmpty(errMsg)) {
            ToastUtil.showLong(getActivity(), errMsg);
            return;
        }

        String houseArea = mHouseAreaEv.getText().toString();
        // Counts the characters after the first dot. "12.345" gives 6 - 1 - 2 = 3 and is rejected,
        // while "12.34" gives 2 and passes. Input without a dot is not checked here.
        if (houseArea.contains(".") && houseArea.length() - 1 - houseArea.indexOf(".") > 2) {
            ToastUtil.showLong(getActivity(), "房本面积小数点后只能输入两位");
            return;
        }
        // A second mortgage ("2", 二抵) makes the first mortgage's remaining principal mandatory,
        // and only then is it copied into pledgeInfo. For other types the field is not read. This
        // must match the type that shows the row in loadCollateral and onItemSelected.
        if ("2".equals(pledgeInfo.getMortgageType())) {
            if (TextUtils.isEmpty(mYiyamoneyEv.getText().toString())) {
                ToastUtil.showLong(getActivity(), "一抵剩余本金为必填项");
                return;
            }
            pledgeInfo.setOneResidualPrincipal(mYiyamoneyEv.getText().toString());
        }
        saveCollateral(nextTab);
    }

    @Override
    public void onItemSelected(String selectedCode, View datasView) {


        // Code "1" passes true for the main block, the self text and the add-co-pledgor area. Any
        // other code passes true for the first two and false for the add area alone.
        if (datasView == mHouseIsselfSv) {
            if ("1".equals(selectedCode)) {
                ViewUtils.setViewsGone(true, new View[]{mHouseMainLl, mHouseSelfTv, mortgageAddLl});
            } else {
                ViewUtils.setViewsGone(true, new View[]{mHouseMainLl, mHouseSelfTv});
                ViewUtils.setViewsGone(false, new View[]{mortgageAddLl});
            }
        }
        if (datasView == mHouseStateSv) {
            // The picked mortgage state shows or hides the remaining-principal row as loading does.
            mYiyamoneyLl.setVisibility("2".equals(selectedCode) ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onCodesLoaded(int actionId, String codeType, CodesBean codesBean) {
        // actionId is the view id given to CodeLoader in widgetOnClick. Storing the list here
        // means later clicks on that spinner skip the request.
        switch (actionId) {
            case R.id.guarantee_relation_ev:
                ownerRelationCodes = codesBean.getOwnerOfRealEstateRelationsType();
                mHouseRelationSv.setItems(ownerRelationCodes);
                break;
            case R.id.guarantee_sex_ev:
                sexCodes = codesBean.getSexTypeCD();
                mSexSv.setItems(sexCodes);
                break;
            case R.id.guarantee_is_overdue_ev:
                overdueCodes = codesBean.getIfTheOverdue();
                mIsOverdueSv.setItems(overdueCodes);
                break;
            case R.id.guarantee_house_guaState_ev:
                pledgeTypeCodes = codesBean.getPledgeType();
                mHouseStateSv.setItems(pledgeTypeCodes);
                break;
            case R.id.guarantee_house_type_ev:
                houseTypeOptions = codesBean.getHouseType();
                mHouseTypeSv.setItems(houseTypeOptions);
                break;
            case R.id.guarantee_house_property_type_ev:
                propertyRightOptions = codesBean.getPropertyRight();
                mHousePropertyTypeEv.setItems(propertyRightOptions);
                break;
            case R.id.guarantee_house_toward_ev:
                housingOrientationCodes = codesBean.getHousingOrientation();
                mHouseTowardSv.setItems(housingOrientationCodes);
                break;
            case R.id.guarantee_house_islift_ev:
                haveLiftCodes = codesBean.getHaveLift();
                mHouseIsliftSv.setItems(haveLiftCodes);
                break;
            case R.id.guarantee_house_isself_ev:
                isOneselfHouseOptions = codesBean.getIsOneselfHouse();
                mHouseIsselfSv.setItems(isOneselfHouseOptions);
                break;
            case R.id.guarantee_house_isonly_ev:
                isOnlyHousingCodes = codesBean.getIsOnlyHousing();
                mHouseIsonlySv.setItems(isOnlyHousingCodes);
                break;
            case R.id.guarantee_house_issales_ev:
                commonWhetherCodes = codesBean.getCommonWhether();
                mHouseIssalesSv.setItems(commonWhetherCodes);
                break;
            case R.id.guarantee_house_usestate_ev:
                houseUseStateCodes = codesBean.getHouseUseState();
                mHouseUsestateSv.setItems(houseUseStateCodes);
                break;
        }
    }

    /**
     * 弹出扫描页面
     */
    public void startIdCardScan() {
        exocr.idcard.g.a().b(true);
        exocr.idcard.g.a().a(2);
        exocr.idcard.g.a().c(true);
        exocr.idcard.g.a().a(this, this.getActivity());
    }

    @Override
    public void b(boolean hasResult) {

    }

    @Override
    public void a(boolean hasResult) {
        // The result is read only when hasResult is true and is then also logged. Each non-empty
        // card field is written into its view, so empty fields leave what the user typed.
        if (hasResult) {
            EXIDCardResult card = exocr.idcard.g.a().q();
            if (card != null) {
                WLog.d(card.toString());
                if (!TextUtils.isEmpty(card.d)) {
                    mIdNumEv.setText(card.d);
                }
                if (!TextUtils.isEmpty(card.e)) {
                    mNumeEv.setText(card.e);
                }
                if (!TextUtils.isEmpty(card.f)) {
                    // Sets both the shown text and the selected entry, matched by name.
                    mSexSv.setText(card.f);
                    mSexSv.setSelectByName(card.f);
                }
            }
        }
    }

    @Override
    public void b_() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // 释放预加载的识别引擎
        exocr.a.b.a().b();
    }

    private void loadCollateral(boolean editable) {
        // Posts projectId and guarantyId, both of which must already be set by initViews.
        OkHttpUtils.post("https://app.loans.example/loan-manager/diligence/collateral").tag(this)
                .params("projectId", projectId)
                .params("guarantyId", guarantyId)
                .execute(new LoadingDialogCallback<PledgeInfoBean>(this.getActivity(), PledgeInfoBean.class) {
                    @Override
                    public void onSuccess(boolean isFromCache, PledgeInfoBean info, Request request, Response response) {

                        // A null response leaves the form and list as they were.
                        if (info != null) {

                            pledgeInfo = info;
                            pledgeInfoForm.fill(pledgeInfo);
                            // After returning from another screen, the is-oneself spinner is reset
                            // to code "0" with text "否", overriding the loaded value.
                            if (editable) {
                                mHouseIsselfSv.setSelectByCode("0");
                                mHouseIsselfSv.setText("否");
                            }
                            // Only mortgage type "2" shows the first-mortgage principal row and
                            // fills it when the server has a value; any other type hides it.
                            if ("2".equals(info.getMortgageType())) {
                                mYiyamoneyLl.setVisibility(View.VISIBLE);
                                if (!TextUtils.isEmpty(info.getOneResidualPrincipal())) {
                                    mYiyamoneyEv.setText(info.getOneResidualPrincipal());
                                }


                            } else {
                                mYiyamoneyLl.setVisibility(View.GONE);
                            }

                            // When the owner id card is present, sex is derived from it and
                            // overrides the filled form. Age is shown only when IdCardUtil returns
                            // a non-zero age.
                            if (!TextUtils.isEmpty(pledgeInfo.getHouseOwnerIdcard())) {
                                if (!TextUtils.isEmpty(IdCardUtil.getGender(pledgeInfo.getHouseOwnerIdcard()))) {
                                    if (TextUtils.equals("男", IdCardUtil.getGender(pledgeInfo.getHouseOwnerIdcard()))) {
                                        mSexSv.setSelectByName("男");
                                    } else if (TextUtils.equals("女", IdCardUtil.getGender(pledgeInfo.getHouseOwnerIdcard()))) {
                                        mSexSv.setSelectByName("女");
                                    }
                                }
                                if (IdCardUtil.getAge(pledgeInfo.getHouseOwnerIdcard()) != 0) {
                                    mAgeEv.setText(IdCardUtil.getAge(pledgeInfo.getHouseOwnerIdcard()) + "");
                                }
                            }
                            List<CommBorrowerBean> cbList = pledgeInfo.getCbList();
                            if (null != cbList) {
                                // The list from the bean is reversed in place before the adapter
                                // gets it, with its size passed as the total.
                                Collections.reverse(cbList);
                                borrowerAdapter.setTotal(cbList.size());
                                borrowerAdapter.setNewData(cbList);
                            }
                        }
                    }

                });
    }


    private void saveCollateral(boolean nextTab) {
        // The whole bean, including the ids kept from loading, is posted as the JSON body.
        OkHttpUtils.post("https://app.loans.example/loan-manager/diligence/saveCollateral").tag(this)
                .upJson(JSONObject.toJSONString(pledgeInfo))
                .execute(new LoadingDialogCallback<String>(this.getActivity(), String.class) {
                    @Override
                    public void onSuccess(boolean isFromCache, String info, Request request, Response response) {
                        ToastUtil.showLong(PledgeBasicFra.this.activity, "保存成功!");
                        // The host must be a PledgePageAct for the tab switch; index 1 is the tab
                        // after this one.
                        if (nextTab) {
                            ((PledgePageAct) getActivity()).switchTab(1);
                        } else {
                            getActivity().finish();
                        }
                    }
                });
    }

    @Override
    public void onDelete(CommBorrowerBean bean) {
        // Removal from the list happens only after the server confirms, in deleteBorrower.
        deleteBorrower(bean.getCommonBorrowId());
    }

    private void deleteBorrower(String commonBorrowId) {
        // Sends the collateral id and the co-pledgor id, the latter as correlativeRelationsId.
        OkHttpUtils.get("https://app.loans.example/loan-manager/diligence/delCollateral").tag(this)
                .params("guarantyId", guarantyId)
                .params("correlativeRelationsId", commonBorrowId)
                .execute(new LoadingDialogCallback<String>(activity, String.class, true, true) {
                    @Override
                    public void onSuccess(boolean isFromCache, String info, Request request, @Nullable Response response) {
                        // getClickedPosition is read twice and must give the same index. The item
                        // is removed from the data before notifyItemRemoved.
                        borrowerAdapter.getData().remove(borrowerAdapter.getClickedPosition());
                        borrowerAdapter.notifyItemRemoved(borrowerAdapter.getClickedPosition());
                    }
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Reloads the collateral for any request and result code, so the list reflects co-pledgors
        // added elsewhere.
        loadCollateral(true);
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Fills sex and age from a typed id number so they match the card without manual entry.
     */
    class IdNumWatcher implements TextWatcher {
        private EditText editText;

        public IdNumWatcher(EditText editText) {
            this.editText = editText;
            editText.addTextChangedListener(this);
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            // The only instance is attached to mIdNumEv, so this check holds for every call.
            if (editText == mIdNumEv) {
                String idNum = mIdNumEv.getText().toString();
                // Only a full 18-character number triggers the lookup; shorter input leaves the
                // previous sex and age in place.
                if (idNum.length() == 18) {
                    if (!TextUtils.isEmpty(IdCardUtil.getGender(idNum))) {
                        if (TextUtils.equals("男", IdCardUtil.getGender(idNum))) {
                            mSexSv.setSelectByName("男");
                        } else if (TextUtils.equals("女", IdCardUtil.getGender(idNum))) {
                            mSexSv.setSelectByName("女");
                        }
                    }
                    if (IdCardUtil.getAge(idNum) != 0) {
                        mAgeEv.setText(IdCardUtil.getAge(idNum) + "");
                    }
                }
            }
        }
    }

}
