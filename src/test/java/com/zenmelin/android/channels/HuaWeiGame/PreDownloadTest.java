/*
 * Tests the channel's pre-download support: listing the files in Download/gameresource/<package>
 * on external storage, opening one of them as a stream through the AppGallery game provider, and
 * the detour to a permission screen when storage read is not granted. setUpGame() registers a
 * callback that records every call into handed, works out the folder and runs charging.Init()
 * before each test. twoFiles() writes two files of 3 and 5 bytes. The tests then read handed in
 * the order of the calls.
 */
package com.zenmelin.android.channels.HuaWeiGame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;

import com.huawei.appgallery.game.GameResourceProvider;
import com.zenmelin.sdk.base.LTBaseDataCollector;
import com.zenmelin.sdk.base.perdownload.LTBasePerDownloadActivity;
import com.zenmelin.sdk.base.perdownload.LTPreDownloadCallBack;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PreDownloadTest extends HostTestBase {
    /**
     * Granted through the application shadow in the listing test and left ungranted in the detour
     * test.
     */
    private static final String READ = "android.permission.READ_EXTERNAL_STORAGE";
    /** What the game's pre-download callback was handed. */
    private final List<Object[]> handed = new ArrayList<>();
    private LTBase_HuaWeiGame_Charging charging;
    private File folder;

    @Before
    public void setUpGame() throws Exception {
        LTBaseDataCollector.getInstance().setPreDownloadCallBack(new LTPreDownloadCallBack() {
            @Override
            public void LTPreDownloadQueryList(boolean success, String fileListJson) {
                // A listing is stored as {success, json}; an opened stream is stored as {stream,
                // uri, name}.
                handed.add(new Object[]{success, fileListJson});
            }

            @Override
            public void LTPreDownloadInputStreamBegin(InputStream inputStream, Uri fileUri, String fileName) {
                handed.add(new Object[]{inputStream, fileUri, fileName});
            }
        });
        // Robolectric maps external storage to a temporary directory, so the files written here
        // are real files on disk.
        folder = new File(Environment.getExternalStorageDirectory(), "Download/gameresource/" + activity.getPackageName());
        charging = channel();
        charging.Init();
    }

    private void twoFiles() throws Exception {
        // The folder exists only after twoFiles(). The detour test leaves it out so that the
        // listing finds no folder.
        folder.mkdirs();
        Files.write(new File(folder, "a.pak").toPath(), new byte[3]);
        Files.write(new File(folder, "b.pak").toPath(), new byte[5]);
    }

    @Test
    public void listsTheGameResourceFolder() throws Exception {
        // With READ granted first, the listing runs at once instead of sending the user to the
        // permission screen.
        shadowOf(activity.getApplication()).grantPermissions(READ);
        twoFiles();
        assertTrue(charging.getPreDownloadIsSupport());
        charging.getPreDownloadQueryList("res", "");
        assertEquals(true, handed.get(0)[0]);
        // The listing arrives as a JSON array in text form in the second slot of the first record.
        JSONArray files = new JSONArray((String) handed.get(0)[1]);
        assertEquals(2, files.length());
        for (int i = 0; i < 2; i++) {
            JSONObject file = files.getJSONObject(i);
            File onDisk = new File(folder, file.getString("fileName"));
            // Order isn't checked: each entry is matched by its fileName, and its fileLength must
            // be the size on disk, 3 or 5.
            assertEquals(onDisk.length(), file.getLong("fileLength"));
            assertEquals(onDisk.getAbsolutePath(), file.getString("filePath"));
            assertEquals(Uri.fromFile(onDisk).toString(), file.getString("fileUri"));
            // Files that are already present are listed with currentLength 0, state 2 and an empty
            // md5.
            assertEquals(0, file.getInt("currentLength"));
            assertEquals(2, file.getInt("state"));
            assertEquals("", file.getString("md5"));
        }
    }

    @Test
    public void streamIsOpenedBetweenBeginAndEndAndTheResultIsSent() throws Exception {
        // Registers the provider under the authority the channel calls, so its calls reach the
        // provider's logging.
        Robolectric.setupContentProvider(GameResourceProvider.class, "com.huawei.appgallery.game.CONTENT_URI");
        twoFiles();
        Uri uri = Uri.fromFile(new File(folder, "b.pak"));
        // begin submits BEGIN and then hands the callback an open stream with the same uri and the
        // file's name.
        charging.openPreDownloadInputStream_begin(uri);
        assertTrue(logged("GameResourceProvider", "submitResAction result=BEGIN"));
        assertNotNull(handed.get(0)[0]);
        assertEquals(uri, handed.get(0)[1]);
        assertEquals("b.pak", handed.get(0)[2]);
        charging.openPreDownloadInputStream_end();
        assertTrue(logged("GameResourceProvider", "submitResAction result=END"));
        // The result code 3 reaches the provider unchanged.
        charging.submitPreDownloadUpdateResult(3, "b.pak");
        assertTrue(logged("GameResourceProvider", "submitUpdateResult result=3"));
    }

    @Test
    public void missingFolderAndPermissionDetour() throws Exception {
        // Without the permission, the host's permission screen asks for it; the listing runs after.
        charging.getPreDownloadQueryList("res", "");
        // Without READ, nothing is listed yet; the channel starts LTBasePerDownloadActivity
        // instead.
        assertTrue(handed.isEmpty());
        Intent asked = shadowOf(activity).getNextStartedActivity();
        assertEquals(LTBasePerDownloadActivity.class.getName(), asked.getComponent().getClassName());
        // The screen is built from the very intent the channel started, so the request it makes is
        // the one the channel set up.
        LTBasePerDownloadActivity screen = Robolectric.buildActivity(LTBasePerDownloadActivity.class, asked).setup().get();
        assertEquals(READ, shadowOf(screen).getLastRequestedPermission().requestedPermissions[0]);
        // Handing back GRANTED for request code 1 runs the listing inside this call, so its record
        // is already in handed on the next line.
        screen.onRequestPermissionsResult(1, new String[]{READ}, new int[]{PackageManager.PERMISSION_GRANTED});
        // The folder is missing: (true, null).
        assertEquals(true, handed.get(0)[0]);
        assertNull(handed.get(0)[1]);
    }
}
