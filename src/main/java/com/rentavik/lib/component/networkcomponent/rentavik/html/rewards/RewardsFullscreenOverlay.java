/*
 * Narrows ScriptInterstitialOverlay to a RewardsView child, with no behavior of its own.
 */
package com.rentavik.lib.component.networkcomponent.rentavik.html.rewards;

import com.rentavik.lib.component.networkcomponent.rentavik.html.ScriptInterstitialOverlay;

public class RewardsFullscreenOverlay extends ScriptInterstitialOverlay<RewardsView> {

    public RewardsFullscreenOverlay(RewardsView child) {
        super(child);
    }
}
