/*
 * Shows one level of the industry code tree. The list comes from the hosting activity's intent
 * extra "codes", is pushed onto IndustriesWheelAct's codeStack, and is shown in a vertical list.
 * Tapping a leaf returns it to the caller with result code 991 and closes the activity. Tapping a
 * branch writes its children into the same extra and asks the activity for a new fragment, which
 * reads them when it initializes.
 */
package calsalin.dfjk.laoshe.webapp.ui.project.industries;

import android.coamctech.library.wlog.WLog;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import calsalin.dfjk.laoshe.webapp.R;

import com.fenbelix.sdk.common.BaseLazyFragment;
import com.fenbelix.sdk.widget.recyclerView.BaseQuickAdapter;
import com.fenbelix.sdk.widget.spinner.Code;

import java.util.ArrayList;

/**
 *Industries Sub Fragment
 */
public class IndustriesSubFra extends BaseLazyFragment implements BaseQuickAdapter.OnItemClickListener{
    private IndustriesAdp adapter;

    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerView;

    @Override
    protected void loadData() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.project_industries_sub_main;
    }

    @Override
    public void initViews() {
        // Precondition: the activity has put a non-empty list under "codes" before this fragment
        // initializes, because get(0) on the next line needs at least one item.
        ArrayList<Code> codes = (ArrayList<Code>) getActivity().getIntent().getSerializableExtra("codes");
        WLog.i("code="+codes.get(0).getLabel());
        IndustriesWheelAct.instance.pushCodes(codes);
        initRecyclerView(codes);
    }


    private void initRecyclerView(ArrayList<Code> codes){
        adapter = new IndustriesAdp(getActivity(), codes);
        adapter.setOnItemClickListener(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void widgetOnClick(View v) {

    }

    @Override
    public void onItemClick(View view, int position) {
        Code code = adapter.getItem(position);
        // A null or empty children list marks a leaf, which ends the selection.
        if(code.getChildren() == null || code.getChildren().isEmpty()){
            getActivity().setResult(991,new Intent().putExtra("code",code));
            getActivity().finish();
        }else{
            // The next level is passed through the shared activity intent rather than fragment
            // arguments, because initViews reads only that extra.
            getActivity().getIntent().putExtra("codes",code.getChildren());
            IndustriesWheelAct.instance.showSubFragment();
        }

    }
}
