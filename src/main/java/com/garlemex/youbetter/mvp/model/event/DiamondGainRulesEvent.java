/*
 * Marker event with no fields; only its type carries meaning.
 */
package com.garlemex.youbetter.mvp.model.event;

public class DiamondGainRulesEvent {

    public DiamondGainRulesEvent() {
    }
}
