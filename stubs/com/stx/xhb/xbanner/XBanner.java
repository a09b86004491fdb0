// Stand-in for XBanner (com.stx.xhb.xbanner.XBanner): a banner of swipeable ImageView pages, one per model given to setData, each filled by the app's XBannerAdapter; no autoplay.
package com.stx.xhb.xbanner;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.stx.xhb.xbanner.transformers.Transformer;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds a ViewPager. Each model from {@link #setData} gets one ImageView page, which the adapter
 * from {@link #setmAdapter} fills when the page is created. When tips are given, the tip of the
 * shown page is written in a line at the bottom.
 */
public class XBanner extends FrameLayout {

    /** Fills one page's view (an ImageView) for the model at position. */
    public interface XBannerAdapter {
        void loadBanner(XBanner banner, View view, int position);
    }

    private final ViewPager pager;
    private final TextView tipView;
    private final List<Object> models = new ArrayList<Object>();
    private final List<String> tips = new ArrayList<String>();
    private XBannerAdapter adapter;
    private Transformer transformer = Transformer.Default;
    private int pageChangeDuration;

    public XBanner(Context context) {
        this(context, null);
    }

    public XBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new ViewPager(context);
        pager.setId(View.generateViewId());
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        tipView = new TextView(context);
        tipView.setVisibility(GONE);
        addView(tipView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM));
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showTip(position);
            }
        });
        pager.setAdapter(new Pages());
    }

    /** Sets the pages: one per model; tips (may be null) are their titles, by the same index. */
    public void setData(List<?> models, List<String> tips) {
        this.models.clear();
        if (models != null) {
            this.models.addAll(models);
        }
        this.tips.clear();
        if (tips != null) {
            this.tips.addAll(tips);
        }
        refresh();
    }

    public void setmAdapter(XBannerAdapter adapter) {
        this.adapter = adapter;
        refresh();
    }

    public void setPageTransformer(Transformer transformer) {
        this.transformer = transformer;
    }

    /** Animation time of a page change in milliseconds (kept; pages change without animation). */
    public void setPageChangeDuration(int duration) {
        this.pageChangeDuration = duration;
    }

    private void refresh() {
        // A new adapter object makes the pager drop its old pages and build the new ones.
        pager.setAdapter(new Pages());
        showTip(pager.getCurrentItem());
    }

    private void showTip(int position) {
        if (position < tips.size()) {
            tipView.setText(tips.get(position));
            tipView.setVisibility(VISIBLE);
        } else {
            tipView.setVisibility(GONE);
        }
    }

    private class Pages extends PagerAdapter {
        @Override
        public int getCount() {
            return adapter == null ? 0 : models.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView page = new ImageView(getContext());
            page.setScaleType(ImageView.ScaleType.CENTER_CROP);
            container.addView(page, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            adapter.loadBanner(XBanner.this, page, position);
            return page;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
