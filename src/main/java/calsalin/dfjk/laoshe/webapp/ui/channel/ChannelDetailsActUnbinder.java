/*
 * Fills ChannelDetailsAct's title view and two LinearLayout fields from the layout when
 * constructed, and nulls them again in unbind, after which the activity must not touch those
 * fields.
 */
package calsalin.dfjk.laoshe.webapp.ui.channel;

import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import calsalin.dfjk.laoshe.webapp.R;

import com.fenbelix.sdk.widget.SimpleTitleView;

public class ChannelDetailsActUnbinder<T extends ChannelDetailsAct> implements Unbinder {
  protected T target;

  public ChannelDetailsActUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    // Each lookup is required: the quoted text names the field in the error raised when the id is
    // missing or the view has another type.
    target.titleSimpleLayout = finder.findRequiredViewAsType(source, R.id.title_simple_layout, "field 'titleSimpleLayout'", SimpleTitleView.class);
    target.channelDetailsLl1 = finder.findRequiredViewAsType(source, R.id.channel_details_ll1, "field 'channelDetailsLl1'", LinearLayout.class);
    target.channelDetailsLl2 = finder.findRequiredViewAsType(source, R.id.channel_details_ll2, "field 'channelDetailsLl2'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    if (target == null) {
      return;
    }
    target.titleSimpleLayout = null;
    target.channelDetailsLl1 = null;
    target.channelDetailsLl2 = null;
    target = null;
  }
}
