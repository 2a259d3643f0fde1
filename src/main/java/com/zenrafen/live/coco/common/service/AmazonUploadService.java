/*
 * Uploads a local file, whose path comes in the "FIlE_Path" extra, to the "voicecall" S3 bucket
 * and reports progress and the result on the default EventBus. onHandleIntent builds Cognito
 * credentials, an S3 client and a TransferManager for each request, then blocks until the upload
 * ends. onDestroy reads the uploading flag, transferManager and startTime that onHandleIntent left
 * behind, to abort multipart uploads. These fields are shared between the worker thread and the
 * main thread that runs onDestroy, and each new request overwrites them.
 */
package com.zenrafen.live.coco.common.service;

import android.app.IntentService;
import android.content.Intent;
import android.os.IBinder;

import com.amazonaws.auth.CognitoCachingCredentialsProvider;
import com.amazonaws.event.ProgressEvent;
import com.amazonaws.event.ProgressListener;
import com.amazonaws.mobileconnectors.s3.transfermanager.TransferManager;
import com.amazonaws.mobileconnectors.s3.transfermanager.Upload;
import com.amazonaws.regions.Regions;
import com.amazonaws.services.s3.AmazonS3Client;
import com.amazonaws.services.s3.S3ClientOptions;
import com.amazonaws.services.s3.model.PutObjectRequest;
import com.zenrafen.live.coco.common.App;
import com.zenrafen.live.coco.model.bean.EventType;
import com.zenrafen.live.coco.utils.Mlog;
import com.zenrafen.live.coco.utils.UrlUtil;

import java.io.File;
import java.util.Date;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.greenrobot.eventbus.EventBus;

/**
 * Runs each start request on a worker thread; onHandleIntent fills the shared fields for each
 * request in turn before uploading it.
 */
public class AmazonUploadService extends IntentService {
    /**
     * Public and static, so any class can assign it before a request is handled; each request
     * reads it when it builds its credentials provider.
     */
    public static String identityPoolId = "YOUR_COGNITO_IDENTITY_POOL_ID";

    public AmazonUploadService() {
        super("AmazonUploadService");
    }

    private File file;
    long bytesRemaining;
    String fileName;
    TransferManager transferManager;
    /**
     * A single background thread for the abort in onDestroy, since network calls on Android's main
     * thread throw NetworkOnMainThreadException.
     */
    ExecutorService uploadExecutor = Executors.newSingleThreadExecutor();
    long startTime,endTime;
    /**
     * True from the start of onHandleIntent until either outcome is posted; onDestroy aborts only
     * while it is true.
     */
    boolean uploading;

    @Override
    public void onCreate() {
        super.onCreate();
        Mlog.logError("-------onCreate");

    }


    private String uploadUrl;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Mlog.logError("-------onDestroy");
        if (uploading&&transferManager!=null)
        {

            endTime=System.currentTimeMillis();
            // now minus (endTime - startTime) lands back near startTime, e.g. startTime 1000 and
            // endTime 61000 give an interval of 60000 and a date near 1000, used as the cutoff
            // passed to abortMultipartUploads.
            final long timeInterval=endTime-startTime;
            final Date startDate=new Date(System.currentTimeMillis()-timeInterval);
            uploadExecutor.execute(new Runnable() {
                @Override
                public void run() {
                try {
                    transferManager.abortMultipartUploads("voicecall",startDate);
                    Mlog.logError("-------停止上传成功");
                }catch (Exception e)
                {
                    e.printStackTrace();
                    Mlog.logError("-------停止上传失败：" + e.getMessage());
                }

                }
            });
        }

    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // If the extra is missing, path is null and new File(null) throws NullPointerException
        // before any upload starts.
        String path=intent.getStringExtra("FIlE_Path");
        uploading=true;
        startTime=System.currentTimeMillis();
        file =new File(path);
        // Starts at the full length; the progress listener counts it down as bytes arrive.
        bytesRemaining = file.length();
        fileName = file.getName();
        uploadUrl= "";

        Mlog.logError(path +"----"+bytesRemaining+"-----"+fileName);
        CognitoCachingCredentialsProvider credentialsProvider = new CognitoCachingCredentialsProvider(App
                .getAppContext(), null, identityPoolId, null, null, UrlUtil.cognitoClient(Regions.US_EAST_1), null);
        AmazonS3Client s3 =new AmazonS3Client(credentialsProvider);
        s3.setEndpoint(UrlUtil.local("https://s3.amazonaws.com"));
        // Path-style access puts the bucket name in the URL path instead of the host name.
        s3.setS3ClientOptions(S3ClientOptions.builder().setPathStyleAccess(true).build());
        transferManager = new TransferManager(s3);
        PutObjectRequest putObjectRequest;

        // The object key is the bare file name, so two files with the same name write to the same
        // object.
        putObjectRequest = new PutObjectRequest("voicecall", fileName, file);
        putObjectRequest.setGeneralProgressListener(new ProgressListener() {
            @Override
            public void progressChanged(ProgressEvent progressEvent) {
               // The float cast keeps the division from truncating to 0, e.g. length 200 and 150
               // remaining give (200-150)/200*100 = 25. A zero-length file gives 0/0 = NaN, which
               // casts to 0.
               bytesRemaining -= progressEvent.getBytesTransferred();
                EventBus.getDefault().post(new EventType.onProgressUpdate
                        ((int) ((float) (file.length() - bytesRemaining) / file.length() * 100.0F)));

            }
        });
        try {
            Upload upload = transferManager.upload(putObjectRequest);
            Mlog.logError(upload.getDescription());

            // Blocks the worker thread, so the IntentService takes the next queued request only
            // after this one finishes.
            upload.waitForCompletion();
            uploadUrl =s3.getUrl("voicecall",fileName).toString();
            EventBus.getDefault().post(new EventType.videoUploadComplete(file, uploadUrl));
            uploading=false;
        } catch (Exception e) {
            // A null URL tells subscribers the upload failed, as opposed to the URL posted on
            // success.
            EventBus.getDefault().post(new EventType.videoUploadComplete(file, null));
            Mlog.logError(e.getMessage()+"catch------------"+s3.getUrl("voicecall",file.getName()).toString());
            uploading=false;
        } finally {
            // The false argument stops the manager's threads without shutting down the S3 client.
            transferManager.shutdownNow(false);
        }
    }


}
