/*
 * Event carrying diamond and coin counts; hasValue tells receivers whether counts were supplied or
 * are the default zeros.
 */
package com.garlemex.youbetter.mvp.model.event;

public class DiamondAndCoinUpdateEvent {
    public boolean hasValue = false;    //是否携带值
    public int diamondCount;
    public int coinCount;

    public DiamondAndCoinUpdateEvent() {

    }

    public DiamondAndCoinUpdateEvent(int diamondCount, int coinCount) {
        this.hasValue = true;
        this.diamondCount = diamondCount;
        this.coinCount = coinCount;
    }
}
