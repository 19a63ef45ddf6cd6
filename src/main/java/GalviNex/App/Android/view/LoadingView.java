/*
 * Manages a loading overlay. createView inflates the overlay hidden and returns it for the caller
 * to place in its layout, startLoading shows it with an animated image, and stopLoading hides it
 * again. createView must run first; before that the other methods do nothing, since each checks
 * its view references for null.
 */
package GalviNex.App.Android.view;

import GalviNex.App.Android.R;
import GalviNex.App.Android.tool.Utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

public class LoadingView {
    private View loadingView;
    private Context mcontext;
    private ImageView loading_iv;
    private Animation animation;
    private TextView tv;

    public LoadingView(Context context) {
        this.mcontext = context;
    }

    public void setLoadingText(String title) {
        if (tv != null) {
            tv.setText(title);
        }
    }

    public View createView(String tip) {
        loadingView = LayoutInflater.from(mcontext).inflate(R.layout.public_loading_dialog, null);
        loading_iv = (ImageView) loadingView.findViewById(R.id.img);
        tv = (TextView) loadingView.findViewById(R.id.tipTextView);
        tv.setText(tip);
        animation = AnimationUtils.loadAnimation(mcontext, R.anim.public_dialog_animation);
        // 初始化视图为不可见
        loadingView.setVisibility(View.GONE);
        // While visible, the overlay swallows every touch, so views beneath it cannot be tapped.
        loadingView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View arg0, MotionEvent arg1) {
                return true;// 拦截触摸，不传给下面的View
            }
        });
        return loadingView;
    }

    public void startLoading() {
        // The overlay is shown only when Utils.isWifi reports true; otherwise this call leaves it
        // hidden.
        if (Utils.isWifi(mcontext)) {
            if (loadingView != null && loading_iv != null) {
                loadingView.setVisibility(View.VISIBLE);
                loading_iv.setVisibility(View.VISIBLE);
                loading_iv.startAnimation(animation);
            }
        }
    }

    public void stopLoading() {
        if (loadingView != null && loading_iv != null) {
            Animation animation = loading_iv.getAnimation();
            // The image's animation is cancelled and cleared only if one is attached, but the
            // overlay is hidden either way.
            if (animation != null) {
                loading_iv.setVisibility(View.GONE);
                loading_iv.getAnimation().cancel();
                loading_iv.clearAnimation();
            }
            loadingView.setVisibility(View.GONE);
        }
    }
}
