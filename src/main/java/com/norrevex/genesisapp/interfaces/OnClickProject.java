package com.norrevex.genesisapp.interfaces;

/**
 * Told which preview project a row of the projects list stands for when it is tapped.
 */
public interface OnClickProject {
    void onClicked(String projectId);
}
