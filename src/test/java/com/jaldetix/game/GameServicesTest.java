/*
 * Exercises the game's Java side under Robolectric by calling dzzActivity's static entry points as
 * the engine would, then checking the results through Android shadows, the Engine recorder and a
 * local HTTP server. Each test starts from a freshly set-up dzzActivity with Engine.calls and the
 * started-activity queue emptied, and stop clears the UserInfo account fields and the server
 * afterwards. Many entry points post their work to the main looper, so tests call idle before
 * asserting. Static state a test changes, such as audio listeners or the LoadingActivity flag, is
 * restored in finally blocks.
 */
package com.jaldetix.game;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.jaldetix.dzz.dzzActivity.*;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.media.AudioTrack;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Environment;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.example.xykjsdk.XinyouRoleActivity;
import com.jaldetix.dzz.DummyEdit;
import com.jaldetix.dzz.DzzReceiver;
import com.jaldetix.dzz.UserInfo;
import com.jaldetix.dzz.VideoActivity;
import com.jaldetix.dzz.dzzActivity;
import com.jaldetix.utils.HttpConnector;
import com.jaldetix.utils.LibLoadingActivity;
import com.jaldetix.utils.LibWebViewActivity;
import com.sun.net.httpserver.HttpServer;
import com.sunsun.jg2.tw.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowAudioTrack;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowSystem;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TimeZone;
import java.util.stream.Collectors;

/** The game's own services. The bare calls are dzzActivity's static methods, made in the engine's place. */
@RunWith(RobolectricTestRunner.class)
public class GameServicesTest {
    /**
     * System-service shadows are fetched through the application context.
     */
    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * Kept so a test can drive lifecycle steps such as pause.
     */
    private ActivityController<dzzActivity> controller;
    private dzzActivity game;
    /**
     * Null until serve starts one; stop checks before shutting it down.
     */
    private HttpServer server;
    /**
     * One line per request received by serve: method, URI, Content-Type and body.
     */
    private final List<String> served = new ArrayList<>();

    @Before
    public void launch() {
        // Engine.calls is static, so calls from an earlier test would otherwise remain.
        Engine.calls.clear();
        // setup runs create, start and resume, as a real launch would.
        controller = Robolectric.buildActivity(dzzActivity.class).setup();
        game = controller.get();
        // Drops whatever the launch itself started, so later checks see only activities started by
        // the test.
        shadowOf(game).clearNextStartedActivities();
    }

    @After
    public void stop() {
        // UserInfo fields are static and outlive the test; these are the ones the tests fill.
        UserInfo.uid = UserInfo.accountName = UserInfo.token = UserInfo.hash = null;
        if (server != null) server.stop(0);
    }

    private static void idle() {
        // Runs every task queued on the main looper up to now.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Whether the text field shows, and whether the keyboard does. */
    private String shown(View edit) {
        // Gives e.g. "true false" when the field shows but the keyboard does not.
        return (edit.getVisibility() == View.VISIBLE) + " " + shadowOf(app.getSystemService(InputMethodManager.class)).isSoftInputVisible();
    }

    /**
     * Builds the web page the game just started, checks that it loaded url, and that a progress
     * dialog reading the given string plus "..." shows while loading and hides when loading ends.
     */
    private LibWebViewActivity openedPage(String url, int progressText) {
        idle();
        LibWebViewActivity page = Robolectric.buildActivity(LibWebViewActivity.class,
                shadowOf(game).getNextStartedActivity()).setup().get();
        WebView web = page.findViewById(R.id.webview);
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        // The page callbacks are invoked by hand, as no real page load happens here.
        shadowOf(web).getWebViewClient().onPageStarted(web, url, null);
        AlertDialog progress = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(page.getString(progressText) + "...", shadowOf(progress).getMessage().toString());
        assertTrue(progress.isShowing());
        shadowOf(web).getWebViewClient().onPageFinished(web, url);
        assertFalse(progress.isShowing());
        return page;
    }

    @Test
    public void webPagesOpenAndTellTheEngineWhenClosed() {
        openUrl("http://127.0.0.1/notice", 0, 0, 800, 600);
        LibWebViewActivity notice = openedPage("http://127.0.0.1/notice", R.string.open_gonggao);
        UserCentreTest.refusesBadCertificate(notice.findViewById(R.id.webview));
        // A volume key is not consumed by the page.
        assertFalse(notice.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
        notice.findViewById(R.id.webview_cancel).performClick();
        assertTrue(notice.isFinishing());

        enterLunTan("http://127.0.0.1/forum");
        LibWebViewActivity forum = openedPage("http://127.0.0.1/forum", R.string.open_luntan);
        // Back closes a page as well.
        forum.onBackPressed();
        assertTrue(forum.isFinishing());
        // Each closed page reports closeWebView once, so two pages give two calls.
        assertEquals(List.of("closeWebView", "closeWebView"), Engine.calls);
    }

    @Test
    public void timedNotificationsAreScheduledAndPostedWhenTheGameIsNotInFront() {
        AlarmManager alarms = app.getSystemService(AlarmManager.class);
        NotificationManager nm = app.getSystemService(NotificationManager.class);
        // The notification number asserted below counts from this reset.
        ReflectionHelpers.setStaticField(DzzReceiver.class, "count1", 0); // a fresh process's count
        long now = ShadowSystem.currentTimeMillis();
        // Id 7 fires after 60 s and id 8 after 120 s, so the earliest alarm is id 7's.
        createNotification(7, "Come back", 60);
        createNotification(8, "Boss", 120);
        idle();
        ScheduledAlarm alarm = shadowOf(alarms).peekNextScheduledAlarm();
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.getType());
        // Trigger time minus now, in ms, divided by 1000 gives the 60 s delay.
        assertEquals(60, (alarm.getTriggerAtMs() - now) / 1000);
        // The alarm's saved intent is delivered to the receiver by hand, as if the alarm had
        // fired.
        Intent fired = shadowOf(alarm.operation).getSavedIntent();

        // No running task is set, so the game counts as not in front and the receiver posts
        // notification 1 with count 1.
        new DzzReceiver().onReceive(app, fired);
        View first = shadowOf(nm).getNotification(1).contentView.apply(app, new FrameLayout(app));
        assertEquals(List.of(app.getString(R.string.app_name), "Come back", "1"),
                List.of(text(first, R.id.title), text(first, R.id.text), text(first, R.id.notinumber)));
        // A second delivery updates the same notification 1, now titled with the count, trailing
        // space included, and numbered 2.
        new DzzReceiver().onReceive(app, fired);
        View second = shadowOf(nm).getNotification(1).contentView.apply(app, new FrameLayout(app));
        assertEquals(List.of("2 new notification ", "2"), List.of(text(second, R.id.title), text(second, R.id.notinumber)));

        ActivityManager.RunningTaskInfo front = new ActivityManager.RunningTaskInfo();
        front.topActivity = front.baseActivity = new ComponentName(game, dzzActivity.class);
        // With the game as top task, a further delivery posts nothing.
        shadowOf(app.getSystemService(ActivityManager.class)).setTasks(List.of(front));
        // cancelAll runs first, so a size of 0 shows that nothing new was posted.
        nm.cancelAll();
        new DzzReceiver().onReceive(app, fired);
        assertEquals(0, shadowOf(nm).size());

        // Cancelling id 7 removes only its alarm; id 8's remains.
        cancelNotification(7);
        idle();
        assertEquals(1, shadowOf(alarms).getScheduledAlarms().size());
        assertEquals(8, shadowOf(shadowOf(alarms).peekNextScheduledAlarm().operation).getSavedIntent().getIntExtra("id", 0));

        DzzReceiver receiver = new DzzReceiver();
        // Each of the eight types is posted at once; they land on ids 1 to 8 in this order, each
        // titled with the type passed.
        for (String type : "tili ZHANQI lunch dinner long_time1 long_time2 long_time3 world_boss".split(" ")) {
            receiver.createNotification(app, type, type, "content", 0);
        }
        List<String> posted = new ArrayList<>();
        for (int id = 1; id <= 8; id++) posted.add(shadowOf(nm).getNotification(id).extras.getString("android.title"));
        assertEquals(List.of("tili ZHANQI lunch dinner long_time1 long_time2 long_time3 world_boss".split(" ")), posted);
    }

    @Test
    public void textInputPlacesTheFieldAndHandsTheTextToTheEngine() {
        // The asked height 40 comes out as 55, 15 higher, while position and width are kept.
        showTextInput(10, 20, 300, 40);
        idle();
        // The DummyEdit is the first child of the first view under the content root.
        ViewGroup layout = (ViewGroup) ((ViewGroup) game.findViewById(android.R.id.content)).getChildAt(0);
        DummyEdit edit = (DummyEdit) layout.getChildAt(0);
        RelativeLayout.LayoutParams p = (RelativeLayout.LayoutParams) edit.getLayoutParams();
        assertEquals(List.of(10, 20, 300, 55), List.of(p.leftMargin, p.topMargin, p.width, p.height));
        assertEquals("true true", shown(edit));

        // The engine's hide command hides field and keyboard without reporting to the engine,
        // which is why Engine.calls later holds only the two calls from the editor action.
        sendMessage(3 /* COMMAND_TEXTEDIT_HIDE */, 0);
        idle();
        assertEquals("false false", shown(edit));

        // The same field is reused and moved to the new top margin.
        showTextInput(10, 80, 300, 40);
        idle();
        assertEquals("true true", shown(edit));
        assertEquals(80, ((RelativeLayout.LayoutParams) edit.getLayoutParams()).topMargin);
        edit.setText("hi 你好");
        // The done action ends editing: the text, Chinese included, goes to the engine as UTF-8,
        // then focus loss is reported and field and keyboard hide.
        edit.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertEquals(List.of("SetEditTextDialogResult:hi 你好", "onNativeKeyboardFocusLost"), Engine.calls);
        assertEquals("false false", shown(edit));

        // Mode 6, flag 1, return type 1 and maxLength 8 give a single-line text field limited to
        // eight characters.
        showEditTextDialog("Name", "old", 6, 1, 1, 8);
        idle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        EditText box = (EditText) shadowOf(dialog).getView();
        assertEquals(List.of("Name", "old"), List.of(shadowOf(dialog).getTitle().toString(), box.getText().toString()));
        // The length filter cuts this to its first eight characters, "new name".
        box.setText("new name that is long");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        // Index 2, because the two calls from the text field are still in the list.
        assertEquals("SetEditTextDialogResult:new name", Engine.calls.get(2));

        setActivityTitle("Jin Guang");
        // The title change is posted, so it shows only after idle.
        idle();
        assertEquals("Jin Guang", game.getTitle().toString());
    }

    @Test
    public void playVideoOpensThePlayerOnThatFile() {
        // An empty path starts nothing and only logs under the game's tag.
        playVideo("");
        assertNull(shadowOf(game).getNextStartedActivity());
        assertTrue(ShadowLog.getLogsForTag("JinGuang2").stream().anyMatch(l -> l.msg.equals("playVideo videoPath is null")));

        playVideo("/sdcard/intro.mp4");
        // The player is started for a result; the test builds it from that intent.
        Intent intent = shadowOf(game).getNextStartedActivityForResult().intent;
        VideoActivity player = Robolectric.buildActivity(VideoActivity.class, intent).setup().get();
        VideoView view = (VideoView) ((ViewGroup) player.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("/sdcard/intro.mp4", shadowOf(view).getVideoPath());
        // Playback has started once the player is set up.
        assertEquals(ShadowVideoView.START, shadowOf(view).getCurrentVideoState());
        // Completion reports playEnd after the earlier startPlay and closes the player.
        shadowOf(view).getOnCompletionListener().onCompletion(null);
        assertEquals(List.of("startPlay", "playEnd"), Engine.calls);
        assertTrue(player.isFinishing());
    }

    @Test
    public void audioIsFedUntilPausedAndEndsOnQuit() {
        List<String> written = new ArrayList<>();
        // One-element array so the lambda can store the track it sees.
        AudioTrack[] track = new AudioTrack[1];
        // Called for every write to any AudioTrack, recording the data written.
        ShadowAudioTrack.OnAudioDataWrittenListener listener = (t, data, format) -> {
            track[0] = t;
            written.add(Arrays.toString(data));
        };
        ShadowAudioTrack.addAudioDataListener(listener);
        try {
            // The latest dialog at this point is the one the launch showed; audioInit must hide
            // it.
            Dialog loading = ShadowDialog.getLatestDialog();
            // Returns 0, and the track comes out at 44100 Hz with two channels.
            assertEquals(0, audioInit(44100, true, true, 1024));
            idle();
            assertFalse(loading.isShowing());

            audioWriteByteBuffer(new byte[] {1, 2, 3, 4});
            // Shorts go out low byte first: 0x0605 and 0x0807 become 5, 6, 7, 8.
            audioWriteShortBuffer(new short[] {0x0605, 0x0807});
            // After pause, writes are dropped, so [9, 9] never reaches the track, yet the track
            // itself keeps playing.
            controller.pause();
            audioWriteByteBuffer(new byte[] {9, 9});
            assertEquals(List.of("[1, 2, 3, 4]", "[5, 6, 7, 8]"), written);
            assertEquals(List.of(44100, 2, AudioTrack.PLAYSTATE_PLAYING),
                    List.of(track[0].getSampleRate(), track[0].getChannelCount(), track[0].getPlayState()));

            audioQuit();
            assertEquals(AudioTrack.PLAYSTATE_STOPPED, track[0].getPlayState());
        } finally {
            // The listener is static, and the second audioQuit keeps a track from outliving a
            // failed assertion.
            ShadowAudioTrack.removeAudioDataListener(listener);
            audioQuit();
        }
    }

    @Test
    public void linksOpenInTheBrowserAndExitClosesTheGame() throws Exception {
        // The whole-package update opens the link in a viewer once the looper has run.
        needUpdateWhole("http://127.0.0.1/whole.apk");
        idle();
        Intent whole = shadowOf(game).getNextStartedActivity();
        assertEquals(List.of(Intent.ACTION_VIEW, "http://127.0.0.1/whole.apk"), List.of(whole.getAction(), whole.getDataString()));
        openHomepage("http://127.0.0.1/home");
        assertEquals("http://127.0.0.1/home", shadowOf(game).getNextStartedActivity().getDataString());
        // A path with no file starts nothing.
        installAPK("/no/such/game.apk");
        assertNull(shadowOf(game).getNextStartedActivity());
        File apk = File.createTempFile("game", ".apk");
        // An existing file is opened as a file URI with the APK MIME type.
        installAPK(apk.getPath());
        Intent install = shadowOf(game).getNextStartedActivity();
        assertEquals(List.of("file://" + apk, "application/vnd.android.package-archive"),
                List.of(install.getDataString(), install.getType()));

        exitGame();
        idle();
        assertTrue(game.isFinishing());
        // A new game instance is closed by sdkExit as well.
        dzzActivity again = Robolectric.buildActivity(dzzActivity.class).setup().get();
        sdkExit();
        idle();
        assertTrue(again.isFinishing());
    }

    @Test
    public void analyticsReachTalkingDataAndPushIsCheckedOnlyAfterSendGCMUrl() {
        TDReward(5, "quest");
        TDUse("potion", 2);
        TDPurchase("sword", 1, 99.5);
        TDEvent("boss", 3, "win");
        TDLevel(9);
        TDMissionBegin("m1");
        TDMissionComplete("m1");
        TDMissionFail("m2", "died");
        // All messages logged under the analytics tag, joined by | in call order.
        String log = ShadowLog.getLogsForTag("TalkingData").stream().map(l -> l.msg).collect(Collectors.joining("|"));
        // Reward 5 is logged as 5.0, and the event's parameters include level=3.
        assertTrue(log, log.matches("reward 5.0: quest\\|item use potion x2\\|item purchase sword x1 at 99.5\\|event boss \\{.*level=3.*"
                + "\\|.* level 9\\|mission begin m1\\|mission completed m1\\|mission failed m2: died"));

        // Reporting role info opens XinyouRoleActivity; the level passed as 9 arrives as 10.
        setUserInfo("r1", "Hero", "9", "s1", "Zone");
        idle();
        Intent role = shadowOf(game).getNextStartedActivity();
        assertEquals(XinyouRoleActivity.class.getName(), role.getComponent().getClassName());
        assertEquals(List.of("Hero", "10"), List.of(role.getStringExtra("rolename"), role.getStringExtra("level")));

        // With a null server URL, the work posted by the next setUserInfo ends in a
        // NullPointerException when the looper runs it.
        sendGCMUrl(null, "sender");
        setUserInfo("r1", "Hero", "9", "s1", "Zone");
        assertThrows(NullPointerException.class, GameServicesTest::idle);
        // With a URL set, the same report opens the role page again.
        sendGCMUrl("http://127.0.0.1/push", "sender");
        setUserInfo("r1", "Hero", "9", "s1", "Zone");
        idle();
        assertEquals(XinyouRoleActivity.class.getName(), shadowOf(game).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void deviceAndAccountValuesWithTheirDefaults() {
        // Empty or unset values read as "-1"; an empty clipboard reads as "".
        UserInfo.mac = "";
        assertEquals(List.of("-1", "-1", "-1", "-1", ""),
                List.of(getUserId_2(), getAccountName(), getMac(), getHash(), getClipboardText()));
        setClipboardText("copy me");
        assertEquals("copy me", getClipboardText());

        UserInfo.uid = "7";
        UserInfo.accountName = "acc";
        UserInfo.token = "tok";
        UserInfo.mac = "02:00:00:00:00:00";
        getHash();
        // The test waits until UserInfo.hash is filled before reading it back.
        Wait.until("the hash", () -> UserInfo.hash != null);
        // The hash is URL-encoded JSON: "%7B" is "{" and "%22aid%22%3A%227%22" is "aid":"7", the
        // uid.
        assertTrue(getHash().startsWith("%7B") && UserInfo.hash.contains("%22aid%22%3A%227%22"));
        // Platform and channel are both "2"; the OBB path uses the main file, version 1 and this
        // package.
        assertEquals(List.of("7", "acc", "tok", "02:00:00:00:00:00", "2", "2", Build.MODEL, "Android " + Build.VERSION.RELEASE,
                Build.BRAND + " " + Build.MODEL, "android " + Build.VERSION.RELEASE, game.getObbDir() + "/main.1.com.sunsun.jg2.tw.obb"),
                List.of(getUserId_2(), getAccountName(), getToken(), getMac(), getPlatformId(), getChannelId(), getModelName(),
                        getOsName(), getDeviceName(), getDeviceVersion(), getObbPath()));
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        memory.availMem = 123456789L;
        shadowOf(app.getSystemService(ActivityManager.class)).setMemoryInfo(memory);
        // availMem comes back as the number set, 123456789, not divided.
        assertEquals("123456789", getFreeMemMega());
        shadowOf(app.getSystemService(TelephonyManager.class)).setSimOperatorName("Chunghwa");
        assertEquals("Chunghwa", getNetworkOperator());
        ConnectivityManager cm = app.getSystemService(ConnectivityManager.class);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(null, ConnectivityManager.TYPE_WIFI, 0, true, true));
        // An active Wi-Fi network gives 1; no active network gives 0.
        assertEquals(1, isWifiConnection());
        shadowOf(cm).setActiveNetworkInfo(null);
        assertEquals(0, isWifiConnection());
        // The root directory gets 100 blocks, 20 free and 10 available; the result is the 10
        // available blocks times the block size.
        ShadowStatFs.registerStats(Environment.getRootDirectory(), 100, 20, 10);
        assertEquals(10L * ShadowStatFs.BLOCK_SIZE, getInternalStorageFreeSpace());

        String arch = System.getProperty("os.arch");
        List<Integer> cpus = new ArrayList<>();
        // armv7l gives 1, x86_64 gives 2, aarch64 gives 0; the last pass puts the real value back
        // and its result is not checked.
        for (String a : new String[] {"armv7l", "x86_64", "aarch64", arch}) {
            System.setProperty("os.arch", a);
            cpus.add(getCPUType());
        }
        assertEquals(List.of(1, 2, 0), cpus.subList(0, 3));
    }

    @Test
    public void trans2NorTimeReadsThePackedFieldsInLocalTime() {
        for (int year : new int[] {LocalDateTime.now().getYear(), 2040}) { // 2040: bit 31 set
            // Year minus 2000 sits from bit 26, month from 22, day from 17, hour from 12, minute
            // from 6, second in the low 6 bits; for 2040, 40 << 26 makes the int negative, so the
            // year must be read without sign extension.
            int packed = (year - 2000) << 26 | 12 << 22 | 31 << 17 | 12 << 12 | 9 << 6 | 59;
            LocalDateTime time = LocalDateTime.of(year, 12, 31, 12, 9, 59);
            // The expected value is that local time in seconds since the epoch, in the default
            // zone.
            assertEquals(String.valueOf(time.atZone(TimeZone.getDefault().toZoneId()).toEpochSecond()), trans2NorTime(packed));
        }
        assertEquals("0", trans2NorTime(0));
    }

    @Test
    public void isEmojiCharacterFindsSurrogatePairs() {
        // U+1F600 is stored as a surrogate pair and counts; CJK text and whitespace do not.
        assertEquals(1, isEmojiCharacter("ok \uD83D\uDE00"));
        assertEquals(0, isEmojiCharacter("名字 abc\n\t"));
    }

    @Test
    public void getNetworkTypeGroupsTheRadioCodes() {
        TelephonyManager tm = app.getSystemService(TelephonyManager.class);
        StringBuilder groups = new StringBuilder();
        // Codes 0 to 20 fall into groups; 13 is the only 4G code, and 0 and 16 to 20 all give
        // "Wifi".
        for (int code = 0; code <= 20; code++) {
            shadowOf(tm).setNetworkType(code);
            groups.append(code).append('=').append(getNetworkType()).append(' ');
        }
        assertEquals("0=Wifi 1=2G 2=2G 3=3G 4=2G 5=3G 6=3G 7=2G 8=3G 9=3G 10=3G 11=2G 12=3G 13=4G 14=3G 15=3G "
                + "16=Wifi 17=Wifi 18=Wifi 19=Wifi 20=Wifi ", groups.toString());
    }

    @Test
    public void loadingScreenShowsProgressAndBlinksUntilHidden() {
        ReflectionHelpers.setStaticField(dzzActivity.class, "LoadingActivity", true); // showIndicator's screen mode
        try {
            dzzActivity withScreen = Robolectric.buildActivity(dzzActivity.class).setup().get();
            // The loading screen is the activity this game instance started.
            LibLoadingActivity loading = Robolectric.buildActivity(LibLoadingActivity.class,
                    shadowOf(withScreen).getNextStartedActivity()).setup().get();
            ProgressBar bar = loading.findViewById(R.id.utprogressBar);
            TextView tip = loading.findViewById(R.id.utdownloadTips);
            assertEquals(100, bar.getMax());
            // The tip's colour alternates between the two values checked, so both are awaited in
            // turn.
            Wait.until("the tip blinks off", () -> tip.getCurrentTextColor() == 0x00000000);
            Wait.until("the tip blinks on", () -> tip.getCurrentTextColor() == 0xFF00D2FF);
            // Progress has moved past 1 by the time both blinks are seen.
            assertTrue(bar.getProgress() > 1);
            // Initialising audio closes the loading screen.
            audioInit(22050, false, false, 256);
            idle();
            assertTrue(loading.isFinishing());
        } finally {
            // Restored in finally so later tests launch without the loading screen.
            ReflectionHelpers.setStaticField(dzzActivity.class, "LoadingActivity", false);
            audioQuit();
        }
    }

    /** A plain HTTP server on this machine: /ok and /no answer as a form server does, /err fails, the rest echo text. */
    private String serve() throws Exception {
        // Port 0 lets the system choose a free port, read back below.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            served.add(exchange.getRequestMethod() + " " + exchange.getRequestURI() + " "
                    + exchange.getRequestHeaders().getFirst("Content-Type") + " "
                    + new String(exchange.getRequestBody().readAllBytes(), UTF_8));
            // /ok and /no answer JSON with success true or false, /bad is not JSON, and any other
            // path, /err included, gets two text lines.
            byte[] reply = (path.equals("/ok") ? "{\"success\":true}" : path.equals("/no") ? "{\"success\":false,\"msg\":\"名字已被使用\"}"
                    : path.equals("/bad") ? "not json" : "hello\n世界").getBytes(UTF_8);
            // Only /err gets status 500; every other path gets 200.
            exchange.sendResponseHeaders(path.equals("/err") ? 500 : 200, reply.length);
            exchange.getResponseBody().write(reply);
            exchange.close();
        });
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @Test
    public void httpHelpersTalkToALocalServer() throws Exception {
        String base = serve();
        // The query is appended after "?", and the reply comes back line by line with a newline
        // after each line, the last included.
        assertEquals("hello\n世界\n", HttpConnector.requestGet(base + "/get", "a=1&b=2"));
        assertEquals("hello\n世界\n", HttpConnector.requestPost(base + "/post", "{\"k\":\"值\"}"));
        File file = File.createTempFile("download", ".bin");
        // download writes the body bytes unchanged, so no newline is added.
        HttpConnector.download(base + "/file", file.getPath());
        assertEquals("hello\n世界", new String(Files.readAllBytes(file.toPath()), UTF_8));
        // GET requests send no Content-Type; requestPost sends application/json.
        assertEquals(List.of("GET /get?a=1&b=2 null ", "POST /post application/json {\"k\":\"值\"}", "GET /file null "), served);
    }

    @Test
    public void httpPostRequestAnswersTrueTheMessageOrFailed() throws Exception {
        String base = serve();
        // success true gives "true", and the body is sent as form data.
        assertEquals("true", httpPostRequest(base + "/ok", "name=x"));
        assertEquals("POST /ok application/x-www-form-urlencoded name=x", served.get(0));
        // success false gives the server's msg text.
        assertEquals("名字已被使用", httpPostRequest(base + "/no", "a=1"));
        // A 500 status and a non-JSON body both give "failed".
        assertEquals("failed", httpPostRequest(base + "/err", "a=1"));
        assertEquals("failed", httpPostRequest(base + "/bad", "a=1"));
        // With the server stopped the connection fails, which also gives "failed"; clearing server
        // keeps stop from stopping it twice.
        server.stop(0);
        server = null;
        assertEquals("failed", httpPostRequest(base + "/ok", "a=1"));
    }
}
