/*
 * Builds a banner AdView, adds it to the activity's googlead container, and makes that container
 * visible once an ad has loaded.
 */
package com.fenletro.app.zxing.utils;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import fenvaro.app.tools.barcode.scanner.R;

public class AdUtil {
	
	public static void showMainAD(Activity act){
		
		AdView adView = new AdView(act);
		adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
		adView.setAdSize(AdSize.SMART_BANNER);
		AdRequest adRequest = new AdRequest.Builder().build();
		// The cast assumes the activity's layout has a LinearLayout with this id; if the view is
		// absent, the addView call below throws.
		final LinearLayout adContainer = (LinearLayout) act.findViewById(R.id.googlead);
		adContainer.addView(adView);
		// The listener is set before loadAd so onAdLoaded is not missed; until then the container
		// keeps the visibility its layout gave it.
		adView.setAdListener(new AdListener(){
			@Override
			public void onAdLoaded() {
				adContainer.setVisibility(View.VISIBLE);
			}
		});
		adView.loadAd(adRequest);
	}
	

}
