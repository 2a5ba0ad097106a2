/*
 * Connects LegalQueryAct's view fields to the views in its inflated layout and releases them
 * again. The constructor looks up each view id through the Butter Knife Finder, casting to the
 * field's type, and writes the result straight into the activity's fields, so it must run before
 * the activity touches them. unbind reverses this by setting each of those fields to null and then
 * dropping its own reference to the activity.
 */
package calsalin.dfjk.laoshe.webapp.ui.utilities;

import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import calsalin.dfjk.laoshe.webapp.R;

import com.fenbelix.sdk.widget.MultiStateView;
import com.fenbelix.sdk.widget.SimpleTitleView;
import com.fenbelix.sdk.widget.spinner.SpinnerView;

public class LegalQueryBinder<T extends LegalQueryAct> implements Unbinder {
  protected T target;

  /**
   * Every lookup here is required: if the id is absent from source or the view has another type,
   * Butter Knife throws, and the quoted field description goes into the error message.
   */
  public LegalQueryBinder(T target, Finder finder, Object source) {
    this.target = target;

    target.titleSimpleLayout = finder.findRequiredViewAsType(source, R.id.title_simple_layout, "field 'titleSimpleLayout'", SimpleTitleView.class);
    target.mTypeSv = finder.findRequiredViewAsType(source, R.id.legal_subject_type_sv, "field 'mTypeSv'", SpinnerView.class);
    target.mNameTv = finder.findRequiredViewAsType(source, R.id.legal_subject_name_tv, "field 'mNameTv'", TextView.class);
    target.mNameEv = finder.findRequiredViewAsType(source, R.id.legal_subject_name_ev, "field 'mNameEv'", EditText.class);
    target.mNumberTv = finder.findRequiredViewAsType(source, R.id.legal_subject_number_tv, "field 'mNumberTv'", TextView.class);
    target.mNumberEv = finder.findRequiredViewAsType(source, R.id.legal_subject_number_ev, "field 'mNumberEv'", EditText.class);
    target.resetBtn = finder.findRequiredViewAsType(source, R.id.reset_btn, "field 'resetBtn'", TextView.class);
    target.queryBtn = finder.findRequiredViewAsType(source, R.id.query_btn, "field 'queryBtn'", TextView.class);
    target.mMultiStateView = finder.findRequiredViewAsType(source, R.id.multiStateView, "field 'mMultiStateView'", MultiStateView.class);
    target.mRecyclerView = finder.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", RecyclerView.class);
    target.mPromptLl = finder.findRequiredViewAsType(source, R.id.legal_subject_prompt_ll, "field 'mPromptLl'", LinearLayout.class);
    // Looked up without a cast, so no type check happens for this one.
    target.mPromptLine = finder.findRequiredView(source, R.id.legal_subject_prompt_line, "field 'mPromptLine'");
  }

  @Override
  public void unbind() {
    // Guards against a second unbind: the first call ends by clearing target, so any later call
    // returns at once.
    if (target == null) {
      return;
    }
    target.titleSimpleLayout = null;
    target.mTypeSv = null;
    target.mNameTv = null;
    target.mNameEv = null;
    target.mNumberTv = null;
    target.mNumberEv = null;
    target.resetBtn = null;
    target.queryBtn = null;
    target.mMultiStateView = null;
    target.mRecyclerView = null;
    target.mPromptLl = null;
    target.mPromptLine = null;
    target = null;
  }
}
