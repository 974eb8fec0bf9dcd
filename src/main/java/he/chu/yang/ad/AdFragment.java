package he.chu.yang.ad;

import android.content.Context;
import android.widget.FrameLayout;

import game.small.zero.base.BaseFragment;

/**
 * A tab of the main screen with ad slots: a feed ad in a container, and refreshUi() as the gate
 * before a navigation, which shows an interstitial when one is due and ends in onViewLaidOut().
 */
public abstract class AdFragment extends BaseFragment {

    protected Context context;

    protected abstract int getLayoutResId();

    @Override
    protected int getLayoutId() {
        return getLayoutResId();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    protected void showFeedAd(FrameLayout container) {
        AdSdkManager.showFeed(getActivity(), container);
    }

    protected void refreshUi() {
        AdSdkManager.showInterstitial(getActivity(), this::onViewLaidOut);
    }

    protected void onViewLaidOut() {
    }
}
