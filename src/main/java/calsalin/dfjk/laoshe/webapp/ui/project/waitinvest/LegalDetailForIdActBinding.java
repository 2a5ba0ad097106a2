/*
 * Binds a LegalDetailForIdAct target's title and a single TextView, then nulls both in unbind. A
 * repeated unbind call throws once the target reference has been cleared.
 */
package calsalin.dfjk.laoshe.webapp.ui.project.waitinvest;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import calsalin.dfjk.laoshe.webapp.R;

import com.fenbelix.sdk.widget.SimpleTitleView;

public class LegalDetailForIdActBinding<T extends LegalDetailForIdAct> implements Unbinder {
  protected T target;

  public LegalDetailForIdActBinding(T target, Finder finder, Object source) {
    this.target = target;

    // The title field here is named titleSimpleLayout, not mTitleView, but it is bound to the same
    // title_simple_layout id.
    target.titleSimpleLayout = finder.findRequiredViewAsType(source, R.id.title_simple_layout, "field 'titleSimpleLayout'", SimpleTitleView.class);
    target.text = finder.findRequiredViewAsType(source, R.id.text, "field 'text'", TextView.class);
  }

  @Override public void unbind() {
    // Throws if unbind has already run.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleSimpleLayout = null;
    target.text = null;

    this.target = null;
  }
}
