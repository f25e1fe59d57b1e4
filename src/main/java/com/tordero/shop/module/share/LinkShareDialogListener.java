/*
 * Holds the link share content captured when refreshView handles type 4. Once the user picks a
 * channel in the ShareDialogFragment, it passes that content unchanged, together with the channel,
 * to ShareController.shareToChannel. The constructor is private, so instances come only from
 * create. Because every field is final, each listener always shares exactly the strings it was
 * built with.
 */
package com.tordero.shop.module.share;

final class LinkShareDialogListener implements ShareDialogFragment.OnShareListener {
    private final ShareController controller;
    private final String title;
    private final String desc;
    private final String link;
    private final String imgUrl;
    private final String localImgUrl;

    private LinkShareDialogListener(ShareController controller, String title, String desc, String link, String
            imgUrl, String localImgUrl) {
        this.controller = controller;
        this.title = title;
        this.desc = desc;
        this.link = link;
        this.imgUrl = imgUrl;
        this.localImgUrl = localImgUrl;
    }

    public static ShareDialogFragment.OnShareListener create(ShareController controller, String title, String desc, String
            link, String imgUrl, String localImgUrl) {
        return new LinkShareDialogListener(controller, title, desc, link, imgUrl, localImgUrl);
    }

    @Override
    public void onShare(int shareType) {
        controller.shareToChannel(title, desc, link, imgUrl, localImgUrl, shareType);
    }
}
