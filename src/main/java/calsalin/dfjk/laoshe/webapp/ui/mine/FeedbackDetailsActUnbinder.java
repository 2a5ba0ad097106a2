/*
 * Attaches the question-and-answer detail views of a FeedbackDetailsAct to its fields by resource
 * id, and detaches them on unbind. The target is kept in a field so unbind can clear the same
 * eight references it set. All binding happens in the constructor, so the activity's fields are
 * only usable after it returns.
 */
package calsalin.dfjk.laoshe.webapp.ui.mine;

import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import calsalin.dfjk.laoshe.webapp.R;

import com.fenbelix.sdk.widget.SimpleTitleView;

public class FeedbackDetailsActUnbinder<T extends FeedbackDetailsAct> implements Unbinder {
  protected T target;

  public FeedbackDetailsActUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    target.titleSimpleLayout = finder.findRequiredViewAsType(source, R.id.title_simple_layout, "field 'titleSimpleLayout'", SimpleTitleView.class);
    target.questionDateTv = finder.findRequiredViewAsType(source, R.id.question_date_tv, "field 'questionDateTv'", TextView.class);
    target.questionClassificationTv = finder.findRequiredViewAsType(source, R.id.question_classification_tv, "field 'questionClassificationTv'", TextView.class);
    target.questionContentTv = finder.findRequiredViewAsType(source, R.id.question_content_tv, "field 'questionContentTv'", TextView.class);
    target.answerDateTv = finder.findRequiredViewAsType(source, R.id.answer_date_tv, "field 'answerDateTv'", TextView.class);
    target.answerTv = finder.findRequiredViewAsType(source, R.id.answer_tv, "field 'answerTv'", TextView.class);
    // The answer container is looked up as a RelativeLayout under the id answer_Rl; the type given
    // here must match the layout or the lookup fails.
    target.answerRl = finder.findRequiredViewAsType(source, R.id.answer_Rl, "field 'answerRl'", RelativeLayout.class);
    target.questionTitleTv = finder.findRequiredViewAsType(source, R.id.question_title_tv, "field 'questionTitleTv'", TextView.class);
  }

  @Override
  public void unbind() {
    if (target == null) {
      return;
    }
    target.titleSimpleLayout = null;
    target.questionDateTv = null;
    target.questionClassificationTv = null;
    target.questionContentTv = null;
    target.answerDateTv = null;
    target.answerTv = null;
    target.answerRl = null;
    target.questionTitleTv = null;
    // Dropping the target last means a repeated unbind stops at the null check above.
    target = null;
  }
}
