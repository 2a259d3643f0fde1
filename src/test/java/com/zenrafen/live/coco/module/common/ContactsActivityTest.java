package com.zenrafen.live.coco.module.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.zenrafen.live.coco.R;
import com.zenrafen.live.coco.StandIn;
import com.zenrafen.live.coco.module.everyone.EveryoneTests;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * No screen of the app opens ContactsActivity; it is started on its own. It lists the device's
 * contacts that have a phone number and lets the user check them, one by one or all at once.
 */
@RunWith(RobolectricTestRunner.class)
public class ContactsActivityTest {

    /** The device's contacts: Ann and Ben have numbers, Cid has none. */
    public static class Contacts extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            if (uri.equals(ContactsContract.Contacts.CONTENT_URI)) {
                MatrixCursor contacts = new MatrixCursor(new String[]{ContactsContract.Contacts._ID,
                        ContactsContract.Contacts.DISPLAY_NAME, ContactsContract.Contacts.HAS_PHONE_NUMBER});
                contacts.addRow(new Object[]{1, "Ann", 1});
                contacts.addRow(new Object[]{2, "Cid", 0});
                contacts.addRow(new Object[]{3, "Ben", 1});
                return contacts;
            }
            MatrixCursor phones = new MatrixCursor(new String[]{ContactsContract.CommonDataKinds.Phone.NUMBER});
            phones.addRow(new Object[]{selection.endsWith("=1") ? "+15550001" : "+15550003"});
            return phones;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    private static boolean checked(ListView list, int row) {
        return list.getChildAt(row).findViewById(R.id.check).getVisibility() == View.VISIBLE;
    }

    @Test
    public void contactsWithNumbersAreListedAndChosen() {
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
        StandIn.loggedIn("ev_contacts");
        ContactsActivity screen = Robolectric.buildActivity(ContactsActivity.class).setup().get();
        ListView list = screen.findViewById(R.id.lv);
        assertTrue(EveryoneTests.await(() -> list.getChildCount() == 2, 2));
        assertEquals("Ann", ((TextView) list.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());
        assertEquals("Ben", ((TextView) list.getChildAt(1).findViewById(R.id.tv_name)).getText().toString());

        EveryoneTests.click(list.getChildAt(1));
        EveryoneTests.await(() -> checked(list, 1), 1);
        assertTrue(!checked(list, 0) && checked(list, 1));

        TextView all = screen.findViewById(R.id.tv_select);
        EveryoneTests.click(all);
        EveryoneTests.await(() -> checked(list, 0), 1);
        assertTrue(checked(list, 0) && checked(list, 1));
        assertEquals(screen.getString(R.string.cancel_all), all.getText().toString());
        EveryoneTests.click(all);
        EveryoneTests.await(() -> !checked(list, 0), 1);
        assertTrue(!checked(list, 0) && !checked(list, 1));
    }
}
