// Stand-in for the rate-this-app library's state: launch count, the dialog's config and the dialog
// that is showing.
package c.f.a;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

import java.lang.ref.WeakReference;

public class g {
    public static b_2 a = new b_2(7, 10);
    public static a_2 b;
    public static WeakReference<AlertDialog> c_4;
    public static int launchTimes;

    /** Counts a launch. */
    public static void c(Context context) {
        launchTimes++;
    }

    public interface a_2 {
    }

    /** Config: days after install and launches before the dialog; label ids (0 = default). */
    public static class b_2 {
        public int installDays;
        public int launchTimes;
        public int titleId;
        public int c;
        public int cancelId;
        public int noId;
        public int okId;
        public boolean g = true;

        public b_2(int installDays, int launchTimes) {
            this.installDays = installDays;
            this.launchTimes = launchTimes;
        }

        public static int a(b_2 config) {
            return config.titleId;
        }

        public static int b(b_2 config) {
            return config.c;
        }

        public static int c(b_2 config) {
            return config.cancelId;
        }

        public static int d(b_2 config) {
            return config.noId;
        }

        public static int e(b_2 config) {
            return config.okId;
        }
    }
}
