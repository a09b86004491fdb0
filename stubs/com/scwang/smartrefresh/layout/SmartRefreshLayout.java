// Stand-in for SmartRefreshLayout (com.scwang.smartrefresh.layout.SmartRefreshLayout): a FrameLayout around one content view that calls its refresh / load-more listeners on a pull gesture or autoRefresh()/autoLoadMore(); draws no header or footer.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * Holds one content child (e.g. a RecyclerView). Pulling down while the content is at its top
 * starts a refresh; pulling up while it is at its bottom starts a load-more. Only one of the two
 * runs at a time, until finishRefresh / finishLoadMore (optionally delayed) ends it.
 */
public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {

    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private boolean refreshing;
    private boolean loading;
    private boolean enableAutoLoadMore = true;
    private boolean enableLoadMoreWhenContentNotFull = true;
    private boolean enableOverScrollBounce = true;
    private boolean enableOverScrollDrag = false;

    /** Runs the delayed finishes, also while the layout is not attached to a window. */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final int touchSlop;
    private final float pullDistance;
    private float downY;
    /** +1 while a pull-down (refresh) is tracked, -1 for a pull-up (load more), 0 otherwise. */
    private int pulling;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        pullDistance = 60 * context.getResources().getDisplayMetrics().density;
    }

    /** Starts a refresh as if the user pulled down; false when one is already running. */
    public boolean autoRefresh() {
        if (refreshing || loading) {
            return false;
        }
        refreshing = true;
        if (refreshListener != null) {
            refreshListener.onRefresh(this);
        }
        return true;
    }

    /** Starts a load-more as if the user pulled up; false when one is already running. */
    public boolean autoLoadMore() {
        if (refreshing || loading) {
            return false;
        }
        loading = true;
        if (loadMoreListener != null) {
            loadMoreListener.onLoadMore(this);
        }
        return true;
    }

    @Override
    public RefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
        return this;
    }

    @Override
    public RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
        return this;
    }

    @Override
    public RefreshLayout finishRefresh() {
        return finishRefresh(0);
    }

    @Override
    public RefreshLayout finishRefresh(int delayed) {
        later(delayed, new Runnable() {
            @Override
            public void run() {
                refreshing = false;
            }
        });
        return this;
    }

    @Override
    public RefreshLayout finishLoadMore() {
        return finishLoadMore(0);
    }

    @Override
    public RefreshLayout finishLoadMore(int delayed) {
        later(delayed, new Runnable() {
            @Override
            public void run() {
                loading = false;
            }
        });
        return this;
    }

    private void later(int delayed, Runnable r) {
        if (delayed <= 0) {
            r.run();
        } else {
            handler.postDelayed(r, delayed);
        }
    }

    @Override
    public RefreshLayout setEnableAutoLoadMore(boolean enabled) {
        enableAutoLoadMore = enabled;
        return this;
    }

    @Override
    public RefreshLayout setEnableLoadMoreWhenContentNotFull(boolean enabled) {
        enableLoadMoreWhenContentNotFull = enabled;
        return this;
    }

    @Override
    public RefreshLayout setEnableOverScrollBounce(boolean enabled) {
        enableOverScrollBounce = enabled;
        return this;
    }

    @Override
    public RefreshLayout setEnableOverScrollDrag(boolean enabled) {
        enableOverScrollDrag = enabled;
        return this;
    }

    private View content() {
        return getChildCount() > 0 ? getChildAt(0) : null;
    }

    /** The direction a pull of dy may start in here: +1 refresh, -1 load more, 0 none. */
    private int pullDirection(float dy) {
        View c = content();
        boolean canUp = c != null && c.canScrollVertically(-1);
        boolean canDown = c != null && c.canScrollVertically(1);
        if (dy > touchSlop && !canUp) {
            return 1;
        }
        if (dy < -touchSlop && !canDown && (enableLoadMoreWhenContentNotFull || canUp)) {
            return -1;
        }
        return 0;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                pulling = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                pulling = pullDirection(ev.getY() - downY);
                return pulling != 0;
            default:
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                pulling = 0;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (pulling == 0) {
                    pulling = pullDirection(ev.getY() - downY);
                }
                return true;
            case MotionEvent.ACTION_UP:
                float dy = ev.getY() - downY;
                if (pulling > 0 && dy >= pullDistance) {
                    autoRefresh();
                } else if (pulling < 0 && -dy >= pullDistance) {
                    autoLoadMore();
                }
                pulling = 0;
                return true;
            case MotionEvent.ACTION_CANCEL:
                pulling = 0;
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }
}
