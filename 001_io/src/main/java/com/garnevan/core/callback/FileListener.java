/*
 * Callback contract for file uploads: start, progress and completion carry path, message and error
 * strings, failures carry an error object and the IOException, and a separate callback reports the
 * sent file message.
 */
package com.garnevan.core.callback;

import com.garnevan.common.data.model.ErrorObject;
import com.garnevan.core.model.FileObject;
import com.garnevan.core.model.GarneVanMessage;

import java.io.IOException;

public interface FileListener {

    void onUploadStarted(String path, String msg, String error);

    void onUploadProgress(int progress, String path, String msg, String error);

    void onUploadComplete(int progress, FileObject object, String path, String msg, String error);

    void onUploadError(ErrorObject error, IOException ex);

    void onSendFile(GarneVanMessage object, ErrorObject error);
}
