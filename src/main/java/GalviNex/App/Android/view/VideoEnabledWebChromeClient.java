/*
 * Moves a page's full-screen video between the page layout and a separate video layout.
 * `onShowCustomView` stores the view and callback the WebView hands over and swaps the visibility
 * of the two layouts. `onHideCustomView` undoes that, tells the WebView the view is gone, and
 * clears the stored pair. `isVideoFullscreen` and `videoViewContainer` together record whether a
 * video is showing, so shows and hides must alternate; a hide with no video showing is ignored.
 */
package GalviNex.App.Android.view;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;

/**
 * A WebChromeClient that shows HTML5 video full screen. When the page asks for a custom view
 * (a video going full screen), the normal page layout is hidden, the video view is put into the
 * video layout and the callback is told "fullscreen". When the page or the user ends it, the
 * video view is removed, the page layout is shown again and the callback is told the opposite.
 */
public class VideoEnabledWebChromeClient extends WebChromeClient {

	public interface ToggledFullscreenCallback {
		void toggledFullscreen(boolean fullscreen);
	}

	private View activityNonVideoView;
	private ViewGroup activityVideoView;
	private View videoViewContainer;
	private CustomViewCallback videoViewCallback;
	/**
	 * Guards `onHideCustomView`, so a hide without a matching show changes nothing.
	 */
	private boolean isVideoFullscreen;
	private ToggledFullscreenCallback toggledFullscreenCallback;

	/**
	 * @param activityNonVideoView the layout holding the page, hidden while a video is full screen
	 * @param activityVideoView an empty layout (normally hidden, match_parent) the video goes into
	 */
	public VideoEnabledWebChromeClient(View activityNonVideoView, ViewGroup activityVideoView) {
		this.activityNonVideoView = activityNonVideoView;
		this.activityVideoView = activityVideoView;
	}

	public void setOnToggledFullscreen(ToggledFullscreenCallback callback) {
		this.toggledFullscreenCallback = callback;
	}

	@Override
	public void onShowCustomView(View view, CustomViewCallback callback) {
		// A request is also refused when no video layout was given, since there is nowhere to put
		// the view.
		if (videoViewContainer != null || activityVideoView == null) {
			// One video at a time: a second request is refused at once.
			callback.onCustomViewHidden();
			return;
		}
		isVideoFullscreen = true;
		videoViewContainer = view;
		videoViewCallback = callback;
		if (activityNonVideoView != null) {
			activityNonVideoView.setVisibility(View.INVISIBLE);
		}
		// The video view fills the whole video layout.
		activityVideoView.addView(view, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		activityVideoView.setVisibility(View.VISIBLE);
		if (toggledFullscreenCallback != null) {
			toggledFullscreenCallback.toggledFullscreen(true);
		}
	}

	@Override
	public void onShowCustomView(View view, int requestedOrientation, CustomViewCallback callback) {
		// The requested orientation is not used; both overloads share one show routine.
		onShowCustomView(view, callback);
	}

	@Override
	public void onHideCustomView() {
		if (!isVideoFullscreen) {
			return;
		}
		isVideoFullscreen = false;
		if (activityVideoView != null) {
			activityVideoView.setVisibility(View.INVISIBLE);
			activityVideoView.removeView(videoViewContainer);
		}
		if (activityNonVideoView != null) {
			activityNonVideoView.setVisibility(View.VISIBLE);
		}
		// Tells the WebView that the host has dismissed its custom view.
		if (videoViewCallback != null) {
			videoViewCallback.onCustomViewHidden();
		}
		// Cleared only after the callback runs, so the next `onShowCustomView` is accepted again.
		videoViewContainer = null;
		videoViewCallback = null;
		if (toggledFullscreenCallback != null) {
			toggledFullscreenCallback.toggledFullscreen(false);
		}
	}
}
