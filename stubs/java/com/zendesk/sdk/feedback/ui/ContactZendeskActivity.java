// Stand-in for the Zendesk SDK's contact screen: the user writes a support request, which is kept on the device (no desk server).
package com.zendesk.sdk.feedback.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zendesk.sdk.feedback.BaseZendeskFeedbackConfiguration;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ContactZendeskActivity extends Activity {
    private static final String EXTRA_SUBJECT = "zendesk_subject";
    private static final String EXTRA_INFO = "zendesk_additional_info";

    public static void startActivity(Context context, BaseZendeskFeedbackConfiguration configuration) {
        Intent intent = new Intent(context, ContactZendeskActivity.class);
        intent.putExtra(EXTRA_SUBJECT, configuration.getRequestSubject());
        intent.putExtra(EXTRA_INFO, configuration.getAdditionalInfo());
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final String subject = getIntent().getStringExtra(EXTRA_SUBJECT);
        final String info = getIntent().getStringExtra(EXTRA_INFO);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        TextView subjectView = new TextView(this);
        subjectView.setText(subject);
        final EditText messageEdit = new EditText(this);
        messageEdit.setHint("How can we help you?");
        Button send = new Button(this);
        send.setText("Send");
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String message = messageEdit.getText().toString().trim();
                if (TextUtils.isEmpty(message)) {
                    messageEdit.setError("Please enter a message");
                    return;
                }
                saveRequest(subject, message, info);
                finish();
            }
        });
        layout.addView(subjectView);
        layout.addView(messageEdit);
        layout.addView(send);
        setContentView(layout);
    }

    private void saveRequest(String subject, String message, String info) {
        SharedPreferences prefs = getSharedPreferences("zendesk_requests", MODE_PRIVATE);
        try {
            JSONArray requests = new JSONArray(prefs.getString("requests", "[]"));
            JSONObject request = new JSONObject();
            request.put("subject", subject);
            request.put("description", message);
            request.put("additionalInfo", info);
            request.put("time", System.currentTimeMillis());
            requests.put(request);
            prefs.edit().putString("requests", requests.toString()).apply();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
