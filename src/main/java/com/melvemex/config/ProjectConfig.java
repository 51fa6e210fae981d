package com.melvemex.config;

import android.os.Environment;

public class ProjectConfig {
  /** Folder saved pictures go to, ending with a separator. */
  public static final String DIR_IMG =
      Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + "/Quanoza/";
}
