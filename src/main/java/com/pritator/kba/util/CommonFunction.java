/*
 * Shows Android alert dialogs with a title, a message and an icon, and wraps text into
 * fixed-length lines. The confirmMessage overloads add one positive button and the dialogMessage
 * overloads add positive and negative buttons. The shorter overloads fill in default string
 * resources and pass on to a fuller overload. Every dialog reads the shared static IconId and then
 * resets it, so a caller sets IconId just before a call to change the icon of that one dialog.
 */
package com.pritator.kba.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.pritator.kba.R;

public class CommonFunction {
    private final static int defaultIconId = android.R.drawable.ic_dialog_info;
    /**
     * Public and static, so it is shared by all callers. Each dialog method reads it once and
     * restores defaultIconId right after, so a custom icon lasts for a single dialog.
     */
    public static int IconId = defaultIconId;

    /**
     * 消息提示
     *
     * @param context
     * @param message
     */
    public static void confirmMessage(Context context, String message,
                                      DialogInterface.OnClickListener confirmListener) {
        // Passes a null title, which the String overload turns into the R.string.message title.
        confirmMessage(context, null, message, confirmListener);
    }

    /**
     * 消息提示
     *
     * @param context
     * @param message
     */
    public static void confirmMessage(Context context, int message,
                                      DialogInterface.OnClickListener confirmListener) {
        // Resource ids only: the title defaults to R.string.message, and the message is an id
        // rather than text.
        int title = R.string.message;
        confirmMessage(context, title, message, confirmListener);
    }

    /**
     * 消息提示
     *
     * @param context
     * @param message
     */
    public static void confirmMessage(Context context, int title, int message,
                                      DialogInterface.OnClickListener confirmListener) {
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(
                context);
        builder.setTitle(title);
        builder.setPositiveButton(R.string.confirm, confirmListener);
        builder.setIcon(IconId);
        // The reset comes before show(), so the next dialog gets the default icon even if show()
        // fails.
        IconId = defaultIconId;
        builder.setMessage(message);
        builder.show();
    }

    /**
     * 消息提示
     *
     * @param context
     * @param message
     */
    public static void confirmMessage(Context context, String title,
                                      String message, DialogInterface.OnClickListener confirmListener) {
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(
                context);
        // A null or empty title falls back to R.string.message; any other string is used as given.
        if (DataCheck.CheckNull(title))
            builder.setTitle(R.string.message);
        else
            builder.setTitle(title);

        builder.setPositiveButton(R.string.confirm, confirmListener);
        builder.setIcon(IconId);
        IconId = defaultIconId;
        builder.setMessage(message);
        builder.show();
    }

    /***
     * 消息提示
     *
     * @param context
     * @param title
     * @param message
     * @param confirmListener
     * @param cancelListener
     */
    public static void dialogMessage(Context context, int title, int message,
                                     DialogInterface.OnClickListener confirmListener,
                                     DialogInterface.OnClickListener cancelListener) {
        // Button labels default to R.string.confirm and R.string.cancel; a null listener still
        // lets the button dismiss the dialog.
        dialogMessage(context, title, message, R.string.confirm,
                confirmListener, R.string.cancel, cancelListener);
    }

    /***
     * 消息提示
     *
     * @param context
     * @param title
     * @param message
     * @param confirmListener
     * @param cancelListener
     */
    public static void dialogMessage(Context context, int title,
                                     String message, DialogInterface.OnClickListener confirmListener,
                                     DialogInterface.OnClickListener cancelListener) {
        dialogMessage(context, title, message, R.string.confirm,
                confirmListener, R.string.cancel, cancelListener);
    }

    /**
     * 消息提示
     *
     * @param context
     * @param title
     * @param message
     * @param confirmListener
     * @param cancelListener
     */
    public static void dialogMessage(Context context, int title, int message,
                                     int confirmTitle, DialogInterface.OnClickListener confirmListener,
                                     int cancelTitle, DialogInterface.OnClickListener cancelListener) {

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(title);
        builder.setPositiveButton(confirmTitle, confirmListener);
        builder.setNegativeButton(cancelTitle, cancelListener);
        builder.setIcon(IconId);
        IconId = defaultIconId;
        builder.setMessage(message);
        builder.show();
    }

    /**
     * 消息提示
     *
     * @param context
     * @param title
     * @param message
     * @param confirmListener
     * @param cancelListener
     */
    public static void dialogMessage(Context context, int title,
                                     String message, int confirmTitle,
                                     DialogInterface.OnClickListener confirmListener, int cancelTitle,
                                     DialogInterface.OnClickListener cancelListener) {

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(title);
        builder.setPositiveButton(confirmTitle, confirmListener);
        builder.setNegativeButton(cancelTitle, cancelListener);
        builder.setIcon(IconId);
        IconId = defaultIconId;
        builder.setMessage(message);
        builder.show();
    }

    /**
     * 每若干个字换行
     *
     * @param text     文字
     * @param textSize 若干汉字
     * @return 返回字符串
     */
    public static String textNewline(String text, int textSize) {
        // A null text returns null, not an empty string.
        int txtlen = 0;
        if (text != null) {
            txtlen = text.length();
        } else {
            return null;
        }
        // textSize must be positive, since zero throws ArithmeticException here. k counts full
        // lines: 25 characters with textSize 10 give k = 2.
        int k = txtlen / textSize;// 计算若干个字为一行的代码
        StringBuffer str = new StringBuffer();
        int start = 0;
        int end = 0;
        // Each full chunk is followed by "\n": for 25 characters this emits 0–9, "\n", 10–19,
        // "\n". A length that is an exact multiple of textSize therefore ends with a newline.
        for (int i = 0; i < k; i++) {
            end = (i + 1) * textSize;
            str.append(text.substring(start, end));
            str.append("\n");
            start = end;
        }
        // Appends the leftover characters 20–24 with no trailing newline; this is skipped when
        // nothing is left.
        if (start < text.length()) {
            str.append(text.substring(start, text.length()));
        }
        return str.toString();
    }

    public static void main(String[] args) {
        String text = "你们吃饭了没有啊，我已经吃了我，哈哈哈废话of华为很多文化妇委会潍坊万科nefarious来武汉几位额外";

        System.out.println(textNewline(text, 10));
    }
}
