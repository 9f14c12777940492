// Stand-in for Facebook Audience Network's Ad (com.facebook.ads): any ad object, as handed to
// the ad listener callbacks.
package com.facebook.ads;

public interface Ad {
    void destroy();
}
