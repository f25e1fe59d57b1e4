/*
 * Turns a channel picked in a ShareDialogFragment into a charity share by passing the channel
 * number to ShareController.shareCharityToChannel, which renders the charity layout that
 * refreshView bound earlier.
 */
package com.tordero.shop.module.share;

final class CharityShareDialogListener implements ShareDialogFragment.OnShareListener {
    private final ShareController controller;

    private CharityShareDialogListener(ShareController controller) {
        this.controller = controller;
    }

    public static ShareDialogFragment.OnShareListener create(ShareController controller) {
        return new CharityShareDialogListener(controller);
    }

    @Override
    public void onShare(int shareType) {
        controller.shareCharityToChannel(shareType);
    }
}
