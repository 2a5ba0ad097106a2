/*
 * Drives the account tab: it shows the signed-in user's name and organisation, the installed
 * version and an update marker, and routes taps to feedback, password change, update check and
 * sign-out. Views are bound to the annotated fields before initViews runs; initViews sets up
 * listeners and the version marker once, while onResume reloads user details on every return to
 * the tab. Update checks and sign-out each post a request whose callback updates views, shows the
 * update dialog, or clears stored login data and moves to the login screen.
 */
package calsalin.dfjk.laoshe.webapp.ui.mine;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import calsalin.dfjk.laoshe.webapp.R;
import calsalin.dfjk.laoshe.webapp.entitys.AppVersionBean;
import calsalin.dfjk.laoshe.webapp.entitys.UserInfo;
import calsalin.dfjk.laoshe.webapp.settings.AppPreferences;
import calsalin.dfjk.laoshe.webapp.settings.UpdateDialog;
import calsalin.dfjk.laoshe.webapp.ui.login.LoginNewAccAct;

import com.gbwl.library.okhttputils.OkHttpUtils;
import com.fenbelix.sdk.common.BaseLazyFragment;
import com.fenbelix.sdk.common.storage.SelectionState;
import com.fenbelix.sdk.utils.ViewUtils;
import com.fenbelix.sdk.utils.image.ImageLoader;
import com.fenbelix.sdk.utils.image.ImageOptions;
import com.fenbelix.sdk.utils.httpcallback.LoadingDialogCallback;
import com.fenbelix.sdk.widget.MessageDialog2;
import com.fenbelix.sdk.widget.ToastUtil;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Description: 我的模块
 */

public class MineFra extends BaseLazyFragment {

    /**
     * Each annotated field is filled by MineFraUnbinder from the matching resource id and nulled
     * again on unbind, so the fields are only valid between those two points.
     */
    @BindView(R.id.mine_main_view1)
    ImageView mineMainView1;
    @BindView(R.id.mine_main_view2)
    TextView mineMainView2;
    @BindView(R.id.mine_main_view3)
    TextView mineMainView3;
    @BindView(R.id.mine_main_layout1)
    RelativeLayout mineMainLayout1;
    @BindView(R.id.mine_main_layout2)
    LinearLayout mineMainLayout2;
    @BindView(R.id.mine_main_layout3)
    LinearLayout mineMainLayout3;
    @BindView(R.id.mine_main_layout4)
    LinearLayout mineMainLayout4;
    @BindView(R.id.mine_updateversion_remind_id)
    ImageView mineVersionIv;
    @BindView(R.id.btn_exit)
    Button btnExit;
    @BindView(R.id.mine_version_text)
    TextView mineVersionText;


    @Override
    protected int getLayoutId() {
        return R.layout.mine_fra_main;
    }


    /**
     * Click handling goes only to the feedback, password and update rows and the exit button;
     * their taps reach widgetOnClick. The update marker is hidden first and shown again below only
     * when a newer build is known.
     */
    @Override
    public void initViews() {

        //点击监听
        ViewUtils.setOnClickListeners(this, mineMainLayout2, mineMainLayout3, mineMainLayout4, btnExit);

        //设置版本信息是否显示
        ViewUtils.setViewsGone(true, mineVersionIv);

        //加载头像
        ImageLoader
                .getInstance()
                .display(
                        activity,
                        new ImageOptions.Builder()
                                .setImageView(mineMainView1)
                                .setUrl("")//图片地址
                                .setPlaceholderId(R.drawable.login_user_img)
                                .build()
                );

        //显示当前版本号
        mineVersionText.setText("V" + AppPreferences.getVersionName());

        //是否需要显示提醒版本更新

        if (AppPreferences.getVersion() < SelectionState.serverVersionCode) {
            // Example: with an installed version code of 3 and a server code of 5 the marker
            // becomes visible; equal codes leave it hidden.
            ViewUtils.setViewsGone(false, mineVersionIv);
        }

    }


    @Override
    protected void loadData() {

    }


    @Override
    public void onResume() {
        // Reloading here rather than in initViews refreshes the name and organisation each time
        // the tab comes back into view.
        super.onResume();
        //加载用户个人信息
        loadUserInfo();


    }

    @Override
    public void widgetOnClick(View view) {
        // Dispatches on view id: rows open their screens or start the update check, the exit
        // button asks for confirmation, and btn_confirm signs out directly without the dialog.
        switch (view.getId()) {

            case R.id.mine_main_layout2://意见反馈
                startActivity(new Intent(activity, FeedbackAct.class));
                break;
            case R.id.mine_main_layout3://修改密码
                startActivity(new Intent(activity, UpdatePasdAct.class));
                break;
            case R.id.mine_main_layout4://版本更新
                checkVersion();
                break;
            case R.id.btn_exit://退出登录
                showExitDialog();
                break;
            case R.id.btn_confirm:
                logout();
                break;

        }
    }

    /**
     * 加载用户个人信息
     */
    private void loadUserInfo() {
        // Posts with no parameters and tags the request with this fragment; results arrive through
        // onSuccess or onError below.
        OkHttpUtils.post("https://app.loan-service.example/bxloan-manager/center/userinfo")
                .tag(MineFra.this)
                .execute(new LoadingDialogCallback<UserInfo>(getActivity(), UserInfo.class, true, false) {
                    @Override
                    public void onSuccess(boolean isFromCache, UserInfo data, Request request, @Nullable Response response) {
                        // A null body leaves the previous name and organisation text in place.
                        if (data != null) {
                            mineMainView2.setText(data.getName());//用户姓名
                            // The organisation name is wrapped in full-width parentheses, so
                            // Branch A shows as （Branch A）.
                            mineMainView3.setText("（" + data.getOrgName() + "）");//机构名称
                        }
                    }

                    @Override
                    public void onError(boolean isFromCache, Call call, Response response, Exception error) {
                        super.onError(isFromCache, call, response, error);

                    }
                });
    }


    /**
     * Asks for the latest published version and compares its Android version code with the
     * installed one.
     */
    public void checkVersion() {
        OkHttpUtils.post("https://app.loan-service.example/bxloan-manager/freeVisit/getOriginalVersion")
                .tag(this)
                .execute(new LoadingDialogCallback<AppVersionBean>(getActivity(), AppVersionBean.class, true, false) {
                    @Override
                    public void onSuccess(boolean isFromCache, AppVersionBean data, Request request, @Nullable Response response) {
                        // Strictly newer only: a server code equal to the installed code takes the
                        // else branch and shows the already-latest toast. When newer, the update
                        // dialog gets the whole response and the marker is revealed.
                        if (AppPreferences.getVersion() < data.getAndroidVersionCode()) {
                            UpdateDialog.getInstance(MineFra.this.getActivity()).show(data);
                            ViewUtils.setViewsGone(false, mineVersionIv);
                        } else {
                            ToastUtil.show(MineFra.this.getActivity(), "当前已是最新版本");
                        }

                    }

                });
    }


    /**
     * 退出登陆请求
     */
    public void logout() {
        // Signs out on the server; whether the call succeeds or fails, the stored login is cleared
        // and the login screen opened, so choosing to leave always ends the local session.
        OkHttpUtils.post("https://app.loan-service.example/bxloan-manager/client/logout")
                .tag(MineFra.this)
                .execute(new LoadingDialogCallback<AppVersionBean>(getActivity(), AppVersionBean.class) {
                    @Override
                    public void onSuccess(boolean isFromCache, AppVersionBean data, Request request, @Nullable Response response) {
                        AppPreferences.clearLoginInfo();
                        startActivity(new Intent(MineFra.this.getActivity(), LoginNewAccAct.class));
                        // Only the hosting activity is finished, after the login screen has been
                        // started.
                        MineFra.this.getActivity().finish();
                    }

                    @Override
                    public void onError(boolean isFromCache, Call call, Response response, Exception error) {
                        super.onError(isFromCache, call, response, error);
                        AppPreferences.clearLoginInfo();
                        startActivity(new Intent(MineFra.this.getActivity(), LoginNewAccAct.class));
                        MineFra.this.getActivity().finish();
                    }


                });
    }


    /**
     * 显示退出的弹出框
     */
    public void showExitDialog() {


        // Builds the confirmation dialog; its positive button runs logout, the same path as
        // btn_confirm.
        new MessageDialog2.MessageDialogBuilder(getActivity())
                .setBackgroundRes(R.drawable.dialog_exit_bg)
                .setConfirmTextColor(getResources().getColor(R.color.mine_exit_dialog_color))
                .setTitle("确认要退出登录吗?")
                .setIcon(R.drawable.dialog_exit)
                .setPositiveListener
                        (new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                logout();
                            }
                        })

                .create();

    }


}
