/*
 * Builds its content through the base dialog's addText and addButton: the share title, one button
 * for each of three app targets, and a copy-link button. Each button first reports the title and
 * target label to the listener and closes the dialog, then performs the share. setShareType must
 * be called before build runs, because build reads the share's fields.
 */
package com.gartavo.qiudai.module.widget.share;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;

import com.gartavo.qiudai.R;
import com.gartavo.qiudai.Utils.ToastUtils;
import com.gartavo.qiudai.avchart.ui.LiveBaseDialogFragment;
import com.gartavo.qiudai.module.widget.share.base.ShareDefault;

/** Shares a link: to an app through the system chooser, or copied to the clipboard. */
public class ShareDialog extends LiveBaseDialogFragment {
    public interface ShareItemListener {
        /** what was shared (its title) and where to */
        void onShareItem(String what, String target);
    }

    private ShareDefault share;
    private ShareItemListener listener;

    public void setShareType(ShareDefault share) {
        this.share = share;
    }

    public void setShareItemListener(ShareItemListener listener) {
        this.listener = listener;
    }

    @Override
    protected void build() {
        addText(share.title);
        for (int targetName : new int[]{R.string.share_wechat, R.string.share_moments, R.string.share_qq}) {
            String target = getString(targetName);
            addButton(target, v -> {
                picked(target);
                // All three app buttons send the same plain-text intent; the target label only
                // titles the system chooser, where the user can pick any app that handles it.
                Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain")
                        .putExtra(Intent.EXTRA_SUBJECT, share.title).putExtra(Intent.EXTRA_TEXT, share.text + " " + share.url);
                startActivity(Intent.createChooser(send, target));
            });
        }
        addButton(getString(R.string.share_copy_link), v -> {
            picked(getString(R.string.share_copy_link));
            ((ClipboardManager) requireContext().getSystemService(Context.CLIPBOARD_SERVICE))
                    .setPrimaryClip(ClipData.newPlainText(share.title, share.url));
            ToastUtils.showToast(getString(R.string.share_link_copied));
        });
    }

    private void picked(String target) {
        if (listener != null) {
            listener.onShareItem(share.title, target);
        }
        dismiss();
    }
}
