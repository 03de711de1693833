package com.norrevex.genesisapp.interfaces;

/**
 * Told when a picked or taken photo is saved and ready to upload.
 */
public interface ImageUploadListener {

    /**
     * Height comes before width in the arguments.
     */
    void onReadyToUpload(String path, int height, int width);
}
