/*
 * Binds thirteen views of a submit form from source into a SubmitApplyAct target: a title bar, two
 * spinner views, several text labels and linear layouts for prompts and hints. unbind nulls the
 * same thirteen fields and then the target. When a view is added or removed, the constructor and
 * unbind must be kept in step, or a stale reference stays on the target.
 */
package calsalin.dfjk.laoshe.webapp.ui.project.waitinvest;

import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import calsalin.dfjk.laoshe.webapp.R;

import com.fenbelix.sdk.widget.SimpleTitleView;
import com.fenbelix.sdk.widget.spinner.SpinnerView;

public class SubmitApplyActBinding<T extends SubmitApplyAct> implements Unbinder {
  protected T target;

  /**
   * Lookups run top to bottom. A missing id throws partway through, leaving earlier fields filled
   * and later ones untouched.
   */
  public SubmitApplyActBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.mTitleView = finder.findRequiredViewAsType(source, R.id.title_simple_layout, "field 'mTitleView'", SimpleTitleView.class);
    target.mSubmitTo = finder.findRequiredViewAsType(source, R.id.submit_to_view, "field 'mSubmitTo'", SpinnerView.class);
    target.mIsExc = finder.findRequiredViewAsType(source, R.id.submit_isExc_view, "field 'mIsExc'", SpinnerView.class);
    target.mIsExcText = finder.findRequiredViewAsType(source, R.id.submit_isExc_prompt_text, "field 'mIsExcText'", TextView.class);
    target.mIsExcPrompt = finder.findRequiredViewAsType(source, R.id.submit_isExc_prompt, "field 'mIsExcPrompt'", LinearLayout.class);
    target.submitExcTypeLl = finder.findRequiredViewAsType(source, R.id.submit_exc_type_ll, "field 'submitExcTypeLl'", LinearLayout.class);
    // This lookup uses findRequiredView without a type, so no cast check is made and a plain View
    // is stored. The target field must therefore be declared as View or a supertype of it.
    target.submitExcTypeLine = finder.findRequiredView(source, R.id.submit_exc_type_line, "field 'submitExcTypeLine'");
    target.maxLoanAmtValueText = finder.findRequiredViewAsType(source, R.id.maxLoanAmtValue_text, "field 'maxLoanAmtValueText'", TextView.class);
    target.collateralRateValueText = finder.findRequiredViewAsType(source, R.id.collateralRateValue_text, "field 'collateralRateValueText'", TextView.class);
    target.houseAgeValueText = finder.findRequiredViewAsType(source, R.id.houseAgeValue_text, "field 'houseAgeValueText'", TextView.class);
    target.houseAreaValueText = finder.findRequiredViewAsType(source, R.id.houseAreaValue_text, "field 'houseAreaValueText'", TextView.class);
    target.submitIsExcUpper = finder.findRequiredViewAsType(source, R.id.submit_isExc_upper, "field 'submitIsExcUpper'", LinearLayout.class);
    target.submitIsExcHint = finder.findRequiredViewAsType(source, R.id.submit_isExc_hint, "field 'submitIsExcHint'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Guards against a double release: after the first unbind, target is null, so a repeat call
    // throws rather than touching the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTitleView = null;
    target.mSubmitTo = null;
    target.mIsExc = null;
    target.mIsExcText = null;
    target.mIsExcPrompt = null;
    target.submitExcTypeLl = null;
    target.submitExcTypeLine = null;
    target.maxLoanAmtValueText = null;
    target.collateralRateValueText = null;
    target.houseAgeValueText = null;
    target.houseAreaValueText = null;
    target.submitIsExcUpper = null;
    target.submitIsExcHint = null;

    this.target = null;
  }
}
