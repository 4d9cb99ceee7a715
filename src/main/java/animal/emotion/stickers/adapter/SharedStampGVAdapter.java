/*
 * Fills a grid with images given as path strings. Each cell loads its path with Glide into a
 * square image sized win_width / num, and shows the text after the last '/' as its label. The list
 * is kept by reference, so getCount and getView read whatever that list holds when the grid next
 * asks.
 */
package animal.emotion.stickers.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import animal.emotion.stickers.R;

import com.bumptech.glide.Glide;

import java.util.List;

public class SharedStampGVAdapter extends BaseAdapter {

    private Context mContext;
    private List<String>  mData;
    private LinearLayout.LayoutParams mParams;

    public SharedStampGVAdapter(Context context, List<String> data, int win_width, int num) {
        mContext = context;
        mData = data;
        // Integer division gives the cell side. For example, a width of 1080 with 3 columns gives
        // 360 by 360, and any remainder pixels are dropped.
        mParams = new LinearLayout.LayoutParams(win_width / num, win_width / num);
    }

    /**
     * After this call getView would pass a null context to LayoutInflater and Glide, so call it
     * only once the grid no longer draws cells.
     */
    public void clear() {
        mContext = null;
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHodler vh = null;
        if (convertView == null) {
            vh = new ViewHodler();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.stamp_gv_item, null);
            vh.iv = convertView.findViewById(R.id.stamp_iv);
            vh.tv = convertView.findViewById(R.id.stamp_tv);
            convertView.setTag(vh);
        } else {
            vh = (ViewHodler) convertView.getTag();
        }

        String imgPath = mData.get(position);
        Glide.with(mContext).load(imgPath).into(vh.iv);
        // The same LayoutParams object is applied to every cell's image, so all cells share one
        // size.
        vh.iv.setLayoutParams(mParams);
        // "/a/b/cat.png" gives the label "cat.png". A path without '/' gives -1 + 1 = 0, so the
        // whole string is used.
        int lastSeparator = imgPath.lastIndexOf("/");
        imgPath = imgPath.substring(lastSeparator + 1);
        vh.tv.setText(imgPath);

        return convertView;
    }

    private static class ViewHodler {
        ImageView iv;
        TextView tv;
    }
}
