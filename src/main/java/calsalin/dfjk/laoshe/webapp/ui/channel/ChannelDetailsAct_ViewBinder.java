package calsalin.dfjk.laoshe.webapp.ui.channel;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ChannelDetailsAct_ViewBinder implements ViewBinder<ChannelDetailsAct> {
  @Override
  public Unbinder bind(final Finder finder, final ChannelDetailsAct target, Object source) {
    return new ChannelDetailsActUnbinder<>(target, finder, source);
  }
}
