/*
 * Copies a stream or a file path into a destination file, which is created or overwritten.
 */
package com.quanoza.mini.util.other;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileUtils {

    public static void copyFile(String src, String dst) throws IOException {
        copy(new FileInputStream(src), new File(dst));
    }

    /**
     * 把输入流写入文件，完成后关闭输入流
     */
    public static void copy(InputStream in, File dst) throws IOException {
        // Both streams close when the block ends, even on failure, and the input also closes if
        // opening the output throws.
        try (InputStream input = in; OutputStream output = new FileOutputStream(dst)) {
            byte[] buffer = new byte[8192];
            int length;
            while ((length = input.read(buffer)) != -1) {
                output.write(buffer, 0, length);
            }
        }
    }
}
