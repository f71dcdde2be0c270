/*
 * Only toasts "Offer wall" where the real SDK opens its offer wall.
 */
package com.privonor.appoffer;

import android.content.Context;
import android.widget.Toast;

/**
 * Stand-in for the offer wall SDK, whose ad service is not rebuilt: a toast names what would open.
 */
public class YoucAppOffer {

	public static void showOffer(Context context) {
		Toast.makeText(context, "Offer wall", Toast.LENGTH_SHORT).show();
	}
}
