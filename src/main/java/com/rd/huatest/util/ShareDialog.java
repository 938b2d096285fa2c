package com.rd.huatest.util;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.core.content.FileProvider;

import com.rd.huatest.R;

import java.io.File;

/**
 * Sharing through the system share sheet (Intent.ACTION_SEND): show() opens the sheet rather than
 * a window of its own. Build it with setUrl(imagePath).create() for a picture, or appshare() for
 * the app's link.
 */
public class ShareDialog extends Dialog {
    /**
     * Built by the Builder and handed to the chooser on show().
     */
    private final Intent shareIntent;

    private ShareDialog(Context context, Intent shareIntent) {
        super(context);
        this.shareIntent = shareIntent;
    }

    @Override
    public void show() {
        // No dialog window is shown; show() only starts the system chooser.
        Context context = getContext();
        // Started from the dialog's context without FLAG_ACTIVITY_NEW_TASK, so that context needs
        // to be an Activity.
        context.startActivity(Intent.createChooser(shareIntent, context.getString(R.string.share_chooser_title)));
    }

    public static class Builder {
        private final Context context;
        private String url;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setUrl(String imagePath) {
            this.url = imagePath;
            return this;
        }

        /**
         * Shares the picture at the path given to setUrl.
         */
        public ShareDialog create() {
            // setUrl must come first. The authority must match the manifest's FileProvider, and
            // the file must lie in a folder that provider shares, or getUriForFile throws.
            Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", new File(url));
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("image/*");
            intent.putExtra(Intent.EXTRA_STREAM, uri);
            // Lets the receiving app read the content URI.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            return new ShareDialog(context, intent);
        }

        /**
         * Shares the app: its name and its store link.
         */
        public ShareDialog appshare() {
            String link = String.format("market://details?id=%s", context.getPackageName());
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.app_name));
            intent.putExtra(Intent.EXTRA_TEXT, context.getString(R.string.app_name) + " " + link);
            return new ShareDialog(context, intent);
        }
    }
}
