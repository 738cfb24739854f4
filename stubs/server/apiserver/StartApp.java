// The app's start: run by README's start command, it starts the server stand-in, launches the
// manifest's launcher activity (-Dactivity=HomeActivity for the second entry) under Robolectric,
// the host here, waits until the screen has stopped changing and prints what it shows.
package apiserver;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        ApiServer.start();
        Context context = RuntimeEnvironment.getApplication();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(context.getPackageName());
        String wanted = "." + System.getProperty("activity", "MainActivity");
        for (ResolveInfo entry : context.getPackageManager().queryIntentActivities(launcher, 0)) {
            if (!entry.activityInfo.name.endsWith(wanted)) continue;
            Class<? extends Activity> type = Class.forName(entry.activityInfo.name).asSubclass(Activity.class);
            View screen = Robolectric.buildActivity(type, launcher).setup().get().getWindow().getDecorView();
            String shown = "", last = null;
            for (int still = 0, tries = 0; still < 5 && tries < 100; tries++) {
                Thread.sleep(200);
                shadowOf(Looper.getMainLooper()).idle();
                StringBuilder out = new StringBuilder();
                print(screen, "", out);
                shown = out.toString();
                still = shown.equals(last) ? still + 1 : 0;
                last = shown;
            }
            if (ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()) {
                StringBuilder dialog = new StringBuilder();
                print(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "  ", dialog);
                shown += "dialog:\n" + dialog;
            }
            System.out.println(entry.activityInfo.name + " shows:\n" + shown);
        }
    }

    /**
     * Texts on screen, and every item of each list or pager, one line an item.
     */
    private static void print(View view, String indent, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof RecyclerView && ((RecyclerView) view).getAdapter() != null) {
            RecyclerView.Adapter adapter = ((RecyclerView) view).getAdapter();
            out.append(indent).append("list of ").append(adapter.getItemCount()).append(":\n");
            for (int i = 0; i < adapter.getItemCount(); i++) {
                RecyclerView.ViewHolder holder = adapter.createViewHolder((ViewGroup) view, adapter.getItemViewType(i));
                adapter.bindViewHolder(holder, i);
                item(holder.itemView, indent, out);
            }
        } else if (view instanceof ViewPager && ((ViewPager) view).getAdapter() != null) {
            PagerAdapter adapter = ((ViewPager) view).getAdapter();
            out.append(indent).append("pager of ").append(adapter.getCount()).append(":\n");
            for (int i = 0; i < adapter.getCount(); i++) {
                item((View) adapter.instantiateItem(new FrameLayout(view.getContext()), i), indent, out);
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent, out);
            }
        } else if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(indent).append(((TextView) view).getText()).append('\n');
        }
    }

    private static void item(View view, String indent, StringBuilder out) {
        StringBuilder texts = new StringBuilder();
        print(view, "", texts);
        out.append(indent).append("  - ").append(texts.toString().trim().replace("\n", " | ")).append('\n');
    }
}
