/*
 * Backs a form screen for a loan borrower's details. It fills spinners with code lists, loads the
 * project's saved record from a server into four FormBinder forms, and on save merges the visible
 * sections back into one ProjectBasicInfo that is posted as JSON. The client-type spinner picks
 * which of the work or business sections shows and gets validated. The marriage spinner toggles
 * the children and spouse sections the same way. ID-number fields fill sex and age as they are
 * typed, and a card-scan callback fills name, number, age and sex, plus nation and address for the
 * borrower only. Several flags record which of two fields that share one action should receive a
 * result that arrives later.
 */
package calsalin.dfjk.laoshe.webapp.ui.project.waitinvest;

import android.coamctech.library.wlog.WLog;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import calsalin.dfjk.laoshe.webapp.R;
import calsalin.dfjk.laoshe.webapp.cache.CodesHolder;
import calsalin.dfjk.laoshe.webapp.entitys.CodesBean;
import calsalin.dfjk.laoshe.webapp.entitys.ProjectBasicInfo;
import calsalin.dfjk.laoshe.webapp.ui.project.industries.IndustriesWheelAct;
import calsalin.dfjk.laoshe.webapp.ui.project.pledge.PledgeListAct;
import calsalin.dfjk.laoshe.webapp.ui.project.util.CodeLoader;
import calsalin.dfjk.laoshe.webapp.ui.project.util.IdCardUtil;
import calsalin.dfjk.laoshe.webapp.ui.project.util.ProjectDialogs;

import com.alibaba.fastjson.JSONObject;
import com.gbwl.library.okhttputils.OkHttpUtils;
import com.fenbelix.sdk.common.BaseActivity;
import com.fenbelix.sdk.utils.DateUtils;
import com.fenbelix.sdk.utils.ViewUtils;
import com.fenbelix.sdk.utils.form.FormBinder;
import com.fenbelix.sdk.utils.httpcallback.LoadingDialogCallback;
import com.fenbelix.sdk.widget.SimpleTitleView;
import com.fenbelix.sdk.widget.ToastUtil;
import com.fenbelix.sdk.widget.spinner.Code;
import com.fenbelix.sdk.widget.spinner.SpinnerView;

import exocr.exocrengine.EXIDCardResult;
import exocr.idcard.g;

import java.util.Date;
import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

/**
 * <p/>
 * 功能：借款人信息
 */
public class BorrowerInfoAct extends BaseActivity implements CodeLoader.CodeCallback, SpinnerView.OnItemSelectListener,
        exocr.a.a, exocr.bankcard.c
{

    // region Controls

    @BindView(R.id.title_simple_layout)
    SimpleTitleView mTitleView;
    @BindView(R.id.borrower_brrorName_ev)
    EditText mBrrorNameEv;
    @BindView(R.id.borrower_idNum_ev)
    EditText mIdNumEv;
    @BindView(R.id.borrower_sex_ev)
    SpinnerView mSexSv;
    @BindView(R.id.borrower_age_ev)
    EditText mAgeEv;
    @BindView(R.id.borrower_nation_ev)
    SpinnerView mNationSv;
    @BindView(R.id.borrower_address_ev)
    EditText mAddressEv;
    @BindView(R.id.borrower_lianxu_due_ev)
    EditText mOverDueEv;
    @BindView(R.id.borrower_leiji_ci_ev)
    EditText mOverDueCountEv;
    @BindView(R.id.borrower_is_overdue_ev)
    SpinnerView mIsOverdueSv;
    @BindView(R.id.borrower_client_type_ev)
    SpinnerView mClientTypeSv;
    @BindView(R.id.borrower_marriage_state_ev)
    SpinnerView mMarriageSv;
    @BindView(R.id.borrower_children_count_ev)
    EditText mChildrenEv;
    @BindView(R.id.borrower_phone_ev)
    EditText mPhoneEv;
    @BindView(R.id.borrower_family_address_ev)
    EditText mFamilyAddressEv;
    @BindView(R.id.borrower_children_ll)
    LinearLayout borrowerChildrenLl;
    @BindView(R.id.spouse_info_ll)
    LinearLayout spouseInfoLl;
    @BindView(R.id.guarantee_name_ev)
    EditText guaranteeNameEv;
    @BindView(R.id.guarantee_sex_ev)
    SpinnerView guaranteeSexEv;
    @BindView(R.id.guarantee_age_ev)
    EditText guaranteeAgeEv;
    @BindView(R.id.guarantee_idNum_ev)
    EditText guaranteeIdNumEv;
    @BindView(R.id.guarantee_work_company_ev)
    EditText guaranteeWorkCompanyEv;
    @BindView(R.id.guarantee_phone_ev)
    EditText guaranteePhoneEv;
    @BindView(R.id.guarantee_leiji_ci_ev)
    EditText guaranteeLeijiCiEv;
    @BindView(R.id.guarantee_lianxu_due_ev)
    EditText guaranteeLianxuDueEv;
    @BindView(R.id.guarantee_is_overdue_ev)
    SpinnerView guaranteeIsOverdueEv;
    @BindView(R.id.guarantee_text1)
    TextView guaranteeText1;
    @BindView(R.id.guarantee_main)
    LinearLayout guaranteeMain;
    @BindView(R.id.guarantee_relation_ev)
    SpinnerView guaranteeRelationEv;
    @BindView(R.id.guarantee_title_layout)
    RelativeLayout guaranteeTitleLayout;
    @BindView(R.id.guarantee_delete)
    TextView guaranteeDelete;
    @BindView(R.id.borrower_company_name_ev)
    EditText mCompanyNameEv;
    @BindView(R.id.borrower_company_address_ev)
    EditText mCompanyAddressEv;
    @BindView(R.id.borrower_company_year_ev)
    EditText mCompanyYearEv;
    @BindView(R.id.borrower_company_work_ev)
    EditText mCompanyWorkEv;
    @BindView(R.id.borrower_company_type_ev)
    SpinnerView mCompanyTypeSv;
    @BindView(R.id.borrower_company_industry_ev)
    SpinnerView mCompanyIndustrySv;
    @BindView(R.id.guarantee_idNum_scan)
    ImageView guaranteeIdNumScan;
    @BindView(R.id.guarantee_relation_ll)
    LinearLayout guaranteeRelationLl;
    @BindView(R.id.borrower_company_license_ev)
    EditText mCompanyLicenseEv;

    // endregion

    @BindView(R.id.overdue_redhint_text_ll)
    LinearLayout overdueRedhintTextLl;

    // region Codes

    @BindView(R.id.borrower_work_company_ev)
    EditText mWorkCompanyEv;
    @BindView(R.id.borrower_work_industry_ev)
    SpinnerView mWorkIndustrySv;
    @BindView(R.id.management_info_ll)
    LinearLayout managementInfoLl;
    @BindView(R.id.salaried_info_ll)
    LinearLayout salariedInfoLl;

    /**
     * Code lists for the spinners. Null means not yet loaded, so a tap on that spinner asks
     * CodeLoader for the list instead of showing items, and onCodesLoaded stores the answer here.
     */
    private List<Code> sexCodes;
    private List<Code> nationCodes;
    private List<Code> overdueCodes;
    private List<Code> employmentTypeCodes;
    private List<Code> maritalCodes;
    /**
     * Set only by the versioned load in onCodesLoaded. initViews puts the shared marital list in
     * maritalCodes instead, so the first tap on the marriage spinner still starts a load with
     * versionType.
     */
    private List<Code> maritalStatusCodes;
    private List<Code> businessTypeCodes;

    // endregion

    // region Vars

    private boolean sexFromGuarantee = false;
    /**
     * Both flags are set when a tap starts a code load. onCodesLoaded reads them to choose whether
     * the borrower or the spouse spinner receives the list, since both spinners request the same
     * codeType.
     */
    private boolean overdueFromGuarantee = false;

    // endregion

    // region Info

    private String projectId;
    /**
     * Read from the launching intent and passed only to loadCodesByVersion for the marital list.
     */
    private String versionType;
    /**
     * The only object posted on save. loadBasicInfo replaces it with the server's record, and
     * every save attempt replaces it again through borrowerForm.collect, after which values from
     * the other sections are copied onto it.
     */
    private ProjectBasicInfo borrowerInfo;
    private FormBinder<ProjectBasicInfo> borrowerForm;
    /**
     * Each section has its own binder and target object so it can be validated on its own. Their
     * values reach the server only through the setters in checkAndSave and only when that section
     * applies.
     */
    private FormBinder<ProjectBasicInfo> guaranteeForm;
    private FormBinder<ProjectBasicInfo> workForm;
    private FormBinder<ProjectBasicInfo> companyForm;

    /**
     * Targets of workForm, companyForm and guaranteeForm. collect replaces them, and they are
     * never sent directly.
     */
    private ProjectBasicInfo workInfo;
    private ProjectBasicInfo companyInfo;
    private ProjectBasicInfo guaranteeInfo;

    // endregion

    // region Lifecirlce

    @Override
    protected int getLayoutId()
    {
        return R.layout.project_borrower_main;
    }

    /**
     * Read by a(boolean) to route scanned values to the spouse fields when true or to the borrower
     * fields when false. widgetOnClick sets it right after starting the scan.
     */
    private boolean isGuaranteeScan = false;

    @Override
    public void initViews()
    {
        mTitleView.setMainTitle("借款人信息");
        mTitleView.setLeftImageResource(R.drawable.title_back);
        // The activity handles the back and home taps itself. widgetOnClick matches them by the
        // title layout ids and asks for confirmation before leaving.
        mTitleView.setLeftClickListener(this);
        mTitleView.setRightImageResource(R.drawable.title_home_icon);
        mTitleView.setRightClickListener(this);


        /**
         * 扫描仪初始话
         */
        exocr.a.b.a().a(this);
        // Both scan buttons and both save buttons are registered by id, and the spinners directly
        // as views. Every tap ends up in widgetOnClick.
        ViewUtils.setOnClickListenersById(this, getContentView(), new int[]{R.id.borrower_idNum_scan, R.id.borrower_btn1, R.id.borrower_btn2});
        ViewUtils.setOnClickListeners(this,
                new View[]{mSexSv, mNationSv, mIsOverdueSv, mClientTypeSv, mMarriageSv,
                mCompanyIndustrySv, mCompanyTypeSv, mWorkIndustrySv
                , guaranteeIdNumScan, guaranteeSexEv, guaranteeIsOverdueEv});

        projectId = getIntent().getStringExtra("projectId");
        versionType = getIntent().getStringExtra("versionType");

        /**
         * 初始化控件
         */
        // 性别
        if (CodesHolder.codes != null)
        {
            // When CodesHolder.codes is present, the spinners start with its lists. If it is null,
            // every list stays null and each spinner loads its codes on its first tap instead.
            sexCodes = CodesHolder.codes.getSexTypeCD();
            mSexSv.setDatas(sexCodes);
            guaranteeSexEv.setDatas(sexCodes);
            // 民族
            nationCodes = CodesHolder.codes.getNation();
            mNationSv.setDatas(nationCodes);
            // 逾期
            overdueCodes = CodesHolder.codes.getIfTheOverdue();
            mIsOverdueSv.setDatas(overdueCodes);
            guaranteeIsOverdueEv.setDatas(overdueCodes);
            // 客户类型
            employmentTypeCodes = CodesHolder.codes.getEmploymentType();
            mClientTypeSv.setDatas(employmentTypeCodes);
            // 婚姻状态
            maritalCodes = CodesHolder.codes.getMaritalStatus();
            mMarriageSv.setDatas(maritalCodes);
            // 经营类型
            businessTypeCodes = CodesHolder.codes.getCdsBusinessType();
            mCompanyTypeSv.setDatas(businessTypeCodes);
        }


        /**
         * 初始化表单
         */
        borrowerInfo = new ProjectBasicInfo();
        // Each bind pairs a view with a ProjectBasicInfo property name and a label. fill, collect
        // and validate then work over these pairs for this section only.
        borrowerForm = new FormBinder<>(this, borrowerInfo);
        borrowerForm
                .bind(mIdNumEv, "certificateNum", "身份证号")
                .bind(mBrrorNameEv, "customerName", "姓名")
                .bind(mSexSv, "sex", "性别")
                .bind(mAgeEv, "age", "年龄")
                .bind(mNationSv, "nation", "民族")
                .bind(mAddressEv, "permanentAddress", "户籍地址")
                .bind(mOverDueEv, "continueOverdueNum", "连续逾期期数")
                .bind(mOverDueCountEv, "totalOverdueNum", "累计逾期次数")
                .bind(mIsOverdueSv, "ifTheOverdue", "是否存在当前逾期")
                .bind(mClientTypeSv, "employmentType", "客户类型")
                .bind(mMarriageSv, "marriageCd", "婚姻状况")
                .bind(mPhoneEv, "telephone", "手机号")
                .bind(mFamilyAddressEv, "livingAddress", "家庭地址");

        //自动录入
        new IdNumberWatcher(mIdNumEv);
        // With the activity as listener, picking a client type or marital status shows or hides
        // the dependent sections straight away through onItemSelected.
        mClientTypeSv.setOnItemSelect(this);
        mMarriageSv.setOnItemSelect(this);

        /**
         * 配偶信息
         */
        guaranteeInfo = new ProjectBasicInfo();
        // The spouse fields use sp-prefixed property names. The server record carries the same
        // names, so loadBasicInfo can fill this form straight from borrowerInfo.
        guaranteeForm = new FormBinder<>(this, guaranteeInfo);
        guaranteeForm
                .bind(guaranteeNameEv, "spCustomerName", "姓名")
                .bind(guaranteeSexEv, "spSex", "性别")
                .bind(guaranteeIdNumEv, "spCertificateNum", "身份证号")
                .bind(guaranteeWorkCompanyEv, "spCompanyName", "工作单位")
                .bind(guaranteePhoneEv, "spMobilePhone", "联系电话")
                .bind(guaranteeLeijiCiEv, "spTotalOverdueNum", "累计最高逾期次数")
                .bind(guaranteeLianxuDueEv, "spContinueOverdueNum", "累计最高逾期期数")
                .bind(guaranteeIsOverdueEv, "spIfTheOverdue", "房本主人是否当前逾期");

        companyInfo = new ProjectBasicInfo();
        // The business section. Its values are copied onto borrowerInfo only when client type is
        // 3. The license field is not bound here and is handled by hand on load and save.
        companyForm = new FormBinder<>(this, companyInfo);
        companyForm
                .bind(mCompanyNameEv, "companyName", "企业名称")
                .bind(mCompanyAddressEv, "address", "企业地址")
                .bind(mCompanyYearEv, "busiAge", "经营年限")
                .bind(mCompanyIndustrySv, "businessIndustry", "所属行业")
                .bind(mCompanyTypeSv, "busiType", "经营类型")
                .bind(mCompanyWorkEv, "principalBiz", "主营业务");

        /**
         * 工作信息
         */
        workInfo = new ProjectBasicInfo();
        // The salaried section. The industry value comes from the IndustriesWheelAct result with
        // request code 991, not from a code list.
        workForm = new FormBinder<>(this, workInfo);
        workForm
                .bind(mWorkCompanyEv, "workCompanyName", "工作单位")
                .bind(mWorkIndustrySv, "industry", "所属行业");


        //自动录入
        new IdNumberWatcher(guaranteeIdNumEv);

        // Called last, so every form is bound before the server response fills them.
        loadBasicInfo();
    }

    @Override
    public void widgetOnClick(View v)
    {
        // The code-list spinners share one pattern. If the list is already held, setItems shows
        // it. Otherwise CodeLoader fetches it by codeType and onCodesLoaded shows it on arrival,
        // matched by that codeType string.
        switch (v.getId())
        {
            case R.id.borrower_idNum_scan:
                startIdCardScan();
                isGuaranteeScan = false;
                break;
            case R.id.borrower_sex_ev:
                if (sexCodes == null)
                {
                    CodeLoader.loadCodes(this, this, v.getId(), "SexTypeCD");
                    // Marks the borrower spinner as the receiver, because the spouse sex spinner
                    // loads the same SexTypeCD list.
                    sexFromGuarantee = false;
                }
                else
                {
                    mSexSv.setItems(sexCodes);
                }
                break;
            case R.id.borrower_nation_ev:
                if (nationCodes == null)
                {
                    CodeLoader.loadCodes(this, this, v.getId(), "Nation");
                }
                else
                {
                    mNationSv.setItems(nationCodes);
                }
                break;
            case R.id.borrower_is_overdue_ev:
                if (overdueCodes == null)
                {
                    CodeLoader.loadCodes(this, this, v.getId(), "IfTheOverdue");
                    // Marks the borrower overdue spinner as the receiver of the shared
                    // IfTheOverdue list.
                    overdueFromGuarantee = false;
                }
                else
                {
                    mIsOverdueSv.setItems(overdueCodes);
                }
                break;

            case R.id.borrower_client_type_ev:
                if (employmentTypeCodes == null)
                {
                    CodeLoader.loadCodes(this, this, v.getId(), "EmploymentType");
                }
                else
                {
                    mClientTypeSv.setItems(employmentTypeCodes);
                }
                break;

            case R.id.borrower_marriage_state_ev:
                if (maritalStatusCodes == null)
                {
                    // Unlike the other lists, marital codes are fetched for the versionType given
                    // in the intent.
                    CodeLoader.loadCodesByVersion(this, this, v.getId(), "MaritalStatus", versionType);
                }
                else
                {
                    mMarriageSv.setItems(maritalStatusCodes);
                }
                break;

            case R.id.borrower_company_industry_ev:

                // Industry is picked on a separate screen. Request code 990 sends the result to
                // the company industry spinner in onActivityResult, and 991 sends it to the work
                // industry spinner.
                Intent intent = new Intent(activity, IndustriesWheelAct.class);
                startActivityForResult(intent, 990);

                break;
            case R.id.borrower_company_type_ev:
                if (businessTypeCodes == null)
                {
                    CodeLoader.loadCodes(this, this, v.getId(), "CdsBusinessType");
                }
                else
                {
                    mCompanyTypeSv.setItems(businessTypeCodes);
                }
                break;
            case R.id.borrower_work_industry_ev:
                Intent workIndustryIntent = new Intent(activity, IndustriesWheelAct.class);
                startActivityForResult(workIndustryIntent, 991);

                break;

            // Button 1 saves and stays on this screen. Button 2 saves, then opens PledgeListAct
            // once the server confirms.
            case R.id.borrower_btn1:
                checkAndSave(false);
                break;
            case R.id.borrower_btn2:
                checkAndSave(true);
                break;

            case R.id.guarantee_idNum_scan:
                startIdCardScan();
                // Sent to the spouse ID, name, sex and age views when the scan result comes back.
                isGuaranteeScan = true;
                break;
            case R.id.guarantee_sex_ev:
                if (sexCodes == null)
                {
                    CodeLoader.loadCodes(this, this, v.getId(), "SexTypeCD");
                    sexFromGuarantee = true;
                }
                else
                {
                    guaranteeSexEv.setItems(sexCodes);
                }
                break;
            case R.id.guarantee_is_overdue_ev:
                if (overdueCodes == null)
                {
                    CodeLoader.loadCodes(this, this, v.getId(), "IfTheOverdue");
                    overdueFromGuarantee = true;
                }
                else
                {
                    guaranteeIsOverdueEv.setItems(overdueCodes);
                }

                break;
            //点击左侧返回键
            case R.id.title_simple_leftLayout:
                // Leaving goes through a confirm dialog here, and also from the hardware back key
                // in onKeyDown.
                ProjectDialogs.confirmLeave(this);
                break;
            //点击首页
            case R.id.title_simple_rightLayout:
                ProjectDialogs.confirmBackHome(this, true);
                break;
        }
    }

    @Override
    public void onItemSelected(String code, View view)
    {
        // Client type 1 shows only the salaried panel, 3 shows only the business panel, and any
        // other code hides both. checkAndSave validates the sections by these same codes.
        if (view == mClientTypeSv)
        {
            if (TextUtils.equals("1", code))
            {
                managementInfoLl.setVisibility(View.GONE);
                salariedInfoLl.setVisibility(View.VISIBLE);
            }
            else if (TextUtils.equals("3", code))
            {
                managementInfoLl.setVisibility(View.VISIBLE);
                salariedInfoLl.setVisibility(View.GONE);
            }
            else
            {
                managementInfoLl.setVisibility(View.GONE);
                salariedInfoLl.setVisibility(View.GONE);
            }
        }
        else if (view == mMarriageSv)
        {
            // Code 10 hides the children row. Any other code shows it and restores the loaded
            // child count, skipping an empty value or the literal text null.
            if (TextUtils.equals("10", code))
            {
                borrowerChildrenLl.setVisibility(View.GONE);
            }
            else
            {
                borrowerChildrenLl.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(borrowerInfo.getChildNum()) && !TextUtils.equals("null", borrowerInfo.getChildNum()))
                    mChildrenEv.setText(borrowerInfo.getChildNum());
            }
            // 已婚
            if (TextUtils.equals("20", code))
            {
                // For code 20, setViewsGone(false, …) brings back the spouse block and red hint,
                // and setViewsGone(true, …) hides the spouse title and relation rows. Any other
                // code hides only the spouse block, so the red hint keeps its last state.
                ViewUtils.setViewsGone(false, new View[]{spouseInfoLl, overdueRedhintTextLl});
                ViewUtils.setViewsGone(true, new View[]{guaranteeTitleLayout, guaranteeRelationLl});
            }
            else
            {
                ViewUtils.setViewsGone(true, new View[]{spouseInfoLl});
            }

        }
    }

    /**
     * Checks run in a fixed order: the borrower form, then the work or business form picked by
     * client type, then the child count unless marriage is 10, then the spouse form when marriage
     * is 20. The first failure shows a toast and returns without sending. For example, client type
     * 1 with marriage 20 passes the borrower, work, child and spouse checks before saveBasicInfo
     * runs.
     */
    private void checkAndSave(boolean nextStep)
    {
        // Rebuilds borrowerInfo from the borrower form on every attempt. The section values below
        // are copied onto this new object, so a section that doesn't apply contributes nothing.
        borrowerInfo = borrowerForm.collect(true);
        String error = borrowerForm.validate(borrowerInfo);
        if (!TextUtils.isEmpty(error))
        {
            ToastUtil.showLong(this, error);
        }
        else
        {
            if (TextUtils.equals("1", borrowerInfo.getEmploymentType()))
            {
                workInfo = workForm.collect(true);
                String workError = workForm.validate(workInfo);
                if (!TextUtils.isEmpty(workError))
                {
                    ToastUtil.showLong(this, workError);
                    return;
                }
                else
                {
                    // The work values are validated in workInfo but read again from the views,
                    // because only borrowerInfo is posted. The industry label and code both come
                    // from the spinner.
                    borrowerInfo.setWorkCompanyName(mWorkCompanyEv.getText().toString());
                    borrowerInfo.setIndustryLabel(mWorkIndustrySv.getSelectName());
                    borrowerInfo.setIndustry(mWorkIndustrySv.getSelectCode());
                }


            }
            if (TextUtils.equals("3", borrowerInfo.getEmploymentType()))
            {
                companyInfo = companyForm.collect(true);
                String companyError = companyForm.validate(companyInfo);
                if (!TextUtils.isEmpty(companyError))
                {
                    ToastUtil.showLong(this, companyError);
                    return;
                }
                else
                {
                    borrowerInfo.setCompanyName(mCompanyNameEv.getText().toString());
                    borrowerInfo.setAddress(mCompanyAddressEv.getText().toString());
                    borrowerInfo.setBusiAge(mCompanyYearEv.getText().toString());
                    // This text value is overwritten by the later setBusinessIndustry call with
                    // the selected code, which is the value that gets sent.
                    borrowerInfo.setBusinessIndustry(mCompanyIndustrySv.getText().toString());
                    borrowerInfo.setBusiType(mCompanyTypeSv.getSelectCode().toString());
                    borrowerInfo.setPrincipalBiz(mCompanyWorkEv.getText().toString());
                    borrowerInfo.setBusinessIndustryLabel(mCompanyIndustrySv.getSelectName());
                    borrowerInfo.setBusinessIndustry(mCompanyIndustrySv.getSelectCode());
                    // The license number is sent as orgCode. companyForm does not check it because
                    // it isn't bound there.
                    borrowerInfo.setOrgCode(mCompanyLicenseEv.getText().toString());
                }
            }

            // Any marital code other than 10 needs a non-empty child count, read as raw text. Code
            // 10 always sends "0".
            if (!TextUtils.equals("10", borrowerInfo.getMarriageCd()))
            {
                if (TextUtils.isEmpty(mChildrenEv.getText().toString()))
                {
                    ToastUtil.show(this, "子女人数为必填项");
                    return;
                }
                borrowerInfo.setChildNum(mChildrenEv.getText().toString());
            }
            else
                borrowerInfo.setChildNum("0");

            if (TextUtils.equals("20", borrowerInfo.getMarriageCd()))
            {
                guaranteeInfo = guaranteeForm.collect(true);
                String spouseError = guaranteeForm.validate(guaranteeInfo);
                if (!TextUtils.isEmpty(spouseError))
                {
                    ToastUtil.showLong(this, spouseError);
                    return;
                }

                // The spouse values are copied field by field from the views onto the single
                // record that gets posted.
                borrowerInfo.setSpCustomerName(guaranteeNameEv.getText().toString());
                borrowerInfo.setSpSex(guaranteeSexEv.getSelectCode());
                borrowerInfo.setSpCertificateNum(guaranteeIdNumEv.getText().toString());
                // The relation type and data source are sent as the fixed value "1" whenever the
                // marriage code is 20.
                borrowerInfo.setSpRelationType("1");
                borrowerInfo.setSpCompanyName(guaranteeWorkCompanyEv.getText().toString());
                borrowerInfo.setSpMobilePhone(guaranteePhoneEv.getText().toString());
                borrowerInfo.setSpContinueOverdueNum(guaranteeLianxuDueEv.getText().toString());
                borrowerInfo.setSpTotalOverdueNum(guaranteeLeijiCiEv.getText().toString());
                borrowerInfo.setSpIfTheOverdue(guaranteeIsOverdueEv.getSelectCode());
                borrowerInfo.setDataSources("1");
            }
            // With an empty projectId, this method sets no project id on the collected record.
            if (!TextUtils.isEmpty(projectId))
                borrowerInfo.setProjectId(projectId);

            saveBasicInfo(nextStep);
        }
    }

    @Override
    public void onCodesLoaded(int requestId, String codeType, CodesBean response)
    {
        // Each branch stores the fetched list so later taps skip the request, then shows it on the
        // spinner that asked.
        if ("EmploymentType".equals(codeType))
        {
            employmentTypeCodes = response.getEmploymentType();
            mClientTypeSv.setItems(employmentTypeCodes);
        }
        else if ("MaritalStatus".equals(codeType))
        {
            maritalStatusCodes = response.getMaritalStatus();
            mMarriageSv.setItems(maritalStatusCodes);
        }
        else if ("CdsBusinessType".equals(codeType))
        {
            businessTypeCodes = response.getCdsBusinessType();
            mCompanyTypeSv.setItems(businessTypeCodes);
        }
        else if ("IfTheOverdue".equals(codeType))
        {
            overdueCodes = response.getIfTheOverdue();
            // One shared list serves two spinners. The flag set at tap time picks which one opens.
            if (overdueFromGuarantee)
                guaranteeIsOverdueEv.setItems(overdueCodes);
            else
                mIsOverdueSv.setItems(overdueCodes);

        }
        else if ("SexTypeCD".equals(codeType))
        {
            sexCodes = response.getSexTypeCD();
            if (sexFromGuarantee)
                guaranteeSexEv.setItems(sexCodes);
            else
                mSexSv.setItems(sexCodes);
        }
        else if ("Nation".equals(codeType))
        {
            nationCodes = response.getNation();
            mNationSv.setItems(nationCodes);
        }
    }

    // endregion

    class IdNumberWatcher implements TextWatcher
    {
        /**
         * Kept so afterTextChanged can tell which of the two ID fields fired, since one class
         * serves both.
         */
        private EditText watchedEditText;

        public IdNumberWatcher(EditText target)
        {
            watchedEditText = target;
            // The watcher attaches itself here, so constructing it in initViews is all that's
            // needed.
            watchedEditText.addTextChangedListener(this);
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after)
        {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count)
        {

        }

        @Override
        public void afterTextChanged(Editable s)
        {
            // Acts only at exactly 18 characters. The sex spinner is set when IdCardUtil.getGender
            // returns 男 or 女, and the age when getAge is non-zero. Any other length changes
            // nothing, so values already present stay.
            if (watchedEditText == mIdNumEv)
            {
                String id = mIdNumEv.getText().toString();
                if (id.length() == 18)
                {
                    if (!TextUtils.isEmpty(IdCardUtil.getGender(id)))
                    {
                        if (TextUtils.equals("男", IdCardUtil.getGender(id)))
                        {
                            mSexSv.setSelectByName("男");
                        }
                        else if (TextUtils.equals("女", IdCardUtil.getGender(id)))
                        {
                            mSexSv.setSelectByName("女");
                        }
                    }
                    if (IdCardUtil.getAge(id) != 0)
                    {
                        mAgeEv.setText(IdCardUtil.getAge(id) + "");
                    }
                }
            }

            // Same rule for the spouse ID field, writing to the spouse sex spinner and age field.
            if (watchedEditText == guaranteeIdNumEv)
            {
                String id = guaranteeIdNumEv.getText().toString();
                if (id.length() == 18)
                {
                    if (!TextUtils.isEmpty(IdCardUtil.getGender(id)))
                    {
                        if (TextUtils.equals("男", IdCardUtil.getGender(id)))
                        {
                            guaranteeSexEv.setSelectByName("男");
                        }
                        else if (TextUtils.equals("女", IdCardUtil.getGender(id)))
                        {
                            guaranteeSexEv.setSelectByName("女");
                        }
                    }
                    if (IdCardUtil.getAge(id) != 0)
                    {
                        guaranteeAgeEv.setText(IdCardUtil.getAge(id) + "");
                    }
                }
            }

        }
    }

    /***
     * 启动身份证扫描
     */
    public void startIdCardScan()
    {
        // The loading indicator wraps only these setup calls. The fields are filled in a(boolean),
        // whose code reads the result from g.a().q().
        showLoading(this);
        g.a().b(true);
        g.a().a(2);
        g.a().c(true);
        g.a().a(this, this);
        hideLoading();
    }

    @Override
    public void b(boolean hasResult)
    {
    }

    @Override
    public void a(boolean hasResult)
    {
        // With a result, each non-empty field of the card is written to the borrower or spouse
        // views according to isGuaranteeScan. Nation and address are written for the borrower
        // only, because the spouse section has no such views.
        if (hasResult)
        {
            EXIDCardResult card = g.a().q();
            if (card != null)
            {

                WLog.d(card.toString());
                //计算年龄


                if (!TextUtils.isEmpty(card.i))
                {
                    Date date = new Date();
                    long now = date.getTime();
                    // card.i is parsed with the pattern yyyy-MM-dd, and the age shown is
                    // DateUtils.yearDifference between the current time and that parsed time.
                    long birth = DateUtils.parseDate(card.i, "yyyy-MM-dd").getTime();
                    int age = DateUtils.yearDifference(now, birth);
                    if (isGuaranteeScan)
                    {
                        guaranteeAgeEv.setText("" + age);
                    }
                    else
                    {
                        mAgeEv.setText("" + age);
                    }


                }
                //身份证号码
                if (!TextUtils.isEmpty(card.d))
                {
                    if (isGuaranteeScan)
                    {
                        guaranteeIdNumEv.setText(card.d);
                    }
                    else
                    {
                        // Setting the number also fires IdNumberWatcher, which can set sex and age
                        // again from an 18-character value.
                        mIdNumEv.setText(card.d);
                    }

                }
                if (!TextUtils.isEmpty(card.e))
                {
                    if (isGuaranteeScan)
                    {
                        guaranteeNameEv.setText(card.e);
                    }
                    else
                    {

                        mBrrorNameEv.setText(card.e);
                    }
                }
                if (!TextUtils.isEmpty(card.h) && !isGuaranteeScan)
                {
                    //民族
                    String nation = card.h;
                    // A value without the 族 suffix gets it appended, and is then used both as the
                    // displayed text and for setSelectByName.
                    if (!nation.contains("族"))
                    {
                        nation += "族";
                    }
                    mNationSv.setText(nation);
                    mNationSv.setSelectByName(nation);
                }

                if (!TextUtils.isEmpty(card.f))
                {
                    //性别
                    if (isGuaranteeScan)
                    {
                        // The text and the by-name selection are set together from the same
                        // scanned value.
                        guaranteeSexEv.setText(card.f);
                        guaranteeSexEv.setSelectByName(card.f);
                    }
                    else
                    {
                        mSexSv.setText(card.f);
                        mSexSv.setSelectByName(card.f);
                    }
                }

                // The address goes only to the borrower's household address field.
                if (!TextUtils.isEmpty(card.g) && !isGuaranteeScan)
                {
                    //地址
                    mAddressEv.setText(card.g);
                }


            }
        }
    }

    @Override
    public void b_()
    {
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // Pairs with the exocr.a.b.a().a(this) call made in initViews.
        exocr.a.b.a().b();
    }

    // region Interactive

    private void loadBasicInfo()
    {
        // Posts projectId. On a non-null record it replaces borrowerInfo, fills all four forms
        // from it and applies the same visibility rules as onItemSelected for the loaded marriage
        // and client-type codes. A null record leaves the empty forms as they are.
        OkHttpUtils.post("https://app.lender.example/bxloan-manager/diligence/basicInfo").tag(this)
                .params("projectId", projectId)
                .execute(new LoadingDialogCallback<ProjectBasicInfo>(this, ProjectBasicInfo.class)
        {
            @Override
            public void onSuccess(boolean isFromCache, ProjectBasicInfo entity, Request request, Response response)
            {
                if (entity != null)
                {
                    borrowerInfo = entity;
                    borrowerForm.fill(borrowerInfo);

                    if (TextUtils.equals("10", borrowerInfo.getMarriageCd()))
                    {
                        borrowerChildrenLl.setVisibility(View.GONE);
                    }
                    else
                    {
                        borrowerChildrenLl.setVisibility(View.VISIBLE);
                        if (!TextUtils.isEmpty(borrowerInfo.getChildNum()) && !TextUtils.equals("null", borrowerInfo.getChildNum()))
                            mChildrenEv.setText(borrowerInfo.getChildNum());
                    }
                    // 已婚
                    if (TextUtils.equals("20", borrowerInfo.getMarriageCd()))
                    {
                        ViewUtils.setViewsGone(false, new View[]{spouseInfoLl, overdueRedhintTextLl});
                        ViewUtils.setViewsGone(true, new View[]{guaranteeTitleLayout, guaranteeRelationLl});
                        // The spouse form is filled from the same record, because the spouse
                        // values are sp-prefixed properties of ProjectBasicInfo.
                        guaranteeForm.fill(borrowerInfo);
                    }


                    // 客户类型
                    if (TextUtils.equals("1", borrowerInfo.getEmploymentType()))
                    {
                        managementInfoLl.setVisibility(View.GONE);
                        salariedInfoLl.setVisibility(View.VISIBLE);

                    }
                    else if (TextUtils.equals("3", borrowerInfo.getEmploymentType()))
                    {
                        managementInfoLl.setVisibility(View.VISIBLE);
                        salariedInfoLl.setVisibility(View.GONE);
                    }
                    else
                    {
                        managementInfoLl.setVisibility(View.GONE);
                        salariedInfoLl.setVisibility(View.GONE);
                    }

                    // The work and company forms are filled whatever the client type, so switching
                    // type later shows the loaded values.
                    workForm.fill(borrowerInfo);
                    // The industry spinners get their label and code by hand from the separate
                    // label and code properties.
                    mWorkIndustrySv.setText(borrowerInfo.getIndustryLabel());
                    mWorkIndustrySv.setSelectCode(borrowerInfo.getIndustry());


                    companyForm.fill(borrowerInfo);
                    mCompanyIndustrySv.setText(borrowerInfo.getBusinessIndustryLabel());
                    mCompanyIndustrySv.setSelectCode(borrowerInfo.getBusinessIndustry());
                    // Set directly because the license field is not bound in companyForm.
                    mCompanyLicenseEv.setText(borrowerInfo.getOrgCode());
                }
            }
        });
    }

    private void saveBasicInfo(final boolean nextStep)
    {
        // Posts the whole borrowerInfo as JSON. On success it shows a toast, opens PledgeListAct
        // with the same projectId when nextStep is true, then calls cancelRequests.
        OkHttpUtils.post("https://app.lender.example/bxloan-manager/diligence/saveBasicInfo").tag(this)
                .upJson(JSONObject.toJSONString(borrowerInfo))
                .execute(new LoadingDialogCallback<String>(this, String.class)
                {
                    @Override
                    public void onSuccess(boolean isFromCache, String result, Request request, Response response)
                    {
                        ToastUtil.showLong(activity, "保存成功!");
                        // 进入到下一步抵押信息
                        if (nextStep)
                        {
                            Intent nextIntent = new Intent(activity, PledgeListAct.class);
                            nextIntent.putExtra("projectId", projectId);
                            startActivity(nextIntent);
                        }
                        cancelRequests();
                    }
                });
    }

    // endregion

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a non-null result with resultCode 991 is read. Its Serializable extra "code" then
        // goes to the company industry spinner for request 990 or to the work industry spinner for
        // request 991, as value and label.
        if (data!=null)
        {
        if (resultCode==991)
        {
            Code code = (Code) data.getSerializableExtra("code");
            if (requestCode == 990)
            {
                mCompanyIndustrySv.setSelectCode(code.getValue());
                mCompanyIndustrySv.setText(code.getLabel());
            }
            else if (requestCode == 991)
            {
                mWorkIndustrySv.setSelectCode(code.getValue());
                mWorkIndustrySv.setText(code.getLabel());
            }
        }
        }

    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // Back shows the leave dialog and returns false. Every other key goes to the default
        // handling.
        if (keyCode == KeyEvent.KEYCODE_BACK)
        {
            ProjectDialogs.confirmLeave(this);
            return false;
        }
        else
            return super.onKeyDown(keyCode, event);
    }

}
