package calsalin.dfjk.laoshe.webapp.ui.main;

import android.coamctech.uikit.banner.XBanner;
import android.coamctech.uikit.banner.transformers.Transformer;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.RelativeLayout;

import calsalin.dfjk.laoshe.webapp.R;
import calsalin.dfjk.laoshe.webapp.settings.AppPreferences;
import calsalin.dfjk.laoshe.webapp.ui.login.LoginNewAccAct;

import com.fenbelix.sdk.common.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Guide shown on first run: three full-screen image pages. On the last page a button opens
 * LoginNewAccAct, and the same screen also opens by itself 2000 ms after that page is selected,
 * unless the user has left that page or the guide by then.
 */
public class GuideActivity extends BaseActivity implements XBanner.XBannerAdapter {

    private Button goButton;
    // slides the button up from below the parent's bottom edge
    private TranslateAnimation buttonAnimation = new TranslateAnimation(
            Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
            Animation.RELATIVE_TO_PARENT, 1f, Animation.RELATIVE_TO_SELF, 0f);
    private Handler handler;
    private Runnable jumpRunnable;
    private List<Drawable> pageDrawables;

    /**
     * The content view is the XBanner built in initViews and passed to setContentView, so no
     * layout id is returned.
     */
    @Override
    protected int getLayoutId() {
        return 0;
    }

    @Override
    public void initViews() {
        // The flag is cleared before anything else, so a later launch skips the guide even if the
        // user leaves before the last page. LoadingAct.navigateNext reads this flag.
        AppPreferences.setFirstRun(false);
        XBanner xBanner = new XBanner(this);

        goButton = new Button(this);
        goButton.setGravity(Gravity.CENTER);
        goButton.setText(getString(R.string.go_use));
        goButton.setTextColor(getResources().getColor(R.color.color_6fc5f4));
        // setTextSize(float) takes sp, while the padding below and bottomMargin are raw pixels.
        goButton.setTextSize(20);
        goButton.setPadding(100, 42, 100, 42);
        goButton.setBackgroundResource(R.drawable.selector_gonext_bg);
        // The button stays hidden until the last page is selected.
        goButton.setVisibility(View.GONE);
        goButton.setOnClickListener(this);

        xBanner.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
        lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        lp.bottomMargin = 70;
        xBanner.addView(goButton, lp);
        xBanner.setmAutoPlayAble(false);

        pageDrawables = new ArrayList<>();
        pageDrawables.add(ContextCompat.getDrawable(this, R.drawable.startup_page1));
        pageDrawables.add(ContextCompat.getDrawable(this, R.drawable.startup_page2));
        pageDrawables.add(ContextCompat.getDrawable(this, R.drawable.startup_page3));

        // The models are the Drawables themselves. loadBanner casts each one back, so only
        // Drawables may go in this list.
        xBanner.setData(pageDrawables, null);
        xBanner.setmAdapter(this);
        xBanner.setPageTransformer(Transformer.Accordion);
        xBanner.setPointsIsVisible(false);
        xBanner.setmAutoPlayAble(false);
        setContentView(xBanner);

        buttonAnimation.setDuration(400);
        xBanner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The last page index is size - 1, which is 2 with three drawables.
                if (position == pageDrawables.size() - 1) {
                    GuideActivity.this.goButton.startAnimation(buttonAnimation);
                    GuideActivity.this.goButton.setVisibility(View.VISIBLE);
                    // Alpha drops to 0 right after VISIBLE so the 1600 ms fade-in starts from
                    // transparent. The 400 ms slide runs alongside it.
                    GuideActivity.this.goButton.setAlpha(0);
                    ViewCompat.animate(goButton).alpha(1).setDuration(1600).withLayer().start();
                    // A jump still pending from an earlier visit to this page goes first.
                    dropPendingJump();
                    handler = new Handler();
                    jumpRunnable = new Runnable() {
                        @Override
                        public void run() {
                            startActivity(new Intent(GuideActivity.this, LoginNewAccAct.class));
                            cancelRequests();
                        }
                    };
                    // This opens the login screen after 2000 ms unless the button is tapped, the
                    // page is left or the guide is closed first.
                    handler.postDelayed(jumpRunnable, 2000);
                } else {
                    GuideActivity.this.goButton.setVisibility(View.INVISIBLE);
                    // Leaving the last page drops its pending jump.
                    dropPendingJump();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void widgetOnClick(View v) {
        if (v == goButton) {
            // handler is non-null here because the button only becomes visible after the last page
            // assigned it. Removing the runnable keeps the timed jump from opening a second login
            // screen.
            handler.removeCallbacks(jumpRunnable);
            startActivity(new Intent(GuideActivity.this, LoginNewAccAct.class));
            cancelRequests();
        }
    }

    /**
     * A jump still pending when the guide closes (the back key) would open the login screen after
     * the user has left.
     */
    @Override
    protected void onDestroy() {
        dropPendingJump();
        super.onDestroy();
    }

    /** Cancels the timed jump to login, if one was posted. */
    private void dropPendingJump() {
        if (handler != null) {
            handler.removeCallbacks(jumpRunnable);
        }
    }

    @Override
    public void loadBanner(XBanner xBanner, Object model, View view, int position) {
        view.setBackground((Drawable) model);
    }


}
