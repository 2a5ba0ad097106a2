/*
 * Wires the add-borrower list screen's title bar, recycler view and add button into fields of the
 * target activity, and releases them on unbind. The constructor must run after the target's layout
 * exists, because each lookup is required and fails if its view is absent.
 */
package calsalin.dfjk.laoshe.webapp.ui.project.waitinvest;

import android.support.v7.widget.RecyclerView;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import calsalin.dfjk.laoshe.webapp.R;

import com.fenbelix.sdk.widget.SimpleTitleView;

public class AddBorrowerListBinder<T extends AddBorrowerListAct> implements Unbinder {
  protected T target;

  public AddBorrowerListBinder(T target, Finder finder, Object source) {
    this.target = target;

    target.mTitleView = finder.findRequiredViewAsType(source, R.id.title_simple_layout, "field 'mTitleView'", SimpleTitleView.class);
    target.recyclerView = finder.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.addBorrowerBtn = finder.findRequiredViewAsType(source, R.id.add_borrower_btn, "field 'addBorrowerBtn'", Button.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) {
      return;
    }
    target.mTitleView = null;
    target.recyclerView = null;
    target.addBorrowerBtn = null;
    // Clearing the target last makes a repeated unbind return early at the null check above.
    this.target = null;
  }

}
