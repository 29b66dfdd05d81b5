/*
 * Shows a promotion QR code for the user id taken from UserUtils and lets the user save it to the
 * device gallery. initData sets the title, starts the request and wires up the save button. When
 * the response arrives, loadQrCode renders the returned text, with the app logo, into a bitmap
 * kept in qrBitmap. Saving writes that bitmap as a JPEG into a myQrcode folder on external
 * storage, inserts it into the media store, resolves the stored file path and broadcasts a media
 * scan for it. A tap on save before the bitmap exists does nothing.
 */
package com.melvotia.lpt.ui.activity.mine;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.melvotia.lpt.MyApplication;
import com.melvotia.lpt.R;
import com.melvotia.lpt.base.BaseActivity;
import com.melvotia.lpt.base.DisposableWrapper;
import com.melvotia.lpt.base.SimpleTransFormer;
import com.melvotia.lpt.ui.view.LoadingDialog;
import com.melvotia.lpt.utils.QrCodeUtils;
import com.melvotia.lpt.utils.RetrofitClient;
import com.melvotia.lpt.utils.ToastUtils;
import com.melvotia.lpt.utils.UserUtils;
import com.google.zxing.WriterException;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 推广二维码
 */
public class SpreadActivity extends BaseActivity {

    /**
     * These four views are filled by SpreadActivity_ViewBinding from the annotated ids, and they
     * are set back to null when it unbinds.
     */
    @BindView(R.id.toolbar_title)
    TextView mTvTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.erweima)
    ImageView ivPread;
    @BindView(R.id.save)
    TextView tvSave;


    private LoadingDialog loadingDialog;
    /**
     * Set only when the QR response is rendered. It stays null before that, or if the request
     * fails, and saveBitmap treats null as nothing to save.
     */
    private Bitmap qrBitmap;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_spread;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
    }

    @Override
    protected void initData() {
        mTvTitle.setText("推广二维码");
        // loadQrCode declares WriterException. If it is thrown, it is only printed, and the save
        // listener below is still attached.
        try {
            loadQrCode();
        } catch (WriterException e) {
            e.printStackTrace();
        }
        tvSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // qrBitmap is read when the click happens, not when the listener is created, so a
                // code that loads later is still the one saved.
                saveBitmap(qrBitmap);
            }
        });
    }

    private void loadQrCode() throws WriterException {
        loadingDialog = LoadingDialog.showLoadingWithMessage(this, "");
        // The subscription is registered in the inherited compositeDisposable, and the loading
        // dialog is handed to the DisposableWrapper.
        compositeDisposable.add(
                RetrofitClient.getApiService()
                        .getUserQrcode(
                                UserUtils.getUserId(this))
                        .compose(new SimpleTransFormer<>(String.class))
                        .subscribeWith(new DisposableWrapper<String>(loadingDialog) {
                            @Override
                            public void onNext(String qrCode) {
                                showQrCode(qrCode);
                            }


                            // Decodes the app logo, passes it with the returned text to
                            // QrCodeUtils, then keeps the resulting bitmap for saving and displays
                            // it.
                            public void showQrCode(String qrCode) {
                                Bitmap logoBitmap = BitmapFactory.decodeResource(SpreadActivity.this.getResources(), R.mipmap.ic_logo);
                                qrBitmap = QrCodeUtils.createQrCode(SpreadActivity.this, qrCode, logoBitmap);
                                ivPread.setImageBitmap(qrBitmap);
                            }


                            @Override
                            public void onFinish() {
                                super.onFinish();
                            }

                            @Override
                            public void onError(Throwable e) {
                                super.onError(e);
                            }
                        }));
    }

    /**
     * 保存位图到本地
     */
    public static void saveBitmap(Bitmap bitmap) {
        // nothing to save until the QR code has been loaded
        if (bitmap == null) {
            return;
        }
        // A millisecond timestamp gives each save its own file name; for example, a time value of
        // 123 gives 123.jpg.
        String filename = System.currentTimeMillis() + ".jpg";
        File path = new File(Environment.getExternalStorageDirectory(), "myQrcode");
        // mkdir creates just this one folder level. If the folder cannot be made, opening the
        // stream below throws FileNotFoundException, which is printed.
        if (!path.exists()) {
            path.mkdir();
        }
        File file = new File(path, filename);
        try {
            FileOutputStream fos = new FileOutputStream(file);
            // A quality of 100 is the highest JPEG setting.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // This step runs even when writing the file above threw, because those exceptions are only
        // printed.
        try {
            saveImageToGallery(MyApplication.appContext, file, filename);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * filename is passed to the media store as the image title. After the insert, the returned
     * content URI is turned back into a file path, and a scan is requested for that path.
     */
    public static void saveImageToGallery(Context context, File file, String filename) throws FileNotFoundException {
        // Copies the image into the media store and returns its content URI as a string. The
        // result is null when the insert fails, and then nothing more is done.
        String ss = MediaStore.Images.Media.insertImage(context.getContentResolver(), file.getAbsolutePath(), filename, null);
        if (ss == null) {
            return;
        }
        // The content URI string is mapped to a filesystem path through the media store's DATA
        // column.
        File dd = new File(getRealPathFromUri(Uri.parse(ss), context));
        notifyMediaScan(dd, context);
    }

    /**
     * Broadcasts ACTION_MEDIA_SCANNER_SCAN_FILE with a file URI so the scanner indexes the saved
     * image, then shows the saved-to-album toast using the application context.
     */
    private static void notifyMediaScan(File f, Context context) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri uri = Uri.fromFile(f);
        intent.setData(uri);
        context.sendBroadcast(intent);
        ToastUtils.show(MyApplication.appContext, "已保存到本地相册");
    }

    /**
     * Queries only the DATA column for the given URI and returns that column's value from the
     * first row.
     */
    private static String getRealPathFromUri(Uri contentUri, Context context) {
        String[] proj = {MediaStore.Images.Media.DATA};
        Cursor cursor = context.getContentResolver().query(contentUri, proj, null, null, null);
        int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
        cursor.moveToFirst();
        String ss = cursor.getString(column_index);
        // The string is read out before the cursor is closed, so it is still valid after the
        // close.
        cursor.close();
        return ss;
    }
}
