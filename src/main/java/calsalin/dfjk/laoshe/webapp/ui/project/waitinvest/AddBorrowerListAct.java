/*
 * Lists the family and friend records of one project so the user can pick one and save it as a
 * co-borrower or a personal guarantor, depending on the type extra. initViews reads projectId and
 * type from the Intent, wires the title bar, the add button and an empty adapter, and then starts
 * the list request. The parsed records are kept in familyFriends and passed to the adapter. A tap
 * on a row copies that record into the single shared borrower bean and posts the bean as JSON. The
 * add button opens AddCommBorrowerAct in the same mode, and a saveSuccess result from it leads to
 * cancelRequests().
 */
package calsalin.dfjk.laoshe.webapp.ui.project.waitinvest;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;

import calsalin.dfjk.laoshe.webapp.R;
import calsalin.dfjk.laoshe.webapp.adapter.AddBorrowerListAdp;
import calsalin.dfjk.laoshe.webapp.entitys.CommBorrowerBean;
import calsalin.dfjk.laoshe.webapp.entitys.FamilyFriendsBean;
import calsalin.dfjk.laoshe.webapp.ui.project.util.ProjectDialogs;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.gbwl.library.okhttputils.OkHttpUtils;
import com.fenbelix.sdk.common.BaseActivity;
import com.fenbelix.sdk.utils.httpcallback.LoadingDialogCallback;
import com.fenbelix.sdk.widget.ToastUtil;
import com.fenbelix.sdk.widget.SimpleTitleView;
import com.fenbelix.sdk.widget.recyclerView.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

/**
 * 项目信息——>添加共借人列表/添加个人担保人列表
 * <p>
 * type 1:添加共借人/2：添加个人担保人
 */
public class AddBorrowerListAct extends BaseActivity implements BaseQuickAdapter.OnItemClickListener {
    @BindView(R.id.title_simple_layout)
    SimpleTitleView mTitleView;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.add_borrower_btn)
    Button addBorrowerBtn;
    private AddBorrowerListAdp adapter;
    /**
     * Set only by a non-empty list response and then read by row index in onItemClick; until then
     * it is null, but the adapter's list is empty too, so no row can be tapped.
     */
    private List<FamilyFriendsBean> familyFriends;
    /**
     * One bean reused for every tap: each selectable row overwrites the same fields before the
     * bean is sent.
     */
    private CommBorrowerBean borrower;
    private String projectId;
    /**
     * 1 or 2 from the Intent, default 1; any other value gets no title or button text here, and a
     * tap on a selectable row then sends nothing.
     */
    private int type;

    @Override
    protected int getLayoutId() {
        return R.layout.project_add_borrower_list;
    }

    @Override
    public void initViews() {
        projectId = getIntent().getStringExtra("projectId");
        type = getIntent().getIntExtra("type", 1);
        if (type == 1) {
            mTitleView.setMainTitle("添加共借人信息");
            addBorrowerBtn.setText("添加新的共借人");
        } else if (type == 2) {
            mTitleView.setMainTitle("添加个人担保人信息");
            addBorrowerBtn.setText("添加新的担保人");
        }
        mTitleView.setLeftImageResource(R.drawable.title_back);
        mTitleView.setLeftClickListener(this);
        mTitleView.setRightImageResource(R.drawable.title_home_icon);
        mTitleView.setRightClickListener(this);
        addBorrowerBtn.setOnClickListener(this);
        // The adapter starts with an empty list, so rows appear only after loadFamilyFriends
        // replaces its data.
        adapter = new AddBorrowerListAdp(this, new ArrayList<FamilyFriendsBean>());
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
        borrower = new CommBorrowerBean();
        // Called last because the request needs projectId and its response goes straight into the
        // adapter set up above.
        loadFamilyFriends();//数据加载
    }

    @Override
    public void widgetOnClick(View v) {
        switch (v.getId()) {
            case R.id.add_borrower_btn:
                // Forwards projectId and type so the form opens in the same mode; what it returns
                // is handled in onActivityResult.
                startActivityForResult(new Intent(this, AddCommBorrowerAct.class).putExtra("projectId", projectId).putExtra("type", type),998);
                break;
            case R.id.title_simple_leftLayout://左侧返回按钮
                // The back button only calls cancelRequests(); unlike the form screen, no
                // confirmation dialog is shown here.
                cancelRequests();
                break;
            case R.id.title_simple_rightLayout:
                ProjectDialogs.confirmBackHome(this,true);
                break;
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        // Only rows whose flag is the string "0" are saved; any other flag, including null, gets a
        // toast. For example, a row with flag "1" shows the toast and leaves borrower untouched.
        if (TextUtils.equals("0", familyFriends.get(position).getFlag())) {
            borrower.setProjectId(familyFriends.get(position).getProjectId());
            borrower.setCustomerName(familyFriends.get(position).getName());
            borrower.setCertificateNum(familyFriends.get(position).getCertificateCd());
            borrower.setMobilePhone(familyFriends.get(position).getTelphone());
            borrower.setSex(familyFriends.get(position).getSex());
            borrower.setCompanyName(familyFriends.get(position).getWorkCompany());
            borrower.setContinueOverdueNum(familyFriends.get(position).getContinueOverdueNum());
            borrower.setTotalOverdueNum(familyFriends.get(position).getTotalOverdueNum());
            borrower.setRelationType(familyFriends.get(position).getFamilyFriendType());
            borrower.setIfTheOverdue(familyFriends.get(position).getIfTheOverdue());
            // Only the co-borrower path copies the relation id and the data source; in type 2
            // those two fields are never set on this bean.
            if (type == 1) {
                borrower.setCommonBorrowId(familyFriends.get(position).getCorrelativeRelationsId());
                borrower.setDataSources(familyFriends.get(position).getDataSources());
                saveCommonBorrower();//保存“共借人信息”
            } else if (type == 2) {
                saveAssurer(); //保存“担保人信息”
            }
        } else {
            ToastUtil.show(this, "该条数据不能选择！");
        }
    }

    /**
     * 加载共借人列表
     */
    private void loadFamilyFriends() {
        // Posts projectId as a form parameter; the response body is parsed as a JSON array of
        // FamilyFriendsBean.
        OkHttpUtils.post("https://app.loan.example/loan-manager/diligence/familyFriendOptions")
                .tag(this).params("projectId", projectId)
                .execute(new LoadingDialogCallback<String>(this, String.class, false, true) {
                    @Override
                    public void onSuccess(boolean isFromCache, String data, Request request, @Nullable Response response) {
                        // An empty body leaves familyFriends and the adapter as they were, so the
                        // list stays empty.
                        if (!TextUtils.isEmpty(data)) {
                            familyFriends = JSONArray.parseArray(data, FamilyFriendsBean.class);
                            adapter.setNewData(familyFriends);
                        }
                    }
                });
    }

    private void saveCommonBorrower() {
        // The whole shared bean, filled in onItemClick, is serialized as the JSON body.
        OkHttpUtils.post("https://app.loan.example/loan-manager/diligence/saveCommonBorrow")
                .tag(this)
                .upJson(JSONObject.toJSONString(borrower))
                .execute(new LoadingDialogCallback<String>(this, String.class) {
                    @Override
                    public void onSuccess(boolean isFromCache, String data, Request request, Response response) {
                        ToastUtil.showLong(activity, "保存成功!");
                        // Only a successful save reaches cancelRequests(); no code here runs on
                        // failure, so the user stays on the list and can tap again.
                        cancelRequests();
                    }
                });
    }

    private void saveAssurer() {
        // Same body and flow as saveCommonBorrower, sent to the assurer save for type 2.
        OkHttpUtils.post("https://app.loan.example/loan-manager/diligence/saveProjectAssurerInfo")
                .tag(this)
                .upJson(JSONObject.toJSONString(borrower))
                .execute(new LoadingDialogCallback<String>(this, String.class) {
                    @Override
                    public void onSuccess(boolean isFromCache, String data, Request request, Response response) {
                        ToastUtil.showLong(activity, "保存成功!");
                        cancelRequests();
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // requestCode and resultCode are not checked. Only an Intent whose type extra equals
        // saveSuccess triggers cancelRequests(), and a result with null data leaves this list
        // open.
        if ((data != null) && (TextUtils.equals("saveSuccess",data.getStringExtra("type")))) {
            cancelRequests();
        }
    }

}
