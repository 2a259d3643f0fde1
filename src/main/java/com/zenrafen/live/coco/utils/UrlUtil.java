package com.zenrafen.live.coco.utils;

import com.amazonaws.ClientConfiguration;
import com.amazonaws.auth.AnonymousAWSCredentials;
import com.amazonaws.regions.Region;
import com.amazonaws.regions.Regions;
import com.amazonaws.services.cognitoidentity.AmazonCognitoIdentityClient;

public class UrlUtil {

    /**
     * Base for stored files; keys are appended after the trailing slash.
     */
    public static String s3BaseUrl = local("http://s3.amazonaws.com/voicecall/");
    public static String playStoreUrl = "https://play.google.com/store/apps/details?id=com.zenrafen.live.fuzz&referrer=af_tranid%3DAF_TRANID_PLACEHOLDER%26pid%3Dmission";
    public static String facebookUrl = "https://graph.facebook.com";

    /**
     * The address with its host:port replaced by the system property coco.server.https (for
     * https:// addresses) or coco.server.http (for http:// ones) when that is set; else unchanged.
     */
    public static String local(String url) {
        String key = url.startsWith("https://") ? "coco.server.https" : url.startsWith("http://") ? "coco.server.http" : null;
        String authority = key == null ? null : System.getProperty(key);
        if (authority == null || authority.isEmpty()) {
            return url;
        }
        int start = url.indexOf("://") + 3;
        int end = url.indexOf('/', start);
        return url.substring(0, start) + authority + (end < 0 ? "" : url.substring(end));
    }

    /**
     * The Cognito identity client the credentials providers use, as the SDK makes it for the
     * region, with its endpoint passed through local like the S3 endpoint.
     */
    public static AmazonCognitoIdentityClient cognitoClient(Regions regions) {
        AmazonCognitoIdentityClient client = new AmazonCognitoIdentityClient(new AnonymousAWSCredentials(), new ClientConfiguration());
        client.setRegion(Region.getRegion(regions));
        client.setEndpoint(local("https://cognito-identity." + regions.getName() + ".amazonaws.com"));
        return client;
    }
}
