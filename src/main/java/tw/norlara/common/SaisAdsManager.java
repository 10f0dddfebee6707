/*
 * Shows or hides an ad area found by id in an activity or view. When isAuthed is true the whole
 * area is hidden. Otherwise the area and an optional house "more apps" view are shown, and a
 * banner ad is requested whose successful load hides that house view. showMoreApps opens a
 * campaign-tagged link in whatever app handles viewing it.
 */
package tw.norlara.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class SaisAdsManager {
	/**
	 * The campaign is appended as the utm_campaign value without URL-encoding.
	 */
	public static final String MORE_APPS_URI_PREFIX = "http://www.moreapps.example/?utm_source=tagger&utm_medium=house&utm_campaign=";

	public static void exec(Activity container, boolean isAuthed) {
		exec(isAuthed, container.findViewById(R.id.sais_ads), container.findViewById(R.id.adView), container.findViewById(R.id.moreapps));
	}

	public static void exec(View container, boolean isAuthed) {
		exec(isAuthed, container.findViewById(R.id.sais_ads), container.findViewById(R.id.adView), container.findViewById(R.id.moreapps));
	}

	/**
	 * outer must be non-null in both branches and adview when isAuthed is false; moreapps may be
	 * null.
	 */
	private static void exec(boolean isAuthed, final View outer, AdView adview, final View moreapps) {

		if (isAuthed) {
			outer.setVisibility(View.GONE);
		}
		else {
			outer.setVisibility(View.VISIBLE);

			if ( moreapps != null )
				moreapps.setVisibility(View.VISIBLE);

			AdRequest req = new AdRequest.Builder().build();

			// Hide the house "more apps" banner once a real ad is shown
			adview.setAdListener(new AdListener() {

				@Override
				public void onAdLoaded() {
					super.onAdLoaded();
					// Runs only on a successful load; if loading fails, the more-apps view stays
					// visible.
					if ( moreapps != null )
						moreapps.setVisibility(View.GONE);
				}
			});
			SLog.d("Load ad, outer=" + outer);
			adview.loadAd(req);
			
		}
	}

	public static void showMoreApps(Context ctx, final String campaign) {

		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_VIEW);
		intent.setData(Uri.parse(MORE_APPS_URI_PREFIX + campaign));
		// Needed so this can start from a non-Activity context such as an application context.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		ctx.startActivity(intent);
	}

}
