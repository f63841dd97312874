// Stand-in for ImagePicker's CropImageView (com.lzy.imagepicker, lzy), which no registry here
// serves: only its Style, the shape of the crop frame the app asks for. There is no crop screen
// here; ImageGridActivity crops the centre of the picture to the output size.
package com.lzy.imagepicker.view;

public final class CropImageView {
    public enum Style {
        RECTANGLE, CIRCLE
    }

    private CropImageView() {
    }
}
