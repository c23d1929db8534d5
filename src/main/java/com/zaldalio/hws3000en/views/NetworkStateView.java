/*
 * Subclasses ImageView, forwarding the three-argument constructor's context, attributes and
 * default style unchanged to the parent.
 */
package com.zaldalio.hws3000en.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class NetworkStateView extends ImageView {

	public NetworkStateView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

}
