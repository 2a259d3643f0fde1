package com.zenrafen.live.coco.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;

import com.zenrafen.live.coco.model.bean.ContactBean;

import java.util.ArrayList;
import java.util.List;

public class ContactsUtil {

    private static String SENT_SMS_ACTION = "SENT_SMS_ACTION";
    //read all contacts that have a phone number
    public static List<ContactBean> getContacts(Context context) {
        List<ContactBean> contactBeans =
                new ArrayList<ContactBean>();

        // get ContentResolver object
        ContentResolver cr = context.getContentResolver();
        // acquire content
        Cursor cursor = cr.query(ContactsContract.Contacts.CONTENT_URI, null, null, null, null);
        if (cursor != null && cursor.moveToFirst()) {
            do {
                String id = cursor.getString(cursor.getColumnIndex(
                        ContactsContract.Contacts._ID));
                String displayName = cursor.getString(cursor.getColumnIndex(
                        ContactsContract.Contacts.DISPLAY_NAME));
                int hasPhoneNumber = cursor.getInt(cursor.getColumnIndex(
                        ContactsContract.Contacts.HAS_PHONE_NUMBER));
                if (hasPhoneNumber > 0) {
                    ContactBean contactBean = new ContactBean();
                    contactBean.setDisplayName(displayName);

                    // use the id of contact to access another table phone number
                    Cursor phones = cr.query(
                            ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                            null,
                            ContactsContract.CommonDataKinds.Phone.CONTACT_ID + "=" + id,
                            null,
                            null);
                    // same contact may possess several phone numbers
                    if (phones != null && phones.moveToFirst()) {
                        do {
                            String phoneNumber = phones.getString(phones.getColumnIndex(
                                    ContactsContract.CommonDataKinds.Phone.NUMBER));
                            contactBean.addPhoneNum(phoneNumber);
                        } while (phones.moveToNext());
                    }
                    contactBeans.add(contactBean);
                }
            } while (cursor.moveToNext());
        } else {
            Mlog.logError("cursor有问题");
        }
        return contactBeans;
    }

    public static List<List<ContactBean>> getContactBatches (Context context) {
        List<ContactBean> contactBeans = getContacts(context);
        List<List<ContactBean>> contactsListAll = new ArrayList<>();
        int singleListLength = 100;
        int N=contactBeans.size()/singleListLength;
        int fractional=contactBeans.size()%singleListLength;
        if (fractional>0){
            N=N+1;
        }
        for(int i=0;i<N;i++){
            List<ContactBean> contactsList = new ArrayList<>();
            for(int j=i*singleListLength;j < Math.min(contactBeans.size(), (i+1)*singleListLength);j++){
                contactsList.add(contactBeans.get(j));
            }
            contactsListAll.add(contactsList);
        }

        return contactsListAll;
    }





}
