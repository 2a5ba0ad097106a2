/*
 * Binds UpdatePasdAct's title bar, three password fields and submit button by resource id in the
 * constructor and nulls them in unbind.
 */
package calsalin.dfjk.laoshe.webapp.ui.mine;

import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import calsalin.dfjk.laoshe.webapp.R;

import com.fenbelix.sdk.widget.SimpleTitleView;

public class UpdatePasdActUnbinder<T extends UpdatePasdAct> implements Unbinder {
  protected T target;

  public UpdatePasdActUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    // The title view lands in mTitleView and the submit control is a TextView, not a Button; each
    // lookup fails if the id or type does not match.
    target.mTitleView = finder.findRequiredViewAsType(source, R.id.title_simple_layout, "field 'mTitleView'", SimpleTitleView.class);
    target.mOldPwd = finder.findRequiredViewAsType(source, R.id.update_pasd_old, "field 'mOldPwd'", EditText.class);
    target.mNewPwd = finder.findRequiredViewAsType(source, R.id.update_pasd_new, "field 'mNewPwd'", EditText.class);
    target.mConfrimPwd = finder.findRequiredViewAsType(source, R.id.update_pasd_confrim, "field 'mConfrimPwd'", EditText.class);
    target.mBtn = finder.findRequiredViewAsType(source, R.id.update_pasd_btn, "field 'mBtn'", TextView.class);
  }

  @Override
  public void unbind() {
    // Later calls return here since target is nulled once fields are cleared.
    if (target == null) {
      return;
    }
    target.mTitleView = null;
    target.mOldPwd = null;
    target.mNewPwd = null;
    target.mConfrimPwd = null;
    target.mBtn = null;
    target = null;
  }
}
