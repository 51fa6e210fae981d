// Stand-in for ShareSDK (not served): a share/sign-in platform that works only when its app is installed.
package cn.sharesdk.framework;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import com.mob.MobSDK;

import java.util.HashMap;

public class Platform {

  public static final int SHARE_IMAGE = 2;
  public static final int SHARE_WEBPAGE = 4;

  private static final int ACTION_USER_INFOR = 8;
  private static final int ACTION_SHARE = 9;

  private final String name;
  private final String packageName;
  private final PlatformDb db;
  private final Handler handler = new Handler(Looper.getMainLooper());
  private PlatformActionListener listener;

  protected Platform(String name, String packageName) {
    this.name = name;
    this.packageName = packageName;
    this.db = new PlatformDb(name);
  }

  public String getName() {
    return name;
  }

  /**
   * True when the platform's app is installed on this device.
   */
  public boolean isClientValid() {
    try {
      MobSDK.getContext().getPackageManager().getPackageInfo(packageName, 0);
      return true;
    } catch (PackageManager.NameNotFoundException e) {
      return false;
    }
  }

  public void setPlatformActionListener(PlatformActionListener listener) {
    this.listener = listener;
  }

  public PlatformDb getDb() {
    return db;
  }

  /** Forgets the authorisation; the account id stays on this device. */
  public void removeAccount(boolean removeCookie) {
    // The removeCookie argument is ignored, whereas ShareSDK uses it to also clear the cookies of
    // the web authorisation.
    db.removeAccount();
  }

  /**
   * Authorises this device's account (when the app is installed) and reports it later on the
   * main thread to the listener set by then.
   */
  public void showUser(String account) {
    handler.post(new Runnable() {
      @Override public void run() {
        if (!isClientValid()) {
          reportError(ACTION_USER_INFOR);
          return;
        }
        Context context = MobSDK.getContext();
        db.authorize(context);
        HashMap<String, Object> res = new HashMap<>();
        // The account argument is ignored and only unionid is reported, while ShareSDK's showUser
        // reports the platform's user-info fields.
        res.put("unionid", db.get("unionid"));
        if (listener != null) {
          listener.onComplete(Platform.this, ACTION_USER_INFOR, res);
        }
      }
    });
  }

  /**
   * Reports later on the main thread: complete when the app is installed, else an error.
   */
  public void share(ShareParams params) {
    handler.post(new Runnable() {
      @Override public void run() {
        if (!isClientValid()) {
          reportError(ACTION_SHARE);
        } else if (listener != null) {
          // The params are never read and nothing is sent or opened, whereas ShareSDK passes them
          // on to the platform for sharing.
          listener.onComplete(Platform.this, ACTION_SHARE, new HashMap<String, Object>());
        }
      }
    });
  }

  private void reportError(int action) {
    if (listener != null) {
      listener.onError(this, action, new ClientNotExistException(name + " client is not installed"));
    }
  }

  public static class ClientNotExistException extends Exception {
    ClientNotExistException(String message) {
      super(message);
    }
  }

  public static class ShareParams {
    private String title;
    private String site;
    private String text;
    private String url;
    private String titleUrl;
    private String siteUrl;
    private String imageUrl;
    private String imagePath;
    private int shareType;

    public void setTitle(String title) {
      this.title = title;
    }

    public void setSite(String site) {
      this.site = site;
    }

    public void setText(String text) {
      this.text = text;
    }

    public String getUrl() {
      return url;
    }

    public void setUrl(String url) {
      this.url = url;
    }

    public String getTitleUrl() {
      return titleUrl;
    }

    public void setTitleUrl(String titleUrl) {
      this.titleUrl = titleUrl;
    }

    public String getSiteUrl() {
      return siteUrl;
    }

    public void setSiteUrl(String siteUrl) {
      this.siteUrl = siteUrl;
    }

    public String getImageUrl() {
      return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
      this.imageUrl = imageUrl;
    }

    public String getImagePath() {
      return imagePath;
    }

    public void setImagePath(String imagePath) {
      this.imagePath = imagePath;
    }

    public void setShareType(int shareType) {
      this.shareType = shareType;
    }
  }
}
