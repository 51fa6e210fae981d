/*
 * Writes images into the ProjectConfig.DIR_IMG folder under names from createFile.
 * saveToLocalAndRefresh compresses a Bitmap there, asks the media scanner to index it and then
 * hands the file to an optional callback. saveImages turns a list of Glide-loadable sources into
 * an Observable that downloads each source, blocking, and copies it to a new file. Both paths
 * share createFile, which is synchronized so that concurrent callers get different names.
 */
package com.quanoza.mini.util.other;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.FutureTarget;
import com.bumptech.glide.request.target.Target;
import com.melvemex.config.ProjectConfig;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

public class SaveImageUtil {

    public static File saveToLocalAndRefresh(Context context, Bitmap bitmap, Consumer<File> callback) {
        File file = createFile();

        // The File is returned in every case. The callback runs only when compression succeeded
        // and no exception was thrown.
        try (FileOutputStream fileOutputStream = new FileOutputStream(file)) {
            //压缩保存到本地
            if (bitmap.compress(Bitmap.CompressFormat.PNG, 90, fileOutputStream)) {
                fileOutputStream.flush();
                fileOutputStream.close();
                refreshMedia(context, file);

                if (callback != null) {
                    callback.accept(file);
                }
            }
        } catch (Exception e) {
            // Any exception, including one thrown by the callback, is printed and swallowed.
            e.printStackTrace();
        }

        return file;
    }

    /**
     * The last name handed out, in millis; read and written only inside synchronized createFile.
     */
    private static long lastName;

    private static synchronized File createFile() {
        File imageCacheFile = new File(ProjectConfig.DIR_IMG);
        if (!imageCacheFile.exists()) {
            imageCacheFile.mkdirs();
        }

        // The name is the current millis, moved past the last name given so that calls in the same
        // millisecond get paths of their own. An existing file is deleted first.
        lastName = Math.max(System.currentTimeMillis(), lastName + 1);
        // e.g. two calls in millisecond 1000 get 1000.jpg and then 1001.jpg. The path is joined by
        // plain concatenation, so DIR_IMG must end with a separator.
        File file = new File(ProjectConfig.DIR_IMG + lastName + ".jpg");
        if (file.exists()) {
            file.delete();
        }

        return file;
    }

    /**
     * 刷新图像到相册
     */
    public static void refreshMedia(Context context, File file) {
        // 发送广播通知Android扫描图片文件
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri uri = Uri.fromFile(file);
        intent.setData(uri);
        context.sendBroadcast(intent);
    }

    /**
     * 凡是可以使用Glide加载的路径，都可以拿去保存至本地，不管是网络上的url，还是file uri，还是asset uri
     */
    public static Observable<File> saveImages(Context context, List<String> images){

        // Nothing runs until subscription. Each item blocks its thread in future.get until Glide
        // finishes, so subscribe on a background scheduler; a failed download ends the whole
        // stream with an error.
        return Observable.fromIterable(images)
                .map(s -> {  //同步阻塞等待Glide下载完成
                    FutureTarget<File> future = Glide.with(context)
                            .load(s)
                            .downloadOnly(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL);
                    File file = future.get();
                    File newFile = createFile();
                    // Copies Glide's downloaded file rather than returning it, so the emitted file
                    // lives in DIR_IMG.
                    FileUtils.copyFile(file.getAbsolutePath(), newFile.getAbsolutePath());
                    return newFile;
                });
    }

}
