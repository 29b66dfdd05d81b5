package com.melvotia.lpt.ui.view;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.melvotia.lpt.R;
import com.melvotia.lpt.base.BasePopupWindow;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 拍照 / 相册 / 取消 popup. It starts the camera or the gallery from the activity; the result
 * reaches the fragment's onActivityResult, which passes it to onActivityResult here. The picked
 * image ends up as a file in the app's cache and is handed to the listener.
 */
public class ImagePickDialog extends BasePopupWindow implements View.OnClickListener {

    /**
     * Request codes of this picker. The activity passes every result to all of its fragments, so
     * these must differ from the codes the fragments handle themselves.
     */
    public static final int REQUEST_CAMERA = 1101;
    public static final int REQUEST_ALBUM = 1102;

    /**
     * The FileProvider that shares the camera file; it must be declared in the manifest with
     * res/xml/image_pick_paths.xml.
     */
    private static final String AUTHORITY_SUFFIX = ".fileprovider";

    private final Activity activity;
    /**
     * true for an avatar: the picked image is cut to the centre square.
     */
    private final boolean crop;
    /**
     * Must be set before the popup is used, because cancel and every handled result call it.
     */
    private ImageSelectListener listener;
    /**
     * The request this picker is waiting for, 0 when none. A result is handled only while its
     * request is pending, so another picker in the same activity ignores it.
     */
    private int pendingRequest;
    /**
     * The camera writes the photo into this file through EXTRA_OUTPUT. It is in tempFiles before
     * the capture starts.
     */
    private File cameraFile;
    /**
     * Every file this picker created; release() deletes them.
     */
    private final List<File> tempFiles = new ArrayList<>();

    public ImagePickDialog(Activity activity, boolean crop) {
        super(activity, R.layout.view_pop_image_pick);
        this.activity = activity;
        this.crop = crop;
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        rootView.findViewById(R.id.take_photo).setOnClickListener(this);
        rootView.findViewById(R.id.pick_album).setOnClickListener(this);
        rootView.findViewById(R.id.cancel).setOnClickListener(this);
        // Restores the window alpha that showAtLocation dimmed, however the popup is closed.
        setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setWindowAlpha(1.f);
            }
        });
    }

    public void setImageSelectListener(ImageSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);
        setWindowAlpha(0.4f);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.take_photo:
                dismiss();
                takePhoto();
                break;
            case R.id.pick_album:
                dismiss();
                pickFromAlbum();
                break;
            case R.id.cancel:
                dismiss();
                listener.onImageSelectCanceled();
                break;
        }
    }

    private void takePhoto() {
        // Each capture gets a new file, so a photo already given to the listener is not
        // overwritten.
        cameraFile = newTempFile();
        // The authority is the package name plus ".fileprovider" and must match the provider
        // declared in the manifest.
        Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + AUTHORITY_SUFFIX, cameraFile);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        // The camera app needs write access to the content URI to store the photo; read access is
        // granted as well.
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // Set before the request starts so that onActivityResult accepts only this code.
        pendingRequest = REQUEST_CAMERA;
        activity.startActivityForResult(intent, REQUEST_CAMERA);
    }

    private void pickFromAlbum() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        pendingRequest = REQUEST_ALBUM;
        activity.startActivityForResult(intent, REQUEST_ALBUM);
    }

    /**
     * Handles the result of this picker's own request and ignores every other result.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The zero check rejects every result while nothing is pending, including a requestCode of
        // 0.
        if (requestCode != pendingRequest || pendingRequest == 0) {
            return;
        }
        // Cleared before any handling, so a second delivery of the same result is ignored.
        pendingRequest = 0;
        if (resultCode != Activity.RESULT_OK) {
            listener.onImageSelectCanceled();
            return;
        }
        File image = null;
        if (requestCode == REQUEST_CAMERA) {
            // A failed capture can leave the file empty or absent. length() is 0 for a missing
            // file, so both cases count as no image.
            if (cameraFile != null && cameraFile.length() > 0) {
                image = cameraFile;
            }
        } else if (data != null && data.getData() != null) {
            // Gallery content is copied into a file of this picker's own. The listener always gets
            // a File, and cropping never writes to the gallery item.
            image = copyToTempFile(data.getData());
        }
        if (image == null) {
            listener.onImageSelectCanceled();
            return;
        }
        // Cropping rewrites the same file, so the listener gets the cropped image at the same
        // path.
        if (crop) {
            cropToSquare(image);
        }
        listener.onImageSelected(image);
    }

    /**
     * Deletes the files this picker created and closes the popup.
     */
    public void release() {
        // Files already handed to the listener are deleted too, so copy any file that is still
        // needed before calling this.
        if (isShowing()) {
            dismiss();
        }
        for (File file : tempFiles) {
            file.delete();
        }
        tempFiles.clear();
        cameraFile = null;
        pendingRequest = 0;
    }

    private File newTempFile() {
        // Kept under the app cache directory, which needs no storage permission and which the
        // system may clear.
        File dir = new File(activity.getCacheDir(), "image_pick");
        dir.mkdirs();
        File file = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
        // Registered before it is written, so release() deletes it even when the copy or the
        // capture fails.
        tempFiles.add(file);
        return file;
    }

    /**
     * Copies the picked content into a new cache file; null if it cannot be read.
     */
    private File copyToTempFile(Uri uri) {
        File file = newTempFile();
        InputStream in = null;
        OutputStream out = null;
        try {
            in = activity.getContentResolver().openInputStream(uri);
            // openInputStream may return null. The empty temp file stays in tempFiles until
            // release().
            if (in == null) {
                return null;
            }
            out = new FileOutputStream(file);
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            // The finally block closes both streams before the caller receives the file, so the
            // copy is complete by then.
            return file;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            closeQuietly(in);
            closeQuietly(out);
        }
    }

    /**
     * Cuts the image to its centre square and writes it back as JPEG. A file that does not decode
     * is left as it is.
     */
    private void cropToSquare(File file) {
        Bitmap source = BitmapFactory.decodeFile(file.getPath());
        if (source == null) {
            return;
        }
        // A 4000x3000 photo gives a side of 3000 and offsets of 500 and 0.
        int side = Math.min(source.getWidth(), source.getHeight());
        Bitmap square = Bitmap.createBitmap(source, (source.getWidth() - side) / 2,
                (source.getHeight() - side) / 2, side, side);
        OutputStream out = null;
        try {
            out = new FileOutputStream(file);
            // Always written as JPEG at quality 90 over the same file, whatever format the source
            // had.
            square.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            closeQuietly(out);
        }
        // createBitmap may return the source itself when the crop covers the whole image, as with
        // a square picture. That bitmap must be recycled only once.
        if (square != source) {
            square.recycle();
        }
        source.recycle();
    }

    private static void closeQuietly(java.io.Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }

    public interface ImageSelectListener {

        void onImageSelected(File file);

        /**
         * Called when no image was picked. Both spellings are in use; this one is called and by
         * default passes on to the other.
         */
        default void onImageSelectCanceled() {
            onImageSelectCancelled();
        }

        /**
         * Empty by default, so a listener may implement either spelling or neither.
         */
        default void onImageSelectCancelled() {
        }
    }
}
