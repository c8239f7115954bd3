/*
 * Keeps navigation inside WebActivity's WebView: each requested URL is loaded into the same view,
 * and returning true tells the WebView the load was handled here.
 */
package app.detail.callback;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.priterel.edu.three.activity.WebActivity;

public class WebViewUrlClient extends WebViewClient {
	public final WebActivity activity;

	public WebViewUrlClient(WebActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		view.loadUrl(url);
		return true;
	}
}
