package com.norrevex.fmskit.utils;

import android.content.Context;
import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.BufferedSink;

/**
 * The body of a file upload: the file behind a content Uri, written in chunks, telling the listener
 * how many bytes went out after each chunk.
 */
public class ProgressRequestBody extends RequestBody {
    private static final int DEFAULT_BUFFER_SIZE = 2048;

    public interface UploadCallbacks {
        void onProgressUpdate(long bytesWritten, long contentLength);
    }

    private final UploadCallbacks mListener;
    private final Uri mFileUri;
    private final Context mContext;

    public ProgressRequestBody(UploadCallbacks listener, Uri fileUri, Context context) {
        mListener = listener;
        mFileUri = fileUri;
        mContext = context.getApplicationContext();
    }

    @Override
    public MediaType contentType() {
        String type = mContext.getContentResolver().getType(mFileUri);
        return MediaType.parse(type != null ? type : "application/octet-stream");
    }

    @Override
    public long contentLength() throws IOException {
        try (android.content.res.AssetFileDescriptor fd = mContext.getContentResolver().openAssetFileDescriptor(mFileUri, "r")) {
            return fd != null ? fd.getLength() : -1;
        }
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        long length = contentLength();
        byte[] buffer = new byte[DEFAULT_BUFFER_SIZE];
        long uploaded = 0;
        try (InputStream in = mContext.getContentResolver().openInputStream(mFileUri)) {
            int read;
            while (in != null && (read = in.read(buffer)) != -1) {
                sink.write(buffer, 0, read);
                uploaded += read;
                mListener.onProgressUpdate(uploaded, length);
            }
        }
    }
}
