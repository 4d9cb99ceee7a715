/*
 * Drives a horizontal tab strip of 32 entries. Position 0 shows a drawable resource, and positions
 * 1 to 31 load a tab.png image from the asset folder named by the int stored at that position.
 * Counts and images come from the adapter's own int array, not from the empty list given to
 * ArrayAdapter. getView marks the entry at selectIndex as selected, so a caller moves the
 * highlight by calling setSelectIndex and then notifyDataSetChanged.
 */
package animal.emotion.stickers.adapter;

import android.content.Context;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import animal.emotion.stickers.R;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

public class HorizontalListViewAdapter extends ArrayAdapter<Integer> {

    private static final String TAG = "HorizontalListViewAdapt";
    private Context mContext = null;
    private LayoutInflater mInflater;
    /**
     * -1 matches no position, so no entry is selected until setSelectIndex is called.
     */
    private int selectIndex = -1;

    /**
     * Index 0 holds a resource id and index i holds i-1, so position 5 loads asset folder "4".
     */
    private int[] items = new int[32];

    public HorizontalListViewAdapter(Context context){
        super(context, 0, new ArrayList<Integer>());
        mContext = context;
        mInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        items[0] = R.drawable.history_tab_bg;
        // i runs from 0 to 30 and fills indices 1 to 31, which covers the 32-slot array exactly.
        for (int i=0; i<=30;i++) {
            items[i+1] = i;
        }
    }

    @Override
    public int getCount() {
        // The count is fixed at the array length of 32, because the list passed to super stays
        // empty.
        return items.length;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null){
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.horizontal_list_item, null);
            holder.mImage = convertView.findViewById(R.id.img_list_item);
            holder.mTitle = convertView.findViewById(R.id.text_list_item);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder)convertView.getTag();
        }

        // Both branches set the flag because a recycled view may still carry the selection of the
        // position it showed before.
        if (position == selectIndex){
            convertView.setSelected(true);
        }else {
            convertView.setSelected(false);
        }
        Log.i(TAG, "getView: selectIndex " + selectIndex + " postion is: " + position);
        // items[0] is not read here: position 0 loads the resource directly instead of an asset
        // path.
        if (position == 0){
            Glide.with(mContext).load(R.drawable.history_tab_bg).into(holder.mImage);
        } else {
            Glide.with(mContext).load(Uri.parse("file:///android_asset/" + items[position] + "/tab.png")).into(holder.mImage);
        }

        return convertView;
    }

    public void setSelectIndex(int i){
        selectIndex = i;
    }

    private static class ViewHolder {
        private ImageView mImage;
        private TextView mTitle;
    }
}
