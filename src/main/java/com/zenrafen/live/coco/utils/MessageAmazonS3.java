package com.zenrafen.live.coco.utils;

import android.content.Context;
import android.os.AsyncTask;

import com.amazonaws.AmazonClientException;
import com.amazonaws.auth.CognitoCachingCredentialsProvider;
import com.amazonaws.regions.Regions;
import com.amazonaws.services.s3.AmazonS3Client;
import com.amazonaws.services.s3.S3ClientOptions;
import com.amazonaws.services.s3.model.PutObjectRequest;

import java.io.File;

/**
 * Uploads a chat file to the "voicecall" bucket under the given key; the file is then found at
 * UrlUtil.s3BaseUrl + key. The listener hears the end of the upload, also after a failure.
 */
public class MessageAmazonS3 extends AsyncTask<Void, Void, File> {
    private Context mContext;
    private File file;
    private String key;
    private OnCompleteListener listener;
    /** True once the file was stored. */
    public boolean uploaded;

    public MessageAmazonS3(Context context, File file, String key) {
        mContext = context;
        this.file = file;
        this.key = key;
    }

    @Override
    protected File doInBackground(Void... params) {
        CognitoCachingCredentialsProvider credentialsProvider = new CognitoCachingCredentialsProvider(
                mContext, null,
                "us-east-1:YOUR_IDENTITY_POOL_ID",
                null, null, UrlUtil.cognitoClient(Regions.US_EAST_1), null
        );
        AmazonS3Client s3 = new AmazonS3Client(credentialsProvider);
        s3.setEndpoint(UrlUtil.local("https://s3.amazonaws.com"));
        s3.setS3ClientOptions(S3ClientOptions.builder().setPathStyleAccess(true).build());
        try {
            s3.putObject(new PutObjectRequest("voicecall", key, file));
            uploaded = true;
        } catch (AmazonClientException ace) {
            ace.printStackTrace();
        }
        return file;
    }

    @Override
    protected void onPostExecute(File file) {
        if (listener != null) {
            listener.onComplete();
        }
    }

    public void setOnCompleteListener(OnCompleteListener listener) {
        this.listener = listener;
    }

    public interface OnCompleteListener {
        void onComplete();
    }
}
