package stubs;

import android.graphics.Color;
import android.graphics.Picture;
import android.webkit.WebBackForwardList;
import android.webkit.WebView;
import java.util.Map;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWebView;

/**
 * Stand-in for the WebView engine, which the host (Robolectric) lacks. It fetches and renders
 * nothing: every page is a blank page of one fixed size, larger than the screen. loadUrl adds the
 * page to the back/forward list and has the host report its start and finish to the clients.
 */
@Implements(WebView.class)
public class ShadowWebEngine extends ShadowWebView {
	public static final int PAGE_WIDTH = 1600;
	public static final int PAGE_HEIGHT = 2400;

	/**
	 * Here the clients hear of the page's start and finish inside loadUrl, before the page enters
	 * the history, while a real WebView reports them after loadUrl returns.
	 */
	@Implementation
	protected void loadUrl(String url, Map<String, String> additionalHttpHeaders) {
		performSuccessfulPageLoadClientCallbacks();
		pushEntryToHistory(url);
		super.loadUrl(url, additionalHttpHeaders);
	}

	@Implementation
	protected boolean canGoBackOrForward(int steps) {
		WebBackForwardList list = copyBackForwardList();
		int target = list.getCurrentIndex() + steps;
		return target >= 0 && target < list.getSize();
	}

	@Implementation
	protected Picture capturePicture() {
		Picture picture = new Picture();
		picture.beginRecording(PAGE_WIDTH, PAGE_HEIGHT).drawColor(Color.WHITE);
		picture.endRecording();
		return picture;
	}

	@Implementation
	protected int computeVerticalScrollRange() {
		return PAGE_HEIGHT;
	}

	@Implementation
	protected int computeVerticalScrollOffset() {
		return realView.getScrollY();
	}

	@Implementation
	protected int computeVerticalScrollExtent() {
		return realView.getHeight();
	}

	@Implementation
	protected int computeHorizontalScrollRange() {
		return PAGE_WIDTH;
	}

	@Implementation
	protected int computeHorizontalScrollOffset() {
		return realView.getScrollX();
	}
}
