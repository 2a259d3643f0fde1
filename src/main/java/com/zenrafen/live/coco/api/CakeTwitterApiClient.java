/*
 * Extends the Twitter SDK's session-based API client to expose the app's own TwitterApiService
 * interface through getService.
 */
package com.zenrafen.live.coco.api;

import com.twitter.sdk.android.core.TwitterApiClient;
import com.twitter.sdk.android.core.TwitterSession;

public class CakeTwitterApiClient extends TwitterApiClient {

    public CakeTwitterApiClient(TwitterSession session) {
        super(session);
    }

    public TwitterApiService getTwitterService() {
        return getService(TwitterApiService.class);
    }
}
