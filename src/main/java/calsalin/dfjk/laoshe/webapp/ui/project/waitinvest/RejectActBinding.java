/*
 * Follows the same pattern for a RejectAct target: the constructor copies the title bar and the
 * text input into its fields, and unbind releases them.
 */
package calsalin.dfjk.laoshe.webapp.ui.project.waitinvest;

import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import calsalin.dfjk.laoshe.webapp.R;

import com.fenbelix.sdk.widget.SimpleTitleView;

public class RejectActBinding<T extends RejectAct> implements Unbinder {
  protected T target;

  public RejectActBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.mTitleView = finder.findRequiredViewAsType(source, R.id.title_simple_layout, "field 'mTitleView'", SimpleTitleView.class);
    target.mEditText = finder.findRequiredViewAsType(source, R.id.reject_ev, "field 'mEditText'", EditText.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws, so callers must release the bindings
    // only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTitleView = null;
    target.mEditText = null;

    this.target = null;
  }
}
