// Stand-in for the ads library's AdRequest (play-services-ads is not served here): a request that
// carries nothing, built the way the app builds it.
package com.google.android.gms.ads;

public class AdRequest {

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
