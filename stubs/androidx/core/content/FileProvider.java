// Stand-in for androidx.core's FileProvider (see README: stubs/): the path strategy read from the
// paths file that the manifest gives the provider. It serves no files itself.
package androidx.core.content;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.res.XmlResourceParser;
import android.database.Cursor;
import android.net.Uri;

import java.io.File;

import org.xmlpull.v1.XmlPullParser;

import paths.FileRootsConfig;

public class FileProvider extends ContentProvider {
	public static FileRootsConfig getPathStrategy(Context context, String authority) {
		FileRootsConfig config = new FileRootsConfig(authority);
		ProviderInfo info = context.getPackageManager().resolveContentProvider(authority, PackageManager.GET_META_DATA);
		if (info == null) {
			throw new IllegalArgumentException("Couldn't find meta-data for provider with authority " + authority);
		}
		try (XmlResourceParser parser = info.loadXmlMetaData(context.getPackageManager(), "android.support.FILE_PROVIDER_PATHS")) {
			if (parser == null) {
				throw new IllegalArgumentException("Missing android.support.FILE_PROVIDER_PATHS meta-data");
			}
			int type;
			while ((type = parser.next()) != XmlPullParser.END_DOCUMENT) {
				if (type != XmlPullParser.START_TAG) continue;
				File base = baseOf(context, parser.getName());
				if (base == null) continue;
				String path = parser.getAttributeValue(null, "path");
				config.roots.put(parser.getAttributeValue(null, "name"), path == null ? base : new File(base, path).getCanonicalFile());
			}
		} catch (IllegalArgumentException e) {
			throw e;
		} catch (Exception e) {
			throw new IllegalArgumentException("Failed to parse android.support.FILE_PROVIDER_PATHS meta-data", e);
		}
		return config;
	}

	private static File baseOf(Context context, String tag) {
		switch (tag) {
			case "root-path": return new File("/");
			case "files-path": return context.getFilesDir();
			case "cache-path": return context.getCacheDir();
			case "external-path": return android.os.Environment.getExternalStorageDirectory();
			case "external-files-path": return context.getExternalFilesDir(null);
			case "external-cache-path": return context.getExternalCacheDir();
			default: return null;
		}
	}

	@Override public boolean onCreate() { return true; }
	/**
	 * query, getType and delete only give null or 0 here, whereas androidx's FileProvider returns
	 * the file's name and size, derives a MIME type from the extension and deletes the file.
	 */
	@Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) { return null; }
	@Override public String getType(Uri uri) { return null; }
	/**
	 * insert and update quietly return null and 0, where androidx throws
	 * UnsupportedOperationException.
	 */
	@Override public Uri insert(Uri uri, ContentValues values) { return null; }
	@Override public int delete(Uri uri, String selection, String[] args) { return 0; }
	@Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
}
