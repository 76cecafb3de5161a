// Stand-in for the Facebook Audience Network SDK: no ad service is reached from this build.
package com.facebook.ads;

/**
 * One size only; the SDK's AdSize also offers others, such as BANNER_HEIGHT_90.
 */
public enum AdSize {
   BANNER_HEIGHT_50
}
