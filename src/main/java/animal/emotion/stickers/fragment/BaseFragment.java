package animal.emotion.stickers.fragment;

import android.support.v4.app.Fragment;

/**
 * Base of the app's fragments; each one names itself.
 */
public abstract class BaseFragment extends Fragment {

    public abstract String getFragmentName();
}
