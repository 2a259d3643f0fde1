package com.zenrafen.live.coco.utils;

import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import com.zenrafen.live.coco.R;
import com.zenrafen.live.coco.adapter.BirthdayAdapter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class ShowDialogUtil {
    /**
     * Lists years from the current one down to 1901. A tap writes the chosen year into
     * birthdayInput and closes the dialog.
     */
    public static void showBirthdayPicker(Context context, final EditText birthdayInput) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(context, 2131755523);

        View dialogRoot = LayoutInflater.from(context).inflate(2131361934, null, false);
        builder.setCancelable(true);
        builder.setView(dialogRoot);
        ListView listView = (ListView) dialogRoot.findViewById(R.id.birthday_listview);

        Calendar calendar = Calendar.getInstance();
        final List<String> years = new ArrayList<>();
        int year = calendar.get(Calendar.YEAR);
        // 1900 itself is excluded, so the list holds year - 1900 entries, newest first.
        for (int i = year; i > 1900; i--) {
            years.add(i + "");
        }

        BirthdayAdapter birthdayAdapter = new BirthdayAdapter(years, context);
        listView.setAdapter(birthdayAdapter);
        final AlertDialog dialog = builder.show();

        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        // The dialog takes 80% of the display in each direction, so a 1080x1920 display gives
        // 864x1536. The attributes are applied once the dialog exists.
        WindowManager.LayoutParams p = dialog.getWindow().getAttributes();
        p.height = (int) (display.getHeight() * 0.8);
        p.width = (int) (display.getWidth() * 0.8);
        dialog.getWindow().setAttributes(p);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes years directly, so the adapter must show the list in the same
                // order.
                birthdayInput.setText(years.get(position) + "");
                dialog.dismiss();
            }
        });
    }
}
