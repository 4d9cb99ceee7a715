/*
 * Tracks whether an AdView's ad has loaded, and for ad types 3, 4 and 5 posts message 998 to a
 * registered handler once it has.
 */
package animal.emotion.stickers.utils;

import android.content.Context;
import android.os.Handler;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdView;

public class ToastAdListener extends AdListener {

    private AdView adview;
    /**
     * Set true by onAdLoaded, and false by onAdFailedToLoad or resetLoadedFlag; isLoaded reads it.
     */
    private boolean loaded = false;
    private int type;
    /**
     * Stays null until setDialog is called, and a load that finishes before then sends no message.
     */
    private Handler handler = null;

    public ToastAdListener(Context context, AdView adview, int type) {
        this.adview = adview;
        this.type = type;
    }

    @Override
    public void onAdClosed() { }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        loaded = false;
    }

    @Override
    public void onAdLeftApplication() { }

    @Override
    public void onAdOpened() { }

    @Override
    public void onAdLoaded() {
        loaded = true;
        // For types 5, 3 and 4, tell the waiting handler that the ad is ready
        if (type == 5||type==3||type==4) {
            if(handler!=null){
                handler.sendEmptyMessage(998);
            }
        }
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void resetLoadedFlag() {
        loaded = false;
    }

    public AdView getAdview() {
        return adview;
    }

    public void setDialog(Handler handler) {
        this.handler = handler;
    }
}
