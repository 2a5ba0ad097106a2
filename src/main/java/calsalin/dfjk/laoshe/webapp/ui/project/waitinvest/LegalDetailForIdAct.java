/*
 * Fetches one judgment document by its id and shows it as plain text. initViews fills the title
 * bar, reads the "legalDetailId" extra and passes it to loadDocument, which posts it as lawinfoId.
 * The callback takes documentContent from the JSON object reply, strips its HTML markup and puts
 * the result in the single text view.
 */
package calsalin.dfjk.laoshe.webapp.ui.project.waitinvest;

import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import calsalin.dfjk.laoshe.webapp.R;
import calsalin.dfjk.laoshe.webapp.ui.project.util.ProjectDialogs;

import com.gbwl.library.okhttputils.OkHttpUtils;
import com.fenbelix.sdk.common.BaseActivity;
import com.fenbelix.sdk.utils.httpcallback.LoadingDialogCallback;
import com.fenbelix.sdk.widget.SimpleTitleView;

import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * 描述：法务文书ID详情
 */

public class LegalDetailForIdAct extends BaseActivity {
    @BindView(R.id.title_simple_layout)
    SimpleTitleView titleSimpleLayout;
    @BindView(R.id.text)
    TextView text;


    private String legalDetailId;

    @Override
    protected int getLayoutId() {
        return R.layout.project_legal_detail_forid_main;
    }

    @Override
    public void initViews() {
        titleSimpleLayout.setMainTitle("裁判文书详情");
        titleSimpleLayout.setLeftImageResource(R.drawable.title_back);
        titleSimpleLayout.setLeftClickListener(this);
        titleSimpleLayout.setRightImageResource(R.drawable.title_home_icon);
        titleSimpleLayout.setRightClickListener(this);

        // A missing extra makes this null, and that null is the value loadDocument receives as its
        // parameter.
        legalDetailId = getIntent().getStringExtra("legalDetailId");
        loadDocument(legalDetailId);
    }

    @Override
    public void widgetOnClick(View view) {
        switch (view.getId()) {
            case R.id.title_simple_leftLayout:
                cancelRequests();
                break;
            case R.id.title_simple_rightLayout:
                ProjectDialogs.confirmBackHome(this,false);
                break;
        }
    }

    private void loadDocument(String lawinfoId) {
        OkHttpUtils.post("https://app.lending.example/loan-manager/diligence/judgmentDocumentDetail")
                .tag(this)
                .params("lawinfoId", lawinfoId)
                .execute(new LoadingDialogCallback<String>(LegalDetailForIdAct.this, String.class) {
                    @Override
                    public void onSuccess(boolean isFromCache, String data, Request request, Response response) {
                        if (!TextUtils.isEmpty(data)) {
                            // A reply that is not a JSON object, or that has no documentContent
                            // key, throws here, and the catch leaves the text view unchanged.
                            try {
                                JSONObject jsonObject = new JSONObject(data);
                                String documentContent = jsonObject.getString("documentContent");
                                // Html.fromHtml parses the markup into styled text and toString
                                // keeps only its characters, so tags, styling and links are
                                // dropped, e.g. "<b>Ruling</b>" becomes just "Ruling".
                                documentContent = Html.fromHtml(documentContent).toString();
                                text.setText(documentContent);
                            } catch (Exception e) {
                            }
                        }
                    }
                });
    }
}
