package animal.emotion.stickers.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

/**
 * A horizontal, touch-scrollable row of the adapter's views. As in an AdapterView, the items are
 * bound again at the next layout after the adapter is set or its data changes, and a tap calls the
 * item-click listener with the item's position.
 */
public class HorizontalListView extends HorizontalScrollView {

    private LinearLayout mRow;
    private ListAdapter mAdapter;
    private AdapterView.OnItemClickListener mOnItemClickListener;
    private boolean mDataChanged;
    private DataSetObserver mDataObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            mDataChanged = true;
            requestLayout();
        }
    };

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mRow = new LinearLayout(context);
        addView(mRow);
    }

    public void setAdapter(ListAdapter adapter) {
        mAdapter = adapter;
        adapter.registerDataSetObserver(mDataObserver);
        mDataObserver.onChanged();
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    /**
     * Scrolls the row so that the item at position stands at its left edge.
     */
    public void scrollTo(int position) {
        View item = mRow.getChildAt(position);
        if (item != null) {
            smoothScrollTo(item.getLeft(), 0);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (mDataChanged) {
            mDataChanged = false;
            bindItems();
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    private void bindItems() {
        int count = mAdapter.getCount();
        for (int i = 0; i < count; i++) {
            final int position = i;
            View old = mRow.getChildAt(i);
            View item = mAdapter.getView(i, old, mRow);
            if (item != old) {
                if (old != null) {
                    mRow.removeViewAt(i);
                }
                mRow.addView(item, i);
            }
            item.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick(null, v, position, mAdapter.getItemId(position));
                    }
                }
            });
        }
        if (mRow.getChildCount() > count) {
            mRow.removeViews(count, mRow.getChildCount() - count);
        }
    }
}
