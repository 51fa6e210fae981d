/*
 * The entry points differ only in request code and image cap, and all three end in pickImage.
 * pickImage stores the cap in maxSelectable, which ActivityResultHelper reads when the result
 * returns.
 */
package com.quanoza.mini.util.other;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;

import com.tbruyelle.rxpermissions2.RxPermissions;

/**
 * 申请存储权限后打开系统相册选图，结果由 ActivityResultHelper 处理
 */
public class PickImageUtil {

    /** uploadPhotos：上传后同时更新头像 */
    public static final int REQUEST_CODE_UPLOAD_PHOTOS = 103;
    /** uploadPhotosWithoutClip */
    public static final int REQUEST_CODE_UPLOAD_PHOTOS_WITHOUT_CLIP = 104;
    /** uploadPhotosStrict：可多选 */
    public static final int REQUEST_CODE_UPLOAD_PHOTOS_STRICT = 105;

    private static int maxSelectable = 1;

    public static void rxPermissionsPickImage(Activity activity) {
        rxPermissionsPickImage(activity, REQUEST_CODE_UPLOAD_PHOTOS);
    }

    public static void rxPermissionsPickImage(Activity activity, int requestCode) {
        pickImage(activity, requestCode, 1);
    }

    public static void startMatisseActivity(Activity activity, int max) {
        pickImage(activity, REQUEST_CODE_UPLOAD_PHOTOS_STRICT, max);
    }

    /**
     * 最近一次选图允许的最多张数
     */
    public static int getMaxSelectable() {
        return maxSelectable;
    }

    private static void pickImage(Activity activity, int requestCode, int max) {
        // The filter drops a denial, so without permission no picker opens and no result arrives.
        new RxPermissions(activity)
                .request(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .filter(granted -> granted)
                .subscribe(granted -> {
                    // Set only after permission is granted and right before the picker starts, so
                    // a denied request leaves the previous cap in place.
                    maxSelectable = max;
                    Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                    intent.setType("image/*");
                    // Multi-select is only requested for caps above 1; the picker can still return
                    // more images than the cap, and getPickedUris trims them.
                    if (max > 1) {
                        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
                    }
                    activity.startActivityForResult(intent, requestCode);
                });
    }
}
