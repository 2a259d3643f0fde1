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

public class CommonAmazonS3 extends AsyncTask<Void, Void, File> {
    private Context mContext;
    private File file;
    public CommonAmazonS3(Context context, File file, String key) {
        mContext = context;
        this.file = file;
        this.key = key;
    }

    String key;

    @Override
    protected File doInBackground(Void... params) {
        //初始化用户身份信息。并完成初始化
        CognitoCachingCredentialsProvider credentialsProvider = new CognitoCachingCredentialsProvider(
                mContext, null,
                "us-east-1:YOUR_IDENTITY_POOL_ID", // 认证池 ID
                null, null, UrlUtil.cognitoClient(Regions.US_EAST_1), null   // 区域
        );
        //创建S3客户端
        AmazonS3Client s3 = new AmazonS3Client(credentialsProvider);
        s3.setEndpoint(UrlUtil.local("https://s3.amazonaws.com"));
        s3.setS3ClientOptions(S3ClientOptions.builder().setPathStyleAccess(true).build());

        PutObjectRequest por = new PutObjectRequest("voicecall", file.getName(), file);
        try {
            s3.putObject(por);
        } catch (AmazonClientException ace) {
            ace.printStackTrace();
            return null;
        }
        return file;
    }



    @Override
    protected void onPostExecute(File file) {
        if (file != null) {
            notifyComplete(file);
        }
    }

    OnCompleteListener listener;

    public void setOnCompleteListener(OnCompleteListener listener) {
        this.listener = listener;
    }

    protected void notifyComplete(File file) {
        if (listener != null) {
            listener.onComplete(file, key);
        }
        super.onPostExecute(file);
    }

    public interface OnCompleteListener {
        void onComplete(File file, String key);
    }
}
