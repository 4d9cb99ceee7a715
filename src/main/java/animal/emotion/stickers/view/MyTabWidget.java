/*
 * Horizontal row of tabs built from the label array of the TabWidget styleable, with one tab_item
 * view per label. Clicking a tab calls setTabsDisplay, which gives that tab the checked state, the
 * selected background and the accent text colour, and gives the others the unchecked style. It
 * then tells the OnTabSelectedListener the tab's index. The first tab starts selected.
 */
package animal.emotion.stickers.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;

import animal.emotion.stickers.R;

import java.util.ArrayList;
import java.util.List;

public class MyTabWidget extends LinearLayout {
	
	// Empty until the TabWidget labels are read, so a widget built in code has no tabs.
	private CharSequence[] mLabels = new CharSequence[0];
	/**
	 * Parallel lists: position i in both holds the text view and the container of tab i.
	 */
	private List<CheckedTextView> mCheckedList=new ArrayList<CheckedTextView>();
	private List<View> mViewList=new ArrayList<View>();
	private OnTabSelectedListener mTabListener;

	public MyTabWidget(Context context) {
		super(context);
		init(context);
	}

	public MyTabWidget(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public MyTabWidget(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// Index 0 of the obtained array is the first attribute of the TabWidget styleable, read
		// here as the label array.
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TabWidget, defStyle, 0);
		mLabels = a.getTextArray(0);
		
		// With no labels init is skipped, so the orientation and background also stay at
		// LinearLayout defaults.
		if (mLabels == null || mLabels.length <= 0) {
			a.recycle();
			return;
		}
		a.recycle();
		init(context);
	}

	private void init(final Context context) {
		setOrientation(HORIZONTAL);
		setBackgroundResource(R.drawable.disselected);
		LayoutInflater layoutInflater = LayoutInflater.from(context);
		// WRAP_CONTENT with weight 1 on every tab gives each an equal share of the leftover width.
		LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
		params.weight = 1;
		params.gravity = Gravity.CENTER;
		for (int i = 0, count = mLabels.length; i < count; i++) {
			final int index = i;
			View view = layoutInflater.inflate(R.layout.tab_item, null);
			CheckedTextView tv = view.findViewById(R.id.item_name);
			tv.setText(mLabels[i]);
			addView(view, params);
			// The tag holds the tab index that setTabsDisplay compares with the clicked index.
			tv.setTag(i);
			mCheckedList.add(tv);
			mViewList.add(view);
			view.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// Styling is updated before the listener runs, so the listener already sees
					// the new tab marked checked.
					setTabsDisplay(context, index);
					if (mTabListener != null) {
						mTabListener.onTabSelected(index);
					}
				}
			});
			
			if (i == 0) {
				tv.setChecked(true);
				tv.setTextColor(Color.rgb(246, 132, 106));
				view.setBackgroundResource(R.drawable.selected);
			} else {
				tv.setChecked(false);
				tv.setTextColor(Color.rgb(250, 250, 250));
				view.setBackgroundResource(R.drawable.disselected);
			}
		}
	}

	public void setTabsDisplay(Context context, int index) {
		for (int i = 0, size = mCheckedList.size(); i < size; i++) {
			CheckedTextView tv = mCheckedList.get(i);
			// Matches by tag rather than by loop position, and since tags equal positions, an
			// index outside 0..size-1 leaves every tab unchecked.
			if((Integer) tv.getTag() == index) {
				tv.setChecked(true);
				tv.setTextColor(Color.rgb(246, 132, 106));
				mViewList.get(i).setBackgroundResource(R.drawable.selected);
			} else {
				tv.setChecked(false);
				tv.setTextColor(Color.rgb(250, 250, 250));
				mViewList.get(i).setBackgroundResource(R.drawable.disselected);
			}
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int widthMode = MeasureSpec.getMode(widthMeasureSpec);
		int widthSize = MeasureSpec.getSize(widthMeasureSpec);
		int heightMode = MeasureSpec.getMode(heightMeasureSpec);
		int heightSize = MeasureSpec.getSize(heightMeasureSpec);
		int w = 0;
		int h = 0;
		if (widthMode == MeasureSpec.EXACTLY) {
			w = widthSize;
		}
		if (heightMode == MeasureSpec.EXACTLY) {
			h = heightSize;
		}
		// Height is at least the background's intrinsic height: a 120px background with a
		// wrap_content height of 80 gives 120, and only an EXACTLY spec larger than that wins.
		// Width keeps the measured width unless an exact width is larger.
		setMeasuredDimension(Math.max(getMeasuredWidth(), w),  Math.max(getBackground().getIntrinsicHeight(), h));
	}

	public void setOnTabSelectedListener(OnTabSelectedListener listener) {
		mTabListener = listener;
	}

	public interface OnTabSelectedListener {
		public void onTabSelected(int tabId);
	}
}
