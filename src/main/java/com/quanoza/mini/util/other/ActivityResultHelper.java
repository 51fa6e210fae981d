/*
 * Turns activity results from payment and image picking into calls on the page's bridge.
 * onWebResult drops any result that is not RESULT_OK or that has no data, so a cancelled picker or
 * payment sends nothing to the page. Picked images are read through getPickedUris and copied into
 * cache files by copyToCache. They are then either handed to the view model for an avatar update
 * or uploaded one by one with OtherRepository.
 */
package com.quanoza.mini.util.other;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.google.gson.Gson;
import com.melvemex.http.DefaultDisposableObserver;
import com.melvemex.http.SchedulerTransformer;
import com.melvemex.toast.ToastHelper;
import com.pingplusplus.android.Pingpp;
import com.quanoza.mini.R;
import com.quanoza.mini.http.repository.OtherRepository;
import com.quanoza.mini.jsbridge.QuanozaJavascriptBridge;
import com.quanoza.mini.ui.web.viewmodel.BaseWebViewModel;

import io.reactivex.Observable;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 网页发起的选图、支付结果处理：结果通过 bridge.callFunction 交给网页，方法名与网页调用的方法名相同
 */
public class ActivityResultHelper {

    private static final Gson GSON = new Gson();

    public static void onWebResult(Activity activity, QuanozaJavascriptBridge bridge, BaseWebViewModel viewModel,
                                   int requestCode, int resultCode, Intent data) {
        if (resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        if (requestCode == Pingpp.REQUEST_CODE_PAYMENT) {
            // LinkedHashMap keeps pay_result ahead of error_msg in the JSON sent to the page's pay
            // function.
            Map<String, String> result = new LinkedHashMap<>();
            result.put("pay_result", data.getStringExtra("pay_result"));
            result.put("error_msg", data.getStringExtra("error_msg"));
            bridge.callFunction("pay", GSON.toJson(result), null);
        } else if (requestCode == PickImageUtil.REQUEST_CODE_UPLOAD_PHOTOS) {
            // Only the first picked image is used here. Each url returned through the updateAvatar
            // callback reaches the page as a one-element JSON array, and an error in this chain,
            // such as a failed copy, shows R.string.error.
            Observable.fromIterable(getPickedUris(data, 1))
                    .map(uri -> copyToCache(activity, uri))
                    .compose(new SchedulerTransformer<>())
                    .subscribe(file -> viewModel.updateAvatar(file, url ->
                                    bridge.callFunction("uploadPhotos", GSON.toJson(Collections.singletonList(url)), null)),
                            e -> ToastHelper.showShort(R.string.error));
        } else if (requestCode == PickImageUtil.REQUEST_CODE_UPLOAD_PHOTOS_WITHOUT_CLIP
                || requestCode == PickImageUtil.REQUEST_CODE_UPLOAD_PHOTOS_STRICT) {
            String functionName = requestCode == PickImageUtil.REQUEST_CODE_UPLOAD_PHOTOS_STRICT
                    ? "uploadPhotosStrict" : "uploadPhotosWithoutClip";
            // For the strict code the cap is the count PickImageUtil stored when the picker was
            // launched, otherwise 1; for example, a strict pick of 5 images with a cap of 3
            // uploads only the first 3.
            int max = requestCode == PickImageUtil.REQUEST_CODE_UPLOAD_PHOTOS_STRICT ? PickImageUtil.getMaxSelectable() : 1;
            OtherRepository repository = new OtherRepository();
            // concatMap uploads one file at a time in pick order, so the url list matches the
            // picked order; an empty pick still reaches the page as "[]" through toList.
            Observable.fromIterable(getPickedUris(data, max))
                    .map(uri -> copyToCache(activity, uri))
                    .concatMap(repository::uploadImg)
                    .toList()
                    .toObservable()
                    .compose(new SchedulerTransformer<>())
                    .subscribe(new DefaultDisposableObserver<List<String>>(viewModel) {
                        @Override
                        public void _onNext(List<String> urls) {
                            bridge.callFunction(functionName, GSON.toJson(urls), null);
                        }

                        @Override
                        public void _onError(Throwable e) {
                        }

                        @Override
                        public void _onCompleted() {
                        }
                    });
        }
    }

    /**
     * Prefers ClipData, which multi-select pickers fill, and stops at max entries; otherwise it
     * falls back to the single data Uri, and it returns an empty list when neither is set.
     */
    private static List<Uri> getPickedUris(Intent data, int max) {
        List<Uri> uris = new ArrayList<>();
        ClipData clipData = data.getClipData();
        if (clipData != null) {
            for (int i = 0; i < clipData.getItemCount() && uris.size() < max; i++) {
                uris.add(clipData.getItemAt(i).getUri());
            }
        } else if (data.getData() != null) {
            uris.add(data.getData());
        }
        return uris;
    }

    /**
     * 选到的图片(content Uri)先复制到缓存文件，上传时OkHttp读取该文件
     */
    private static File copyToCache(Context context, Uri uri) throws Exception {
        // The nanoTime suffix gives each copy its own name, and the name always ends in .png
        // whatever the image type.
        File file = new File(context.getCacheDir(), "upload_" + System.nanoTime() + ".png");
        FileUtils.copy(context.getContentResolver().openInputStream(uri), file);
        return file;
    }
}
