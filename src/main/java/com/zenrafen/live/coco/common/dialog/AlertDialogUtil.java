/*
 * Static helpers that build and show simple alerts, toasts and button prompts. Each call makes a
 * new dialog from the given context, and nothing is kept between calls. The AlertDialog helpers
 * all use the support-library builder with one fixed theme resource and one fixed negative-button
 * label. The CustomDialog helpers hand off to CustomDialog.Builder and differ only in which of its
 * left and right buttons get text and listeners. Because each call opens a window, the context
 * must be able to show dialogs, such as an Activity.
 */
package com.zenrafen.live.coco.common.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.widget.Toast;

import com.zenrafen.live.coco.utils.Mlog;
import com.yanzhenjie.permission.AndPermission;

/**
 * 类描述：控制一些常用的提示 对话框
 * 注意：内部使用 context <br/>
 */

public class AlertDialogUtil {


    public static void showAlert(Context c, String msg) {
        new AlertDialog.Builder(c, 2131755492).setMessage(msg).setNegativeButton(2131689671, null).show();
    }

    /**
     * Unlike showAlert, this dialog is not cancelable, so back does not close it and the negative
     * button is the only way out; the listener runs on that press.
     */
    public static void showAlertWithCallback(Context c, String msg,  DialogInterface.OnClickListener onClickListener) {
        new AlertDialog.Builder(c, 2131755492).setMessage(msg).setCancelable(false).setNegativeButton(2131689671, onClickListener).show();
    }


    public static void showAlertResId(Context c, int msgId) {
        new AlertDialog.Builder(c, 2131755492).setMessage(msgId).setNegativeButton(2131689671, null).show();
    }


    public static void showToast(Context c, int msgId) {
        Toast.makeText(c, msgId, Toast.LENGTH_SHORT).show();
    }


    /**
     * 描述  : 生成二个按钮的dialog
     */
    public static void showAlertDialogWithListener(Context context, String message,String rightText, String leftText, DialogInterface.OnClickListener onClickListener) {
        // The listener goes only on the positive button, which shows leftText. The negative button
        // shows rightText and just closes the dialog. The dialog is not cancelable, so one of the
        // two must be pressed.
        new AlertDialog.Builder(context, 2131755492).setMessage(message).setCancelable(false).setNegativeButton(rightText, null).setPositiveButton(leftText, onClickListener).show();
    }

    /**
     * Each button gets its own listener. CustomDialog.Builder swaps a null listener for a no-op,
     * and after the listener runs, a press dismisses the dialog.
     */
    public static void showCustomTwoButtonDialog(Context context, String message, String rightText, CustomDialog.Builder.CustomDialogInterface.OnClickListener rightListener, String leftText, CustomDialog.Builder.CustomDialogInterface.OnClickListener leftListener) {
        new CustomDialog.Builder(context).setMessage(message).setCancelable(false).setRightButton(rightText, rightListener).setLeftButton(leftText, leftListener).show();
    }

    /**
     *  生成二个按钮的dialog  Custom
     */
    public static void showCustomDialogWithListener(Context context, String message, String rightText,String leftText, CustomDialog.Builder.CustomDialogInterface.OnClickListener onClickListener) {
        // The right button only closes the dialog, since the builder turns its null listener into
        // a no-op; the listener fires on the left button.
        new CustomDialog.Builder(context).setMessage(message).setCancelable(false).setRightButton(rightText, null).setLeftButton(leftText, onClickListener).show();
    }
    /**描述  : 生成一个按钮的dialog  Custom 只有Leftbutton按钮
     */
    public static void showCustomDialogOneButton(Context context, String message,String leftText, CustomDialog.Builder.CustomDialogInterface.OnClickListener leftListener) {
        // No right text is set, so CustomDialog.Builder.create hides the right button.
        new CustomDialog.Builder(context).setMessage(message).setCancelable(false).setLeftButton(leftText, leftListener).show();
    }


    /**
     * 生成一个按钮的dialog  Custom
     */
    public static void showCustomDialog(Context context, String message, String rightText) {
        // Left text is never set, so the left button is hidden, and cancelable stays at the
        // builder default of true.
        new CustomDialog.Builder(context).setMessage(message).setRightButton(rightText,null).show();
    }

    /**
     * Both resource ids are turned into strings here because the CustomDialog builder takes only
     * String text. The label from rightTextId goes on the left button, so the right button stays
     * hidden. cancel is a boxed Boolean that unboxes into setCancelable(boolean), so passing null
     * throws NullPointerException.
     */
    public static void showCustomDialogResIds(Context context, int messageId, int rightTextId, Boolean cancel, CustomDialog.Builder.CustomDialogInterface.OnClickListener onClickListener) {
        String message = context.getResources().getString(messageId);
        String rightText = context.getResources().getString(rightTextId);
        new CustomDialog.Builder(context).setMessage(message).setCancelable(cancel).setLeftButton(rightText, onClickListener).show();
    }

    /**
     * Shows a cancelable one-button prompt built from fixed string resources. Pressing the button
     * opens AndPermission's settings dialog for the activity, then the CustomDialog builder
     * dismisses the prompt.
     */
    public static void showPermissionSettingDialog(final Activity activity){
        showCustomDialogResIds(activity, 2131689667, 2131689659, true, new CustomDialog.Builder.CustomDialogInterface.OnClickListener(){

            @Override
            public void onClick2(CustomDialog dialog) {
                AndPermission.defineSettingDialog(activity, 0).execute();
            }
        });
    }

}
