/*
 * Draws the newsletter widget and sends its subscriptions. Each refresh sets the borders through
 * the base, builds a new header from the widget's title and header font, and hooks the subscribe
 * button. A click checks the field's address; a valid one is posted from a background thread, and
 * a handler on the main looper then shows a toast saying whether it worked.
 */
package com.obvizo.v2.core.widgets.content.newsletter.indicators;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Patterns;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import com.obvizo.recyclerindicator.GBBaseRecyclerAdapter;
import com.obvizo.recyclerindicator.GBRecyclerViewHolder;
import com.obvizo.v2.core.common.cell_parameters.CommonListCellBaseUIParameters;
import com.obvizo.v2.core.common.utils.GBLog;
import com.obvizo.v2.core.widgets.GBWidgetItem;
import com.obvizo.v2.core.widgets.WidgetBaseIndicator;
import com.obvizo.v2.core.widgets.WidgetsSettings;
import com.obvizo.v2.core.widgets.common.header.views.WHeaderCell;
import com.obvizo.v2.core.widgets.content.newsletter.views.WNewsletterClassicCell;
import com.obvizo.windfinder.R;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * The newsletter widget: its header, and an e-mail field whose address is posted (form field
 * "email") to the widget's subscribe URL; a 2xx answer means subscribed.
 */
public class GBWidgetNewsletterIndicator extends WidgetBaseIndicator {
	private static final String TAG = GBWidgetNewsletterIndicator.class.getSimpleName();

	public GBWidgetNewsletterIndicator(GBWidgetItem item) {
		super(item);
	}

	@Override
	public View getViewCell(Context context, ViewGroup parent) {
		return new WNewsletterClassicCell(context);
	}

	@Override
	public void initCell(GBRecyclerViewHolder viewHolder, CommonListCellBaseUIParameters uiParameters) {
		((WNewsletterClassicCell) viewHolder.itemView).initUI((WNewsletterClassicCell.WNewsletterCellUIparams) uiParameters);
	}

	@Override
	public void refreshCell(GBRecyclerViewHolder viewHolder, GBBaseRecyclerAdapter adapter, CommonListCellBaseUIParameters uiParameters,
			int position, int columnPosition) {
		// Sets the widget's top and bottom borders before the cell's own content.
		super.refreshCell(viewHolder, adapter, uiParameters, position, columnPosition);
		final WNewsletterClassicCell cell = (WNewsletterClassicCell) viewHolder.itemView;
		final String widgetId = widgetItem.getWidgetId();
		// A new header is built on every refresh and handed to the cell; an empty title makes it
		// GONE.
		WHeaderCell header = new WHeaderCell(cell.getContext());
		header.setHeader(WidgetsSettings.getGbsettingsWidgetsTitle(widgetId), WidgetsSettings.getGbsettingsWidgetsHeaderfont(widgetId));
		cell.setHeader(header);
		cell.getSubscribeButton().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The subscribe URL is read when clicked, so it follows the settings as they stand
				// then.
				subscribe(cell.getEmailEditText(), WidgetsSettings.getGbsettingsWidgetsSubscribeurl(widgetId));
			}
		});
	}

	/** Refuses an empty or malformed address on the field; posts a good one off the main thread. */
	private void subscribe(final EditText field, final String subscribeUrl) {
		final String email = field.getText().toString().trim();
		if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
			field.setError(field.getContext().getString(R.string.newsletter_invalid_email));
			return;
		}
		// Bound to the main looper so the toast, which touches the UI, runs there after the
		// network call.
		final Handler mainHandler = new Handler(Looper.getMainLooper());
		new Thread(new Runnable() {
			@Override
			public void run() {
				// Blocks on the network, which Android forbids on the main thread, hence the
				// worker thread.
				final boolean added = post(subscribeUrl, email);
				mainHandler.post(new Runnable() {
					@Override
					public void run() {
						Toast.makeText(field.getContext(), added ? R.string.newsletter_subscribed : R.string.newsletter_failed,
								Toast.LENGTH_LONG).show();
					}
				});
			}
		}).start();
	}

	private static boolean post(String subscribeUrl, String email) {
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(subscribeUrl).openConnection();
			connection.setRequestMethod("POST");
			connection.setDoOutput(true);
			connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			try (OutputStream out = connection.getOutputStream()) {
				out.write(("email=" + URLEncoder.encode(email, "UTF-8")).getBytes("UTF-8"));
			}
			// Any 2xx code counts as success: 201 / 100 is 2, while 302 / 100 is 3 and fails.
			return connection.getResponseCode() / 100 == 2;
		} catch (Exception e) {
			// A malformed URL, I/O error or any other failure is logged and returned as false, so
			// the user sees the failure toast.
			GBLog.e(TAG, "Subscription to " + subscribeUrl + " failed", e);
			return false;
		}
	}

	@Override
	public CommonListCellBaseUIParameters getUIParameters(String sectionId) {
		// Built as the newsletter cell's own parameters type, which initCell casts back to.
		return new WNewsletterClassicCell.WNewsletterCellUIparams().generateWidgetParameters(sectionId, widgetItem.getWidgetId());
	}
}
