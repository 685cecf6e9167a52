package br.com.priretor.nutrisoftpaciente.activities;

import android.os.Message;

class SocialDetalhePostLoadTask implements Runnable {
    final SocialDetalhePost post;

    SocialDetalhePostLoadTask(SocialDetalhePost post) { this.post = post; }

    @Override
    public void run() {
        Message message = new Message();
        post.postKey = post.database.getSocialPostUrl(post.post.getCodPost());
        post.postName = post.database.getProfilePhotoUrl(post.post.getCodPaciente());
        if(post.postKey == null || post.postName == null) {
            message.arg1 = -1;
            post.handler.sendMessage(message);
            return;
        }
        boolean foo = post.loadComments();
        if(!foo) {
            message.arg1 = -1;
            post.handler.sendMessage(message);
            return;
        }
        message.arg1 = 1;
        post.handler.sendMessage(message);
    }
}
