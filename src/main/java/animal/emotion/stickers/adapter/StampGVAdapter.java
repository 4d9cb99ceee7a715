package animal.emotion.stickers.adapter;

import static com.bumptech.glide.request.target.Target.SIZE_ORIGINAL;

import android.content.Context;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import animal.emotion.stickers.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.io.IOException;
import java.util.Arrays;

public class StampGVAdapter extends BaseAdapter {

    private static final String TAG = "StampGVAdapter";

    private Context mContext;
    private LinearLayout.LayoutParams mParams;

    /**
     * These twelve names stay in use only if the first listing throws IOException, because the
     * catch leaves files unchanged.
     */
    private String[] files = {"01.png", "02.png", "03.png", "04.png", "05.png", "06.png", "07.png", "08.png", "09.png", "10.png", "11.png", "12.png"};
    private String folderName;

    public StampGVAdapter(Context context, String folderName, int win_width, int num) {
        mContext = context;
        this.folderName = folderName;
        // Square cell side of win_width / num pixels, for example 1080 / 3 = 360. It is applied to
        // nothing here, since getView never sets these params.
        mParams = new LinearLayout.LayoutParams(win_width / num, win_width / num);
        updateFileList(context, folderName);
    }

    @Override
    public int getCount() {
        return files.length;
    }

    @Override
    public Object getItem(int position) {
        return files[position];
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


        // SIZE_ORIGINAL makes Glide decode the asset at its source size rather than at the size of
        // the ImageView.
        Glide.with(mContext)
                .load(Uri.parse("file:///android_asset/" + folderName + "/" + files[position]))
                .apply(new RequestOptions().override(SIZE_ORIGINAL))
                .into(vh.iv);

        // For example, folder "3" and file "05.png" give the label "3_05.png". StampFragment turns
        // '_' back into '/' to reopen the asset.
        vh.tv.setText(folderName + "_" + files[position]);

        return convertView;
    }

    private static class ViewHodler {
        ImageView iv;
        TextView tv;
    }

    public void setNewFolder(String path) {
        folderName = path;
        // The list is replaced before notifyDataSetChanged, so the grid's new getCount already
        // sees the new folder's length.
        updateFileList(mContext, path);
        notifyDataSetChanged();
    }

    private void updateFileList(Context context, String folderName) {
        try {
            // Each folder must list at least one entry. With zero entries the copy length would be
            // -1, and Arrays.copyOf then throws NegativeArraySizeException, which this catch does
            // not cover.
            files = context.getAssets().list(folderName);
            // the last asset entry of each folder is left out
            files = Arrays.copyOf(files, files.length-1);
        } catch (IOException e) {
        }

        Log.i(TAG, "StampGVAdapter: " + files.length);
        for (String f : files) {
            Log.i(TAG, "StampGVAdapter: " + f);
        }
    }
}
