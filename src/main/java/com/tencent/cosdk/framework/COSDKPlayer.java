package com.tencent.cosdk.framework;

/**
 * A player of the game, as listed by COSDKGame.
 */
public class COSDKPlayer {
}
