/*
 * Click handler for the cloud phone screen that builds its dialogs in code. Kind 0 builds the
 * toolbox dialog: a title row with a close button, a status row with network latency and a
 * tappable quality chip, a four-column grid of tool buttons, and an exit button. It stores the
 * dialog, the latency text and the quality text in the activity's fields dialog, statusView and
 * hintView. Any other kind builds a small picker listing four resolutions, which the quality chip
 * opens by creating this class with kind 1.
 */
package app.cloud.ui;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brivitor.cloud.BgsCloudPhoneActivity;
import com.brivitor.cloud.R;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;

public final class ToolboxClickListener implements View.OnClickListener {
    public final int kind;
    public final BgsCloudPhoneActivity activity;

    public ToolboxClickListener(BgsCloudPhoneActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                BgsCloudPhoneActivity bgsCloudPhoneActivity = this.activity;
                Dialog dialog = new Dialog(bgsCloudPhoneActivity);
                // The dialog is stored on the activity before it is filled. The close button, the
                // tool buttons and the exit button all receive this same instance.
                bgsCloudPhoneActivity.dialog = dialog;
                LinearLayout linearLayout = new LinearLayout(bgsCloudPhoneActivity);
                linearLayout.setOrientation(LinearLayout.VERTICAL);
                // dpIntToPx converts density-independent sizes to pixels, so the 20 dp padding on
                // each side scales with screen density.
                linearLayout.setPadding(bgsCloudPhoneActivity.dpIntToPx(20), bgsCloudPhoneActivity.dpIntToPx(20), bgsCloudPhoneActivity.dpIntToPx(20), bgsCloudPhoneActivity.dpIntToPx(20));
                linearLayout.setBackground(bgsCloudPhoneActivity.roundedBackground(16.0f, Color.WHITE));
                LinearLayout linearLayout2 = new LinearLayout(bgsCloudPhoneActivity);
                linearLayout2.setOrientation(LinearLayout.HORIZONTAL);
                linearLayout2.setGravity(Gravity.CENTER_VERTICAL);
                TextView textView = new TextView(bgsCloudPhoneActivity);
                textView.setText(bgsCloudPhoneActivity.getLabel("toolbox", "工具箱"));
                textView.setTextSize(17.0f);
                textView.setTypeface(Typeface.DEFAULT_BOLD);
                textView.setTextColor(BgsCloudPhoneActivity.COLOR_TEXT_DARK);
                // Width 0 with weight 1 gives the title all the row space left after the fixed 28
                // dp close button, which pushes the button to the right edge.
                linearLayout2.addView(textView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f));
                TextView textView2 = new TextView(bgsCloudPhoneActivity);
                textView2.setText("×");
                textView2.setTextSize(18.0f);
                textView2.setGravity(Gravity.CENTER);
                textView2.setTextColor(BgsCloudPhoneActivity.COLOR_TEXT_GRAY);
                textView2.setBackground(bgsCloudPhoneActivity.roundedBackground(8.0f, BgsCloudPhoneActivity.COLOR_BACKGROUND));
                // The close button dismisses this same dialog through a DialogDismissClickListener
                // built with kind 0.
                textView2.setOnClickListener(new DialogDismissClickListener(0, dialog));
                linearLayout2.addView(textView2, new LinearLayout.LayoutParams(bgsCloudPhoneActivity.dpIntToPx(28), bgsCloudPhoneActivity.dpIntToPx(28)));
                linearLayout.addView(linearLayout2);
                // createSpacer is called with false between vertically stacked rows and with true
                // between side-by-side items in horizontal rows.
                linearLayout.addView(bgsCloudPhoneActivity.createSpacer(12, false));
                LinearLayout linearLayout3 = new LinearLayout(bgsCloudPhoneActivity);
                linearLayout3.setOrientation(LinearLayout.HORIZONTAL);
                linearLayout3.setGravity(Gravity.CENTER_VERTICAL);
                linearLayout3.setPadding(bgsCloudPhoneActivity.dpIntToPx(14), bgsCloudPhoneActivity.dpIntToPx(10), bgsCloudPhoneActivity.dpIntToPx(14), bgsCloudPhoneActivity.dpIntToPx(10));
                linearLayout3.setBackground(bgsCloudPhoneActivity.roundedBackground(12.0f, BgsCloudPhoneActivity.COLOR_BACKGROUND));
                TextView textView3 = new TextView(bgsCloudPhoneActivity);
                Integer num = bgsCloudPhoneActivity.latencyMs;
                // A null latencyMs shows as "--" rather than a number.
                String valueOf = num != null ? String.valueOf(num.intValue()) : null;
                if (valueOf == null) {
                    valueOf = "--";
                }
                // formatTemplate fills {ms} in the template looked up under networkLatency, or in
                // the default one. For example, latency 85 yields the bullet followed by the
                // template with 85 substituted, and an unknown latency substitutes "--".
                textView3.setText("● ".concat(bgsCloudPhoneActivity.formatTemplate("networkLatency", MapsKt.mapOf(new Pair("ms", valueOf)), "网络 {ms}ms")));
                textView3.setTextSize(13.0f);
                textView3.setTypeface(Typeface.DEFAULT_BOLD);
                Integer num2 = bgsCloudPhoneActivity.latencyMs;
                // Orange is the default. Under 100 ms turns green, over 250 ms turns red, and 100
                // to 250 inclusive or a null latency stays orange; for example, 100 stays orange
                // and 251 turns red.
                int latencyColor = BgsCloudPhoneActivity.COLOR_ORANGE;
                if (num2 != null) {
                    if (num2.intValue() < 100) {
                        latencyColor = BgsCloudPhoneActivity.COLOR_GREEN;
                    } else if (num2.intValue() > 250) {
                        latencyColor = BgsCloudPhoneActivity.COLOR_RED;
                    }
                }
                textView3.setTextColor(latencyColor);
                // This text view is stored in statusView, replacing any view kept from an earlier
                // opening of the toolbox.
                bgsCloudPhoneActivity.statusView = textView3;
                linearLayout3.addView(textView3);
                linearLayout3.addView(bgsCloudPhoneActivity.createSpacer(20, true));
                LinearLayout linearLayout4 = new LinearLayout(bgsCloudPhoneActivity);
                linearLayout4.setOrientation(LinearLayout.HORIZONTAL);
                linearLayout4.setGravity(Gravity.CENTER_VERTICAL);
                linearLayout4.setPadding(bgsCloudPhoneActivity.dpIntToPx(8), bgsCloudPhoneActivity.dpIntToPx(3), bgsCloudPhoneActivity.dpIntToPx(6), bgsCloudPhoneActivity.dpIntToPx(3));
                // The chip background is built by hand because it needs a 1 dp pale-blue stroke in
                // addition to the fill and the 8 dp corner radius.
                GradientDrawable gradientDrawable = new GradientDrawable();
                gradientDrawable.setColor(BgsCloudPhoneActivity.COLOR_BLUE_LIGHT);
                gradientDrawable.setCornerRadius(bgsCloudPhoneActivity.dpToPx(8.0f));
                gradientDrawable.setStroke(bgsCloudPhoneActivity.dpIntToPx(1), BgsCloudPhoneActivity.COLOR_BLUE_PALE);
                linearLayout4.setBackground(gradientDrawable);
                // Tapping the chip creates this class with kind 1, which runs the default branch
                // below and opens the quality picker.
                linearLayout4.setOnClickListener(new ToolboxClickListener(bgsCloudPhoneActivity, 1));
                ImageView imageView = new ImageView(bgsCloudPhoneActivity);
                imageView.setImageResource(R.drawable.ic_quality);
                imageView.setColorFilter(BgsCloudPhoneActivity.COLOR_BLUE);
                linearLayout4.addView(imageView, new LinearLayout.LayoutParams(bgsCloudPhoneActivity.dpIntToPx(14), bgsCloudPhoneActivity.dpIntToPx(14)));
                linearLayout4.addView(bgsCloudPhoneActivity.createSpacer(4, true));
                TextView textView4 = new TextView(bgsCloudPhoneActivity);
                // The current level is substituted for {quality}. The picker compares its options
                // against this same field to mark the selected one.
                String str = bgsCloudPhoneActivity.streamConfig.level;
                textView4.setText(bgsCloudPhoneActivity.formatTemplate("qualityLabel", MapsKt.mapOf(new Pair("quality", str)), "画质 {quality}"));
                textView4.setTextSize(13.0f);
                textView4.setTypeface(Typeface.DEFAULT_BOLD);
                textView4.setTextColor(BgsCloudPhoneActivity.COLOR_BLUE);
                // The quality text view is kept in hintView, as statusView keeps the latency text.
                bgsCloudPhoneActivity.hintView = textView4;
                linearLayout4.addView(textView4);
                linearLayout4.addView(bgsCloudPhoneActivity.createSpacer(2, true));
                ImageView imageView2 = new ImageView(bgsCloudPhoneActivity);
                imageView2.setImageResource(R.drawable.ic_arrow_down);
                imageView2.setColorFilter(BgsCloudPhoneActivity.COLOR_BLUE);
                linearLayout4.addView(imageView2, new LinearLayout.LayoutParams(bgsCloudPhoneActivity.dpIntToPx(14), bgsCloudPhoneActivity.dpIntToPx(14)));
                linearLayout3.addView(linearLayout4);
                linearLayout.addView(linearLayout3);
                linearLayout.addView(bgsCloudPhoneActivity.createSpacer(16, false));
                GridLayout gridLayout = new GridLayout(bgsCloudPhoneActivity);
                // With four columns, GridLayout places the six buttons row by row: four fill the
                // first row and two start the second.
                gridLayout.setColumnCount(4);
                String label = bgsCloudPhoneActivity.getLabel("professionalMode", "专业模式");
                // Each tool button gets its action from FloatingMenuBuilder kinds 0 to 3 or
                // FloatingMenuAction kinds 0 and 1. The builder variants also receive the toolbox
                // dialog, while the volume actions receive only the activity.
                FloatingMenuBuilder floatingMenuBuilder = new FloatingMenuBuilder(dialog, bgsCloudPhoneActivity, 0);
                gridLayout.addView(bgsCloudPhoneActivity.createToolButton(label, R.drawable.ic_professional_mode, BgsCloudPhoneActivity.COLOR_BLUE_LIGHT, BgsCloudPhoneActivity.COLOR_BLUE, floatingMenuBuilder));
                gridLayout.addView(bgsCloudPhoneActivity.createToolButton(bgsCloudPhoneActivity.getLabel("volumeUpLabel", "音量+"), R.drawable.ic_volume_up, Color.parseColor("#F3E5F5"), Color.parseColor("#8E24AA"), new FloatingMenuAction(bgsCloudPhoneActivity, 0)));
                gridLayout.addView(bgsCloudPhoneActivity.createToolButton(bgsCloudPhoneActivity.getLabel("volumeDownLabel", "音量-"), R.drawable.ic_volume_down, Color.parseColor("#F3E5F5"), Color.parseColor("#8E24AA"), new FloatingMenuAction(bgsCloudPhoneActivity, 1)));
                gridLayout.addView(bgsCloudPhoneActivity.createToolButton(bgsCloudPhoneActivity.getLabel("clipboard", "剪贴板"), R.drawable.ic_clipboard, Color.parseColor("#FFF3E0"), Color.parseColor("#E65100"), new FloatingMenuBuilder(dialog, bgsCloudPhoneActivity, 1)));
                gridLayout.addView(bgsCloudPhoneActivity.createToolButton(bgsCloudPhoneActivity.getLabel("localScreenshot", "本地截图"), R.drawable.ic_screenshot, Color.parseColor("#E3F2FD"), Color.parseColor("#1565C0"), new FloatingMenuBuilder(dialog, bgsCloudPhoneActivity, 2)));
                gridLayout.addView(bgsCloudPhoneActivity.createToolButton(bgsCloudPhoneActivity.getLabel("reboot", "重启"), R.drawable.ic_reboot, Color.parseColor("#FFF8E1"), Color.parseColor("#F57F17"), new FloatingMenuBuilder(dialog, bgsCloudPhoneActivity, 3)));
                linearLayout.addView(gridLayout);
                linearLayout.addView(bgsCloudPhoneActivity.createSpacer(16, false));
                TextView textView5 = new TextView(bgsCloudPhoneActivity);
                textView5.setText(bgsCloudPhoneActivity.getLabel("exitCloudPhone", "退出云手机"));
                textView5.setTextSize(14.0f);
                textView5.setTypeface(Typeface.DEFAULT_BOLD);
                textView5.setGravity(Gravity.CENTER);
                textView5.setTextColor(BgsCloudPhoneActivity.COLOR_RED);
                textView5.setPadding(0, bgsCloudPhoneActivity.dpIntToPx(12), 0, bgsCloudPhoneActivity.dpIntToPx(12));
                GradientDrawable gradientDrawable2 = new GradientDrawable();
                gradientDrawable2.setColor(Color.WHITE);
                gradientDrawable2.setCornerRadius(bgsCloudPhoneActivity.dpToPx(12.0f));
                gradientDrawable2.setStroke(bgsCloudPhoneActivity.dpIntToPx(1), BgsCloudPhoneActivity.COLOR_RED);
                textView5.setBackground(gradientDrawable2);
                // ExitListener receives both the toolbox dialog and the activity.
                textView5.setOnClickListener(new ExitListener(dialog, bgsCloudPhoneActivity));
                linearLayout.addView(textView5);
                dialog.setContentView(linearLayout);
                Window window = dialog.getWindow();
                if (window != null) {
                    // A transparent window background lets the rounded white layout show its
                    // corners instead of sitting inside the default rectangular dialog frame.
                    window.setBackgroundDrawableResource(android.R.color.transparent);
                }
                dialog.show();
                Window window2 = dialog.getWindow();
                if (window2 != null) {
                    // Sizing is applied after show(): width fixed at 320 dp, height wrapping the
                    // content. When getWindow returns null, the size step is skipped.
                    window2.setLayout(bgsCloudPhoneActivity.dpIntToPx(320), ViewGroup.LayoutParams.WRAP_CONTENT);
                    return;
                }
                return;
            default:
                BgsCloudPhoneActivity bgsCloudPhoneActivity2 = this.activity;
                // Unlike the toolbox dialog, this picker dialog is not stored on the activity;
                // only the option listeners hold it.
                Dialog dialog2 = new Dialog(bgsCloudPhoneActivity2);
                LinearLayout linearLayout6 = new LinearLayout(bgsCloudPhoneActivity2);
                linearLayout6.setOrientation(LinearLayout.VERTICAL);
                linearLayout6.setPadding(0, bgsCloudPhoneActivity2.dpIntToPx(6), 0, bgsCloudPhoneActivity2.dpIntToPx(6));
                linearLayout6.setBackground(bgsCloudPhoneActivity2.roundedBackground(12.0f, Color.WHITE));
                // The options appear in this fixed order. The one equal to streamConfig.level gets
                // a check mark and blue text, so level "480P" renders as "480P    ✓". A level
                // outside this list marks no option.
                for (String str2 : CollectionsKt.listOf(new String[]{"240P", "360P", "480P", "720P"})) {
                    TextView textView6 = new TextView(bgsCloudPhoneActivity2);
                    textView6.setText(Intrinsics.areEqual(str2, bgsCloudPhoneActivity2.streamConfig.level) ? str2.concat("    ✓") : str2);
                    textView6.setTextSize(13.0f);
                    textView6.setGravity(Gravity.CENTER_VERTICAL);
                    textView6.setTextColor(Intrinsics.areEqual(str2, bgsCloudPhoneActivity2.streamConfig.level) ? BgsCloudPhoneActivity.COLOR_BLUE : BgsCloudPhoneActivity.COLOR_TEXT_DARK);
                    textView6.setPadding(bgsCloudPhoneActivity2.dpIntToPx(16), 0, bgsCloudPhoneActivity2.dpIntToPx(16), 0);
                    // Each option's listener receives the picker dialog, the activity and that
                    // option's label.
                    textView6.setOnClickListener(new QualityOptionClickListener(dialog2, bgsCloudPhoneActivity2, str2));
                    // Each row is 140 dp wide and 36 dp tall, matching the 140 dp window width set
                    // after show below.
                    linearLayout6.addView(textView6, new LinearLayout.LayoutParams(bgsCloudPhoneActivity2.dpIntToPx(140), bgsCloudPhoneActivity2.dpIntToPx(36)));
                }
                dialog2.setContentView(linearLayout6);
                Window window3 = dialog2.getWindow();
                if (window3 != null) {
                    window3.setBackgroundDrawableResource(android.R.color.transparent);
                }
                dialog2.show();
                Window window4 = dialog2.getWindow();
                if (window4 != null) {
                    window4.setLayout(bgsCloudPhoneActivity2.dpIntToPx(140), ViewGroup.LayoutParams.WRAP_CONTENT);
                    return;
                }
                return;
        }
    }
}
