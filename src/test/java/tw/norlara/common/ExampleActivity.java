package tw.norlara.common;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

/**
 * Example caller: a screen with the ad block, for a user who is not signed in.
 */
public class ExampleActivity extends Activity implements HasAds {
	public static final String CAMPAIGN = "example";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sais_ads);
		loadAds();
	}

	@Override
	public void loadAds() {
		SaisAdsManager.exec(this, false);
	}

	@Override
	public void onPurchaseChecked() {
		loadAds();
	}

	@Override
	public void showMoreApps(View v) {
		SaisAdsManager.showMoreApps(this, CAMPAIGN);
	}
}
