package host;

import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileNotFoundException;

import org.robolectric.Robolectric;

/**
 * Host part, not the game: an installed asset pack, i.e. the other app com.bratatix.innergarden.<name>.
 * install() puts its package into Robolectric's package manager and serves its assets, the files
 * of stubs/packs/<name>/, through the content provider that the game reads a pack's assets from
 * (authority <package>.AssetPackContentProvider, see tilemap.ContentAssetSource): a query lists a
 * folder, an open opens a file.
 */
public class AssetPackProvider extends ContentProvider {

    /** Installs the pack <name> with the given version code and its provider. */
    public static void install(String name, int versionCode) {
        String packageName = "com.bratatix.innergarden." + name;
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.versionCode = versionCode;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
        ProviderInfo provider = new ProviderInfo();
        provider.authority = packageName + ".AssetPackContentProvider";
        provider.packageName = packageName;
        Robolectric.buildContentProvider(AssetPackProvider.class).create(provider);
    }

    private File file(Uri uri) {
        String name = uri.getAuthority().replace("com.bratatix.innergarden.", "").replace(".AssetPackContentProvider", "");
        return new File(new File("stubs/packs", name), uri.getPath() == null ? "" : uri.getPath());
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
        MatrixCursor cursor = new MatrixCursor(new String[] {"name"});
        String[] names = file(uri).list();
        if (names != null) {
            java.util.Arrays.sort(names);
            for (String name : names) {
                cursor.addRow(new Object[] {name});
            }
        }
        return cursor;
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        File file = file(uri);
        if (!file.isFile()) {
            throw new FileNotFoundException(uri.toString());
        }
        return ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return 0;
    }
}
