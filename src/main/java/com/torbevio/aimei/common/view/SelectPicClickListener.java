/*
 * Maps taps in the picture popup to actions: the camera view starts an image capture, the album
 * view starts an image pick, and any other view cancels.
 */
package com.torbevio.aimei.common.view;

import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;

import com.torbevio.aimei.R;

class SelectPicClickListener implements View.OnClickListener {

    final SelectPicPopup popup;

    SelectPicClickListener(SelectPicPopup popup) {
        this.popup = popup;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.pic_camera:
                popup.startPicker(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), SelectPicPopup.REQUEST_CAMERA);
                break;
            case R.id.pic_album:
                Intent intent = new Intent(Intent.ACTION_PICK);
                intent.setType("image/*");
                popup.startPicker(intent, SelectPicPopup.REQUEST_ALBUM);
                break;
            // Besides pic_cancel, any other view routed here also cancels, which reports
            // onAddFinished.
            default:
                popup.cancel();
                break;
        }
    }
}
