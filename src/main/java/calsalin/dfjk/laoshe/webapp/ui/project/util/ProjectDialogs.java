/*
 * Navigation helpers for the project screens, all working through AppManager's record of open
 * activities. closeProjectInvest switches ProjectInvestAct to a page and returns to it.
 * confirmBackHome returns to HomeAct either directly or after a confirm dialog. confirmLeave asks
 * before finishing the given activity.
 */
package calsalin.dfjk.laoshe.webapp.ui.project.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import calsalin.dfjk.laoshe.webapp.R;
import calsalin.dfjk.laoshe.webapp.ui.main.HomeAct;
import calsalin.dfjk.laoshe.webapp.ui.project.ProjectInvestAct;

import com.fenbelix.sdk.common.AppManager;
import com.fenbelix.sdk.widget.MessageDialog2;

/**
 * Dialogs
 */

public class ProjectDialogs {

    public static void closeProjectInvest(int page) {
        ProjectInvestAct projectInvestAct = (ProjectInvestAct) AppManager.getInstance().getActivity(ProjectInvestAct.class);
        // Does nothing when ProjectInvestAct is not open or is finishing; the page is selected
        // before returning, so the requested page is the one shown.
        if (projectInvestAct != null && !projectInvestAct.isFinishing()) {
            projectInvestAct.selectPage(page);
            AppManager.getInstance().returnToActivity(ProjectInvestAct.class);
        }
    }

    public static void confirmBackHome(Context context, boolean clearPage) {
        // With clearPage false there is no prompt; with true the same return happens only after
        // the positive button is pressed.
        if (!clearPage) {
            HomeAct homeAct = (HomeAct) AppManager.getInstance().getActivity(HomeAct.class);
            if (homeAct != null && !homeAct.isFinishing()) {
                AppManager.getInstance().returnToActivity(HomeAct.class);
            }
        } else {
            new MessageDialog2.MessageDialogBuilder(context)
                    .setBackgroundRes(R.drawable.dialog_exit_bg)
                    .setConfirmTextColor(context.getResources().getColor(R.color.mine_exit_dialog_color))
                    .setTitle("确认要回到首页吗，回到首页将清空当前页数据")
                    .setIcon(R.drawable.dialog_exit)
                    .setPositiveListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The activity is looked up again at click time, because it may have
                            // closed while the dialog was open.
                            HomeAct homeAct = (HomeAct) AppManager.getInstance().getActivity(HomeAct.class);
                            if (homeAct != null && !homeAct.isFinishing()) {
                                AppManager.getInstance().returnToActivity(HomeAct.class);
                            }
                        }
                    })
                    .create();
        }
    }

    public static void confirmLeave(Activity activity) {
        // Only the positive button finishes the activity; otherwise the user stays on the page
        // with their input.
        new MessageDialog2.MessageDialogBuilder(activity)
                .setBackgroundRes(R.drawable.dialog_exit_bg)
                .setConfirmTextColor(activity.getResources().getColor(R.color.mine_exit_dialog_color))
                .setTitle("跳出该页面将导致新录入的信息丢失，确认要离开吗")
                .setIcon(R.drawable.dialog_exit)
                .setPositiveListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        activity.finish();
                    }
                })
                .create();
    }
}
