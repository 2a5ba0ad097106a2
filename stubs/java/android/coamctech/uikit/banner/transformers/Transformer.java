// Stand-in for the coamctech uikit banner's page transformers (written from its callers): each
// constant is a ViewPager page transform that XBanner.setPageTransformer applies.
package android.coamctech.uikit.banner.transformers;

import android.support.v4.view.ViewPager;
import android.view.View;

public enum Transformer implements ViewPager.PageTransformer {
    /** Plain sliding pages. */
    Default {
        @Override
        public void transformPage(View page, float position) {
        }
    },
    /** Pages fold like an accordion: each squeezes towards its outer edge as it leaves. */
    Accordion {
        @Override
        public void transformPage(View page, float position) {
            if (position < -1 || position > 1) {
                page.setScaleX(1);
                return;
            }
            page.setPivotX(position < 0 ? 0 : page.getWidth());
            page.setPivotY(page.getHeight() / 2f);
            page.setScaleX(position < 0 ? 1 + position : 1 - position);
        }
    }
}
