/*
 * Binds MineFra's ten views to its fields by resource id when constructed and releases them in
 * unbind. Construction is the whole binding step, so the fragment's views are usable only after it
 * returns and until unbind clears them.
 */
package calsalin.dfjk.laoshe.webapp.ui.mine;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import calsalin.dfjk.laoshe.webapp.R;

public class MineFraUnbinder<T extends MineFra> implements Unbinder {
  protected T target;

  public MineFraUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    // Every lookup is required: a missing id or a view of another type fails here, with the quoted
    // text naming the field.
    target.mineMainView1 = finder.findRequiredViewAsType(source, R.id.mine_main_view1, "field 'mineMainView1'", ImageView.class);
    target.mineMainView2 = finder.findRequiredViewAsType(source, R.id.mine_main_view2, "field 'mineMainView2'", TextView.class);
    target.mineMainView3 = finder.findRequiredViewAsType(source, R.id.mine_main_view3, "field 'mineMainView3'", TextView.class);
    target.mineMainLayout1 = finder.findRequiredViewAsType(source, R.id.mine_main_layout1, "field 'mineMainLayout1'", RelativeLayout.class);
    target.mineMainLayout2 = finder.findRequiredViewAsType(source, R.id.mine_main_layout2, "field 'mineMainLayout2'", LinearLayout.class);
    target.mineMainLayout3 = finder.findRequiredViewAsType(source, R.id.mine_main_layout3, "field 'mineMainLayout3'", LinearLayout.class);
    target.mineMainLayout4 = finder.findRequiredViewAsType(source, R.id.mine_main_layout4, "field 'mineMainLayout4'", LinearLayout.class);
    // The update marker field mineVersionIv is read from the id mine_updateversion_remind_id, so
    // field and id names differ here.
    target.mineVersionIv = finder.findRequiredViewAsType(source, R.id.mine_updateversion_remind_id, "field 'mineVersionIv'", ImageView.class);
    target.btnExit = finder.findRequiredViewAsType(source, R.id.btn_exit, "field 'btnExit'", Button.class);
    target.mineVersionText = finder.findRequiredViewAsType(source, R.id.mine_version_text, "field 'mineVersionText'", TextView.class);
  }

  @Override
  public void unbind() {
    // Repeat calls return here because target is nulled at the end.
    if (target == null) {
      return;
    }
    target.mineMainView1 = null;
    target.mineMainView2 = null;
    target.mineMainView3 = null;
    target.mineMainLayout1 = null;
    target.mineMainLayout2 = null;
    target.mineMainLayout3 = null;
    target.mineMainLayout4 = null;
    target.mineVersionIv = null;
    target.btnExit = null;
    target.mineVersionText = null;
    // Clearing target last also releases the fragment itself from this object.
    target = null;
  }
}
