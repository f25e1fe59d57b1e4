/*
 * Serializable bag of picker options, so it can travel to the picker and back as an Intent extra.
 * The flags have only setters here; image_list is the one field with a getter.
 */
package com.tordero.camerasdk.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Options handed to SHSelectPhotoActivity under the extra "parameter", and handed back with the
 * picked paths in image_list.
 */
public class CameraSdkParameterInfo implements Serializable {

    private boolean single_mode;
    private boolean filter_image;
    private boolean croper_image;
    /**
     * show_camera starts true while the other flags start false; image_list stays null until it is
     * set, as finishWith in SHSelectPhotoActivity does.
     */
    private boolean show_camera = true;
    private ArrayList<String> image_list;

    public void setSingle_mode(boolean single_mode) {
        this.single_mode = single_mode;
    }

    public void setFilter_image(boolean filter_image) {
        this.filter_image = filter_image;
    }

    public void setCroper_image(boolean croper_image) {
        this.croper_image = croper_image;
    }

    public void setShow_camera(boolean show_camera) {
        this.show_camera = show_camera;
    }

    public ArrayList<String> getImage_list() {
        return image_list;
    }

    public void setImage_list(ArrayList<String> image_list) {
        this.image_list = image_list;
    }
}
