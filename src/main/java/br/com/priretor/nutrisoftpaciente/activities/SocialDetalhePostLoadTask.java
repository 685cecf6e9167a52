/*
 * Runs off the main thread to prepare the post detail screen. It fetches the post photo and author
 * profile photo URLs into fields of SocialDetalhePost, then loads the comments. It reports the
 * outcome to the post's handler as a Message whose arg1 is 1 on success and -1 on failure.
 */
package br.com.priretor.nutrisoftpaciente.activities;

import android.os.Message;

class SocialDetalhePostLoadTask implements Runnable {
    final SocialDetalhePost post;

    SocialDetalhePostLoadTask(SocialDetalhePost post) { this.post = post; }

    @Override
    public void run() {
        Message message = new Message();
        post.postPhotoUrl = post.imageHelper.getSocialPostUrl(post.post.getCodPost());
        post.profilePhotoUrl = post.imageHelper.getProfilePhotoUrl(post.post.getCodPaciente());
        // If either URL is missing, the comments are not loaded and the handler gets -1.
        if(post.postPhotoUrl == null || post.profilePhotoUrl == null) {
            message.arg1 = -1;
            post.handler.sendMessage(message);
            return;
        }
        // loadComments returning false is also reported as -1.
        if(!post.loadComments()) {
            message.arg1 = -1;
            post.handler.sendMessage(message);
            return;
        }
        message.arg1 = 1;
        post.handler.sendMessage(message);
    }
}
