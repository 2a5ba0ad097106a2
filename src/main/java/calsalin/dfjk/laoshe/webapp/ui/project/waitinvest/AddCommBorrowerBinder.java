/*
 * Binds the twelve views of a borrower form (the title bar, three SpinnerViews, seven EditTexts
 * and one LinearLayout) onto the target activity's fields, and drops them again on unbind. The
 * constructor resolves every view through the Finder against the given source. Construction and
 * unbind therefore bracket the period in which the activity may touch these fields; reading one
 * after unbind yields null.
 */
package calsalin.dfjk.laoshe.webapp.ui.project.waitinvest;

import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import calsalin.dfjk.laoshe.webapp.R;

import com.fenbelix.sdk.widget.SimpleTitleView;
import com.fenbelix.sdk.widget.spinner.SpinnerView;

public class AddCommBorrowerBinder<T extends AddCommBorrowerAct> implements Unbinder {
  protected T target;

  public AddCommBorrowerBinder(T target, Finder finder, Object source) {
    this.target = target;

    // Each lookup is required: if the layout behind source lacks the id, the Finder throws with
    // the description string naming the field, so renaming a field means updating that string too.
    target.mTitleView = finder.findRequiredViewAsType(source, R.id.title_simple_layout, "field 'mTitleView'", SimpleTitleView.class);
    target.mHouseRelationSv = finder.findRequiredViewAsType(source, R.id.guarantee_relation_ev, "field 'mHouseRelationSv'", SpinnerView.class);
    target.mIdNumEv = finder.findRequiredViewAsType(source, R.id.guarantee_idNum_ev, "field 'mIdNumEv'", EditText.class);
    target.mNumeEv = finder.findRequiredViewAsType(source, R.id.guarantee_name_ev, "field 'mNumeEv'", EditText.class);
    target.mSexSv = finder.findRequiredViewAsType(source, R.id.guarantee_sex_ev, "field 'mSexSv'", SpinnerView.class);
    target.mAgeEv = finder.findRequiredViewAsType(source, R.id.guarantee_age_ev, "field 'mAgeEv'", EditText.class);
    target.mWorkCompanyEv = finder.findRequiredViewAsType(source, R.id.guarantee_work_company_ev, "field 'mWorkCompanyEv'", EditText.class);
    target.mPhoneEv = finder.findRequiredViewAsType(source, R.id.guarantee_phone_ev, "field 'mPhoneEv'", EditText.class);
    target.mOverDueEv = finder.findRequiredViewAsType(source, R.id.guarantee_lianxu_due_ev, "field 'mOverDueEv'", EditText.class);
    target.mOverDueCountEv = finder.findRequiredViewAsType(source, R.id.guarantee_leiji_ci_ev, "field 'mOverDueCountEv'", EditText.class);
    target.mIsOverdueSv = finder.findRequiredViewAsType(source, R.id.guarantee_is_overdue_ev, "field 'mIsOverdueSv'", SpinnerView.class);
    target.overdueRedhintTextLl = finder.findRequiredViewAsType(source, R.id.overdue_redhint_text_ll, "field 'overdueRedhintTextLl'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    // Copying the field to a local and returning on null lets unbind be called more than once; the
    // final assignment below sets up that early return.
    T target = this.target;
    if (target == null) {
      return;
    }
    target.mTitleView = null;
    target.mHouseRelationSv = null;
    target.mIdNumEv = null;
    target.mNumeEv = null;
    target.mSexSv = null;
    target.mAgeEv = null;
    target.mWorkCompanyEv = null;
    target.mPhoneEv = null;
    target.mOverDueEv = null;
    target.mOverDueCountEv = null;
    target.mIsOverdueSv = null;
    target.overdueRedhintTextLl = null;
    this.target = null;
  }

}
