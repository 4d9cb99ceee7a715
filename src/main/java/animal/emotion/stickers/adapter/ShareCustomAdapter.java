/*
 * Lists share targets, one row per AppInfo with its icon and name. The row whose name equals the
 * default app name gets a pressed background. Count and items are read from the same list that is
 * handed to ArrayAdapter.
 */
package animal.emotion.stickers.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import animal.emotion.stickers.R;
import animal.emotion.stickers.vo.AppInfo;

import java.util.List;

/**
 * 
 * 自定义分享适配器
 * 
 */
public class ShareCustomAdapter extends ArrayAdapter<AppInfo> {
	private Context mContext;
	private List<AppInfo> mShareAppInfos;
	private String mDefaultAppName;

	public ShareCustomAdapter(Context context, List<AppInfo> shareAppInfos, String defaultAppName) {

		super(context, 0, shareAppInfos);
		mContext = context;
		mShareAppInfos = shareAppInfos;
		mDefaultAppName = defaultAppName;
	}

	@Override
	public int getCount() {
		return mShareAppInfos.size();
	}

	@Override
	public AppInfo getItem(int position) {
		return mShareAppInfos.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		String appName = mShareAppInfos.get(position).getAppName();

		// A fresh view is inflated on every call and convertView is ignored. A row that once had
		// the pressed background is therefore never reused for a different app.
		ViewHodler hodler = new ViewHodler();
		convertView = LayoutInflater.from(mContext).inflate(R.layout.popup_share_item, null);
		hodler.iv = convertView.findViewById(R.id.share_item_icon);
		hodler.tv = convertView.findViewById(R.id.share_item_name);
		hodler.iv.setImageDrawable(mShareAppInfos.get(position).getAppIcon());
		hodler.tv.setText(appName);

		// defaultAppName must not be null, because equals is called on it. Rows with any other
		// name keep the layout's own background.
		if (mDefaultAppName.equals(appName)) {
			convertView.setBackgroundResource(R.drawable.popup_item_pressed_bg);
		}

		return convertView;
	}

	private static class ViewHodler {
		ImageView iv;
		TextView tv;
	}
}
