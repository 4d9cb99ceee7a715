package animal.emotion.stickers.utils;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.widget.Toast;

import animal.emotion.stickers.vo.AppInfo;

import java.util.ArrayList;
import java.util.List;

public class OutShareUtil {

    /**
     * Supplies the PackageManager for queries and the context that starts share activities and
     * shows toasts.
     */
    private Activity mActivity;

    public OutShareUtil(Activity parent) {
        mActivity = parent;
    }

    public List<AppInfo> getShareList() {
        List<ResolveInfo> apps = getShareTargets();
        PackageManager pm = mActivity.getPackageManager();

        // With no targets the method returns null, not an empty list, after showing a short toast,
        // so callers must check for null.
        if (apps != null && apps.size() > 0) {
            List<AppInfo> appList = new ArrayList<AppInfo>();
            AppInfo appInfo;
            for (ResolveInfo resolveInfo : apps) {
                appInfo = new AppInfo();
                appInfo.setPkgName(resolveInfo.activityInfo.packageName);
                appInfo.setMainClass(resolveInfo.activityInfo.name);
                appInfo.setAppName(resolveInfo.loadLabel(pm).toString());
                appInfo.setAppIcon(resolveInfo.loadIcon(pm));
                appList.add(appInfo);
            }
            if(appList.size()<1) {
                Toast.makeText(mActivity.getApplicationContext(),
                        "暂无分享应用", Toast.LENGTH_SHORT).show();
            }
            return appList;
        } else {
            Toast.makeText(mActivity.getApplicationContext(),
                    "暂无分享应用", Toast.LENGTH_SHORT).show();
            return null;
        }
    }

    private void CreateShare(String title, String image, ResolveInfo resolve) {
        try {
            Intent intent = new Intent(Intent.ACTION_SEND);
            // Setting the component makes the intent explicit, so it goes straight to the chosen
            // activity instead of through the system chooser.
            intent.setComponent(new ComponentName(
                    resolve.activityInfo.packageName,
                    resolve.activityInfo.name));
            intent.setType("image/*");
            intent.putExtra(Intent.EXTRA_SUBJECT, title);
            Uri morePicUri = Uri.parse("file://" + image);
            intent.putExtra(Intent.EXTRA_STREAM, morePicUri);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mActivity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private List<ResolveInfo> getShareTargets() {

        // Matches activities declaring ACTION_SEND with the default category for images, as the
        // sticker is shared as image/*; flags 0 apply no extra filtering.
        Intent intent = new Intent(Intent.ACTION_SEND, null);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.setType("image/*");

        PackageManager pm = mActivity.getPackageManager();
        return pm.queryIntentActivities(intent, 0);
    }
}
