// Stand-in for the Twitter Kit's user model, kept as JSON by the app.
package com.twitter.sdk.android.core.models;

import com.google.gson.annotations.SerializedName;

public class User {
    @SerializedName("id")
    public long id;
    @SerializedName("name")
    public String name;
    @SerializedName("screen_name")
    public String screenName;
}
