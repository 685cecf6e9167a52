/*
 * Builds a chainable launcher that collects viewer settings in a PDFConfig and then opens
 * PDFViewActivity with that config. createLauncher returns an ActivityLauncher. Calls such as
 * withPath fill the shared config first. launch then puts the config into the intent as it stands
 * at that moment, so settings made after launch have no effect.
 */
package com.github.pelvivik;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public class PDFLauncher {
    public static PDFLauncher.Launcher createLauncher(Activity activity) {
        return new ActivityLauncher(activity);
    }

    public static abstract class Launcher extends ConfigHolder {

        public Launcher(Activity context) {
            super(context);
        }

        public Launcher withPath(String path) {
            config.setPath(path);
            return this;
        }

        public abstract void launch();
    }

    public static abstract class ConfigHolder {
        protected PDFConfig config = new PDFConfig();

        public ConfigHolder(Context context) {
        }
    }

static class ActivityLauncher extends Launcher {

    private Activity activity;

    public ActivityLauncher(Activity context) {
        super(context);
        activity = context;
    }

    @Override
    public void launch() {
        Intent intent = new Intent(activity, PDFViewActivity.class);
        // The extra is stored under the key "PDFConfig", which the receiving activity must use to
        // read it back, and PDFConfig must be Serializable or Parcelable for putExtra to accept
        // it.
        intent.putExtra("PDFConfig", config);
        activity.startActivity(intent);
    }
}
}
