/*
 * Looks up the spinners, text inputs, layouts, button and list view of a PledgeBasicFra by
 * resource id and stores each in the matching field of the fragment, then clears those fields
 * again on unbind. The constructor does every lookup at once through the Finder against source, so
 * the fragment's fields hold views only from construction until unbind. The target reference is
 * the shared state: the constructor sets it, unbind reads it, nulls the same fields in the same
 * order and then drops it, so one instance binds and unbinds once.
 */
package calsalin.dfjk.laoshe.webapp.ui.project.pledge;

import android.support.v7.widget.RecyclerView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import calsalin.dfjk.laoshe.webapp.R;

import com.fenbelix.sdk.widget.spinner.SpinnerView;

/**
 * T lets a subclass of PledgeBasicFra use this same unbinder, because every field written here is
 * reached through the PledgeBasicFra bound.
 */
public class PledgeBasicFraUnbinder<T extends PledgeBasicFra> implements Unbinder {
  /**
   * Non-null from construction until unbind; null afterwards marks the bindings as cleared.
   */
  protected T target;

  /**
   * Each lookup is required: if an id is absent from source or the view has another type,
   * findRequiredViewAsType throws, and the quoted field name is what its message reports. A layout
   * change therefore fails here rather than showing up later as a null field.
   */
  public PledgeBasicFraUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    // The class argument, not the field suffix, decides the type. For example, mHouseStateSv gets
    // a SpinnerView from an id ending in _ev, and mHousePropertyTypeEv further down is a
    // SpinnerView as well.
    target.mHouseStateSv = finder.findRequiredViewAsType(source, R.id.guarantee_house_guaState_ev, "field 'mHouseStateSv'", SpinnerView.class);
    target.mYiyamoneyEv = finder.findRequiredViewAsType(source, R.id.guarantee_yiya_surmoney_ev, "field 'mYiyamoneyEv'", EditText.class);
    target.mHouseTypeSv = finder.findRequiredViewAsType(source, R.id.guarantee_house_type_ev, "field 'mHouseTypeSv'", SpinnerView.class);
    target.mHouseAreaEv = finder.findRequiredViewAsType(source, R.id.guarantee_house_area_ev, "field 'mHouseAreaEv'", EditText.class);
    target.mHouseDateEv = finder.findRequiredViewAsType(source, R.id.guarantee_house_date_ev, "field 'mHouseDateEv'", EditText.class);
    target.mHouseLevelEv = finder.findRequiredViewAsType(source, R.id.guarantee_house_level_ev, "field 'mHouseLevelEv'", EditText.class);
    target.mHouseCurrlevelEv = finder.findRequiredViewAsType(source, R.id.guarantee_house_currlevel_ev, "field 'mHouseCurrlevelEv'", EditText.class);
    target.mHouseTowardSv = finder.findRequiredViewAsType(source, R.id.guarantee_house_toward_ev, "field 'mHouseTowardSv'", SpinnerView.class);
    target.mHouseIsliftSv = finder.findRequiredViewAsType(source, R.id.guarantee_house_islift_ev, "field 'mHouseIsliftSv'", SpinnerView.class);
    target.mHouseIsselfSv = finder.findRequiredViewAsType(source, R.id.guarantee_house_isself_ev, "field 'mHouseIsselfSv'", SpinnerView.class);
    target.mHouseIsonlySv = finder.findRequiredViewAsType(source, R.id.guarantee_house_isonly_ev, "field 'mHouseIsonlySv'", SpinnerView.class);
    target.mHouseIssalesSv = finder.findRequiredViewAsType(source, R.id.guarantee_house_issales_ev, "field 'mHouseIssalesSv'", SpinnerView.class);
    target.mHouseUsestateSv = finder.findRequiredViewAsType(source, R.id.guarantee_house_usestate_ev, "field 'mHouseUsestateSv'", SpinnerView.class);
    target.mHouseCardEv = finder.findRequiredViewAsType(source, R.id.guarantee_house_card_ev, "field 'mHouseCardEv'", EditText.class);
    target.mHouseRelationSv = finder.findRequiredViewAsType(source, R.id.guarantee_relation_ev, "field 'mHouseRelationSv'", SpinnerView.class);
    target.mIdNumEv = finder.findRequiredViewAsType(source, R.id.guarantee_idNum_ev, "field 'mIdNumEv'", EditText.class);
    target.mNumeEv = finder.findRequiredViewAsType(source, R.id.guarantee_name_ev, "field 'mNumeEv'", EditText.class);
    target.mAgeEv = finder.findRequiredViewAsType(source, R.id.guarantee_age_ev, "field 'mAgeEv'", EditText.class);
    target.mSexSv = finder.findRequiredViewAsType(source, R.id.guarantee_sex_ev, "field 'mSexSv'", SpinnerView.class);
    target.mWorkCompanyEv = finder.findRequiredViewAsType(source, R.id.guarantee_work_company_ev, "field 'mWorkCompanyEv'", EditText.class);
    target.mPhoneEv = finder.findRequiredViewAsType(source, R.id.guarantee_phone_ev, "field 'mPhoneEv'", EditText.class);
    target.mOverDueEv = finder.findRequiredViewAsType(source, R.id.guarantee_lianxu_due_ev, "field 'mOverDueEv'", EditText.class);
    target.mOverDueCountEv = finder.findRequiredViewAsType(source, R.id.guarantee_leiji_ci_ev, "field 'mOverDueCountEv'", EditText.class);
    target.mIsOverdueSv = finder.findRequiredViewAsType(source, R.id.guarantee_is_overdue_ev, "field 'mIsOverdueSv'", SpinnerView.class);
    // From here the lookups go past form inputs to containers (LinearLayout), a label (TextView),
    // a Button and a RecyclerView, each cast to exactly the class given.
    target.mYiyamoneyLl = finder.findRequiredViewAsType(source, R.id.guarantee_yiya_surmoney_layout, "field 'mYiyamoneyLl'", LinearLayout.class);
    target.mHouseMainLl = finder.findRequiredViewAsType(source, R.id.guarantee_main, "field 'mHouseMainLl'", LinearLayout.class);
    target.mHouseSelfTv = finder.findRequiredViewAsType(source, R.id.guarantee_house_self_tv, "field 'mHouseSelfTv'", TextView.class);
    target.mHousePropertyTypeEv = finder.findRequiredViewAsType(source, R.id.guarantee_house_property_type_ev, "field 'mHousePropertyTypeEv'", SpinnerView.class);
    target.mHouseLandageEv = finder.findRequiredViewAsType(source, R.id.guarantee_house_landage_ev, "field 'mHouseLandageEv'", EditText.class);
    target.mortgageAddBtn = finder.findRequiredViewAsType(source, R.id.mortgage_add_btn, "field 'mortgageAddBtn'", Button.class);
    target.mRecyclerView = finder.findRequiredViewAsType(source, R.id.mortgage_add_rv, "field 'mRecyclerView'", RecyclerView.class);
    target.mortgageAddLl = finder.findRequiredViewAsType(source, R.id.mortgage_add_ll, "field 'mortgageAddLl'", LinearLayout.class);
    target.guaranteeAddressEv = finder.findRequiredViewAsType(source, R.id.guarantee_address_ev, "field 'guaranteeAddressEv'", EditText.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second call finds target already null and throws instead of doing nothing, so unbinding
    // twice is caught.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // After these assignments the fragment holds none of these views, and any use of these fields
    // after unbind sees null.
    target.mHouseStateSv = null;
    target.mYiyamoneyEv = null;
    target.mHouseTypeSv = null;
    target.mHouseAreaEv = null;
    target.mHouseDateEv = null;
    target.mHouseLevelEv = null;
    target.mHouseCurrlevelEv = null;
    target.mHouseTowardSv = null;
    target.mHouseIsliftSv = null;
    target.mHouseIsselfSv = null;
    target.mHouseIsonlySv = null;
    target.mHouseIssalesSv = null;
    target.mHouseUsestateSv = null;
    target.mHouseCardEv = null;
    target.mHouseRelationSv = null;
    target.mIdNumEv = null;
    target.mNumeEv = null;
    target.mAgeEv = null;
    target.mSexSv = null;
    target.mWorkCompanyEv = null;
    target.mPhoneEv = null;
    target.mOverDueEv = null;
    target.mOverDueCountEv = null;
    target.mIsOverdueSv = null;
    target.mYiyamoneyLl = null;
    target.mHouseMainLl = null;
    target.mHouseSelfTv = null;
    target.mHousePropertyTypeEv = null;
    target.mHouseLandageEv = null;
    target.mortgageAddBtn = null;
    target.mRecyclerView = null;
    target.mortgageAddLl = null;
    target.guaranteeAddressEv = null;

    // Cleared last, so the null check above trips only after every field has been reset.
    this.target = null;
  }
}
