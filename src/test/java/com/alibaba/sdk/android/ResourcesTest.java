/*
 * Robolectric tests that read the library's resources through its generated R ids from the
 * application Context. They check that each id resolves to a resource with the matching type and
 * name, that strings are non-empty, and that layouts inflate with their child views. They also
 * check that the popup style points at its animations and that every animation and drawable loads.
 * Most checks walk R's nested classes by reflection, so new strings, animations and drawables are
 * covered without edits; layouts need a hand-written entry. Each test gets its own Context and
 * Resources fields, and no test depends on another running first.
 */
package com.alibaba.sdk.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationUtils;
import java.lang.reflect.Field;
import java.util.LinkedHashMap;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Reads every resource through R's ids, as an app that uses the library does. */
@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {
    /**
     * JUnit builds a new instance for every test method, so these fields are set up again for each
     * test from Robolectric's application.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    private final Resources resources = context.getResources();

    @Test
    public void everyIdNamesTheResourceOfItsTypeAndName() throws Exception {
        // getResourceName returns "package:type/entry". This prefix uses R's own package, so the
        // test holds only when the resources are packaged under that same name.
        String prefix = R.class.getPackage().getName() + ":";
        // Each nested class such as R.string or R.layout names one resource type, and its simple
        // name is the type segment of the expected name.
        for (Class<?> type : R.class.getDeclaredClasses()) {
            for (Field field : type.getDeclaredFields()) {
                // getInt(null) reads each field as a static int, so every nested class is expected
                // to hold only int ids.
                assertEquals(prefix + type.getSimpleName() + "/" + field.getName(),
                        resources.getResourceName(field.getInt(null)));
            }
        }
    }

    @Test
    public void everyStringReadsBack() throws Exception {
        for (Field field : R.string.class.getDeclaredFields()) {
            // The field name is the failure message, so a blank string is reported by its resource
            // name.
            assertFalse(field.getName(), context.getString(field.getInt(null)).isEmpty());
        }
        // One exact value is also pinned, so an id that resolved to the wrong text would fail
        // here.
        assertEquals("Network not available",
                context.getString(R.string.com_taobao_tae_sdk_network_not_available_message));
    }

    @Test
    public void everyLayoutInflatesWithItsViews() {
        // Maps each layout to the view ids that must be found inside it. Insertion order keeps
        // inflation and failures in the listed order.
        Map<Integer, int[]> views = new LinkedHashMap<>();
        views.put(R.layout.ali_sdk_login_web_view_widget, new int[] {R.id.web_view});
        views.put(R.layout.com_taobao_tae_sdk_progress_dialog, new int[] {
            R.id.com_taobao_tae_sdk_progress_dialog_body, R.id.com_taobao_tae_sdk_progress_dialog_message});
        views.put(R.layout.com_taobao_tae_sdk_web_view_activity, new int[] {R.id.web_view});
        views.put(R.layout.com_taobao_tae_sdk_web_view_activity_feedback, new int[] {
            R.id.com_taobao_tae_sdk_web_view_activity_feedback_bottom_layout,
            R.id.com_taobao_tae_sdk_web_view_activity_feedback_forward_button,
            R.id.com_taobao_tae_sdk_web_view_activity_feedback_handwriter,
            R.id.com_taobao_tae_sdk_web_view_activity_feedback_handwriter_layout,
            R.id.com_taobao_tae_sdk_web_view_activity_feedback_refresh_button});
        views.put(R.layout.com_taobao_tae_sdk_web_view_activity_feedback_titlebar, new int[] {
            R.id.com_taobao_tae_sdk_web_view_activity_feedback_titlebar_back_button});
        views.put(R.layout.com_taobao_tae_sdk_web_view_activity_sendfeedback, new int[] {
            R.id.com_taobao_tae_sdk_web_view_activity_sendfeedback_choosepicture_button,
            R.id.com_taobao_tae_sdk_web_view_activity_sendfeedback_email_edit,
            R.id.com_taobao_tae_sdk_web_view_activity_sendfeedback_feedback_edit,
            R.id.com_taobao_tae_sdk_web_view_activity_sendfeedback_images_layout,
            R.id.com_taobao_tae_sdk_web_view_activity_sendfeedback_main,
            R.id.com_taobao_tae_sdk_web_view_activity_sendfeedback_send_button});
        views.put(R.layout.com_taobao_tae_sdk_web_view_activity_sendfeedback_newimagewithdelete, new int[] {
            R.id.layoutOfNewImageWithDelete,
            R.id.com_taobao_tae_sdk_web_view_activity_sendfeedback_newimagewithdelete_delete_imageview,
            R.id.com_taobao_tae_sdk_web_view_activity_sendfeedback_newimagewithdelete_newimage_imageview});
        views.put(R.layout.com_taobao_tae_sdk_web_view_menu, new int[] {R.id.com_taobao_tae_sdk_web_view_menu_layout});
        views.put(R.layout.com_taobao_tae_sdk_web_view_menu_item, new int[] {
            R.id.com_taobao_tae_sdk_web_view_menu_item_title});
        views.put(R.layout.com_taobao_tae_sdk_web_view_title_bar, new int[] {
            R.id.com_taobao_tae_sdk_web_view_title_bar,
            R.id.com_taobao_tae_sdk_web_view_title_bar_back_button,
            R.id.com_taobao_tae_sdk_web_view_title_bar_close_button,
            R.id.com_taobao_tae_sdk_web_view_title_bar_more_button,
            R.id.com_taobao_tae_sdk_web_view_title_bar_title});
        views.put(R.layout.com_taobao_tea_sdk_web_view_actvity_selectpicturepopwindows, new int[] {
            R.id.com_taobao_tae_sdk_web_view_activity_selectpicturepopwindow_album_button,
            R.id.com_taobao_tae_sdk_web_view_activity_selectpicturepopwindow_cancel_button,
            R.id.com_taobao_tae_sdk_web_view_activity_selectpicturepopwindow_linearlayout,
            R.id.com_taobao_tae_sdk_web_view_activity_selectpicturepopwindow_photograph_button});
        views.put(R.layout.tae_sdk_login_qr_activity_layout, new int[] {
            R.id.login_web_view, R.id.tae_sdk_login_qr_button_password, R.id.tae_sdk_login_qr_button_scan,
            R.id.tae_sdk_login_qr_side_bar, R.id.tae_sdk_login_qr_text_taobao, R.id.tae_sdk_login_qr_title_bar,
            R.id.tae_sdk_qr_login_button_close});
        // Forces every R.layout field to have an entry, so a new layout fails here until it is
        // listed. A duplicated key would be overwritten by put and shrink the size, which also
        // fails.
        assertEquals(R.layout.class.getDeclaredFields().length, views.size());

        LayoutInflater inflater = LayoutInflater.from(context);
        for (Map.Entry<Integer, int[]> layout : views.entrySet()) {
            // With a null parent the view is inflated without being attached, which is enough for
            // findViewById.
            View root = inflater.inflate(layout.getKey(), null);
            for (int id : layout.getValue()) {
                // Reports the missing view by its resource name rather than its raw number.
                assertNotNull(resources.getResourceName(id), root.findViewById(id));
            }
        }
    }

    @Test
    public void lookAndMotionResolve() throws Exception {
        // Values come back in the order of the attribute array, so index 0 is the enter animation
        // and index 1 is the exit animation.
        TypedArray window = context.obtainStyledAttributes(R.style.popup_window,
                new int[] {android.R.attr.windowEnterAnimation, android.R.attr.windowExitAnimation});
        // The default of 0 is returned when the style lacks the attribute, so a missing entry
        // fails the comparison.
        assertEquals(R.anim.popup_window_in, window.getResourceId(0, 0));
        assertEquals(R.anim.popup_window_out, window.getResourceId(1, 0));
        // Recycled only after both reads, since the array must not be used once it is recycled.
        window.recycle();

        for (Field field : R.anim.class.getDeclaredFields()) {
            // loadAnimation throws when the id does not resolve, so a broken animation fails even
            // before the null check.
            assertNotNull(AnimationUtils.loadAnimation(context, field.getInt(null)));
        }
        for (Field field : R.drawable.class.getDeclaredFields()) {
            assertNotNull(field.getName(), context.getDrawable(field.getInt(null)));
        }
        // The results are ignored; these lines pass as long as each lookup does not throw, which
        // confirms the color and dimension ids resolve.
        context.getColor(R.color.tae_sdk_login_qr_colors_highlight);
        resources.getDimension(R.dimen.activity_horizontal_margin);
        resources.getDimension(R.dimen.activity_vertical_margin);
    }
}
