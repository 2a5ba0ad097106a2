/*
 * Binds a title bar and a text input, found by id in source, into an OpinionAct target's fields,
 * and nulls them again on unbind.
 */
package calsalin.dfjk.laoshe.webapp.ui.project.waitinvest;

import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import calsalin.dfjk.laoshe.webapp.R;

import com.fenbelix.sdk.widget.SimpleTitleView;

public class OpinionActBinding<T extends OpinionAct> implements Unbinder {
  protected T target;

  public OpinionActBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.mTitleView = finder.findRequiredViewAsType(source, R.id.title_simple_layout, "field 'mTitleView'", SimpleTitleView.class);
    target.mEditText = finder.findRequiredViewAsType(source, R.id.opinion_ev, "field 'mEditText'", EditText.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTitleView = null;
    target.mEditText = null;

    // Clearing target makes any later unbind call fail with IllegalStateException instead of
    // silently doing nothing.
    this.target = null;
  }
}
