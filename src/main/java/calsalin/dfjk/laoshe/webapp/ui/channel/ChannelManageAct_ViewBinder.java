/*
 * Implements ButterKnife's ViewBinder for ChannelManageAct by returning a new
 * ChannelManageActUnbinder built from the target, finder and source.
 */
package calsalin.dfjk.laoshe.webapp.ui.channel;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ChannelManageAct_ViewBinder implements ViewBinder<ChannelManageAct> {
  @Override
  public Unbinder bind(final Finder finder, final ChannelManageAct target, Object source) {
    return new ChannelManageActUnbinder<>(target, finder, source);
  }
}
