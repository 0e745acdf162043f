/*
 * Prepares HTML strings for a WebView and loads them on the UI thread. showPage takes one of two
 * paths. Overlay pages are percent-encoded inside tags and loaded with loadData. Other pages get
 * their resource placeholders and the private storage placeholder filled in, have an XML
 * declaration and XHTML Basic doctype prepended, and are loaded with loadDataWithBaseURL. Called
 * on the main thread it focuses and loads directly; from any other thread it posts a
 * BridgeInitTask and then the load task to the UI thread.
 */
package com.solsalor.wrapper3.view;

import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import com.solsalor.client.context.ClientContextApi;
import com.solsalor.client.resource.ResourceStore;
import com.solsalor.shared.ui.Text;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PageLoader {

	private static final String XML_DECLARATION = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n";
	private static final String DOCTYPE_DECLARATION = "<!DOCTYPE html PUBLIC \"-//W3C//DTD XHTML Basic 1.1//EN\" \"http://www.w3.org/TR/xhtml-basic/xhtml-basic11.dtd\">\n";
	/**
	 * Matches exactly six digits inside ${...}, such as ${000123}; placeholders with other digit
	 * counts are left in the page.
	 */
	private static final Pattern PLACEHOLDER_PATTERN = Pattern.compile("\\$\\{[0-9]{6}\\}");
	private static final Pattern PRIVATE_STORAGE_PATTERN = Pattern.compile("\\$\\{PRIVATE_STORAGE_URI\\}");

	private final ClientContextApi host;
	private final ResourceStore resources;

	public PageLoader(final ClientContextApi host, final ResourceStore resources) {
		this.host = host;
		this.resources = resources;
	}
	
	final void focusView(final WebView view) {
		view.requestFocus(View.FOCUS_DOWN);
	}
	
	final void loadHtml(final WebView view, final String html) {
		view.loadDataWithBaseURL("", html, "text/html", "UTF-8", "");
	}

	final void loadEncodedHtml(final WebView view, final String html) {
		// Only this load method receives the output of encodeTagContent, so '#', '%', ''' and '?'
		// inside tags are already percent-encoded.
		view.loadData(html, "text/html;charset=UTF-8", null);
	}
	
	String replaceResourcePlaceholders(final String html) {
		final StringBuffer buf = new StringBuffer();
		final Matcher m = PLACEHOLDER_PATTERN.matcher(html);

		while (m.find()) {
			String matchedResource = m.group();
			// Characters 2 to 7 are the digits, so ${000123} yields 123 once Integer.valueOf drops
			// the leading zeros.
			Integer resourceId = Integer.valueOf(matchedResource.substring(2, 8));
			String localizedResource = resources.getResource(resourceId, Text.DEFAULT).getValue();
			/* quoteReplacement is needed because resource may contain $ chars */
			m.appendReplacement(buf, Matcher.quoteReplacement(localizedResource));
		}
		// Copies the text after the last placeholder; a page with no placeholder comes back
		// unchanged.
		m.appendTail(buf);
		return buf.toString();
	}

	public void showPage(final WebView webView, final String html, final boolean overlay) {
		// Encoding runs before placeholders are filled, so resource text and the storage path
		// inserted later are never percent-encoded. Only loadData decodes, so only overlay pages
		// are encoded.
		final String encodedHtml = overlay ? encodeTagContent(html) : html;
		
		final String htmlString;
		if (overlay) {
			htmlString = encodedHtml;
		} else {
			final String resourcesReplaced = replaceResourcePlaceholders(encodedHtml);
			final String basePrivateUri = "file://" + host.getAppContext().getFilesDir().getAbsolutePath();
			final String placeholdersReplaced = PRIVATE_STORAGE_PATTERN.matcher(resourcesReplaced).replaceAll(basePrivateUri);
			htmlString = XML_DECLARATION + DOCTYPE_DECLARATION + placeholdersReplaced;
		}
		if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
			focusView(webView);
			if (overlay) {
				loadEncodedHtml(webView, htmlString);
			} else {
				loadHtml(webView, htmlString);
			}
		} else {
			// runOnUiThread from another thread queues each task, so the BridgeInitTask runs
			// before the load task posted after it; focusView is not called on this path.
			host.getActivity().runOnUiThread(new BridgeInitTask(this, webView));
			if (overlay) {
				host.getActivity().runOnUiThread(new LoadEncodedHtmlRunnable(this, webView, htmlString));
			} else {
				host.getActivity().runOnUiThread(new LoadHtmlTask(this, webView, htmlString));
			}
		}
	}

	/**
	 * Iterate all characters of given string and if they are inside HTML tags,
	 * replace certain reserved characters with url encoded alternative.
	 */
	String encodeTagContent(final String html) {
		// Count of '<' minus '>' seen so far; a character counts as inside a tag only while this
		// is above zero. Because '>' lowers it before the check, the closing bracket and the text
		// after it are left alone.
		int state = 0;

		StringBuilder res = new StringBuilder(html.length());
		char[] chars = html.toCharArray();

		// Example: <a href='x?y#z'>50%</a> becomes <a href=%27x%3fy%23z%27>50%</a>, and the % in
		// the text stays because it lies outside any tag.
		for (char c : chars) {
			if (c == '<') {
				state++;
			} else if (c == '>') {
				state--;
			}

			final String encoding;
			if (state > 0) {
				/* Reserved characters: # % ' ? */
				switch (c) {
				case '#':
					encoding = "%23";
					break;
				case '%':
					encoding = "%25";
					break;
				case '\'':
					encoding = "%27";
					break;
				case '?':
					encoding = "%3f";
					break;
				default:
					encoding = null;
					break;
				}
			} else {
				encoding = null;
			}

			if (encoding != null) {
				res.append(encoding);
			} else {
				res.append(c);
			}
		}

		return res.toString();
	}
}
