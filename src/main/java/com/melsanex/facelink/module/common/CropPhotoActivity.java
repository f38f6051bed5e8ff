/*
 * Decodes the input image downsampled and EXIF-rotated into a CropImageView locked to the ratio
 * x/y, then waits for done or cancel. On done, save writes the cropped bitmap as JPEG at quality
 * 90, uploads that file as multipart and passes the returned URL to the edit call, all in one
 * chain on the io scheduler. Only when both requests succeed does it update the in-memory icon and
 * return. On failure it stays open with a toast, so the user can try again. Cancel or a failed
 * load finishes without setting a result, which leaves the caller with RESULT_CANCELED.
 */
package com.melsanex.facelink.module.common;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.view.View;

import com.melsanex.facelink.Const;
import com.melsanex.facelink.R;
import com.melsanex.facelink.base.FaceLinkApplication;
import com.melsanex.facelink.base.SimpleActivity;
import com.melsanex.facelink.model.ObjectErrorModel;
import com.melsanex.facelink.model.response.BaseResponse;
import com.melsanex.facelink.model.response.UploadResponse;
import com.melsanex.facelink.network.ErrorCallback;
import com.melsanex.facelink.network.RetrofitHelper;
import com.melsanex.facelink.utils.ToastUtil;
import com.melsanex.facelink.utils.imageCrop.UCrop;
import com.melsanex.facelink.utils.imageCrop.view.CropImageView;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Crop screen started through UCrop: crops the input image to the requested aspect ratio (1:1
 * when none is given), writes it as JPEG to the output URI (Const.AVATAR_FILE_PATH when none is
 * given), uploads it as the user's avatar (POST /rest/change {user_icon}, kept in the user model
 * that the avatar screens reload from) and answers RESULT_OK with the output URI under
 * UCrop.EXTRA_OUTPUT_URI.
 */
public class CropPhotoActivity extends SimpleActivity {

    /**
     * Longest side of the bitmap that is decoded for cropping.
     */
    private static final int MAX_SIZE = 2048;

    /**
     * Set in initEventAndData and read by save to get the cropped bitmap.
     */
    private CropImageView mCropImageView;
    /**
     * Fixed in initEventAndData; write, the upload's file path and the returned result all use it.
     */
    private Uri mOutputUri;

    @Override
    protected int getLayout() {
        return R.layout.activity_crop_photo;
    }

    @Override
    protected void initEventAndData() {
        mCropImageView = (CropImageView) findViewById(R.id.crop_view);
        Intent intent = getIntent();
        Uri inputUri = intent.getParcelableExtra(UCrop.EXTRA_INPUT_URI);
        mOutputUri = intent.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
        if (mOutputUri == null) {
            // The fallback is a file URI, so write can create its parent directories.
            mOutputUri = Uri.fromFile(new File(Const.AVATAR_FILE_PATH));
        }
        float x = intent.getFloatExtra(UCrop.EXTRA_ASPECT_RATIO_X, 1f);
        float y = intent.getFloatExtra(UCrop.EXTRA_ASPECT_RATIO_Y, 1f);
        // Only the ratio matters, so 4 and 3 give the same 1.333 as 8 and 6, and missing extras
        // give 1:1.
        mCropImageView.setAspectRatio(x / y);

        Bitmap bitmap = inputUri == null ? null : decode(inputUri);
        // Covers a missing input URI, an unreadable stream, undecodable data and an IOException
        // inside decode.
        if (bitmap == null) {
            ToastUtil.showToast("图片加载失败");
            finish();
            return;
        }
        mCropImageView.setImageBitmap(bitmap);

        findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.tv_done).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
    }

    private void save() {
        Bitmap cropped = mCropImageView.getCroppedBitmap();
        // Short-circuits, so write is skipped when cropping returns null.
        if (cropped == null || !write(cropped)) {
            ToastUtil.showToast("裁剪失败");
            return;
        }
        // The upload reads back the file just written at the output path.
        File file = new File(mOutputUri.getPath());
        // The form field is named files0_name and carries the file's own name with an image/jpeg
        // type.
        MultipartBody.Part part = MultipartBody.Part.createFormData("files0_name", file.getName(),
                RequestBody.create(MediaType.parse("image/jpeg"), file));
        // A one-element array lets the flatMap function hand the URL to the success callback,
        // since anonymous classes can capture only effectively final locals.
        final String[] url = new String[1];
        showLoading("上传中", false);
        addSubscribe(RetrofitHelper.getInstance().mUploadService.uploadImage(part)
                .flatMap(new Func1<UploadResponse, Observable<BaseResponse>>() {
                    @Override
                    public Observable<BaseResponse> call(UploadResponse response) {
                        // Only the first URL is used. An exception thrown in this function, such
                        // as from an empty list, ends the chain through the error handler.
                        url[0] = response.getBody().get(0).getUrl();
                        Map<String, Object> params = new HashMap<>();
                        params.put("user_icon", url[0]);
                        return RetrofitHelper.getInstance().mEditPersonalInfoApiService.edit(RetrofitHelper.parseJsonBody(params));
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<BaseResponse>() {
                    @Override
                    public void call(BaseResponse response) {
                        cancelLoading();
                        // Runs only after the edit succeeds, so a failed edit leaves the old icon
                        // in memory.
                        FaceLinkApplication.getInstance().getUserInfoModel().getBody().setUser_icon(url[0]);
                        // The result carries the output URI even when the caller supplied its own.
                        setResult(RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, mOutputUri));
                        finish();
                    }
                }, new ErrorCallback() {
                    @Override
                    public void onError(ObjectErrorModel.ErrorModel error) {
                        cancelLoading();
                        // The activity stays open, so pressing done again rewrites the file and
                        // repeats both requests.
                        ToastUtil.showToast(error.getError_description());
                    }
                }));
    }

    private boolean write(Bitmap bitmap) {
        // Only file URIs get their directory created; other schemes are opened as they are.
        if ("file".equals(mOutputUri.getScheme())) {
            File parent = new File(mOutputUri.getPath()).getParentFile();
            if (parent != null && !parent.exists()) {
                parent.mkdirs();
            }
        }
        OutputStream out = null;
        try {
            out = getContentResolver().openOutputStream(mOutputUri);
            // A null stream gives false without compressing; the finally block closes the stream
            // on every path.
            return out != null && bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            close(out);
        }
    }

    /**
     * Decodes the image at most MAX_SIZE on its longest side, turned upright by its EXIF
     * orientation when it is a file.
     */
    private Bitmap decode(Uri uri) {
        InputStream in = null;
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // This first pass reads only the dimensions and allocates no pixels.
            options.inJustDecodeBounds = true;
            in = getContentResolver().openInputStream(uri);
            BitmapFactory.decodeStream(in, null, options);
            // The bounds pass consumed the stream, so it is closed and reopened for the real
            // decode.
            close(in);
            int sample = 1;
            // Doubles the sample until the longest side fits. For 5000x3000, 5000 and 2500 exceed
            // 2048 but 1250 does not, so sample is 4. Integer division makes 4097 stop at 2, and
            // failed bounds (-1) leave sample at 1.
            while (Math.max(options.outWidth, options.outHeight) / sample > MAX_SIZE) {
                sample *= 2;
            }
            // New options so inJustDecodeBounds is false and pixels are actually decoded.
            options = new BitmapFactory.Options();
            options.inSampleSize = sample;
            in = getContentResolver().openInputStream(uri);
            Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
            // EXIF is read only for file URIs, because ExifInterface is given a file system path;
            // other images keep their stored orientation.
            if (bitmap == null || !"file".equals(uri.getScheme())) {
                return bitmap;
            }
            int degrees;
            switch (new ExifInterface(uri.getPath()).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    degrees = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    degrees = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    degrees = 270;
                    break;
                default:
                    // Normal, flipped or unknown orientations return the decoded bitmap unrotated.
                    return bitmap;
            }
            Matrix matrix = new Matrix();
            matrix.postRotate(degrees);
            // For 90 and 270 degrees the result's width and height swap; passing true filters the
            // rotated pixels.
            return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            // Closes the second stream; the first was already closed, and in is null if the first
            // open threw.
            close(in);
        }
    }

    /**
     * Ignores errors on close so cleanup in a finally block never replaces the method's result.
     */
    private static void close(java.io.Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }
}
