/*
 * Shows a text handed over by the caller, with no network request. initViews reads the "richType"
 * and "richText" intent extras, picks the title from richType and sets richText on the text view.
 * It reuses the layout of the judgment-document screen.
 */
package calsalin.dfjk.laoshe.webapp.ui.project.waitinvest;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import calsalin.dfjk.laoshe.webapp.R;
import calsalin.dfjk.laoshe.webapp.ui.project.util.ProjectDialogs;

import com.fenbelix.sdk.common.BaseActivity;
import com.fenbelix.sdk.widget.SimpleTitleView;

/**
 * 描述：富文本 异议备注 和执行内容
 */

public class LegalDetailForRichTextAct extends BaseActivity {
    @BindView(R.id.title_simple_layout)
    SimpleTitleView titleSimpleLayout;
    @BindView(R.id.text)
    TextView text;


    private String richType;
    private String richText;

    @Override
    protected int getLayoutId() {
        return R.layout.project_legal_detail_forid_main;
    }

    @Override
    public void initViews() {
        titleSimpleLayout.setLeftImageResource(R.drawable.title_back);
        titleSimpleLayout.setLeftClickListener(this);
        titleSimpleLayout.setRightImageResource(R.drawable.title_home_icon);
        titleSimpleLayout.setRightClickListener(this);

        richType = getIntent().getStringExtra("richType");
        // Only these two exact richType values set a main title; any other value, or a missing
        // extra, leaves the main title unset.
        if (TextUtils.equals("异议备注",richType)){
            titleSimpleLayout.setMainTitle("异议备注详情");
        }else if (TextUtils.equals("执行内容",richType)) {
            titleSimpleLayout.setMainTitle("执行内容详情");
        }
        richText = getIntent().getStringExtra("richText");
        // The text is shown exactly as passed, with no HTML parsing, unlike the judgment-document
        // screen that shares this layout.
        text.setText(richText);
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

}
