/*
 * Robolectric tests for SaisAdsManager's handling of the sais_ads block. For a signed-out user the
 * block and its more-apps banner are shown, and the banner hides once the AdView's listener
 * reports a load. For a signed-in user everything stays hidden and no listener is set. adLoaded
 * calls the listener that exec installed, so exec must run first.
 */
package tw.norlara.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SaisAdsManagerTest {
	private static ViewGroup inflateBlock() {
		return (ViewGroup) LayoutInflater.from(RuntimeEnvironment.getApplication()).inflate(R.layout.sais_ads, null);
	}

	/** Plays the ad service: the ad view's listener hears that an ad has loaded. */
	private static void adLoaded(View container) {
		((AdView) container.findViewById(R.id.adView)).getAdListener().onAdLoaded();
	}

	@Test
	public void exampleScreenShowsBlockUntilAdLoadsAndOpensMoreApps() {
		// setupActivity runs onCreate, so loadAds and exec have already run when the checks start.
		ExampleActivity activity = Robolectric.setupActivity(ExampleActivity.class);
		View moreapps = activity.findViewById(R.id.moreapps);
		assertEquals(View.VISIBLE, activity.findViewById(R.id.sais_ads).getVisibility());
		assertEquals(View.VISIBLE, moreapps.getVisibility());

		moreapps.performClick();
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals(Uri.parse(SaisAdsManager.MORE_APPS_URI_PREFIX + ExampleActivity.CAMPAIGN), intent.getData());
		// Comparing the whole flag word checks that NEW_TASK is the only flag set.
		assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, intent.getFlags());

		adLoaded(activity.getWindow().getDecorView());
		assertEquals(View.GONE, moreapps.getVisibility());
		// Loading again shows the banner until the next ad
		activity.onPurchaseChecked();
		assertEquals(View.VISIBLE, moreapps.getVisibility());
	}

	@Test
	public void signedInUserGetsNoBlockAndNoAd() {
		ViewGroup block = inflateBlock();
		// Hidden beforehand so the later check shows that exec leaves it hidden rather than
		// revealing it.
		block.findViewById(R.id.moreapps).setVisibility(View.GONE);
		SaisAdsManager.exec(block, true);
		assertEquals(View.GONE, block.getVisibility());
		assertEquals(View.GONE, block.findViewById(R.id.moreapps).getVisibility());
		assertNull(((AdView) block.findViewById(R.id.adView)).getAdListener());
	}

	@Test
	public void blockWithoutMoreAppsStillShows() {
		ViewGroup block = inflateBlock();
		block.removeView(block.findViewById(R.id.moreapps));
		// Starting hidden means the visibility check shows that exec itself reveals the block.
		block.setVisibility(View.GONE);
		SaisAdsManager.exec(block, false);
		assertEquals(View.VISIBLE, block.getVisibility());
		// No assertion follows: the test passes as long as the listener copes with the missing
		// banner without throwing.
		adLoaded(block);
	}
}
