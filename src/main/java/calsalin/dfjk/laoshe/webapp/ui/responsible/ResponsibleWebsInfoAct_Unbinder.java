/*
 * Binds and releases the four title-bar and WebView fields of the activity; the constructor fills
 * them and unbind clears them.
 */
package calsalin.dfjk.laoshe.webapp.ui.responsible;

import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import calsalin.dfjk.laoshe.webapp.R;

/**
 * Looks up and assigns the bound views of ResponsibleWebsInfoAct.
 */
public class ResponsibleWebsInfoAct_Unbinder<T extends ResponsibleWebsInfoAct> implements Unbinder {
  protected T target;

  public ResponsibleWebsInfoAct_Unbinder(T target, Finder finder, Object source) {
    this.target = target;

    // Each lookup is required, so a layout without one of these ids fails at bind time rather than
    // leaving a null field.
    target.webviewLeftIv = finder.findRequiredViewAsType(source, R.id.webview_left_iv, "field 'webviewLeftIv'", ImageView.class);
    target.webviewTitleText = finder.findRequiredViewAsType(source, R.id.webview_title_text, "field 'webviewTitleText'", TextView.class);
    target.webviewTitle = finder.findRequiredViewAsType(source, R.id.webview_title, "field 'webviewTitle'", RelativeLayout.class);
    target.mWebView = finder.findRequiredViewAsType(source, R.id.webview, "field 'mWebView'", WebView.class);
  }

  @Override
  public void unbind() {
    // target is cleared at the end, so a second unbind call does nothing.
    if (target == null) {
      return;
    }
    target.webviewLeftIv = null;
    target.webviewTitleText = null;
    target.webviewTitle = null;
    target.mWebView = null;
    target = null;
  }
}
