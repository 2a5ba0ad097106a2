/*
 * Binds a ChannelUserAct by creating its unbinder, which looks up the views at once and is
 * returned for later unbinding.
 */
package calsalin.dfjk.laoshe.webapp.ui.channel;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ChannelUserAct_ViewBinder implements ViewBinder<ChannelUserAct> {
  @Override
  public Unbinder bind(Finder finder, ChannelUserAct target,
                                                                Object source) {
    return new ChannelUserActUnbinder<>(target, finder, source);
  }
}
