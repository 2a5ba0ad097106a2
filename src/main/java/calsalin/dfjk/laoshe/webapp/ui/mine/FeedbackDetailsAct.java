/*
 * Shows one past feedback item and the reply to it. The id arrives as the "Id" extra, which
 * HistoryFeedbackAct sets when a row is tapped, and is posted as "id". A successful response
 * replaces feedbackDetails and fills the views through showDetails. Only the first reply is shown,
 * and when there is none the answer block is hidden.
 */
package calsalin.dfjk.laoshe.webapp.ui.mine;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import calsalin.dfjk.laoshe.webapp.R;
import calsalin.dfjk.laoshe.webapp.entitys.FeedbackDetailsBean;

import com.gbwl.library.okhttputils.OkHttpUtils;
import com.fenbelix.sdk.common.BaseActivity;
import com.fenbelix.sdk.utils.httpcallback.LoadingDialogCallback;
import com.fenbelix.sdk.widget.SimpleTitleView;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public class FeedbackDetailsAct extends BaseActivity {

    @BindView(R.id.title_simple_layout)
    SimpleTitleView titleSimpleLayout;
    @BindView(R.id.question_title_tv)
    TextView questionTitleTv;
    @BindView(R.id.question_date_tv)
    TextView questionDateTv;
    @BindView(R.id.question_classification_tv)
    TextView questionClassificationTv;
    @BindView(R.id.question_content_tv)
    TextView questionContentTv;
    @BindView(R.id.answer_date_tv)
    TextView answerDateTv;
    @BindView(R.id.answer_tv)
    TextView answerTv;
    @BindView(R.id.answer_Rl)
    RelativeLayout answerRl;
    /**
     * Read from the "Id" extra in initViews and sent unchanged as the "id" parameter.
     */
    private String feedbackId;
    private FeedbackDetailsBean feedbackDetails;

    @Override
    protected int getLayoutId() {
        return R.layout.mine_feedback_details;
    }

    @Override
    public void initViews() {
        titleSimpleLayout.setMainTitle("历史反馈详情");
        titleSimpleLayout.setLeftClickListener(this);
        titleSimpleLayout.setLeftImageResource(R.drawable.title_back);
        feedbackId = getIntent().getStringExtra("Id");
        // Empty placeholder so the field is never null before the response arrives; showDetails is
        // only called after a success.
        feedbackDetails = new FeedbackDetailsBean();
        loadFeedbackDetails();
    }

    /**
     * Expects feedbackDetails to hold the server's response; the date and type lines get fixed
     * labels put in front of them.
     */
    public void showDetails() {
        questionTitleTv.setText(feedbackDetails.getTitle());
        questionDateTv.setText( "时间：" + feedbackDetails.getCreatetime());
        questionClassificationTv.setText("分类：" + feedbackDetails.getFeedbackType());
        questionContentTv.setText(feedbackDetails.getContent());
        // Only reply 0 is shown; with an empty reply list, answerRl is hidden rather than showing
        // blank fields.
        if (feedbackDetails.getReplyList().size() > 0) {
            answerDateTv.setText("答复时间：" + feedbackDetails.getReplyList().get(0).getReplytime());
            answerTv.setText(feedbackDetails.getReplyList().get(0).getContent());

        } else {
            answerRl.setVisibility(View.GONE);
        }
    }

    @Override
    public void widgetOnClick(View v) {
        switch (v.getId()) {
            case R.id.title_simple_leftLayout:
                // The back arrow only calls the base class's cancelRequests, which the request
                // below is tagged for.
                cancelRequests();
                break;
            default:
                break;
        }
    }

    public void loadFeedbackDetails() {
        OkHttpUtils.post("https://app-server.example/bxloan-manager/center/getFeedBackById")
                .tag(this)
                .params("id", feedbackId)
                .execute(new LoadingDialogCallback<FeedbackDetailsBean>(this, FeedbackDetailsBean.class, false, true) {
                    @Override
                    public void onSuccess(boolean isFromCache, FeedbackDetailsBean detailsBean, Request request,
                                          @Nullable Response response) {
                        // A null bean leaves the views as the layout defines them.
                        if (detailsBean != null) {
                            feedbackDetails = detailsBean;
                            showDetails();
                        }
                    }

                    @Override
                    public void onError(boolean isFromCache, Call call, Response response,
                                        Exception e) {
                        super.onError(isFromCache, call, response, e);
                    }
                });
    }
}
