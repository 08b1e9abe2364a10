/*
 * Stand-in for the ad service's placements, which is not rebuilt here.
 */
package com.mivorio.dev755211.app979561.ads;

public enum AdPlacement {
    CONTENT
}
