/*
 * Confirm handler for the video delete dialog: requests the delete ad, dismisses the dialog, then
 * has the presenter delete the selected paths.
 */
package app.cleaner;

class VideoDeleteListener implements ConfirmDialog.ConfirmListener {

    final VideoView parent;

    VideoDeleteListener(VideoView parent) {
        this.parent = parent;
    }

    @Override
    public void onConfirm(ConfirmDialog dialog) {
        parent.app.getAdManager().load(MessageType.VIDEO_DELETE);
        dialog.dismiss();
        ((VideoPresenter) parent.presenter).deleteFiles(parent.adapter.getSelectedPaths());
    }
}
