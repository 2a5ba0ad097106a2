/*
 * Fills a SingleBackAct target's title bar and text input fields from views in source. unbind
 * nulls both fields and then the target reference, so it works once per binding.
 */
package calsalin.dfjk.laoshe.webapp.ui.project.waitinvest;

import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import calsalin.dfjk.laoshe.webapp.R;

import com.fenbelix.sdk.widget.SimpleTitleView;

public class SingleBackActBinding<T extends SingleBackAct> implements Unbinder {
  protected T target;

  public SingleBackActBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.mTitleView = finder.findRequiredViewAsType(source, R.id.title_simple_layout, "field 'mTitleView'", SimpleTitleView.class);
    // If this view is missing, the title bar field is already set when the exception is thrown,
    // which leaves the target half-bound.
    target.mEditText = finder.findRequiredViewAsType(source, R.id.singlereturn_ev, "field 'mEditText'", EditText.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTitleView = null;
    target.mEditText = null;

    this.target = null;
  }
}
