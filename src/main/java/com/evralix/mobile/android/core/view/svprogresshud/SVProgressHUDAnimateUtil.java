/*
 * Maps a gravity value and an in/out flag to the slide or fade animation resource for showing or
 * hiding the progress HUD.
 */
package com.evralix.mobile.android.core.view.svprogresshud;

import android.view.Gravity;

import com.evralix.mobile.android.core.R;

public class SVProgressHUDAnimateUtil {
	private final static int INVALID = -1;

	static int getAnimationResource(int gravity, boolean in) {
		int resId = INVALID;
		switch (gravity) {
		case Gravity.TOP:
			resId = in ? R.anim.svslide_in_top : R.anim.svslide_out_top;
			break;
		case Gravity.BOTTOM:
			resId = in ? R.anim.svslide_in_bottom : R.anim.svslide_out_bottom;
			break;
		case Gravity.CENTER:
			resId = in ? R.anim.svfade_in_center : R.anim.svfade_out_center;
			break;
		}
		// Any gravity other than exactly TOP, BOTTOM or CENTER, including combined gravity flags,
		// returns -1.
		return resId;
	}
}
