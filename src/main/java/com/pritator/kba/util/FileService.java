/*
 * Reads and overwrites one private app file, ip.txt, through a Context held in a static field.
 * read and write use the Context from the last FileService(Context) call. Before such a call, both
 * print a stack trace, and read returns null.
 */
package com.pritator.kba.util;

import android.content.Context;

import java.io.FileInputStream;
import java.io.FileOutputStream;

public class FileService {

    private final static String FILE_NAME = "ip.txt";
    private static Context context;

    public FileService(Context context) {
        FileService.context = context;
    }

    public FileService() {
    }

    /**
     * 读取文件
     */
    public static String read() {
        String result = null;
        try {
            FileInputStream fis = context.openFileInput(FILE_NAME);
            // Reads the whole file in one call sized by available(). The bytes decode with the
            // platform default charset, matching getBytes in write.
            byte[] buffer = new byte[fis.available()];
            fis.read(buffer);
            fis.close();
            result = new String(buffer);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 写入文件
     */
    public static void write(String content) {
        try {
            FileOutputStream fos = context.openFileOutput(FILE_NAME, Context.MODE_PRIVATE);
            try {
                fos.write(content.getBytes());
            } finally {
                fos.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
