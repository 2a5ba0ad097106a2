/*
 * Binds the borrower information form's views to fields of a BorrowerInfoAct target, and releases
 * them again in unbind. The constructor finds each view by resource id in the source through the
 * Finder. It writes the views onto the target in three runs: the borrower's own and work fields
 * first, then the layout groups, then the fields prefixed guarantee and the spouse group. unbind
 * nulls the same fields, then nulls the target reference, so the binding can be unbound only once.
 * Any further call throws IllegalStateException.
 */
package calsalin.dfjk.laoshe.webapp.ui.project.waitinvest;

import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import calsalin.dfjk.laoshe.webapp.R;

import com.fenbelix.sdk.widget.SimpleTitleView;
import com.fenbelix.sdk.widget.spinner.SpinnerView;

/**
 * The target's fields are assigned directly from here, so they must be visible to this class. Any
 * BorrowerInfoAct subclass can be bound.
 */
public class BorrowerInfoActBinding<T extends BorrowerInfoAct> implements Unbinder {
  /**
   * Set by the constructor and cleared at the end of unbind; a null value marks a binding that has
   * already been released.
   */
  protected T target;

  /**
   * Every lookup is required: a missing id, or a view of the wrong class, makes the Finder throw
   * with the quoted field name. Because fields are assigned one by one, an exception partway
   * leaves the earlier ones set on the target.
   */
  public BorrowerInfoActBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.mTitleView = finder.findRequiredViewAsType(source, R.id.title_simple_layout, "field 'mTitleView'", SimpleTitleView.class);
    target.mIdNumEv = finder.findRequiredViewAsType(source, R.id.borrower_idNum_ev, "field 'mIdNumEv'", EditText.class);
    target.mBrrorNameEv = finder.findRequiredViewAsType(source, R.id.borrower_brrorName_ev, "field 'mBrrorNameEv'", EditText.class);
    // The id ends in _ev, but the field is bound as a SpinnerView. The class passed here, not the
    // id's suffix, decides which widget the layout must hold. The nation, overdue, client type and
    // marriage spinners below follow the same pattern.
    target.mSexSv = finder.findRequiredViewAsType(source, R.id.borrower_sex_ev, "field 'mSexSv'", SpinnerView.class);
    target.mAgeEv = finder.findRequiredViewAsType(source, R.id.borrower_age_ev, "field 'mAgeEv'", EditText.class);
    target.mNationSv = finder.findRequiredViewAsType(source, R.id.borrower_nation_ev, "field 'mNationSv'", SpinnerView.class);
    target.mAddressEv = finder.findRequiredViewAsType(source, R.id.borrower_address_ev, "field 'mAddressEv'", EditText.class);
    // The overdue pair uses ids borrower_lianxu_due_ev and borrower_leiji_ci_ev under the field
    // names mOverDueEv and mOverDueCountEv. Keep each id with the field named in its quoted
    // string.
    target.mOverDueEv = finder.findRequiredViewAsType(source, R.id.borrower_lianxu_due_ev, "field 'mOverDueEv'", EditText.class);
    target.mOverDueCountEv = finder.findRequiredViewAsType(source, R.id.borrower_leiji_ci_ev, "field 'mOverDueCountEv'", EditText.class);
    target.mIsOverdueSv = finder.findRequiredViewAsType(source, R.id.borrower_is_overdue_ev, "field 'mIsOverdueSv'", SpinnerView.class);
    target.mClientTypeSv = finder.findRequiredViewAsType(source, R.id.borrower_client_type_ev, "field 'mClientTypeSv'", SpinnerView.class);
    target.mMarriageSv = finder.findRequiredViewAsType(source, R.id.borrower_marriage_state_ev, "field 'mMarriageSv'", SpinnerView.class);
    target.mChildrenEv = finder.findRequiredViewAsType(source, R.id.borrower_children_count_ev, "field 'mChildrenEv'", EditText.class);
    target.mPhoneEv = finder.findRequiredViewAsType(source, R.id.borrower_phone_ev, "field 'mPhoneEv'", EditText.class);
    target.mFamilyAddressEv = finder.findRequiredViewAsType(source, R.id.borrower_family_address_ev, "field 'mFamilyAddressEv'", EditText.class);
    // The fields prefixed mCompany are bound separately from mWorkCompanyEv and mWorkIndustrySv.
    // The container groups managementInfoLl and salariedInfoLl follow, a few lines below.
    target.mCompanyNameEv = finder.findRequiredViewAsType(source, R.id.borrower_company_name_ev, "field 'mCompanyNameEv'", EditText.class);
    target.mCompanyAddressEv = finder.findRequiredViewAsType(source, R.id.borrower_company_address_ev, "field 'mCompanyAddressEv'", EditText.class);
    target.mCompanyYearEv = finder.findRequiredViewAsType(source, R.id.borrower_company_year_ev, "field 'mCompanyYearEv'", EditText.class);
    target.mCompanyIndustrySv = finder.findRequiredViewAsType(source, R.id.borrower_company_industry_ev, "field 'mCompanyIndustrySv'", SpinnerView.class);
    target.mCompanyTypeSv = finder.findRequiredViewAsType(source, R.id.borrower_company_type_ev, "field 'mCompanyTypeSv'", SpinnerView.class);
    target.mCompanyWorkEv = finder.findRequiredViewAsType(source, R.id.borrower_company_work_ev, "field 'mCompanyWorkEv'", EditText.class);
    target.mCompanyLicenseEv = finder.findRequiredViewAsType(source, R.id.borrower_company_license_ev, "field 'mCompanyLicenseEv'", EditText.class);
    target.mWorkCompanyEv = finder.findRequiredViewAsType(source, R.id.borrower_work_company_ev, "field 'mWorkCompanyEv'", EditText.class);
    target.mWorkIndustrySv = finder.findRequiredViewAsType(source, R.id.borrower_work_industry_ev, "field 'mWorkIndustrySv'", SpinnerView.class);
    // These layout groups are bound as LinearLayout. Views under them that are also bound are
    // still reached through their own fields, not through the container.
    target.managementInfoLl = finder.findRequiredViewAsType(source, R.id.management_info_ll, "field 'managementInfoLl'", LinearLayout.class);
    target.salariedInfoLl = finder.findRequiredViewAsType(source, R.id.salaried_info_ll, "field 'salariedInfoLl'", LinearLayout.class);
    target.borrowerChildrenLl = finder.findRequiredViewAsType(source, R.id.borrower_children_ll, "field 'borrowerChildrenLl'", LinearLayout.class);
    target.guaranteeText1 = finder.findRequiredViewAsType(source, R.id.guarantee_text1, "field 'guaranteeText1'", TextView.class);
    target.guaranteeDelete = finder.findRequiredViewAsType(source, R.id.guarantee_delete, "field 'guaranteeDelete'", TextView.class);
    target.guaranteeTitleLayout = finder.findRequiredViewAsType(source, R.id.guarantee_title_layout, "field 'guaranteeTitleLayout'", RelativeLayout.class);
    // Although the name ends in Ev, this field is bound as a SpinnerView, as are guaranteeSexEv
    // and guaranteeIsOverdueEv. Changing any of them to EditText would make the lookup throw,
    // unless the layout changes too.
    target.guaranteeRelationEv = finder.findRequiredViewAsType(source, R.id.guarantee_relation_ev, "field 'guaranteeRelationEv'", SpinnerView.class);
    target.guaranteeRelationLl = finder.findRequiredViewAsType(source, R.id.guarantee_relation_ll, "field 'guaranteeRelationLl'", LinearLayout.class);
    target.guaranteeIdNumEv = finder.findRequiredViewAsType(source, R.id.guarantee_idNum_ev, "field 'guaranteeIdNumEv'", EditText.class);
    // The scan control is bound as an ImageView, and the delete control as a TextView. Both must
    // keep exactly those widget classes in the layout.
    target.guaranteeIdNumScan = finder.findRequiredViewAsType(source, R.id.guarantee_idNum_scan, "field 'guaranteeIdNumScan'", ImageView.class);
    target.guaranteeNameEv = finder.findRequiredViewAsType(source, R.id.guarantee_name_ev, "field 'guaranteeNameEv'", EditText.class);
    target.guaranteeSexEv = finder.findRequiredViewAsType(source, R.id.guarantee_sex_ev, "field 'guaranteeSexEv'", SpinnerView.class);
    target.guaranteeAgeEv = finder.findRequiredViewAsType(source, R.id.guarantee_age_ev, "field 'guaranteeAgeEv'", EditText.class);
    target.guaranteeWorkCompanyEv = finder.findRequiredViewAsType(source, R.id.guarantee_work_company_ev, "field 'guaranteeWorkCompanyEv'", EditText.class);
    target.guaranteePhoneEv = finder.findRequiredViewAsType(source, R.id.guarantee_phone_ev, "field 'guaranteePhoneEv'", EditText.class);
    target.guaranteeLianxuDueEv = finder.findRequiredViewAsType(source, R.id.guarantee_lianxu_due_ev, "field 'guaranteeLianxuDueEv'", EditText.class);
    target.guaranteeLeijiCiEv = finder.findRequiredViewAsType(source, R.id.guarantee_leiji_ci_ev, "field 'guaranteeLeijiCiEv'", EditText.class);
    target.guaranteeIsOverdueEv = finder.findRequiredViewAsType(source, R.id.guarantee_is_overdue_ev, "field 'guaranteeIsOverdueEv'", SpinnerView.class);
    // overdueRedhintTextLl, guaranteeMain and spouseInfoLl are containers bound as LinearLayout.
    // They are the last three lookups, so a failure in any earlier one leaves all three unset.
    target.overdueRedhintTextLl = finder.findRequiredViewAsType(source, R.id.overdue_redhint_text_ll, "field 'overdueRedhintTextLl'", LinearLayout.class);
    target.guaranteeMain = finder.findRequiredViewAsType(source, R.id.guarantee_main, "field 'guaranteeMain'", LinearLayout.class);
    target.spouseInfoLl = finder.findRequiredViewAsType(source, R.id.spouse_info_ll, "field 'spouseInfoLl'", LinearLayout.class);
  }

  @Override public void unbind() {
    T target = this.target;
    // Throws on a second unbind, because the target reference was nulled by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // This list must mirror the constructor's assignments field for field. A field left out here
    // would keep its view after unbind.
    target.mTitleView = null;
    target.mIdNumEv = null;
    target.mBrrorNameEv = null;
    target.mSexSv = null;
    target.mAgeEv = null;
    target.mNationSv = null;
    target.mAddressEv = null;
    target.mOverDueEv = null;
    target.mOverDueCountEv = null;
    target.mIsOverdueSv = null;
    target.mClientTypeSv = null;
    target.mMarriageSv = null;
    target.mChildrenEv = null;
    target.mPhoneEv = null;
    target.mFamilyAddressEv = null;
    target.mCompanyNameEv = null;
    target.mCompanyAddressEv = null;
    target.mCompanyYearEv = null;
    target.mCompanyIndustrySv = null;
    target.mCompanyTypeSv = null;
    target.mCompanyWorkEv = null;
    target.mCompanyLicenseEv = null;
    target.mWorkCompanyEv = null;
    target.mWorkIndustrySv = null;
    target.managementInfoLl = null;
    target.salariedInfoLl = null;
    target.borrowerChildrenLl = null;
    target.guaranteeText1 = null;
    target.guaranteeDelete = null;
    target.guaranteeTitleLayout = null;
    target.guaranteeRelationEv = null;
    target.guaranteeRelationLl = null;
    target.guaranteeIdNumEv = null;
    target.guaranteeIdNumScan = null;
    target.guaranteeNameEv = null;
    target.guaranteeSexEv = null;
    target.guaranteeAgeEv = null;
    target.guaranteeWorkCompanyEv = null;
    target.guaranteePhoneEv = null;
    target.guaranteeLianxuDueEv = null;
    target.guaranteeLeijiCiEv = null;
    target.guaranteeIsOverdueEv = null;
    target.overdueRedhintTextLl = null;
    target.guaranteeMain = null;
    target.spouseInfoLl = null;

    // Clearing this last means unbind can be called only once, and the target is no longer held by
    // the binding.
    this.target = null;
  }
}
