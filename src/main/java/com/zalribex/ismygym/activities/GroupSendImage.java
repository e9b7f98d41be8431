/*
 * Previews an image chosen for a group chat, lets the user crop it, and sends it with an optional
 * caption. onCreate finishes at once if the intent lacks a group or the image file is missing.
 * Sending goes through the parent's sendMessage, and onMessageSent hands the created message back
 * to the caller as the OK result before closing.
 */
package com.zalribex.ismygym.activities;

import android.content.Intent;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Bundle;

import com.bumptech.glide.Glide;
import com.zalribex.ismygym.R;
import com.zalribex.ismygym.activities.base.GroupParentActivity;
import com.zalribex.ismygym.dto.GroupMessageDto;
import com.zalribex.ismygym.utils.AppUtils;

import java.io.File;

public class GroupSendImage extends GroupParentActivity {

  /**
   * imagePath stays the file that was originally picked, while croppedImagePath tracks whichever
   * image is currently previewed and will be sent.
   */
  private String imagePath;
  private String croppedImagePath;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_group_send_image);

    if (!getGroupFromIntent()) {
      finish();
      return;
    }

    // Used as a filesystem path: loadImage opens it with File and onCropImage wraps it with
    // Uri.fromFile.
    imagePath = getIntent().getStringExtra("extraImageUriString");

    Boolean result = loadImage(imagePath);
    if (!result) {
      finish();
      return;
    }

    setupView();
    // Must come after setupView, which hides the right button; reversing the order would leave no
    // crop button.
    getNavBar().showBtnRight(R.drawable.ic_edit, view -> onCropImage());
  }

  @Override
  protected void onMessageSent(GroupMessageDto groupMessageDto) {
    Bundle bundle = new Bundle();
    Intent intent = new Intent();
    putRemoteDtoToExtras(bundle, "extraGroupMessageString", groupMessageDto);
    intent.putExtras(bundle);
    setResult(RESULT_OK, intent);
    finish();
  }

  @Override
  protected void onImageSelected(String croppedImagePath) {
    super.onImageSelected(croppedImagePath);
    loadImage(croppedImagePath);
  }

  private void setupView() {
    setNavBarTitle(group.getName());
    getNavBar().showBtnLeft(R.drawable.ic_arrow_left, view -> finish());
    getNavBar().hideBtnRight();

    aq.id(R.id.editNewMessage)
        .getEditText()
        .getBackground()
        .setColorFilter(AppUtils.getSecondaryColor(), PorterDuff.Mode.SRC_ATOP);

    aq.id(R.id.editNewMessage).getEditText().setHint(AppUtils.getString("escribe_mensaje"));

    aq.id(R.id.btnSendMessage).clicked(view -> onSendMessageClicked());

    aq.id(R.id.btnSendMessage)
        .getImageView()
        .setColorFilter(AppUtils.getSecondaryColor(), PorterDuff.Mode.SRC_ATOP);
  }

  private boolean loadImage(String croppedImagePath) {
    this.croppedImagePath = croppedImagePath;

    // Returns false for a null path or for a file that does not exist, and onCreate treats either
    // case as a reason to finish.
    if (croppedImagePath == null) return false;

    final File file = new File(this.croppedImagePath);
    if (!file.exists()) return false;

    Glide.with(this).load(file).into(aq.id(R.id.imagePhoto).getImageView());
    return true;
  }

  private void onSendMessageClicked() {
    String message = aq.id(R.id.editNewMessage).getEditText().getText().toString();
    sendMessage(message, croppedImagePath, null, null);
  }

  private void onCropImage() {
    Intent intent = new Intent(this, CropAvatarImageActivity.class);
    Bundle bundle = new Bundle();
    // Cropping always starts from the original file, not from an earlier crop.
    Uri mImageUri = Uri.fromFile(new File(imagePath));
    bundle.putString("extraImageUriString", mImageUri.toString());

    intent.putExtras(bundle);
    startActivityForResult(intent, 34);
  }
}
