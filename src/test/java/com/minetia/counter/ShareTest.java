package com.minetia.counter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.io.FileNotFoundException;

/** Sharing a picture of the opened counter with one of the apps that take an image. */
@RunWith(RobolectricTestRunner.class)
public class ShareTest extends AppTest {

    /**
     * The activity name is the package plus ".ShareActivity", which is the component the sent
     * intent is expected to name; the label is what the share list shows.
     */
    static ResolveInfo app(String packageName, String label) {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = packageName;
        info.activityInfo.name = packageName + ".ShareActivity";
        info.nonLocalizedLabel = label;
        return info;
    }

    /** The phone's gallery: keeps each inserted picture in a file. */
    public static class Gallery extends ContentProvider {
        /**
         * One fixed file in the system temp directory, shared by every inserted picture.
         */
        static final File picture = new File(System.getProperty("java.io.tmpdir"), "gallery-picture.jpg");

        @Override public boolean onCreate() { return true; }
        /**
         * Every insert answers with id 1 appended to the caller's uri.
         */
        @Override public Uri insert(Uri uri, ContentValues values) { return ContentUris.withAppendedId(uri, 1); }
        @Override public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            // parseMode turns the caller's mode string, such as "w" or "rw", into open flags, so
            // whatever the app writes through this descriptor lands in picture.
            return ParcelFileDescriptor.open(picture, ParcelFileDescriptor.parseMode(mode));
        }
        @Override public int update(Uri uri, ContentValues values, String where, String[] args) { return 1; }
        @Override public int delete(Uri uri, String where, String[] args) { return 0; }
        @Override public Cursor query(Uri uri, String[] columns, String where, String[] args, String order) { return null; }
        @Override public String getType(Uri uri) { return "image/jpeg"; }
    }

    /** A gallery that takes no picture, as when storage is refused. */
    public static class RefusingGallery extends Gallery {
        /**
         * A null uri is how an insert reports failure; the test expects nothing to be sent then.
         */
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
    }

    /** Declares two image apps and the gallery, starts the app and opens the share list. */
    Fragment openShareList(Class<? extends Gallery> gallery) {
        Intent send = new Intent(Intent.ACTION_SEND).setType("image/*");
        // Registration order sets list order: position 0 is lt.zinutes and position 1 is
        // lt.pastas, as the label check below confirms.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(send, app("lt.zinutes", "Žinutės"));
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(send, app("lt.pastas", "Paštas"));
        // Registers the gallery under MediaStore's authority, so the app's MediaStore inserts
        // reach it.
        Robolectric.setupContentProvider(gallery, MediaStore.AUTHORITY);
        // Deleting the file first means a non-zero length later can only come from this run.
        Gallery.picture.delete();
        start();
        open(0);
        click(R.id.btnMoreMenu);
        assertTrue(shown(R.id.btnShare));
        click(R.id.btnShare);
        Fragment share = activity.getSupportFragmentManager().findFragmentByTag("SHARE");
        assertTrue(share.isVisible());
        return share;
    }

    @Test
    public void shareListsTheImageAppsAndSendsThePictureToThePickedOne() {
        Fragment share = openShareList(Gallery.class);

        ListView list = (ListView) share.getView().findViewById(R.id.intentListView);
        // Both registered image apps are listed.
        assertEquals(2, list.getAdapter().getCount());
        TextView label = (TextView) list.getAdapter().getView(1, null, list).findViewById(R.id.textIntent);
        assertEquals("Paštas", label.getText().toString());

        // Position 1 picks the second app, as a tap on that row would.
        list.performItemClick(null, 1, 1);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, started.getAction());
        assertEquals(new ComponentName("lt.pastas", "lt.pastas.ShareActivity"), started.getComponent());
        // The picture is handed over as a uri under the MediaStore authority, and the gallery's
        // file now has content.
        Uri stream = started.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals(MediaStore.AUTHORITY, stream.getAuthority());
        assertTrue(Gallery.picture.length() > 0);

        // The share button toggles the list. Pressed again it hides the list; after the list is
        // reopened, tapping its root view hides it too.
        click(R.id.btnShare);
        assertFalse(share.isVisible());
        click(R.id.btnShare);
        share.getView().performClick();
        idle();
        assertFalse(share.isVisible());
    }

    @Test
    public void aPictureTheGalleryRefusesIsNotSent() {
        Fragment share = openShareList(RefusingGallery.class);
        ListView list = (ListView) share.getView().findViewById(R.id.intentListView);
        list.performItemClick(null, 1, 1);
        // When the insert is refused, no app is started and the list stays open.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(share.isVisible());
    }

    @Test
    public void shareIsHiddenOffline() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Mobile and Wi-Fi are both reported disconnected before the activity starts, so the share
        // button is already hidden when the more-menu opens.
        for (int type : new int[] {ConnectivityManager.TYPE_MOBILE, ConnectivityManager.TYPE_WIFI}) {
            shadowOf(cm).setNetworkInfo(type, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                    type, 0, true, NetworkInfo.State.DISCONNECTED));
        }
        start();
        open(0);
        click(R.id.btnMoreMenu);
        assertFalse(shown(R.id.btnShare));
    }
}
