// Stand-in for the utilcode library (served only on AndroidX): simple mainland mobile number check.
package com.blankj.utilcode.util;

import java.util.regex.Pattern;

public class RegexUtils {

  public static boolean isMobileSimple(CharSequence input) {
    return input != null && input.length() > 0 && Pattern.matches("^[1]\\d{10}$", input);
  }
}
