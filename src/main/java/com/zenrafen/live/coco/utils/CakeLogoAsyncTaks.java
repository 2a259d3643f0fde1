package com.zenrafen.live.coco.utils;

import android.content.Context;
import android.os.AsyncTask;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class CakeLogoAsyncTaks extends AsyncTask<String, Void, byte[]> {

     private Context context;

     public CakeLogoAsyncTaks(Context context) {
          this.context = context;
     }

     @Override
     protected byte[] doInBackground(String... url) {
          ByteArrayOutputStream bos = new ByteArrayOutputStream();
          try {
               URL cakeUrl = new URL(url[0]);
               HttpURLConnection urlConnection = (HttpURLConnection) cakeUrl.openConnection();
               if (urlConnection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                    BufferedInputStream in = new BufferedInputStream(urlConnection.getInputStream());
                    int len = 0;
                    byte[] buffer = new byte[8192];
                    while ((len = in.read(buffer)) != -1) {
                         bos.write(buffer, 0, len);
                         bos.flush();
                    }
                    return bos.toByteArray();
               }
          } catch (MalformedURLException e) {
               e.printStackTrace();
          } catch (IOException e) {
               e.printStackTrace();
          }
          return null;
     }

     protected void saveImage(byte[] bytes) {
          super.onPostExecute(bytes);
          if (bytes != null) {
                    try {
                         Utils.saveLogoFile(bytes, ".png");
                    } catch (IOException e) {
                         e.printStackTrace();
                    }
          }
     }

     @Override
     protected void onPostExecute(byte[] bytes) {
          saveImage(bytes);
     }


}
