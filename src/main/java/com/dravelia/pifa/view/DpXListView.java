/*
 * A ListView with a footer that asks a LoadListener for the next page. It asks either when
 * scrolling stops with the footer in view or when the footer is tapped. pullLoadEnable allows
 * loading and sets the footer text. The loading flag lets only one request run until stopLoadMore
 * or stopRefresh clears it. Callers set the listener and enable loading, then call stopLoadMore
 * when a page arrives.
 */
package com.dravelia.pifa.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dravelia.pifa.R;

/**
 * 带“加载更多”底部栏的列表：滑到底部停下或点击底部栏时，通知 LoadListener 加载下一页
 */
public class DpXListView extends ListView implements AbsListView.OnScrollListener {

    /**
     * 加载更多的监听
     */
    public interface LoadListener {
        void onLoadMore();
    }

    /**
     * 底部栏：加载更多 / 没有更多
     */
    public static class FootView extends LinearLayout {
        private final TextView hintView;

        public FootView(Context context) {
            super(context);
            inflate(context, R.layout.dp_xlistview_footer, this);
            hintView = (TextView) findViewById(R.id.xlistview_footer_hint_tv);
        }

        public void showMore() {
            hintView.setText(R.string.xlistview_footer_more);
        }

        public void showNoMore() {
            hintView.setText(R.string.xlistview_footer_no_more);
        }
    }

    public FootView footView;
    private LoadListener loadListener;
    private boolean pullLoadEnable;
    /**
     * Set when onLoadMore fires and cleared by stopLoadMore or stopRefresh. While it is true,
     * further scrolls and taps request nothing.
     */
    private boolean loading;

    public DpXListView(Context context) {
        super(context);
        init(context);
    }

    public DpXListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public DpXListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        footView = new FootView(context);
        // The footer reads "no more" until setPullLoadEnable(true) is called.
        footView.showNoMore();
        footView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startLoadMore();
            }
        });
        // Passing false for isSelectable keeps the footer out of item clicks and selection; its
        // own click listener handles taps.
        addFooterView(footView, null, false);
        setup();
    }

    /**
     * 监听滚动，滑到底部时加载更多
     */
    public void setup() {
        // Registers this view as its own scroll listener. Calling it again restores that after
        // another listener has replaced it.
        setOnScrollListener(this);
    }

    public void setPullLoadEnable(boolean enable) {
        pullLoadEnable = enable;
        if (enable) {
            footView.showMore();
        } else {
            footView.showNoMore();
        }
    }

    public void setLoadListener(LoadListener listener) {
        loadListener = listener;
    }

    public void stopLoadMore() {
        // The footer goes back to "more" only when a load was in progress. A call with nothing
        // loading changes nothing.
        if (loading) {
            loading = false;
            footView.showMore();
        }
    }

    public void stopRefresh() {
        // Clears the flag but leaves the footer text as it is.
        loading = false;
    }

    private void startLoadMore() {
        // All three conditions must hold. A null listener or disabled loading makes a scroll or
        // tap do nothing.
        if (pullLoadEnable && !loading && loadListener != null) {
            loading = true;
            loadListener.onLoadMore();
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // getCount includes the footer, so the last position is the footer itself. With 10 items
        // plus the footer, loading starts once position 10 is visible and scrolling has stopped.
        if (scrollState == SCROLL_STATE_IDLE && getLastVisiblePosition() == getCount() - 1) {
            startLoadMore();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
