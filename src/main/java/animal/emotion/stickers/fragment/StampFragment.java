/*
 * Shows a tab strip above two grids. Position 0 shows a grid of files shared before, and positions
 * 1 to 31 show the sticker grid for asset folders "0" to "30". Tapping a tab or swiping a grid
 * changes currentPosition, moves the strip highlight and swaps which grid is visible. Tapping a
 * cell reads its label and drawable back from the cell's views. A static image is saved as PNG,
 * with an extra white-background copy when the default share app is not life_package. A GIF is
 * copied raw from the assets. Both paths end in a share chooser. Lifecycle order matters: onAttach
 * sets mContext, onCreateView fills titles, and onViewCreated builds the views that use both.
 */
package animal.emotion.stickers.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import animal.emotion.stickers.R;
import animal.emotion.stickers.adapter.HorizontalListViewAdapter;
import animal.emotion.stickers.adapter.SharedStampGVAdapter;
import animal.emotion.stickers.adapter.StampGVAdapter;
import animal.emotion.stickers.utils.CommonUtils;
import animal.emotion.stickers.utils.FileUtil;
import animal.emotion.stickers.utils.OutShareUtil;
import animal.emotion.stickers.view.HorizontalListView;
import animal.emotion.stickers.view.OnSwipeTouchListener;
import animal.emotion.stickers.vo.AppInfo;

import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.umeng.analytics.MobclickAgent;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class StampFragment extends BaseFragment implements AdapterView.OnItemClickListener {

    private static final String TAG = "CategoryFragment";

    private OutShareUtil mOutShareUtil;
    /**
     * Set in onAttach, which runs before onCreate and initViews; both of those read it.
     */
    private Activity mContext;
    /**
     * This store holds the default share app's display name under key_default_app_name, which is
     * read on every static-image share.
     */
    private SharedPreferences mSharedPreferences;
    public static String key_default_app_name = "default_app_name";
    /**
     * Only a default app whose package differs from this name gets the white-background copy.
     */
    public static String life_package = "com.life.messenger";
    private int win_width;
    private GridView mSharedStampGV;
    private GridView mGridView;
    private StampGVAdapter mGVAdapter;
    private SharedStampGVAdapter mSharedStampGVAdapter;
    HorizontalListViewAdapter hListViewAdapter;
    List<String> mSharedFilePaths = new ArrayList<>();
    HorizontalListView hListView;
    private List<String> titles = new ArrayList<>();
    /**
     * "0" matches titles.get(1) and the initial selection of 1, so the first grid shown is folder
     * "0".
     */
    private String folderName = "0";
    /**
     * Index into both titles and the strip: 0 is history, and i from 1 to 31 is folder i-1.
     */
    private int currentPosition = 1;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mContext = activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Screen width, divided by 3 to size the cells of both grids.
        win_width = CommonUtils.getWindowWidth(mContext);
        mSharedPreferences = mContext.getSharedPreferences("default_share_app", Context.MODE_PRIVATE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_stamp, container, false);
        // titles is filled here, before onViewCreated runs initViews, so no listener can call
        // titles.get on an empty list.
        initData();
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("MainScreen"); //统计页面("MainScreen"为页面名称，可自定义)
    }
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("MainScreen");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void initViews(View v) {
        hListView = v.findViewById(R.id.horizon_listview);
        hListViewAdapter = new HorizontalListViewAdapter(mContext);
        hListView.setAdapter(hListViewAdapter);
        // Index 1 agrees with currentPosition and folderName, so the strip highlight and the grid
        // start out in sync.
        hListViewAdapter.setSelectIndex(1);
        hListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                currentPosition = i;
                hListViewAdapter.setSelectIndex(i);
                hListViewAdapter.notifyDataSetChanged();
                // Position 0 swaps to the history grid and relists the shared files so newly
                // shared ones appear.
                if (i == 0) {
                    mGridView.setVisibility(View.GONE);
                    mSharedStampGV.setVisibility(View.VISIBLE);
                    fetchSharedFiles();
                    mSharedStampGVAdapter.notifyDataSetChanged();
                } else {
                    mGridView.setVisibility(View.VISIBLE);
                    mSharedStampGV.setVisibility(View.GONE);
                    // For example, tab 4 gives folder "3".
                    folderName = titles.get(i);
                    mGVAdapter.setNewFolder(folderName);
                }
            }
        });

        mOutShareUtil = new OutShareUtil(mContext);
        mSharedStampGV = v.findViewById(R.id.shared_stamp_gv);
        // This first fetch runs before the adapter exists, so its notify step is skipped.
        fetchSharedFiles();
        mSharedStampGVAdapter = new SharedStampGVAdapter(mContext, mSharedFilePaths, win_width, 3);
        mSharedStampGV.setNumColumns(3);
        mSharedStampGV.setAdapter(mSharedStampGVAdapter);
        // This grid handles only a left swipe, which takes currentPosition from 0 to 1, folder
        // "0".
        mSharedStampGV.setOnTouchListener(new OnSwipeTouchListener(getActivity()) {
            @Override
            public void onSwipeLeft() {
                moveToNextList();
            }
        });
        mSharedStampGV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Log.i(TAG, "onItemClick: folderName: " + folderName + " position: " +position);
                // The cast and sharingFile both expect the cell root to be a LinearLayout with the
                // image as child 0 and the label as child 1.
                sharingFile((LinearLayout) view);
            }
        });

        mGridView = v.findViewById(R.id.stamp_gv);
        // Starts on folder "0", the same folder that tab 1 selects.
        mGVAdapter = new StampGVAdapter(mContext, folderName, win_width, 3);
        mGridView.setNumColumns(3);
        mGridView.setAdapter(mGVAdapter);

        mGridView.setOnTouchListener(new OnSwipeTouchListener(getActivity()) {
            @Override
            public void onSwipeLeft() {
                moveToNextList();
            }

            @Override
            public void onSwipeRight() {
                moveToPreviousList();
            }
        });
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Log.i(TAG, "onItemClick: folderName: " + folderName + " position: " +position);
                sharingFile((LinearLayout) view);
            }
        });

    }

    private void sharingFile(LinearLayout view) {
        // In the asset grid the label is "folder_file". In the history grid it is the file's own
        // name.
        String imgName = ((TextView)view.getChildAt(1)).getText().toString();
        ImageView iv = (ImageView) view.getChildAt(0);
        Drawable d = iv.getDrawable();
        // A bitmap is re-encoded and saved. A GIF is copied byte for byte so it stays animated.
        // Any other drawable, such as an image that has not loaded yet, shares nothing.
        if (d instanceof BitmapDrawable) {
            shareBitmap(((BitmapDrawable)d).getBitmap(), imgName);
        } else if (d instanceof GifDrawable) {
            // "3_05.gif" becomes the asset path "3/05.gif". The folderName argument is used only
            // in the log line.
            copyFileAsset(imgName, folderName, imgName.replace("_","/"));
        }
    }

    private void copyFileAsset(String uniqueName, String folderName, String fileName) {
        Log.d(TAG, "copyFileAsset() called with: uniqueName = [" + uniqueName + "], folderName = [" + folderName + "], fileName = [" + fileName + "]");
        // The copy is named after the label, for example SHARED_EMOJI_FILE_PATH + "3_05.gif".
        String absPath = FileUtil.SHARED_EMOJI_FILE_PATH + uniqueName; // 包括文件名字
        File file = new File(absPath);
        // Parent directories are created before FileOutputStream opens the file.
        file.getParentFile().mkdirs();
        try (InputStream is = requireContext().getAssets().open(fileName);
             OutputStream os = new FileOutputStream(file)) {
            byte[] data = new byte[1024];
            int count = 0;
            // read returns -1 at the end of the stream, so the loop copies up to 1024 bytes at a
            // time until then.
            while ((count = is.read(data)) > 0) {
                os.write(data,0,count);
            }
        } catch (IOException e) {
            e.printStackTrace();
            // A failed copy shares nothing.
            return;
        }
        finallyShare(absPath);
    }

    private void fetchSharedFiles() {
        // It runs again each time position 0 is shown. Once the adapter exists, the grid is
        // notified to redraw.
        mSharedFilePaths = FileUtil.getSharedEmotionsPath(mSharedFilePaths);
        if (mSharedStampGVAdapter != null) {
            mSharedStampGVAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 移动到下一列表
     */
    private void moveToNextList() {
        // currentPosition stops at the last folder. This method never shows the history tab.
        if (currentPosition < titles.size() - 1)
            currentPosition += 1;
        // With 32 titles, currentPosition stays within 1 to 31 here.
        if (currentPosition < 0 || currentPosition >= titles.size())
            return;
        hListViewAdapter.setSelectIndex(currentPosition);
        hListViewAdapter.notifyDataSetChanged();
        // Focus and scroll bring the newly selected tab into view on the strip.
        hListView.requestFocus();
        hListView.scrollTo(currentPosition);

        mGridView.setVisibility(View.VISIBLE);
        mSharedStampGV.setVisibility(View.GONE);

        folderName = titles.get(currentPosition);
        mGVAdapter.setNewFolder(folderName);
    }


    private void shareBitmap(Bitmap bitmap, String name) {
        shareCommonOperate(bitmap, name);
    }

    private void moveToPreviousList() {
        // The position is decremented before the bounds check. From 1 it reaches 0 and shows the
        // history grid. From 0 it drops below range and the method returns without changing
        // anything on screen.
        currentPosition -= 1;
        if (currentPosition < 0 || currentPosition >= titles.size())
            return;
        hListViewAdapter.setSelectIndex(currentPosition);
        hListViewAdapter.notifyDataSetChanged();
        hListView.scrollTo(currentPosition);

        if(currentPosition == 0) {
            mGridView.setVisibility(View.GONE);
            mSharedStampGV.setVisibility(View.VISIBLE);
            fetchSharedFiles();
        } else {
            mGridView.setVisibility(View.VISIBLE);
            mSharedStampGV.setVisibility(View.GONE);
            folderName = titles.get(currentPosition);
            mGVAdapter.setNewFolder(folderName);
        }
    }

    /**
     * 保存贴图并分享，默认分享应用不是 life_package 时分享加白色背景的文件
     */
    private void shareCommonOperate(Bitmap bitmap, String uniqueName) {
        Log.d(TAG, "shareCommonOperate() called with: bitmap = [" + bitmap + "], uniqueName = [" + uniqueName + "]");
        // The empty default means no default app has been chosen; appInfo then stays null and the
        // original PNG is shared.
        String defaultOutShareApp = mSharedPreferences.getString(key_default_app_name, "");
        String absPath = FileUtil.SHARED_EMOJI_FILE_PATH + uniqueName; // 包括文件名字
        Log.i(TAG, "shareCommonOperate: " + absPath);

        File bitmapFolder = new File(FileUtil.SHARED_EMOJI_FILE_PATH);
        if (!bitmapFolder.exists()) {
            bitmapFolder.mkdirs();
        }
        // A .nomedia marker in the shared directory.
        File file = new File(FileUtil.SHARED_EMOJI_FILE_PATH + "/.nomedia");
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        AppInfo appInfo = null;
        File picFile = new File(absPath);
        // The default app is found by matching its display name against the current share list,
        // and the first match wins.
        if (!"".equals(defaultOutShareApp)) {
            List<AppInfo> shareList = mOutShareUtil.getShareList();
            if (shareList != null) {
                for (AppInfo info : shareList) {
                    if (defaultOutShareApp.equals(info.getAppName())) {
                        appInfo = info;
                        break;
                    }
                }
            }
        }

        //保存一份原图
        if (!picFile.exists()) {
            // The file is written only if it is absent. An existing file under the same label is
            // shared as it is and not encoded again.
            try {
                picFile.createNewFile();
                FileOutputStream picFos = new FileOutputStream(picFile);
                BufferedOutputStream picBos = new BufferedOutputStream(picFos);
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, picFos);
                picBos.flush();
                picBos.close();

            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        if (appInfo != null && !life_package.equals(appInfo.getPkgName())) {//默认分享应用是其他第三方时，分享加白色背景的文件
            // absPath is replaced so that finallyShare sends the white-background copy in the
            // OTHER_APP location instead of the original.
            absPath = FileUtil.SHARED_EMOJI_FILE_PATH + FileUtil.OTHER_APP + uniqueName; // 包括文件名字
            File opFile = new File(absPath);
            if (!opFile.exists()) {
                try {
                    // Only this copy gets the white background; the original file was already
                    // written from the untouched bitmap.
                    bitmap = FileUtil.drawBg4Bitmap(Color.WHITE, bitmap);
                    opFile.getParentFile().mkdirs();
                    opFile.createNewFile();
                    FileOutputStream outputStream = new FileOutputStream(opFile);
                    BufferedOutputStream bufferedOutputStream = new BufferedOutputStream(outputStream);
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
                    bufferedOutputStream.flush();
                    bufferedOutputStream.close();

                } catch (IOException e) {
                    e.printStackTrace();
                    // The copy is missing, so nothing is shared.
                    return;
                }
            }
        }

        // absPath is either the original PNG or the white-background copy, as chosen above.
        finallyShare(absPath);
    }

    private void finallyShare(String absPath) {
        // FileProvider.getUriForFile throws IllegalArgumentException if the path is outside the
        // roots configured for the "<package>.fileprovider" authority.
        Uri imageUri = getFileProviderUri(absPath);
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, mContext.getTitle());
        shareIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
        shareIntent.setType("image/*");
        shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The read grant lets the chosen app open the content URI. FLAG_ACTIVITY_NEW_TASK is set
        // on the inner intent, and the chooser gets a null title.
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        mContext.startActivity(Intent.createChooser(shareIntent, null));
    }

    private Uri getFileProviderUri(String filePath) {
        // requireContext throws IllegalStateException if the fragment is no longer attached when a
        // share finishes.
        return FileProvider.getUriForFile(requireContext(), requireContext().getPackageName() + ".fileprovider", new File(filePath));
    }

    /**
     * Builds "History" plus "0".."30", which is 32 entries matching HorizontalListViewAdapter's
     * count. titles.get(i) is the folder for strip position i. It starts from an empty list, since
     * it runs again each time the view is recreated.
     */
    private void initData() {
        titles.clear();
        titles.add("History");
        for (int i=0; i<=30;i++) {
            titles.add( i+"");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public String getFragmentName() {
        return TAG;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }
}
