/*
 * Hosts two tab contents in one screen, the sticker fragment in a container and a list of share
 * apps, and the tab widget's callback swaps which one is visible. Picking an app in the list
 * stores its label in the "default_share_app" preferences under StampFragment's key, then rebuilds
 * the list so the new default is the one highlighted. The sticker fragment is added only on a
 * fresh start. The banner is loaded at the end of onCreate, and its listener is handed the
 * handler, which makes the banner visible when a MSG_AD_LOADED message reaches it.
 */
package animal.emotion.stickers;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import animal.emotion.stickers.adapter.ShareCustomAdapter;
import animal.emotion.stickers.fragment.StampFragment;
import animal.emotion.stickers.utils.OutShareUtil;
import animal.emotion.stickers.utils.ToastAdListener;
import animal.emotion.stickers.view.MyTabWidget;
import animal.emotion.stickers.vo.AppInfo;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.List;

/**
 * Tab 0 shows the stickers (StampFragment), tab 1 the list of share apps to pick the default one
 * from. A banner ad is shown below once it has loaded.
 */
public class MainActivity extends FragmentActivity implements MyTabWidget.OnTabSelectedListener {

    private static final int AD_TYPE_BANNER = 5;
    /**
     * The handler reacts to this message code alone; messages with any other code are ignored.
     */
    private static final int MSG_AD_LOADED = 998;

    private View mFragmentContainer;
    private ListView mShareListView;
    private SharedPreferences mSharedPreferences;
    private AdView mAdView;
    /**
     * A Handler built without a Looper binds to the thread that creates the activity, the main
     * thread, so handleMessage may change the banner's visibility.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG_AD_LOADED) {
                mAdView.setVisibility(View.VISIBLE);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // The key used with this file comes from StampFragment, so the default stored here is
        // under the same name on the sticker side.
        mSharedPreferences = getSharedPreferences("default_share_app", Context.MODE_PRIVATE);
        mFragmentContainer = findViewById(R.id.fragment_container);
        mShareListView = findViewById(R.id.share_list);
        ((MyTabWidget) findViewById(R.id.main_tabs)).setOnTabSelectedListener(this);
        mShareListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                AppInfo appInfo = (AppInfo) parent.getItemAtPosition(position);
                // apply writes to disk later but updates the in-memory values at once, so
                // showShareList on the next line already reads the new name.
                mSharedPreferences.edit().putString(StampFragment.key_default_app_name, appInfo.getAppName()).apply();
                showShareList();
            }
        });
        // After recreation the fragment manager restores the fragment itself, and adding it again
        // would put a second StampFragment in the container.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, new StampFragment()).commit();
        }

        mAdView = findViewById(R.id.ad_view);
        ToastAdListener adListener = new ToastAdListener(this, mAdView, AD_TYPE_BANNER);
        adListener.setDialog(mHandler);
        mAdView.setAdListener(adListener);
        // The listener is set before loading, so the load result reaches it and through it the
        // handler.
        mAdView.loadAd(new AdRequest.Builder().build());
    }

    @Override
    public void onTabSelected(int tabId) {
        // Tab 0 shows the stickers; any other id shows the share list.
        if (tabId == 0) {
            mShareListView.setVisibility(View.GONE);
            mFragmentContainer.setVisibility(View.VISIBLE);
        } else {
            mFragmentContainer.setVisibility(View.GONE);
            // The list is rebuilt on every switch to this tab, so apps installed since then and
            // the current default both show.
            showShareList();
        }
    }

    /**
     * Lists the share apps with the stored default highlighted; with none, getShareList has shown
     * its toast and no list is shown.
     */
    private void showShareList() {
        // A new OutShareUtil queries the share apps on every call; nothing is cached between
        // calls.
        List<AppInfo> shareList = new OutShareUtil(this).getShareList();
        if (shareList == null) {
            mShareListView.setVisibility(View.GONE);
            return;
        }
        String defaultAppName = mSharedPreferences.getString(StampFragment.key_default_app_name, "");
        mShareListView.setAdapter(new ShareCustomAdapter(this, shareList, defaultAppName));
        mShareListView.setVisibility(View.VISIBLE);
    }
}
