/*
 * Exercises the profile area end to end: the partner-wishes screen, the own-profile editor, the
 * photo album grid and the single-photo viewer. Each test gets a fresh backend from
 * StandIn.start(), opened before and stopped after every test. A test signs in a user, seeds data
 * with post() calls to ApiConfig endpoints, drives the screens through clicks, and then reads
 * values back over the same API to prove the edits reached the server. Dialog helpers pick an item
 * or press a button on the latest dialog and idle briefly so callbacks and requests finish.
 * toast() waits for an exact text and then resets the shadow so the next wait cannot match a stale
 * toast.
 */
package com.torbevio.aimei.module.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.torbevio.aimei.StandIn.post;
import static com.torbevio.aimei.StandIn.text;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.torbevio.aimei.R;
import com.torbevio.aimei.StandIn;
import com.torbevio.aimei.common.view.ActivityPhotoComment;
import com.torbevio.aimei.module.mutual.ActivityChat;
import com.torbevio.aimei.net.config.ApiConfig;
import com.torbevio.aimei.net.model.UserInfo;
import com.torbevio.aimei.net.model.User;
import com.torbevio.aimei.net.user.UserManager;
import com.torbevio.aimei.server.BackendStandIn;

import java.io.File;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Partner wishes, profile, photo album and photo viewer against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MineTest {
    /**
     * Replaced mid-test in profileRowsEditTheirOwnFieldsAndSave, so stop() always stops whichever
     * server is current.
     */
    private BackendStandIn server;

    @Before
    public void start() throws Exception {
        server = StandIn.start();
    }

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void partnerWishesLoadEditSaveAndAskOnBack() throws Exception {
        UserInfo me = StandIn.signIn("i5-mate", "小明");
        // Wishes are seeded over the API before the screen opens, so the first load must show this
        // age range and education.
        post(ApiConfig.UPDATE_MATE_INFO_URL, new JSONObject().put("user_id", me.userId).put("age_low", 23)
                .put("age_up", 26).put("education_id", 4));
        ActivityMineMate mate = Robolectric.buildActivity(ActivityMineMate.class).setup().get();
        assertTrue(StandIn.idleUntil(() -> "23-26岁".equals(result(mate, R.id.age))));
        assertEquals("本科", result(mate, R.id.education));

        // Residence opens a second dialog for the city, which the following pickLatest answers.
        pick(mate, R.id.age, 3);
        pick(mate, R.id.residence, 3);
        pickLatest(2);
        pick(mate, R.id.height, 2);
        pick(mate, R.id.monthly_income, 3);
        pick(mate, R.id.education, 0);
        // All rows are joined into one string, so a single assertion reports every mismatching
        // value at once.
        assertEquals("[27-30岁, 广东-深圳, 165-170cm, 5000-10000元, 不限]", "[" + result(mate, R.id.age) + ", "
                + result(mate, R.id.residence) + ", " + result(mate, R.id.height) + ", "
                + result(mate, R.id.monthly_income) + ", " + result(mate, R.id.education) + "]");
        mate.findViewById(R.id.ok).performClick();
        toast("更新成功！");
        // Type 2 reads back the wishes; the education pick at index 0, shown as 不限, must come back
        // as -1.
        JSONObject wish = post(ApiConfig.USER_INFO_URL, new JSONObject().put("user_id", me.userId).put("type", 2));
        assertEquals("27 30 3 302 165 170 3 -1", wish.getInt("age_low") + " " + wish.getInt("age_up") + " "
                + wish.getInt("province_id") + " " + wish.getInt("city_id") + " " + wish.getInt("height_low") + " "
                + wish.getInt("height_up") + " " + wish.getInt("monthly_income_id") + " " + wish.getInt("education_id"));

        // Nothing changed since the save, so back closes the screen without asking.
        mate.findViewById(R.id.go_back).performClick();
        assertTrue("no change: leaves at once", mate.isFinishing());
        ActivityMineMate again = Robolectric.buildActivity(ActivityMineMate.class).setup().get();
        // The loading dialog is captured and waited on so the picks below are made on loaded data.
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(StandIn.idleUntil(() -> !loading.isShowing()));
        // Dismissing the city dialog without choosing leaves the saved province and city ids
        // unchanged, as indexMineTemp shows.
        pick(again, R.id.residence, 4);
        ShadowAlertDialog.getLatestAlertDialog().dismiss();
        assertEquals("3 302", again.indexMineTemp.mateProvinceId + " " + again.indexMineTemp.mateCityId);
        // An age change makes the screen unsaved, so back now asks whether to save.
        pick(again, R.id.age, 1);
        again.findViewById(R.id.go_back).performClick();
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("资料未保存，是否需要保存", shadowOf(ask).getTitle().toString());
        // Positive saves and then finishes; the age pick at index 1 must come back as age_low 18.
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(StandIn.idleUntil(again::isFinishing));
        // Polled because the save runs asynchronously after the dialog button.
        assertTrue(StandIn.idleUntil(() -> post(ApiConfig.USER_INFO_URL, new JSONObject()
                .put("user_id", me.userId).put("type", 2)).getInt("age_low") == 18));
    }

    @Test
    public void profileRowsEditTheirOwnFieldsAndSave() throws Exception {
        UserInfo me = StandIn.signIn("i5-profile", "阿美");
        // The mate screen is kept open because its ok button is pressed again later against a
        // fresh server.
        ActivityMineMate mate = Robolectric.buildActivity(ActivityMineMate.class).setup().get();
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(StandIn.idleUntil(() -> !loading.isShowing()));
        pick(mate, R.id.age, 3);
        mate.findViewById(R.id.ok).performClick();
        toast("更新成功！");
        ActivityMineModify modify = Robolectric.buildActivity(ActivityMineModify.class).setup().get();
        assertEquals("阿美", result(modify, R.id.nickname));
        // The my_info row's first child is its label, which reads 职业.
        assertEquals("职业", ((TextView) ((ViewGroup) modify.findViewById(R.id.my_info)).getChildAt(0)).getText().toString());
        pick(modify, R.id.my_info, 1);
        pick(modify, R.id.select_residence, 2);
        pickLatest(1);
        // Indexes are positions in the lists; index 35 must give 175cm and 40 give 120斤, as the
        // joined assertion checks.
        pick(modify, R.id.height, 35);
        pick(modify, R.id.weight, 40);
        pick(modify, R.id.blood, 2);
        pick(modify, R.id.select_education, 3);
        pick(modify, R.id.select_monthly_income, 2);
        pick(modify, R.id.exercise, 1);
        // An empty nickname is refused with a toast; the second call sets the real name.
        nickname(modify, "");
        toast("昵称不能为空，请重新输入！");
        nickname(modify, "小美");
        // A future year is refused; birthday() always sets month 0 day 5, so 1990 gives
        // 1990-01-05.
        birthday(modify, 2999);
        toast("日期超过当前时间");
        birthday(modify, 1990);
        // Interest boxes 0 and 3 are checked; the row text is trimmed before comparing with 旅游,阅读.
        check(modify, R.id.interest, 0, 3);
        check(modify, R.id.personality, 1);
        assertEquals("[IT/互联网, 深圳, 175cm, 120斤, AB, 本科, 5000-10000元, 偶尔运动, 小美, 1990-01-05, 旅游,阅读]",
                "[" + result(modify, R.id.my_info) + ", " + result(modify, R.id.select_residence) + ", "
                + result(modify, R.id.height) + ", " + result(modify, R.id.weight) + ", "
                + result(modify, R.id.blood) + ", " + result(modify, R.id.select_education) + ", "
                + result(modify, R.id.select_monthly_income) + ", " + result(modify, R.id.exercise) + ", "
                + result(modify, R.id.nickname) + ", " + result(modify, R.id.birthday) + ", "
                + result(modify, R.id.interest).trim() + "]");

        modify.findViewById(R.id.ok).performClick();
        // The first profile save earns a reward toast, and gold read back below must be 5.
        toast("更新成功，获得了5个相思豆的奖励哟~~ ");
        // With self_user_id equal to user_id and type 0, the full own profile is read; interest
        // comes back as the array string [1,4] for the two checked boxes.
        JSONObject info = post(ApiConfig.USER_INFO_URL, new JSONObject().put("user_id", me.userId)
                .put("self_user_id", me.userId).put("type", 0));
        assertEquals("小美 302 175 120 AB 4 3 2 2 1990-01-05 [1,4] 5", info.getString("nickname") + " "
                + info.getInt("city_id") + " " + info.getInt("height") + " " + info.getInt("weight") + " "
                + info.getString("blood") + " " + info.getInt("education_id") + " "
                + info.getInt("monthly_income_id") + " " + info.getInt("exercise_id") + " "
                + info.getInt("job_id") + " " + info.getString("birthday") + " " + info.getString("interest") + " "
                + info.getInt("gold"));
        assertEquals(1, new org.json.JSONArray(info.getString("personality")).length());
        // The signed-in UserInfo object is updated after the save, so its age, nickname and height
        // match the server.
        assertEquals(info.getString("age") + " 小美 175", me.age + " " + me.nickname + " " + me.height);
        // A second save gets the plain success toast, with no reward.
        modify.findViewById(R.id.ok).performClick();
        toast("更新成功！");
        server.stop();
        server = StandIn.start(); // a new stand-in knows no such account: it refuses both saves
        // Both the profile and the mate screen show the generic failure toast when the new server
        // refuses them.
        modify.findViewById(R.id.ok).performClick();
        toast("操作失败，请稍后重试！");
        mate.findViewById(R.id.ok).performClick();
        toast("操作失败，请稍后重试！");

        // Changing blood type makes the profile unsaved, so back asks; negative discards the
        // change and still finishes.
        pick(modify, R.id.blood, 3);
        modify.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("资料未保存，是否需要保存", shadowOf(ask).getTitle().toString());
        ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertTrue(StandIn.idleUntil(modify::isFinishing));
    }

    @Test
    public void albumShowsUploadsAndDeletesPhotos() throws Exception {
        UserInfo me = StandIn.signIn("i5-album", "相册");
        // One reviewed photo plus the upload cell at position 1 gives two grid children.
        upload(me.userId);
        server.reviewPhotos(me.userId, true);
        ActivityMinePhotos album = Robolectric.buildActivity(ActivityMinePhotos.class).setup().get();
        GridView grid = (GridView) album.findViewById(R.id.photos_all);
        assertTrue(StandIn.idleUntil(() -> grid.getChildCount() == 2));
        assertEquals("已审核", ((TextView) cell(grid, 0).findViewById(R.id.photo_status)).getText().toString());

        // Without an avatar, tapping the upload cell first asks for one; confirming and picking a
        // picture sets the avatar.
        tap(grid, 1);
        AlertDialog tip = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("有头像才有对象，请先上传自己的头像。", shadowOf(tip).getMessage().toString());
        tip.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        StandIn.idle(20);
        StandIn.pickPicture(album);
        assertTrue(StandIn.idleUntil(me::hasAvatar));
        // A second pick adds an unreviewed photo, so the grid grows to 3 cells and photoList holds
        // 2.
        tap(grid, 1);
        StandIn.pickPicture(album);
        assertTrue(StandIn.idleUntil(() -> grid.getChildCount() == 3));
        assertEquals("未审核", ((TextView) cell(grid, 1).findViewById(R.id.photo_status)).getText().toString());
        assertEquals(2, me.photoList.size());

        // The long press is invoked through the listener directly, then cell 0's photo_delete is
        // clicked.
        grid.getOnItemLongClickListener().onItemLongClick(grid, cell(grid, 0), 0, 0);
        cell(grid, 0).findViewById(R.id.photo_delete).performClick();
        toast("删除图片成功！");
        assertTrue(StandIn.idleUntil(() -> grid.getChildCount() == 2));
        // The server's count drops to 1, confirming the delete reached it.
        assertEquals(1, post(ApiConfig.USER_PHOTOS_URL, new JSONObject().put("user_id", me.userId)
                .put("self_user_id", me.userId).put("type", 0)).getInt("photo_num"));

        // With the server stopped, the album shows a network failure toast but still lists its
        // cached photos.
        server.stop();
        ActivityMinePhotos offline = Robolectric.buildActivity(ActivityMinePhotos.class).setup().get();
        toast("网络连接失败，请检查网络连接设置是否正确！");
        assertTrue("cached photos still show", ((GridView) offline.findViewById(R.id.photos_all)).getCount() > 1);
    }

    @Test
    public void viewerManagesMyOwnPhotos() throws Exception {
        UserInfo me = StandIn.signIn("i5-own", "我");
        upload(me.userId);
        upload(me.userId);
        server.reviewPhotos(me.userId, true);
        ActivityController<ActivityMinePhotos> shown = Robolectric.buildActivity(ActivityMinePhotos.class).setup();
        ActivityMinePhotos album = shown.get();
        GridView grid = (GridView) album.findViewById(R.id.photos_all);
        // Two reviewed photos plus the upload cell give three grid children.
        assertTrue(StandIn.idleUntil(() -> grid.getChildCount() == 3));
        tap(grid, 1);
        shown.pause(); // the viewer covers the album: the album's pictures wait, the viewer's load
        // The viewer is built from the intent the album started, so it receives the album's
        // extras; tapping position 1 shows 2/2.
        ActivityMinePhoto viewer = Robolectric.buildActivity(ActivityMinePhoto.class,
                shadowOf(album).getNextStartedActivity()).setup().get();
        assertEquals("2/2", text(viewer, R.id.image_num));
        assertEquals("已审核", text(viewer, R.id.layout_photo_status));
        // layout_chat is hidden when the viewer shows one's own photos.
        assertEquals(View.GONE, viewer.findViewById(R.id.layout_chat).getVisibility());

        viewer.findViewById(R.id.layout_comment).performClick();
        Intent comment = shadowOf(viewer).getNextStartedActivity();
        assertEquals(ActivityPhotoComment.class.getName(), comment.getComponent().getClassName());
        assertEquals(1, comment.getIntExtra("position", -1));

        // The test waits for isLoading before pressing save.
        assertTrue(StandIn.idleUntil(() -> viewer.isLoading));
        viewer.findViewById(R.id.layout_save_photo).performClick();
        assertTrue(StandIn.idleUntil(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("图片保存至/")));
        // substring(5) drops the five characters before the leading slash, leaving the absolute
        // path of the saved file.
        File saved = new File(ShadowToast.getTextOfLatestToast().substring(5));
        assertTrue(saved.length() > 0);
        List<Intent> sent = shadowOf(viewer.getApplication()).getBroadcastIntents();
        // The last broadcast must be a media scan for that same file.
        Intent scan = sent.get(sent.size() - 1);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE + " " + saved, scan.getAction() + " " + scan.getData().getPath());

        // From page 0 the upload is shown as 1/3 and unreviewed, and commenting on it is refused.
        viewer.photoPager.setCurrentItem(0);
        viewer.findViewById(R.id.upload).performClick();
        StandIn.pickPicture(viewer);
        assertTrue(StandIn.idleUntil(() -> me.photoList.size() == 3));
        assertEquals("1/3 未审核", text(viewer, R.id.image_num) + " " + text(viewer, R.id.layout_photo_status));
        viewer.findViewById(R.id.layout_comment).performClick();
        toast("图片未审核不能评论哦~~");

        // Deletes three times, waiting for photoList to shrink each time; after the first delete
        // 1/2 shows a reviewed photo, and after the last the viewer finishes.
        for (int left = 2; left >= 0; left--) {
            viewer.findViewById(R.id.layout_delete).performClick();
            final int n = left;
            assertTrue(StandIn.idleUntil(() -> me.photoList.size() == n));
            if (n == 2) {
                assertEquals("1/2 已审核", text(viewer, R.id.image_num) + " " + text(viewer, R.id.layout_photo_status));
            }
        }
        assertTrue("no photo left: the viewer closes", viewer.isFinishing());
        assertEquals(0, post(ApiConfig.USER_PHOTOS_URL, new JSONObject().put("user_id", me.userId)
                .put("self_user_id", me.userId).put("type", 0)).getInt("photo_num"));
    }

    @Test
    public void viewerPagesAnotherUsersPhotosPraisesAndChats() throws Exception {
        UserInfo owner = StandIn.signIn("i5-owner", "她");
        // loadMorePhotos fetches only 20 of the 21, so the viewer must fetch the rest while
        // paging.
        for (int i = 0; i < 21; i++) {
            upload(owner.userId);
        }
        UserInfo me = StandIn.signIn("i5-fan", "他");
        User her = UserManager.getInstance().getUser(owner.userId);
        her.loadMorePhotos(this, () -> { });
        assertTrue(StandIn.idleUntil(() -> her.photoList.size() == 20));
        // Position 18 is the 19th photo; it belongs to another user, so delete is hidden.
        Intent open = new Intent().putExtra("position", 18).putExtra("user_id", owner.userId);
        ActivityMinePhoto viewer = Robolectric.buildActivity(ActivityMinePhoto.class, open).setup().get();
        assertEquals("19/21", text(viewer, R.id.image_num));
        assertEquals(View.GONE, viewer.findViewById(R.id.layout_delete).getVisibility());
        // After moving to index 19 the viewer's url list must grow to all 21.
        viewer.photoPager.setCurrentItem(19);
        assertTrue(StandIn.idleUntil(() -> viewer.photoUrls.size() == 21));
        assertEquals("20/21", text(viewer, R.id.image_num));
        viewer.photoPager.setCurrentItem(20);
        assertEquals("21/21", text(viewer, R.id.image_num));

        // A second praise is refused with its own toast.
        viewer.findViewById(R.id.layout_praise).performClick();
        toast("已赞~~");
        assertEquals("1", text(viewer, R.id.layout_praisenum));
        viewer.findViewById(R.id.layout_praise).performClick();
        toast("已点过赞了哦~~");

        viewer.findViewById(R.id.layout_chat).performClick();
        Intent chat = shadowOf(viewer).getNextStartedActivity();
        assertEquals(ActivityChat.class.getName(), chat.getComponent().getClassName());
        assertEquals(owner.userId, chat.getIntExtra("user_id", 0));
        // indexMine stays the signed-in viewer, not the photo owner.
        assertEquals(me.userId, viewer.indexMine.userId);
    }

    private static void upload(int userId) throws Exception {
        // Uploads directly over the API, bypassing the UI.
        post(ApiConfig.PHOTO_UPLOAD_URL, new JSONObject().put("user_id", userId).put("type", 1).put("image", StandIn.PNG));
    }

    private static String result(Activity a, int row) {
        // Every editable row holds a TextView with id result that shows its current value.
        return ((TextView) a.findViewById(row).findViewById(R.id.result)).getText().toString();
    }

    private static void pick(Activity a, int row, int index) throws Exception {
        // Clicking a row opens its list dialog; pickLatest then chooses the item.
        a.findViewById(row).performClick();
        pickLatest(index);
    }

    private static void pickLatest(int index) throws Exception {
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(index);
        // idle(20) gives the pick's callback and any request time to run before the next step.
        StandIn.idle(20);
    }

    private static void toast(String text) throws Exception {
        boolean shown = StandIn.idleUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
        // The failure message includes the actual latest toast; the reset keeps a later call from
        // matching this toast again.
        assertTrue(text + " / " + ShadowToast.getTextOfLatestToast(), shown);
        ShadowToast.reset();
    }

    private static void nickname(ActivityMineModify modify, String name) throws Exception {
        modify.findViewById(R.id.nickname).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(dialog).getView()).setText(name);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        StandIn.idle(20);
    }

    private static void birthday(ActivityMineModify modify, int year) throws Exception {
        modify.findViewById(R.id.birthday).performClick();
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Month 0 is January, so the chosen date always ends -01-05.
        dialog.updateDate(year, 0, 5);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        StandIn.idle(20);
    }

    private static void check(ActivityMineModify modify, int row, int... boxes) {
        modify.findViewById(row).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ViewGroup options = (ViewGroup) dialog.findViewById(R.id.picker_options);
        // Only listed boxes are checked; the rest are left as they were before confirming.
        for (int box : boxes) {
            ((CheckBox) options.getChildAt(box)).setChecked(true);
        }
        dialog.findViewById(R.id.picker_confirm).performClick();
    }

    private static View cell(GridView grid, int position) {
        // getChildAt counts visible children only, so the adapter position is shifted by the first
        // visible position.
        return grid.getChildAt(position - grid.getFirstVisiblePosition());
    }

    private static void tap(GridView grid, int position) {
        // The item id is passed equal to the position.
        grid.performItemClick(cell(grid, position), position, position);
    }
}
