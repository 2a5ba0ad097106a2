/*
 * Wires LoginSecondAct's views: the constructor finds the title, both spinners and the button by
 * id in source and stores them in the activity's fields. unbind clears them again and releases the
 * target.
 */
package calsalin.dfjk.laoshe.webapp.ui.login;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import calsalin.dfjk.laoshe.webapp.R;

import com.fenbelix.sdk.widget.SimpleTitleView;
import com.fenbelix.sdk.widget.spinner.SpinnerView;

public class LoginSecondActBinding<T extends LoginSecondAct> implements Unbinder
{
  protected T target;

  public LoginSecondActBinding( T target, Finder finder, Object source )
  {
    this.target = target;

    // Each lookup fails if its id is missing or the view has another type, naming the field given
    // in the quoted text.
    target.mTitleView = finder.findRequiredViewAsType( source, R.id.title_simple_layout, "field 'mTitleView'", SimpleTitleView.class );
    target.mOrgAcc = finder.findRequiredViewAsType( source, R.id.login_orgacc, "field 'mOrgAcc'", SpinnerView.class );
    target.mOrg = finder.findRequiredViewAsType( source, R.id.login_org, "field 'mOrg'", SpinnerView.class );
    target.mBtn = finder.findRequiredViewAsType( source, R.id.login_btn, "field 'mBtn'", TextView.class );
  }

  @Override
  public void unbind()
  {
    // Calling unbind twice is harmless, because target is null after the first call.
    if (target == null) {
      return;
    }
    target.mTitleView = null;
    target.mOrgAcc = null;
    target.mOrg = null;
    target.mBtn = null;
    target = null;
  }
}
