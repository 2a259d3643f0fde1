package com.zenrafen.live.coco.utils;

import android.os.AsyncTask;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fetches params[0], expects JSON holding a "server" string, and hands that string to the listener
 * on the main thread.
 */
public class SocketIOAsync extends AsyncTask<String, Void, String> {

    private ServerListener listener;

    @Override
    protected String doInBackground(String... params) {
        return fetchServer(params);
    }

    @Override
    protected void onPostExecute(String s) {
        notifyListener(s);
    }

    public void setListener(ServerListener listener) {
        this.listener = listener;
    }

    /**
     * Returns null on a non-200 status, a malformed URL, an I/O failure, or bad or missing JSON,
     * so the listener receives null in those cases.
     */
    protected String fetchServer(String... params) {
        HttpURLConnection conn = null;
        InputStream inputStream = null;
        try {
            URL url = new URL(params[0]);
            conn = (HttpURLConnection) url.openConnection();
            if (conn.getResponseCode() == 200) {
                inputStream = conn.getInputStream();
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                byte[] buffer = new byte[1024];
                int len = 0;
                while ((len = inputStream.read(buffer)) != -1) {
                    baos.write(buffer, 0, len);
                }
                // Decoded with the platform default charset.
                String string = baos.toString();
                Mlog.logError("socketjson-------"+string);
                JSONObject jsonObject = new JSONObject(string);
                return jsonObject.getString("server");
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (conn != null) {
                conn.disconnect();
            }
        }

        return null;
    }

    /**
     * The listener is optional. Without one, the result is dropped.
     */
    protected void notifyListener(String s) {
        super.onPostExecute(s);
        if (listener != null) {
            listener.onServerReceived(s);
        }
    }

    public interface ServerListener {
        void onServerReceived(String server);
    }

}
