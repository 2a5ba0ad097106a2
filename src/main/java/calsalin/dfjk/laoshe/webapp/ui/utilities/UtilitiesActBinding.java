/*
 * Wires the title bar and the grid view of an UtilitiesAct target to views found in a source by
 * resource id, and clears them again on unbind. Each lookup requires a view of the stated type.
 */
package calsalin.dfjk.laoshe.webapp.ui.utilities;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import calsalin.dfjk.laoshe.webapp.R;

import com.fenbelix.sdk.widget.MGridView;
import com.fenbelix.sdk.widget.SimpleTitleView;

public class UtilitiesActBinding<T extends UtilitiesAct> implements Unbinder {
  protected T target;

  public UtilitiesActBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.titleSimpleLayout = finder.findRequiredViewAsType(source, R.id.title_simple_layout, "field 'titleSimpleLayout'", SimpleTitleView.class);
    target.utilitiesItem = finder.findRequiredViewAsType(source, R.id.utilities_item, "field 'utilitiesItem'", MGridView.class);
  }

  @Override
  public void unbind() {
    // A second unbind returns here at once, because the first one already cleared target.
    if (target == null) {
      return;
    }
    target.titleSimpleLayout = null;
    target.utilitiesItem = null;
    target = null;
  }
}
