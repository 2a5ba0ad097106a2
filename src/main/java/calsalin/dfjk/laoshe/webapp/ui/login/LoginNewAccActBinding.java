/*
 * Wires LoginNewAccAct's views: the constructor looks up each required view by id in source and
 * assigns it to the activity's package-visible field. unbind nulls those fields and drops the
 * target.
 */
package calsalin.dfjk.laoshe.webapp.ui.login;

import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import calsalin.dfjk.laoshe.webapp.R;

import com.fenbelix.sdk.widget.SimpleTitleView;

public class LoginNewAccActBinding<T extends LoginNewAccAct> implements Unbinder
{
  protected T target;

  public LoginNewAccActBinding( T target, Finder finder, Object source )
  {
    this.target = target;

    // findRequiredViewAsType fails when the id is absent or the view is another type; the quoted
    // text names the field in that failure.
    target.mTitleView = finder.findRequiredViewAsType( source, R.id.title_simple_layout, "field 'mTitleView'", SimpleTitleView.class );
    target.mLoginAcc = finder.findRequiredViewAsType( source, R.id.login_acc, "field 'mLoginAcc'", EditText.class );
    target.mLoginPwd = finder.findRequiredViewAsType( source, R.id.login_pwd, "field 'mLoginPwd'", EditText.class );
    target.mLoginTv = finder.findRequiredViewAsType( source, R.id.login_tv, "field 'mLoginTv'", TextView.class );
  }

  @Override
  public void unbind()
  {
    // A repeated unbind returns here because the first call already cleared target.
    if (target == null) {
      return;
    }
    target.mTitleView = null;
    target.mLoginAcc = null;
    target.mLoginPwd = null;
    target.mLoginTv = null;
    target = null;
  }
}
