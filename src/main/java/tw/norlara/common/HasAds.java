/*
 * Host callbacks for loading ads, purchase-check completion and more-apps clicks.
 */
package tw.norlara.common;

import android.view.View;

public interface HasAds {
	void loadAds();
	void onPurchaseChecked();
	
	void showMoreApps(View v);
}
