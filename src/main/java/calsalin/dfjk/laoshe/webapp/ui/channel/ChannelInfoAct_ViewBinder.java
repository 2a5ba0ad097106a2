/*
 * Implements ButterKnife's ViewBinder for ChannelInfoAct by returning a new ChannelInfoActUnbinder
 * built from the target, finder and source.
 */
package calsalin.dfjk.laoshe.webapp.ui.channel;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ChannelInfoAct_ViewBinder implements ViewBinder<ChannelInfoAct> {
  @Override
  public Unbinder bind(final Finder finder, final ChannelInfoAct target, Object source) {
    return new ChannelInfoActUnbinder<>(target, finder, source);
  }
}
