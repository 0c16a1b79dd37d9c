// Stand-in for the ad service's request: the real ad library is not served by any registry
// here. It carries nothing and is never sent.
package com.google.ads;

public class AdRequest {
}
