// Stand-in for the PackerNg library (not served): reads "channel=<name>" from the APK's zip comment.
package com.mcxiaoke.packer.helper;

import android.content.Context;

import java.io.RandomAccessFile;
import java.nio.charset.Charset;

public class PackerNg {

  private static final String KEY = "channel=";

  /**
   * The value after "channel=" in the end-of-central-directory comment, up to a line break or
   * ';'; null when there is none or the APK cannot be read.
   */
  public static String getChannel(Context context) {
    try {
      RandomAccessFile file = new RandomAccessFile(context.getApplicationInfo().sourceDir, "r");
      try {
        String comment = readZipComment(file);
        int start = comment == null ? -1 : comment.indexOf(KEY);
        if (start < 0) {
          return null;
        }
        String value = comment.substring(start + KEY.length()).split("[\\r\\n;]", 2)[0].trim();
        return value.isEmpty() ? null : value;
      } finally {
        file.close();
      }
    } catch (Exception e) {
      return null;
    }
  }

  /**
   * Finds the end-of-central-directory record (signature 0x06054b50) whose comment runs to the end
   * of the file.
   */
  private static String readZipComment(RandomAccessFile file) throws Exception {
    long length = file.length();
    int tail = (int) Math.min(length, 22 + 0xffff);
    byte[] buf = new byte[tail];
    file.seek(length - tail);
    file.readFully(buf);
    for (int i = tail - 22; i >= 0; i--) {
      if (buf[i] == 0x50 && buf[i + 1] == 0x4b && buf[i + 2] == 0x05 && buf[i + 3] == 0x06) {
        int commentLength = (buf[i + 20] & 0xff) | (buf[i + 21] & 0xff) << 8;
        if (i + 22 + commentLength == tail) {
          return new String(buf, i + 22, commentLength, Charset.forName("UTF-8"));
        }
      }
    }
    return null;
  }
}
