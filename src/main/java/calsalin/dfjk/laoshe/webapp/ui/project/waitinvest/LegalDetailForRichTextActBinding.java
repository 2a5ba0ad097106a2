/*
 * Binds a LegalDetailForRichTextAct target's title and a TextView under the id text, then nulls
 * both and the target reference in unbind. Any later unbind call throws.
 */
package calsalin.dfjk.laoshe.webapp.ui.project.waitinvest;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import calsalin.dfjk.laoshe.webapp.R;

import com.fenbelix.sdk.widget.SimpleTitleView;

public class LegalDetailForRichTextActBinding<T extends LegalDetailForRichTextAct> implements Unbinder {
  protected T target;

  public LegalDetailForRichTextActBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.titleSimpleLayout = finder.findRequiredViewAsType(source, R.id.title_simple_layout, "field 'titleSimpleLayout'", SimpleTitleView.class);
    // The text field is a plain TextView. This binding only looks up the view, so whatever the
    // screen shows in it is set elsewhere.
    target.text = finder.findRequiredViewAsType(source, R.id.text, "field 'text'", TextView.class);
  }

  @Override public void unbind() {
    // A null target means this binding was already unbound.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleSimpleLayout = null;
    target.text = null;

    this.target = null;
  }
}
