/*
 * Hosts a drill-down picker for industry codes. On start it posts for the top-level list, stores
 * it in the intent extra "codes" and shows the first IndustriesSubFra. Each fragment pushes its
 * list onto codeStack, and each branch tap adds another fragment to the back stack. The static
 * instance is how the fragments reach this activity, so it is set only once initViews has run.
 */
package calsalin.dfjk.laoshe.webapp.ui.project.industries;

import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;

import calsalin.dfjk.laoshe.webapp.R;

import com.alibaba.fastjson.JSONArray;
import com.gbwl.library.okhttputils.OkHttpUtils;
import com.fenbelix.sdk.common.BaseActivity;
import com.fenbelix.sdk.utils.ViewUtils;
import com.fenbelix.sdk.utils.httpcallback.LoadingDialogCallback;
import com.fenbelix.sdk.widget.spinner.Code;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

/**
 * Industries wheel activity
 */
public class IndustriesWheelAct extends BaseActivity {
    public static IndustriesWheelAct instance;
    /**
     * One entry per level that has been shown, in order; the last entry is the level currently on
     * screen.
     */
    public List<ArrayList<Code>> codeStack;
    public ArrayList<Code> industryCodes;

    @Override
    protected int getLayoutId() {
        return R.layout.project_industries_main;
    }

    @Override
    public void initViews() {
        instance = this;
        codeStack = new ArrayList<>();
        ViewUtils.setOnClickListeners(this,
                findViewById(R.id.industries_close),
                findViewById(R.id.industries_back)
        );
        loadIndustries();
    }

    public void showSubFragment(){
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Each level replaces the previous fragment and is added to the back stack, so
        // onBackPressed returns to the level before it.
        transaction.replace(R.id.industries_sub,new IndustriesSubFra());
        transaction.addToBackStack(null);
        transaction.commitAllowingStateLoss();
    }

    @Override
    public void widgetOnClick(View v) {
        switch (v.getId()) {
            case R.id.industries_close:{
                cancelRequests();
                break;
            }
            case R.id.industries_back:{
                // Example: with three levels pushed, positon is 2, so the list at index 1 goes
                // back into "codes", entries 2 and 1 are removed, one entry is left, and the back
                // stack is popped. With one level or none, this acts like close.
                int positon = codeStack.size()-1;
                if(positon <= 0){
                    cancelRequests();
                }
                else{
                    ArrayList<Code> codes = codeStack.get(positon-1);
                    codeStack.remove(positon);
                    codeStack.remove(positon-1);
                    getIntent().putExtra("codes",codes);
                    onBackPressed();
                }
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key is consumed and handled like close, so it never pops a level; only
        // the on-screen back button does.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            cancelRequests();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    private void loadIndustries() {
        OkHttpUtils.post("https://app.server.example/bxloan-manager/diligence/industries")
                .tag(this)
                .execute(new LoadingDialogCallback<String>(this, String.class) {
                    @Override
                    public void onSuccess(boolean isFromCache, String data, Request request, Response response) {
                        // The parsed list is cast to ArrayList so that it can be put into the
                        // intent as a Serializable extra.
                        industryCodes = (ArrayList<Code>) JSONArray.parseArray(data, Code.class);
                        getIntent().putExtra("codes",industryCodes);
                        showSubFragment();
                    }
                });
    }

    public void pushCodes(ArrayList<Code> codes){
        codeStack.add(codes);
    }
}
