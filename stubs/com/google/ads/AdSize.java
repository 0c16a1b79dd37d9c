// Stand-in for the ad service's banner size: the real ad library is not served by any registry
// here. It only names the size that the game asks for.
package com.google.ads;

public class AdSize {
    public static final AdSize BANNER = new AdSize();
}
