package com.mivorio.dev755211.app979561;

/**
 * Told which photo of the index was tapped.
 */
public interface PhotoSelectListener {
    /**
     * Called with the position of the tapped photo in the index.
     */
    void onPhotoSelected(int index);
}
