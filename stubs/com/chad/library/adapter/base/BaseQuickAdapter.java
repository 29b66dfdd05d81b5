// Stand-in for BaseRecyclerViewAdapterHelper 2.x (not served by any registry): a RecyclerView adapter that binds rows by convert(), with header rows, item and child clicks, load-more and expandable items.
package com.chad.library.adapter.base;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.entity.IExpandable;

import java.util.ArrayList;
import java.util.List;

/**
 * Unlike the library, this stub has no footer, empty or load-more rows: the count is one header
 * row plus the data, load-more shows nothing and is requested when the last data row is bound, and
 * no item animations run.
 */
public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {
    /** View type of the single row that holds all header views. */
    private static final int HEADER_VIEW = 0x10000111;

    protected Context mContext;
    private final int layoutResId;
    private List<T> data;
    private LinearLayout headerLayout;

    private OnItemClickListener onItemClickListener;
    private OnItemChildClickListener onItemChildClickListener;

    private RequestLoadMoreListener loadMoreListener;
    private RecyclerView recyclerView;
    private boolean loadMoreEnabled;
    private boolean loading;
    private boolean loadMoreEnded;
    private boolean loadMoreFailed;
    private boolean onlyWhenFullPage;
    private boolean upFetchEnable;

    public BaseQuickAdapter(int layoutResId) {
        this(layoutResId, null);
    }

    public BaseQuickAdapter(int layoutResId, List<T> data) {
        this.layoutResId = layoutResId;
        this.data = data == null ? new ArrayList<T>() : data;
    }

    protected abstract void convert(K helper, T item);

    public List<T> getData() {
        return data;
    }

    /** Shows the given list (kept, not copied) and lets load-more run again. */
    public void setNewData(List<T> data) {
        this.data = data == null ? new ArrayList<T>() : data;
        loading = false;
        loadMoreEnded = false;
        loadMoreFailed = false;
        notifyDataSetChanged();
    }

    // ---- header ----

    /** Adds a view to the header row (shown before the data rows); returns its index there. */
    public int addHeaderView(View header) {
        boolean added = false;
        if (headerLayout == null) {
            headerLayout = new LinearLayout(header.getContext());
            headerLayout.setOrientation(LinearLayout.VERTICAL);
            headerLayout.setLayoutParams(new RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        if (headerLayout.getChildCount() == 0) {
            added = true;
        }
        headerLayout.addView(header);
        if (added) {
            notifyItemInserted(0);
        }
        return headerLayout.getChildCount() - 1;
    }

    public int getHeaderLayoutCount() {
        return headerLayout == null || headerLayout.getChildCount() == 0 ? 0 : 1;
    }

    // ---- RecyclerView.Adapter ----

    @Override
    public int getItemCount() {
        return getHeaderLayoutCount() + data.size();
    }

    @Override
    public int getItemViewType(int position) {
        int headers = getHeaderLayoutCount();
        if (position < headers) {
            return HEADER_VIEW;
        }
        return getDefItemViewType(position - headers);
    }

    /** Row type of the data row at this data position. */
    protected int getDefItemViewType(int position) {
        return 0;
    }

    /** Layout inflated for rows of this type. */
    protected int getLayoutId(int viewType) {
        return layoutResId;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        mContext = recyclerView.getContext();
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            final GridLayoutManager grid = (GridLayoutManager) manager;
            // The header row spans the whole width.
            grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return getItemViewType(position) == HEADER_VIEW ? grid.getSpanCount() : 1;
                }
            });
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public K onCreateViewHolder(ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        BaseViewHolder holder;
        if (viewType == HEADER_VIEW) {
            // The header row may still hang in a list this adapter was shown in before.
            if (headerLayout.getParent() instanceof ViewGroup) {
                ((ViewGroup) headerLayout.getParent()).removeView(headerLayout);
            }
            holder = new BaseViewHolder(headerLayout);
        } else {
            View view = LayoutInflater.from(mContext).inflate(getLayoutId(viewType), parent, false);
            holder = new BaseViewHolder(view);
        }
        holder.adapter = this;
        return (K) holder;
    }

    @Override
    public void onBindViewHolder(final K holder, int position) {
        if (holder.getItemViewType() == HEADER_VIEW) {
            return;
        }
        int dataPosition = position - getHeaderLayoutCount();
        if (onItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int adapterPosition = holder.getAdapterPosition();
                    if (adapterPosition != RecyclerView.NO_POSITION && onItemClickListener != null) {
                        onItemClickListener.onItemClick(BaseQuickAdapter.this, v, adapterPosition - getHeaderLayoutCount());
                    }
                }
            });
        }
        convert(holder, data.get(dataPosition));
        autoLoadMore(dataPosition);
    }

    // ---- clicks ----

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    public void setOnItemChildClickListener(OnItemChildClickListener listener) {
        onItemChildClickListener = listener;
    }

    void dispatchChildClick(View view, int adapterPosition) {
        if (adapterPosition != RecyclerView.NO_POSITION && onItemChildClickListener != null) {
            onItemChildClickListener.onItemChildClick(this, view, adapterPosition - getHeaderLayoutCount());
        }
    }

    // ---- load more ----

    public void setOnLoadMoreListener(RequestLoadMoreListener listener, RecyclerView recyclerView) {
        loadMoreListener = listener;
        this.recyclerView = recyclerView;
        loadMoreEnabled = true;
        loading = false;
        loadMoreFailed = false;
    }

    public void setEnableLoadMore(boolean enable) {
        loadMoreEnabled = enable;
    }

    /** The running load finished; more pages may follow. */
    public void loadMoreComplete() {
        loading = false;
        loadMoreFailed = false;
    }

    /** The running load found no more pages; no further loads until setNewData. */
    public void loadMoreEnd(boolean gone) {
        // The gone argument is ignored here, since there is no load-more view to hide; in the
        // library it removes that view.
        loading = false;
        loadMoreEnded = true;
    }

    /** The running load failed; no automatic retry until setNewData or loadMoreComplete. */
    public void loadMoreFail() {
        // The library shows a failure row whose click retries; this stub shows none, so the app
        // must call loadMoreComplete itself to resume loading.
        loading = false;
        loadMoreFailed = true;
    }

    /** From now on a load is only requested when the rows overflow the list's height. */
    public void disableLoadMoreIfNotFullPage() {
        // The library checks the page once after layout and turns load-more off if it is not full;
        // this stub keeps a flag that is checked before each request.
        onlyWhenFullPage = true;
    }

    public void setUpFetchEnable(boolean enable) {
        // Only the flag is stored; unlike the library, scrolling to the top never triggers an
        // up-fetch request here.
        upFetchEnable = enable;
    }

    private boolean canLoadMore() {
        return loadMoreListener != null && loadMoreEnabled && !loading && !loadMoreEnded && !loadMoreFailed;
    }

    /** Binding the last data row requests the next page once (after the current layout pass). */
    private void autoLoadMore(int dataPosition) {
        if (dataPosition != data.size() - 1 || !canLoadMore()) {
            return;
        }
        loading = true;
        Runnable request = new Runnable() {
            @Override
            public void run() {
                if (loadMoreListener == null || !loadMoreEnabled || loadMoreEnded || loadMoreFailed
                        || (onlyWhenFullPage && !isFullPage())) {
                    loading = false;
                    return;
                }
                loadMoreListener.onLoadMoreRequested();
            }
        };
        if (recyclerView != null) {
            recyclerView.post(request);
        } else {
            request.run();
        }
    }

    private boolean isFullPage() {
        return recyclerView != null
                && (recyclerView.canScrollVertically(1) || recyclerView.canScrollVertically(-1));
    }

    // ---- expandable items ----

    public int expand(int position) {
        return expand(position, true);
    }

    /**
     * Shows the sub items of the expandable item at this adapter position right after it (and,
     * below each sub item that is itself expanded, its own sub items). Returns the rows added.
     */
    public int expand(int position, boolean animate) {
        int dataPosition = position - getHeaderLayoutCount();
        IExpandable expandable = expandableAt(dataPosition);
        if (expandable == null) {
            return 0;
        }
        expandable.setExpanded(true);
        int count = 0;
        boolean shown = dataPosition + 1 < data.size() && isDescendant(expandable, data.get(dataPosition + 1));
        if (!shown) {
            count = insertSubItems(dataPosition + 1, expandable);
        }
        if (animate) {
            notifyItemChanged(position);
            notifyItemRangeInserted(position + 1, count);
        } else {
            notifyDataSetChanged();
        }
        return count;
    }

    public int collapse(int position) {
        return collapse(position, true);
    }

    /** Removes the shown descendants of the expandable item at this adapter position. Returns the rows removed. */
    public int collapse(int position, boolean animate) {
        int dataPosition = position - getHeaderLayoutCount();
        IExpandable expandable = expandableAt(dataPosition);
        if (expandable == null) {
            return 0;
        }
        expandable.setExpanded(false);
        int count = 0;
        while (dataPosition + 1 < data.size() && isDescendant(expandable, data.get(dataPosition + 1))) {
            data.remove(dataPosition + 1);
            count++;
        }
        if (animate) {
            notifyItemChanged(position);
            notifyItemRangeRemoved(position + 1, count);
        } else {
            notifyDataSetChanged();
        }
        return count;
    }

    /** Data position of the expandable item whose sub items contain this item, or -1. */
    public int getParentPosition(T item) {
        int position = indexOf(item);
        for (int i = position - 1; i >= 0; i--) {
            T candidate = data.get(i);
            if (candidate instanceof IExpandable && containsSame(((IExpandable) candidate).getSubItems(), item)) {
                return i;
            }
        }
        return -1;
    }

    private IExpandable expandableAt(int dataPosition) {
        if (dataPosition < 0 || dataPosition >= data.size()) {
            return null;
        }
        T item = data.get(dataPosition);
        return item instanceof IExpandable ? (IExpandable) item : null;
    }

    @SuppressWarnings("unchecked")
    private int insertSubItems(int at, IExpandable parent) {
        List subItems = parent.getSubItems();
        if (subItems == null) {
            return 0;
        }
        int count = 0;
        for (Object sub : subItems) {
            data.add(at + count, (T) sub);
            count++;
            if (sub instanceof IExpandable && ((IExpandable) sub).isExpanded()) {
                count += insertSubItems(at + count, (IExpandable) sub);
            }
        }
        return count;
    }

    private static boolean isDescendant(IExpandable parent, Object item) {
        List subItems = parent.getSubItems();
        if (subItems == null) {
            return false;
        }
        for (Object sub : subItems) {
            if (sub == item || (sub instanceof IExpandable && isDescendant((IExpandable) sub, item))) {
                return true;
            }
        }
        return false;
    }

    private static boolean containsSame(List list, Object item) {
        if (list == null) {
            return false;
        }
        for (Object element : list) {
            if (element == item) {
                return true;
            }
        }
        return false;
    }

    private int indexOf(T item) {
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i) == item) {
                return i;
            }
        }
        return -1;
    }

    // ---- listener types ----

    public interface OnItemClickListener {
        void onItemClick(BaseQuickAdapter adapter, View view, int position);
    }

    public interface OnItemChildClickListener {
        void onItemChildClick(BaseQuickAdapter adapter, View view, int position);
    }

    public interface RequestLoadMoreListener {
        void onLoadMoreRequested();
    }
}
