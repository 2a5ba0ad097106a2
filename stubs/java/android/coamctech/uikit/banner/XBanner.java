// Stand-in for the coamctech uikit XBanner (written from its callers): a RelativeLayout holding a
// ViewPager of banner pages, one per model given to setData, each page filled by the
// XBannerAdapter; optional page dots with tips at the bottom and optional auto play.
package android.coamctech.uikit.banner;

import android.coamctech.uikit.banner.transformers.Transformer;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class XBanner extends RelativeLayout {
    private static final long AUTO_PLAY_INTERVAL = 5000;

    /** Fills the page view of one model. */
    public interface XBannerAdapter {
        void loadBanner(XBanner banner, Object model, View view, int position);
    }

    private final ViewPager viewPager;
    private final LinearLayout pointBar;
    private final LinearLayout points;
    private final TextView tipView;
    private final List<Object> models = new ArrayList<>();
    private List<String> tips;
    private XBannerAdapter mAdapter;
    private ViewPager.OnPageChangeListener pageChangeListener;
    private boolean mAutoPlayAble = true;
    private boolean pointsVisible = true;

    private final Runnable autoPlay = new Runnable() {
        @Override
        public void run() {
            if (mAutoPlayAble && models.size() > 1) {
                viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % models.size());
                postDelayed(this, AUTO_PLAY_INTERVAL);
            }
        }
    };

    public XBanner(Context context) {
        this(context, null);
    }

    public XBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        viewPager.setAdapter(new BannerPagerAdapter());
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (pageChangeListener != null) {
                    pageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
                }
            }

            @Override
            public void onPageSelected(int position) {
                updatePoints();
                if (pageChangeListener != null) {
                    pageChangeListener.onPageSelected(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (pageChangeListener != null) {
                    pageChangeListener.onPageScrollStateChanged(state);
                }
            }
        });
        addView(viewPager, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        int pad = (int) (8 * getResources().getDisplayMetrics().density);
        pointBar = new LinearLayout(context);
        pointBar.setOrientation(LinearLayout.HORIZONTAL);
        pointBar.setGravity(Gravity.CENTER_VERTICAL);
        pointBar.setPadding(pad, pad / 2, pad, pad / 2);
        pointBar.setBackgroundColor(0x44000000);
        tipView = new TextView(context);
        tipView.setTextColor(Color.WHITE);
        pointBar.addView(tipView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        points = new LinearLayout(context);
        points.setOrientation(LinearLayout.HORIZONTAL);
        pointBar.addView(points);
        LayoutParams barParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        barParams.addRule(ALIGN_PARENT_BOTTOM);
        addView(pointBar, barParams);
    }

    /** models: one per page, handed to the XBannerAdapter; tips: a text per page, or null. */
    public void setData(List<?> models, List<String> tips) {
        this.models.clear();
        if (models != null) {
            this.models.addAll(models);
        }
        this.tips = tips;
        viewPager.getAdapter().notifyDataSetChanged();
        int pad = (int) (3 * getResources().getDisplayMetrics().density);
        points.removeAllViews();
        for (int i = 0; i < this.models.size(); i++) {
            View point = new View(getContext());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(pad * 2, pad * 2);
            params.setMargins(pad, 0, pad, 0);
            points.addView(point, params);
        }
        updatePoints();
        restartAutoPlay();
    }

    public void setmAdapter(XBannerAdapter adapter) {
        this.mAdapter = adapter;
        viewPager.getAdapter().notifyDataSetChanged();
    }

    public void setmAutoPlayAble(boolean autoPlayAble) {
        this.mAutoPlayAble = autoPlayAble;
        restartAutoPlay();
    }

    public void setPageTransformer(Transformer transformer) {
        viewPager.setPageTransformer(true, transformer);
    }

    public void setPointsIsVisible(boolean visible) {
        this.pointsVisible = visible;
        updatePoints();
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.pageChangeListener = listener;
    }

    private void updatePoints() {
        int current = viewPager.getCurrentItem();
        for (int i = 0; i < points.getChildCount(); i++) {
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            dot.setColor(i == current ? Color.WHITE : Color.GRAY);
            points.getChildAt(i).setBackground(dot);
        }
        tipView.setText(tips != null && current < tips.size() ? tips.get(current) : null);
        pointBar.setVisibility(pointsVisible && !models.isEmpty() ? VISIBLE : GONE);
    }

    private void restartAutoPlay() {
        removeCallbacks(autoPlay);
        if (mAutoPlayAble) {
            postDelayed(autoPlay, AUTO_PLAY_INTERVAL);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        restartAutoPlay();
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(autoPlay);
        super.onDetachedFromWindow();
    }

    private class BannerPagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return models.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView page = new ImageView(getContext());
            page.setScaleType(ImageView.ScaleType.CENTER_CROP);
            if (mAdapter != null) {
                mAdapter.loadBanner(XBanner.this, models.get(position), page, position);
            }
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(Object object) {
            // Pages are rebuilt when the data or the adapter changes.
            return POSITION_NONE;
        }
    }
}
