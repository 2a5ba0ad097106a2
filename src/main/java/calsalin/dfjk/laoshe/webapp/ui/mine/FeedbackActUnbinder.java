/*
 * Binds the feedback form's views onto a FeedbackAct and releases them again: the constructor
 * looks up each view by resource id in the given source and stores it in the target's fields.
 * unbind later clears those same fields, so the views are usable only between the two calls.
 */
package calsalin.dfjk.laoshe.webapp.ui.mine;

import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import calsalin.dfjk.laoshe.webapp.R;

import com.fenbelix.sdk.widget.SimpleTitleView;
import com.fenbelix.sdk.widget.spinner.SpinnerView;

public class FeedbackActUnbinder<T extends FeedbackAct> implements Unbinder {
  protected T target;

  public FeedbackActUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    // Each lookup fails at once if the id is missing or the view is not of the named type; the
    // quoted text names the field in that failure.
    target.titleSimpleLayout = finder.findRequiredViewAsType(source, R.id.title_simple_layout, "field 'titleSimpleLayout'", SimpleTitleView.class);
    target.classifySp = finder.findRequiredViewAsType(source, R.id.classify_sp, "field 'classifySp'", SpinnerView.class);
    target.opinionHeadEv = finder.findRequiredViewAsType(source, R.id.opinion_head_ev, "field 'opinionHeadEv'", EditText.class);
    target.opinionEv = finder.findRequiredViewAsType(source, R.id.opinion_ev, "field 'opinionEv'", EditText.class);
    target.feedbackImgRv = finder.findRequiredViewAsType(source, R.id.feedback_img_rv, "field 'feedbackImgRv'", RecyclerView.class);
    target.feedbackBtn = finder.findRequiredViewAsType(source, R.id.feedback_btn, "field 'feedbackBtn'", TextView.class);
  }

  @Override
  public void unbind() {
    // A second call finds target already null and returns without touching anything.
    if (target == null) {
      return;
    }
    target.titleSimpleLayout = null;
    target.classifySp = null;
    target.opinionHeadEv = null;
    target.opinionEv = null;
    target.feedbackImgRv = null;
    target.feedbackBtn = null;
    target = null;
  }
}
