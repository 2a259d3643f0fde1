package com.zenrafen.live.coco.utils;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.amazonaws.AmazonClientException;
import com.amazonaws.auth.CognitoCachingCredentialsProvider;
import com.amazonaws.regions.Regions;
import com.amazonaws.services.s3.AmazonS3Client;
import com.amazonaws.services.s3.S3ClientOptions;
import com.amazonaws.services.s3.model.PutObjectRequest;
import com.zenrafen.live.coco.R;
import com.zenrafen.live.coco.common.dialog.AlertDialogUtil;

import java.io.File;

public class AmazonS3 extends AsyncTask<Void, Void, String> {

    private ProgressDialog progressDialog;
    private Context mContext;
    private File file;
    private String key;

    public AmazonS3(Context context, File file, String key) {
        mContext = context;
        this.file = file;
        this.key = key;
        progressDialog = new ProgressDialog(mContext,
                R.style.mDialogStyle);
        progressDialog.setMessage("UpLoading...");
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        progressDialog.show();
        progressDialog.setCancelable(false);
    }

    @Override
    protected String doInBackground(Void... params) {
        String url = null;
        int count = 1;
        while (count <= 3 && url == null) {
            //初始化用户身份信息。并完成初始化
            CognitoCachingCredentialsProvider credentialsProvider = new CognitoCachingCredentialsProvider(
                    mContext, null,
                    "us-east-1:YOUR_IDENTITY_POOL_ID", // 认证池 ID
                    null, null, UrlUtil.cognitoClient(Regions.US_EAST_1), null   // 区域
            );
            //创建S3客户端
            AmazonS3Client amazonS3Client = new AmazonS3Client(credentialsProvider);
            amazonS3Client.setEndpoint(UrlUtil.local("https://s3.amazonaws.com"));
            amazonS3Client.setS3ClientOptions(S3ClientOptions.builder().setPathStyleAccess(true).build());
            PutObjectRequest por = new PutObjectRequest("voicecall", key, file);
            count += 1;
            try {
                amazonS3Client.putObject(por);
                //获取url.
                url = amazonS3Client.getUrl("voicecall", key).toString();
                Mlog.logError("s3  get url="+url);
            } catch (AmazonClientException ace) {
                ace.printStackTrace();
            }
        }
        return url;
    }

    @Override
    protected void onPostExecute(String url) {
        onUploadFinished(url);
    }

    protected void onUploadFinished(String url) {
        super.onPostExecute(url);
        if (file.exists()) {
            file.delete();
        }
        progressDialog.dismiss();
        if (TextUtils.isEmpty(url)) {
            AlertDialogUtil.showAlert(mContext, "Upload failed,please try again!");
        } else {
            AlertDialogUtil.showAlertResId(mContext, R.string.upload_success_except_moderation);
        }
    }

}
