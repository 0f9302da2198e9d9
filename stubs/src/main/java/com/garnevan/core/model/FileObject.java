// Stand-in for the chat SDK's uploaded file (com.garnevan.core.model.FileObject): handed to upload listeners,
// with no member called.
package com.garnevan.core.model;

public class FileObject {
}
